/*
 * Shows one SmartDiagramPage inside a multi-page editor and exposes that page through
 * EditorProvider. createPages builds the page and adds it with the editor input cast to
 * SmartDiagramEditorInput. It then sets the part name and icon and shrinks the tab strip to zero
 * height. doSave and doSaveAs throw a RuntimeException, and isSaveAsAllowed returns false.
 */
package com.velretec.om.smartdiagram.editors;

import com.velretec.om.smartdiagram.editor.SmartDiagramEditorInput;
import com.velretec.om.utils.ImageLoader;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.editor.EditorProvider;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

public class SmartDiagramEditor extends MultiPageEditorPart implements EditorProvider {

	private static Logger logger = Logger.getLogger(SmartDiagramEditor.class);

	public static final String EDITOR_ID = "com.velretec.om.editors.smartDiagramEditor"; //$NON-NLS-1$

	private SmartDiagramPage diagramPage;

	/* (non-Javadoc)
	 * @see com.velretec.visual.base.editor.EditorProvider#getVisualEditor()
	 */
	@Override
	public AbstractVisualEditor getVisualEditor() {
		// Returns null until createPages has run, because diagramPage is only assigned there.
		return diagramPage;
	}

	@Override
	protected void createPages() {
		diagramPage = new SmartDiagramPage();
		try {
			// The cast throws ClassCastException for any other input type, and only
			// PartInitException is caught below.
			SmartDiagramEditorInput editorInput = (SmartDiagramEditorInput) getEditorInput();
			// generate pages for diagrams
			addPage(diagramPage, editorInput);
			setPartName(getEditorInput().getName());
			setTitleImage(ImageLoader.getImage("icons/om/smart_diagram16.png")); //$NON-NLS-1$
		} catch (PartInitException e) {
			logger.error("Error with creating connection diagram visual page", e); //$NON-NLS-1$
		}
		
		//fake removing multieditor tabs!!!!
		Composite childobj = getContainer();
		// With a single page, a zero tab height hides the tab strip so the page fills the editor.
		if(childobj instanceof CTabFolder ){
			CTabFolder childCtab = (CTabFolder)childobj;
			childCtab.setTabHeight(0);
			childCtab.redraw();
		}

		
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		throw new RuntimeException("Method not implemented."); //$NON-NLS-1$
	}

	@Override
	public void doSaveAs() {
		throw new RuntimeException("Method not implemented."); //$NON-NLS-1$
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

}
