/*
 * Shows one device's features as a name label above a two-column name/value table and subscribes
 * them for live values through SystemEventsService. Incoming values are written into the feature
 * objects, and the table is then rebuilt from them on the UI thread. Values arrive by position, in
 * registration order: defined features first, then embedded features that are not WRITE-only. That
 * order holds only while the embeddedFeatures list passed in matches the object's
 * getEmbeddedFeatures() order, which is how CluFeaturesPanel passes it.
 */
package com.velretec.om.dialogs.clufeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.WiFiNetworkConfigurationComposite;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.ClientReportListener;
import com.velretec.om.utils.SystemEventsService;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class FeatureMonitorComposite extends Composite implements ClientReportListener {
	private final ISpecificTreeObject treeObject;
	/**
	 * For a PeripheryCLU, registerFeatures replaces this with the periphery's own CLU, whose name
	 * and IP address are then used.
	 */
	private CLU clu;
	private final List<EmbeddedFeature> embeddedFeatures;
	/**
	 * Starts empty. The six-argument constructor replaces it when given a non-null list.
	 */
	private List<DefinedFeature> definedFeatures;
	/**
	 * Starts as the caller's id. After each successful registration it becomes the left value of
	 * the first pair returned by registerGroup.
	 */
	private int registrationId;
	private Label nameLabel;
	private TableViewer tableViewer;
	/**
	 * Shared fixed size of 260 by 180 pixels for every monitor's table.
	 */
	private static Point defaultSize = new Point(260, 180);
	private Composite container;
	/**
	 * Read by LabelPaintListener. While false, the name label paints normally.
	 */
	boolean labelVisible;
	private static Logger logger = Logger.getLogger(WiFiNetworkConfigurationComposite.class);

	/**
	 * Builds the controls, fills the table, pauses 50 ms and registers. When called from the
	 * six-argument constructor, this first registration runs before the defined features are set,
	 * so it sends only the embedded features.
	 */
	protected FeatureMonitorComposite(Composite parent, ISpecificTreeObject treeObject, List<EmbeddedFeature> embeddedFeatures, CLU clu, int registrationId) {
		super(parent, SWT.None);
		this.treeObject = treeObject;
		this.embeddedFeatures = embeddedFeatures;
		this.clu = clu;
		this.registrationId = registrationId;
		definedFeatures = new LinkedList<DefinedFeature>();

		RowLayout layout = new RowLayout(SWT.VERTICAL);
		layout.spacing = 7;
		setLayout(layout);
		createControls();
		refreshRows();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		registerFeatures();
	}

	/**
	 * A null list keeps the empty default. Registering again here includes the defined features in
	 * the subscription.
	 */
	protected FeatureMonitorComposite(Composite parent, ISpecificTreeObject treeObject, List<EmbeddedFeature> embeddedFeatures, List<DefinedFeature> definedFeatures, CLU clu, int registrationId) {
		this(parent, treeObject, embeddedFeatures, clu, registrationId);
		if (definedFeatures != null) {
			this.definedFeatures = definedFeatures;
		}
		registerFeatures();
	}

	private void createControls() {
		container = new Composite(this, SWT.NONE);
		GridLayout gl_container = new GridLayout(1, true);
		gl_container.verticalSpacing = 0;
		gl_container.marginHeight = 0;
		container.setLayout(gl_container);
		nameLabel = WidgetFactory.createLabel(container, treeObject.getName());

		nameLabel.addPaintListener(new LabelPaintListener(this));

		// The table is a child of this composite, not of container, so the vertical RowLayout
		// places it below the name label.
		tableViewer = new TableViewer(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		configureColumns();
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.getControl().setLayoutData(new RowData(defaultSize));
	}

	private void configureColumns() {
		// Column 0 shows names and column 1 shows values; the label providers read those same
		// indexes from each row array.
		String[] names = new String[] { Messages.window_systemmonitor_table_lblName, Messages.window_systemmonitor_table_lblValue };
		int[] widths = new int[] { 110, 150 };
		addColumn(names[0], widths[0]).setLabelProvider(new NameColumnLabelProvider(this));
		addColumn(names[1], widths[1]).setLabelProvider(new ValueColumnLabelProvider(this));
	}

	private TableViewerColumn addColumn(String name, int columnWidth) {
		TableViewerColumn viewerName = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn table_column = viewerName.getColumn();
		table_column.setText(name);
		table_column.setWidth(columnWidth);
		table_column.setResizable(true);
		table_column.setMoveable(true);
		return viewerName;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void registerFeatures() {
		// For a CLU named A and a module named B, feature F is sent as A->B->F. A feature of the
		// CLU itself is sent as A->F.
		String moduleName = "";
		if (treeObject instanceof ModuleObject) {
			ModuleObject module = (ModuleObject) treeObject;
			// An inactive module is not registered, and registrationId keeps its previous value.
			if (!module.isActive()) {
				return;
			}
			moduleName = module.getName() + "->";
		} else if (treeObject instanceof PeripheryCLU) {
			PeripheryCLU periphery = (PeripheryCLU) treeObject;
			moduleName = periphery.getName() + "->";
			clu = periphery.getClu();
		}
		String prefix = clu.getName() + "->" + moduleName;
		List allEmbeddedFeatures = ((IDeviceObject) treeObject).getEmbeddedFeatures();
		Map<String, OMLCommand> tableNames = new TreeMap<String, OMLCommand>();
		List<OMLCommand> commands = new LinkedList<OMLCommand>();
		for (DefinedFeature feature : definedFeatures) {
			commands.add(new OMLCommand(prefix + feature.getName()));
		}
		for (EmbeddedFeature feature : (List<EmbeddedFeature>) allEmbeddedFeatures) {
			if (feature.getType().getParamType() != null && feature.getType().getParamType().equals(ParamTypes.TABLE)) {
				final OMLCommand command = new OMLCommand(feature.getInitValue());
				tableNames.put(feature.getName(), command);
			}
			// WRITE-only features get no command. onValues skips them in the same way, so value
			// positions stay aligned.
			if (feature.getAccessType().equals(AccessTypes.WRITE)) {
				continue;
			}
			commands.add(new OMLCommand(prefix + feature.getName()));
		}
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		// Registers every command as one group under the CLU's IP address and encryption setting,
		// with this object as the listener for values.
		List<Pair<Integer, Integer>> asList = SystemEventsService.getInstance().registerGroup(clu.getIpAddress(), commands, projectProperties.isEncyptedClu(clu.getIpAddress()), registrationId, this, true);
		// An empty result leaves registrationId unchanged.
		if (asList.isEmpty()) {
			return;
		}
		registrationId = asList.get(0).getLeft();
		logger.debug("REGISTERED: "+registrationId+" : "+treeObject.getName());
	}

	private void refreshInUi() {
		// syncExec blocks the calling thread until refreshRows has run on the UI thread.
		Display.getDefault().syncExec(new RefreshRunnable(this));
	}

	/**
	 * Does nothing if the table is missing or disposed. Rows list defined features first, then all
	 * embedded features, including WRITE-only ones.
	 */
	final void refreshRows() {
		if ((tableViewer != null) && !tableViewer.getControl().isDisposed()) {
			List<String[]> rows = new LinkedList<String[]>();
			for (AbstractFeature feature : definedFeatures) {
				rows.add(new String[] { "     " + feature.getName(), feature.getValue() });
			}
			for (AbstractFeature feature : embeddedFeatures) {
				rows.add(new String[] { "     " + feature.getName(), feature.getValue() });
			}
			tableViewer.setInput(rows);
		}
	}

	@Override
	public void onValues(int registrationId, int changeId, String[] values) {
		logger.debug(registrationId+" "+this.registrationId+" "+Arrays.asList(values));
		int i = 0;
		for (DefinedFeature feature : definedFeatures) {
			if (i < values.length) {
				feature.setValue(values[i]);
			}
			i++;
		}
		for (EmbeddedFeature feature : embeddedFeatures) {
			if (feature.getAccessType().equals(AccessTypes.WRITE)) {
				continue;
			}
			if (i < values.length) {
				feature.setValue(values[i]);
			}
			i++;
		}
		refreshInUi();
	}

	@Override
	public void onSessionClosed(int registrationId) {

	}

	@Override
	public void onError(IOException e, boolean connected) {
		
	}

}
