/*
 * Checks that when no last-cloud-sync setting is stored, DataService.getSyncTime falls back to the
 * timestamp of the measurement saved, with the database file in a JUnit temporary folder.
 */
package com.velretec.om.mediameasurement.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.model.service.TreeModel;

import java.nio.file.Path;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataServiceTest {

	@TempDir
	Path dir;

	@Test
	void syncTimeWithoutStoredSyncStartsAtFirstMeasurement() throws Exception {
		DatabaseWrapper db = new DatabaseWrapper(MeasurementProject.in(dir));
		// Registered before any DataService call, since those static calls have no database
		// argument and work on the one set here.
		TreeModel.getInstance().setMeasurementDatabase(db);
		db.checkIfExists();
		try (Statement s = db.getConnection().createStatement()) {
			// Removes any stored row so getSyncTime cannot use it.
			s.execute("DELETE FROM Settings WHERE name = 'LAST_CLOUD_SYNC'");
		}
		DataService.batchSave(List.of(new Measurement(900000L, 1f, 1)));
		assertEquals(900000L, DataService.getSyncTime());
		db.close();
	}
}
