/*
 * Title dialog that lists recent projects and backup files in two tabs, next to a column of New,
 * Open and Close buttons. createCustomArea builds the button column, then the tab folder, then
 * fills both tables; the package's listener classes call back into deleteProject, openProject and
 * closeDialog. Every row is a RecentProject with the name in column 0 and the path in column 1,
 * and the delete and open paths read that cell text from the first selected item. When the
 * projects table is empty after filling, a runnable is queued to start the new-project action
 * after the current event.
 */
package com.velretec.om.eventparam;

import com.velretec.Messages;
import com.velretec.om.commands.project.BackupProjectAction;
import com.velretec.om.commands.project.OpenProjectAction;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.RecentProject;
import com.velretec.om.model.service.RecentProjectsManager;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.ui.WidgetFactory;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class StartupPageDialog extends CustomTitleDialog {

	private static final int TABLE_HEIGHT = 280;
	private static final int TABLE_WIDTH = 500;
	private static final int BUTTON_WIDTH = 150;

	private TableViewer projectsViewer;
	private TableViewer backupsViewer;
	private final boolean showBackupsTab;

	/**
	 * Read by ProjectNameLabelProvider so backup names that begin with this project's name are
	 * shown without that prefix.
	 */
	RecentProject currentProject;

    public StartupPageDialog(Shell parentShell, String splash, boolean showBackupsTab) {
        super(parentShell, WindowId.RECENT_PROJECTS);
        this.showBackupsTab = showBackupsTab;
    }

    /**
     * Centres a 600x360 window on the primary monitor; for a 1920x1080 monitor at the origin this
     * gives x = 660 and y = 360. The numbers match getInitialSize.
     */
    @Override
    protected void configureShell(Shell newShell) {
        Display display = Display.getCurrent();
        Rectangle primaryBounds = display.getPrimaryMonitor().getBounds();
        int xLocation = primaryBounds.x + (primaryBounds.width - 600) / 2;
        int yLocation = primaryBounds.y + (primaryBounds.height - 360) / 2;
        newShell.setLocation(xLocation, yLocation);
        super.configureShell(newShell);
    }

    protected Point getInitialSize() {
        return new Point(600, 360);
    }

	 /**
	  * Leaves the button bar without buttons; closing goes through the Close button in the left
	  * column, which calls closeDialog.
	  */
	 @Override
	 protected void createButtonsForButtonBar(Composite parent) {
	 }

	@Override
    protected void createCustomArea(Composite parent) {

	    // Tags the area with a CSS class name so the e4 CSS engine can style it.
	    parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");

	    setTitle(Messages.menu_file_lblProjects);

        GridLayout gridLayout = new GridLayout();
        gridLayout.horizontalSpacing = 5;
        // Two columns: the action button column is created first and lands on the left, the tab
        // folder second on the right.
        gridLayout.numColumns = 2;
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(gridLayout);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        createActionButtons(container);

        CTabFolder folder = new CTabFolder(container, SWT.BORDER | SWT.FLAT);
        folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Both viewers must exist before the refresh calls below, which set their input.
		createProjectsTab(folder);
        createBackupsTab(folder);
        refreshProjectsList();
        refreshBackupsList();
        // pack recomputes the shell size from the contents' preferred sizes, so the final size can
        // differ from the initial 600x360.
        container.getShell().pack();

        // no recent projects yet: run the follow-up command once the dialog is shown
        if (projectsViewer.getTable().getItemCount() == 0) {
            // asyncExec runs the new-project action after the current event has been handled, so
            // it does not run inside dialog construction.
            Display.getDefault().asyncExec(new DeferredWelcomeRunnable(this));
        }
	}

	private void createProjectsTab(CTabFolder folder) {
		final CTabItem projectsTabItem = new CTabItem(folder, SWT.NONE);
        projectsTabItem.setText(Messages.window_startuppage_lastopenedprojects_tabName);
        Composite projectsTabComposite = new Composite(folder, SWT.NONE);
        projectsTabComposite.setLayout(new GridLayout());
        projectsTabComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
        projectsTabItem.setControl(projectsTabComposite);
		// Selects this tab as soon as it exists; createBackupsTab later sets the final selection.
		folder.setSelection(0);
        projectsViewer = new TableViewer(projectsTabComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        configureTable(projectsTabComposite, projectsViewer, false);
	}

	private void createBackupsTab(CTabFolder folder) {
        final CTabItem backupsTabItem = new CTabItem(folder, SWT.NONE);
        backupsTabItem.setText(Messages.window_startuppage_backups_tabName);
        Composite backupsTabComposite = new Composite(folder, SWT.NONE);
        backupsTabComposite.setLayout(new GridLayout());
        backupsTabComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        backupsTabItem.setControl(backupsTabComposite);
        backupsViewer = new TableViewer(backupsTabComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        configureTable(backupsTabComposite, backupsViewer, true);
        backupsTabComposite.pack();
        backupsTabComposite.layout();
        backupsTabComposite.redraw();
		folder.pack();
		folder.layout();
		folder.redraw();
		// Index 1 is the backups tab, created after the projects tab at index 0.
		if (showBackupsTab) {
			folder.setSelection(1);
		} else {
			folder.setSelection(0);
		}
	}

	private void createActionButtons(Composite parentComposite) {
	    Composite actionButtonsComposite = new Composite(parentComposite, SWT.BORDER);
	    GridLayout gridLayout = new GridLayout();
	    gridLayout.horizontalSpacing = 10;
	    actionButtonsComposite.setLayout(gridLayout);
	    actionButtonsComposite.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, true));
        // A single-column GridLayout stacks these buttons vertically: New, Open, a spacer, then
        // Close.
        Button newProjectButton = WidgetFactory.createPlainButton(actionButtonsComposite, Messages.common_lblNewProject, new NewProjectListener(this));
        newProjectButton.setLayoutData(WidgetFactory.createGridDataWithWidth(BUTTON_WIDTH));
        newProjectButton.setImage(ImageLoader.getImageByPath("icons/button_new.png"));
        Button openProjectButton = WidgetFactory.createPlainButton(actionButtonsComposite, Messages.common_lblOpenProject, new OpenProjectListener(this));
        openProjectButton.setLayoutData(WidgetFactory.createGridDataWithWidth(BUTTON_WIDTH));
        openProjectButton.setImage(ImageLoader.getImageByPath("icons/button_open.png"));
        GridData gridDataGap = new GridData();
        // The 229-pixel spacer pushes the Close button towards the bottom of the column.
        gridDataGap.heightHint = 229;
        Composite middleButtonsCompositeGap = new Composite(actionButtonsComposite, SWT.NONE);
        middleButtonsCompositeGap.setLayoutData(gridDataGap);
        Button closeDialogButtonButton = WidgetFactory.createPlainButton(actionButtonsComposite, Messages.common_lblClose, new CloseDialogListener(this));
        GridData gridDataClose = new GridData(SWT.CENTER, SWT.BOTTOM, false, true);
        gridDataClose.widthHint = 150;
        closeDialogButtonButton.setLayoutData(gridDataClose);
        closeDialogButtonButton.setImage(ImageLoader.getImageByPath("icons/close.png"));
	}

    /**
     * Replaces the tab composite's layout with its own GridLayout, adds the two columns, a
     * fixed-hint table and a row of two buttons, and wires the selection, double-click and button
     * listeners to this viewer.
     */
    private void configureTable(Composite parent, final TableViewer tableViewer, boolean backups) {
        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 10;
        parent.setLayout(layout);
        parent.setLayoutData(WidgetFactory.createFillBothGridData());
        createColumns(tableViewer, backups);
        final Table table = tableViewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        tableViewer.setContentProvider(new ArrayContentProvider());
        GridData gridData = new GridData();
        gridData.verticalAlignment = SWT.FILL;
        gridData.widthHint = TABLE_WIDTH;
        gridData.heightHint = TABLE_HEIGHT;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.horizontalAlignment = SWT.FILL;
        tableViewer.getControl().setLayoutData(gridData);
        final Composite bottomButtonsComposite = new Composite(parent, SWT.NONE);
        bottomButtonsComposite.setLayout(new GridLayout(2, true));
        // The label depends on the backups flag; the listener is constructed with this dialog and
        // this viewer.
        final Button openSelectedProjectButton = WidgetFactory.createPlainButton(
        		bottomButtonsComposite,
        		backups ? Messages.window_startuppage_btnLblOpenSelectedBackup : Messages.window_startuppage_btnLblOpenSelectedProject,
        		new OpenSelectedProjectListener(this, tableViewer));
        // Both buttons start disabled because nothing is selected yet; SelectionButtonsListener
        // enables them.
        openSelectedProjectButton.setEnabled(false);
        openSelectedProjectButton.setLayoutData(WidgetFactory.createGridDataWithWidth(220));
        openSelectedProjectButton.setImage(ImageLoader.getImageByPath("icons/button_open.png"));
        final Button deleteSelectedProjectButton = WidgetFactory.createPlainButton(
        		bottomButtonsComposite,
        		backups ? Messages.window_startuppage_btnLblDeleteSelectedBackup : Messages.window_startuppage_btnLblDeleteSelectedProject,
        		new DeleteSelectedProjectListener(this, tableViewer));
        deleteSelectedProjectButton.setEnabled(false);
        deleteSelectedProjectButton.setLayoutData(WidgetFactory.createGridDataWithWidth(200));
        deleteSelectedProjectButton.setImage(ImageLoader.getImageByPath("icons/om/delete16.png"));
        tableViewer.addDoubleClickListener(new ProjectDoubleClickListener(this, tableViewer));
        tableViewer.addSelectionChangedListener(new SelectionButtonsListener(this, tableViewer, openSelectedProjectButton, deleteSelectedProjectButton));
    }

    /**
     * Expects a selected row, since getSelection()[0] throws on an empty selection. It refuses to
     * delete the file that TreeModel reports as the origin project, comparing path strings as
     * written. After confirmation it deletes the file if present, stops with a message when
     * deletion fails, removes any workspace project of the same name, drops the name from the
     * recent list and refreshes both tables.
     */
    void deleteProject(final TableViewer viewer) {
        final File originProjectFilePath = TreeModel.getInstance().getOriginProjectFilePath();
        final TableItem tableItem = viewer.getTable().getSelection()[0];
        if (originProjectFilePath != null) {
            // Column 1 holds the path text produced by PathLabelProvider.
            File selectedProjectFilePath = new File(tableItem.getText(1));
            if (originProjectFilePath.getPath().equals(selectedProjectFilePath.getPath())) {
                MessageBox2.showNotification(getShell(), Messages.message_removingcanceled_lblTitle,
                        Messages.message_removingcanceled_lblReopenOM);
                return;
            }
        }
        if (MessageBox2.askYesNo(getShell(), Messages.message_confirmationdeleting_lblTitle, Messages.message_confirmationdeleting_lblConfirmDeleteProject)) {
            // Column 0 is the displayed text, which ProjectNameLabelProvider may have shortened
            // for backups, so this name is the shown label.
            final String selectedProjectName = tableItem.getText(0);
            File selectedProjectFilePath = new File(tableItem.getText(1));
            // A file that no longer exists is not an error; the entry is still removed from the
            // workspace and the list.
            if (selectedProjectFilePath.exists() && !selectedProjectFilePath.delete()) {
                MessageBox2.showNotification(getShell(), Messages.message_errorwhileremoving_lblTitle,
                        Messages.message_errorwhileremoving_lblCheckPermissions + selectedProjectFilePath.getPath());
                return;
            }
            // getProject only builds a handle; exists() checks whether the workspace actually has
            // that project.
            IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(selectedProjectName);
            if (project.exists()) {
                PathResolver.removeProject(project);
            }
            RecentProjectsManager.getInstance().removeProjectFromListByName(selectedProjectName);
            refreshProjectsList();
            refreshBackupsList();
        }
    }

    /**
     * Opens the file named in column 1 of the first selected row. When the action allows the open,
     * the dialog closes on success or reloads the projects list on failure; when it is not
     * allowed, nothing more happens.
     */
    void openProject(TableViewer tableViewer) {
        if (tableViewer.getSelection().isEmpty()) {
            // The error box is parented to the workbench window's shell, not this dialog's.
            MessageBox2.showError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages.message_errornoproject_lblTitle, Messages.message_errornoproject_lblNoSelectedProject);
            return;
        }
        String filePath = tableViewer.getTable().getSelection()[0].getText(1);
        File projectFile = new File(filePath);
        OpenProjectAction openAction = new OpenProjectAction(AppContext.getWorkbenchWindow(), projectFile);
        openAction.run();
        if (openAction.isOpenAllowed()) {
            // The tree is loaded asynchronously after the open ran, so the run itself is checked.
            if (openAction.isOpened()) {
                closeDialog();
            } else {
                refreshProjectsList();
            }
        }
    }

    /**
     * Disposes the shell directly rather than going through the dialog's close.
     */
    final void closeDialog() {
        getShell().dispose();
    }

    /**
     * Copies the manager's recent projects into a new list, so the viewer input is a separate list
     * object from the one the manager returned.
     */
    private void refreshProjectsList() {
        projectsViewer.getTable().clearAll();
        LinkedList<RecentProject> recentProjects = new LinkedList<RecentProject>();
        List<RecentProject> finalRecentProjectsList = RecentProjectsManager.getInstance().getRecentProjects();
        for (RecentProject recentProject : finalRecentProjectsList) {
            recentProjects.add(recentProject);
        }
        projectsViewer.setInput(recentProjects);
    }

    private void refreshBackupsList() {
        backupsViewer.getTable().clearAll();
        LinkedList<RecentProject> recentProjects = new LinkedList<RecentProject>();
        // Each backup file becomes a RecentProject built from its file name and full path, so both
        // tables share the same column and label providers.
        List<File> backupFiles = BackupProjectAction.listBackupFiles();
        for (File backupFile : backupFiles) {
            recentProjects.add(new RecentProject(backupFile.getName(), backupFile.getPath()));
        }
        backupsViewer.setInput(recentProjects);
    }

    private void createColumns(TableViewer tableViewer, boolean backups) {
        String[] titles = {Messages.window_startuppage_hdrProjectName, Messages.window_startuppage_hdrPath};
        // Column widths sum to 520 in both tabs; backups get a wider name column (200 against 140)
        // and a narrower path column.
        int[] bounds = {backups ? 200 : 140, backups ? 320 : 380};
        addColumn(tableViewer, titles[0], bounds[0]).setLabelProvider(new ProjectNameLabelProvider(this, backups));
        addColumn(tableViewer, titles[1], bounds[1]).setLabelProvider(new PathLabelProvider(this));
    }

    private TableViewerColumn addColumn(TableViewer tableViewer, String title, int width) {
        TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
        TableColumn column = viewerColumn.getColumn();
        column.setText(title);
        column.setWidth(width);
        column.setResizable(true);
        // Moving columns changes only display order; TableItem.getText(index) still uses creation
        // order, so column 0 stays the name and column 1 the path.
        column.setMoveable(true);
        return viewerColumn;
    }

}
