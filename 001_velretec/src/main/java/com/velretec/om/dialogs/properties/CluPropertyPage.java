/*
 * Property page for a CLU that shows name, serial number, IP and firmware fields, the serial and
 * firmware values turned from hex to decimal. getItemNames collects validation messages, isValid
 * reports whether the name or IP text differs from the model, and refresh applies the changes:
 * first a rename through CluRenameAction and the hardware registry, then an IP change through
 * SetCluIpAction, then a refresh of the tree node. The constructor calls createIpField, which sets
 * validator, before any other method can read that field.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.SetCluIpAction;
import com.velretec.om.commands.project.SmartDiagramAction;
import com.velretec.om.commands.rename.CluRenameAction;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.TwoColumnComposite;
import com.velretec.om.structure.CluRegistry;
import com.velretec.om.h.model.Clu;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.ui.IpAddressField;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.views.NavigationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CluPropertyPage extends TwoColumnComposite {
	private final Text nameText;
	private final CLU clu;
	private IpAddressField validator;
	
	public CluPropertyPage(Composite parent, TreeObjectPropertiesDialog context) {
		super(parent, context);
		this.clu = (CLU) context.getTreeObject().getSpecificObject();
		nameText = addTextField(Messages.common_lblName, clu.getName(),true);
		// The hex serial is trimmed and parsed in base 16, so "00A1" shows as 161. Text that is
		// not hex, or that exceeds Long.MAX_VALUE, throws NumberFormatException and the page is
		// not built.
		addTextField(Messages.window_serial_number,
				String.valueOf(Long.parseLong(clu.getSerialNumberHex().trim(), 16)), false);
		final Composite com = addLabel("IP"); //$NON-NLS-1$
		createIpField(com, clu.getIpAddress());
		
		// Same base-16 parse as the serial; formatting the long with "%s" just gives its decimal
		// text.
		addTextField("FW", String.format( //$NON-NLS-1$
				"%s", Long.parseLong(clu.getFwApiVersionHex().trim(), //$NON-NLS-1$
						16)), false);
	}

	@Override
	public List<String> getItemNames() {
		final String name = nameText.getText();
		// A set, so duplicate messages collapse to one; the returned list has no fixed order.
		final Set<String> messages = new HashSet<String>();
		CluRenameAction.validateName(clu, name, messages);
		
		if (!validator.isValid()) {
			messages.add(Messages.message_incorrectip_lblMessage);
		}
		
		CLU otherClu = ObjectManagerModel.getInstance().getCluByIp(validator.getText());
		// The clash message appears only when the IP actually changed and another CLU already has
		// it, so keeping the CLU's own IP is never flagged.
		if (!clu.getIpAddress().equals(validator.getText()) && otherClu != null) {
			messages.add(Messages.common_lblThisIpHasOtherCLU);
		}
		
		return new ArrayList<String>(messages);
	}

	@Override
	public boolean isValid() {
		// Returns true when the name or IP text differs from the CLU; with both unchanged it
		// returns false.
		if (!clu.getName().equals(nameText.getText())) {
			return true;
		}

		return !clu.getIpAddress().equals(validator.getText());
	}

	@Override
	public void refresh() {
		NavigationView nv = AppContext.getNavigationView(); 
		
		// Captured before the CLU is renamed below, this is the only copy of the previous name,
		// and the rename action and registry lookup both need it.
		String oldName = clu.getName();
		
		final TreeObject target = getContext().getTreeObject();

		target.setName(nameText.getText());
		this.clu.setName(nameText.getText());

		if (!oldName.equals(clu.getName())) {
			CluRenameAction action = new CluRenameAction(oldName, clu,
					getShell());
			action.setRefreshViews(false);
			action.run();
			renameInHardwareModel(oldName);
			TreeModel.getInstance().setTreeSaved(false);
		}

		if (!clu.getIpAddress().equals(validator.getText())) {
			ProjectProperties pp = TreeModel.getInstance().getProjectProperties();
			// Uses the project's cipher key, falling back to the default key when the project has
			// none.
			CipherKey key = pp.getProjectCipherKey() != null ? pp
					.getProjectCipherKey()
					: CluHelper.getDefaultCipherKey();
			SetCluIpAction ipAction = new SetCluIpAction(validator.getText(), clu, key);
			ipAction.setQuiet(true);
			ipAction.run();
		}
		
		nv.refreshObjectExpanded(target, false);
	}
	
	/**
	 * The registry node is only renamed while the smart diagram is open; it is found by the old
	 * name, and if none matches nothing changes.
	 */
	private void renameInHardwareModel(String oldName) {
		if (!SmartDiagramAction.isSmartDiagramOpen(AppContext.getWorkbenchWindow())) {
			return;
		}
		
		Clu node = CluRegistry.getInstance().findCluByNameOrIp(oldName);
		
		if (node == null) {
			return;
		}
		
		node.setName(clu.getName());
	}
	
	private IpAddressField createIpField(final Composite tabCompos, String ipAddress) {
		GridLayout labelLayout = new GridLayout(2, false);
		labelLayout.marginWidth = 0;
		
		Composite labelComp = new Composite(tabCompos, SWT.FILL);
		labelComp.setLayout(labelLayout);
		labelComp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
		
		final Text text = new Text(labelComp, SWT.FILL);
		GridData spannedData = WidgetFactory.createSpannedGridData(SWT.FILL, SWT.TOP, 3);
		
		text.setLayoutData(spannedData);
		
		// The field is kept in validator, which getItemNames, isValid and refresh read for the IP
		// text and its validity.
		validator = new IpAddressField(text, new IpAddressValidator(this), true, ipAddress);
		return validator;
	}
}
