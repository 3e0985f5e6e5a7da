/*
 * Shows the outputs, scripts and thermostat peripheries found under the given tree objects as
 * check boxes, and turns the user's choice into rows for automatic page generation. Dimmable
 * outputs get a second slider check box that marks the same object's row. okPressed builds the
 * rows, reads the chosen resolution and skin, and runs PageAutogenerator to check that every
 * generated control's skin image fits the resolution. It stays open with a message when nothing is
 * selected or an image is too large. Callers read the rows, skin, preview size and resolution name
 * through the getters after the dialog closes. Images this dialog creates are tracked so close can
 * dispose them.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.SimpleAutogeneratorRow;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.SourceReceiverImageLoader;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.InfoMessageDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.vb.autogenerator.PageAutogenerator;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class SimpleAutogeneratorDialog.
 */
public class SimpleAutogeneratorDialog extends BaseDialog {

    /** The Constant MAX_HEIGHT. */
    private static final int MAX_HEIGHT = 400;

    /** The selected rows. */
    private final List<SimpleAutogeneratorRow> selectedRows = new LinkedList<SimpleAutogeneratorRow>();

    /** The tree objects. */
    private final List<TreeObject> treeObjects;

    /** The buttons. */
    final List<Button> buttons = new LinkedList<Button>();

    /** The preview size. */
    private Dimension previewSize;

    /** The selected resolution name. */
    private String selectedResolutionName;

    /** The skin factory. */
    private AppSkin skinFactory;

    /** The resolution combo. */
    private Combo resolutionCombo;

    /** The skin combo. */
    private Combo skinCombo;

    /** The images. */
    private final List<Image> images = new LinkedList<Image>();

    /** The images created by this dialog on its display. */
    private final List<Image> createdImages = new LinkedList<Image>();

    /**
     * The modified flag.
     */
    boolean modified = false;

    // LOGGER
    private static final Logger LOG = Logger.getLogger(SimpleAutogeneratorDialog.class);

    /**
     * The Constructor.
     * 
     * @param parentShell the parent shell
     * @param cLUs the tree objects
     */
    public SimpleAutogeneratorDialog(Shell parentShell, List<TreeObject> cLUs) {
        super(parentShell, WindowId.SIMPLE_AUTOGENERATOR_GUI);
        this.treeObjects = cLUs;
    }

    /**
     * {@inheritDoc}.
     * 
     * @param parent the parent
     */
    @Override
    protected Control createContents(Composite parent) {
        Control control = super.createContents(parent);
        setTitle(Messages.window_generatorgui_lblTitle);
        return control;
    }

    /**
     * {@inheritDoc}.
     * 
     * @param parent the parent
     */
    @Override
    protected void createDialogContent(Composite parent) {
        // Sets the CSS class the e4 styling engine uses for this window's content.
        parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
        parent.setBackgroundMode(SWT.INHERIT_FORCE);

        Composite panel = new Composite(parent, SWT.NONE);
        panel.setLayout(new GridLayout(2, false));
        panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        WidgetFactory.createLabel(panel, Messages.window_visualbuilder_tab_appearance_hdrResolution);
        createResolutionCombo(panel);

        WidgetFactory.createLabel(panel, Messages.window_visualbuilder_tab_appearance_hdrSkin);
        createSkinCombo(panel);

        // create description panel
        Composite descriptionPanel = new Composite(parent, SWT.NONE);
        descriptionPanel.setLayout(new GridLayout());
        descriptionPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label separator = new Label(descriptionPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
        separator.setLayoutData(new GridData(SWT.FILL, SWT.END, true, true));
        Label note = new Label(descriptionPanel, SWT.NONE);
        note.setText(Messages.window_generatorgui_selectobjectsLblMessage);

        // create CLU panel
        final ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        GridData layoutData = new GridData(GridData.FILL_BOTH);
        scrolledComposite.setLayoutData(layoutData);
        Composite cLUPanel = new Composite(scrolledComposite, SWT.NONE);
        GridLayout layout = new GridLayout(3, false);
        cLUPanel.setLayout(layout);
        cLUPanel.setLayoutData(new GridData(300, SWT.DEFAULT));
        scrolledComposite.setContent(cLUPanel);

        // Objects are gathered per source object in order: outputs, then scripts, then thermostat
        // peripheries.
        List<TreeObject> peripheryObjects = new LinkedList<TreeObject>();
        for (TreeObject converterObject : treeObjects) {
            // Container objects are skipped entirely, with none of their children listed.
            if (converterObject.getType() == ObjectType.CONTAINER) {
                continue;
            }
            List<TreeObject> peripherys = new LinkedList<TreeObject>();
            peripheryObjects.addAll(converterObject.getAllChildsWithType(ObjectType.OUTPUT));
            peripheryObjects.addAll(converterObject.getAllChildsWithType(ObjectType.SCRIPT));
            // Hardware peripheries are listed only when their PeripheryCLU reports a thermostat.
            List<TreeObject> children = converterObject.getAllChildsWithType(ObjectType.HARDWARE_PERIPHERY);
            for (TreeObject pery : children) {
                PeripheryCLU peryCLU = (PeripheryCLU) pery.getSpecificObject();
                if (peryCLU.isThermostat()) {
                    peripherys.add(pery);
                }
            }
            peripheryObjects.addAll(peripherys);
        }
        // Each object fills one row of the three-column grid: a 24-pixel icon canvas, the name
        // check box, and a slider check box or an empty label.
        for (TreeObject converterObject : peripheryObjects) {
            final Image im = createImage(converterObject);
            Canvas canvas = new Canvas(cLUPanel, SWT.NONE);
            canvas.addPaintListener(new IconPaintListener(this, im));
            GridData gridData = new GridData();
            gridData.heightHint = 24;
            gridData.widthHint = 24;
            canvas.setLayoutData(gridData);

            Button checkButton = new Button(cLUPanel, SWT.CHECK);
            checkButton.setText(converterObject.getName());
            checkButton.setData(converterObject);
            buttons.add(checkButton);
            checkButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // Only outputs of type DIMM, LEDRGB or ZWAVE_DIMMER get a slider check box; it carries
            // the same tree object as the name check box.
            if (converterObject.getType().equals(ObjectType.OUTPUT)) {
                ModuleObject module = (ModuleObject) converterObject.getSpecificObject();
                if ("DIMM".equals(module.getTypeName()) || "LEDRGB".equals(module.getTypeName())
                        || "ZWAVE_DIMMER".equals(module.getTypeName())) {
                    Button sliderButton = new Button(cLUPanel, SWT.CHECK);
                    sliderButton.setText(Messages.window_generatorgui_btnLblSlider);
                    sliderButton.setData(converterObject);
                    buttons.add(sliderButton);
                    sliderButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
                } else {
                    // The empty label keeps the third column filled so the next row starts in the
                    // first column.
                    WidgetFactory.createLabel(cLUPanel, "");
                }
            } else {
                WidgetFactory.createLabel(cLUPanel, "");
            }
        }
        // Packing sizes the panel so its height can be read below.
        cLUPanel.pack();

        // select all button
        Button selectAllButton = new Button(parent, SWT.NONE);
        selectAllButton.setText(Messages.common_lblSelectDeselectAll);
        selectAllButton.addSelectionListener(new SelectAllButtonListener(this));

        // advance CLU generator gui
        new Label(parent, SWT.NONE);
        Button gotoGuiButton = new Button(parent, SWT.NONE);
        gotoGuiButton.setText(Messages.window_generatorgui_btnLblgotoadvance);
        gotoGuiButton.addSelectionListener(new AdvancedGeneratorButtonListener(this));

        // The scrolled area is sized to the packed content height minus 10, capped at 400; for
        // example a 250-pixel panel gives 240, and a 600-pixel panel gives 400 with scrolling.
        int calculateHeight = Math.min(MAX_HEIGHT, cLUPanel.getSize().y - 10);
        layoutData.heightHint = calculateHeight;
    }

    /**
     * Creates the image.
     * 
     * @param converterObject the converter object
     * @return the image
     */
    private Image createImage(TreeObject converterObject) {
        // Modules get an image built from their source/receiver type when one can be loaded; this
        // image is owned and disposed by the dialog.
        if (converterObject.getSpecificObject() instanceof ModuleObject) {
            ImageData loadTreeImage = SourceReceiverImageLoader.loadTreeImage(((ModuleObject) converterObject
                    .getSpecificObject()).getSourceReceiverTypeID());
            if (loadTreeImage != null) {
                Image im = new Image(getShell().getDisplay(), loadTreeImage);
                images.add(im);
                createdImages.add(im);
                return im;
            }
        }
        // Other objects, and modules without a loadable image, use the loader's image for their
        // object type; it is not added to createdImages, so close does not dispose it.
        Image im = ImageLoader.getImage(ImageLoader.getImagePath(converterObject.getType()));
        images.add(im);
        return im;
    }

    /**
     * Creates the resolution combo and selects the 480 x 640 resolution.
     * 
     * @param cluPanel the clu panel
     */
    private void createResolutionCombo(Composite cluPanel) {
        LinkedHashMap<String, Dimension> map = PageAutogenerator.getInstance().getResolutions();
        Object[] names = new Object[map.size()];
        int index = 0;
        // The preferred resolution is 480 by 640, matched in either orientation.
        int width = 480;
        int height = 640;
        int indexSelected = -1;
        for (Map.Entry<String, Dimension> entry : map.entrySet()) {
            Dimension dim = entry.getValue();
            // An entry of 640 x 480 also matches, because width and height are compared crosswise;
            // with several matches the last one is selected.
            if (width == dim.width && height == dim.height || width == dim.height && height == dim.width) {
                indexSelected = index;
            }
            // Combo labels follow the map's insertion order, formatted as width, height and the
            // entry name, for example "480 x 640 " followed by the key.
            names[index] = String.format("%d x %d %s", dim.width, dim.height, entry.getKey());
            index++;
        }
        // Without a match, an own entry is appended and shown with the smaller dimension first.
        // Its index equals the map size, so getSelectedResolution returns null for it and
        // okPressed then skips the size check.
        if (indexSelected == -1) {
            String nameOfOwn = null;
            if (width <= height) {
                nameOfOwn = String.format("%d x %d %s", width, height,
                        Messages.window_visualbuilder_tab_appearance_comboBoxOwn);
            } else {
                nameOfOwn = String.format("%d x %d %s", height, width,
                        Messages.window_visualbuilder_tab_appearance_comboBoxOwn);
            }

            this.resolutionCombo = WidgetFactory.createCombo(cluPanel, names, indexSelected, null);
            this.resolutionCombo.add(nameOfOwn);
            this.resolutionCombo.setText(nameOfOwn);
        } else {
            this.resolutionCombo = WidgetFactory.createCombo(cluPanel, names, indexSelected, null);
        }

    }

    /**
     * Gets the selected resolution.
     * 
     * @return the selected resolution
     */
    private Dimension getSelectedResolution() {
        // The LinkedHashMap is iterated in the same order used to fill the combo, so a combo index
        // maps to the entry at that position.
        LinkedHashMap<String, Dimension> map = PageAutogenerator.getInstance().getResolutions();
        int index = 0;
        for (Map.Entry<String, Dimension> entry : map.entrySet()) {
            if (resolutionCombo.getSelectionIndex() == index) {
                // Records the entry name as a side effect; okPressed calls this method, so
                // getSelectedResolutionName reflects the last OK attempt that matched an entry.
                selectedResolutionName = entry.getKey();
                return entry.getValue();
            }
            index++;
        }
        // Reached when nothing is selected (index -1) or the appended own entry is selected.
        return null;
    }

    /**
     * Creates the skin combo.
     * 
     * @param cluPanel the clu panel
     */
    private void createSkinCombo(Composite cluPanel) {
        List<AppSkin> skins = SkinManager.getSkins();
        String[] names = new String[skins.size()];
        // The first skin is preselected unless a skin whose text is BasicSkin_Medium exists.
        int selectionIndex = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = skins.get(i).toString();
            if ("BasicSkin_Medium".equals(names[i])) {
                selectionIndex = i;
            }
        }

        this.skinCombo = WidgetFactory.createCombo(cluPanel, names, selectionIndex, null);
    }

    /** {@inheritDoc} */
    @Override
    public boolean close() {
        // On a successful close only the images created here are disposed; the generation results
        // stay available to the getters.
        if (super.close()) {
            for (Image image : createdImages) {
                image.dispose();
            }
            createdImages.clear();
            return true;
        } else {
            // When the superclass refuses to close, the collected results are reset.
            previewSize = null;
            selectedResolutionName = null;
            skinFactory = null;
            selectedRows.clear();
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void okPressed() {
        // Rows are rebuilt on every OK attempt, so a previous attempt that stayed open leaves no
        // duplicates.
        selectedRows.clear();
        List<TreeObject> sliders = new LinkedList<TreeObject>();
        for (Button button : buttons) {
            if (button.getSelection()) {
                TreeObject treeObject = (TreeObject) button.getData();
                // Slider check boxes are recognised by their label text, and their objects are
                // handled in a second pass.
                if (Messages.window_generatorgui_btnLblSlider.equals(button.getText())) {
                    sliders.add(treeObject);
                } else {
                    SimpleAutogeneratorRow dRow = new SimpleAutogeneratorRow(treeObject, false);
                    selectedRows.add(dRow);
                }
            }
        }
        // The slider flag is set on the row for the same tree object; a checked slider whose name
        // check box is unchecked has no row and is ignored.
        for (TreeObject object : sliders) {
            for (SimpleAutogeneratorRow row : selectedRows) {
                if (object.equals(row.getTreeObject())) {
                    row.setSlider(true);
                }
            }
        }
        // Resolution and skin are read before the empty check, so they are set even when the
        // dialog stays open.
        previewSize = getSelectedResolution();

        skinFactory = SkinManager.getSkin(skinCombo.getText());

        // With no object selected, the user is informed and the dialog stays open.
        if (selectedRows.isEmpty()) {
            InfoMessageDialog.openInformation(getShell(), Messages.common_lblInformation,
                    Messages.message_generatorgui_selectobjectsLblMessage);
            return;
        }
        try {
            // The generated components are used here only to check their skin images' size.
            List<ContainerComponent> list = PageAutogenerator.getInstance().generate(selectedRows);
            for (ContainerComponent component : list) {
                // Thermostat panels are exempt from the image size check.
                if (component instanceof ThermostatPanel) {
                    continue;
                }
                SkinControl skinData = skinFactory.getControlSkinData(component.getDefaultSkinName(),
                        component.getSkinTypeName());
                Image image = SkinManager.loadImage(skinFactory.getSkinDirectory(), skinData.getImageName(),
                        skinData.getImageState());
                // A null preview size skips the check; otherwise an image larger in either
                // dimension, for example 500 pixels wide against a 480 by 640 preview, aborts with
                // a message and keeps the dialog open.
                if (previewSize != null && (image.getBounds().width > previewSize.width
                        || image.getBounds().height > previewSize.height)) {
                    InfoMessageDialog.openInformation(getShell(), Messages.common_lblInformation,
                            Messages.message_generatorgui_tooWidthLblMessage);
                    return;
                }
            }
        } catch (InstantiationException e) {
            // Both reflective instantiation failures are logged, reported with the same error, and
            // leave the dialog open.
            LOG.error("Error while using simple generating GUI.", e);
            MessageBox2.showError(getShell(), Messages.common_lblError,
                    Messages.message_errorgeneratorgui_lblMessage);
            return;
        } catch (IllegalAccessException e) {
            LOG.error("Error while using simple generating GUI.", e);
            MessageBox2.showError(getShell(), Messages.common_lblError,
                    Messages.message_errorgeneratorgui_lblMessage);
            return;
        }

        // The superclass call runs only when every check has passed.
        super.okPressed();
    }

    /**
     * Gets the rows.
     * 
     * @return the rows
     */
    public List<SimpleAutogeneratorRow> getRows() {
        // Returns the live list filled by okPressed; close clears it when the close is refused.
        return selectedRows;
    }

    /**
     * Gets the skin factory.
     * 
     * @return the skin factory
     */
    public AppSkin getSkinFactory() {
        return skinFactory;
    }

    /**
     * Gets the preview size.
     * 
     * @return the previewSize
     */
    public Dimension getPreviewSize() {
        return previewSize;
    }

    /**
     * Checks if is modified.
     * 
     * @return the modified
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Gets the selected resolution.
     * 
     * @return the selectedResolution
     */
    public String getSelectedResolutionName() {
        // Set only when getSelectedResolution matched a map entry; it is not updated when the own
        // entry is selected.
        return selectedResolutionName;
    }
}
