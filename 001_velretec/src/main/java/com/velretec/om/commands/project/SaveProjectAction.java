package com.velretec.om.commands.project;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.features.PageFileManager;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.clu.TreeObjectStorage;
import com.velretec.scriptbuilder.model.ScriptNavigationComponent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.ZipFileSet;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Saves the open project: properties.xml, system.xml, script sources and diagrams, and mobile
 * interfaces, then zips the project folder into the origin project file. A failed step shows an
 * error dialog, and the later steps still run.
 */
public class SaveProjectAction extends BaseImageAction {

	// Log4j instance.
	//
	private static final Logger logger = Logger.getLogger(SaveProjectAction.class);

	// Set by zipProject when the last archive could not be written.
	//
	private static boolean zipFailed;

	// Reference to workbench window.
	//
	private IWorkbenchWindow window;

	/**
	 * Constructor.
	 */
	public SaveProjectAction(IWorkbenchWindow window) {

		// Set properties of action.
		//
		setEnabled(true);
		setId("com.velretec.om.saveProject");
		setActionDefinitionId("com.velretec.om.saveProject");
		setText(Messages.menu_file_lblSaveProject);
		this.window = window;

	}

	/**
	 * Run action.
	 */
	@Override
	public void run() {

		// Flush object manager editors.
		//
		AppContext.flushEditors();

		// Check whether window has been set.
		//
		if (window == null) {

			// Take the window from application context.
			//
			window = AppContext.getWindow();

		}

		// Create dialog with progress bar.
		//
		ProgressDialog dialog = new ProgressDialog(window.getShell(), Messages.window_savingproject_hdrSaving);
		// If the dialog does not take the work (returns false), the save runs here on the calling
		// thread with no monitor. saveProject accepts a null monitor for this reason.
		if (!dialog.runInBackground(true, new SaveProjectRunnable(this))) {

			// Save project.
			//
			saveProject(null);

		}

	}

	/**
	 * Save project.
	 */
	void saveProject(IProgressMonitor progressMonitor) {

		// Get project.
		//
		IProject project = TreeModel.getInstance().getProject();

		// Log info.
		//
		logger.debug("Saving project " + project.getName());

		// Begin task.
		//
		if (progressMonitor != null) {
			// Total work is UNKNOWN, so the bar has no fixed amount of work to count down. Only
			// subTask and done follow.
			progressMonitor.beginTask(Messages.window_savingproject_hdrSaving, IProgressMonitor.UNKNOWN);
		}

		// Save project properties.
		//
		IFile targetFile = project.getFile(new Path("properties.xml"));
		// This is written before the try below, so an exception here is not handled by its error
		// dialogs.
		TreeModel.getInstance().saveProjectProperties(targetFile.getRawLocation().toFile());

		// Find system.xml file.
		//
		IFile xmlFile = project.getFile(new Path("system.xml"));
		IPath xmlPath = xmlFile.getRawLocation();

		// Add visual builder tree object as a temporary child (it has to be existed only during saving, and after save we make removing).
		//
		TreeObject rootTree = TreeModel.getInstance().getRootTree();
		// The child exists only so that system.xml contains a Visual Builder node. Its id is one
		// past the current sequence value.
		TreeObject visualBuilderTree = new TreeObject(TreeModel.getInstance().getSeqValue() + 1, "Visual Builder", ObjectType.VISUAL_BUILDER);
		rootTree.addChild(visualBuilderTree);

		boolean saveFailed = false;

		// IO errors in this block end in a dialog, and saving then carries on to the zip step
		// below. If one occurs, the steps after the failing one are skipped.
		try {

			// Save system.xml file.
			//
			TreeObjectStorage.writeObjectToFile(rootTree, xmlPath.toFile());

			// Save scripts.
			//
			saveScripts();

			// Remove Visual Builder tree object.
			//
			rootTree.removeChild(visualBuilderTree);

			// Refresh after save.
			//
			refreshAfterSave();

		} catch (UnsupportedEncodingException ex) {

			rootTree.removeChild(visualBuilderTree);
			saveFailed = true;

			// Log error
			//
			logger.error("Incorrect encoding when saving the file", ex);

			// Show error.
			//
			MessageBox2.showError(window.getShell(), Messages.message_errorwritingtoxml_lblTitle,
					Messages.message_errorwritingtoxml_lblErrorEncoding);

		} catch (FileNotFoundException ex) {

			rootTree.removeChild(visualBuilderTree);
			saveFailed = true;

			// Log error
			//
			logger.error("No file", ex);

			// Show error.
			//
			MessageBox2.showError(window.getShell(), Messages.common_lblError, Messages.common_lblNoFile);

		} catch (IOException ex) {

			rootTree.removeChild(visualBuilderTree);
			saveFailed = true;

			// Log error
			//
			logger.error("Error IO", ex);

			// Show error.
			//
			MessageBox2.showError(window.getShell(), Messages.common_lblError, Messages.message_errorio_lblMessage);

		}

		// Set new status.
		//
		if (progressMonitor != null) {
			// The format message receives the archive extension "omp".
			progressMonitor.subTask(String.format(Messages.message_saveingproject_hdrCreatingFile, "omp"));
		}

		// Zip project to omp file.
		//
		zipProject(TreeModel.getInstance().getProject(), TreeModel.getInstance().getOriginProjectFilePath(), null);

		// Finish task.
		//
		if (progressMonitor != null) {
			// done is called before the files are copied, so the progress ends before PageFileManager
			// runs.
			progressMonitor.done();
		}

		// Copy files.
		//
		PageFileManager.deleteUnusedFiles();

		// set tree saved.
		//
		if (!saveFailed && !zipFailed) {
			TreeModel.getInstance().setTreeSaved(true);
		}

	}

	/**
	 * Refresh after save.
	 */
	private void refreshAfterSave() {

		// Set the tree as saved.
		//
		markTreeSaved(TreeModel.getInstance().getRootTree());

		// Refresh view
		//
		Display.getDefault().syncExec(new RefreshTreeTask(this));

	}

	/**
	 * Marks saveable objects in tree as saved.
	 * 
	 * @param treeObject
	 *            {@link TreeObject}
	 */
	private void markTreeSaved(TreeObject treeObject) {

		// A null node ends this branch of the recursion without any action.
		if (treeObject != null) {

			// Save tree objects.
			//
			if (isSaveableType(treeObject)) {
				// Only MyVelretec interface types lose their dirty flag here. All other types keep
				// theirs.
				treeObject.setDirty(false);
			}

			// Go through the all children.
			//
			for (TreeObject child : treeObject.getChildren()) {
				// Depth-first walk over the whole subtree. Recursion depth equals tree depth.
				markTreeSaved(child);
			}

		}

	}

	/**
	 * Checks if tree object type is possible to be saved
	 * 
	 * @param treeObject
	 * @return true for MyVelretec interface types
	 */
	private boolean isSaveableType(TreeObject treeObject) {

		switch (treeObject.getType()) {

			case MYGRENTON_INTERFACES:
			case MYGRENTON_INTERFACE:
				return true;

			default:
				break;

		}

		return false;

	}

	/**
	 * Save scripts.
	 * 
	 * @throws IOException
	 */
	@SuppressWarnings("unused")
	protected static void saveScripts() throws IOException {

		// Try to save scripts.
		//
		try {

			// Save Visual Diagrams
			//
			saveVisualDiagrams();

		} catch (IOException ioex) {

			// Rethrow as a IO exception.
			//
			throw new IOException("Error while saving scripts to the file", ioex);

		}

		// Try to save mobile interfaces.
		//
		saveMobileInterfaces();

	}

	/**
	 * Save visual diagrams.
	 * 
	 * @throws IOException
	 */
	private static void saveVisualDiagrams() throws IOException {

		// Get all CLU's.
		//
		List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);

		// Go through the all CLU's.
		//
		for (TreeObject cluTreeObject : cluList) {

			// Get script container.
			//
			TreeObject scriptContainer = cluTreeObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);

			// Go through the all scripts.
			//
			for (TreeObject scriptTreeObject : scriptContainer.getChildren()) {

				// Get script.
				//
				Script script = (Script) scriptTreeObject.getSpecificObject();

				// Get script file.
				//
				IFile file = TreeModel.getInstance().getProject().getFile(script.getPath());

				// Save content.
				//
				FileUtils.writeStringToFile(file.getRawLocation().toFile(), script.getContent());

				// Save diagram file.
				//
				file = TreeModel.getInstance().getProject().getFile(script.getPath() + ".vd");
				// The diagram is written without its ScriptNavigationComponent children. A copy of
				// the child list is taken first, so afterwards the live diagram gets all its
				// children back in their original order.
				File target = file.getRawLocation().toFile();

				// Backup script diagram.
				//
				List backupComponents = new LinkedList(script.getDiagram().getChildren());

				// Search script navigation component.
				//
				boolean found = true;
				// Removing an element while iterating the same list would break the iterator. So
				// each pass removes at most one component and then restarts. The loop ends after a
				// full pass finds none.
				while (found) {

					// Set found to false.
					//
					found = false;

					// Search script navigation component
					//
					for (Object navigationComponent : script.getDiagram().getChildren()) {

						if (navigationComponent instanceof ScriptNavigationComponent) {

							// Remove script navigation component.
							//
							script.getDiagram().getChildren().remove(navigationComponent);

							// Set found and break loop.
							//
							found = true;
							break;

						}

					}

				}

				try {

					// Save diagram.
					//
					writeObjectToFile(script.getDiagram(), target);

				} finally {

					// Clear script diagram.
					//
					script.getDiagram().getChildren().clear();

					// Restore children.
					//
					script.getDiagram().getChildren().addAll(backupComponents);

				}

			}

		}

	}

	/**
	 * Save mobile interfaces to the project folder.
	 */
	private static void saveMobileInterfaces() {

		// Get MyVelretec root objects.
		//
		TreeObject myVelretecRoot = TreeModel.getInstance().getMyVelretecInterfacesRootTree();

		// Check whether MyVelretec root object exists.
		//
		if (myVelretecRoot != null) {

			// Go through the all MyVelretec interfaces.
			//
			for (TreeObject myVelretecItem : myVelretecRoot.getChildren()) {

				// Throwable is caught per interface, which includes a failed cast. One broken
				// interface is only logged, and the rest are still saved. Nothing reaches the
				// caller.
				try {

					// Get mobile interface.
					//
					MobileInterfaceTreeObject mobileInterface = (MobileInterfaceTreeObject) myVelretecItem.getSpecificObject();

					// Store to the file.
					//
					MobileEntityStore.getInstance().saveEntity(myVelretecItem.getId(), mobileInterface.getMobileInterfaceEntity());

				} catch (Throwable ex) {

					// Log error.
					//
					logger.error(String.format("Error saving mobile interface %s", myVelretecItem.getName()), ex);

				}

			}

		}

	}

	/**
	 * Save object to the file.
	 * 
	 * @param object
	 * @param target
	 * @throws IOException
	 */
	private static void writeObjectToFile(Object object, File target) throws IOException {

		// Try to save object.
		//
		ByteArrayOutputStream baOut = new ByteArrayOutputStream();
		// The object is serialised into memory first. The target file is written only after
		// writeObject has returned.
		ObjectOutputStream objOut = null;
		try {

			objOut = new ObjectOutputStream(baOut);
			objOut.writeObject(object);

			// Save object to the file.
			//
			FileUtils.writeByteArrayToFile(target, baOut.toByteArray());

		} finally {

			// Close failures are only logged, so they cannot replace an exception thrown from the
			// try.
			try {

				// Close stream.
				//
				if (objOut != null)
					objOut.close();

			} catch (IOException e) {

				// Log exception.
				//
				logger.warn("Error while closing ObjectOutputStream after saving project's object to file", e);

			}

			// Closing a ByteArrayOutputStream has no effect. This block only logs.
			try {

				// Close stream.
				//
				if (baOut != null)
					baOut.close();

			} catch (IOException e) {

				// Log exception.
				//
				logger.warn("Error while closing ByteArrayOutputStream after saving project's object to file", e);

			}

		}

	}

	/**
	 * Archive the project.
	 * 
	 * @param project
	 *            the project
	 * @param destFile
	 *            the destination file
	 * @param comment
	 *            the comment used for the archive creation
	 */
	protected static void zipProject(IProject project, File destFile, String comment) {

		// The archive is first written to a file beside the destination, which replaces the
		// destination only after it has been created.
		//
		File tempFile = new File(destFile.getAbsoluteFile().getParentFile(), destFile.getName() + ".tmp");
		FileUtils.deleteQuietly(tempFile);
		zipFailed = false;

		// Create Ant project.
		//
		Project antProject = new Project();
		// init() loads Ant's default definitions before the Zip task uses this project.
		antProject.init();

		// Create ZIP object.
		//
		Zip zip = new Zip();

		// Add comment.
		if (comment != null) {
			// The archive comment gets the "backup_" prefix. A null comment, as passed from
			// saveProject, leaves the archive without one.
			comment = "backup_" + comment;
			logger.debug("comment " + comment);
			zip.setComment(comment);
		}

		zip.setProject(antProject);

		// Configure ZIP file set (folder to archive).
		//
		ZipFileSet fileset = new ZipFileSet();
		// Leaves the top-level tmp folder out of the archive.
		fileset.add(new BackupFileSelector());
		// Entry paths are relative to the project location, so entries have no leading project
		// folder name.
		fileset.setDir(project.getLocation().toFile());
		zip.addFileset(fileset);
		zip.setDestFile(tempFile);

		// Any failure, including Ant's BuildException, ends in a log entry and a dialog. Nothing
		// is thrown; the failure is recorded in zipFailed.
		try {

			// Create ZIP archive.
			//
			zip.execute();

			// Check whether destination file exists and can be removed.
			//
			if (destFile.exists() && !destFile.delete()) {

				zipFailed = true;

				// Log error.
				//
				logger.error("Error while saving project file on a disk.");

				// Show error dialog.
				//
				MessageBox2.showError(AppContext.getWindow().getShell(), Messages.message_errorsaveingproject_lblTitle,
						Messages.message_errorsaveingproject_lblTryToRemove);

			} else if (!tempFile.renameTo(destFile)) {
				throw new IOException("Error while moving project archive to " + destFile);
			}

		} catch (Exception ex) {

			zipFailed = true;

			// Log error.
			//
			logger.error("Error while saving project file on a disk.", ex);

			// Show error dialog.
			//
			MessageBox2.showError(AppContext.getWindow().getShell(), Messages.message_errorsaveingproject_lblTitle,
					Messages.message_errorsaveingproject_lblMessage);

		}

	}

}
