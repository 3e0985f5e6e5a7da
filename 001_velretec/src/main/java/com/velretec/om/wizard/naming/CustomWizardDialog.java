/*
 * Wraps the JFace wizard dialog with localized button labels, optional custom finish and cancel
 * labels, a size taken from the BannerRegistry entry for its WindowId, placement over the parent
 * shell and an optional non-modal mode. updateButtons asks the current page canFlipToNextPage
 * first, which lets a page such as CluDiscoveryPage finish the wizard and close the shell from
 * inside that query. Style changes through setShellStyle strip resizing; the constructor and
 * enableResize add it back by calling the superclass directly.
 */
package com.velretec.om.wizard.naming;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.BannerInfo;
import com.velretec.om.dialogs.customs.BannerRegistry;
import com.velretec.om.dialogs.customs.WindowId;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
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

	private FormData formData;
	private String title = "";
	/**
	 * Zero means initializeBounds takes the width from the banner entry instead.
	 */
	private int preferredWidth = 0;;
	private final Shell shell;
	private String finishLabel;
	private String cancelLabel;
	private final IWizard wizard;
	/**
	 * When true, the finish and cancel overrides that follow the localized labels are skipped.
	 */
	private boolean customButtonText = false;
	private boolean nonBlocking = false;

	private final WindowId type;

	private boolean fixedButtonWidth = true;

	public CustomWizardDialog(Shell parent, IWizard newWizard, String finishLabel, String cancelLabel, WindowId type) {
		this(parent, newWizard, type);
		this.finishLabel = finishLabel;
		this.cancelLabel = cancelLabel;
	}

	public CustomWizardDialog(Shell parent, IWizard newWizard, String finishLabel, String cancelLabel, WindowId type,
			boolean fixedButtonWidth) {
		this(parent, newWizard, finishLabel, cancelLabel, type);
		this.fixedButtonWidth = fixedButtonWidth;
	}

	/**
	 * RESIZE is added through super.setShellStyle because the overridden setShellStyle would
	 * remove it again.
	 */
	public CustomWizardDialog(Shell parent, IWizard wizard, WindowId type) {
		super(parent, wizard);
		this.shell = parent;
		this.wizard = wizard;
		this.type = type;
		super.setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	public CustomWizardDialog(Shell parent, IWizard newWizard, boolean customButtonText, WindowId type) {
		this(parent, newWizard, type);
		this.customButtonText = customButtonText;
		super.setTitleImage(JFaceResources.getImage(TitleAreaDialog.DLG_IMG_TITLE_BANNER));
	}

	/**
	 * Left empty so title images set by callers or by the wizard framework have no effect; only
	 * super.setTitleImage changes it.
	 */
	@Override
	public void setTitleImage(Image newImage) {
	}

	/**
	 * super.create runs initializeBounds, so this centering over the parent shell is the final
	 * location; e.g. a parent at x 100 with width 800 and a 400 wide dialog gives x = 200 + 100 =
	 * 300.
	 */
	@Override
	public void create() {
		super.create();
		var parentBounds = shell.getBounds();
		var bounds = wizard.getContainer().getShell().getBounds();
		var x = centerOffset(parentBounds.width, bounds.width) + parentBounds.x;
		var y = centerOffset(parentBounds.height, bounds.height) + parentBounds.y;

		this.getShell().setLocation(x, y);
	}

	private int centerOffset(int width, int width2) {
		return (width - width2) / 2;
	}

	@Override
	protected Control createContents(Composite parent) {
		var control = super.createContents(parent);

		formData = new FormData();
		formData.left = new FormAttachment(0);
		formData.right = new FormAttachment(100);

		// Reapplies the stored title now that the title area exists, so a title set before the
		// contents were built is shown.
		setTitle(title);
		return control;
	}

	/**
	 * Localized labels go on every standard button present; unless customButtonText is set, finish
	 * then shows finishLabel, with a 50 pixel minimum width when fixedButtonWidth, or the JFace OK
	 * label, and cancel shows cancelLabel when given.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		var layout = (GridLayout) parent.getLayout();
		layout.marginWidth = 5;

		super.createButtonsForButtonBar(parent);

		var finishButton = getButton(IDialogConstants.FINISH_ID);
		if (finishButton != null) {
			finishButton.setText(Messages.window_custom_btnLblFinish);
		}
		var cancelButton = getButton(IDialogConstants.CANCEL_ID);
		if (cancelButton != null) {
			cancelButton.setText(Messages.window_custom_btnLblCancel);
		}

		var nextButton = getButton(IDialogConstants.NEXT_ID);
		if (nextButton != null) {
			nextButton.setText(Messages.window_custom_btnLblNext);
		}
		var backButton = getButton(IDialogConstants.BACK_ID);
		if (backButton != null) {
			backButton.setText(Messages.window_custom_btnLblBack);
		}

		if (!customButtonText) {
			var finishBtn = getButton(IDialogConstants.FINISH_ID);
			if (finishLabel != null) {
				finishBtn.setText(finishLabel);

				if (fixedButtonWidth) {
					GridData data = new GridData();
					data.minimumWidth = 50;
					finishBtn.setLayoutData(data);
				}
			} else {
				finishBtn.setText(IDialogConstants.OK_LABEL);
			}

			var cancelButton2 = getButton(IDialogConstants.CANCEL_ID);
			if (cancelLabel != null) {
				cancelButton2.setText(cancelLabel);
			}
		}
	}

	/**
	 * Ids without a button are ignored, here and in the two setters below.
	 */
	public void setButtonVisible(int buttonId, boolean visible) {
		var button = super.getButton(buttonId);
		if (button != null) {
			button.setVisible(visible);
		}

	}

	public void setButtonEnabled(int buttonId, boolean enabled) {
		var button = super.getButton(buttonId);
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

	public void setButtonText(int buttonId, String text) {
		var button = super.getButton(buttonId);
		if (button != null) {
			button.setText(text);
		}
	}

	public boolean isNonBlocking() {
		return nonBlocking;
	}

	/**
	 * Reapplies the current style through the override so the modal flag follows the new setting.
	 */
	public void setNonBlocking(boolean nonBlocking) {
		this.nonBlocking = nonBlocking;
		setShellStyle(getShellStyle());
	}

	@Override
	public void setShellStyle(int newShellStyle) {
		// In non-blocking mode the dialog drops application modality, gains a minimize button and
		// open returns without waiting.
		newShellStyle &= ~SWT.RESIZE;
		if (nonBlocking) {
			super.setShellStyle(newShellStyle & ~SWT.APPLICATION_MODAL | SWT.MIN);
			setBlockOnOpen(false);
		} else {
			super.setShellStyle(newShellStyle);
		}
	}

	public void enableResize() {
		super.setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	public void updateButtons() {
		// Called first for its side effect: a page may finish and close the dialog here, leaving
		// its control disposed, in which case the return code is set to OK and the normal button
		// update is skipped.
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
		// Width comes from preferredWidth, else the banner; height from the banner, else the
		// current height capped at 550; the shell is resized and given that minimum only when the
		// width is positive.
		int width = preferredWidth > 0 ? preferredWidth : getDialogSize().getWidth();
		var height = getDialogSize().getHeight() > 0 ? getDialogSize().getHeight()
				: Math.min(getShell().getSize().y, 550);
		var bounds = getShell().getBounds();
		formData.width = width > 0 ? width : bounds.width;
		formData.height = getTitleImageLabel().getSize().y;

		var parentBounds = getShell().getParent().getShell().getBounds();
		var x = centerOffset(formData.width, parentBounds.width) + parentBounds.x;
		var y = centerOffset(bounds.height, parentBounds.height) + parentBounds.y;

		getShell().setLocation(x, y);
		if (width > 0) {
			getShell().setSize(width, height);
			getShell().setMinimumSize(width, height);
		}
	}

	@Override
	public void setTitle(String newTitle) {
		title = newTitle;
		super.setTitle(title);
	}

	public BannerInfo getDialogSize() {
		return BannerRegistry.getBanner(type);
	}

	public int getPreferredWidth() {
		return preferredWidth;
	}

	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// In new-project creator mode the new-project window gets its own shell title.
		if (AppPaths.newProjectCreatorMode && type == WindowId.NEW_PROJECT) {
			newShell.setText(Messages.common_lblNewProjectCreator);
		}
	}
}
