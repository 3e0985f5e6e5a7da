/*
 * Builds the skin manager wizard page, a grid of six SkinListPanel lists, one per control type,
 * each filled from the skin registry. It also places a button wired to CreateEmptySkinListener in
 * a widget outside the page's own parent. createSkin asks for a validated name and a font, creates
 * the skin's folder under the data path and saves an AppSkin holding that font. hasAllSkinTypes
 * checks that the registry holds skins under each of six names.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.NameValidator;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.clu.model.ButtonControl;
import com.velretec.vb.clu.model.GaugeControl;
import com.velretec.vb.clu.model.MainContainerControl;
import com.velretec.vb.clu.model.RadioButtonControl;
import com.velretec.vb.clu.model.SliderControl;
import com.velretec.vb.clu.model.StandardButtonControl;
import com.velretec.vb.clu.model.StateButtonControl;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.skins.SkinRegistry;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FontDialog;

/**
 * Strona dla utworzenia nowych skinów. Strona ta ma kilka list ze skinami.
 */
public class NewSkinPage extends WizardPage {
	private Composite container;
	private static Logger logger=Logger.getLogger(NewSkinPage.class);

	protected NewSkinPage(String pageName) {
		super(pageName);
	}

	@Override
	public void createControl(Composite parent) {
		// Goes up two levels from the page's parent and takes that widget's first child; the cast
		// needs that child to be a Composite, or a ClassCastException is thrown.
		Composite sashform=(Composite)parent.getParent().getParent().getChildren()[0];
		WidgetFactory.createPlainButton(sashform, Messages.window_skinmanager_btnLblCreateEmptyAppSkin, new CreateEmptySkinListener(this));
	
		container = new Composite(parent, SWT.NULL);
		// Three equal-width columns, so the six lists below fill two rows of three.
		container.setLayout(new GridLayout(3, true));
		GridData gd=new GridData();
		container.setLayoutData(gd);
		
		// Each panel gets an empty-named prototype control whose type decides which registry skins
		// its reload() lists.
		ButtonControl control=new StandardButtonControl("", false);
		SkinListPanel list=new SkinListPanel(container, "Button", control);
		list.reload();
		
		control=new StateButtonControl("", false);
		list=new SkinListPanel(container, "Toggle Button", control);
		list.reload();
		
		control=new GaugeControl("");
		list=new SkinListPanel(container, "Gauge", control);
		list.reload();
		
		control=new SliderControl("");
		list=new SkinListPanel(container, "Slider", control);
		list.reload();
		
		control=new RadioButtonControl("");
		list=new SkinListPanel(container, "RadioButton", control);
		list.reload();

		control=new MainContainerControl("");
		list=new SkinListPanel(container, "MainContainer", control);
		list.reload();
		
		setControl(parent);
		// Marked complete at once, so the wizard can finish without any input on this page.
		setPageComplete(true);
	}
	
	final boolean hasAllSkinTypes() {
		// True only when all six registry lookups return non-empty lists; the first empty one
		// short-circuits the rest.
		if (!SkinRegistry.skinsNamed(getShell(), "button").isEmpty() &&
			!SkinRegistry.skinsNamed(getShell(), "toggleButton").isEmpty() &&
			!SkinRegistry.skinsNamed(getShell(), "gauge").isEmpty() &&
			!SkinRegistry.skinsNamed(getShell(), "slider").isEmpty() &&
			!SkinRegistry.skinsNamed(getShell(), "radio").isEmpty() &&
			!SkinRegistry.skinsNamed(getShell(), "MainContainer").isEmpty()
			) {
			return true;
		}
		
		return false;
	}
	
	final void createSkin() {
		String skinName=askSkinName();
		// An empty name stops creation before any dialog or file work.
		if (skinName.isEmpty()) return;
		
		// Default properties only seed the font dialog; the saved skin gets a fresh object holding
		// the chosen font and colour.
		FontProperties fontPropsDef=new FontProperties();

		FontDialog fd=new FontDialog(getShell(), SWT.NONE);
		fd.setFontList(new FontData[]{fontPropsDef.getFontData()});
		fd.setRGB(fontPropsDef.getColor());
		FontData fontData=fd.open();
		// Null means the font dialog was cancelled, so nothing is created.
		if (fontData==null) return;
		
		FontProperties props=new FontProperties();
		props.setFontData(fontData);
		props.setColor(fd.getRGB());
		
		try {
			// The folder is <data path>/skins/<skinName> and is made only if absent, before the
			// skin is saved.
			IPath path=AppPaths.getDataPath().append("skins").append(skinName);
			if (!path.toFile().exists()) {
				path.toFile().mkdir();
			}
			
			AppSkin skin=new AppSkin(); 
			skin.setName(skinName);
			skin.setFontProperties(props);
			skin.save();
			
			MessageBox2.showWarning(getShell(), Messages.message_supplementskin_lblTitle, Messages.message_supplementskin_lblMessage);
		} catch (Exception e) {
			// A failure while creating the folder or saving is only logged; the user sees no
			// message.
			logger.error("Error while generating information about font in skin.", e);
		}
	}

	private String askSkinName() {
		// The validator shows its own error box when a name is rejected.
		NameValidator validator=new SkinNameValidator(this);
		return AppContext.promptText(Messages.common_lblParameter, Messages.window_newappskin_hdrGiveAppSkinName, validator);
	}
}
