/*
 * Synchronises a scheduler model with three feature slots of an embedded features tab: the encoded
 * schedule, its minimum and its maximum. save copies the model's schedule into the schedule slot.
 * apply validates the minimum and maximum, fills an empty schedule slot and pushes all three
 * values into the model. As a focus listener, the mediator also watches the maximum field; when
 * its number changes between focus gain and focus loss, every stored schedule point is rescaled,
 * and apply and refresh run again. Subclasses choose the slot positions by overriding initIndices.
 */
package com.velretec.om.dialogs.schedulemediator;

import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.embeddedfeatures.EmbeddedFeaturesTab;
import com.velretec.om.dialogs.embeddedfeatures.SchedulerModel;
import com.velretec.om.dialogs.featureeditor.FeatureValueEditor;
import com.velretec.om.dialogs.scheduler.ScheduleCodec;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class SchedulerMediator implements Mediator {

	/**
	 * These are feature slot positions, set by initIndices during construction (0, 3 and 4 in this
	 * class).
	 */
	protected int valueIndex;
	protected int minIndex;
	protected int maxIndex;

	private SchedulerModel model;
	private EmbeddedFeaturesTab values;
	/**
	 * Stays true until apply first runs while the editor is not dirty; only that call can
	 * substitute the model's default schedule.
	 */
	private boolean firstLoad = true;
	/**
	 * Holds the maximum read when the maximum field gained focus; focusLost compares the new value
	 * against it.
	 */
	private double lastVal;

	private static Logger logger = Logger.getLogger(SchedulerMediatorDefault.class);

	protected SchedulerMediator(SchedulerModel model, EmbeddedFeaturesTab values) {
		this.model = model;
		this.values = values;
		// This is an overridable hook, so subclasses set their own indices before any other method
		// reads them.
		initIndices();
	}

	protected void initIndices() {
		this.valueIndex = 0;
		this.minIndex = 3;
		this.maxIndex = 4;
	}

	@Override
	public void setModel(EditorTab tab) {
		model = (SchedulerModel) tab;
	}

	@Override
	public void save() {
		String value = model.getSchedule();
		values.setFeatureValue(valueIndex, value);
	}

	@Override
	public void setValues(EditorTab tab) {
		values = (EmbeddedFeaturesTab) tab;
	}

	@Override
	public void apply() {
		String val = values.getFeatureValue(valueIndex);
		String minLuaStr = values.getFeatureValue(minIndex);
		String maxLuaStr = values.getFeatureValue(maxIndex);
		float minVal = 0f;
		float maxVal = 1f;
		// An unparsable minimum or maximum falls back to 0 or 1, and the formatted fallback is
		// written back into its slot.
		try {
			minVal = Float.valueOf(minLuaStr);
		} catch (NumberFormatException ex) {
			minLuaStr = OMLtoLUA.scaleNumber(String.valueOf(minVal), 1);
			values.setFeatureValue(minIndex, minLuaStr);
		}
		try {
			maxVal = Float.valueOf(maxLuaStr);
		} catch (NumberFormatException ex) {
			maxLuaStr = OMLtoLUA.scaleNumber(String.valueOf(maxVal), 1);
			values.setFeatureValue(maxIndex, maxLuaStr);
		}

		if (val.trim().isEmpty()) {
			val = model.getSchedule();
			values.setFeatureValue(valueIndex, val);
		}

		// On the first clean load, a non-empty default schedule from the model takes precedence
		// over the slot value. After that, the slot value is always used.
		if (firstLoad && !model.getEditor().isDirty()) {
			String defaultValue = model.getDefaultSchedule();
			if (defaultValue == null || defaultValue.isEmpty()) {
				model.setSchedule(val);
			} else {
				model.setSchedule(defaultValue);
			}
			firstLoad = false;
		} else {
			model.setSchedule(val);
		}
		model.setMinValue(minVal);
		model.setMaxValue(maxVal);
	}

	@Override
	public void focusGained(FocusEvent e) {
		FeatureValueEditor fveditor = (FeatureValueEditor) ((Control) e.getSource()).getParent()
				.getData();
		// Only the editor of the maximum field is tracked; text that is not a number keeps the
		// previous lastVal.
		if (fveditor != null && fveditor.getIfFeature().getIndex() == maxIndex) {
			Text txt = (Text) e.getSource();
			String textvalue = txt.getText();
			try {
				lastVal = Double.valueOf(textvalue);
			} catch (NumberFormatException ex) {
				logger.info("Can't parse double value from control in scheduler tab mediator. Value: " + textvalue);
			}
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		FeatureValueEditor fveditor = (FeatureValueEditor) ((Control) e.getSource()).getParent()
				.getData();
		if (fveditor != null && fveditor.getIfFeature().getIndex() == maxIndex) {
			Text txt = (Text) e.getSource();
			String textvalue = txt.getText();
			double newVal = lastVal;
			try {
				newVal = Double.valueOf(textvalue);
			} catch (NumberFormatException ex) {
				logger.info("Can't parse double value from control in scheduler tab mediator. Value: " + textvalue);
			}

			// Unparsable text leaves newVal equal to lastVal, so nothing is rescaled.
			if (newVal != lastVal ) {
				// rescale the stored schedule points to the changed maximum
				double factor = (newVal != 0 && lastVal != 0) ? lastVal / newVal : 1.0;
				String schedule = values.getFeatureValue(valueIndex);
				List<int[]> table = ScheduleCodec.decode(schedule);
				// Each point is multiplied by lastVal/newVal and truncated. Lowering the maximum
				// from 100 to 50 gives a factor of 2, which turns 30 into 60. Results above
				// ScheduleCodec.getMaxValue() are clamped, and a zero on either side gives a
				// factor of 1.
				for (int[] inst : table) {
					for (int j = 0; j < inst.length; ++j) {
						inst[j] = (int) ((double) inst[j] * factor);
						if (inst[j] > ScheduleCodec.getMaxValue()) {
							inst[j] = ScheduleCodec.getMaxValue();
						}
					}
				}
				schedule = ScheduleCodec.encode(table);
				values.setFeatureValue(valueIndex, schedule);
				// apply pushes the rescaled schedule and the new maximum into the model before
				// refresh redraws it.
				apply();
				model.refresh();
			}
		}
	}

}
