/*
 * Opens a project packed as a zip archive. The archive is unpacked into a folder of the workspace,
 * and the unpacked .project file goes to a ProjectOpenJob, run through a ProgressDialog or
 * directly when runInBackground returns false. run either asks for the archive with a file dialog
 * or uses the file given to the constructor. After the open step it checks for interface changes,
 * validates each CLU's configuration, syncs CLU time, refreshes the actions and, when the startup
 * page is enabled, shows the project view. isOpened and isOpenAllowed tell callers what earlier
 * runs did.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.general.ReloadInterfacesAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.RecentProject;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.RecentProjectsManager;
import com.velretec.om.utils.CluTimeSync;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.interfaces.InterfaceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * 
 * Action that opens a project from an "*.omp" file.
 * 
 */
public class OpenProjectAction extends BaseImageAction {
	private final IWorkbenchWindow window;

	/**
	 * ProjectJobRunnable reads this field to run the job; it is replaced on every run that reaches
	 * the open step.
	 */
	ProjectOpenJob projectJob;
	private boolean opened;
	private File projectFile;
	/**
	 * The archive itself, kept apart from projectFile, which is swapped for the extracted .project
	 * file; it goes to ProjectOpenJob as the project path.
	 */
	private File originalFile;
	/**
	 * Stays true until a run finds opening disallowed for a constructor-given file; nothing in
	 * this class sets it back.
	 */
	private boolean openAllowed = true;
	private static Logger logger = Logger.getLogger(OpenProjectAction.class);
	
	public OpenProjectAction(IWorkbenchWindow window) { 
		setEnabled(true);
		setId("com.velretec.om.openProject"); //$NON-NLS-1$
		setActionDefinitionId("com.velretec.om.openProject"); //$NON-NLS-1$
		setText(Messages.common_lblOpenProject);
		this.window = window;
	}

	public OpenProjectAction(IWorkbenchWindow window,File file) {
		this(window);
		this.projectFile = file;				
		// Copies the path so originalFile keeps pointing at the archive after projectFile is
		// replaced.
		this.originalFile = new File(file.getPath());
	}
 
	@Override
	public void run() {

		// For a dialog-chosen file a refusal returns silently; for a constructor-given file it
		// also clears openAllowed.
		boolean allowed = AppContext.canOpenProject();
		if(projectFile == null){
			
			
			if(!allowed)
				return;
			
			List<RecentProject> recentProjectList = RecentProjectsManager.getInstance().getRecentProjects();
			String initialOpenDir = "";
			// The dialog starts in the first recent project's path, or else in the default project
			// folder, with a backslash appended to either.
			if (recentProjectList.isEmpty()) {
				initialOpenDir = AppPaths.getDefaultProjectDir();
			} else {
				RecentProject recentProject = recentProjectList.get(0);				
				String actualProjectPath = recentProject.getPath();
				initialOpenDir = actualProjectPath; 
			}
			initialOpenDir+="\\";
			projectFile = AppContext.openFileDialog(window.getShell(),
					Messages.common_lblOpenProject, "*.omp", initialOpenDir); //$NON-NLS-1$
			
			// Cancelling the dialog ends the run before anything else happens.
			if(projectFile == null)
				return;

			originalFile = new File(projectFile.getPath());
			// extractProject returns the .project inside the unpacked folder, or null on any
			// extraction failure.
			projectFile = extractProject(projectFile);
			if(projectFile == null)
				return;
		}
		else {			
			if (!allowed) {				
				openAllowed = false;
				return;
			}
			// A missing file shows an error naming the omp type and ends the run.
			if(!projectFile.exists()){				
				MessageBox2.showError(AppContext.getWindow().getShell(), Messages.message_invalidfile_lblTitle,
						String.format(Messages.message_invalidfile_lblMessage, "omp")); //$NON-NLS-1$
				return;
			}
			projectFile = extractProject(projectFile);
		}
		
		if (projectFile != null) {			
			// The job must be assigned before runInBackground, since ProjectJobRunnable reads it
			// from the field.
			projectJob = new ProjectOpenJob(projectFile,originalFile, window);					
			ProgressDialog progressDialog = new ProgressDialog(window.getShell(),
					Messages.window_openproject_hdrOpeningProject);
			boolean isHmbThread = progressDialog.runInBackground(false, new ProjectJobRunnable(this));
			// When runInBackground returns false, the job runs here on the calling thread with a
			// NullProgressMonitor.
			if (!isHmbThread) {
				projectJob.run(new NullProgressMonitor());
			}
			
			// opened turns true once the job has run, whatever status it returned. Clearing
			// projectFile makes the next run ask through the dialog.
			opened = true;
			projectFile=null;
		}
		

	     ReloadInterfacesAction newCmd = new ReloadInterfacesAction(window);
		
		// When interface changes are detected, the user is warned and ReloadInterfacesAction runs.
		if(InterfaceUtils.hasInterfaceChanges(CLUIOMInterface.getInstance())){
			
			MessageBox2.showWarning(window.getShell(), Messages.message_newinterfacesbase_lblTitle, Messages.message_newinterfacesbase_lblMessage);
			newCmd.run();

		}

		// Each CLU object returned by the model has its configuration checked in turn.
		List<TreeObject> allTreeClu = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		Iterator<TreeObject> it = allTreeClu.iterator();
		while (it.hasNext()) {
			ObjectManagerModel.getInstance().checkValidConfigurationOnCLU((CLU) it.next().getSpecificObject());
		}
		
		CluTimeSync cluFirmwareRead = new CluTimeSync(ObjectManagerModel.getInstance().getAllCluList(false));
		cluFirmwareRead.run();
		
		AppContext.updateActions(true, true);

		if (AppPaths.isStartupPageEnabled()) {
	    	// Posted with asyncExec, so the view is shown later on the display thread, not inside
	    	// this call.
	    	Display.getDefault().asyncExec(new ShowProjectWindowRunnable(this));
		}
		
	}



	/**
	 * Extract project content.
	 * 
	 * @param addedFile
	 */
	private static File extractProject(File addedFile) {
		ZipInputStream in = null;
		FileOutputStream out = null;
		try {
			// The destination is the workspace path plus the archive's base name from
			// PathResolver, ending in a separator.
			String sourceDirStr = AppPaths.getWorkspacePath().toOSString() + File.separatorChar;
			String destDirStr = sourceDirStr + PathResolver.getBaseName(addedFile) + File.separatorChar;

			// Create output directory
			File outputDir = new File(destDirStr);
			FileUtils.forceMkdir(outputDir);
			// The canonical form resolves links and ".." so that each entry can be compared
			// against it.
			String outputDirCanonical = outputDir.getCanonicalPath();
			// The trailing separator makes a sibling folder with a longer name fail the check. For
			// a target ".../Home", the path ".../Home2/x" does not start with ".../Home/".
			String outputDirPrefix = outputDirCanonical.endsWith(File.separator) ? outputDirCanonical
					: outputDirCanonical + File.separator;

			// Buffer for copying
			byte[] buffer = new byte[1024];
			int readCount = 0;

			// Process zip file
			in = new ZipInputStream(new FileInputStream(addedFile.getPath()));
			ZipEntry entry = in.getNextEntry();
			while (entry != null) {
				// Properly convert slashes on different operating systems
				String zipEntryPath = (destDirStr + entry.getName()).replace('/', File.separatorChar)
						.replace('\\', File.separatorChar);
				// Both '/' and '\' in the entry name were mapped to the platform separator, so
				// archives built on either system unpack the same.
				File zipEntryFile = new File(zipEntryPath);
				String zipEntryCanonical = zipEntryFile.getCanonicalPath();
				// An entry that is neither the target folder nor inside it aborts the whole
				// extraction. For example, "../other.txt" resolves to the workspace folder itself;
				// the IOException is caught below and null is returned.
				if (!zipEntryCanonical.equals(outputDirCanonical) && !zipEntryCanonical.startsWith(outputDirPrefix)) {
					throw new IOException("Zip entry is outside of the target directory: " + entry.getName()); //$NON-NLS-1$
				}
				if (entry.isDirectory()) {
					// Create directory
					FileUtils.forceMkdir(zipEntryFile);
					// If the folder still does not exist after forceMkdir, extraction stops with
					// null.
					if (!zipEntryFile.exists()) {
						logger.error("Can't create directory when extracting project"); //$NON-NLS-1$
						return null;
					}
				} else {
					try {
						// Create file
						out = new FileOutputStream(zipEntryPath);
						// ZipInputStream.read returns -1 at the end of the current entry, so this
						// loop copies exactly one entry. An existing file at that path is
						// overwritten.
						while ((readCount = in.read(buffer, 0, 1024)) > -1) {
							out.write(buffer, 0, readCount);
						}
					} finally {
						// Close output stream
						try {
							if (out != null) {
								out.close();
							}
						} catch (IOException e) {
							logger.warn("Error while closing file output stream after extracting projects file.", e); //$NON-NLS-1$
						}
					}

					// Close entry
					in.closeEntry();
				}

				// Next entry
				entry = in.getNextEntry();
			}

			// Return project configuration file
			return new File(destDirStr + ".project"); //$NON-NLS-1$
		} catch (Exception e) {
			// Any failure, including the outside-target check, is logged and becomes null, which
			// run treats as nothing to open.
			logger.error("Error while extracting projects file.", e); //$NON-NLS-1$
			return null;
		} finally {
			// Close zip file
			try {
				// The zip stream is closed on every exit path; a close failure is only logged as a
				// warning.
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing zip file stream after extracting projects file.", e); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * True after any run that reached the open step; never reset by this class.
	 */
	public boolean isOpened() {
		return opened;
	}
	
	public boolean isOpenAllowed(){
		return openAllowed;
	}
}
