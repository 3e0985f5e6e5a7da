/*
 * Properties dialog for an I/O module. It builds properties, events and details tabs, polls the
 * active state of the module's CLU while open, and paints the background red when that CLU is
 * inactive. The title image is chosen by the module's source/receiver type. The window size at
 * close goes into static fields shared by all instances and is reused by the next dialog. The
 * title image belongs to the dialog and is disposed on a successful close.
 */
package com.velretec.om.dialogs;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.properties.ModulePropertyPage;
import com.velretec.om.dialogs.tabs.InterfaceObjectTab;
import com.velretec.om.dialogs.tabs.ObjectEventsTab;
import com.velretec.om.dialogs.tabs.PeripheryPropertiesTab;
import com.velretec.om.model.Event;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.SourceReceiverImageLoader;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class IoModulePropertiesDialog extends TreeObjectPropertiesDialog {

    private static final Color INACTIVE_COLOR = ColorConstants.red;

    final ModuleObject module;
    private ObjectEventsTab eventsTab;
    private PeripheryPropertiesTab detailsTab;

    private Image titleImage;

    public IoModulePropertiesDialog(Shell shell, TreeObject treeObject) {
        super(shell, treeObject, WindowId.IO_PROPERTY);
        // The specific object must be a ModuleObject; its CLU is asked for its active state each
        // time the background color is read.
        module = (ModuleObject) treeObject.getSpecificObject();
        // This runs after the base constructor, so a saved module size overrides the size the base
        // class restored.
        if (savedModuleWidth > 0) {
            setPreferredWidth(savedModuleWidth);
        }
        if (savedModuleHeight > 0) {
            preferredHeight = savedModuleHeight;
        }
    }

    private static int savedModuleWidth = 0;
    private static int savedModuleHeight = 0;
    @Override
    public boolean close() {
        Shell shell = getShell();
        if (shell != null) {
            savedModuleWidth = shell.getSize().x;
            savedModuleHeight = shell.getSize().y;
        }

        // The image is disposed only when super.close returns true; if the close is refused, the
        // dialog stays open and keeps its image.
        boolean result = super.close();

        if (result) {
            if (titleImage != null) {
                titleImage.dispose();
            }
            return true;
        }

        return false;
    }

    @Override
    protected void createCustomArea(Composite parent) {
        setValidator(new ModulePropertyPage(parent, this));
        super.createCustomArea(parent);
        // The details tab is built before the others but added last, so it sits third in the
        // folder; addDetailsTab creates it again only if it is still null.
        createDetailsTab();
        addPropertiesTab();
        addEventsTab();
        addDetailsTab();

        startActivityWatch();

        // Null image data leaves the default title image. A created Image holds native resources,
        // which is why close disposes it.
        ImageData imageData = SourceReceiverImageLoader.loadWindowImage(module.getSourceReceiverTypeID());
        if (imageData != null) {
            titleImage = new Image(PlatformUI.getWorkbench().getDisplay(), imageData);
            setTitleImage(titleImage);
        }
    }

    private void createDetailsTab() {
        detailsTab = new PeripheryPropertiesTab(this);
    }

    private void addPropertiesTab() {
        addTab(new InterfaceObjectTab(this, module));
    }

    private void addEventsTab() {
        eventsTab = new ObjectEventsTab(this);
        addTab(eventsTab);
    }

    private void addDetailsTab() {
        if (detailsTab == null) {
            createDetailsTab();
        }
        addTab(detailsTab);
    }

    public void showEvents(List<Event> events, String eventName) {
        // eventsTab exists only after createCustomArea has run; calling this earlier throws a
        // NullPointerException.
        eventsTab.showEvents(events, eventName);
    }

    private void startActivityWatch() {
        IoModuleActivityWatcher ioModuleActivity = new IoModuleActivityWatcher(this);
        Display.getCurrent().timerExec(500, ioModuleActivity);
    }

    @Override
    protected Color getBackgroundColor() {
        if (module.getClu().isActive()) {
            return super.getBackgroundColor();
        } else {
            return INACTIVE_COLOR;
        }
    }

}
