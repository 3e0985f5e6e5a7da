/*
 * Editor part for a TreeObjectEditorInput that keeps its own dirty flag, set by DirtyListener
 * callers. Saving persists the tree object through the application controller, then refreshes the
 * title and tooltip from it and clears the flag. Marking the editor dirty also sets the tree's
 * dirty flags; clearing it leaves them alone.
 */
package com.velretec.om.editors;

import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

public class GeneralEditor
	extends EditorPart
	implements DirtyListener
{

	public static final String EDITOR_ID = "com.velretec.om.GeneralEditor";

	public TreeObjectEditorInput input;

	private Image image;

	private final boolean saveable = true;

	private boolean dirty = false;

	@Override
	public void doSave(IProgressMonitor monitor)
	{
		// The name and tooltip are re-read only after persisting, so a rename made during the save
		// shows in the title.
		persist();
		setPartName(input.getTreeObject().getName());
		setTitleToolTip(input.getToolTipText());
		dirty = false;
		firePropertyChange(PROP_DIRTY);
		// PROP_INPUT tells listeners that the title, tooltip and input details may have changed.
		firePropertyChange(IEditorPart.PROP_INPUT);
	}

	public void setEditorName(String name)
	{
		setPartName(name);
	}

	private void persist()
	{
		AppContext.getController().save(input.getTreeObject());
	}

	@Override
	public void doSaveAs()
	{
	}

	@Override
	public void init(IEditorSite site, IEditorInput managerEditorInput)
		throws PartInitException
	{
		// Any other input type is rejected with an unchecked exception rather than a
		// PartInitException.
		if (!(managerEditorInput instanceof TreeObjectEditorInput))
			throw new RuntimeException("Wrong Input");
		this.input = (TreeObjectEditorInput) managerEditorInput;
		setSite(site);
		setPartName(this.input.getName());
		// This editor owns the created image and disposes it in dispose.
		image = this.input.getImageDescriptor().createImage();
		setTitleImage(image);
		setInput(managerEditorInput);
	}

	@Override
	public boolean isDirty()
	{
		return dirty;
	}

	@Override
	public boolean isSaveAsAllowed()
	{
		return false;
	}

	@Override
	public void createPartControl(Composite parent)
	{
	}

	@Override
	public void setDirty(boolean dirty)
	{
		// saveable is always true, so only a true value reaches TreeHelper; setting the flag to
		// false does not clear the tree's dirty flags.
		if (dirty && saveable)
		{
			TreeHelper.updateDirtyFlags(((TreeObjectEditorInput) getEditorInput()).getTreeObject(), true);
		}

		this.dirty = dirty;
		firePropertyChange(PROP_DIRTY);
	}

	@Override
	public void setFocus()
	{
		// Only refreshes the application state when a workbench page is active.
		if (AppContext.getWorkbenchWindow().getActivePage() != null)
		{
			AppContext.refreshActiveState();
		}
	}

	@Override
	public void dispose()
	{
		if (image != null)
			image.dispose();
		super.dispose();
	}

}
