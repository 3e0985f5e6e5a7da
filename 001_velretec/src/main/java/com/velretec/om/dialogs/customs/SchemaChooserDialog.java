/*
 * Lets the user pick several module or script objects from the project tree. createDialogContent
 * fills a multi-select tree from the objects root tree, filters it through
 * ModuleTypeTreeContentProvider with the title and allowed objects, and expands it fully.
 * okPressed then copies the chosen ModuleObject and Script items into selectedObjects before
 * closing. Callers read the result with getSelectedObjects after open; the list is empty when the
 * dialog was cancelled.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.tree.ModuleTypeTreeContentProvider;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SchemaChooserDialog extends BaseDialog {

	private final String title;
	private final List<ISpecificTreeObject> selectedObjects = new LinkedList<ISpecificTreeObject>();
	private TreeViewer treeViewer;
	private final List<ISpecificTreeObject> allowedObjects;

	public SchemaChooserDialog(Shell parentShell, String title,
			List<ISpecificTreeObject> allowedObjects) {
		super(parentShell, WindowId.SCHEMA_TARGET_CHOOSER);
		this.title = title;
		this.allowedObjects = allowedObjects;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		// The title fills the format placeholder in the localized caption. It is set only after
		// the contents have been built.
		setTitle(String.format(Messages.window_chooseinputoutput_lblTitle, title));
		return contents;
	}

	@Override
	protected void createDialogContent(Composite parent) {
		treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER);
		Control control = treeViewer.getControl();
		control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		treeViewer.setContentProvider(new ModuleTypeTreeContentProvider(title, allowedObjects));
		treeViewer.setLabelProvider(new TreeLabelProvider());
		treeViewer.setInput(TreeModel.getInstance().getObjectsRootTree());
		treeViewer.expandAll();
	}

	@Override
	protected void okPressed() {
		for (Object treeObject : ((ITreeSelection) treeViewer.getSelection()).toArray()) {
			// Each tree element is cast to TreeObject, so the content provider must yield only
			// TreeObject items. Selected items of other specific types are skipped.
			ISpecificTreeObject specificObject = ((TreeObject) treeObject).getSpecificObject();
			if (specificObject instanceof ModuleObject || specificObject instanceof Script) {
				selectedObjects.add(specificObject);
			}
		}
		super.okPressed();
	}

	public List<ISpecificTreeObject> getSelectedObjects() {
		return selectedObjects;
	}

}
