/*
 * Extends the script document provider so that each Lua document it creates gets a fast
 * partitioner connected and installed. The partitioner splits the text into string, block comment,
 * default, line comment and disabled block comment partitions, using a scanner that holds one
 * predicate rule per non-default type.
 */
package com.velretec.om.scripts.lua;

import com.velretec.om.scripts.ScriptDocumentProvider;
import com.velretec.om.scripts.lua.highlight.ExtendablePartitionScanner;
import com.velretec.om.scripts.lua.rules.BlockCommentRule;
import com.velretec.om.scripts.lua.rules.DisabledBlockCommentRule;
import com.velretec.om.scripts.lua.rules.LineCommentRule;
import com.velretec.om.scripts.lua.rules.LongStringRule;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

/**
 * Modifies the default behaviour of script document provider.
 * 
 */
public class LuaDocumentProvider extends ScriptDocumentProvider {

	/**
	 * {@inheritDoc}
	 * @see com.velretec.om.scripts.ScriptDocumentProvider#createDocument(java.lang.Object)
	 */
	@Override
	protected IDocument createDocument(final Object element) throws CoreException {
		final IDocument doc = super.createDocument(element);
		// A null document from the parent is returned unchanged, with no partitioner.
		if (doc != null) {
			final ExtendablePartitionScanner scanner = new ExtendablePartitionScanner();
			// Each token's data string must match a legal content type name given to the
			// partitioner below; index 2 is the default type and has no rule of its own.
			final IToken token[] =
					new IToken[] { new Token("__lua_string"), new Token("__lua_multiline_comment"), new Token(IDocument.DEFAULT_CONTENT_TYPE), new Token("__lua_comment"),
							new Token("__lua_multiline_uncomment") };
			// Each rule returns its own token: index 1 for block comments, 0 for long strings
			// (with a backslash as escape character), 3 for line comments and 4 for disabled block
			// comments.
			scanner.setPredicateRules(new IPredicateRule[] {new BlockCommentRule(token[1]), new LongStringRule(token[0], '\\', false), new LineCommentRule(token[3])
					, new DisabledBlockCommentRule(token[4])});
			
			final IDocumentPartitioner partitioner =
					new LuaPartitioner(scanner, new String[] { "__lua_string", "__lua_multiline_comment", IDocument.DEFAULT_CONTENT_TYPE
					, "__lua_comment", "__lua_multiline_uncomment"});
			// Connecting first lets the partitioner compute the partitions of the document's
			// current text before the document starts asking it for them.
			partitioner.connect(doc);
			doc.setDocumentPartitioner(partitioner);
		}
		return doc;
	}
}
