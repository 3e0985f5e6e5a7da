/*
 * Builds a titled block for one CLU: a header row with a check button and the CLU's name in bold,
 * then a scrolling area holding one FeatureItemPanel for the CLU itself, then one for each
 * periphery and one for each IO module. Each panel is keyed by the static counter
 * SystemMonitorDialog.displayMode, which is read and then incremented per panel, so keys keep
 * rising across every block built until something resets that counter. The expanded flag lives
 * here and is mirrored onto the check button once the header exists.
 */
package com.velretec.om.dialogs.features;

import com.velretec.om.dialogs.SystemMonitorDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Group of {@link FeatureItemPanel}, containing selection button and a label with
 * description
 *
 */
public class FeatureListPanel {
	private Label titleLabel;
	private Button selectionButton;
	
	private final Composite parent;
	
	final CLU clu;
	
	/**
	 * A TreeMap, so refreshEntries visits panels in ascending key order, which is the order build
	 * created them.
	 */
	private final Map<Integer, FeatureItemPanel> entries = new TreeMap<Integer, FeatureItemPanel>();
	
	private boolean expanded;
	
	public FeatureListPanel(Composite parent, CLU clu) {
		this.parent = parent;
		this.clu = clu;
		// build reads this flag, so the check button always starts unchecked.
		this.expanded = false;
	}

	public void build() {
		buildHeader();

		final ScrolledComposite scrollTable = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		final Composite scrollComposite = new Composite(scrollTable, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		scrollTable.setLayoutData(gd);
		scrollComposite.addControlListener(new ScrollResizeListener(this, scrollComposite, scrollTable));
		// The CLU's own panel takes the current counter value as both its map key and its last
		// argument, and it is the only panel given the defined-features list.
		entries.put(SystemMonitorDialog.displayMode, new FeatureItemPanel(scrollComposite, clu, clu.getEmbeddedFeatures(), clu.getDefinedFeaturesList(), clu, SystemMonitorDialog.displayMode));		
		SystemMonitorDialog.displayMode++;
		
		for (PeripheryCLU p : clu.getPeripheryList(true)) {
			entries.put(SystemMonitorDialog.displayMode, new FeatureItemPanel(scrollComposite, p, p.getEmbeddedFeatures(), clu, SystemMonitorDialog.displayMode));
			SystemMonitorDialog.displayMode++;
		}
		for (ModuleObject m : clu.getIOList(true)) {
			entries.put(SystemMonitorDialog.displayMode, new FeatureItemPanel(scrollComposite, m, m.getEmbeddedFeatures(), clu, SystemMonitorDialog.displayMode));
			SystemMonitorDialog.displayMode++;
		}

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.makeColumnsEqualWidth = true;
		
		scrollComposite.setLayout(gridLayout);
		
		scrollComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true, 1, 1));

	    scrollTable.setContent(scrollComposite);
	    scrollTable.setExpandHorizontal(true);
	    scrollTable.setExpandVertical(true);		
		
		// This layout replaces the one-column layout set above, so the item panels sit side by
		// side in a row of up to 100 columns before a new row starts.
		gridLayout = new GridLayout();
		gridLayout.horizontalSpacing=5;
		gridLayout.numColumns=100;
				
		scrollComposite.setLayout(gridLayout);
		scrollComposite.layout(true);
		
		// Width hint 160 with a default height: the content gets its preferred height computed for
		// that width.
		scrollComposite.setSize(scrollComposite.computeSize(160, SWT.DEFAULT));
	}
	
	private void buildHeader() {
		Composite titleComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);

		titleComposite.setLayout(gridLayout);
		selectionButton = new Button(titleComposite, SWT.CHECK);
		selectionButton.setSelection(expanded);
		selectionButton.addSelectionListener(new HeaderSelectionListener(this));
		titleLabel = WidgetFactory.createLabel(titleComposite, clu.getName());
		titleLabel.setFont(JFaceResources.getFontRegistry().getBold(""));
	}
	
	public void refreshEntries() {
		// A 50 ms pause runs before each panel, so refreshing n panels takes at least n × 50 ms (4
		// panels: 200 ms). An interrupt is swallowed and the loop goes on.
		for (Map.Entry<Integer, FeatureItemPanel> item : entries.entrySet()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {}
			
			item.getValue().refreshValues();
		}
	}
	
	/**
	 * Returns the live map, so callers see and can change this panel's entries.
	 */
	public Map<Integer, FeatureItemPanel> getEntries() {
		return entries;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// The button is null until build has run, so the flag can be set beforehand and is then
		// picked up by buildHeader.
		if (selectionButton != null) {
			selectionButton.setSelection(expanded);
		}
	}
}
