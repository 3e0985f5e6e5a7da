/*
 * Turns model objects into edit parts. Subclasses pick the part class in createPart, and
 * createEditPart then attaches the model to it.
 */
package com.velretec.visual.base.editor.part;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public abstract class VisualEditPartFactory
  implements EditPartFactory
{
  public EditPart createEditPart(EditPart context, Object model)
  {
    EditPart part = createPart(model);
    part.setModel(model);
    return part;
  }
  
  /**
   * The default refuses every model. The message names the model's class, or "null" when the model
   * is null, so subclasses must handle each model type they expect.
   */
  protected EditPart createPart(Object model)
  {
    String modelName = model != null ? model.getClass().getName() : "null";
    throw new RuntimeException("Can't create part for model element: " + modelName);
  }
}
