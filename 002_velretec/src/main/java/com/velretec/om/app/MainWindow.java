package com.velretec.om.app;

import com.velretec.om.core.DarkMode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextArea;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

/**
 * The window of the JavaFX tools (firmware upgrade, diagnostics, get-config wizard): one main panel,
 * a progress overlay that blocks it while a task runs, and the alerts the panels show, owned by this
 * window.
 */
public class MainWindow extends Stage {

    public static final int DEFAULT_WIDTH = 1100;
    public static final int DEFAULT_HEIGHT = 700;

    private final StackPane root = new StackPane();
    private final StackPane progressPane = new StackPane(new ProgressIndicator());
    private Node mainPanel;
    private int progressCount;

    public MainWindow() {
        progressPane.setStyle("-fx-background-color: rgba(0, 0, 0, 0.25);");
        progressPane.setVisible(false);
        root.getChildren().add(progressPane);
        Scene scene = new Scene(root, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        if (DarkMode.isEnabled()) {
            scene.getStylesheets().add("styles/app/app-dark.css");
        }
        setScene(scene);
    }

    public Node getMainPanel() {
        return mainPanel;
    }

    /** Replaces the content of the window by the panel. */
    public void setMainPanel(Node panel) {
        if (mainPanel != null) {
            root.getChildren().remove(mainPanel);
        }
        mainPanel = panel;
        if (panel != null) {
            root.getChildren().add(0, panel);
        }
    }

    /** Shows the progress overlay; calls nest, the overlay goes with the last hideProgress. */
    public void showProgress() {
        runOnFxThread(() -> {
            progressCount++;
            progressPane.setVisible(true);
        });
    }

    public void hideProgress() {
        runOnFxThread(() -> {
            progressCount = Math.max(0, progressCount - 1);
            progressPane.setVisible(progressCount > 0);
        });
    }

    /** True while the content of the window does not take input. */
    public boolean isDisabled() {
        return root.isDisabled();
    }

    public void setDisabled(boolean disabled) {
        root.setDisable(disabled);
    }

    public void showAlert(String message, String title, Alert.AlertType type) {
        createAlert(message, title, type).show();
    }

    public Optional<ButtonType> showAlertAndWait(String message, String title, Alert.AlertType type, ButtonType... buttons) {
        return createAlert(message, title, type, buttons).showAndWait();
    }

    /** An error alert with the message, and the stack trace of the exception in its details. */
    public void showException(String message, Throwable exception) {
        Alert alert = createAlert(message, Messages.getString("error"), Alert.AlertType.ERROR);
        if (exception != null) {
            StringWriter trace = new StringWriter();
            exception.printStackTrace(new PrintWriter(trace));
            TextArea textArea = new TextArea(trace.toString());
            textArea.setEditable(false);
            textArea.setWrapText(true);
            textArea.setMaxWidth(Double.MAX_VALUE);
            textArea.setMaxHeight(Double.MAX_VALUE);
            GridPane.setVgrow(textArea, Priority.ALWAYS);
            GridPane.setHgrow(textArea, Priority.ALWAYS);
            GridPane details = new GridPane();
            details.setMaxWidth(Double.MAX_VALUE);
            details.add(new Label(String.valueOf(exception.getMessage())), 0, 0);
            details.add(textArea, 0, 1);
            alert.getDialogPane().setExpandableContent(details);
        }
        alert.show();
    }

    /**
     * A message ends the running task's progress: the panels show an alert instead of calling
     * hideProgress when a task fails or a page cannot be switched.
     */
    private Alert createAlert(String message, String title, Alert.AlertType type, ButtonType... buttons) {
        progressCount = 0;
        progressPane.setVisible(false);
        Alert alert = new Alert(type, message, buttons);
        alert.initOwner(this);
        alert.setTitle(title);
        alert.setHeaderText(null);
        alert.setResizable(true);
        if (DarkMode.isEnabled()) {
            alert.getDialogPane().getStylesheets().add("styles/app/app-dark.css");
        }
        return alert;
    }

    private static void runOnFxThread(Runnable runnable) {
        if (Platform.isFxApplicationThread()) {
            runnable.run();
        } else {
            Platform.runLater(runnable);
        }
    }
}
