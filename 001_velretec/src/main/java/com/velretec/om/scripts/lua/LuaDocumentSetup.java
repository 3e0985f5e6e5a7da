/*
 * Builds the document for a Lua script editor and attaches a partitioner that splits strings,
 * single-line comments, multi-line comments and uncommented blocks into their own content types
 * before highlighting. The scanner's rules and the partitioner's type list are built from the same
 * five names. The partitioner is connected to the document before it is installed on it.
 */
package com.velretec.om.scripts.lua;

import com.velretec.om.scripts.ScriptDocumentProvider;
import com.velretec.om.scripts.lua.highlight.ExtendablePartitionScanner;
import com.velretec.om.scripts.lua.rules.LuaCommentRule;
import com.velretec.om.scripts.lua.rules.LuaMultilineCommentRule;
import com.velretec.om.scripts.lua.rules.LuaMultilineUncommentRule;
import com.velretec.om.scripts.lua.rules.LuaStringRule;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

public class LuaDocumentSetup extends ScriptDocumentProvider {
	
	
	@Override
	protected IDocument createDocument(Object element) throws CoreException {
		final IDocument document = super.createDocument(element);
		// A null document from the superclass is passed straight back with no partitioner.
		if (document != null) {
			final ExtendablePartitionScanner scanner = new ExtendablePartitionScanner();
			
			final IToken[] types = new IToken[] { 
					new Token("__lua_string"), 
					new Token("__lua_multiline_comment"),
					new Token("__dftl_partition_content_type"),
					new Token("__lua_comment"), 
					new Token("__lua_multiline_uncomment")
				};
			
			// Rules are added in this order. The token at index 2, the default content type, gets
			// no rule of its own.
			scanner.addPredicateRules(new IPredicateRule[] {
					
					new LuaMultilineCommentRule(types[ 1 ]), 
					new LuaStringRule (types[ 0 ], '\\', false),
					new LuaCommentRule(types[ 3 ]),
					new LuaMultilineUncommentRule(types[ 4 ])
			});
			
			
			// These names must match the Token strings above and the content types that the viewer
			// configuration registers damagers and repairers for.
			final String[] contentTypeArray = new String[] { 
					"__lua_string", 						//< lua string
					"__lua_multiline_comment",  			//< multi-line lua comment
					"__dftl_partition_content_type",        //< lua standard text
					"__lua_comment",  						//< one-line lua comment
					"__lua_multiline_uncomment"  			//< multi-line uncomment
					};

			
			// partitioner driven by the rule scanner above
			IDocumentPartitioner p = new LuaDocumentPartitioner(scanner, contentTypeArray);
			
			
			// connect lets the partitioner compute partitions for the document's current text
			// before it becomes the document's partitioner.
			p.connect(document);
			document.setDocumentPartitioner(p);
		}
		return document;
	}

}
