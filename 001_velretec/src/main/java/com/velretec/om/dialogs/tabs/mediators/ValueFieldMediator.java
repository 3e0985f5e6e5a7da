/*
 * Syncs a scheduler rule tab with a periphery properties tab. The text column holds sample rows,
 * and the min and max columns hold the numbers passed to the tab's zoom and offset. readFromStore
 * repairs unparsable min or max entries, fills a blank text column from the model, and picks the
 * filter text. The focus handlers watch the max column: when that value changes, every stored
 * sample is rescaled, written back, reread and refreshed.
 */
package com.velretec.om.dialogs.tabs.mediators;

import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.tabs.PeripheryPropertiesTab;
import com.velretec.om.dialogs.tabs.SchedulerRuleTab;
import com.velretec.om.dialogs.methodcall.FeatureRow;
import com.velretec.om.dialogs.tabs.methodcall.graph.DataValueProvider;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class ValueFieldMediator implements FieldMediator {
	protected int textColumn;
	protected int minColumn;
	protected int maxColumn;
	private SchedulerRuleTab textModel;
	private PeripheryPropertiesTab store;
	/**
	 * Cleared only by a read made while the tree object is not dirty. Until then, the data feature
	 * name may replace the command string as filter text.
	 */
	private boolean pendingFirstWrite = true;
	/**
	 * Max column value parsed on focus gain. If parsing fails it keeps its earlier value, which
	 * starts at 0.
	 */
	private double lastValue;
	private static Logger logger = Logger.getLogger(SchedulerTabMediator.class);
	
	protected ValueFieldMediator(SchedulerRuleTab model, PeripheryPropertiesTab store) {
		this.textModel = model;
		this.store = store;
		resetColumns();
	}

	/**
	 * Called from the constructor, so a subclass override runs before that subclass's own field
	 * initializers.
	 */
	protected void resetColumns() {
		this.textColumn = 0;
		this.minColumn = 3;
		this.maxColumn = 4;
	}
	
	@Override
	public void setModel(AbstractCluEditorTab model) {
		textModel = (SchedulerRuleTab) model;
	}

	@Override
	public void setStore(AbstractCluEditorTab store) {
		this.store = (PeripheryPropertiesTab) store;
	}

	@Override
	public void writeToStore() {
		String commandString = textModel.getCommandString();
		if (commandString != null) {
			store.setColumnValue(textColumn, commandString);
		}
	}

	@Override
	public void readFromStore() {
		String commandString = store.getColumnValue(textColumn);
		String min = store.getColumnValue(minColumn);
		String max = store.getColumnValue(maxColumn);
		float valueMin = 0f;
		float valueMax = 1f;
		try {
			// On a parse failure the default stays in use (0 for min, 1 for max) and is written
			// back in the form OMLtoLUA.stripTrailingZeros gives it.
			valueMin = Float.valueOf(min);
		} catch (NumberFormatException e) {
			String minStripped = OMLtoLUA.stripTrailingZeros(String.valueOf(valueMin));
			store.setColumnValue(minColumn, minStripped);
		}
		try {
			valueMax = Float.valueOf(max);
		} catch (NumberFormatException e) {
			String maxStripped = OMLtoLUA.stripTrailingZeros(String.valueOf(valueMax));
			store.setColumnValue(maxColumn, maxStripped);
		}
		// If the model's command string is also null, the blank value is still used as the filter
		// text below.
		if (commandString.trim().isEmpty()) {
			commandString = textModel.getCommandString();
			if (commandString != null) {
				store.setColumnValue(textColumn, commandString);
			}
		}
		// The first clean read prefers a non-empty data feature name. Every later read, and any
		// read of a dirty tree object, uses the command string.
		if (!pendingFirstWrite || textModel.getTreeObject().isDirty()) {
			textModel.setFilterText(commandString);
		} else {
			String dataFeatureName = textModel.getDataFeatureName();
			if (dataFeatureName != null && !dataFeatureName.isEmpty()) {
				textModel.setFilterText(dataFeatureName);
			} else {
				textModel.setFilterText(commandString);
			}
			pendingFirstWrite = false;
		}
		textModel.setZoom(valueMin);
		textModel.setOffset(valueMax);
	}

	public void focusGained(FocusEvent e) {
		FeatureRow featureRow = (FeatureRow) ((Control) e.getSource()).getParent().getData();
		// Only the max column is tracked. The focused control's parent must carry a FeatureRow as
		// its data.
		if (featureRow != null && featureRow.getIfFeature().getColumnIndex() == maxColumn) {
			String data = ((Text) e.getSource()).getText();
			try {
				lastValue = Double.valueOf(data);
			} catch (NumberFormatException ex) {
				logger.info("Can't parse double value from control in scheduler tab mediator. Value: " + data);
			}
		}
	}

	public void focusLost(FocusEvent e) {
		FeatureRow featureRow = (FeatureRow) ((Control) e.getSource()).getParent().getData();
		if (featureRow != null && featureRow.getIfFeature().getColumnIndex() == maxColumn) {
			String data = ((Text) e.getSource()).getText();
			double value = lastValue;
			try {
				value = Double.valueOf(data);
			} catch (NumberFormatException ex) {
				logger.info("Can't parse double value from control in scheduler tab mediator. Value: " + data);
			}
			// A new value of 0 is skipped, since it would be a divisor in the ratio. An unchanged
			// value needs no rescaling.
			if (value != lastValue && value != 0) {
				// rescale the stored samples so the displayed values stay the same
				double ratio = lastValue / value;
				List<int[]> rowData = DataValueProvider.parseRows(store.getColumnValue(textColumn));
				for (int[] row : rowData) {
					for (int i = 0; i < row.length; i++) {
						row[i] = (int)(((double)row[i]) * ratio);
						if (row[i] > DataValueProvider.getMaxValue()) {
							row[i] = DataValueProvider.getMaxValue();
						}
					}
				}
				String rowStr = DataValueProvider.formatRows(rowData);
				store.setColumnValue(textColumn, rowStr);
				// Rereading pushes the rescaled rows and the new min and max into the tab before
				// it redraws.
				readFromStore();
				textModel.refresh2();
			}
		}
	}

}
