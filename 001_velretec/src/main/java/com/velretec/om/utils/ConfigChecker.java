package com.velretec.om.utils;

import java.util.ArrayList;
import java.util.List;

import com.velretec.om.model.Event;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skins.AppSkin;

/**
 * Checks of the project's configuration used by the object dialogs.
 */
public class ConfigChecker {

	private ConfigChecker() {
	}

	/**
	 * An event that is not to be listed for editing: a hidden one, as device objects list only their visible
	 * events.
	 */
	public static boolean isIgnoredEvent(Event event) {
		return event == null || !event.isVisible();
	}

	/** Names of the application skins installed, in the order SkinManager lists them. */
	public static List<String> getSkinNames() {
		List<String> names = new ArrayList<String>();
		for (AppSkin skin : SkinManager.getAppSkins()) {
			names.add(skin.getSkinName());
		}
		return names;
	}
}
