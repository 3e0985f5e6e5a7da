/*
 * Property page for a diagram container, showing the tree object's name as the interface name and
 * the container's zip file name. getItemNames checks both texts, isValid compares them with the
 * container, and refresh writes only the file name back.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.TwoColumnComposite;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.validation.NameValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class DiagramPropertyPage extends TwoColumnComposite {
	private final Text interfaceNameText;
	private final Text fileNameText;

	private final DiagramContainer container;
	private TreeObject treeObject;

	public DiagramPropertyPage(Composite parent, TreeObjectPropertiesDialog context) {
		super(parent, context);
		this.container = (DiagramContainer) context.getTreeObject().getSpecificObject();
		treeObject = context.getTreeObject();
		final String panelName = context.getTreeObject().getName();
		interfaceNameText = addTextField(Messages.window_mobileinterface_hdrInterfaceName, panelName, false);
		fileNameText = addTextField(
				Messages.window_mobileinterface_hdrFileName,
				container.getZipFileName(), true);
	}

	@Override
	public List<String> getItemNames() {
		final String interfaceName = interfaceNameText.getText();
		final String fileName = fileNameText.getText();
		final Set<String> messages = new HashSet<String>();	
		
		// The checks are exclusive: an empty interface name hides an empty file name, and the name
		// rules run only when both fields are filled.
		if(interfaceName.isEmpty()) {
			messages.add(Messages.message_common_lblNoNameInterface);
		}
		else if(fileName.isEmpty()) {
			messages.add(Messages.message_common_lblNoNameFileInterface);
		}
		else {
			NameValidator.validateName(interfaceName, messages);
		}
		
		return new ArrayList<String>(messages);
	}

	@Override
	public boolean isValid() {
		// True when either the file name or the interface name differs from the container's
		// values.
		if (!container.getZipFileName().equals(fileNameText.getText())) {
			return true;
		}
		
		return !container.getName().equals(interfaceNameText.getText());
	}

	@Override
	public void refresh() {
		// Only the zip file name is written back; the interface name is not applied here.
		container.setZipFileName(fileNameText.getText());
	}

}
