/*
 * Hides a JavaFX list view's context menu whenever the SWT shell it is registered on is minimized
 * or loses focus. The list is held only through a weak reference, so the listener never keeps it
 * alive, and once it is collected both handlers do nothing.
 */
package com.velretec.om.mobile.gui;

import java.lang.ref.WeakReference;

import javafx.scene.control.ListView;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;

class ListViewMenuShellListener implements ShellListener {
	private final WeakReference<ListView> listRef;

	ListViewMenuShellListener(WeakReference<ListView> listRef) {
		this.listRef = listRef;
	}

	@Override
	public void shellIconified(ShellEvent event) {
		if (listRef.get() != null) {
			if(listRef.get().getContextMenu() != null) {
				listRef.get().getContextMenu().hide();
			}
		}

	}

	@Override
	public void shellDeiconified(ShellEvent event) {
	}

	@Override
	public void shellDeactivated(ShellEvent e) {
		if (listRef.get() != null) {
			if(listRef.get().getContextMenu() != null) {
				listRef.get().getContextMenu().hide();
			}
		}
	}

	@Override
	public void shellClosed(ShellEvent event) {
	}

	@Override
	public void shellActivated(ShellEvent event) {
	}
}
