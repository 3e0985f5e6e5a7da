/*
 * Configures the Lua source viewer. It picks a dark or light colour scheme from the system theme,
 * sets up highlighting for each partition type and sets up content assist. The presentation
 * reconciler maps each of the five partition types made by the document setup to its own
 * damager-repairer. Only the default partition is scanned token by token with number, word,
 * comment and string rules; the other four are each painted in one colour. Every colour goes
 * through the shared ColorCache, and the content assistant is built once and reused.
 */
package com.velretec.om.scripts.lua;

import com.velretec.om.scripts.ColorCache;
import com.velretec.om.scripts.lua.highlight.ColorScheme;
import com.velretec.om.scripts.lua.highlight.DarkColorScheme;
import com.velretec.om.scripts.lua.highlight.ExtendablePartitionScanner;
import com.velretec.om.scripts.lua.highlight.LightColorScheme;
import com.velretec.om.scripts.lua.highlight.LuaKeywords;
import com.velretec.om.scripts.lua.highlight.LuaWordDetector;
import com.velretec.om.scripts.lua.rules.LineCommentRule;
import com.velretec.om.scripts.lua.rules.DisabledBlockCommentRule;
import com.velretec.om.scripts.lua.rules.LuaNumberRule;
import com.velretec.om.scripts.lua.rules.WordTokenRule;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;

public class LuaSourceViewerConfiguration extends TextSourceViewerConfiguration {

	/**
	 * Supplied by the caller; every TextAttribute in this class takes its colour from it.
	 */
	private final ColorCache colorCache;
	private final ColorScheme colorScheme;

	public LuaSourceViewerConfiguration(ColorCache colorCache) {
		this.colorCache = colorCache;

		// The scheme is fixed here at construction, so a theme change after the viewer is created
		// is not picked up by this configuration.
		if (Display.isSystemDarkTheme()) {
			this.colorScheme = new DarkColorScheme();
		} else  {
			this.colorScheme = new LightColorScheme();
		}
	}

	/**
	 * Created lazily by getContentAssistant and returned again on each later call.
	 */
	private ContentAssistant contentAssistant;

	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		return new String[] { "__lua_string", IDocument.DEFAULT_CONTENT_TYPE };
	}

	/**
	 * Builds the token scanner used inside default partitions. Each token carries a colour and
	 * font style from the scheme.
	 */
	private ITokenScanner createTokenScanner() {
		final ExtendablePartitionScanner scanner = new ExtendablePartitionScanner();

		// -- Keywords (Bold)
		final Token keywordToken = new Token(new TextAttribute(colorCache.getColor(colorScheme.getKeywordColor()), null, SWT.BOLD));
		// -- Builtins (Italic)
		final Token builtinToken = new Token(new TextAttribute(colorCache.getColor(colorScheme.getBuiltinColor()), null, SWT.ITALIC));
		// -- Functions (Bold Italic)
		final Token functionToken = new Token(new TextAttribute(colorCache.getColor(colorScheme.getFunctionColor()), null, SWT.BOLD + SWT.ITALIC));
		// -- Default text
		final Token defaultToken = new Token(new TextAttribute(colorCache.getColor(colorScheme.getDefaultTextColor()), null, SWT.NORMAL));
		// -- Strings
		final Token stringToken = new Token(new TextAttribute(colorCache.getColor(colorScheme.getStringColor())));
		// -- Comments
		final Token commentToken = new Token(new TextAttribute(colorCache.getColor(colorScheme.getMultilineCommentColor())));
		// -- Constants
		final Token constantToken = new Token(new TextAttribute(colorCache.getColor(colorScheme.getNumberColor()), null, SWT.ITALIC));

		// A single word rule covers all four word lists, and a word that is in none of them yields
		// defaultToken.
		final WordTokenRule keywordRule = new WordTokenRule(new LuaWordDetector(), defaultToken);
		// Keywords are drawn bold, builtins italic, functions bold italic and constants italic in
		// the number colour.
		for (final String kw : LuaKeywords.KEYWORDS)
			keywordRule.addWord(kw, keywordToken);
		for (final String kw : LuaKeywords.BUILTINS)
			keywordRule.addWord(kw, builtinToken);
		for (final String kw : LuaKeywords.FUNCTIONS)
			keywordRule.addWord(kw, functionToken);
		for (final String kw : LuaKeywords.CONSTANTS)
			keywordRule.addWord(kw, constantToken);

		// Numbers
		final Token numberToken = new Token(new TextAttribute(colorCache.getColor(colorScheme.getSpecialColor()), null, SWT.NORMAL));

		// Add rules
		scanner.setPredicateRules(new IPredicateRule[] { new LuaNumberRule(numberToken), keywordRule, new LineCommentRule(commentToken),
				new SingleLineRule("\"", "\"", stringToken, '\\'),
				new SingleLineRule("\'", "\'", stringToken, '\\'), new DisabledBlockCommentRule(defaultToken) });

		// The scanner is configured with number, word, line-comment, double-quoted string,
		// single-quoted string and disabled-block rules, in that array order, so a number is tried
		// before a word.
		return scanner;
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		final PresentationReconciler reconciler = new PresentationReconciler();

		// standard text
		final DefaultDamagerRepairer defaultDamagerRepairer =
				new DefaultDamagerRepairer(createTokenScanner());
		// The default partition is the only one tokenized word by word. Its damager and repairer
		// must be registered under the same content type name the partitioner produces.
		reconciler.setDamager(defaultDamagerRepairer, "__dftl_partition_content_type"); //$NON-NLS-1$
		reconciler.setRepairer(defaultDamagerRepairer, "__dftl_partition_content_type"); //$NON-NLS-1$

		// string
		final LuaPresentationDamagerRepairer singleLineDamagerRepairer = new LuaPresentationDamagerRepairer(
				new TextAttribute(colorCache.getColor(colorScheme.getStringColor())));
		// String partitions are painted whole in the string colour.
		reconciler.setDamager(singleLineDamagerRepairer, "__lua_string"); //$NON-NLS-1$
		reconciler.setRepairer(singleLineDamagerRepairer, "__lua_string"); //$NON-NLS-1$

		// multi-line comment
		final LuaPresentationDamagerRepairer multilineLineDamagerRepairer = new LuaPresentationDamagerRepairer(
				new TextAttribute(colorCache.getColor(colorScheme.getCommentColor())));
		// Multi-line comments use getCommentColor, while single-line comments below use
		// getMultilineCommentColor, the same colour the token scanner gives line comments.
		reconciler.setDamager(multilineLineDamagerRepairer, "__lua_multiline_comment"); //$NON-NLS-1$
		reconciler.setRepairer(multilineLineDamagerRepairer, "__lua_multiline_comment"); //$NON-NLS-1$

		// single-line comment
		final LuaPresentationDamagerRepairer singlelineLineDamagerRepairer = new LuaPresentationDamagerRepairer(
				new TextAttribute(colorCache.getColor(colorScheme.getMultilineCommentColor())));
		reconciler.setDamager(singlelineLineDamagerRepairer, "__lua_comment"); //$NON-NLS-1$
		reconciler.setRepairer(singlelineLineDamagerRepairer, "__lua_comment"); //$NON-NLS-1$

		// multi-line uncomment
		final LuaPresentationDamagerRepairer singleLineUncommentDamagerRepairer = new LuaPresentationDamagerRepairer(
				new TextAttribute(colorCache.getColor(colorScheme.getDefaultTextColor())));
		// Uncommented blocks get the plain default text colour, so they read like ordinary code.
		reconciler.setDamager(singleLineUncommentDamagerRepairer, "__lua_multiline_uncomment"); //$NON-NLS-1$
		reconciler.setRepairer(singleLineUncommentDamagerRepairer, "__lua_multiline_uncomment"); //$NON-NLS-1$

		return reconciler;
	}

	@Override
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		// Only the first call builds and configures the assistant; later calls return that same
		// instance unchanged.
		if (contentAssistant == null) {
			contentAssistant = new ContentAssistant();
			contentAssistant.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
			contentAssistant.enableAutoActivation(true);
			// The delay is in milliseconds.
			contentAssistant.setAutoActivationDelay(100);
			contentAssistant.setProposalPopupOrientation(IContentAssistant.PROPOSAL_OVERLAY);
			contentAssistant.setContextInformationPopupOrientation(IContentAssistant.CONTEXT_INFO_ABOVE);
			contentAssistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));

			final IContentAssistProcessor processor = new LuaCompletionProcessor();
			// The same processor serves the "->" content type and the default type; "->" is also
			// what the importer writes between a CLU name and a script name.
			contentAssistant.setContentAssistProcessor(processor, "->");
			contentAssistant.setContentAssistProcessor(processor, IDocument.DEFAULT_CONTENT_TYPE);
		}
		return contentAssistant;
	}
}
