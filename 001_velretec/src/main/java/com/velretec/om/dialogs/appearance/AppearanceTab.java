/*
 * A dialog tab that edits a diagram container's screen resolution, orientation, application skin
 * and main-menu flag. createContents fills the widgets from the container, isChanged compares them
 * with it, and apply writes them back. When the resolution changes, apply resizes every child
 * page. When the skin changes or is forced, it runs a skin command inside a progress dialog.
 * PagesTab enables and disables the orientation radios through setOrientationEnabled.
 * ResolutionSelectionListener reads the package-private diagramContainer and pagesTab fields, so
 * setPagesTab must be called before the user can pick a resolution.
 */
package com.velretec.om.dialogs.appearance;

import com.velretec.Messages;
import com.velretec.om.dialogs.BaseDialogPage;
import com.velretec.om.dialogs.TabbedPropertiesDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.autogenerator.PageAutogenerator;
import com.velretec.vb.commands.SetSkinCommand;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.GPSComponent;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skins.AppSkin;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class AppearanceTab extends BaseDialogPage {

    final DiagramContainer diagramContainer;
    private Combo resolutionCombo;
    private Button verticalButton;
    private Button horizontalButton;
    private Button menuButton;
    private Combo skinCombo;
    /**
     * Set through setPagesTab; ResolutionSelectionListener passes copied default backgrounds to
     * this tab's rows.
     */
    PagesTab pagesTab;
    /**
     * When true, apply runs the skin command even if the skin name is unchanged, and it skips the
     * confirmation prompt.
     */
    private boolean skinForced;
    /**
     * Lower bound, in pixels, for the scrolled area's height hint.
     */
    private final int minHeight = 200;
    private static Logger logger = org.apache.log4j.Logger.getLogger(AppearanceTab.class);

    public AppearanceTab(TabbedPropertiesDialog dialog, DiagramContainer diagramContainer) {
        super(dialog);
        this.diagramContainer = diagramContainer;
    }

    @Override
    protected void configureTab() {
        super.configureTab();
        getTabItem().setText(Messages.window_visualbuilder_tab_appearance_tabName);
        setImage(ImageLoader.load("icons/om/appearance24.png"));
    }

    @Override
    public void createContents(Composite parent) {
        ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolled.setLayout(new GridLayout());
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        scrolled.setLayoutData(gridData);
        scrolled.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");

        Composite composite = new Composite(scrolled, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.DEFAULT, true, false));

        WidgetFactory.createLabel(composite, Messages.window_visualbuilder_tab_appearance_hdrResolution);
        createResolutionCombo(composite);

        WidgetFactory.createLabel(composite, Messages.window_visualbuilder_tab_appearance_hdrOrientation);
        Composite panel = new Composite(composite, SWT.NONE);
        panel.setLayout(WidgetFactory.createGridLayout(2, false));
        verticalButton = WidgetFactory.createRadioButton(panel, Messages.common_lblVertical, null);
        horizontalButton = WidgetFactory.createRadioButton(panel, Messages.common_lblHorizontal, null);
        if (diagramContainer.getVerticalOrientation()) {
            verticalButton.setSelection(true);
        } else {
            horizontalButton.setSelection(true);
        }

        WidgetFactory.createLabel(composite, Messages.window_visualbuilder_tab_appearance_hdrSkin);
        createSkinCombo(composite);

        WidgetFactory.createLabel(composite, Messages.window_visualbuilder_tab_appearance_hdrMainMenu);
        menuButton = WidgetFactory.createCheckBox(composite, "", null);
        menuButton.setSelection(diagramContainer.isMenuExists());

        scrolled.setContent(composite);
        scrolled.setBackgroundMode(SWT.INHERIT_FORCE);
        scrolled.setExpandHorizontal(true);
        // Packing first gives the composite its natural size, which is measured next to choose the
        // height hint.
        composite.pack();
        int scrolledHeight = composite.getSize().y;
        // The height hint is clamped to the range from minHeight up to the dialog's preferred
        // height. For example, a natural height of 150 becomes 200; a height inside the range
        // keeps the layout data's default hint.
        if (scrolledHeight > getDialog().getPreferredHeight()) {
            ((GridData)scrolled.getLayoutData()).heightHint = getDialog().getPreferredHeight();
        } else if (scrolledHeight < minHeight) {
            ((GridData)scrolled.getLayoutData()).heightHint = minHeight;
        }
        // The orientation can be chosen only while the container has no pages.
        setOrientationEnabled(!getDialog().getTreeObject().hasChildren());
    }

    private void createResolutionCombo(Composite parent) {
        // Each device entry becomes a combo item "W x H key", added in the map's iteration order.
        // getCurrentResolution and apply rely on that same order and format.
        Map<String, Dimension> devicesDimensions = PageAutogenerator.getInstance().loadDevicesDimensions();
        Object[] items = new Object[devicesDimensions.size()];
        int currentResolutionIndex = -1;
        int i = 0;
        String resolutionName = diagramContainer.getResolutionName();
        for (Entry<String, Dimension> deviceDimension : devicesDimensions.entrySet()) {
            Dimension dimension = deviceDimension.getValue();
            int w = diagramContainer.getResolution().width;
            int h = diagramContainer.getResolution().height;
            // A device is preselected only when its name equals the stored resolution name and its
            // size matches in either orientation. For example, a container of 480x800 named K
            // matches the entry "800 x 480 K".
            if ((w == dimension.width && h == dimension.height || w == dimension.height && h == dimension.width) &&
                    resolutionName != null && resolutionName.equals(deviceDimension.getKey())) {
                currentResolutionIndex = i;
            }
            String item = String.format("%d x %d %s", dimension.width, dimension.height, deviceDimension.getKey()); //$NON-NLS-1$
            items[i++] = item;
        }

        // custom resolution...
        if (currentResolutionIndex == -1) {
            int w = diagramContainer.getResolution().width;
            int h = diagramContainer.getResolution().height;
            String item = null;

            if (w <= h) {
                item = String.format("%d x %d %s", w, h, Messages.window_visualbuilder_tab_appearance_comboBoxOwn); //$NON-NLS-1$
            } else {
                item = String.format("%d x %d %s", h, w, Messages.window_visualbuilder_tab_appearance_comboBoxOwn); //$NON-NLS-1$
            }
            resolutionCombo = WidgetFactory.createCombo(parent, items, currentResolutionIndex, null);
            resolutionCombo.add(item);
            resolutionCombo.setText(item);
        } else {
            resolutionCombo = WidgetFactory.createCombo(parent, items, currentResolutionIndex, null);
        }
        resolutionCombo.addSelectionListener(new ResolutionSelectionListener(this));
    }

    /**
     * Returns a new Dimension from the selected resolution, with its sides swapped if needed so
     * that it matches the radios. Vertical gives height >= width; horizontal gives width >=
     * height. For example, 480x800 with horizontal selected gives 800x480.
     */
    public Dimension getOrientedResolution() {
        Dimension dimension = getCurrentResolution();
        if (verticalButton.getSelection()) {
            return dimension.height >= dimension.width ? new Dimension(dimension.width, dimension.height) : new Dimension(dimension.height,
                    dimension.width);
        } else {
            return dimension.width >= dimension.height ? new Dimension(dimension.width, dimension.height) : new Dimension(dimension.height,
                    dimension.width);
        }
    }

    /**
     * Items are the skins' toString values, and the item equal to the container's skin name is
     * selected. If none matches, the default skin is looked up from index 1, since index 0 is
     * already the fallback. A warning is logged only when the container had a non-empty name that
     * was not found.
     */
    private void createSkinCombo(Composite parent) {
        List<AppSkin> appSkins = SkinManager.getAppSkins();
        String[] skins = new String[appSkins .size()];
        int index = -1;
        for (int i = 0; i < skins.length; ++i) {
            skins[i] = appSkins.get(i).toString();
            if (skins[i].equals(diagramContainer.getAppSkinName())) {
                index = i;
            }
        }
        if (index == -1) {
            index = 0;
            AppSkin defaultAppSkin = SkinManager.getDefaultAppSkin();
            for (int i = 1; i < skins.length; ++i) {
                if (skins[i].equals(defaultAppSkin.getSkinName())) {
                    index = i;
                    break;
                }
            }
            if (!diagramContainer.getAppSkinName().isEmpty()) {
                logger.warn("Not found AppSkin: " + diagramContainer.getAppSkinName());
            }
        }
        skinCombo = WidgetFactory.createCombo(parent, skins, index, null);
        skinCombo.addSelectionListener(new SkinSelectionListener(this));
    }

    public void setOrientationEnabled(boolean enabled) {
        verticalButton.setEnabled(enabled);
        horizontalButton.setEnabled(enabled);
    }

    /**
     * Walks the device map up to the combo's selection index. A selection of -1, or the appended
     * custom item, matches no entry and yields a copy of the container's current resolution.
     */
    private Dimension getCurrentResolution() {
        LinkedHashMap<String, Dimension> devicesDimensions = PageAutogenerator.getInstance().loadDevicesDimensions();
        int i = 0;
        for (Entry<String, Dimension> deviceDimension : devicesDimensions.entrySet()) {
            if (resolutionCombo.getSelectionIndex() == i) {
                return deviceDimension.getValue();
            }
            ++i;
        }
        return new Dimension(diagramContainer.getResolution().width, diagramContainer.getResolution().height);
    }

    @Override
    public List<String> getWarnings() {
        return new LinkedList<String>();
    }

    /**
     * Reports a change when any of the four edited values differs from the container. The
     * resolution is compared after orientation, so swapping only the radio counts as a change.
     */
    @Override
    public boolean isChanged() {
        if (!diagramContainer.getResolution().equals(getOrientedResolution())) {
            return true;
        }
        if (!diagramContainer.getVerticalOrientation().equals(verticalButton.getSelection())) {
            return true;
        }
        if (!diagramContainer.getAppSkinName().equals(skinCombo.getText())) {
            return true;
        }
        if (diagramContainer.isMenuExists() != menuButton.getSelection()) {
            return true;
        }
        return false;
    }

    @Override
    public void apply() {
        Dimension resolution = getOrientedResolution();
        // Each page and its main container take the new size, and an existing menu is pinned to
        // the bottom as a full-width strip 96 pixels high. For example, 480x800 puts the menu at
        // (0, 704) with size 480x96.
        if (!diagramContainer.getResolution().equals(resolution)) {
            for (TreeObject treeObject : getDialog().getTreeObject().getChildren()) {
                Diagram diagram = (Diagram)treeObject.getSpecificObject();
                VisualPageDiagram diag = diagram.getDiagram();
                diag.setSize(resolution);
                diag.getMainContainer().setSize(resolution);
                if (diag.getMenu() != null) {
                    diag.getMenu().setLocation(new Point(0, resolution.height - 96));
                    diag.getMenu().setSize(new Dimension(resolution.width, 96));
                }
            }
            diagramContainer.setResolution(resolution);

            // set resolution name
            for (Entry<String, Dimension> deviceDimension : PageAutogenerator.getInstance().loadDevicesDimensions().entrySet()) {
                Dimension dimension = deviceDimension.getValue();
                String item = String.format("%d x %d %s", dimension.width, dimension.height, deviceDimension.getKey()); //$NON-NLS-1$
                if (item.equals(resolutionCombo.getItem(resolutionCombo.getSelectionIndex()))) {
                    diagramContainer.setResolutionName(deviceDimension.getKey());
                }
            }

            WorkbenchHelper.refreshAllEditors();
        }

        // Computed before any skin name is written, because the block below decides from it
        // whether to reskin.
        boolean skinChanged = !diagramContainer.getAppSkinName().equals(skinCombo.getText());

        // Orientation and menu flag are stored unconditionally, even if the user later declines
        // the skin change.
        diagramContainer.setVerticalOrientation(verticalButton.getSelection());
        diagramContainer.setMenuExists(menuButton.getSelection());

        if (skinChanged || skinForced) {
            // skinnedComponentFound is set by any skinned ContainerComponent that is not a page's
            // first child. notContainerFound is set by any child that is not a Container, Menu or
            // GPSComponent. The scan stops after the first page that sets notContainerFound.
            boolean skinnedComponentFound = false;
            boolean notContainerFound = false;
            outerloop: for (TreeObject treeObject : getDialog().getTreeObject().getChildren()) {
                Diagram diagram = (Diagram)treeObject.getSpecificObject();
                VisualPageDiagram diag = diagram.getDiagram();
                for (VisualBaseComponent comp : diag.getChildren()) {
                    if (comp instanceof ContainerComponent
                            && diag.getChildren().indexOf(comp) > 0
                            && ((ContainerComponent)comp).getSkin().getSkinName() != null) {
                        skinnedComponentFound = true;
                    }
                    if (!(comp instanceof Container) && !(comp instanceof Menu)&& !(comp instanceof GPSComponent)) {
                        notContainerFound = true;
                    }
                }
                if (notContainerFound) {
                    break outerloop;
                }
            }

            boolean set = true;
            Shell shell = getShell();
            // Confirmation is asked only when both flags are set and the skin is not forced.
            // Declining leaves the container's skin name unchanged.
            if (skinnedComponentFound && notContainerFound && !skinForced) {
                set = MessageBox2.confirm(shell, Messages.message_doyousetskin_lblTitle,
                        Messages.message_doyousetskin_lblConfirmSetSkinForAllComponents);
            }

            if (set) {
                // The new skin name is stored before the command is built, and the command
                // receives that same name.
                diagramContainer.setAppSkinName(skinCombo.getText());
                String appSkinName = diagramContainer.getAppSkinName();

                SetSkinCommand command = new SetSkinCommand(Messages.common_lblsetSkin, getDialog().getTreeObject(), appSkinName);
                new ProgressDialog(shell, command.getName()).run(true, new ApplySkinOperation(this, command));

                // After the command runs, each page's main container is refreshed so that it shows
                // the new skin.
                for (TreeObject treeObject : getDialog().getTreeObject().getChildren()) {
                    Diagram diagram = (Diagram)treeObject.getSpecificObject();
                    VisualPageDiagram diag = diagram.getDiagram();
                    diag.getMainContainer().refresh();
                }

                diagramContainer.setAppSkinName(skinCombo.getText());

                WorkbenchHelper.refreshAllEditors();
                WorkbenchHelper.refreshAllEditors();
            }
        }
    }

    public void setPagesTab(PagesTab pagesTab) {
        this.pagesTab = pagesTab;
    }

    public void setSkinForced(boolean skinForced) {
        this.skinForced = skinForced;
    }
}
