/*
 * Opens a font dialog seeded with the owner's current font and colour. It stores the user's choice
 * in the owner's font properties, then forwards the same selection event to a delegate listener.
 */
package com.velretec.vb.skin2;

import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.FontDialog;

/**
 * Wybór czcionki skina; po zmianie przekazuje zdarzenie dalej.
 */
class FontSelectionListener extends SelectionAdapter {
	final TextParametersComposite owner;
	private final SelectionAdapter delegate;

	FontSelectionListener(TextParametersComposite owner, SelectionAdapter delegate) {
		this.owner=owner;
		this.delegate=delegate;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		FontDialog fd=new FontDialog(AppContext.getActiveWindow().getShell(), SWT.NONE);
		fd.setFontList(new FontData[]{owner.properties.getFontProperties().getFontData()});
		fd.setRGB(owner.properties.getFontProperties().getColor());
		FontData fontData=fd.open();
		// Null means the dialog was cancelled, so the properties stay unchanged and the delegate
		// is not called.
		if (fontData==null) return;
		owner.properties.getFontProperties().setFontData(fontData);
		owner.properties.getFontProperties().setColor(fd.getRGB());
		
		// Called only after the new font and colour are stored, so the delegate reads the updated
		// values.
		delegate.widgetSelected(e);
	}
}
