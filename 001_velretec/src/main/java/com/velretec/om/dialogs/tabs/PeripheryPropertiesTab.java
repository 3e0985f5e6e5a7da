/*
 * Builds one FeatureRow per embedded feature that the interface base knows, reads the features'
 * current values from the CLU, and writes edited initial values back to the model. Values are read
 * either once, under a fresh random id, or through a subscription group that a daemon timer
 * re-registers under one kept session id. buildReadCommands and onValues skip the same rows
 * (write-only and table features), so the n-th reply value lands on the n-th readable row;
 * changing one filter without the other misaligns every later value. The timer methods and
 * refreshAutomatically lock on the tab, so autoRefreshTimer and sessionId change under one lock,
 * and UI work from callbacks is posted through Display.asyncExec.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.methodcall.FeatureRow;
import com.velretec.om.dialogs.tabs.mediators.FieldMediator;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.ClientReportListener;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.RandomShortGenerator;
import com.velretec.om.utils.SystemEventsService;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Embedded-features tab of the CLU, IO module and periphery dialogs: one FeatureRow per embedded
 * feature (name, current value read from the CLU, initial value editor, unit, range). Current
 * values are fetched once with Refresh, or kept fresh by a CLU subscription while "auto refresh"
 * is checked. The tab is also the store the scheduler/calendar mediators read and write: column i
 * is the initial value of the i-th row.
 */
public class PeripheryPropertiesTab extends AbstractCluEditorTab implements ClientReportListener {

	/**
	 * 55000 ms, so while auto refresh is on the group is registered again every 55 seconds, the
	 * first time with no delay.
	 */
	private static final int AUTO_REFRESH_PERIOD_MS = 55000;
	/**
	 * Marks that no subscription group is registered, so the next automatic refresh draws a new id
	 * and stopAutoRefresh has nothing to destroy.
	 */
	private static final int NO_SESSION = -1;

	/**
	 * Creation order is the column order used by getColumnValue and setColumnValue.
	 */
	final List<FeatureRow> features = new ArrayList<>();
	Button autoRefreshCheckbox;
	Button refreshButton;
	volatile boolean refreshing;
	volatile boolean refreshFailed;
	/**
	 * Set true when the controls are built and false in onShown; the animation task is handed this
	 * tab.
	 */
	volatile boolean animating;
	int currentAngle;
	Timer autoRefreshTimer;

	private PeripheryCLU periphery;
	private FieldMediator mediator;
	private volatile int sessionId = NO_SESSION;
	private CLU clu;

	public PeripheryPropertiesTab(TreeObjectPropertiesDialog context) {
		super(context);
	}

	public void setPeriphery(PeripheryCLU periphery) {
		this.periphery = periphery;
		for (FeatureRow row : features) {
			// Rows built later get the periphery in createContents, so this may be called before
			// or after the tab is built.
			row.setPeriphery(periphery);
		}
	}

	/** The mediator re-reads the store whenever a value field loses the focus. */
	public void setMediator(FieldMediator mediator) {
		this.mediator = mediator;
		// Rows built later get the listener in createContents, so the order of setMediator and
		// createContents does not matter.
		for (FeatureRow row : features) {
			row.addFocusListener(mediator);
		}
	}

	@Override
	public void createContents(Composite parent) {
		getTabItem().setText(Messages.window_interfaceobject_tab_embeddedfeatures_tabName);
		ISpecificTreeObject object = getContext().getTreeObject().getSpecificObject();
		List<EmbeddedFeature> embedded = ((IDeviceObject) object).getEmbeddedFeatures();
		IfInterface ifInterface = getInterface(object);
		// With no rows to show, clu stays null and no refresh controls exist, so buildReadCommands
		// then returns an empty list.
		if (embedded.isEmpty() || ifInterface == null) {
			createGroup(Messages.message_noembeddedfeaturesforobject_lblMessage);
			return;
		}
		clu = getClu(object);

		ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Composite inner = new Composite(scrolled, SWT.NONE);
		// Five columns, one per header label below.
		inner.setLayout(WidgetFactory.createGridLayout(5, false));
		WidgetFactory.createLabel(inner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrFeatureName);
		WidgetFactory.createLabel(inner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrCurrentValue);
		WidgetFactory.createLabel(inner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrInitialValue);
		WidgetFactory.createLabel(inner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrUnit);
		WidgetFactory.createLabel(inner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrRange);
		for (EmbeddedFeature feature : embedded) {
			IfFeature ifFeature;
			try {
				ifFeature = ifInterface.getFeatureByName(feature.getName());
			} catch (UnsupportedNameInInterfacesBase e) {
				// A feature the interface base does not know gets no row.
				continue;
			}
			FeatureRow row = new FeatureRow(inner, feature, ifFeature, isReadOnly(), clu, null, this);
			row.setPeriphery(periphery);
			if (mediator != null) {
				row.addFocusListener(mediator);
			}
			features.add(row);
		}
		scrolled.setContent(inner);
		scrolled.setExpandHorizontal(true);
		// The content is sized to its preferred size so the scrolled area covers every row.
		inner.setSize(inner.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		Composite bottom = new Composite(parent, SWT.NONE);
		bottom.setLayout(WidgetFactory.createGridLayout(3, false));
		bottom.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		Canvas spinner = new Canvas(bottom, SWT.NONE);
		spinner.setLayoutData(new GridData(16, 16));
		Image image = ImageLoader.getImage("icons/om/refresh16.png");
		// Without the icon the canvas gets no painter and stays blank.
		if (image != null) {
			spinner.addPaintListener(new RotatedImagePainter(this, image.getBounds(), image));
		}
		autoRefreshCheckbox = new Button(bottom, SWT.CHECK);
		autoRefreshCheckbox.setText(Messages.window_common_lblAutoRefresh);
		autoRefreshCheckbox.addSelectionListener(new AutoRefreshToggleListener(this));
		refreshButton = new Button(bottom, SWT.PUSH);
		refreshButton.setText(Messages.window_interfaceobject_tab_common_btnLblRefresh);
		refreshButton.addSelectionListener(new RefreshSelectionListener(this));
		// Refreshing needs an editable dialog and a CLU; the auto refresh box follows the same
		// enabled state.
		refreshButton.setEnabled(!isReadOnly() && clu != null);
		autoRefreshCheckbox.setEnabled(refreshButton.getEnabled());
		animating = true;
		// The spinner animation starts 100 ms from now.
		Display.getCurrent().timerExec(100, new RefreshAnimationTask(this, spinner));
	}

	/** Initial value of the row at the given position, as it would be stored. */
	public String getColumnValue(int column) {
		// Out-of-range columns read as empty, e.g. column 3 with three rows gives "".
		if (column < 0 || column >= features.size()) {
			return "";
		}
		String value = features.get(column).readValue();
		return value == null ? "" : value;
	}

	/** Puts a value into the editor of the row at the given position (text rows only). */
	public void setColumnValue(int column, String value) {
		if (column < 0 || column >= features.size()) {
			return;
		}
		FeatureRow row = features.get(column);
		// Only text-field rows take a value; other editors ignore it, and an equal value is not
		// set again.
		if (row.getControl() instanceof com.velretec.om.eventparam.ParamTypeTextField) {
			com.velretec.om.eventparam.ParamTypeTextField field = (com.velretec.om.eventparam.ParamTypeTextField) row.getControl();
			if (!value.equals(field.getValue())) {
				field.setValue(value);
			}
		}
	}

	/** Fetches the current values once (no subscription). */
	void refreshManually(boolean notifyOnErrors) {
		List<OMLCommand> commands = buildReadCommands();
		// Nothing to read: no request is sent, the controls are only re-enabled on the UI thread.
		if (commands.isEmpty()) {
			Display.getDefault().asyncExec(new RefreshEnableTask(this));
			return;
		}
		// A manual fetch uses a new random id, not sessionId, so it leaves a running subscription
		// alone.
		SystemEventsService.getInstance().fetchValues(clu.getIpAddress(), commands,
				RandomShortGenerator.nextRandomShort(), this, notifyOnErrors);
	}

	/** Registers a subscription group so the CLU keeps reporting the values. */
	synchronized void refreshAutomatically(boolean notifyOnErrors) {
		List<OMLCommand> commands = buildReadCommands();
		if (commands.isEmpty()) {
			Display.getDefault().asyncExec(new RefreshEnableTask(this));
			return;
		}
		// The id is kept across timer ticks, so each tick registers the same group until
		// stopAutoRefresh or onSessionClosed clears it.
		if (sessionId == NO_SESSION) {
			sessionId = RandomShortGenerator.nextRandomShort();
		}
		// Whether the CLU at this IP address is encrypted comes from the project properties.
		boolean encrypted = TreeModel.getInstance().getProjectProperties().isEncyptedClu(clu.getIpAddress());
		SystemEventsService.getInstance().registerGroup(clu.getIpAddress(), commands, encrypted, sessionId, this,
				notifyOnErrors);
	}

	synchronized void startAutoRefresh() {
		// A daemon timer, so it does not keep the JVM alive.
		final Timer timer = new Timer("feature-refresh", true);
		autoRefreshTimer = timer;
		autoRefreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (PeripheryPropertiesTab.this) {
					// A tick that was already waiting for the lock when the timer was stopped or
					// replaced sees a different timer and sends nothing.
					if (autoRefreshTimer == timer) {
						refreshAutomatically(false);
					}
				}
			}
		}, 0, AUTO_REFRESH_PERIOD_MS);
	}

	synchronized void stopAutoRefresh() {
		if (autoRefreshTimer != null) {
			autoRefreshTimer.cancel();
			autoRefreshTimer = null;
		}
		// The session is destroyed only when one was registered.
		if (sessionId != NO_SESSION && clu != null) {
			SystemEventsService.getInstance().destroySession(clu.getIpAddress(), sessionId);
			sessionId = NO_SESSION;
		}
	}

	/**
	 * "CLU1->DIN1->Mode" for a module feature, "CLU1->Mode" for the CLU's own; write-only and table
	 * features are not read. Empty when the object is not on an active CLU.
	 */
	List<OMLCommand> buildReadCommands() {
		List<OMLCommand> commands = new LinkedList<>();
		ISpecificTreeObject object = getContext().getTreeObject().getSpecificObject();
		// Read-only dialogs and objects without a CLU read nothing.
		if (clu == null || isReadOnly()) {
			return commands;
		}
		String prefix = clu.getName() + "->";
		// An inactive module, or a periphery that does not exist on the CLU, reads nothing; other
		// objects use the CLU prefix alone.
		if (object instanceof ModuleObject) {
			if (!((ModuleObject) object).isActive()) {
				return commands;
			}
			prefix += ((ModuleObject) object).getName() + "->";
		} else if (object instanceof PeripheryCLU) {
			if (!((PeripheryCLU) object).isExistsOnCLU()) {
				return commands;
			}
			prefix += ((PeripheryCLU) object).getName() + "->";
		}
		for (FeatureRow row : features) {
			EmbeddedFeature feature = row.getFeature();
			// This skip rule must stay identical to the one in onValues.
			if (AccessTypes.WRITE.equals(feature.getAccessType())
					|| ParamTypes.TABLE.equals(feature.getType().getParamType())) {
				continue;
			}
			commands.add(new OMLCommand(prefix + feature.getName()));
		}
		return commands;
	}

	/** Values arrive in the order of buildReadCommands; missing ones mark the refresh failed. */
	@Override
	public void onValues(int session, int promiseOffset, String[] values) {
		// index counts readable rows only, e.g. rows A (read), B (write), C (read) with values
		// "1","2" give A=1, C=2.
		int index = 0;
		for (FeatureRow row : features) {
			EmbeddedFeature feature = row.getFeature();
			if (AccessTypes.WRITE.equals(feature.getAccessType())
					|| ParamTypes.TABLE.equals(feature.getType().getParamType())) {
				continue;
			}
			// On a short or missing reply, rows before the gap keep their new values and the rest
			// keep the old ones.
			if (values == null || index >= values.length) {
				refreshFailed = true;
				break;
			}
			// The reply value is stored without its surrounding quotation marks.
			feature.setValue(OMLCommand.deleteFirstAndLastQuotation(values[index]));
			index++;
		}
		Display.getDefault().asyncExec(new RefreshEnableTask(this));
	}

	@Override
	public void onSessionClosed(int clientId) {
		// The id is cleared so the next automatic refresh registers a new group.
		sessionId = NO_SESSION;
		refreshFailed = true;
		Display.getDefault().asyncExec(new RefreshFinishTask(this));
	}

	@Override
	public void onError(IOException e, boolean notifyOnErrors) {
		refreshFailed = true;
		// With notifyOnErrors the finish task is posted; otherwise only the enable task.
		if (notifyOnErrors) {
			Display.getDefault().asyncExec(new RefreshFinishTask(this));
		} else {
			Display.getDefault().asyncExec(new RefreshEnableTask(this));
		}
	}

	@Override
	protected void onSelectionChanged(boolean selected) {
		// Leaving the tab ends the subscription and unchecks the box, so it does not run unseen.
		if (!selected) {
			stopAutoRefresh();
			if (autoRefreshCheckbox != null && !autoRefreshCheckbox.isDisposed()) {
				autoRefreshCheckbox.setSelection(false);
			}
		}
	}

	@Override
	protected void onShown() {
		// Showing the tab stops the spinner animation and any running auto refresh.
		animating = false;
		stopAutoRefresh();
	}

	@Override
	public List<String> getItemNames() {
		// One error message per row that is not editable; an empty list means no errors.
		List<String> errors = new LinkedList<>();
		for (FeatureRow row : features) {
			if (!row.isEditable()) {
				errors.add(Messages.message_common_lblErrorInDefinitionOfFeatures + " " + row.getFeature().getName());
			}
		}
		return errors;
	}

	/** True when a row was changed. */
	@Override
	public boolean isValid() {
		for (FeatureRow row : features) {
			// True as soon as any row is changed; a tab without changes reports false.
			if (row.isChanged()) {
				return true;
			}
		}
		return false;
	}

	/** Stores the edited initial values in the model. */
	@Override
	public void refresh() {
		for (FeatureRow row : features) {
			// Only changed rows are written, so untouched features keep their model values.
			if (row.isChanged()) {
				row.commitValue();
			}
		}
	}
}
