/*
 * Shows an event's commands as a column of CommandRow widgets in a seven-column grid, one row per
 * command, and lets the user add, edit and remove them. The constructor builds the rows from the
 * event through createItems. All later changes go through insertItem and removeItem, which keep at
 * least one row and never exceed maxCount. editItem opens a CommandPickerDialog and writes the
 * picked command into the row. It then marks the parent and the editor dirty and tells the change
 * listener. getCommandNames reads the rows back as the list of non-empty commands.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.dialogs.CommandPickerDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.Dirtyable;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.Event;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.Slider;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CommandListComposite extends Composite {

	/**
	 * Rows in display order; index 0 is the row that carries the event name and is created with
	 * the read-only flag.
	 */
	private final List<CommandRow> items = new LinkedList<CommandRow>();
	private Dirtyable editor;
	private final Composite parent;
	private final Event event;
	private final boolean isSingleRow;
	private final boolean isSlider;
	private final int maxCount;
	private boolean readOnly;
	private TreeObject treeObject;
	
	private CommandChangeListener listener;
	
	/**
	 * The slider flag is true only when the tree object's specific object is a Diagram and the
	 * component is a Slider. The tree object is assigned only after the delegated constructor has
	 * already built the rows.
	 */
	protected CommandListComposite(Composite parent, TreeObject treeObject, Component component, boolean isReadOnly, Event event, int maxCount) {
		this(parent, false, (treeObject.getSpecificObject() instanceof Diagram && component instanceof Slider), isReadOnly, event, maxCount);
		setTreeObject(treeObject);
	}
	
	public CommandListComposite(Composite parent, boolean isSingleRow, boolean isSlider, boolean isReadOnly, Event event, int maxCount) {
		super(parent, SWT.NONE);
		this.parent = parent;
		this.event = event;
		this.readOnly = isReadOnly;
		GridLayout layout = WidgetFactory.createCompactGridLayout(7, true);
		layout.marginRight = 30;
		setLayout(layout);
		this.isSingleRow = isSingleRow;
		this.isSlider = isSlider;
		this.maxCount = maxCount;
		// Runs after maxCount is assigned because insertItem compares against it; with a maxCount
		// of 0 or less even the first row is refused with a warning.
		createItems();
		GridData gridData = new GridData();
		gridData.horizontalSpan = isSingleRow ? 1 : 3;
		setLayoutData(WidgetFactory.createSpannedGridData(SWT.FILL, SWT.TOP, 7));
	}
	
	/**
	 * Always asks for a first row, using an empty command when the event has none. For commands
	 * [a, b] it yields the row (event name, a, read-only) followed by ("", b, editable).
	 */
	private void createItems(){
		final String command = event.getCommands().isEmpty() ? "" : event.getCommands().get(0);
		insertItem(event.getName(), command, event.getHint(), true);
		for(int i = 1; i < event.getCommands().size(); i++) {
			insertItem("", event.getCommands().get(i), event.getHint(), false);
		}
	}
	
	/**
	 * Does nothing while read-only or when the dialog is cancelled.
	 */
	protected void editItem(CommandRow row){
		if (readOnly) return;
		
		CommandPickerDialog dialog = new CommandPickerDialog(getShell(),row.getCommand(), isSingleRow, isSlider, treeObject, event);
		dialog.setParamTypes(event.getArgList());
		// the dialog state is kept between openings of the dialog
		dialog.setType(DialogState.lastState);
		int result = dialog.open();
		if (result != Window.OK) {
			return;
		}
		// The chosen type is remembered only after OK, so a cancelled dialog leaves the shared
		// state as it was.
		DialogState.lastState = dialog.getType();
		String newCommand = dialog.getText();
		// A null, empty or unchanged command ends here, so the dirty flag and the listener fire
		// only on a real change.
		if (newCommand==null || newCommand.isEmpty() || row.getCommand().equals(newCommand)){
			return;
		}

		row.setCommand(newCommand);
		this.setModified(true);
		if (listener!=null){
			listener.commandChanged(dialog.getSelection(), dialog.getRootSelection().getName());
		}
	}

	public CommandRow addItem(){
		return insertItem("", "", "", false);
	}
	
	/**
	 * Returns null when maxCount rows already exist. When the single untouched empty row is
	 * reused, only its command is replaced; the name, hint and read-only arguments are ignored.
	 */
	private CommandRow insertItem(String name, String command, String hint, boolean isReadOnly) {
		// a single untouched empty row is reused instead of adding another one
		if(!(items.size() != 1 || items.get(0).isChanged()  || !items.get(0).getCommand().isEmpty())) {
			CommandRow item = items.get(0);
			item.setCommand(command);
			item.refreshRow();
			return item;
		}
		
		if(items.size() >= maxCount){
			MessageBox2.showWarning(getShell(), Messages.message_maxcountcommand_lblTitle, Messages.message_maxcountcommand_lblMessage);
			return null;
		}
			
		CommandRow row = new CommandRow(this, this, name, command, hint, isReadOnly);
		// The placeholder is shown only on the first row and only when its command is empty.
		if (items.isEmpty() && command.isEmpty()){
			row.showPlaceholder();
		}
		items.add(row);
		
		// Lays out this composite and the parent, then resizes the parent to its preferred size so
		// the added row takes up space.
		layout();
		parent.layout();
		parent.setSize(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		return row;
	}

	/**
	 * Removing the first row shifts every command up one place and disposes the last row widget
	 * instead, so the event-name row keeps its position. For rows [A, B, C], removing A leaves
	 * commands [B, C]; removing the only row re-creates an empty first row.
	 */
	protected void removeItem(CommandRow row){
		if (items.indexOf(row)==0){
			shiftItems();
			row = items.get(items.size()-1);
		}
		row.dispose();
		items.remove(row);
		if(items.isEmpty()) {
			insertItem(event.getName(), "", event.getHint(), true);
		}
		parent.getParent().layout();
	}
	
	protected void removeItemsByName(String name){
		for (int i = 0; i < items.size(); i++){
			CommandRow row = items.get(i);
			if (row.getCommand().equals(name)){
				removeItem(row);
				// Restarts the scan from index 0 after each removal, because removal moves
				// commands between rows.
				i = -1;
			}
		}
	}

	public void setEditor(Dirtyable editor){
		this.editor = editor;
	}

	/**
	 * Both the parent, when it is Dirtyable, and the editor, when it is set, receive the flag.
	 */
	public void setModified(boolean modified) {
		if (parent instanceof Dirtyable){
			((Dirtyable)parent).setDirty2(modified);
		}
		if (editor!=null){
			editor.setDirty2(modified);
		}
	}

	public Event getEvent() {
		return event;
	}

	/**
	 * Keeps row order and duplicates and skips rows whose command is empty.
	 */
	public List<String> getCommandNames() {
		List<String> list = new LinkedList<String>();
		for (CommandRow item : items) {
			if (item.getCommand().isEmpty()){
				continue;
			}
			list.add(item.getCommand());
		}
		return list;
	}

	/**
	 * Each row takes the command of the row below it; the last row keeps its own.
	 */
	private void shiftItems() {
		for(int i = 0; i < items.size() - 1; i++){
			items.get(i).setCommand(items.get(i + 1).getCommand());
		}
	}

	public CommandRow getFirstItem() {
		if(!items.isEmpty()) {
			return items.get(0);
		}
		return null;
	}

	public String getEventName() {
		return event.getName();
	}

	public TreeObject getTreeObject() {
		return treeObject;
	}

	public void setTreeObject(TreeObject treeObject) {
		this.treeObject = treeObject;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Within this class the flag is read only by editItem; it does not change rows that already
	 * exist.
	 */
	public void setReadOnly(boolean isReadOnly) {
		this.readOnly = isReadOnly;
	}

	public void setChangeListener(CommandChangeListener listener) {
		this.listener = listener;
	}

}
