package com.velretec.om.scripts.lua;

import org.apache.log4j.Logger;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Basic completion proposal façade.
 */
public class LuaCompletionProposal implements ICompletionProposal {

	/**
	 * The proposal replaces the prefix that ends at this offset. It is the caret position when
	 * completion was requested, not the start of the prefix.
	 */
	private final int offset;

	private final String prefix;

	private final String text;

	private final ITextViewer viewer;

	/**
	 * Constructor.
	 * 
	 * @param viewer viewer
	 * @param completionText completion text
	 * @param offset an offset within the document at which the proposal is applicable
	 * @param prefix the prefix being completed
	 */
	protected LuaCompletionProposal(final ITextViewer viewer, final String completionText, final int offset, final String prefix) {
		this.viewer = viewer;
		this.text = completionText;
		this.offset = offset;
		this.prefix = prefix;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.ICompletionProposal#apply(org.eclipse.jface.text.IDocument)
	 */
	@Override
	public void apply(final IDocument document) {
		try {
			// Replaces the typed prefix with the full text. Example: prefix "obj->ge" (7 chars) at
			// offset 20 is replaced from 13, and the caret ends at 13 plus the text length.
			document.replace(this.offset - this.prefix.length(), this.prefix.length(), this.text);
			this.viewer.setSelectedRange(this.offset - this.prefix.length() + this.text.length(), 0);
		} catch (BadLocationException exception) {
			// A stale offset throws before the document changes. It is only logged, so the
			// proposal then inserts nothing.
			logger.warn("Error while inserting content completion text", exception);
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.ICompletionProposal#getAdditionalProposalInfo()
	 */
	@Override
	public String getAdditionalProposalInfo() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.ICompletionProposal#getContextInformation()
	 */
	@Override
	public IContextInformation getContextInformation() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.ICompletionProposal#getDisplayString()
	 */
	@Override
	public String getDisplayString() {
		return this.text;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.ICompletionProposal#getImage()
	 */
	@Override
	public Image getImage() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.ICompletionProposal#getSelection(org.eclipse.jface.text.IDocument)
	 */
	@Override
	public Point getSelection(final IDocument document) {
		// Null leaves the selection alone, because apply has already placed the caret after the
		// inserted text.
		return null;
	}

	private static Logger logger = Logger.getLogger(LuaCompletionProposal.class);

}
