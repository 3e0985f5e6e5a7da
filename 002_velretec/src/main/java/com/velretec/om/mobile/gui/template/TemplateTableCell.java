package com.velretec.om.mobile.gui.template;

import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.gui.Messages;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableRow;

/**
 * Implementation of the table cell for widget template selection.
 *
 */
class TemplateTableCell extends TableCell<CluObjectToTemplateMapping, WidgetTemplate> {

    /**
     * Manager with all loaded widget templates.
     */
    private TemplateManager templateManager;


    /**
     * Constructor with template manager
     * @param p_templateManager manager with all loaded widget templates.
     */
    public TemplateTableCell(TemplateManager p_templateManager) {
        templateManager = p_templateManager;
    }


    @Override
    public void startEdit() {
        super.startEdit();
    }


    @Override
    public void cancelEdit() {
        super.cancelEdit();
        // Rebuilds the graphic from the committed item, so a choice the user abandoned is not left
        // showing in a new combo box.
        updateItem(getItem(), false);
    }


    @Override
    public void commitEdit(WidgetTemplate p_commitedTemplate) {
        super.commitEdit(p_commitedTemplate);

        // Besides the commit event fired by super, the row mapping is written directly, so the
        // chosen template reaches the row whatever the column's commit handler does.
        Object row = getTableRow().getItem();

        if (row != null && row instanceof CluObjectToTemplateMapping) {
            ((CluObjectToTemplateMapping)row).setWidgetTemplate(p_commitedTemplate);
        }
    }


    @Override
    public void updateItem(WidgetTemplate template, boolean empty) {
        super.updateItem(template, empty);

        // Cells are reused across rows, so an empty cell must drop any graphic left from an
        // earlier row.
        if (empty) {
            setText(null);
            setGraphic(null);
        } else {
            // A row with no template gets an italic placeholder label instead of a combo box, so
            // no selection can be made there.
            if (template == null) {
                Label cellPanel = new Label();
                cellPanel.setText(Messages.getString("not_definied"));
                cellPanel.setStyle("-fx-font-style: italic;");
                setGraphic(cellPanel);
            } else {
                // Stays null when the cell has no row yet or the row item is not a mapping; the
                // cell is then shown blank.
                ComboBox<WidgetTemplate> comboBox = null;
                TableRow tableRow = getTableRow();

                if (tableRow != null) {
                    Object rowObject = tableRow.getItem();

                    if (rowObject instanceof CluObjectToTemplateMapping) {
                        List<WidgetTemplate> templates = getAllowableTemplates((CluObjectToTemplateMapping)rowObject);
                        // A fresh combo box is built on every update, with the templates allowed
                        // for this row's object.
                        comboBox = createTemplateComboBox(templates, template);

                        if (comboBox != null) {
                            comboBox.setMaxWidth(Double.MAX_VALUE);
                        }
                    }
                }

                setGraphic(comboBox);
                setText(null);
            }

        }
    }


    /**
     * Creates a combo box for the provided widget templates.
     *
     * @param templates templates with which user can choose.
     * @param p_defaultTemplate template which should be chosen by default.
     * @return combo box with all input templates.
     */
    private ComboBox<WidgetTemplate> createTemplateComboBox(List<WidgetTemplate> templates, WidgetTemplate p_defaultTemplate) {
        ComboBox<WidgetTemplate> templateComboBox =
                new ComboBox<>(FXCollections.observableArrayList(templates));
        templateComboBox.setCellFactory(listView -> new ComboBoxTemplateListCell());

        if (p_defaultTemplate != null) {
            templateComboBox.getSelectionModel().select(p_defaultTemplate);
        }

        // Both choosing an item and losing focus commit, so one choice may be committed twice. If
        // nothing is selected, null is committed and the cell falls back to the placeholder.
        templateComboBox.setOnAction(event -> {
            WidgetTemplate selectedTemplate = templateComboBox.getSelectionModel().getSelectedItem();
            commitEdit(selectedTemplate);
        });

        // commit the selection when the combo box loses focus
        templateComboBox.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
                WidgetTemplate selectedTemplate = templateComboBox.getSelectionModel().getSelectedItem();
                commitEdit(selectedTemplate);
            }
        });

        return templateComboBox;
    }


    /**
     * Gets all supported widget templates for the input row.
     * @param p_row row for which user can select a template.
     * @return list of all widget templates which can be provided for the input row.
     */
    private List<WidgetTemplate> getAllowableTemplates(CluObjectToTemplateMapping p_row) {
        // Stays empty when the manager, the row or its object is null, giving a combo box with no
        // entries.
        List<WidgetTemplate> templates = new ArrayList<>();

        if (templateManager != null && p_row != null) {
            ProjectElementDto projectElementDto = p_row.getCluObject();

            if (projectElementDto != null) {
                templates = templateManager.getTemplates(projectElementDto);
            }
        }

        return templates;
    }


    /**
     * List cell for the object type in the combobox.
     *
     */
    private class ComboBoxTemplateListCell extends ListCell<WidgetTemplate> {
        @Override
        protected void updateItem(WidgetTemplate p_template, boolean p_empty) {
            super.updateItem(p_template, p_empty);

            // Only the popup list uses this cell; the button area shows the template's toString.
            if (p_template == null || p_empty) {
                setText(null);
                setGraphic(null);
            } else {
                setText(p_template.getName());
                setGraphic(null);
            }
        }
    }
}
