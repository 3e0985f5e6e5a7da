/*
 * Property page for an IO module with a name field, a combo of source/receiver types, and id,
 * serial and type rows. The type table comes from CLUIOMInterface for the module's type name; the
 * combo lists its translated values after a blank first entry, and selectedTypeId maps the chosen
 * text back to an id. refresh applies name and type to the module and tree object, renames the
 * node in the hardware registry, runs ModuleNameCommand for the module's CLU and once for each
 * linked tree object's parent, then marks the tree unsaved and refreshes views.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.NamedValueMap;
import com.velretec.om.commands.project.SmartDiagramAction;
import com.velretec.om.commands.rename.ModuleNameCommand;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.TwoColumnComposite;
import com.velretec.om.structure.CluRegistry;
import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.IoDevice;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ModulePropertyPage extends TwoColumnComposite {
	private final ModuleObject module;

	private final Text nameText;
	private NamedValueMap types;
	private Combo typeCombo;

	public ModulePropertyPage(Composite parent, TreeObjectPropertiesDialog context) {
		super(parent, context);
		this.module = (ModuleObject) context.getTreeObject().getSpecificObject();
		nameText = addTextField(Messages.common_lblName, module.getName(), true);
		
		addTypeRow(addLabel(Messages.device_type));
		
		// The id reads as the CLU's on-CLU name, "->", then the module's on-CLU name, so names A
		// and B give "A->B".
		String modId = buildDisplayName(module);
		addTextField(Messages.common_lblId, modId, false);

		addSerialRow(addLabel(Messages.window_serial_number));
		addTextField(Messages.common_lblType, module.getTypeName(), false);
	}

	private String buildDisplayName(ModuleObject moduleObject) {	
		StringBuilder modId = new StringBuilder();
		modId.append(moduleObject.getClu().getNameOnCLU());
		modId.append("->"); //$NON-NLS-1$
		modId.append(moduleObject.getNameOnCLU());
		
		return modId.toString();
	}
	
	private void addSerialRow(Composite tabCompos) {
		Composite serialComp = new Composite(tabCompos, SWT.NONE);
		serialComp.setLayout(WidgetFactory.createCompactGridLayout(2, false));
		serialComp.setLayoutData(WidgetFactory.createFillBothGridData());
		
		ModuleDevice mod = module.getModule();
		
		Text serial = WidgetFactory.createTextField(serialComp, 
				String.valueOf(mod.getSerialNumber()), false); 
		serial.setLayoutData(WidgetFactory.createFillBothGridData());
		
		// Shows the zero-based index plus one, so index 0 appears as 1.
		WidgetFactory.createTextField(serialComp, 
				String.valueOf(module.getIndex() + 1), false);

		StringBuilder builder = new StringBuilder();
		// The serial field's tooltip lists hardware type, firmware version, firmware type and
		// object class, one per line.
		builder.append("module:typeId: ").append(mod.getHwTypeHex()).append("\n");
		builder.append("firmware:version: ").append(mod.getFwApiVersionHex()).append("\n");
		builder.append("firmware:typeId: ").append(mod.getFwTypeHex()).append("\n");
		builder.append("object:class: ").append(module.getTypeId());
		
		serial.setToolTipText(builder.toString());
	}
	
	private void addTypeRow(Composite tabCompos) {
		types = CLUIOMInterface.getInstance().findSourceReceiverType(module.getTypeName());
		
		typeCombo = new Combo(tabCompos, SWT.READ_ONLY);
		// The blank entry holds index 0, so every table entry sits one index higher than its place
		// in the table.
		typeCombo.add(""); //first empty entry //$NON-NLS-1$
		
		int selectedIndex = 0;
		if (types != null) {
			int currentType = module.getSourceReceiverTypeID();
			for (Map.Entry<Integer, String> entry : types.getValues().entrySet()) {
				String value = entry.getValue();
				// translated display name
				value = CLUIOMInterface.getInstance().getResourceText(value);
				typeCombo.add(value);
				
				if (currentType == entry.getKey()) {
					// Item count minus one is the index of the value just added: with the blank at
					// 0, the first table entry lands at 1. When no key matches, the blank stays
					// selected.
					selectedIndex = typeCombo.getItemCount() - 1;
				}
			}
			
			typeCombo.select(selectedIndex);
		}
		
		typeCombo.setLayoutData(WidgetFactory.createFillBothGridData());
	}

	/**
	 * Maps the combo text back to an id by translating each table value again; blank or unmatched
	 * text gives 0, or the module's current id when that id is not in the table, and if two
	 * values translate alike the first in table order wins.
	 */
	private int selectedTypeId() {
		// Without a table the current id is returned, so isValid sees no type change.
		if (types == null) {
			return module.getSourceReceiverTypeID();
		}
		
		for (Map.Entry<Integer, String> entry : types.getValues().entrySet()) {
			String value = entry.getValue();
			// translated display name
			value = CLUIOMInterface.getInstance().getResourceText(value);
			if (value.equals(typeCombo.getText())) {
				return entry.getKey();
			}
		}
		
		// no matching type
		int currentType = module.getSourceReceiverTypeID();
		return types.getValues().containsKey(currentType) ? 0 : currentType;
	}

	@Override
	public List<String> getItemNames() {
		final String name = nameText.getText();
		Set<String> messages = new HashSet<String>();	
		
		ModuleNameCommand.validateModuleName(module.getClu(), module, name, messages);
		
		return new ArrayList<String>(messages);
	}

	@Override
	public boolean isValid() {
		if (!module.getName().equals(nameText.getText())) {
			return true;
		}
		
		// The type is only compared when the name is unchanged, since a name change already
		// answers true.
		int curTypeId = module.getSourceReceiverTypeID();
		int newTypeId = selectedTypeId();
		if (curTypeId != newTypeId) {
			return true;
		}
		
		return false;
	}

	@Override
	public void refresh() {
		// Read before the module is renamed; the registry lookup and every rename command need the
		// old name.
		String oldName = module.getName();
		final TreeObject target = getContext().getTreeObject();
		
		module.setName(nameText.getText());
		target.setName(nameText.getText());
		
		// The type is applied before updateObjectWithLinks so the tree update sees both the new
		// name and the new type.
		module.setSourceReceiverTypeID(selectedTypeId());
		TreeModel.getInstance().updateObjectWithLinks(target);
		
		renameInHardwareModel(oldName);
		
		// Runs the rename for the module under its own CLU; views are not refreshed per command
		// but once at the end.
		ModuleNameCommand action = new ModuleNameCommand(oldName, module, module.getClu().getName(), getShell());
		action.setRefreshViews(false);
		action.run();
		
		// Link sets are keyed by the tree object's id; null means the module has no links and only
		// the command above runs.
		Set<TreeObject> links = 
			TreeModel.getInstance().getTreeObjectLinkMap().get(target.getId());
		if (links != null) {
			for (TreeObject link : links) {
				ModuleNameCommand linkAction = new ModuleNameCommand(oldName, module, link.getParent().getName(), getShell());
				linkAction.setRefreshViews(false);
				linkAction.run();
			}
		}
		
		TreeModel.getInstance().setTreeSaved(false);
		
		AppContext.refreshViews(true, false);
	}
	
	/**
	 * Changes the registry only while the smart diagram is open; a missing CLU node or IO node
	 * ends the method with nothing renamed.
	 */
	private void renameInHardwareModel(String oldName) {
		if (!SmartDiagramAction.isSmartDiagramOpen(AppContext.getWorkbenchWindow())) {
			return;
		}
		
		// The CLU node is found by the CLU's current name, while the IO node is found by the
		// module's old name.
		Clu cluNode = CluRegistry.getInstance().findCluByNameOrIp(module.getClu().getName());
		if (cluNode == null) {
			return;
		}
		
		IoDevice ioNode = cluNode.findIo(oldName);
		if (ioNode == null) {
			return;
		}
		
		ioNode.setName(module.getName());
	}

}
