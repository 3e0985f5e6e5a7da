package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.CLUConfigurationType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;

/**
 * Posted on the UI thread after TransferConfigCommand has loaded a configuration for a tree object:
 * the loaded parts now match the CLU, so their dirty flags are cleared, and the object is refreshed.
 * Posted only when the command's treeObject is non-null.
 */
class ConfigLoadedNotifier implements Runnable {
	final TransferConfigCommand command;

	ConfigLoadedNotifier(TransferConfigCommand command) {
		this.command = command;
	}

	@Override
	public void run() {
		TreeObject treeObject = command.treeObject;
		if (command.isTypeSelected(CLUConfigurationType.DEFINED_FEATURES)
				|| command.isTypeSelected(CLUConfigurationType.EVENTS)) {
			TreeHelper.updateDirtyFlags(treeObject, false);
		}
		if (command.isTypeSelected(CLUConfigurationType.INPUT_OUTPUTS)) {
			clearChildren(treeObject, ObjectType.INPUT, ObjectType.OUTPUT, ObjectType.UNKNOWN_IO);
		}
		if (command.isTypeSelected(CLUConfigurationType.PERIPHERIES)) {
			clearChildren(treeObject, ObjectType.HARDWARE_PERIPHERY, ObjectType.PROGRAMMABLE_PERIPHERY);
		}
		if (command.isTypeSelected(CLUConfigurationType.APPLICATIONS)) {
			clearChildren(treeObject, ObjectType.APPLICATIONS_CONTAINER);
		}
		AppContext.refreshObject(treeObject, true);
	}

	private static void clearChildren(TreeObject parent, ObjectType... types) {
		for (ObjectType type : types) {
			for (TreeObject child : parent.getChildsWithType(type)) {
				TreeHelper.updateDirtyFlags(child, false);
			}
		}
	}
}
