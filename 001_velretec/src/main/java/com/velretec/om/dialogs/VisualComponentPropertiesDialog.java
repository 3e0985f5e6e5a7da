/*
 * Properties dialog for a component on a visual page. It picks a source-style tab by the
 * component's concrete type, then adds either a beacons tab or an events tab depending on whether
 * the component is a beacon component, and always a skin tab. The first tab is wired to notify the
 * other two. applySkin lets callers set an individual skin and update the skin tab. A successful
 * close refreshes the active visual editor's tree and, for beacon zones, scrolls the diagram to
 * the bottom.
 */
package com.velretec.om.dialogs;

import com.velretec.om.dialogs.properties.ComponentIdPage;
import com.velretec.om.dialogs.tabs.BeaconsTab;
import com.velretec.om.dialogs.tabs.EmptyTab;
import com.velretec.om.dialogs.tabs.LocalIpTab;
import com.velretec.om.dialogs.tabs.MultiSourceTab;
import com.velretec.om.dialogs.tabs.ObjectEventsTab;
import com.velretec.om.dialogs.tabs.ParametersTab;
import com.velretec.om.dialogs.tabs.SourceIpAccountTab;
import com.velretec.om.dialogs.tabs.SourceTab;
import com.velretec.om.dialogs.tabs.ThermostatSourceTab;
import com.velretec.om.dialogs.customs.WindowId;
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

public class VisualComponentPropertiesDialog extends
        TreeObjectPropertiesDialog {

    private final VisualBaseComponent component;
    private SourceTab specificTab;
    private ParametersTab skinTab;
    private BeaconsTab beaconTab;
    private ObjectEventsTab containerTab;

    public VisualComponentPropertiesDialog(Shell shell, TreeObject treeObject,
            VisualBaseComponent component) {
        super(shell, treeObject, WindowId.VB_COMPONENT);

        // The active editor is cast to VisualPageEditor; when it is null, the passed component is
        // kept.
        VisualPageEditor vbEditor = (VisualPageEditor) AppContext.getActiveEditor();

        // For a BeaconZone, the diagram's own beacon zone is edited instead of the passed
        // instance, so changes land on the object the diagram holds.
        if (component instanceof BeaconZone && vbEditor != null) {
            this.component = vbEditor.getDiagramEditor()
                    .getDiagram().getBeaconZone();
        } else {
            this.component = component;
        }

    }

    /**
     * Dialog body
     */
    @Override
    protected void createCustomArea(Composite parent) {
        setValidator(new ComponentIdPage(parent, this, component));
        super.createCustomArea(parent);
        // The specific tab must exist before addContainerTab and addSkinTab register listeners on
        // it.
        addSpecificTab();
        addBeaconTab();
        addContainerTab();
        addSkinTab();
    }


    private void addBeaconTab() {
        // Beacon components get a beacons tab and no events tab; every other component gets the
        // events tab instead (see addContainerTab).
        if (component instanceof BeaconComponent) {
            beaconTab = new BeaconsTab(this, (BeaconComponent) component);
            addTab(beaconTab);
        }
    }

    private void addSpecificTab() {
        // The first match wins: for example, a CameraButton or a VideoStreamComponent gets
        // LocalIpTab, and anything unmatched falls back to the plain SourceTab.
        if (component instanceof CameraButton
                || component instanceof VideoStreamComponent) {
            specificTab = new LocalIpTab(this, component);
        } else if (component instanceof IntercomButton) {
            specificTab = new SourceIpAccountTab(this, component);
        } else if (component instanceof GPSComponent) {
            specificTab = new EmptyTab(this, component);
        } else if (component instanceof ThermostatPanel) {
            specificTab = new ThermostatSourceTab(this, component);
        } else if (component instanceof StatisticPanel) {
            specificTab = new MultiSourceTab(this, component);
        } else {
            specificTab = new SourceTab(this, component);
        }

        addTab(specificTab);
    }

    private void addContainerTab() {
        if (!(component instanceof BeaconComponent)) {
            // Every non-beacon component must be a ContainerComponent for this cast; the events
            // tab is told about changes made in the specific tab.
            containerTab = new ObjectEventsTab(this, (ContainerComponent) component);
            specificTab.setChangeListener(containerTab);
            addTab(containerTab);
        }
    }

    private void addSkinTab() {
        // This cast applies to every component, beacon ones included; the skin tab is added last
        // and registered as a listener of the specific tab.
        skinTab = new ParametersTab(this, (ContainerComponent) component);
        addTab(skinTab);
        specificTab.setListener(skinTab);
    }

    /**
     * Writes the skin name to the model with type INDIVIDUAL, then mirrors the name in the skin
     * tab so the two agree.
     */
    public void applySkin(String skinName) {
        ContainerComponent c = (ContainerComponent) component;
        c.getSkin().setSkinName(skinName);
        c.getSkin().setSkinType(SkinType.INDIVIDUAL);
        skinTab.setSkinName(skinName);
    }

    @Override
    public boolean close() {
        // The editor work runs only after the base close has succeeded; the active editor is read
        // again here rather than taken from construction.
        if (super.close()) {
            VisualPageEditor vbEditor = (VisualPageEditor) AppContext.getActiveEditor();
            if (vbEditor != null) {
                DiagramEditor diagramEditor = vbEditor.getDiagramEditor();
                diagramEditor.getDiagramPane().refreshTree();
                if (component instanceof BeaconZone) {
                    diagramEditor.scrollToBottom();
                }
            }
            return true;
        }

        return false;
    }

}
