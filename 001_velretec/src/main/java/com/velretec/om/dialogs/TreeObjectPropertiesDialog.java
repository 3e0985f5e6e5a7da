/*
 * Base class for tabbed property dialogs of tree objects. Subclasses set an optional validator
 * page, call createCustomArea to create the tab folder, and then add tabs; this class tracks those
 * tabs to route selection changes. On OK it gathers messages from the validator and every tab. If
 * there are any, it shows them and jumps to a tab; otherwise it refreshes whatever changed, the
 * tree and the CLU configuration checks before closing. Cancel asks for confirmation when the
 * validator or any tab reports isValid. The window size at close is kept in static fields and
 * restored for the next dialog.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.ui.WidgetFactory;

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

public abstract class TreeObjectPropertiesDialog extends BaseDialog implements SelectionListener {

    /**
     * A fixed value returned by getPreferredHeight; it does not follow the saved height.
     */
    private static final int PREFERRED_HEIGHT = 300;
    private final static Logger LOG = Logger.getLogger(TreeObjectPropertiesDialog.class);
    /**
     * An optional page checked alongside the tabs; it is null when a subclass sets none.
     */
    private TwoColumnComposite validator;

    private TreeObject treeObject;
    /**
     * Kept in the same order as the tab folder's items, because widgetSelected and selectTab map a
     * folder index straight into this list.
     */
    private final List<AbstractCluEditorTab> tabs = new LinkedList<>();
    private CTabFolder tabFolder;

    protected TreeObjectPropertiesDialog(Shell shell, TreeObject treeObject, WindowId windowId) {
        super(shell, windowId);
        this.treeObject = treeObject;
        // Zero means no dialog has closed yet, so the defaults stay.
        if (savedWidth > 0) {
            setPreferredWidth(savedWidth);
        }
        if (savedHeight > 0) {
            preferredHeight = savedHeight;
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
        Control contents = super.createContents(parent);
        String title = "";

        // Types not listed here leave the title empty.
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
        // A removed object still opens, with a message marking the item as deleted.
        if (treeObject.isRemoved()) {
            setMessage(Messages.common_lblDeletedItem);
        }
        return contents;
    }

    /**
     * Dialog body
     */
    @Override
    protected void createCustomArea(Composite parent) {
        Composite tabHolder = new Composite(parent, SWT.NONE);
        tabHolder.setLayout(new GridLayout());
        tabHolder.setLayoutData(WidgetFactory.createFillBothGridData());

        tabFolder = new CTabFolder(tabHolder, SWT.NONE);
        tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        tabFolder.addSelectionListener(this);
    }

    @Override
    protected void okPressed() {
        // check for errors
        List<String> items = collectMessages();
        if (!items.isEmpty()) {
            showErrors(items);
            // Only the last message decides the tab. If it contains the persistence-not-supported
            // text, the embedded features tab is shown; otherwise the user features tab is shown.
            // If no tab carries the chosen name, selectTab selects nothing.
            if (items.get(items.size() - 1) != null
                    && items.get(items.size() - 1).contains(
                            Messages.persistence_not_supported_for_type)) {
                selectTab(Messages.window_interfaceobject_tab_embeddedfeatures_tabName);
            } else {
                selectTab(Messages.window_interfaceobject_tab_userfeatures_tabName);
            }
            // Returning skips super.okPressed, so the dialog stays open.
            return;
        }

        // check if something has changed
        boolean changed = false;
        // A tab whose isValid returns true counts as changed, and one such tab is enough to
        // refresh all tabs.
        for (AbstractCluEditorTab tab : tabs) {
            if (tab.isValid()) {
                changed = true;
                break;
            }
        }
        if (changed) {
            for (AbstractCluEditorTab tab : tabs) {
                tab.refresh();
            }
        }

        // The validator is checked and refreshed on its own, so a change on that page alone still
        // triggers the tree refresh below.
        if (validator != null) {
            if (validator.isValid()) {
                changed = true;
                validator.refresh();
            }
        }

        // For an object inside a container, its enclosing CLU is refreshed before the object
        // itself; the tree model is then flagged as unsaved.
        if (changed) {
            // mark tree as changed
            if (getTreeObject().isInContainer()) {
                // update tree
                TreeRefresher.refresh(getTreeObject()
                        .getParentWithObjectType(ObjectType.CLU, true), true);
            }
            TreeRefresher.refresh(getTreeObject(), true);
            TreeModel.getInstance().setTreeSaved(false);
        }

        // Runs on every OK, changed or not, and re-checks the configuration of each CLU.
        for (TreeObject cluElement : ObjectManagerModel.getInstance()
                .getAllCluObjectList(false, false)) {
            ObjectManagerModel.getInstance().checkValidConfigurationOnCLU(
                    (CLU) cluElement.getSpecificObject());

        }

        AppContext.getInstance().refresh();

        super.okPressed();
    }

    @Override
    protected void cancelPressed() {
        boolean changed = false;
        for (AbstractCluEditorTab tab : tabs) {
            if (tab.isValid()) {
                changed = true;
                break;
            }
        }

        if (validator != null && validator.isValid()) {
            changed = true;
        }

        // Answering no returns without super.cancelPressed, which leaves the dialog open.
        if (changed) {
            if (MessageBox2.askYesNo(getShell(),
                    Messages.message_cancelchanges_lblTitle,
                    Messages.message_cancelchanges_lblMessage)) {
                super.cancelPressed();

            }
        } else {
            super.cancelPressed();

        }
    }

    public void setValidator(TwoColumnComposite tabItemDraw) {
        validator = tabItemDraw;
    }

    protected void addTab(AbstractCluEditorTab tab) {
        // Requires createCustomArea to have created tabFolder. Each call resets the selection to
        // the first tab, and the first tab added becomes currentTab.
        tab.createTab();
        tab.updateTabLabel();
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
     * Validator messages come first, then each tab's messages in tab order; an empty list lets OK
     * proceed.
     */
    public List<String> collectMessages() {
        List<String> result = new LinkedList<>();
        if (validator != null) {
            result.addAll(validator.getItemNames());
        }
        for (AbstractCluEditorTab tab : tabs) {
            result.addAll(tab.getItemNames());
        }

        return result;
    }

    public void showErrors(List<String> items) {
        StringBuilder message = new StringBuilder();
        for (String item : items) {
            message.append(item).append('\n');
        }
        MessageBox2.showError(getShell(), Messages.common_lblError, message.toString());
    }

    public boolean isTreeObjectRemoved() {
        return treeObject.isRemoved();
    }

    public int getPreferredHeight() {
        return PREFERRED_HEIGHT;
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The tab being left is notified before the new one; the folder's selection index is
        // looked up in tabs, so both must share one order.
        currentTab.onSelectionChanged(false);
        int index = tabFolder.getSelectionIndex();
        currentTab = tabs.get(index);
        currentTab.onSelectionChanged(true);
    }

    private AbstractCluEditorTab currentTab;

    public AbstractCluEditorTab getCurrentTab() {
        return currentTab;
    }

    /**
     * Matches against the trimmed tab text and returns quietly before the folder exists. The loop
     * does not stop at a match, so with duplicate names the last one wins.
     */
    public void selectTab(String tabName) {
        if (tabFolder == null) {
            return;
        }
        for (int i = 0; i < tabFolder.getItemCount(); i++) {
            CTabItem tabItem = tabFolder.getItem(i);
            if (tabItem != null) {
                if (Objects.equals(tabName, tabItem.getText().trim())) {
                    tabFolder.setSelection(i);
                    // The listeners fire only when the matched tab differs from the current one.
                    if (tabs.get(i) != currentTab) {
                        currentTab.onSelectionChanged(false);
                        currentTab = tabs.get(i);
                        currentTab.onSelectionChanged(true);
                    }
                }
            }
        }
    }

    private static int savedWidth = 0;
    private static int savedHeight = 0;
    @Override
    public boolean close() {
        // The size is read before super.close disposes the shell.
        Shell shell = getShell();
        if (shell != null) {
            savedWidth = shell.getSize().x;
            savedHeight = shell.getSize().y;
        }
        boolean result = super.close();

        if (result) {
            // After a successful close, each tab's onShown is called; a refused close skips these
            // calls.
            for (AbstractCluEditorTab tab : tabs) {
                tab.onShown();
            }
            return result;
        }

        return result;
    }
}
