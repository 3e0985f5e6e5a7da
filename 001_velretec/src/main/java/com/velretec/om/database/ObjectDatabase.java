/*
 * Serves time-stamped sample values from an in-memory map and looks up object ids over a JDBC
 * connection. The singleton fills the map once, in its constructor, with random values at
 * 15-minute steps over the last ten years; getSamplesBetween only reads that map. The JDBC methods
 * share one static connection, which openConnection creates lazily and close releases.
 */
package com.velretec.om.database;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class ObjectDatabase
{
	private static String url = "";
	private static ObjectDatabase instance;
	private static Connection connection;
	private static Logger logger = Logger.getLogger(ObjectDatabase.class);
	/**
	 * Kept in a TreeMap, so samples are ordered by time and any sub-map built from them comes out
	 * in time order too.
	 */
	private final Map<Date, Double> samples = new TreeMap<Date, Double>();

	private ObjectDatabase()
	{
		DateTime now = new DateTime();
		DateTime start = now.minusYears(10);
		// Works in epoch milliseconds from ten years ago up to the current instant, excluding the
		// current instant itself.
		long sampleLong = start.toDate().getTime();
		long toLong = now.toDate().getTime();
		while (sampleLong < toLong)
		{
			// Outside the two windows below the value lies in [0, 1/16); hours 10 to 18 and 23 to
			// 4 narrow it to [0, 1/100), so only hours 5 to 9 and 19 to 22 keep the wider range.
			Double db = Math.random() / 16;
			Date sample = new Date(sampleLong);
			DateTime currentSampleTime = new DateTime(sampleLong);
			if (currentSampleTime.getHourOfDay() >= 10 && currentSampleTime.getHourOfDay() <= 18)
			{
				db = Math.random() / 100;
			}
			else if (currentSampleTime.getHourOfDay() >= 23 || currentSampleTime.getHourOfDay() <= 4)
			{
				db = Math.random() / 100;
			}
			samples.put(sample, db);
			// The step is 60 * 15 * 1000 = 900,000 ms, or 96 samples a day, so ten years gives
			// roughly 350,000 entries.
			sampleLong += 60 * 15 * 1000;
		}
	}

	/**
	 * Created on the first call, which also pays for generating the whole sample map.
	 */
	public static ObjectDatabase getInstance()
	{
		if (instance == null)
		{
			instance = new ObjectDatabase();
		}
		return instance;
	}

	@SuppressWarnings("unused")
	private void createTable()
	{
		Connection c = null;
		Statement stmt = null;
		try
		{
			logger.debug(new Date());
			c = openConnection();
			logger.debug(new Date());
			stmt = c.createStatement();
			String sql = "CREATE TABLE IF NOT EXISTS IO_OBJECTS " + "(ID INTEGER PRIMARY KEY," + " SERIAL_NUMBER           TEXT    NOT NULL)";
			stmt.executeUpdate(sql);
			stmt.close();
		}
		catch (Exception e)
		{
			System.err.println((new StringBuilder(String.valueOf(e.getClass().getName()))).append(": ").append(e.getMessage()).toString());
		}
		logger.debug("Table created successfully");
	}

	@SuppressWarnings("unused")
	public int findIdBySerialNumber(String serialNumber)
	{
		// Stays -1 when no row matches or when any exception is caught and logged.
		int id = -1;
		Connection c = null;
		PreparedStatement stmt = null;
		try
		{
			c = openConnection();
			c.setAutoCommit(false);
			String queryString = "SELECT * FROM IO_OBJECTS WHERE SERIAL_NUMBER  = ?;";
			logger.debug(queryString);
			stmt = c.prepareStatement(queryString);
			stmt.setString(1, serialNumber);
			ResultSet rs = stmt.executeQuery();
			// If several rows share the serial number, the id of the last row read is returned.
			while (rs.next())
			{
				id = rs.getInt("id");
			}
			stmt.close();
		}
		catch (Exception e)
		{
			logger.warn((new StringBuilder(String.valueOf(e.getClass().getName()))).append(": ").append(e.getMessage()).toString());
		}
		return id;
	}

	/**
	 * Scans every sample and keeps those whose time lies within both bounds, inclusive; if
	 * sampleFrom is after sampleTo the result is empty, and a null bound throws
	 * NullPointerException.
	 */
	public Map<Date, Double> getSamplesBetween(Date sampleFrom, Date sampleTo)
	{
		Map<Date, Double> resultMap = new TreeMap<Date, Double>();
		for (Map.Entry<Date, Double> entry : samples.entrySet())
		{
			Date sample = entry.getKey();
			if (sample.getTime() >= sampleFrom.getTime() && sample.getTime() <= sampleTo.getTime())
			{
				resultMap.put(sample, entry.getValue());
			}
		}
		return resultMap;
	}

	private Connection openConnection()
		throws SQLException
	{
		// Reuses the shared static connection until it is null or closed, so every caller works on
		// the same connection.
		if (connection == null || connection.isClosed())
		{
			connection = DriverManager.getConnection(url);
			if (connection != null)
			{
				logger.debug("Connected to the database");
				DatabaseMetaData dm = connection.getMetaData();
				logger.debug(dm.getSchemaTerm());
				logger.debug((new StringBuilder("Driver name: ")).append(dm.getDriverName()).toString());
				logger.debug((new StringBuilder("Driver version: ")).append(dm.getDriverVersion()).toString());
				logger.debug((new StringBuilder("Product name: ")).append(dm.getDatabaseProductName()).toString());
				logger.debug((new StringBuilder("Product version: ")).append(dm.getDatabaseProductVersion()).toString());
			}
		}
		return connection;
	}

	public void close()
	{
		if (connection != null)
		{
			try
			{
				connection.close();
			}
			catch (SQLException e)
			{
				logger.info("Problem with close DB connection", e);
			}
			// Cleared even when close failed, so the next openConnection call always opens a new
			// connection.
			connection = null;
		}
	}

}
