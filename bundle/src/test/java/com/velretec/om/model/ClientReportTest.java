package com.velretec.om.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The system monitor's feature panels are fed by the CLU's client reports: the session id picks
 * the panel rows and the values are split at top-level commas only.
 */
class ClientReportTest {

	@Test
	void reportIsSplitIntoSessionAndValues() {
		ClientReport report = new ClientReport("resp:127.0.0.2:000000:clientReport:2:{1797482294,0,0}");
		assertEquals(2, report.getId());
		assertArrayEquals(new String[] { "1797482294", "0", "0" }, report.getValues());
	}

	@Test
	void quotedTextAndTablesStayWhole() {
		ClientReport report = new ClientReport("resp:127.0.0.2:000000:clientReport:7:{\"a,b\",{1,2},3}");
		assertEquals(7, report.getId());
		assertArrayEquals(new String[] { "\"a,b\"", "{1,2}", "3" }, report.getValues());
	}
}
