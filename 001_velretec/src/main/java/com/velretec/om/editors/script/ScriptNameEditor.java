package com.velretec.om.editors.script;

import com.velretec.Messages;
import com.velretec.om.editors.ChangeListener2;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Name row of the script parameters dialog: the script's name field and the button that adds a
 * parameter row (the parameters table hooks its listener on it). The old name is the one the
 * script has in the project; the new name is the field's text.
 */
public class ScriptNameEditor extends Composite {
	private final Text nameText;
	private final Button button;
	private String oldName;

	public ScriptNameEditor(Composite parent, int style, String name, ChangeListener2 listener) {
		super(parent, style);
		this.oldName = name;
		setLayout(new GridLayout(3, false));
		setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		WidgetFactory.createLabel(this, Messages.common_lblName);
		nameText = WidgetFactory.createText(this, name, true);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		nameText.addModifyListener(e -> listener.onChange());
		button = new Button(this, SWT.PUSH);
		button.setText(Messages.common_btnLblAdd);
		button.setImage(ImageLoader.getImageByPath("icons/om/add16.png")); //$NON-NLS-1$
	}

	public Button getButton() {
		return button;
	}

	public boolean isNameChanged() {
		return !oldName.equals(getNewName());
	}

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public String getNewName() {
		return nameText.getText().trim();
	}

	public void setNewName(String newName) {
		nameText.setText(newName);
	}
}
