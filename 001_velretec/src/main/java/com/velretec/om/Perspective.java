/*
 * Defines the application's fixed initial window layout: a non-closable navigation and trash
 * folder on the left, with the editor area taking the rest of the window.
 */
package com.velretec.om;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;

/**
 * Perspectives define the initial set and layout of views in the Workbench Window.
 */
public class Perspective implements IPerspectiveFactory {

    public static final String PERSPECTIVE_ID = "com.velretec.om.perspective";

    @Override
    public void createInitialLayout(IPageLayout layout) {
        String editorArea = layout.getEditorArea();

        // The editor area is hidden while the folder is built and shown again afterwards. It stays
        // the reference part for placing the folder.
        layout.setEditorAreaVisible(false);

        // The new folder takes 0.25 of the editor area's space on its left side, so the editor
        // keeps the other 0.75.
        IFolderLayout leftLayout = layout.createFolder("navigations", IPageLayout.LEFT, (float) 0.250, editorArea);
        leftLayout.addView("com.velretec.om.navigationView");
        leftLayout.addView("com.velretec.om.trashView");

        layout.setEditorAreaVisible(true);

        IViewLayout navigation = layout.getViewLayout("com.velretec.om.navigationView");
        // Neither view offers a close control, so the navigation and trash tabs cannot be closed
        // by the user.
        navigation.setCloseable(false);

        IViewLayout trashView = layout.getViewLayout("com.velretec.om.trashView");
        trashView.setCloseable(false);

        // A fixed layout stops parts from being moved or zoomed, so the arrangement above stays as
        // built.
        layout.setFixed(true);

    }

}
