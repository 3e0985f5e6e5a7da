/*
 * Freeform root edit part that supplies ScriptGridLayer so the editor's grid uses its light color.
 */
package com.velretec.scriptbuilder.editor;

import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.editparts.GridLayer;

public class ScriptRootEditPart extends FreeformGraphicalRootEditPart {
	
	protected GridLayer createGridLayer() { return new ScriptGridLayer(); }

}
