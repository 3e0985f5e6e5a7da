/*
 * Drives the workbench lifecycle. It supplies a WindowAdvisor for each window and the start
 * perspective, and clears enabled activities at initialize. After startup it asks for a language
 * when none is saved, starts JavaFX inside SWT and reopens the recent project. preShutdown asks
 * AppContext whether exit may proceed; if so it resets views, stops background services, closes
 * the open project and deletes its backups. Both hooks reach the window through AppContext, which
 * WindowAdvisor.preWindowOpen fills, so that must have run first.
 */
package com.velretec.om;

import com.velretec.Messages;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.commands.project.OpenRecentProjectCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.language.LanguageDialog;
import com.velretec.om.language.LanguageSettings;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.net.protocol.DeviceManager;
import com.velretec.om.utils.CluTimeSyncScheduler;
import com.velretec.om.utils.SystemEventsService;
import com.velretec.om.utils.SystemMonitorJobHolder;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;

import java.util.HashSet;

import javafx.application.Platform;
import javafx.embed.swt.FXCanvas;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationAdvisor extends WorkbenchAdvisor {

    private static final String BACKUPS_DIR_NAME = "om_backups";
    private static final Logger logger = Logger.getLogger(ApplicationAdvisor.class);
    

	/* (non-Javadoc)
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#createWorkbenchWindowAdvisor(org.eclipse.ui.application.IWorkbenchWindowConfigurer)
	 */
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		return new WindowAdvisor(configurer);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#getInitialWindowPerspectiveId()
	 */
	public String getInitialWindowPerspectiveId() {
		return "com.velretec.om.perspective";
	}
	
	@Override
	public void postStartup() {
		super.postStartup();

		// Language selection dialog is not shown if there is saved language
		String language = LanguageSettings.loadLanguage();
		
		// A null or empty saved language means none was chosen yet. Cancelling the dialog returns
		// at once, so JavaFX setup and reopening the recent project are skipped for this session.
		if((language == null) || (language.isEmpty())) {
			// ...show select language dialog...
			Shell shell = AppContext.getWindow().getShell();
			LanguageDialog dialog = new LanguageDialog(shell);
			if(dialog.open() == Window.CANCEL) {
				return;
			}
		}
		
		// Keeps the JavaFX runtime alive after its last window closes; without this, closing one
		// JavaFX window would end the runtime and later JavaFX content could not start.
		Platform.setImplicitExit(false);
		
		// Creating an FXCanvas on the shell starts the JavaFX toolkit within SWT; the canvas
		// instance itself is not stored.
		new FXCanvas(AppContext.getWindow().getShell(), SWT.NONE);
		
		new OpenRecentProjectCommand(AppContext.getWindow()).run();
	}
	
	/**
	 * Disables all activities.
	 */
	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);

		configurer.getWorkbench().getActivitySupport()
			.setEnabledActivityIds(new HashSet<String>());
	}
	
	public boolean preShutdown() {
		
		// False cancels the shutdown and is returned unchanged, with all cleanup below skipped.
		boolean result = AppContext.canShutdown();
		
		if(result) {
		    
		    // Read before the views change; when true the navigation view is shown again after the
		    // trash view is hidden.
		    boolean navigationViewRestore = AppContext.shouldRestoreNavigationView();
		    PlatformUI.getWorkbench()
		            .getActiveWorkbenchWindow()
		            .getActivePage()
				    .hideView(
				            AppContext.getWindow().getActivePage().findView("com.velretec.om.trashView")
				            );
		    if(navigationViewRestore) {
		        OpenViewCommand.showView("com.velretec.om.navigationView");
		    }
			// Stopping of time sync scheduled jobs
			CluTimeSyncScheduler.getInstance().stop();
			
			// Disconnect all devices
			DeviceManager.getInstance().stop();

			// Cancel job thats retrieving system monitor info
			SystemMonitorJobHolder.getInstance().cancelJob();
			
			// Shutdown system event service
			SystemEventsService.getInstance().shutdown();
			
			IProject project = TreeModel.getInstance().getProject();
			
            // Backups are deleted even when closing fails, because the deletion follows the catch;
            // a null or non-existent project skips both steps.
            if (project != null && project.exists()) {
                try {
                    project.close(null);
                } catch (CoreException e) {
                    String messageContent = Messages.message_errorclosing_lblMessage;
                    logger.error("An unknown error occurred while closing the project.", e); //$NON-NLS-1$
                    CustomMessageDialog.showError(AppContext.getWindow().getShell(), Messages.message_errorclosing_lblTitle,
                            messageContent);
                }
                FileLocator.deleteBackups(project.getLocation().toFile());
            }
		}
		
		return result;
	}
}
