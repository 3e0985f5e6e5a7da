/*
 * Edits one visual component in a dialog whose panels depend on the component's type. It has an id
 * panel, a type-specific property editor, a beacon list for beacon components, a skin panel for
 * all others, and a container panel. The component panel is handed the skin and container panels
 * so the three can work together. A successful close resets the active page editor's diagram pane
 * and, for a beacon zone, scrolls it to the bottom.
 */
package com.velretec.om.dialogs;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.properties.ComponentIdDialog;
import com.velretec.om.dialogs.embeddedfeatures.BeaconListTab;
import com.velretec.om.dialogs.embeddedfeatures.CommonPanel;
import com.velretec.om.dialogs.embeddedfeatures.ComponentPanel;
import com.velretec.om.dialogs.embeddedfeatures.ContainerPanel;
import com.velretec.om.dialogs.embeddedfeatures.EmptyPropertyEditor;
import com.velretec.om.dialogs.embeddedfeatures.IntercomPanel;
import com.velretec.om.dialogs.embeddedfeatures.StatisticPanel2;
import com.velretec.om.dialogs.embeddedfeatures.TextValuePropertyEditor;
import com.velretec.om.dialogs.embeddedfeatures.ThermostatPanel2;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.editors.DiagramEditor;
import com.velretec.vb.editors.VisualPageEditor;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.GPSComponent;
import com.velretec.vb.model.IntercomButton;
import com.velretec.vb.model.SkinType;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.panel.StatisticPanel;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for Editing component
 */
public class VisualComponentDialog extends DialogContext {

  /**
   * For a beacon zone this is the beacon zone of the active editor's diagram, not the object
   * passed in.
   */
  private final VisualBaseComponent component;
  private ComponentPanel componentPanel;
  private ContainerPanel containerPanel;
  private BeaconListTab beaconPanel;
  private CommonPanel skinPanel;

  public VisualComponentDialog(Shell parentShell, TreeObject object, VisualBaseComponent component) {
    super(parentShell, object, WindowId.VB_COMPONENT);
    // The active editor is cast to VisualPageEditor; when there is no active editor, the given
    // component is used unchanged.
    VisualPageEditor visualPageEditor = (VisualPageEditor) AppContext.getActiveEditor();
    if (component instanceof BeaconZone && visualPageEditor != null) {
      // use the beacon zone held by the active editor's diagram
      this.component =
          ((DiagramEditor) visualPageEditor.getDiagramEditor()).getDiagram().getBeaconZone();
    } else {
      this.component = component;
    }
  }

  @Override
  protected void createCustomArea(Composite parent) {
    addPanel(new ComponentIdDialog(parent, this, component));
    super.createCustomArea(parent);

    // The component panel is created first, because createSkinPanel and createButtonsPanel hand
    // their panels to it.
    createComponentPanel();
    createBeaconPanel();
    createSkinPanel();
    createButtonsPanel();
  }

  private void createBeaconPanel() {
    if (component instanceof BeaconComponent) {
      beaconPanel = new BeaconListTab(this, (BeaconComponent) component);
      addPanel(beaconPanel);
    }
  }

  private void createComponentPanel() {
    // The checks run in order and the first matching type picks the editor; any other component
    // gets the general ComponentPanel.
    if (component instanceof CameraButton || component instanceof VideoStreamComponent) {
      componentPanel = new TextValuePropertyEditor(this, component);
    } else if (component instanceof IntercomButton) {
      componentPanel = new IntercomPanel(this, component);
    } else if (component instanceof GPSComponent) {
      componentPanel = new EmptyPropertyEditor(this, component);
    } else if (component instanceof ThermostatPanel) {
      componentPanel = new ThermostatPanel2(this, component);
    } else if (component instanceof StatisticPanel) {
      componentPanel = new StatisticPanel2(this, component);
    } else {
      componentPanel = new ComponentPanel(this, component);
    }
    addPanel(componentPanel);
  }

  private void createSkinPanel() {
    // Beacon components get no skin panel, so skinPanel stays null for them; every other component
    // is cast to ContainerComponent.
    if (!(component instanceof BeaconComponent)) {
      skinPanel = new CommonPanel(this, (ContainerComponent) component);
      componentPanel.setCommonPanel(skinPanel);
      addPanel(skinPanel);
    }
  }

  private void createButtonsPanel() {
    // Built for every component type, so the component is cast to ContainerComponent here as well.
    containerPanel = new ContainerPanel(this, (ContainerComponent) component);
    addPanel(containerPanel);
    componentPanel.setContainerPanel(containerPanel);
  }

  public void setSkinName(String name) {
    // Gives the component an individual skin under the given name and shows that name in the
    // container panel; containerPanel must already exist, so this is for use after the contents
    // are built.
    ContainerComponent ccc = (ContainerComponent) component;
    ccc.getSkin().setName(name);
    ccc.getSkin().setType(SkinType.INDIVIDUAL);

    containerPanel.updateSkinName(name);
  }

  @Override
  public boolean close() {
    boolean success = super.close();

    if (success) {
      // Runs only after a successful close, and only when a page editor is active.
      VisualPageEditor activeEditor = (VisualPageEditor) AppContext.getActiveEditor();
      if (activeEditor != null) {
        DiagramEditor editor = (DiagramEditor) activeEditor.getDiagramEditor();
        editor.getDiagramPane().reset();

        // scrollToBottom is called only for a beacon zone.
        if (component instanceof BeaconZone) {
          editor.scrollToBottom();
        }
      }
    }
    return success;
  }
}
