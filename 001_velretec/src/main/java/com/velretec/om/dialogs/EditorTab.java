/*
 * Base class for one tab of a tabbed dialog. createTab adds a CTabItem and a content composite to
 * the context's tab folder, then passes the composite to the subclass's createContents. Subclasses
 * supply validation, apply and item names, and the dirty flag is set through the DirtyListener
 * callback. refreshTab must run after createTab, because it attaches the composite to the tab
 * item. Helper methods map a CLU, module or periphery tree object to its CLU or to its interface
 * description.
 */
package com.velretec.om.dialogs;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.editors.DirtyListener;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public abstract class EditorTab implements DirtyListener {
	protected final DialogContext context;

	private CTabItem tabItem;
	private Composite tabComposite;

	private boolean dirty;

	public EditorTab(DialogContext context) {
		this.context = context;
	}

	public DialogContext getContext() {
		return context;
	}

	protected void createTab() {
		// The item and the composite share the same folder as parent; the composite is not shown
		// inside the tab until refreshTab calls setControl.
		tabItem = new CTabItem(this.context.getTabFolder(), SWT.BORDER);

		tabComposite = new Composite(this.context.getTabFolder(),
						SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.marginWidth = 0;
		tabComposite.setLayout(gl);
		tabComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
		createContents(tabComposite);
	}

	protected void refreshTab() {
		// Both fields are null until createTab has run, so this must only be called after it.
		getTabItem().setText(getTabItem().getText() + " ");
		getTabItem().setControl(getTabComposite());
	}

	public abstract void createContents(Composite paramComposite);

	public CTabItem getTabItem() {
		return tabItem;
	}

	public Composite getTabComposite() {
		return tabComposite;
	}

	public boolean isReadOnly() {
		return this.context.isReadOnly();
	}

	public abstract boolean isValid();

	public abstract void apply();

	public boolean isDirty() {
		return this.dirty;
	}

	@Override
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Adds the group to the tab's own composite, so this only works after createTab.
	 */
	protected Composite addGroup(String label) {
		return addGroup(label, getTabComposite());
	}

	protected Composite addGroup(String label, Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		WidgetFactory.createLabel(composite, label);
		return composite;
	}

	protected void onActivated(boolean wasClicked) {
	}

	public Shell getShell() {
		return getTabComposite().getShell();
	}

	protected void setTabImage(Image icon) {
		getTabItem().setImage(icon);
	}

	public abstract List<String> getItemNames();

	protected void onDeactivated() {
	}

	public void onClosed() {
	}

	protected IfInterface getInterface(ISpecificTreeObject object) {
		IfInterface result = null;
		try {
			// An object that is neither a CLU nor a ModuleObject reaches the PeripheryCLU cast
			// below, so any other type throws ClassCastException.
			if ((object instanceof CLU)) {
				result = CLUIOMInterface.getInstance()
								.getClu((CLU) object)
								.getCluInterface();
			}
			else if (((object instanceof ModuleObject))) {
				ModuleObject moduleObject = (ModuleObject) object;
				result = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
			}
			else {
				PeripheryCLU periphery = (PeripheryCLU) object;
				result = CLUIOMInterface.getInstance()
								.getClu(periphery.getClu())
								.getVirtualObjectByName(periphery.getTypeName());
			}
		}
		catch (UnsupportedCLUException e) {
			// The exception is printed and not rethrown, so callers receive null.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike getInterface, an unrecognised object type returns null here instead of failing.
	 */
	protected CLU getClu(ISpecificTreeObject object) {
		CLU result = null;
		if ((object instanceof CLU)) {
			result = (CLU) object;
		}
		else if ((object instanceof ModuleObject)) {
			result = ((ModuleObject) object).getClu();
		}
		else if ((object instanceof PeripheryCLU)) {
			result = ((PeripheryCLU) object).getClu();
		}
		return result;
	}
}
