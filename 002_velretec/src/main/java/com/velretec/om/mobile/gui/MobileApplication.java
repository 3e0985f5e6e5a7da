/*
 * JavaFX entry point that builds the main window. A DataFacade is created around the primary stage
 * and a new mobile interface entity, then shared by the main panel and the toolbar set at its top,
 * and the stage is shown maximized; main starts JavaFX, which calls start.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.panel.InterfaceToolBar;
import com.velretec.om.mobile.gui.panel.MobileInterfaceMainPanel;
import com.velretec.om.mobile.service.DataFacade;

import java.util.UUID;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class MobileApplication extends Application {
	@Override
	public void start(final Stage primaryStage) {
		try {
			DataFacade dataFacade = new DataFacade(primaryStage, createMobileInterface());

			MobileInterfaceMainPanel mobileInterfacePanel = new MobileInterfaceMainPanel(dataFacade);
			InterfaceToolBar toolBarPanel = new InterfaceToolBar(dataFacade);
			mobileInterfacePanel.setTop(toolBarPanel);
			Scene scene = new Scene(mobileInterfacePanel);
			primaryStage.setScene(scene);
			primaryStage.setMaximized(true);
			primaryStage.show();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}


	private MobileInterfaceEntity createMobileInterface() {
		MobileInterfaceEntity mobileInterface = new MobileInterfaceEntity();

		mobileInterface.setLabel("LabelValue");

		// Each launch gets a new random UUID as id, while the label is fixed text.
		String id = UUID.randomUUID().toString();
		mobileInterface.setId(id);
		return mobileInterface;
	}


	public static void main(String[] args) {
		// Command-line arguments are not forwarded; launch always gets an empty array.
		launch(MobileApplication.class, new String[0]);
	}
}
