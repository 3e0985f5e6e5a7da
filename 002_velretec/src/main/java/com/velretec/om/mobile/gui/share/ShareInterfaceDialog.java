/*
 * A JavaFX dialog that shows the state of a cloud share link and lets the user create, update or
 * disable it. Each cloud operation gets a Task from the supplied ShareInterface, shows a progress
 * panel, and runs the task on its own daemon thread. When the task finishes, its handler replaces
 * the dialog content with a copy-link panel, a generate panel or a refresh panel whose button
 * repeats the same operation. Building the dialog starts the link-details lookup at once, so the
 * first content shown is the progress panel. The copy-link and generate panels are given this
 * dialog as an argument.
 */
package com.velretec.om.mobile.gui.share;

import com.velretec.om.core.DarkMode;
import com.velretec.om.mobile.gui.Messages;

import java.util.Objects;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;

import org.apache.log4j.Logger;

public class ShareInterfaceDialog extends Dialog {

    public static final int DEFAULT_EXPIRATION = 7;

    public static final int MAX_EXPIRATION_IN_YEARS = 2;

    public static final int PREF_WIDTH = 600;
    public static final int PREF_HEIGHT = 150;

    /**
     * Set once in the constructor and used for every operation: it builds each cloud Task and
     * computes the local checksum.
     */
    private ShareInterface shareFactory;
    private static Logger logger = Logger.getLogger(ShareInterfaceDialog.class);

    public ShareInterfaceDialog(ShareInterface p_shareAction) {
        this.shareFactory = p_shareAction;
        initGui();
    }

    private void initGui() {
        setTitle(Messages.getString("interface_sharing"));
        getDialogPane().setPrefSize(PREF_WIDTH, PREF_HEIGHT);

        // The stylesheet is chosen only once, at construction, so changing dark mode later does
        // not restyle a dialog that is already open.
        if (DarkMode.isEnabled()) {
            getDialogPane().getStylesheets().add("styles/app/app-dark.css");
        } else {
            getDialogPane().getStylesheets().remove("styles/app/app-dark.css");
        }

        //Get link from cloud
        getLinkDetailsFromCloud();

        //Close button
        ButtonType buttonCancel = new ButtonType(Messages.getString("close"), ButtonBar.ButtonData.CANCEL_CLOSE);
        // This is the only button, and its CANCEL_CLOSE role lets the dialog be closed while a
        // task is still running.
        getDialogPane().getButtonTypes().add(buttonCancel);
    }

    /**
     * expirationDate is passed to the create task unchanged. A null result means no link came
     * back, so the user gets the generate panel in CREATE mode again.
     */
    void createLinkOnCloud(long expirationDate) {
        showProgress(Messages.getString("connecting"));
        Task<FileDetailsDto> task = shareFactory.getCreateLinkTask(expirationDate);
        task.setOnSucceeded(event -> {
            FileDetailsDto linkDetails = task.getValue();
            if (linkDetails == null) {
                showGeneratePanel(LinkOperation.CREATE);
            } else {
                showCopyLinkPanel(linkDetails);
            }
        });
        task.setOnFailed(event -> {
            Throwable ex = task.getException();
            if (ex != null) {
                logger.error("Create link on cloud", task.getException());
            }
            // The retry lambda captures the same expirationDate, so pressing refresh repeats the
            // exact request that failed.
            EventHandler<ActionEvent> refreshAction = refreshButtonEvent -> createLinkOnCloud(expirationDate);
            showRefreshPanel(Messages.getString("unable_to_connect"), refreshAction);
        });

        // A daemon thread does not keep the JVM alive if the application exits while a request is
        // pending.
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    void updateLinkOnCloud(long expirationDate) {
        showProgress(Messages.getString("connecting"));
        Task<FileDetailsDto> task = shareFactory.getUpdateLinkTask(expirationDate);
        task.setOnSucceeded(event -> {
            FileDetailsDto linkDetails = task.getValue();
            // A null result leads to the generate panel in CREATE mode, just as in
            // createLinkOnCloud.
            if (linkDetails == null) {
                showGeneratePanel(LinkOperation.CREATE);
            } else {
                showCopyLinkPanel(linkDetails);
            }
        });
        task.setOnFailed(event -> {
            Throwable ex = task.getException();
            if (ex != null) {
                logger.error("Update link on cloud", task.getException());
            }
            EventHandler<ActionEvent> refreshAction = refreshButtonEvent -> updateLinkOnCloud(expirationDate);
            showRefreshPanel(Messages.getString("unable_to_connect"), refreshAction);
        });

        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    void disableLinkOnCloud() {
        showProgress(Messages.getString("connecting"));
        Task task = shareFactory.createDisableLinkTask();
        // The task's value is ignored, so any successful disable returns to the generate panel in
        // CREATE mode.
        task.setOnSucceeded(event -> showGeneratePanel(LinkOperation.CREATE));
        task.setOnFailed(event -> {
            Throwable ex = task.getException();
            if (ex != null) {
                logger.error("Disable link on cloud", task.getException());
            }
            EventHandler<ActionEvent> refreshAction = refreshButtonEvent -> disableLinkOnCloud();
            showRefreshPanel(Messages.getString("unable_to_connect"), refreshAction);
        });

        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    void getLinkDetailsFromCloud() {
        showProgress(Messages.getString("connecting"));
        Task<FileDetailsDto> task = shareFactory.createGetLinkDetailsTask();
        task.setOnSucceeded(event -> {
            FileDetailsDto linkDetails = task.getValue();
            if (linkDetails == null) {
                showGeneratePanel(LinkOperation.CREATE);
            } else {
                //Check if the loaded interface and on cloud are equals
                String checksum = shareFactory.calculateChecksum();
                // For example, if the local interface has changed since it was shared, the
                // checksums differ and the user is offered an UPDATE instead of the old link.
                if (Objects.equals(checksum, linkDetails.getChecksum())) {
                    showCopyLinkPanel(linkDetails);
                } else {
                    showGeneratePanel(LinkOperation.UPDATE);
                }
            }
        });
        task.setOnFailed(event -> {
            Throwable ex = task.getException();
            if (ex != null) {
                logger.error("Getting link details from cloud", task.getException());
            }
            EventHandler<ActionEvent> refreshAction = refreshButtonEvent -> getLinkDetailsFromCloud();
            showRefreshPanel(Messages.getString("unable_to_connect"), refreshAction);
        });

        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    void showCopyLinkPanel(FileDetailsDto fileDetails) {
        CopyLinkPanel linkPanel = new CopyLinkPanel(this);
        linkPanel.setLink(fileDetails.getLink());
        linkPanel.setExpirationDate(fileDetails.getExpirationDate());
        // Focus is requested later, via runLater, because the panel is not yet in the dialog pane
        // when this line runs. setContent on the next line attaches it.
        Platform.runLater(() -> linkPanel.requestFocusOnTextField());

        getDialogPane().setContent(linkPanel);
    }

    void showProgress(String p_message) {
        // A new panel is built on each call and replaces whatever content was there, so no panel
        // state carries over between steps.
        ProgressPanel progressPanel = new ProgressPanel();
        progressPanel.setVisible(true);
        progressPanel.setMessage(p_message);
        getDialogPane().setContent(progressPanel);
    }

    void showGeneratePanel(LinkOperation p_operation) {
        getDialogPane().setContent(new GenerateLinkPanel(this, p_operation));
    }

    void showRefreshPanel(String message, EventHandler<ActionEvent> refreshAction) {
        RefreshPanel refreshPanel = new RefreshPanel();
        refreshPanel.setMessage(message);
        // The retry handler is supplied by the caller, so the same refresh panel serves all four
        // cloud operations.
        refreshPanel.setRefreshAction(refreshAction);
        getDialogPane().setContent(refreshPanel);
    }
}
