/*
 * Asks for the file name of a new project backup in one text field, prefilled with the name given
 * to the constructor. Each edit enables the OK button only while the field is non-empty. Pressing
 * OK copies the text into fileName before the dialog closes, so getFileName returns it afterwards;
 * if OK is never pressed it stays null.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class BackupNameDialog extends CustomTitleDialog implements ModifyListener
{

   private Text filenameText;
   private String fileName;
   private final String initialFileName;


   public BackupNameDialog(Shell parent, String initialFileName)
   {
      super(parent, WindowId.BACKUPS);
      this.initialFileName = initialFileName;
      setTitle(Messages.menu_file_lblCreateProjectBackup);
   }

   @Override
   public void createCustomArea(Composite parent)
   {
	   super.createCustomArea(parent);
	   
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		WidgetFactory.createLabel(composite, Messages.window_backup_lblSetFilename);
		
		filenameText = new Text(composite, SWT.NONE);
		filenameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The text is set before the listener is added, so this initial setText does not invoke
		// modifyText.
		filenameText.setText(initialFileName);
		filenameText.addModifyListener(this);
		
		Composite composite1 = new Composite(composite, SWT.NONE);
		composite1.setLayout(new GridLayout());
		// An empty composite with a 0-pixel width hint and a 70-pixel height hint reserves
		// vertical space below the field.
		GridData composite1LayoutData = new GridData(0, 70);
		composite1.setLayoutData(composite1LayoutData);
   }
   
   @Override
   protected void createButtonsForButtonBar(Composite parent) 
   {
		super.createButtonsForButtonBar(parent);
		
		Button ok = getButton(IDialogConstants.OK_ID);
		// OK starts enabled whatever the initial text is; only a later edit can disable it through
		// modifyText.
		ok.setEnabled(true);
   }

   public String getFileName()
   {
      return fileName;
   }

   @Override
   protected void okPressed()
   {
      // The text is read before super.okPressed, which closes the dialog and disposes the widget.
      fileName = filenameText.getText();
      super.okPressed();
   }

   @Override
   public void modifyText(ModifyEvent e)
   {
	   Button ok = getButton(IDialogConstants.OK_ID);
	   // Only emptiness is checked, so a name made only of spaces still enables OK.
	   boolean ok2en = !filenameText.getText().isEmpty();
	   ok.setEnabled(ok2en);
   }

}
