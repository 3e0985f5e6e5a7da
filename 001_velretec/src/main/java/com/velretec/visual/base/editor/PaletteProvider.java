/*
 * Builds the palette viewer for an AbstractVisualEditor's edit domain. It adds a
 * DiagramDragSourceListener on top of the default configuration, so palette items can be dragged
 * toward the diagram's drop listener.
 */
package com.velretec.visual.base.editor;

import com.velretec.visual.base.palette.DiagramDragSourceListener;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;

class PaletteProvider
  extends PaletteViewerProvider
{
  final AbstractVisualEditor editor;
  
  PaletteProvider(AbstractVisualEditor editor, EditDomain domain)
  {
    super(domain);
    this.editor = editor;
  }
  
  protected void configurePaletteViewer(PaletteViewer viewer)
  {
    super.configurePaletteViewer(viewer);
    // Added after the base setup so the default viewer configuration is already in place.
    viewer.addDragSourceListener(new DiagramDragSourceListener(viewer));
  }
}
