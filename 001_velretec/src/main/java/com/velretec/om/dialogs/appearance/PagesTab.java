/*
 * A dialog tab that lists each child page of the dialog's tree object as a PageRow in an
 * eight-column grid, where the user can rename, reorder, add and remove pages and set icon and
 * background options. pageItems holds the rows in display order. Removing a row only drops it from
 * that list. apply then deletes the pages that have no row, writes row values into each Diagram,
 * and numbers the pages by position. The tab keeps AppearanceTab's orientation radios enabled only
 * while there are no rows, so setAppearanceTab must be called before createContents.
 */
package com.velretec.om.dialogs.appearance;

import com.velretec.Messages;
import com.velretec.om.commands.general.DeletePermanentlyCommand;
import com.velretec.om.dialogs.appearance.pages.PageRow;
import com.velretec.om.dialogs.BaseDialogPage;
import com.velretec.om.dialogs.TabbedPropertiesDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class PagesTab extends BaseDialogPage {

    /**
     * Used as the scrolled area's width hint when the interface has no pages.
     */
    private static final int minHeightHint = 785;
    /**
     * Display order of the rows; on apply, each row's index becomes its page number.
     */
    private final List<PageRow> pageItems = new LinkedList<PageRow>();
    private Composite rowsComposite;
    private Composite messageComposite;
    /**
     * Filled in createContents with the page names as they were when the tab opened. getPageTitles
     * gives the current row names instead.
     */
    private final List<String> pageNames = new LinkedList<String>();
    private AppearanceTab appearanceTab;
    private final DiagramContainer diagramContainer;

    private boolean modified = false;

    private final int minHeight = 200;

    public PagesTab(TabbedPropertiesDialog dialog, DiagramContainer diagramContainer) {
        super(dialog);
        this.diagramContainer = diagramContainer;
    }

    @Override
    protected void configureTab() {
        super.configureTab();
        getTabItem().setText(Messages.window_objectinterface_pages_tabName);
        setImage(ImageLoader.load("icons/om/pages24.png"));
    }

    @Override
    public void createContents(Composite parent) {
        ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolled.setLayout(new GridLayout());
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The scrolled area starts at a height hint of 200 pixels.
        gridData.heightHint = minHeight;
        scrolled.setLayoutData(gridData);
        scrolled.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");

        rowsComposite = new Composite(scrolled, SWT.NONE);
        GridLayout layout = new GridLayout(8, false);
        rowsComposite.setLayout(layout);
        GridData data = new GridData(GridData.FILL_BOTH);
        rowsComposite.setLayoutData(data);
        // Eight header labels, one per column of the eight-column grid that each PageRow fills.
        WidgetFactory.createLabel(rowsComposite, Messages.common_lblName).setLayoutData(WidgetFactory.createGridData());
        WidgetFactory.createLabel(rowsComposite, Messages.window_objectinterface_pages_hdrLevelZero).setLayoutData(
                WidgetFactory.createGridData());
        WidgetFactory.createLabel(rowsComposite, Messages.window_objectinterface_pages_hdrIcon).setLayoutData(WidgetFactory.createGridData());
        WidgetFactory.createLabel(rowsComposite, Messages.window_objectinterface_pages_hdrPageBackground).setLayoutData(
                WidgetFactory.createGridData());
        WidgetFactory.createLabel(rowsComposite, Messages.window_objectinterface_pages_hdrScaleBackground).setLayoutData(
                WidgetFactory.createGridData());
        WidgetFactory.createLabel(rowsComposite, Messages.window_objectinterface_pages_hdrTurnoverBackground).setLayoutData(
                WidgetFactory.createGridData());
        WidgetFactory.createLabel(rowsComposite, Messages.window_objectinterface_pages_hdrOrder).setLayoutData(
                WidgetFactory.createGridData());

        WidgetFactory.createLabel(rowsComposite, Messages.window_objectinterface_pages_hdrRemove).setLayoutData(WidgetFactory.createGridData());

        for (TreeObject treeObject : getDialog().getTreeObject().getChildren()) {
            addPage(treeObject);
            pageNames.add(treeObject.getName());
        }

        // Sorts rows by diagram number. Whenever a row is out of order with a neighbour, the two
        // are swapped and the scan restarts from the first row (i = -1, then i++). For example,
        // numbers [2,0,1] become [0,2,1], then [0,1,2]. The last row is checked only through its
        // predecessor's i+1 comparison.
        for (int i = 0; i < pageItems.size() - 1; i++) {
            PageRow pageRow = pageItems.get(i);
            if (i > 0 && pageRow.getDiagram().getNumber() < pageItems.get(i - 1).getDiagram().getNumber()) {
                movePageUp(pageRow);
                i = -1;
            } else if (pageRow.getDiagram().getNumber() > pageItems.get(i + 1).getDiagram().getNumber()) {
                movePageDown(pageRow);
                i = -1;
            }
        }
        appearanceTab.setOrientationEnabled(false);

        // With no pages, a placeholder message replaces the rows and orientation becomes editable
        // again.
        if (!getDialog().getTreeObject().hasChildren()) {
            gridData.widthHint = minHeightHint;
            showMessage(Messages.message_interfaceobject_lblNoPagesForInterface);
            appearanceTab.setOrientationEnabled(true);
        }
        scrolled.setContent(rowsComposite);
        scrolled.setBackgroundMode(SWT.INHERIT_FORCE);
        scrolled.setExpandHorizontal(true);
        rowsComposite.pack();

        // A separate right-aligned strip under the scrolled area holds the Add button.
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout2 = new GridLayout(2, false);
        layout2.marginHeight = 0;
        layout2.marginWidth = 0;
        composite.setLayout(layout2);
        composite.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));

        WidgetFactory.createButton(composite, Messages.common_btnLblAdd, new AddPageListener(this)).setImage(ImageLoader.load("icons/om/add16.png"));

    }

    /**
     * The message spans seven grid columns with a minimum height of 175. addPage disposes it when
     * the first row is added.
     */
    private void showMessage(String message) {
        messageComposite = new Composite(rowsComposite, SWT.NONE);
        messageComposite.setLayout(WidgetFactory.createGridLayout());
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = 7;
        gd.minimumHeight = 175;
        messageComposite.setLayoutData(gd);
        createMessageLabel(message, messageComposite);
    }

    /**
     * Runs both for existing pages in createContents and for pages added later. Each call repacks
     * the grid and disables orientation, because the interface now has a page.
     */
    private void addPage(TreeObject treeObject) {
        if (messageComposite != null) {
            messageComposite.dispose();
        }
        Label label = WidgetFactory.createLabel(rowsComposite, 8);
        pageItems.add(new PageRow(this, rowsComposite, treeObject, label));
        updateMoveButtons();
        rowsComposite.pack();
        rowsComposite.layout(true);
        appearanceTab.setOrientationEnabled(false);
    }

    /**
     * Only the row list changes here; the page itself is deleted from the tree when apply runs.
     * Removing the last row brings back the placeholder and re-enables orientation.
     */
    public void removePage(PageRow pageRow) {
        pageItems.remove(pageRow);
        updateMoveButtons();

        if (pageItems.isEmpty()) {
            showMessage(Messages.window_objectinterface_pages_hdrRemovedAllPagesFromInterface);
            appearanceTab.setOrientationEnabled(true);
            rowsComposite.pack();
        }
    }

    /**
     * The first row stays put. Otherwise swapWith is called on the row and its predecessor; the
     * row objects keep their positions in pageItems.
     */
    public void movePageUp(PageRow pageRow) {
        int i = pageItems.indexOf(pageRow);

        if (i == 0) {
            return;
        }
        pageItems.get(i).swapWith(pageItems.get(i - 1));
        updateMoveButtons();
    }

    public void movePageDown(PageRow pageRow) {
        int i = pageItems.indexOf(pageRow);

        if (i == pageItems.size() - 1) {
            return;
        }
        pageItems.get(i).swapWith(pageItems.get(i + 1));
        updateMoveButtons();
    }

    /**
     * Each row can move up unless it is first, and down unless it is last; a single row can do
     * neither.
     */
    private void updateMoveButtons() {
        for (int i = 0; i < pageItems.size(); i++) {
            PageRow pageRow = pageItems.get(i);
            pageRow.setCanMoveUp(i != 0);
            pageRow.setCanMoveDown(i < pageItems.size() - 1);
        }
    }

    @Override
    public List<String> getWarnings() {
        return new LinkedList<String>();
    }

    /**
     * Reports a change when the row count differs from the page count, when any row reports an
     * edit, or when a row's page number differs from its position. For example, rows numbered
     * [0,2] count as changed at position 1.
     */
    @Override
    public boolean isChanged() {
        if (getDialog().getTreeObject().getChildren().size() != pageItems.size()) {
            return true;
        }
        int i = 0;
        for (PageRow pageRow : pageItems) {
            if (pageRow.hasChanged()) {
                return true;
            }
            if (pageRow.getDiagram().getNumber() != i) {
                return true;
            }
            ++i;
        }
        return false;
    }

    @Override
    public void apply() {
        DeletePermanentlyCommand command = new DeletePermanentlyCommand(WorkbenchHelper.getWindow());
        command.setSkipConfirmation(true);
        command.setRemoveFiles(true);

        List<TreeObject> children = getDialog().getTreeObject().getChildren();

        // Each pass deletes at most one page that has no row, without confirmation and including
        // its files, then starts again from the first child. Iteration therefore never continues
        // on the list after the command has run. The loop ends when a full pass finds every child
        // backed by a row.
        boolean remove = true;
        while (remove) {
            remove = false;
            for (TreeObject treeObject : children) {
                boolean skip = true;
                for (PageRow pageRow : pageItems) {
                    if (pageRow.getDiagram() == treeObject.getSpecificObject()) {
                        skip = false;
                        break;
                    }
                }
                if (skip) {
                    command.addObject(treeObject);
                    command.setSkipConfirmation(true);
                    command.run();
                    remove = true;
                    break;
                }
            }
        }

        int i = 0;
        boolean backgroundScaleChanged = false;
        // Copies each row's values into its Diagram and renumbers the pages from 0 in row order. A
        // change in background scaling is recorded so that editors are refreshed once at the end.
        for (PageRow pageRow : pageItems) {
            Diagram diagram = pageRow.getDiagram();
            diagram.setName(pageRow.getName());
            diagram.setMenuOnPage(pageRow.isMenuOnPage());
            diagram.setIconName(pageRow.getIconName());
            diagram.setRotateBackgroundAngle(pageRow.getRotateBackgroundAngle());
            if (pageRow.isScaleBackground() != diagram.isScaleBackground()) {
                diagram.setScaleBackground(pageRow.isScaleBackground());
                backgroundScaleChanged = true;
            }
            diagram.setBackgroundFileName(pageRow.getBackgroundFileName());

            diagram.setNumber(i);
            ++i;
        }
        updateMenus();

        if (backgroundScaleChanged) {
            WorkbenchHelper.refreshAllEditors();
        }
    }

    public void setAppearanceTab(AppearanceTab appearanceTab) {
        this.appearanceTab = appearanceTab;
    }

    public List<String> getPageTitles() {
        List<String> titles = new LinkedList<String>();
        for (PageRow pageRow : pageItems) {
            titles.add(pageRow.getName());
        }
        return titles;
    }

    public List<String> getPageNames() {
        return pageNames;
    }

    /**
     * Reads the container from the dialog's tree object. A page gets a menu when the container has
     * one and the page asks for it; otherwise an existing menu is removed. Pages without a menu
     * are skipped, and the owning diagram is marked dirty only when something changed.
     */
    private void updateMenus() {
        DiagramContainer diagramContainer = (DiagramContainer)getDialog().getTreeObject().getSpecificObject();
        for (PageRow pageRow : pageItems) {
            Diagram diagram = pageRow.getDiagram();
            VisualPageDiagram visualPageDiagram = diagram.getDiagram();
            if (diagramContainer.isMenuExists() && diagram.isMenuOnPage()) {
                visualPageDiagram.addMenuToPage();
                TreeHelper.markDirty(VisualBuilderUtils.getOwnerVisualDiagram(visualPageDiagram), true);
            } else {
                if (!visualPageDiagram.isMenuExists()) {
                    continue;
                }
                visualPageDiagram.removeMenuFromPage();
                TreeHelper.markDirty(VisualBuilderUtils.getOwnerVisualDiagram(visualPageDiagram), true);
            }
        }
    }

    /**
     * A null or empty file name is ignored. Only rows whose main container uses the
     * "defaultBackground" skin take the new file; rows with no skin are skipped. The diagrams
     * themselves change only on apply.
     */
    public void applyDefaultBackground(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        for (PageRow pageRow : pageItems) {
            Diagram diagram = pageRow.getDiagram();
            VisualPageDiagram visualPageDiagram = diagram.getDiagram();
            if (visualPageDiagram.getMainContainer().getSkin() != null) {
                if ("defaultBackground".equals(visualPageDiagram.getMainContainer().getSkin().getSkinName())) {
                    pageRow.setBackgroundFileName(fileName); //only default background
                }
            }
        }
    }

    public DiagramContainer getDiagramContainer() {
        return diagramContainer;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
