/*
 * Shows a block of text between a bold header line and a bold footer line, in a 450 by 300 window
 * with OK and Cancel buttons. createDialogArea builds the three parts in order on a grid with
 * margins. By default the body is a read-only scrolling StyledText; it is a wrapping Label instead
 * when setPlainLabel(true) was called before the dialog opened. Each resized font is owned by its
 * control and disposed with it through FontDisposeListener.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class TextInfoDialog extends Dialog {
	
	private final String bodyText;
	private final String headerText;
	private final String footerText;
	private final String shellTitle;
	private boolean plainLabel;

	public TextInfoDialog(Shell parentShell,
			String headerText, String bodyText, String footerText,
			String shellTitle) {
		super(parentShell);
		this.bodyText = bodyText;
		this.headerText = headerText;
		this.footerText = footerText;
		this.shellTitle = shellTitle;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite area = (Composite) super.createDialogArea(parent);

		// Children take the area's background, so the labels and the text blend with it.
		area.setBackgroundMode(SWT.INHERIT_FORCE);
		final GridLayout layout = new GridLayout();
		layout.marginLeft = 10;
		layout.marginRight = 10;
		layout.marginTop = 10;
		layout.marginBottom = 10;
		area.setLayout(layout);
		
		addLabel(area, headerText);

		final GridData textData = new GridData();
		textData.grabExcessHorizontalSpace = true;
		textData.horizontalAlignment = GridData.FILL;
		textData.grabExcessVerticalSpace = true;
		textData.verticalAlignment = GridData.FILL;
		
		// The plain body Label keeps the default font, since setFontHeight is not called for it.
		if (plainLabel) {
			Label label = new Label(area, SWT.WRAP);
			// SWT's setText rejects null, so bodyText, headerText and footerText must all be
			// non-null.
			label.setText(bodyText);
			label.setLayoutData(textData);
		}
		else {
			StyledText st = new StyledText(area, SWT.V_SCROLL | SWT.READ_ONLY);
			st.setLayoutData(textData);
			st.setText(bodyText);
			st.setEditable(false);
			setFontHeight(st, 9);
		}
		
		addLabel(area, footerText);
		
		return area;
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(450, 300);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(shellTitle);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, Messages.common_lblOK, true);
		createButton(parent, IDialogConstants.CANCEL_ID, Messages.common_lblCancel, false);
	}

	private void addLabel(Composite area, String text) {
		Label labelOM = new Label(area, SWT.NONE);
		labelOM.setText(text);
		
		setFontHeight(labelOM, 10);
	}
	
	private void setFontHeight(Control label, int size) {
		// The new font copies the control's current font data with only the height changed, and
		// bold is added only for Label controls. The header and footer become bold at 10, while
		// the StyledText body keeps its style at 9.
		final FontData[] fontData = label.getFont().getFontData();
		for (int i = 0; i < fontData.length; ++i) {
			fontData[i].setHeight(size);
			if (label instanceof Label) {
				fontData[i].setStyle(SWT.BOLD);
			}
		}

		final Font newFont = new Font(label.getDisplay(), fontData);
		label.setFont(newFont);

		// Since you created the font, you must dispose it
		label.addDisposeListener(new FontDisposeListener(this, newFont));
	
	}
	
	public void setPlainLabel(boolean plainText) {
		this.plainLabel = plainText;
	}

	
}
