package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.FeatureSelectDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Link;

/**
 * Link of a TABLE feature row: opens the feature select dialog and shows the chosen access path
 * in the link ("<a>path</a>", which readValue unwraps).
 */
class TableLinkListener extends SelectionAdapter {
	final FeatureRow owner;
	private final Link link;

	TableLinkListener(FeatureRow owner, Link link) {
		this.owner = owner;
		this.link = link;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		String text = link.getText();
		String current = text.length() > 7 ? text.substring(3, text.length() - 4) : "";
		FeatureSelectDialog dialog = new FeatureSelectDialog(link.getShell(), owner.getFeature().getName(), current,
				owner.clu);
		if (dialog.open() == Window.OK && dialog.getSelectedPath() != null) {
			String path = dialog.getSelectedPath();
			// readValue appends "->Value" again, so the link shows the path without it.
			if (path.endsWith("->Value")) {
				path = path.substring(0, path.length() - "->Value".length());
			}
			link.setText("<a>" + path + "</a>");
			link.getParent().layout();
			owner.changed = true;
		}
	}
}
