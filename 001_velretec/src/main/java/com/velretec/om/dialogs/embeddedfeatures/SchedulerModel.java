package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.schedulemediator.Mediator;
import com.velretec.om.dialogs.scheduler.ScheduleChart;
import com.velretec.om.dialogs.scheduler.ScheduleCodec;
import com.velretec.om.dialogs.scheduler2.AxisPainter;
import com.velretec.om.dialogs.scheduler2.BarPainter;
import com.velretec.om.dialogs.scheduler2.CurrentTimeHighlight;
import com.velretec.om.dialogs.scheduler2.GridLinesToggle;
import com.velretec.om.dialogs.scheduler2.HintPainter;
import com.velretec.om.dialogs.scheduler2.HourCheckboxGrid;
import com.velretec.om.dialogs.scheduler2.HourSelector;
import com.velretec.om.dialogs.scheduler2.ResolutionSelector;
import com.velretec.om.dialogs.scheduler2.SelectionApplier;
import com.velretec.om.dialogs.scheduler2.WeekdayPainter;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.clu.CluScriptExecutor;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPropertyListener;

/**
 * Scheduler (or thermostat) tab of the periphery dialog: the week chart of the periphery's schedule ("Data")
 * value, with the chart parts of scheduler2. The mediator moves the schedule between this tab and the embedded
 * features tab.
 */
public class SchedulerModel extends EditorTab implements IPropertyListener {
	private static final Logger logger = Logger.getLogger(SchedulerModel.class);

	private final boolean thermostat;
	private final PeripheryCLU periphery;
	private Mediator mediator;
	private ScheduleChart chart;
	private String schedule = "";
	private float minValue = 0;
	private float maxValue = 1;

	public SchedulerModel(DialogContext context, boolean thermostat, PeripheryCLU periphery) {
		super(context);
		this.thermostat = thermostat;
		this.periphery = periphery;
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_schedulerObject_tab_rule_lblTitle);
		setTabImage(ImageLoader.getImageByPath("icons/om/scheduler24.png")); //$NON-NLS-1$
	}

	@Override
	public void createContents(Composite parent) {
		chart = new ScheduleChart(parent);
		chart.setPeriphery(periphery);
		chart.addPainter(new AxisPainter(chart, thermostat));
		chart.addPainter(new CurrentTimeHighlight(chart));
		chart.addPainter(new BarPainter(chart));
		chart.addPainter(new WeekdayPainter(chart));
		chart.addPainter(new HourSelector(chart));
		chart.addPainter(new HourCheckboxGrid(chart));
		chart.addPainter(new ResolutionSelector(chart));
		chart.addPainter(new GridLinesToggle(chart));
		chart.addPainter(new SelectionApplier(chart));
		chart.addPainter(new HintPainter(chart));
		chart.setEditable(!isReadOnly());
		refresh();
		chart.setChangeListener(this);
	}

	/**
	 * A change made in the chart marks the tab dirty and goes at once through the mediator into the
	 * schedule feature, so the embedded features tab (which OK applies back into this tab) holds it.
	 */
	@Override
	public void propertyChanged(Object source, int propId) {
		setDirty(true);
		if (mediator != null) {
			mediator.save();
		}
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
		mediator.setModel(this);
	}

	public EditorTab getEditor() {
		return this;
	}

	/** The schedule in the program's text form of the value (see DataValueProvider). */
	public String getSchedule() {
		if (chart != null) {
			schedule = ScheduleCodec.encode(chart.getRows());
		}
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
		if (chart != null) {
			chart.setRows(ScheduleCodec.decode(schedule));
		}
	}

	/**
	 * The schedule the periphery holds on its CLU now, read with the Data feature's value; empty when the
	 * periphery has no Data feature or the CLU does not answer.
	 */
	public String getDefaultSchedule() {
		EmbeddedFeature dataFeature = periphery.getEmbeddedFeatureByName("Data");
		if (dataFeature == null || !periphery.isExistsOnCLU()) {
			return "";
		}
		try {
			String reply = CluScriptExecutor.runScriptOnClu(periphery.getClu().getName() + "->" + periphery.getName()
					+ "->" + dataFeature.getName(), periphery.getClu(), 500);
			if (reply == null) {
				return "";
			}
			// the value follows the third colon of the response
			int third = reply.indexOf(":", reply.indexOf(":", reply.indexOf(":") + 1) + 1);
			return third < 0 ? "" : reply.substring(third + 1);
		} catch (RuntimeException e) {
			logger.warn("Can't read the schedule of " + periphery.getName() + " from its CLU", e);
			return "";
		}
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
		if (chart != null) {
			chart.setMinValue(minValue);
		}
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
		if (chart != null) {
			chart.setMaxValue(maxValue);
		}
	}

	/** Shows the stored schedule and range in the chart. */
	public void refresh() {
		if (chart == null || chart.getControl().isDisposed()) {
			return;
		}
		chart.setRows(ScheduleCodec.decode(schedule));
		chart.setMinValue(minValue);
		chart.setMaxValue(maxValue);
		chart.redraw();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void apply() {
		// the schedule reaches the periphery's Data feature through the mediator (save), which the
		// embedded features tab and the dialog's OK run
	}

	@Override
	public List<String> getItemNames() {
		return new LinkedList<String>();
	}
}
