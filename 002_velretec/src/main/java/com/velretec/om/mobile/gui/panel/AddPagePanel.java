/*
 * Builds a single add-page link centred in a border pane, drawn with the add icon and a translated
 * tooltip. Clicking it first asks the page list model whether another page may be added; if not,
 * an information alert is shown modally through the data facade's GUI, otherwise a new page is
 * created relative to the context page and selected in the page list view.
 */
package com.velretec.om.mobile.gui.panel;

import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.icon.Icons;
import com.velretec.om.mobile.gui.list.PageListModel;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.scene.control.Alert;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.ListView;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

public class AddPagePanel extends BorderPane {

	private IDataFacade dataFacade;
	
	public AddPagePanel(IDataFacade dataFacade, ListView<PageEntity> pagesListView, PageListModel pageListModel, PageEntity contextPage) {
		this.dataFacade = dataFacade;
		initGui(pagesListView, pageListModel, contextPage);
	}
	
	private void initGui(ListView<PageEntity> pagesListView, PageListModel pageListModel, PageEntity contextPage) {
		
		ImageView addImage = new ImageView(Icons.ADD);

		Hyperlink addButton = new Hyperlink();
		addButton.setTooltip(new Tooltip(Messages.getString("page_add")));
		addButton.setGraphic(addImage);
		addButton.setOnAction(event -> {
			
			// The limit check runs first, so no page is created once the model reports that no
			// more can be added.
			if (pageListModel.canAdd() == false) {
				
				Alert alert = new Alert(Alert.AlertType.INFORMATION);
				alert.setTitle(Messages.getString("object_limit"));
				alert.setHeaderText(null);
				alert.setContentText(Messages.getString("page_limit_reached"));

				dataFacade.getGui().showModal(alert);
			} else {
				PageEntity newPageEntity = pageListModel.addNewPageInContext(contextPage);
				// Selecting the returned entity moves the list view's selection onto the page just
				// added.
				pagesListView.getSelectionModel().select(newPageEntity);
			}
		});
		
		setCenter(addButton);
	}
}
