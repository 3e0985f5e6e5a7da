/*
 * Deletes a skin from a row's list after two checks: the skin must have no usages, which are
 * otherwise listed in an error box, and the user must confirm. It then removes the skin's folder
 * under the data path. Only if that succeeds does it clear SkinManager caches and ask the row's
 * parent list to reload its skins.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.commands.support.FileCopier;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.vb.repository.SkinManager;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveSkinListener extends SelectionAdapter {
	final SkinItemComposite row;

	RemoveSkinListener(SkinItemComposite row) {
		this.row=row;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		List<String> usages=row.findUsages();
		if (!usages.isEmpty()) {
			StringBuilder sb=new StringBuilder();
			for (String u : usages) {
				// Each usage goes on its own line, appended after the localized message.
				sb.append(u).append('\n');
			}

			MessageBox2.showError(row.getShell(),
						Messages.message_errorwhileremoving_lblTitle,
						Messages.message_errorwhileremoving_lblCantRemoveSkinBecauseIsUsed+sb.toString());
			return;
		}
		
		boolean okay=MessageBox2.askYesNo(row.getShell(), Messages.message_confirmremoveskin_lblTitle, Messages.message_confirmremoveskin_lblMessage);
		if (!okay) {
			return;
		}
		
		String path=AppPaths.getDataPath().append("skins").append(row.skin.getName()).toOSString();
		// A failed delete shows an error and sets okay to false, so the caches and the list stay
		// as they were.
		if (!FileCopier.deleteDirectory(path)) {
			SkinItemComposite.logger.error("Can't delete skin:: "+row.skin.getName());
			MessageBox2.showError(row.getShell(), 
							Messages.message_errorwhileremoving_lblTitle, 
							Messages.message_errorwhileremoving_lblSkinDirectoryShouldBeDeleted);
			okay=false;
		}
		
		if (okay) {
			SkinManager.clearCaches();
			row.parentList.loadSkins();
		}
	}
}
