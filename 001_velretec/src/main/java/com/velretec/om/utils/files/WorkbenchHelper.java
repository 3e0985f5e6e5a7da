package com.velretec.om.utils.files;

import com.velretec.Messages;
import com.velretec.om.Activator;
import com.velretec.om.commands.project.BackupProjectAction;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.dialogs.NameValidator;
import com.velretec.om.dialogs.TelnetRunningDialog;
import com.velretec.om.dialogs.UnsavedChangesDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.Refreshable;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.editors.input.TreeObjectPathEditorInput;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.wizard.naming.FolderNameWizard;
import com.velretec.om.wizard.naming.NameWizard;
import com.velretec.om.smartdiagram.editor.SmartDiagramEditorInput;
import com.velretec.om.view.diagnostic.tabs.logs.telnet.TelnetConnectionManager;
import com.velretec.om.views.NavigationView;
import com.velretec.om.views.TrashView;
import com.velretec.vb.editors.VisualPageEditor;
import com.velretec.vb.editors.input.VisualDiagramInput;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.osgi.framework.Version;

/**
 * The main window (workbench window) related operations, and utilities.
 */
public class WorkbenchHelper {

    /**
     * The window controlled by the helper
     */
    static IWorkbenchWindow window;

    private static Logger logger = Logger.getLogger(WorkbenchHelper.class);

    /**
     * @return the window
     */
    public static IWorkbenchWindow getWindow() {
        return window;
    }

    /**
     * @param window
     *            the window to set
     */
    public static void setWindow(final IWorkbenchWindow window) {
        // Many helpers here dereference this field without a null check, so it has to be set
        // before they are used.
        WorkbenchHelper.window = window;
    }

    /**
     * Reveals the object in the navigation view and expands it.
     * 
     * @param object
     *            the object to reveal, and expand
     */
    protected static void revealInNavigation(final TreeObject object) {
        NavigationView nv = getNavigationView();
        // The walk goes from the object up through its parents and stops after the first ancestor
        // of type CLU, or at the root when there is none.
        for (TreeObject currentObject = object; currentObject != null; currentObject = currentObject
                .getParent()) {
            nv.refreshCluObject(currentObject);
            if (currentObject.getType() == ObjectType.CLU) {
                break;
            }
        }
        nv.refreshObject(object);
        nv.getCurrentViewer().expandToLevel(object, AbstractTreeViewer.ALL_LEVELS);
    }

    /**
     * Refreshes the trash view.
     * 
     * @param forceClose
     *            passed on to the navigation view refresh
     */
    public static void refreshTrashView(final boolean forceClose) {
        refreshViews(forceClose, false);
    }

    /**
     * Refreshes the navigation and trash views, hides the trash view when it is empty and
     * reopens the navigation view if it was active.
     * 
     * @param forceClose
     *            passed on to the navigation view refresh
     * @param forceRefreshIcons
     *            whether to forcefully refresh icons
     */
    public static void refreshViews(final boolean forceClose, final boolean forceRefreshIcons) {
        // This is read before the trash view is opened below, because that call can change which
        // view is active. The navigation view is reopened at the end only if it was active here.
        boolean navigationViewWasOpen = isNavigationViewVisible();
        NavigationView navigationView = getNavigationView();
        navigationView.refreshViewers(forceClose, forceRefreshIcons);
        // findView only returns views that are open in the page, so the trash view is opened first
        // to make getTrashView return a part.
        OpenViewCommand.showView("com.velretec.om.trashView");
        TrashView trashView = getTrashView();
        trashView.refreshTree();
        // An empty trash view is hidden again right after being opened for the refresh.
        if (trashView.isEmpty()) {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            window.getActivePage().hideView(trashView);
        } else {
            getTrashView().setTitleImage(null);
        }
        if (navigationViewWasOpen) {
            OpenViewCommand.showView("com.velretec.om.navigationView");
        }
    }

    /**
     * Calls refreshTrashView(false).
     */
    public static void resetTrashView() {
        refreshTrashView(false);
    }

    /**
     * @return whether navigation view is currently visible
     */
    public static boolean isNavigationViewVisible() {
        return getNavigationView().isActive();
    }

    /**
     * Refreshes (expands) the object.
     * 
     * @param object
     *            the object to refresh
     * @param expanded
     *            whether to expand or not
     */
    public static void refreshNavigationItem(final TreeObject object, final boolean expanded) {
        getNavigationView().refreshObjectExpanded(object, expanded);
    }

    /**
     * Returns an object in the active editor.
     * 
     * @return object in the active editor.
     */
    public static TreeObject getActiveEditorObject() {
        IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = win.getActivePage();
        if (page.getActiveEditor() == null) {
            return null;
        }
        IEditorInput editorInput = page.getActiveEditor().getEditorInput();
        if (!(editorInput instanceof TreeObjectEditorInput)) {
            return null;
        }
        TreeObjectEditorInput diagramEditorInput = (TreeObjectEditorInput) editorInput;
        return diagramEditorInput.getTreeObject();
    }

    /**
     * @return the active editor, or null if there is none
     */
    public static IEditorPart getActiveEditor() {
        // This returns null until a window has been set, even if the workbench already has an
        // active one.
        if (window == null) {
            return null;
        }

        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow win = workbench.getActiveWorkbenchWindow();
        if (win == null) {
            return null;
        }
        IWorkbenchPage page = win.getActivePage();
        return page.getActiveEditor();
    }

    /**
     * Prompts for a name, and returns it.
     * 
     * @param dialogTitle
     *            dialog title
     * @param dialogLabel
     *            dialog label
     * @param validator
     *            the name validator
     * @param dialogImage
     *            dialog image
     * @return the prompted name, or null if cancelled
     */
    public static String promptForName(final String dialogTitle, final String dialogLabel,
            final NameValidator validator, final ImageDescriptor dialogImage) {
        // The description label and the initial value are both empty strings here.
        return promptForNameAndDescription(dialogTitle, dialogLabel, StringUtils.EMPTY, validator,
                dialogImage, "");
    }

    /**
     * Prompts for a name, and returns it.
     * 
     * @param dialogTitle
     *            dialog title
     * @param dialogLabel
     *            dialog label
     * @param validator
     *            the name validator
     * @return the prompted name, or null if cancelled
     */
    public static String promptForName(final String dialogTitle, final String dialogLabel,
            final NameValidator validator) {
        return promptForName(dialogTitle, dialogLabel, validator, null);
    }

    /**
     * Prompts for a name, and returns it.
     * 
     * @param dialogTitle
     *            dialog title
     * @param dialogLabel
     *            dialog label
     * @param descriptionLabel
     *            the description label
     * @param validator
     *            the name validator
     * @param dialogImage
     *            dialog image
     * @param initialValue
     *            initial value within the dialog
     * @return the prompted name, or null if cancelled
     */
    public static String promptForNameAndDescription(final String dialogTitle,
            final String dialogLabel, final String descriptionLabel,
            final NameValidator validator, final ImageDescriptor dialogImage,
            final String initialValue) {
        // The static window must be set, because its shell parents the dialog. The result is read
        // from the model after the dialog has been opened.
        NameWizard model = new NameWizard(
                window.getShell(),
                dialogTitle,
                dialogLabel,
                initialValue);
        model.setMessage(descriptionLabel);
        model.setValidator(validator);
        CustomWizardDialog namePromptDialog = new CustomWizardDialog(window.getShell(), model,
                WindowId.NAME_PROMPT);
        namePromptDialog.create();
        namePromptDialog.open();
        return model.getSelectedName();
    }

    /**
     * Opens file dialog for image file.
     * 
     * @param shell
     *            the shell
     * @param filterPath
     *            initial file path
     * @return the chosen file, or null if cancelled
     */
    public static File chooseImageFile(final Shell shell, final String filterPath) {
        // "*.*" is listed first so it is the initially selected filter.
        String[] patterns = new String[] { "*.*", "*.png", "*.jpg", "*.gif" };

        File file = openSingleFileDialog(shell,
                Messages.window_chooseimage_titleSelectGraphicFile, patterns, filterPath);
        // Each file is checked by decoding it into an SWT Image. The image is disposed right away
        // because it holds native resources and is only needed for the check.
        FileInputStream fin = null;
        try {
            if (file != null) {
                fin = new FileInputStream(file.getPath());
                Image img = new Image(PlatformUI.getWorkbench().getDisplay(), fin);
                img.dispose();
            }
        } catch (Exception e) {
            // The file is non-null here, since the stream is only opened when a file was chosen.
            logger.error("File: " + file.getPath() + " is not a valid image file.", e);
            MessageBox2.showError(
                    window.getShell(),
                    Messages.message_erroropen_lblErrorFile,
                    Messages.message_errorOpeningFile_errorMessage + " " + e.toString());
            return null;
        } catch (OutOfMemoryError e) {
            logger.error(
                    "Can't read file " + file.getPath() + " with size " + (file.length() / 1024)
                            + "KB", e);
            MessageBox2.showError(window.getShell(), Messages.message_erroropen_lblErrorFile,
                    Messages.message_errorOpeningFileWithThatSize_errorMessage);
            return null;
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                logger.warn("Error while closing FileInputStream after reading choosing image", e);
            }
        }

        return file;
    }

    /**
     * Opens file dialog for multiple image files.
     * 
     * @param shell
     *            the shell
     * @param filterPath
     *            initial file path
     * @return a list containing all the chosen files
     */
    public static List<File> chooseImageFiles(final Shell shell, final String filterPath) {
        String[] patterns = new String[] { "*.*", "*.png", "*.jpg", "*.gif" };

        List<File> selectedFiles = openMultiFileDialog(shell,
                Messages.window_chooseimages_titleSelectGraphicFiles, patterns, filterPath);
        List<File> resultFileList = new LinkedList<File>();
        FileInputStream fin = null;

        // Files that fail to decode are logged and left out of the result without showing any
        // dialog.
        for (File file : selectedFiles) {
            try {

                fin = new FileInputStream(file.getPath());
                Image img = new Image(PlatformUI.getWorkbench().getDisplay(), fin);
                img.dispose();

            } catch (Exception e) {
                logger.error("File: " + file.getPath() + " is not a valid image file.", e);
                continue;
            } finally {
                try {
                    if (fin != null) {
                        fin.close();
                    }
                } catch (IOException e) {
                    logger.warn(
                            "Error while closing FileInputStream after reading choosing image", e);
                }
            }

            resultFileList.add(file);
        }
        return resultFileList;
    }

    /**
     * Opens file dialog for multiple files.
     * 
     * @param shell
     *            the shell
     * @param title
     *            dialog title
     * @param extensions
     *            extensions filters
     * @param filterPath
     *            dialog path
     * @return list containing all the files
     */
    private static List<File> openMultiFileDialog(final Shell shell, final String title,
            final String[] extensions, final String filterPath) {
        FileDialog dialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
        if (extensions != null) {
            dialog.setFilterExtensions(extensions);
        }

        dialog.setText(title);
        if (filterPath != null) {
            dialog.setFilterPath(filterPath);
        }
        dialog.open();
        List<File> resultFileList = new LinkedList<File>();
        for (String file : dialog.getFileNames()) {
            // The dialog leaves the chosen directory in getFilterPath, and getFileNames holds
            // names relative to it. For example, "C:\img" and "a.png" give "C:\img\a.png".
            resultFileList.add(new File(dialog.getFilterPath() + File.separator + file));
        }
        return resultFileList;
    }

    /**
     * Opens dialog to choose file.
     * 
     * @param shell
     *            the shell
     * @param title
     *            the dialog title
     * @param extension
     *            the file extension filter (as wildcard only, for instance ".txt")
     * @param filterPath
     *            initial file path
     * @return the chosen file
     */
    public static File chooseFile(final Shell shell, final String title, final String extension,
            final String filterPath) {
        FileDialog dialog = new FileDialog(shell, SWT.OPEN);
        if (extension != null) {
            dialog.setFilterExtensions(new String[] { extension });
        }

        dialog.setText(title);
        if (filterPath != null) {
            dialog.setFilterPath(filterPath);
        }

        String result = dialog.open();

        // A cancelled dialog returns null, and both null and an empty path map to null.
        if (null != result && result.length() > 0) {
            return new File(result);
        }
        return null;
    }

    /**
     * Opens dialog to choose one file.
     * 
     * @param shell
     *            the shell
     * @param title
     *            the dialog title
     * @param extensions
     *            all extensions filter
     * @param filterPath
     *            the initial path
     * @return the chosen file
     */
    private static File openSingleFileDialog(final Shell shell, final String title,
            final String[] extensions, final String filterPath) {
        FileDialog dialog = new FileDialog(shell, SWT.OPEN);
        if (extensions != null) {
            dialog.setFilterExtensions(extensions);
        }

        dialog.setText(title);
        if (filterPath != null) {
            dialog.setFilterPath(filterPath);
        }

        String result = dialog.open();

        if (null != result && result.length() > 0) {
            return new File(result);
        }
        return null;
    }

    /**
     * Opens file choosing dialog.
     * 
     * @param shell
     *            the shell
     * @param title
     *            the dialog title
     * @param extension
     *            the file extension filter (as wildcard only, for instance ".txt")
     * @return the chosen file
     */
    public static File chooseFile(final Shell shell, final String title, final String extension) {
        return chooseFile(shell, title, extension, null);
    }

    /**
     * @param shell
     *            the shell
     * @param project
     *            the project
     * @param title
     *            the dialog title
     * @param initial
     *            the initial name
     * @return the chosen name, or null if cancelled
     */
    private static String chooseDirectoryName(final Shell shell, final IProject project,
            final String title, final String initial) {
        FolderNameWizard model = new FolderNameWizard(shell, project, initial, title);
        CustomWizardDialog dialog = new CustomWizardDialog(shell, model, WindowId.DIRECTORY_CHOOSER);
        dialog.create();
        dialog.open();

        return model.getFolderName();
    }

    /**
     * Opens dialog to choose a directory.
     * 
     * @param shell
     *            the shell
     * @param project
     *            the project
     * @param title
     *            the dialog title
     * @param initial
     *            the initial name
     * @param parentDirectoryPath
     *            the parent directory path
     * @return the chosen directory
     * @throws CoreException
     *             if error occurred
     */
    public static File chooseDirectory(final Shell shell, final IProject project,
            final String title, final String initial, final String parentDirectoryPath)
            throws CoreException {
        String directoryName = chooseDirectoryName(shell, project, title, initial);
        IFolder foundDirectory = null;
        // When the name prompt is cancelled, nothing is created and null is returned.
        if (directoryName != null) {
            if (parentDirectoryPath != null) {
                foundDirectory = project.getFolder(parentDirectoryPath).getFolder(directoryName);
            } else {
                foundDirectory = project.getFolder(directoryName);
            }
            if (!foundDirectory.exists()) {
                // IFolder.create fails with CoreException when the parent folder does not exist,
                // so parentDirectoryPath has to name an existing folder.
                foundDirectory.create(true, true, null);
            }
        }
        if (foundDirectory != null) {
            return foundDirectory.getRawLocation().toFile();
        }
        return null;
    }

    /**
     * Checks folder existence, and if it doesnt exist, it creates the folder.
     * 
     * @param project
     *            the project
     * @param parentDirectoryPath
     *            path of of the parent directory
     * @param directoryName
     *            the folder name
     * @return the found folder
     * @throws CoreException
     *             if error occurred
     */
    public static File getOrCreateFolder(final IProject project, final String parentDirectoryPath,
            final String directoryName) throws CoreException {
        IFolder foundDirectory = null;
        if (directoryName != null) {
            if (parentDirectoryPath != null) {
                foundDirectory = project.getFolder(parentDirectoryPath).getFolder(directoryName);
            } else {
                foundDirectory = project.getFolder(directoryName);
            }
            if (!foundDirectory.exists()) {
                foundDirectory.create(true, true, null);
            }
        }
        if (foundDirectory != null) {
            return foundDirectory.getRawLocation().toFile();
        }
        return null;
    }

    /**
     * Checks folder existence, and if it doesnt exist, it creates the folder.
     * 
     * @param project
     *            the project
     * @param directoryName
     *            the folder name
     * @return the found folder
     * @throws CoreException
     *             if error occurred
     */
    public static File getOrCreateFolder(final IProject project, final String directoryName)
            throws CoreException {
        if (directoryName != null) {
            IFolder folder = project.getFolder(directoryName);
            if (!folder.exists()) {
                folder.create(true, true, null);
            }
            return folder.getRawLocation().toFile();
        }
        return null;
    }

    /**
     * @param shell
     *            the shell
     * @return the current project
     */
    public static IProject getCurrentProject(final Shell shell) {
        // The message is only informational, and null is still returned, so callers must check for
        // it.
        IProject project = TreeModel.getInstance().getProject();
        if (project == null) {
            MessageBox2.showMessage(shell, Messages.message_errornoproject_lblTitle,
                    Messages.message_errornoproject_lblToDoActionCreateProject);
        }
        return project;
    }

    /**
     * Locates bundle resource.
     * 
     * @param uri
     *            the resource uri
     * @return the resource url
     */
    public static URL getBundleResourceUrl(final String uri) {
        URL url;
        try {
            // FileLocator.toFileURL turns the bundle entry into a file: URL, extracting it to disk
            // when the bundle is packed. Failures are reported through the static window, which
            // must be set.
            url = FileLocator.toFileURL(Platform.getBundle("com.velretec.om").getResource(uri));
            return url;
        } catch (IOException e) {
            logger.error("Unable to access the resource", e);
            MessageBox2.showMessage(getWindow().getShell(), Messages.common_lblError,
                    Messages.message_erroraccesstoresource_lblMessage);
            return null;
        }
    }

    /**
     * @param parent
     *            the project
     * @param paths
     *            the paths relative to project parent
     * @return complete path of the joined paths
     */
    public static String joinPath(final IProject parent, final String... paths) {
        StringBuilder pathBuilder = new StringBuilder();
        for (String path : paths) {
            pathBuilder.append(path).append(File.separator);
        }
        // This drops the trailing separator, so ("a", "b") gives "a/b" on Unix. At least one path
        // is required: with none the builder is empty and deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException. The project argument does not take part in the result.
        pathBuilder.deleteCharAt(pathBuilder.length() - 1);
        return pathBuilder.toString();
    }

    /**
     * Gets file location from given path.
     * 
     * @param project
     *            the project
     * @param path
     *            the path
     * @return the file corresponding to the path
     */
    public static File getFileLocation(final IProject project, final String path) {
        IFile file = project.getFile(path);
        return file.getRawLocation().toFile();
    }

    /**
     * @return the navigationview
     */
    public static NavigationView getNavigationView() {
        // findView returns null when the view is not open in the active page, and several callers
        // use the result without a check.
        return (NavigationView) window.getActivePage().findView("com.velretec.om.navigationView");
    }

    /**
     * @return the trashview
     */
    public static TrashView getTrashView() {
        return (TrashView) window.getActivePage().findView("com.velretec.om.trashView");
    }

    /**
     * Gets the selected item in the navigation view.
     * 
     * @param navigationView
     *            the navigationview
     * @return the selected item
     */
    public static TreeObject getSelectedObject(final NavigationView navigationView) {
        IStructuredSelection selection = navigationView.getCurrentSelection();
        if (selection != null) {
            Object selectedItem = selection.getFirstElement();

            if (selectedItem != null) {
                // The selection is assumed to contain only TreeObject elements. Anything else
                // throws ClassCastException.
                return (TreeObject) selectedItem;
            }
        }
        return null;
    }

    /**
     * Gets the selected items in the navigation view.
     * 
     * @param navigationView
     *            the navigation view
     * @return a list of the selected items
     */
    public static List<TreeObject> getSelectedObjects(final NavigationView navigationView) {
        List<TreeObject> list = new ArrayList<TreeObject>();
        IStructuredSelection selection = navigationView.getCurrentSelection();
        if (selection != null) {
            // Null elements are skipped, and a null selection gives an empty list.
            for (Object o : selection.toList()) {
                if (o != null) {
                    list.add((TreeObject) o);
                }
            }
        } else {
            return list;
        }
        return list;
    }

    /**
     * Checks if everything has been saved. Opens save resources dialog if it hasnt.
     * 
     * @return whether user has agreed to shutdown application.
     */
    public static boolean canClose() {
        // The save prompt comes first. Telnet connections are only asked about, and cleaned up,
        // when the user did not cancel, so an aborted close never drops connections.
        boolean canClose = promptSaveChanges();
        if (canClose) {
            canClose = confirmTelnetDisconnect();
        }
        return canClose;
    }

    private static boolean promptSaveChanges() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = window.getActivePage();
        boolean performBackup = false;
        boolean canClose = true;
        IEditorPart[] dirtyEditors = page.getDirtyEditors();
        // The dialog appears only when the model tree is unsaved or some editor is dirty.
        // Otherwise closing is allowed without asking.
        if (!TreeModel.getInstance().isTreeSaved() || dirtyEditors.length != 0) {
            UnsavedChangesDialog dialog = new UnsavedChangesDialog(window.getShell());
            dialog.open();
            canClose = dialog.isProceedWithClose();
            performBackup = dialog.isSaveChanges();
        }
        // The backup runs whenever the dialog requested it, regardless of whether closing was
        // confirmed.
        if (performBackup) {
            new BackupProjectAction(window).run();
        }
        return canClose;
    }

    private static boolean confirmTelnetDisconnect() {
        boolean canClose = true;
        TelnetConnectionManager connectionMgr = CluAppContext.getInstance()
                .getTelnetConnectionManager();
        // Connections are cleaned up only after the user confirms. Declining keeps them open and
        // blocks the close.
        if (connectionMgr.isAnyConnectionOpen()) {
            TelnetRunningDialog disconnect = new TelnetRunningDialog(window.getShell());
            disconnect.open();
            canClose = disconnect.isConfirmed();
            if (canClose) {
                connectionMgr.cleanUp();
            }

        }
        return canClose;
    }

    /**
     * Closes all editors in a given view.
     * 
     * @param shouldSave
     *            whether to save beforehand
     */
    public static void closeAllEditors(final boolean shouldSave) {
        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        IWorkbenchPage page = window.getActivePage();
        page.closeAllEditors(shouldSave);
    }

    /**
     * Closes all script and smart diagram editors.
     */
    public static void closeScriptEditors() {
        IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow();
        if (activeWorkbenchWindow == null) {
            // getActiveWorkbenchWindow returns null when called off the UI thread or with no
            // window focused. In that case the first window is used, which requires at least one
            // window to exist.
            activeWorkbenchWindow = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
        }
        IWorkbenchPage page = activeWorkbenchWindow.getActivePage();

        IEditorReference[] editorReferences = page.getEditorReferences();
        for (int i = 0; i < editorReferences.length; i++) {
            try {
                // getEditorInput can throw PartInitException, which is caught per editor so that
                // one failing editor does not stop the others from closing.
                if (editorReferences[i].getEditorInput() instanceof TreeObjectPathEditorInput
                        || editorReferences[i].getEditorInput() instanceof SmartDiagramEditorInput) {
                    // getEditor(false) returns the part only if it is already restored. The editor
                    // is closed without saving, so unsaved changes in it are discarded.
                    page.closeEditor(editorReferences[i].getEditor(false), false);
                }
            } catch (Exception e) {
                logger.error("Error with closing editors", e);
            }
        }

    }

    /**
     * Finds visual editor for the diagram input contained in object.
     * 
     * @param object
     *            the object of the editor's VisualDiagramInput
     * @return the found editor
     */
    public static VisualPageEditor findVisualEditor(final TreeObject object) {
        IEditorReference[] editorReferences = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getEditorReferences();
        for (IEditorReference ref : editorReferences) {
            // getPart(false) does not restore lazily loaded editors, so an open but not yet
            // restored editor for the object is not found and null is returned.
            IWorkbenchPart part = ref.getPart(false);
            if (part instanceof VisualPageEditor) {
                VisualPageEditor editor = (VisualPageEditor) part;
                // This compares identity, not equals. Every VisualPageEditor is assumed to carry a
                // VisualDiagramInput.
                if (((VisualDiagramInput) editor.getEditorInput()).getTreeObject() == object) {
                    return editor;
                }
            }
        }
        return null;
    }

    /**
     * Runs the editor saver synchronously on the UI thread.
     */
    public static void runOnUiThread() {
        // syncExec blocks the caller until EditorSaver has run on the UI thread. When called from
        // the UI thread itself, it runs immediately.
        Display.getDefault().syncExec(new EditorSaver());
    }

    /**
     * Refreshes the open Lua script editors of the given scripts.
     * 
     * @param scripts
     *            scripts list
     */
    public static void refreshScriptEditors(final List<Script> scripts) {
        IEditorReference[] editorReferences = window.getActivePage().getEditorReferences();
        // The try block wraps the whole loop, so a single PartInitException stops the refresh of
        // all remaining editors.
        try {
            for (IEditorReference editorReference : editorReferences) {
                // Editors are matched by id, and scripts by name against the input name. Only the
                // first matching script triggers a refresh, and getEditor(true) restores the
                // editor if needed.
                if (editorReference.getId().equals("com.velretec.om.editors.LuaScriptEditor")) {
                    TreeObjectEditorInput diagramEditor = (TreeObjectEditorInput) editorReference
                            .getEditorInput();
                    for (Script script : scripts) {
                        if (script.getName().equals(diagramEditor.getName())) {
                            LuaScriptEditor editor = (LuaScriptEditor) editorReference.getEditor(
                                    true);
                            editor.refresh();
                            break;
                        }
                    }
                }
            }
        } catch (PartInitException e) {
            logger.error("Error with refreshing script editors", e);
        }

    }

    /**
     * Refreshes editors of objects below the given parent whose type is among the given types.
     * 
     * @param recursiveParent
     *            recursive parent object
     * @param refreshTypes
     *            types to refresh
     */
    public static void refreshEditorsFor(final TreeObject recursiveParent,
            final EnumSet<ObjectType> refreshTypes) {
        IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow();
        if (activeWorkbenchWindow == null) {
            activeWorkbenchWindow = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
        }
        IWorkbenchPage page = activeWorkbenchWindow.getActivePage();
        IEditorReference[] editorReferences = page.getEditorReferences();
        for (int i = 0; i < editorReferences.length; i++) {
            try {
                // Every input other than a smart diagram is cast to TreeObjectEditorInput. A
                // ClassCastException from another input type is caught and logged for that editor
                // only.
                if (!(editorReferences[i].getEditorInput() instanceof SmartDiagramEditorInput)) {
                    TreeObjectEditorInput diagramEditor = (TreeObjectEditorInput) editorReferences[i]
                            .getEditorInput();
                    TreeObject obj = diagramEditor.getTreeObject();
                    if (refreshTypes.contains(obj.getType()) && recursiveParent.hasRecursiveChild(
                            obj)) {
                        // Both checks use getEditor(false), so editors that are not restored yet
                        // are skipped rather than instantiated. VisualPageEditor is tested before
                        // Refreshable.
                        if (editorReferences[i].getEditor(
                                false) instanceof VisualPageEditor) {
                            ((VisualPageEditor) editorReferences[i].getEditor(
                                    false)).reloadDiagram();
                        } else if (editorReferences[i].getEditor(
                                false) instanceof Refreshable) {
                            ((Refreshable) editorReferences[i].getEditor(
                                    true)).refresh();
                        }
                    }

                }
            } catch (Exception e) {
                logger.error("Error with refreshing editors", e);
            }
        }
    }

    /**
     * Refresh all the editors.
     */
    public static void refreshAllEditors() {
        IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow();
        if (activeWorkbenchWindow == null) {
            activeWorkbenchWindow = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
        }
        IWorkbenchPage page = activeWorkbenchWindow.getActivePage();
        IEditorReference[] editorReferences = page.getEditorReferences();
        for (int i = 0; i < editorReferences.length; i++) {
            try {
                if (!(editorReferences[i].getEditorInput() instanceof SmartDiagramEditorInput)) {
                    // getEditor(true) restores every editor, so this instantiates editors that
                    // were still lazily loaded. Refreshable is tested before
                    // VisualPageEditor here.
                    IEditorPart editor = editorReferences[i].getEditor(true);

                    if (editor instanceof Refreshable) {
                        ((Refreshable) editorReferences[i].getEditor(true)).refresh();
                    } else if (editor instanceof VisualPageEditor) {
                        ((VisualPageEditor) editorReferences[i].getEditor(
                                true)).reloadDiagram();
                    }
                }
            } catch (Exception e) {
                logger.error("Error with refreshing editors", e);
            }
        }
    }

    /**
     * Closes editors of and below given object.
     * 
     * @param recursiveParent
     *            the recursive parent to close editors with
     */
    public static void closeEditorsFor(final TreeObject recursiveParent) {
        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        IWorkbenchPage page = window.getActivePage();
        IEditorReference[] editorReferences = page.getEditorReferences();
        for (int i = 0; i < editorReferences.length; i++) {
            try {
                // Editors are closed without saving. Only PartInitException is caught, so any
                // other failure stops the loop.
                if (!(editorReferences[i].getEditorInput() instanceof SmartDiagramEditorInput)
                        && recursiveParent
                                .hasRecursiveChild(
                                        ((TreeObjectEditorInput) editorReferences[i].getEditorInput())
                                                .getTreeObject())) {
                    page.closeEditor(editorReferences[i].getEditor(false), false);
                }
            } catch (PartInitException e) {
                logger.error("Error with closing editors for removed object", e);
            }
        }
    }

    /**
     * Closes editors of the given objects.
     * 
     * @param objects
     *            collection of objects to close editors for
     */
    public static void closeEditorsForObjects(final Set<TreeObject> objects) {
        IWorkbenchPage page = window.getActivePage();
        IEditorReference[] editorReferences = page.getEditorReferences();
        for (IEditorReference editorRef : editorReferences) {
            try {
                // Membership uses the equals and hashCode of TreeObject. A failing editor shows
                // one dialog per occurrence, and the loop then continues.
                if (!(editorRef.getEditorInput() instanceof SmartDiagramEditorInput)
                        && objects.contains(
                                ((TreeObjectEditorInput) editorRef.getEditorInput()).getTreeObject())) {
                    page.closeEditor(editorRef.getEditor(false), false);
                }
            } catch (PartInitException e) {
                logger.error("Error on closing editor corresponding to removed object", e);
                MessageBox2.showMessage(window.getShell(),
                        Messages.message_errorclosingeditor_lblTitle,
                        Messages.message_errorclosingeditor_lblMessage);
            }
        }
    }

    /**
     * Get action instance for a menu bar command.
     * 
     * @param id
     *            the id of the menu command
     * @return the action
     */
    public static IAction findActionById(final String id) {
        // The menu bar manager is reached through the internal WorkbenchWindow class, so any other
        // window type yields no action.
        if (!(window instanceof WorkbenchWindow)) {
            return null;
        }

        IMenuManager menuManager = ((WorkbenchWindow) window).getMenuBarManager();
        if (menuManager != null) {
            IContributionItem[] items = menuManager.getItems();
            // Only top-level items and one level of submenus are searched. Actions nested deeper
            // are not found.
            for (int i = 0; i < items.length; i++) {
                if (items[i] instanceof MenuManager) {
                    IContributionItem[] subItems = ((MenuManager) items[i]).getItems();
                    for (int j = 0; j < subItems.length; j++) {
                        if (subItems[j] instanceof ActionContributionItem) {
                            ActionContributionItem actionContribution = (ActionContributionItem) subItems[j];
                            if (actionContribution.getId().equals(id)) {
                                return actionContribution.getAction();
                            }
                        }
                    }
                } else {
                    if (items[i] instanceof ActionContributionItem) {
                        ActionContributionItem action = (ActionContributionItem) items[i];
                        if (action.getId().equals(id)) {
                            return action.getAction();
                        }
                    }

                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Disables edit menu actions.
     */
    public static void disableEditMenuActions() {
        if (!(window instanceof WorkbenchWindow)) {
            return;
        }
        // Only action items directly inside the menu with id "edit" are disabled. Submenus and
        // other contribution kinds are left alone.
        IContributionItem itemEdit = ((WorkbenchWindow) window).getMenuBarManager().find("edit");
        if (itemEdit instanceof MenuManager) {
            IContributionItem[] items = ((MenuManager) itemEdit).getItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i] instanceof ActionContributionItem) {
                    ActionContributionItem actionItem = (ActionContributionItem) items[i];
                    IAction action = actionItem.getAction();
                    action.setEnabled(false);
                }
            }
        }
    }

    /**
     * Check if underlying system is windows.
     * 
     * @return true on windows, false otherwise
     */
    public static boolean isWindows() {
        // A null os.name makes containsIgnoreCase return false.
        return (StringUtils.containsIgnoreCase(System.getProperty("os.name"), "win"));
    }

    /**
     * Get application bundle version.
     * 
     * @param versionNumber
     *            the version number to be initialized at afterwards, null otherwise
     * @return the version
     */
    public static String getBundleVersion(final AtomicInteger versionNumber) {
        Version version = Activator.getDefault().getBundle().getVersion();
        StringBuilder versionStr = new StringBuilder();
        String qualifier;

        String major = String.valueOf(version.getMajor());
        String minor = String.valueOf(version.getMinor());
        String service = String.valueOf(version.getMicro());

        versionStr.append(major).append(".").append(minor).append(".").append(service);

        if (versionNumber != null) {
            // The numeric form is major * 10000 + minor * 1000, plus the leading numeric part of
            // the qualifier added below. For example, 2.1.5 with qualifier "123_rc" gives 20000 +
            // 1000 + 123 = 21123. The micro part is not counted.
            versionNumber.set(version.getMajor() * 10000 + version.getMinor() * 1000);
        }

        qualifier = version.getQualifier();
        // An OSGi Version reports a missing qualifier as an empty string, so in practice the
        // warning below logs an empty value.
        if (qualifier != null && !qualifier.isEmpty()) {
            versionStr.append("_").append(qualifier);
            if (versionNumber != null) {
                try {
                    // Only the text before the first underscore is parsed. A qualifier that is not
                    // numeric there leaves just the major/minor value in versionNumber, while the
                    // returned string still carries the full qualifier.
                    if (qualifier.contains("_")) {
                        qualifier = qualifier.substring(0, qualifier.indexOf('_'));
                    }
                    String substring = qualifier;
                    int j = Integer.parseInt(substring);
                    versionNumber.set(versionNumber.get() + j);
                } catch (NumberFormatException e) {
                    // ignore version number info
                }
            }
        } else {
            logger.warn("Invalid qualifier: " + qualifier);
        }

        return versionStr.toString();
    }

    /**
     * Get current bundle version qualifier number.
     * 
     * @return the qualifier as a number, or 0 if it is not numeric
     */
    public static int getBundleQualifierNumber() {
        String qualifier = Activator.getDefault().getBundle().getVersion().getQualifier();
        // Qualifiers of 2 to 5 characters are right-padded with zeros to 6 characters before
        // parsing, so "12" becomes 120000 and "1234" becomes 123400. A one-character qualifier or
        // one of 6 or more characters is parsed as is, so "7" gives 7.
        if (qualifier.length() > 1 && qualifier.length() < 6) {
            qualifier = String.format("%-6s", qualifier).replace(' ', '0');
        }
        int res;
        try {
            // A non-numeric qualifier, or one too large for an int, ends up as 0.
            res = Integer.parseInt(qualifier);
        } catch (NumberFormatException e) {
            res = 0;
        }
        return res;
    }

    /**
     * Reads lines from a resource.
     * 
     * @param resourceName
     *            name of the resource
     * @return list of lines read from the resource
     */
    public static List<String> readResourceLines(final String resourceName) {
        List<String> lines = new ArrayList<String>();
        URL url;
        try {
            url = getBundleResourceUrl(resourceName);
            if (url != null) {
                // readLines uses the platform default charset. Any IOException leaves an empty
                // list, and it is logged without the exception.
                lines.addAll(FileUtils.readLines(new File(url.getFile())));
            }
        } catch (IOException e) {
            logger.error("Unable to open resource: " + resourceName);
        }
        return lines;
    }
}
