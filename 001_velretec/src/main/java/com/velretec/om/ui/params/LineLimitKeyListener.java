/*
 * Caps the number of lines in a multi-line parameter text field. When Enter or Return is released
 * and the spec is optional with a positive getIndex() value, the text is rebuilt from at most that
 * many trimmed lines. The caret is then put back at its old offset.
 */
package com.velretec.om.ui.params;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Line limitation key listener
 * 
 */
class LineLimitKeyListener implements KeyListener
{
	/**
	 * The editor
	 */
	final TextValueEditor	editor;
	/**
	 * The text component
	 */
	private final Text					text;

	LineLimitKeyListener(final TextValueEditor editor, final Text text)
	{
		this.editor = editor;
		this.text = text;
	}

	@Override
	public void keyReleased(final KeyEvent event)
	{
		if (event.character == '\r' || event.character == '\n')
		{
			final int maxLines = editor.spec.getIndex();
			if (editor.spec.isOptional() && maxLines > 0 && text.getText().split("\n").length >= maxLines)
			{
				final StringBuilder sb = new StringBuilder();
				for (int i = 0; i < text.getText().split("\n").length && i < maxLines; i++)
				{
					sb.append(text.getText().split("\n")[i].trim()).append('\n');
				}
				final int caretPosition = text.getCaretPosition();
				text.setText(sb.toString().trim());
				text.setSelection(caretPosition);
			}
		}
	}

	@Override
	public void keyPressed(final KeyEvent event)
	{

	}

}
