/*
 * Runs on the UI thread after a successful download to mark the reloaded parts of the tree as
 * clean and redraw them. Each requested type, or ALL, picks which nodes have their dirty flag
 * cleared. Defined features and events clear the task's own tree object. Inputs and outputs clear
 * its input, output and unknown I/O children. Peripheries clear its hardware and programmable
 * periphery children, and applications clear its applications containers.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.CLUConfigurationType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;

class RefreshObjectsRunnable implements Runnable {
	final TransferConfigTask owner;

	RefreshObjectsRunnable(TransferConfigTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// For defined features and events the flags are cleared on the tree object itself. If both
		// are requested, the same call runs twice.
		if (owner.isTypeRequested(CLUConfigurationType.DEFINED_FEATURES))
			TreeHelper.updateDirtyFlags(owner.treeObject, false);

		if (owner.isTypeRequested(CLUConfigurationType.EVENTS))
			TreeHelper.updateDirtyFlags(owner.treeObject, false);

		if (owner.isTypeRequested(CLUConfigurationType.INPUT_OUTPUTS)) {
			for (TreeObject input : owner.treeObject
					.getChildsWithType(ObjectType.INPUT)) {
				TreeHelper.updateDirtyFlags(input, false);
			}

			for (TreeObject output : owner.treeObject
					.getChildsWithType(ObjectType.OUTPUT)) {
				TreeHelper.updateDirtyFlags(output, false);
			}

			for (TreeObject output : owner.treeObject
					.getChildsWithType(ObjectType.UNKNOWN_IO)) {
				TreeHelper.updateDirtyFlags(output, false);
			}

		}

		if (owner.isTypeRequested(CLUConfigurationType.PERIPHERIES)) {
			for (TreeObject output : owner.treeObject
					.getChildsWithType(ObjectType.HARDWARE_PERIPHERY)) {
				TreeHelper.updateDirtyFlags(output, false);
			}

			for (TreeObject output : owner.treeObject
					.getChildsWithType(ObjectType.PROGRAMMABLE_PERIPHERY)) {
				TreeHelper.updateDirtyFlags(output, false);
			}
		}

		if (owner.isTypeRequested(CLUConfigurationType.APPLICATIONS)) {
			for (TreeObject applicationsContainer : owner.treeObject
					.getChildsWithType(ObjectType.APPLICATIONS_CONTAINER)) {
				TreeHelper.updateDirtyFlags(applicationsContainer, false);
			}
		}

		// Runs whether or not any requested type matched above.
		AppContext.refreshObject(owner.treeObject, true);
	}
}
