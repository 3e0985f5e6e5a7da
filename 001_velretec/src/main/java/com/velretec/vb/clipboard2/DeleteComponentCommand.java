/*
 * Removes a component from a page diagram and takes a container's non-menu children with it.
 * Nested containers are deleted recursively through fresh commands, Menu children stay, and a
 * container with no parent has only its children removed. Undo is offered only if the final
 * removal reported success, and it hands the component back through addRemovedChild.
 */
package com.velretec.vb.clipboard2;

import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.gef.commands.Command;

public class DeleteComponentCommand extends Command {

  /**
   * Set from the result of removeChild; it stays false for a container without a parent, so that
   * delete cannot be undone.
   */
  private boolean removed;

  private final VisualBaseComponent component;
  private final VisualPageDiagram diagram;

  public DeleteComponentCommand(VisualPageDiagram vd, VisualBaseComponent child) {
    if (vd == null || child == null) {
      throw new IllegalArgumentException();
    }
    setLabel("Component deletion");
    this.component = child;
    this.diagram = vd;
  }

  @Override
  public boolean canUndo() {
    return removed;
  }

  @Override
  public void undo() {
    diagram.addRemovedChild(component);
  }

  @Override
  public void redo() {
    if (component instanceof Container) {

      // copy list else iteration will throw CME
      final List<ContainerComponent> tmp = new LinkedList<>(((Container) component).getChilds());

      // remove children
      for (ContainerComponent child : tmp) {
        if (child instanceof Menu) {
          // ignore menu
          continue;
        }
        if (child instanceof Container) {
          // delete containers of containers
          new DeleteComponentCommand(diagram, child).redo();
          continue;
        }
        diagram.removeChild(child);
      }

      // handle problem with deleting main container
      if (((Container) component).getParent() == null) {
        return;
      }

    }
    // remove parent
    removed = diagram.removeChild(component);
  }

  @Override
  public void execute() {
    redo();
  }
}
