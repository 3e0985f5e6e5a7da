/*
 * Stretches a panel model to fill its parent, at location 0,0 with the parent's full width and
 * height. The panel is shown with a PanelBackgroundFigure titled with its name.
 */
package com.velretec.vb.editors.parts;

import com.velretec.vb.model.panel.VBPanel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class VBPanelEditPart extends BaseEditPart {

  @Override
  protected IFigure createMainFigure() {
    VBPanel skinModel = (VBPanel) getModel();
    // The model must have a parent, and its size is overwritten on every figure creation. For
    // example, an 800x600 parent gives an 800x600 panel.
    Dimension parentSize = skinModel.getParent().getSize();
    int x = parentSize.width;
    int y = parentSize.height;

    skinModel.setLocation(new Point(0, 0));
    final Dimension newSize = new Dimension(x, y);
    skinModel.setSize(newSize);
    setModel(skinModel);

    return new PanelBackgroundFigure(skinModel.getName());
  }
}
