/*
 * Edits a weekly schedule on a layered graph editor and converts it to and from a compact command
 * string. When hasUnknownInterface returns true, createContents builds a SchedulerGraphEditor with
 * ten layers and seven rows of 96 zeros; otherwise it shows a message group. The tab is the
 * editor's property listener, so each graph change marks the tab modified and writes through the
 * FieldMediator given to setChangeListener. Selecting the tab reads values back from that
 * mediator. The public methods that use the graph do nothing, or return null, until the timeline
 * has been built.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.tabs.methodcall.graph.BaseGraphEditor;
import com.velretec.om.dialogs.tabs.methodcall.graph.DataValueProvider;
import com.velretec.om.dialogs.tabs.methodcall.graph.SchedulerGraphEditor;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.DiagramLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.HeaderLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.HourLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.CursorLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.ScaleLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.TooltipLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.StepLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.SampleLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.MarkerLayer;
import com.velretec.om.dialogs.tabs.methodcall.graph.layers.ValueLayer;
import com.velretec.om.dialogs.tabs.mediators.FieldMediator;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.clu.CluScriptExecutor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPropertyListener;

public class SchedulerRuleTab extends AbstractCluEditorTab implements IPropertyListener{

	private final boolean diagramMode;
	private FieldMediator mediator;
	/**
	 * Set by propertyChanged; nothing in this class clears it.
	 */
	private boolean modified;
	private final PeripheryCLU periphery;
	
	private BaseGraphEditor graphEditor;
	
	public SchedulerRuleTab(TreeObjectPropertiesDialog dialog, boolean diagramMode, PeripheryCLU periphery) {
		super(dialog);
		
		this.diagramMode = diagramMode;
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
		if (!hasUnknownInterface()){
			createGroup(Messages.message_interfacesbaseisnotcompatiblewithproject_lblMessage);
		} else {
			// Reuses the parent's layout, which must be a GridLayout, removes its vertical margin
			// and gives the tab a 400-pixel height hint.
			GridLayout layout = (GridLayout) parent.getLayout();
			layout.marginHeight = 0;
			parent.setLayout(layout);
			
			GridData layoutData = new GridData(GridData.FILL_BOTH);
			layoutData.heightHint = 400;
			parent.setLayoutData(layoutData);
			
			createTimeline(parent);
		}
	}
	
	private void createTimeline(Composite parent){
		// The diagram area gets a 340-pixel height hint inside that 400-pixel tab.
		Composite diagramComposite = new Composite(parent, SWT.NONE);
		diagramComposite.setLayout(WidgetFactory.createZeroMarginGridLayout());
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 340;
		diagramComposite.setLayoutData(data);

		graphEditor = new SchedulerGraphEditor(diagramComposite);

		graphEditor.setPeriphery(periphery);
		graphEditor.setChangeListener(SchedulerRuleTab.this);
		// Only the diagram layer receives diagramMode.
		graphEditor.addLayer(new DiagramLayer(graphEditor, diagramMode));
		graphEditor.addLayer(new HeaderLayer(graphEditor));
		graphEditor.addLayer(new ValueLayer(graphEditor));
		graphEditor.addLayer(new CursorLayer(graphEditor));
		graphEditor.addLayer(new ScaleLayer(graphEditor));
		graphEditor.addLayer(new TooltipLayer(graphEditor));
		graphEditor.addLayer(new StepLayer(graphEditor));
		graphEditor.addLayer(new SampleLayer(graphEditor));
		graphEditor.addLayer(new HourLayer(graphEditor));
		graphEditor.addLayer(new MarkerLayer(graphEditor));

		// one row of 96 slots for each day of the week
		List<int[]> rows = new ArrayList<int[]>();
		for (int i=0; i<7; i++){
			rows.add(new int[96]);
		}
		
		graphEditor.setRows(rows);
	}
	
	/**
	 * Returns null when the periphery has no embedded feature named "Data". Otherwise it runs the
	 * CLU, periphery and feature path as a script on the CLU. For a response "x:y:z:42" the colons
	 * sit at 1, 3 and 5, so the result is "42".
	 */
	public String getDataFeatureName(){
		String dataFeatureName = null;
		EmbeddedFeature dataFeature = periphery.getEmbeddedFeatureByName("Data");
		if (dataFeature != null){
			String script = CluScriptExecutor.runScriptOnClu(periphery.getClu().getName()+"->"+periphery.getName()+"->"+dataFeature.getName(), periphery.getClu(), 500);
			// the value follows the third colon of the response
			dataFeatureName = script.substring(script.indexOf(":", script.indexOf(":", script.indexOf(":")+1)+1)+1);
		} 
		
		return dataFeatureName;
	}
	
	public TreeObject getTreeObject() {
		return getContext().getTreeObject();
	}
	
	/**
	 * Refreshes the tab's values from the mediator before the base class handles selection.
	 */
	@Override
	protected void onSelectionChanged(boolean selected) {
		if (selected){
			mediator.readFromStore();
		}
		super.onSelectionChanged(selected);
	}
	@Override
	public List<String> getItemNames() {
		ArrayList<String> result = new ArrayList<String>();
		return result;
	}

	@Override
	public boolean isValid() {
		return modified;
	}

	@Override
	public void refresh() {
		// nothing to do
	}

	/**
	 * Any property id counts as a change and is written to the store at once.
	 */
	@Override
	public void propertyChanged(Object source, int propId) {
		modified = true;
		mediator.writeToStore();
	}

	/**
	 * Replaces all editor rows with the rows decoded from the text.
	 */
	public void setFilterText(String filtertxt) {
		if (graphEditor!=null){
			graphEditor.setRows(DataValueProvider.decodeRows(filtertxt));
		}
	}

	/**
	 * Encodes the rows followed by the scale as a sign, an offset, a separator and a value.
	 */
	public String getCommandString() {
		if (graphEditor==null) return null;
		
		int symbol = (int)'+';
		int separator = (int)'*';
		int offset = 0;
		int value = 1;
		
		// Example with a base of 10: a scale of 2 gives separator ':' and value 5, while a scale
		// equal to the base keeps '*' and value 1.
		if (DataValueProvider.getBase()>graphEditor.getScale()){
			separator = (int)':';
			value = (int)(DataValueProvider.getBase()/graphEditor.getScale());
		}else {
			value = (int)(DataValueProvider.getBase()/graphEditor.getScale());
		}
		
		// A scale below 1 switches to '-' with offset base × scale and value base, so a scale of
		// 0.5 gives offset 5 and value 10. A scale above the base keeps '+' with offset base ×
		// base / scale and value 1, so a scale of 20 gives offset 5.
		if (graphEditor.getScale()<1f){
			symbol = (int)'-';
			offset = (int)(DataValueProvider.getBase()*graphEditor.getScale());
			value = DataValueProvider.getBase();
		} else if (graphEditor.getScale()>DataValueProvider.getBase()){
			symbol = (int)'+';
			offset = (int)(DataValueProvider.getBase()*(DataValueProvider.getBase()/graphEditor.getScale()));
			value = 1;
		}
		
		StringBuilder builder = new StringBuilder();
		
		// Output order is rows, sign, offset, separator, value.
		builder.append(DataValueProvider.encodeRows(graphEditor.getRows()));
		builder.append((char)symbol);
		builder.append(DataValueProvider.encodeNumber(offset));
		builder.append((char)separator);
		builder.append(DataValueProvider.encodeNumber(value));
		
		return builder.toString();
	}

	public void setZoom(float zoom){
		if (graphEditor!=null){
			graphEditor.setOffset(zoom);
		}
	}
	
	public void setOffset(float offset){
		if (graphEditor!=null){
			graphEditor.setScale(offset);
		}
	}

	/**
	 * onSelectionChanged and propertyChanged call the mediator without a null check, so it must be
	 * set before the tab is selected or the graph changes.
	 */
	public void setChangeListener(FieldMediator mediator) {
		this.mediator = mediator;
	}

	public void refreshGraph() {
		if (graphEditor!=null){
			graphEditor.refresh();
		}
	}
	
}
