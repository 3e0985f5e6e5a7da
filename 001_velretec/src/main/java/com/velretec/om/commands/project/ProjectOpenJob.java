/*
 * Opens an Eclipse workspace project described by an extracted .project file and loads it into the
 * application's model. run, on the calling thread, creates and opens the project as needed,
 * refreshes it from disk and loads properties.xml; each handled failure shows an error and returns
 * CANCEL_STATUS. On success it posts reloadProjectView to the display thread. That step upgrades
 * and parses system.xml, points the navigation and trash views at the new tree, loads scripts and
 * mobile interfaces, fills in legacy data, and starts the schedulers, measurement database and CLU
 * sync. OK_STATUS is returned before that posted work has run.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.ProjectInitializer;
import com.velretec.om.adapters.TreeObjectStyleAdapter;
import com.velretec.om.commands.BooleanResult;
import com.velretec.om.network.CounterRegistry;
import com.velretec.om.commands.features.PageFileManager;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.mobile.gui.WidgetDefaults;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.Script;
import com.velretec.om.mediameasurement.db.DatabaseWrapper;
import com.velretec.om.mediameasurement.sync.job.CluSyncJob;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.network.NicUpdateScheduler;
import com.velretec.om.upgrade.ProjectUpgrader;
import com.velretec.om.utils.CluTimeJobScheduler;
import com.velretec.om.utils.MonitorFacade;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.views.NavigationView;
import com.velretec.om.views.TrashView;
import com.thoughtworks.xstream.converters.ConversionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.model.IWorkbenchAdapter2;

class ProjectOpenJob extends Job {

	/**
	 * The extracted .project file whose description names the project.
	 */
	private final File projectFile;
	/**
	 * IncorrectProjectPrompt reads this field to get the shell for its question.
	 */
	final IWorkbenchWindow window;
	/**
	 * The archive the user opened, passed to TreeModel.setProject along with the project.
	 */
	private final File projectPath;

	/**
	 * Job is responsible for opening a project
	 * 
	 * 
	 * 
	 */
	public ProjectOpenJob(final File projectFile, final File projectPath, IWorkbenchWindow window) {
		super(Messages.common_lblOpenProject);
		this.projectFile = projectFile;
		this.projectPath = projectPath;
		this.window = window;
	}

	private static final Logger logger = Logger.getLogger(ProjectOpenJob.class);

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		monitor.beginTask(Messages.window_openproject_hdrOpeningProject, IProgressMonitor.UNKNOWN);
		// Fetched here on the job's thread and captured for the later display-thread reload.
		final NavigationView nv = AppContext.getNavigationView();
		FileInputStream in = null;
		try {
			final IWorkspace workspace = ResourcesPlugin.getWorkspace();

			in = new FileInputStream(projectFile);
			IProjectDescription description = workspace.loadProjectDescription(in);
			// The project is looked up by the name in the loaded description. If it does not exist
			// yet, it is created from a fresh description that carries only that name.
			IProject project = workspace.getRoot().getProject(description.getName());
			IProjectDescription newDescription = workspace.newProjectDescription(project.getName());
			if (!project.exists()) {
				project.create(newDescription, null);
			}
			// Creation and opening are both skipped for a project that already exists and is open.
			if (!project.isOpen()) {
				project.open(null);
			}

			// make sure that workspace resources are up-to-date with the file system
			try {
				// A failed refresh is only logged, and opening carries on with whatever the
				// workspace already held.
				project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
			} catch (Throwable t) {
				logger.error("Synchronizing project with file system", t); //$NON-NLS-1$
			}

			// Only the location is taken here; the file is read later on the display thread.
			final IPath systemPath = project.getFile(new Path("system.xml")).getRawLocation(); //$NON-NLS-1$

			final IFile iPropertiesFile = project.getFile("properties.xml"); //$NON-NLS-1$
			
			
			try {
				// The FileNotFoundException handler must precede the IOException one because it is
				// a subclass.
				TreeModel.getInstance().loadProjectProperties(iPropertiesFile.getRawLocation().toFile());
			} catch (FileNotFoundException e) {
				logger.error("Probably lack of properties.xml file in the project.", e); //$NON-NLS-1$
				
				MessageBox2.showError(window.getShell(),Messages.common_lblMissingFile,Messages.message_missingpropertyfile_lblMessage);
				// Offers to delete the project and blocks until the user answers.
				handleIncorrectProject(project);
				
				// Like the other properties errors, this returns without posting any view or model
				// reload.
				return Status.CANCEL_STATUS;
			} catch (IOException e) {
				logger.error("Error while loading properties.xml file from a disk!", e); //$NON-NLS-1$
				MessageBox2.showError(window.getShell(), Messages.message_errorreadfile_lblTitle,
						Messages.message_errorreadfile_lblErrorReadFileProperties);
				
				return Status.CANCEL_STATUS;
			} catch (ClassNotFoundException e) {
				logger.error("Error while loading xml file.", e); //$NON-NLS-1$
				MessageBox2.showError(window.getShell(), Messages.message_errorreadfilexml_lblTitle,
						Messages.message_errorreadfilexml_lblMessage);

				return Status.CANCEL_STATUS;
			} catch (ConversionException e) {
				logger.error("In properties.xml file are incorrect data!", e); //$NON-NLS-1$
				MessageBox2.showError(window.getShell(), Messages.message_errorreadfile_lblTitle,
						Messages.message_errorreadfile_lblErrorFileProperties);

				return Status.CANCEL_STATUS;
			}			
			
			// Posted only once properties.xml has loaded without error; its completion is not
			// awaited.
			reloadProjectView(nv, project, systemPath);
			
		} catch (FileNotFoundException e) {
			logger.error("No file in the project.", e); //$NON-NLS-1$
			MessageBox2.showError(window.getShell(), Messages.common_lblNoFile,
					Messages.message_nofileinproject_lblMessage);
			monitor.done();
			return Status.CANCEL_STATUS;
		} catch (CoreException ce) {
			logger.error("Error while opening file.", ce); //$NON-NLS-1$
			MessageBox2.showError(window.getShell(), Messages.message_erroropen_lblTitle,
					Messages.message_erroropen_lblErrorFile);
			monitor.done();
			return Status.CANCEL_STATUS;
		} finally {
			// The stream is closed on every exit, including the early CANCEL_STATUS returns.
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				logger.warn("Error while closing FileInputStream after opening project", e); //$NON-NLS-1$
			}
		}

		monitor.done();
		// OK only means the properties loaded; the posted reload can still fail and show its own
		// error.
		return Status.OK_STATUS;

	}

	/**
	 * Runs on the display thread after run() has returned. The open editors close first; if the
	 * upgrade or the reload throws, the error is shown and none of the later steps run.
	 */
	private void reloadProjectView(final NavigationView nv, final IProject project, final IPath systemPath) {
		Display.getDefault().asyncExec(() -> {
		 	
			    // The old project's editors close first, while its model still stands.
			    WorkbenchHelper.closeAllEditors(false);
		        File systemFile = systemPath.toFile();
			    // upgrade is called on system.xml before TreeModel.reloadTree reads that same
			    // file.
			    ProjectUpgrader upgrader = new ProjectUpgrader();
			    try {
			    	upgrader.upgrade(systemFile);
			        TreeModel.getInstance().reloadTree(systemFile,window);
			    }
			    catch(Exception e) {
			    	logger.error("Error while opening project", e);
			    	MessageBox2.showError(window.getShell(), Messages.message_erroropeningproject_lblTitle,
							Messages.message_erroropeningproject_lblMessage);
					return;
			    }

			    CounterRegistry.reset();

			    ProjectProperties pp = TreeModel.getInstance().getProjectProperties();
			    // The adapter registered for TreeObject must also be a TreeObjectStyleAdapter, or the
			    // cast below throws.
			    IWorkbenchAdapter2 modelPropertiesAdapter = Platform.getAdapterManager().getAdapter(new TreeObject(), IWorkbenchAdapter2.class);

			    TreeObjectStyleAdapter extension = (TreeObjectStyleAdapter) modelPropertiesAdapter;
			    extension.updateProperties(pp);

			    nv.setInput(TreeModel.getInstance().getRootTree());
			    // The Trash, where it is open, lists the opened project's deleted objects.
			    TrashView trashView = WorkbenchHelper.getTrashView();
			    if (trashView != null) {
			    	trashView.reloadTree();
			    }
			    nv.setProject(project);
			    // TreeModel must hold the project before refreshAfterLoad, because loadScripts
			    // resolves each script file through TreeModel.getInstance().getProject().
			    TreeModel.getInstance().setProject(project, projectPath);

				refreshAfterLoad();
				// Reads versionExt from the properties that run() loaded.
				migrateLegacyProject();

				CluTimeJobScheduler.getInstance().scheduleWakeUp(AppPaths.getWakeUpTime());
				NicUpdateScheduler.getInstance().start();
				MonitorFacade.getInstance();
				AppContext.updateActions(true, true);

				// The project panel is the project (navigation) view: its labels take the new
				// project's properties, then all its viewers are refreshed.
				if (AppContext.getProjectView() != null) {
					AppContext.getProjectView().updateLabels(false);
					AppContext.getProjectView().refresh();
				}

				ProjectInitializer.initialize();

				// The project's measurement database and the background synchronisation of the
				// CLUs' measurements into it, as LoadProjectJob (setupProjectData,
				// ProjectOpenedRunnable) does after opening a project.
				DatabaseWrapper database = new DatabaseWrapper(project);
				// The database is registered with TreeModel before its existence check. An
				// SQLException from that check is only logged, and the CLU sync below is scheduled
				// regardless.
				TreeModel.getInstance().setMeasurementDatabase(database);
				try {
					database.checkIfExists();
				} catch (SQLException e) {
					logger.warn(e.getMessage(), e);
				}
				CluSyncJob cluSyncJob = new CluSyncJob(window.getShell());
				// The sync runs with no progress shown.
				cluSyncJob.setShowProgress(false);
				cluSyncJob.schedule();
				// The opened project has no unsaved changes, whatever the project before it or the
				// loading above marked.
				AppContext.setDirty(false);

		});
	}


	/**
	 * Called from run's thread. syncExec waits until the prompt on the display thread has answered
	 * before the result is read, and PathResolver deletes the project only after a yes.
	 */
	private void handleIncorrectProject(final IProject project) {
		BooleanResult result = new BooleanResult();
		
		Display.getDefault().syncExec(new IncorrectProjectPrompt(this, result));
		
		if(result.getValue()){
			PathResolver.deleteProject(project);
		}		
	}	
	

	/**
	 * Runs once the tree and project are set: scripts and mobile interfaces are loaded into the
	 * tree before PageFileManager.deleteUnusedFiles runs.
	 */
	private void refreshAfterLoad() {
		loadScripts();
		loadMobileInterfaces();
		PageFileManager.deleteUnusedFiles();
	}

	/**
	 * For each CLU tree object, every child of its first SCRIPT_CONTAINER is read from disk. The
	 * text comes from the script's project-relative path and the diagram from that path plus
	 * ".vd", e.g. "scripts/main" and "scripts/main.vd".
	 */
	private void loadScripts() {			
		
		List<TreeObject> allCluTreeObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
		Iterator<TreeObject> it = allCluTreeObjectList.iterator();
		while (it.hasNext()) {
			TreeObject clu = it.next();
			TreeObject scriptContainer = clu.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			List<TreeObject> scripts = scriptContainer.getChildren();
			for (TreeObject script : scripts) {
				Script scriptObj = (Script)script.getSpecificObject();
				IFile f = TreeModel.getInstance().getProject().getFile(scriptObj.getPath());
				File ff = f.getRawLocation().toFile();
				try {
					scriptObj.setContent(FileUtils.readFileToString(ff));
		            scriptObj.setDiagram(ObjectManagerModel.getInstance().getVisualScriptFromFile(scriptObj.getPath()+".vd"));//$NON-NLS-1$
				} catch(IOException e) {
		    		logger.error("Error while loading script from file", e); //$NON-NLS-1$
		    	}
				CLU tmpCLU = (CLU)clu.getSpecificObject();
				// The CLU's script with the same name is removed and the tree's Script object is
				// added in its place.
				tmpCLU.removeScript(tmpCLU.getScriptByName(scriptObj.getName()));
				tmpCLU.addScript(scriptObj);
			}
		}
	}	
	
	private void loadMobileInterfaces() {
		TreeObject mobileInterfaceRootTree = TreeModel.getInstance()
				.getMyVelretecInterfacesRootTree();
		
		// Nothing is loaded when the model has no mobile interface root.
		if(mobileInterfaceRootTree == null)
			return;
		
		// The children are copied into an array before the loop walks them.
		Object[] mobileInterfaces = mobileInterfaceRootTree.getChildren().toArray();
		
		for (Object object : mobileInterfaces) {
			try {
				TreeObject mi = (TreeObject) object;
				MobileInterfaceTreeObject miO = (MobileInterfaceTreeObject) mi.getSpecificObject();
				// The entity is loaded by the tree object's id. Contact-sensor defaults apply only
				// to a non-null entity, but the tree object receives the entity even when it is
				// null.
				MobileInterfaceEntity entity = MobileEntityStore
						.getInstance().loadEntity(mi.getId());
				if (entity != null) {
					WidgetDefaults widgetDefaults = new WidgetDefaults(entity);
					widgetDefaults.applyContactSensorDefaults();
				} 
				if (miO != null) {
					miO.setMobileInterfaceEntity(entity);
				}
			} catch (Throwable t) {
				logger.error(String.format("Error read mobile interface %s", ((TreeObject) object).getName()), t);
				continue;
			}
		}
	}
	
	private int checkProjectVersion() {
		final String projectVersionExt = TreeModel.getInstance().getProjectProperties().getVersionExt(); 

		if(projectVersionExt == null) {
			// Project has no version
			return 0;
		}
		
		AtomicInteger currVersionI = new AtomicInteger();
		final String omVersion = AppContext.getVersion(currVersionI);
		 
		Pattern p = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)_\\d+$");
		Matcher m = p.matcher(projectVersionExt);
		if(m.find()) {
			// Release or unstable version
			int projectVersion = Integer.parseInt(m.group(1)) *10000
					+ Integer.parseInt(m.group(2)) *1000 + Integer.parseInt(m.group(3)); 
			
			if(currVersionI.get() < projectVersion) {
				if(!omVersion.contains("qualifier"))
					MessageBox2.showNotification(window.getShell(), Messages.message_wrongprojectversion_lblTitle, Messages.message_projectcomesfromnewerom_lblMessage);
				logger.info("Project comes from newer version of OM. Project version: "
						+projectVersionExt);
			}
			return 1;
		}
		p = Pattern.compile("^(\\d+)\\.(\\d+)\\.qualifier$");
		m = p.matcher(projectVersionExt);
		if(m.find()) {
			//dev version of OM
			if(!omVersion.contains("qualifier"))
				MessageBox2.showNotification(window.getShell(), Messages.message_wrongprojectversion_lblTitle, Messages.message_projectcomesfromdev_lblMessage);
			logger.info("Project comes from dev version of OM. Project version: "+projectVersionExt);
			return 2;
		}
		//project comes from an unknown source
		MessageBox2.showNotification(window.getShell(), Messages.message_wrongprojectversion_lblTitle, Messages.message_projectcomesfromunknown_lblMessage);
		return 3;
	}
	
	/**
	 * A project whose properties carry no versionExt gets its module inner names filled in;
	 * versioned projects are left unchanged.
	 */
	private void migrateLegacyProject() {
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		String projectVersion = projectProperties.getVersionExt();
		
		if (projectVersion == null) {
			// Project has no version information
			assignModuleInnerNames();
		}
	}
	
	/**
	 * Each CLU module without an inner name gets its serial number as lowercase hex, left-padded
	 * with zeros to at least 8 characters. Serial 255 gives "ff", then "000000ff"; 0x123456789
	 * stays "123456789"; -1 gives sixteen "f". Modules that already have an inner name keep it.
	 */
	private void assignModuleInnerNames() {
		for (Object cluObject : TreeModel.getInstance().getAllClu()) {
			for (ModuleDevice module : ((CLU) cluObject).getModules()) {
				if (module.getInnerName() == null) {
					String innerName = Long.toHexString(module.getSerialNumber());
					while (innerName.length() < 8) {
						innerName = "0" + innerName;
					}
					module.setInnerName(innerName);
							
				}
			}
		}
	}
}
