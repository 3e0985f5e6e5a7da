/*
 * Base for property dialogs that show a tree object as BaseDialogPage tabs in a CTabFolder, plus
 * an optional DialogExtension checked alongside them. Subclasses build the folder through
 * createDialogContent and then call addTab, which creates, loads and records each page. The tabs
 * list and the folder items share indexes, and widgetSelected and selectTab rely on this to track
 * the active page. okPressed collects validation errors first, saves every page if any changed,
 * marks the object and its CLU dirty, rechecks all CLU configurations and refreshes the navigation
 * view. cancelPressed asks for confirmation when anything changed.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public abstract class TabbedPropertiesDialog extends BaseDialog implements
		SelectionListener {

	private static final int DEFAULT_HEIGHT = 300;

	private static final Logger log =
			Logger.getLogger(TabbedPropertiesDialog.class);

	private TreeObject treeObject;

	private DialogExtension extraChecker;

	/**
	 * Pages in the order they were added; entry i must match folder item i.
	 */
	private final List<BaseDialogPage> tabs = new LinkedList<>();

	private CTabFolder tabFolder;

	/**
	 * The page currently marked active. It starts as the first added tab and is then moved by
	 * widgetSelected and selectTab.
	 */
	private BaseDialogPage currentTab;

	/**
	 * Static, so the size of the last closed dialog of any subclass is reused by the next one
	 * constructed.
	 */
	private static int savedWidth = 0;

	private static int savedHeight = 0;

	protected TabbedPropertiesDialog(Shell parentShell, TreeObject treeObject,
			WindowId mode) {
		super(parentShell, mode);

		this.treeObject = treeObject;

		if (savedWidth > 0) {
			setDialogWidth(savedWidth);
		}
		if (savedHeight > 0) {
			dialogHeight = savedHeight;

		}

	}

	public TreeObject getTreeObject() {
		return treeObject;
	}

	public void setTreeObject(TreeObject treeObject) {
		this.treeObject = treeObject;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control result = super.createContents(parent);

		String title = "";
		// Only the IO-like types, the two periphery types and CLU get a title; any other type
		// leaves the title empty.
		switch (treeObject.getType()) {
		case INPUT:
		case OUTPUT:
		case UNKNOWN_IO:
		case PROGRAMMABLE_PERIPHERY:
		case HARDWARE_PERIPHERY:
			title = Messages.object_properties;
			break;
		case CLU:
			title = Messages.clu_properties;
			break;
		}
		setTitle(title);

		// A removed object still opens, with a deleted-item notice in the message area.
		if (treeObject.isRemoved()) {
			setMessage(Messages.common_lblDeletedItem);
		}

		return result;
	}

	@Override
	protected void createDialogContent(Composite parent) {
		Composite tabFolderComposite = new Composite(parent, SWT.NONE);
		tabFolderComposite.setLayout(new GridLayout());
		tabFolderComposite.setLayoutData(WidgetFactory.createFillBothData());

		tabFolder = new CTabFolder(tabFolderComposite, SWT.NONE);
		tabFolder.setLayoutData(
				new GridData(GridData.FILL,
						GridData.FILL, true, true));
		// The dialog listens to its own folder so widgetSelected can switch the active page.
		tabFolder.addSelectionListener(this);
	}

	@Override
	protected void okPressed() {
		List<String> messages = collectMessages();
		if (!messages.isEmpty()) {
			showMessages(messages);
			// Only the last message decides which tab is shown. If it mentions that persistence is
			// not supported, the embedded-features tab is selected; otherwise the user-features
			// tab is. The dialog stays open in both cases.
			if (messages.get(messages.size() - 1) != null
					&&
					messages.get(messages.size() - 1).contains(
							Messages.persistence_not_supported_for_type)) {
				selectTab(
						Messages.window_interfaceobject_tab_embeddedfeatures_tabName);
			} else {
				selectTab(
						Messages.window_interfaceobject_tab_userfeatures_tabName);
			}
			return;
		}

		boolean dataChanged = false;
		// One changed page is enough to save all pages, so unchanged pages also get saveData.
		for (BaseDialogPage tab : tabs) {
			if (tab.isDataChanged()) {
				dataChanged = true;
				break;
			}
		}
		if (dataChanged) {
			for (BaseDialogPage tab : tabs) {
				tab.saveData();
			}
		}

		// The extension is saved only if it changed itself, and its change alone is enough to mark
		// the object dirty.
		if (extraChecker != null) {
			if (extraChecker.isDataChanged()) {
				dataChanged = true;
				extraChecker.saveData();
			}
		}

		if (dataChanged) {
			// For an object inside a container, the enclosing CLU is found through the parent
			// chain and marked dirty as well.
			if (getTreeObject().isInContainer()) {
				TreeObject clu =
						getTreeObject()
								.getParentWithObjectType(
										ObjectType.CLU,
										true);
				TreeHelper.markDirty(clu, true);
			}

			TreeHelper.markDirty(
					getTreeObject(),
					true);
			TreeModel.getInstance()
					.setTreeSaved(false);

		}

		// Every CLU's configuration is rechecked on OK, even when nothing changed.
		for (TreeObject t : ObjectManagerModel
				.getInstance()
				.getAllCluObjectList(false, false)) {
			ObjectManagerModel.getInstance()
					.checkValidConfigurationOnCLU(
							(CLU) t.getSpecificObject());
		}

		WorkbenchHelper.getNavigationView().refresh();

		super.okPressed();
	}

	@Override
	protected void cancelPressed() {
		// Uses the same change test as okPressed, including the extension. With no change the
		// dialog closes without asking.
		boolean dataChanged = false;
		for (BaseDialogPage tab : tabs) {
			if (tab.isDataChanged()) {
				dataChanged = true;
				break;
			}
		}
		if (extraChecker != null) {
			if (extraChecker.isDataChanged()) {
				dataChanged = true;
			}
		}

		if (dataChanged) {
			String title = Messages.message_cancelchanges_lblTitle;
			String message = Messages.message_cancelchanges_lblMessage;
			if (MessageBox2.confirm(getShell(), title,
					message)) {
				super.cancelPressed();
			}
		} else {
			super.cancelPressed();
		}

	}

	public void setExtraChecker(DialogExtension extraChecker) {
		this.extraChecker = extraChecker;
	}

	/**
	 * tabFolder must already exist from createDialogContent. Each call reselects item 0, and only
	 * the first added page becomes currentTab, which matches that selection.
	 */
	protected void addTab(final BaseDialogPage tab) {
		tab.createControl();

		tab.loadData();
		tabs.add(tab);
		tabFolder.setSelection(0);

		if (tabs.size() == 1) {
			currentTab = tab;
		}
	}

	public CTabFolder getTabFolder() {
		return tabFolder;
	}

	/**
	 * Extension errors come first, then page errors in tab order. okPressed relies on this order
	 * when it reads the last message.
	 */
	public List<String> collectMessages() {
		List<String> messages = new LinkedList<>();

		if (extraChecker != null) {
			messages.addAll(extraChecker.getValidationErrors());
		}

		for (BaseDialogPage tab : tabs) {
			messages.addAll(tab.getValidationErrors());
		}

		return messages;
	}

	/**
	 * Every message, including the last, is followed by a newline.
	 */
	public void showMessages(List<String> messages) {
		StringBuilder messageBuilder = new StringBuilder();
		for (String message : messages)
			messageBuilder.append(message)
					.append('\n');
		MessageBox2.showMessage(getShell(), Messages.common_lblError,
				messageBuilder.toString());
	}

	public boolean isTreeObjectRemoved() {
		return treeObject.isRemoved();
	}

	public int getPreferredHeight() {
		return DEFAULT_HEIGHT;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Deactivates the old page before activating the page at the folder's selection index.
		// This needs a non-null currentTab and an index-aligned tabs list.
		currentTab.setActive(false);

		int i = tabFolder.getSelectionIndex();
		currentTab = tabs.get(i);

		currentTab.setActive(true);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public BaseDialogPage getCurrentTab() {
		return currentTab;
	}

	/**
	 * Compares against trimmed item text. If several items match, each is selected in turn and the
	 * last one wins. CTabFolder.setSelection(int) sends no selection event, so the page switch is
	 * done here by hand.
	 */
	public void selectTab(String tabName) {
		if (tabFolder == null) {
			return;
		}

		for (int i = 0; i < tabFolder.getItemCount(); i++) {
			CTabItem item = tabFolder.getItem(i);
			if (item != null && Objects.equals(tabName,
				item.getText().trim())) {
				tabFolder.setSelection(i);
				currentTab.setActive(false);
				currentTab = tabs.get(i);
				currentTab.setActive(true);
			}
		}

	}

	/**
	 * Stores the size in this class's static fields, and calls onClose on every page only if the
	 * close actually happened.
	 */
	@Override
	public boolean close() {
		Shell shell = getShell();
		if (shell != null) {
			savedWidth = shell.getSize().x;
			savedHeight = shell.getSize().y;
		}

		boolean closed = super.close();
		if (closed) {
			for (BaseDialogPage tab : tabs) {
				tab.onClose();
			}
			return closed;

		}
		return closed;
	}

}
