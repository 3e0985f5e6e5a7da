package com.velretec.vb.skin2;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.skin.GaugeControl;
import com.velretec.vb.skin.MainContainerControl;
import com.velretec.vb.skin.RadioControl;
import com.velretec.vb.skin.SkinControl;
import com.velretec.vb.skin.SliderSkinControl;
import com.velretec.vb.skin.TextSkinControl;
import com.velretec.vb.skin.ToggleButtonSkinControl;
import com.velretec.vb.skincreator.ButtonSkinWizard;
import com.velretec.vb.skincreator.GaugeSkinWizard;
import com.velretec.vb.skincreator.MainContainerSkinWizard;
import com.velretec.vb.skincreator.RadioButtonSkinWizard;
import com.velretec.vb.skincreator.SliderSkinWizard;
import com.velretec.vb.skincreator.TextSkinWizard;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Column listing every skin of one control type, with a header name field and a "+" button.
 */
public class SkinListComposite extends Composite {

  private Text skinNameText;
  private final Composite skinsContainer;
  private final List<SkinItemComposite> skinItems = new LinkedList<>();

  /**
   * Template skin. Its type decides which skins loadSkins lists and which creator "+" opens.
   */
  final SkinControl skin;

  private static Logger logger = Logger.getLogger(SkinListComposite.class);

  /**
   * Main constructor.
   * 
   * @param parent the composite parent.
   * @param text the text in the top of skin list.
   * @param skin the skin that is a sample for list.
   */
  protected SkinListComposite(final Composite parent, final String text, final SkinControl skin) {
    super(parent, SWT.BORDER);
    this.skin = skin;

    // main composite
    final GridLayout layout = new GridLayout(1, true);
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    setLayout(layout);
    GridData gridData = new GridData();
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    gridData.horizontalAlignment = SWT.FILL;
    gridData.verticalAlignment = SWT.FILL;
    setLayoutData(gridData);

    createHeader(text);

    // skin container
    final ScrolledComposite scroll =
            new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL);
    scroll.setLayout(new GridLayout());
    scroll.setLayoutData(gridData);
    skinsContainer = new Composite(scroll, SWT.NONE);
    scroll.setContent(skinsContainer);
    skinsContainer.setLayout(layout);
    skinsContainer.setLayoutData(gridData);
    // The ScrolledComposite does not size its content itself, so the container gets its preferred
    // size explicitly here and after every reload.
    final Point spoint = skinsContainer.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    skinsContainer.setSize(spoint);
  }

  /**
   * Creates the header based on text.
   * 
   * @param text the text in top of skins container.
   */
  private void createHeader(final String text) {
    skinNameText = WidgetFactory.createText(this, text, false);
    skinNameText.setLayoutData(WidgetFactory.createWidthHintGridData(100));
    // add button
    WidgetFactory.createFlatButton(this, "+", new AddSkinListener(this));
  }

  /**
   * For each skin executes dispose method.
   */
  private void disposeItems() {
    for (SkinItemComposite item : skinItems) {
      item.dispose();
    }
    skinItems.clear();
  }

  /**
   * For each skin creates composite and sets this skin in.
   * 
   * @param skins skins that are set
   */
  public void setSkins(List<SkinControl> skins) {
    // Old item widgets are disposed first, so repeated loads do not stack duplicate rows.
    disposeItems();
    for (SkinControl skin : skins) {
      final SkinItemComposite skinItem = new SkinItemComposite(this, skinsContainer, skin);
      skinItems.add(skinItem);
    }
    // Lay out the rows, then resize the container to its new preferred size so the scroll area
    // covers every item.
    layout();
    skinsContainer.layout();
    skinsContainer.setSize(skinsContainer.computeSize(SWT.DEFAULT, SWT.DEFAULT));
  }

  /**
   * Sets all skin that belongs to this list of skin.
   */
  protected void loadSkins() {
    // Lists the skins SkinManager returns for this list's template.
    final List<SkinControl> skinList = SkinManager.getControlsOfSameClass(skin);
    setSkins(skinList);
  }

  /**
   * Opens new window based on skin.
   * 
   * @param skin the skin for which go to.
   */
  protected void openSkinWindow(final SkinControl skin) {
    final StyledWizard wizard;

    // Both button kinds share one creator and are told apart only by the boolean flag.
    if (skin instanceof ButtonControl) {
      wizard = new ButtonSkinWizard(false, skin);
    } else if (skin instanceof ToggleButtonSkinControl) {
      wizard = new ButtonSkinWizard(true, skin);
    } else if (skin instanceof GaugeControl) {
      wizard = new GaugeSkinWizard((GaugeControl) skin);
    } else if (skin instanceof SliderSkinControl) {
      wizard = new SliderSkinWizard((SliderSkinControl) skin);
    } else if (skin instanceof RadioControl) {
      wizard = new RadioButtonSkinWizard((RadioControl) skin);
    } else if (skin instanceof TextSkinControl) {
      wizard = new TextSkinWizard((TextSkinControl) skin);
    } else if (skin instanceof MainContainerControl) {
      wizard = new MainContainerSkinWizard((MainContainerControl) skin);
    } else {
      // Unknown types open no dialog, and the list is not reloaded.
      logger.error("Not found type of skin for which open window of creator.");
      return;
    }
    // The creator belongs to the manager's shell, so it stays above the manager and closes with it.
    Shell shell = getShell();
    CustomWizardDialog dialog = new CustomWizardDialog(shell, wizard, WindowId.HIDDEN_FEATURE_WINDOW);
    dialog.create();

    // The text skin creator asks for the name and font and saves while the dialog is created, and
    // has no page, so its dialog is closed instead of opened. The reload below still runs for them.
    if (!(skin instanceof TextSkinControl)) {
      dialog.open();
    } else {
      dialog.close();
    }

    // refresh
    SkinManager.clearCaches();
    loadSkins();
  }
}
