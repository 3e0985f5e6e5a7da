/*
 * Defines the Module table and maps Module objects to and from its rows. The table enforces one
 * row per name, index and type combination.
 */
package com.velretec.om.mediameasurement.db.table;

import com.velretec.om.mediameasurement.db.model.Module;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ModuleTable {
	/**
	 * `index` is backquoted because INDEX is an SQL keyword.
	 */
	public static String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS `Module` ( " + "`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "`name` TEXT, "
			+ "`index` INTEGER,"
			+ "`measurementTypeId` INTEGER, "
			+ "`type` INTEGER, "
			+ "UNIQUE(`name`,`index`, `type`) ON CONFLICT ABORT "
			+ ");" ;
			
	private static String INSERT_QUERY = " INSERT INTO MODULE (`name`, `index`, `type`, `measurementTypeId`) "
			+ " VALUES (?, ?, ?, ?);";

	public static Module map(ResultSet rs) throws SQLException {
		// Construction order is name, index, type, measurementTypeId, and id is set afterwards.
		Module module = new Module(rs.getString("name"), rs.getInt("index"), rs.getInt("type"), rs.getLong("measurementTypeId"));
		module.setId(rs.getLong("id"));

		return module;
	}

	public static List<Module> mapList(ResultSet rs) throws SQLException {
		List<Module> modules = new ArrayList<>();
		// Consumes the cursor to its end and returns an empty list for no rows.
		while (rs.next()) {
			modules.add(map(rs));
		}
		return modules;
	}

	public static PreparedStatement getInsertQuery(Connection connection) throws SQLException {
		return connection.prepareStatement(INSERT_QUERY);
	}

	public static PreparedStatement bindInsertQuery(PreparedStatement query, Module module) throws SQLException {
		query.setString(1, module.getName());
		query.setInt(2, module.getIndex());
		// Positions 3 and 4 follow the INSERT column list (type, then measurementTypeId), not the
		// table's declaration order.
		query.setInt(3, module.getType());
		query.setLong(4, module.getMeasurementTypeId());
		return query;
	}
}
