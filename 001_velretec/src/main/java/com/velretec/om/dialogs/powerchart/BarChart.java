/*
 * Renders the TimeChart dataset as a bar chart. The base constructor calls createChart and then
 * styles the result, so no further call is needed.
 */
package com.velretec.om.dialogs.powerchart;

import com.velretec.om.mediameasurement.db.model.Module;

import java.util.Date;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;

public class BarChart extends TimeChart {

	public BarChart(Date from, Date to, ChartPeriod period, String seriesName, int offset, Module module) {
		super(from, to, period, seriesName, offset, module);
	}

	@Override
	protected JFreeChart createChart(String title) {
		// Null axis labels leave both axes untitled.
		return ChartFactory.createBarChart(title, null, null, super.getDataset());
	}
}
