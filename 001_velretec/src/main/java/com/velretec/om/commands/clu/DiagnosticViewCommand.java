/*
 * Opens the diagnostic view as a maximized JavaFX window, or raises the one already showing. run
 * builds the window and puts a DiagnosticPanel in it. It wires the close and show handlers before
 * calling show, so the handler sees the first showing. On close, open telnet connections bring up
 * a yes/no warning. The panel and connection manager are cleaned up only when closing goes ahead,
 * and choosing no keeps the window open.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.app.MainWindow;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.view.diagnostic.apiimpl.DiagnosticApiImpl;
import com.velretec.om.view.diagnostic.tabs.DiagnosticPanel;
import com.velretec.om.view.diagnostic.tabs.logs.telnet.TelnetConnectionManager;

import javafx.geometry.Insets;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Region;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class DiagnosticViewCommand extends BaseImageAction {

  private static final double WINDOW_HEIGHT = 600;

  private MainWindow window;

  /**
   * Set by the first showing event; later showings refresh the panel instead. It lives on the
   * command, not the window, so once set it stays set for any window this command creates after
   * one is closed.
   */
  private boolean firstShowDone = false;

  public DiagnosticViewCommand() {
    setEnabled(true);
    setText(Messages.diagnostic_view);
  }

  @Override
  public void run() {
    // A closed window is not reused, so a new window and panel are built each time. A window still
    // showing, even if minimized, is only restored and raised.
    if (window == null || !window.isShowing()) {
      window = createWindow();
      window.getIcons().add(new Image("icons/om/object_manager_32px.png"));
      DiagnosticPanel panel = createPanel(window);

      window.setHeight(WINDOW_HEIGHT);

      bindWindowEvents(window, panel);
      window.show();
    }
    window.setIconified(false);

    bringToFront();
  }

  private MainWindow createWindow() {
    MainWindow window = new MainWindow();
    window.setTitle(Messages.diagnostic_view);
    window.setMaximized(true);
    return window;
  }

  private DiagnosticPanel createPanel(MainWindow window) {
    CluAppContext appContext = CluAppContext.getInstance();
    Runnable refreshCallback = () -> bringToFront();
    // Runs a fresh command that has no window of its own, so this opens a second, separate
    // diagnostic window rather than raising this one again.
    Runnable newWindowCallback = () -> new DiagnosticViewCommand().run();

    DiagnosticPanel panel = new DiagnosticPanel(window, appContext, new DiagnosticApiImpl(), refreshCallback, newWindowCallback);
    window.setMainPanel(panel);
    return panel;
  }

  private void bindWindowEvents(MainWindow window, DiagnosticPanel panel) {
    window.setOnCloseRequest(event -> {
      TelnetConnectionManager telnetConnectionManager = CluAppContext.getInstance().getTelnetConnectionManager();
      if (telnetConnectionManager.isAnyConnectionOpen()) {
        ButtonType option = showConfirmDialog(window, Messages.telnet_running_info, Messages.telnet_running_title);
        final ButtonData closeDiagnosticOption = option.getButtonData();
        if (closeDiagnosticOption.equals(ButtonType.YES.getButtonData())) {
          telnetConnectionManager.cleanUp();
          panel.cleanUp();
        } else {
          // Consuming the close request keeps the window open and leaves its telnet connections
          // and panel untouched.
          event.consume();
        }
      } else {
        panel.cleanUp();
      }
    });

    window.setOnShowing(event -> {
      if (firstShowDone) {
        panel.refresh();
      } else {
        firstShowDone = true;
      }
    });

  }

  private void bringToFront() {
    window.toFront();
  }

  private ButtonType showConfirmDialog(Stage stage, String headerText, String title) {
    ButtonType yesButton = new ButtonType(Messages.yes, ButtonData.YES);
    ButtonType noButton = new ButtonType(Messages.no, ButtonData.NO);

    Alert alert = new Alert(AlertType.WARNING);
    // Lets the dialog grow to its content's preferred height so long message text is not clipped.
    alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
    alert.setResizable(true);
    alert.setHeaderText(null);
    alert.getButtonTypes().setAll(noButton, yesButton);
    alert.setTitle(title);

    Label label = new Label(headerText);
    label.setPadding(new Insets(10, 0, 10, 0));
    BorderPane pane = new BorderPane();
    pane.setTop(label);

    alert.getDialogPane().setContent(pane);

    alert.initOwner(stage);
    alert.showAndWait();

    return alert.getResult();
  }

}
