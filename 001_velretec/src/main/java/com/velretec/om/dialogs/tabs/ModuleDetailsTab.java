/*
 * Shows and edits the labels and description of the module behind the dialog's tree object.
 * createContents takes the module from the dialog context, fills a multi-select label list and a
 * description field, and wires add, remove and text-change listeners that each receive this tab.
 * refresh writes the list items and the text back into the module. When the tree object's specific
 * object is not a ModuleObject, the widgets start empty and refresh changes nothing.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.ImageLoader;

import java.util.Arrays;
import java.util.LinkedList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

public class ModuleDetailsTab extends AbstractCluEditorTab {
	/**
	 * Package-private like labelList and modified, so classes in this package can read and change
	 * them; null when the tree object is not a module.
	 */
	ModuleObject module = null;
	/**
	 * Returned by isValid; nothing in this class sets it, so it stays false unless other code
	 * changes it.
	 */
	boolean modified = false;

	private Text descriptionText = null;
	List labelList = null;

	public ModuleDetailsTab(TreeObjectPropertiesDialog dialog) {
		super(dialog);
	}

	@Override
	public java.util.List<String> getItemNames() {
		return new LinkedList<String>();
	}

	@Override
	protected void createTab() {
		super.createTab();

		this.getTabItem().setText(Messages.details);
		this.setTabImage(ImageLoader.getImageByPath("icons/om/details24.png")); //$NON-NLS-1$
	}

	@Override
	public void createContents(Composite parent) {
		ISpecificTreeObject specificObject = this.getContext().getTreeObject().getSpecificObject();

		if (specificObject instanceof ModuleObject) {
			this.module = (ModuleObject) specificObject;
		}

		Composite content = new Composite(parent, SWT.NONE);
		// Six columns per row: a label, a field spanning four columns, and a last cell that holds
		// the buttons in the first row and an empty filler in the second.
		content.setLayout(new GridLayout(6, false));
		content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		Label labelLabel = new Label(content, SWT.NONE);
		labelLabel.setText(Messages.labels);
		labelLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false));

		this.labelList = new List(content, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		GridData labelListGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		labelListGridData.heightHint = 70;
		this.labelList.setLayoutData(labelListGridData);

		java.util.List<String> labels = this.module != null ? this.module.getLabels() : null;
		if (labels != null) {
			for (String label : labels) {
				this.labelList.add(label);
			}
		}

		Composite buttonComposite = new Composite(content, SWT.NONE);
		FillLayout buttonFillLayout = new FillLayout(SWT.VERTICAL);
		buttonComposite.setLayout(buttonFillLayout);
		buttonComposite.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false));

		Button addButton = new Button(buttonComposite, SWT.PUSH);
		addButton.setText(Messages.add);
		addButton.addSelectionListener(new AddLabelListener(this));

		Button removeButton = new Button(buttonComposite, SWT.PUSH);
		removeButton.setText(Messages.remove);
		removeButton.addSelectionListener(new RemoveLabelListener(this));

		Label descriptionLabel = new Label(content, SWT.NONE);
		descriptionLabel.setText(Messages.description);
		descriptionLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false));

		this.descriptionText = new Text(content, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
		// The listener is attached before the initial text is set, and SWT's setText fires a
		// modify event, so it also runs when a loaded description is filled in.
		this.descriptionText.addModifyListener(new DescriptionModifyListener(this));
		GridData descriptionTextGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		descriptionTextGridData.heightHint = 75;
		this.descriptionText.setLayoutData(descriptionTextGridData);
		
		String description = this.module != null ? this.module.getDescription() : null;
		if (description != null) {
			this.descriptionText.setText(description);
		}
		
		Composite fillComposite = new Composite(content, SWT.NONE);
		fillComposite.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, false));
	}

	@Override
	public boolean isValid() {
		return this.modified;
	}

	@Override
	public void refresh() {
		if (this.module != null && this.labelList != null) {
			// Replaces the module's labels with a snapshot of the list items, wrapped as a
			// fixed-size list over the returned array.
			this.module.setLabels(Arrays.asList(this.labelList.getItems()));
		}

		if (this.module != null && this.descriptionText != null) {
			String text = this.descriptionText.getText();
			if (text != null) {
				this.module.setDescription(text);
			}
		}
	}
}
