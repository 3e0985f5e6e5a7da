/*
 * One row of a SkinListPanel, made of a disabled text showing the skin's name, an Edit button and
 * a "-" remove button. findUsages scans every application skin in SkinRegistry for app-map entries
 * whose list contains this skin's name.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.clu.model.ButtonControl;
import com.velretec.vb.skins.SkinRegistry;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Pojedyncza linijka z skinem.
 */
public class SkinRow extends Composite {
	private Text nameText;
	final SkinListPanel list;
	final ButtonControl skin;
	static Logger logger=Logger.getLogger(SkinRow.class);
	
	protected SkinRow(SkinListPanel list, Composite comp, ButtonControl skin) {
		super(comp, SWT.NONE);
		this.list=list;
		this.skin=skin;
		// Three columns keep the name field and both buttons on one line.
		GridLayout gl=new GridLayout(3, false);
		gl.marginRight=7;
		setLayout(gl);
		
		GridData gid=new GridData();
		gid.horizontalSpan=2;
		setLayoutData(gid);
		
		buildControls();
	}
	
	private void buildControls() {
		nameText=WidgetFactory.createTextField(SkinRow.this, skin.getName(), false);
		// Disabled, so the name is shown but can't be edited here.
		nameText.setEnabled(false);
		nameText.setLayoutData(WidgetFactory.createGridDataWithWidth(100));
		WidgetFactory.createPlainButton(SkinRow.this,Messages.window_skinmanager_btnLblEdit,new EditSkinListener(this));
		WidgetFactory.createPlainButton(SkinRow.this,"-",new RemoveSkinListener(this));
	}
	
	public ButtonControl getSkin() {
		return skin;
	}

	/**
	 * Znajdź zastosowania skina. Jeśli nie istnieją zastosowania skina, to może być usunięty.
	 */
	final List<String> findUsages() {
		List<String> res=new LinkedList<String>();
		for (AppSkin appSkin : SkinRegistry.allSkins()) {
			for (Map.Entry entry : appSkin.getAppMap().entrySet()) {
				// Each value is cast to List, so every app-map value must be a List; an
				// application skin that lists the name under two keys is reported twice.
				if (((List) entry.getValue()).contains(skin.getName())) {
					res.add("APPSIN: "+appSkin.getName());
				}
			}
		}
		// An empty result means no application skin refers to this skin.
		return res;
	}
}
