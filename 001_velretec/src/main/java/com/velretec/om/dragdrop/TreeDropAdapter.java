/*
 * Accepts text drops on the navigation tree and resolves each serialized element back to its live
 * tree object by label, CLU serial number and object id. While hovering, validateDrop parses the
 * payload and rejects it if any element cannot be resolved or ConfigChecker forbids it at the
 * target. drop repeats the check and records the target and the operation chosen for the first
 * object. The base class then calls performDrop, which links or moves each object and attaches it
 * to the target or the root. The target and operation fields carry state from drop to performDrop,
 * so drop must run first.
 */
package com.velretec.om.dragdrop;

import com.velretec.om.commands.rename.IoNameCommand;
import com.velretec.om.mobile.dto.DeviceObjectDto;
import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.dto.VirtualObjectDto;
import com.velretec.om.mobile.dto.converter.StringToProjectElementConverter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ConfigChecker;
import com.velretec.om.utils.DropOperation;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.views.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Shell;

public class TreeDropAdapter extends ViewerDropAdapter {
	public static final String SEPARATOR = ",";
	private final TextTransfer textTransfer = TextTransfer.getInstance();
	private final Viewer viewer;
	private final NavigationView navigationView;
	/**
	 * Set in drop and read in performDrop; null means the drop hit no element and is replaced by
	 * the tree root.
	 */
	private TreeObject targetObject;
	/**
	 * Decided from the first transferred object and applied to all of them.
	 */
	private DropOperation dropOperation;
	private static Logger logger = Logger.getLogger(TreeDropAdapter.class);

	public TreeDropAdapter(Viewer viewer, NavigationView navigationView) {
		super(viewer);
		this.viewer = viewer;
		this.navigationView = navigationView;
	}

	@Override
	public void drop(DropTargetEvent event) {
		targetObject = (TreeObject) determineTarget(event);
		List<TreeObject> transferedObjects = dataToTreeObjects(event.currentDataType);
		for (TreeObject treeObject : transferedObjects) {
			// One forbidden object aborts the whole drop before super.drop, so performDrop never
			// runs and nothing moves.
			if (!ConfigChecker.canDrop(treeObject, targetObject)) {
				return;
			}
		}
		// get(0) relies on at least one element having been resolved from the payload.
		dropOperation = ConfigChecker.getDropOperation(transferedObjects.get(0));
		super.drop(event);
	}

	@Override
	public boolean performDrop(Object data) {
		TreeModel.getInstance().getProjectProperties().getProjectCipherKey();

		if (data instanceof String) {
			String transferedData = (String) data;
			List<ProjectElementDto> projectElements = StringToProjectElementConverter.convertStringToProjectElementDtoList(transferedData);
			List<TreeObject> treeObjects = new ArrayList<TreeObject>();

			for (ProjectElementDto dtoWithId : projectElements) {				
				// Elements with no matching tree object are skipped.
				TreeObject treeObject = findTreeObject(dtoWithId);
				if (treeObject != null) {
					treeObjects.add(treeObject);
				}
			} 
			for (TreeObject treeObject : treeObjects) {
				// Linking: if the node selected in the navigation view is itself a link, its IO is
				// renamed without confirmation and the old link is detached from its parent. Then
				// a new link object replaces treeObject and is what gets added to the target.
				if (dropOperation == DropOperation.LINK) {
					ISelection sel = navigationView.getSite().getSelectionProvider().getSelection();
					TreeObject from = TreeRefresher.getSelectedObject(sel);
					if (from.isLink()) {
						String cluName = from.getParent().getName();
						Shell shell = AppContext.getWindow().getShell();
						IoNameCommand command = new IoNameCommand(cluName, targetObject.getName(), treeObject.getSpecificObject().getName(), shell);
						command.setConfirmationRequired(false);
						command.run();
						from.getParent().removeChild(from);
					}
					treeObject = ObjectManagerModel.getInstance().createLinkToObject(treeObject);
				} else if (dropOperation == DropOperation.MOVE) {
					ISelection sel = navigationView.getSite().getSelectionProvider().getSelection();
					TreeObject from = treeObject.getParent();
					TreeObject object = treeObject;
					if (from == null) {
						from = TreeModel.getInstance().getRootTree();
					}
					from.removeChild(object);
				}
				// The replacement is stored in the field, so later objects in the same loop also
				// go to the root.
				if(targetObject == null) {
					targetObject =  TreeModel.getInstance().getRootTree();
				}
				targetObject.addChild(treeObject);
				viewer.refresh();
			}
		}

		// The viewer is refreshed after each object, and the shared tree view once more after the
		// whole batch.
		AppContext.getTreeView().refresh();
		return true;

	}

	@Override
	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		String data = (String) textTransfer.nativeToJava(transferType); // asString
		// nativeToJava yields null when the transfer data is not text, so non-text drags are never
		// accepted.
		if (data == null) {
			return false;
		}
		List<ProjectElementDto> projectElements = StringToProjectElementConverter.convertStringToProjectElementDtoList(data);
		if (projectElements == null || projectElements.size() == 0) {
			return false;
		}
		List<TreeObject> treeObjects = toTreeObjects(projectElements);

		// Rejects a partly resolvable payload; for example, 3 parsed elements with only 2 matches
		// gives 2 != 3 and returns false.
		if (treeObjects.size() != projectElements.size()) {
			return false;
		}
		if (target != null) {
			for (TreeObject treeObject : treeObjects) {
				if (!ConfigChecker.canDrop(treeObject, (TreeObject) target))
					return false;
			}
			return true;
		} else {
			// A null target means a drop at root level, which ConfigChecker judges with a null
			// parent.
			for (TreeObject treeObject : treeObjects) {
				if (!ConfigChecker.canDrop(treeObject, null))
					return false;
			}
			return true;
		}
	}

	private List<TreeObject> toTreeObjects(List<ProjectElementDto> projectElements) {
		List<TreeObject> treeObjects = new ArrayList<TreeObject>();
		for (ProjectElementDto dtoWithId : projectElements) {
			TreeObject treeObject = findTreeObject(dtoWithId);
			if (treeObject != null) {
				treeObjects.add(treeObject);
			}
		}
		return treeObjects;
	}

	/**
	 * Returns only the resolvable objects; a null payload or an empty parse gives an empty list.
	 */
	private List<TreeObject> dataToTreeObjects(TransferData transferType) {
		List<TreeObject> treeObjects = new ArrayList<TreeObject>();

		String data = (String) textTransfer.nativeToJava(transferType); // asString
		if (data == null) {
			return treeObjects;
		}
		List<ProjectElementDto> projectElements = StringToProjectElementConverter.convertStringToProjectElementDtoList(data);

		if (projectElements != null && projectElements.size() > 0) {
			for (ProjectElementDto dtoWithId : projectElements) {
				TreeObject treeObject = findTreeObject(dtoWithId);
				if (treeObject != null) {
					treeObjects.add(treeObject);
				}
			}
			return treeObjects;
		} else {
			return treeObjects;
		}

	}

	/**
	 * Only device and virtual object DTOs are looked up; null or any other DTO type yields null.
	 */
	private TreeObject findTreeObject(ProjectElementDto dtoWithId) {
		if (dtoWithId == null) {
			return null;
		}
		if (dtoWithId instanceof DeviceObjectDto) {
			DeviceObjectDto deviceObjectDto = (DeviceObjectDto) dtoWithId;
			return TreeModel.getInstance().getObjectByNameAndCluSerialNumberAndNameOnClu(deviceObjectDto.getLabel(),
					deviceObjectDto.getCluSerialNumber(), deviceObjectDto.getObjectId());
		}
		if (dtoWithId instanceof VirtualObjectDto) {
			VirtualObjectDto virtualObjectDto = (VirtualObjectDto) dtoWithId;
			return TreeModel.getInstance().getObjectByNameAndCluSerialNumberAndNameOnClu(virtualObjectDto.getLabel(),
					virtualObjectDto.getCluSerialNumber(), virtualObjectDto.getObjectId());
		}
		return null;
	}

}
