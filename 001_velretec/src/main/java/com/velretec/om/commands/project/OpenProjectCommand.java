package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.general.ReloadInterfacesAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.RecentProject;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.RecentProjectsManager;
import com.velretec.om.utils.CluTimeSync;
import com.velretec.om.utils.DeviceInterfaceDiff;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action is responsible for loading a project.
 */
public class OpenProjectCommand extends ImageAction {

	/**
	 * Used as the parent shell for the file dialog, the progress dialog and the warnings.
	 */
	private final IWorkbenchWindow window;
	/**
	 * Becomes false only when a file was given but AppContext.canOpenProject() returned false.
	 */
	private boolean allowed = true;
	/**
	 * Set once loading has run, whatever status the job returned.
	 */
	private boolean projectOpened;
	
	/**
	 * First the chosen .omp archive, then the extracted .project file, then null again after
	 * loading.
	 */
	private File projectFile;
	/**
	 * The .omp archive itself; it is passed to LoadProjectJob as its projectDir.
	 */
	private File originalFile;
	
	/**
	 * Package-visible because LoadProjectTask reads it. It must be assigned before the progress
	 * dialog runs the task.
	 */
	LoadProjectJob job;
	
	// Enabling logging
	private static Logger logger = Logger.getLogger(OpenProjectCommand.class);

	/**
	 * Constructor for a command containing file name of the project to open.
	 */
	public OpenProjectCommand(IWorkbenchWindow window, File projectFile) {
		this(window);
		this.projectFile = projectFile;
		// Keeps the archive path, because projectFile is later replaced by the extracted .project
		// file.
		originalFile = new File(projectFile.getPath());
	}
	
	/**
	 * Constructor for a command that asks the user for the project file.
	 */
	public OpenProjectCommand(IWorkbenchWindow window) {
		
		setEnabled(true);
		setId("com.velretec.om.openProject");
        setActionDefinitionId("com.velretec.om.openProject");
		setText(Messages.common_lblOpenProject);
		this.window = window;
	}
	
	/**
	 * Runs the action.
	 */
	public void run() {

		// When this is false, nothing is opened on either path below.
		boolean isAnyProjectOpened = AppContext.canOpenProject();
		
		// With no file given, the user picks one. The dialog starts in the most recent project's
		// folder.
		if (projectFile == null) {
			if (!isAnyProjectOpened) return;
			
			File tempFile;
			// Getting list of recent projects
			List<RecentProject> list = RecentProjectsManager.getInstance().getRecentProjects();
			
			// If there's no recent projects, pointing to a default directory
			String dirName = list.isEmpty() ? AppSettings.getProjectsPath() : list.get(0).getPath();
			// Searching file
			tempFile = AppContext.openFileDialog(window.getShell(),
					Messages.common_lblOpenProject, "*.omp", dirName + "\\");
	
			
			// Checking if any file specified
			if (tempFile == null) return;
			
			// The original project file
			originalFile = new File(tempFile.getPath());
					
			// Extracting project files to the project directory
			tempFile = extractProject(tempFile);
	
			// Checking if file successfully extracted
			if (tempFile == null) return;							
			
			// Setting file as a one that will be open
			projectFile = tempFile;
		} else {
			// Only this path clears allowed, so callers can tell a refused open from a cancelled
			// dialog.
			if (!isAnyProjectOpened) { allowed = false; return; }
			
			// Checking if specified file exists
			if (!projectFile.exists()) {
				CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), 
						Messages.message_invalidfile_lblTitle, 
						String.format(Messages.message_invalidfile_lblMessage, "omp"));
				// Nothing was extracted, so projectFile stays set and the loading block below is
				// still entered.
				return;
			}
			
			// Extracting project files to the project directory
			projectFile = extractProject(projectFile);
			
		}
	
		// Start loading if projects file successfully extracted
		if (null != projectFile) {
			
			// Creating loading job
			job = new LoadProjectJob(projectFile, originalFile, window);
						
			// Editing stays off while the job rewrites the model.
			AppContext.setEditingEnabled(false);

			// Blocking UI until project will load
			if (!new ProgressDialog(window.getShell(), Messages.window_openproject_hdrOpeningProject)
			
				// We use LoadProjectTask instead LoadProjectJob because LoadProjectTask doesn't start job, but just run its task
				.runInBackground(false, new LoadProjectTask(this))) {
				// Start work job in case of problem with progress dialog
				job.run(new NullProgressMonitor());
			}
			
			// Mark that project has been opened
			projectOpened = true;
			
			// Cleared so that a later run() on this instance asks for a file again.
			projectFile = null;
		}
		
		// After, we need to update the interface list
		ReloadInterfacesAction reloadInterfaces = new ReloadInterfacesAction(window);
		
		// But only when it's needed
		if (DeviceInterfaceDiff.hasInterfaceDifferences(CLUIOMInterface.getInstance())) {

			// Informing about the new interfaces base
			CustomMessageDialog.showWarning(window.getShell(), Messages.message_newinterfacesbase_lblTitle,
					Messages.message_newinterfacesbase_lblMessage);
			
			// Reloading interfaces
			reloadInterfaces.run();
		}
		
		// Make sure all CLU have valid configuration
		for (TreeObject cluNode : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			// Assumes every CLU node's specific object is a CLU; any other type throws
			// ClassCastException.
			ObjectManagerModel.getInstance().checkValidConfigurationOnCLU((CLU)cluNode.getSpecificObject());
		}
		
		// Synchronizing CLUs' date and time
		new CluTimeSync(ObjectManagerModel.getInstance().getAllCluList(false)).run();
		
		// Enable tab folders
		AppContext.setContentEnabled(true, true);
		
		// Posted with asyncExec, so the interface update runs on the UI thread after this run()
		// has returned.
		if (AppSettings.isAutoUpdateInterfaces()) {
			Display.getDefault().asyncExec(new OpenRecentProjectRunnable(this));
		}
		
	}
	
	
	/**
	 * Extracts project to the workspace.
	 * @param zipFile - zipped project file
	 * @return extracted project file
	 */
	private static File extractProject(File zipFile) {
		// Buffer size for reading from the source file
		final int BUFF_SIZE = 1024;
		// Both start as null, so the finally blocks close only the streams that were actually
		// opened.
		ZipInputStream zipfile = null; 
		FileOutputStream out = null;
		
		try {
			// Directory, where to find the system directory
			String systemBase = AppSettings.getWorkspaceRoot().toOSString() + File.separatorChar;
			
			// Directory, where to unzip the project
			String baseDirectory = systemBase + FileLocator.getProjectDirName(zipFile) + File.separatorChar;
						
			// Forcing creating directory in which project will extract
			FileUtils.forceMkdir(new File(baseDirectory));
			
			// Entries must stay inside this directory
			String basePath = new File(baseDirectory).getCanonicalPath();
		        	            
	        // Reused for every entry; each read fills at most 1024 bytes.
	        byte[] buf = new byte[BUFF_SIZE];
		    zipfile = new ZipInputStream(new FileInputStream(zipFile.getPath()));
			ZipEntry entry = zipfile.getNextEntry();
			
	        // getNextEntry() returns null after the last entry, which ends the loop.
	        while (entry != null) { 
	        
	            // File to save unziped object
	        	String filename = baseDirectory + entry.getName();
	        	// Archives may use '/' or '\' as separators; both are mapped to the local
	        	// separator.
	        	filename = filename.replace('/', File.separatorChar).replace('\\', File.separatorChar);
            	File destFile = new File(filename);
            	
            	// Resolves "..", so an entry such as "../x" is compared by where it really lands.
            	String destPath = destFile.getCanonicalPath();
            	// The trailing separator matters. With base /ws/proj, a path /ws/projX passes
            	// startsWith("/ws/proj") but not startsWith("/ws/proj/").
            	if (!destPath.equals(basePath) && !destPath.startsWith(basePath + File.separator)) {
            		logger.error("Entry outside of the project directory when extracting project");
            		// Files already written stay on disk. The caller treats null as "do not load".
            		return null;
            	}
            	
	            if (entry.isDirectory()) { 
	            	
		            // If a directory, create it and move on
	            	FileUtils.forceMkdir(destFile);
	            	
	    			// Checked separately because only this result decides whether extraction goes
	    			// on.
	    			if (!destFile.exists()) {
	    				logger.error("Can't create directory when extracting project");
	    	    		return null;
	    			}
	    			
	    			entry = zipfile.getNextEntry();
	    			
	            } else {
	            	int n;

	            	try {
	            		// Opens the path without the canonical form and overwrites any existing
	            		// file.
	            		out = new FileOutputStream(filename);
		            
	            		// read() returns -1 at the end of the current entry, not at the end of the
	            		// archive.
	            		while ( (n = zipfile.read(buf, 0, BUFF_SIZE)) > -1)
	            			out.write(buf, 0, n);
	            	} finally {
	            		// Closing output stream
	            		try {
	            			if (out != null) {
	            				out.close();
	            			}
	            		} catch (IOException e) {
	            			logger.warn("Error while closing file output stream after extracting projects file.", e);
	            		}
	            	}

	            	// Must come before getNextEntry() so the stream is positioned at the next
	            	// entry header.
	            	zipfile.closeEntry();
	            	
	            	entry = zipfile.getNextEntry();
	            }
	        } 
	        
	        // Creating project file
	        return new File(baseDirectory + ".project");
		} catch (Exception e) {
			// Any failure, including a failed directory creation, yields null and loading is
			// skipped.
			logger.error("Error while extracting projects file.", e);
			return null;
    	} finally {
    		// Closing zip input stream
    		try {
    			// Closing the ZipInputStream also closes the FileInputStream it wraps.
    			if (zipfile != null) {
    				zipfile.close();
    			}
    		} catch (IOException e) {
    			logger.warn("Error while closing zip file stream after extracting projects file.", e);
    		}
		}
	}
	
	/**
	 * Tells if a project was opened.
	 * 
     * @return <b>true</b> if a project was opened. Otherwise <b>false</b> is returned
	 */
	public boolean isProjectOpened() { return projectOpened; }
	
	/**
	 * Stays true unless a given file was refused.
	 */
	public boolean isAllowed() {
		return allowed;
	}
}
