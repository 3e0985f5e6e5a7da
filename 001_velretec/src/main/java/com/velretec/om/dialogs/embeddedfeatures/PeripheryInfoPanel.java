/*
 * Builds a control panel of call rows for a periphery's methods. createContents asks
 * CLUIOMInterface for the periphery's method signatures and shows a message group when there are
 * none. Otherwise each signature is looked up by name in the periphery's interface, and each one
 * found visible gets a MethodCallDialog row. Calls leave through those rows, so apply keeps
 * nothing.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.methodcall.MethodCallDialog;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Control panel of a periphery: one call row per visible method of its interface (the gen-1
 * counterpart of tabs.InterfaceObjectTab).
 */
public class PeripheryInfoPanel extends EditorTab {
	private final PeripheryCLU periphery;

	public PeripheryInfoPanel(DialogContext context, PeripheryCLU periphery) {
		super(context);
		this.periphery = periphery;
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_interfaceobject_tab_control_tabName);
		setTabImage(ImageLoader.getImageByPath("icons/om/controll24.png")); //$NON-NLS-1$
	}

	@Override
	public void createContents(Composite parent) {
		List<MethodSignature> methods = CLUIOMInterface.getInstance().getMethodSignatures(periphery);
		if (methods.isEmpty()) {
			addGroup(Messages.message_common_lblNoMethodForObject, parent);
			return;
		}
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Composite panel = new Composite(sc, SWT.NONE);
		// Nine equal columns, as MethodCallDialog lays its row out over them.
		panel.setLayout(new GridLayout(9, true));

		// Looked up once for all signatures. When it is null, no method is found and the panel
		// gets no rows.
		IfInterface ifInterface = getInterface(periphery);
		for (MethodSignature method : methods) {
			IfMethod curMethod = null;
			try {
				// A name the interface base rejects is printed and left null, so that signature is
				// skipped and the rest still get their rows.
				curMethod = ifInterface == null ? null : ifInterface.getMethodByName(method.getName());
			} catch (UnsupportedNameInInterfacesBase e) {
				e.printStackTrace();
			}
			// only visible methods get a row
			if (curMethod != null && curMethod.isVisible()) {
				new MethodCallDialog(panel, method, periphery, isReadOnly());
			}
		}
		sc.setContent(panel);
		sc.setBackgroundMode(SWT.INHERIT_FORCE);
		sc.setExpandHorizontal(true);
		panel.pack();
		// A 900-pixel panel with a maximum of 600 gets a 600 height hint and scrolls. A shorter
		// panel keeps its packed size.
		if (panel.getSize().y > getContext().getMaxHeight()) {
			((GridData) sc.getLayoutData()).heightHint = getContext().getMaxHeight();
		}
	}

	@Override
	public boolean isValid() {
		// Calls go straight to the CLU; nothing is kept to apply.
		return false;
	}

	@Override
	public void apply() {
	}

	@Override
	public List<String> getItemNames() {
		return new LinkedList<String>();
	}
}
