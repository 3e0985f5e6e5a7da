package com.velretec.om.commands.features;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Removing a script parameter: is its name used as a whole word in the script's text? */
class ScriptUsageFinderTest {

    @Test
    void aLongerIdentifierAtTheStartIsNotTheWord() {
        assertFalse(ScriptUsageFinder.containsWord("val", "value = 1"));
        assertTrue(ScriptUsageFinder.containsWord("val", "val = 1"));
        assertTrue(ScriptUsageFinder.containsWord("val", "val"));
    }
}
