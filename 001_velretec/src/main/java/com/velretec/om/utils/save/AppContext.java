package com.velretec.om.utils.save;

import com.velretec.om.Activator;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.views.NavigationView;
import com.velretec.om.views.TrashView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

/**
 * The application's context: the main workbench window, its views, editors and selection, the
 * project's folders and the bundle's resources, reached from anywhere in the program.
 */
public class AppContext {

	public static final String NAVIGATION_VIEW_ID = "com.velretec.om.navigationView"; //$NON-NLS-1$
	public static final String TRASH_VIEW_ID = "com.velretec.om.trashView"; //$NON-NLS-1$

	private static final Logger LOG = Logger.getLogger(AppContext.class);
	private static final AppContext INSTANCE = new AppContext();

	/** The main window, set by the window advisor before the window opens. */
	public static IWorkbenchWindow workbenchWindow;

	private static boolean navigationWasOpen = true;
	private static boolean autoRefresh = true;
	private static int batchDepth;
	private static boolean refreshPending;
	private static boolean reloadPending;
	private static TreeObject removing;

	private AppContext() {
	}

	public static AppContext getInstance() {
		return INSTANCE;
	}

	/** The controller of the opened project, which saves edited objects. */
	public static AppContext getController() {
		return INSTANCE;
	}

	/** An object edited outside the tree was saved: the project becomes unsaved and its node refreshed. */
	public void save(Object object) {
		TreeModel.getInstance().setTreeSaved(false);
		if (object instanceof TreeObject) {
			refreshObject((TreeObject) object, false);
		}
	}

	// ---- window ----

	public static void setWindow(IWorkbenchWindow window) {
		workbenchWindow = window;
		// The workbench helper keeps the same window for its own operations.
		com.velretec.om.utils.files.WorkbenchHelper.setWindow(window);
	}

	public static IWorkbenchWindow getWindow() {
		if (workbenchWindow == null && PlatformUI.isWorkbenchRunning()) {
			IWorkbenchWindow active = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (active == null && PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0) {
				active = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
			}
			workbenchWindow = active;
		}
		return workbenchWindow;
	}

	public static IWorkbenchWindow getActiveWindow() {
		return getWindow();
	}

	public static IWorkbenchWindow getWorkbenchWindow() {
		return getWindow();
	}

	public static IWorkbenchWindow getMainWindow() {
		return getWindow();
	}

	public Shell getShell() {
		IWorkbenchWindow window = getWindow();
		return window != null ? window.getShell() : Display.getDefault().getActiveShell();
	}

	public static IWorkbenchPage getActivePage() {
		IWorkbenchWindow window = getWindow();
		return window != null ? window.getActivePage() : null;
	}

	public static IWorkbenchPart getActivePart() {
		IWorkbenchPage page = getActivePage();
		return page != null ? page.getActivePart() : null;
	}

	public static boolean isWindows() {
		return Platform.OS_WIN32.equals(Platform.getOS());
	}

	/** Native helper libraries exist only for Windows builds. */
	public static boolean isNativeEnabled() {
		return isWindows();
	}

	// ---- views ----

	public static NavigationView getNavigationView() {
		IWorkbenchPage page = getActivePage();
		if (page == null) {
			return null;
		}
		IViewPart view = page.findView(NAVIGATION_VIEW_ID);
		return view instanceof NavigationView ? (NavigationView) view : null;
	}

	public static NavigationView getTreeView() {
		return getNavigationView();
	}

	public static NavigationView getProjectView() {
		return getNavigationView();
	}

	public static TrashView getTrashView() {
		IWorkbenchPage page = getActivePage();
		if (page == null) {
			return null;
		}
		IViewPart view = page.findView(TRASH_VIEW_ID);
		return view instanceof TrashView ? (TrashView) view : null;
	}

	public static TreeViewer getTreeViewer() {
		NavigationView view = getNavigationView();
		return view != null ? view.getCurrentViewer() : null;
	}

	/**
	 * The navigation view is the active part, or its tree holds the focus that an editor handed it
	 * (MobileInterfaceEditor.setFocus) while the workbench keeps that editor active.
	 */
	public static boolean isNavigationActive() {
		IWorkbenchPart part = getActivePart();
		NavigationView view = getNavigationView();
		return part instanceof NavigationView
				|| view != null && view.getCurrentViewer().getControl().isFocusControl();
	}

	public static boolean isNavigationViewActive() {
		return isNavigationActive();
	}

	/** Remembers whether the navigation view is shown, so that it can be restored at shutdown. */
	public static boolean wasNavigationOpen() {
		IWorkbenchPage page = getActivePage();
		if (page != null) {
			navigationWasOpen = page.findView(NAVIGATION_VIEW_ID) != null;
		}
		return navigationWasOpen;
	}

	public static boolean shouldRestoreNavigationView() {
		return wasNavigationOpen();
	}

	/**
	 * The workbench may shut down once its window and page exist (nothing half-built) and the user
	 * agreed (WorkbenchHelper.canClose: unsaved changes and open telnet sessions are asked about).
	 */
	public static boolean isWorkspaceReady() {
		return getActivePage() != null && com.velretec.om.utils.files.WorkbenchHelper.canClose();
	}

	public static boolean canShutdown() {
		return isWorkspaceReady();
	}

	// ---- selection ----

	public static IStructuredSelection getSelection() {
		NavigationView view = getNavigationView();
		if (view != null && view.getSelection() instanceof IStructuredSelection) {
			return (IStructuredSelection) view.getSelection();
		}
		return StructuredSelection.EMPTY;
	}

	public static TreeObject getTreeObject(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			Object first = ((IStructuredSelection) selection).getFirstElement();
			if (first instanceof TreeObject) {
				return (TreeObject) first;
			}
		}
		return null;
	}

	public static TreeObject getSelectedObject(NavigationView view) {
		return view != null ? getTreeObject(view.getSelection()) : null;
	}

	public static TreeObject getSelectedTreeObject(NavigationView view) {
		return getSelectedObject(view);
	}

	public static TreeObject getCurrentObject() {
		return getSelectedObject(getNavigationView());
	}

	public static List<TreeObject> getSelectedObjects(NavigationView view) {
		List<TreeObject> result = new ArrayList<>();
		if (view != null && view.getSelection() instanceof IStructuredSelection) {
			for (Object o : ((IStructuredSelection) view.getSelection()).toList()) {
				if (o instanceof TreeObject) {
					result.add((TreeObject) o);
				}
			}
		}
		return result;
	}

	/** The selected node, or its nearest ancestor, of the given type. */
	private static TreeObject getSelectedOfType(ObjectType type) {
		for (TreeObject o = getCurrentObject(); o != null; o = o.getParent()) {
			if (o.getType() == type) {
				return o;
			}
		}
		return null;
	}

	/** The tree object the active editor shows, or null. */
	public static TreeObject getActiveObject() {
		return getEditorObject(getActiveEditor());
	}

	/** The script of the active editor, else the selected script. */
	public static TreeObject getActiveScript() {
		TreeObject fromEditor = getEditorObject(getActiveEditor());
		if (fromEditor != null && fromEditor.getType() == ObjectType.SCRIPT) {
			return fromEditor;
		}
		return getSelectedOfType(ObjectType.SCRIPT);
	}

	public static TreeObject getSelectedScript(Shell shell) {
		return getSelectedOfType(ObjectType.SCRIPT);
	}

	/** The interface that holds the page of the active editor, else the selected interface. */
	public static TreeObject getActiveInterface() {
		TreeObject page = getEditorObject(getActiveEditor());
		for (TreeObject o = page; o != null; o = o.getParent()) {
			if (o.getType() == ObjectType.DIAGRAM_CONTAINER) {
				return o;
			}
		}
		return getSelectedOfType(ObjectType.DIAGRAM_CONTAINER);
	}

	public static boolean isInterfaceSelected() {
		TreeObject o = getCurrentObject();
		return o != null && o.getType() == ObjectType.DIAGRAM_CONTAINER;
	}

	public static void onSelectionChanged() {
		updateActions(true, true);
	}

	// ---- project ----

	public static IProject getProject(Shell shell) {
		return TreeModel.getInstance().getProject();
	}

	public static IProject getActiveProject(Shell shell) {
		return getProject(shell);
	}

	public static IProject getSelectedProject(Shell shell) {
		return getProject(shell);
	}

	/**
	 * Another project can be opened once the current one may be closed, asked as File > New asks
	 * (WorkbenchHelper.canClose: Yes writes a backup, No goes on, Cancel keeps the project).
	 */
	public static boolean canOpenProject() {
		return com.velretec.om.utils.files.WorkbenchHelper.canClose();
	}

	public static void setDirty(boolean dirty) {
		TreeModel.getInstance().setTreeSaved(!dirty);
		NavigationView view = getNavigationView();
		if (view != null) {
			view.setDirty(dirty);
		}
	}

	/** Joins the project location with the given relative path parts. */
	public static String buildPath(IProject project, String... parts) {
		File f = project.getLocation().toFile();
		for (String p : parts) {
			if (p != null && !p.isEmpty()) {
				f = new File(f, p);
			}
		}
		return f.getPath();
	}

	public static String resolvePath(IProject project, String... parts) {
		return buildPath(project, parts);
	}

	public static String getProjectPath(IProject project, String... parts) {
		return buildPath(project, parts);
	}

	public static String resolveDirectory(IProject project, String... parts) {
		File dir = new File(buildPath(project, parts));
		dir.mkdirs();
		return dir.getPath();
	}

	public static File getFile(IProject project, String relativePath) {
		return new File(buildPath(project, relativePath));
	}

	public static File getProjectFile(IProject project, String... parts) {
		return new File(buildPath(project, parts));
	}

	public static File resolveProjectFile(IProject project, String... parts) {
		return getProjectFile(project, parts);
	}

	/** A file name in the folder that does not exist yet: name, name_1, name_2... */
	public static File getNewFile(IProject project, String folder, String name) {
		File dir = new File(resolveDirectory(project, folder));
		File f = new File(dir, name);
		for (int i = 1; f.exists(); i++) {
			f = new File(dir, name + "_" + i);
		}
		return f;
	}

	public static void createFolder(IProject project, String relativePath) {
		IFolder folder = project.getFolder(relativePath);
		try {
			if (!folder.exists()) {
				new File(folder.getLocation().toOSString()).mkdirs();
				project.refreshLocal(IProject.DEPTH_INFINITE, null);
			}
		} catch (CoreException e) {
			LOG.warn("Can't create folder " + relativePath, e);
		}
	}

	/** The next free number for a backup of the opened project file. */
	public static int getBackupNumber() {
		File origin = TreeModel.getInstance().getOriginProjectFilePath();
		if (origin == null) {
			return 1;
		}
		String base = origin.getName().replaceFirst("\\.[^.]*$", "");
		int n = 1;
		while (new File(origin.getParentFile(), base + "_backup" + n + ".omp").exists()) {
			n++;
		}
		return n;
	}

	// ---- resources ----

	/** A file: URL of a resource of this bundle, extracted to disk when the bundle is a jar. */
	public static URL getResource(String path) {
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		URL url = bundle != null ? bundle.getEntry(path) : AppContext.class.getClassLoader().getResource(path);
		if (url == null) {
			return null;
		}
		try {
			return bundle != null ? FileLocator.toFileURL(url) : url;
		} catch (IOException e) {
			LOG.warn("Can't resolve resource " + path, e);
			return url;
		}
	}

	public static List<String> readResourceLines(String path) {
		List<String> lines = new ArrayList<>();
		URL url = getResource(path);
		if (url == null) {
			LOG.warn("Missing resource " + path);
			return lines;
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			LOG.warn("Can't read resource " + path, e);
		}
		return lines;
	}

	public static List<String> loadResourceLines(String path) {
		return readResourceLines(path);
	}

	/** The bundle version "major.minor.micro"; its qualifier number is stored in the argument. */
	public static String getVersion(AtomicInteger qualifier) {
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		Version v = bundle != null ? bundle.getVersion() : Version.emptyVersion;
		try {
			qualifier.set(Integer.parseInt(v.getQualifier()));
		} catch (NumberFormatException e) {
			qualifier.set(0);
		}
		return v.getMajor() + "." + v.getMinor() + "." + v.getMicro();
	}

	// ---- actions ----

	/** The action with this id (or class name) in the main window's coolbar or menus. */
	public static IAction getAction(String id) {
		IWorkbenchWindow window = getWindow();
		if (!(window instanceof WorkbenchWindow) || id == null) {
			return null;
		}
		for (IContributionItem item : ((WorkbenchWindow) window).getCoolBarManager2().getItems()) {
			if (item instanceof ToolBarContributionItem) {
				IAction action = findAction(((ToolBarContributionItem) item).getToolBarManager().getItems(), id);
				if (action != null) {
					return action;
				}
			}
		}
		return findAction(((WorkbenchWindow) window).getMenuBarManager().getItems(), id);
	}

	private static IAction findAction(IContributionItem[] items, String id) {
		for (IContributionItem item : items) {
			if (item instanceof ActionContributionItem) {
				IAction action = ((ActionContributionItem) item).getAction();
				if (id.equals(item.getId()) || id.equals(action.getClass().getName())) {
					return action;
				}
			} else if (item instanceof IContributionManager) {
				IAction action = findAction(((IContributionManager) item).getItems(), id);
				if (action != null) {
					return action;
				}
			}
		}
		return null;
	}

	public static void updateActions(boolean tree, boolean editors) {
		NavigationView view = getNavigationView();
		if (view != null && tree) {
			view.updateActions();
		}
	}

	public static void refreshActiveState() {
		updateActions(true, false);
	}

	// ---- editors ----

	public static IEditorPart getActiveEditor() {
		IWorkbenchPage page = getActivePage();
		return page != null ? page.getActiveEditor() : null;
	}

	public static IEditorPart getEditor(TreeObject object) {
		return findEditor(object);
	}

	/** The open editor of the object, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends IEditorPart> T findEditor(TreeObject object) {
		IWorkbenchPage page = getActivePage();
		if (page == null || object == null) {
			return null;
		}
		for (IEditorReference ref : page.getEditorReferences()) {
			IEditorPart editor = ref.getEditor(false);
			if (editor != null && object.equals(getEditorObject(editor))) {
				return (T) editor;
			}
		}
		return null;
	}

	/** The tree object an editor edits, from its input's TreeObject adapter or getTreeObject(). */
	static TreeObject getEditorObject(IEditorPart editor) {
		if (editor == null) {
			return null;
		}
		IEditorInput input = editor.getEditorInput();
		TreeObject o = input.getAdapter(TreeObject.class);
		if (o != null) {
			return o;
		}
		try {
			Object r = input.getClass().getMethod("getTreeObject").invoke(input);
			return r instanceof TreeObject ? (TreeObject) r : null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private static boolean isInside(TreeObject object, Collection<TreeObject> roots) {
		for (TreeObject o = object; o != null; o = o.getParent()) {
			if (roots.contains(o)) {
				return true;
			}
		}
		return false;
	}

	/** Closes, without saving, the editors of these objects and of their descendants. */
	public static void closeEditors(Set<TreeObject> objects) {
		IWorkbenchPage page = getActivePage();
		if (page == null) {
			return;
		}
		List<IEditorReference> toClose = new ArrayList<>();
		for (IEditorReference ref : page.getEditorReferences()) {
			TreeObject o = getEditorObject(ref.getEditor(false));
			if (o != null && isInside(o, objects)) {
				toClose.add(ref);
			}
		}
		page.closeEditors(toClose.toArray(new IEditorReference[0]), false);
	}

	/** Closes the editors of the object's descendants of the given types. */
	public static void closeEditors(TreeObject parent, EnumSet<ObjectType> types) {
		Set<TreeObject> objects = new java.util.HashSet<>();
		for (ObjectType type : types) {
			objects.addAll(parent.getAllChildsWithType(type));
		}
		closeEditors(objects);
	}

	/** Stores the content of every open script and mobile interface editor in its object. */
	public static void flushEditors() {
		IWorkbenchPage page = getActivePage();
		if (page != null) {
			Display.getDefault().syncExec(new SaveAllEditors());
		}
	}

	/** Saves the open editors of the object's descendants of the given types. */
	public static void saveObject(TreeObject object, EnumSet<ObjectType> types) {
		IWorkbenchPage page = getActivePage();
		if (page == null) {
			return;
		}
		for (IEditorReference ref : page.getEditorReferences()) {
			IEditorPart editor = ref.getEditor(false);
			TreeObject o = getEditorObject(editor);
			if (editor != null && editor.isDirty() && o != null && types.contains(o.getType())
					&& isInside(o, Arrays.asList(object))) {
				page.saveEditor(editor, false);
			}
		}
	}

	public static void setEditorsEnabled(boolean enabled) {
		setEditingEnabled(enabled);
	}

	public static void setEditingEnabled(boolean enabled) {
		TreeViewer viewer = getTreeViewer();
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.getControl().setEnabled(enabled);
		}
	}

	/** Enables the navigation tree (and the editors) once a project is loaded. */
	public static void setContentEnabled(boolean tree, boolean editors) {
		setEditingEnabled(tree);
	}

	public static void setBusy(boolean busy) {
		IWorkbenchWindow window = getWindow();
		if (window != null && !window.getShell().isDisposed()) {
			Display d = window.getShell().getDisplay();
			window.getShell().setCursor(busy ? d.getSystemCursor(SWT.CURSOR_WAIT) : null);
		}
	}

	// ---- refreshing ----

	public static void setAutoRefresh(boolean enabled) {
		autoRefresh = enabled;
	}

	/** Refreshes asked for between startBatch and endBatch are done once, at the end. */
	public static void startBatch() {
		batchDepth++;
	}

	public static void endBatch() {
		if (batchDepth > 0 && --batchDepth == 0 && refreshPending) {
			refreshPending = false;
			if (reloadPending) {
				reloadPending = false;
				refreshViews(true, false);
			} else {
				refreshTree();
			}
		}
	}

	/** Stores the open editors' text in their objects first, so the update works on it. */
	public static void beginUpdate() {
		flushEditors();
		startBatch();
	}

	public static void endUpdate() {
		endBatch();
	}

	public static void prepareOperation() {
		flushEditors();
	}

	public static void prepareCluOperation() {
		flushEditors();
	}

	/** Marks the object being removed, so that refreshes skip it. */
	public static void markRemoving(TreeObject object) {
		removing = object;
	}

	private static boolean deferred() {
		if (batchDepth > 0 || !autoRefresh) {
			refreshPending = true;
			return true;
		}
		return false;
	}

	public void refresh() {
		refreshTree();
	}

	public static void refreshTree() {
		NavigationView view = getNavigationView();
		if (view != null && !deferred()) {
			view.refreshViewers(false, true);
		}
	}

	public static void refreshTree(TreeObject object, EnumSet<ObjectType> types) {
		refreshObject(object, true);
	}

	public static void updateChildren(TreeObject object, EnumSet<ObjectType> types) {
		refreshObject(object, true);
	}

	public static void refreshObject(TreeObject object, boolean expand) {
		// Tasks call this off the UI thread (the TF-Bus order change), so the tree part runs on it.
		Display.getDefault().syncExec(() -> {
			NavigationView view = getNavigationView();
			if (view != null && object != null && object != removing && !deferred()) {
				view.refreshElement(object, false, expand);
			}
		});
	}

	public static void refreshObjects(List<? extends Object> objects) {
		refreshTree();
	}

	public static void syncScripts(List<? extends Object> scripts) {
		refreshTree();
	}

	public static void revealObject(TreeObject object, boolean expand) {
		NavigationView view = getNavigationView();
		if (view != null && object != null) {
			view.refreshElement(object, false, expand);
			view.selectObject(object);
		}
	}

	public static void refreshViews() {
		refreshViews(false, false);
	}

	/** Refreshes the views, redrawing their icons when refreshIcons is true. */
	public static void refreshViews(boolean refreshIcons) {
		refreshViews(false, refreshIcons);
	}

	/** Reloads the model's labels into the navigation and trash views. */
	public static void reloadViews() {
		refreshViews(true, false);
	}

	/** Refreshes the navigation and the trash view. */
	public static void refreshViews(boolean reloadModel, boolean refreshIcons) {
		NavigationView view = getNavigationView();
		if (view != null && !deferred()) {
			view.updateLabels(reloadModel);
			view.refreshViewers(false, true);
		} else if (view != null && reloadModel) {
			reloadPending = true;
		}
		TrashView trash = getTrashView();
		if (trash != null) {
			trash.refreshTree();
		}
	}

	public static void refreshNavigation() {
		refreshViews(false, false);
	}

	public static void refreshNavigation(boolean reloadModel, boolean refreshIcons) {
		refreshViews(reloadModel, refreshIcons);
	}

	public static void refreshNavigationTree(boolean reloadModel, boolean refreshIcons) {
		refreshViews(reloadModel, refreshIcons);
	}

	public static void reloadConfiguration(boolean refresh) {
		if (refresh) {
			refreshViews(true, true);
		}
	}

	// ---- prompts ----

	public static String showInputDialog(String title, String label, IInputValidator validator) {
		return showInputDialog(title, label, "", validator, null, null);
	}

	public static String showInputDialog(String title, String label, String initial, IInputValidator validator,
			Image icon, String parentName) {
		InputDialog dialog = new InputDialog(getInstance().getShell(), title, label, initial == null ? "" : initial,
				validator);
		return dialog.open() == Window.OK ? dialog.getValue() : null;
	}

	/**
	 * Asks for a text; the validator checks it when OK is pressed and reports its own errors. An
	 * invalid text opens the dialog again with that text; cancel gives null.
	 */
	public static String showInputDialog(String title, String label, com.velretec.om.dialogs.InputValidator validator) {
		String value = "";
		while (true) {
			InputDialog dialog = new InputDialog(getInstance().getShell(), title, label, value, null);
			if (dialog.open() != Window.OK) {
				return null;
			}
			value = dialog.getValue();
			if (validator == null || validator.isValid(value)) {
				return value;
			}
		}
	}

	public static String promptText(String title, String label, IInputValidator validator) {
		return showInputDialog(title, label, validator);
	}

	/**
	 * Asks for a text until the validator accepts it (the validator shows its own error message);
	 * null when the user cancels.
	 */
	public static String promptText(String title, String label, com.velretec.om.dialogs.InputValidator validator) {
		while (true) {
			String text = showInputDialog(title, label, (IInputValidator) null);
			if (text == null || validator.isValid(text)) {
				return text;
			}
		}
	}

	public static File chooseFile(Shell shell, String title) {
		return chooseFile(shell, title, null);
	}

	public static File chooseFile(Shell shell, String title, String extension) {
		return openFileDialog(shell, title, extension, null);
	}

	public static File openFileDialog(Shell shell, String title, String extension, String initialDir) {
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		if (title != null) {
			dialog.setText(title);
		}
		if (extension != null) {
			dialog.setFilterExtensions(new String[] { extension });
		}
		if (initialDir != null) {
			// Callers pass a folder or a recent project's file, with a trailing separator: the
			// dialog starts in that folder, or in the file's folder.
			File dir = new File(initialDir.replaceAll("[\\\\/]+$", "")); //$NON-NLS-1$ //$NON-NLS-2$
			dialog.setFilterPath(dir.isFile() ? dir.getParent() : dir.getPath());
		}
		String path = dialog.open();
		return path != null ? new File(path) : null;
	}

	public static List<File> openFilesDialog(Shell shell, String extension) {
		FileDialog dialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
		if (extension != null) {
			dialog.setFilterExtensions(new String[] { extension });
		}
		List<File> files = new ArrayList<>();
		if (dialog.open() != null) {
			for (String name : dialog.getFileNames()) {
				files.add(new File(dialog.getFilterPath(), name));
			}
		}
		return files;
	}

	public static List<File> chooseFiles(Shell shell, String extension) {
		return openFilesDialog(shell, extension);
	}
}
