package com.velretec.vb.viewer;

import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;

/**
 * The graphical viewer of the diagram editors (page designer, script builder, smart diagram): a
 * scrolling GEF viewer whose control is a FigureCanvas, which the editors' viewport listeners and
 * scroll code rely on.
 */
public class DiagramViewer extends ScrollingGraphicalViewer {
}
