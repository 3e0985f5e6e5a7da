/*
 * Static JavaFX helpers: finding the window behind an event, adding the dark stylesheet, and
 * setting the window icon.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.core.DarkMode;
import com.velretec.om.mobile.gui.icon.Icons;

import java.util.EventObject;
import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.Window;

public class GuiUtil {

	/**
	 * Returns null when the source is not a Node. A Node source must already be in a scene, since
	 * getScene is used unchecked.
	 */
	public static Window getParent(EventObject p_event) {
		final Object source = p_event.getSource();
		if (source != null && source instanceof Node) {
			return ((Node) p_event.getSource()).getScene().getWindow();
		}

		return null;
	}

	public static void applyDarkModeIfEnabled(Parent parent){
		Optional.ofNullable(parent)
				.filter(s -> DarkMode.isEnabled())
				.map(Parent::getStylesheets)
				.ifPresent(s -> s.add("styles/app/app-dark.css"));
	}

	/**
	 * Adds the logo only when the node is in a scene whose window is a Stage; otherwise does
	 * nothing.
	 */
	public static void addOmLogoIcon(Node node){
		Optional.ofNullable(node)
				.map(Node::getScene)
				.map(Scene::getWindow)
				.filter(Stage.class::isInstance)
				.map(Stage.class::cast)
				.map(Stage::getIcons)
				.ifPresent(icons -> icons.add(Icons.LOGO));
	}
}
