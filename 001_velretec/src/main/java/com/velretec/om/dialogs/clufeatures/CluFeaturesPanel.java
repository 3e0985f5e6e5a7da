/*
 * Builds one CLU's section of the system monitor: a header with a check box and the CLU's bold
 * name, then a scrolling row of feature monitors. There is one monitor for the CLU itself with its
 * defined features, one per periphery CLU and one per I/O module. Each monitor is keyed in a
 * TreeMap by the id it was created with, so refreshAll walks them in creation order. Call build
 * once after construction; the header is created first, so it sits above the scroll area in the
 * parent.
 */
package com.velretec.om.dialogs.clufeatures;

import com.velretec.om.dialogs.SystemMonitorDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.widgets.WidgetFactory;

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

public class CluFeaturesPanel {

	private final Composite parent;
	/**
	 * Package-private so ToggleSelectionListener can hand this CLU to MonitorRequestManager.
	 */
	final CLU clu;
	/**
	 * Mirrors the check box. Clicks on the box do not change it; only setSelected does.
	 */
	private boolean selected;
	/**
	 * Keys are the SystemMonitorDialog.displayMode values used at creation, so ascending iteration
	 * follows the order in which monitors were added.
	 */
	private final Map<Integer, FeatureMonitorComposite> composites = new TreeMap<Integer, FeatureMonitorComposite>();
	private Label titleLabel;
	private Button selectionButton;

	public CluFeaturesPanel(Composite parent, CLU clu) {
		this.parent = parent;
		this.clu = clu;
		selected = false;
	}

	/**
	 * Each FeatureMonitorComposite registers its features while it is being constructed, so
	 * subscriptions start here and not on a later call.
	 */
	public void build() {
		createHeader();
		final ScrolledComposite scroll = new ScrolledComposite(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		final Composite composite = new Composite(scroll, SWT.None);
		scroll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Recomputes the scroll area's minimum size whenever the content is resized, so the scroll
		// bars follow the number and width of the monitors.
		composite.addControlListener(new ScrollMinSizeAdapter(this, composite, scroll));

		// The shared static SystemMonitorDialog.displayMode gives every monitor a distinct map key
		// and initial registration id. It must be incremented after each use.
		composites.put(SystemMonitorDialog.displayMode, new FeatureMonitorComposite(composite, clu,  clu.getEmbeddedFeatures(), clu.getDefinedFeaturesList(), clu, SystemMonitorDialog.displayMode));
		SystemMonitorDialog.displayMode++;

		for (PeripheryCLU p : clu.getPeripheryList(true)) {
			composites.put(SystemMonitorDialog.displayMode, new FeatureMonitorComposite(composite, p, p.getEmbeddedFeatures(), clu, SystemMonitorDialog.displayMode));
			SystemMonitorDialog.displayMode++;
		}
		for (ModuleObject module : clu.getIOList(true)) {
			composites.put(SystemMonitorDialog.displayMode, new FeatureMonitorComposite(composite, module, module.getEmbeddedFeatures(), clu, SystemMonitorDialog.displayMode));
			SystemMonitorDialog.displayMode++;
		}

		// The 100-column layout set below replaces this one, so monitors end up side by side in
		// one row, with up to 100 per row and 5 pixels between them.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = true;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true, 1, 1));
		scroll.setContent(composite);
		scroll.setExpandHorizontal(true);
		scroll.setExpandVertical(true);
		GridLayout gl_composite = new GridLayout();
		gl_composite.horizontalSpacing = 5;
		gl_composite.numColumns = 100;
		composite.setLayout(gl_composite);
		composite.layout(true);
		// Sizes the content using a width hint of 160 and its natural height.
		composite.setSize(composite.computeSize(160, SWT.DEFAULT));
	}

	private void createHeader() {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));

		selectionButton = new Button(composite, SWT.CHECK);
		selectionButton.setSelection(selected);
		selectionButton.addSelectionListener(new ToggleSelectionListener(this));

		titleLabel = WidgetFactory.createLabel(composite, clu.getName());
		titleLabel.setFont(JFaceResources.getFontRegistry().getBold(""));
	}

	/**
	 * Re-registers every monitor in key order, sleeping 50 ms on the calling thread before each
	 * one. An interrupt is ignored and the loop continues.
	 */
	public void refreshAll() {
		for (Map.Entry<Integer, FeatureMonitorComposite> c : composites.entrySet()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			c.getValue().registerFeatures();
		}
	}

	public Map<Integer, FeatureMonitorComposite> getComposites() {
		return composites;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Only updates the box if createHeader has run. In SWT, setSelection does not fire a selection
	 * event, so MonitorRequestManager is not notified from here.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selectionButton != null) {
			selectionButton.setSelection(selected);
		}
	}
}
