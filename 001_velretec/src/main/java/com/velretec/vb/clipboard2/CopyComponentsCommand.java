/*
 * Copies a set of components to the GEF clipboard and marks each one as copied, not cut.
 * Components are collected with addComponent, which ignores duplicates by equals. canExecute then
 * requires a non-empty list in which every entry passes isCopyable. execute passes the command's
 * own list to the clipboard, flags each component, stamps it with the editor's container name and,
 * for a container with children, appends those children to the container's copied-children list.
 * The command cannot be undone.
 */
package com.velretec.vb.clipboard2;

import com.velretec.vb.editors.DiagramEditor;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.Gauge;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.IntercomButton;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.RadioButton;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.IWorkbenchPart;

public class CopyComponentsCommand extends Command {

  private final List<VisualBaseComponent> copies = new ArrayList<VisualBaseComponent>();

  private IWorkbenchPart workbenchPart = null;

  public CopyComponentsCommand(IWorkbenchPart workbenchPart) {
    super();
    this.workbenchPart = workbenchPart;
  }

  /**
   * Returns false for a component already in the list, so the same component is never held twice.
   */
  public boolean addComponent(VisualBaseComponent copy) {
    if (!this.copies.contains(copy)) {
      return this.copies.add(copy);
    } else {
      return false;
    }
  }

  @Override
  public boolean canExecute() {
    // can only execute copy if there are actually something to copy
    if (this.copies == null || this.copies.isEmpty()) {
      return false;
    }
    // can only execute copy if all components are copyable
    for (VisualBaseComponent component : this.copies) {
      if (!isCopyable(component)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public void execute() {
    // canExecute is checked again so that calling execute directly with an empty list or an
    // uncopyable entry changes nothing.
    if (canExecute()) {
      Clipboard.getDefault().setContents(this.copies);
      for (VisualBaseComponent component : this.copies) {
        // The workbench part must be a DiagramEditor, or this cast throws.
        DiagramEditor diagramEditor = (DiagramEditor) workbenchPart;
        // set copied = true
        component.setCopied(true);
        component.setCut(false);
        component.setInterfaceName(diagramEditor.getContainerName());
        if (component instanceof Container) {

          // Children are appended to the existing copied-children list, which is not cleared here.
          if (((Container) component).getChilds() != null
              && !((Container) component).getChilds().isEmpty()) {
            ContainerComponent[] childs = new ContainerComponent[ ((Container) component)
                .getChilds().size()];
            int i = 0;
            for (ContainerComponent child : ((Container) component).getChilds()) {
              childs[i++] = child;
              ((Container) component).getCopiedChilds().add(child);
            }
          }

        }
      }
    }

  }

  @Override
  public boolean canUndo() {
    return false;
  }

  /**
   * A non-main container or one of the listed control types is copyable; the main container and
   * every other type are not, and any one of them blocks the whole copy.
   */
  public boolean isCopyable(VisualBaseComponent component) {
    if ( ( (component instanceof Container) && !((Container) component).isMain())
        || ( (component instanceof Button) || (component instanceof DiStateButton)
            || (component instanceof Gauge) || (component instanceof ImageLabel)
            || (component instanceof LinkButton) || (component instanceof RadioButton)
            || (component instanceof Slider) || (component instanceof TextLabel)
            || (component instanceof VideoStreamComponent) || (component instanceof CameraButton)
            || (component instanceof ThermostatButton) || (component instanceof IntercomButton))) {
      return true;
    }
    return false;
  }

}
