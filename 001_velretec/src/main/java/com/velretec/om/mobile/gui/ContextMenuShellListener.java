/*
 * Hides the JavaFX context menu of a list view shown inside an SWT shell when that shell is
 * deactivated or minimized, so the menu does not stay floating over other windows. Activation,
 * close and restore events are ignored.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.widget.AbstractWidget;

import java.lang.ref.WeakReference;

import javafx.scene.control.ListView;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;

@SuppressWarnings("javadoc")
class ContextMenuShellListener implements ShellListener {
    final MainGuiImpl mainGui;
    /**
     * Held weakly so this listener does not keep the list view alive; once the view is collected,
     * get() returns null and both handlers do nothing.
     */
    private final WeakReference listViewRef;

    ContextMenuShellListener(MainGuiImpl mainGui, WeakReference listViewRef) {
        this.mainGui = mainGui;
        this.listViewRef = listViewRef;
    }

    @Override
    public void shellActivated(ShellEvent e) {
    }

    @Override
    public void shellClosed(ShellEvent e) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void shellDeactivated(ShellEvent e) {
        // The menu is hidden only when the view still exists and has a context menu assigned,
        // which avoids a NullPointerException on either missing object.
        if (listViewRef.get() != null && ((ListView<AbstractWidget>) listViewRef.get()).getContextMenu() != null) {
            ((ListView<AbstractWidget>) listViewRef.get()).getContextMenu().hide();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void shellDeiconified(ShellEvent e) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void shellIconified(ShellEvent e) {
        if (listViewRef.get() != null && ((ListView<AbstractWidget>) listViewRef.get()).getContextMenu() != null) {
            ((ListView<AbstractWidget>) listViewRef.get()).getContextMenu().hide();
        }
    }
}
