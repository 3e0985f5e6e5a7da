/*
 * Shows a visual component's "Shape.id" property in a text field, checks the typed id in
 * getItemNames, reports in isValid whether it differs from the stored value, and writes it back in
 * refresh.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.TwoColumnComposite;
import com.velretec.om.validation.NameValidator;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ComponentIdPage extends TwoColumnComposite {

	private final VisualBaseComponent component;
	private final Text idText;
	
	public ComponentIdPage(Composite parent, TreeObjectPropertiesDialog context, VisualBaseComponent component) {
		super(parent, context);
		
		this.component = component;
		// toString is called on the stored value, so a null "Shape.id" throws NullPointerException
		// here.
		idText = addTextField("ID", this.component.getPropertyValue("Shape.id").toString(), false);
	}

	@Override
	public List<String> getItemNames() {
		List<String> names = new LinkedList<String>();
		
		// An empty id yields only this message; otherwise the three name checks run independently,
		// so one id can produce up to three messages, each ending with a newline.
		if (idText.getText().isEmpty()) {
			names.add(Messages.messege_common_lblNoIDForComponent);
		}
		else {
			String nameText = idText.getText();
			
			if (NameValidator.startsWithDigit(nameText)) {
				names.add(Messages.common_lblNameCantStartsWithNumber+"\n"); //$NON-NLS-1$
			}
			
			if (NameValidator.isUnderscoreOnly(nameText)) {
				names.add(Messages.common_lblOnlyUnderscoreCharInName+"\n"); //$NON-NLS-1$
			}
			
			if (NameValidator.hasDisallowedChar(nameText)) {
				names.add(Messages.common_lblDisallowedCharInName+"\n"); //$NON-NLS-1$
			}
		}
		
		return names;
	}

	@Override
	public boolean isValid() {
		// Compares the stored property object with the typed String, so it is true whenever they
		// are not equal, including when the stored value is not a String.
		return !component.getPropertyValue("Shape.id").equals(
				idText.getText());
	}

	@Override
	public void refresh() {
		component.setPropertyValue("Shape.id", idText.getText());		
	}

}
