/*
 * The first test builds an ExtendablePartitionScanner with rules for block comments, long strings,
 * line comments and disabled block comments. It connects a LuaPartitioner to a JFace Document and
 * asks for the content type at chosen offsets. The second test uses the same scanner class as a
 * token scanner, with a number rule and a word rule that knows the Lua keywords. It reads the
 * tokens one at a time.
 */
package com.velretec.om.scripts.lua;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.scripts.lua.highlight.ExtendablePartitionScanner;
import com.velretec.om.scripts.lua.highlight.LuaKeywords;
import com.velretec.om.scripts.lua.highlight.LuaWordDetector;
import com.velretec.om.scripts.lua.rules.BlockCommentRule;
import com.velretec.om.scripts.lua.rules.DisabledBlockCommentRule;
import com.velretec.om.scripts.lua.rules.LineCommentRule;
import com.velretec.om.scripts.lua.rules.LongStringRule;
import com.velretec.om.scripts.lua.rules.LuaNumberRule;
import com.velretec.om.scripts.lua.rules.WordTokenRule;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;
import org.junit.jupiter.api.Test;

/**
 * The Lua tab of the script editor: the document partitioning set up as LuaDocumentProvider does,
 * and the word/number rules the colouring scanner of LuaSourceViewerConfiguration uses.
 */
class LuaPartitioningTest {

	/**
	 * The rules take their tokens by index: 0 for strings, 1 for block comments, 3 for line
	 * comments and 4 for disabled block comments. The default type at index 2 covers code that no
	 * rule matches. The whole array is also given to LuaPartitioner as its content types.
	 */
	private static final String[] TYPES = { "__lua_string", "__lua_multiline_comment", IDocument.DEFAULT_CONTENT_TYPE,
			"__lua_comment", "__lua_multiline_uncomment" };

	@Test
	void partitionsCommentsStringsAndCode() {
		ExtendablePartitionScanner scanner = new ExtendablePartitionScanner();
		// The block comment rule is listed before the line comment rule, and both kinds of text
		// open with "--".
		scanner.setPredicateRules(new IPredicateRule[] { new BlockCommentRule(new Token(TYPES[1])),
				new LongStringRule(new Token(TYPES[0]), '\\', false), new LineCommentRule(new Token(TYPES[3])),
				new DisabledBlockCommentRule(new Token(TYPES[4])) });
		String text = "x = 1 -- one\n--[[ block\ncomment ]]\ns = [[long]]\n";
		Document doc = new Document(text);
		LuaPartitioner partitioner = new LuaPartitioner(scanner, TYPES);
		// The partitioner is connected to the document before it is installed, and
		// getDocumentPartitioner then returns it for the queries below.
		partitioner.connect(doc);
		doc.setDocumentPartitioner(partitioner);

		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, doc.getDocumentPartitioner().getContentType(text.indexOf("x =")));
		assertEquals("__lua_comment", doc.getDocumentPartitioner().getContentType(text.indexOf("one")));
		// "comment ]]" lies on the second line of the block comment, so this shows the partition
		// spans the line break.
		assertEquals("__lua_multiline_comment", doc.getDocumentPartitioner().getContentType(text.indexOf("comment ]]")));
		assertEquals("__lua_string", doc.getDocumentPartitioner().getContentType(text.indexOf("long")));
		// "s =" stands just before "[[long]]", so the string partition covers only the bracketed
		// text.
		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, doc.getDocumentPartitioner().getContentType(text.indexOf("s =")));
	}

	@Test
	void keywordsAndNumbersGetTheirTokens() {
		Token keyword = new Token("keyword");
		Token number = new Token("number");
		Token plain = new Token("plain");
		WordTokenRule words = new WordTokenRule(new LuaWordDetector(), plain);
		for (String kw : LuaKeywords.KEYWORDS) {
			words.addWord(kw, keyword);
		}
		ExtendablePartitionScanner scanner = new ExtendablePartitionScanner();
		scanner.setPredicateRules(new IPredicateRule[] { new LuaNumberRule(number), words });
		Document doc = new Document("if x_1 then 42");
		// The range is the whole document, so nextToken walks it from offset 0.
		scanner.setRange(doc, 0, doc.getLength());

		assertEquals(keyword, next(scanner)); // if
		// The blank matches neither rule, but the scanner still returns a token for it, which is
		// skipped here.
		next(scanner); // blank
		assertEquals(plain, next(scanner)); // x_1 is one name, not a name and a number
		// A length of 3 shows that the word rule took all of "x_1", and the number rule did not
		// split off the "1".
		assertEquals(3, scanner.getTokenLength());
		next(scanner);
		assertEquals(keyword, next(scanner)); // then
		next(scanner);
		assertEquals(number, next(scanner)); // 42
	}

	/**
	 * Only wraps nextToken so the steps read as a sequence.
	 */
	private static IToken next(ExtendablePartitionScanner scanner) {
		return scanner.nextToken();
	}
}
