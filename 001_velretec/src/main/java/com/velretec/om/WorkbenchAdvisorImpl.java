/*
 * Workbench advisor that gives each window a WindowAdvisor, names the initial perspective, and
 * drives start-up and shutdown. After start-up it may ask for a language, prepares JavaFX for
 * embedding in SWT, then reopens the recent project. Before shutdown, when the workspace is ready,
 * it hides the trash view, reopens navigation if it had been open, stops the background
 * schedulers, device managers and monitors, and closes the open project and removes its files.
 * preShutdown returns the workspace-ready flag, and the workbench treats false as a refusal to
 * close.
 */
package com.velretec.om;

import com.velretec.Messages;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.commands.project.OpenRecentProjectAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.i.interfacefile.MobileDevicesManager;
import com.velretec.om.language.LanguageDialog;
import com.velretec.om.language.LanguageSettings;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.NicUpdateScheduler;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.CluTimeJobScheduler;
import com.velretec.om.utils.MonitorFacade;
import com.velretec.om.utils.SystemMonitorJobManager;

import java.io.File;
import java.util.HashSet;

import javafx.application.Platform;
import javafx.embed.swt.FXCanvas;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This workbench advisor creates the window advisor, and specifies the perspective id for the initial window.
 */
@SuppressWarnings("restriction")
public class WorkbenchAdvisorImpl extends WorkbenchAdvisor {

	@SuppressWarnings("unused")
	private static final String BACKUP_FOLDER_NAME = "om_backups";

	private static final Logger LOG = Logger.getLogger(WorkbenchAdvisorImpl.class);

	public WorkbenchAdvisorImpl() {
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return "com.velretec.om.perspective";
	}

	@Override
	public void postStartup() {
		super.postStartup();
		// A null or empty stored language opens the dialog; return code 1 is JFace's Window.CANCEL
		// and ends postStartup early, so neither the JavaFX set-up nor the recent project
		// reopening happens.
		String currentLanguage = LanguageSettings.loadLanguage();
		if (currentLanguage == null || currentLanguage.isEmpty()) {
			Shell activeWindow = AppContext.getActiveWindow().getShell();
			LanguageDialog ld = new LanguageDialog(activeWindow);
			int returnCode = ld.open();
			if (returnCode == 1) {
				return;
			}
		}
		// Keeps the JavaFX runtime alive after its last window closes; creating an FXCanvas on the
		// main shell starts JavaFX inside SWT.
		Platform.setImplicitExit(false);
		new FXCanvas(AppContext.getActiveWindow().getShell(), SWT.NONE);
		// A separate instance from the menu action, built on the active window and run once.
		OpenRecentProjectAction action = new OpenRecentProjectAction(AppContext.getActiveWindow());
		action.run();
	}

	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		// An empty set turns off every activity, so contributions bound to activities stay hidden.
		configurer.getWorkbench().getActivitySupport().setEnabledActivityIds(new HashSet<>());
	}

	/**
	 * Hides the trash view, reopens the navigation view if it was open, stops background services and closes the current project.
	 */
	public boolean preShutdown() {
		boolean returnValue = AppContext.isWorkspaceReady();
		if (returnValue) {
			boolean wasNavigationVisible = AppContext.wasNavigationOpen();
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.hideView(AppContext.getActiveWindow().getActivePage()
							.findView("com.velretec.om.trashView")); //$NON-NLS-1$
			if (wasNavigationVisible) {
				OpenViewCommand.showView("com.velretec.om.navigationView"); //$NON-NLS-1$
			}
			// The stop calls run in this order: scheduled jobs first, then the device managers,
			// then the monitors.
			CluTimeJobScheduler.getInstance().stop();
			NicUpdateScheduler.getInstance().stop();
			MobileDevicesManager.getInstance().stop();
			// The phone device manager that the window advisor started is stopped too.
			com.velretec.om.net.protocol.DeviceManager.getInstance().stop();
			SystemMonitorJobManager.getInstance().stop();
			MonitorFacade.getInstance().shutdown();
			// If closing fails, the error is logged and shown, and the project files are still
			// removed from disk afterwards.
			IProject project = TreeModel.getInstance().getProject();
			if (project != null && project.exists()) {
				try {
					project.close(null);
				} catch (CoreException e) {
					String message = Messages.message_errorclosing_lblMessage;
					LOG.error("An unknown error occurred while closing the project.", e); //$NON-NLS-1$
					MessageBox2.showError(AppContext.getActiveWindow().getShell(),
							Messages.message_errorclosing_lblTitle, message);
				}
				File projectFiles = project.getLocation().toFile();
				PathResolver.removeProjectFiles(projectFiles);
			}
		}
		return returnValue;
	}
}
