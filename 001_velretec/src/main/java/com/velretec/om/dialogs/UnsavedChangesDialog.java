/*
 * Asks whether to save unsaved project changes with Yes, No and Cancel, then reports the answer
 * through two flags that both start true. Yes leaves both flags true, No clears only saveChanges,
 * and Cancel clears both through cancelPressed. Every button closes the dialog, and the setters
 * let a caller change the flags directly.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class UnsavedChangesDialog extends CustomTitleDialog
{

   private boolean saveChanges = true;
   /**
    * Cleared only by Cancel; No still leaves it true.
    */
   private boolean proceedWithClose = true;

   public UnsavedChangesDialog(Shell parent)
   {
      super(parent, WindowId.CLOSE_OM);

      setTitle(Messages.message_unsavedchangesinproject_lblTitle);

      setPreferredWidth(500);

   }

   @Override
   public void createCustomArea(Composite parent)
   {
	   super.createCustomArea(parent);
	   
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		WidgetFactory.createLabel(composite, Messages.message_unsavedchangesinproject_lblMessage);	
   }
   
  @Override
  protected void createButtonsForButtonBar(Composite composite) 
   {
	    createButton(composite, IDialogConstants.YES_ID, Messages.common_lblYes, false);
	    createButton(composite, IDialogConstants.NO_ID, Messages.common_lblNo, false);
	    // Cancel is the default button, so pressing Enter cancels and clears both flags.
	    createButton(composite, IDialogConstants.CANCEL_ID, Messages.common_lblCancel, true);	
   }   

  @Override
  protected void cancelPressed()
  {
      saveChanges = false;
      proceedWithClose = false;
      
		super.cancelPressed();
  }
  
  @Override
  protected void buttonPressed(int id) 
  {
	    // For CANCEL_ID the inherited handler calls the cancelPressed override above; it does not
	    // handle Yes or No, which rely on the close() call below.
	    super.buttonPressed(id);
	    
	    if (id == IDialogConstants.NO_ID)
	    {
	         saveChanges = false;
	    }
	     
	   close();
  }
  
   public boolean isSaveChanges()
   {
      return saveChanges;
   }

   public void setSaveChanges(boolean saveChanges)
   {
      this.saveChanges = saveChanges;
   }

   public boolean isProceedWithClose()
   {
      return proceedWithClose;
   }

   public void setProceedWithClose(boolean proceedWithClose)
   {
      this.proceedWithClose = proceedWithClose;
   }

}
