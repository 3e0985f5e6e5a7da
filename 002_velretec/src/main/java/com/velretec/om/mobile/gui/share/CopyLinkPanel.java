/*
 * Shows an existing share link in a grid that the constructor builds once. The owning share dialog
 * fills the panel through setLink and setExpirationDate, and it can move the focus into the link
 * with requestFocusOnTextField. The panel never changes the link itself; its change button hands
 * control back to the dialog.
 */
package com.velretec.om.mobile.gui.share;

import com.velretec.om.mobile.gui.Messages;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;

/**
 * The existing link (read only, with a copy button) and its expiration date; from here the link
 * can be changed or deactivated (the generate panel in UPDATE mode).
 */
public class CopyLinkPanel extends BorderPane {

    private final ShareInterfaceDialog shareDialog;
    /**
     * This field is made read-only in initGui, so the user can select and copy the link but cannot
     * type over it.
     */
    private final TextField linkField = new TextField();
    private final Label expirationValue = new Label();

    public CopyLinkPanel(ShareInterfaceDialog shareDialog) {
        this.shareDialog = shareDialog;
        initGui();
    }

    private void initGui() {
        GridPane gridPane = new GridPane();
        gridPane.setHgap(10);
        gridPane.setVgap(10);

        Label linkLabel = new Label(Messages.getString("link"));
        // Setting the minimum width to the preferred size keeps labels and buttons from being cut
        // short when the window narrows, so the link field takes the shrinking.
        linkLabel.setMinWidth(Region.USE_PREF_SIZE);
        gridPane.add(linkLabel, 0, 0);
        linkField.setEditable(false);
        linkField.setPrefColumnCount(30);
        gridPane.add(linkField, 1, 0);

        Button copyButton = new Button(Messages.getString("copy"));
        copyButton.setMinWidth(Region.USE_PREF_SIZE);
        // The button copies whatever the field holds right now as a plain string. If setLink has
        // not been called yet, the field is empty and an empty string is copied.
        copyButton.setOnAction(event -> {
            ClipboardContent content = new ClipboardContent();
            content.putString(linkField.getText());
            Clipboard.getSystemClipboard().setContent(content);
        });
        gridPane.add(copyButton, 2, 0);

        Button changeButton = new Button(Messages.getString("updateLink"));
        changeButton.setMinWidth(Region.USE_PREF_SIZE);
        // The click only asks the dialog to switch to the generate panel in UPDATE mode; all the
        // work happens there.
        changeButton.setOnAction(event -> shareDialog.showGeneratePanel(LinkOperation.UPDATE));
        gridPane.add(changeButton, 3, 0);

        Label expireLabel = new Label(Messages.getString("expiration_date"));
        expireLabel.setMinWidth(Region.USE_PREF_SIZE);
        gridPane.add(expireLabel, 0, 1);
        gridPane.add(expirationValue, 1, 1);
        setCenter(gridPane);
    }

    public void setLink(String link) {
        linkField.setText(link);
    }

    /** Epoch milliseconds; shown as the UTC day the link was created for. */
    public void setExpirationDate(Long expirationDate) {
        // A null date clears the label. The day is worked out in UTC, not the local zone, so a
        // time just before midnight UTC shows that UTC day even where local time is already the
        // next day.
        expirationValue.setText(expirationDate == null ? ""
                : DateTimeFormatter.ISO_LOCAL_DATE.format(Instant.ofEpochMilli(expirationDate).atZone(ZoneOffset.UTC)));
    }

    /**
     * The whole link is selected on focus so the user can copy it with the keyboard straight away.
     */
    public void requestFocusOnTextField() {
        linkField.requestFocus();
        linkField.selectAll();
    }
}
