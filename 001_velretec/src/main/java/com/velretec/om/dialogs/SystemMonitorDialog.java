/*
 * Shows a monitoring dialog with a scrollable column of one CluFeaturesPanel per CLU above an
 * events table fed by SystemMonitorModel property changes. The constructor registers the dialog as
 * a model listener. createCustomArea builds the panels first and then the log table, and starts a
 * RefreshTask that calls refreshPanels every 20 s while closed is false. Log events arrive with
 * millisecond timestamps and are added as rows showing HH:MM:SS. close sets closed, unregisters
 * from the model when the close succeeds, and turns off monitoring and removes sessions for each
 * panel.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.clufeatures.CluFeaturesPanel;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.SystemMonitorModel;
import com.velretec.om.utils.MonitorController;
import com.velretec.om.utils.MonitorFacade;
import com.velretec.om.utils.clu.CluInfo;
import com.velretec.om.utils.ui.WidgetFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class SystemMonitorDialog extends CustomTitleDialog implements PropertyChangeListener
{
	/**
	 * CLUs to show, one panel each; its size also picks the scroller height in PanelResizeAdapter.
	 */
	final List<CLU> clus;

	/**
	 * Filled in createPanelArea and iterated by refreshPanels and close; HashMap iteration order
	 * need not match the order of clus.
	 */
	private final Map<CLU, CluFeaturesPanel> panels = new HashMap<CLU, CluFeaturesPanel>();

	// -------------------------------------------
	// Events
	// -------------------------------------------

	TableViewer logTable;
	/**
	 * Package-visible so helper classes handed this dialog can reach it; it starts checked.
	 */
	Button autoScrollButton;
	/**
	 * Public and static, so every dialog instance shares one value; each constructor resets it to
	 * 2.
	 */
	public static int displayMode = 2;

	/**
	 * Delay for the first refresh and for every reschedule done by RefreshTask.
	 */
	static final int REFRESH_INTERVAL_MS = 20000;

	/**
	 * Preferred height of the events area below the panels.
	 */
	private static final int LOG_HEIGHT_HINT = 220;
	/**
	 * Set when this dialog closes. Its RefreshTask stops rescheduling once this is true.
	 */
	boolean closed = false;

	// ----------------------------------------------------------
	// Constructor
	// ----------------------------------------------------------

	public SystemMonitorDialog(Shell shell, List<CLU> clus)
	{
		// The dialog is registered in the model here, so propertyChange can fire before
		// createCustomArea has built logTable.
		super(shell, WindowId.SYSYTEM_MONITOR);
		this.clus = clus;

		this.setShellStyle(SWT.CLOSE | SWT.MAX | SWT.MIN | SWT.TITLE | SWT.BORDER
				| this.getDefaultOrientation());

		this.setTitle(Messages.common_lblSystemMonitor);
		SystemMonitorModel.getInstance().addPropertyChangeListener(this);
		// Resetting here keeps a value left by an earlier dialog from carrying into this one.
		displayMode = 2;
		closed = false;
	}

	// ----------------------------------------------------------
	// SWT Methods
	// ----------------------------------------------------------

	@Override
	protected void createCustomArea(Composite parent)
	{
		// The GridLayout with zero margin width is built here but applied to mainForm only after
		// createPanelArea runs.
		super.createCustomArea(parent);

		Composite shellArea = new Composite(parent, SWT.NONE);
		shellArea.setLayout(new GridLayout());
		shellArea.setLayoutData(new GridData(GridData.FILL_BOTH));

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		// Panels are created before mainForm, so the panel area sits above the events table in the
		// grid.
		createPanelArea(shellArea);

		Composite mainForm = new Composite(shellArea, SWT.NONE);
		GridData mainFormLayout = new GridData(GridData.FILL_BOTH);
		mainFormLayout.heightHint = LOG_HEIGHT_HINT;
		mainForm.setLayoutData(mainFormLayout);
		mainForm.setLayout(gridLayout);
		WidgetFactory.createLabel(mainForm, Messages.common_lblEvents);
		createLogTable(mainForm);
		// Runs only after createLogTable has assigned logTable; until then propertyChange skips
		// its rows.
		SystemMonitorModel.getInstance().performHistoryListenerAction();

		// Gives the parent a CSS class name for Eclipse e4 styling; INHERIT_FORCE makes child
		// controls inherit the parent background.
		parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		parent.setBackgroundMode(SWT.INHERIT_FORCE);

		//refresh all panels
		this.refreshPanels();

		//refresh the panels periodically until the dialog is closed
		RefreshTask task = new RefreshTask(this);
		// Only the first run is scheduled here; RefreshTask reschedules itself after each refresh
		// until closed becomes true.
		Display.getDefault().timerExec(REFRESH_INTERVAL_MS, task);


	}

	/**
	 * Package-visible so RefreshTask can call it; it does nothing if no panels exist.
	 */
	final void refreshPanels()
	{
		for (Map.Entry<CLU, CluFeaturesPanel> entry : this.panels.entrySet())
		{
			entry.getValue().refreshAll();
		}

	}

	// ----------------------------------------------------------
	// Methods
	// ----------------------------------------------------------

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		// The cast assumes the button bar parent uses a GridLayout.
		GridLayout layout = (GridLayout) parent.getLayout();
		layout.marginWidth = 5;

		// -------------------------------------------
		// Close Button
		// -------------------------------------------
		this.createButton(parent, IDialogConstants.OK_ID,
				Messages.common_lblOK, true);
	}

	// ----------------------------------------------------------
	// Listener Methods
	// ----------------------------------------------------------

	@Override
	public boolean close()
	{
		// super.close runs first; closed is set afterwards, whatever the result, so the pending
		// RefreshTask stops on its next run.
		boolean result = super.close();
		this.closed = true;
		// Only if close was successful
		// remove listeners
		if (result)
		{
			// The listener is removed only on a successful close, matching the registration in the
			// constructor.
			SystemMonitorModel.getInstance().setIsOpen(false);
			SystemMonitorModel.getInstance().removePropertyChangeListener(this);
		}

		// For each panel, monitoring of its CLU is switched off, and one session is removed for
		// each Integer key in the panel's composites map.
		for (Map.Entry<CLU, CluFeaturesPanel> entry : this.panels.entrySet())
		{
			MonitorController.getInstance().setMonitorActive(entry.getKey(),
					false);
			//remove the sessions of the panel's entries
			for (Map.Entry<Integer, ?> entryButtons : entry.getValue().getComposites().entrySet()) {
				MonitorFacade.getInstance().removeSession(entryButtons.getKey());
			}

		}

		return result;
	}

	// ----------------------------------------------------------
	// Class specific Methods
	// ----------------------------------------------------------

	private void createPanelArea(Composite parent)
	{
		// Only vertical scrolling is enabled; the width is held at 975 by this method and by
		// PanelResizeAdapter.
		ScrolledComposite scrolled = new ScrolledComposite(parent,
				SWT.V_SCROLL | SWT.BORDER);

		Composite panelContainer = new Composite(scrolled, SWT.NONE);
		GridData panelContainerData = new GridData(GridData.FILL_VERTICAL);

		scrolled.setLayoutData(panelContainerData);

		// Each panel is built and then keyed by its CLU; a CLU that appears twice in the list
		// replaces the earlier map entry, and both panels stay in the container.
		for (CLU clu : this.clus)
		{
			CluFeaturesPanel panel = new CluFeaturesPanel(panelContainer, clu);
			panel.build();
			this.panels.put(clu, panel);
		}

		// The container must be set as the scroller's content before it is sized, so that it
		// scrolls inside the scroller.
		scrolled.setContent(panelContainer);

		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 5;
		layout.numColumns = 1;
		panelContainer.setLayout(layout);
		panelContainer.layout(true);

		// Initial size at the same 975 width that PanelResizeAdapter reapplies on each resize.
		panelContainer.setSize(panelContainer.computeSize(975, SWT.DEFAULT));

		scrolled.setSize(SWT.DEFAULT, SWT.DEFAULT);


		// Later resizes of the scroller re-size the container and pick the scroller height from
		// the CLU count.
		scrolled.addControlListener(new PanelResizeAdapter(this, panelContainer, scrolled));

	}



	// ----------------------------------------------------------
	// Class specific Methods
	// ----------------------------------------------------------

	private void createLogTable(Composite parent)
	{
		// -------------------------------------------
		// Table
		// -------------------------------------------
		this.logTable = new TableViewer(parent, SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		// Columns are added before the table is configured; each column gets its own label
		// provider.
		this.createColumns();
		final Table table = this.logTable.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// No input is set here; rows come from logTable.add in propertyChange, and
		// ClearLogsListener resets the input.
		this.logTable.setContentProvider(new ArrayContentProvider());
		this.logTable.getControl().setLayoutData(
				new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// -------------------------------------------
		// Buttons
		// -------------------------------------------

		Composite buttonArea = new Composite(parent, SWT.NONE);
		RowLayout buttonLayout = new RowLayout();
		buttonLayout.spacing = 6;
		buttonLayout.marginLeft = 0;
		buttonArea.setLayout(buttonLayout);

		// autoScroll Checkbox
		this.autoScrollButton = new Button(buttonArea, SWT.CHECK);
		this.autoScrollButton.setText(Messages.window_systemmonitor_checkLblAutoScrollLogs);
		this.autoScrollButton.setSelection(true);

		// Clear button
		WidgetFactory.createPlainButton(buttonArea, Messages.window_systemmonitor_btnLblClearLogs, new ClearLogsListener(this));

	}

	private void createColumns()
	{
		String[] titles = { "CLU", Messages.window_systemmonitor_tabevents_lblTime,
				Messages.window_systemmonitor_tabevents_lblSentReceivedPackages };
		// Pixel widths for the CLU, time and packet columns, in that order.
		int[] bounds = { 110, 70, 650 };

		// cluColumnDescription
		TableViewerColumn col = this.addColumn(titles[0], bounds[0]);
		col.setLabelProvider(new CluColumnLabelProvider(this));

		col = this.addColumn(titles[1], bounds[1]);
		col.setLabelProvider(new TimeColumnLabelProvider(this));

		col = this.addColumn(titles[2], bounds[2]);
		col.setLabelProvider(new AutoScrollLabelProvider(this));
	}

	/**
	 * Each column is resizable and movable by the user; the viewer column is returned so the
	 * caller can attach a label provider.
	 */
	private TableViewerColumn addColumn(String title, int bound)
	{
		TableViewerColumn viewerColumn = new TableViewerColumn(this.logTable,
				SWT.NONE);
		TableColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(bound);
		column.setResizable(true);
		column.setMoveable(true);
		return viewerColumn;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Handles any property whose name contains "Log" and whose new value is a CluInfo (label: time, version: message); all
		// other events are ignored.
		if (evt.getPropertyName().contains("Log") && evt.getNewValue() instanceof CluInfo)  //$NON-NLS-1$
		{
			CluInfo entry = (CluInfo) evt.getNewValue();
			Calendar calendar = Calendar.getInstance();
			// The label must hold epoch milliseconds as a decimal string, otherwise parseLong
			// throws NumberFormatException; the time zone is the default one used by Calendar.
			calendar.setTimeInMillis(Long.parseLong(entry.getLabel()));

			// Each part is zero-padded to two digits; for example 9 h 5 min 7 s gives "09:05:07"
			// and 14 h 30 min 0 s gives "14:30:00".
			String time = String.format("%s:%s:%s", //$NON-NLS-1$
					((calendar.get(Calendar.HOUR_OF_DAY) < 10) ? "0" : "") + calendar.get(Calendar.HOUR_OF_DAY), //$NON-NLS-1$ //$NON-NLS-2$
					((calendar.get(Calendar.MINUTE) < 10) ? "0" : "") + calendar.get(Calendar.MINUTE), //$NON-NLS-1$ //$NON-NLS-2$
					((calendar.get(Calendar.SECOND) < 10) ? "0" : "") + calendar.get(Calendar.SECOND)); //$NON-NLS-1$ //$NON-NLS-2$
			// A new CluInfo is added with the formatted time in place of the raw milliseconds.
			if(this.logTable!=null)
				this.logTable.add(new CluInfo(entry.getClu(), time, entry.getVersion()));
		}
	}
}
