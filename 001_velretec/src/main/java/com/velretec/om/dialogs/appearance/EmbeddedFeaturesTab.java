/*
 * Builds and drives a dialog tab that lists the embedded features of the selected tree object in a
 * five-column grid: name, current value, initial value, unit and range. Rows are made in two
 * passes. The first pass adds features with no dependency. The second adds dependent features
 * whose controlling row holds a matching value. Values are fetched from the CLU through
 * CluCommandService with this tab as the ConnectionListener; onValuesReceived writes the answers
 * into the EmbeddedFeature models and then refreshes the view on the UI thread. Three pieces of
 * state tie requests to answers: requestId for the main batch, currentValues for registered table
 * reads and initialValues for one-shot table reads. getCommandPrefix must run before any send,
 * because it sets currentClu.
 */
package com.velretec.om.dialogs.appearance;

import com.velretec.Messages;
import com.velretec.om.cluInterface.FeatureDependency;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.controls.ValueComposite;
import com.velretec.om.dialogs.BaseDialogPage;
import com.velretec.om.dialogs.TabbedPropertiesDialog;
import com.velretec.om.dialogs.appearance.handlers.FeatureRowHandler;
import com.velretec.om.dialogs.appearance.rows.FeatureRow;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.CluCommandService;
import com.velretec.om.utils.ConnectionListener;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.RequestIdGenerator;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class EmbeddedFeaturesTab extends BaseDialogPage implements ConnectionListener {
	/**
	 * Period of the refresh timer: the first run is immediate (delay 0), then it repeats every
	 * 55000 ms, that is every 55 seconds.
	 */
	private static final int PERIODIC_REFRESH_MS = 55000;

	public PeripheryCLU getPeripheryClu() {
		return peripheryClu;
	}

	public void setPeripheryClu(PeripheryCLU peripheryClu) {
		this.peripheryClu = peripheryClu;
	}

	/**
	 * Target of every read; it is assigned only as a side effect of getCommandPrefix, so it stays
	 * null until a read has been attempted, and stopRefreshing skips unregistration while it is
	 * null.
	 */
	private CLU currentClu = null;
	/**
	 * Rows in creation order, independent rows first and dependent rows after them; collectErrors,
	 * getCheckedValues, commitRows and the row lookups all walk this list.
	 */
	final List<FeatureRow> rows = new LinkedList<>();

	private static final int REFRESH_DELAY_MS = 5000;
	/**
	 * Sentinel meaning no id has been allocated yet; readFeatureValuesByIp also sends its main
	 * batch with this id.
	 */
	private static final int NO_REQUEST = -1;
	/**
	 * Text stored in a feature when the CLU answered "nil", gave no value at its index, or the
	 * feature's init value is nil.
	 */
	private static final String NIL_VALUE = "-";
	private static final Logger LOGGER = Logger.getLogger(EmbeddedFeaturesTab.class);
	int counter = 0;
	boolean visible = false;
	/*
	 * Btn for this tab
	 */
	Button autoRefreshButton;
	/**
	 * Makes onActivated start the refresh timer only once per tab instance.
	 */
	private boolean firstShow = true;

	boolean modified = false;
	Button refreshButton;
	private FeatureRowHandler handler;
	boolean updating = false;

	/*
	 * Request ids of table feature reads, keyed by feature name
	 */
	private final Map<String, Integer> currentValues = new TreeMap<>();
	/**
	 * Request ids of one-shot table reads sent by requestValues, keyed by feature name; each entry
	 * is removed when its answer is matched.
	 */
	private final Map<String, Integer> initialValues = new TreeMap<>();

	/*
	 * Request id of the feature value read
	 */
	private int requestId = NO_REQUEST;
	/**
	 * Handed to each row when it is built, so changing it later does not reach rows that already
	 * exist.
	 */
	private PeripheryCLU peripheryClu;

	/*
	 * Layout components
	 */
	private ScrolledComposite scrollComposite;
	private Composite contentComposite;
	private Composite buttonBar;
	/**
	 * Checked row values captured by reloadContent and used as init values for the rebuilt rows;
	 * it is null before the first reload.
	 */
	private Map<String, String> savedValues;

	/**
	 * Construct embedded features tab.
	 * 
	 * @param dialog interface object dialog
	 */
	public EmbeddedFeaturesTab(TabbedPropertiesDialog dialog) {
		super(dialog);
	}

	@Override
	protected void initControls() {
		super.initControls();
		getTabItem().setText(Messages.window_interfaceobject_tab_embeddedfeatures_tabName);
		setTabImage(ImageLoader.getImage("icons/om/embedded_features24.png"));
	}

	@Override
	public void createTabContent(Composite parent) {
		TreeObject treeObject = this.getDialog().getTreeObject();

		// The cast runs before the try block below, so a specific object that is not an
		// IDeviceObject fails here and is not handled by the catch.
		IDeviceObject specificObject = (IDeviceObject) treeObject.getSpecificObject();
		// Three outcomes: an incompatibility message, a no-features message with a zero-width
		// bordered placeholder so the tab keeps the dialog's preferred height, or the feature
		// table.
		if (!this.isCompatible()) {
			this.showMessage(Messages.message_interfacesbaseisnotcompatiblewithproject_lblMessage);
		} else if (specificObject.getEmbeddedFeatures().isEmpty()) {
			this.showMessage(Messages.message_noembeddedfeaturesforobject_lblMessage);
			parent.setLayout(WidgetFactory.createGridLayout(2, false));
			// placeholder keeping the tab at the preferred height
			new Composite(parent, SWT.BORDER)
					.setLayoutData(new GridData(0, this.getDialog().getPreferredHeight()));
		} else {
			try {
				buildFeatureTable(parent, specificObject, treeObject.getSpecificObject());
			} catch (Throwable e) {
				// Any failure, including UnsupportedNameInInterfacesBase when the feature counts
				// differ, leaves partly built widgets behind, so every child of parent is disposed
				// before the message is shown; entries already added to rows are kept.
				LOGGER.error("Exception during creating embedded features tab", e);
				// dispose all already created elements
				for (Control child : parent.getChildren()) {
					child.dispose();
				}
				this.showMessage(Messages.message_interfacesbaseisnotcompatiblewithproject_lblMessage);
			}
		}
	}

	/**
	 * Create internal layout and rows for embedded features.
	 * 
	 * @param parent with empty data
	 * @param object with feature definitons
	 * @param cluObject from tree
	 * 
	 * @throws UnsupportedNameInInterfacesBase if sizes of lists are different
	 */
	private void buildFeatureTable(Composite parent, IDeviceObject object, ISpecificTreeObject cluObject)
			throws UnsupportedNameInInterfacesBase {
		// With no interface definition the method returns before creating any widget.
		IfInterface ifInterface = getIfInterface(cluObject);
		if (ifInterface == null) {
			this.showMessage(Messages.message_interfacesbaseisnotcompatiblewithproject_lblMessage);
			return;
		}

		// layout
		scrollComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComposite.setLayout(new GridLayout());
		scrollComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Tags the scroller with a CSS class for the Eclipse 4 CSS styling engine.
		scrollComposite.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");

		contentComposite = new Composite(scrollComposite, SWT.NONE);
		// Five equal-width columns, matching the five header labels added below.
		contentComposite.setLayout(WidgetFactory.createGridLayout(5, true));

		// create header

		GridData widthDefinition = new GridData(GridData.FILL_HORIZONTAL);
		WidgetFactory.createLabel(contentComposite,
				Messages.window_interfaceobject_tab_embeddedfeatures_hdrFeatureName)
				.setLayoutData(widthDefinition);

		widthDefinition = new GridData(GridData.FILL_HORIZONTAL);
		WidgetFactory.createLabel(contentComposite,
				Messages.window_interfaceobject_tab_embeddedfeatures_hdrCurrentValue)
				.setLayoutData(widthDefinition);

		widthDefinition = new GridData(GridData.FILL_HORIZONTAL);
		WidgetFactory.createLabel(contentComposite,
				Messages.window_interfaceobject_tab_embeddedfeatures_hdrInitialValue)
				.setLayoutData(widthDefinition);

		widthDefinition = new GridData(GridData.FILL_HORIZONTAL);
		WidgetFactory.createLabel(contentComposite, Messages.window_interfaceobject_tab_embeddedfeatures_hdrUnit)
				.setLayoutData(widthDefinition);

		widthDefinition = new GridData(GridData.FILL_HORIZONTAL);
		WidgetFactory.createLabel(contentComposite, Messages.window_interfaceobject_tab_embeddedfeatures_hdrRange)
				.setLayoutData(widthDefinition);

		// The check runs after the header is built, so createTabContent's catch disposes it; for
		// example, 4 interface features against 5 embedded features throws here.
		if (ifInterface.getFeatures().size() != object.getEmbeddedFeatures().size()) {
			throw new UnsupportedNameInInterfacesBase("Number of features has changed");
		}

		// create rows
		for (EmbeddedFeature feat : object.getEmbeddedFeatures()) {
			// The interface definition is matched by feature name; its dependency decides which
			// pass builds the row, and hidden features get no row in either pass.
			IfFeature currentIfFeature = ifInterface.getFeatureByName(feat.getName());
			CLU onClu = getClu(cluObject);
			// 1. jeżeli cecha nie jest zależna od innej, to robimy od razu wiersz.
			if (currentIfFeature.getDependency() == null
					&& !TreeObjectRules.isHidden(feat)) {
				String initValue = null;
				// A saved value applies only when a reload captured at least one checked row;
				// otherwise initValue stays null.
				if (this.savedValues != null && !this.savedValues.isEmpty()) {
					initValue = this.savedValues.get(feat.getName());
				}
				WidgetFactory.createSeparator(contentComposite, 5);
				FeatureRow row = new FeatureRow(contentComposite, feat, currentIfFeature, this.isEditable(),
						onClu, initValue, this);
				row.setHandler(handler);
				row.setPeripheryClu(peripheryClu);
				rows.add(row);

				// The composite is resized and laid out after each added row so that its size
				// tracks the content as rows accumulate.
				contentComposite.setSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
				contentComposite.layout(true);
				contentComposite.pack();

			} 
		}
		// 2. dodajemy wiersze zależne:
		for (EmbeddedFeature feat : object.getEmbeddedFeatures()) {
			// Second pass: only features that got no row in the first pass are considered here.
			IfFeature currentIfFeature = ifInterface.getFeatureByName(feat.getName());
			CLU onClu = getClu(cluObject);
			FeatureRow row = null;
			// If several rows share the name, the last one in the list is taken.
			for (FeatureRow possibleRow : rows) {
				if (possibleRow.getFeature().getName().equals(feat.getName())) {
					row = possibleRow;
				}
			}

			// A missing row means the feature is either dependent or hidden; a hidden independent
			// feature has a null dependency and is skipped just below.
			if (row == null) {
				FeatureDependency dependency = currentIfFeature.getDependency();
				if (dependency == null) {
					continue;
				}

				object.getEmbeddedFeatureByName(ifInterface.getFeatureById(dependency.getFeatureId()).getName());
				List<String> values = dependency.getValues();
				FeatureRow dependigOnRow = null;
				// The controlling row is found by comparing interface ids, and only among rows
				// built so far, so a dependent feature whose controller is itself dependent is
				// found only if that controller was added earlier in this pass.
				for (FeatureRow possibleRow : rows) {
					if (ifInterface.getFeatureByName(possibleRow.getFeature().getName())
							.getId() == dependency.getFeatureId()) {
						dependigOnRow = possibleRow;
					}
				}

				// No controlling row means the controlling feature is hidden or was not shown, so
				// this feature gets no row either.
				if (dependigOnRow == null) {
					continue;
				}
				String dependigOnValue = dependigOnRow.getValue();
				// The row is shown if the controlling value is empty, the value list is empty, or
				// the list contains the value. For example, with values ["1","2"], a controlling
				// value of "2" shows it, "0" skips it, and "" shows it.
				if ((StringUtils.isEmpty(dependigOnValue) || !(values.size() > 0) || values
						.contains(dependigOnValue))
						&& !TreeObjectRules.isHidden(feat)) {
					String initValue = null;
					if (this.savedValues != null && !this.savedValues.isEmpty()) {
						initValue = this.savedValues.get(feat.getName());
					}
					WidgetFactory.createSeparator(contentComposite, 5);
					FeatureRow newRow = new FeatureRow(contentComposite, feat, currentIfFeature, this.isEditable(),
							onClu, initValue, this);
					newRow.setHandler(handler);
					newRow.setPeripheryClu(peripheryClu);
					rows.add(newRow);

					contentComposite.setSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
					contentComposite.layout(true);
					contentComposite.pack();
				}
			}
		}
		// Content is attached only after all rows exist.
		scrollComposite.setContent(contentComposite);
		scrollComposite.setBackgroundMode(SWT.INHERIT_FORCE);

		scrollComposite.setExpandHorizontal(true);

		contentComposite.pack();
		// When the content is taller than the dialog's preferred height, the scroller's height is
		// capped so scrollbars appear; otherwise it keeps its natural size.
		if (contentComposite.getSize().y > this.getDialog().getPreferredHeight()) {
			((GridData) scrollComposite.getLayoutData()).heightHint = this.getDialog().getPreferredHeight();
		}

		// BUTTON BAR at the bottom of the dialog

		buttonBar = new Composite(parent, SWT.NONE);
		
		// Two zero-margin columns: auto-refresh check box and animated icon canvas on the left,
		// the Refresh button on the right.
		GridLayout gridLayout = new GridLayout(2,false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		
		buttonBar.setLayout(gridLayout);


		final GridData gridDataBtnBar = new GridData(SWT.FILL, SWT.CENTER, true, false);
		buttonBar.setLayoutData(gridDataBtnBar);

		Composite left = new Composite(buttonBar, SWT.NONE);
		left.setLayout(WidgetFactory.createGridLayout(2, false));
		left.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		Composite right = new Composite(buttonBar, SWT.NONE);
		GridLayout buttonGridLayout = WidgetFactory.createButtonsLayout();
		right.setLayout(buttonGridLayout);
		right.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));

		// Button Auto-Refresh
		autoRefreshButton = WidgetFactory.createCheckButton(left,
				Messages.window_common_lblAutoRefresh, (SelectionAdapter) null);
		// Auto-refresh starts checked; updateButtonsState below clears and disables it when the
		// object is inactive or absent on the CLU.
		autoRefreshButton.setSelection(true);
		autoRefreshButton.addSelectionListener(new AutoRefreshSelectionListener(this));

		// Button refresh-icon
		Image image = ImageLoader.getImage("icons/om/rotate.png");
		Rectangle bounds = image.getBounds();

		Canvas c = new Canvas(left, SWT.DOUBLE_BUFFERED);
		c.addPaintListener(new RotateIconPaintListener(this, bounds, image));
		// The canvas is sized exactly to the icon's bounds so its paint listener can draw the
		// whole image.
		c.setLayoutData(new GridData(bounds.width, bounds.height));

		// Button REFRESH
		refreshButton = WidgetFactory.createPushButton(right,
				Messages.window_interfaceobject_tab_common_btnLblRefresh, new RefreshButtonListener(this));
		refreshButton.setImage(ImageLoader.getImage("icons/om/refresh16.png"));

		// disable buttons if object doesnt exists on clu
		updateButtonsState();

		// pierwszy refresh
		InitialRefreshRunnable initialRefreshRunnable = new InitialRefreshRunnable(this, c);
		// The first refresh is deferred by 100 ms on the UI thread; Display.getCurrent returns
		// null off that thread, so this method must run on it.
		Display.getCurrent().timerExec(100, initialRefreshRunnable);

	}

	// Periodic refresh timer
	Timer refreshTimer;

	/**
	 * Start refresh scheduler.
	 */
	final void startRefreshTimer() {
		// A fresh timer is created on each call; its tasks run on the timer's own thread, not the
		// UI thread.
		refreshTimer = new Timer();
		refreshTimer.schedule(new PeriodicRefreshTask(this), 0, PERIODIC_REFRESH_MS);
	}

	@Override
	public void reloadContent() {
		// Checked values must be captured before rows is cleared, because getCheckedValues reads
		// them from the rows.
		savedValues = this.getCheckedValues();
		rows.clear();

		// These three widgets are disposed and rebuilt, which assumes a previous build created
		// them.
		contentComposite.dispose();
		scrollComposite.dispose();
		buttonBar.dispose();
		this.createTabContent(getContentParent());
		getContentParent().layout();
	}

	/**
	 * Read feature values from the CLU.
	 */
	public void readFeatureValues(boolean register) {
		// No reads happen while isEditable returns true.
		if (isEditable()) {
			return;
		}
		String prefix = getCommandPrefix();
		// A null prefix covers an inactive module, a periphery not present on the CLU, and any
		// other object type.
		if (prefix == null) { // Not exists on clu
			return;
		}
		// For example, CLU "CLU1" with module "IO2" gives "CLU1->IO2->", and each command becomes
		// "CLU1->IO2->" plus the feature name; for the CLU itself the prefix is empty, giving
		// "CLU1->Name".
		String fullPrefix = currentClu.getName() + "->" + prefix;
		List<OMLCommand> commands = buildReadCommands(fullPrefix);
		// The id is allocated once and reused by every later read, so registration and
		// unregistration refer to the same id.
		if (requestId == NO_REQUEST) {
			requestId = RequestIdGenerator.nextId();
		}
		this.sendReadCommands(commands, register, this);
	}

	/**
	 * Read feature values from the CLU at its IP address.
	 */
	public void readFeatureValuesByIp(boolean register) {
		if (isEditable()) {
			return;
		}
		String prefix = getCommandPrefix();
		if (prefix == null) { // Not exists on clu
			return;
		}
		String fullPrefix = currentClu.getName() + "->" + prefix;
		List<OMLCommand> commands = buildReadCommands(fullPrefix);
		if (requestId == NO_REQUEST) {
			requestId = RequestIdGenerator.nextId();
		}
		// The main batch goes to the given IP with id -1, and requestValues then sends the table
		// reads.
		this.sendCommandsTo(commands, NO_REQUEST, register, this, currentClu.getIpAddress());

	}

	/**
	 * Besides returning the name prefix, this sets currentClu; the read methods depend on that
	 * side effect before they use currentClu.
	 */
	private String getCommandPrefix() {
		String prefix = "";
		switch (this.getDialog().getTreeObject().getType()) {
		case INPUT:
		case OUTPUT:
		case UNKNOWN_IO: {
			ModuleObject moduleObject = (ModuleObject) this.getDialog().getTreeObject().getSpecificObject();
			if (!moduleObject.isActive()) {
				return null;
			}
			prefix = moduleObject.getName() + "->";
			currentClu = moduleObject.getClu();
		}
			break;
		case PROGRAMMABLE_PERIPHERY:
		case HARDWARE_PERIPHERY:
			PeripheryCLU peripheryObject = (PeripheryCLU) this.getDialog().getTreeObject().getSpecificObject();
			if (!peripheryObject.isExistsOnCLU()) {
				return null;
			}
			prefix = peripheryObject.getName() + "->";
			currentClu = peripheryObject.getClu();
			break;
		// A CLU object reads its own features, so the prefix stays empty.
		case CLU:
			currentClu = (CLU) this.getDialog().getTreeObject().getSpecificObject();
			break;
		default:
			return null;
		}
		return prefix;
	}

	/**
	 * Buttons are only ever disabled here, never re-enabled, and object types other than modules
	 * and peripheries are left unchanged.
	 */
	private void updateButtonsState() {
		ISpecificTreeObject treeObject = this.getDialog().getTreeObject().getSpecificObject();
		if (treeObject instanceof ModuleObject) {
			boolean isActive = ((ModuleObject) treeObject).isActive();
			if (!isActive) {
				if (autoRefreshButton != null) {
					autoRefreshButton.setEnabled(false);
					autoRefreshButton.setSelection(false);
				}
				if (refreshButton != null) {
					refreshButton.setEnabled(false);
				}
			}
		} else if (treeObject instanceof PeripheryCLU) {
			PeripheryCLU peripheryObject = (PeripheryCLU) treeObject;
			if (!peripheryObject.isExistsOnCLU()) {
				if (autoRefreshButton != null) {
					autoRefreshButton.setEnabled(false);
					autoRefreshButton.setSelection(false);
				}
				if (refreshButton != null) {
					refreshButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Runs asynchronously on the UI thread and checks disposal, since the tab may close before the
	 * runnable executes.
	 */
	private void setButtonEnabled(final Button button, final boolean enabled) {
		Display.getDefault().asyncExec(() -> {
			if (button != null && !button.isDisposed()) {
				button.setEnabled(enabled);
			}
		});
	}

	/**
	 * Same asynchronous, disposal-checked pattern as setButtonEnabled, applied to the selection
	 * state.
	 */
	private void setButtonSelected(final Button button, final boolean selected) {
		Display.getDefault().asyncExec(() -> {
			if (button != null && !button.isDisposed()) {
				button.setSelection(selected);
			}
		});
	}

	/**
	 * Produces one command per feature that is not write-only, in the embedded feature list order.
	 */
	private List<OMLCommand> buildReadCommands(String prefix) {
		List<EmbeddedFeature> embeddedFeatures = ((IDeviceObject) this.getDialog().getTreeObject()
				.getSpecificObject()).getEmbeddedFeatures();

		List<OMLCommand> commands = new LinkedList<>();
		for (EmbeddedFeature feature : embeddedFeatures) {

			if (feature.getType().getParamType() != null
					&& feature.getType().getParamType().equals(ParamTypes.TABLE)) {
				OMLCommand command = new OMLCommand(feature.getInitValue());
				DefinedFeature definedFeature = null;
				if (command.getCLU() != null) {
					definedFeature = command.getCLU().getDefinedFeatureByName(command.getCluObjectName());
				}
				if (definedFeature != null) {
					command = new OMLCommand(command.getCluName() + "->" + definedFeature.getName());
				}
			}

			// Write-only features cannot be read, so they get no command.
			if (feature.getAccessType().equals(AccessTypes.WRITE)) {
				continue;
			}
			commands.add(new OMLCommand(prefix + feature.getName()));
		}
		return commands;
	}

	private void sendReadCommands(List<OMLCommand> commands, boolean register, ConnectionListener listener) {
		// The whole batch is registered under the shared requestId, with the encryption flag
		// looked up for the CLU's IP, and then each table feature is registered separately.
		ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
		List<Pair<Integer, Integer>> result = CluCommandService.getInstance().registerForValues(
				currentClu.getIpAddress(), commands, properties.isEncyptedClu(currentClu.getIpAddress()),
				requestId, listener, register);
		registerCommands(result, properties, register, listener);
	}

	private void sendCommandsTo(List<OMLCommand> commands, int requestId2, boolean register, ConnectionListener listener,
			String ipAddress) {
		CluCommandService.getInstance().readValues(
				ipAddress, commands, requestId2, listener, register);
		requestValues(register, listener);
	}

	/**
	 * Each table feature is registered on its own CLU as a single-command request, reusing the id
	 * already stored for that feature, or a new one, so repeated refreshes keep stable ids.
	 */
	private void registerCommands(List<Pair<Integer, Integer>> result, ProjectProperties properties, boolean register,
			ConnectionListener listener) {
		for (Entry<String, OMLCommand> command : this.getTableCommands().entrySet()) {
			try {
				// Blocks the calling thread for 100 ms before each table feature.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			List<OMLCommand> com = new LinkedList<>();
			com.add(command.getValue());
			int tempRequestId;
			if (currentValues.get(command.getKey()) != null) {
				tempRequestId = currentValues.get(command.getKey());
			} else {
				tempRequestId = RequestIdGenerator.nextId();
			}
			result = CluCommandService.getInstance().registerForValues(
					command.getValue().getCLU().getIpAddress(), com,
					properties.isEncyptedClu(command.getValue().getCLU().getIpAddress()), tempRequestId,
					listener, register);
			// The left value of the first returned pair becomes the id that findFeatureNameById
			// later matches.
			currentValues.put(command.getKey(), result.get(0).getLeft());
		}
	}

	/**
	 * One-shot reads for table features, with no registration id reuse.
	 */
	private void requestValues(boolean register, ConnectionListener listener) {
		for (Entry<String, OMLCommand> command : this.getTableCommands().entrySet()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			List<OMLCommand> com = new LinkedList<>();
			com.add(command.getValue());
			// Each call uses a fresh id, stored in initialValues so the matching answer can be
			// claimed once.
			int tempRequestId = RequestIdGenerator.nextId();
			CluCommandService.getInstance().readValues(
					command.getValue().getCLU().getIpAddress(), com, tempRequestId, listener, register);
			initialValues.put(command.getKey(), tempRequestId);
		}
	}

	/**
	 * Collects table features whose init value parses to a non-nil command on a known CLU, keyed
	 * by feature name; the TreeMap sends them in alphabetical order.
	 */
	private Map<String, OMLCommand> getTableCommands() {
		List<EmbeddedFeature> embeddedFeatures = ((IDeviceObject) this.getDialog().getTreeObject()
				.getSpecificObject()).getEmbeddedFeatures();
		Map<String, OMLCommand> commands = new TreeMap<>();
		for (EmbeddedFeature feature : embeddedFeatures) {
			if (feature.getType().getParamType() == null
					|| !feature.getType().getParamType().equals(ParamTypes.TABLE)) {
				continue;
			}
			OMLCommand command = new OMLCommand(feature.getInitValue());
			// A nil init value or an unknown CLU means there is nothing to read.
			if (command.isNil()) {
				continue;
			}
			if (command.getCLU() == null) {
				continue;
			}

			// When the CLU has a defined feature named by the command's object name, the command
			// is rewritten to "cluName->definedName".
			DefinedFeature def = command.getCLU().getDefinedFeatureByName(command.getCluObjectName());
			if (def != null) {
				command = new OMLCommand(command.getCluName() + "->" + def.getName());
			}
			commands.put(feature.getName(), command);
		}
		return commands;
	}

	@Override
	public List<String> collectErrors() {
		// Adds one message per invalid row, each suffixed with that row's feature name.
		List<String> errors = new LinkedList<>();
		for (FeatureRow row : rows) {
			if (!row.isValid()) {
				errors.add(Messages.message_common_lblErrorInDefinitionOfUserFeatures + " "
						+ row.getFeature().getName());
			}
		}
		return errors;
	}

	@Override
	public boolean hasCheckedRow() {
		for (FeatureRow row : rows) {
			if (row.isChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get checked values.
	 * 
	 * @return map with initial values
	 */
	public Map<String, String> getCheckedValues() {
		// Only checked rows are included; unchecked ones are left out entirely.
		Map<String, String> map = new TreeMap<>();
		for (FeatureRow row : rows) {
			if (row.isChecked()) {
				map.put(row.getFeature().getName(), row.getValue());
			}
		}
		return map;
	}


	@Override
	public void commitRows() {
		for (FeatureRow row : rows) {
			row.commit();
		}
	}

	/**
	 * The handler is toggled with the tab state, and the first call starts the timer whether
	 * active is true or false.
	 */
	@Override
	protected void onActivated(boolean active) {
		if (handler != null) {
			if (active) {
				handler.activate();
			} else {
				handler.deactivate();
			}
		}
		visible = active;
		if (firstShow) {
			this.startRefreshTimer();
			firstShow = false;
		}
		super.onActivated(active);
	}

	/**
	 * Get current text from row.
	 * 
	 * @param featureId id
	 * @return text in row or empty string
	 */
	public String getRowValue(int featureId) {
		// Returns "" both when no row matches and when the row's value control is not a
		// ValueComposite.
		FeatureRow rowByFeatureId = this.findRowByFeatureId(featureId);
		if (rowByFeatureId == null) {
			return "";
		}
		Composite valueComposite = rowByFeatureId.getValueComposite();
		if (valueComposite instanceof ValueComposite) {
			return ((ValueComposite) valueComposite).getText();
		}
		return "";
	}

	/**
	 * Set text in row.
	 * 
	 * @param featureId feature id
	 * @param value     value to set
	 */
	public void setRowValue(int featureId, String value) {
		FeatureRow rowByFeatureId = this.findRowByFeatureId(featureId);
		if (rowByFeatureId == null) {
			return;
		}

		Composite valueComposite = rowByFeatureId.getValueComposite();
		if (valueComposite instanceof ValueComposite) {
			// Text is written only when it differs from what is already shown.
			if (!((ValueComposite) valueComposite).getText().equals(value)) {
				((ValueComposite) valueComposite).setText(value);
			}
		}
	}

	private FeatureRow findRowByFeatureId(int featureId) {
		// Matches on the interface feature id; rows without an IfFeature never match, and the
		// first match in list order wins.
		List<FeatureRow> rowsFound = this.rows.stream().filter(row -> {
			IfFeature feature = row.getIfFeature();
			if (feature != null) {
				if (feature.getId() == featureId) {
					return true;
				}
				return false;
			} else {
				return false;
			}
		}).collect(Collectors.toList());

		return rowsFound.isEmpty() ? null : rowsFound.get(0);
	}

	/**
	 * Set row handler for value callback.
	 * 
	 * @param handler instance
	 */
	public void setHandler(FeatureRowHandler handler) {
		// The handler is stored for rows built later and also applied to every existing row.
		this.handler = handler;
		for (FeatureRow row : rows) {
			row.setHandler(handler);
		}
	}

	@Override
	public void onValuesReceived(int errorCode, int requestId, String[] values) {
		// Both lookups below match the errorCode argument against stored ids: a requestId of -1
		// claims and removes an initialValues entry, while any other value searches currentValues.
		updating = false;
		String featureName = null;
		if (requestId == -1) {
			featureName = takeFeatureNameByValue(errorCode);
		} else {
			featureName = findFeatureNameById(errorCode);
		}
		int indx = 0;
		List<EmbeddedFeature> embeddedFeatures = ((IDeviceObject) this.getDialog().getTreeObject()
				.getSpecificObject()).getEmbeddedFeatures();
		if (featureName != null) {
			for (EmbeddedFeature feature : embeddedFeatures) {
				if (featureName.equals(feature.getName())) {
					// A named answer sets only that feature, from the first value; other features
					// with a nil init value get "-".
					feature.setValue(values[indx]);
				} else if (OMLCommand.isNilValue(feature.getInitValue())) {
					feature.setValue(NIL_VALUE);
				}
			}
		} else {
			// For an unnamed batch, values are consumed by index in list order, skipping
			// write-only non-table features and all table features. For example, A (read), B
			// (write), C (read), D (read) with ["\"on\"","nil"] give A="on", C="-", D="-".
			for (EmbeddedFeature feature : embeddedFeatures) {
				if (feature.getAccessType().equals(AccessTypes.WRITE)
						&& !ParamTypes.TABLE.equals(feature.getType().getParamType())) {
					continue;
				}

				if (feature.getType().getParamType() != null
						&& feature.getType().getParamType().equals(ParamTypes.TABLE)) {
					OMLCommand command = new OMLCommand(feature.getInitValue());
					continue;
				}
				String value;
				// The literal "nil" is tested before quotes are stripped, and a missing index also
				// yields "-".
				if (indx < values.length && !values[indx].equals("nil")) {
					value = OMLCommand.deleteFirstAndLastQuotation(values[indx]);
				} else {
					value = NIL_VALUE;
				}
				feature.setValue(value);
				indx++;
			}
		}
		// syncExec blocks the calling connection thread until the view update has run on the UI
		// thread.
		Display.getDefault().syncExec(new UpdateViewRunnable(this));
	}

	@Override
	public void onRefreshComplete(int requestId) {
		// Waits on the UI thread for ClearValuesRunnable.
		Display.getDefault().syncExec(new ClearValuesRunnable(this));
	}
	
	

	@Override
	protected void onDeactivated() {
		super.onDeactivated();
		stopRefreshing();
	}

	/**
	 * Stop timer and un-register async values.
	 */
	final void stopRefreshing() {
		// The timer is cancelled, purged and set to null, so calling this again skips this step.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}
		if (currentClu != null) {
			// The main requestId is unregistered first, then every table id; requestId itself is
			// not reset, so later reads reuse it.
			CluCommandService.getInstance().unregister(currentClu.getIpAddress(), requestId);
			unregisterAll(currentClu.getIpAddress());
		}
	}

	private String findFeatureNameById(Integer id) {
		// Linear scan; if two features share an id, the first in name order wins.
		for (Entry<String, Integer> entry : currentValues.entrySet()) {
			if (entry.getValue().intValue() == id.intValue()) {
				return entry.getKey();
			}
		}
		return null;
	}

	private String takeFeatureNameByValue(Integer id) {
		Iterator<Entry<String, Integer>> iterator = initialValues.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, Integer> entry = iterator.next();
			if (entry.getValue().equals(id)) {
				// The entry is removed so each one-shot answer is matched at most once.
				iterator.remove();
				return entry.getKey();
			}
		}
		return null;
	}

	private void unregisterAll(String ipAddress) {
		currentValues.forEach((fName, reqId) -> {
			CluCommandService.getInstance().unregister(ipAddress, reqId);
		});
		// Clearing the map makes the next registerCommands allocate fresh ids.
		currentValues.clear();
	}

	@Override
	public void onRegistrationError(IOException reason, boolean registering) {
		// Only registration failures show an error box; unregistration failures are only logged.
		if (registering) {
			LOGGER.warn("An error has occured while register to get async values for embedded feature", reason);
			MessageBox2.showError(this.getShell(), Messages.message_errorrefresh_lblTitle,
					Messages.message_errorrefresh_lblMessage);
		} else {
			LOGGER.warn("An error has occured while un-registering for receive features value", reason);
		}
		// The view is refreshed in both cases so the rows reflect whatever values the models hold.
		Display.getDefault().syncExec(new UpdateViewRunnable(this));
	}

}
