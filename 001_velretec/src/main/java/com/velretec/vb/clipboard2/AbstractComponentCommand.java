/*
 * Base for GEF commands that act on the first component selected in a diagram editor and cannot be
 * undone. execute stores the model of that selected part in selectedComponent, and canExecute
 * requires it to be non-null, so subclasses call super.execute before they use it. The helpers let
 * subclasses collect the components whose bounds intersect a given component and read the highest
 * or lowest z-index among them.
 */
package com.velretec.vb.clipboard2;

import com.velretec.vb.editors.DiagramEditor;
import com.velretec.vb.editors.editparts.ComponentEditPart;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

public abstract class AbstractComponentCommand extends Command {

  private final DiagramEditor editor;
  protected VisualPageDiagram diagram;
  protected Component selectedComponent;

  protected AbstractComponentCommand(DiagramEditor parent) {
    this.editor = parent;
    this.diagram = parent.getDiagram();
  }

  @Override
  public boolean canExecute() {
    return selectedComponent != null;
  }

  @Override
  public boolean canUndo() {
    return false;
  }

  /**
   * Every child of the diagram is cast to Component, so the diagram must hold only Component
   * children; the component passed in is skipped by equals, and each rectangle is built from
   * location and size.
   */
  protected List<VisualBaseComponent> findOverlapping(Component comp, VisualPageDiagram d) {
    List<VisualBaseComponent> list = new ArrayList<VisualBaseComponent>();
    Rectangle objectBounds = new Rectangle(comp.getLocation(), comp.getSize());
    for (VisualBaseComponent c : d.getChildren()) {
      Component cc = (Component) c;
      if (cc.equals(comp)) {
        continue;
      }
      Rectangle other = new Rectangle(cc.getLocation(), cc.getSize());
      if (other.intersects(objectBounds)) {
        list.add(cc);
      }
    }
    return list;
  }

  /**
   * The maximum starts at 0, so if every z-index is negative the result is 0; an empty or null
   * list also gives 0. Example: z-indices 3, 7, 5 give 7.
   */
  protected int maxZIndex(List<VisualBaseComponent> list) {
    if (list == null || list.size() == 0) {
      return 0;
    }
    int max = 0;
    for (Component c : (List<Component>) ((List<?>) list)) {
      if (c.getZ_index() > max) {
        max = c.getZ_index();
      }
    }

    return max;
  }

  /**
   * Unlike maxZIndex, the minimum starts from the first element, so negative values are kept:
   * z-indices 4, -2, 6 give -2.
   */
  protected int minZIndex(List<VisualBaseComponent> list) {
    if (list == null || list.size() == 0) {
      return 0;
    }

    int min = ((Component) list.get(0)).getZ_index();

    for (Component c : (List<Component>) ((List<?>) list)) {
      if (c.getZ_index() < min) {
        min = c.getZ_index();
      }
    }

    return min;
  }

  @Override
  public void execute() {
    // Only the first selected part is used; an empty selection or a part that is not a component
    // sets selectedComponent to null, which makes canExecute false.
    List objects = this.editor.getSelectedParts();
    if (objects.size() > 0) {
      Object obj = objects.get(0);
      if (obj instanceof ComponentEditPart) {
        selectedComponent = (Component) ((ComponentEditPart) obj).getModel();
      } else {
        selectedComponent = null;
      }
    } else {
      selectedComponent = null;
    }
  }

}
