/*
 * Forwards a JavaFX dialog close request to the SWT TrayDialog that hosts it.
 */
package com.velretec.om.mobile.gui;

import javafx.event.EventHandler;
import javafx.scene.control.DialogEvent;

class DialogCloseHandler implements EventHandler<DialogEvent> {
    final FxDialogTrayDialog owner;

    DialogCloseHandler(FxDialogTrayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handle(DialogEvent event) {
        // Closes the SWT dialog so its shell goes away together with the JavaFX content.
        owner.close();
    }
}
