/*
 * Edit part for a placeholder figure that cannot be picked by selection and has no graphical node
 * policy. All other behaviour is left to BaseEditPart.
 */
package com.velretec.vb.editors.parts;

import com.velretec.vb.figures.PlaceholderFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.SelectionRequest;

public class PlaceholderEditPart extends BaseEditPart {

  @Override
  protected void createEditPolicies() {
    super.createEditPolicies();
    // Installing null under this role removes any policy the superclass registered for it.
    installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
  }

  @Override
  protected IFigure createMainFigure() {
    PlaceholderFigure fig = new PlaceholderFigure();

    return fig;
  }

  @Override
  public void propertyChange(PropertyChangeEvent event) {
    super.propertyChange(event);
  }

  @Override
  public EditPart getTargetEditPart(Request request) {
    // Selection requests get no target, so clicking the placeholder never selects this part. All
    // other requests use the default lookup.
    if (request instanceof SelectionRequest) {
      return null;
    }
    return super.getTargetEditPart(request);
  }
}
