/*
 * Marks the text from "--" to the end of the line as one token, with no escape character.
 */
package com.velretec.om.scripts.lua.rules;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IToken;

public class LineCommentRule extends EndOfLineRule
{
    public LineCommentRule(IToken token)
    {
        super("--", token,  (char)0);
    }
}
