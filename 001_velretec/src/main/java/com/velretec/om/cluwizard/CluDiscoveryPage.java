/*
 * Builds the wizard page that lists discovered CLU connections in a tree, with a choice checkbox
 * and name, serial number and IP columns. The list passed in is both the tree input and the data
 * PageCompleteUpdater scans, which is why commands is package-visible. Ticking a checkbox runs
 * that updater, so the page becomes complete once at least one connection is chosen. A context
 * menu, rebuilt each time it opens, offers ChangeIpAction for the selected connection. The action
 * is seeded with every IP already in use, so the new address cannot clash with a known one.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.clu.diff.label.IpAddressLabelProvider;
import com.velretec.om.clu.diff.label.ModuleNameLabelProvider;
import com.velretec.om.clu.diff.label.SerialNumberLabelProvider;
import com.velretec.om.ui.checkbox.CheckboxEditingSupport;
import com.velretec.om.ui.checkbox.CheckboxLabelProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public class CluDiscoveryPage extends WizardPage {
    private TreeViewer treeViewer;
    /**
     * Shared with PageCompleteUpdater; the same list instance is the tree input, so changes to its
     * elements show after a refresh.
     */
    List<CluConnection> commands;

    public CluDiscoveryPage(String pageName, List<CluConnection> commands) {
        super(pageName);
        this.commands = commands;
    }

    @Override
    public boolean isPageComplete() {
        // Each completeness check also refreshes and expands the tree, so labels pick up changes
        // such as a new IP set by ChangeIpAction.
        treeViewer.refresh();
        treeViewer.expandAll();
        return super.isPageComplete();
    }

    @Override
    public void createControl(Composite parent) {
        setTitle(Messages.clu_discovery);
        setMessage(Messages.choose_clu);

        // SWT.SINGLE limits the selection to one row, which matches getSelectedCommand reading
        // only the first element.
        treeViewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
        treeViewer.setContentProvider(new CluTreeContentProvider());

        treeViewer.getTree().setHeaderBackground(ColorConstants.lightGray);
        treeViewer.getTree().setHeaderVisible(true);
        treeViewer.getTree().setLinesVisible(true);

        treeViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));

        createColumns();
        createMenu();
        treeViewer.setInput(commands);
        setControl(treeViewer.getTree());
    }

    private void createMenu() {
        MenuManager menuManager = new MenuManager(null);
        // Clearing the menu each time it is shown lets the listener rebuild it for the row
        // selected at that moment.
        menuManager.setRemoveAllWhenShown(true);

        menuManager.addMenuListener(
            menuManager1 -> {
                CluConnection cluCommand = getSelectedCommand();
                // With no CLU row selected the menu opens empty.
                if (cluCommand != null) {
                    menuManager1.add(new ChangeIpAction(getContainer(), treeViewer, cluCommand, collectUsedIps()));
                }
            }
        );
        Menu menu = menuManager.createContextMenu(treeViewer.getControl());
        treeViewer.getControl().setMenu(menu);
    }

    /**
     * Joins the IPs of the discovered connections with those of the CLUs in the model; duplicates
     * collapse in the set. The selected connection's own current IP is included, so re-entering it
     * is reported as already in use.
     */
    private Set<String> collectUsedIps() {
        Set<String> usedIps = new HashSet<>();
        commands.forEach(c -> usedIps.add(c.getClu().getIpAddress()));
        ObjectManagerModel.getInstance().getAllCluList(false).forEach(c -> usedIps.add(c.getIpAddress()));
        return usedIps;
    }

    private CluConnection getSelectedCommand() {
        if (treeViewer.getSelection() != null) {
            // The cast relies on the viewer's selection being a StructuredSelection, as TreeViewer
            // selections are.
            Object object = ((StructuredSelection) treeViewer.getSelection()).getFirstElement();
            if (object instanceof CluConnection) {
                return (CluConnection) object;
            }
        }
        return null;
    }

    private void createColumns() {
        // checkbox
        TreeViewerColumn checkboxCol = new TreeViewerColumn(treeViewer, SWT.CHECK);
        checkboxCol.getColumn().setText(Messages.choice);
        checkboxCol.getColumn().setWidth(50);
        CheckboxLabelProvider checkboxProvider = new CheckboxLabelProvider();
        checkboxCol.setLabelProvider(checkboxProvider);
        // PageCompleteUpdater is the callback run after a checkbox is edited, so page completion
        // is recomputed on every toggle.
        checkboxCol.setEditingSupport(new CheckboxEditingSupport(treeViewer, new PageCompleteUpdater(this)));

        // CLU name
        TreeViewerColumn nameViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        nameViewerColumn.getColumn().setText(Messages.name);
        nameViewerColumn.getColumn().setWidth(150);
        CellLabelProvider labelProvider = new ModuleNameLabelProvider();
        nameViewerColumn.setLabelProvider(labelProvider);

        // CLU serialnumber
        TreeViewerColumn snViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        snViewerColumn.getColumn().setText(Messages.serial_number);
        snViewerColumn.getColumn().setWidth(150);
        snViewerColumn.setLabelProvider(new SerialNumberLabelProvider());

        // CLU IP address
        TreeViewerColumn ipViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        ipViewerColumn.getColumn().setText(Messages.ip_address);
        ipViewerColumn.getColumn().setWidth(150);
        ipViewerColumn.setLabelProvider(new IpAddressLabelProvider());
    }
}
