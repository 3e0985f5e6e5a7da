/*
 * Keeps one lazily opened SQLite connection to the file measurements.db in the given Eclipse
 * project. It builds the schema when that file is missing or empty, and runs the migration step
 * whenever getConnection has to reopen. checkIfExists, setNewSavedFileSize and checkIfChanged
 * share the recorded fileLength, so changes are found by comparing byte lengths. close nulls the
 * connection, so the next getConnection opens it again.
 */
package com.velretec.om.mediameasurement.db;

import com.velretec.om.mediameasurement.db.model.MeasurementType;
import com.velretec.om.mediameasurement.db.table.CluSyncTimeTable;
import com.velretec.om.mediameasurement.db.table.MeasurementTable;
import com.velretec.om.mediameasurement.db.table.MeasurementTypeTable;
import com.velretec.om.mediameasurement.db.table.ModuleTable;
import com.velretec.om.mediameasurement.db.table.SettingsTable;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

public class DatabaseWrapper {
	private static Logger log = Logger.getLogger(DatabaseWrapper.class);

	/**
	 * Setting name that create seeds with "0".
	 */
	public static final String LAST_CLOUD_SYNC = "LAST_CLOUD_SYNC";

	/**
	 * The %s is filled with the absolute path, e.g. "jdbc:sqlite:/ws/proj/measurements.db".
	 */
	private static String dbPath = "jdbc:sqlite:%s";

	private Connection connection;
	private final String path;

	private long fileLength;
	private final MigrationHandler migrationHandler = new MigrationHandler();

	public DatabaseWrapper(IProject iProject) {
		// Resolves the project-relative file to an absolute filesystem path, which the JDBC URL
		// needs.
		this.path = iProject.getFile(new Path("measurements.db")).getLocation().toFile().getAbsolutePath();
		fileLength = 0;
	}

	private void open(boolean needsMigration) {
		try {
			// Loads the SQLite driver class so DriverManager can resolve the jdbc:sqlite URL.
			Class.forName("org.sqlite.JDBC");
			connection = DriverManager.getConnection(String.format(dbPath, path));

			// The connection field is assigned before migration runs, so migration code that asks
			// for the connection does not reopen it.
			if (needsMigration)
				migrationHandler.checkForMigration();
		} catch (Exception e) {
			log.error("Error while opening database: " + e.getMessage());
			// On any failure the field ends up null, so getConnection returns null and create
			// throws IllegalStateException.
			close();
		}
	}

	public void checkIfExists() throws SQLException {
		File f = new File(path);
		// File.length returns 0 for a missing file too, so both a missing and an empty file
		// trigger create.
		fileLength = f.length();
		if (fileLength == 0) {
			create();
		}
	}

	public boolean checkIfChanged() {
		File f = new File(path);
		long len = f.length();
		// Only the byte length is compared against the value from checkIfExists or
		// setNewSavedFileSize.
		if (len != fileLength) {
			return true;
		}
		return false;
	}

	public void create() throws SQLException {
		// Opens without migration, since migration runs only after the tables below exist.
		open(false);
		if (connection == null)
			throw new IllegalStateException("Connection to database must be open");

		Statement create = connection.createStatement();
		create.execute(ModuleTable.CREATE_TABLE);
		create.close();

		create = connection.createStatement();
		create.execute(MeasurementTable.CREATE_TABLE);
		create.close();

		create = connection.createStatement();
		create.execute(MeasurementTable.CREATE_INDEX);
		create.close();

		create = connection.createStatement();
		create.execute(CluSyncTimeTable.CREATE_TABLE);
		create.close();

		create = connection.createStatement();
		create.execute(SettingsTable.CREATE_TABLE);
		create.close();

		create = connection.createStatement();
		create.execute(MeasurementTypeTable.CREATE_TABLE);
		create.close();

		DataService.addSetting(LAST_CLOUD_SYNC, String.valueOf(0));

		DataService.save(new MeasurementType("power", "W"));

		// Runs on the connection opened above; open(false) skipped it.
		migrationHandler.checkForMigration();
	}

	public void setNewSavedFileSize() {
		File f = new File(path);
		fileLength = f.length();
	}

	/**
	 * The field is cleared afterwards, so getConnection will reopen it.
	 */
	public void close() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				log.error("Error while closing database connection: " + e.getMessage());
			}
			connection = null;
		}
	}

	public Connection getConnection() {
		// A null field means the connection was never opened or was closed, so it is reopened with
		// migration.
		if (connection == null)
			open(true);
		return connection;
	}

}
