/*
 * Creates a workspace project, either new or as a save-as copy of the project passed to the
 * constructor, and fills it with its starting files. init builds every page, and addPages shows
 * only the name page when an existing project is given. performFinish empties the model for a new
 * project, creates or opens the workspace project, and then calls createProjectFiles. That method
 * writes properties.xml and system.xml, sets up the measurement database, and creates or copies
 * the scripts and interfaces folders. createProjectFiles reports a failed tree save to
 * performFinish through treeSaveFailed, and callers read isProjectCreated after the wizard closes.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.ProjectInitializer;
import com.velretec.om.adapters.TreeObjectStyleAdapter;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.general.ReloadInterfacesAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.mediameasurement.db.DatabaseWrapper;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.AesCipherUtils;
import com.velretec.om.utils.clu.XmlSerializer;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;

import java.io.File;
import java.sql.SQLException;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.model.IWorkbenchAdapter2;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class NewProjectWizard extends StyledWizard implements INewWizard {

	private ProjectNamePage projectNamePage;
	private NetworkSettingsPage networkPage;
	private DownloadOptionsPage discoveryPage;
	private DetectionModulesPage devicePage;
	private FinishPage summaryPage;
	private IWorkbench workbench;
	private IProject newProject;
	/**
	 * When false, createProjectFiles empties the tree model before system.xml is written, so the
	 * project starts with a bare root.
	 */
	private final boolean keepTree;
	/**
	 * A non-null value selects save-as mode: only the name page, the current cipher key kept, and
	 * both folders copied from this project instead of created empty.
	 */
	private final IProject existingProject;
	/**
	 * Set only for a new project, from the discovery page's choice, and left false in save-as
	 * mode.
	 */
	private boolean projectCreated;
	/**
	 * Written by createProjectFiles and checked by performFinish right after that call; the error
	 * dialog has already been shown by then.
	 */
	private boolean treeSaveFailed;
	private static final Logger log = Logger.getLogger(NewProjectWizard.class);

	public NewProjectWizard(final boolean keepTree, final IProject existingProject) {
		super();
		this.keepTree = keepTree;
		this.existingProject = existingProject;
	}

	@Override
	public void addPages() {
		addPage(projectNamePage);
		// In save-as mode the network, discovery, device and summary pages are built by init but
		// never added.
		if (existingProject == null) {
			addPage(networkPage);
			addPage(discoveryPage);
			addPage(devicePage);
			addPage(summaryPage);
		}
	}

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		final String bannerPath = "icons/banners/Instalacja.jpg"; //$NON-NLS-1$
		final String extension = FilenameUtils.getExtension(bannerPath);

		final String iconPath = bannerPath.substring(0, bannerPath.length() - extension.length() - 1);

		projectNamePage = new ProjectNamePage("");

		if (existingProject != null) {
			projectNamePage.setTitle(Messages.menu_file_lblSaveProjectAs);
			projectNamePage.setMessage("");
			// Save-as starts with the existing project's name filled in, so the user only edits
			// it.
			projectNamePage.setProjectName(existingProject.getName());
		} else {
			projectNamePage.setTitle(Messages.window_discovery_hdrCLUDiscovery);
			projectNamePage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep1);
			projectNamePage.setWizard(this);
		}

		networkPage = new NetworkSettingsPage("");
		networkPage.setTitle(Messages.window_discovery_hdrCLUDiscovery);
		networkPage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep2);
		networkPage.setWizard(this);

		discoveryPage = new DownloadOptionsPage(Messages.window_discovery_lblTitle);
		discoveryPage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep4);
		discoveryPage.setWizard(this);

		devicePage = new DetectionModulesPage(Messages.window_discovery_lblTitle);
		devicePage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep5);
		devicePage.setWizard(this);

		summaryPage = new FinishPage(Messages.window_discovery_lblTitle);
		summaryPage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep5);
		summaryPage.setWizard(this);

		// Kept for performFinish, which needs the active window to reload interfaces and to reveal
		// the new project.
		this.workbench = workbench;
	}

	@Override
	public void createPageControls(final Composite pageContainer) {
		super.createPageControls(pageContainer);
		// The size is set after super has built the page controls, so it overrides whatever size
		// those controls asked for.
		getShell().setSize(510, 450);
	}

	@Override
	public boolean performFinish() {

		// This reference is the one handed to the style adapter at the end of a successful finish.
		final ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		// The cipher key is captured before createProjectFiles runs, so save-as can put the
		// original key back afterwards.
		final CipherKey projectCipherKey = projectProperties.getProjectCipherKey();
		if (existingProject == null) {
			// Only a new project starts from an empty model. Save-as keeps the current tree and
			// properties.
			// The old project's editors close first, while its model still stands.
			WorkbenchHelper.closeAllEditors(false);
			// Editors were closed on the previous line, so none of them is left showing objects of
			// the model being cleared here.
			TreeModel.getInstance().clearModels();
			TreeModel.getInstance().createRootTree();
			new ReloadInterfacesAction(workbench.getActiveWorkbenchWindow());
		}
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();

		if (workspace == null) {
			// Returning false keeps the wizard dialog open in JFace.
			return false;
		}

		if (workspace.getRoot() == null) {
			return false;
		}

		// Creating the new project
		newProject = projectNamePage.getProject();
		final IProjectDescription description = workspace.newProjectDescription(newProject.getName());
		try {
			// Both steps are guarded, so a project of that name that already exists, open or
			// closed, is reused instead of making create fail.
			if (!newProject.exists()) {
				newProject.create(description, null);
			}
			if (!newProject.isOpen()) {
				newProject.open(null);
			}
			// The monitor passed in is null, so the refresh done in save-as mode reports no
			// progress.
			createProjectFiles(newProject, Platform.getLocation(), null);
			if (treeSaveFailed) {
				return false;
			}
		}
		catch (final CoreException exception) {
			// The case is chosen by the start of the exception message text, so these branches
			// match only when the message begins with one of these exact prefixes.
			if (exception.getMessage().startsWith("A resource exists with a different case")) {
				log.error(
						"In the workspace exists a project of the same name. Size of letters is indistinguishable.",
						exception);
				CustomMessageDialog.showError(AppContext.getInstance().getShell(),
						Messages.message_errorcreatingproject_lblIncorrectName,
						Messages.message_errorcreatingproject_lblMessage);
			}
			else if (exception.getMessage().startsWith("Could not write file") // $NON-NLS-1$
					|| exception.getMessage().startsWith("Nie można zapisać pliku")) { // $NON-NLS-1$
				// The two prefixes tested above are the same message in two languages, and both
				// lead to the permission error dialog.
				log.error("You probably do not have permissions to write to the specified directory.", exception);
				CustomMessageDialog.showError(AppContext.getInstance().getShell(),
						Messages.message_errorsaveingfile_lblTitle, Messages.message_errorsaveingfile_lblMessage);
			}
			else {
				log.error("An unknown error occurred while creating the project!", exception);
				CustomMessageDialog.showError(AppContext.getInstance().getShell(),
						Messages.message_errorcreatingproject_lblTitle,
						Messages.message_errorcreatingproject_lblUnkownError);
			}

			// Every CoreException ends here, with a dialog already shown, and the wizard stays
			// open.
			return false;

		}

		BasicNewResourceWizard.selectAndReveal(newProject, workbench.getActiveWorkbenchWindow());
		AppContext.setBusy(false);

		if (existingProject == null) {

			// True only when the discovery page asks to download from every CLU, and callers read
			// it through isProjectCreated.
			projectCreated = discoveryPage.isDownloadFromEveryClu();
		}
		else {
			// Puts back the original key in memory. properties.xml was written with the same key
			// by createProjectFiles.
			TreeModel.getInstance().getProjectProperties().setProjectCipherKey(projectCipherKey);
		}

		// system.xml has just been written from the current tree, so the model is marked as saved.
		TreeModel.getInstance().setTreeSaved(true);
		((TreeObjectStyleAdapter) Platform.getAdapterManager()
				.getAdapter(new TreeObject(), IWorkbenchAdapter2.class)).updateProperties(projectProperties);
		return true;

	}

	/**
	 * Initialize project
	 *
	 * @param project
	 *            the project to fill with its initial files
	 * @param location
	 *            the workspace location
	 * @param monitor
	 *            the progress monitor used when refreshing the existing project
	 * @throws CoreException
	 *             if a resource cannot be created or copied
	 */
	private void createProjectFiles(final IProject project, final IPath location, final IProgressMonitor monitor)
			throws CoreException {

		final IFolder scriptsFolder = project.getFolder(new Path("scripts")); // $NON-NLS-1$
		final IFolder interfacesFolder = project.getFolder(new Path("interfaces")); // $NON-NLS-1$

		final IFile propertiesFile = project.getFile(new Path("properties.xml")); // $NON-NLS-1$
		final ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		// tworzymy wstepny properties

		projectProperties.setProjectId(null);
		// Network values are copied only for a new project whose network page can finish;
		// otherwise the addresses already in the properties stay.
		if (existingProject == null && networkPage.canFinish()) {
			projectProperties.setIpRangeStart(networkPage.getBeginRangeIp());
			projectProperties.setIpRangeEnd(networkPage.getEndRangeIp());
			projectProperties.setNetmask(networkPage.getNetMask());
			projectProperties.setGateway(networkPage.getGateway());
			projectProperties.setCurrentNetworkInterfaceName(networkPage.getInterfaceName());

		}

		// A new random key and IV are made for a new project, and properties.xml below is saved
		// with them. Save-as keeps the current key.
		if (existingProject == null) {
			// Each new project gets its own random key and IV, so every project's properties.xml
			// is written with a key of its own.
			final CipherKey key = new CipherKey(AesCipherUtils.generateKey(), AesCipherUtils.generateIv());
			key.initSpecs();
			projectProperties.setProjectCipherKey(key);
		}

		// properties.xml is written before the tree is saved, so it stays on disk even if the
		// system.xml save below fails.
		TreeModel.getInstance().saveProjectProperties(propertiesFile.getRawLocation().toFile());
		// The CLU connections and the status line take the new key and interface, as in the twin wizard.
		ProjectInitializer.initialize();
		final NavigationView navView = AppContext.getNavigationView();

		TreeObject rootTree = TreeModel.getInstance().getRootTree();

		if (!keepTree) {
			TreeModel.getInstance().removeAll();
			// The root is read again after removeAll, so both system.xml and the navigation view
			// use the tree the model now holds.
			rootTree = TreeModel.getInstance().getRootTree();
			navView.setInput(rootTree);
		}

		// database
		DatabaseWrapper measurementDatabase = new DatabaseWrapper(project);
		TreeModel.getInstance().setMeasurementDatabase(measurementDatabase);
		try {
			measurementDatabase.checkIfExists();
		}
		catch (SQLException e) {
			log.warn(e.getMessage(), e);
		}

		// zapisujemy całe drzewo
		final IFile systemFile = project.getFile(new Path("system.xml")); // $NON-NLS-1$
		final IPath path = systemFile.getRawLocation();
		// Reset at each run, so a failure from an earlier attempt in the same wizard does not
		// block a later one.
		treeSaveFailed = false;
		try {
			XmlSerializer.saveObject(rootTree, path.toFile());
			navView.setProject(newProject);

			// Builds "<projects path><separator><name>.omp"; for example, a projects path of
			// /data/projects and the name Flat give /data/projects/Flat.omp.
			final StringBuilder projectPath = new StringBuilder();
			projectPath.append(AppSettings.getProjectsPath());
			projectPath.append(File.separatorChar);
			projectPath.append(newProject.getName());
			projectPath.append('.');
			projectPath.append("omp");
			final File projectFile = new File(projectPath.toString());
			TreeModel.getInstance().setProject(newProject, projectFile);

		}
		catch (final Exception exception) {
			// A failed tree save shows an error and stops here, so performFinish returns false.
			log.error("An error occurred related to the save tree of objects in the system.xml file!", exception);
			CustomMessageDialog.showError(AppContext.getInstance().getShell(),
					Messages.message_errorcreatingproject_lblTitle,
					Messages.message_errorcreatingproject_lblErrorSaveingTree);
			treeSaveFailed = true;
			// Returning here skips the folder setup below, so a failed save leaves the project
			// without scripts and interfaces folders.
			return;
		}

		if (existingProject != null) {

			// The refresh makes the workspace match the disk before the folders are copied.
			existingProject.refreshLocal(IResource.DEPTH_INFINITE, monitor);
			final IFolder existingInterfacesFolder = existingProject.getFolder("interfaces"); //$NON-NLS-1$
			// When the new project is the existing one, the handles are equal and copying a folder
			// onto itself is skipped.
			if (!Objects.equals(existingInterfacesFolder, interfacesFolder)) {
				existingInterfacesFolder.copy(interfacesFolder.getFullPath(), IResource.FORCE, null);
			}

			final IFolder existingScriptsFolder = existingProject.getFolder("scripts"); //$NON-NLS-1$
			if (!Objects.equals(existingScriptsFolder, scriptsFolder)) {
				existingScriptsFolder.copy(scriptsFolder.getFullPath(), IResource.FORCE, null);
			}

		}
		else {
			scriptsFolder.create(true, true, null);
			interfacesFolder.create(true, true, null);
		}

		// mkdir creates only the last level, so the skins folder is made only when its parent
		// already exists.
		final IPath skinsPath = AppSettings.getHomeManagerPath().append("skins"); //$NON-NLS-1$
		if (!skinsPath.toFile().exists()) {
			skinsPath.toFile().mkdir();
		}

	}

	public boolean isProjectCreated() {
		return projectCreated;
	}

	@Override
	public String getWindowTitle() {
		// The cast requires the wizard to run in a CustomWizardDialog; the top 100 pixels across
		// the dialog's configured width are redrawn each time the title is read.
		final CustomWizardDialog dialog = (CustomWizardDialog) getContainer();
		getShell().redraw(0, 0, dialog.getDialogConfig().getWidth(), 100, true);
		return super.getWindowTitle();
	}

	public IProject getExistingProject() {
		return existingProject;
	}
}
