/*
 * Edits the "Source" property of a visual component as plain text. createContents puts the stored
 * command's original text into a field. hasChanges compares the field with that same stored text,
 * and apply wraps the field text in a new OMLCommand. The component must hold a non-null
 * OMLCommand under "Source" for the casts and calls to work. validate never reports an error.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class TextValuePropertyEditor extends ComponentPanel {

	private Text valueText;

	public TextValuePropertyEditor(DialogContext context, VisualBaseComponent wrappedObject) {
		super(context, wrappedObject);
	}

	@Override
	public void createContents(Composite parent) {
		Composite expandComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		expandComposite.setLayout(gridLayout);
		expandComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		WidgetFactory.createLabel(expandComposite, Messages.window_visualbuilder_tab_localIP_tabName).setLayoutData(WidgetFactory.createWidthGridData(60));
		OMLCommand source = (OMLCommand) component.getPropertyValue("Source");
		valueText = WidgetFactory.createText(expandComposite, source.getOryginal(), true);
		valueText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	@Override
	public List<String> validate() {
		return new LinkedList<String>();
	}

	@Override
	public boolean hasChanges() {
		OMLCommand oldValue = (OMLCommand) component.getPropertyValue("Source");
		String oldCommand = oldValue.getOryginal();
		// The comparison is exact, so adding or removing a trailing space counts as a change.
		return !valueText.getText().equals(oldCommand);
	}

	@Override
	public void apply() {
		String newCommand = valueText.getText();
		component.setPropertyValue("Source", new OMLCommand(newCommand));
	}

}
