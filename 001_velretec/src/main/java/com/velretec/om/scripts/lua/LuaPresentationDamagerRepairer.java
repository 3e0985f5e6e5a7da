/*
 * Serves as both damager and repairer for one partition type: after an edit it works out which
 * range to restyle, and it paints that range with one fixed text attribute. setDocument must be
 * called before getDamageRegion, because the damage calculation reads line information from the
 * stored document.
 */
package com.velretec.om.scripts.lua;

import org.apache.log4j.Logger;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.presentation.IPresentationDamager;
import org.eclipse.jface.text.presentation.IPresentationRepairer;
import org.eclipse.swt.custom.StyleRange;

/**
 * Damager/Repairer for Lua Script.
 * 
 */
public class LuaPresentationDamagerRepairer implements IPresentationDamager, IPresentationRepairer {

	private IDocument document;

	/**
	 * May be null, in which case createPresentation adds no style range.
	 */
	private final TextAttribute attribute;

	protected LuaPresentationDamagerRepairer(final TextAttribute attribute) {
		this.attribute = attribute;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.presentation.IPresentationDamager#setDocument(org.eclipse.jface.text.IDocument)
	 */
	@Override
	public void setDocument(final IDocument document) {
		this.document = document;
	}

	/**
	 * Returns the end offset, without delimiter, of the line holding offset; if offset lies past
	 * that line's content, for example inside its delimiter, it returns the end of the next line,
	 * or the document length when no next line exists.
	 */
	private int findLineEnd(final int offset) throws BadLocationException {
		final IRegion info = this.document.getLineInformationOfOffset(offset);
		if (offset <= info.getOffset() + info.getLength()) {
			return info.getOffset() + info.getLength();
		} else {
			final int line = this.document.getLineOfOffset(offset);
			try {
				final IRegion nextLine = this.document.getLineInformation(line + 1);
				return nextLine.getOffset() + nextLine.getLength();
			} catch (final BadLocationException b) {
				return this.document.getLength();

			}
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.presentation.IPresentationDamager#getDamageRegion(org.eclipse.jface.text.ITypedRegion,
	 *      org.eclipse.jface.text.DocumentEvent, boolean)
	 */
	@Override
	public IRegion getDamageRegion(final ITypedRegion partition, final DocumentEvent event, final boolean documentPartitioningChanged) {

		// When partitioning changed, the whole partition counts as damaged; otherwise the damage
		// is narrowed to the lines the edit touched.
		if (!documentPartitioningChanged) {
			try {
				final IRegion info = this.document.getLineInformationOfOffset(event.getOffset());
				// Damage starts at the beginning of the edited line, but never before the
				// partition start.
				final int start = Math.max(partition.getOffset(), info.getOffset());
				// The end is where inserted text stops, or offset plus removed length when the
				// text is null; typing "ab" at offset 40 gives 42.
				final int end = event.getOffset() + (event.getText() == null ? event.getLength() : event.getText().length());
				int endLine;

				if (info.getOffset() <= end && end <= info.getOffset() + info.getLength()) {
					endLine = info.getOffset() + info.getLength();
				} else {
					endLine = findLineEnd(end);
				}
				// Clipped so the region never runs past the partition; for a partition from 30 to
				// 60 and a line ending at 75, the region ends at 60.
				endLine = Math.min(partition.getOffset() + partition.getLength(), endLine);

				return new Region(start, endLine - start);

			} catch (final BadLocationException x) {
				// On a bad offset, control falls through and the whole partition is returned
				// instead.
				logger.warn("Error with rule for LUA script editor. ", x);
			}
		}
		return partition;

	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.presentation.IPresentationRepairer#createPresentation(org.eclipse.jface.text.TextPresentation,
	 *      org.eclipse.jface.text.ITypedRegion)
	 */
	@Override
	public void createPresentation(final TextPresentation presentation, final ITypedRegion region) {
		addStyle(presentation, region.getOffset(), region.getLength(), this.attribute);
	}

	private void addStyle(final TextPresentation presentation, final int offset, final int length, final TextAttribute attribute) {
		if (attribute != null) {
			presentation.addStyleRange(new StyleRange(offset, length, attribute.getForeground(), attribute.getBackground(), attribute.getStyle()));
		}
	}

	private static final Logger logger = Logger.getLogger(LuaPresentationDamagerRepairer.class);
}
