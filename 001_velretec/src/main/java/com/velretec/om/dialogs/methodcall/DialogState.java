package com.velretec.om.dialogs.methodcall;

import com.velretec.om.model.types.ObjectType;

/**
 * What the command picker showed when it was last closed with OK (the tree grouping), so the next
 * event command starts there.
 */
final class DialogState {
	static ObjectType lastState;

	private DialogState() {
	}
}
