/*
 * Defines the MeasurementType table and maps MeasurementType objects to its columns, with ids
 * assigned by the database.
 */
package com.velretec.om.mediameasurement.db.table;

import com.velretec.om.mediameasurement.db.model.MeasurementType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MeasurementTypeTable {

    public static String CREATE_TABLE = "" + "CREATE TABLE IF NOT EXISTS `MeasurementType`("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "`name` TEXT,"
            + "`unit` INTEGER"
            + ");";

    /**
     * id is omitted so AUTOINCREMENT assigns it.
     */
    private static String INSERT_QUERY = "INSERT INTO `MeasurementType`(`name`,`unit`) VALUES (?,?)";

    public static PreparedStatement getInsertQuery(Connection connection) throws SQLException {
        return connection.prepareStatement(INSERT_QUERY);
    }

    public static PreparedStatement bindInsertQuery(PreparedStatement query, MeasurementType measurementType)
            throws SQLException {
        query.setString(1, measurementType.getName());
        query.setString(2, measurementType.getUnit());
        // Returns the same statement so the caller can execute it directly.
        return query;
    }

	public static MeasurementType map(ResultSet rs) throws SQLException {
		MeasurementType module = new MeasurementType(rs.getString("name"), rs.getString("unit"));
		// Sets the database id after construction, because the constructor takes only name and
		// unit.
		module.setId(rs.getLong("id"));

		return module;
	}

}
