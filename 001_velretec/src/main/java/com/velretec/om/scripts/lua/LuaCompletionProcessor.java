package com.velretec.om.scripts.lua;

import com.velretec.om.model.OMLCommand;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * Completion processor for Lua code.
 */
public class LuaCompletionProcessor implements IContentAssistProcessor {

	/**
	 * Typing any of these opens the context popup. Completion proposals have no auto-activation
	 * characters, so they appear only on explicit request.
	 */
	private static final char[] autoActivationChars = new char[] {'>', '=', ',', '(', '\n'};

	/**
	 * Operates on a text viewer and returns possible completions for a position in a viewer's document.
	 * 
	 * @see org.eclipse.jface.text.contentassist.IContentAssistProcessor#computeCompletionProposals(ITextViewer, int)
	 */
	@Override
	public ICompletionProposal[] computeCompletionProposals(final ITextViewer viewer, final int documentOffset) {
		final String docText = viewer.getDocument().get();

		String prefix = "";
		// Example: for "x = obj->ge" with the caret at the end, the scan stops at the space, so
		// the prefix is "obj->ge". A result of -1 means all the text before the caret is prefix,
		// so the prefix starts at 0.
		final int prefixStartIndex = findPrefixStart(docText.substring(0, documentOffset));
		final int offset = prefixStartIndex == -1 ? 0 : prefixStartIndex;

		prefix = docText.substring(offset, documentOffset);

		final List<String> commandList = OMLCommand.getAllOMLHeaderCommands(false, true, prefix);
		final ICompletionProposal[] proposals = new ICompletionProposal[commandList.size()];
		int index = 0;
		for (final String name : commandList) {
			// Every proposal gets the caret offset and the prefix, so apply replaces exactly the
			// prefix length before the caret.
			proposals[index++] = new LuaCompletionProposal(viewer, name, documentOffset, prefix);
		}

		return proposals;
	}

	/**
	 * Determines the context information that can be displayed in a context information popup for the given location.
	 * 
	 * @see org.eclipse.jface.text.contentassist.IContentAssistProcessor#computeContextInformation(org.eclipse.jface.text.ITextViewer,
	 *      int)
	 */
	@Override
	public IContextInformation[] computeContextInformation(final ITextViewer viewer, final int documentOffset) {
		final String docText = viewer.getDocument().get();
		String prefix = "";
		final int arrowLength = "->".length();
		// Text counts as following an arrow only right after a '>'. Otherwise the prefix stays
		// empty and names are offered whole.
		final boolean displayPossibleFeatures = documentOffset >= 2 && docText.charAt(documentOffset - 1) == '>';
		if (displayPossibleFeatures) {
			// The scan starts before the two arrow characters, but the prefix is taken up to the
			// caret, so it includes the arrow, e.g. "obj->".
			final int prefixStartIndex = findPrefixStart(docText.substring(0, documentOffset - arrowLength));
			final int offset = prefixStartIndex == -1 ? 0 : prefixStartIndex;
			prefix = docText.substring(offset, documentOffset);
		}

		final List<String> commandList = OMLCommand.getAllOMLHeaderCommands(false, true, prefix);
		final IContextInformation[] contextInformation = new IContextInformation[commandList.size()];
		int index = 0;
		for (String name : commandList) {
			// Names other than the prefix itself lose their first prefix.length() characters,
			// leaving only what follows. Such a name shorter than the prefix would throw here.
			if (!prefix.equals(name)) {
				name = name.substring(prefix.length(), name.length());
			}
			contextInformation[index++] = new LuaContextInformation(name);
		}

		return contextInformation;
	}

	/**
	 * Returns a set of characters which when pressed should automatically display completion suggestions.
	 * 
	 * @see org.eclipse.jface.text.contentassist.IContentAssistProcessor#getCompletionProposalAutoActivationCharacters()
	 */
	@Override
	public char[] getCompletionProposalAutoActivationCharacters() {
		return null;
	}

	/**
	 * Returns the characters which when entered by the user should automatically trigger the presentation of context
	 * information.
	 * 
	 * @see org.eclipse.jface.text.contentassist.IContentAssistProcessor#getContextInformationAutoActivationCharacters()
	 */
	@Override
	public char[] getContextInformationAutoActivationCharacters() {
		return autoActivationChars;
	}

	/**
	 * Returns a validator which can be used to verify the validity of a computed context information object.
	 * 
	 * @see org.eclipse.jface.text.contentassist.IContentAssistProcessor#getContextInformationValidator()
	 */
	@Override
	public IContextInformationValidator getContextInformationValidator() {
		return new LuaContextValidator(this);
	}

	/**
	 * Returns the reason why this processor could not compute any proposals, or <code>null</code> if it was able to
	 * compute proposals.
	 * 
	 * @see org.eclipse.jface.text.contentassist.IContentAssistProcessor#getErrorMessage()
	 */
	@Override
	public String getErrorMessage() {
		return null;
	}

	/**
	 * Return beginning of current word (prefix) in the text preceding the position of auto completion.
	 * 
	 * @param line text preceding the completion position
	 * @return index of beginning of current word or -1 if the whole text matches
	 */
	private int findPrefixStart(final String line) {
		for (int i = line.length() - 1; i >= 0; i--) {
			final char charAt = line.charAt(i);
			// Word characters, '-' and '>' belong to the prefix, so a whole arrow chain stays in
			// one prefix.
			if (!(charAt + "").matches("[\\w\\" + "->" + "]")) {
				return i + 1;
			}
		}
		return -1;
	}

	static Logger logger = Logger.getLogger(LuaCompletionProcessor.class);

}
