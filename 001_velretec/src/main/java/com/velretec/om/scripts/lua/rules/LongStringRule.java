/*
 * Matches Lua long strings from "[[" to "]]" as one token, with the escape character and
 * end-of-file behaviour chosen by the caller.
 */
package com.velretec.om.scripts.lua.rules;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.Token;

public class LongStringRule extends MultiLineRule
{
    public LongStringRule(IToken token, char escapeCharacter, boolean breaksOnEOF)
    {
        super("[[", "]]", token, escapeCharacter, breaksOnEOF);
    }

 protected IToken doEvaluate(ICharacterScanner scanner, boolean resume)
    {
    	if(resume) 
    	{
    		// On resume the scanner is walked back one character at a time until it stands on the
    		// "[[" that opened the partition, and matching restarts from there.
    		scanner.unread();
    		int c = scanner.read();
    		int c1 = 0;
    		while(c != fStartSequence[0] || c1 != fStartSequence[1])
    		{
    			scanner.unread();
    			scanner.unread();
    			c1 = c;
    			c = scanner.read();
    		} 
    		scanner.unread();
    		if (scanner.read() == fStartSequence[0])
    		{
    			if(sequenceDetected(scanner, fStartSequence, false))
    			{
    				// detected the multi line rule start sequence
	                if (endSequenceDetected(scanner))
	                {
	                    return fToken;
	                }
    			}
    		}
    	} 
    	else if (scanner.read() == fStartSequence[0])
        {
    		if(sequenceDetected(scanner, fStartSequence, false))
    		{
                if (endSequenceDetected(scanner))
                {
                    return fToken;
                }
    		}
        }
        // If "[[" is not found, sequenceDetected has already rewound its own reads, so unreading
        // the first character returns the scanner to where it started.
        scanner.unread();
        return Token.UNDEFINED;
    }

}
