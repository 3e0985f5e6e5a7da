/*
 * Brings the database up to the current content version stored as text in the DB_VERSION setting.
 * It applies numbered steps in order and writes the reached version back at the end.
 */
package com.velretec.om.mediameasurement.db;

import com.velretec.om.mediameasurement.db.model.MeasurementType;
import com.velretec.om.model.service.TreeModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class MigrationHandler {
	private static final String VERSION_SETTING = "DB_VERSION";

	public void checkForMigration() {
		String value = DataService.getSetting(VERSION_SETTING);

		int version;
		if (value == null) {
			DataService.addSetting(VERSION_SETTING, "0");
			version = 0;
		} else {
			// A value that is not numeric throws NumberFormatException here.
			version = Integer.valueOf(value);
		}

		if (version == 0) {
			DataService.save(new MeasurementType("power", "W"));
			// The increment lets control fall into the next step, so a stored "0" runs both steps
			// and writes "2".
			version++;
		}
		
		if (version == 1) {
			String updateQuery = "UPDATE `MeasurementType` SET unit = 'W' WHERE id = 1";
			Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
			try (PreparedStatement updateStatement = connection.prepareStatement(updateQuery)) {
				updateStatement.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// The version still advances if the update failed, because the exception is only
			// printed.
			version++;
		}
		
		// Written even when no step ran, keeping the stored value.
		DataService.updateSetting(VERSION_SETTING, String.valueOf(version));

	}
}
