/*
 * Builds tooltips for items of a tree, choosing the content by the type of the TreeObject stored
 * in the item under the mouse. createToolTipContentArea looks up the item, reads its type and
 * dispatches through a static table of handlers. Each handler either fills the parent with a
 * message via showMessage and returns it, or returns null when it has nothing to say; types
 * missing from the table also get null. buildCluTooltipText composes the CLU message from the
 * controller's state and is public, so it can also be called on its own.
 */
package com.velretec.om.imaging;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.diff.InterfaceHelper;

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
 *
 * tooltip for tree objects
 *
 */
public class TreeItemTooltip extends ToolTip {

    public TreeItemTooltip(Control control) {
        super(control);
    }

    /**
     * Maps object types to handlers; a handler returns the parent when it added content and null
     * when the item should show no tooltip.
     */
    private static final EnumMap<ObjectType, BiFunction<TreeObject, Composite, Composite>> HANDLERS = new EnumMap<>(ObjectType.class);
    static {
        HANDLERS.put(ObjectType.VISUAL_BUILDER, TreeItemTooltip::showEndOfSupport);
        HANDLERS.put(ObjectType.CLU, TreeItemTooltip::showCluTooltip);
        HANDLERS.put(ObjectType.HARDWARE_PERIPHERY, TreeItemTooltip::showPeripheryTooltip);
    }

    @Override
    protected Composite createToolTipContentArea(Event event, Composite parent) {
        Tree tree = (Tree) event.widget;
        // Finds the item under the pointer from the event coordinates; pointing at empty tree
        // space gives null and no tooltip.
        TreeItem item = tree.getItem(new Point(event.x, event.y));
        if (item == null) {
            return null;
        }
        // Each item's data must be a TreeObject for this cast to succeed.
        TreeObject treeObject = (TreeObject) item.getData();
        ObjectType type = treeObject.getType();
        // Types without a handler fall back to a lambda that returns null.
        return HANDLERS
                .getOrDefault(type, (o, c)-> null)
                .apply(treeObject, parent);
    }

    private static Composite showEndOfSupport(TreeObject treeObject, Composite parent) {
        showMessage(parent, Messages.vb_end_of_support);
        return parent;
    }

    private static Composite showCluTooltip(TreeObject treeObject, Composite parent) {
        String message = buildCluTooltipText(treeObject);
        if (!message.isEmpty()) {
            showMessage(parent, message);
            return parent;
        } else {
            return null;
        }
    }

    private static Composite showPeripheryTooltip(TreeObject treeObject, Composite parent) {
        String message = "";
        // Relies on a hardware periphery object carrying a PeripheryCLU as its specific object.
        PeripheryCLU peripheryCLU = (PeripheryCLU) treeObject.getSpecificObject();
        if (!peripheryCLU.isConfigurationValid()) {
            // Produces the invalid-configuration title, a colon, a line break and then the error
            // text.
            message = String.format("%s:\n%s", Messages.invalid_config_tooltip, peripheryCLU.getConfigurationErrors());
        }
        if (!message.isEmpty()) {
            showMessage(parent, message);
            return parent;
        } else {
            return null;
        }
    }

    /**
     * Messages are concatenated without separators; not responding takes precedence over emergency
     * mode, so at most one of the two appears.
     */
    public static String buildCluTooltipText(TreeObject treeObject) {
        String message = "";
        CLU clu = (CLU) treeObject.getSpecificObject();
        ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
        if (!clu.isActive()) {
            message += Messages.tree_tooltipCLUNotResponseOnKeepAlive;
        } else if (clu.isEmergencyMode()) {
            message += Messages.tree_tooltipEmergencyMode;
        }
        if (!clu.isValidConfigurationOnCLU()) {
            String configurationErrorMessage = clu.getConfigurationErrorMessage();
            // A CLU reporting an invalid configuration without a message falls back to the generic
            // unknown-error text.
            if (configurationErrorMessage == null) {
                configurationErrorMessage = Messages.message_unknownerror_lblTitle;
            }
            message += configurationErrorMessage;
        }
        if (TreeObjectRules.needsWiFiSsid(treeObject, properties)) {
            message += Messages.message_errorCantprogramModule_errorMessage;
        }
        // The object counts appear only when no problem text was collected and the CLU has an
        // interface index; e.g. 5 IOs and 2 peripheries are formatted into the counts message.
        if (message.isEmpty() && InterfaceHelper.hasInterfaceIndex(clu)) {
            int ioSize = clu.getIOList(false).size();
            int peripherySize = clu.getPeripheryList(false).size();
            String relation = String.format(Messages.tree_tooltipCLUObjects, ioSize, peripherySize);
            // A non-empty configuration warning replaces the counts rather than being added to
            // them.
            if (StringUtils.isNotEmpty(clu.getConfigurationWaringMessage())) {
                relation = clu.getConfigurationWaringMessage();
            }
            message += relation;
        }
        return message;
    }

    public static void showMessage(Composite parent, String message) {
        parent.setLayout(WidgetFactory.createZeroMarginLayout());
        Composite textCanvas = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // A small left margin keeps the label text off the tooltip border.
        layout.marginLeft = 3;
        textCanvas.setLayout(layout);
        textCanvas.setBackground(ColorConstants.tooltipBackground);
        // The label gets the same background as its composite so the whole tooltip looks uniform.
        WidgetFactory.createLabel(textCanvas, message)
                .setBackground(ColorConstants.tooltipBackground);
    }

}
