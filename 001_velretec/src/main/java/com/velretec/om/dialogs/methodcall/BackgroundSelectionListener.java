package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.wizard.naming.CustomWizardDialog;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.skinwizard.BackgroundWizard;
import com.velretec.vb.properties.model.BackgroundProperty;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class BackgroundSelectionListener extends SelectionAdapter{
    final PropertyEditorCell owner;
	BackgroundSelectionListener(PropertyEditorCell cell) {
		super();
		owner=cell;
    }

	/**
	 * Seeds the chooser from pendingValue. When the dialog is confirmed, whatever the model holds
	 * becomes pendingValue; a cancelled dialog leaves it as it was.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		
	    BackgroundWizard colorChooserModel = new BackgroundWizard((BackgroundProperty) owner.pendingValue);
		
		Shell shell = AppContext.getMainWindow().getShell();
		CustomWizardDialog dialog = new CustomWizardDialog(shell
		        ,colorChooserModel,WindowId.BACKGROUND_COLOR_CHOOSER);
		dialog.create();
		//sets new value
		if (dialog.open() == Window.OK) {
			owner.pendingValue = colorChooserModel.getBackgroundProperty();
		}
		
		
	}
}
