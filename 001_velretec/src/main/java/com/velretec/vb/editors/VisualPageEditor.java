/*
 * A multi-page editor with a design tab, index 0, that hosts the diagram editor and a simulator
 * tab, index 1. Both nested editors receive this editor's input. Switching to the simulator
 * persists its state and shows the current page, with the menu shown only when the parent
 * container has one and the diagram places it on the page. Saving runs in order: diagram save,
 * simulator persist, simulator reload from the input's XML file, then deletion of the backup.
 * generatePages writes every sibling page to a "~" XML file and loads the active one into the
 * simulator.
 */
package com.velretec.vb.editors;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.vb.clu.SimulateEditor;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.editor.EditorProvider;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * The Class VisualPageEditor.
 */
public class VisualPageEditor extends MultiPageEditorPart implements EditorProvider {

	/** The ID. */
	public static final String ID = "com.velretec.vb.editors.VisualPageEditor";
	/** The Constant LOG. */
	private static Logger LOG = Logger.getLogger(VisualPageEditor.class);

	/** The diagram editor. */
	private DiagramEditor diagramEditor;

	/** The simulator editor. */
	private SimulateEditor simulatorEditor;

	/**
	 * Creates the diagram page.
	 */
	private void createDiagramPage() {
		// The design page is created first, so it gets index 0, which pageChange relies on.
		diagramEditor = new DiagramEditor(this);
		try {
			Image tabImage = ImageLoader.getImageByPath("icons/vb/design24.png");
			Image titleImage = ImageLoader.getImageByPath("icons/om/diagram16.png");
			// addPage initialises the nested editor with this editor's input and returns the new
			// tab index.
			int index = addPage(diagramEditor, getEditorInput());
			setPageText(index, Messages.window_visualpageeditor_desing_tabName);
			// createSimulatorPage runs afterwards and sets the part name again, so the simulator's
			// title is the one that remains.
			setPartName(diagramEditor.getTitle());
			setPageImage(index, tabImage);
			setTitleImage(titleImage);
		} catch (PartInitException e) {
			// On failure the error is logged and shown in a dialog, but diagramEditor stays
			// assigned even though no tab was added.
			LOG.error(Messages.message_errorcreatingvisualeditor_lblMessage, e);
			MessageBox2.showError(this.getSite().getShell(), Messages.message_errorcreatingvisualeditor_lblTitle,
				Messages.message_errorcreatingvisualeditor_lblMessage);
		}
	}

	/**
	 * Creates the simulator page.
	 */
	private void createSimulatorPage() {
		simulatorEditor = new SimulateEditor();
		try {
			Image tabImage = ImageLoader.getImageByPath("icons/vb/simulator_UI24.png");
			// This is the second page added, so it gets index 1, which pageChange treats as the
			// simulator.
			int index = addPage(simulatorEditor, getEditorInput());
			setPageText(index, Messages.window_visualpageeditor_simulator_tabName);
			setPartName(simulatorEditor.getTitle());
			setPageImage(index, tabImage);
		} catch (PartInitException e1) {
			// The failure is logged and shown, and simulatorEditor stays assigned.
			LOG.error("Error creating nested simulate editor", e1);
			MessageBox2.showErrorMessage(Messages.common_lblError,
				Messages.message_errorcreatingsimulateeditory_lblMessage);
		}
	}

	/*
	 * @see org.eclipse.ui.part.MultiPageEditorPart#createPages()
	 */
	@Override
	protected void createPages() {
		String basename = FilenameUtils.getBaseName(((VisualDiagramInput) getEditorInput()).getFileName());
		// This call order fixes the tab indices: design is 0 and simulator is 1.
		createDiagramPage();
		createSimulatorPage();
	}

	/*
	 * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.
	 * IProgressMonitor)
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		// The diagram is saved first. The simulator is then persisted and reloaded from the
		// input's XML file, with the diagram's menuOnPage flag, before the "~" backup next to that
		// XML file is deleted.
		diagramEditor.doSave(monitor);
		simulatorEditor.persistObject();
		TreeObject object = ((VisualDiagramInput) getEditorInput()).getTreeObject();
		simulatorEditor.loadDiagram(((VisualDiagramInput) getEditorInput()).getXmlFile().getAbsolutePath(), TreeObjectAccessors
				.getDiagram(object).isMenuOnPage(), monitor);
		diagramEditor.deleteBackupFile();
	}

	/*
	 * @see
	 * org.eclipse.ui.ISaveablePart#doSaveAs()
	 */
	@Override
	public void doSaveAs() {
		
	}

	/*
	 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
	 */
	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	/*
	 * @see org.eclipse.ui.part.WorkbenchPart#isDirty()
	 */
	@Override
	public boolean isDirty() {
		// Always returns false, so the workbench treats this editor as having no unsaved changes.
		return false;
	}

	/*
	 * @see org.eclipse.ui.part.MultiPageEditorPart#pageChange(int)
	 */
	@Override
	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);
		if (newPageIndex == 0) {
			simulatorEditor.hasChanges();
		}
		// Before showing the page, the simulator's view is reset and its state is persisted. The
		// menu is shown only when the parent container has a menu and the edited diagram puts it
		// on the page, for example true and false give no menu.
		if (newPageIndex == 1) {
			simulatorEditor.resetView();
			TreeObject curentEditedTreeObject = ((VisualDiagramInput) getEditorInput()).getTreeObject();
			TreeObject parentTreeObject = curentEditedTreeObject.getParent();
			simulatorEditor.persistObject();
			boolean hasMenu = ((DiagramContainer) parentTreeObject.getSpecificObject()).isMenuExists()
					&& TreeObjectAccessors.getDiagram(curentEditedTreeObject).isMenuOnPage();
			simulatorEditor.showPage(parentTreeObject, curentEditedTreeObject.getName(), hasMenu);
		}
	}

	/**
	 * Reloads the simulator.
	 */
	public void reloadSimulator() {
		simulatorEditor.reload();
	}

	/**
	 * Generate xml files.
	 * 
	 * @param monitor
	 *            the monitor
	 */
	private void generatePages(IProgressMonitor monitor) {
		// Stays null if the edited tree object is not among its parent's children, and in that
		// case null is passed to loadDiagram.
		String activePagePath = null;
		IProject activeProject = TreeModel.getInstance().getProject();
		TreeObject curentEditedTreeObject = ((VisualDiagramInput) getEditorInput()).getTreeObject();
		TreeObject parent = curentEditedTreeObject.getParent();
		// The monitor total is the number of sibling pages, and one unit is counted per child
		// before its file is written.
		monitor.beginTask(Messages.window_saveuicontrols_hdrGeneratingPages, parent.getChildren().size());
		for (TreeObject child : parent.getChildren()) {
			monitor.worked(1);
			String baseName = FilenameUtils.getBaseName(child.getName());
			// The extension is replaced, so a child named "home.page" is written as "home.xml~"
			// under the UI directory path built from the parent's name.
			String outFileName = new StringBuilder(baseName).append(".xml~").toString();
			IPath outputFile = activeProject.getFile(
					PathResolver.buildPath(DirType.UI, parent.getName(), outFileName)).getRawLocation();
			// Every child's specific object must be a Diagram. Each page is written, not only the
			// edited one.
			DiagramEditor.writeXml(outputFile.toOSString(), ((Diagram) child.getSpecificObject()).getDiagram());
			if (curentEditedTreeObject == child) {
				activePagePath = outputFile.toOSString();
			}
		}
		simulatorEditor.persistObject();
		boolean hasMenu = ((DiagramContainer) parent.getSpecificObject()).isMenuExists();
		boolean menuOnPage = TreeObjectAccessors.getDiagram(curentEditedTreeObject).isMenuOnPage();
		// The menu is loaded only when both the container and the edited diagram enable it.
		hasMenu = hasMenu && menuOnPage;
		simulatorEditor.loadDiagram(activePagePath, hasMenu, monitor);
		monitor.done();
	}

	/**
	 * Reloads the input of the diagram editor.
	 */
	public void reloadDiagram() {
		// Reloads the viewer on the display thread and waits for it (see refreshEditState).
		diagramEditor.refreshEditState(true);
	}

	/*
	 * @see
	 * com.velretec.visual.base.editor.EditorProvider#getVisualEditor()
	 */
	@Override
	public AbstractVisualEditor getVisualEditor() {
		// Hands the nested design editor to callers of EditorProvider.
		return getDiagramEditor();
	}

	public DiagramEditor getDiagramEditor() {
		return diagramEditor;
	}

	/**
	 * Sets the editor title.
	 * 
	 * @param title
	 *            the new editor title
	 */
	public void setEditorTitle(String title) {
		setPartName(title);
	}

	/*
	 * @see org.eclipse.ui.part.MultiPageEditorPart#getActiveEditor()
	 */
	@Override
	public IEditorPart getActiveEditor() {
		return super.getActiveEditor();
	}

	/*
	 * @see org.eclipse.ui.part.MultiPageEditorPart#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
	}
}
