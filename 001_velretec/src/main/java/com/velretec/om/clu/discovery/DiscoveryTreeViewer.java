/*
 * Builds the discovery tree with four columns: name, serial number, IP address and assignment. All
 * their label providers read the same InactiveDeviceRegistry. Only the assignment column is
 * editable, through AssignmentEditingSupport, which gets the shell, this viewer, the registry and
 * the wizard container.
 */
package com.velretec.om.clu.discovery;

import com.velretec.Messages;
import com.velretec.om.assignment.AssignmentEditingSupport;
import com.velretec.om.assignment.AssignmentToolTipProvider;
import com.velretec.om.ui.clu.discovery.assignment.IpAddressLabelProvider;
import com.velretec.om.assignment.NumberLabelProvider;
import com.velretec.om.assignment.TypeLabelProvider;
import com.velretec.om.inactivepool.InactiveDeviceRegistry;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class DiscoveryTreeViewer extends TreeViewer {

  public DiscoveryTreeViewer(Composite parent, InactiveDeviceRegistry registry,
      IWizardContainer page) {
    // SWT.VIRTUAL creates items lazily as they come into view; SWT.SINGLE allows one selected row
    // at a time.
    super(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE
        | SWT.VIRTUAL);
    // Lets the label providers supply tool tips in this viewer.
    ColumnViewerToolTipSupport.enableFor(this);
    setContentProvider(new DiscoveryTreeContentProvider());
    // Every level opens whenever input is set; the page also calls expandAll after refreshes.
    setAutoExpandLevel(TreeViewer.ALL_LEVELS);

    getTree().setHeaderBackground(ColorConstants.lightGray);
    getTree().setHeaderVisible(true);
    getTree().setLinesVisible(true);

    TreeViewerColumn column = new TreeViewerColumn(this, SWT.NONE);
    column.getColumn().setText(Messages.name);
    // Widths are in pixels: 200 for names and 166 for each of the other three columns.
    column.getColumn().setWidth(200);
    column.setLabelProvider(new TypeLabelProvider(registry));

    column = new TreeViewerColumn(this, SWT.NONE);
    column.getColumn().setText(Messages.serial_number);
    column.getColumn().setWidth(166);
    column.setLabelProvider(new NumberLabelProvider(registry));

    column = new TreeViewerColumn(this, SWT.NONE);
    column.getColumn().setText(Messages.ip_address);
    column.getColumn().setWidth(166);
    column.setLabelProvider(new IpAddressLabelProvider(registry));

    column = new TreeViewerColumn(this, SWT.NONE);
    column.getColumn().setText(Messages.assignment);
    column.getColumn().setWidth(166);
    column.setLabelProvider(new AssignmentToolTipProvider(registry));
    column.setEditingSupport(
        new AssignmentEditingSupport(parent.getShell(), this, registry, page));


  }
}
