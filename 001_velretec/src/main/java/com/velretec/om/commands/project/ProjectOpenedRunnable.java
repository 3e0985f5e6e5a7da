/*
 * Finishes opening a project on the UI thread after LoadProjectJob has reloaded the tree. It
 * passes the loaded properties to the style adapter and the root tree to the navigation view,
 * binds the project in TreeModel, then calls back into the job to load project data and fill
 * module names. It then starts the CLU time-sync schedule and a CluSyncJob without progress
 * display, and enables window content, the tray menu and the network status.
 */
package com.velretec.om.commands.project;

import com.velretec.om.AppSettings;
import com.velretec.om.NetworkStatusUpdater;
import com.velretec.om.adapters.TreeObjectStyleAdapter;
import com.velretec.om.mediameasurement.sync.job.CluSyncJob;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.CluTimeSyncScheduler;
import com.velretec.om.utils.SystemEventsService;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.model.IWorkbenchAdapter2;

class ProjectOpenedRunnable implements Runnable {
    final LoadProjectJob job;

    private final NavigationView view;
    private final IProject project;

    ProjectOpenedRunnable(LoadProjectJob aJob, NavigationView view, IProject project) {
        job = aJob;
        this.view = view;
        this.project = project;
    }

    public void run() {
        // Updating project properties
        ProjectProperties properties = TreeModel.getInstance().getProjectProperties();

        // Setting project name in the style adapter
        ((TreeObjectStyleAdapter) Platform.getAdapterManager().getAdapter(new TreeObject(),
                IWorkbenchAdapter2.class)).updateProperties(properties);

        view.setInput(TreeModel.getInstance().getRootTree());
        view.setProject(project);
        
        // Must come before setupProjectData, whose script and page loaders read the project from
        // TreeModel.
        TreeModel.getInstance().setProject(project, job.projectDir);

        job.setupProjectData(project);

        job.upgradeIfUnversioned();
		
        // Starting scheduled timer
		CluTimeSyncScheduler.getInstance().scheduleAt(AppSettings.getCheckAliveInterval());
		
		// Called only for its side effect of getting or creating the service instance; the result
		// is not kept.
		SystemEventsService.getInstance();
		
		CluSyncJob cluSyncJob = new CluSyncJob(job.window.getShell());
		cluSyncJob.setShowProgress(false);
		cluSyncJob.schedule();

		// Enabling window content
		AppContext.setContentEnabled(true, true);

		// enable tray icon menu
        if (AppContext.getTrayIcon() != null) {
            AppContext.getTrayIcon().enableMenu();
            AppContext.getTrayIcon().refresh();
        }
        
        // Updating network status
        NetworkStatusUpdater.updateNetworkStatus();
    }
}
