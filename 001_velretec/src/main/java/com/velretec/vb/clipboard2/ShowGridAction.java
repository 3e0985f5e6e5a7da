/*
 * Toolbar action that toggles the chessboard grid of the editor's main container and keeps the
 * editor's menu-on-page flag and the action's checked state in step with it.
 */
package com.velretec.vb.clipboard2;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.vb.editors.DiagramEditor;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.VisualPageDiagram;

public class ShowGridAction extends BaseImageAction {

  private DiagramEditor editor = null;

  private boolean gridShowing;

  public ShowGridAction(DiagramEditor parent) {
    this.editor = parent;
    setEnabled(true);
    this.gridShowing = this.editor.isMenuOnPage();
    setChecked(gridShowing);
    this.setId("com.velretec.om.showChessBoard");
    this.setText(Messages.common_lblContainerGrid);
  }

  @Override
  public void run() {
    if (this.editor == null || this.editor.getDiagram() == null) {
      return;
    }

    VisualPageDiagram d = this.editor.getDiagram();
    // The state is read from the editor on every run, not taken from the field, and nothing is
    // toggled when the diagram has no main container.
    this.gridShowing = this.editor.isMenuOnPage();
    Container mainContainer = d.getMainContainer();
    if (mainContainer != null) {
      this.editor.setMenuOnPage(!this.gridShowing);
      this.setChecked(!this.gridShowing);
      mainContainer.setShowingChessBoard(!this.gridShowing);
    }
  }

}
