/*
 * Shows a checkbox for each configured skin name in a scrollable panel and keeps the ticked names
 * in selectedSources. The selection listener created for each box is given this tab. The stored
 * "Source" command is split on '|' to pre-tick boxes. The same list, joined back with '|', is used
 * to report an empty choice, to detect a change and to write the new source on refresh.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ConfigChecker;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class MultiSourceTab extends SourceTab {
	final List<String> selectedSources = new LinkedList<String>();

	public MultiSourceTab(TreeObjectPropertiesDialog context,
			VisualBaseComponent component) {
		super(context, component);
	}

	@Override
	public void createContents(Composite parent) {

		ScrolledComposite skinListScroll = new ScrolledComposite(parent,
				SWT.H_SCROLL | SWT.V_SCROLL);
		skinListScroll.setExpandHorizontal(true);
		skinListScroll.setExpandVertical(true);
		skinListScroll.setLayout(new GridLayout());
		skinListScroll.setData("org.eclipse.e4.ui.css.CssClassName",
				"objectPropertyWndScrool");
		skinListScroll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));

		Composite rightPanel = new Composite(skinListScroll, SWT.NONE);
		rightPanel.setLayout(new GridLayout(1, false));
		rightPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// The pipe is escaped because split takes a regular expression. "A|B" gives ["A", "B"],
		// and an empty source gives [""], whose empty entry adds nothing when the list is joined
		// again.
		String[] ids = ((OMLCommand) component
				.getPropertyValue("Source")).toString().split(
				"\\|");
		selectedSources.addAll(Arrays.asList(ids));

		for (String skinName : ConfigChecker.getSkinNames()) {
			Composite innerPanel = new Composite(rightPanel, SWT.NONE);
			innerPanel.setLayout(new GridLayout(1, false));
			innerPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			final Button box = WidgetFactory.createCheckBox(innerPanel,
					skinName, new MultiSourceSelectionListener(this));
			box.setLayoutData(new GridData(SWT.BEGINNING,
					SWT.CENTER, true, false));

			WidgetFactory.createSeparator(innerPanel, 1);
			// A box is pre-ticked only when its label matches a stored entry exactly, so a stored
			// name with no matching skin stays in the list without a box.
			if (selectedSources.contains(box.getText())) {
				box.setSelection(true);
			}
		}
		skinListScroll.setContent(rightPanel);
		skinListScroll.setMinSize(rightPanel.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
		skinListScroll.setBackgroundMode(SWT.INHERIT_FORCE);
		parent.setBackgroundMode(SWT.INHERIT_FORCE);
	}

	@Override
	public List<String> getItemNames() {
		List<String> list = new LinkedList<String>();

		// An empty joined string means nothing is ticked.
		if ("".equals(getSyncTime())) {
			list
					.add(Messages.statistics_panel_source_tab_no_objects_selected);
		}
		return list;
	}

	@Override
	public boolean isValid() {
		String oryginal = ((OMLCommand) component
				.getPropertyValue("Source")).getOryginal();
		// Returns true when the joined selection differs from the stored string, so an unchanged
		// selection gives false and nothing needs writing.
		return !(getSyncTime().equals(oryginal));
	}

	// selected sources joined with '|'
	private String getSyncTime() {
		String result = "";
		for (String name : selectedSources) {
			// For ["A", "B"] the loop builds "A", then "A|B"; an empty first entry leaves result
			// empty, so the next name starts without a separator.
			result += result.isEmpty() ? name : "|" + name;
		}
		return result;
	}

	@Override
	public void refresh() {
		component.setPropertyValue("Source", new OMLCommand(
				getSyncTime()));
	}

}
