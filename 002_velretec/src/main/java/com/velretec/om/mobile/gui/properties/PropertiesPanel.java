/*
 * Shows the configurable fields of a selected object as an editable two-column tree table of names
 * and values, and writes edits back into that object. showProperties decides whether to refresh
 * the current tree, rebuild it or clear it. createPropertyTree walks the object's configurable
 * fields reflectively, fills some null fields with defaults and recurses into nested values and
 * list elements. PropertyNameCell draws names with a red required marker and an error icon, which
 * it updates on model changes through the shared modelChangeProperty. PropertyValueCell picks an
 * editor from the row's Editor kind, and its commitEdit writes the value, fires the selection's
 * change event, notifies the data facade and refreshes the table.
 */
package com.velretec.om.mobile.gui.properties;

import com.velretec.om.core.DarkMode;
import com.velretec.om.mobile.entity.BackgroundEntity;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.entity.action.ActionClickEntity;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.SelectedObject;
import com.velretec.om.mobile.gui.icon.BooleanListCell;
import com.velretec.om.mobile.gui.icon.EnumListCell;
import com.velretec.om.mobile.gui.icon.Icons;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.gui.icon.ThemeListCell;
import com.velretec.om.mobile.gui.imagebrowser.ImageBrowser;
import com.velretec.om.mobile.gui.validation.ValidationResult;
import com.velretec.om.mobile.service.IDataFacade;
import com.velretec.om.utils.StyleUtils;
import com.sun.javafx.property.PropertyReference;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.control.cell.TextFieldTreeTableCell;
import javafx.scene.control.cell.TreeItemPropertyValueFactory;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.util.converter.DefaultStringConverter;

import org.apache.log4j.Logger;

/**
 * Properties panel for displaying and modification.
 */
public class PropertiesPanel extends BorderPane {

    /**
     * Marker drawn in red right after the name of a required property by createRequiredTextFlow.
     */
    private static final String REQUIRED_ANNOTATION = "*"; // $NON-NLS-1$

    /**
     * Object whose properties are shown, or null when the table is empty. Its getValue() is
     * compared by reference to decide between refreshing and rebuilding, and to tell whether a
     * deselection concerns the shown object.
     */
    private SelectedObject selectedObject;

    private TreeTableView<IObjectProperty> treeTable;
    private IDataFacade dataFacade;

    private static Logger logger = Logger.getLogger(PropertiesPanel.class);
    /**
     * Shared by all name cells. Each required name cell binds it to the device repository's
     * model-change property and listens on it, so its error icon is re-evaluated whenever the
     * model changes.
     */
    private Property<Long> modelChangeProperty = new SimpleObjectProperty<>();


    /**
     * Constructor.
     */
    public PropertiesPanel(IDataFacade p_dataFacade) {

        this.dataFacade = p_dataFacade;

        initGui();
    }


    /**
     * GUI initialization.
     */
    private void initGui() {

        // Placeholder root with no children; it is hidden by setShowRoot(false), so the table
        // shows the "properties_empty" placeholder label until an object is selected.
        TreeItem<IObjectProperty> rootNode = new TreeItem<>(new ObjectPropertyRoot());
        rootNode.setExpanded(true);


        // if dark mode is on add "dark" style.
        if (DarkMode.isEnabled()) {
            // The stylesheet is added to this panel only, so the dark variant applies to the panel
            // and its children.
            this.getStylesheets().add("styles/app/app-dark.css");
        } else {
            // Removing a stylesheet that was never added leaves the list unchanged.
            this.getStylesheets().remove("styles/app/app-dark.css");
        }

        // tree table
        treeTable = new TreeTableView<>(rootNode);
        // The constrained policy keeps the columns inside the table width, which the two
        // half-width bindings below rely on.
        treeTable.setColumnResizePolicy(TreeTableView.CONSTRAINED_RESIZE_POLICY);
        treeTable.setEditable(true);
        treeTable.setShowRoot(false);
        treeTable.setPlaceholder(new Label(Messages.getString("properties_empty"))); //$NON-NLS-1$


        TreeTableColumn<IObjectProperty, String> nameColumn = new TreeTableColumn<>(
                Messages.getString("property_name")); //$NON-NLS-1$
        // TreeItemPropertyValueFactory looks up a property called "name" on the IObjectProperty
        // held by each tree item, so this string must match that accessor.
        nameColumn.setCellValueFactory(new TreeItemPropertyValueFactory<>("name")); //$NON-NLS-1$
        nameColumn.setCellFactory(param -> new PropertyNameCell());
        // Each column prefers half of the table width and follows it when the table is resized.
        nameColumn.prefWidthProperty().bind(treeTable.widthProperty().multiply(0.5));
        nameColumn.setStyle("-fx-font-weight: bold"); //$NON-NLS-1$


        // The value column is typed Object because commits pass Float, Integer, Boolean, enum,
        // Theme and entity values, not only strings.
        TreeTableColumn<IObjectProperty, Object> valueColumn = new TreeTableColumn<>(
                Messages.getString("property_value")); //$NON-NLS-1$
        // Rows display the property's valueString; the editors below read the typed value through
        // getValueObject instead.
        valueColumn.setCellValueFactory(new TreeItemPropertyValueFactory<>("valueString")); //$NON-NLS-1$
        valueColumn.setCellFactory(param -> new PropertyValueCell());
        valueColumn.prefWidthProperty().bind(treeTable.widthProperty().multiply(0.5));

        treeTable.getColumns().addAll(nameColumn, valueColumn);

        setCenter(treeTable);

    }


    /**
     * Display the properties of selected object.
     * 
     * @param p_selectedObject
     *            selected object
     * @param p_selected
     *            selected or dsiselceted object
     */
    public void showProperties(SelectedObject p_selectedObject, boolean p_selected) {
        if (p_selected) {
            if (p_selectedObject != null) {

                // The same instance, by reference, is already shown: a refresh redraws its values
                // and icons without rebuilding the tree items.
                if (selectedObject != null && p_selectedObject.getValue() == selectedObject.getValue()) {
                    treeTable.refresh();
                } else {
                    // A different object: a fresh tree is built under a new hidden root and
                    // swapped in.
                    TreeItem<IObjectProperty> rootNode = new TreeItem<>(new ObjectPropertyRoot());
                    createPropertyTree(rootNode, p_selectedObject.getValue());
                    rootNode.setExpanded(true);

                    if (rootNode.getChildren().size() == 1) {
                        treeTable.setRoot(rootNode);
                    } else {
                        treeTable.setRoot(rootNode);
                    }
                }

            } else { // p_selectedObject == null
                // Selecting null clears the table back to the empty placeholder root.
                TreeItem<IObjectProperty> rootNode = new TreeItem<>(new ObjectPropertyRoot());

                treeTable.setRoot(rootNode);
            }
            // Recorded in both branches, so after a null selection later deselections are ignored
            // until something is selected again.
            selectedObject = p_selectedObject;

        } else { // p_selected == false
            if (selectedObject == null) {
                // do nothing
            } else {
                // check if currentSelectedObject is this unselected object
                if (p_selectedObject != null && p_selectedObject.getValue() == selectedObject.getValue()) {
                    TreeItem<IObjectProperty> rootNode = new TreeItem<>(new ObjectPropertyRoot());

                    treeTable.setRoot(rootNode);
                    selectedObject = null;
                }
            }
        }
    }


    /**
     * Recursive displaying all levels of configurable fields.
     * 
     * @param p_parentNode
     *            node
     * @param p_widget
     *            widget
     */
    private void createPropertyTree(TreeItem<IObjectProperty> p_parentNode, Object p_widget) {

        // A null widget adds no children, which also ends the recursion along that branch.
        if (p_widget != null) {
            // Child rows appear in the order that FieldsTool's sorted list gives.
            List<Field> configurableFields = FieldsTool.getInstance().getConfigurableFieldsSorted(p_widget.getClass());

            for (Field field : configurableFields) {
                TreeItem<IObjectProperty> childNode = null;

                // Reads and writes the field by name through its declaring class, so inherited
                // fields work on subclasses of that class.
                PropertyReference propertyRef = new PropertyReference(field.getDeclaringClass(), field.getName());
                Object childValue = propertyRef.get(p_widget);

                // Null values of three field types are replaced by defaults and written back, so
                // building the tree changes the object: a StateEntity field gets a new
                // StateEntity, an AbstractAction field a new ActionClickEntity, and a String field
                // "". Any other null field gets no row.
                if (childValue == null) {
                    if (field.getType() == StateEntity.class) {
                        childValue = new StateEntity();
                        propertyRef.set(p_widget, childValue);
                    } else if (field.getType() == AbstractAction.class) {
                        childValue = new ActionClickEntity();
                        propertyRef.set(p_widget, childValue);
                    } else if (field.getType() == String.class) {
                        childValue = ""; //$NON-NLS-1$
                        propertyRef.set(p_widget, childValue);
                    }
                }

                if (childValue != null) {
                    // Simple-type fields become an ObjectProperty row bound to the owning widget
                    // and field; the recursion then runs on the value itself.
                    if (hasSimpleType(field)) {
                        childNode = new TreeItem<>(new ObjectProperty(field, p_widget));
                        childNode.setExpanded(true);

                        p_parentNode.getChildren().add(childNode);

                        createPropertyTree(childNode, childValue);
                    } else {
                        // A List field gets no row of its own: each non-null element becomes a
                        // sibling complex row under the parent, with its own fields beneath it,
                        // and null elements are skipped.
                        if (childValue instanceof List) {
                            @SuppressWarnings("rawtypes")
                            List valueList = (List) childValue;
                            for (Object object : valueList) {// NOPMD
                                if (object != null) {// NOPMD
                                    childNode = new TreeItem<>(new ObjectPropertyComplex(dataFacade, field, object));
                                    childNode.setExpanded(true);

                                    p_parentNode.getChildren().add(childNode);

                                    createPropertyTree(childNode, object);
                                }
                            }
                        } else {
                            // Any other value becomes one complex row whose children are the
                            // fields of that value.
                            childNode = new TreeItem<>(new ObjectPropertyComplex(dataFacade, field, childValue));
                            childNode.setExpanded(true);

                            p_parentNode.getChildren().add(childNode);

                            createPropertyTree(childNode, childValue);
                        }
                    }
                }

            } // for(configurable fields)
        }

    }


    /**
     * Check if the field has simple type (String, Float, Integer, Enum, Boolean).
     * 
     * @param p_field
     *            field
     * @return true if has simple type
     */
    private boolean hasSimpleType(Field p_field) {// NOPMD
        // isAssignableFrom is called on the field type, so a field counts as simple when its
        // declared type is one of these classes or a supertype of them. A field declared as Number
        // is simple because Number.isAssignableFrom(Float.class) is true, while a primitive float
        // field is not, since float.class.isAssignableFrom(Float.class) is false.
        boolean result = false;

        Class<?> fieldClass = p_field.getType();

        if (fieldClass.isAssignableFrom(String.class) || fieldClass.isAssignableFrom(Float.class)
                || fieldClass.isAssignableFrom(Boolean.class) || fieldClass.isAssignableFrom(Integer.class)
                || fieldClass.isEnum()) {
            result = true;
        }

        return result;
    }


    /**
     * Update error icon visibility.
     * 
     * @param treeTableCell
     *            treeTableCell
     * @param property
     *            property
     * @param errorImage
     *            errorImage
     * @param tooltip
     *            tooltip
     */
    private void updateErrorIcon(TreeTableCell treeTableCell, IObjectProperty property, ImageView errorImage,
            Tooltip tooltip) {

        // The tooltip object passed in is reused across calls; only its text and whether the cell
        // shows it change.
        final ValidationResult validationResult = property.isValid();
        // A valid result hides the icon and removes the tooltip. Otherwise the validation
        // description becomes the tooltip text and the icon is shown.
        if (validationResult != null && validationResult.isValid()) {
            tooltip.setText(null);
            treeTableCell.setTooltip(null);
            errorImage.setVisible(false);
        } else {
            tooltip.setText(validationResult.getDescription());
            treeTableCell.setTooltip(tooltip);
            errorImage.setVisible(true);
        }
    }


    /**
     * Create a flow panel with text and required field annotation.
     * 
     * @param text
     *            text to print
     * @return text flow panel with text and annotation
     */
    private TextFlow createRequiredTextFlow(String text) {

        // A TextFlow keeps the label and the red marker together on one line, with the marker
        // right after the name.
        TextFlow textFlowPane = new TextFlow();
        Label mainText = new Label(text);
        Text requiredAnnotationText = new Text(REQUIRED_ANNOTATION);
        requiredAnnotationText.setFill(Color.RED);

        textFlowPane.getChildren().addAll(mainText, requiredAnnotationText);

        return textFlowPane;
    }

    /**
     * Property name cell renderer/editor.
     */
    class PropertyNameCell extends TextFieldTreeTableCell<IObjectProperty, String> {

        /**
         * Listener added by this cell's last updateItem. It is kept so it can be removed when the
         * cell is reused for another row; otherwise it would keep updating the icon of a row the
         * cell no longer shows.
         */
        private ChangeListener<Long> modelChangeListener;

        /**
         * Constructor.
         */
        public PropertyNameCell() {
            super(new DefaultStringConverter());

        }


        /**
         * The empty override keeps names read-only even though the table is editable and this cell
         * type supports text editing.
         */
        @Override
        public void startEdit() {
        }


        @Override
        public void updateItem(String value, boolean empty) {
            super.updateItem(value, empty);

            // The item of this cell is only the name string, so the property is read from the row
            // to learn whether it is required and how it validates.
            IObjectProperty property = getTreeTableRow().getItem();

            // The old listener is removed before a new one may be added, so each cell holds at
            // most one listener on the shared property.
            if (modelChangeListener != null) {
                modelChangeProperty.removeListener(modelChangeListener);
            }

            // For a required row the icon starts hidden and updateErrorIcon sets its real state
            // from the current validation before the row is shown.
            if (property != null && property.isRequired()) {
                ImageView errorImage = new ImageView(Icons.ERROR);
                errorImage.setVisible(false);

                Tooltip tooltip = new Tooltip(null);
                setTooltip(tooltip);
                setText(null);
                updateErrorIcon(this, property, errorImage, tooltip);

                // The binding is set again on every update of a required row; the shared property
                // then mirrors the repository's model-change value.
                modelChangeProperty.bind(dataFacade.getDeviceRepository().getModelChangeProperty());
                // The lambda captures this row's property, icon and tooltip, which is why it must
                // be removed once the cell shows a different row.
                modelChangeListener = (observable, oldValue, newValue) -> {
                    updateErrorIcon(this, property, errorImage, tooltip);
                };
                modelChangeProperty.addListener(modelChangeListener);

                BorderPane namePanel = new BorderPane();

                if (property.isRequired()) {
                    namePanel.setLeft(createRequiredTextFlow(value));
                } else {
                    namePanel.setLeft(new Label(value));
                }
                namePanel.setRight(errorImage);

                StyleUtils.repairTreeTableForJava11(treeTable, namePanel.getLeft(), getIndex());
                setGraphic(namePanel);
            } else if (property != null && !property.isRequired()) {
                setText(null);
                BorderPane namePanel = new BorderPane();
                namePanel.setLeft(new Label(value));

                StyleUtils.repairTreeTableForJava11(treeTable, namePanel.getLeft(), getIndex());

                setGraphic(namePanel);
            }

        }
    }


    /**
     * Property value cell renderer/editor.
     */
    class PropertyValueCell extends TreeTableCell<IObjectProperty, Object> {

        /**
         * Only the text editor is kept for updateItem, which puts it back as the graphic while the
         * cell is editing.
         */
        private TextField textField;

        private TextField floatTextField;
        private TextField integerTextField;
        private ComboBox<Theme> themeComboBox;

        private ComboBox<Enum> enumComboBox;

        private ComboBox<Boolean> booleanComboBox;

        /**
         * Set by the key filter and cleared at the start of each edit. The text, float and integer
         * editors check it before committing on focus loss; the combo boxes do not.
         */
        private boolean escapePressed;


        /**
         * Constructor.
         */
        public PropertyValueCell() {
            // Escape cancels the edit; the focus loss that the cancel causes must not commit.
            addEventFilter(KeyEvent.KEY_PRESSED, event -> {
                // An event filter runs before the editor's own handlers, so the flag is set before
                // the Escape key release cancels the edit and removes the focused field.
                if (event.getCode() == KeyCode.ESCAPE) {
                    escapePressed = true;
                }
            });
        }


        @Override
        public void startEdit() {

            // Cleared so that an Escape from an earlier edit does not block focus-loss commits in
            // this one.
            escapePressed = false;
            // The cell enters editing state first; commitEdit and cancelEdit, called later by the
            // editors and dialogs, act on that state.
            super.startEdit();
            try {
                IObjectProperty property = getTreeTableRow().getItem();

                if (property == null || !property.isEditable()) {
                    return;
                }

                // A property with no editor kind is edited as plain text.
                Editor editor = property.getEditorClass();

                if (editor == null || editor == Editor.TEXT) {
                    // A maxLength of -1 turns truncation off, per the check in the text listener.
                    int maxLength = property.getMaxLength();

                    createTextField(property, maxLength);

                } else if (editor == Editor.FLOAT) {
                    createFloatField(property);
                } else if (editor == Editor.INTEGER) {
                    createIntegerField(property);
                } else if (editor == Editor.THEME) {
                    createThemeComboBox(property);
                } else if (editor == Editor.BOOLEAN) {
                    createBooleanComboBox(property);
                } else if (editor == Editor.ENUM) {
                    createEnumComboBox(property);
                } else if (editor == Editor.EXPRESSION) {
                    // The expression builder's result is committed directly; no in-cell editor is
                    // created.
                    String expression = dataFacade.getGui().showExpressionBuilder(property);
                    commitEdit(expression);
                } else if (editor == Editor.IMAGE_BACKGROUND) {
                    // The BackgroundEntity is changed in place with the chosen image and color,
                    // then set on the property again and committed.
                    BackgroundEntity background = (BackgroundEntity) property.getValueObject();

                    ImageBrowser imageBrowser = new ImageBrowser(dataFacade, editor);
                    imageBrowser.setOwnerWindow(treeTable.getScene().getWindow());

                    imageBrowser.setImageGetter(() -> {
                        return background.getImage();
                    });

                    imageBrowser.setColorGetter(() -> {
                        return background.getColor();
                    });

                    imageBrowser.setOkAction((resultButton, image, color) -> {
                        if (resultButton == ButtonType.OK) {
                            background.setImage(image);
                            background.setColor(color);

                            property.setValueObject(background);
                            commitEdit(background);
                        } else {
                            cancelEdit();
                        }
                    });

                    imageBrowser.show();


                } else if (editor.name().startsWith("IMAGE")) { // $NON-NLS-1$

                    ImageBrowser imageBrowser = new ImageBrowser(dataFacade, editor);
                    imageBrowser.setOwnerWindow(treeTable.getScene().getWindow());


                    imageBrowser.setImageGetter(() -> {
                        return (String) property.getValueObject();
                    });

                    // OK stores and commits the chosen image; any other button cancels the edit.
                    imageBrowser.setOkAction((resultButton, image, color) -> {
                        if (resultButton == ButtonType.OK) {
                            property.setValueObject(image);
                            commitEdit(image);
                        } else {
                            cancelEdit();
                        }
                    });

                    imageBrowser.show();
                }

            } catch (Throwable ex) {
                logger.error("Exception when opening the editor", ex); //$NON-NLS-1$
            }

        }


        @Override
        public void cancelEdit() {

            super.cancelEdit();

            // Restores the display from the item; String.valueOf shows a null item as "null".
            setText(String.valueOf(getItem()));
            setGraphic(null);
        }


        @Override
        public void commitEdit(Object newValue) {

            // The superclass fires the edit-commit event and leaves editing state before the model
            // is updated.
            super.commitEdit(newValue);

            IObjectProperty property = getTreeTableRow().getItem();
            // Only ObjectProperty rows get the value here; the image branches set it on the
            // property themselves before they commit.
            if (property != null && property instanceof ObjectProperty) {

                property.setValueObject(newValue);
            }

            // The selection's listeners and then the data facade are notified, and a full refresh
            // redraws every row, so other values and error icons that depend on this edit update
            // too.
            selectedObject.fireValueChangedEvent();

            dataFacade.dataChanged();

            treeTable.refresh();
        }


        @Override
        public void updateItem(Object item, boolean empty) {

            super.updateItem(item, empty);

            IObjectProperty property = getTreeTableRow().getItem();

            // An invalid property shows blank text rather than its current value; for example, a
            // failing required field shows an empty cell next to its error icon.
            boolean isPropertyInvalid = (property != null && !property.isValid()
                    .isValid());

            String text;

            if (isPropertyInvalid || item == null) {
                text = ""; //$NON-NLS-1$
            } else {
                text = String.valueOf(item);
            }

            if (empty) {
                setText(null);
                setGraphic(null);
            } else if (isEditing()) {
                // While editing, the text editor gets the current text and stays the graphic; the
                // other editors are not rebuilt here.
                if (textField != null) {
                    textField.setText(text);
                }

                setText(null);
                setGraphic(textField);
            } else {
                setText(text);
                setGraphic(null);
            }

            Tooltip tooltip = null;
            // A tooltip repeats only non-empty text, so invalid and blank values get none.
            if (item != null && text.length() > 0) {
                tooltip = new Tooltip(text);
            }
            setTooltip(tooltip);

        }


        /**
         * Create the Text Field for text editing.
         * 
         * @param property
         *            property
         * @param maxLength
         *            max length of text
         */
        private void createTextField(IObjectProperty property, int maxLength) {

            // The editor starts from the property's valueString, not from the cell item.
            textField = new TextField(property.getValueString());

            // Enter commits the text as a String.
            textField.setOnAction(event -> {
                commitEdit(textField.getText());
                event.consume();
            });

            // Losing focus commits too, unless Escape was pressed during this edit.
            textField.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue && !escapePressed) {
                    commitEdit(textField.getText());
                }
            });

            textField.setOnKeyReleased(t -> {
                if (t.getCode() == KeyCode.ESCAPE) {
                    cancelEdit();
                    t.consume();
                }
            });

            // Text longer than maxLength is cut at once. With maxLength 5, pasting "abcdefgh"
            // leaves "abcde"; setText fires this listener again, but the length is then within the
            // limit.
            textField.textProperty().addListener((observable, oldValue, newValue) -> {
                if (maxLength > -1 && textField.getText().length() > maxLength) {
                    String s = textField.getText().substring(0, maxLength);
                    textField.setText(s);
                }
            });

            setText(null);
            setGraphic(textField);

            // All text is selected, so typing replaces the old value.
            textField.selectAll();
            textField.requestFocus();
        }


        /**
         * Create a field for decimal numbers.
         * 
         * @param property
         *            property
         */
        private void createFloatField(IObjectProperty property) {

            floatTextField = new TextField(property.getValueString());

            // Text that Float.parseFloat rejects, such as "1,5", commits nothing and leaves the
            // editor open; "1e3" is accepted as 1000.0.
            floatTextField.setOnAction(event -> {
                try {
                    Float floatValue = Float.parseFloat(floatTextField.getText());
                    commitEdit(floatValue);
                    event.consume();
                } catch (NumberFormatException e) {
                    // do nothing
                }
            });

            // The focus-loss commit also skips unparsable text and any edit cancelled with Escape.
            floatTextField.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue && !escapePressed) {
                    try {
                        Float floatValue = Float.parseFloat(floatTextField.getText());
                        commitEdit(floatValue);
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                }
            });

            floatTextField.setOnKeyReleased(t -> {
                if (t.getCode() == KeyCode.ESCAPE) {
                    cancelEdit();
                    t.consume();
                }
            });


            setText(null);
            setGraphic(floatTextField);

            floatTextField.selectAll();
            floatTextField.requestFocus();
        }


        /**
         * Create a field for integer numbers.
         * 
         * @param property
         *            property
         */
        private void createIntegerField(IObjectProperty property) {

            integerTextField = new TextField(property.getValueString());

            // Integer.parseInt rejects "12.0" and values outside the int range, so those commit
            // nothing and keep the editor open.
            integerTextField.setOnAction(event -> {
                try {
                    Integer integerValue = Integer.parseInt(integerTextField.getText());
                    commitEdit(integerValue);
                    event.consume();
                } catch (NumberFormatException e) {
                    // do nothing
                }
            });

            integerTextField.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue && !escapePressed) {
                    try {
                        Integer integerValue = Integer.parseInt(integerTextField.getText());
                        commitEdit(integerValue);
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                }
            });

            integerTextField.setOnKeyReleased(t -> {
                if (t.getCode() == KeyCode.ESCAPE) {
                    cancelEdit();
                    t.consume();
                }
            });


            setText(null);
            setGraphic(integerTextField);

            integerTextField.selectAll();
            integerTextField.requestFocus();
        }


        /**
         * Create a combo box for the color theme.
         * 
         * @param property
         *            property with color theme
         */
        private void createThemeComboBox(IObjectProperty property) {

            // Offers every Theme constant, drawn by ThemeListCell.
            themeComboBox = new ComboBox<>(FXCollections.observableArrayList(Theme.values()));

            themeComboBox.setCellFactory(listView -> new ThemeListCell());

            // Preselects the current theme, so the combo box opens on the stored value.
            themeComboBox.getSelectionModel().select((Theme) property.getValueObject());

            themeComboBox.setOnAction(event -> {
                Theme selectedTheme = themeComboBox.getSelectionModel().getSelectedItem();

                commitEdit(selectedTheme);
            });

            // Losing focus commits the current selection, even if it has not changed.
            themeComboBox.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue) {
                    Theme selectedTheme = themeComboBox.getSelectionModel().getSelectedItem();
                    commitEdit(selectedTheme);
                }
            });

            setGraphic(themeComboBox);
            setText(null);

            themeComboBox.requestFocus();
        }


        /**
         * Create a combo box for boolean values.
         * 
         * @param property
         *            property with boolean value
         */
        private void createBooleanComboBox(IObjectProperty property) {

            // A fixed two-item list, drawn by BooleanListCell.
            booleanComboBox = new ComboBox<>(FXCollections.observableArrayList(Arrays.asList(true, false)));

            booleanComboBox.setCellFactory(listView -> new BooleanListCell());

            // The stored value is cast to Boolean, so this editor expects a Boolean value.
            booleanComboBox.getSelectionModel().select((Boolean) property.getValueObject());

            booleanComboBox.setOnAction(event -> {
                Boolean selectedValue = booleanComboBox.getSelectionModel().getSelectedItem();

                commitEdit(selectedValue);
            });

            // As with the theme box, losing focus commits whatever is selected.
            booleanComboBox.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue) {
                    Boolean selectedValue = booleanComboBox.getSelectionModel().getSelectedItem();
                    commitEdit(selectedValue);
                }
            });

            setGraphic(booleanComboBox);
            setText(null);

            booleanComboBox.requestFocus();
        }


        /**
         * Create a combo box for input of possible enum values.
         * 
         * @param property
         *            enum property
         */
        private void createEnumComboBox(IObjectProperty property) {

            // The choices come from the enum class of the current value, so no type information
            // beyond the value itself is needed.
            List<Enum> enumList = getEnumValues(property.getValueObject());

            enumComboBox = new ComboBox<>(FXCollections.observableArrayList(enumList));


            enumComboBox.setCellFactory(listView -> new EnumListCell());

            // Preselects the current constant; a null value gives an empty list and no selection.
            enumComboBox.getSelectionModel().select((Enum) property.getValueObject());

            enumComboBox.setOnAction(event -> {
                Enum selectedValue = enumComboBox.getSelectionModel().getSelectedItem();
                commitEdit(selectedValue);
            });

            enumComboBox.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue) {
                    Enum selectedValue = enumComboBox.getSelectionModel().getSelectedItem();
                    commitEdit(selectedValue);
                }
            });

            setGraphic(enumComboBox);
            setText(null);

            enumComboBox.requestFocus();
        }


        /**
         * Get the list of possible enum values.
         * 
         * @param valueObject
         *            enum objet
         * @return list of possible enum values
         */
        private List<Enum> getEnumValues(Object valueObject) {// NOPMD
            // A null value gives an empty list. getEnumConstants returns null for a class that is
            // not an enum, which also gives an empty list.
            List<Enum> valuesList = new ArrayList<Enum>();

            if (valueObject != null) {
                Object[] values = valueObject.getClass().getEnumConstants();

                if (values != null) {
                    for (Object value : values) {
                        if (value instanceof Enum) {
                            valuesList.add((Enum) value);
                        }
                    }
                }
            }

            return valuesList;
        }
    }
}
