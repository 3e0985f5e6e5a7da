/*
 * Lets a WordRule be used where predicate rules are required: getSuccessToken returns the default
 * token, and evaluate ignores the resume flag and delegates to WordRule's word scanning.
 */
package com.velretec.om.scripts.lua.rules;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.WordRule;

public class WordTokenRule extends WordRule implements IPredicateRule
{

    public IToken getSuccessToken()
    {
        return fDefaultToken;
    }

    public WordTokenRule(IWordDetector detector, IToken defaultToken)
    {
        super(detector, defaultToken);
    }

    public IToken evaluate(ICharacterScanner scanner, boolean resume)
    {
        return super.evaluate(scanner);
    }
}
