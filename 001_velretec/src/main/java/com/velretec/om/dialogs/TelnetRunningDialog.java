/*
 * Asks a Yes, No or Cancel question whose text comes from the telnet_running messages. Any button
 * closes the dialog, and isConfirmed is true only after Yes.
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

public class TelnetRunningDialog extends CustomTitleDialog
{
   /**
    * Stays false for No, Cancel or any other way of closing, so callers cannot tell those cases
    * apart through this flag.
    */
   private boolean confirmed;
   
   public TelnetRunningDialog(Shell parent)
   {
      super(parent, WindowId.CLOSE_OM);

      setTitle(Messages.telnet_running_title);

      setPreferredWidth(500);

   }

   @Override
   public void createCustomArea(Composite parent)
   {
	   super.createCustomArea(parent);
	   
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		WidgetFactory.createLabel(composite, Messages.telnet_running_info_short);	
   }
   
  @Override
  protected void createButtonsForButtonBar(Composite composite) 
  {
	  	createButton(composite, IDialogConstants.YES_ID, Messages.common_lblYes, false);
	    createButton(composite, IDialogConstants.NO_ID, Messages.common_lblNo, false);
	    // Cancel is the default button, so pressing Enter chooses it.
	    createButton(composite, IDialogConstants.CANCEL_ID, Messages.common_lblCancel, true);	
  }

  @Override
  protected void buttonPressed(int id) 
  {
	    // The inherited handler acts only on OK and Cancel ids, and Cancel runs cancelPressed; Yes
	    // and No rely on the explicit close() below.
	    super.buttonPressed(id);
	    
	    if (id == IDialogConstants.YES_ID)
	    {
	         confirmed = true;
	    }
	     
	   close();
  }
  
   public boolean isConfirmed() {
	   return confirmed;
   }
}
