/*
 * Editor tab that charts data for the dialog's module object. The constructor looks up the
 * module's record through DataService. With no record, the tab shows only a message. Otherwise it
 * builds a filter column with period radios, from/to fields and chart-type radios, plus two arrow
 * buttons and a chart. The period and offset listeners write period and offset directly and then
 * call refreshChart, which parses the date fields and swaps a newly built BarChart or LineChart
 * into the same chart composite. Each activation disposes and rebuilds the whole content.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.customs.WiFiNetworkConfigurationComposite;
import com.velretec.om.dialogs.powerchart.BarChart;
import com.velretec.om.dialogs.powerchart.ChartPeriod;
import com.velretec.om.dialogs.powerchart.LineChart;
import com.velretec.om.dialogs.powerchart.TimeChart;
import com.velretec.om.mediameasurement.db.DataService;
import com.velretec.om.mediameasurement.db.model.Module;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jfree.experimental.chart.swt.ChartComposite;

public class StatisticsTab extends EditorTab {
    /**
     * These labels double as chart-type values: refreshChart compares chartType against them to
     * choose the chart class.
     */
    static final String barLabel = Messages.common_lblBar;
    static final String lineLabel = Messages.common_lblLine;
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000, which fits in an int. It sets the default
     * window to one day.
     */
    private static final int MILLIS_PER_DAY = 86400000;
    private static final String dayLabel = Messages.common_lblDay;
    private static final String monthLabel = Messages.common_lblMonth;
    private static final String yearLabel = Messages.common_lblYear;
    private static final String dateRangeLabel = Messages.common_lblDateRange;
    /**
     * Shared by both arrow buttons and the chart's height hint so the three line up.
     */
    private static final int BUTTON_HEIGHT = 300;
    private static Logger logger = Logger.getLogger(WiFiNetworkConfigurationComposite.class);
    private final String objectName;
    private final com.velretec.om.mediameasurement.db.model.Module module;
    /**
     * The same pattern formats the default dates into the fields and parses them back in
     * refreshChart, so the text must keep this exact layout, including the two spaces.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy");
    private Composite contentComposite;
    private Composite optionsComposite;
    private Composite messageLabel;
    private Composite messageComposite;
    private TimeChart chartModel;
    private ChartComposite chartComposite;
    /**
     * Both start at construction time; createFilterArea resets them to a window of one day ending
     * now.
     */
    private Date fromDate = new Date();
    private Date toDate = new Date();
    private Text fromText;
    private Text toText;
    private Button previousButton;
    private Button nextButton;
    /**
     * Period, offset and chartType together with the two dates define the query; every chart model
     * is built from their current values.
     */
    ChartPeriod period = ChartPeriod.DAY;
    /**
     * Number of periods to shift, passed to each chart model. PreviousPeriodListener keeps it at 0
     * or above.
     */
    int offset = 0;
    String chartType = barLabel;

    public StatisticsTab(DialogContext context) {
        super(context);
        objectName = context.getTreeObject().getName();
        ModuleObject moduleObject = (ModuleObject) context.getTreeObject().getSpecificObject();
        // The lookup uses the module's inner name, index and numeric type id. A null result makes
        // hasModule false for the tab's whole life, because module is final.
        module = DataService.getModuleByName(moduleObject.getModule().getInnerName(), moduleObject.getIndex(),
                Integer.valueOf(moduleObject.getTypeId()));
        // A model exists before any widgets. createContents rebuilds it once a module is present.
        chartModel = new BarChart(fromDate, toDate, period, objectName, offset, module);
    }

    @Override
    protected void createTab() {
        super.createTab();
        getTabItem().setText(Messages.common_lblStatistics);
        setTabImage(ImageLoader.load("icons/om/scheduler24.png"));
    }

    @Override
    public void createContents(Composite parent) {
        contentComposite = new Composite(parent, SWT.NONE);
        contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
        // Four columns, in creation order: the filter column, the next button, the chart and the
        // previous button.
        if (hasModule()) {
            contentComposite.setLayout(WidgetFactory.createZeroSpacingLayout(4, false));
            createFilterArea(contentComposite);
            // Built after createFilterArea so the model uses the one-day window just written to
            // fromDate and toDate.
            chartModel = new BarChart(fromDate, toDate, period, objectName, offset, module);
            createChartArea(contentComposite);
        } else {
            // Without a module, only a message group and a bordered composite of the dialog's
            // default height are created. They are kept in fields so onClosed can reach them.
            messageLabel = this.addGroup(Messages.message_noMeansuresForThisObject_errorMessage, contentComposite);
            contentComposite.setLayout(WidgetFactory.createZeroSpacingLayout(2, false));
            messageComposite = new Composite(contentComposite, SWT.BORDER);
            GridData data = new GridData(0, getContext().getDefaultHeight());
            messageComposite.setLayoutData(data);
        }
    }

    private void createChartArea(Composite parent) {
        nextButton = new Button(parent, SWT.ARROW | SWT.LEFT);
        nextButton.setLayoutData(new GridData(20, BUTTON_HEIGHT));
        // Bound to mouse release, so only a mouse click moves the period.
        nextButton.addListener(SWT.MouseUp, new NextPeriodListener(this));
        // Created once. refreshChart later calls setChart on this composite instead of replacing
        // it.
        chartComposite = new ChartComposite(parent, SWT.NO_BACKGROUND, chartModel.getChart(), true);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.heightHint = BUTTON_HEIGHT;
        chartComposite.setLayoutData(gridData);
        previousButton = new Button(parent, SWT.ARROW | SWT.RIGHT);
        previousButton.setLayoutData(new GridData(20, BUTTON_HEIGHT));
        previousButton.addListener(SWT.MouseUp, new PreviousPeriodListener(this));
    }

    private void createFilterArea(Composite parent) {
        optionsComposite = new Composite(parent, SWT.NONE);
        GridData optionsLayoutData = new GridData(GridData.FILL_VERTICAL);
        optionsLayoutData.widthHint = 150;
        optionsComposite.setLayoutData(optionsLayoutData);
        optionsComposite.setLayout(WidgetFactory.createZeroSpacingLayout(1, false));
        Composite periodSelectionComposite = new Composite(optionsComposite, SWT.NONE);
        GridData layoutData = new GridData(GridData.BEGINNING);
        layoutData.heightHint = 100;
        periodSelectionComposite.setLayoutData(layoutData);
        GridLayout layout = WidgetFactory.createZeroSpacingLayout(1, true);
        layout.marginTop = 15;
        periodSelectionComposite.setLayout(layout);
        PeriodTypeListener periodTypeListener = new PeriodTypeListener(this);
        WidgetFactory.createLabel(periodSelectionComposite, Messages.common_lblCompartment);
        // Each period radio holds its ChartPeriod as data for PeriodTypeListener. DAY starts
        // selected to match the initial value of period.
        Button dayRadioButton = WidgetFactory.createRadioButton(periodSelectionComposite, dayLabel,
                periodTypeListener);
        dayRadioButton.setSelection(true);
        dayRadioButton.setData(ChartPeriod.DAY);
        WidgetFactory.createRadioButton(periodSelectionComposite, monthLabel, periodTypeListener)
                .setData(ChartPeriod.MONTH);
        WidgetFactory.createRadioButton(periodSelectionComposite, yearLabel, periodTypeListener)
                .setData(ChartPeriod.YEAR);
        WidgetFactory.createRadioButton(periodSelectionComposite, dateRangeLabel, periodTypeListener)
                .setData(ChartPeriod.DATE_RANGE);
        Composite timeRangeComposite = new Composite(optionsComposite, SWT.NONE);
        GridData timeRangeLayoutData = new GridData(GridData.BEGINNING);
        timeRangeLayoutData.heightHint = 70;
        timeRangeComposite.setLayoutData(timeRangeLayoutData);
        timeRangeComposite.setLayout(WidgetFactory.createZeroSpacingLayout(2, false));
        DatePickerListener dateListener = new DatePickerListener(this, parent);
        WidgetFactory.createLabel(timeRangeComposite, Messages.common_lblFrom);
        fromText = WidgetFactory.createText(timeRangeComposite, "", true);
        // toDate is now and fromDate is exactly MILLIS_PER_DAY earlier, so the fields first show a
        // 24-hour span.
        toDate = new Date();
        fromDate = new Date(toDate.getTime() - MILLIS_PER_DAY);
        fromText.setText(dateFormat.format(fromDate));
        fromText.addMouseListener(dateListener);
        WidgetFactory.createLabel(timeRangeComposite, Messages.common_lblTO);
        toText = WidgetFactory.createText(timeRangeComposite, "", true);
        toText.setText(dateFormat.format(toDate));
        toText.addMouseListener(dateListener);
        WidgetFactory.createLabel(optionsComposite, Messages.common_chartType);
        RadioSelectionListener chartTypeListener = new RadioSelectionListener(this);
        // Bar starts selected, matching chartType's initial value barLabel.
        WidgetFactory.createRadioButton(optionsComposite, barLabel, chartTypeListener).setSelection(true);
        WidgetFactory.createRadioButton(optionsComposite, lineLabel, chartTypeListener);
        // The fields start disabled because the initial period is DAY. Only DATE_RANGE enables
        // them.
        setDateFieldsEnabled(false);
    }

    /**
     * Needs the arrow buttons, which exist only after createChartArea, that is, only when the tab
     * has a module.
     */
    void setNavigationEnabled(boolean isEnabled) {
        nextButton.setEnabled(isEnabled);
        previousButton.setEnabled(isEnabled);
    }

    final void setDateFieldsEnabled(boolean isEnabled) {
        fromText.setEnabled(isEnabled);
        toText.setEnabled(isEnabled);
    }

    final void refreshChart() {
        // The fields are null when the filter area was never built, as in the no-module layout, so
        // nothing is refreshed then.
        if (fromText == null || toText == null) {
            return;
        }
        // A parse failure is only logged at debug level. A date not yet parsed keeps its old
        // value; for example, a bad to field leaves the new fromDate with the previous toDate.
        try {
            fromDate = dateFormat.parse(fromText.getText());
            toDate = dateFormat.parse(toText.getText());
        } catch (ParseException exception) {
            logger.debug(exception);
        }
        // A chartType matching neither label keeps the previous model, which is shown again.
        if (barLabel.equals(chartType)) {
            chartModel = new BarChart(fromDate, toDate, period, objectName, offset, module);
        } else if (lineLabel.equals(chartType)) {
            chartModel = new LineChart(fromDate, toDate, period, objectName, offset, module);
        }
        // setChart replaces the displayed chart, and forceRedraw repaints it straight away.
        chartComposite.setChart(chartModel.getChart());
        chartComposite.forceRedraw();
    }

    @Override
    public List<String> getItemNames() {
        return new LinkedList<>();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void apply() {

    }

    @Override
    protected void onActivated(boolean activated) {
        // Rebuilding on every activation means the chart is built again from current data each
        // time the tab is shown.
        if (activated) {
            this.onClosed();
        }
    }

    @Override
    public void onClosed() {
        // Disposing contentComposite also disposes every widget created inside it. Afterwards
        // createContents builds a new set into the tab composite and layout() positions it.
        if (contentComposite != null) {
            contentComposite.dispose();
        }
        if (!hasModule()) {
            if (optionsComposite != null) {
                optionsComposite.dispose();
                nextButton.dispose();
                previousButton.dispose();
                chartComposite.dispose();
            }
        }
        if (hasModule()) {
            if (messageLabel != null) {
                messageLabel.dispose();
                messageComposite.dispose();
            }
        }
        // rebuild the tab content in its container
        createContents(getTabComposite());
        getTabComposite().layout();
    }

    /**
     * Fixed for the tab's lifetime, so createContents and onClosed always choose the same layout.
     */
    private boolean hasModule() {
        return !(this.module == null);
    }
}
