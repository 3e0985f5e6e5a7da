/*
 * Builds a single-series category dataset of a module's power values over an hour, day, month or
 * year window, and turns it into a styled JFreeChart. The constructor stores the window and, when
 * a module is given, calls styleChart. styleChart calls the subclass createChart, which calls
 * getDataset; getDataset picks a builder by period, fetches values from DataService and fills the
 * shared labels list. styleChart then reads the dataset and the labels to set the value axis range
 * and to thin out the category labels. The chart is built only in the constructor; the setters do
 * not rebuild it.
 */
package com.velretec.om.dialogs.powerchart;

import com.velretec.Messages;
import com.velretec.om.mediameasurement.db.DataService;
import com.velretec.om.mediameasurement.db.model.Module;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDate;

public abstract class TimeChart {
	private static final Logger logger = Logger.getLogger(TimeChart.class);
	private static final String title = Messages.common_lblPowerConsumpction;

	private Date from;
	private Date to;
	private ChartPeriod period;
	private String seriesName;
	private JFreeChart chart;
	/**
	 * These formatters produce the category labels, with Polish month names, for hour buckets,
	 * days and months respectively.
	 */
	private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:00 dd.MM", new Locale("pl", "PL"));
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMMMM", new Locale("pl", "PL"));
	private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMMM yyyy", new Locale("pl", "PL"));;
	private final Module module;
	/**
	 * Holds the category keys of the most recently built dataset, in column order. Every builder
	 * clears and refills this list, and styleChart reads it to recolour the tick labels.
	 */
	private final List<String> labels = new LinkedList<String>();
	/**
	 * Gives the number of whole days, months or years by which the DAY, MONTH and YEAR windows are
	 * shifted back from now. Zero means the window ends at the current time.
	 */
	private final int offset;

	/**
	 * When there are more categories than this, only every n-th tick label stays black.
	 */
	private static final int maxLabels = 20;

	protected TimeChart(Date from, Date to, ChartPeriod period, String seriesName, int offset,
			Module m) {
		this.from = from;
		this.to = to;
		this.period = period;
		this.offset = offset;
		this.setSeriesName(seriesName);
		this.module = m;
		// Without a module no dataset is fetched, and chart stays null.
		if (m != null) {
			styleChart();
		}
	}

	private void styleChart() {
		// This must come before the label loop below, because building the dataset inside
		// createChart is what fills labels.
		chart = createChart(title);
		chart.removeLegend();

		CategoryPlot plot = chart.getCategoryPlot();
		CategoryAxis axis = plot.getDomainAxis();

		axis.setMaximumCategoryLabelLines(2);
		axis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

		// Scans series 0, the only series added, for its largest value. The range axis then spans
		// 0 to that value plus 10 percent, so a peak of 50 gives 0 to 55.
		int dataSize = plot.getDataset().getColumnCount();
		float maxVal = 0f;
		for (int i = 0; i < dataSize; ++i) {
			float val = plot.getDataset().getValue(0, i).floatValue();
			if (maxVal < val) {
				maxVal = val;
			}
		}
		// An all-zero series uses 1 instead, giving 0 to 1.1, so the axis never has an empty
		// range.
		if (maxVal == 0) {
			maxVal = 1;
		}
		plot.getRangeAxis().setRange(new Range(0d, maxVal + 0.1 * maxVal));

		// Paints every label white, then repaints every interval-th label black. For example, 31
		// labels give an interval of 31/20+1 = 2, which leaves indices 0, 2, ... 30 (16 labels) in
		// black.
		if (labels.size() > maxLabels) {
			int interval = labels.size() / maxLabels;
			interval += 1;

			for (int i = 0; i < labels.size(); ++i) {
				axis.setTickLabelPaint(labels.get(i), Color.WHITE);
			}

			for (int i = 0; i < labels.size(); i += interval) {
				axis.setTickLabelPaint(labels.get(i), Color.BLACK);
			}

		}

		plot.setDomainCrosshairPaint(Color.BLUE);
		plot.getRenderer().setSeriesPaint(0, Color.blue);
	}

	protected abstract JFreeChart createChart(String title);

	/**
	 * Runs inside createChart during construction, so period, module and offset must already be
	 * set. DATE_RANGE falls to the last branch, which uses the explicit from and to fields.
	 */
	protected CategoryDataset getDataset() {
		if (period.equals(ChartPeriod.DAY)) {
			return buildDayDataset();
		} else if (period.equals(ChartPeriod.MONTH)) {
			return buildMonthDataset();
		} else if (period.equals(ChartPeriod.YEAR)) {
			return buildYearDataset();
		} else {
			return createRangeDataset();
		}
	}

	private CategoryDataset createRangeDataset() {
		DateTime fromTime = new DateTime(from.getTime());
		DateTime toTime = new DateTime(to.getTime());

		LocalDate fromDate = fromTime.toLocalDate();
		LocalDate toDate = toTime.toLocalDate();

		int dayDiff = Days.daysBetween(fromDate, toDate).getDays();
		int hourDiff = Hours.hoursBetween(fromTime.toLocalDateTime(), toTime.toLocalDateTime())
				.getHours();

		// A span of up to 24 hours gets one column per hour starting at from. A span of up to 30
		// calendar days gets one column per day. Anything longer gets the 12-month annual layout
		// starting at the month of from.
		if (hourDiff <= 24) {
			return createHourRangeDataset(from, to);
		}

		if (dayDiff <= 30) {
			return createDailyDataset(from, to);
		} else {
			return createAnnualDataset(from, to);
		}
	}

	private CategoryDataset buildYearDataset() {
		DateTime now = new DateTime();
		Date to, from;
		// The window ends now, shifted back by offset years. It starts at midnight on the first of
		// the month after the same month one year earlier, so it covers 12 month columns ending
		// with the current month.
		to = now.minusYears(offset).toDate();
		from = now.minusYears(1 + offset).monthOfYear().addToCopy(1).dayOfMonth()
				.setCopy(1).millisOfDay().setCopy(0).toDate();

		// For a past year, the end is moved to 23:59:59.999 on the last day of its month, so the
		// whole final month is included.
		if (offset != 0) {
			DateTime copy = new DateTime(to).millisOfDay().setCopy(24 * 3600 * 1000 - 1)
					.dayOfMonth().withMaximumValue();
			to = copy.toDate();
		}

		logger.debug(new Date(from.getTime()) + " " + new Date(to.getTime()));

		return createAnnualDataset(from, to);

	}

	/**
	 * Always emits exactly 12 columns, one per month from the month of from onward. Values are
	 * looked up by month of year (1 to 12), and missing months show as 0.
	 */
	private CategoryDataset createAnnualDataset(Date from, Date to) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		labels.clear();
		Map<Integer, Double> resultMap = DataService.getValuesForModule(module, from.getTime(),
				to.getTime(), DataService.ValuesType.ANNUAL);
		for (int i = 0; i < 12; ++i) {
			DateTime month = new DateTime(from.getTime()).monthOfYear().addToCopy(i);
			Double value = resultMap.get(month.getMonthOfYear());
			if (value == null) {
				value = 0d;
			}

			String label = monthFormat.format(month.toDate());
			dataset.addValue(value, this.getSeriesName(), label);
			labels.add(label);
		}
		return dataset;
	}

	private CategoryDataset buildMonthDataset() {
		DateTime now = new DateTime();
		Date to, from;
		to = now.minusMonths(offset).toDate();
		// from is midnight on the day after the same day one month earlier. to is stretched to
		// 23:59:59.999 of its own day, so the window covers whole days ending with the target day.
		from = now.minusMonths(1 + offset).dayOfMonth().addToCopy(1).millisOfDay().setCopy(0)
				.toDate();

		DateTime toCopy = new DateTime(to);
		toCopy = toCopy.millisOfDay().setCopy(24 * 3600 * 1000 - 1);
		to = toCopy.toDate();

		logger.debug(new Date(from.getTime()) + " " + new Date(to.getTime()));

		return createDailyDataset(from, to);
	}

	private CategoryDataset createDailyDataset(Date from, Date to) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		labels.clear();
		Map<Integer, Double> resultMap = DataService.getValuesForModule(module, from.getTime(),
				to.getTime(), DataService.ValuesType.MONTHLY);
		LocalDate fromCopy = new DateTime(from).toLocalDate();
		LocalDate toCopy = new DateTime(to).toLocalDate();
		// The day count is inclusive, so from and to on the same date give 1 column. Values are
		// looked up by day of month, and missing days show as 0.
		int daysInRange = Days.daysBetween(fromCopy, toCopy).getDays() + 1;

		for (int i = 0; i < daysInRange; ++i) {
			DateTime day = new DateTime(from.getTime()).dayOfMonth().addToCopy(i);
			Double value = resultMap.get(day.getDayOfMonth());
			if (value == null) {
				value = 0d;
			}

			String label = dayFormat.format(day.toDate());
			dataset.addValue(value, getSeriesName(), label);
			labels.add(label);
		}
		return dataset;
	}

	private CategoryDataset buildDayDataset() {
		DateTime now = new DateTime();
		Date from, to;
		// The window is 24 whole hours ending at the next full hour. At 14:37 with offset 0, from
		// is 15:00 on the previous day and to is 15:00 today.
		from = now.minusDays(1 + offset).hourOfDay().addToCopy(1).minuteOfHour().setCopy(0)
				.secondOfMinute().setCopy(0).millisOfSecond().setCopy(0).toDate();
		to = now.minusDays(offset).toDate();

		DateTime copy = new DateTime(to);
		copy = copy.minuteOfHour().setCopy(0).secondOfMinute().setCopy(0).millisOfSecond()
				.setCopy(0).hourOfDay().addToCopy(1);

		return createHourlyDataset(from, copy.toDate());
	}

	private CategoryDataset createHourlyDataset(Date from, Date to) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		labels.clear();

		Map<Integer, Double> resultMap = DataService.getValuesForModule(module, from.getTime(),
				to.getTime(), DataService.ValuesType.DAILY);
		// Always emits 24 columns, one per hour from from. Values are keyed by hour of day (0 to
		// 23), and missing hours show as 0.
		for (int i = 0; i < 24; ++i) {
			DateTime hour = new DateTime(from.getTime()).hourOfDay().addToCopy(i);
			Double value = resultMap.get(hour.getHourOfDay());
			if (value == null) {
				value = 0.0;
			}
			String label = hourFormat.format(hour.toDate());
			dataset.addValue(value, this.getSeriesName(), label);
			labels.add(label);
		}

		return dataset;
	}

	private CategoryDataset createHourRangeDataset(Date from, Date to) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		labels.clear();

		Map<String, Double> resultMap = DataService.getRangeValuesForModule(module, from.getTime(),
				to.getTime(), DataService.ValuesType.DAILY_RANGE);
		for (int i = 0; i < 24; ++i) {
			DateTime hour = new DateTime(from.getTime()).hourOfDay().addToCopy(i);
			// The lookup key combines a two-digit hour and the day of month. For example, hour 9
			// on day 5 gives "09-05", so the same hour on two different days maps to different
			// entries.
			String key = String.format("%02d-%02d", hour.getHourOfDay(), hour.getDayOfMonth());
			Double value = resultMap.get(key);
			if (value == null) {
				value = 0.0;
			}
			String label = hourFormat.format(hour.toDate());
			dataset.addValue(value, this.getSeriesName(), label);
			labels.add(label);
		}

		return dataset;
	}

	public Date getFrom() {
		return from;
	}

	/**
	 * These setters only update the stored fields; the chart already built is not rebuilt.
	 */
	public void setFrom(Date from) {
		this.from = from;
	}

	public Date getTo() {
		return to;
	}

	public void setTo(Date to) {
		this.to = to;
	}

	public ChartPeriod getPeriod() {
		return period;
	}

	public void setPeriod(ChartPeriod period) {
		this.period = period;
	}

	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
}
