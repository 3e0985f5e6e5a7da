/*
 * Defines the key/value Settings table and binds inserts of one named text value.
 */
package com.velretec.om.mediameasurement.db.table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SettingsTable {

    public static String CREATE_TABLE = "" + "CREATE TABLE IF NOT EXISTS `Settings`("
            + "`name` TEXT,"
            + "`value` TEXT, "
            + "PRIMARY KEY(`name`)"
            + ");";

    private static String INSERT_QUERY = "INSERT INTO `Settings`(`name`,`value`) VALUES (?,?)";

    public static PreparedStatement getInsertQuery(Connection connection) throws SQLException {
        return connection.prepareStatement(INSERT_QUERY);
    }

    public static PreparedStatement bindInsertQuery(PreparedStatement query, String name, String value)
            throws SQLException {
        // Both parameters are text, so callers convert numbers themselves, e.g. "0".
        query.setString(1, name);
        query.setString(2, value);
        return query;
    }

}
