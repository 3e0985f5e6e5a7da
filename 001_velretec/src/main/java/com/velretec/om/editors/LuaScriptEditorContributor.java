package com.velretec.om.editors;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 *
 * Contributor for the text editor in Object Manager.
 * Keeps track of the active page.
 *
 */
public class LuaScriptEditorContributor
	extends MultiPageEditorActionBarContributor
{

	private IEditorPart activePage;

	/**
	 * Returns null for a null editor instead of throwing.
	 */
	protected IAction getEditorAction(ITextEditor editor, String actionID)
	{
		return (editor == null ? null : editor.getAction(actionID));
	}

	/**
	 * Only records the page; no action bars are updated here.
	 */
	public void setActivePage(IEditorPart activeEditor)
	{
		if (activePage == activeEditor)
		{
			return;
		}

		activePage = activeEditor;
	}
}
