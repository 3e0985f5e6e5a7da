/*
 * Wraps a JFace wizard dialog to give it localized button labels, optional custom finish and
 * cancel labels, centering over the parent shell, and a size taken from a banner configuration for
 * each dialog type. The constructors record the parent shell, the wizard and the dialog type.
 * create() centers the shell once it is built, and createContents prepares a full-width form
 * attachment and reapplies the stored title. initializeBounds then sizes and places the shell from
 * the width field or the banner configuration. Style changes pass through setShellStyle, which
 * strips resizing and, in compact mode, makes the dialog modeless and non-blocking.
 */
package com.velretec.om.ui;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.dialogs.customs.BannerInfo;
import com.velretec.om.dialogs.customs.DialogBanners;
import com.velretec.om.dialogs.customs.WindowId;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CustomWizardDialog extends WizardDialog {

  /**
   * Kept so that a title given before the title area exists can be applied again in
   * createContents.
   */
  private String title = ""; //$NON-NLS-1$
  private String okLabel;
  private String cancelLabel;
  /**
   * When true, createButtonsForButtonBar keeps the localized Finish and Cancel texts instead of
   * applying okLabel, cancelLabel or OK.
   */
  private boolean customLabels = false;
  private boolean compact = false;

  /**
   * Built in createContents and read in initializeBounds; JFace's Window.create runs
   * createContents before initializeBounds, so the field is set by then.
   */
  private FormData formData;

  /**
   * Explicit width in pixels; zero or less means the width from the banner configuration is used.
   */
  private int width = 0;
  private final Shell parentShell;
  private final IWizard wizard;

  private final WindowId dialogType;

  public CustomWizardDialog(Shell shell, IWizard wizard, String okLabel, String cancelLabel,
      WindowId dialogType) {
    this(shell, wizard, dialogType);
    this.okLabel = okLabel;
    this.cancelLabel = cancelLabel;
  }

  public CustomWizardDialog(Shell parentShell, IWizard newWizard, WindowId dialogType) {
    super(parentShell, newWizard);
    this.parentShell = parentShell;
    this.wizard = newWizard;
    this.dialogType = dialogType;
    // Calls the inherited setter directly, bypassing this class's override, so a new dialog keeps
    // SWT.RESIZE until setCompact or setShellStyle is called.
    super.setShellStyle(getShellStyle() | SWT.RESIZE);
  }

  public CustomWizardDialog(Shell parentShell, IWizard newWizard, boolean customLabels,
      WindowId dialogType) {
    this(parentShell, newWizard, dialogType);
    this.customLabels = customLabels;
    // Goes through the inherited setter because this class's setTitleImage override ignores every
    // image.
    super.setTitleImage(JFaceResources.getImage("dialog_title_banner_image")); //$NON-NLS-1$
  }

  @Override
  public void create() {
    super.create();
    Rectangle parentBounds = parentShell.getBounds();
    // The wizard's container is this dialog, so this is the shell just created; for example, a
    // parent at x 100 with width 800 and a dialog of width 400 gives x = 100 + 200 = 300.
    Rectangle dialogBounds = wizard.getContainer().getShell().getBounds();
    int x = parentBounds.x + centerOffset(parentBounds.width, dialogBounds.width);
    int y = parentBounds.y + centerOffset(parentBounds.height, dialogBounds.height);
    getShell().setLocation(x, y);
  }

  // helper to calculate offset when center is given
  private int centerOffset(int parentWidth, int width) {
    // offset needed to center of 'width' relative to center of 'parentWidth'
    return (parentWidth - width) / 2;
  }

  @Override
  public void setTitleImage(Image newTitleImage) {
    // ignored; the title image is only set by the constructor with custom labels
  }

  @Override
  protected Control createContents(Composite parent) {
    Control control = super.createContents(parent);
    formData = new FormData();
    formData.left = new FormAttachment(0);
    formData.right = new FormAttachment(100);

    setTitle(this.title);
    return control;
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    GridLayout layout = (GridLayout) parent.getLayout();
    // Set before super creates the buttons, so the button bar is laid out with the narrower
    // margin.
    layout.marginWidth = 5;

    super.createButtonsForButtonBar(parent);

    Button finish = getButton(IDialogConstants.FINISH_ID);

    if (finish != null) {
      finish.setText(Messages.window_custom_btnLblFinish);
    }

    Button cancel = getButton(IDialogConstants.CANCEL_ID);
    if (cancel != null) {
      cancel.setText(Messages.window_custom_btnLblCancel);
    }

    // Back and Next buttons exist only for wizards that need them, so each lookup is null-checked.
    Button next = getButton(IDialogConstants.NEXT_ID);
    if (next != null) {
      next.setText(Messages.window_custom_btnLblNext);
    }

    Button back = getButton(IDialogConstants.BACK_ID);
    if (back != null) {
      back.setText(Messages.window_custom_btnLblBack);
    }

    if (!customLabels) {
      // label the finish and cancel buttons with the given labels or as OK
      Button ok = getButton(IDialogConstants.FINISH_ID);
      // Replaces the localized Finish text set above; a custom label also gets a minimum width of
      // 50 pixels.
      if (okLabel != null) {
        ok.setText(okLabel);
        GridData data = new GridData();
        data.minimumWidth = 50;
        ok.setLayoutData(data);
      } else {
        ok.setText(IDialogConstants.OK_LABEL);
      }

      Button cancelBtn = getButton(IDialogConstants.CANCEL_ID);
      if (cancelLabel != null) {
        cancelBtn.setText(cancelLabel);
      }
    }
  }

  /**
   * Does nothing for an id that has no button, for example before the button bar exists; the
   * enabled and text setters below behave the same way.
   */
  public void setButtonVisible(int button, boolean isVisible) {
    Button btn = super.getButton(button);
    if (btn != null) {
      btn.setVisible(isVisible);
    }
  }

  public void setButtonEnabled(int button, boolean enabled) {
    Button btn = super.getButton(button);
    if (btn != null) {
      btn.setEnabled(enabled);
    }
  }

  public void setButtonText(int button, String title) {
    Button btn = super.getButton(button);
    if (btn != null) {
      btn.setText(title);
    }
  }

  public boolean isCompact() {
    return compact;
  }

  /**
   * Make the dialog compact.
   * 
   * @param compact
   *          whether the dialog is compact
   */
  public void setCompact(boolean compact) {
    this.compact = compact;
    // Runs the current style through the override so the compact flag takes effect; JFace uses the
    // stored style only when it next creates the shell.
    setShellStyle(getShellStyle());
  }

  @Override
  public void setShellStyle(int newShellStyle) {
    // SWT.RESIZE is always cleared here; makeResizable is the way to add it back.
    int shellStyle = newShellStyle & (~SWT.RESIZE);
    if (compact) {
      // Compact mode drops application modality, adds a minimize button and stops open() from
      // blocking, so the caller gets control back at once.
      super.setShellStyle((shellStyle & (~SWT.APPLICATION_MODAL)) | SWT.MIN);
      setBlockOnOpen(false);
    } else {
      super.setShellStyle(shellStyle);
    }
  }

  public void makeResizable() {
    int shellStyle = getShellStyle() | SWT.RESIZE;
    super.setShellStyle(shellStyle);
  }

  /*
   * When the current page's control is already disposed, only set the return code instead of
   * updating the buttons.
   */
  @Override
  public void updateButtons() {
    getCurrentPage().canFlipToNextPage();

    if (getCurrentPage().getControl().isDisposed()) {
      setReturnCode(OK);
      return;
    }
    super.updateButtons();
  }

  @Override
  protected void initializeBounds() {
    super.initializeBounds();
    // An explicit width wins over the banner width; if both are zero or less, the shell is neither
    // resized nor given a minimum size.
    final int minWidth = width > 0 ? width : getDialogConfig().getWidth();
    // calculate height if none was provided
    final int minHeight =
        getDialogConfig().getHeight() > 0 ? getDialogConfig().getHeight() : Math.min(getShell()
            .getSize().y, 550);
    Rectangle bounds = getShell().getBounds();

    formData.width = minWidth > 0 ? minWidth : bounds.width;
    formData.height = getTitleImageLabel().getSize().y;

    Rectangle parentBounds = getShell().getParent().getShell().getBounds();
    int x = parentBounds.x + centerOffset(formData.width, parentBounds.width);
    int y = parentBounds.y + centerOffset(bounds.height, parentBounds.height);
    getShell().setLocation(x, y);
    // With no banner height, the height is the current shell height capped at 550: a 700-pixel
    // shell gets 550, and a 400-pixel one keeps 400.
    if (minWidth > 0) {
      getShell().setSize(minWidth, minHeight);
      getShell().setMinimumSize(minWidth, minHeight);
    }
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    super.setTitle(title);
  }

  public BannerInfo getDialogConfig() {
    // Looked up again from dialogType on every call; the result is not cached.
    return DialogBanners.getBanner(dialogType);
  }

  public int getWidth() {
    return width;
  }

  /**
   * Set the width for the dialog in pixel.
   * 
   * @param width
   *          the dialog width
   */
  public void setWidth(int width) {
    this.width = width;
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    // The shell text is replaced only in debug mode, and only for the new-project dialog.
    if (AppSettings.debugEnabled && dialogType == WindowId.NEW_PROJECT) {
      newShell.setText(Messages.common_lblNewProjectCreator);
    }
  }
}
