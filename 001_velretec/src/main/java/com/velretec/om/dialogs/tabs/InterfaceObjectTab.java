/*
 * Lists the interface methods of a device object in a properties dialog, one MethodCallDialog
 * block per visible method under a header row, inside a scrolled panel. When hasUnknownInterface
 * returns false, or the object is a device with no method signatures, a single message group is
 * shown instead. Each signature is matched by name to its IfMethod in the object's interface to
 * read its visibility.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.methodcall.MethodCallDialog;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class InterfaceObjectTab extends AbstractCluEditorTab {
	private final ISpecificTreeObject treeObject;

	public InterfaceObjectTab(TreeObjectPropertiesDialog parent, ISpecificTreeObject treeObject) {
		super(parent);
		this.treeObject = treeObject;
	}

	/**
	 * Sets the tab title and icon after the base tab has been created.
	 */
	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_interfaceobject_tab_control_tabName);
		setTabImage(ImageLoader.getImageByPath("icons/om/controll24.png"));
	}

	@Override
	public void createContents(Composite parent) {
		if(!hasUnknownInterface()) {
			createGroup(Messages.message_interfacesbaseisnotcompatiblewithproject_lblMessage);
			return;
		}

		if(treeObject instanceof IDeviceObject && 
				CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) treeObject).isEmpty()) {
			createGroup(Messages.message_common_lblNoMethodForObject);
			return;
		}
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayout(new GridLayout());
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		sc.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");
		
		Composite panel = new Composite(sc, SWT.NONE);
		// Nine equal columns match the header spans of 2 + 2 + 4 + 1 and the separator spanning 9.
		GridLayout layout = new GridLayout(9, true);
		layout.marginWidth = 0;
		panel.setLayout(layout);	
		
		WidgetFactory.createLabel(panel, Messages.window_interfaceobject_tab_control_hdrMethod)
			.setLayoutData(WidgetFactory.createSpannedGridData(SWT.LEFT, SWT.TOP, 2));
		WidgetFactory.createLabel(panel, Messages.window_interfaceobject_tab_control_hdrParameterName)
			.setLayoutData(WidgetFactory.createSpannedGridData(SWT.LEFT, SWT.TOP, 2));
		WidgetFactory.createLabel(panel, Messages.window_interfaceobject_tab_control_hdrValue)
			.setLayoutData(WidgetFactory.createSpannedGridData(SWT.CENTER, SWT.TOP, 4));
		WidgetFactory.createLabel(panel, Messages.window_interfaceobject_tab_control_hdrCall)
			.setLayoutData(WidgetFactory.createSpannedGridData(SWT.CENTER, SWT.TOP, 1));

		for(MethodSignature method : CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) treeObject)) {
			// The interface is looked up again for every signature.
			IfInterface ifInterface = getInterface(treeObject);
			IfMethod curMethod = null;
			// If the name lookup throws, the trace is printed and curMethod stays null, so that
			// method gets no row.
			try {
				curMethod = ifInterface.getMethodByName(method.getName());
				curMethod.isVisible();
			} catch (UnsupportedNameInInterfacesBase e) {
				e.printStackTrace();
			}
			// only visible methods get a row
			if(curMethod != null && curMethod.isVisible()){
				// The separator goes before each method block; the MethodCallDialog adds its
				// widgets to the panel and no reference to it is kept.
				WidgetFactory.createSeparator(panel, 9);
				new MethodCallDialog(panel, method, treeObject, isReadOnly());
			}
		}

		// The panel is packed after it becomes the scrolled content so its natural size can be
		// measured; horizontal expansion stretches it to the available width.
		sc.setContent(panel);
		sc.setBackgroundMode(SWT.INHERIT_FORCE);
		sc.setExpandHorizontal(true);
		panel.pack();
		
		// Caps the scroll area at the preferred height so taller content scrolls; a 900-pixel
		// panel with a preferred height of 500 gets a height hint of 500.
		Point size = panel.getSize();
		if(size.y > getContext().getPreferredHeight()) {
			((GridData) sc.getLayoutData()).heightHint = getContext().getPreferredHeight();
		}
	}
	
	/**
	 * A new empty list is returned on each call.
	 */
	@Override
	public List<String> getItemNames() {
		return new LinkedList<String>();
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public void refresh() {
		// nothing to do
	}
}
