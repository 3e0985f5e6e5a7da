/*
 * Explains that a diagnostic package will be saved, relabels OK as Save, and on Save asks for a
 * zip path in a save dialog prefilled from the project name. The path prompt repeats until the
 * user cancels or picks a path that is new or confirmed for overwrite. With a path,
 * DiagnosticPackageRunnable builds the package for the given CLUs under a progress dialog. The
 * dialog closes after Save either way.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.TreeModel;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that saves a diagnostic package of the given CLUs to a zip file
 */
public class DiagnosticCluDialog extends CustomTitleDialog
{
   /**
    * Package-private so that DiagnosticPackageRunnable can pass it on.
    */
   final List<CLU> clus;
   private static final int HEIGHT_HINT = 300;
   private Label infoLabel;
   private Composite labelComposite;

   public DiagnosticCluDialog(Shell parent, List<CLU> clus)
   {
      super(parent, WindowId.DIAGNOSTIC_CLU);

      this.clus = clus;
      setTitle(Messages.common_lblDebuggingCLU);
      setPreferredWidth(300);
   }

   @Override
   protected void createCustomArea(Composite parent)
   {
      labelComposite = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout();
      labelComposite.setLayout(layout);
      
      GridData gridData = new GridData(SWT.FILL, SWT.TOP, true, false);
      labelComposite.setLayoutData(gridData);

      infoLabel = new Label(labelComposite, SWT.WRAP);
      // Filling and grabbing horizontal space lets the wrapping label break its lines at the
      // dialog's width.
      GridData gridData2 = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
      infoLabel.setLayoutData(gridData2);
      
      infoLabel.setText(Messages.window_cluDiagnostic_saveDiagnosticFilesDownloadingFromAllCLUAndLogAndProject);
   }

   @Override
   protected void createButtonsForButtonBar(Composite parent)
   {
      super.createButtonsForButtonBar(parent);
      
      Button ok = getButton(IDialogConstants.OK_ID);
      ok.setText(Messages.common_lblSave);
   }

   @Override
   protected void okPressed()
   {
      String filePath = null;

      boolean close = false;
      FileDialog fileDialog = new FileDialog(getParentShell(), SWT.SAVE);
      fileDialog.setFilterExtensions(new String[] {"*.zip"});
      fileDialog.setFilterNames(new String[] {"Zipfiles(*.zip)"});
      // Example: a project named Home suggests Home_diagnosticPack.zip.
      fileDialog
         .setFileName(TreeModel.getInstance().getProject().getName() + "_" + "diagnosticPack" + ".zip");

      while (close == false)
      {
         filePath = fileDialog.open();

         // A null result means the file dialog was cancelled; the loop then ends with filePath
         // null.
         if (filePath == null)
         {
            close = true;
         }
         else
         {
            File file = new File(filePath);

            if (file.exists())
            {
               MessageBox messageBox = new MessageBox(fileDialog.getParent(), SWT.YES | SWT.NO
                  | SWT.ICON_WARNING);

               messageBox.setMessage(filePath + Messages.message_existOverwriting_messageLbl);
               // Any answer other than Yes reopens the same file dialog so another path can be
               // picked.
               if (messageBox.open() != SWT.YES)
               {
                  continue;
               }
            }

            close = true;
         }
      }

      // Only a chosen path starts the package; after a cancel, nothing is written.
      if (filePath != null)
      {
         ProgressDialog progressDialog = new ProgressDialog(getShell(),
            Messages.message_creatingDiagnosticPackage_messageLbl);
         progressDialog.runInBackground(false, new DiagnosticPackageRunnable(this, filePath));
      }

      // Reached on both paths, so the dialog closes whether or not a package was started.
      super.okPressed();
   }
}
