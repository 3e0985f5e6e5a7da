package com.velretec.om.view.diagnostic.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.clu.model.CluDiagnosticDto;

import org.junit.jupiter.api.Test;

/**
 * Tools > Diagnostics (issue 7, job 2): the diagnostic pack of a CLU (DIAGNOSTIC_PACK.JSON) becomes
 * the rows of the CLU table and of the TF-Bus tab; a module without a status is shown by its
 * connection.
 */
class DiagnosticGuiTest {

    @Test
    void diagnosticPackBecomesTableRows() throws Exception {
        String json = "{\"sn\":123,\"ipAddress\":\"127.0.0.1\",\"tfbusDiagnostic\":["
                + "{\"sn\":1,\"conn\":false},{\"sn\":2,\"conn\":true},{\"sn\":3,\"status\":\"BOOT\"}]}";
        CluDiagnosticGui clu = new CluDiagnosticGui(new ObjectMapper().readValue(json, CluDiagnosticDto.class));

        assertEquals(123L, clu.getSn());
        assertEquals("OK", clu.getStatus());
        assertTrue(clu.getZwaveDiagnosticGui().isEmpty());
        assertEquals(3, clu.getTfbusDiagnosticGui().size());
        TfBusDiagnosticGui detached = clu.getTfbusDiagnosticGui().get(0);
        assertEquals("DETACHED", detached.getStatus());
        assertFalse(detached.getConn());
        assertEquals("OK", clu.getTfbusDiagnosticGui().get(1).getStatus());
        assertEquals("BOOT", clu.getTfbusDiagnosticGui().get(2).getStatus());
    }
}
