package com.velretec.vb.helpers;

import java.util.LinkedList;
import java.util.List;

import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.skin.SkinControl;

/**
 * Look-ups of skin controls by the source/receiver types they are made for.
 */
public class NameValidator {

	private NameValidator() {
	}

	/**
	 * The button controls of the main skins directory that declare the given source/receiver type id.
	 */
	public static List<ButtonControl> getButtonControls(int sourceReceiverTypeId) {
		List<ButtonControl> controls = new LinkedList<ButtonControl>();
		for (SkinControl control : SkinManager.getAllControls()) {
			if (control instanceof ButtonControl && control.getSourceReceivers() != null
					&& control.getSourceReceivers().contains(sourceReceiverTypeId)) {
				controls.add((ButtonControl) control);
			}
		}
		return controls;
	}
}
