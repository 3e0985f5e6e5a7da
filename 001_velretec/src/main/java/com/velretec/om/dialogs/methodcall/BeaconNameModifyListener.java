package com.velretec.om.dialogs.methodcall;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Shows the beacon name typed in a BeaconEditor as the text of the selected beacon tab.
 */
class BeaconNameModifyListener implements ModifyListener {

	private final BeaconEditor editor;
	private final CTabFolder folder;

	BeaconNameModifyListener(BeaconEditor editor, CTabFolder folder) {
		this.editor = editor;
		this.folder = folder;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		// The rename goes to the selected tab, which is the tab of the editor being typed in.
		folder.getItem(folder.getSelectionIndex()).setText(editor.nameText.getText());
	}
}
