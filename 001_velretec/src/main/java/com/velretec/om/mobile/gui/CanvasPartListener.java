package com.velretec.om.mobile.gui;

import javafx.embed.swt.FXCanvas;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Keeps the JavaFX canvas of a MobileInterfaceEditor in step with its part: the canvas is redrawn
 * when the editor comes to the top again, and released (with this listener) when the editor closes.
 */
class CanvasPartListener implements IPartListener {
	private final MobileInterfaceEditor editor;
	private final FXCanvas canvas;

	CanvasPartListener(MobileInterfaceEditor editor, FXCanvas canvas) {
		this.editor = editor;
		this.canvas = canvas;
	}

	@Override
	public void partActivated(IWorkbenchPart part) {
		partBroughtToTop(part);
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
		if (part == editor && !canvas.isDisposed()) {
			canvas.redraw();
		}
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
		if (part != editor) {
			return;
		}
		part.getSite().getPage().removePartListener(this);
		if (!canvas.isDisposed()) {
			canvas.setScene(null);
			canvas.dispose();
		}
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
	}
}
