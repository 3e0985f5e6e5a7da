/*
 * Simulates a group of pages, the menu-bearing diagrams that share a parent tree object with the
 * editor input. createPartControl builds a scrolled area holding a DiagramView, a PageStrip of
 * page icons under it, and a zoom scale. Page changes arrive from the strip as "PageIndex"
 * property events, or come through openPageFile, which runs a PageLoader; both end in showPage.
 * pageNames, the strip icons and currentPageIndex all follow the order that getDiagrams returns,
 * so one index means the same page in each. zoom is shared between the scale handler and
 * loadDiagram, which sizes the scroll area.
 */
package com.velretec.vb.clu;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.editors.GeneralEditor;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.CursorFactory;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.simulator.PageStrip;
import com.velretec.vb.repository.SkinManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class SimulateEditor extends GeneralEditor implements PropertyChangeListener,
        DragDetectListener, SelectionListener {
    public static final String EDITOR_ID = "com.velretec.vb.ui.UISimulateEditor"; //$NON-NLS-1$
    /**
     * Page names without extension, in getDiagrams order; an index here matches an icon index in
     * the page strip.
     */
    private final List<String> pageNames = new LinkedList<String>();
    /**
     * Index into pageNames of the page shown; persistObject sets it from the input XML file and
     * propertyChange sets it from the strip.
     */
    private int currentPageIndex;
    PageStrip pageMenu;
    DiagramView diagramView;
    private String pageName;
    ScrolledComposite scrolled;
    private Label zoomLabel;
    /**
     * Starts at -1 so the first scale event is always applied.
     */
    private int lastSelection = -1;

    /**
     * Scale factor for the diagram view; 1 means 100%, and loadDiagram multiplies the view size by
     * it.
     */
    float zoom = 1f;
    private static Logger LOG = Logger.getLogger(SimulateEditor.class);

    /**
     * Create contents of the editor. An editor always is using a composite as
     * a parent.
     *
     * @param parent - the parent composite
     */
    @Override
    public void createPartControl(final Composite parent) {
        final Composite rootComposite = new Composite(parent, SWT.NONE);
        rootComposite.setLayout(WidgetFactory.createZeroMarginGridLayout());

        scrolled = new ScrolledComposite(rootComposite, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolled.setLayout(new GridLayout());
        scrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        final Composite contentComposite = new Composite(scrolled, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 0;
        contentComposite.setLayout(layout);


        final Composite diagramComposite = new Composite(contentComposite, SWT.NONE);
        diagramComposite.setLayout(layout);
        // The diagram area starts with a 480 by 640 size hint and fills its cell.
        final GridData diagramLayoutData = new GridData(480, 640);
        diagramLayoutData.horizontalAlignment = SWT.FILL;
        diagramLayoutData.verticalAlignment = SWT.FILL;
        diagramLayoutData.horizontalSpan = 0;
        diagramLayoutData.verticalSpan = 0;
        diagramComposite.setLayoutData(diagramLayoutData);
        contentComposite.setBackground(ColorCache.getColor(255, 0, 0));

        // The view must exist before setupMenuBackground, which takes the strip width from the
        // view's current width.
        diagramView = new DiagramView(diagramComposite, SWT.NONE, this);
        setupMenuBackground(contentComposite);
        // Needs pageMenu in place, because updatePageIcons fills the strip.
        persistObject();

        contentComposite.setBackground(ColorPalette.BACKGROUND);

        scrolled.setContent(contentComposite);
        scrolled.setExpandHorizontal(true);
        // The scroll minimum size is set later by loadDiagram and setZoom, once the diagram size
        // is known.
        scrolled.setExpandVertical(true);

        Composite z = new Composite(rootComposite, SWT.NONE);
        z.setLayout(WidgetFactory.createGridLayout(2, false));
        GridData gd = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        z.setLayoutData(gd);

        zoomLabel = new Label(z, SWT.NONE);
        zoomLabel.setText("100% ");

        Scale scale = new Scale(z, SWT.NONE);
        gd = new GridData(SWT.LEFT, SWT.CENTER, false, false);
        gd.widthHint = 150;
        // The zoom factor is selection / (maximum / 2), so the starting selection 5 gives 5 / 5 =
        // 1.0, the "100% " label; 1 gives 0.2 and 10 gives 2.0.
        scale.setMinimum(1);
        scale.setMaximum(10);
        scale.setIncrement(1);
        scale.setSelection(5);
        scale.setLayoutData(gd);
        scale.addDragDetectListener(this);
        scale.addSelectionListener(this);

        contentComposite.pack();
    }

    private void setupMenuBackground(Composite contentComposite) {
        // The strip is created as wide as the diagram view.
        pageMenu = new PageStrip(contentComposite, diagramView.getSize().x);

        TreeObject to = ((VisualDiagramInput) getEditorInput()).getTreeObject().getParent();
        DiagramContainer dc = (DiagramContainer) to.getSpecificObject();
        // A container menu image is loaded from its UI images folder; otherwise the skin's menu
        // image is used, but only when the diagram view has a background image.
        if (!dc.getMenuImageName().isEmpty()) {
            String path = PathResolver.getFolder(DirType.UI_IMAGES, to.getName());
            path = PathResolver.resolve(path, dc.getMenuImageName());
            Image bg = null;
            try {
                bg = new Image(PlatformUI.getWorkbench().getDisplay(), new FileInputStream(path));
                pageMenu.setStripImage(bg);
            } catch (FileNotFoundException e) {
                // A missing image file is logged and the strip keeps no background image.
                LOG.warn("Not found image for menu background. ", e);
            }

        } else {
            if (diagramView.getBackgroundImage() != null) {
                Image bg = SkinManager.getMenuImage(SkinManager.getAppSkin(dc.getAppSkinName()));
                if (bg != null) {
                    pageMenu.setStripImage(bg);
                }
            }
        }

        pageMenu.addChangeListener(this);
    }

    /**
     * Children that hold no diagram, and diagrams without a menu, are left out; the rest are
     * sorted with DiagramOrderComparator.
     */
    final List<Diagram> getDiagrams() {
        // A new list is built on every call from the current tree children, so each caller gets
        // its own sorted snapshot.
        List<Diagram> newList = new LinkedList<Diagram>();
        List<TreeObject> list = ((VisualDiagramInput) getEditorInput()).getTreeObject().getParent().getChildren();
        for (TreeObject to : list) {
            Diagram d = TreeObjectAccessors.getDiagram(to);
            if (d != null && d.getDiagram().getMenu() != null) {
                newList.add(d);
            }
        }

        Collections.sort(newList, new DiagramOrderComparator(this));
        return newList;
    }

    public void persistObject() {
        // The names are rebuilt from scratch, so pages added, removed or reordered in the tree are
        // picked up.
        pageNames.clear();
        List<Diagram> list = getDiagrams();
        for (Diagram dia : list) {
            String n = FilenameUtils.removeExtension(dia.getName());
            if ((n + ".xml").equals(((VisualDiagramInput) getEditorInput()).getXmlFile().getName())) {
                // The page whose base name plus ".xml" equals the input file name becomes current;
                // its index is the list size just before it is added. If no page matches, the old
                // index is kept.
                currentPageIndex = pageNames.size();
            }

            pageNames.add(n);
        }

        updatePageIcons();
    }

    private void updatePageIcons() {
        List<Image> iconsList = new LinkedList<Image>();

        int selectedIndex = 0;
        int i = 0;
        List<Diagram> list = getDiagrams();
        for (Diagram dia : list) {
            // Every page starts with the default icon, which stays when the page names no icon or
            // its file cannot be opened.
            Image image = ImageLoader.getImageByPath("icons/vb/page48.png"); //$NON-NLS-1$
            if (!dia.getIconName().isEmpty()) {
                String path = AppContext.resolveDirectory(TreeModel.getInstance().getProject(), "interfaces",
                        ((VisualDiagramInput) getEditorInput()).getTreeObject().getParent().getName(), "ui/images");
                path = PathResolver.resolve(path, dia.getIconName());
                try {
                    image = new Image(PlatformUI.getWorkbench().getDisplay(), new FileInputStream(path));
                } catch (FileNotFoundException e) {
                    // not found image
                    LOG.error("Not found icon '" + dia.getIconName() + "' for page ", e); //$NON-NLS-1$
                }

            }
            iconsList.add(image);
            // The strip selects the diagram whose name equals the input tree object's name; with
            // no match it selects index 0.
            if (dia.getName().equals(((VisualDiagramInput) getEditorInput()).getTreeObject().getName())) {
                selectedIndex = i;
            }

            i++;
        }

        TreeObject to = ((VisualDiagramInput) getEditorInput()).getTreeObject().getParent();
        DiagramContainer dc = (DiagramContainer) to.getSpecificObject();
        if (!dc.getMenuImageName().isEmpty()) {
            String path = PathResolver.getFolder(DirType.UI_IMAGES, to.getName());
            path = PathResolver.resolve(path, dc.getMenuImageName());
            Image bg = null;
            try {
                bg = new Image(PlatformUI.getWorkbench().getDisplay(), new FileInputStream(path));
                pageMenu.setStripImage(bg);
            } catch (FileNotFoundException e) {
                LOG.warn("Not found image for menu background. ", e);
            }

        } else {
            // Unlike setupMenuBackground, this uses the skin image whenever a skin is named, and
            // clears the background when there is neither a menu image nor a skin.
            if (!dc.getAppSkinName().isEmpty()) {
                Image bg = SkinManager.getMenuImage(SkinManager.getAppSkin(dc.getAppSkinName()));
                pageMenu.setStripImage(bg);
            } else {
                pageMenu.setStripImage((Image) null);
            }
        }

        pageMenu.setPages(iconsList, selectedIndex);
    }

    public void loadDiagram(final String pageFile, final boolean readMenu, final IProgressMonitor monitor) {
        pageName = pageFile;
        String file = pageFile;

        // When the given file does not exist, the same path with "~" appended is loaded.
        if (!new File(file).exists()) {
            file = file + "~";
        }

        // The view is prepared on the display thread, and this call waits for that before loading
        // starts.
        Display.getDefault().syncExec(new SetupDiagramRunnable(this, readMenu));

        // Passes 96 when a menu is read and 1 otherwise.
        diagramView.setDpi(readMenu ? 96 : 1);
        diagramView.load(file, monitor);

        // The loaded size is scaled by the current zoom and truncated, so a view width of 480 at
        // zoom 0.6 gives 288. The strip is then set to the same width.
        Point size = new Point((int) (diagramView.getSize().x * zoom), (int) (diagramView.getSize().y * zoom));
        pageMenu.setWidth(size.x);
        Display.getDefault().syncExec(() -> scrolled.setMinSize(size));
    }

    public void showPage(TreeObject toParentObject, String relativePageName, boolean readMenu) {
        // Remembered so that reload can reopen this page.
        pageName = relativePageName;

        Display.getDefault().syncExec(new ShowPageRunnable(this, readMenu, toParentObject, relativePageName));
    }

    public void reload() {
        // Page names and icons are rebuilt first, so the reopened page is looked up in the current
        // tree.
        persistObject();
        if (pageName != null) {
            openPageFile(pageName);
        }
    }

    public TreeObject getTreeObject() {
        return ((VisualDiagramInput) getEditorInput()).getTreeObject();
    }

    /**
     * Dispose of the editor. Always call the super class after we did a clean
     * up.
     */
    @Override
    public void dispose() {
        hasChanges();

        // The editor stops listening to the strip before the view is disposed, and the superclass
        // is disposed last.
        pageMenu.removeChangeListener(this);
        diagramView.dispose();

        super.dispose();
    }

    /**
     * Method implements PropertyChangeListener interface
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // check if the property name in change event is "PageIndex".
        // If the event was fired, open the selected screen in the editor
        if (!"PageIndex".equals(evt.getPropertyName())) {
            return;
        }

        if (pageNames.isEmpty()) {
            return;
        }

        // The strip index is used directly as an index into pageNames.
        final int n = (Integer) evt.getNewValue();

        // Reselecting the current page does nothing.
        if (n == currentPageIndex) {
            return;
        }

        currentPageIndex = n;
        // The wait cursor stays up while the page is shown and is restored once showPage returns.
        getSite().getShell().setCursor(CursorFactory.getCursor(SWT.CURSOR_WAIT));

        final TreeObject parentObject = ((VisualDiagramInput) getEditorInput()).getTreeObject().getParent();
        final String relativePageName = pageNames.get(currentPageIndex);

        String file = "";

        if ((relativePageName + ".xml").equals(((VisualDiagramInput) getEditorInput()).getXmlFile().getName())) {
            file = "~";
        }

        boolean readMenu = false;
        Diagram menuDiagram = null;

        List<Diagram> diagrams = getDiagrams();
        // The loop has no break, so when several diagrams share a base name the last one wins.
        // Here the menu flag comes from isMenuOnPage, while PageLoader uses the diagram's menu
        // object.
        for (Diagram diagram : diagrams) {
            if (FilenameUtils.removeExtension(diagram.getName()).equals(relativePageName)) {
                readMenu = diagram.isMenuOnPage();
                menuDiagram = diagram;
            }

        }


        showPage(((VisualDiagramInput) getEditorInput()).getTreeObject().getParent(), menuDiagram.getName(), readMenu);
        getSite().getShell().setCursor(CursorFactory.getCursor(SWT.CURSOR_ARROW));
    }

    public void openPageFile(final String pageFile) {
        Shell shell = getSite().getShell();
        ProgressDialog workingDialog = new ProgressDialog(shell, Messages.window_readxmlfile_hdrLoadingPage);
        // The loader runs under a progress dialog titled with the loading-page message.
        IRunnableWithProgress op = new PageLoader(this, pageFile);
        workingDialog.runInBackground(false, op);
    }

    public boolean hasChanges() {
        return diagramView.isDirty();
    }

    public void resetView() {
        diagramView.reset();
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    @Override
    public void dragDetected(DragDetectEvent e) {
        LOG.info(e);
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Scale s = (Scale) e.widget;

        // Repeated events for the same position are ignored.
        if (lastSelection == s.getSelection()) {
            return;
        }

        lastSelection = s.getSelection();
        // The integer maximum / 2 is 5 and the selection is made a float first, so selection 3
        // gives zoom 0.6.
        setZoom((float) s.getSelection() / (s.getMaximum() / 2));
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {

    }

    private void setZoom(float factor) {
        zoom = factor;

        // The view reports its own size for the factor, and the scroll area's minimum follows it
        // so the scroll bars cover the zoomed diagram.
        Point newSize = diagramView.computeSize(factor);
        scrolled.setMinSize(newSize);
        // The label is the factor times ten, truncated, with "0%" appended: 0.6 becomes "60%" and
        // 2.0 becomes "200%".
        zoomLabel.setText(((int) (factor * 10)) + "0%");

        // The page strip is scaled and widened to stay in step with the diagram.
        pageMenu.setScale(factor);
        pageMenu.setWidth(newSize.x);
    }
}
