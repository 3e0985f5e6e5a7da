/*
 * Wizard page that edits a button skin: its name, a static or animated mode chosen in a combo, the
 * image for each state, a list of animation frames, text placement, and the value-table types the
 * skin applies to. createControl builds every widget and must run before any getter or validator,
 * because they read those widgets. A canvas previews the skin. PressListener, AnimationJob and
 * StateToggleListener in the same package read and write the package-private fields currentState,
 * stateOn, imageIndex, images and the panels directly. The decoded preview images belong to this
 * page, which disposes them on reload and in dispose.
 */
package com.velretec.vb.buttonskin;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfValueTable;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.clu.button.ButtonControl;
import com.velretec.vb.clu.button.StandardButtonControl;
import com.velretec.vb.clu.button.StateButtonControl;
import com.velretec.vb.validation.NameValidator;
import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.properties.model.TextAlign;
import com.velretec.vb.skin2.SkinImageChooser;
import com.velretec.vb.skin2.SkinImageList;
import com.velretec.vb.skin2.SkinPreviewPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ButtonSkinPage extends WizardPage implements ChangeListener {

    Composite contentPanel;

    /**
     * One chooser per button state, filled by buildStatePanel: StateOn and StateOff for a state
     * control, normal and onClick otherwise. Their order sets the order of getImagePaths in static
     * mode.
     */
    private final List<SkinImageChooser> stateItems = new ArrayList<SkinImageChooser>();

    private ScrolledComposite scroller;
    Composite statePanel;
    Composite imagePanel;
    Canvas preview;
    /**
     * State key whose image the preview shows in static mode. buildStatePanel resets it to the
     * control's first state, and PressListener changes it on mouse presses and releases.
     */
    String currentState = "normal";
    /**
     * Toggle memory for state controls: true while the preview shows StateOn, flipped by
     * PressListener on each press.
     */
    boolean stateOn = true;
    private static final String PREVIEW_TEXT = "Text";
    private Text nameField;
    private final ButtonControl control;

    private Combo comboStates;

    /**
     * SWT images decoded by reloadImages from the image list paths. They hold native handles, so
     * they are disposed before the list is refilled and when the page is disposed.
     */
    final List<Image> images = new LinkedList<Image>();

    private SkinImageList imageList;

    /**
     * Index of currently displayed image.
     */
    int imageIndex;

    /**
     * One job per page, shared with PressListener, which cancels it, sets its direction and
     * schedules it again on each press.
     */
    final AnimationJob animationJob = new AnimationJob(this);

    /**
     * Text properties in skin.
     */
    private SkinTextProperties textProperties;
    private Table skinTypeTable;
    /**
     * True when the control is a StateButtonControl. Every cast in this class branches on this
     * flag, so any other control is handled as a StandardButtonControl.
     */
    final boolean isStateControl;
    static final Logger LOG = Logger.getLogger(ButtonSkinPage.class);

    protected ButtonSkinPage(String pageName, ButtonControl control) {
        super(pageName);

        this.control = control;
        isStateControl = control instanceof StateButtonControl;
        // The control must be one of the two button types, otherwise the cast in the matching
        // branch throws a ClassCastException.
        if (!isStateControl) {
            textProperties = (((StandardButtonControl) control).getTextProperties());
        } else {
            textProperties = (((StateButtonControl) control).getTextProperties());
        }
    }

    @Override
    public void createControl(Composite parent) {
        // The shell gets a fixed size of 650 by 610 pixels. The scroller adds scroll bars when the
        // content is larger.
        parent.getShell().setSize(650, 610);
        scroller = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);

        contentPanel = new Composite(scroller, SWT.NONE);
        scroller.setContent(contentPanel);

        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 7;
        layout.numColumns = 1;
        contentPanel.setLayout(layout);

        Composite namePanel = new Composite(contentPanel, SWT.NONE);
        namePanel.setLayout(new GridLayout(2, false));
        WidgetFactory.createLabel(namePanel, Messages.common_lblName + ":");

        nameField = WidgetFactory.createTextField(namePanel, "", true);
        GridData gd = new GridData();
        gd.widthHint = 200;
        nameField.setLayoutData(gd);

        setSkinName(control.getName());
        // Only a control without a name gets an editable name field. An existing skin keeps its
        // name, and the name checks in isValid and getValidationError are skipped for it.
        nameField.setEnabled(control.getName().isEmpty());

        comboStates = new Combo(contentPanel, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.SIMPLE);

        // Item order matters: index 0 is static and index 1 is animated, which is exactly what
        // isAnimated tests.
        comboStates.add(Messages.window_buttonskincreator_comboLblStatic);
        comboStates.add(Messages.window_buttonskincreator_comboLblAnimation);
        boolean isAnimated = isStateControl ? ((StateButtonControl) control).isAnimated()
                : ((StandardButtonControl) control).isAnimated();
        comboStates.select(isAnimated ? 1 : 0);

        comboStates.addSelectionListener(new StateToggleListener(this));

        // Both panels must exist before addPreview and reloadImages, because updatePreviewSize
        // reads the state choosers and reloadImages reads the image list.
        buildStatePanel();
        buildImagePanel();
        Composite panel = new Composite(contentPanel, SWT.NONE);
        panel.setLayout(new GridLayout(2, false));

        panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        SkinPreviewPanel textPlace = new SkinPreviewPanel(panel, textProperties);
        // Text property edits come back through stateChanged, which reloads the images and
        // repaints the preview.
        textPlace.addChangeListener(this);
        addPreview(panel);

        fillSkinTypeTable();

        contentPanel.layout();
        // A ScrolledComposite scrolls its content at whatever size the content has, so the panel
        // is given its computed preferred size here.
        contentPanel.setSize(contentPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        scroller.setLayout(layout);
        scroller.layout();

        parent.layout();
        setControl(scroller);
        setPageComplete(true);

        // Runs last because it sets the size of the preview canvas, which exists only after
        // addPreview.
        reloadImages();
    }

    private void addPreview(Composite parent) {
        Composite panel = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.horizontalSpacing = 0;
        panel.setLayout(layout);
        WidgetFactory.createLabel(panel, Messages.window_skincreator_hdrPreview);
        preview = new Canvas(panel, SWT.BORDER);

        preview.addPaintListener(new PreviewPaintListener(this));

        preview.addMouseListener(new PressListener(this));
        preview.layout();
        updatePreviewSize();
    }

    private void fillSkinTypeTable() {

        WidgetFactory.createLabel(contentPanel, Messages.window_skincreator_hdrSelectType);
        skinTypeTable = new Table(contentPanel, SWT.BORDER | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL);

        // One checkbox row per entry of every value table. The row text is the entry's label, and
        // its data is the Integer key that getSelectedTypes returns. Rows whose key is among the
        // control's types start checked.
        for (IfValueTable table : CLUIOMInterface.getInstance().getValueTables()) {
            for (Entry<Integer, String> entry : table.getValues().entrySet()) {
                TableItem t = new TableItem(skinTypeTable, SWT.NONE);
                t.setText(entry.getValue());
                t.setData(entry.getKey());
                if (control.getTypes().contains(entry.getKey())) {
                    t.setChecked(true);
                }
            }
        }
    }

    private void buildStatePanel() {

        statePanel = new Composite(contentPanel, SWT.NONE);

        // An animated control hides the state panel by giving it a zero-size grid cell.
        // StateToggleListener swaps the panels later when the mode changes.
        if (isStateControl ? ((StateButtonControl) control).isAnimated()
                : ((StandardButtonControl) control).isAnimated()) {
            statePanel.setLayoutData(new GridData(0, 0));
        }

        if (isStateControl) {
            stateItems.add(new SkinImageChooser(statePanel, control.getName(), "StateOn",
                    ((StateButtonControl) control).getStateImages().get("StateOn")));

            stateItems.add(new SkinImageChooser(statePanel, control.getName(), "StateOff",
                    ((StateButtonControl) control).getStateImages().get("StateOff")));
            // The preview starts in the first state of the pair.
            currentState = "StateOn";
        } else {

            stateItems.add(new SkinImageChooser(statePanel, control.getName(), "normal",
                    ((StandardButtonControl) control).getStateImages().get("normal")));

            stateItems.add(new SkinImageChooser(statePanel, control.getName(), "onClick",
                    ((StandardButtonControl) control).getStateImages().get("onClick")));
            currentState = "normal";

        }

        statePanel.setLayout(new GridLayout());

    }

    private void buildImagePanel() {
        imagePanel = new Composite(contentPanel, SWT.NONE);

        // The mirror of buildStatePanel: the frame list panel is collapsed unless the control is
        // animated.
        if (!(isStateControl ? ((StateButtonControl) control).isAnimated()
                : ((StandardButtonControl) control).isAnimated())) {

            imagePanel.setLayoutData(new GridData(0, 0));

        }

        imageList = new SkinImageList(imagePanel, this);
        List<String> imagesList = null;
        if (isStateControl) {
            if (((StateButtonControl) control).isAnimated()) {
                imagesList = ((StateButtonControl) control).getAnimationImages();
            } else {
                imagesList = new LinkedList<String>();
                for (Entry<String, String> entry : ((StateButtonControl) control).getStateImages().entrySet()) {
                    imagesList.add(entry.getValue());
                }
            }
        } else {
            if (((StandardButtonControl) control).isAnimated()) {
                imagesList = ((StandardButtonControl) control).getAnimationImages();
            } else {
                imagesList = new LinkedList<String>();
                for (Entry<String, String> entry : ((StandardButtonControl) control).getStateImages().entrySet()) {
                    imagesList.add(entry.getValue());
                }
            }
        }

        imageList.setImages(imagesList);
        imagePanel.setLayout(new GridLayout());
    }

    /**
     * Updates size of preview canvas so it can display the largest image.
     * 
     */
    final void updatePreviewSize() {
        // The canvas is never smaller than 48 by 48. Only state chooser images are measured, and a
        // chooser without an image is skipped.
        int maxW = 48;
        int maxH = 48;
        for (SkinImageChooser chooser : stateItems) {
            if (chooser.getImage() == null) {
                continue;
            }
            Rectangle r = chooser.getImage().getBounds();
            int w = r.width;
            int h = r.height;
            if (maxW < w) {
                maxW = w;
            }
            if (maxH < h) {
                maxH = h;
            }
        }
        preview.setLayoutData(new GridData(maxW, maxH));
        // Packs three ancestors in turn: the preview's own panel, the two-column panel from
        // createControl, and contentPanel. This carries the new size hint up to the scrolled
        // content.
        int times = 3;
        Composite p = preview.getParent();
        for (int i = 0; i < times; i++) {
            p.pack();
            p = p.getParent();
        }
    }

    /*
     * paints current image in the preview canvas
     */
    private void paintPreview(GC gc) {
        Image image;
        // Static mode shows the image of currentState. Animated mode shows frame imageIndex, and
        // nothing is drawn while no frame has been loaded.
        if (!isAnimated()) {
            image = findStateImage(currentState);
        } else {
            image = images.isEmpty() ? null : images.get(imageIndex);
        }

        if (image == null) {
            return;
        }

        int border = 4;
        int width = image.getBounds().width;
        int height = image.getBounds().height;
        // The canvas is resized to the image plus a 4-pixel border, and the image is stretched to
        // the canvas bounds.
        preview.setSize(width + border, height + border);

        gc.drawImage(image, 0, 0, width, height, 0, 0, preview.getBounds().width,
                preview.getBounds().height);

        gc.setFont(textProperties.getFontProperties().getFont());
        gc.setForeground(ColorCache.getColorFromRgb(textProperties.getFontProperties().getColor()));

        Point stringExtent = gc.stringExtent(PREVIEW_TEXT);

        int x = textProperties.getPosition().x;
        // The text's vertical centre sits on the configured y. Horizontally the position marks the
        // left edge, centre or right edge of the text. Example: position (50, 20), a 30 by 14
        // extent and CENTER alignment draw at (35, 13).
        int y = textProperties.getPosition().y - stringExtent.y / 2;
        if (textProperties.getAlignment() == TextAlign.LEFT) {
            x += 0;

        } else if (textProperties.getAlignment() == TextAlign.CENTER) {
            x -= stringExtent.x / 2;
        } else if (textProperties.getAlignment() == TextAlign.RIGHT) {

            x -= stringExtent.x;

        }
        // The final true draws the text with a transparent background over the image.
        gc.drawText(PREVIEW_TEXT, x, y, true);
    }

    /**
     * Returns image for static button mode.
     * 
     * @param type state name
     * @return Image object instance if found, else null
     */
    private Image findStateImage(String type) {
        // Returns the image of the first chooser whose state matches. It returns null for an
        // unknown state or for a chooser without an image.
        for (SkinImageChooser chooser : stateItems) {
            if (type.equals(chooser.getState())) {
                return chooser.getImage();
            }
        }
        return null;
    }

    public Map<String, String> getStateTexts() {
        // Maps each state name to its chooser's current path. These become the state images saved
        // with the skin.
        Map<String, String> map = new HashMap<String, String>();
        for (SkinImageChooser chooser : stateItems) {
            map.put(chooser.getState(), chooser.getImagePath());
        }
        return map;
    }

    /**
     * Only choosers already created by buildStatePanel are updated. A state missing from the map
     * gets null as its path.
     */
    public void setStateTexts(Map<String, String> texts) {
        for (SkinImageChooser chooser : stateItems) {
            chooser.setImagePath(texts.get(chooser.getState()));
        }
    }

    /**
     * In animated mode this is the frame list. In static mode it is the chooser paths in
     * stateItems order. The wizard copies and keeps exactly these files.
     */
    public List<String> getImagePaths() {
        if (isAnimated()) {
            return getImageList();
        }
        List<String> result = new LinkedList<String>();
        for (SkinImageChooser chooser : stateItems) {
            String path = chooser.getImagePath();
            result.add(path);
        }
        return result;
    }

    /**
     * Returns list of paths to images for slide mode.
     * 
     * @return list of paths
     */
    public List<String> getImageList() {
        return imageList.getImages();
    }

    public List<Integer> getSelectedTypes() {
        List<Integer> result = new LinkedList<Integer>();

        // The data is the value-table key stored by fillSkinTypeTable, so the cast to Integer
        // holds.
        for (TableItem i : skinTypeTable.getItems()) {
            if (i.getChecked()) {
                result.add((Integer) i.getData());
            }
        }
        return result;
    }

    /**
     * Checks if all entered settings are valid.
     * 
     * @return true if the name is valid and all images are selected
     */
    protected boolean isValid() {
        if (nameField.isEnabled()) {
            if (getSkinName().isEmpty()) {
                return false;
            }
            // The trimmed name is written back into the field. Later calls to getSkinName,
            // including the wizard's save, then see it without surrounding spaces.
            String name = nameField.getText().trim();
            nameField.setText(name);

            if (!NameValidator.isNameAvailable(name)) {
                return false;
            }

            // The name must start with a letter or underscore, hold only letters, digits and
            // underscores, and not be underscores only. my_skin2 passes, while 2skin, __ and
            // my-skin fail.
            if (name != null && (name.matches("^[0-9].*") || name.matches("^[_]+$")
                    || !name.matches("^[A-Za-z_][A-Za-z0-9_]*"))) {
                return false;
            }
        }
        // Static mode needs a path for every state. Animated mode needs at least one frame.
        if (!isAnimated()) {
            for (SkinImageChooser chooser : stateItems) {
                if (chooser.getImagePath().isEmpty()) {
                    return false;
                }
            }
        } else {
            if (imageList.getImages().isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns validation error description.
     * 
     * @return error description
     */
    public String getValidationError() {
        // Applies the same rules as isValid but reports them one at a time, with format checked
        // before availability. A name that is both taken and malformed therefore reports the
        // format error. Null means no error.
        if (nameField.isEnabled()) {
            if (getSkinName().isEmpty()) {
                return Messages.common_lblNameNotEntered;
            }

            if (getSkinName().matches("^[0-9].*")) {
                return Messages.common_lblNameCantStartsWithNumber;
            }
            if (getSkinName().matches("^[_]+$")) {
                return Messages.common_lblOnlyUnderscoreCharInName;
            }
            if (!getSkinName().matches("^[A-Za-z_][A-Za-z0-9_]*")) {
                return Messages.common_lblDisallowedCharInName;
            }
            if (!NameValidator.isNameAvailable(getSkinName())) {
                return Messages.common_lblErrorExistingNameObject;
            }
        }

        if (!isAnimated()) {
            for (SkinImageChooser chooser : stateItems) {
                if (chooser.getImagePath().isEmpty()) {
                    // The state name is appended in quotes so the message says which chooser lacks
                    // a file.
                    return Messages.message_nopathtographicfile_lblMessage
                            + "'" + chooser.getState() + "'";
                }
            }
        } else if (imageList.getImages().isEmpty()) {
            return Messages.message_nopathtographicfile_lblMessage;
        }

        return null;
    }

    /**
     * Returns skin name.
     * 
     * @return skin name
     */
    public String getSkinName() {
        return nameField.getText();
    }

    public void setSkinName(String name) {
        nameField.setText(name);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Called for text property edits. Rebuilding the images also resets the animation to the
        // first frame.
        reloadImages();
        preview.redraw();
    }

    /**
     * Reloads images for preview.
     * 
     */
    private void reloadImages() {
        // clean old image info
        imageIndex = 0;
        // Old images are disposed before the list is cleared, because dropping SWT images without
        // dispose would leak their native handles.
        for (Image image : images) {
            image.dispose();
        }
        images.clear();

        // load new images
        StringBuilder notFound = new StringBuilder();
        for (String p : imageList.getImages()) {
            File f = new File(p);
            String path = p;
            try {
                // A path that does not exist as given is resolved against the skin's own
                // directory, skins/<name>/<path> under the data path. That is the directory the
                // wizard copies images into.
                if (!f.exists()) {
                    path = AppPaths.getDataPath()
                            .append("skins").append(getSkinName()).append(path)
                            .toOSString();
                }
                FileInputStream in = new FileInputStream(path);
                try {
                    // Decoded against the workbench display. The stream is closed in finally
                    // whether decoding succeeds or not, and a failure to close is only logged.
                    images.add(new Image(PlatformUI.getWorkbench().getDisplay(), in));
                } finally {
                    try {
                        in.close();
                    } catch (IOException closeEx) {
                        LOG.warn("Could not close image file " + path, closeEx);
                    }
                }
            } catch (FileNotFoundException ex) {
                // A missing file does not stop the loop. Each unresolved path is collected, one
                // per line, and shown in a single error box after all paths are tried.
                notFound.append(path).append('\n');
            }
        }

        if (notFound.length() != 0) {
            MessageBox2.showErrorMessage(Messages.message_notfoundimages_lblTitle,
                    Messages.message_notfoundimages_lblMessages
                            + notFound.toString());
        }

        if (images.size() > 0) {
            Rectangle rect = images.get(0).getBounds();
            // The canvas takes the first frame's size plus the same 4-pixel border that
            // paintPreview uses.
            preview.setSize(rect.width + 4, rect.height + 4);
        }
    }

    /**
     * Checks if animated mode was selected.
     * 
     * @return true if animation mode
     */
    public boolean isAnimated() {
        if (comboStates.getSelectionIndex() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        // Any pending animation run is cancelled before the frames it would draw are disposed.
        animationJob.cancel();
        for (Image image : images) {
            image.dispose();
        }
        images.clear();
        super.dispose();
    }

}
