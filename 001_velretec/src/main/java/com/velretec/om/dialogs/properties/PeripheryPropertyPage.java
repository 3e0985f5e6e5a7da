/*
 * Property page for a CLU periphery with a name field, its type, and an id built from the CLU's
 * and the periphery's on-CLU names. isValid reports only a name change. refresh renames the
 * periphery and its tree object, pushes the tree update, renames the node in the hardware
 * registry, then runs PeripheryNameCommand for the owning CLU and for the parent of each linked
 * tree object, marks the tree unsaved and refreshes views.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.commands.project.SmartDiagramAction;
import com.velretec.om.commands.rename.PeripheryNameCommand;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.TwoColumnComposite;
import com.velretec.om.structure.CluRegistry;
import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.IoDevice;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class PeripheryPropertyPage extends TwoColumnComposite {

	private final Text nameText;
	private final PeripheryCLU periphery; 
	
	public PeripheryPropertyPage(Composite parent,TreeObjectPropertiesDialog context) {
		super(parent, context);
		this.periphery = (PeripheryCLU) context.getTreeObject().getSpecificObject();
		nameText = addTextField(Messages.common_lblName, periphery.getName(), true);
		addTextField(Messages.common_lblType, periphery.getTypeName(), false);
		
		// Joined with "->", so names A and B give "A->B".
		String peripheryId = buildDisplayName(periphery);
		addTextField(Messages.common_lblId, peripheryId, false);
	}

	private String buildDisplayName(PeripheryCLU periphery) {
		StringBuilder peripheryId = new StringBuilder();
		peripheryId.append(periphery.getClu().getNameOnCLU());
		peripheryId.append("->"); //$NON-NLS-1$
		peripheryId.append(periphery.getNameOnCLU());
		
		return peripheryId.toString();
	}

	@Override
	public List<String> getItemNames() {
		final String name = nameText.getText();
		// A set, so repeated messages from the validation appear once; the list has no fixed
		// order.
		final Set<String> messages = new HashSet<String>();	
		
		PeripheryNameCommand.validatePeripheryName(periphery.getClu(), periphery, name, messages);
		
		return new ArrayList<String>(messages);
	}

	@Override
	public boolean isValid() {
		return !periphery.getName().equals(nameText.getText());
	}

	@Override
	public void refresh() {
		// Read before the rename; the registry lookup and each command need the old name alongside
		// the new one.
		String oldName = periphery.getName();	
		final TreeObject target = getContext().getTreeObject();
		
		periphery.setName(nameText.getText());
		target.setName(nameText.getText());
		
		TreeModel.getInstance().updateObjectWithLinks(target);
		
		renameInHardwareModel(oldName);
		
		// Views are not refreshed by each command; refreshViews runs once at the end.
		PeripheryNameCommand action = new PeripheryNameCommand(oldName, periphery.getName(), periphery.getClu().getName(), getShell(), periphery);
		action.setRefreshViews(false);
		action.run();
		
		// Keyed by the tree object's id; null means no links, so only the CLU-level command runs.
		Set<TreeObject> links = TreeModel.getInstance().getTreeObjectLinkMap().get(target.getId());
		
		if (links != null) {
			for (TreeObject link : links) {
				PeripheryNameCommand linkAction = new PeripheryNameCommand(oldName, periphery.getName(), link.getParent().getName(), getShell(), periphery);
				linkAction.setRefreshViews(false);
				linkAction.run();
			}
		}
		
		TreeModel.getInstance().setTreeSaved(false);
		
		AppContext.refreshViews(true, false);
	}

	/**
	 * Acts only while the smart diagram is open; the CLU node is looked up by the CLU's name and
	 * the IO node by the periphery's old name, and a miss at either step leaves the registry
	 * unchanged.
	 */
	private void renameInHardwareModel(String oldName) {
		if (!SmartDiagramAction.isSmartDiagramOpen(AppContext.getWorkbenchWindow())) {
			return;
		}
		
		String nameOnClu = periphery.getClu().getName();
		
		Clu cluNode = CluRegistry.getInstance().findCluByNameOrIp(nameOnClu);
		
		if (cluNode == null) {
			return;
		}
		
		IoDevice ioNode = cluNode.findIo(oldName);
		
		if (ioNode == null) {
			return;
		}
		
		ioNode.setName(periphery.getName());		
	}
	
}
