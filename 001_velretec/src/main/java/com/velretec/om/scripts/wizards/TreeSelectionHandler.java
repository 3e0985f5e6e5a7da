package com.velretec.om.scripts.wizards;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * A new assignment target (feature or parameter) picked in the tree gets a fresh value editor for
 * its type, with the operators that type allows.
 */
class TreeSelectionHandler implements ISelectionChangedListener {
   final AssignValuePage page;
   private final Composite parent;

   TreeSelectionHandler(AssignValuePage page, Composite parent) {
      this.page = page;
      this.parent = parent;
   }

   @Override
   public void selectionChanged(SelectionChangedEvent event) {
      page.resetParameterEditor(parent);
   }
}
