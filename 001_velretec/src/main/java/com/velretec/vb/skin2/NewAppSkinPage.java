/*
 * Builds a wizard page with six skin lists, one per control type, in a grid of three equal
 * columns. It also adds a button to the dialog header that creates an app skin. createControl
 * fills each list from the skin repository. Creating an app skin asks for a name, then a font and
 * colour, then makes the skin folder under the home manager path and saves an AppSkin carrying
 * those font settings.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.skin.GaugeControl;
import com.velretec.vb.skin.MainContainerControl;
import com.velretec.vb.skin.RadioControl;
import com.velretec.vb.skin.SliderSkinControl;
import com.velretec.vb.skin.ToggleButtonSkinControl;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FontDialog;

public class NewAppSkinPage extends WizardPage {

  private Composite skinsComposite;

  private static Logger logger = Logger.getLogger(NewAppSkinPage.class);

  /**
   * Main constructor
   * 
   * @param pageName the page name
   */
  protected NewAppSkinPage(String pageName) {
    super(pageName);
  }

  @Override
  public void createControl(final Composite parent) {
    // add the create-app-skin button to the dialog header
    Composite header = parent.getParent().getParent();
    header = (Composite) header.getChildren()[0];
    WidgetFactory.createFlatButton(header, Messages.window_skinmanager_btnLblCreateEmptyAppSkin, new CreateAppSkinListener(this));

    skinsComposite = new Composite(parent, SWT.NONE);
    skinsComposite.setLayout(new GridLayout(3, true));
    final GridData gridData = new GridData();
    skinsComposite.setLayoutData(gridData);
    // button skin
    ButtonControl bsc = new ButtonControl("", false);
    SkinListComposite buttonSkins =
            new SkinListComposite(skinsComposite, "Button", bsc);
    buttonSkins.loadSkins();
    // toggle button
    ToggleButtonSkinControl tbsc = new ToggleButtonSkinControl("", false);
    SkinListComposite toggleButtonSkins =
            new SkinListComposite(skinsComposite, "Toggle Button", tbsc);
    toggleButtonSkins.loadSkins();
    // gauge
    GaugeControl gsc = new GaugeControl("");
    SkinListComposite gaugeSkins = new SkinListComposite(skinsComposite, "Gauge", gsc);
    gaugeSkins.loadSkins();

    // slider
    SliderSkinControl ssc = new SliderSkinControl("");
    SkinListComposite sliderSkins = new SkinListComposite(skinsComposite, "Slider", ssc);
    sliderSkins.loadSkins();
    // radio
    RadioControl rsc = new RadioControl("");
    SkinListComposite radioSkins = new SkinListComposite(skinsComposite, "RadioButton", rsc);
    radioSkins.loadSkins();
    // main container
    MainContainerControl mcsc = new MainContainerControl("");
    SkinListComposite mainContainerSkins =
            new SkinListComposite(skinsComposite, "MainContainer", mcsc);
    mainContainerSkins.loadSkins();

    // The page's control is the given parent rather than skinsComposite. The page counts as
    // complete at once, since it has no required input.
    setControl(parent);
    setPageComplete(true);
  }

  /**
   * Checks if in project exists at least one skin for each type of skin.
   * 
   * @return true if at least one skin exists for each type of skin, otherwise false.
   */
  final boolean hasAllSkinTypes() {
    // The && chain stops at the first type with no skins. For example, with no sliders the radio
    // and MainContainer lookups are never made.
    if (!SkinManager.getControlsOfType(getShell(), "button").isEmpty()
            && !SkinManager.getControlsOfType(getShell(), "toggleButton").isEmpty()
            && !SkinManager.getControlsOfType(getShell(), "gauge").isEmpty()
            && !SkinManager.getControlsOfType(getShell(), "slider").isEmpty()
            && !SkinManager.getControlsOfType(getShell(), "radio").isEmpty()
            && !SkinManager.getControlsOfType(getShell(), "MainContainer").isEmpty()) {
      return true;
    }
    return false;
  }

  /**
   * Creates appskin.
   */
  final void createAppSkin() {
    final String name = askSkinName();
    // An empty name ends creation before any dialog or file work.
    if (name.isEmpty()) {
      return;
    }
    // ask for font property
    FontProperties props = new FontProperties();
    FontDialog fdialog = new FontDialog(getShell(), SWT.NONE);
    fdialog.setFontList(new FontData[] {props.getFontData()});
    fdialog.setRGB(props.getColor());
    FontData fdata = fdialog.open();
    // FontDialog.open returns null when the user cancels, and then nothing is created.
    if (fdata == null) {
      return;
    }
    props = new FontProperties();
    props.setFontData(fdata);
    props.setColor(fdialog.getRGB());
    try {
      IPath path = AppSettings.getHomeManagerPath().append("skins").append(name);
      // mkdir makes only the final folder, so this relies on the skins folder already existing
      // under the home manager path.
      if (!path.toFile().exists()) {
        path.toFile().mkdir();
      }
      final AppSkin appSkin = new AppSkin();
      appSkin.setSkinName(name);
      appSkin.setFontProperties(props);
      appSkin.saveToFile();

      CustomMessageDialog.showWarning(getShell(), Messages.message_supplementskin_lblTitle,
              Messages.message_supplementskin_lblMessage);
    } catch (Exception e) {
      logger.error("Error while generating information about font in skin.", e);
    }
  }

  /**
   * Asks the user for the skin name.
   * 
   * @return the entered skin name.
   */
  private String askSkinName() {
    // The validator receives this page, and the prompt's text is returned as is for createAppSkin
    // to check.
    final NameValidator validator = new NameValidator(this);
    return AppContext.promptText(Messages.common_lblParameter,
            Messages.window_newappskin_hdrGiveAppSkinName, validator);
  }
}
