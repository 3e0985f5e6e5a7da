/*
 * Shows a message in a read-only, wrapping, vertically scrolling text area under a fixed
 * description label. The shell gets a title and the dialog has a single OK button. It opens at 450
 * by 300 pixels, and the text comes from the message passed to the constructor.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MethodExecutionDialog extends Dialog {

  private String text;
  
  public MethodExecutionDialog(Shell parentShell, String message) {
    super(parentShell);
    text = message;
  }
  
  @Override
  protected Control createDialogArea(Composite parent) {
    // JFace's dialog area is a Composite with a GridLayout, which the GridData set on the text
    // below requires.
    final Composite ret = (org.eclipse.swt.widgets.Composite) super.createDialogArea(parent);
    Label l = new Label(ret, SWT.NONE);
    l.setText(Messages.method_execution_description);
    Text t = new Text(ret, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
    
    t.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH));
    t.setText(text);
    return ret;
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    // OK is created as the default button, so pressing Enter closes the dialog.
    createButton(parent, IDialogConstants.OK_ID,
            IDialogConstants.OK_LABEL, true);
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(Messages.method_execution_title);
  }

  /**
   * A fixed starting size replaces the size JFace would compute from the contents.
   */
  protected Point getInitialSize() {
    return new Point(450, 300);
  }
}
