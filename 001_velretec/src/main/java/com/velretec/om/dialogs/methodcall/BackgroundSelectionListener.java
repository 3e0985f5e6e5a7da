package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.wizard.naming.CustomWizardDialog;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.skinwizard.BackgroundWizard;
import com.velretec.vb.properties.model.BackgroundProperty;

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
	 * Seeds the chooser from pendingValue. After the dialog closes, whatever the model holds
	 * becomes pendingValue, regardless of how the dialog was closed.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		
	    BackgroundWizard colorChooserModel = new BackgroundWizard((BackgroundProperty) owner.pendingValue);
		
		Shell shell = AppContext.getMainWindow().getShell();
		CustomWizardDialog dialog = new CustomWizardDialog(shell
		        ,colorChooserModel,WindowId.BACKGROUND_COLOR_CHOOSER);
		dialog.create();
		dialog.open();
		//sets new value
		owner.pendingValue = colorChooserModel.getBackgroundProperty();
		
		
	}
}
