package com.velretec.om.dialogs.methodcall;

/**
 * Told by a CommandListComposite when a command picked in the CommandPickerDialog replaced a row's
 * command: the picked selection text and the name of the picked root object.
 */
public interface CommandChangeListener {

	void commandChanged(String selection, String rootName);
}
