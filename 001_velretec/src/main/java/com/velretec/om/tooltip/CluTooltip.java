/*
 * Builds the hover tooltip for rows of a tree. It finds the item under the pointer; for a CLU row
 * it joins status and configuration warnings into one label, while a Visual Builder row always
 * shows an end-of-support notice. Any other row, or a CLU with nothing to report, gets null
 * instead of a content area.
 */
package com.velretec.om.tooltip;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.WidgetUtils.WidgetFactory;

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

public class CluTooltip extends ToolTip {

   public CluTooltip(Control control) {
      super(control);

   }

   @Override
   protected Composite createToolTipContentArea(Event event, Composite parent) {

      // The event coordinates are used directly to find the row under the pointer, and the cast
      // throws if the tooltip's control is not a Tree.
      final TreeItem item = ((Tree) event.widget).getItem(new Point(event.x, event.y));

      if (item != null) {

         TreeObject to = (TreeObject) item.getData();
         if (to.getType() == ObjectType.CLU) {

            ProjectProperties pp = TreeModel.getInstance().getProjectProperties();
            CLU clu = (CLU) to.getSpecificObject();

            String message = "";

            // An inactive CLU reports only the keep-alive message; emergency mode is checked only
            // for active units.
            if (!clu.isActive()) {
               // CLU not active.
               message = message + Messages.tree_tooltipCLUNotResponseOnKeepAlive;
            } else {
               // Active, check emergency mode.
               if (clu.isEmergencyMode()) {
                  message = message + Messages.tree_tooltipEmergencyMode;
               }
            }

            // Process validation messages.
            if (!clu.isValidConfigurationOnCLU()) {
               String configurationErrorMessage = clu.getConfigurationErrorMessage();
               // A null error text falls back to a generic title, so an invalid configuration
               // always adds some text.
               if (configurationErrorMessage == null) {
                  configurationErrorMessage = Messages.message_unknownerror_lblTitle;
               }
               message = message + configurationErrorMessage;
            }

            // This check depends on the project properties as well as the tree object.
            if (TreeObjectRules.needsWiFiSsid(to, pp)) {
               message = message + Messages.message_errorCantprogramModule_errorMessage;
            }

            // The tooltip is built only if at least one check added text.
            if (!message.isEmpty()) {

               parent.setLayout(WidgetFactory.createTooltipLayout());

               Composite container = new Composite(parent, SWT.NONE);

               GridLayout layout = new GridLayout();
               layout.marginLeft = 3;
               container.setLayout(layout);
               // Only this branch sets the tooltip background colour on its container.
               container.setBackground(ColorConstants.tooltipBackground);

               // trim removes leading and trailing whitespace from the joined messages.
               WidgetFactory.createLabel(container, message.trim());

               // The parent, not the inner container, is returned as the content area.
               return parent;
            }
         } else if (to.getType() == ObjectType.VISUAL_BUILDER) {

            parent.setLayout(WidgetFactory.createTooltipLayout());

            Composite container = new Composite(parent, SWT.NONE);

            GridLayout layout = new GridLayout();
            layout.marginLeft = 3;
            container.setLayout(layout);

            WidgetFactory.createLabel(container, Messages.vb_end_of_support);

            return parent;
         }
      }

      return null;
   }
}
