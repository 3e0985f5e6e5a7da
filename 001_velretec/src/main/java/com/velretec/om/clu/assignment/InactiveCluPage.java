/*
 * Wizard page that lists the given CLUs in a three-column table of name, serial number and IP
 * address, and reports the row the user picked. createControl builds the table directly on the
 * parent and feeds the list through ArrayContentProvider. The wizard calls getSelectedClu on
 * finish, which relies on createControl having created the viewer first.
 */
package com.velretec.om.clu.assignment;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class InactiveCluPage extends WizardPage {
	
    private static final int HEIGHT = 400;
    private static final int WIDTH = 360;
	private Composite composite;
	private TableViewer tableViewer;
	private List<CLU> clus;

	public InactiveCluPage(String title, List<CLU> clus) {
		super(title);
		this.clus = clus;
	}

	@Override
	public void createControl(Composite parent) {
		// The parent itself becomes the page control, with no child composite, and its layout is
		// replaced by a zero-margin one.
		this.composite = parent;
		this.composite.setLayout(WidgetFactory.createZeroMarginLayout());

		// FULL_SELECTION lets a click anywhere in a row select the whole CLU.
		tableViewer = new TableViewer(this.composite, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		createColumns();
		final Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		tableViewer.setContentProvider(new ArrayContentProvider());
		// Rows follow the list order; an empty list gives an empty table.
		tableViewer.setInput(clus);
		tableViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		this.composite.layout();
		this.composite.redraw();
		// The shell is resized to 360 by 400; the three 115-pixel columns take 345 of that width.
		parent.getShell().setSize(WIDTH, HEIGHT);
		setControl(this.composite);
		// The page is complete from the start, so Finish is available with no row selected, and
		// getSelectedClu then returns null.
		setPageComplete(true);

	}

	private void createColumns() {
		TableViewerColumn nameCol = new TableViewerColumn(tableViewer, SWT.NONE);
		nameCol.getColumn().setText(Messages.common_lblName);
		nameCol.getColumn().setWidth(115);
		nameCol.getColumn().setResizable(true);
		nameCol.getColumn().setMoveable(true);
		nameCol.setLabelProvider(new CluNameLabelProvider(this));

		TableViewerColumn serialNumberCol = new TableViewerColumn(tableViewer, SWT.NONE);
		serialNumberCol.getColumn().setText(Messages.serial_number);
		serialNumberCol.getColumn().setWidth(115);
		serialNumberCol.getColumn().setResizable(true);
		serialNumberCol.getColumn().setMoveable(true);
		serialNumberCol.setLabelProvider(new CluSerialNumberLabelProvider(this));

		TableViewerColumn ipAddressCol = new TableViewerColumn(tableViewer, SWT.NONE);
		ipAddressCol.getColumn().setText(Messages.ip_address);
		ipAddressCol.getColumn().setWidth(115);
		ipAddressCol.getColumn().setResizable(true);
		ipAddressCol.getColumn().setMoveable(true);
		ipAddressCol.setLabelProvider(new CluIpAddressLabelProvider(this));

	}

	/**
	 * Returns the first selected element when it is a CLU, and null when nothing is selected or
	 * the element is of another type.
	 */
	public CLU getSelectedClu() {
		if (tableViewer.getSelection() != null) {
			Object selection = ((StructuredSelection) tableViewer.getSelection()).getFirstElement();
			if (selection instanceof CLU) {
				return (CLU) selection;
			}
		}
		return null;
	}

}
