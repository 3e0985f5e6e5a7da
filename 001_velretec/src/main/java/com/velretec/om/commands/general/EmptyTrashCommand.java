package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Empties the trash: after one confirmation every object marked removed is removed from the
 * model for good, with its subtree.
 */
public class EmptyTrashCommand {

	private final IWorkbenchWindow window;

	public EmptyTrashCommand() {
		this.window = WorkbenchHelper.getWindow();
	}

	public void run() {
		final TreeObject root = TreeModel.getInstance().getRootTree();
		if (root == null) {
			return;
		}
		final List<TreeObject> removed = new ArrayList<TreeObject>();
		collectRemoved(root, removed);
		if (removed.isEmpty()) {
			return;
		}
		if (!CustomMessageDialog.askYesNo(window.getShell(), Messages.message_confirmationdeleting_lblTitle,
				Messages.message_confirmationdeleting_lblConfirmPermanentlyDeleteObjects)) {
			return;
		}
		for (final TreeObject object : removed) {
			final RemoveObjectAction action = new RemoveObjectAction(window);
			// From the trash: the action reads the trash view's selection, not an editor's.
			action.setFromTrash(true);
			action.setTargetObject(object);
			action.setSkipConfirmation(true);
			action.setDeleting(true);
			action.run();
		}
		WorkbenchHelper.refreshTrashView(false);
	}

	/**
	 * Only the topmost removed node of each branch is collected; its subtree goes with it.
	 */
	static void collectRemoved(final TreeObject node, final List<TreeObject> removed) {
		for (final TreeObject child : new ArrayList<TreeObject>(node.getChildren())) {
			if (child.isRemoved()) {
				removed.add(child);
			} else {
				collectRemoved(child, removed);
			}
		}
	}
}
