/*
 * Lets the user change a visual component's "Shape.id" property: the current value is shown, the
 * entered id is checked against naming rules, and the new text is written back when applied.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.PropertyFormComposite;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ComponentIdDialog extends PropertyFormComposite {

    private final Text idText;
    private final VisualBaseComponent component;

    public ComponentIdDialog(final Composite parent, DialogContext context, VisualBaseComponent component) {
        super(parent, context);
        this.component = component;
        // Calls toString on the stored property, so the component must already hold a non-null
        // "Shape.id".
        idText = addTextField("ID", component.getPropertyValue("Shape.id").toString(), false);
    }

    // Returns the validation messages for the entered values.
    @Override
    public List<String> getItemNames() {

        List<String> warnings = new LinkedList<String>();

        // An empty id gives a single message; otherwise several rules can fire, e.g. "1a" gets
        // both the leading-digit and disallowed-character messages.
        if (idText.getText().isEmpty()) {
            warnings.add(Messages.messege_common_lblNoIDForComponent);
        } else {
            String id = idText.getText();

            if (id.matches("^[0-9].*")) {
                warnings.add(Messages.common_lblNameCantStartsWithNumber + "\n");
            }
            if (id.matches("^[_]+$")) {
                warnings.add(Messages.common_lblOnlyUnderscoreCharInName + "\n");
            }
            // Unlike the name rules in the sibling forms, a colon is allowed after the first
            // character, so "door:left" passes.
            if (!id.matches("^[A-Za-z_][A-Za-z0-9_:]*")) {
                warnings.add(Messages.common_lblDisallowedCharInName + "\n");
            }
        }
        return warnings;
    }

    // True when the entered id differs from the stored one.
    @Override
    public boolean isValid() {
        // The stored value is compared with the entered text through the stored object's equals.
        Object name = component.getPropertyValue("Shape.id");
        if (!name.equals(idText.getText())) {
            return true;
        }
        return false;
    }

    // Applies the entered id.
    @Override
    public void reset() {
        component.setPropertyValue("Shape.id", idText.getText());
    }
}
