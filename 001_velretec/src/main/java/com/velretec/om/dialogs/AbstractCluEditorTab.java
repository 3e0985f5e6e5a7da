package com.velretec.om.dialogs;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfModuleObject;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.editors.Dirtyable;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.List;
import java.util.Optional;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Base for tabs of TreeObjectPropertiesDialog. The constructor creates no widgets; createTab does
 * that.
 */
public abstract class AbstractCluEditorTab implements Dirtyable {

	// Fields

	/**
	 * Dialog, in which this tab is contained.
	 */
	protected final TreeObjectPropertiesDialog context;

	/**
	 * Dialog tab item.
	 */
	private CTabItem tabItem;

	/**
	 * Dialog tab content.
	 */
	private Composite tabContent;

	/**
	 * Dirty state of the tab.
	 */
	private boolean dirty;

	// Constructor

	/**
	 * Creates a new CLU editor tab, but does not create its items, as it is only invoked by the tree object properties dialog.
	 *
	 * @param context The tree object properties dialog, in which this tab is contained
	 */
	public AbstractCluEditorTab(TreeObjectPropertiesDialog context) {
		this.context = context;
	}

	// Public Methods

	/**
	 * Returns the tree object properties dialog, in which this tab is contained.
	 *
	 * @return the tree object properties dialog, in which this tab is contained
	 */
	public TreeObjectPropertiesDialog getContext() {
		return context;
	}

	protected void createTab() {
		// The item and the content are both children of the tab folder. The content is bound to
		// the item only in updateTabLabel through setControl.
		tabItem = new CTabItem(context.getTabFolder(), SWT.BORDER);
		tabContent = new Composite(context.getTabFolder(), SWT.NONE);

		GridLayout layout = new GridLayout();
		// inner content
		layout.marginWidth = 0;

		tabContent.setLayout(layout);
		tabContent.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

		// Called last, so subclasses can already use getTabContent and createGroup.
		createContents(tabContent);
	}

	/**
	 * Appends a space to the tab label and sets the tab content as the tab's control again.
	 */
	protected void updateTabLabel() {
		// Each call lengthens the label by one space.
		getTabItem().setText(getTabItem().getText() + " ");
		getTabItem().setControl(getTabContent());
	}

	public CTabItem getTabItem() {
		return tabItem;
	}

	public Composite getTabContent() {
		return tabContent;
	}

	/**
	 * Returns true if the corresponding <code>TreeObject</code> contained in the dialog is in the view only mode.
	 *
	 * @return true if the corresponding <code>TreeObject</code> contained in the dialog is in the view only mode
	 */
	public boolean isReadOnly() {
		// A tab is read-only exactly when its tree object has been removed.
		return context.isTreeObjectRemoved();
	}

	/**
	 * Asks for information, if this tab is dirty.
	 *
	 * @return true, if this tab is dirty, false otherwise
	 */
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public void setDirty2(boolean dirty) {
		this.dirty = dirty;
	}

	protected Composite createGroup(final String label) {
		// Requires createTab to have run, otherwise the parent is null.
		return createGroupIn(label, getTabContent());
	}

	protected Composite createGroupIn(final String label, Composite parent) {
		Composite group = new Composite(parent, SWT.NONE);
		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));

		WidgetFactory.createLabel(group, label);
		return group;
	}

	/**
	 * Informs, that the evaluated tree object has been selected. Can be used for specific actions.
	 */
	protected void onSelectionChanged(boolean selected) {}

	public Shell getShell() {
		// Requires createTab to have run, otherwise getTabContent returns null.
		return getTabContent().getShell();
	}

	protected void setTabImage(Image image) {
		getTabItem().setImage(image);
	}

	/**
	 * Is invoked when this tab was shown, when its tree object was selected in the navigation tree explorer.
	 */
	protected void onShown() {
		//For further implementations
	}

	/**
	 * Returns null when the CLU is unsupported. Anything that is not a CLU or ModuleObject is cast
	 * to PeripheryCLU, so other types throw ClassCastException and null throws
	 * NullPointerException.
	 */
	protected IfInterface getInterface(ISpecificTreeObject specificObject) {
		IfInterface ifObject = null;
		try {
			if (specificObject instanceof CLU clu) {
				CLUIOMInterface instance = CLUIOMInterface.getInstance();
				ifObject = instance.getClu(clu).getCluInterface();
			} else if (specificObject instanceof ModuleObject moduleObject) {
				CLUIOMInterface instance = CLUIOMInterface.getInstance();
				ifObject = instance.getModuleObjectInterface(moduleObject);
			} else {
				PeripheryCLU periphery = (PeripheryCLU) specificObject;
				CLUIOMInterface instance = CLUIOMInterface.getInstance();
				ifObject = instance.getClu(periphery.getClu()).getVirtualObjectByName(periphery.getTypeName());
			}
		} catch (UnsupportedCLUException e) {
			e.printStackTrace();
		}
		return ifObject;
	}

	/**
	 * Unlike getInterface, this returns null for any other type, including null, instead of
	 * throwing.
	 */
	protected CLU getClu(ISpecificTreeObject specificObject) {
		CLU clu = null;
		if (specificObject instanceof CLU) {
			clu = (CLU) specificObject;
		} else if (specificObject instanceof ModuleObject) {
			clu = ((ModuleObject) specificObject).getClu();
		} else if (specificObject instanceof PeripheryCLU) {
			clu = ((PeripheryCLU) specificObject).getClu();
		}
		return clu;
	}

	/**
	 * Is invoked when this tab was hidden, because the other tree object tab was selected in the navigation tree explorer.
	 */
	public void onHidden() {
		//For further implementations
	}

	// Abstract Methods

	/**
	 * Initializes the contents of this tab.
	 *
	 * @param parent the parent composite of this tab's contents
	 */
	public abstract void createContents(Composite parent);

	/**
	 * Returns a list of names of all interface items on this tab (e.g. the buttons on the panel), to perform validation.
	 *
	 * @return See above.
	 */
	public abstract List<String> getItemNames();

	/**
	 * Returns true, if the entered data are valid.
	 * Always true, if the calling tree object dialog is in the view mode.
	 *
	 * @return See above.
	 */
	public abstract boolean isValid();

	/**
	 * Refreshes the content of this composite, e.g. used after the library objects were modified.
	 */
	public abstract void refresh();

	//procedures to check the interface object of the tree object

	/**
	 * Checks if the tree object has an interface object that is not a placeholder
	 *
	 * @return true if an interface object exists and is not a placeholder, false otherwise
	 */
	protected boolean hasUnknownInterface() {
		// True only when an interface is found and it is not a "???" placeholder. A null context,
		// tree object, specific object or interface, or an unsupported CLU, gives false.
		return Optional.ofNullable(getContext())
				.map(TreeObjectPropertiesDialog::getTreeObject)
				.map(TreeObject::getSpecificObject)
				.map(this::getInterface)
				.filter(interfaceObject -> !isPlaceholderInterface(interfaceObject))
				.isPresent();
	}

	/**
	 * Checks if the interface object is a placeholder for unknown object (i.e. has "???" as the module's name)
	 *
	 * @param interfaceObject an object of the interface to be checked
	 * @return true if the module's name is "???", false otherwise
	 */
	protected boolean isPlaceholderInterface(Object interfaceObject) {
		// Only an IfModuleObject named "???" counts as a placeholder. Null and every other
		// interface type give false.
		return Optional.ofNullable(interfaceObject)
				.filter(IfModuleObject.class::isInstance)
				.map(IfModuleObject.class::cast)
				.map(IfObject::getName)
				.filter("???"::equals)
				.isPresent();
	}
}
