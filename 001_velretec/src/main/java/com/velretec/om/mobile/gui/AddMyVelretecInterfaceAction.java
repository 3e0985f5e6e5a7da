/*
 * Adds a new mobile interface to the project tree from a toolbar action. The action is enabled
 * only while the workspace holds at least one project, rechecked on every resource change, and it
 * drops that listener when its own workbench window closes. Running it asks for a name, prefilled
 * from the names already under the interfaces root. It then builds a tree object around a fresh
 * interface entity, attaches it to the root, refreshes the navigation view, opens the object in an
 * editor and selects it.
 */
package com.velretec.om.mobile.gui;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;

public class AddMyVelretecInterfaceAction extends BaseImageAction implements IResourceChangeListener {
	
	private final IWorkbenchWindow window;
	
	public AddMyVelretecInterfaceAction(IWorkbenchWindow window) {
		// The action starts disabled, and only resourceChanged can turn it on, because the public
		// setEnabled is overridden to do nothing.
		super.setEnabled(false);
		this.setId("com.velretec.om.mobile.gui.AddMyVelretecInterfaceAction");
		this.setText(Messages.mygrenton_add_interface);
		this.setToolTipText(Messages.mygrenton_add_interface);
		this.setImagePath("icons/toolbar/add_mygrenton.png");
		this.window = window;
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
		window.getWorkbench().addWindowListener(new IWindowListener() {
			@Override
			public void windowActivated(IWorkbenchWindow w) {
			}
			@Override
			public void windowDeactivated(IWorkbenchWindow w) {
			}
			@Override
			public void windowOpened(IWorkbenchWindow w) {
			}
			@Override
			public void windowClosed(IWorkbenchWindow w) {
				// Only the window this action was built for triggers cleanup; other windows
				// closing leave both listeners in place.
				if (w == AddMyVelretecInterfaceAction.this.window) {
					ResourcesPlugin.getWorkspace().removeResourceChangeListener(AddMyVelretecInterfaceAction.this);
					w.getWorkbench().removeWindowListener(this);
				}
			}
		});
	}
	
	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		// Any project counts, open or closed: one project enables the action, zero disables it.
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		if (projects != null && projects.length > 0) {
			// The super call is needed because this class's own setEnabled ignores every call.
			super.setEnabled(true);
		} else {
			super.setEnabled(false);
		}
	}
	
	/**
	 * Calls from outside are ignored, so the enabled state follows only the project count set in
	 * resourceChanged.
	 */
	@Override
	public void setEnabled(boolean enabled) {
	}
	
	@Override
	public void run() {
		Shell shell = window.getShell();
		Set<String> existingNames = collectInterfaceNames();
		// The names already in use are passed along with the base default name to build the
		// suggested name.
		String defaultName = NameUtils.generateName(Messages.action_interface_name_default, existingNames);
		InputDialog inputDialog = new InputDialog(shell, Messages.mygrenton_add_interface, Messages.action_enter_interface_name, defaultName, new InterfaceNameValidator(this));
		if (inputDialog.open() == Window.OK) {
			// The tree id comes from the model's sequence counter while the entity gets a random
			// UUID, so the two ids are independent.
			TreeObject newInterface = new TreeObject(Integer.valueOf(TreeModel.getInstance().incrementSeqValue()), inputDialog.getValue(), ObjectType.MYGRENTON_INTERFACE);
			MobileInterfaceEntity mobileInterfaceEntity = new MobileInterfaceEntity();
			mobileInterfaceEntity.setId(UUID.randomUUID().toString());
			mobileInterfaceEntity.setLabel(inputDialog.getValue());
			// A new interface starts with an empty page list rather than null.
			mobileInterfaceEntity.setPages(new ArrayList<>());
			MobileInterfaceTreeObject spec = new MobileInterfaceTreeObject();
			spec.setMobileInterfaceEntity(mobileInterfaceEntity);
			newInterface.setSpecificObject(spec);
			TreeObject root = TreeModel.getInstance().getMyVelretecInterfacesRootTree();
			// With no root, the object is still created and opened but is not attached to the
			// tree.
			if (root != null) {
				root.addChild(newInterface);
			}
			NavigationView view = AppContext.getNavigationView();
			view.refreshObject(root);
			OpenViewCommand.openObject(newInterface, TreeModel.getInstance().getProject(), window);
			view.selectObject(newInterface);
		}
	}
	
	/**
	 * Names are collected only when the root has type MYGRENTON_INTERFACES. Otherwise the set is
	 * empty, also when there is no root.
	 */
	Set<String> collectInterfaceNames() {
		Set<String> existingNames = new HashSet<>();
		TreeObject root = TreeModel.getInstance().getMyVelretecInterfacesRootTree();
		if (root != null && root.getType() == ObjectType.MYGRENTON_INTERFACES) {
			for (TreeObject interf : root.getChildren()) {
				// Only direct children of interface type are counted, and the set keeps a repeated
				// name once.
				if (interf.getType() == ObjectType.MYGRENTON_INTERFACE) {
					existingNames.add(interf.getName());
				}
			}
		} else {
			return existingNames;
		}
		return existingNames;
	}
	
}
