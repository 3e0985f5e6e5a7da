/*
 * Supplies the verification tree: the input array gives the top rows, and each CluItem expands to
 * the entries of its module diff, sorted by EntryOrderComparator.
 */
package com.velretec.om.cluwizard.discovery;

import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.clu.modulediff.EntryOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

class VerifyContentProvider implements ITreeContentProvider {
	
	final VerifyStatusPage page;
	
	VerifyContentProvider(VerifyStatusPage page) {
		this.page = page;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The input must be an Object[], as VerifyStatusPage sets it.
		return (Object[]) inputElement;
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		Object[] children;
		if (parentElement instanceof CluItem) {
			CluItem cluItem = (CluItem) parentElement;
			// Entries are copied into a new list, so the sort leaves the diff's own collection in
			// its order.
			List modules = new ArrayList<>();
			modules.addAll(cluItem.getModuleDiff().getEntries());
			Collections.sort(modules, new EntryOrderComparator());
			children = modules.toArray();
		} else{
			children = new Object[0];
		} 

		return children;
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		boolean hasChildren;
		if (element instanceof CluItem) {
			hasChildren = true;
		} else {
			hasChildren = false;
		}
		return hasChildren;
	}

}
