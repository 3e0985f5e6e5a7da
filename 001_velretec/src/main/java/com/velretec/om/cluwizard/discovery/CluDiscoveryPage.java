/*
 * Wizard page that lists discovered CLUs in a tree table, where the user ticks the ones to take
 * and can open a context menu on a row. The item list and the viewer sit in package-private fields
 * so helper classes in this package can read them. The completion updater checks the ticks, and
 * the menu listener builds its actions from the selected row, the known addresses and the
 * container. Becoming visible registers the page with its CluDiscoveryWizard as the current page.
 */
package com.velretec.om.cluwizard.discovery;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.clu.columns.CheckboxEditingSupport;
import com.velretec.om.clu.columns.CheckboxImageLabelProvider;
import com.velretec.om.clu.columns.CluTypeLabelProvider;
import com.velretec.om.clu.columns.IpAddressLabelProvider;
import com.velretec.om.clu.columns.SerialNumberLabelProvider;
import com.velretec.om.clu.columns.SnLabelProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public class CluDiscoveryPage extends WizardPage {
	/**
	 * Discovered items shared with the helpers; the viewer input is an array copy made once in
	 * createControl.
	 */
	List<CluItem> clus;
	TreeViewer treeViewer;

	public CluDiscoveryPage(String pageName, List<CluItem> cluItems) {
		super(pageName);
		clus = cluItems;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// The cast requires this page to belong to a CluDiscoveryWizard; any other wizard throws
		// ClassCastException here.
		if (visible) {
			((CluDiscoveryWizard) this.getWizard()).setCurrentPage(this);
		}
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(Messages.clu_discovery);
		setMessage(Messages.choose_clu);
		treeViewer = new TreeViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		treeViewer.setContentProvider(new DiscoveryContentProvider(this));
		treeViewer.getTree().setHeaderBackground(ColorConstants.lightGray);
		treeViewer.getTree().setHeaderVisible(true);
		treeViewer.getTree().setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		treeViewer.getTree().setLayoutData(gd);
		// Every row is measured through this listener, which sets its height.
		treeViewer.getTree().addListener(SWT.MeasureItem, new DiscoveryRowHeightListener(this));

		addColumns();
		addContextMenu();

		// The content provider receives this array copy as its input.
		treeViewer.setInput(clus.toArray());

		setControl(treeViewer.getTree());
	}

	private void addContextMenu() {
		MenuManager menumanager = new MenuManager(null);
		// Removing all items before each show lets the listener rebuild the menu for whichever row
		// is selected at that moment.
		menumanager.setRemoveAllWhenShown(true);
		menumanager.addMenuListener(new DiscoveryMenuListener(this));

		Menu menu = menumanager.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);
	}

	/**
	 * Gathers addresses from both the discovered items and the CLUs already in the model for the
	 * change-IP action; the set drops duplicates, so an address held by both appears once.
	 */
	final Set<String> collectKnownIpAddresses() {
		final Set<String> addresses = new HashSet<>();

		for (final CluItem clu : clus) {
			addresses.add(clu.getIpAddress());
		}

		final List<CLU> cluList = ObjectManagerModel.getInstance().getAllCluList(false);
		for (final CLU clu : cluList) {
			addresses.add(clu.getIpAddress());
		}

		return addresses;
	}

	/**
	 * Returns the first selected element when it is a CluItem, otherwise null, which the menu
	 * listener takes as no row selected; SWT.SINGLE keeps the selection to at most one row.
	 */
	final CluItem getSelectedClu() {

		if (treeViewer.getSelection() != null) {
			Object selectedElement = ((StructuredSelection) treeViewer.getSelection()).getFirstElement();
			if (selectedElement instanceof CluItem) {
				return (CluItem) selectedElement;
			}
		}
		return null;
	}

	private void addColumns() {
		TreeViewerColumn compatibleColumn = new TreeViewerColumn(treeViewer, SWT.CHECK);
		compatibleColumn.getColumn().setText(Messages.choice);
		compatibleColumn.getColumn().setWidth(50);
		compatibleColumn.setLabelProvider(new CheckboxImageLabelProvider());
		// Check edits go through CheckboxEditingSupport, which is given the updater that sets page
		// completion from the ticks.
		compatibleColumn.setEditingSupport(new CheckboxEditingSupport(treeViewer, new DiscoveryCompletionUpdater(this)));

		TreeViewerColumn cluTypeColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		cluTypeColumn.getColumn().setText(Messages.name);
		cluTypeColumn.getColumn().setWidth(150);
		cluTypeColumn.setLabelProvider(new CluTypeLabelProvider());

		TreeViewerColumn serialColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		serialColumn.getColumn().setText(Messages.serial_number);
		serialColumn.getColumn().setWidth(150);
		serialColumn.setLabelProvider(new SerialNumberLabelProvider());

		TreeViewerColumn ipAddressColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		ipAddressColumn.getColumn().setText(Messages.ip_address);
		ipAddressColumn.getColumn().setWidth(150);
		ipAddressColumn.setLabelProvider(new IpAddressLabelProvider());

		TreeViewerColumn actionColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		actionColumn.getColumn().setText(Messages.assign_to_inactive_clu);
		actionColumn.getColumn().setWidth(250);
		actionColumn.setLabelProvider(new SnLabelProvider());
	}


	/** Opened to the page's menu listener, which hands the container to the IP and assignment actions. */
	@Override
	public org.eclipse.jface.wizard.IWizardContainer getContainer() {
		return super.getContainer();
	}
}
