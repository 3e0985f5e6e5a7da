/*
 * Talks to one CLU to fetch and import its measurement file, driven step by step by CluSyncJob.
 * Construction loads or creates the CLU's sync-time record and sets up a command client with the
 * project cipher key, port 1234 and a fixed timeout. The file is always written to meas.bin in the
 * current project. A run sends a generate command, downloads the file, stores the modules from its
 * header and the measurements from its body, deletes the file, saves the last parsed timestamp as
 * the CLU's new sync time and sends a finish command. lastMeasurement is set only by parsing and
 * read by updateLastSyncTime, so parsing must come first.
 */
package com.velretec.om.mediameasurement.sync.manager;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.mediameasurement.db.DataService;
import com.velretec.om.mediameasurement.db.model.CluSyncTime;
import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.Module;
import com.velretec.om.mediameasurement.util.MeasurementFileParser;
import com.velretec.om.mediameasurement.util.SyncUtils;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.network.CluFileTransfer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Shell;

public class CluSyncManager {

	/**
	 * The three placeholders are the local host address, a session id and the record count.
	 */
	private static final String GENERATE_MEASUREMENT_FILE_COMMAND = "req_gen_measurements:%s:%s:%d";

	/**
	 * Filled with the host address and a new session id by sendFinishCommand; the job picks the
	 * success or error variant.
	 */
	public static final String FINISH_SUCCESS_COMMAND = "meas_file_download:%s:%s:ok";
	public static final String FINISH_ERROR_COMMAND = "meas_file_download:%s:%s:error";

	/**
	 * Checked with endsWith, so any reply ending in "ok" passes.
	 */
	public static final String SUCCESS_RESPONSE = "ok";

	/**
	 * A CLU without a record gets one with last sync 0, which is saved at once.
	 */
	private CluSyncTime mCluSyncTime;
	private final CluCommandClient client;
	private final ProjectProperties properties;
	private final CipherWrapper cipher;
	private final CLU clu;
	private final File measurementFile;

	/**
	 * 0 until parsing yields data; updateLastSyncTime treats 0 as nothing to store.
	 */
	private long lastMeasurement;

	public CluSyncManager(CLU clu, Shell shell) {
		this.clu = clu;
		mCluSyncTime = DataService.getCluSyncTime(clu.getName());
		if (mCluSyncTime == null) {
			mCluSyncTime = new CluSyncTime(clu.getName(), Long.valueOf(0));
			DataService.save(mCluSyncTime);
		}
		properties = TreeModel.getInstance().getProjectProperties();
		cipher = new CipherWrapper(properties.getProjectCipherKey());
		client = new CluCommandClient(cipher);
		client.setPort(1234);
		client.setTimeout(10000);

		IContainer project = TreeModel.getInstance().getProject();
		// Every CLU uses this same path, and the job deletes the file after each device.
		IFile file =  project.getFile(new Path("meas.bin"));
		measurementFile = new File(file.getLocation().toString());
	}
	
	public String sendStartCommand() throws IOException {
		long timestamp = mCluSyncTime.getLastSync();

		// The calculated value is not used; a fixed number of records is requested
		SyncUtils.calculateNumberOfValues(timestamp);
		int numberOfRecords = 1344;

		client.setAddress(InetAddress.getByName(clu.getIpAddress()));
		// Encryption is chosen per CLU address from the project properties.
		client.setEncrypted(properties.isEncyptedClu(clu.getIpAddress()));
		
		String host = NetworkUtils.getLocalHostAddress();
		String id = CLUCommand.generateRandomSessionId();

		// Requests numberOfRecords + 1 = 1345 records, giving a command such as
		// "req_gen_measurements:<host>:<id>:1345".
		String command = String.format(GENERATE_MEASUREMENT_FILE_COMMAND, host, id, numberOfRecords + 1);
		client.sendCommand(new CLUCommand(command, true));
		// The raw reply is returned; CluSyncJob checks whether it ends with SUCCESS_RESPONSE.
		return client.receiveStringFromResponse();
	}

	/**
	 * The command must be one of the FINISH templates with two %s slots, and each call uses a new
	 * session id. An IOException is printed and swallowed, so the job's cleanup path continues.
	 */
	public void sendFinishCommand(String command) {
		try {
			String message = String.format(command, NetworkUtils.getLocalHostAddress(), CLUCommand.generateRandomSessionId());
			client.sendCommand(new CLUCommand(message, true));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns whether meas.bin exists after the transfer; a timeout reaches the caller as
	 * TimeoutException.
	 */
	public boolean downloadMeasurementFile() throws IOException, TimeoutException {
		CluFileTransfer transfer = CluFileTransfer.getInstance();
		transfer.downloadFileFrom(cipher.getCipherKey(), "p:\\", measurementFile, clu, false);
		return measurementFile.exists();
	}

	/**
	 * The header is parsed first. Each module is looked up by name, index and type, saved if
	 * unknown, and its stored id is copied onto the parsed module before the body is read. Returns
	 * the number of measurements saved.
	 */
	public int parseMeasurementFile() throws IOException {
		byte[] data = readFile();

		MeasurementFileParser parser = new MeasurementFileParser(data);
		parser.parseHeader();
		for (Module module : parser.getModulesList()) {
			Module tmp = DataService.getModuleByName(module.getName(), module.getIndex(), module.getType());

			if (tmp == null) {
				tmp = DataService.save(module);
			}
			module.setId(tmp.getId());
		}

		List<Measurement> measurements = parser.parseBody();
		int numberOfMeasurements = measurements.size();
		DataService.batchSave(measurements);
		if (!measurements.isEmpty()) {
			// The timestamp of the last element becomes the new sync point; an empty body leaves
			// lastMeasurement as it was.
			lastMeasurement = measurements.get(measurements.size() - 1).getTimestamp();
		}
		return numberOfMeasurements;
	}

	/**
	 * Does nothing when no file is present.
	 */
	public void deleteFile() {
		if (measurementFile.exists()) {
			measurementFile.delete();
		}
	}

	public void updateLastSyncTime() {
		// If nothing was parsed, the stored sync time stays unchanged.
		if (lastMeasurement == 0) {
			return;
		}
		mCluSyncTime.setLastSync(lastMeasurement);
		DataService.updateCluSyncTime(mCluSyncTime);
	}

	private byte[] readFile() throws IOException {
		return FileUtils.readFileToByteArray(measurementFile);
	}
}
