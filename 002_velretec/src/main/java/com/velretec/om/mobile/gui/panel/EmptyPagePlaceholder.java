/*
 * Shows a centred label on a pane styled as a page frame and makes that pane a drop target for
 * widgets, so widgets can be dropped onto a page that has none yet. Drag-over accepts a move when
 * the dragboard holds widget data or plain text. On drop, a DragDroppedHandler turns the dragboard
 * content into widget objects, gives each a newly created id from the data facade and targets the
 * widget list view. The handler is also given the message to use when the widget limit is reached.
 */
package com.velretec.om.mobile.gui.panel;

import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.dto.converter.StringToProjectElementConverter;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.list.DragDroppedHandler;
import com.velretec.om.mobile.gui.list.ListCellData;
import com.velretec.om.mobile.gui.list.MygrentonDataFormat;
import com.velretec.om.mobile.gui.list.WidgetListModel;
import com.velretec.om.mobile.gui.template.CluObjectToTemplateMappingDialog;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.input.DataFormat;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.stage.Window;

import org.apache.log4j.Logger;

public class EmptyPagePlaceholder extends BorderPane {

	private static Logger logger = Logger.getLogger(EmptyPagePlaceholder.class);
	
	private IDataFacade dataFacade;
	
	public EmptyPagePlaceholder(String p_text, ListView<AbstractWidget> p_widgetsListView, WidgetListModel p_pageModel, IDataFacade p_dataFacade) {
		
    	// Assigned before the handlers are set up, since the drop handler is built with it and the
    	// converter lambda reads it.
    	dataFacade = p_dataFacade;
		
		Label label = new Label(p_text);
        setCenter(label);
        setId("page-frame");
		
        // kontekst drag zdarzen
        ListCellData<AbstractWidget> listCellData = new ListCellData<AbstractWidget>();
        // czy w trybie edycji strony sa dopuszczalne zdarzenia
        listCellData.setEditable(true);
        listCellData.setDataFacade(p_dataFacade);
        
        setDragAndDropHandlers(p_widgetsListView);
	}
	
	private void setDragAndDropHandlers(ListView<AbstractWidget> widgetsListView) {
		
		setOnDragOver(event -> {
            // Only these two formats are accepted; any other drag gets no transfer mode, so the
            // pane refuses the drop.
            if (event.getDragboard().hasContent(MygrentonDataFormat.WIDGET_DATA_FORMAT)) {
                event.acceptTransferModes(TransferMode.MOVE);
            } else if (event.getDragboard().hasContent(DataFormat.PLAIN_TEXT)) {
                event.acceptTransferModes(TransferMode.MOVE);
            }
        });
        
        setOnDragExited(event -> {
            // Clears any inline style on the pane once the drag leaves it.
            setStyle(null);
        });
       
        DragDroppedHandler dragDroppedEventHandler = new DragDroppedHandler(dataFacade);
        dragDroppedEventHandler.setInputDataFormats(new DataFormat[]{MygrentonDataFormat.WIDGET_DATA_FORMAT, DataFormat.PLAIN_TEXT});
        dragDroppedEventHandler.setTargetList(widgetsListView);
        dragDroppedEventHandler.setInputObjectConverter((dragboardContent, event) -> {
            List<AbstractWidget> widgets = new ArrayList<>();
            // Plain text is read as JSON describing project elements, and a mapping dialog,
            // parented to the drag event's window, turns them into widgets; a List is taken as
            // widgets already.
            if (dragboardContent instanceof String) {
                String jsonString = (String) dragboardContent;
                List<ProjectElementDto> elements = StringToProjectElementConverter.convertStringToProjectElementDtoList(jsonString);
                Window parentWindow = GuiUtil.getParent(event);
                widgets = CluObjectToTemplateMappingDialog.generateWidgets(parentWindow, dataFacade, elements);
            } else if (dragboardContent instanceof List) {
                widgets = (List<AbstractWidget>) dragboardContent;
            }
            // Guards against a null list and null entries before giving each widget a newly
            // created id.
            if (widgets != null) {
                for (AbstractWidget widget : widgets) {
                    if (widget != null) {
                        widget.setId(dataFacade.createId(AbstractWidget.class));
                    }
                }
            }
            return widgets;
        });
        dragDroppedEventHandler.setLimitReachedMessage(Messages.getString("widget_limit_reached"));

        setOnDragDropped(dragDroppedEventHandler);
	}
}
