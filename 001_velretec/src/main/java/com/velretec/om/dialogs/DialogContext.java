package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Property dialog of one tree object: header forms (PropertyFormComposite) above a tab folder of
 * EditorTab panels. Subclasses add the headers and then call super.createCustomArea, which creates
 * the tab folder, before adding their tabs. OK collects the errors of every header and tab; with
 * none it applies the changed ones and marks the project unsaved.
 */
public abstract class DialogContext extends BaseDialog implements SelectionListener {

	private static final int MAX_HEIGHT = 400;
	private static final int DEFAULT_HEIGHT = 250;

	private final TreeObject treeObject;
	private final List<PropertyFormComposite> headers = new ArrayList<>();
	private final List<EditorTab> panels = new ArrayList<>();
	private CTabFolder tabFolder;
	private EditorTab activePanel;
	private boolean readOnly;

	protected DialogContext(Shell parentShell, TreeObject treeObject, WindowId windowId) {
		super(parentShell, windowId);
		this.treeObject = treeObject;
		// Objects in the trash can be looked at but not changed.
		this.readOnly = treeObject != null && treeObject.isRemoved();
	}

	public TreeObject getTreeObject() {
		return treeObject;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public CTabFolder getTabFolder() {
		return tabFolder;
	}

	public EditorTab getActivePanel() {
		return activePanel;
	}

	public int getMaxHeight() {
		return MAX_HEIGHT;
	}

	public int getDefaultHeight() {
		return DEFAULT_HEIGHT;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control result = super.createContents(parent);
		Color titleColor = getTitleColor();
		if (titleColor != null) {
			colorTitleLabels(titleColor);
		}
		if (treeObject != null) {
			// Same titles as the tabbed property dialogs: IO and periphery objects, and CLUs.
			switch (treeObject.getType()) {
				case INPUT:
				case OUTPUT:
				case UNKNOWN_IO:
				case PROGRAMMABLE_PERIPHERY:
				case HARDWARE_PERIPHERY:
					setTitle(Messages.object_properties);
					break;
				case CLU:
					setTitle(Messages.clu_properties);
					break;
				default:
					break;
			}
			if (treeObject.isRemoved()) {
				setMessage(Messages.common_lblDeletedItem);
			}
		}
		return result;
	}

	/** Creates the tab folder; the panels are added after this. */
	@Override
	protected void createCustomArea(Composite parent) {
		Composite tabHolder = new Composite(parent, SWT.NONE);
		tabHolder.setLayout(new GridLayout());
		tabHolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tabFolder = new CTabFolder(tabHolder, SWT.NONE);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tabFolder.addSelectionListener(this);
	}

	/**
	 * Colours the title area's labels, the title image aside.
	 */
	protected void colorTitleLabels(Color color) {
		for (Control c : getTitleImageLabel().getParent().getChildren()) {
			if (c instanceof Label && c != getTitleImageLabel()) {
				c.setForeground(color);
			}
		}
	}

	/** Title color; null keeps the default. */
	protected Color getTitleColor() {
		return null;
	}

	public void addPanel(PropertyFormComposite header) {
		headers.add(header);
	}

	public void addPanel(EditorTab panel) {
		panel.createTab();
		panel.refreshTab();
		panels.add(panel);
		if (panels.size() == 1) {
			activePanel = panel;
			tabFolder.setSelection(0);
			panel.onActivated(true);
		}
	}

	/**
	 * Validation messages of every changed header and of every panel; empty when all are valid. A
	 * header left as stored is not checked, so an unchanged name is not reported as taken.
	 */
	public List<String> getErrors() {
		List<String> errors = new LinkedList<>();
		for (PropertyFormComposite header : headers) {
			if (header.isValid()) {
				errors.addAll(header.getItemNames());
			}
		}
		for (EditorTab panel : panels) {
			errors.addAll(panel.getItemNames());
		}
		return errors;
	}

	@Override
	protected void okPressed() {
		List<String> errors = getErrors();
		if (!errors.isEmpty()) {
			StringBuilder message = new StringBuilder();
			for (String error : errors) {
				message.append(error).append('\n');
			}
			MessageBox2.showError(getShell(), Messages.common_lblError, message.toString());
			return;
		}
		boolean changed = false;
		// isValid means "has changes" for both headers and panels.
		for (PropertyFormComposite header : headers) {
			if (header.isValid()) {
				header.reset();
				changed = true;
			}
		}
		for (EditorTab panel : panels) {
			if (panel.isValid() || panel.isDirty()) {
				panel.apply();
				changed = true;
			}
		}
		if (changed) {
			TreeModel.getInstance().setTreeSaved(false);
			WorkbenchHelper.refreshViews(false, true);
		}
		super.okPressed();
	}

	@Override
	public boolean close() {
		if (activePanel != null && getShell() != null && !getShell().isDisposed()) {
			activePanel.onDeactivated();
		}
		return super.close();
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		int index = tabFolder.getSelectionIndex();
		if (index < 0 || index >= panels.size() || panels.get(index) == activePanel) {
			return;
		}
		if (activePanel != null) {
			activePanel.onActivated(false);
			activePanel.onDeactivated();
		}
		activePanel = panels.get(index);
		activePanel.onActivated(true);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
