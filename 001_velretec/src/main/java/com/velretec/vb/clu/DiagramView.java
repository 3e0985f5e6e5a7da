package com.velretec.vb.clu;

import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.simulator.PageLoader;
import com.velretec.vb.simulator.RedrawTask;
import com.velretec.vb.simulator.RefreshLoop;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The simulator's page view. It reads a page XML file written by the page designer (its top-level
 * "component" of type "container") and paints the page: background image, then each component's
 * frame and text, scaled by the zoom. A refresh thread repaints it every five seconds while
 * refreshing is set.
 */
public class DiagramView extends Composite implements PaintListener {

    public static final Logger LOG = Logger.getLogger(DiagramView.class);

    private static final String COMPONENT_TAG = "component"; //$NON-NLS-1$
    private static final String CONTAINER_TYPE = "container"; //$NON-NLS-1$

    final SimulateEditor editor;

    /** The page size from the loaded file; 480x640 until a page is read. */
    public final Point size = new Point(480, 640);

    /** Cleared on dispose, which ends the refresh loop. */
    public volatile Thread thread;

    public volatile boolean refreshing;

    /**
     * Height of the menu strip drawn over the page bottom: 96 for a page with a menu, 1 without.
     * The view's layout height leaves it out.
     */
    private int topOffset;

    private float zoom = 1f;

    private Container page;

    private Image background;

    /** Set when a page is loaded, cleared by reset. */
    private boolean dirty;

    public DiagramView(Composite parent, int style, SimulateEditor editor) {
        super(parent, style | SWT.DOUBLE_BUFFERED);
        this.editor = editor;
        addPaintListener(this);
        refreshing = true;
        thread = new Thread(new RefreshLoop(this), "Refreshing values in simulator VB"); //$NON-NLS-1$
        thread.setDaemon(true);
        thread.start();
    }

    public void setDpi(int topOffset) {
        this.topOffset = topOffset;
    }

    /** Reads the page file on the display thread. */
    public void load(String file, IProgressMonitor monitor) {
        Display.getDefault().syncExec(new PageLoader(this, file, monitor));
    }

    public void loadPage(String path, IProgressMonitor monitor) throws Exception {
        File xmlFile = new File(path);
        if (!xmlFile.exists()) {
            LOG.warn("Not found file: " + xmlFile.getPath()); //$NON-NLS-1$
            return;
        }
        if (monitor != null) {
            monitor.setTaskName(FilenameUtils.getBaseName(path));
        }
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // external entities and DTDs are never loaded
        builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
        builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
        builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
        DocumentBuilder builder = builderFactory.newDocumentBuilder();
        Document document = builder.parse(xmlFile);
        document.getDocumentElement().normalize();
        NodeList nodes = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (!(nodes.item(i) instanceof Element)) {
                continue;
            }
            Element element = (Element) nodes.item(i);
            if (!COMPONENT_TAG.equals(element.getTagName())
                    || !CONTAINER_TYPE.equals(element.getAttribute("type"))) { //$NON-NLS-1$
                continue;
            }
            Map<String, String> attributes = ContainerComponent.getAttributes((NodeList) element);
            size.x = Integer.valueOf(attributes.get("width")); //$NON-NLS-1$
            size.y = Integer.valueOf(attributes.get("height")); //$NON-NLS-1$
            Container container = new Container();
            container.readFromXML(this, element);
            page = container;
        }
        loadBackground();
        dirty = page != null;
        computeSize(zoom);
    }

    private void loadBackground() {
        if (background != null) {
            background.dispose();
            background = null;
        }
        if (page == null || page.getBackgroundFile() == null || page.getBackgroundFile().isEmpty()) {
            return;
        }
        String folder = PathResolver.getFolder(DirType.UI_IMAGES,
                ((VisualDiagramInput) editor.getEditorInput()).getTreeObject().getParent().getName());
        String path = PathResolver.resolve(folder, page.getBackgroundFile());
        if (new File(path).exists()) {
            background = new Image(getDisplay(), path);
        } else {
            LOG.warn("Not found page background: " + path); //$NON-NLS-1$
        }
    }

    /** Sizes the view to the page at the given zoom and returns that size. */
    public Point computeSize(float factor) {
        zoom = factor;
        Point newSize = new Point((int) (size.x * factor), (int) (size.y * factor));
        GridData data = new GridData(newSize.x, (int) ((size.y - topOffset) * factor));
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        setLayoutData(data);
        getParent().setLayoutData(data);
        getParent().getParent().layout(true, true);
        redraw();
        return newSize;
    }

    @Override
    public Point getSize() {
        return size;
    }

    @Override
    public void paintControl(PaintEvent e) {
        GC gc = e.gc;
        Rectangle area = getClientArea();
        gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        gc.fillRectangle(area);
        if (page == null) {
            return;
        }
        if (background != null) {
            Rectangle b = background.getBounds();
            gc.drawImage(background, 0, 0, b.width, b.height, 0, 0, (int) (size.x * zoom), (int) (size.y * zoom));
        }
        paintChildren(gc, page, 0, 0);
    }

    private void paintChildren(GC gc, Container container, int offsetX, int offsetY) {
        for (ContainerComponent child : container.getChilds()) {
            int x = offsetX + child.getLocation().x;
            int y = offsetY + child.getLocation().y;
            Rectangle r = new Rectangle((int) (x * zoom), (int) (y * zoom),
                    (int) (child.getSize().width * zoom), (int) (child.getSize().height * zoom));
            gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            gc.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
            if (child instanceof Container) {
                paintChildren(gc, (Container) child, x, y);
            } else if (child.getText() != null && !child.getText().isEmpty()) {
                Point extent = gc.textExtent(child.getText());
                gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
                gc.drawText(child.getText(), r.x + (r.width - extent.x) / 2, r.y + (r.height - extent.y) / 2, true);
            }
        }
    }

    /** Repaints the page on the display thread; called by the refresh loop. */
    public void refresh() {
        if (isDisposed()) {
            return;
        }
        Display.getDefault().syncExec(new RedrawTask(this));
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Drops the loaded page and shows an empty view. */
    public void reset() {
        page = null;
        dirty = false;
        loadBackground();
        redraw();
    }

    @Override
    public void dispose() {
        refreshing = false;
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
        if (background != null) {
            background.dispose();
            background = null;
        }
        super.dispose();
    }
}
