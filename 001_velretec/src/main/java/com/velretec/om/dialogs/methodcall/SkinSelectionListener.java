package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.wizard.naming.CustomWizardDialog;
import com.velretec.vb.properties.descriptors.SkinPropertyDescriptor;
import com.velretec.vb.properties.skinwizard.SkinChooserWizard;
import com.velretec.vb.properties.model.SkinProperties;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the skin chooser seeded with the current pending skin. The owner's descriptor must be a
 * SkinPropertyDescriptor.
 */
class SkinSelectionListener extends SelectionAdapter{
    final PropertyEditorCell owner;
    
	SkinSelectionListener(PropertyEditorCell cell) {
		super();
		owner=cell;
}

	@Override
	public void widgetSelected(SelectionEvent e) {
		
		SkinPropertyDescriptor descriptor = (SkinPropertyDescriptor) owner.descriptor; 
		SkinChooserWizard skinChooserModel = new SkinChooserWizard(descriptor.getSkinName()
				,(SkinProperties) owner.pendingValue);
		
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		CustomWizardDialog dialog = new CustomWizardDialog(shell
				,skinChooserModel,WindowId.SKIN_CHOOSER);
		dialog.create();
		// A cancelled dialog leaves pendingValue as it was. Otherwise it is replaced by a new
		// skin carrying the model's current id and name.
		if (dialog.open() != Window.OK)
			return;
		//sets new value
		owner.pendingValue=new SkinProperties();
		((SkinProperties)owner.pendingValue).setSkinType(skinChooserModel.getSkinProperties().getSkinType());
		((SkinProperties)owner.pendingValue).setSkinName(skinChooserModel.getSkinProperties().getSkinName());
		
		
	}
}
