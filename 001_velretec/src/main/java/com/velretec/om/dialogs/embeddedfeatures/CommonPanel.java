/*
 * Shows each visible event of the dialog's object as a multi-line text of its commands, and writes
 * edited lines back to the events. createContents fills eventTexts, which every other method
 * reads: getItemNames reports the commands that fail OMLCommand's logical check, isValid tells
 * whether any text differs from the stored commands, and apply stores the parsed lines. The dialog
 * calls apply on OK only when isValid or the dirty flag is set.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Events panel of the dialog's tree object: one text per visible event, one command per line (the
 * gen-1 counterpart of tabs.ObjectEventsTab).
 */
public class CommonPanel extends EditorTab {
	/**
	 * Insertion order keeps the error messages in the displayed event order; the map stays empty
	 * when no event is visible, so getItemNames and isValid then find nothing.
	 */
	private final Map<Event, Text> eventTexts = new LinkedHashMap<>();

	public CommonPanel(DialogContext context) {
		super(context);
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.common_lblEvents);
		setTabImage(ImageLoader.getImageByPath("icons/om/events24.png")); //$NON-NLS-1$
	}

	@Override
	public void createContents(Composite parent) {
		// The specific object must be an IDeviceObject, or the cast fails.
		IDeviceObject object = (IDeviceObject) getContext().getTreeObject().getSpecificObject();
		List<Event> events = new LinkedList<>();
		for (Event event : object.getEvents()) {
			if (event.isVisible()) {
				events.add(event);
			}
		}
		if (events.isEmpty()) {
			addGroup(Messages.window_interfaceobject_tab_events_hdrNoEventsForObject, parent);
			return;
		}
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Composite panel = new Composite(sc, SWT.NONE);
		panel.setLayout(new GridLayout(2, false));
		for (Event event : events) {
			WidgetFactory.createLabel(panel, event.getName());
			Text text = WidgetFactory.createText(panel, String.join("\n", event.getCommands()), //$NON-NLS-1$
					!isReadOnly(), SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
			GridData data = new GridData(SWT.FILL, SWT.TOP, true, false);
			data.heightHint = 40;
			data.widthHint = 300;
			text.setLayoutData(data);
			text.addModifyListener(e -> setDirty(true));
			eventTexts.put(event, text);
		}
		sc.setContent(panel);
		sc.setBackgroundMode(SWT.INHERIT_FORCE);
		sc.setExpandHorizontal(true);
		panel.pack();
		// When the packed content is taller than the context's maximum height (400), the scrolled
		// area is capped at that height, so the list scrolls instead of growing the dialog.
		if (panel.getSize().y > getContext().getMaxHeight()) {
			((GridData) sc.getLayoutData()).heightHint = getContext().getMaxHeight();
		}
	}

	private List<String> commandsOf(Text text) {
		List<String> commands = new LinkedList<>();
		// Splits on any line break, trims each line and drops blank ones, so a text of "a", an
		// empty line and " b " yields [a, b].
		for (String line : Arrays.asList(text.getText().split("\\R"))) { //$NON-NLS-1$
			if (!line.trim().isEmpty()) {
				commands.add(line.trim());
			}
		}
		return commands;
	}

	@Override
	public List<String> getItemNames() {
		// One message per command that fails isLogicalValid.
		List<String> incorrect = new LinkedList<>();
		for (Map.Entry<Event, Text> entry : eventTexts.entrySet()) {
			for (String command : commandsOf(entry.getValue())) {
				if (!new OMLCommand(command).isLogicalValid()) {
					incorrect.add(String.format(Messages.common_lblIncorrectCommandInEvents, entry.getKey().getName(), command));
				}
			}
		}
		return incorrect;
	}

	@Override
	public boolean isValid() {
		for (Map.Entry<Event, Text> entry : eventTexts.entrySet()) {
			// Compares the parsed lines, in order, with the stored list, so added blank lines or
			// surrounding spaces alone do not count as a change.
			if (!entry.getKey().getCommands().equals(commandsOf(entry.getValue()))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void apply() {
		for (Map.Entry<Event, Text> entry : eventTexts.entrySet()) {
			// Every event is rewritten, changed or not, and the dirty flag is cleared afterwards.
			entry.getKey().setCommands(commandsOf(entry.getValue()));
		}
		setDirty(false);
	}
}
