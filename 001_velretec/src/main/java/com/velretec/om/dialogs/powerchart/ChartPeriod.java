/*
 * Selects which time window TimeChart.getDataset builds the chart dataset for.
 */
package com.velretec.om.dialogs.powerchart;

public enum ChartPeriod {
	DAY, MONTH, YEAR, DATE_RANGE
}
