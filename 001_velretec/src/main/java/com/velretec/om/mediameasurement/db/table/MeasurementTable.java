/*
 * Defines the Measurement table, its index and its row mapping. map tolerates result sets that
 * lack some columns, and mapList drains a cursor into a list.
 */
package com.velretec.om.mediameasurement.db.table;

import com.velretec.om.mediameasurement.db.model.Measurement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeasurementTable {
	public static String CREATE_TABLE = "" + "CREATE TABLE IF NOT EXISTS `Measurement`("
			+ "`id` INTEGER PRIMARY KEY AUTOINCREMENT," + "`timestamp` INTEGER," + "`value` REAL," + "`moduleId` INTEGER,"
			+ "`sent` INTEGER, " + "UNIQUE(`timestamp`,`moduleId`) ON CONFLICT IGNORE" + ");" ;

	/**
	 * Supports lookups by module and then time range.
	 */
	public static String CREATE_INDEX = "" + "CREATE INDEX IF NOT EXISTS `measurementIndex` ON `Measurement` (`moduleId`, `timestamp`) ";

	private static String INSERT_QUERY = "INSERT INTO `Measurement`(`timestamp`,`value`,`moduleId`,`sent`) VALUES (?,?,?,?)";

	public static Measurement map(ResultSet rs) throws SQLException {
		long timestamp = 0;
		// Each column is read only if the query selected it. For example, SELECT timestamp, value
		// maps with moduleId 0 and sent 0.
		if (hasColumn(rs, "timestamp")) {
			timestamp = rs.getLong("timestamp");
		}
		float value = 0;
		if (hasColumn(rs, "value")) {
			value = rs.getFloat("value");
		}
		long moduleId = 0;
		if (hasColumn(rs, "moduleId")) {
			moduleId = rs.getLong("moduleId");
		}
		int sent = 0;
		if (hasColumn(rs, "sent")) {
			sent = rs.getInt("sent");
		}

		Measurement m = new Measurement(timestamp, value, moduleId);
		m.setSent(sent);
		return m;
	}

	public static PreparedStatement getInsertQuery(Connection connection) throws SQLException {
		return connection.prepareStatement(INSERT_QUERY);
	}

	public static List<Measurement> mapList(ResultSet rs) throws SQLException {
		List<Measurement> measurements = new ArrayList<>();
		// Reads from the cursor's current position to its end; an empty result gives an empty
		// list.
		while (rs.next()) {
			measurements.add(map(rs));
		}
		return measurements;
	}

	public static void bindInsertQuery(PreparedStatement query, Measurement measurement) throws SQLException {
		// Parameter positions 1 to 4 follow the column order in INSERT_QUERY; id is left for
		// AUTOINCREMENT.
		query.setLong(1, measurement.getTimestamp());
		query.setFloat(2, measurement.getValue());
		query.setLong(3, measurement.getModuleId());
		query.setInt(4, measurement.getSent());
	}

	private static boolean hasColumn(ResultSet rs, String columnName) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		int columns = rsmd.getColumnCount();
		// Metadata columns are 1-based, and the name must match exactly.
		for (int x = 1; x <= columns; x++) {
			if (columnName.equals(rsmd.getColumnName(x))) {
				return true;
			}
		}
		return false;
	}

}
