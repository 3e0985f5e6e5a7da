/*
 * The start shape of a script: it draws a StartShapeFigure and overrides selection notification,
 * request handling and openEditor with empty bodies, so the block cannot be edited.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.scriptbuilder.figures.StartShapeFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;

public class StartEditPart extends ScriptElementEditPart {

	@Override
	protected IFigure createMainFigure() {

		return new StartShapeFigure();
	}

	@Override
	protected void fireSelectionChanged() {

	}

	@Override
	public void performRequest(Request req) {

	}

	@Override
	protected void openEditor() {


	}
}
