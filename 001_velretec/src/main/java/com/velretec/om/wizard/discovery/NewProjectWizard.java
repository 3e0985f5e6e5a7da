/*
 * Runs the new-project wizard, or, when given an existing project, a save-as flow showing only the
 * name page. init builds all pages, and addPages registers the discovery, options, modules and
 * discovery-result pages only for a new project. performFinish creates and opens the workspace
 * project, writes its files through createProjectFiles, and reports failure by returning false.
 * createProjectFiles stores the discovery page's network settings, a fresh cipher key and the
 * object tree. It signals a failed tree write through treeSaveFailed, which performFinish checks
 * afterwards.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.ProjectInitializer;
import com.velretec.om.adapters.TreeObjectStyleAdapter;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.general.ReloadInterfacesAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.AesCipherUtils;
import com.velretec.om.utils.clu.TreeObjectStorage;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;
import com.velretec.om.wizard.naming.CustomWizardDialog;
import com.velretec.om.wizard.naming.StyledWizard;

import java.io.File;
import java.util.Objects;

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

	private ProjectNamePage projectPage;
	private NetworkDiscoveryPage discoveryPage;
	private DiscoveryOptionsPage optionsPage;
	private DetectionModulesPage modulesPage;
	private CluDiscoveryPage lastPage;
	private IWorkbench workbench;
	private IProject project;
	/**
	 * When false, createProjectFiles empties the tree model before saving, so the written tree
	 * holds only the root.
	 */
	private final boolean keepExisting;
	/**
	 * Non-null selects save-as: only the name page is added, the model is not cleared, and the old
	 * folders are copied.
	 */
	private final IProject existingProject;
	/**
	 * Holds the options page's download choice; it is set only when a new project finishes
	 * successfully and stays false otherwise.
	 */
	private boolean discoveryCompleted;
	private boolean treeSaveFailed;

	private static final Logger logger = Logger.getLogger(NewProjectWizard.class);

	public NewProjectWizard(boolean keepExisting, IProject existingProject) {
		this.keepExisting = keepExisting;
		this.existingProject = existingProject;
	}

	@Override
	public void addPages() {
		// The name page always comes first; the other four are skipped in save-as mode, although
		// init builds them either way.
		addPage(projectPage);
		if (existingProject == null) {
			addPage(discoveryPage);
			addPage(optionsPage);
			addPage(modulesPage);
			addPage(lastPage);
		}
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		projectPage = new ProjectNamePage("");
		// Save-as prefills the old name, but the validator still applies, so a name whose .omp
		// file already exists keeps the page incomplete.
		if (existingProject != null) {
			projectPage.setTitle(Messages.menu_file_lblSaveProjectAs);
			projectPage.setMessage("");
			projectPage.setProjectName(existingProject.getName());

		} else {
			projectPage.setTitle(Messages.window_discovery_hdrCLUDiscovery);
			projectPage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep1);
			projectPage.setWizard(this);
		}
		discoveryPage = new NetworkDiscoveryPage("", false);
		discoveryPage.setTitle(Messages.window_discovery_hdrCLUDiscovery);
		discoveryPage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep2);
		discoveryPage.setWizard(this);

		optionsPage = new DiscoveryOptionsPage(Messages.window_discovery_lblTitle);
		optionsPage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep4);
		optionsPage.setWizard(this);

		modulesPage = new DetectionModulesPage(Messages.window_discovery_lblTitle);
		modulesPage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep5);
		modulesPage.setWizard(this);

		lastPage = new CluDiscoveryPage(Messages.window_discovery_lblTitle);
		lastPage.setMessage(Messages.window_discovery_hdrCLUDiscoveryStep5);
		lastPage.setWizard(this);

		this.workbench = workbench;
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		getShell().setSize(510, 450);
	}

	@Override
	public boolean performFinish() {
		// Read before the model is cleared or a new key assigned, so cipherKey is the current
		// project's key; these old properties go to the style adapter at the end.
		ProjectProperties oldProperties = TreeModel.getInstance().getProjectProperties();
		CipherKey cipherKey = oldProperties.getProjectCipherKey();
		if (existingProject == null) {
			TreeModel.getInstance().clearModels();
			TreeModel.getInstance().createRootTree();
			new ReloadInterfacesAction(workbench.getActiveWorkbenchWindow());
		}
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// Returning false keeps the wizard dialog open.
		if (workspace == null) {
			return false;
		}
		if (workspace.getRoot() == null) {
			return false;
		}

		// The handle comes from the typed name; create and open run only when needed, so an
		// existing workspace project of that name is reused.
		this.project = projectPage.getProject();
		IProjectDescription description = workspace.newProjectDescription(this.project.getName());

		try {
			if (!this.project.exists()) {
				this.project.create(description, null);
			}

			if (!this.project.isOpen()) {
				this.project.open(null);
			}

			createProjectFiles(this.project, Platform.getLocation(), null);
			if (existingProject != null) {
				// Save-as keeps the project's key, so the CLU context is bound with it and not with the fresh one.
				TreeModel.getInstance().getProjectProperties().setProjectCipherKey(cipherKey);
			}
			ProjectInitializer.initialize();
			// createProjectFiles shows its own dialog and returns normally on a tree-write error,
			// so this flag is the only way that failure reaches here.
			if (treeSaveFailed) {
				return false;
			}

		} catch (CoreException e) {
			// Branches on the exception message text, including a localized variant of the
			// write-failure text; any other wording falls through to the generic error.
			if (e.getMessage().startsWith("A resource exists with a different case")) {
				logger.error("In the workspace exists a project of the same name. Size of letters is indistinguishable.", e);
				MessageBox2.showError(
						AppContext.getActiveWindow().getShell(),
						Messages.message_errorcreatingproject_lblIncorrectName,
						Messages.message_errorcreatingproject_lblMessage
				);
			} else if (e.getMessage().startsWith("Could not write file") || e.getMessage().startsWith("Nie można zapisać pliku")) {
				logger.error("You probably do not have permissions to write to the specified directory.", e);
				MessageBox2.showError(
						AppContext.getActiveWindow().getShell(),
						Messages.message_errorsaveingfile_lblTitle,
						Messages.message_errorsaveingfile_lblMessage
				);
			} else {
				logger.error("An unknown error occurred while creating the project!", e);
				MessageBox2.showError(
						AppContext.getActiveWindow().getShell(),
						Messages.message_errorcreatingproject_lblTitle,
						Messages.message_errorcreatingproject_lblUnkownError
				);
			}
			return false;
		}

		BasicNewResourceWizard.selectAndReveal(this.project, this.workbench.getActiveWorkbenchWindow());
		AppContext.setDirty(false);

		// Only a new project records the download choice.
		if (existingProject == null) {
			discoveryCompleted = optionsPage.isDownloadConfigurations();
		}
		TreeModel.getInstance().setTreeSaved(true);
		// The cast assumes the adapter registered for TreeObject as IWorkbenchAdapter2 is a
		// TreeObjectStyleAdapter.
		TreeObjectStyleAdapter adapter = (TreeObjectStyleAdapter) Platform.getAdapterManager().getAdapter(new TreeObject(), IWorkbenchAdapter2.class);
		adapter.updateProperties(oldProperties);
		return true;
	}

	/**
	 * Creates the scripts and interfaces folders, the properties and system files
	 * of the project and assigns it a new cipher key. When saving an existing
	 * project under a new name, its folders are copied instead.
	 */
	private void createProjectFiles(IProject projectHandle, IPath location, IProgressMonitor monitor) throws CoreException {
		IFolder scriptsFolder = projectHandle.getFolder(new Path("scripts"));
		IFolder interfacesFolder = projectHandle.getFolder(new Path("interfaces"));
		IFile properties = projectHandle.getFile(new Path("properties.xml"));
		// The same properties object is filled, keyed and saved, so the network settings must be
		// set before saveProjectProperties writes properties.xml.
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();

		if (existingProject == null) {
			// Network settings come from the discovery page only for a new project; save-as keeps
			// the values already in the model.
			projectProperties.setIpRangeStart(discoveryPage.getRangeStart());
			projectProperties.setIpRangeEnd(discoveryPage.getRangeEnd());
			projectProperties.setNetmask(discoveryPage.getNetmask());
			projectProperties.setGateway(discoveryPage.getGateway());
			projectProperties.setCurrentNetworkInterfaceName(discoveryPage.getInterfaceName());
		}

		// Every call generates a new key and IV, stored in the properties before they are saved
		// below.
		CipherKey cipherKey = new CipherKey(AesCipherUtils.generateKey(), AesCipherUtils.generateIv());
		cipherKey.initSpecs();
		projectProperties.setProjectCipherKey(cipherKey);
		TreeModel.getInstance().saveProjectProperties(properties.getRawLocation().toFile());
		NavigationView navigationView = AppContext.getNavigationView();
		TreeObject root = TreeModel.getInstance().getRootTree();
		// root is fetched again after removeAll, so the view and system.xml use the tree as it
		// stands after emptying; with keepExisting, the current tree is written.
		if (!keepExisting) {
			TreeModel.getInstance().removeAll();
			root = TreeModel.getInstance().getRootTree();
			navigationView.setInput(root);
		}
		IFile file = projectHandle.getFile(new Path("system.xml"));
		IPath pathToSaveFile = file.getRawLocation();
		// A failed tree write is reported and stops here, so performFinish returns false.
		treeSaveFailed = false;
		try {
			TreeObjectStorage.writeObjectToFile(root, pathToSaveFile.toFile());
			navigationView.setProject(projectHandle);
			// Builds projects directory, separator, name and ".omp", the same path
			// ProjectNamePage.getProjectFile forms; for example, the name Home becomes
			// .../Home.omp.
			StringBuilder builder = new StringBuilder();
			builder.append(AppPaths.getProjectsDirectory());
			builder.append(File.separatorChar);
			builder.append(projectHandle.getName());
			builder.append('.');
			builder.append("omp");
			File projectFile = new File(builder.toString());
			TreeModel.getInstance().setProject(projectHandle, projectFile);
		} catch (Exception exception) {
			logger.error("An error occurred related to the save tree of objects in the system.xml file!", exception);
			MessageBox2.showError(
					AppContext.getActiveWindow().getShell(),
					Messages.message_errorcreatingproject_lblTitle,
					Messages.message_errorcreatingproject_lblErrorSaveingTree
			);
			treeSaveFailed = true;
			return;
		}

		// Save-as refreshes the old project so the workspace sees its folders, then copies each
		// one unless the old and new handles are equal, as they are when the name is unchanged.
		if (existingProject != null) {
			existingProject.refreshLocal(IResource.DEPTH_INFINITE, monitor);
			IFolder oldInterfaces = existingProject.getFolder("interfaces");
			if (!Objects.equals(oldInterfaces, interfacesFolder)) {
				oldInterfaces.copy(interfacesFolder.getFullPath(), IResource.FORCE, null);
			}
			IFolder oldScripts = existingProject.getFolder("scripts");
			if (!Objects.equals(oldScripts, scriptsFolder)) {
				oldScripts.copy(scriptsFolder.getFullPath(), IResource.FORCE, null);
			}
		} else {
			// A CoreException here, such as for an already existing folder, propagates to the
			// catch in performFinish.
			scriptsFolder.create(true, true, null);
			interfacesFolder.create(true, true, null);
		}

		// mkdir creates only the last directory level, so the user data path must already exist.
		IPath skinsPath = AppPaths.getUserDataPath().append("skins");
		if (!skinsPath.toFile().exists()) {
			skinsPath.toFile().mkdir();
		}
	}

	/**
	 * True only after a successful new-project finish with the download option chosen.
	 */
	public boolean isDiscoveryCompleted() {
		return discoveryCompleted;
	}

	@Override
	public String getWindowTitle() {
		CustomWizardDialog cwd = (CustomWizardDialog) getContainer();
		// Runs each time the title is fetched, repainting the top 100-pixel band across the dialog
		// width; it assumes a CustomWizardDialog container.
		getShell().redraw(0, 0, cwd.getDialogSize().getWidth(), 100, true);
		return super.getWindowTitle();
	}

	public IProject getExistingProject() {
		return existingProject;
	}
}
