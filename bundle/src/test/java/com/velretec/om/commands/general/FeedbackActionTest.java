package com.velretec.om.commands.general;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Toolbar > Feedback: the action bar disables every toolbar action it adds; no tree rule enables Feedback again. */
class FeedbackActionTest {

    @Test
    void staysUsableAfterTheToolbarDisablesIt() {
        FeedbackAction feedback = new FeedbackAction(null);
        feedback.setEnabled(false);
        assertTrue(feedback.isEnabled());
    }
}
