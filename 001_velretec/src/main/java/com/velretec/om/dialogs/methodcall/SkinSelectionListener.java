package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.wizard.naming.CustomWizardDialog;
import com.velretec.vb.properties.descriptors.SkinDescriptor;
import com.velretec.vb.properties.models.SkinChooserModel;
import com.velretec.vb.properties.model.SkinProperties;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the skin chooser seeded with the current pending skin. The owner's descriptor must be a
 * SkinDescriptor.
 */
class SkinSelectionListener extends SelectionAdapter{
    final PropertyEditorCell owner;
    
	SkinSelectionListener(PropertyEditorCell cell) {
		super();
		owner=cell;
}

	@Override
	public void widgetSelected(SelectionEvent e) {
		
		SkinDescriptor descriptor = (SkinDescriptor) owner.descriptor; 
		SkinChooserModel skinChooserModel = new SkinChooserModel(descriptor.getSkinContext()
				,(SkinProperties) owner.pendingValue);
		
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		CustomWizardDialog dialog = new CustomWizardDialog(shell
				,skinChooserModel,WindowId.SKIN_CHOOSER);
		dialog.create();
		// The dialog's result is ignored. After it closes, pendingValue is always replaced by a
		// new skin carrying the model's current id and name.
		dialog.open();
		//sets new value
		owner.pendingValue=new SkinProperties();
		((SkinProperties)owner.pendingValue).setId(skinChooserModel.getSkin().getId());
		((SkinProperties)owner.pendingValue).setName(skinChooserModel.getSkin().getName());
		
		
	}
}
