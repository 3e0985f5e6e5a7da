package com.velretec.om.commands.featureremoval;

/**
 * Key shortcuts shown beside the context menu items of the navigation and trash views; they are
 * the keys the views' key listeners act on.
 */
public final class ShortcutLabels {

	private ShortcutLabels() {
	}

	/** Open the selected objects (NavigationKeyAdapter, TrashKeyListener). */
	public static final String OPEN_IN = "Ctrl+Alt+O";
	/** Delete the selected objects; Del does the same. */
	public static final String DELETE = "Ctrl+D";
	/** Change the name in place (EditorActivationStrategy). */
	public static final String RENAME = "F2";
	/** Restore the selected objects from the trash. */
	public static final String RESTORE = "Ctrl+Alt+R";
}
