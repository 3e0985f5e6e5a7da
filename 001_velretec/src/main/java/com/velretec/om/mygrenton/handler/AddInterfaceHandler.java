/*
 * Command handler that runs from a name dialog through to a new navigation node. The names of
 * existing interface nodes feed the unique default name, and the dialog's validator is constructed
 * with this handler; once the dialog is confirmed, the entity, its tree wrapper and the node are
 * built, attached, refreshed, opened and selected in that order.
 */
package com.velretec.om.mygrenton.handler;

import com.velretec.Messages;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.mobile.gui.NameUtils;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Asks for a name, creates an empty myVelretec interface, adds it under the interfaces root and
 * opens it.
 */
public class AddInterfaceHandler extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		Set<String> names = getExistingInterfaceNames();

		String defaultName = NameUtils.generateName(Messages.action_interface_name_default, names);

		InputDialog dialog = new InputDialog(shell, Messages.mygrenton_add_interface,
				Messages.action_enter_interface_name, defaultName, new AddInterfaceNameValidator(this));

		// Cancelling the dialog creates nothing and leaves the tree unchanged.
		if (dialog.open() == Window.OK) {
			// Each node gets a fresh id from the tree model's sequence counter.
			TreeObject treeObject = new TreeObject(TreeModel.getInstance().incrementSeqValue(), dialog.getValue(),
					ObjectType.MYGRENTON_INTERFACE);

			MobileInterfaceEntity mobileInterfaceEntity = new MobileInterfaceEntity();
			// A random UUID identifies the entity, and the empty page list gives the editor an
			// interface without pages.
			mobileInterfaceEntity.setId(UUID.randomUUID().toString());
			mobileInterfaceEntity.setLabel(dialog.getValue());
			mobileInterfaceEntity.setPages(new ArrayList<>());

			MobileInterfaceTreeObject specificObject = new MobileInterfaceTreeObject();
			specificObject.setMobileInterfaceEntity(mobileInterfaceEntity);

			treeObject.setSpecificObject(specificObject);

			TreeObject root = TreeModel.getInstance().getMyVelretecInterfacesRootTree();
			// Without an interfaces root the node is not attached, yet it is still opened and
			// selected below.
			if (root != null) {
				root.addChild(treeObject);
			}

			NavigationView nav = AppContext.getNavigationView();
			nav.refreshObject(root);

			OpenViewCommand.openObject(treeObject, TreeModel.getInstance().getProject(),
					PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			nav.selectObject(treeObject);
		}
		return null;
	}

	@Override
	public boolean isEnabled() {
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		if (projects != null && projects.length > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Counts only children of the interface type under a root of the interfaces type; a missing or
	 * differently typed root yields an empty set.
	 */
	final Set<String> getExistingInterfaceNames() {
		Set<String> names = new HashSet<>();

		TreeObject interfaces = TreeModel.getInstance().getMyVelretecInterfacesRootTree();

		if (interfaces != null && interfaces.getType() == ObjectType.MYGRENTON_INTERFACES) {
			for (TreeObject child : interfaces.getChildren()) {
				if (child.getType() == ObjectType.MYGRENTON_INTERFACE) {
					names.add(child.getName());
				}
			}
		}
		return names;
	}

}
