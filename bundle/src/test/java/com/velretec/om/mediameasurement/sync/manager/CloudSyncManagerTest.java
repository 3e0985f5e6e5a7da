package com.velretec.om.mediameasurement.sync.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.mediameasurement.db.DataService;
import com.velretec.om.mediameasurement.db.DatabaseWrapper;
import com.velretec.om.mediameasurement.db.MeasurementProject;
import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.Module;
import com.velretec.om.mediameasurement.sync.model.SyncModel;
import com.velretec.om.mediameasurement.util.SyncUtils;
import com.velretec.om.model.service.TreeModel;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cloud sync of a project whose database already holds its modules: the values the cloud
 * sends back are written to the stored module, and the update for the cloud is merged with the
 * cloud's map, so a value the cloud has is not sent to it again (was: every module counted as
 * missing from the cloud and its values went back).
 */
class CloudSyncManagerTest {

	@TempDir
	Path dir;

	@Test
	void cloudValuesAreMergedIntoStoredModule() throws Exception {
		DatabaseWrapper database = new DatabaseWrapper(MeasurementProject.in(dir));
		TreeModel.getInstance().setMeasurementDatabase(database);
		database.checkIfExists();
		DataService.save(new Module("20000201", 0, 1, 1));

		long start = SyncUtils.calculateStartTime2() - 2 * 900000L;
		// the cloud holds one value in the first quarter: its map has bit 0 set
		SyncModel cloud = new SyncModel("20000201", 0, "AQ==", List.of(5.0f), start, 1, 1);
		CloudSyncManager manager = new CloudSyncManager(start);
		manager.updateDatabase(List.of(cloud));
		List<SyncModel> update = manager.prepareUpdateModel(List.of(cloud)).getObject().getSyncBodies();

		assertEquals(1, DataService.getAllModules().size());
		assertEquals(1, update.size());
		assertEquals(Collections.emptyList(), update.get(0).getBody());
		database.close();
	}

	@Test
	void rowAfterTheSyncBoundStaysUnsent() throws Exception {
		DatabaseWrapper database = new DatabaseWrapper(MeasurementProject.in(dir));
		TreeModel.getInstance().setMeasurementDatabase(database);
		database.checkIfExists();
		Module module = DataService.save(new Module("20000202", 0, 1, 1));
		long later = SyncUtils.calculateStartTime2() + 900000L;
		DataService.batchSave(List.of(new Measurement(later, 3f, module.getId())));

		CloudSyncManager manager = new CloudSyncManager(later);
		manager.prepareUpdateModel(List.of());
		manager.markMeasurementsAsSent();

		assertEquals(1, DataService.getMeasurementsToSyncWithValues(module, later).size());
		database.close();
	}
}
