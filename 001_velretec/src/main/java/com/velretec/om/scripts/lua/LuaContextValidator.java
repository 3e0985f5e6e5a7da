/*
 * Inserts the chosen context entry's text into the viewer's document at the given offset and moves
 * the caret just past it, logging through the processor's shared logger if the offset is out of
 * range; it reports every context entry as not valid.
 */
package com.velretec.om.scripts.lua;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * Simple implementation of a context information validator.
 */
class LuaContextValidator implements IContextInformationValidator {

	final LuaCompletionProcessor processor;

	/**
	 * Constructor.
	 * 
	 * @param processor processor
	 */
	LuaContextValidator(final LuaCompletionProcessor processor) {
		this.processor = processor;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.IContextInformationValidator#install(org.eclipse.jface.text.contentassist.IContextInformation,
	 *      org.eclipse.jface.text.ITextViewer, int)
	 */
	@Override
	public void install(final IContextInformation info, final ITextViewer viewer, final int offset) {
		try {
			final String displayString = info.getContextDisplayString();
			// Replacing zero characters is a pure insertion; for example, inserting "abc" at
			// offset 10 leaves the caret at 13 via the next line.
			viewer.getDocument().replace(offset, 0, displayString);
			viewer.setSelectedRange(offset + displayString.length(), 0);
		} catch (BadLocationException exception) {
			LuaCompletionProcessor.logger.warn("Error while inserting content assistant text", exception);
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.IContextInformationValidator#isContextInformationValid(int)
	 */
	@Override
	public boolean isContextInformationValid(final int documentOffset) {
		// Returning false for every offset tells the content assistant that the context popup is
		// no longer valid.
		return false;
	}
}
