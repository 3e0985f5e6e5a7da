package com.velretec.om.mobile.gui;

import javafx.embed.swt.FXCanvas;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Registered on the page by MobileInterfaceEditor: when that editor closes, the listener removes
 * itself and disposes the editor's JavaFX canvas.
 */
class CanvasPartListener implements IPartListener {
	private final MobileInterfaceEditor editor;
	private final FXCanvas canvas;

	CanvasPartListener(MobileInterfaceEditor editor, FXCanvas canvas) {
		this.editor = editor;
		this.canvas = canvas;
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
		if (part != editor) {
			return;
		}
		editor.getSite().getPage().removePartListener(this);
		if (!canvas.isDisposed()) {
			canvas.dispose();
		}
	}

	@Override
	public void partActivated(IWorkbenchPart part) {
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
	}
}
