/*
 * Properties dialog for a CLU tree object. It builds four tabs after the base class has created
 * the tab folder, and it polls the CLU's active state on the UI thread while the dialog is open.
 * The background is painted red whenever the CLU is inactive. The window size at close is kept in
 * static fields shared by every instance and is reused by the next dialog opened.
 */
package com.velretec.om.dialogs;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.properties.CluPropertyPage;
import com.velretec.om.dialogs.tabs.InterfaceObjectTab;
import com.velretec.om.dialogs.tabs.ObjectEventsTab;
import com.velretec.om.dialogs.tabs.PeripheryPropertiesTab;
import com.velretec.om.dialogs.tabs.UserFeaturesTab;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class CluPropertiesDialog extends TreeObjectPropertiesDialog {

    private static final Color INACTIVE_COLOR = ColorConstants.red;

    final CLU clu;

    public CluPropertiesDialog(Shell shell, TreeObject treeObject) {
        super(shell, treeObject, WindowId.CLU_PROPERTY);
        // The tree object's specific object must be a CLU; getBackgroundColor and the activity
        // watcher both read this field later.
        clu = (CLU) treeObject.getSpecificObject();
        // This runs after the base constructor, so a saved CLU size overrides the size the base
        // class restored; zero means no CLU dialog has closed yet.
        if (savedCluWidth > 0) {
            setPreferredWidth(savedCluWidth);
        }
        if (savedCluHeight > 0) {
            preferredHeight = savedCluHeight;
        }
   }

    @Override
    protected void createCustomArea(Composite parent) {
        setValidator(new CluPropertyPage(parent, this));
        // The base call creates the tab folder, so it must come before any addTab; the first tab
        // added becomes the current tab.
        super.createCustomArea(parent);
        addPropertiesTab();
        addEventsTab();
        addDetailsTab();
        addUserFeaturesTab();

        // The watcher first runs 500 ms later and re-arms itself until the shell is disposed.
        startActivityWatch();
    }

    private void addPropertiesTab() {
        addTab(new InterfaceObjectTab(this, clu));
    }

    private void addEventsTab() {
        addTab(new ObjectEventsTab(this));
    }

    private void addDetailsTab() {
        addTab(new PeripheryPropertiesTab(this));
    }

    private void addUserFeaturesTab() {
        addTab(new UserFeaturesTab(this));
    }

    private void startActivityWatch() {
        CluActivityWatcher watcher = new CluActivityWatcher(this);
        Display.getCurrent().timerExec(500, watcher);
    }

    @Override
    protected Color getBackgroundColor() {
        if (clu.isActive()) {
            return super.getBackgroundColor();
        } else {
            return INACTIVE_COLOR;
        }
    }

    private static int savedCluWidth = 0;
    private static int savedCluHeight = 0;
    @Override
    public boolean close() {
        Shell shell = getShell();
        // The size is read before super.close disposes the shell; the base close then stores the
        // same size in its own static fields.
        if (shell != null) {
            savedCluWidth = shell.getSize().x;
            savedCluHeight = shell.getSize().y;
        }
        return super.close();
    }

}
