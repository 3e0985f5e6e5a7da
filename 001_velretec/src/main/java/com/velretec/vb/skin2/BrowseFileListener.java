/*
 * Lets the user browse for one file and hands its path to a SkinImageChooser, whose setFile also
 * loads the preview image.
 */
package com.velretec.vb.skin2;

import com.velretec.om.utils.save.AppContext;

import java.io.File;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BrowseFileListener extends SelectionAdapter {
	final SkinImageChooser panel;
	
	BrowseFileListener(SkinImageChooser panel) {
		this.panel=panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		File file=AppContext.chooseFile(panel.getShell(), null);
		// A cancelled dialog gives null, and the current path and preview stay as they are.
		if (file != null) {
			panel.setFile(file.getPath());
		}
	}
}
