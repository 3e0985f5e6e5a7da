/*
 * Lays out the share-link form: a link row with action buttons and an expiration-date row with a
 * date picker. The operation passed to the constructor picks the buttons: CREATE shows a create
 * button, UPDATE shows update and deactivate buttons, and any other value shows none. Each create
 * or update click turns the picked day into epoch milliseconds and hands it to the owning share
 * dialog, which performs the cloud call. Deactivate calls the dialog with no date. The picker
 * defaults to seven days ahead, greys out days before today or beyond 180 days, and warns when a
 * day later than seven days ahead is chosen.
 */
package com.velretec.om.mobile.gui.share;

import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.mobile.gui.Messages;

import java.time.LocalDate;
import java.time.ZoneOffset;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DateCell;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;
import javafx.stage.Modality;
import javafx.util.Callback;

public class GenerateLinkPanel extends BorderPane {
    
    /**
     * Read once by initGui during construction, so changing it afterwards does not rebuild the
     * buttons.
     */
    protected LinkOperation operation;
    
    private ShareInterfaceDialog shareDialog;
    /**
     * Assigned in initGui after the button handlers are registered; the handlers read it only at
     * click time, when it is already set.
     */
    private DatePicker datePicker;
    
    public GenerateLinkPanel(ShareInterfaceDialog shareDialog, LinkOperation p_operation) {
        this.shareDialog = shareDialog;
        this.operation = p_operation;
        // initGui reads operation, so both fields must be assigned before it runs.
        initGui();
    }
    
    private void initGui() {
        
        GridPane gridPane = new GridPane();
        gridPane.setHgap(10);
        gridPane.setVgap(10);
        
        Label linkLabel = new Label();
        linkLabel.setText(Messages.getString("link"));
        linkLabel.setMinWidth(Region.USE_PREF_SIZE);
        gridPane.add(linkLabel, 0, 0, 1, 1);
        
        if (operation == LinkOperation.CREATE) {
            
            Button generateButton = new Button(Messages.getString("createLink"));
            generateButton.setOnAction((event) -> {
                // Nothing is sent to the dialog while the picker has no value.
                if (this.datePicker != null && datePicker.getValue() != null) {
                    LocalDate date = datePicker.getValue();
                    // The chosen day is taken at midnight UTC, not local midnight, and converted
                    // to milliseconds since the epoch; for a day D the value is 00:00 UTC of D,
                    // whatever the user's time zone.
                    long expirationDate = date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
                    shareDialog.createLinkOnCloud(expirationDate);
                }
            });
            generateButton.setMinWidth(Region.USE_PREF_SIZE);
            gridPane.add(generateButton, 1, 0, 1, 1);
        } else if (operation == LinkOperation.UPDATE){
            
            Button updateButton = new Button(Messages.getString("updateLink"));
            updateButton.setOnAction((event) -> {
                if (this.datePicker != null && datePicker.getValue() != null) {
                    LocalDate date = datePicker.getValue();
                    long expirationDate = date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
                    shareDialog.updateLinkOnCloud(expirationDate);
                }
            });
            updateButton.setMinWidth(Region.USE_PREF_SIZE);
            gridPane.add(updateButton, 1, 0, 1, 1);
    
            Button deactivateButton = new Button(Messages.getString("deactivate"));
            deactivateButton.setOnAction((event) -> {
                // Deactivation needs no date, so it ignores the picker value.
                shareDialog.disableLinkOnCloud();
            });
            deactivateButton.setMinWidth(Region.USE_PREF_SIZE);
            gridPane.add(deactivateButton, 2, 0, 1, 1);
        }
        
        Label expireLabel = new Label();
        expireLabel.setText(Messages.getString("expiration_date"));
        expireLabel.setMinWidth(Region.USE_PREF_SIZE);
        gridPane.add(expireLabel, 0, 1, 1, 1);
        
        datePicker = new DatePicker();
        // Default expiration is today plus seven days; a past date entered later is reset to this
        // same value.
        datePicker.setValue(LocalDate.now().plusDays(7l));
        datePicker.setOnAction(event -> {
            LocalDate value = datePicker.getValue();
            if (value == null) {
                return;
            }
            // Days past the seven-day mark are kept but trigger a warning; the argument 7 fills
            // the placeholder in the localized message.
            if (value.isAfter(LocalDate.now().plusDays(7))) {
                String msg = String.format(Messages.getString("share_warning"), 7);
                Alert alert = new Alert(Alert.AlertType.WARNING, msg, ButtonType.OK);
                alert.initOwner(GuiUtil.getParent(event));
                alert.initModality(Modality.APPLICATION_MODAL);
                alert.setHeaderText(null);
                alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
                // showAndWait is deferred with runLater so the modal alert opens after the
                // picker's action event has finished, instead of blocking inside the handler.
                Platform.runLater(() -> {
                    alert.showAndWait();
                });
            }
            // Disabled cells only block clicks in the popup, so a past day can still arrive here;
            // it is replaced by the seven-day default.
            if (value.isBefore(LocalDate.now())) {
                datePicker.setValue(LocalDate.now().plusDays(7l));
            }
        });
        datePicker.setDayCellFactory(getDayCellFactory());
        datePicker.setMinWidth(Region.USE_PREF_SIZE);
        // The picker spans two columns, under the button columns of the first row.
        gridPane.add(datePicker, 1, 1, 2, 1);
        
        this.setCenter(gridPane);
    }
    
    private Callback<DatePicker, DateCell> getDayCellFactory() {
        final Callback<DatePicker, DateCell> dayCellFactory = new Callback<DatePicker, DateCell>() {
            @Override
            public DateCell call(final DatePicker datePicker) {
                return new DateCell() {
                    @Override
                    public void updateItem(LocalDate p_choosedDate, boolean empty) {
                        super.updateItem(p_choosedDate, empty);
                        
                        LocalDate now = LocalDate.now();
                        // The selectable range is today through today plus 180 days, both ends
                        // included; today is recomputed on each cell update.
                        LocalDate maxDate = LocalDate.now().plusDays(180L);
                        // Disable all dates after maxDate or before today
                        if (p_choosedDate.isBefore(now) || p_choosedDate.isAfter(maxDate)) {
                            // A disabled cell cannot be picked in the popup and is shaded light
                            // gray.
                            setDisable(true);
                            setStyle("-fx-background-color: lightgray;");
                        }
                    }
                };
            }
        };
        return dayCellFactory;
    }
}
