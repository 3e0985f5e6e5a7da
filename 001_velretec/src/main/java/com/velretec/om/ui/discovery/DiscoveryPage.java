/*
 * Shows discovered connections in a wizard page as a two-level tree, with eight columns, each with
 * its own label provider. The list given to the constructor becomes the viewer input in
 * createControl, so createControl must run before isPageComplete, which uses the viewer. Each call
 * to isPageComplete refreshes and fully expands the tree. Any change to that list or its check
 * flags therefore shows up when the wizard next asks whether the page is complete.
 */
package com.velretec.om.ui.discovery;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.clu.diff.label.ModuleNameLabelProvider;
import com.velretec.om.clu.diff.label.SerialNumberLabelProvider;
import com.velretec.om.ui.discovery.columns.FwApiVersionLabelProvider;
import com.velretec.om.ui.discovery.columns.FwTypeLabelProvider;
import com.velretec.om.ui.discovery.columns.HwTypeLabelProvider;
import com.velretec.om.ui.discovery.columns.HwVersionLabelProvider;
import com.velretec.om.ui.discovery.columns.OperationLabelProvider;
import com.velretec.om.ui.discovery.columns.StatusLabelProvider;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class DiscoveryPage extends WizardPage {

	private TreeViewer treeViewer;
	/**
	 * The list is held by reference rather than copied, so changes the caller makes later are seen
	 * on the next refresh.
	 */
	List<CluConnection> cluItems;

	public DiscoveryPage(String pageName, List<CluConnection> input) {
		super(pageName);
		this.cluItems = input;
	}

	@Override
	public boolean isPageComplete() {
		// Refresh re-runs the content provider, which adds or drops roots by their check flag, and
		// expandAll then opens every connection to show its module rows.
		treeViewer.refresh();
		treeViewer.expandAll();
		return super.isPageComplete();
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(Messages.clu_discovery);
		setMessage(Messages.verify_status);

		// Single selection with full-row highlighting, and scroll bars for wide or long tables.
		treeViewer = new TreeViewer(parent, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		treeViewer.setContentProvider(new DiscoveryTreeContentProvider());
		treeViewer.getTree().setHeaderBackground(ColorConstants.lightGray);
		treeViewer.getTree().setHeaderVisible(true);
		treeViewer.getTree().setLinesVisible(true);
		treeViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));

		// Columns and their label providers are set up before the input, so the rows are labelled
		// by them the first time they appear.
		createColumns();

		treeViewer.setInput(cluItems);

		// The tree itself is the page control; there is no extra composite around it.
		setControl(treeViewer.getTree());
	}

	/**
	 * Columns appear left to right in the order they are created here, and widths are in pixels.
	 */
	private void createColumns() {
		TreeViewerColumn col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText(Messages.name);
		col.getColumn().setWidth(200);
		col.setLabelProvider(new ModuleNameLabelProvider());

		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText(Messages.serial_number);
		col.getColumn().setWidth(120);
		col.setLabelProvider(new SerialNumberLabelProvider());

		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		// These four headers are fixed strings, unlike the others, which come from Messages.
		col.getColumn().setText("hwType");
		col.getColumn().setWidth(60);
		col.setLabelProvider(new HwTypeLabelProvider());

		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText("hwVer");
		col.getColumn().setWidth(60);
		col.setLabelProvider(new HwVersionLabelProvider());

		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText("fwType");
		col.getColumn().setWidth(60);
		col.setLabelProvider(new FwTypeLabelProvider());

		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText("fwApiVer");
		col.getColumn().setWidth(60);
		col.setLabelProvider(new FwApiVersionLabelProvider());

		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText(Messages.operation);
		col.getColumn().setWidth(160);
		col.setLabelProvider(new OperationLabelProvider());

		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText(Messages.status);
		col.getColumn().setWidth(80);
		col.setLabelProvider(new StatusLabelProvider());
	}

}
