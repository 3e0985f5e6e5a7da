/*
 * Multi-page editor for a Script tree object: a visual diagram page, present only when the script
 * is not manually edited, followed by a text page. The tabs are hidden, so pages change only
 * through switchToPage. Saving writes content into the Script model, from the text document for
 * manual scripts or generated from the diagram otherwise, and LuaGenerator checks the diagram.
 * Removing a page-changed listener also saves the content, checks the owning CLU's configuration
 * and refreshes the tree.
 */
package com.velretec.om.editors;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.editors.input.TreeObjectPathEditorInput;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.scripts.lua.LuaDocumentProvider;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.scriptbuilder.generator.LuaGenerator;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.editor.EditorProvider;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

public class LuaScriptEditor
	extends MultiPageEditorPart
	implements Refreshable, EditorProvider
{

	public static final String EDITOR_ID = "com.velretec.om.editors.LuaScriptEditor";

	private ValidatableEditor textEditor;

	/**
	 * Null for manually edited scripts; every method that dereferences it first checks
	 * isManualEdit, and getVisualEditor then returns null.
	 */
	private VisualScriptEditor visualEditor;

	/**
	 * Used both to check a diagram and to generate Lua text from it; a null from generateScript is
	 * treated as a diagram error.
	 */
	private final LuaGenerator diagramValidator = new LuaGenerator();

	private Object selectedPage;

	private Script script;

	private static Logger logger = Logger.getLogger(LuaScriptEditor.class);

	/**
	 * Creates page for the Text editor.
	 */
	private void createTextEditorPage()
	{
		TreeObject to = ((TreeObjectEditorInput) getEditorInput()).getTreeObject();
		textEditor = new ValidatableEditor(this, to);
		try
		{
			// The part name comes from the nested text editor's title.
			int index = addPage(textEditor, getEditorInput());
			setPageText(index, Messages.window_luascripteditor_edit_tabName);
			setPartName(textEditor.getTitle());
			setTitleImage(ImageLoader.getImage("icons/om/script16.png"));
		}
		catch (PartInitException e1)
		{
			logger.error("Error creating nested text editor", e1);
			CustomMessageDialog.showError(getSite().getShell(), Messages.common_lblError, Messages.message_createnestedtexteditorerror_lblMessage);
		}
	}

	/**
	 * Creates page for the Visual editor.
	 */
	private void createVisualEditorPage()
	{
		visualEditor = new VisualScriptEditor(this);
		try
		{
			addPage(visualEditor, getEditorInput());
		}
		catch (PartInitException e)
		{
			logger.error("Can't init Visual Script Editor Part.", e);
		}
	}

	/**
	 * Creates the pages of the multi-page editor.
	 */
	protected void createPages()
	{
		// The script is cached here, so refresh, getDiagramError and switchToPage depend on
		// createPages having run. With a visual page the text page gets index 1, otherwise index
		// 0.
		script = (Script) ((TreeObjectEditorInput) getEditorInput()).getTreeObject().getSpecificObject();
		if (!script.isManualEdit())
		{
			createVisualEditorPage();
		}
		createTextEditorPage();

		// hide tabs
		Composite cc = getContainer();
		if (cc instanceof CTabFolder)
		{
			final CTabFolder tf = (CTabFolder) cc;
			// A tab height of zero hides the tab strip, so users cannot switch pages by clicking.
			tf.setTabHeight(0);
			tf.redraw();
		}

	}

	@Override
	public void dispose()
	{
		if (AppContext.getWorkbenchWindow().getActivePage() != null)
		{
			AppContext.refreshActiveState();
		}
		super.dispose();
	}

	/**
	 * Returns a message for the first failed check, or null; manual scripts always get null. An
	 * inconsistent diagram is reported before a generation failure.
	 */
	public String getDiagramError()
	{
		if (!script.isManualEdit())
		{
			if (!diagramValidator.validateDiagram(visualEditor.getDiagram()))
			{
				return Messages.message_common_lblDiagramIsInconsistent;
			}
			if (diagramValidator.generateScript(visualEditor.getDiagram()) == null)
			{
				return Messages.message_error_lblDiagramHaveErrors;
			}
		}
		return null;
	}

	public boolean isValid()
	{
		if (getDiagramError() == null)
		{
			return true;
		}
		return false;
	}

	@Override
	public void doSave(IProgressMonitor monitor)
	{
		// Content reaches the Script model before validation, so an invalid diagram is still
		// written to the model; only the tree dirty update is skipped.
		saveContent();
		if (!isValid())
		{
			return;
		}

		if (getEditorInput() instanceof TreeObjectPathEditorInput)
		{
			TreeObjectPathEditorInput in = (TreeObjectPathEditorInput) getEditorInput();
			// Saving only marks the tree object dirty, and only for path inputs.
			TreeHelper.updateDirtyFlags(in.getTreeObject(), true);
		}
	}

	@Override
	public void doSaveAs()
	{
		saveContent();
	}

	@Override
	public boolean isDirty()
	{
		// The workbench never sees this editor as dirty; unsaved state is tracked through the
		// tree's dirty flags.
		return false;
	}

	@Override
	public boolean isSaveAsAllowed()
	{
		return false;
	}

	/*
	* (non-Javadoc)
	*
	* @see org.eclipse.ui.part.MultiPageEditorPart#getSelectedPage()
	*/
	@Override
	public Object getSelectedPage()
	{
		selectedPage = super.getSelectedPage();

		return selectedPage;
	}

	/*
	* Method sets editor name in UI component.
	*/
	public void setEditorName(String name)
	{
		this.setPartName(name);
	}

	/*
	* returns nested visual editor.
	*
	* @see com.velretec.visual.base.editor.EditorProvider#getVisualEditor()
	*/
	@Override
	public AbstractVisualEditor getVisualEditor()
	{
		return visualEditor;
	}

	public void refreshInput()
	{
		// Resetting the text editor's input reloads its document from the current editor input.
		firePropertyChange(IEditorPart.PROP_INPUT);
		textEditor.setInput(getEditorInput());
	}

	@Override
	public void refresh()
	{
		if (!script.isManualEdit())
		{
			visualEditor.refreshEditState(true);
		}
		textEditor.setInput(getEditorInput());
	}

	@Override
	public void removePageChangedListener(IPageChangedListener listener)
	{
		saveContent();
		// Expects the script's grandparent tree object to hold a CLU; any other type causes a
		// ClassCastException here.
		CLU c = (CLU) ((TreeObjectEditorInput) getEditorInput()).getTreeObject().getParent().getParent().getSpecificObject();
		ObjectManagerModel.getInstance().checkValidConfigurationOnCLU(c);
		// syncExec blocks until the tree refresh has finished on the UI thread.
		Display.getDefault().syncExec(new EditorRefresher(this));
		super.removePageChangedListener(listener);
	}

	public void saveContent()
	{
		Script script = (Script) ((TreeObjectEditorInput) getEditorInput()).getTreeObject().getSpecificObject();

		if (script.isManualEdit())
		{
			// Copies the text page's document into the script; this assumes the text editor's
			// provider is a LuaDocumentProvider.
			script.setContent(((LuaDocumentProvider) textEditor.getDocumentProvider()).getDocument(getEditorInput()).get());
		}
		else
		{
			script.generateContentFromDiagram();
		}
	}

	/*
	 * Switches between Visual and Text mode of script editor.
	 */
	public void switchToPage(int pageIndex)
	{
		// If the diagram cannot be generated, an info dialog is shown and the page stays as it is.
		// Otherwise the text document is overwritten with freshly generated Lua, which replaces
		// any text typed on the text page, before the page changes.
		if (!isDiagramValid())
		{
			return;
		}
		String content = diagramValidator.generateScript(script.getDiagram());
		((LuaDocumentProvider) textEditor.getDocumentProvider()).getDocument(getEditorInput()).set(content);

		setActiveEditor(getEditor(pageIndex));
	}

	/**
	 * Checking if diagram is valid.
	 *
	 * @return
	 */
	private boolean isDiagramValid()
	{
		// Generates the script only to check it; switchToPage then generates it a second time for
		// the actual content.
		if (diagramValidator.generateScript(script.getDiagram()) == null)
		{
			CustomMessageDialog.showInfo(getSite().getShell(), Messages.message_wrongdiagram_lblTitle, Messages.message_wrongdiagram_lblMessage);
			return false;
		}
		return true;
	}

}
