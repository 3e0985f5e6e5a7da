/*
 * Base edit part for diagram nodes that can have connections. It picks an anchor shape from the
 * model type, wires a node edit policy that builds connection commands, and feeds source and
 * target connection lists from ScriptComponent or SmartDiagramNodeModel models. Connection
 * property events refresh the matching connection edit parts. Other events go to the base class,
 * which handles size and location.
 */
package com.velretec.visual.base.editor.part;

import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.visual.base.anchor.MidpointAnchor;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

public abstract class AbstractNodeEditPart
  extends AbstractVisualEditPart
  implements NodeEditPart
{
  /**
   * All four anchor queries return a new anchor from createAnchor, so source and target ends share
   * the same anchor shape.
   */
  public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart editPart)
  {
    return createAnchor();
  }
  
  public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart editPart)
  {
    return createAnchor();
  }
  
  public ConnectionAnchor getSourceConnectionAnchor(Request request)
  {
    return createAnchor();
  }
  
  public ConnectionAnchor getTargetConnectionAnchor(Request request)
  {
    return createAnchor();
  }
  
  /**
   * Start nodes get an ellipse anchor, conditions get the side-midpoint anchor, and any other
   * model gets a chopbox anchor aimed at the figure's centre.
   */
  private ConnectionAnchor createAnchor()
  {
    if ((getModel() instanceof ScriptStart))
      return new EllipseAnchor(getFigure());
    if ((getModel() instanceof ScriptCondition)) {
      return new MidpointAnchor(getFigure());
    }
    return new ChopboxAnchor(getFigure());
  }
  
  public void propertyChange(PropertyChangeEvent evt)
  {
    String prop = evt.getPropertyName();
    if ("Shape.SourceConn".equals(prop)) {
      // If refreshing source connections throws a NullPointerException, the event goes to the base
      // handler, which ignores connection properties, so the refresh is simply dropped.
      try {
        refreshSourceConnections();
      } catch (NullPointerException e) {
        super.propertyChange(evt);
        return;
      }
    } else if ("Shape.TargetConn".equals(prop)) {
      refreshTargetConnections();
    } else {
      super.propertyChange(evt);
    }
  }
  
  protected void createEditPolicies()
  {
    super.createEditPolicies();
    // Adds the connection-creation and reconnection policy to the component policy the base class
    // installs.
    installEditPolicy("GraphicalNodeEditPolicy", new NodeEditPolicy(this));
  }
  
  /**
   * Only the two listed model types supply connections. Every other component returns null.
   */
  protected List getModelSourceConnections()
  {
    VisualBaseComponent component = getComponent();
    if ((component instanceof ScriptComponent))
      return ((ScriptComponent)getComponent()).getSourceConnections();
    if ((component instanceof SmartDiagramNodeModel)) {
      return ((SmartDiagramNodeModel)getComponent()).getSourceConnections();
    }
    return null;
  }
  
  protected List getModelTargetConnections()
  {
    VisualBaseComponent component = getComponent();
    if ((component instanceof ScriptComponent))
      return ((ScriptComponent)getComponent()).getTargetConnections();
    if ((component instanceof SmartDiagramNodeModel)) {
      return ((SmartDiagramNodeModel)getComponent()).getTargetConnections();
    }
    return null;
  }
}
