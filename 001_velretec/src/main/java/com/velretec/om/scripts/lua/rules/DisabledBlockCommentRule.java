package com.velretec.om.scripts.lua.rules;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.Token;

/**
 * Rule for recognizing block comments. It can actually handle nested block comments, which is not
 * part of standard Lua. For example "---[[ [[ ]] ]]".
 */
public class DisabledBlockCommentRule extends MultiLineRule
{
    // For matching nested block comments.
    private final char[] NESTED_OPEN = "[[".toCharArray();

    private int nestingDepth = 0;

    public DisabledBlockCommentRule(IToken token) 
    {
        // Same matching as BlockCommentRule, but the start is "---[[". At its first dash, "---[["
        // does not match "--[[", because the next characters are "--[" rather than "-[[".
        super("---[[", "]]", token, (char) 0, false);
    }

    /**
     * When resuming, the scanner steps back one character per step until the last four characters
     * read match the start of the sequence. The comment is then matched again from there.
     */
    protected IToken doEvaluate(ICharacterScanner scanner, boolean resume)
    {
    	if(resume) 
    	{
    		scanner.unread();
    		int c = scanner.read();
    		int c1 = 0, c2 = 0, c3 = 0;
    		while(c != fStartSequence[0] || c1 != fStartSequence[1] || c2 != fStartSequence[2] || c3 != fStartSequence[3])
    		{
    			scanner.unread();
    			scanner.unread();
    			c3 = c2;
    			c2 = c1;
    			c1 = c;
    			c = scanner.read();
    		} 
    		scanner.unread();
    		if (scanner.read() == fStartSequence[0])
    		{
    			if(sequenceDetected(scanner, fStartSequence, false))
    			{
    				// detected the multi line rule start sequence
	    			nestingDepth = 1;
	    			// The depth starts at 1, so every nested "[[" needs its own "]]" before the
	    			// comment closes.
	    			if (endSequenceDetected(scanner))
	                {
		    			scanner.read();
		                return fToken;
	                }
    			}
    		}
    	} 
    	else if (scanner.read() == fStartSequence[0])
        {
    		if(sequenceDetected(scanner, fStartSequence, false))
    		{
    			nestingDepth = 1;
                if (endSequenceDetected(scanner))
                {
                    return fToken;
                }
    		}
        }
        scanner.unread();
        return Token.UNDEFINED;
    }
    
    @Override
    protected boolean endSequenceDetected(ICharacterScanner scanner)
    {
        // Counts nested "[[" and "]]" and succeeds only at depth zero. For example, "---[[ a [[ b
        // ]] ]]" goes 1, 2, 1, 0. Because breaksOnEOF is false, an unclosed block fails, with one
        // character unread.
        char[][] delimiters = scanner.getLegalLineDelimiters();
        int c;
        while ((c = scanner.read()) != ICharacterScanner.EOF)
        {
            if (c == fEscapeCharacter)
            {
                // Skip escaped character(s)
                scanner.read();
            }
            else if (NESTED_OPEN.length > 0 && c == NESTED_OPEN[0])
            {
                // Check if the opening word matches.
                if (sequenceDetected(scanner, NESTED_OPEN, true))
                {
                	// Nesting depth should increase for nested comments.
                    nestingDepth++;
                }
            }
            else if (fEndSequence.length > 0 && c == fEndSequence[0])
            {
                // Check if the specified end sequence has been found.
                if (sequenceDetected(scanner, fEndSequence, true))
                {
                	// End sequence detected. Nesting depth decreases.
                	nestingDepth--;
                	if(nestingDepth == 0) 
                	{
                        return true;
                	}
                }
            }
            else if (fBreaksOnEOL)
            {
                // Check for end of line since it can be used to terminate the pattern.
                for (int i = 0; i < delimiters.length; i++)
                {
                    if (c == delimiters[i][0] && sequenceDetected(scanner, delimiters[i], true))
                    {
                        return true;
                    }
                }
            }
        }
        if (fBreaksOnEOF)
        {
            return true;
        }
        scanner.unread();
        return false;
    }
}
