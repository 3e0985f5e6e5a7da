/*
 * Configures the main workbench window across its lifecycle. Before opening, it sets up the cool
 * bar, status line, title and editor-area drop support, and publishes the window to AppContext. It
 * also starts the time-sync scheduler and device manager, logs system details and registers the
 * TreeObject adapters. After opening, it loads skins, maximizes the shell and strips unwanted menu
 * and cool-bar items. It then schedules the background logo and installs display-wide key filters
 * that call back into the package-private dialog openers. Closing unregisters the same factory
 * kept in adapterFactory.
 */
package com.velretec.om;

import com.velretec.Messages;
import com.velretec.om.adapters.AdapterFactory;
import com.velretec.om.commands.clu.UpgradeCluFirmwareAction;
import com.velretec.om.commands.interfaces.ExportInterfaceCommand;
import com.velretec.om.dialogs.AboutDialog;
import com.velretec.om.dialogs.InfoDialog;
import com.velretec.om.dialogs.PerformanceTestDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.editors.EditorAreaDropListener;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.net.protocol.DeviceManager;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.CluTimeSyncScheduler;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin2.SkinManagerWizard;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class WindowAdvisor extends WorkbenchWindowAdvisor {

    /**
     * The same instance is registered in preWindowOpen and unregistered in postWindowClose, so it
     * must not be replaced between them.
     */
    final private IAdapterFactory adapterFactory = new AdapterFactory();
    /**
     * Package-visible so BackgroundLogoTask can log through it.
     */
    static Logger logger = Logger.getLogger(WindowAdvisor.class);

    protected WindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    /** Public, for the key listener and the logo task of this package. */
    @Override
    public IWorkbenchWindowConfigurer getWindowConfigurer() {
        return super.getWindowConfigurer();
    }

    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        return new ActionBarAdvisorImpl(configurer);
    }

    public void preWindowOpen() {

        // Cast to the com.sun.management interface, which adds the physical memory sizes the
        // standard java.lang.management bean lacks.
        OperatingSystemMXBean stats = (OperatingSystemMXBean) ManagementFactory
                .getOperatingSystemMXBean();

        // Both values are physical memory sizes in bytes and are used only for the log lines
        // below.
        long totalVirtualMemory = stats.getTotalPhysicalMemorySize();
        long freeVirtualMemory = stats.getFreePhysicalMemorySize();

        CustomMessageDialog.init();

        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();

        configurer.setShowCoolBar(true);
        configurer.setShowStatusLine(true);
        configurer.setTitle(getWindowTitle());
        configurer.setShowProgressIndicator(false);
        configurer.addEditorAreaTransfer(TextTransfer.getInstance());
        configurer.configureEditorAreaDropListener(new EditorAreaDropListener());

        Properties props = System.getProperties();
        // The JDK reads this property when its networking first initializes, so it is set here
        // before DeviceManager.start below.
        props.setProperty("java.net.preferIPv4Stack", "true");
        System.setProperties(props);

        // ApplicationAdvisor.postStartup and preShutdown reach the window through AppContext, so
        // this must run before them.
        AppContext.setWindow(configurer.getWindow());

        CluTimeSyncScheduler.getInstance().scheduleAt(AppSettings.getCheckAliveInterval());

        // start device manager thread
        DeviceManager.getInstance().start();

        String buildId = Activator.getDefault().getBundle().getVersion().toString();
        Package p = Runtime.class.getPackage();

        logger.info(String.format("OS name: %s", System.getProperty("os.name")));
        logger.info(String.format("OS version: %s", System.getProperty("os.version")));
        logger.info(String.format("OS arch: %s", System.getProperty("os.arch")));

        logger.info(String.format("Compile: %s", buildId));
        logger.info(String.format("Java: %s %s-bit %s %s", p.getImplementationVersion(), System.getProperty("sun.arch.data.model"), //$NON-NLS-1$
                p.getImplementationVendor(), p.getImplementationTitle()));
        // Integer division truncates, so 8589934592 bytes logs as 8192 MB; the free figure below
        // keeps two decimals instead.
        logger.info(String.format("Total system memory: %s MB", totalVirtualMemory / (1024 * 1024))); //$NON-NLS-1$
        logger.info(String.format("Free system memory: %.2f MB", freeVirtualMemory / (double) (1024 * 1024))); //$NON-NLS-1$

        StringBuilder args = new StringBuilder();

        try {

            RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
            if (runtimeMxBean != null) {
                // Each argument is followed by ", ", so the logged list ends with a trailing
                // separator. Any failure appends N/A after whatever was already collected.
                for (String arg : runtimeMxBean.getInputArguments()) {
                    args.append(arg + ", "); //$NON-NLS-1$
                }
            }

        } catch (Throwable t) {
            args.append("N/A"); //$NON-NLS-1$
        }

        logger.info(String.format("All VM args: %s", args.toString()));

        // Lets the platform adapt TreeObject instances through adapterFactory until
        // postWindowClose unregisters it.
        Platform.getAdapterManager().registerAdapters(adapterFactory, TreeObject.class);
        PlatformUI.getPreferenceStore().setValue("LOCK_TRIM", "true"); //$NON-NLS-1$ //$NON-NLS-2$

    }

    /**
     * Builds "Home Automation Studio (" + Messages.version + " " + version string + "-" + build
     * qualifier + ")", with " DEVELOPMENT_MODE" appended when AppSettings.isDevelopmentMode is
     * true.
     */
    private String getWindowTitle() {

        StringBuilder title = new StringBuilder();

        title.append("Home Automation Studio");

        StringBuilder version = new StringBuilder();
        version.append(" (");
        version.append(Messages.version);
        version.append(" ");

        title.append(version.toString());

        title.append(AboutDialog.getVersionString());
        title.append("-"); //$NON-NLS-1$
        title.append(AboutDialog.getBuildQualifier());
        title.append(")"); //$NON-NLS-1$

        if (AppSettings.isDevelopmentMode()) {
            title.append(" DEVELOPMENT_MODE"); //$NON-NLS-1$
        }

        return title.toString();
    }

    @Override
    public void postWindowOpen() {

        try {

            // A skin loading failure is only logged, so the window still opens; the results are
            // not kept here.
            SkinManager.getAppSkins();
            SkinManager.getAllControls();

        } catch (Exception ex) {
            logger.warn("An error has occured while reading skins", ex); //$NON-NLS-1$
        }

        super.postWindowOpen();
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();

        // Maximize main window
        Shell shell = configurer.getWindow().getShell();
        shell.setMaximized(true);

        removeNavigationItems();
        
        // Hide a few unnecessary menu items
        IMenuManager topMenu = configurer.getActionBarConfigurer().getMenuManager();
        // Only the direct children of each top-level MenuManager are checked; items nested deeper
        // are left in place.
        for (IContributionItem topItem : topMenu.getItems()) {
            if (topItem instanceof MenuManager) {
                for (IContributionItem subItem : ((MenuManager) topItem).getItems()) {
                    if ("save.ext".equals(subItem.getId()) || "converstLineDelimitersTo".equals(subItem.getId())
                            || "new.ext".equals(subItem.getId()) || "org.eclipse.ui.openLocalFile".equals(subItem.getId()) //$NON-NLS-1$
                            || "org.eclipse.ui.actions.showKeyAssistHandler".equals(subItem.getId())) {
                        ((MenuManager) topItem).remove(subItem);
                    }
                }
            }
        }

        // Refresh the menu
        topMenu.markDirty();
        // markDirty plus both updates make the menu bar rebuild without the removed items.
        topMenu.update(true);
        topMenu.updateAll(true);
        
        addBackgroundLogo();
        
        // Display filters see key events for every widget before delivery. Releases go to
        // ShortcutListener and presses go to ShiftStateFilter.
        PlatformUI.getWorkbench().getDisplay().addFilter(SWT.KeyUp, new ShortcutListener(this));
        PlatformUI.getWorkbench().getDisplay().addFilter(SWT.KeyDown, new ShiftStateFilter(this));
    }
    /**
     * Some items from navigation bar of eclipse are not necessary for OM, so they are removed 
     */
    private void removeNavigationItems() {
        IContributionItem annotationNavigation;
        IContributionItem lastEditLocation;
        
        ICoolBarManager manager = getWindowConfigurer().getActionBarConfigurer().getCoolBarManager();
        // Repeats until neither id is found, since find returns one matching item per call and an
        // action set may be present more than once.
        do {
            annotationNavigation = manager.find("org.eclipse.ui.edit.text.actionSet.annotationNavigation");
            lastEditLocation = manager.find("org.eclipse.ui.edit.text.actionSet.navigation");
            
            if (annotationNavigation != null) {
                manager.remove(annotationNavigation);
                annotationNavigation.dispose();
            }
            
            if (lastEditLocation != null) {
                lastEditLocation.setVisible(false);
                manager.remove(lastEditLocation);
                lastEditLocation.dispose();
            }
        } while (annotationNavigation != null || lastEditLocation != null);

        // The cool bar is rebuilt once, after all removals.
        manager.markDirty();
        manager.update(true);
    }
    
    void updateShiftState(Event e) {
       // True only while the latest filtered event is a Shift press; any other key press, or any
       // release, resets it to false.
       FeatureFlags.enabled = (e.keyCode == SWT.SHIFT) && (e.type == SWT.KeyDown); 
    }
    
    @Override
    public void postWindowClose() {
        super.postWindowClose();
        // Pairs with the registration in preWindowOpen.
        Platform.getAdapterManager().unregisterAdapters(adapterFactory);
    }
    
    /**
     * Sets background logo in editor area
     */
    private void addBackgroundLogo() {
        final Image logo = ImageLoader.getImage("icons/logo_VELRETEC.png");//$NON-NLS-1$
        // Without the image no logo task is scheduled and the editor area stays plain.
        if (logo == null) {
            return;
        }

        // Queued on the UI thread so the task walks the window's widget tree only after
        // postWindowOpen has finished.
        Display.getDefault().asyncExec(new BackgroundLogoTask(this, logo));
    }

    /**
     * Opens hidden feature window dialog.
     */
    final void showHiddenFeatureWindow() {
        SkinManagerWizard skinWiz = new SkinManagerWizard();
        Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        CustomWizardDialog wizardDialog = new CustomWizardDialog(parentShell, skinWiz, WindowId.HIDDEN_FEATURE_WINDOW);
        // Non-blocking, so open returns at once and the Finish and Cancel button changes below
        // apply to the dialog already showing.
        wizardDialog.setBlockOnOpen(false);
        wizardDialog.create();
        wizardDialog.open();
        wizardDialog.setButtonVisible(IDialogConstants.FINISH_ID, false);
        wizardDialog.setButtonText(IDialogConstants.CANCEL_ID, Messages.common_lblClose);
    }

    final void openCommandWindow() {
        // Bound to Ctrl+F9 by ShortcutListener, in any build.
        new ExportInterfaceCommand(PlatformUI.getWorkbench().getActiveWorkbenchWindow()).run();
    }

    /**
     * Shows CLU upgrade dialog.
     */
    final void openCluDialog() {
        TreeObject treeObject = AppContext.getTreeObject(AppContext.getSelection());
        // Does nothing unless the current selection is a CLU. A CLU's IP address is then handed to
        // the firmware upgrade action.
        if (treeObject.getType() != ObjectType.CLU) {
            return;
        }

        UpgradeCluFirmwareAction action = new UpgradeCluFirmwareAction(getWindowConfigurer().getWindow());
        action.setCluAddress(((CLU) treeObject.getSpecificObject()).getIpAddress());
        action.run();
    }

    void openInfoDialog(IWorkbenchWindowConfigurer configurer) {
        InfoDialog dialog = new InfoDialog(configurer.getWindow().getShell());
        dialog.open();
    }

    /**
     * Shows dialog for performing various operations for development purposes.
     */
    final void openSettingsDialog(IWorkbenchWindowConfigurer configurer) {
        PerformanceTestDialog dialog = new PerformanceTestDialog(configurer.getWindow().getShell());
        dialog.open();
    }
}
