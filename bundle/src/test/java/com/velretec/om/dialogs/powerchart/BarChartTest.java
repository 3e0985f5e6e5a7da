/*
 * Checks that a one-day BarChart builds 24 hourly columns from a module's measurements. Each
 * column holds the sum of that hour's values. The measurement database is created in the temporary
 * directory.
 */
package com.velretec.om.dialogs.powerchart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.mediameasurement.db.DataService;
import com.velretec.om.mediameasurement.db.DatabaseWrapper;
import com.velretec.om.mediameasurement.db.MeasurementProject;
import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.Module;
import com.velretec.om.model.service.TreeModel;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;

import org.jfree.data.category.CategoryDataset;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The measurement chart of the statistics tab: one day's consumption from the project's measurement database, per hour. */
class BarChartTest {

	@TempDir
	Path dir;

	@Test
	void dayChartSumsTheMeasurementsOfEachHour() throws Exception {
		DatabaseWrapper db = new DatabaseWrapper(MeasurementProject.in(dir));
		// The database is registered on TreeModel before it is created and before any DataService
		// call.
		TreeModel.getInstance().setMeasurementDatabase(db);
		db.create();
		Module lamp = DataService.save(new Module("DOU_lamp", 0, 1, 1));
		DateTime day = new DateTime(2026, 3, 5, 0, 0);
		// Minutes 615 and 640 are 10:15 and 10:40, both in hour 10, so column 10 holds 5 + 3 = 8.
		// plusHours(12) lands in column 12, and hour 11 gets no measurement, so it shows 0.
		DataService.batchSave(Arrays.asList(new Measurement(day.plusMinutes(615).getMillis(), 5f, lamp.getId()),
				new Measurement(day.plusMinutes(640).getMillis(), 3f, lamp.getId()),
				new Measurement(day.plusHours(12).getMillis(), 2f, lamp.getId())));

		BarChart chart = new BarChart(day.toDate(), new Date(day.plusHours(23).getMillis()), ChartPeriod.DATE_RANGE, "W", 0, lamp);
		CategoryDataset data = chart.getChart().getCategoryPlot().getDataset();
		assertEquals(24, data.getColumnCount());
		assertEquals(8.0, data.getValue(0, 10).doubleValue());
		assertEquals(2.0, data.getValue(0, 12).doubleValue());
		assertEquals(0.0, data.getValue(0, 11).doubleValue());
		db.close();
	}
}
