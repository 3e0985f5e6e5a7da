package com.velretec.om.ui;

import com.velretec.Messages;
import com.velretec.om.dialogs.InputValidator;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.ui.NamePage;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard to get a name from the user using a validator implementation.
 * 
 */
public class NameWizard extends StyledWizard {

  /**
   * Width hint in pixels for the outer composite set in createPageControls.
   */
  private static final int DIALOG_WIDTH = 150;

  private NamePage page;

  private String initialName = ""; //$NON-NLS-1$
  private final String description;
  private final String title;
  private final Shell shell;
  private InputValidator validator;
  private String message;

  /**
   * Create a new name wizard.
   * 
   * @param shell
   *          the shell for error messages
   * @param title
   *          the name wizard title
   * @param description
   *          the name wizard description
   */
  private NameWizard(Shell shell, String title, String description) {
    this.title = title;
    this.description = description;
    this.shell = shell;

  }

  public NameWizard(Shell shell, String title, String description, String initialName) {
    this(shell, title, description);
    this.initialName = initialName;
  }

  /**
   * Set the layout for this wizard
   */
  @Override
  public void createPageControls(Composite pageContainer) {
    super.createPageControls(pageContainer);

    GridData newData = new GridData(GridData.FILL_BOTH);
    newData.widthHint = DIALOG_WIDTH;
    // The layout data goes four levels above the page container and is applied after StyledWizard
    // has made its own adjustment.
    pageContainer.getParent().getParent().getParent().getParent().setLayoutData(newData);
  }

  @Override
  public void addPages() {
    page = new NamePage(title, initialName);
    page.setTitle(title);
    page.setInfoText(description);
    page.setWizard(this);
    // setMessage must be called before the pages are added for the hint to appear.
    page.setHint(message);
    addPage(page);
  }

  @Override
  public boolean performFinish() {
    String newName = page.getEnteredName();
    if (validator != null) {
      // A rejection by the validator returns false without any dialog and keeps the wizard open.
      if (!validator.isValid(newName)) {
        return false;
      }
    }
    if (!page.isValid()) {
      CustomMessageDialog.showError(shell, Messages.common_lblValidation, page.getValidationMessage());
      return false;
    }
    initialName = page.getEnteredName();
    // initialName has already been overwritten at this point, so after a failed finish getResult
    // returns the entered text.
    if (initialName == null || initialName.isEmpty()) {
      return false;
    }
    return true;
  }

  @Override
  public boolean performCancel() {
    // A null result tells getResult callers that the wizard was cancelled.
    initialName = null;
    return super.performCancel();
  }

  /**
   * Get the result after a click on the finish button.
   * 
   * @return the new name
   */
  public String getResult() {
    // Returns the initial name until finish succeeds, and null after cancel.
    return initialName;
  }

  /**
   * Set a validator to validate the name.
   * 
   * @param validator
   *          a custom validator for the name
   */
  public void setValidator(InputValidator validator) {
    this.validator = validator;
  }

  public void setMessage(String message) {
    this.message = message;
  }

}
