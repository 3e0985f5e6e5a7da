/*
 * Base class for title-area dialogs whose size, banner fonts and background come from the
 * BannerInfo registered for the dialog's WindowId. createContents builds the form layout data and
 * re-applies the stored title. initializeBounds, which JFace runs after the contents exist, fills
 * in that layout data, centres the shell over its parent and sets the shell's size and minimum
 * size. Subclasses add their controls in createCustomArea, which createDialogArea calls before it
 * adds a separator line.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public abstract class CustomTitleDialog extends TitleAreaDialog
{

	/**
	 * Created in createContents and sized in initializeBounds, so it is null until the contents
	 * exist.
	 */
	protected FormData layoutData;
	/**
	 * Kept so that a title set before the contents exist can be re-applied in createContents.
	 */
	private String title = "";
	private int preferredWidth = 0;
	protected int preferredHeight = 0;
	private final WindowId dialogType;

	public CustomTitleDialog(Shell parentShell, WindowId dialogType)
	{
		super(parentShell);
		this.dialogType = dialogType;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected Control createContents(Composite parent)
	{
		// The title area must exist before the setTitle call at the end of this method can show
		// the text.
		final Control result = super.createContents(parent);
		final Composite title = new Composite(parent, SWT.NONE);
		title.setLayoutData(WidgetFactory.createGridDataWithWidth(0));

		layoutData = new FormData();
		layoutData.left = new FormAttachment(0);
		layoutData.right = new FormAttachment(100);

		// Re-applies the last title, which is empty unless setTitle was called earlier. A subclass
		// that sets its title after this call replaces it.
		setTitle(this.title);

		return result;
	}

	@Override
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);

		if (AppPaths.debugEnabled)
		{
			if (dialogType == WindowId.CLU_PROPERTY || dialogType == WindowId.IO_PROPERTY || dialogType == WindowId.VB_COMPONENT
					|| dialogType == WindowId.PERIPHERY_PROPERTY)
				newShell.setText(Messages.common_lblProperties);
			if (dialogType == WindowId.NEW_PERIPHERY)
				newShell.setText(Messages.common_lblNewCLUObject);
		}
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		Composite mainComposite = (Composite)super.createDialogArea(parent);

		createCustomArea(mainComposite);
		// Added to parent after the dialog area, so it sits between the custom area and the button
		// bar.
		Label hLine = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		hLine.setLayoutData(new GridData(SWT.FILL, SWT.END, true, false));

		return mainComposite;
	}

	protected void createCustomArea(Composite parent)
	{}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		// Assumes the button bar uses a GridLayout. The margin has to be set before the buttons
		// are added.
		GridLayout gridLayout = (GridLayout)parent.getLayout();
		gridLayout.marginWidth = 5;

		super.createButtonsForButtonBar(parent);
	}

	@Override
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton)
	{
		if (id == IDialogConstants.CANCEL_ID)
		{
			label = Messages.common_lblCancel;
		}
		return super.createButton(parent, id, label, defaultButton);
	}

	@Override
	protected boolean canHandleShellCloseEvent()
	{
		// A close from the window frame is routed to cancelPressed. True is returned only when
		// that call closed the dialog (getShell() is then null), so an override of cancelPressed
		// that does not close keeps the window open.
		boolean handleShellCloseEvent = super.canHandleShellCloseEvent();
		if (handleShellCloseEvent)
		{
			cancelPressed();
			if (getShell() == null)
				return true;
			else
				return false;
		}
		return handleShellCloseEvent;
	}

	@Override
	protected void initializeBounds()
	{
		super.initializeBounds();

		// Width comes from preferredWidth, else the banner width; height comes from the banner
		// height, else the current shell height. For example, VB_INTERFACES gives 710 by 520,
		// while ADD_CONTAINER gives 320 by the shell's own height.
		final int width = preferredWidth > 0 ? preferredWidth : getBannerInfo().getWidth();
		final int height = getBannerInfo().getHeight() > 0 ? getBannerInfo().getHeight() : getShell().getSize().y;
		final Rectangle bounds = getShell().getBounds();

		layoutData.width = width > 0 ? width : bounds.width;
		layoutData.height = preferredHeight > 0 ? preferredHeight : getTitleImageLabel().getSize().y;

		// center the dialog over its parent shell
		final Shell currentShell = getShell();
		if (null != currentShell)
		{
			final Composite parent = currentShell.getParent();
			if (null != parent)
			{
				final Shell parentShell = parent.getShell();
				if (null != parentShell)
				{
					final Rectangle parentBounds = parentShell.getBounds();
					// Centres by half the size difference; for example, a 600-wide dialog over a
					// 1000-wide parent at x 50 lands at 200 + 50 = 250. The vertical offset uses
					// the shell height from before the resize.
					int x = computeOffset(layoutData.width, parentBounds.width) + parentBounds.x;
					int y = computeOffset(bounds.height, parentBounds.height) + parentBounds.y;
					getShell().setLocation(x, y);
				}
			}
		}

		int mainHeight = preferredHeight > 0 ? preferredHeight : height;

		// When neither source supplies a width, the shell keeps the size JFace computed.
		if (width > 0)
		{
			getShell().setSize(width, preferredHeight > 0 ? preferredHeight : mainHeight);
			int w = getBannerInfo().getWidth();
			int h = height;
			// A compact dialog may shrink to half its size; for example, 850 by 650 allows 425 by
			// 325.
			if (isCompact())
			{
				w /= 2;
				h /= 2;
			}
			getShell().setMinimumSize(w, h);
		}
	}

	protected boolean isCompact()
	{
		return false;
	}

	protected int computeOffset(int o1, int o2)
	{
		return Math.abs(o1 - o2) / 2;
	}

	@Override
	public void setTitle(String newTitle)
	{
		this.title = newTitle;
		super.setTitle(newTitle);
	}

	/**
	 * Fits s into the banner width minus 40 pixels, measured in the title font. Anything from the
	 * last occurrence of tail is cut off, unless tail sits at index 0. Characters are then dropped
	 * from the end until text + "..." + tail fits. Tail is always appended, with "..." only when
	 * something was cut, and if nothing fits the text part becomes empty.
	 */
	protected String truncateMessage(String s, String tail)
	{
		final GC gc = new GC(getParentShell());
		gc.setFont(getBannerInfo().getTitleFont());

		final int width = getBannerInfo().getWidth() - 40;

		boolean truncated = false;
		String shortString = s;
		int lastTagPos = shortString.lastIndexOf(tail);
		if (lastTagPos > 0)
		{
			shortString = shortString.substring(0, lastTagPos);
		}
		int index = shortString.length() - 1;

		while (gc.stringExtent(shortString + "..." + tail).x > width)
		{
			truncated = true;
			shortString = shortString.substring(0, index);
			index--;
			if (index < 0)
			{
				break;
			}
		}
		// The GC holds a native resource and has to be disposed here.
		gc.dispose();

		if (truncated)
		{
			shortString = shortString + "..." + tail;
		}
		else
		{
			shortString = shortString + tail;
		}

		return shortString;
	}

	protected void setPreferredWidth(int value)
	{
		preferredWidth = value;
	}

	/**
	 * Needs the button bar to exist, because getButton returns null before then.
	 */
	public void setCancelEnabled(boolean enabled)
	{
		getButton(IDialogConstants.CANCEL_ID).setEnabled(enabled);
	}

	protected Color getBackgroundColor()
	{
		return getBannerInfo().getBackground();
	}

	
	/**
	 * Looks up the registry on every call, falling back to the default banner for unregistered
	 * types.
	 */
	protected BannerInfo getBannerInfo()
	{
		return BannerRegistry.getBanner(dialogType);
	}
}
