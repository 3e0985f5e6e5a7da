package com.velretec.om.scripts.lua.rules;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.NumberRule;

/**
 * Lets the JFace NumberRule (a run of digits) act as an IPredicateRule, like WordTokenRule does
 * for words. Resume is ignored.
 */
public class LuaNumberRule extends NumberRule implements IPredicateRule {

	public LuaNumberRule(IToken token) {
		super(token);
	}

	@Override
	public IToken getSuccessToken() {
		return fToken;
	}

	@Override
	public IToken evaluate(ICharacterScanner scanner, boolean resume) {
		return super.evaluate(scanner);
	}
}
