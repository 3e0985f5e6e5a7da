package com.velretec.om.tooltip;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ConfigChecker;
import com.velretec.om.utils.interfaces.InterfaceUtils;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.EnumMap;
import java.util.function.BiFunction;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Gives tree items a tooltip that depends on the item's ObjectType. createToolTipContentArea finds
 * the TreeItem under the mouse, reads its TreeObject, and looks up a builder for the type in
 * TOOLTIP_BUILDERS. Types without a builder, and builders with nothing to say, return null. Each
 * builder writes its text through fillTooltip, which puts a padded label with tooltip background
 * colors into the parent.
 */
public class ObjectTooltip extends ToolTip {

    public ObjectTooltip(Control control) {
        super(control);
    }

    /**
     * Maps object types to tooltip builders. Only these three types ever get content; any other
     * type falls through to the default null builder.
     */
    private static final EnumMap<ObjectType, BiFunction<TreeObject, Composite, Composite>> TOOLTIP_BUILDERS = new EnumMap<>(ObjectType.class);
    static {
        TOOLTIP_BUILDERS.put(ObjectType.VISUAL_BUILDER, ObjectTooltip::buildVisualBuilderTooltip);
        TOOLTIP_BUILDERS.put(ObjectType.CLU, ObjectTooltip::buildCluTooltip);
        TOOLTIP_BUILDERS.put(ObjectType.HARDWARE_PERIPHERY, ObjectTooltip::buildPeripheryTooltip);
    }

    @Override
    protected Composite createToolTipContentArea(Event event, Composite parent) {
        Tree tree = (Tree) event.widget;
        TreeItem item = tree.getItem(new Point(event.x, event.y));

        if (item == null) {
            // No item under the mouse point means no tooltip.
            return null;
        }

        TreeObject object = (TreeObject) item.getData();
        ObjectType type = object.getType();
        return TOOLTIP_BUILDERS.getOrDefault(type, (o, p) -> null).apply(object, parent);
    }

    private static Composite buildVisualBuilderTooltip(TreeObject object, Composite composite) {
        fillTooltip(composite, Messages.vb_end_of_support);
        return composite;
    }

    private static Composite buildCluTooltip(TreeObject object, Composite composite) {
        String text = getCluTooltipText(object);
        if (!text.isEmpty()) {
            fillTooltip(composite, text);
            return composite;
        }
        return null;
    }

    /**
     * Only a periphery with an invalid configuration gets a tooltip: a heading line followed by
     * its configuration errors.
     */
    private static Composite buildPeripheryTooltip(TreeObject object, Composite composite) {
        String text = "";
        PeripheryCLU periphery = (PeripheryCLU) object.getSpecificObject();
        if (!periphery.isConfigurationValid()) {
            text = String.format("%s:\n%s", Messages.invalid_config_tooltip, periphery.getConfigurationErrors());
        }

        if (!text.isEmpty()) {
            fillTooltip(composite, text);
            return composite;
        }

        return null;
    }

    /**
     * Concatenates status messages without separators, in this order: keep-alive failure, or
     * emergency mode if the CLU is active; then the configuration error, falling back to an
     * unknown-error text when none is given; then the programming-blocked message. Only when none
     * of these apply and the CLU has an interface does it add a summary. The summary uses the
     * counts of IO objects and peripherals, or the configuration warning text in its place when
     * that warning is not empty. An empty result means no tooltip.
     */
    public static String getCluTooltipText(TreeObject treeObject) {
        String strTip = "";
        CLU clu = (CLU) treeObject.getSpecificObject();
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();

        if (!clu.isActive()) {
            strTip += Messages.tree_tooltipCLUNotResponseOnKeepAlive;
        } else if (clu.isEmergencyMode()) {
            strTip += Messages.tree_tooltipEmergencyMode;
        }

        if (!clu.isValidConfigurationOnCLU()) {
            String error = clu.getConfigurationErrorMessage();
            if (error == null) {
                error = Messages.message_unknownerror_lblTitle;
            }
            strTip += error;
        }

        if (ConfigChecker.isProgrammingBlocked(treeObject, projectProperties)) {
            strTip += Messages.message_errorCantprogramModule_errorMessage;
        }

        if (strTip.isEmpty() && InterfaceUtils.hasInterface(clu)) {
            int objects = clu.getIOList(false).size();
            int peripherals = clu.getPeripheryList(false).size();
            String message = String.format(Messages.tree_tooltipCLUObjects, objects, peripherals);
            if (StringUtils.isNotEmpty(clu.getConfigurationWaringMessage())) {
                message = clu.getConfigurationWaringMessage();
            }
            strTip += message;
        }

        return strTip;
    }

    /**
     * Replaces the parent's layout with a zero-margin grid, so the tooltip background reaches its
     * edges, and indents the label by 3 pixels.
     */
    public static void fillTooltip(Composite parent, String text) {
        parent.setLayout(WidgetFactory.createZeroMarginGridLayout());
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginLeft = 3;
        composite.setLayout(gridLayout);
        composite.setBackground(ColorConstants.tooltipBackground);
        WidgetFactory.createLabel(composite, text).setBackground(ColorConstants.tooltipBackground);
    }
}
