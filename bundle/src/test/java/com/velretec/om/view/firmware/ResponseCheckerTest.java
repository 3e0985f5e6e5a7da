package com.velretec.om.view.firmware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Tools > Upgrade firmware (issue 7, job 1): the CLU's upgrade states move the progress forward
 * until SUCCESS; a repeated or earlier state is refused (-1), which ends the attempt as failed.
 */
class ResponseCheckerTest {

    @Test
    void statesOnlyMoveForward() {
        ResponseChecker checker = new ResponseChecker();
        assertEquals(10, checker.checkStatus("INIT"));
        assertEquals(30, checker.checkStatus("UPLOADED\r\n"));
        assertEquals(-1, checker.checkStatus("INIT"));
        assertEquals(-1, checker.checkStatus("UPLOADED"));
        assertEquals(-1, checker.checkStatus("UNKNOWN"));
        assertEquals("UPLOADED", checker.getCurrentStatus());
        assertFalse(checker.isFinished());
        assertEquals(40, checker.checkStatus("VERIFYING"));
        assertEquals(100, checker.checkStatus("SUCCESS"));
        assertTrue(checker.isFinished());
    }
}
