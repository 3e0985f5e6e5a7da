/*
 * Shows one skin as a row with its disabled name field, an edit button and a remove button, and
 * finds where that skin is referenced. The parent list and skin sit in package fields so the edit
 * and remove listeners can reach them. findUsages matches by skin name in two places: the control
 * skin lists of every app skin, and the skin of each top-level component on every visual diagram
 * page.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.SkinType;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SkinItemComposite extends Composite {

  private Text nameText;

  final SkinListComposite parentList;
  final SkinControl skin;

  final static Logger logger = Logger.getLogger(SkinItemComposite.class);

  /**
   * Creates composite based on skin data.
   * 
   * @param parent the parent composite.
   * @param skin the skin for which is set composite.
   */
  protected SkinItemComposite(SkinListComposite parentList, Composite parent, SkinControl skin) {
    super(parent, SWT.NONE);
    this.parentList = parentList;
    this.skin = skin;
    // Three columns put the name field and the two buttons on one line.
    final GridLayout gridLayout = new GridLayout(3, false);
    gridLayout.marginRight = 7;
    setLayout(gridLayout);
    final GridData gridData = new GridData();
    gridData.horizontalSpan = 2;
    setLayoutData(gridData);
    createControls();
  }

  /**
   * Creates the components for this widget.
   */
  private void createControls() {
    nameText = WidgetFactory.createText(this, skin.getName(), false);
    // The name is shown but cannot be edited here.
    nameText.setEnabled(false);
    nameText.setLayoutData(WidgetFactory.createWidthHintGridData(100));
    WidgetFactory.createFlatButton(this, Messages.window_skinmanager_btnLblEdit,
            new EditSkinListener(this));
    WidgetFactory.createFlatButton(this, "-", new RemoveSkinListener(this));
  }

  /**
   * Gets the skin which is set in this object.
   * 
   * @return the skin.
   */
  public SkinControl getSkin() {
    return skin;
  }

  /**
   * Finds all places where skin is used.
   * 
   * @return the list where is used skin or empty list if not found.
   */
  final List<String> findUsages() {
    final List<String> result = new LinkedList<String>();
    // An app skin is added once for each of its control entries that names this skin, so it can
    // appear several times.
    for (final AppSkin appSkin : SkinManager.getAppSkins()) {
      for (final Map.Entry<String, List<String>> component : appSkin.getControlSkins().entrySet()) {
        if (!component.getValue().contains(skin.getName())) {
          continue;
        }
        result.add("APPSIN: " + appSkin.getSkinName());       
      }
    }

    // The visual diagrams root holds interfaces, each interface holds page trees, and each page's
    // diagram holds the components checked here. Only the direct children of a diagram are looked
    // at.
    TreeObject interfacesRoot =
            TreeModel.getInstance().getVisualDiagramsRootTree();
    for (final TreeObject interfaze : interfacesRoot.getChildren()) {
      for (final TreeObject diagramTree : interfaze.getChildren()) {
        final Diagram diagram = (Diagram) diagramTree.getSpecificObject();
        for (final VisualBaseComponent component : diagram.getDiagram().getChildren()) {
          final ContainerComponent comp = (ContainerComponent) component;
          // Skipped are components that are not skinnable, use a native skin, or use a skin with
          // another name.
          if (!comp.isSkinAble() || comp.getSkin().getSkinType() == SkinType.NATIVE
                  || !comp.getSkin().getSkinName().equals(skin.getName())) {
            continue;
          }
          // An empty component id adds nothing; otherwise it follows a colon, so id btn1 gives
          // ":btn1".
          final String componentId =
                  comp.getId().isEmpty() ? "" : (":" + comp.getId());

          // Doubled quotes are MessageFormat's escape for one quote, so a line reads like
          // Interface: 'main' -> Page: 'home':btn1, with the localized labels.
          result.add(MessageFormat.format("{0}: ''{1}'' -> {2}: ''{3}''{4}",
                  Messages.message_common_lblInterface, interfaze.getName(),
                  Messages.message_common_lblPage, diagramTree.getName(), componentId));

        }
      }
    }

    return result;
  }
}
