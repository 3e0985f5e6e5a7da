/*
 * Shows the pages of a PageListModel in a horizontal JavaFX ListView that fills the centre of this
 * BorderPane, with a PagePanel as each cell's content. Each time the list view asks for a cell, a
 * MygrentonListCell is built and given its own drop and drag-over handlers. The list view's
 * drag-detected and drag-done handlers are replaced at the same time. All drags use the page data
 * format. Dropped content passes through a converter that gives each page a fresh id from the data
 * facade.
 */
package com.velretec.om.mobile.gui.panel;

import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.SelectionManager;
import com.velretec.om.mobile.gui.list.DragDetectedHandler;
import com.velretec.om.mobile.gui.list.DragDoneHandler;
import com.velretec.om.mobile.gui.list.DragDroppedHandler;
import com.velretec.om.mobile.gui.list.DragOverHandler;
import com.velretec.om.mobile.gui.list.ListCellData;
import com.velretec.om.mobile.gui.list.MygrentonDataFormat;
import com.velretec.om.mobile.gui.list.MygrentonListCell;
import com.velretec.om.mobile.gui.list.PageListModel;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Orientation;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.input.DataFormat;
import javafx.scene.layout.BorderPane;

/**
 * This presents a list of ui pages.
 */
public class PageListPanel extends BorderPane {

	/**
	 * Backs the list view and is also handed to every PagePanel the cells create.
	 */
	public PageListModel pageListModel;
	private IDataFacade dataFacade;

	public PageListPanel(PageListModel p_pagesModel, SelectionManager p_selectionManager,
			IDataFacade p_dataFacade) {
		// Both fields must be set before initGui, because the cell factory reads pageListModel and
		// the drop handler reads the dataFacade field.
		pageListModel = p_pagesModel;
		dataFacade = p_dataFacade;
		initGui(p_selectionManager, p_dataFacade);
	}

	private void initGui(SelectionManager p_selectionManager, IDataFacade p_dataFacade) {
		// The view is bound to the model's own pages list, so changes to that list show up in the
		// view.
		ListView<PageEntity> pageList = new ListView<>(pageListModel.getPages());
		pageList.setId("pageListView");
		pageList.setOrientation(Orientation.HORIZONTAL);
		pageList.setOnEditCommit(event -> {

		});
		// The list view calls this factory for every cell it makes, so createPageListCell and its
		// handler setup run once per cell.
		pageList.setCellFactory(
				listView -> createPageListCell(pageList, p_selectionManager, p_dataFacade));
		pageList.getSelectionModel().select(-1);
		setCenter(pageList);
	}

	private ListCell<PageEntity> createPageListCell(ListView pageListView,
			SelectionManager p_selectionManager, IDataFacade dataFacade) {
		ListCellData<PageEntity> listCellData = new ListCellData<>();
		// Each cell's panel shares the one model, selection manager and facade.
		listCellData.setPanelFactory(pageListCell -> {
			return new PagePanel(pageListCell, pageListModel, p_selectionManager,
					dataFacade);
		});
		listCellData.setEditable(true);
		listCellData.setSelectionManager(p_selectionManager);
		listCellData.setDataFacade(dataFacade);
		MygrentonListCell<PageEntity> listCell = new MygrentonListCell<>(listCellData);
		setDragAndDropHandlers(pageListView, listCell);
		return listCell;
	}

	private void setDragAndDropHandlers(ListView pageListView,
			MygrentonListCell<PageEntity> pageListCell) {
		DragDetectedHandler dragDetectedHandler = new DragDetectedHandler();
		dragDetectedHandler.setSourceList(pageListView);
		dragDetectedHandler.setOutputDataFormat(MygrentonDataFormat.PAGE_DATA_FORMAT);
		// Every new cell reaches this line, so the list view keeps only the handler instances set
		// by the most recently created cell.
		pageListView.setOnDragDetected(dragDetectedHandler);

		DragDoneHandler dragDoneHandler = new DragDoneHandler<>();
		dragDoneHandler.setSourceList(pageListView);
		dragDoneHandler.setOutputDataFormat(MygrentonDataFormat.PAGE_DATA_FORMAT);
		pageListView.setOnDragDone(dragDoneHandler);

		DragDroppedHandler dragEventHandler = new DragDroppedHandler(dataFacade);
		dragEventHandler
				.setInputDataFormats(new DataFormat[] { MygrentonDataFormat.PAGE_DATA_FORMAT });
		dragEventHandler.setTargetList(pageListView);
		dragEventHandler.setTargetCell(pageListCell);
		dragEventHandler.setLimitReachedMessage(Messages.getString("page_limit_reached"));
		// Dropped pages get fresh ids; a missing page id takes the new id as well
		dragEventHandler.setInputObjectConverter((dragboardContent, event) -> {
			List<PageEntity> items = new ArrayList<>();
			if (dragboardContent instanceof List) {
				// The cast does not check element types.
				items = (List) dragboardContent;
			}
			if (items != null) {
				for (PageEntity item : items) {
					if (item != null) {
						// For example, a page with pageId 7 that gets the new id 42 keeps pageId
						// 7, while a page with a null pageId ends up with both values set to 42.
						Long id = dataFacade.createId(PageEntity.class);
						item.setId(id);
						if (item.getPageId() == null) {
							item.setPageId(id);
						}
					}
				}
			}
			// Content that is not a List comes back as an empty list.
			return items;
		});
		pageListCell.setOnDragDropped(dragEventHandler);

		DragOverHandler dragOverHandler = new DragOverHandler();
		dragOverHandler.setInputDataFormats(new DataFormat[] { MygrentonDataFormat.PAGE_DATA_FORMAT });
		dragOverHandler.setTargetCell(pageListCell);
		dragOverHandler.setTargetList(pageListView);
		pageListCell.setOnDragOver(dragOverHandler);
		// One handler instance serves both drag-over and drag-exited on this cell.
		pageListCell.setOnDragExited(dragOverHandler);

	}

}
