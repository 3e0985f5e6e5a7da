/*
 * Grows a shell's height by one and then restores it, so the shell goes through two resizes; a
 * null shell is skipped.
 */
package com.velretec.om.utils;

import java.util.Optional;

import org.eclipse.swt.widgets.Shell;

public class ShellResizeUtils {

	private ShellResizeUtils() {
		throw new AssertionError("Instantiating utility class.");
	}

	public static void forceRedraw(final Shell shell) {
		Optional.ofNullable(shell).ifPresent(s -> {
			s.setSize(s.getSize().x, s.getSize().y + 1);
			s.setSize(s.getSize().x, s.getSize().y - 1);
		});
	}
}
