/*
 * A bordered panel that lists the registry's skins of one control type: a header with the type
 * name and a "+" button sits above a scrolled column of SkinRow widgets. The prototype control
 * passed in decides which skins reload() fetches from SkinRegistry. openEditor picks a skin wizard
 * by the control's class and runs it in a dialog. It then reloads the registry and rebuilds the
 * rows from it.
 */
package com.velretec.vb.skin2;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.wizard.naming.CustomWizardDialog;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.clu.model.ButtonControl;
import com.velretec.vb.clu.model.GaugeControl;
import com.velretec.vb.clu.model.MainContainerControl;
import com.velretec.vb.clu.model.RadioButtonControl;
import com.velretec.vb.clu.model.SliderControl;
import com.velretec.vb.clu.model.StandardButtonControl;
import com.velretec.vb.clu.model.StateButtonControl;
import com.velretec.vb.clu.model.TextControl;
import com.velretec.vb.buttonskin.ButtonSkinWizard;
import com.velretec.vb.skin2.editors.GaugeSkinWizard;
import com.velretec.vb.skin2.editors.MainContainerSkinWizard;
import com.velretec.vb.skin2.editors.RadioSkinWizard;
import com.velretec.vb.buttonskin.SliderSkinWizard;
import com.velretec.vb.buttonskin.TextSkinFontPage;
import com.velretec.vb.skins.SkinRegistry;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Lista skinów pogrupowana po typie, np. "button".
 */
public class SkinListPanel extends Composite {
	private Text nameText;
	private final Composite content;
	/**
	 * The rows currently shown; on every setSkins they are disposed and replaced as a whole.
	 */
	private final List<SkinRow> rows=new LinkedList<SkinRow>();
	/**
	 * Prototype control whose type selects the skins listed here; it is passed to
	 * SkinRegistry.skinsOf.
	 */
	final ButtonControl skin;
	private static Logger logger=Logger.getLogger(SkinListPanel.class);

	protected SkinListPanel(Composite comp, String name, ButtonControl skin) {
		super(comp, SWT.BORDER);
		this.skin=skin;
		
		GridLayout inner=new GridLayout(1, true);
		inner.marginHeight=0;
		inner.marginWidth=0;
		setLayout(inner);
		
		// One GridData that fills and grabs space both ways is reused for this panel, the scroller
		// and its content.
		GridData innerData=new GridData();
		innerData.grabExcessHorizontalSpace=true;
		innerData.grabExcessVerticalSpace=true;
		innerData.horizontalAlignment=SWT.FILL;
		innerData.verticalAlignment=SWT.FILL;
		setLayoutData(innerData);

		buildHeader(name);
		
		ScrolledComposite scroll;
		scroll=new ScrolledComposite(this,SWT.V_SCROLL|SWT.H_SCROLL);
		scroll.setLayout(new GridLayout());
		scroll.setLayoutData(innerData);
		
		content=new Composite(scroll, SWT.NONE);
		// The ScrolledComposite doesn't size its content itself, so content gets an explicit size
		// here and again after each setSkins.
		scroll.setContent(content);
		
		content.setLayout(inner);
		content.setLayoutData(innerData);
		content.setSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
	
	private void buildHeader(String name) {
		nameText=WidgetFactory.createTextField(SkinListPanel.this, name, false);
		nameText.setLayoutData(WidgetFactory.createGridDataWithWidth(100));

		WidgetFactory.createPlainButton(SkinListPanel.this,"+",new AddSkinListener(this));
	}
		
	/**
	 * Disposes every row widget before clearing the list, so no old rows stay on screen.
	 */
	private void disposeRows() {
		for (SkinRow row : rows) {
			row.dispose();
		}
		rows.clear();
	}
	
	public void setSkins(List<ButtonControl> skins) {
		disposeRows();
		for (ButtonControl s : skins) {
			// Rows are children of the scrolled content, not of this panel, and each keeps a
			// reference to this panel.
			SkinRow row=new SkinRow(this,content, s);
			rows.add(row);
		}
		layout();
		content.layout();
		// Recomputes the preferred size after the rows change; without it the scroll area keeps
		// its old size and new rows may be cut off.
		content.setSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	protected void reload() {
		// Shows what the registry holds now, so call SkinRegistry.reload() first if it may be
		// stale, as openEditor does.
		setSkins(SkinRegistry.skinsOf(skin));
	}
	
	protected void openEditor(ButtonControl skinControl) {
		StyledWizard wizard=null;
		// The first matching class wins; standard and state buttons both use ButtonSkinWizard and
		// are told apart by its boolean flag.
		if (skinControl instanceof StandardButtonControl) {
			wizard=new ButtonSkinWizard(false, skinControl);
		} else if (skinControl instanceof StateButtonControl) {
			wizard=new ButtonSkinWizard(true, skinControl);
		} else if (skinControl instanceof GaugeControl) {
			wizard=new GaugeSkinWizard((GaugeControl)skinControl);
		} else if (skinControl instanceof SliderControl) {
			wizard=new SliderSkinWizard((SliderControl)skinControl);
		} else if (skinControl instanceof RadioButtonControl) {
			wizard=new RadioSkinWizard((RadioButtonControl)skinControl);
		} else if (skinControl instanceof TextControl) {
			wizard = new TextSkinFontPage((TextControl) skinControl);
		} else if (skinControl instanceof MainContainerControl) {
			wizard = new MainContainerSkinWizard((MainContainerControl) skinControl);
		} else {
			// Any other control type opens nothing and leaves the list unchanged.
			logger.error("Not found type of skin for which open window of creator.");
			return;
		}
		
		Shell shell=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		CustomWizardDialog skinDialog=new CustomWizardDialog(shell, wizard, WindowId.HIDDEN_FEATURE_WINDOW);
		skinDialog.create();
		// The TextControl editor asks for the name and font and saves while the dialog is created,
		// and has no page, so its dialog is closed instead of opened; the registry and rows still reload.
		if (!(skinControl instanceof TextControl))
			skinDialog.open();
		else
			skinDialog.close();
		// The registry is reloaded before the rows, so setSkins sees what the editor saved.
		SkinRegistry.reload();
		reload();
	}
}
