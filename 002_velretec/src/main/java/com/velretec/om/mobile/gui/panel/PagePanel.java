/*
 * Shows one page of the mobile layout as a phone mock-up, with an editable page label and icon on
 * top and a multi-select list of the page's widgets below. Context menus, key presses and double
 * clicks route to delete, copy, paste and properties actions on the list's current selection. Copy
 * puts widget copies on the system clipboard in the widget data format, and paste reads them back
 * into the widget list model until it can take no more. Every list cell gets drag-and-drop
 * handlers that turn dropped widgets or project-element text into widgets with fresh ids. The
 * panel's size follows the height of the page list cell that hosts it.
 */
package com.velretec.om.mobile.gui.panel;

import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.dto.converter.StringToProjectElementConverter;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.SelectedObject;
import com.velretec.om.mobile.gui.SelectionManager;
import com.velretec.om.mobile.gui.icon.Icons;
import com.velretec.om.mobile.gui.list.DragDetectedHandler;
import com.velretec.om.mobile.gui.list.DragDoneHandler;
import com.velretec.om.mobile.gui.list.DragDroppedHandler;
import com.velretec.om.mobile.gui.list.DragOverHandler;
import com.velretec.om.mobile.gui.list.ListCellData;
import com.velretec.om.mobile.gui.list.MygrentonDataFormat;
import com.velretec.om.mobile.gui.list.MygrentonListCell;
import com.velretec.om.mobile.gui.list.PageListModel;
import com.velretec.om.mobile.gui.list.WidgetListModel;
import com.velretec.om.mobile.gui.panel.widget.DefaultLabel;
import com.velretec.om.mobile.gui.panel.widget.WidgetPanelFactory;
import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.gui.properties.PropertiesPanel;
import com.velretec.om.mobile.gui.template.CluObjectToTemplateMappingDialog;
import com.velretec.om.mobile.service.IDataFacade;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Dialog;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.stage.Window;

/**
 * Built once per page list cell; the page shown is the cell's item, and edits to its label or icon
 * are pushed back through that cell.
 */
public class PagePanel extends BorderPane {

	/**
	 * Created from the page list cell in the constructor; supplies the list items, the page being
	 * shown, insertion indexes and the capacity check used when pasting.
	 */
	private WidgetListModel widgetListModel;
	private PageListModel pageListModel;
	private IDataFacade dataFacade;

	/**
	 * Bound to the hosting cell's height in initGui; its change listener rescales the phone image
	 * and the content area.
	 */
	DoubleProperty heightProperty = new SimpleDoubleProperty();

	/**
	 * The fields must be set before initGui runs, because initGui reads dataFacade, pageListModel
	 * and widgetListModel.
	 */
	public PagePanel(ListCell pageListCell, PageListModel pageListModel, SelectionManager selectionManager,
			IDataFacade dataFacade) {
		this.pageListModel = pageListModel;
		this.dataFacade = dataFacade;
		widgetListModel = new WidgetListModel(pageListCell, this.dataFacade);
		initGui(pageListCell, selectionManager);
	}

	/**
	 * Builds the whole node tree and wires its handlers; pageEntity is read once, so the label and
	 * icon lambdas keep pointing at the item the cell held at build time.
	 */
	private void initGui(ListCell<PageEntity> pageListCell, SelectionManager selectionManager) {
		PageEntity pageEntity = pageListCell.getItem();

		//elements to show at the top of page panel
		DefaultLabel defaultLabel = new DefaultLabel(dataFacade);
		defaultLabel.setImageEditorType(Editor.IMAGE_PAGE);
		defaultLabel.setImageGetter(() -> pageEntity.getIcon());
		// Each setter writes into the entity and then calls commitEdit on the page cell, so the
		// page list is told about the change, not only the entity.
		defaultLabel.setImageSetter(image -> {
			pageEntity.setIcon(image);
			pageListCell.commitEdit(pageEntity);
		});
		defaultLabel.setLabelGetter(() -> pageEntity.getLabel());
		defaultLabel.setLabelSetter(label -> {
			pageEntity.setLabel(label);
			pageListCell.commitEdit(pageEntity);
		});
		// The label length limit comes from PageEntity's "label" field metadata, so the editor
		// enforces the same limit as the entity.
		defaultLabel.setMaxLength(FieldsTool.getMaxPropertyLength(PageEntity.class, "label"));
		Pane pageNamePanel = defaultLabel.getPanel();

		//list of widgets placed on the page
		ListView<AbstractWidget> widgetListView = new ListView<AbstractWidget>(widgetListModel.getWidgetsList());
		// Multiple selection is what bulk delete and copy work on; the properties action still
		// needs exactly one selected widget.
		widgetListView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		widgetListView.setId("widgetListView");
		widgetListView.setEditable(true);
		widgetListView.setCellFactory((ListView<AbstractWidget> listView) -> {
			return createWidgetListCell(widgetListView, selectionManager);
		});
		EmptyPagePlaceholder pagePlaceholder = new EmptyPagePlaceholder(Messages.getString("drop_widget"),
				widgetListView, widgetListModel, dataFacade);
		widgetListView.setPlaceholder(pagePlaceholder);
		// On every key press the open menu is hidden and a new one is installed: paste-only when
		// nothing is selected, the full widget menu otherwise. Rebuilding also re-reads the
		// clipboard, which the paste item only checks when it is created.
		widgetListView.setOnKeyPressed((keyEvent) -> {
			if (widgetListView.getContextMenu() != null) {
				widgetListView.getContextMenu().hide();
			}
			List<AbstractWidget> selectedItems = widgetListView.getSelectionModel().getSelectedItems();
			if (selectedItems.size() == 0) {
				widgetListView.setContextMenu(createListViewContextMenu(widgetListView));
			} else {
				widgetListView.setContextMenu(createWidgetContextMenu(widgetListView));
			}
		});
		widgetListView.setOnContextMenuRequested((event) -> {
			if (widgetListView.getContextMenu() != null) {
				widgetListView.getContextMenu().hide();
			}
			// A StackPane or HBox with children is taken as a click on a widget and gets the full
			// menu; empty ones and any other Pane get paste-only. Targets that are neither a Pane
			// nor a MygrentonListCell show no menu here.
			if (event.getTarget() instanceof Pane) {
				Pane target = (Pane) event.getTarget();
				ContextMenu contextMenu;
				if (target instanceof StackPane || target instanceof HBox) {
					if (target.getChildren().size() > 0) {
						contextMenu = createWidgetContextMenu(widgetListView);
					} else {
						contextMenu = createListViewContextMenu(widgetListView);
					}
				} else {
					contextMenu = createListViewContextMenu(widgetListView);
				}
				contextMenu.show(widgetListView, event.getScreenX(), event.getScreenY());
				widgetListView.setContextMenu(contextMenu);
			} else if (event.getTarget() instanceof MygrentonListCell) {
				ContextMenu contextMenu = createListViewContextMenu(widgetListView);
				contextMenu.show(widgetListView, event.getScreenX(), event.getScreenY());
				widgetListView.setContextMenu(contextMenu);
			}
		});
		// A click that did not drag selects this page in the page list. Right-clicking the panel
		// background or the phone image opens the paste-only menu at the pointer.
		setOnMouseClicked((event) -> {
			ContextMenu contextMenu = createListViewContextMenu(widgetListView);
			if (event.isStillSincePress()) {
				pageListCell.updateSelected(true);
			}
			if (event.getTarget() instanceof PagePanel) {
				widgetListView.setContextMenu(contextMenu);
			}
			if ((event.getTarget() instanceof PagePanel || event.getTarget() instanceof ImageView)
					&& event.getButton().equals(MouseButton.SECONDARY)) {
				contextMenu.show(widgetListView, event.getScreenX(), event.getScreenY());
				widgetListView.setContextMenu(contextMenu);
			}
		});
		// A primary click anywhere in the list closes whatever context menu is open.
		widgetListView.setOnMouseClicked((event) -> {
			if (event.getButton().equals(MouseButton.PRIMARY) && widgetListView.getContextMenu() != null) {
				widgetListView.getContextMenu().hide();
			}
		});

		//the panel including page name panel and widget list view, placed inside phone panel
		BorderPane displayPanel = new BorderPane();
		displayPanel.setTop(pageNamePanel);
		displayPanel.setCenter(widgetListView);

		//phone image
		ImageView phoneImage = new ImageView(Icons.PHONE);
		phoneImage.setId("phoneImage");

		//delete button
		ImageView deleteImage = new ImageView(Icons.CLOSE);
		Hyperlink deleteButton = new Hyperlink();
		deleteButton.setGraphic(deleteImage);
		deleteButton.setTooltip(new Tooltip(Messages.getString("page_delete")));
		deleteButton.setOnAction((event) -> {
			deleteContextPage();
		});

		//phone panel
		PhonePanel phonePanel = new PhonePanel();
		// Group paints its children in order, so the display panel sits on top of the phone image
		// and the delete button on top of both.
		phonePanel.getChildren().addAll(phoneImage, displayPanel, deleteButton);

		// Requests from the widget list bubble up to here. StackPane and HBox targets are skipped
		// so the menu the list handler picked for them stays open. The instanceof chain includes
		// Node, so every other node target gets a fresh paste-only menu.
		phonePanel.setOnContextMenuRequested((event) -> {
			if (!(event.getTarget() instanceof StackPane) && !(event.getTarget() instanceof HBox)) {
				if (widgetListView.getContextMenu() != null) {
					widgetListView.getContextMenu().hide();
				}
				if (event.getTarget() instanceof Pane || event.getTarget() instanceof ImageView
						|| event.getTarget() instanceof MygrentonListCell || event.getTarget() instanceof ListCell
						|| event.getTarget() instanceof PhonePanel || event.getTarget() instanceof Node) {
					ContextMenu contextMenu = createListViewContextMenu(widgetListView);
					contextMenu.show(widgetListView, event.getScreenX(), event.getScreenY());
					widgetListView.setContextMenu(contextMenu);
				}

			}

		});

		//add event handler closing context menu of widgets when window is minimized 
		dataFacade.getGui().closeWidgetListViewMenuItemsOnMinimize(widgetListView);

		//all new elements are set to the panel
		setCenter(phonePanel);

		//when page is created new area for creating next page is shown on the right
		AddPagePanel addPagePanelRight = new AddPagePanel(dataFacade, pageListCell.getListView(), pageListModel,
				widgetListModel.getPage());
		setRight(addPagePanelRight);

		//when page is created new area for creating next page is shown on the left too (when created page is the first one in the list)
		int pageIndex = pageListModel.getIndex(widgetListModel.getPage());
		if (pageIndex == 0) {
			AddPagePanel addPagePanelLeft = new AddPagePanel(dataFacade, pageListCell.getListView(), pageListModel,
					null);
			setLeft(addPagePanelLeft);
		}

		//when view is resized the size of phone image and widgets panel is changed
		updateSize(displayPanel, phoneImage, deleteButton, pageListCell.getHeight());
		heightProperty.bind(pageListCell.heightProperty());
		heightProperty.addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldHeight, Number newHeight) {
				updateSize(displayPanel, phoneImage, deleteButton, newHeight.doubleValue());
			}
		});

	}

	/**
	 * Does nothing on an empty selection or a non-YES answer. The selection is copied into a new
	 * ArrayList before removeAll, because the selected-items list is a live view that changes
	 * while items are being removed.
	 */
	private void deleteSelectedWidgets(ListView<AbstractWidget> widgetListView) {
		ObservableList<AbstractWidget> selectedItems = widgetListView.getSelectionModel().getSelectedItems();
		if (selectedItems != null && !selectedItems.isEmpty()) {
			String question = Messages.getString("widget_delete_question");
			String title = Messages.getString("widget_delete");
			ButtonType result = dataFacade.getGui().showYesNoDialog(title, question);
			if (result == ButtonType.YES) {
				widgetListView.getItems().removeAll(new ArrayList<AbstractWidget>(selectedItems));
			}
		}
	}

	/**
	 * Each selected widget is duplicated with copy(), so the clipboard holds separate objects
	 * rather than the ones still in the list.
	 */
	private void copySelectedWidgets(ListView<AbstractWidget> widgetListView) {
		ObservableList<AbstractWidget> selectedItems = widgetListView.getSelectionModel().getSelectedItems();
		if (selectedItems != null && !selectedItems.isEmpty()) {
			List<AbstractWidget> copiedWidgets = new ArrayList<AbstractWidget>();
			for (AbstractWidget widget : selectedItems) {
				AbstractWidget copiedWidget = widget.copy();
				copiedWidgets.add(copiedWidget);
			}
			addWidgetsToClipboard(MygrentonDataFormat.WIDGET_DATA_FORMAT, copiedWidgets);
		}

	}

	/**
	 * Replaces the whole system clipboard content with a single entry holding the list under the
	 * given format.
	 */
	private void addWidgetsToClipboard(DataFormat widgetDataFormat, List<AbstractWidget> widgets) {
		Clipboard clipboard = Clipboard.getSystemClipboard();
		ClipboardContent clipboardContent = new ClipboardContent();
		clipboardContent.put(widgetDataFormat, widgets);
		clipboard.setContent(clipboardContent);
	}

	/**
	 * Inserts right after the last entry of the selection list, or at the bottom when nothing is
	 * selected. Example: last selected at index 2 and three widgets gives inserts at 3, 4 and 5.
	 * The passed list is consumed as widgets are inserted, so any entries left over are the ones
	 * that did not fit.
	 */
	private void pasteCopiedWidgetsBelowSelected(ListView<AbstractWidget> widgetListView,
			List<AbstractWidget> clipboardWidgets) {
		if (widgetListView != null) {
			List<AbstractWidget> selectedItems = widgetListView.getSelectionModel().getSelectedItems();
			if (selectedItems.size() == 0) {
				pasteCopiedWidgetsOnBottom(widgetListView, clipboardWidgets);
			} else {
				AbstractWidget lastSelectedItem = selectedItems.get(selectedItems.size() - 1);
				int index = widgetListModel.getIndex(lastSelectedItem) + 1;
				while (widgetListModel.canAdd() && clipboardWidgets.size() > 0) {
					AbstractWidget widget = clipboardWidgets.remove(0);
					// Every pasted widget gets a new id from the model, so pasting the same
					// widgets twice does not produce duplicate ids.
					widgetListModel.assignId(widget);
					widgetListModel.add(index++, widget);
				}
				if (clipboardWidgets.size() > 0) {
					showWidgetLimitReachedModal();
				}
			}
		}
	}

	/**
	 * Appends at the end while the model accepts more; if the limit stops the loop, the remaining
	 * widgets are dropped and the user is told.
	 */
	private void pasteCopiedWidgetsOnBottom(ListView<AbstractWidget> widgetListView,
			List<AbstractWidget> clipboardWidgets) {
		if (widgetListView != null) {
			while (widgetListModel.canAdd() && clipboardWidgets.size() > 0) {
				AbstractWidget widget = clipboardWidgets.remove(0);
				widgetListModel.assignId(widget);
				widgetListModel.add(widget);
			}
			if (clipboardWidgets.size() > 0) {
				showWidgetLimitReachedModal();
			}
		}
	}

	/**
	 * Shown when a paste stops because widgetListModel.canAdd() returned false before all
	 * clipboard widgets were placed.
	 */
	private void showWidgetLimitReachedModal() {
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle(Messages.getString("object_limit"));
		alert.setHeaderText(null);
		alert.setContentText((Messages.getString("widget_limit_reached")));
		dataFacade.getGui().showModal(alert);
	}

	/**
	 * Returns the clipboard list only if it is non-empty and every element is an AbstractWidget;
	 * otherwise null, which disables the paste menu item.
	 */
	private List<AbstractWidget> retrieveWidgetsFromClipboard() {
		Clipboard clipboard = Clipboard.getSystemClipboard();
		DataFormat widgetDataFormat = MygrentonDataFormat.WIDGET_DATA_FORMAT;
		Object content = clipboard.getContent(widgetDataFormat);

		if (content instanceof List<?>) {
			List<?> contentList = (List) content;
			if (contentList.size() > 0 && isAllObjectsWidgets(contentList))
				return (List<AbstractWidget>) content;
		}
		return null;
	}

	/**
	 * Checks every element without stopping early; an empty list yields true, which is why the
	 * caller checks the size first.
	 */
	private boolean isAllObjectsWidgets(List<?> contentList) {
		boolean isAllObjectWidgets = true;
		for (Object contentObject : contentList)
			if (!(contentObject instanceof AbstractWidget))
				isAllObjectWidgets = false;
		return isAllObjectWidgets;
	}

	/**
	 * Example: a cell height of 1000 is clamped to 800, then 790 is used. The width is 395,
	 * top_bottom is 65.83 and side is 26.33. The display is 658.33 by 342.33 at (26.33, 65.83),
	 * and the delete button sits at (316, 15.8).
	 */
	private void updateSize(BorderPane displayPanel, ImageView phoneImage, Hyperlink deleteButton, double newHeight) {
		if (newHeight > 800) {//limit max panel size
			newHeight = 800;
		} else if (newHeight < 400) {//limit min panel size
			newHeight = 400;
		}

		// Leaves 10 pixels of the clamped height free, so the scaled phone is slightly shorter
		// than its cell.
		newHeight = newHeight - 10;
		double height = newHeight;
		double width = newHeight / 2;//phone image format is 2:1

		double top_bottom = newHeight / 12;
		//based on the displayPanel position inside empty png picture

		double side = newHeight / 30;
		//based on the displayPanel position inside empty png picture

		displayPanel.setPrefHeight(height - 2 * top_bottom);
		displayPanel.setPrefWidth(width - 2 * side);
		displayPanel.setLayoutX(side);
		displayPanel.setLayoutY(top_bottom);

		phoneImage.setFitHeight(height);
		phoneImage.setFitWidth(width);
		deleteButton.setLayoutX(height * 0.40);//position relative to panel height
		deleteButton.setLayoutY(height * 0.02);
	}

	/**
	 * The only remaining page cannot be deleted; the user gets an information dialog instead of a
	 * confirmation.
	 */
	private void deleteContextPage() {
		int pagesCount = pageListModel.getPages().size();
		if (pagesCount == 1) {
			Alert alert = new Alert(Alert.AlertType.INFORMATION);
			alert.setTitle(Messages.getString("page_delete"));
			alert.setHeaderText(null);
			alert.setContentText((Messages.getString("page_delete_last_page")));
			dataFacade.getGui().showModal(alert);
		} else {
			//ask for confirmation
			PageEntity contextPage = widgetListModel.getPage();
			// The page label is passed as the first format argument of the localised question.
			String question = MessageFormat.format(Messages.getString("page_delete_question"), contextPage.getLabel());
			String title = Messages.getString("page_delete");
			ButtonType result = dataFacade.getGui().showYesNoDialog(title, question);
			if (result == ButtonType.YES) {
				//remove deleted page
				pageListModel.remove(contextPage);
			}
		}
	}

	/**
	 * Each cell builds its widget panel through WidgetPanelFactory; a double click opens
	 * properties for the list's selection, which only opens when exactly one widget is selected.
	 */
	private ListCell<AbstractWidget> createWidgetListCell(ListView<AbstractWidget> widgetsListView,
			SelectionManager selectionManager) {
		ListCellData<AbstractWidget> listCellData = new ListCellData<AbstractWidget>();
		listCellData.setPanelFactory((cell) -> {
			Pane widgetPanel = WidgetPanelFactory.getInstance(cell);
			//add event handler showing properties dialog on double click
			widgetPanel.setOnMouseClicked((event) -> {
				if (event.getClickCount() == 2) {
					showPropertiesDialog(widgetsListView);
				}
			});
			return widgetPanel;
		});
		listCellData.setEditable(true);
		listCellData.setSelectionManager(selectionManager);
		listCellData.setDataFacade(dataFacade);
		MygrentonListCell<AbstractWidget> listCell = new MygrentonListCell<AbstractWidget>(listCellData);
		listCell.setPrefSize(MygrentonListCell.WIDGET_PREF_WIDTH, MygrentonListCell.WIDGET_PREF_HEIGHT);
		// The cell width follows the list width minus 20, so cells shrink and grow with the phone
		// display.
		listCell.prefWidthProperty().bind(widgetsListView.widthProperty().subtract(20));
		// Double.NEGATIVE_INFINITY is Region.USE_PREF_SIZE, so the maximum width tracks the bound
		// preferred width.
		listCell.setMaxWidth(Double.NEGATIVE_INFINITY);
		// When a cell becomes empty, its context menu is dropped so an empty row cannot act on
		// widgets.
		listCell.emptyProperty().addListener((observable, wasEmpty, isNowEmpty) -> {
			if (isNowEmpty) {
				listCell.setContextMenu(null);
			}
		});
		setDragAndDropHandlers(widgetsListView, listCell);
		return listCell;
	}

	/**
	 * Full menu for a widget target, in the order delete, copy, paste, properties; the
	 * accelerators are set on the items themselves.
	 */
	private ContextMenu createWidgetContextMenu(ListView widgetListView) {
		ContextMenu contextMenu = new ContextMenu();
		addToContextMenu(contextMenu, createDeleteMenuItem(contextMenu, widgetListView));
		addToContextMenu(contextMenu, createCopyMenuItem(contextMenu, widgetListView));
		addToContextMenu(contextMenu, createPasteMenuItem(contextMenu, widgetListView));
		addToContextMenu(contextMenu, createPropertiesMenuItem(contextMenu, widgetListView));
		return contextMenu;
	}

	private ContextMenu createListViewContextMenu(ListView widgetListView) {
		ContextMenu contextMenu = new ContextMenu();
		addToContextMenu(contextMenu, createPasteMenuItem(contextMenu, widgetListView));
		return contextMenu;
	}

	/**
	 * Guards against null items; the create methods shown here always return a menu item.
	 */
	private void addToContextMenu(ContextMenu contextMenu, MenuItem menuItem) {
		if (menuItem != null) {
			contextMenu.getItems().add(menuItem);
		}
	}

	/**
	 * The menu is hidden before the confirmation dialog opens, and the delete acts on the current
	 * selection, not on what was selected when the menu was built.
	 */
	private MenuItem createDeleteMenuItem(ContextMenu contextMenu, ListView widgetListView) {
		MenuItem deleteMenuItem = new MenuItem(Messages.getString("delete"));
		deleteMenuItem.setOnAction((event) -> {
			contextMenu.hide();
			deleteSelectedWidgets(widgetListView);
		});
		deleteMenuItem.setAccelerator(KeyCombination.keyCombination("Delete"));
		return deleteMenuItem;
	}

	private MenuItem createCopyMenuItem(ContextMenu contextMenu, ListView widgetListView) {
		MenuItem copyMenuItem = new MenuItem(Messages.getString("copy"));
		copyMenuItem.setOnAction((event) -> {
			contextMenu.hide();
			copySelectedWidgets(widgetListView);
		});
		copyMenuItem.setAccelerator(KeyCombination.keyCombination("Ctrl+C"));
		return copyMenuItem;
	}

	/**
	 * The clipboard is read when the item is created, not when it is clicked, so the captured list
	 * and the disabled state reflect the moment the menu was built.
	 */
	private MenuItem createPasteMenuItem(ContextMenu contextMenu, ListView widgetListView) {
		MenuItem pasteMenuItem = new MenuItem(Messages.getString("paste"));
		List<AbstractWidget> copiedWidgets = retrieveWidgetsFromClipboard();
		pasteMenuItem.setDisable((copiedWidgets == null) ? true : false);
		pasteMenuItem.setOnAction((event) -> {
			contextMenu.hide();
			pasteCopiedWidgetsBelowSelected(widgetListView, copiedWidgets);
		});
		pasteMenuItem.setAccelerator(KeyCombination.keyCombination("Ctrl+V"));
		return pasteMenuItem;
	}

	/**
	 * The binding keeps the item disabled while more than one widget is selected and updates as
	 * the selection changes.
	 */
	private MenuItem createPropertiesMenuItem(ContextMenu contextMenu, ListView widgetListView) {
		MenuItem propertiesMenuItem = new MenuItem(Messages.getString("properties"));
		propertiesMenuItem.disableProperty()
				.bind(Bindings.size(widgetListView.getSelectionModel().getSelectedItems()).greaterThan(1));//disable for more than one selected element
		propertiesMenuItem.setOnAction((event) -> {
			contextMenu.hide();
			showPropertiesDialog(widgetListView);
		});
		propertiesMenuItem.setAccelerator(KeyCombination.keyCombination("Ctrl+P"));
		return propertiesMenuItem;
	}

	/**
	 * Does nothing unless exactly one widget is selected. Changes made through the properties
	 * panel fire the SelectedObject listener, which refreshes the list so the widget's cell
	 * redraws.
	 */
	private void showPropertiesDialog(ListView<AbstractWidget> widgetListView) {
		List<AbstractWidget> selectedWidgets = widgetListView.getSelectionModel().getSelectedItems();
		if (selectedWidgets.size() == 1) {//if only one widget is selected
			PropertiesPanel propertiesPanel = new PropertiesPanel(dataFacade);
			SelectedObject selectedObject = new SelectedObject<AbstractWidget>();
			if (selectedObject != null) {
				selectedObject.setValue(selectedWidgets.get(0));
				selectedObject.addListener((observableValue, oldValue, newValue) -> {
					widgetListView.refresh();
				});
			}
			propertiesPanel.showProperties(selectedObject, true);
			propertiesPanel.setPrefWidth(800);
			propertiesPanel.setPrefHeight(600);
			Dialog dialog = new Dialog();
			dialog.setTitle(Messages.getString("properties"));
			dialog.getDialogPane().getButtonTypes().add(ButtonType.CLOSE);
			Button closeButton = (Button) dialog.getDialogPane().lookupButton(ButtonType.CLOSE);
			closeButton.setText(Messages.getString("close"));
			dialog.setResizable(true);
			dialog.getDialogPane().setContent(propertiesPanel);
			dataFacade.getGui().showModal(dialog);
		}
	}

	/**
	 * Drag start and drag done are set on the list view and replaced each time a cell is created.
	 * Drop and drag-over are set per cell, and both accept the widget format and plain text.
	 */
	private void setDragAndDropHandlers(ListView widgetListView, ListCell widgetListCell) {
		DragDetectedHandler dragDetectedHandler = new DragDetectedHandler();
		dragDetectedHandler.setSourceList(widgetListView);
		dragDetectedHandler.setOutputDataFormat(MygrentonDataFormat.WIDGET_DATA_FORMAT);
		widgetListView.setOnDragDetected(dragDetectedHandler);

		DragDoneHandler dragDoneHandler = new DragDoneHandler();
		dragDoneHandler.setSourceList(widgetListView);
		dragDoneHandler.setOutputDataFormat(MygrentonDataFormat.WIDGET_DATA_FORMAT);
		widgetListView.setOnDragDone(dragDoneHandler);

		DragDroppedHandler dragDroppedHandler = new DragDroppedHandler(dataFacade);
		dragDroppedHandler
				.setInputDataFormats(new DataFormat[] { MygrentonDataFormat.WIDGET_DATA_FORMAT, DataFormat.PLAIN_TEXT });
		dragDroppedHandler.setTargetList(widgetListView);
		dragDroppedHandler.setTargetCell(widgetListCell);
		dragDroppedHandler.setLimitReachedMessage(Messages.getString("widget_limit_reached"));

		//handle converting dropped objects to widget(s)
		dragDroppedHandler.setInputObjectConverter((dragboardContent, event) -> {
			List<AbstractWidget> widgets = new ArrayList<AbstractWidget>();
			if (dragboardContent instanceof String) {
				String jsonString = (String) dragboardContent;
				//convert dropped text to list of project elements
				List<ProjectElementDto> elements = StringToProjectElementConverter
						.convertStringToProjectElementDtoList(jsonString);
				//let user select template for each given object
				Window parentWindow = GuiUtil.getParent(event);
				widgets = CluObjectToTemplateMappingDialog.generateWidgets(parentWindow, dataFacade, elements);
			} else if (dragboardContent instanceof List) {
				widgets = (List<AbstractWidget>) dragboardContent;
			}

			if (widgets != null) {
				//assign new IDs to each widget
				for (AbstractWidget widget : widgets) {
					if (widget != null) {
						widget.setId(dataFacade.createId(AbstractWidget.class));
					}
				}
			}
			return widgets;
		});

		widgetListCell.setOnDragDropped(dragDroppedHandler);

		DragOverHandler dragOverHandler = new DragOverHandler();
		dragOverHandler
				.setInputDataFormats(new DataFormat[] { MygrentonDataFormat.WIDGET_DATA_FORMAT, DataFormat.PLAIN_TEXT });
		dragOverHandler.setTargetCell(widgetListCell);
		dragOverHandler.setTargetList(widgetListView);
		widgetListCell.setOnDragOver(dragOverHandler);
		// The same handler object serves drag-over and drag-exited on the cell.
		widgetListCell.setOnDragExited(dragOverHandler);
	}

	/**
	 * A Group with no extra members. It holds the phone image, the display panel and the delete
	 * button, and its type is one of the targets the phone panel's context-menu handler checks
	 * for.
	 */
	public class PhonePanel extends Group {

	}
}
