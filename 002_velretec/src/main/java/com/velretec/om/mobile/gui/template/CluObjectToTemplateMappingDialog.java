/*
 * Shows a modal dialog with a table in which each row pairs a project element with a widget
 * template, then turns the confirmed rows into widgets. generateWidgets is the entry point. It
 * builds the dialog through the private constructor, which first creates the rows with
 * createTableRows and then builds the table around them. It shows the dialog and passes the rows
 * to WidgetFactory only when OK was pressed.
 */
package com.velretec.om.mobile.gui.template;

import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.WidgetFactory;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;
import javafx.stage.Window;

public class CluObjectToTemplateMappingDialog extends Dialog<ButtonType>{
	
	/**
	 * Built once in initGui. The same row objects become the table's items, so a template changed
	 * in the table is what getTemplateMapping returns.
	 */
	private List<CluObjectToTemplateMapping> templateMapping;
	private TableView<CluObjectToTemplateMapping> table;
	
	private CluObjectToTemplateMappingDialog(TemplateManager templateManager, List<ProjectElementDto> p_cluObjects) {
		initGui(p_cluObjects, templateManager);
	}
	
	private void initGui(List<ProjectElementDto> p_cluObjects, TemplateManager templateManager) {
		// Rows must exist before createTable, which wraps them in the table's item list.
		templateMapping = createTableRows(p_cluObjects, templateManager);
		
		// Set the title.
		setTitle(Messages.getString("widget_generating"));
		
		setWidth(620);
		setResizable(true);

		/** Managing layout. */
		// Create window panel.
		BorderPane borderPane = new BorderPane();
		
		// Add mapping table.
		borderPane.setCenter(createTable(templateMapping, templateManager));
		
		// Add pane to dialog.
		getDialogPane().setContent(borderPane);
		
		// Set up action buttons.
		getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);

		Button cancelBtn = (Button) getDialogPane().lookupButton(ButtonType.CANCEL);
		cancelBtn.setText(Messages.getString("cancel"));
		
		// Queues a refresh to run after the current UI work, so cells are redrawn once the dialog
		// is set up.
		Platform.runLater(() -> table.refresh());
	}
	
	private Node createTable(List<CluObjectToTemplateMapping> p_widgetMapping, TemplateManager p_templateManager) {
		
		table = new TableView<>();
		table.setEditable(true);
		table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		table.setPrefWidth(600);
		
		TableColumn<CluObjectToTemplateMapping, String> moduleNameColumn = new TableColumn<CluObjectToTemplateMapping, String>(Messages.getString("object_label"));
		// PropertyValueFactory finds the getter by name, so "objectLabel" reads getObjectLabel,
		// "objectType" reads getObjectType and "widgetTemplate" reads getWidgetTemplate. Renaming
		// those getters leaves the columns empty with no compile error.
		moduleNameColumn.setCellValueFactory(new PropertyValueFactory<>("objectLabel"));
		
		TableColumn<CluObjectToTemplateMapping, String> moduleTypeColumn = new TableColumn<CluObjectToTemplateMapping, String>(Messages.getString("object_type"));
		moduleTypeColumn.setCellValueFactory(new PropertyValueFactory<>("objectType"));

		TableColumn<CluObjectToTemplateMapping, WidgetTemplate> widgetTypeColumn = new TableColumn<CluObjectToTemplateMapping, WidgetTemplate>(Messages.getString("widget_template"));
		widgetTypeColumn.setCellValueFactory(new PropertyValueFactory<>("widgetTemplate"));
		// Set comboBox edit table cell
		widgetTypeColumn.setCellFactory(param -> new TemplateTableCell(p_templateManager));
		
		ObservableList<CluObjectToTemplateMapping> data = FXCollections.observableArrayList(p_widgetMapping);
		table.setItems(data);
		table.getColumns().addAll(moduleNameColumn, moduleTypeColumn, widgetTypeColumn);
		
		return table;
	}
	
	/**
	 * Makes one row per element in input order and preselects the first template the manager
	 * returns, which is the one with the lowest order index. Elements with no template keep a null
	 * template, and a null list gives no rows.
	 */
	public List<CluObjectToTemplateMapping> createTableRows(List<ProjectElementDto> p_cluObjectList, TemplateManager templateManager) {
		List<CluObjectToTemplateMapping> tableRows = new ArrayList<CluObjectToTemplateMapping>();
		
		if( p_cluObjectList != null ) {
			for(ProjectElementDto cluObject : p_cluObjectList) {
				
				CluObjectToTemplateMapping templateMapping = new CluObjectToTemplateMapping();
				templateMapping.setCluObject(cluObject);
				
				List<WidgetTemplate> templates = templateManager.getTemplates(cluObject);
				if( templates != null && templates.size()>0 ) {
					templateMapping.setWidgetTemplate(templates.get(0));
				}
				
				tableRows.add(templateMapping);
			}
		}
		
		return tableRows;
	}
	
	public List<CluObjectToTemplateMapping> getTemplateMapping() {
		return templateMapping;
	}
	
	public static List<AbstractWidget> generateWidgets(Window p_parentWindow, IDataFacade p_dataFacade, List<ProjectElementDto> p_cluObjectList) {
		List<AbstractWidget> widgets = new ArrayList<>();
		TemplateManager templateManager = p_dataFacade.getTemplateManager();
		CluObjectToTemplateMappingDialog dialog = new CluObjectToTemplateMappingDialog(templateManager, p_cluObjectList);
		dialog.initOwner(p_parentWindow);
		dialog.initModality(Modality.APPLICATION_MODAL);

		// The result is read after showModal returns. Cancel or closing the dialog leaves a result
		// other than OK, so an empty list is returned.
		p_dataFacade.getGui().showModal(dialog);
		ButtonType result = dialog.getResult();

		if (result == ButtonType.OK) {
			List<CluObjectToTemplateMapping> templateMapping = dialog.getTemplateMapping();
			widgets = WidgetFactory.createWidgets(templateManager, templateMapping);
		}
		
		return widgets;
	}
	
}
