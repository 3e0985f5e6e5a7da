/*
 * When run, appends the combo's current text to the shared StringBuilder, so another caller can
 * read the widget's text by passing this Runnable to the display.
 */
package com.velretec.om.ui.params;

import org.eclipse.swt.widgets.Combo;

class ComboTextAppender implements Runnable {
	private final StringBuilder builder;
	private final Combo combo;
	final ApplicationLoader owner;

	ComboTextAppender(ApplicationLoader owner, StringBuilder builder, Combo combo) {
		this.owner = owner;
		this.builder = builder;
		this.combo = combo;
	}

	@Override
	public void run() {
		builder.append(combo.getText());
	}
}
