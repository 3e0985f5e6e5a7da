/*
 * Command handler that clones the interface node selected in the navigation view. execute goes
 * ahead only when the view, the selection, its wrapper and its entity all exist. It then proposes
 * a name unique among existing interface nodes, copies the entity with a fresh UUID and the chosen
 * label, attaches the copy under the interfaces root, marks it dirty, and opens and selects it. Id
 * regeneration and logo copying run last, and both take the data facade from whatever part is
 * active at that moment; if that part is not a MobileInterfaceEditor, regenerateIds changes
 * nothing.
 */
package com.velretec.om.mygrenton.handler;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.mobile.gui.interfacesettings.InterfaceSettings;
import com.velretec.om.mobile.gui.interfacesettings.InterfaceSettings.LogoType;
import com.velretec.om.mobile.service.IDataFacade;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;

import java.io.File;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Duplicates the selected myVelretec interface under a new name, with new entity, page and widget
 * ids and copied logos.
 */
public class CopyInterfaceHandler extends AbstractHandler {

	private static Logger logger = Logger.getLogger(CopyInterfaceHandler.class);

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {

		NavigationView nav = AppContext.getNavigationView();
		if (nav != null) {
			TreeObject treeObjectCopySrc = nav.getSelectedObject();
			if (treeObjectCopySrc != null) {
				// The selected node's specific object must be a MobileInterfaceTreeObject; any
				// other type makes this cast throw.
				MobileInterfaceTreeObject mobileInterfaceTreeObjectSrc = (MobileInterfaceTreeObject) treeObjectCopySrc
						.getSpecificObject();
				if (mobileInterfaceTreeObjectSrc != null) {
					MobileInterfaceEntity mobileInterfaceEntitySrc = mobileInterfaceTreeObjectSrc
							.getMobileInterfaceEntity();
					if (mobileInterfaceEntitySrc != null) {

						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

						Set<String> names = getExistingInterfaceNames();

						// The default name starts from the entity label rather than the node name.
						String defaultName = generateUniqueName(mobileInterfaceEntitySrc.getLabel(), names);

						InputDialog dialog = new InputDialog(shell, Messages.mygrenton_copy_interface,
								Messages.action_enter_interface_name, defaultName, new CopyInterfaceNameValidator(this));

						if (dialog.open() == Window.OK) {
							TreeObject treeObjectCopyTarget = new TreeObject(
									TreeModel.getInstance().incrementSeqValue(), dialog.getValue(),
									ObjectType.MYGRENTON_INTERFACE);
							MobileInterfaceEntity mobileInterfaceEntityTarget = mobileInterfaceEntitySrc.copy();
							// The copy receives its own UUID and label so that it does not share
							// the source's identity.
							mobileInterfaceEntityTarget.setId(UUID.randomUUID().toString());
							mobileInterfaceEntityTarget.setLabel(dialog.getValue());

							MobileInterfaceTreeObject specificObject = new MobileInterfaceTreeObject();
							specificObject.setMobileInterfaceEntity(mobileInterfaceEntityTarget);
							treeObjectCopyTarget.setSpecificObject(specificObject);

							TreeObject root = TreeModel.getInstance().getMyVelretecInterfacesRootTree();
							if (root != null) {
								root.addChild(treeObjectCopyTarget);
							}
							nav.refreshObject(root);

							IProject project = TreeModel.getInstance().getProject();
							// Marking the copy dirty makes it count as unsaved.
							treeObjectCopyTarget.setDirty(true);

							OpenViewCommand.openObject(treeObjectCopyTarget, project,
									PlatformUI.getWorkbench().getActiveWorkbenchWindow());
							nav.selectObject(treeObjectCopyTarget);
							nav.refresh();

							// These change the entity that the new node already holds, after it
							// has been opened.
							regenerateIds(mobileInterfaceEntityTarget);
							copyLogos(mobileInterfaceEntitySrc, mobileInterfaceEntityTarget);

						}
					}
				}
			}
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
	 * Each logo is handled on its own: if installing one throws, the error is logged and its path
	 * is not set on the target, while the other logo still proceeds; on success the target gets
	 * the source's path string.
	 */
	private void copyLogos(MobileInterfaceEntity source, MobileInterfaceEntity target) {
		InterfaceSettings interfaceSettings = new InterfaceSettings(getDataFacade(), CluAppContext.getInstance());

		if (source.getLightLogoPath() != null) {
			try {
				interfaceSettings.setLogoFromFileForCopiedWidget(LogoType.LOGO_LIGHT,
						new File(source.getLightLogoPath()));
				target.setLightLogoPath(source.getLightLogoPath());
			} catch (Exception e) {
				logger.error("Error during copying light logo for myVelretec interface", e);
			}
		}
		if (source.getDarkLogoPath() != null) {
			try {
				interfaceSettings.setLogoFromFileForCopiedWidget(LogoType.LOGO_DARK,
						new File(source.getDarkLogoPath()));
				target.setDarkLogoPath(source.getDarkLogoPath());
			} catch (Exception e) {
				logger.error("Error during copying dark logo for myVelretec interface", e);
			}
		}
	}

	/**
	 * Returns the base name when it is free; otherwise trailing digits are read as a BigInteger
	 * and incremented until the name is free, so "Home" gives "Home1", "Living12" gives "Living13"
	 * and "Room007" gives "Room8", losing leading zeros. A null set returns the base unchanged.
	 */
	private String generateUniqueName(final String baseName, final Set<String> existingNames) {
		if (existingNames == null)
			return baseName;

		if (!existingNames.contains(baseName))
			return baseName;

		String namePart = baseName;
		BigInteger last = new BigInteger("0");

		int numberLength = countTrailingDigits(baseName);
		if (numberLength > 0) {
			String number = namePart.substring(namePart.length() - numberLength);
			last = new BigInteger(number);
			namePart = baseName.substring(0, baseName.length() - numberLength);
		}

		String newName;

		do {
			last = last.add(BigInteger.ONE);
			newName = namePart + last;
		} while (existingNames.contains(newName));

		return newName;
	}

	/**
	 * Walks back from the last character while digits continue: "a12" gives 2, "abc" gives 0, an
	 * empty string gives 0, and "123" gives 3, in which case the whole name is the number.
	 */
	private int countTrailingDigits(final String str) {
		int numberOfChars = 0;
		int pos = str.length() - numberOfChars - 1;
		while (pos >= 0) {
			if (Character.isDigit(str.charAt(pos))) {
				numberOfChars++;
			} else {
				break;
			}
			pos = str.length() - numberOfChars - 1;
		}
		return numberOfChars;
	}

	/**
	 * Collects the names of children of the interface type under a root of the interfaces type;
	 * any other root yields an empty set.
	 */
	final Set<String> getExistingInterfaceNames() {
		Set<String> names = new HashSet<>();

		TreeObject interfaces = TreeModel.getInstance().getMyVelretecInterfacesRootTree();

		if (interfaces.getType() == ObjectType.MYGRENTON_INTERFACES) {
			for (TreeObject child : interfaces.getChildren()) {
				if (child.getType() == ObjectType.MYGRENTON_INTERFACE) {
					names.add(child.getName());
				}
			}
		}
		return names;
	}

	/**
	 * Returns null when there is no active window or the active part is not a
	 * MobileInterfaceEditor.
	 */
	private IDataFacade getDataFacade() {
		IDataFacade dataFacade = null;
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			IWorkbenchPart part = window.getActivePage().getActivePart();
			if (part instanceof MobileInterfaceEditor) {
				MobileInterfaceEditor editor = (MobileInterfaceEditor) part;
				dataFacade = editor.getDataFacade();
			}
		}
		return dataFacade;
	}

	/**
	 * Gives every page a new id and every widget on it a new id and DTO id from the facade; null
	 * page or widget lists are skipped, and nothing changes without a facade.
	 */
	private void regenerateIds(final MobileInterfaceEntity mobileInterfaceEntity) {

		IDataFacade dataFacade = getDataFacade();
		if (dataFacade != null) {
			// regenerate ids
			List<PageEntity> pages = mobileInterfaceEntity.getPages();
			if (pages != null) {
				for (PageEntity page : pages) {
					page.setId(dataFacade.createId(PageEntity.class));

					List<AbstractWidget> widgets = page.getWidgets();
					if (widgets != null) {
						for (AbstractWidget widget : widgets) {
							widget.setId(dataFacade.createId(AbstractWidget.class));
							widget.setDtoId(dataFacade.createWidgetDtoId());
						}
					}
				}
			}
		}
	}
}
