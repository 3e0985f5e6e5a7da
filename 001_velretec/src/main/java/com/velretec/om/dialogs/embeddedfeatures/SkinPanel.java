package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skins.AppSkin;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Skin panel of an interface: the app skin of its pages (the gen-1 counterpart of
 * appearance.AppearanceTab's skin row). In app skin mode the chosen skin is applied even when the
 * name is unchanged.
 */
public class SkinPanel extends EditorTab {
	private final DiagramContainer diagramContainer;
	private PagesPanel pagesPanel;
	private Combo skinCombo;
	private boolean appSkinMode;

	public SkinPanel(DialogContext context, DiagramContainer diagramContainer) {
		super(context);
		this.diagramContainer = diagramContainer;
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_visualbuilder_tab_appearance_hdrSkin);
		setTabImage(ImageLoader.getImageByPath("icons/om/skin24.png")); //$NON-NLS-1$
	}

	@Override
	public void createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		WidgetFactory.createLabel(composite, Messages.window_visualbuilder_tab_appearance_hdrSkin);
		// The stored skin is selected; when it is not listed, the default app skin is.
		List<AppSkin> appSkins = SkinManager.getAppSkins();
		String[] skins = new String[appSkins.size()];
		int index = -1;
		int defaultIndex = 0;
		AppSkin defaultAppSkin = SkinManager.getDefaultAppSkin();
		for (int i = 0; i < skins.length; ++i) {
			skins[i] = appSkins.get(i).toString();
			if (skins[i].equals(diagramContainer.getAppSkinName())) {
				index = i;
			}
			if (defaultAppSkin != null && skins[i].equals(defaultAppSkin.getSkinName())) {
				defaultIndex = i;
			}
		}
		skinCombo = WidgetFactory.createCombo(composite, skins, index < 0 ? defaultIndex : index, null);
		skinCombo.addModifyListener(e -> setDirty(true));
	}

	public void setAppSkinMode(boolean appSkinMode) {
		this.appSkinMode = appSkinMode;
	}

	public void setPagesPanel(PagesPanel pagesPanel) {
		this.pagesPanel = pagesPanel;
	}

	@Override
	public boolean isValid() {
		return skinCombo != null && !skinCombo.isDisposed()
				&& !diagramContainer.getAppSkinName().equals(skinCombo.getText());
	}

	/**
	 * Stores the chosen skin name in the container and refreshes the pages' editors. The pages
	 * panel, when wired, redraws its rows for the new skin.
	 */
	@Override
	public void apply() {
		if (skinCombo == null || skinCombo.isDisposed()) {
			return;
		}
		if (appSkinMode || isValid()) {
			diagramContainer.setAppSkinName(skinCombo.getText());
			if (pagesPanel != null) {
				pagesPanel.refresh();
			}
			WorkbenchHelper.refreshAllEditors();
		}
		setDirty(false);
	}

	@Override
	public List<String> getItemNames() {
		return new LinkedList<String>();
	}
}
