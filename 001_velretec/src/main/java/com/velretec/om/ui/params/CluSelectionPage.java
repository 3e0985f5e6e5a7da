/*
 * Second install page, with an application name field and a combo of compatible CLUs. The combo
 * starts empty and the page incomplete. populate fills both from the chosen application, and only
 * a combo pick through CluComboSelectionListener marks the page complete. The combo items follow
 * the order of clus, so selectedIndex maps straight back to a CLU in getSelectedCLU. validateName
 * trims the name and writes it back, so the name read afterwards is the checked one.
 */
package com.velretec.om.ui.params;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.param.IoModuleLookup;
import com.velretec.om.param.descriptor.ApplicationItem;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CluSelectionPage extends WizardPage {

	private Text nameText;
	Combo cluCombo;
	
	private List<CLU> clus = new LinkedList<CLU>();

	/**
	 * Index into clus; starts at 0 and is updated by the combo listener.
	 */
	int selectedIndex = 0;
	
	protected CluSelectionPage(String pageName) {
		super(pageName);
	}
	@Override
	public void createControl(Composite parent) {
		
		Composite control = new Composite(parent, 2);		
		control.setLayout(new GridLayout(2, false));

		WidgetFactory.createLabel(control, Messages.window_initapplication_hdrApplicationName);
		nameText = WidgetFactory.createTextField(control, "", true);
		nameText.setLayoutData(WidgetFactory.createGridDataWithWidth(250));
		
		WidgetFactory.createLabel(control, Messages.window_selectcluforapp_hdrSelectCLU);
		
		// Created with no items; populate supplies them.
		cluCombo = WidgetFactory.createCombo(control, new Object[0], 0, new CluComboSelectionListener(this));
		
		

		
		setControl(control);
		setPageComplete(false);
	}
	
	public void populate(ApplicationItem app){
		// Spaces become underscores, so "My App" turns into "My_App" as the proposed name.
		nameText.setText(app.getName().replaceAll(" ", "_"));
		clus = IoModuleLookup.getCompatibleClus(app);
		String[] cluNames = new String[clus.size()];
		
		int i = 0;
		for(CLU clu: clus){
			cluNames[i++] = clu.getName();
		}
		cluCombo.setItems(cluNames);
		// Marked incomplete again so the user must pick a CLU from the fresh list.
		setPageComplete(false);
		// Lays out the grandparent so the combo resizes to its new items.
		cluCombo.getParent().getParent().layout();
	}
	
	public CLU getSelectedCLU(){
		return clus.get(selectedIndex);
	}
	
	
	public boolean validateName() {
		String name = nameText.getText().trim();
		
		if(name.isEmpty()) return false;
		
		// matches needs the whole string to fit: a letter or underscore, then letters, digits or
		// underscores. So "_app1" passes and "1app" or "my-app" fail.
		if(!name.matches("^[A-Za-z_][A-Za-z0-9_]*"))return false;
		
		nameText.setText(name);
		
		return true;
	}
	
	
	public String getApplicationName(){
		return nameText.getText().trim();
	}



}
