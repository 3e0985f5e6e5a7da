/*
 * Wizard page that shows, for each ticked discovered CLU, its type, serial, hardware and firmware
 * details, operation and status, with its module diff entries as child rows. The tree has no fixed
 * input: every call to isPageComplete replaces the input with the currently ticked items and
 * expands all rows. Ticks changed on the discovery page therefore show up the next time the wizard
 * checks this page. Like the discovery page, it registers itself with its CluDiscoveryWizard when
 * shown.
 */
package com.velretec.om.cluwizard.discovery;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.clu.columns.CluTypeLabelProvider;
import com.velretec.om.clu.columns.FwApiVersionLabelProvider;
import com.velretec.om.clu.columns.FwTypeLabelProvider;
import com.velretec.om.clu.columns.HwTypeLabelProvider;
import com.velretec.om.clu.columns.HwVersionLabelProvider;
import com.velretec.om.clu.columns.InterfaceStatusLabelProvider;
import com.velretec.om.clu.columns.OperationStateLabelProvider;
import com.velretec.om.clu.columns.SerialNumberLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class VerifyStatusPage extends WizardPage {
	private TreeViewer treeViewer;
	/**
	 * Item list read only for its selection flags; unticked items never reach the tree.
	 */
	List<CluItem> clus;

	public VerifyStatusPage(String pageName, List<CluItem> clus) {
		super(pageName);
		this.clus = clus;
	}

	@Override
	public boolean isPageComplete() {
		// Requires createControl to have run, since the viewer is created there; JFace calls this
		// method when it updates the wizard buttons, so the tree is refreshed at those moments
		// too.
		treeViewer.setInput(getCompletedClus());
		treeViewer.expandAll();
		return super.isPageComplete();
	}

	/**
	 * Returns an Object[] because VerifyContentProvider casts its input to that type; with no
	 * ticked items the array is empty and so is the tree.
	 */
	private Object getCompletedClus() {
		List<CluItem> completedClus = new ArrayList<CluItem>();
		for (CluItem cluItem : clus) {
			if (cluItem.isSelected()) {
				completedClus.add(cluItem);
			}
		}

		return completedClus.toArray();
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// The cast requires this page to belong to a CluDiscoveryWizard, as on the discovery page.
		if (visible) {
			((CluDiscoveryWizard) this.getWizard()).setCurrentPage(this);
		}
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(Messages.clu_discovery);
		setMessage(Messages.verify_status);
		treeViewer = new TreeViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		treeViewer.setContentProvider(new VerifyContentProvider(this));
		treeViewer.getTree().setHeaderBackground(ColorConstants.lightGray);
		treeViewer.getTree().setHeaderVisible(true);
		treeViewer.getTree().setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		treeViewer.getTree().setLayoutData(gd);
		treeViewer.getTree().addListener(SWT.MeasureItem, new VerifyRowHeightListener(this));

		addColumns();

		setControl(treeViewer.getTree());
	}

	private void addColumns() {

		// Columns apply to top rows and child rows alike; the hardware and firmware headers are
		// literal strings, while the others come from Messages.
		TreeViewerColumn cluTypeColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		cluTypeColumn.getColumn().setText(Messages.name);
		cluTypeColumn.getColumn().setWidth(200);
		cluTypeColumn.setLabelProvider(new CluTypeLabelProvider());

		TreeViewerColumn serialColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		serialColumn.getColumn().setText(Messages.serial_number);
		serialColumn.getColumn().setWidth(120);
		serialColumn.setLabelProvider(new SerialNumberLabelProvider());

		TreeViewerColumn hwTypeColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		hwTypeColumn.getColumn().setText("hwType");
		hwTypeColumn.getColumn().setWidth(60);
		hwTypeColumn.setLabelProvider(new HwTypeLabelProvider());

		TreeViewerColumn hwVerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		hwVerColumn.getColumn().setText("hwVer");
		hwVerColumn.getColumn().setWidth(60);
		hwVerColumn.setLabelProvider(new HwVersionLabelProvider());

		TreeViewerColumn fwTypeColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		fwTypeColumn.getColumn().setText("fwType");
		fwTypeColumn.getColumn().setWidth(60);
		fwTypeColumn.setLabelProvider(new FwTypeLabelProvider());

		TreeViewerColumn fwApiVerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		fwApiVerColumn.getColumn().setText("fwApiVer");
		fwApiVerColumn.getColumn().setWidth(60);
		fwApiVerColumn.setLabelProvider(new FwApiVersionLabelProvider());

		TreeViewerColumn opColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		opColumn.getColumn().setText(Messages.operation);
		opColumn.getColumn().setWidth(120);
		opColumn.setLabelProvider(new OperationStateLabelProvider());

		TreeViewerColumn statusColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		statusColumn.getColumn().setText(Messages.status);
		statusColumn.getColumn().setWidth(120);
		statusColumn.setLabelProvider(new InterfaceStatusLabelProvider());
	}

}
