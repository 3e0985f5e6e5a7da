/*
 * Syntax rule that matches an identifier chain joined by "->", such as Clu->lamp(1, 2), as one
 * token. doEvaluate reads word characters up to the first "->" and rewinds if none is found.
 * endSequenceDetected then consumes the rest of the chain, including balanced parentheses.
 */
package com.velretec.om.scripts.lua.rules;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

public class ArrowIdentifierRule extends SingleLineRule
{
    public ArrowIdentifierRule(IToken token)
    {
        super("->", null, token);
    }

    @Override
    protected IToken doEvaluate(ICharacterScanner scanner, boolean resume)
    {
        int c;
        // length starts at 1 to count the character that ends the loop, so unreading length
        // characters restores the start position.
        int length = 1;
        boolean detected = false;
        while ((c = scanner.read()) != ICharacterScanner.EOF)
        {
            if (c == '-')
            {
                if (sequenceDetected(scanner, fStartSequence, false))
                {
                    detected = true;
                    break;
                }
            }
            else if (!Character.isLetterOrDigit((char) c) && c != '_')
            {
                detected = false;
                break;
            }
            length++;
        }
        if (!detected)
        {
            // If the rule did not match, unread to return the scanner to its original position.
            for (int i = 0; i < length; i++)
            {
                scanner.unread();
            }
            return Token.UNDEFINED;
        }
        endSequenceDetected(scanner);
        return fToken;
    }

    @Override
    protected boolean endSequenceDetected(ICharacterScanner scanner)
    {
        int c;
        int depth = 0;
        while ((c = scanner.read()) != ICharacterScanner.EOF)
        {
            char ch = (char) c;
            if (ch == '(')
            {
                depth++;
                continue;
            }
            if (ch == ')')
            {
                if (depth > 0)
                {
                    depth--;
                    continue;
                }

                scanner.unread();
                break;
            }
            if (ch == '-')
            {
                // Inside parentheses any '-' is accepted; outside them, only a '-' that starts
                // another "->" continues the token.
                if (depth > 0 || sequenceDetected(scanner, fStartSequence, false))
                {
                    continue;
                }
                scanner.unread();
                break;
            }
            // Example: in "Clu->lamp(1, 2) then" the comma and spaces pass while depth is 1, the
            // ')' brings depth back to 0, and the next space ends the token.
            if (!Character.isLetterOrDigit(ch) && ch != '_' && depth <= 0)
            {
                scanner.unread();
                break;
            }
        }
        return true;
    }
}
