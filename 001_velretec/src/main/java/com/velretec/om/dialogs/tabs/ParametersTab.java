/*
 * Builds the parameters tab of a visual component's properties dialog: a skin field for components
 * that can have one, a scrollable editor cell for each property descriptor that passes a filter,
 * and a custom name field for thermostat buttons. Descriptors come from a fresh instance of the
 * component's class, while shown values come from the edited component. isValid reports whether
 * the skin, the custom name or any cell was changed, getItemNames lists invalid cells, and refresh
 * writes back only modified cells, then the skin and the custom name. RefreshSkinListener and the
 * setter methods update these fields while the dialog is open.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.methodcall.PropertyEditorCell;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.GPSComponent;
import com.velretec.vb.model.OneButton;
import com.velretec.vb.model.StatisticButton;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.panel.StatisticPanel;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.vb.model.panel.VBPanel;
import com.velretec.vb.properties.descriptors.SkinPropertyDescriptor;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/** Dialog tab that display parameters of selected {@link ContainerComponent}. */
public class ParametersTab extends AbstractCluEditorTab {

    private static Logger log = Logger.getLogger(ParametersTab.class);

    /**
     * Package visible so RefreshSkinListener can pass it to the skin chooser.
     */
    final ContainerComponent component;

    /**
     * Filled by createContents in descriptor order; every other method walks this list, so it
     * stays empty if createContents returns early.
     */
    private final List<PropertyEditorCell> properties = new LinkedList<>();

    /**
     * Package visible so RefreshSkinListener can read and set it; it stays null for components for
     * which no skin field is created.
     */
    Text skinText;

    /**
     * Created only for ThermostatButton; null means there is no custom name to check or save.
     */
    private Text customNameText;

    /**
     * Lower bound in pixels for the scroll area's height hint.
     */
    private final int MIN_HEIGHT = 150;

    public ParametersTab(TreeObjectPropertiesDialog context, ContainerComponent component) {
        super(context);
        this.component = component;
    }

    @Override
    protected void createTab() {
        super.createTab();
        this.getTabItem().setText(Messages.window_visualbuilder_tab_parameters_tabName);
        this.setTabImage(
                ImageLoader.getImageByPath("icons/om/properties24.png")); // $NON-NLS-1$
    }

    @Override
    public void createContents(Composite parent) {
        // These component types have no editable parameters, so the tab shows only a message and
        // creates no fields or cells.
        if (component instanceof ThermostatPanel
                || component instanceof StatisticPanel
                || component instanceof BeaconZone) {
            createGroup(Messages.message_errorNoParametersForThisObject_errorMesage);
            return;
        }

        Composite c = new Composite(parent, SWT.NONE);
        c.setLayout(WidgetFactory.createZeroMarginGridLayout());
        // for objects which have skin, create skin container
        c.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        if (!(component instanceof BeaconComponent)
                && !(component instanceof VBPanel)
                && !(component instanceof ThermostatButton)
                && !(component instanceof StatisticButton)
                && !(component instanceof VideoStreamComponent)) {
            addSkinField(c);
        }

        // create header
        WidgetFactory.createLabel(c, Messages.window_visualbuilder_tab_parameters_hdrParametersObject);
        // scrollable group containing table of view parameters to modify
        ScrolledComposite scroll = new ScrolledComposite(c, SWT.H_SCROLL | SWT.V_SCROLL);
        scroll.setLayout(new GridLayout());
        scroll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        scroll.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");
        Composite comp = new Composite(scroll, SWT.NONE);
        comp.setLayout(new GridLayout(2, false));
        comp.setLayoutData(new GridData(SWT.FILL, -1, true, false));

        Component tempComponent;
        try {
            // Needs a public no-argument constructor; if creating the instance fails, the error is
            // logged and the tab is left with only the header and an empty scroll area.
            tempComponent = (Component) component.getClass().newInstance();
        } catch (Exception e1) {
            log.error("Unknown error while initializing component's parameters tab.", e1);
            return;
        }

        for (IPropertyDescriptor descriptor : tempComponent.getDescriptorList()) {
            // Skipped: event properties, width, height, id and the skin itself, Font on anything
            // but a TextLabel, skin descriptors with no skin name, and Shape.Text on statistic and
            // thermostat buttons.
            if ("Events".equals(descriptor.getCategory())
                    || "Shape.Width".equals(descriptor.getId())
                    || "Shape.Height".equals(descriptor.getId())
                    || "Shape.id".equals(descriptor.getId())
                    || "SKIN".equals(descriptor.getId())
                    // skip font property if it's not TextLabel
                    || ("Font".equals(descriptor.getId()) && !(component instanceof TextLabel))
                    || (descriptor instanceof SkinPropertyDescriptor
                            && (((SkinPropertyDescriptor) descriptor).getSkinName() == null
                                    || ((SkinPropertyDescriptor) descriptor).getSkinName().isEmpty()))
                    || ("Shape.Text".equals(descriptor.getId())
                            && component instanceof StatisticButton)
                    || ("Shape.Text".equals(descriptor.getId())
                            && component instanceof ThermostatButton)) {

                continue; // TODO: make it more generic! ???
            }
            WidgetFactory.createSeparator(comp, 2);
            // Each cell gets the dialog's tree object as a Diagram, so the dialog must be opened
            // on a diagram object.
            Diagram diag = (Diagram) getContext().getTreeObject().getSpecificObject();
            Object propertyValue = component.getPropertyValue(descriptor.getId());
            PropertyEditorCell cell = new PropertyEditorCell(comp, descriptor, propertyValue, diag);
            properties.add(cell);
        }

        if (component instanceof ThermostatButton) {
            addCustomNameField(comp);
        }

        scroll.setContent(comp);
        scroll.setBackgroundMode(SWT.INHERIT_FORCE);
        scroll.setExpandHorizontal(true);
        // The height hint is clamped: content 500 pixels high with a preferred height of 350 gets
        // 350, content 100 pixels high is raised to 150, and heights in between keep the layout's
        // own size. The cast is safe because the scroll's GridData is set above.
        comp.pack();
        int hint = comp.getSize().y;
        if (hint > getContext().getPreferredHeight()) {
            hint = getContext().getPreferredHeight();
            ((GridData) scroll.getLayoutData()).heightHint = hint;
        } else {
            if (hint < MIN_HEIGHT) {
                ((GridData) scroll.getLayoutData()).heightHint = MIN_HEIGHT;
            }
        }
    }

    private void addCustomNameField(Composite composite) {
        WidgetFactory.createSeparator(composite, 2);
        Label customNameLbl = WidgetFactory.createLabel(composite, Messages.common_lblDisplayedName);
        // Custom names are stored in a map keyed by the source's feature name; a missing entry
        // shows as an empty field.
        Map<String, String> customNamesMap = (Map<String, String>) component.getPropertyValue("CustomName");
        String customName = customNamesMap.get(component.getSource().getFeatureName());
        customName = customName == null ? "" : customName;
        customNameText = WidgetFactory.createTextField(composite, customName, true);
        customNameText.setLayoutData(WidgetFactory.createGridDataWithWidth(190));
    }

    private Composite addSkinField(Composite c) {
        log.debug("Component " + component.getId() + " skin default name=" + component.getDefaultSkinName() + ", skinProperties=" + component.getSkin().toString());
        // create composite for skin name
        Composite skinComposite = new Composite(c, SWT.NONE);
        skinComposite.setLayout(new GridLayout(3, false));
        // create label
        WidgetFactory.createLabel(skinComposite, Messages.window_skinchooser_hdrSkin);
        // TextLabel always shows an empty skin, and a null skin name becomes empty so isValid can
        // compare strings.
        String skin = component instanceof TextLabel ? "" : component.getSkin().getSkinName();
        skin = skin == null ? "" : skin;
        skinText = WidgetFactory.createTextField(skinComposite, skin, false);
        skinText.setLayoutData(WidgetFactory.createGridDataWithWidth(100));
        // create skin edit button
        ImageButton refreshButton = new ImageButton(skinComposite, "icons/om/refresh16.png", new RefreshSkinListener(this));
        // The button stays visible but disabled for TextLabel, so its skin cannot be chosen.
        if (component instanceof TextLabel) {
            refreshButton.setEnabled(false);
        }
        // if the component can not have a skin, the skin composite should be hidden
        if (component instanceof Container || component instanceof GPSComponent) {
            skinComposite.setLayout(WidgetFactory.createZeroMarginGridLayout());
            skinComposite.setLayoutData(new GridData(SWT.NULL, SWT.NULL));
        }
        return skinComposite;
    }

    /**
     * Called by RefreshSkinListener after a skin is chosen; only the text changes, and the
     * component is updated in refresh.
     */
    public void setSkinName(String name) {
        skinText.setText(name);
    }

    /**
     * String.format uses the default locale, so a comma decimal separator is swapped for a dot: 5
     * in a comma locale gives "5,0", then "5.0". Only cells with ids Shape.minValue and
     * Shape.maxValue are changed.
     */
    protected void setMinMaxValues(float min, float max) {
        String formatedMin = String.format("%.1f", Float.valueOf(min)); //$NON-NLS-1$
        formatedMin = formatedMin.replace(",", "."); //$NON-NLS-1$ //$NON-NLS-2$
        String formatedMax = String.format("%.1f", Float.valueOf(max)); //$NON-NLS-1$
        formatedMax = formatedMax.replace(",", "."); //$NON-NLS-1$ //$NON-NLS-2$

        for (PropertyEditorCell cell : properties) {
            String id = cell.getId();
            if ("Shape.minValue".equals(id)) { //$NON-NLS-1$
                cell.setText(formatedMin);
            } else if ("Shape.maxValue".equals(id)) { //$NON-NLS-1$
                cell.setText(formatedMax);
            }
        }
    }

    /**
     * Fills every cell whose display name is "text" or "Text in not selected state", ignoring
     * case, with the object's name after turning underscores into spaces: "Living_Room" becomes
     * "Living Room".
     */
    public void setDisplayName(ModuleObject object) {
        for (PropertyEditorCell cell : properties) {
            if (cell.getDisplayName().equalsIgnoreCase("text") //$NON-NLS-1$
                    || (cell.getDisplayName().equalsIgnoreCase("Text in not selected state"))) { //$NON-NLS-1$
                cell.setText(object.getName().replaceAll("_", " ")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    /**
     * Same matching as setDisplayName, but takes the text directly.
     */
    public void setDisplayText(String input) {
        for (PropertyEditorCell cell : properties) {
            if (cell.getDisplayName().equalsIgnoreCase("text") //$NON-NLS-1$
                    || (cell.getDisplayName().equalsIgnoreCase("Text in not selected state"))) { //$NON-NLS-1$
                cell.setText(input.replaceAll("_", " ")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    @Override
    public List<String> getItemNames() {
        // One formatted message for each invalid cell; an empty list means every cell passed.
        List<String> result = new LinkedList<>();
        for (PropertyEditorCell cell : properties) {
            if (!cell.isValid()) {
                String message =
                        String.format(Messages.common_lblInvalidValueForParameter, cell.getDisplayName());
                result.add(message);
            }
        }
        return result;
    }

    @Override
    public boolean isValid() {
        // for TextLabel and GPSMapComponent do not check skin
        if (component instanceof TextLabel
                || component instanceof GPSComponent
                || component instanceof OneButton
                || component instanceof BeaconZone
                || component instanceof VBPanel
                || component instanceof ThermostatButton
                || component instanceof StatisticButton
                || component instanceof VideoStreamComponent
                || component instanceof BeaconComponent
                || skinText.getText().equals(component.getSkin().getSkinName() == null ? "" : component.getSkin().getSkinName())) {
            // check custom name field
            if (customNameText != null) {
                String oldCustomName = ((Map<String, String>) component.getPropertyValue("CustomName")).get(component.getSource().getFeatureName());
                oldCustomName = oldCustomName == null ? "" : oldCustomName;
                if (!customNameText.getText().equals(oldCustomName)) {
                    return true;
                }
            }
            for (PropertyEditorCell cell : properties) {
                if (cell.isModified()) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public void refresh() {
        // Only cells marked modified are written, so untouched properties keep their current
        // values.
        for (PropertyEditorCell cell : properties) {
            if (cell.isModified()) {
                component.setPropertyValue(cell.getId(), cell.getValue());
            }
        }

        // for TextLabel and GPSMapComponent do not set skin
        if (!(component instanceof TextLabel
                || component instanceof GPSComponent
                || component instanceof OneButton
                || component instanceof BeaconZone
                || component instanceof VBPanel
                || component instanceof ThermostatButton
                || component instanceof StatisticButton
                || component instanceof VideoStreamComponent
                || component instanceof BeaconComponent)) {

            // The skin name is set on the component's skin object, which is then stored again
            // under "SKIN" so the change goes through setPropertyValue.
            component.getSkin().setSkinName(skinText.getText());
            component.setPropertyValue("SKIN", component.getSkin());
        }
        // update custom name field
        if (customNameText != null) {
            // Writes into the map held by the component under the source's feature name, replacing
            // any earlier entry.
            String customName = customNameText.getText();
            ((Map<String, String>) component.getPropertyValue("CustomName")).put(component.getSource().getFeatureName(), customName);
        }
    }
}
