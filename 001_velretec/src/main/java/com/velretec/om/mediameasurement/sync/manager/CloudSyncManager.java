/*
 * Holds the state of one cloud sync run and carries out its steps for CloudSyncJob. The
 * constructor takes a snapshot of the module list and the last-sync time; the project id comes
 * from the tree model and may be replaced by a newly generated one. The steps run in this order:
 * validateId, getValuesFromCloud and updateDatabase, getValuesMap, prepareUpdateModel, putValues,
 * markMeasurementsAsSent. The last step depends on the cutoff that prepareUpdateModel stores. A
 * cloud SyncModel is matched to a local module by building a temporary Module from its name,
 * index, type and measurement type id and looking it up in mModules with indexOf, so matching
 * depends on Module.equals.
 */
package com.velretec.om.mediameasurement.sync.manager;

import com.velretec.om.mediameasurement.db.DataService;
import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.Module;
import com.velretec.om.mediameasurement.sync.exception.CloudException;
import com.velretec.om.mediameasurement.sync.model.Header;
import com.velretec.om.mediameasurement.sync.model.Request;
import com.velretec.om.mediameasurement.sync.model.SyncModel;
import com.velretec.om.mediameasurement.sync.model.SyncRequest;
import com.velretec.om.mediameasurement.util.SyncUtils;
import com.velretec.om.model.service.TreeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CloudSyncManager {

	private final CloudClient mClient;
	/**
	 * Loaded once in the constructor; modules saved later by updateDatabase are not added, so
	 * later steps see only this original list.
	 */
	private final List<Module> mModules;
	private final long mLastSync;
	/**
	 * Cutoff time set by prepareUpdateModel; it stays 0 until then.
	 */
	private long mLastMeasurement;

	/**
	 * Read when the instance is created; generateNewId replaces it, and every later header uses
	 * the new value.
	 */
	private String systemId = TreeModel.getInstance().getProjectProperties().getProjectId();

	private static Logger log = Logger.getLogger(CloudSyncManager.class);
	/**
	 * Static, so once any instance has generated an id it stays true for the rest of the process;
	 * nothing here resets it.
	 */
	private static boolean projectIdChanged = false;

	public CloudSyncManager(long lastSync) {
		mClient = new CloudClient();
		mModules = DataService.getAllModules();
		mLastSync = lastSync;
	}

	/**
	 * A missing or empty id, or one the cloud reports as invalid, leads to generating a new id; an
	 * IOException gives false. The result is true only when the cloud accepted the id or a new one
	 * was stored.
	 */
	public boolean validateId() {

		if (systemId == null || systemId.isEmpty()) {
			return generateNewId();
		}

		boolean valid;
		try {
			valid = mClient.validateProjectId(systemId);
			if (!valid) {
				log.info("Project id has wrong format");
				return generateNewId();
			} else {
				valid = true;
			}
		} catch (IOException e) {
			log.error("Cloud unreachable", e);
			valid = false;
		}
		return valid;
	}

	public List<SyncModel> getValuesFromCloud() throws IOException, CloudException {

		List<SyncModel> syncBodies = new ArrayList<>();

		// Builds one sync body per known module from its measurements newer than mLastSync.
		for (Module module : mModules) {
			List<Measurement> measurements = DataService.getMeasurementsToSync(module, mLastSync);

			syncBodies.add(SyncUtils.prepareSyncBody(module, measurements, mLastSync));
		}

		Request<SyncRequest> request = new Request<>(getHeader(), new SyncRequest(mLastSync, syncBodies));

		return mClient.getValues(request);
	}

	/**
	 * The caller must pass a non-null list; CloudSyncJob checks for null before calling.
	 */
	public void updateDatabase(List<SyncModel> models) {
		for (SyncModel model : models) {

			System.out.println("map " + model.getHeader());
			// The measurement type is looked up locally by the cloud's value, and its id becomes
			// part of the key used for matching.
			Module tmpModule = new Module(model.getName(), model.getIndex(), model.getType(), DataService.getMeasurementType(model.getMeasurementType()).getId());
			// -1 means no local module has these fields, so a new one is saved and its stored copy
			// is used.
			int i = mModules.indexOf(tmpModule);

			Module module;
			if (i == -1) {
				module = DataService.save(tmpModule);
			} else {
				module = mModules.get(i);
			}
			log.debug("module " + module);

			// Save data
			List<Measurement> measurements = SyncUtils.parseMeasurements(model, module);
			DataService.batchSave(measurements);
		}
	}

	/**
	 * Uses the same header and last-sync time but sends no module bodies; the cloud replies with
	 * its map of modules.
	 */
	public List<SyncModel> getValuesMap() throws IOException, CloudException {
		Request<SyncRequest> request = new Request<>(getHeader(), new SyncRequest(mLastSync, null));
		return mClient.getValueMap(request);
	}

	/**
	 * Works in two passes. Modules in the cloud map that exist locally get an update model with
	 * their values up to the cutoff, and map entries with no local match are skipped. Local
	 * modules missing from the map get a generated model, but only if they have values to send.
	 */
	public Request<SyncRequest> prepareUpdateModel(List<SyncModel> map) {

		// Computed again here, separately from the value the job stores as the sync time, and kept
		// in mLastMeasurement for markMeasurementsAsSent.
		long lastMeasurement = SyncUtils.calculateStartTime2();
		mLastMeasurement = lastMeasurement;
		List<SyncModel> syncModels = new ArrayList<>();
		List<Module> modulesCopy = new ArrayList<>();

		for (SyncModel model : map) {
			Module tmpModule = new Module(model.getName(), model.getIndex(), model.getType(), DataService.getMeasurementType(model.getMeasurementType()).getId());
			int i = mModules.indexOf(tmpModule);
			if (i == -1) {
				continue;
			}
			Module module = mModules.get(i);
			modulesCopy.add(module);
			List<Measurement> measurementsToSync = DataService.getMeasurementsToSyncWithValues(module,
					lastMeasurement);
			syncModels.add(SyncUtils.prepareCloudUpdateModel(model, module, measurementsToSync));
		}

		for (Module module : mModules) {
			if (modulesCopy.contains(module)) {
				continue;
			}
			List<Measurement> measurementsToSync = DataService.getMeasurementsToSyncWithValues(module,
					lastMeasurement);
			if (measurementsToSync.isEmpty()) {
				continue;
			}

			long lastSync = mLastSync;
			// If the first returned value is older than mLastSync, this module's range starts from
			// it instead; for example, with mLastSync 5000 and a first timestamp of 4200, the
			// model is built from 4200.
			if (measurementsToSync.get(0).getTimestamp() < lastSync) {
				lastSync = measurementsToSync.get(0).getTimestamp();
				log.warn("prepareUpdateModel| There was timestamp older than last sync timestamp=" + lastSync + ", lastSync="
						+ mLastSync);
			}

			syncModels.add(SyncUtils.generateSyncModelLackingInCloud(module, lastSync, measurementsToSync));
		}

		for (SyncModel m : syncModels) {
			System.out.println("prepareUpdateModel: " + m);
		}
		// The request still carries mLastSync even when a module's range was widened above.
		return new Request<>(getHeader(), new SyncRequest(mLastSync, syncModels));
	}

	/**
	 * Uses the cutoff from prepareUpdateModel and applies it to every module in mModules,
	 * including those that had nothing to send.
	 */
	public void markMeasurementsAsSent() {
		for (Module module : mModules) {
			DataService.updateMeasurementsSentColumn(module, mLastMeasurement);
		}
	}

	public void putValues(Request<SyncRequest> model) throws IOException, CloudException {
		mClient.putValues(model);
	}

	/**
	 * A new header for each request, with the current time in milliseconds as a string, an empty
	 * second field and the current systemId.
	 */
	private Header getHeader() {
		return new Header(String.valueOf(System.currentTimeMillis()), "", systemId);
	}

	/**
	 * Stores the new id in the project properties and in this instance and sets the static flag. A
	 * null id or an I/O error returns false and leaves all three unchanged.
	 */
	private boolean generateNewId() {
		log.info("Generating new project id");
		String id = null;
		try {
			id = mClient.generateProjectId();
			if (id == null) {
				return false;
			}
			TreeModel.getInstance().getProjectProperties().setProjectId(id);
			systemId = id;
			projectIdChanged = true;
		} catch (IOException e) {
			log.error("Cloud unreachable", e);
			return false;
		}
		return true;
	}

	public static boolean isProjectIdChanged() {
		return projectIdChanged;
	}
}
