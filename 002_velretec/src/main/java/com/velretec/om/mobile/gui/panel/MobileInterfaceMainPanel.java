/*
 * Builds the main view of the mobile interface editor: a split pane with the page list on one side
 * and a list of template widgets on the other, which act as drag sources. One SelectionManager is
 * shared by the page panel and every template cell. The stylesheet is picked once, at
 * construction, by whether dark mode is on.
 */
package com.velretec.om.mobile.gui.panel;

import com.velretec.om.core.DarkMode;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.SelectionManager;
import com.velretec.om.mobile.gui.WidgetFactory;
import com.velretec.om.mobile.gui.list.DragDetectedHandler;
import com.velretec.om.mobile.gui.list.ListCellData;
import com.velretec.om.mobile.gui.list.MygrentonDataFormat;
import com.velretec.om.mobile.gui.list.MygrentonListCell;
import com.velretec.om.mobile.gui.list.PageListModel;
import com.velretec.om.mobile.gui.panel.widget.WidgetPanelFactory;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Control;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

public class MobileInterfaceMainPanel extends BorderPane {

  private IDataFacade dataFacade;
  private SelectionManager selectionManager = new SelectionManager();

  public MobileInterfaceMainPanel(IDataFacade p_dataFacade) {
    this.dataFacade = p_dataFacade;
    initGUI();
  }

  private void initGUI() {
    if (DarkMode.isEnabled()) {
      getStylesheets().add("styles/my-velretec/my-velretec-dark.css");
    }
    else {
      getStylesheets().add("styles/my-velretec/my-velretec.css");
    }

    PageListModel pagesListModel = new PageListModel(this.dataFacade.getMobileInterfaceEntity(),
        this.dataFacade);
    PageListPanel pagesPanel = new PageListPanel(pagesListModel, selectionManager,
        this.dataFacade);
    ListView<AbstractWidget> emptyWidgetsPanel = getWidgetTemplatesView(dataFacade);
    // This maximum of 200 caps the preferred width of 300 set in getWidgetTemplatesView.
    emptyWidgetsPanel.setMaxWidth(200);

    SplitPane centerAndRightPanel = new SplitPane();
    centerAndRightPanel.setMouseTransparent(false);
    centerAndRightPanel.getItems().addAll(pagesPanel, emptyWidgetsPanel);
    // Every width change puts the divider back at the middle, so a divider the user moved resets
    // whenever the panel is resized.
    this.widthProperty().addListener((observable, oldValue, newValue) ->
        centerAndRightPanel.setDividerPositions(0.5));
    setCenter(centerAndRightPanel);
  }

  private ListView<AbstractWidget> getWidgetTemplatesView(IDataFacade p_dataFacade) {
    WidgetFactory widgetTemplateFactory = new WidgetFactory();
    List<AbstractWidget> emptyWidgets = widgetTemplateFactory.createEmptyWidgets(p_dataFacade);
    ObservableList<AbstractWidget> widgetList = FXCollections
        .observableArrayList(emptyWidgets);
    ListView<AbstractWidget> widgetTemplateListView = new ListView<AbstractWidget>(widgetList);
    widgetTemplateListView.setId("widgetListView");
    // The factory builds a new cell, each with its own ListCellData, whenever the list view asks
    // for one.
    widgetTemplateListView.setCellFactory(
        listView -> createWidgetTemplateListCell(widgetTemplateListView));
    widgetTemplateListView.setPrefWidth(300);
    widgetTemplateListView.setFocusTraversable(false);

    setDragAndDropHandlers(widgetTemplateListView);

    return widgetTemplateListView;
  }

  private ListCell<AbstractWidget> createWidgetTemplateListCell(
      ListView<AbstractWidget> p_widgetTemplateListView) {
    final ListCellData<AbstractWidget> listCellData = new ListCellData<AbstractWidget>();

    listCellData.setPanelFactory(cell -> {
      return WidgetPanelFactory.getInstance(cell);
    });

    // Template cells are not editable, and they share the panel's selection manager and data
    // facade with the page panel.
    listCellData.setEditable(false);
    listCellData.setSelectionManager(this.selectionManager);
    listCellData.setDataFacade(this.dataFacade);
    MygrentonListCell<AbstractWidget> listCell = new MygrentonListCell<AbstractWidget>(listCellData);
    listCell.setPrefSize(MygrentonListCell.WIDGET_PREF_WIDTH, MygrentonListCell.WIDGET_PREF_HEIGHT);
    // Cells follow the list width less 20, e.g. 180 for a 200-wide list. A maximum of
    // USE_PREF_SIZE stops them growing past that width.
    listCell.prefWidthProperty().bind(p_widgetTemplateListView.widthProperty().subtract(20));
    listCell.setMaxWidth(Control.USE_PREF_SIZE);

    return listCell;
  }

  private void setDragAndDropHandlers(ListView<AbstractWidget> widgetTemplateListView) {
    DragDetectedHandler dragDetectedHandler = new DragDetectedHandler();
    dragDetectedHandler.setSourceList(widgetTemplateListView);
    // Drags started from the template list carry the widget under WIDGET_DATA_FORMAT; only the
    // drag-detected event is handled here.
    dragDetectedHandler.setOutputDataFormat(MygrentonDataFormat.WIDGET_DATA_FORMAT);
    widgetTemplateListView.setOnDragDetected(dragDetectedHandler);
  }

}
