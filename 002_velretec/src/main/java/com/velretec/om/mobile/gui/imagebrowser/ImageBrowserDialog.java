/*
 * Shows a list of images as a grid and records which image and tint the user picks. createItems
 * splits the flat image list into rows of CustomImage arrays, one slot per column, and each column
 * reads its own slot. Selecting a cell writes the image name into a shared ContextImage, which
 * ImageBrowser reads after the dialog closes. The tint combo box rebuilds the rows from recoloured
 * copies and stores the tint in the same context. The filter field rebuilds the view from the
 * current rows by name substring. The selection highlight is a dialog-pane CSS variable built from
 * the tint, or the interface theme if there is none, plus an alpha byte.
 */
package com.velretec.om.mobile.gui.imagebrowser;

import com.velretec.om.core.DarkMode;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.icon.CustomImage;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.gui.icon.ThemeListCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.util.Callback;

import org.apache.log4j.Logger;

public class ImageBrowserDialog extends Dialog {

    /**
     * Holds the chosen image name and tint. This same object is what getSelectedImage hands back
     * to the caller.
     */
    private ContextImage contextImage;
    private ButtonType okButton;
    /**
     * Each row is an array of columnsCount slots. In the last row, the slots after the final image
     * are null.
     */
    private TableView<CustomImage[]> tableview; 
    private TextField imageFilterTextField;
    private Theme theme;
    /**
     * These are the unfiltered rows in the current tint. The filter listener always starts from
     * these rows, not from what the table currently shows.
     */
    private ObservableList<CustomImage[]> items;

    private static final Logger logger = Logger.getLogger(ImageBrowserDialog.class);

    /**
     * The call order matters. initData creates contextImage, which moveInitImageToFront and
     * createItems need. items must exist before initGui, because createTableView hands it to the
     * table.
     */
    public ImageBrowserDialog(String title, int columnsCount, List<CustomImage> images, ImageBrowser imageBrowser) {
            
        initData(imageBrowser);
        moveInitImageToFront(images);
        // The images start in the tint that came from the colour getter. Without a getter the
        // colour is null and createItems keeps the originals.
        items = createItems(columnsCount, images, contextImage.getColor());
        initGui(title, columnsCount, images, imageBrowser);
        
    }

    private void initData(ImageBrowser imageBrowser) {
        contextImage = new ContextImage();

        if (imageBrowser.getImageGetter() != null) {
            // If the getter returns "value-double", it is replaced by "value_double" before
            // matching against image names. Any other value, null included, is stored as is.
            String imageNameToSet = "value-double".equals(imageBrowser.getImageGetter().get()) ? "value_double" : imageBrowser.getImageGetter().get();
            contextImage.setImage(imageNameToSet);
        }
        if (imageBrowser.getColorGetter() != null) {
            contextImage.setColor(imageBrowser.getColorGetter().get());
        }

        // The interface theme is the fallback highlight colour while no tint is set.
        theme = imageBrowser.getDataFacade().getMobileInterfaceEntity().getTheme();
        
    }

    private void initGui(String title, int columnsCount, List<CustomImage> images, ImageBrowser imageBrowser) {
        setTitle(title);
        if (DarkMode.isEnabled()) {
            getDialogPane().getStylesheets().add("styles/my-velretec/image-browser-dark.css");
        }
        else {
            getDialogPane().getStylesheets().add("styles/my-velretec/image-browser.css");
        }

        // The opacity percentage is scaled to 0-255 and written as two hex digits: 50 -> "80", 100 -> "ff".
        applyThemeColor(50);

        BorderPane borderPane = new BorderPane();
        
        // A filter-and-tint pane is built only when a colour getter exists.
        if (imageBrowser.getColorGetter() != null) {
            GridPane filterAndThemePane = createFilterAndThemePane(images, columnsCount);
            borderPane.setTop(filterAndThemePane);
        }
        
        tableview = createTableView(images, columnsCount);
        borderPane.setCenter(tableview);

        // Without the tint pane, the filter field goes on top by itself. Either way
        // imageFilterTextField is assigned before the listeners that use it can run.
        if (borderPane.getTop() == null) {
            imageFilterTextField = createImageFilterTextField(images, columnsCount);
            borderPane.setTop(imageFilterTextField);
        }
        
        // okButton is kept so enableOkButton and isOkButtonEnabled can look up its node later.
        okButton = ButtonType.OK;
        ButtonType cancel = new ButtonType(Messages.getString("cancel"), ButtonBar.ButtonData.CANCEL_CLOSE);  //$NON-NLS-1$
        getDialogPane().getButtonTypes().addAll(okButton, cancel);

        getDialogPane().setContent(borderPane);

        getDialogPane().getScene().getWindow().sizeToScene();
        setResizable(true);
        
        // Every selection change, including a clear, goes through selectedCellAction. This is what
        // keeps contextImage in step with the table.
        ObservableList<TablePosition> selectedCells = tableview.getSelectionModel().getSelectedCells();
        selectedCells.addListener((ListChangeListener.Change<? extends TablePosition> c) -> {
            selectedCellAction();
        });

        // Focus is requested later, once the dialog is showing.
        Platform.runLater(() -> tableview.requestFocus());
    }

    // gridpane with theme combobox button and image filter text field
    private GridPane createFilterAndThemePane(List<CustomImage> imageList, int columnsCount) {
        // The combo box offers every Theme value.
        ComboBox<Theme> themeComboBox = new ComboBox<Theme>(FXCollections.observableArrayList(Theme.values()));
        themeComboBox.setCellFactory(listView -> new ThemeListCell());
        // If the context colour is null, nothing is selected and the default style stays.
        themeComboBox.getSelectionModel().select(contextImage.getColor());
        if (contextImage.getColor() != null) {
            themeComboBox.setStyle(ThemeListCell.getStyle(contextImage.getColor().getColorHex()));
        }
        themeComboBox.setOnAction((event) -> {
            selectedThemeAction(themeComboBox, imageList, columnsCount);
        });

        themeComboBox.setMinWidth(120);
        applyThemeColor(50);

        GridPane filterAndThemePane = new GridPane();
        filterAndThemePane.setHgap(10);
        filterAndThemePane.setPadding(new Insets(0, 0, 5, 0));
        imageFilterTextField = createImageFilterTextField(imageList, columnsCount);
        imageFilterTextField.prefWidthProperty().bind(filterAndThemePane.widthProperty());

        Label themeLabel = new Label(Messages.getString("tint"));
        themeLabel.setMaxWidth(Double.MAX_VALUE);
        themeLabel.setMinWidth(60);
        themeLabel.setAlignment(Pos.BASELINE_RIGHT);

        themeComboBox.setMinWidth(120);

        filterAndThemePane.addRow(0, imageFilterTextField, themeLabel, themeComboBox);
       
        return filterAndThemePane;
    }

    /**
     * Rebuilds the rows from the original imageList in the new tint, so each tint colours the
     * originals and not earlier copies. If filter text is present, only matching names are shown.
     * For example, 12 images with 3 matches in 5 columns give one row [a, b, c, null, null]. The
     * previously chosen name is then reselected, the tint is stored, and the highlight is
     * recomputed with it.
     */
    private void selectedThemeAction(ComboBox<Theme> themeComboBox, List<CustomImage> imageList, int columnsCount) {
        Theme selectedTheme = themeComboBox.getSelectionModel().getSelectedItem();
        items = createItems(columnsCount, imageList, selectedTheme);
        if (!"".equals(imageFilterTextField.getText())) {
            List<CustomImage> itemsToSet = imageList.stream().filter(img -> img.getName().contains(imageFilterTextField.getText())).collect(Collectors.toList());
            tableview.setItems(createItems(columnsCount, itemsToSet, selectedTheme));
        }
        else {
            tableview.setItems(items);
        }
        // Reselecting fires selectedCellAction, which writes back the same name, so the choice
        // survives the rebuild.
        selectImage(contextImage.getImage());
        contextImage.setColor(selectedTheme);
        themeComboBox.setStyle(ThemeListCell.getStyle(selectedTheme.getColorHex()));
        applyThemeColor(50);
    }

    /**
     * Builds the filter field and wires its text, key and focus listeners.
     */
    private TextField createImageFilterTextField(List<CustomImage> imageList, int columnsCount) {
        TextField imageFilterTextField = new TextField();
        imageFilterTextField.setPromptText(Messages.getString("filter_results"));
        
        // Flattens the current tinted rows, drops the null padding slots and keeps names that
        // contain the text. String.contains is case-sensitive, and empty text keeps every image.
        // The theme passed is null because these images are already tinted copies.
        imageFilterTextField.textProperty().addListener((observable, oldValue, newValue) -> {
            List<CustomImage> filteredImagesList = items.stream()
                .flatMap(Arrays::stream)
                .filter(img -> img != null && img.getName().contains(newValue)).collect(Collectors.toList());

            tableview.setItems(createItems(columnsCount, filteredImagesList, null));
        });
        // Pressing Down moves focus into the table and selects the first cell, but only if there
        // are rows.
        imageFilterTextField.setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.DOWN) {
                if (tableview.getItems().size() > 0) {
                    Platform.runLater(() -> tableview.requestFocus());
                    selectFirstImage();
                }
            }
        });
        // While the field has focus, the table selection is cleared, OK is disabled and the
        // highlight is fully opaque. It returns to half opacity when focus leaves.
        imageFilterTextField.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                tableview.getSelectionModel().clearSelection();
                enableOkButton(false);
                applyThemeColor(100);
            }
            else {
                applyThemeColor(50);
            }
        });
        return imageFilterTextField;
    }

    private TableView<CustomImage[]> createTableView(List<CustomImage> imageList, int columnsCount) {
        TableView<CustomImage[]> tableView;
        // The resize override hides the header row by setting its heights to zero. It then sets
        // the preferred width to the sum of the column widths, plus the vertical scroll bar when
        // it is visible, so the dialog fits the grid.
        tableView = new TableView<CustomImage[]>() {
            @Override
            public void resize(double width, double height) {
              super.resize(width, height);

              // Before the first resize it's not possible to lookup header
              Pane header = (Pane)lookup("TableHeaderRow");
              // The header is not present until the first layout, so it can be null on early
              // calls.
              if (header != null) {
                  header.setMinHeight(0);
                  header.setPrefHeight(0);
                  header.setMaxHeight(0);
                  header.setVisible(false);
              }

              double prefWidth = 0;
              for (TableColumn column : getColumns()) {
                  prefWidth += column.getWidth();
              }
              ScrollBar verticalBar = (ScrollBar) lookup(".scroll-bar:vertical");
              if (verticalBar != null && verticalBar.isVisible()) {
                  prefWidth += verticalBar.getWidth();
              }

              setPrefWidth(prefWidth);
            }
        };
        // Key handling covers Escape, Enter and Up.
        tableView.setOnKeyPressed(ImageBrowserDialog.this::handleKey);
        tableView.getSelectionModel().setCellSelectionEnabled(true);
        tableView.setItems(items);
        tableView.getColumns().addAll(getColumns(columnsCount));
        // This lambda reads the tableview field, which is assigned only after createTableView
        // returns. Deferring the work ensures the field is set by then.
        Platform.runLater(() -> {
            tableview.setPlaceholder(new Label("")); // hide table placeholder
              selectFirstImage();
        });

        return tableView;
    }

    /**
     * Appends an alpha byte to the tint's hex colour, or to the interface theme's colour if no
     * tint is set. Adding 50 before dividing rounds to the nearest value, so 0 gives "00" and 20
     * gives (5100+50)/100 = 51, which is "33".
     */
    private String getHexColorWithAlphaChannel(int opacityPercent) {
        String colorHex;
        if (contextImage.getColor() != null) {
            colorHex = contextImage.getColor().getColorHex();
        }
        else {
            colorHex = theme.getColorHex();
        }
        return colorHex + String.format("%02x", (opacityPercent * 255 + 50) / 100);
    }

    /**
     * Replaces the whole inline style of the dialog pane with a single -selection-color
     * definition.
     */
    private void applyThemeColor(int opacityPercent) {
        getDialogPane().setStyle(String.format("-selection-color: %s;", getHexColorWithAlphaChannel(opacityPercent)));
    }

    /**
     * Escape closes the dialog without setting a result. Enter accepts only while OK is enabled.
     * Up on row 0 moves focus back to the filter field with the caret at the end.
     */
    private void handleKey(KeyEvent event) {
        KeyCode key = event.getCode();
        if (key == KeyCode.ESCAPE) {
            close();
        }
        else if (key == KeyCode.ENTER) {
            if (isOkButtonEnabled()) {
                setResult(ButtonType.OK);
                close();
            }
        }
        else if (key == KeyCode.UP) {
            if (tableview.getSelectionModel().getSelectedIndex() == 0) {
                Platform.runLater(() -> {
                    imageFilterTextField.requestFocus();
                    imageFilterTextField.end();
                });
            }
        }
    }

    /**
     * Creates one column per row slot. The numeric header text is never seen, because the header
     * row is hidden.
     */
    private Collection<TableColumn<CustomImage[], CustomImage>> getColumns(int columnsCount) {
        List<TableColumn<CustomImage[], CustomImage>> columns = new ArrayList<>();

        for (int columnNumber = 0; columnNumber < columnsCount; columnNumber++) {
            TableColumn<CustomImage[], CustomImage> tableColumn = new TableColumn<CustomImage[], CustomImage>(String.valueOf(columnNumber));
            tableColumn.setCellValueFactory(new ImageCellValueFactory(columnNumber));
            tableColumn.setCellFactory(column -> new ImageTableCell());
            columns.add(tableColumn);
        }
        
        return columns;
    }

    /**
     * Uses the first selected cell. The value factory returns null for a padding slot; in that
     * case the previous image is selected again, so keyboard moves onto an empty slot snap back. A
     * filled cell stores its name in contextImage, and the name stays there even if the selection
     * is later cleared.
     */
    public void selectedCellAction() {
        ObservableList<TablePosition> selectedCells = tableview.getSelectionModel().getSelectedCells();
        if (selectedCells.size() > 0) {
            TablePosition selectedCell = selectedCells.get(0);
            TableColumn column = selectedCell.getTableColumn();
            int rowIndex = selectedCell.getRow();

            ObservableValue<CustomImage> observableValue = (ObservableValue<CustomImage>) column.getCellObservableValue(rowIndex);

            if (observableValue != null) {
                CustomImage customImage = observableValue.getValue();

                if (customImage != null && contextImage != null) {
                    contextImage.setImage(customImage.getName());
                }     
            }
            else {
                selectImage(contextImage.getImage());
            }
        }
    }

    /**
     * lookupButton can return null, and the call is then skipped.
     */
    private void enableOkButton(boolean enable) {
        Node okButton = getDialogPane().lookupButton(this.okButton);
        if (okButton != null) {
            okButton.setDisable(!enable);
        }
    }

    /**
     * Treats OK as enabled when its button node cannot be found.
     */
    private boolean isOkButtonEnabled() {
        Node okButton = getDialogPane().lookupButton(this.okButton);
        if (okButton != null) {
            return ! okButton.isDisable();
        }
        return true;
    }

    /**
     * Scans every cell and selects each one whose name equals the context image. With single
     * selection, the last match wins.
     */
    private void selectInitImage(TableView<CustomImage[]> tableView) {
        ObservableList<CustomImage[]> items = tableView.getItems();

        for (int rowIndex = 0; rowIndex < items.size(); rowIndex++) {
            CustomImage[] rowObject = items.get(rowIndex);
            if (rowObject != null) {
                for (int cellIndex = 0; cellIndex < rowObject.length; cellIndex++) {
                    CustomImage cellObject = rowObject[cellIndex];
                    if (cellObject != null && Objects.equals(contextImage.getImage(), cellObject.getName())) {
                        tableView.getSelectionModel().select(rowIndex, tableView.getColumns().get(cellIndex));
                    }
                }
            }
        }
    }

    /**
     * Cell (0, 0) always holds an image whenever rows exist, because rows fill from the left. This
     * is why selecting it also enables OK.
     */
    private void selectFirstImage() {
        if (tableview.getItems().size() > 0) {
            tableview.getSelectionModel().select(0, tableview.getColumns().get(0));
            enableOkButton(true);
        }
    }

    /**
     * A null name, or a name not in the current rows, leaves the selection unchanged.
     */
    private void selectImage(String imageName) {

        if (imageName == null) {
            return;
        }

        ObservableList<CustomImage[]> items = tableview.getItems();

        for (int rowIndex = 0; rowIndex < items.size(); rowIndex++) {
            CustomImage[] rowObject = items.get(rowIndex);
            if (rowObject != null) {
                for (int cellIndex = 0; cellIndex < rowObject.length; cellIndex++) {
                    CustomImage cellObject = rowObject[cellIndex];
                    if (cellObject != null && imageName.equals(cellObject.getName())) {
                        tableview.getSelectionModel().select(rowIndex, tableview.getColumns().get(cellIndex));
                    }
                }
            }
        }
    }

    /**
     * Moves the first image whose name matches the context image to index 0 of the caller's list.
     * This changes that list in place, so it must be modifiable.
     */
    private void moveInitImageToFront(List<CustomImage> imagesList) {
        if (contextImage == null) {
            return;
        }

        CustomImage initImage = null;

        for (CustomImage customImage : imagesList) {
            if (customImage.getName().equals(contextImage.getImage())) {
                initImage = customImage;
                break;
            }
        }

        if (initImage != null) {
            imagesList.remove(initImage);
            imagesList.add(0, initImage);   
        }
    }

    public ContextImage getSelectedImage() {
        return contextImage;
    }

    /**
     * Maps a row array to the slot of one column. For a null row or an empty slot it returns null
     * instead of a property; selectedCellAction checks for that null.
     */
    private class ImageCellValueFactory implements Callback<TableColumn.CellDataFeatures<CustomImage[], CustomImage>, ObservableValue<CustomImage>> {

        private int columnNumber;
        public ImageCellValueFactory(int columnNumber) {
            this.columnNumber = columnNumber;
        }
        @Override
        public ObservableValue<CustomImage> call(TableColumn.CellDataFeatures<CustomImage[], CustomImage> cellData) {
            CustomImage[] row = cellData.getValue();
            if (row != null) {
                CustomImage cell = row[columnNumber];
                if (cell != null) {
                    return new SimpleObjectProperty<CustomImage>(cell);
                }
            }
            return null;
        }
    }

    /**
     * Cells are reused, so both branches reset the tooltip, graphic, id and mouse handler. The ids
     * filled-cell and empty-cell distinguish the two states for styling.
     */
    private class ImageTableCell extends TableCell<CustomImage[], CustomImage> {
        @Override
        protected void updateItem(CustomImage item, boolean empty) {
            super.updateItem(item, empty);
            if (! empty && item != null) {
                BorderPane imagePane = new BorderPane();
                imagePane.setId("android-image-panel");
                ImageView image = item.getImage();
                imagePane.setCenter(image);
                String imageName = item.getName();
                Label imageLabel = new Label(imageName);
                BorderPane labelPane = new BorderPane();
                // The label pane is as wide as the image's pixel width, so the name is centred
                // under the picture.
                labelPane.setPrefWidth(image.getImage().getWidth());
                labelPane.setCenter(imageLabel);
                imagePane.setBottom(labelPane);
                
                if (imageName != null && ! imageName.isEmpty()) {
                    setTooltip(new Tooltip(imageName));
                }

                setGraphic(imagePane);
                setId("filled-cell");
                setOnMousePressed(new MouseClickHandler(false));
            }
            else {
                setId("empty-cell");
                setTooltip(null);
                setGraphic(null);
                setOnMousePressed(new MouseClickHandler(true));
            }
        }
    }

    /**
     * Reacts only while the primary button is down. A press on an empty cell clears the selection
     * and disables OK. A double press on a filled cell accepts and closes the dialog. A single
     * press on a filled cell enables OK.
     */
    private class MouseClickHandler implements EventHandler<MouseEvent> {
        boolean isCellEmpty;

        public MouseClickHandler(boolean isCellEmpty) {
            this.isCellEmpty = isCellEmpty;
        }
        @Override
        public void handle(MouseEvent event) {
            if (event.isPrimaryButtonDown()) {
                if (isCellEmpty) {
                    tableview.getSelectionModel().clearSelection();
                    enableOkButton(false);
                }
                else if (event.getClickCount() == 2) {
                    // A double press accepts without checking whether OK is enabled.
                    setResult(ButtonType.OK);
                    close();
                }
                else {     
                    enableOkButton(true);
                }

            }
        }
    }

    /**
     * Splits images into rows of columnsCount slots, using tinted copies when a theme is given.
     * With 7 images and 5 columns this gives [i0..i4] and [i5, i6, null, null, null]. An empty
     * list gives no rows.
     */
    private ObservableList<CustomImage[]> createItems(int columnsCount, List<CustomImage> images, Theme colorTheme) {
        ObservableList<CustomImage[]> imagesArray = FXCollections.observableArrayList();

        List<CustomImage> rowImagesList = new ArrayList<>();

        Iterator<CustomImage> imagesIterator = images.iterator();

        while (imagesIterator.hasNext()) {
            
            CustomImage customImage = imagesIterator.next();

            if (colorTheme != null) {
                CustomImage customImageColored = CustomImage.makeCopyColored(customImage, colorTheme);
                rowImagesList.add(customImageColored);
            }
            else {
                rowImagesList.add(customImage);
            }
            
            // A row is flushed when it is full or when the last image has been added, so a short
            // final row is still emitted.
            if (rowImagesList.size() == columnsCount || ! imagesIterator.hasNext()) {
                CustomImage[] rowImagesArray = new CustomImage[columnsCount];
                // The array always has columnsCount slots, so a short row keeps null in its unused
                // slots.
                rowImagesList.toArray(rowImagesArray);
                
                imagesArray.add(rowImagesArray);
                
                rowImagesList.clear();
            }
        }
        return imagesArray;
    }

}
