/*
 * Lets the user pick targets from the object tree for a named container. The tree viewer shows the
 * model's root tree through a content provider that is given the container name and the candidate
 * objects. On OK, the selected nodes that are modules or scripts are collected. Callers read
 * getSelectedObjects after the dialog closes; the list stays empty after Cancel.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.providers.TargetTreeContentProvider;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SchemaTargetChooser extends CustomTitleDialog
{

	private final String containerName;
	private TreeViewer treeViewer;
	private final List<ISpecificTreeObject> objects;
	private final List<ISpecificTreeObject> selectedObjects = new LinkedList<ISpecificTreeObject>();
	
	public SchemaTargetChooser(Shell parentShell, String containerName, List<ISpecificTreeObject> objects)
	{
		super(parentShell, WindowId.SCHEMA_TARGET_CHOOSER);
		this.containerName = containerName;
		this.objects = objects;
	}
	
	@Override
	protected Control createContents(Composite parent)
	{
		Control contents = super.createContents(parent);
		// Set after super.createContents, because that call re-applies the empty stored title.
		setTitle(String.format(Messages.window_chooseinputoutput_lblTitle, containerName));
		return contents;
	}
	
	@Override
	protected void createCustomArea(Composite parent)
	{
		treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		treeViewer.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		treeViewer.setContentProvider(new TargetTreeContentProvider(containerName, objects));
		treeViewer.setLabelProvider(new TreeLabelProvider());
		treeViewer.setInput(TreeModel.getInstance().getObjectsRootTree());
		// Every node starts out expanded.
		treeViewer.expandAll();
	}
	
	@Override
	protected void okPressed()
	{
		// Each selected element is cast to TreeObject. Only the ModuleObject and Script ones are
		// kept; the rest are ignored.
		for (Object object : ((ITreeSelection)treeViewer.getSelection()).toArray())
		{
			ISpecificTreeObject specificTreeObject = ((TreeObject)object).getSpecificObject();
			if (specificTreeObject instanceof ModuleObject || specificTreeObject instanceof Script)
			{
				selectedObjects.add(specificTreeObject);
			}
		}
		// The selection has to be collected first, because super.okPressed closes the dialog and
		// disposes the tree.
		super.okPressed();
	}
	
	public List<ISpecificTreeObject> getSelectedObjects()
	{
		return selectedObjects;
	}
	
}
