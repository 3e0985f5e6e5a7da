/*
 * Modal dialog that shares the current interface with a phone: it starts a REST server on a
 * background thread, shows a progress panel meanwhile, and on success replaces the content with a
 * QR code and an HTML instruction panel built from the server's IP, port and hash. If the start
 * fails, the error is logged and the dialog closes. The restServer field is shared by the start
 * and stop tasks and by the click handler, and whoever opens the dialog must call stopServer once
 * it has been closed.
 */
package com.velretec.om.mobile.gui.sendtophone;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velretec.om.core.DarkMode;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.share.ProgressPanel;
import com.velretec.om.mobile.service.IDataFacade;
import com.velretec.om.mobile.service.RestConfig;
import com.velretec.om.mobile.service.RestDataDto;
import com.velretec.om.mobile.service.RestServer;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class SendToPhoneDialog extends Dialog {

    private static Logger logger = Logger.getLogger(SendToPhoneDialog.class);

    /**
     * Filled by MessageFormat with the IP and the port already turned into a string.
     */
    private static final String BASE_URL_TEMPLATE = "http://{0}:{1}";
    /**
     * JSON key names read by the phone from the QR payload.
     */
    private static final String BASE_URL = "baseUrl";
    private static final String HASH = "hash";

    private RestServer restServer;

    public SendToPhoneDialog(IDataFacade dataFacade, String contextIp) {
        this.restServer = new RestServer(dataFacade, contextIp);
        // The GUI is built at once, so starting the server is part of constructing the dialog.
        initGui();
    }

    private void initGui() {
        setTitle(Messages.getString("send_to_phone"));
        getDialogPane().setPrefSize(800, 500);
        if (DarkMode.isEnabled()) {
            getDialogPane().getStylesheets().add("styles/app/main-panel-dark.css");
        } else {
            getDialogPane().getStylesheets().add("styles/app/main-panel.css");
        }

        // The only button; CANCEL_CLOSE lets the dialog be closed and dismissed with it.
        ButtonType buttonCancel = new ButtonType(Messages.getString("close"), ButtonBar.ButtonData.CANCEL_CLOSE);
        getDialogPane().getButtonTypes().add(buttonCancel);

        // The progress content is set before the server starts, so something is shown until the
        // success handler swaps in the QR view.
        showProgress(Messages.getString("sharing"));
        startServer();
    }

    private void startServer() {
        ServerOperationTask startTask = new ServerOperationTask(restServer, ServerOperationTask.ServerOperation.START);
        // The configuration is read only after the start has succeeded, because it is not
        // available before then.
        startTask.setOnSucceeded(event -> showQrCode(restServer.getRestData().getRestConfig()));
        startTask.setOnFailed(event -> {
            logger.error("Error during starting http server", startTask.getException());
            close();
        });
        Thread th = new Thread(startTask);
        // A daemon thread does not keep the JVM running if the application exits during the start.
        th.setDaemon(true);
        th.start();
    }

    /**
     * Package-private so the caller can shut the server down after the modal dialog returns; like
     * the start, it runs on its own daemon thread, and the result is not watched.
     */
    void stopServer() {
        ServerOperationTask stopTask = new ServerOperationTask(restServer, ServerOperationTask.ServerOperation.STOP);
        Thread th = new Thread(stopTask);
        th.setDaemon(true);
        th.start();
    }

    void showProgress(String p_message) {
        ProgressPanel progressPanel = new ProgressPanel();
        progressPanel.setVisible(true);
        progressPanel.setMessage(p_message);

        VBox root = new VBox();
        root.setPadding(new Insets(10));
        root.setAlignment(Pos.CENTER);
        root.getChildren().addAll(progressPanel);

        getDialogPane().setContent(root);
    }

    private void showQrCode(RestConfig p_restConfig) {
        String qrDataContent = convertToQrData(p_restConfig);

        BorderPane borderPane = new BorderPane();

        if (!DarkMode.isEnabled()) {
            borderPane.setId("send-to-phone-style");
        }
        borderPane.setLeft(createQrcodeImage(qrDataContent));
        getDialogPane().setContent(borderPane);

        WebView htmlPanel = new WebView();
        htmlPanel.setPrefHeight(450);
        htmlPanel.setPrefWidth(500);

        String htmlTemplate = null;

        if (DarkMode.isEnabled()) {
            htmlTemplate = readHtmlTemplate("sendToPhoneDark.html");
        } else {
            htmlTemplate = readHtmlTemplate("sendToPhone.html");
        }

        // The template must hold twelve placeholders in this order: three description texts, then
        // label and value pairs for the IP, the port and the hash, then three notes.
        String htmlContent = String.format(htmlTemplate,
                Messages.getString("send_to_phone_description1"),
                Messages.getString("send_to_phone_description2"),
                Messages.getString("send_to_phone_description3"),
                Messages.getString("send_to_phone_data1"),
                p_restConfig.getIp(),
                Messages.getString("send_to_phone_data2"),
                String.valueOf(p_restConfig.getPort()),
                Messages.getString("send_to_phone_data3"),
                formatToken(p_restConfig.getHash()),
                Messages.getString("send_to_phone_note1"),
                Messages.getString("send_to_phone_note2"),
                Messages.getString("send_to_phone_note3"));
        WebEngine webEngine = htmlPanel.getEngine();
        // loadContent shows the generated HTML directly, so no URL or file is loaded.
        webEngine.loadContent(htmlContent);

        borderPane.setCenter(htmlPanel);
    }

    private String readHtmlTemplate(String file) {
        try {
            // Templates are looked up relative to this class's package and decoded as UTF-8.
            try (InputStream inputStream = SendToPhoneDialog.class.getResourceAsStream(file);
                 InputStreamReader reader = new InputStreamReader(inputStream, Charsets.UTF_8)) {
                return CharStreams.toString(reader);
            }
        } catch (IOException ex) {
            // On a read failure a warning is logged and an empty template is used.
            logger.warn("Reading html template", ex);
            return "";
        }
    }

    private String formatToken(String p_token) {
        StringBuilder formattedToken = new StringBuilder();
        // For example, "abcdef" becomes "abc def"; a token of any other length is passed through
        // unchanged.
        if (p_token != null && p_token.length() == 6) {
            formattedToken.append(p_token.substring(0, 3));
            formattedToken.append(" ");
            formattedToken.append(p_token.substring(3, 6));
        } else {
            formattedToken.append(p_token);
        }
        return formattedToken.toString();
    }

    private String convertToQrData(RestConfig p_restConfig) {
        JSONObject json = new JSONObject();
        json.put(BASE_URL, MessageFormat.format(BASE_URL_TEMPLATE, p_restConfig.getIp(), String.valueOf(p_restConfig.getPort())));
        json.put(HASH, p_restConfig.getHash());
        return json.toString();
    }

    private VBox createQrcodeImage(String p_content) {
        VBox vBox = new VBox();
        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            int width = 300;
            int height = 300;
            // The matrix is asked for 300 by 300 so that each of its cells can be drawn as a
            // single canvas pixel below.
            BitMatrix bitMatrix = qrCodeWriter.encode(p_content, BarcodeFormat.QR_CODE, width, height); // NOSONAR
                 // assuming qr code is always 300x300px

            Canvas canvas = new Canvas(width, height);
            GraphicsContext gc2D = canvas.getGraphicsContext2D();
            if (DarkMode.isEnabled()) {
                gc2D.setFill(Color.valueOf("#515658"));
                gc2D.fillRect(0, 0, width, height);
                gc2D.setFill(Color.WHITE);
                // In dark mode a grey frame surrounds a white 240 by 240 square inset 30 pixels,
                // and the modules are drawn over both.
                gc2D.fillRect(30, 30, width - 60, height - 60);
            } else {
                gc2D.setFill(Color.WHITE);
                gc2D.fillRect(0, 0, width, height);
            }
            gc2D.setFill(Color.BLACK);
            for (int v = 0; v < height; v++) {
                for (int h = 0; h < width; h++) {
                    // BitMatrix.get takes x then y, so h is the column and v is the row.
                    if (bitMatrix.get(h, v)) {
                        gc2D.fillRect(h, v, 1, 1);
                    }
                }
            }

            ImageView qrView = new ImageView();
            // The canvas is turned into a static image so that only the ImageView is added to the
            // layout.
            qrView.setImage(canvas.snapshot(null, null));
            vBox.setAlignment(Pos.CENTER);
            vBox.getChildren().add(qrView);

        } catch (WriterException ex) {
            logger.error("Error during creating dialog with QR code", ex);
        }
        // The handler is attached even when encoding failed, in which case the box is empty but
        // can still be clicked.
        vBox.setOnMouseClicked(event -> openUrl(event));
        return vBox;
    }

    /**
     * Opens url with content for myVelretec interface. Only when
     * key control is pressed during click.
     */
    private void openUrl(MouseEvent mouseEvent) {
        try {
            // Plain clicks do nothing; only a Ctrl-click goes on.
            if (mouseEvent.isControlDown()) {
                String myOS = System.getProperty("os.name").toLowerCase();

                String url = "http://localhost:{0}/api/v1/interface/hash/{1}/object";
                RestDataDto restData = restServer.getRestData();
                if (restData != null) {
                    final RestConfig restConfig = restData.getRestConfig();
                    if (restConfig != null) {
                        // Points at the local server's object endpoint for this hash, again with
                        // the port passed as a string so it keeps plain digits.
                        url = MessageFormat.format(url, String.valueOf(restConfig.getPort()), restConfig.getHash());
                        // On Linux-like systems the URL is copied to the clipboard and also handed
                        // to xdg-open; elsewhere java.awt.Desktop opens it in the default browser
                        // if browsing is supported, and otherwise nothing happens.
                        if (myOS.contains("nix") || myOS.contains("nux")) {
                            Clipboard clipboard = Clipboard.getSystemClipboard();
                            ClipboardContent content = new ClipboardContent();
                            content.putString(url);
                            clipboard.setContent(content);
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("xdg-open " + url);
                        } else {
                            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                                Desktop.getDesktop().browse(new URL(url).toURI());
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) { // NOSONAR
            // Any failure, including a missing browser or a bad URL, is only logged, so a click
            // never breaks the dialog.
            logger.warn("Opening url with myVelretec interface content", ex);
        }
    }
}
