/*
 * Lets the user tick any number of thermostat peripherals as the source and give each one a custom
 * name. Ticked access paths are kept in selectedSources, which is pre-filled from the
 * '|'-separated stored source and updated by each checkbox's selection listener. Custom names are
 * kept in customNames, keyed by periphery name and fed by each text field's modify listener.
 * isValid reports a change when either the names or the joined selection differ from the stored
 * properties, and refresh writes both back.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ThermostatSourceTab extends SourceTab {
	final List<String> selectedSources = new LinkedList<String>();
	/**
	 * Sorted map that holds only names that were stored or edited, so a thermostat that never had
	 * a name has no entry.
	 */
	final Map<String, String> customNames = new TreeMap<String, String>();

	public ThermostatSourceTab(TreeObjectPropertiesDialog context,
			VisualBaseComponent component) {
		super(context, component);
	}

	@Override
	public void createContents(Composite parent) {

		ScrolledComposite skinListScroll = new ScrolledComposite(parent,
				SWT.V_SCROLL);
		skinListScroll.setLayout(new GridLayout());
		skinListScroll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		skinListScroll.setData("org.eclipse.e4.ui.css.CssClassName",
				"objectPropertyWndScrool");

		Composite rightPanel = new Composite(skinListScroll, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 0;
		rightPanel.setLayout(gridLayout);

		String[] ids = ((OMLCommand) component
				.getPropertyValue("Source")).toString().split(
				"\\|");
		selectedSources.addAll(Arrays.asList(ids));

		WidgetFactory.createLabel(rightPanel,
				Messages.window_thermostatPanel_lblTitle);

		WidgetFactory.createLabel(rightPanel,
				Messages.window_thermostatPanel_lblThermostatName);

		WidgetFactory.createSeparator(rightPanel, 2);

		@SuppressWarnings("unchecked")
		Map<String, String> customNamesMap = (Map<String, String>) component.getPropertyValue("CustomName");
		if (customNamesMap == null) {
			customNamesMap = new TreeMap<String, String>();
		}
		List<PeripheryCLU> list = ObjectManagerModel.getInstance()
				.getAllPeripheryByType(PeripheryObjects.THERMOSTAT);
		for (PeripheryCLU periphery : list) {
			final Button radio = WidgetFactory.createCheckBox(rightPanel,
					periphery.getAccessPath(), new ThermostatSelectionListener(
							this));
			// Custom names are keyed by periphery name, while checkboxes are matched to stored
			// sources by access path.
			String customName = customNamesMap.get(periphery.getName());
			Text text = WidgetFactory.createTextField(rightPanel,
					customName != null ? customName : "", true);
			String name = periphery.getName();
			text.addModifyListener(new CustomNameModifyListener(this, name));
			text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			if (customName != null)
				customNames.put(name, customName);
			WidgetFactory.createSeparator(rightPanel, 2);
			if (selectedSources.contains(radio.getText())) {
				radio.setSelection(true);
			}
		}
		skinListScroll.setContent(rightPanel);
		skinListScroll.setBackgroundMode(SWT.INHERIT_FORCE);
		parent.setBackgroundMode(SWT.INHERIT_FORCE);

		skinListScroll.setExpandHorizontal(true);
		
	    rightPanel.pack();
	    
	    // Once the packed panel is taller than the dialog's preferred height, the scroller's
	    // height hint is capped at that height so the vertical scrollbar takes over.
	    if (rightPanel.getSize().y > getContext().getPreferredHeight()) {
		   	((GridData)skinListScroll.getLayoutData()).heightHint = getContext().getPreferredHeight();
	    }
	}

	@Override
	public List<String> getItemNames() {
		List<String> list = new LinkedList<String>();

		// An empty joined string means no thermostat is ticked.
		if ("".equals(getSyncTime())) {
			list.add(Messages.message_errorMarkAtLeastThermostat_errorMessage);
		}
		return list;
	}

	@Override
	public boolean isValid() {
		Object otherMap = component
				.getPropertyValue("CustomName");
		// Map.equals compares entries, so a stored map with the same pairs counts as unchanged; a
		// null stored property never equals and so always reports a change.
		if (!customNames.equals(otherMap)) {
			return true;
		}
		String oryginal = ((OMLCommand) component
				.getPropertyValue("Source")).getOryginal();
		return !(getSyncTime().equals(oryginal));
	}

	// selected sources joined with '|'
	private String getSyncTime() {
		String result = "";
		for (String name : selectedSources) {
			// For ["t1", "t2"] the loop builds "t1", then "t1|t2".
			result += result.isEmpty() ? name : "|" + name;
		}
		return result;
	}

	@Override
	public void refresh() {
		// Both properties are written on every refresh, the names first and then the joined
		// source.
		component.setPropertyValue("CustomName", customNames);
		component.setPropertyValue("Source", new OMLCommand(
				getSyncTime()));
	}
}
