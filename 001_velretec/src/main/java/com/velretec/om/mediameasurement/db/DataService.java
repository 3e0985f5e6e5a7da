/*
 * Static helpers that read and write the measurement database, whose connection comes from the
 * DatabaseWrapper currently held by TreeModel. Each call prepares an SQL statement on that one
 * shared connection and maps rows through the ModuleTable, MeasurementTable, CluSyncTimeTable,
 * MeasurementTypeTable or SettingsTable helpers. Most SQL errors are logged, and the method then
 * returns null, false or a partly filled map. The chart queries sum values per month, day or hour
 * in local time, with the bucket picked by ValuesType. For sync, getSyncTime picks a start time,
 * getMeasurementsToSyncWithValues reads unsent rows up to a bound, and
 * updateMeasurementsSentColumn flags them with the same bound.
 */
package com.velretec.om.mediameasurement.db;

import com.velretec.om.mediameasurement.db.model.CluSyncTime;
import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.MeasurementType;
import com.velretec.om.mediameasurement.db.model.Module;
import com.velretec.om.mediameasurement.db.table.CluSyncTimeTable;
import com.velretec.om.mediameasurement.db.table.MeasurementTable;
import com.velretec.om.mediameasurement.db.table.MeasurementTypeTable;
import com.velretec.om.mediameasurement.db.table.ModuleTable;
import com.velretec.om.mediameasurement.db.table.SettingsTable;
import com.velretec.om.mediameasurement.util.SyncUtils;
import com.velretec.om.model.service.TreeModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DataService {

    private static final Logger log = Logger.getLogger(DataService.class);

    /**
     * Sprintf template.
     * args  0: time format (month, day, hour)
     */
    private static final String MONTH_AVERAGE_QUERY = " SELECT "
            + " strftime('%s', "
            + "timestamp / 1000, 'unixepoch', 'localtime') as interval,"
            + " sum(value) AS amount "
            + " FROM "
            + " MEASUREMENT "
            + " WHERE moduleId = ? AND timestamp >= ? AND timestamp < ? "
            + " GROUP BY interval ORDER BY timestamp ASC;";

    /**
     * String.format puts the ValuesType pattern into the strftime call, and timestamps stored in
     * milliseconds are divided by 1000 for unixepoch, over the half-open range [startTime,
     * endTime). With DAILY ("%H"), readings at 10:15 and 10:40 both fall into bucket "10", and
     * over two days both days' 10:00 hours are summed into that same bucket. On an error the map
     * is returned with whatever rows were read before it.
     */
    public static Map<Integer, Double> getValuesForModule(final Module module, final long startTime,
                                                          final long endTime, final ValuesType type) {
        final Map<Integer, Double> values = new LinkedHashMap<Integer, Double>();
        try {
            final String sql = String.format(MONTH_AVERAGE_QUERY, type.toString());
            final PreparedStatement statement = TreeModel.getInstance().getMeasurementDatabase().getConnection().prepareStatement(sql);
            statement.setLong(1, module.getId());
            statement.setLong(2, startTime);
            statement.setLong(3, endTime);

            final ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                // The bucket text is read as an int, so "07" becomes key 7; keys with a dash, as
                // from DAILY_RANGE, belong to getRangeValuesForModule.
                final int interval = rs.getInt("interval");
                // The sum is read as a float and then widened, so the map holds values at float
                // precision.
                final float amount = rs.getFloat("amount");
                values.put(interval, (double) amount);
            }
            rs.close();
            statement.close();
        }
        catch (final Exception e) {
            log.warn(e.getMessage(), e);
        }

        return values;
    }

    /**
     * Same query, but the keys stay strings, so DAILY_RANGE buckets such as "14-03" (14:00 on the
     * 3rd) keep different days apart. The LinkedHashMap keeps the ascending timestamp order from
     * the SQL.
     */
    public static Map<String, Double> getRangeValuesForModule(final Module module, final long startTime, final long endTime,
                                                              final ValuesType type) {
        final Map<String, Double> values = new LinkedHashMap<String, Double>();
        try {
            final String sql = String.format(MONTH_AVERAGE_QUERY, type.toString());
            final PreparedStatement statement = TreeModel.getInstance().getMeasurementDatabase().getConnection().prepareStatement(sql);
            statement.setLong(1, module.getId());
            statement.setLong(2, startTime);
            statement.setLong(3, endTime);

            final ResultSet resultSet = statement.executeQuery();
            while (resultSet.next()) {
                values.put(resultSet.getString("interval"), (double) resultSet.getFloat("amount"));
            }
            resultSet.close();
            statement.close();
        }
        catch (final Exception e) {
            log.warn(e.getMessage(), e);
        }

        return values;
    }

    /**
     * Returns null both when no row matches and on an SQL error, which is logged.
     */
    public static Module getModuleByName(final String name, final int index, final int type) {
        // The column names are quoted with backticks because index is an SQL keyword.
        final String sql =
                "SELECT * FROM MODULE " + "WHERE `name` = ? AND `index`  = ? and `type` = ?;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setString(1, name);
            statement.setInt(2, index);
            statement.setInt(3, type);

            final ResultSet resultSet = statement.executeQuery();
            // Only the first matching row is mapped, even when more than one row has the same
            // name, index and type.
            if (resultSet.next()) {
                return ModuleTable.map(resultSet);
            }
            else {
                return null;
            }
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
        return null;
    }

    /**
     * Returns the mapped list of every module, or null on an SQLException, which is not logged.
     */
    public static List<Module> getAllModules() {
        final String sql =
                "SELECT * FROM MODULE;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);

            final ResultSet resultSet = statement.executeQuery();

            return ModuleTable.mapList(resultSet);

        }
        catch (final SQLException sqlException) {
        }
        return null;
    }

    /**
     * Selects only the timestamp column of the module's rows at or after the bound, whatever their
     * sent flag is.
     */
    public static List<Measurement> getMeasurementsToSync(final Module module, final long timestamp) {
        final String sql =
                "SELECT `timestamp` FROM Measurement WHERE `moduleId` = ? AND `timestamp` >= ? ORDER BY `timestamp` ASC ;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setLong(1, module.getId());
            statement.setLong(2, timestamp);
            return MeasurementTable.mapList(statement.executeQuery());
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
        return null;
    }

    /**
     * Earliest measurement of any module. The result of next() is not checked, and any
     * SQLException from the query or from the mapping is caught without logging and gives null.
     */
    private static Measurement getFirstMeasurement() {
        final String sql =
                "SELECT `timestamp` FROM Measurement ORDER BY `timestamp` ASC  LIMIT 1;";

        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);

            final ResultSet resultSet = statement.executeQuery();
            resultSet.next();
            return MeasurementTable.map(resultSet);
        }
        catch (final SQLException sqlException) {
        }
        return null;
    }

    /**
     * Reads both timestamp and value of the module's rows that are still unsent (sent = 0) and at
     * or before the bound, oldest first.
     */
    public static List<Measurement> getMeasurementsToSyncWithValues(final Module module, final long timestamp) {
        final String sql =
                "SELECT `timestamp`, `value` FROM Measurement WHERE `moduleId` = ? AND `sent` = 0 AND `timestamp` <= ?"
                        + "ORDER BY `timestamp` ASC ;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setLong(1, module.getId());
            statement.setLong(2, timestamp);
            return MeasurementTable.mapList(statement.executeQuery());
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
        return null;
    }

    /**
     * Flags the rows of the module at or before the inclusive upper bound as sent, the rows
     * getMeasurementsToSyncWithValues read with the same bound.
     */
    public static void updateMeasurementsSentColumn(final Module module, final long timestamp) {
        // The update does not test the current sent value, so rows already flagged are set again,
        // with no effect.
        final String sql =
                "UPDATE Measurement SET `sent` = 1 "
                        + "WHERE `moduleId` = ? AND `timestamp` <= ? ;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setLong(1, module.getId());
            statement.setLong(2, timestamp);
            statement.execute();
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
    }

    /**
     * After the insert, the module is read back by name, index and type, so the returned object
     * carries what the database stored, such as its id. If the insert fails, the warning is logged
     * and the lookup still runs, returning a row already stored with that triple, or null.
     */
    public static Module save(final Module module) {
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = ModuleTable.getInsertQuery(connection);
            try {
                ModuleTable.bindInsertQuery(statement, module);
                statement.execute();
            }
            finally {
                // The statement is closed in finally, so it is released even when binding or
                // executing throws.
                statement.close();
            }
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
        return getModuleByName(module.getName(), module.getIndex(), module.getType());
    }

    public static void save(final CluSyncTime cluSyncTime) {

        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = CluSyncTimeTable.getInsertQuery(connection);
            CluSyncTimeTable.bindInsertQuery(statement, cluSyncTime);
            statement.execute();
            statement.close();
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }

    }

    protected static void save(final MeasurementType measurementType) {

        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = MeasurementTypeTable.getInsertQuery(connection);
            MeasurementTypeTable.bindInsertQuery(statement, measurementType);
            statement.execute();
            statement.close();
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }

    }

    /**
     * All measurements go in one transaction: autocommit is switched off, the batch runs, and then
     * it is committed. An empty list runs an empty batch and commits nothing.
     */
    public static void batchSave(final List<Measurement> measurements) {
        Connection connection = null;
        try {
            connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
            connection.setAutoCommit(false);
            final PreparedStatement statement = MeasurementTable.getInsertQuery(connection);
            for (final Measurement measurement : measurements) {
                MeasurementTable.bindInsertQuery(statement, measurement);
                statement.addBatch();
            }
            statement.executeBatch();
            statement.close();
            connection.commit();
            // Autocommit is switched back on because the connection is shared, so the other
            // methods in this class would otherwise run inside an open transaction.
            connection.setAutoCommit(true);
        }
        catch (final Exception e) {
            log.warn(e.getMessage(), e);
            // On any failure the whole batch is rolled back, so none of the list is stored, and
            // autocommit is switched on again. A failure in either step is only logged.
            if (connection != null) {
                try {
                    connection.rollback();
                }
                catch (final SQLException rollbackException) {
                    log.warn(rollbackException.getMessage(), rollbackException);
                }
                try {
                    connection.setAutoCommit(true);
                }
                catch (final SQLException autoCommitException) {
                    log.warn(autoCommitException.getMessage(), autoCommitException);
                }
            }
        }

    }

    public static CluSyncTime getCluSyncTime(final String serial) {
        final String sql =
                "SELECT * FROM CluSyncTime "
                        + "WHERE `serial` = ? ;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setString(1, serial);

            final ResultSet resultSet = statement.executeQuery();
            // The result set is handed to the mapper with its cursor unmoved, so advancing to the
            // first row is left to CluSyncTimeTable.map.
            return CluSyncTimeTable.map(resultSet);

        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
        return null;
    }

    public static boolean updateCluSyncTime(final CluSyncTime time) {
        final String sql =
                "UPDATE CluSyncTime SET lastSync = ? WHERE serial = ?";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            // The parameters are bound by index, so serial goes to position 2 and lastSync to
            // position 1, even though they are set in the other order.
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setString(2, time.getSerial());
            statement.setLong(1, time.getLastSync());

            // True only when a row with that serial exists. False covers both no matching row and
            // an SQLException, which is not logged.
            if (statement.executeUpdate() > 0) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (final SQLException sqlException) {
            return false;
        }
    }

    /**
     * Reads the value of the first row with that name. Any SQLException along the way is caught
     * without logging and gives null, which getSyncTime treats as a missing setting.
     */
    public static String getSetting(final String name) {
        final String sql =
                "SELECT `value` FROM Settings "
                        + "WHERE `name` = ? ;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setString(1, name);

            final ResultSet resultSet = statement.executeQuery();
            resultSet.next();
            return resultSet.getString("value");

        }
        catch (final SQLException sqlException) {
        }
        return null;
    }

    /**
     * Inserts a new setting row and returns false on an SQLException; changing the value of an
     * existing name goes through updateSetting.
     */
    protected static boolean addSetting(final String name, final String value) {
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = SettingsTable.getInsertQuery(connection);
            SettingsTable.bindInsertQuery(statement, name, value);
            statement.execute();
            statement.close();
            return true;
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
            return false;
        }
    }

    /**
     * When no row has that name, the update changes nothing and reports nothing, so a new setting
     * has to be created with addSetting first.
     */
    public static void updateSetting(final String name, final String value) {
        final String sql =
                "UPDATE Settings set `value` = ? WHERE `name` = ? ;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setString(1, value);
            statement.setString(2, name);
            statement.execute();
        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
    }

    /**
     * As with the lookup by id below, the result set goes to MeasurementTypeTable.map with its
     * cursor unmoved.
     */
    public static MeasurementType getMeasurementType(final String name) {
        final String sql =
                "SELECT * FROM MeasurementType "
                        + "WHERE `name` = ? ;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setString(1, name);

            final ResultSet resultSet = statement.executeQuery();
            return MeasurementTypeTable.map(resultSet);

        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
        return null;
    }

    public static MeasurementType getMeasurementType(final long id) {
        final String sql =
                "SELECT * FROM MeasurementType "
                        + "WHERE `id` = ? ;";
        final Connection connection = TreeModel.getInstance().getMeasurementDatabase().getConnection();
        try {
            final PreparedStatement statement = connection.prepareStatement(sql);
            statement.setLong(1, id);

            final ResultSet resultSet = statement.executeQuery();
            return MeasurementTypeTable.map(resultSet);

        }
        catch (final SQLException sqlException) {
            log.warn(sqlException.getMessage(), sqlException);
        }
        return null;
    }

    public static Long getSyncTime() {
        // A stored value above zero wins. A missing value, zero or less falls through to the oldest
        // measurement of any module.
        final String storedSetting = DataService.getSetting(DatabaseWrapper.LAST_CLOUD_SYNC);
        // A stored value that is not a number makes Long.valueOf throw NumberFormatException,
        // which this method does not catch.
        final long setting = storedSetting != null ? Long.valueOf(storedSetting) : 0L;
        if (setting > 0) {
            return setting;
        }

        final Measurement firstMeasurement = getFirstMeasurement();
        if (firstMeasurement != null) {
            return firstMeasurement.getTimestamp();
        }

        // With no setting and no measurement, the result is one hour (3,600,000 ms) before
        // SyncUtils.calculateStartTime2(); for example, a start of 7,200,000 gives 3,600,000.
        return (SyncUtils.calculateStartTime2() - 3600000L);
    }

    /**
     * Each constant's text is the strftime pattern that replaces %s in MONTH_AVERAGE_QUERY, and so
     * sets the bucket the sums are grouped by: ANNUAL gives "01" to "12", MONTHLY gives "01" to
     * "31", DAILY gives "00" to "23", and DAILY_RANGE gives values such as "14-03".
     */
    public enum ValuesType {
        ANNUAL("%m"), // Month
        MONTHLY("%d"), // Day
        DAILY("%H"), // Hour
        DAILY_RANGE("%H-%d"); // Hour-Day

        private final String text;

        private ValuesType(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // The query takes the pattern through String.format, so what toString returns becomes
            // part of the SQL text.
            return text;
        }
    }
}
