package com.velretec.scriptbuilder.editor.part;

import com.velretec.vb.editors.editparts.PageEditPart;

/**
 * Root part of a script diagram: the page part of the visual builder (children, grid layers,
 * snapping, create and move through the page layout policy), under a type of its own so that
 * script-only code (for example DiagramDropTargetListener) can tell a script diagram apart.
 */
public class ScriptDiagramEditPart extends PageEditPart {
}
