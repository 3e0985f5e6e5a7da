/*
 * Holds the SQL and the row mapping for the CluSyncTime table, with one row per serial.
 */
package com.velretec.om.mediameasurement.db.table;

import com.velretec.om.mediameasurement.db.model.CluSyncTime;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CluSyncTimeTable {
    /**
     * serial is the primary key, so a second plain INSERT with the same serial fails with a
     * constraint error.
     */
    public static String CREATE_TABLE = "" +
            "CREATE TABLE IF NOT EXISTS `CluSyncTime`(" +
            "`serial` TEXT," +
            "`lastSync` INTEGER, " +
            "PRIMARY KEY(`serial`)" +
            ");";

    private static String INSERT_QUERY = "INSERT INTO `CluSyncTime`(`serial`,`lastSync`) VALUES (?,?)";

    public static CluSyncTime map(ResultSet rs) throws SQLException {
        // JDBC getLong returns 0 for SQL NULL, so a row with no lastSync maps to 0L, not null.
        return new CluSyncTime(rs.getString("serial"), rs.getLong("lastSync"));
    }

    public static PreparedStatement getInsertQuery(Connection connection) throws SQLException {
        return connection.prepareStatement(INSERT_QUERY);
    }

    public static PreparedStatement bindInsertQuery(PreparedStatement query, CluSyncTime time) throws SQLException {
        query.setString(1, time.getSerial());
        // Unboxes lastSync, so the value must be set before binding.
        query.setLong(2, time.getLastSync());
        return query;
    }
}
