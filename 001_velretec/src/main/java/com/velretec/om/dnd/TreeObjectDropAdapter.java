/*
 * Handles drops onto the navigation tree of objects that the drag source serialized as text. The
 * text is parsed into DTOs, and each DTO is resolved to a live tree object. validateDrop refuses a
 * drag unless every DTO resolves and each object may move into the hovered node. drop stores the
 * target node and paste mode in fields before the superclass calls performDrop, which links or
 * moves each object and adds it under the target. Moving a diagram page also checks screen
 * settings, renames the page on a name clash and copies its files.
 */
package com.velretec.om.dnd;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.features.PageFileManager;
import com.velretec.om.commands.interfaces.CreateZipInterfaceCommand;
import com.velretec.om.commands.rename.ContainerRenameCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.mobile.dto.DeviceObjectDto;
import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.dto.VirtualObjectDto;
import com.velretec.om.mobile.dto.converter.StringToProjectElementConverter;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.TransferMode;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.commands.PageRenameAction;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Shell;

public class TreeObjectDropAdapter extends ViewerDropAdapter {
	public static final String SEPARATOR = ",";

	private final TextTransfer textTransfer;

	private final Viewer viewer;
	private final NavigationView navigationView;

	/**
	 * Paste mode set in drop from the first dragged object alone and read by performDrop: LINK
	 * adds a new link node, MOVE detaches the object from its old parent first, and any other mode
	 * only adds the object to the target.
	 */
	private TransferMode operation;
	/**
	 * Drop target set in drop and read by performDrop; null, from a drop on empty space, is
	 * replaced by the tree root.
	 */
	private TreeObject target;

	private static Logger logger = Logger.getLogger(TreeObjectDropAdapter.class);

	public TreeObjectDropAdapter(final Viewer viewer, final NavigationView navigationView) {
		super(viewer);
		this.textTransfer = TextTransfer.getInstance();
		this.viewer = viewer;
		this.navigationView = navigationView;
	}

	@Override
	public void drop(DropTargetEvent event) {
		// Both fields must be set before super.drop, because the superclass then calls performDrop
		// with the event data, and performDrop reads them.
		target = (TreeObject) this.determineTarget(event);
		List<TreeObject> draggedObjects = getDraggedObjects(event.currentDataType);
		for (TreeObject treeObject : draggedObjects) {
			// One object that may not go into the target cancels the whole drop: returning here
			// skips super.drop, so performDrop never runs.
			if (!TreeObjectRules.canMoveInto(treeObject, target)) {
				return;
			}
		}

		this.operation = TreeObjectRules.getPasteMode(draggedObjects.get(0));
		super.drop(event);
	}

	@Override
	public boolean performDrop(Object tmpTarget) {
		// Read once up front; both config XML writes below use this key.
		CipherKey projectCipherKey = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();

		// Data that is not a string is skipped, but the method still refreshes the application
		// context and reports success.
		if (tmpTarget instanceof String) {

			String allTreeNodes = (String) tmpTarget;
			List<ProjectElementDto> projectElementDtoList = StringToProjectElementConverter.convertStringToProjectElementDtoList(allTreeNodes);
			List<TreeObject> treeObjectsToPerformDD = new ArrayList<TreeObject>();

			// DTOs that no longer resolve are dropped silently here, unlike validateDrop, which
			// refuses the drag.
			for (ProjectElementDto projectElementDto : projectElementDtoList) {
				TreeObject treeObject = findObject(projectElementDto);
				if (treeObject != null) {
					treeObjectsToPerformDD.add(treeObject);
				}
			}

			if (target == null) {
				target = TreeModel.getInstance().getRootTree();
			}

			for (TreeObject treeObject : treeObjectsToPerformDD) {
				if (this.operation == TransferMode.LINK) {
					// The link branch inspects the view's first selected object, not the dragged
					// one: if that is already a link, ContainerRenameCommand runs from the link's
					// parent name to the target name and the old link node is removed.
					ISelection selection = navigationView.getSite().getSelectionProvider().getSelection();
					TreeObject firstSelectedObject = TreeHelper.getFirstSelectedObject(selection);

					if (firstSelectedObject.isLink()) {
						String oldContainer = firstSelectedObject.getParent().getName();
						Shell shell = AppContext.getActiveWindow().getShell();
						String newContainer = target.getName();
						String nameObject = treeObject.getSpecificObject().getName();
						ContainerRenameCommand command = new ContainerRenameCommand(oldContainer, newContainer, nameObject, shell);
						command.run();
						firstSelectedObject.getParent().removeChild(firstSelectedObject);
					}
					// From here treeObject is the new link node, so the link and not the original
					// is added to the target.
					treeObject = ObjectManagerModel.getInstance().createLinkToObject(treeObject);
				} else if (this.operation == TransferMode.MOVE) {
					ISelection selection = navigationView.getSite().getSelectionProvider().getSelection();
					TreeObject parentOfSelection = TreeHelper.getParentOfSelection(selection);
					TreeObject firstSelectedObject = treeObject;

					// The old parent comes from the view's current selection; no parent means the
					// selection sits at the root.
					if (parentOfSelection == null) {
						parentOfSelection = TreeModel.getInstance().getRootTree();
					}

					// A page may only move between diagram containers with equal resolution and
					// vertical orientation; the old parent and the target are both cast to
					// DiagramContainer, so both must hold one.
					if (firstSelectedObject.getType() == ObjectType.DIAGRAM) {
						DiagramContainer sourceDiagramContainer = (DiagramContainer) parentOfSelection.getSpecificObject();
						DiagramContainer destDiagramContainer = (DiagramContainer) target.getSpecificObject();
						if(!sourceDiagramContainer.getResolution().equals(destDiagramContainer.getResolution()) || !sourceDiagramContainer.getVerticalOrientation().equals(destDiagramContainer.getVerticalOrientation())) {
							CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(),
									Messages.message_errorresolution_lblTitle,
									Messages.message_errorresolution_lblCantMoveSiteToInterface);
							// Returning false ends the loop, so objects handled earlier in this
							// drop keep their new place.
							return false;
						}
						// A cancelled rename or a failed file copy stops the drop before the page
						// leaves its old container.
						if(!confirmMovePage(firstSelectedObject, target)) {
							return false;
						}
						parentOfSelection.removeChild(firstSelectedObject);
						parentOfSelection.setDirty(true);
						target.setDirty(true);
						CreateZipInterfaceCommand.saveConfigXml(projectCipherKey, parentOfSelection);
					}
					parentOfSelection.removeChild(firstSelectedObject);

					if (firstSelectedObject.getType() == ObjectType.DIAGRAM) {
						AppContext.saveObject(parentOfSelection, EnumSet.of(ObjectType.DIAGRAM_CONTAINER));
					}
				}

				if (target == null) {
					target = TreeModel.getInstance().getRootTree();
				}

				target.addChild(treeObject);
				viewer.refresh();

				// For a diagram container target, the children's index is refreshed, then the
				// container and each of its pages are saved, the tree is flagged unsaved and the
				// container's config XML is rewritten.
				if (target.getType() == ObjectType.DIAGRAM_CONTAINER) {
					VisualBuilderUtils.refreshVisualBuilderInterfaceChildsIndex(target);
					AppContext.saveObject(target, EnumSet.of(ObjectType.DIAGRAM_CONTAINER));
					for (TreeObject child : target.getChildren()) {
						AppContext.saveObject(child, EnumSet.of(ObjectType.DIAGRAM));
					}
					TreeModel.getInstance().setTreeSaved(false);
					CreateZipInterfaceCommand.saveConfigXml(projectCipherKey, target);
				}
			}
		}
		AppContext.getInstance().refresh();
		return true;
	}

	@Override
	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		// The parameter named target hides the field: here it is the node under the cursor as
		// passed by the superclass, and the field is left unchanged.
		String allTreeNodes = (String) textTransfer.nativeToJava(transferType);

		if (allTreeNodes == null && !AppContext.getInstance().getSelection().isEmpty()) {
			// GTK hands the dragged text over only on the drop; while dragging, the dragged nodes are the
			// tree's selection, which the drag source turns into that text.
			List<ProjectElementDto> selected = new ArrayList<ProjectElementDto>();
			for (Object o : AppContext.getInstance().getSelection().toList()) {
				ProjectElementDto dto = com.velretec.om.dtomapping.DtoMapper.toProjectElement((TreeObject) o);
				if (dto != null) {
					selected.add(dto);
				}
			}
			allTreeNodes = com.velretec.om.converter.ProjectElementToStringConverter
					.convertProjectElementDtoToString(selected.toArray(new ProjectElementDto[0]));
		}

		// Neither transfer text nor a selection to rebuild it from leaves nothing to resolve, so
		// the drop is refused.
		if (allTreeNodes == null) {
			return false;
		}

		List<ProjectElementDto> projectElementDtoList = StringToProjectElementConverter.convertStringToProjectElementDtoList(allTreeNodes);

		if (projectElementDtoList == null) {
			return false;
		}

		if (projectElementDtoList.size() == 0) {
			return false;
		}

		List<TreeObject> treeObjectsToPerformDD = convertDtos(projectElementDtoList);

		// Every DTO must resolve: three DTOs of which one matches no tree object give 2 against 3,
		// and the drop is refused.
		if (treeObjectsToPerformDD.size() != projectElementDtoList.size()) {
			return false;
		}

		// Each object is checked against the hovered node, or against null over empty space, which
		// performDrop later turns into the tree root.
		if (target != null) {
			for (TreeObject treeObject : treeObjectsToPerformDD) {
				if (!TreeObjectRules.canMoveInto(treeObject, (TreeObject) target)) {
					return false;
				}
			}
		} else {
			for (TreeObject treeObject : treeObjectsToPerformDD) {
				if (!TreeObjectRules.canMoveInto(treeObject, (TreeObject) null)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Resolves each DTO through findObject and keeps only those found, so the result may be
	 * shorter than the input; validateDrop compares the two sizes.
	 */
	private List<TreeObject> convertDtos(List<ProjectElementDto> projectElementDtoList) {
		List<TreeObject> treeObjects = new ArrayList<TreeObject>();
		for (ProjectElementDto projectElementDto : projectElementDtoList) {
			TreeObject treeObject = findObject(projectElementDto);
			if (treeObject != null) {
				treeObjects.add(treeObject);
			}
		}
		return treeObjects;
	}

	/**
	 * Same resolution as convertDtos but read from the transfer data; null text or a null or empty
	 * DTO list gives an empty list.
	 */
	private List<TreeObject> getDraggedObjects(TransferData data) {
		List<TreeObject> draggedObjects = new ArrayList<TreeObject>();
		String allTreeNodes = (String) textTransfer.nativeToJava(data);
		if (allTreeNodes == null) {
			return draggedObjects;
		}
		
		List<ProjectElementDto> projectElementDtoList = StringToProjectElementConverter.convertStringToProjectElementDtoList(allTreeNodes);
		if (projectElementDtoList == null || projectElementDtoList.size() <= 0) {
			return draggedObjects;
		}
		
		for (ProjectElementDto projectElementDto : projectElementDtoList) {
			TreeObject treeObject = findObject(projectElementDto);
			if (treeObject != null) {
				draggedObjects.add(treeObject);
			}
		}

		return draggedObjects;
	}
	
	/**
	 * Device and virtual object DTOs are both looked up by label, CLU serial number and object id;
	 * a null DTO or any other DTO type gives null, which callers treat as not found.
	 */
	private TreeObject findObject(ProjectElementDto projectElementDto) {
		if (projectElementDto != null) {
			if (projectElementDto instanceof DeviceObjectDto) {
				DeviceObjectDto deviceObjectDto = (DeviceObjectDto) projectElementDto;
				return  TreeModel.getInstance().getObjectByNameAndCluSerialNumberAndNameOnClu(
						deviceObjectDto.getLabel(), deviceObjectDto.getCluSerialNumber(), deviceObjectDto.getObjectId());
			} else if (projectElementDto instanceof VirtualObjectDto) {
				VirtualObjectDto virtualObjectDto = (VirtualObjectDto) projectElementDto;
				return TreeModel.getInstance().getObjectByNameAndCluSerialNumberAndNameOnClu(
						virtualObjectDto.getLabel(), virtualObjectDto.getCluSerialNumber(), virtualObjectDto.getObjectId());
			}
		}
		return null;
	}
	
	/**
	 * Prepares a page for a move into destinationFolder and returns false if the move must stop;
	 * performDrop detaches the page only after true.
	 */
	private boolean confirmMovePage(TreeObject page, TreeObject destinationFolder) {
		// On a name clash the user is warned and asked for a new name, which PageNameValidator
		// checks against the destination's children; cancelling returns false with nothing
		// changed.
		if(destinationFolder.getChildWithName(page.getName()) != null) {
			CustomMessageDialog.showWarning(navigationView.getViewSite().getShell(),
					Messages.message_pageexists_lblTitle, Messages.message_pageexists_lblMessage);
			
			PageNameValidator pageValidator = new PageNameValidator(this, destinationFolder);
			String renamedPageName = AppContext.showInputDialog(Messages.common_lblParameter,
					Messages.window_newpage_hdrGivePageName, pageValidator);
			
			if(renamedPageName == null) {
				return false;
			}
			// The dialog returns the bare name, so the suffix is added here: typing Main gives
			// Main.vd, and PageRenameAction is run with the page's parent name, old name and this
			// new name.
			renamedPageName += ".vd";
			PageRenameAction command = new PageRenameAction(page.getParent().getName(), page.getName(), 
					renamedPageName.toString());
			command.run();
		}
		
		// Any exception from the file copy is logged, shown to the user and stops the move.
		try {
			PageFileManager.copyPageFiles(page, destinationFolder);
		} catch (Exception e) {
			logger.error("An error occurred while moving the page file", e);
			CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(),
					Messages.message_errormovefile_lblTitle,
					Messages.message_errormovefile_lblMessage);
			return false;
		}
		
		DiagramContainer container = (DiagramContainer) destinationFolder.getSpecificObject();
		VisualPageDiagram pageDiagram = ((Diagram) page.getSpecificObject()).getDiagram();
		
		// Components take their skins from the destination container's app skin: menus are only
		// refreshed, containers and text labels are left alone, and every other child must be a
		// ContainerComponent, whose skin name is set from the control found for its default skin
		// name and skin type.
		final AppSkin appSkin = SkinManager.getAppSkin(container.getAppSkinName());
		for (VisualBaseComponent component : pageDiagram.getChildren()) {
			if (component instanceof Menu) {
				((Menu) component).refresh();
				continue;
			}
			ContainerComponent ccomponent = (ContainerComponent) component;
			if (ccomponent instanceof Container || ccomponent instanceof TextLabel) {
				continue;
			}
			SkinControl skinControl = appSkin.getSkinForType(ccomponent.getDefaultSkinName(), ccomponent.getSkinTypeName());
			ccomponent.getSkin().setSkinName(skinControl.getName());
		}
		
		// A failed project refresh is only logged; the page still counts as ready to move.
		try {
			TreeModel.getInstance().getProject().refreshLocal(2, null);
        } catch (CoreException e) {
			logger.error("Error while refreshing project", e);
        }
		
		return true;
	}
}
