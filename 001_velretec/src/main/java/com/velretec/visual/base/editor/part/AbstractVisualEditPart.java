/*
 * Base for diagram edit parts bound to ModelElement models. It listens to the model while active,
 * and repositions its figure from the component's location and size when those properties change.
 * Open or create requests show a non-modal properties dialog for the active visual editor's tree
 * object. SWT resources registered by subclasses are disposed once the part has fired its
 * deactivation.
 */
package com.velretec.visual.base.editor.part;

import com.velretec.om.dialogs.VisualComponentPropertiesDialog;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.editors.policies.VisualComponentEditPolicy;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.editor.EditorProvider;
import com.velretec.visual.base.model.ModelElement;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractVisualEditPart
  extends AbstractGraphicalEditPart
  implements PropertyChangeListener
{
  /**
   * Filled by registerResource and disposed in fireDeactivated. The part owns each resource it is
   * handed.
   */
  private final List<Resource> resources = new LinkedList();
  
  /**
   * The isActive guard keeps a second activate from adding this part as a listener twice.
   */
  public void activate()
  {
    if (isActive()) {
      return;
    }
    super.activate();
    ModelElement model = (ModelElement)getModel();
    model.addPropertyChangeListener(this);
  }
  
  protected final IFigure createFigure()
  {
    IFigure figure = createContentFigure();
    if (this.figure != null) {
      figure.setOpaque(true);
    }
    return figure;
  }
  
  protected abstract IFigure createContentFigure();
  
  protected void createEditPolicies()
  {
    installEditPolicy("ComponentEditPolicy", new VisualComponentEditPolicy());
  }
  
  /**
   * Removing the listener keeps the model from notifying a part that is no longer in the viewer.
   */
  public void deactivate()
  {
    if (!isActive()) {
      return;
    }
    super.deactivate();
    ((ModelElement)getModel()).removePropertyChangeListener(this);
  }
  
 
  
  /**
   * Only size and location changes trigger a redraw here. Subclasses handle other properties.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    String prop = event.getPropertyName();
    if (("Shape.Size".equals(prop)) || ("Shape.Location".equals(prop))) {
      refreshVisuals();
    }
  }
  
  /**
   * For example, location (10,20) and size (80,40) give the constraint rectangle (10,20,80,40).
   * The parent's layout uses it to place the figure.
   */
  protected void refreshVisuals()
  {
    VisualBaseComponent component = getComponent();
    
    Rectangle r = new Rectangle(component.getLocation(), component.getSize());

    // A part without a parent has no layout to constrain, so nothing is set.
    if (getParent() != null) {
      ((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), r);
    }
  }
  
  
  protected VisualBaseComponent getComponent()
  {
    return (VisualBaseComponent)getModel();
  }
  
  public void performRequest(Request req)
  {
    if ((req.getType() == "open") || (req.getType() == "reqCreate")) {
      openPropertiesDialog();
    }
  }
  
  /**
   * Opens a non-blocking dialog, and only when the active visual editor's input is a
   * VisualDiagramInput.
   */
  protected void openPropertiesDialog()
  {
    IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    Shell aShell = window.getShell();
    AbstractVisualEditor editor = getVisualEditor();
    TreeObject treeObject = null;
    // For any other input type no dialog opens and the request has no effect.
    if ((editor.getEditorInput() instanceof VisualDiagramInput))
    {
      VisualDiagramInput input = (VisualDiagramInput)editor.getEditorInput();
      treeObject = input.getTreeObject();
      VisualComponentPropertiesDialog dialog = new VisualComponentPropertiesDialog(aShell, treeObject, getComponent());
      dialog.setBlockOnOpen(false);
      dialog.open();
    }
  }
  
  /**
   * Assumes the active editor implements EditorProvider. Otherwise the cast throws a
   * ClassCastException.
   */
  protected AbstractVisualEditor getVisualEditor()
  {
    return ((EditorProvider)AppContext.getActiveEditor()).getVisualEditor();
  }
  
  protected void registerResource(Resource r)
  {
    resources.add(r);
  }
  
  /**
   * Disposal runs after the deactivation listeners are notified, so they can still use the
   * resources while they handle the event.
   */
  protected void fireDeactivated()
  {
    super.fireDeactivated();
    for (Resource r : resources) {
      r.dispose();
    }
  }
}
