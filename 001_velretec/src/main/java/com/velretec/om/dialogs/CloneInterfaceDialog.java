/*
 * Asks for the name and screen resolution of a copy of a visual-builder interface. The combo lists
 * each named resolution from DiagramFactory as "width x height name". It preselects the entry that
 * matches the diagram, or appends a custom entry when none does. ResolutionSelectionListener keeps
 * selectedIndex and selectedResolution in step with the combo. After the dialog closes,
 * getResolution and getSelectedResolutionName turn them back into a size and a name. OK is enabled
 * only while the typed name is new.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.generation.DiagramFactory;
import com.velretec.vb.model.VisualBuilderUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CloneInterfaceDialog extends BaseDialog implements ModifyListener {

    private Text nameText;
    /**
     * Holds the starting name until OK, then the typed name; modifyText compares the field against
     * it.
     */
    private String interfaceName;
    Combo resolutionCombo;
    /**
     * Combo item text of the chosen preset, or null while the appended custom item is in effect.
     */
    String selectedResolution;
    /**
     * Combo index; the custom item sits one past the last preset, at an index equal to the number
     * of presets.
     */
    int selectedIndex;
    private final DiagramContainer diagram;

    public CloneInterfaceDialog(Shell parentShell, DiagramContainer diagram, String initialName) {
        super(parentShell, WindowId.BACKUPS);
        this.diagram = diagram;
        this.interfaceName = initialName;
        setTitle(Messages.message_clone_interface);
    }


    @Override
    public void createDialogContent(Composite parent) {
        super.createDialogContent(parent);

        Composite child = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        child.setLayout(layout);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        child.setLayoutData(gridData);

        WidgetFactory.createLabel(child, Messages.message_clone_interface_window_name);
        nameText = new Text(child, SWT.NONE);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        nameText.setText(interfaceName);
        nameText.addModifyListener(this);
        WidgetFactory.createLabel(child, Messages.message_clone_interface_window_resolution);
        createResolutionCombo(child);

        Composite twoPartContainer = new Composite(child, SWT.NONE);
        twoPartContainer.setLayout(new GridLayout());
        // Empty filler; a width hint of 0 and a height hint of 70 only add vertical space below
        // the fields.
        GridData container2GridData = new GridData(0, 70);
        twoPartContainer.setLayoutData(container2GridData);

    }

    /**
     * Builds labels in map iteration order, so combo index i is the i-th map entry, which
     * getSelectedDimension relies on.
     */
    private void createResolutionCombo(Composite parent){
        Map<String, Dimension> resolutions = DiagramFactory.getInstance().getResolutions();
        Object[] resolutionNames = new Object[resolutions.size()];
        int index = -1;
        int i = 0;
        String resolutionName = diagram.getResolutionName();
        for(Map.Entry<String, Dimension> entry: resolutions.entrySet()){
            Dimension d = entry.getValue();
            int horizontalWidth = diagram.getResolution().width;
            int verticalHeight = diagram.getResolution().height;
            // A preset matches only when its key equals the diagram's resolution name and its
            // sides equal the diagram size in either orientation. Example: a 1080 x 1920 diagram
            // matches a preset stored as 1920 x 1080 under the same name.
            if((horizontalWidth==d.width&&verticalHeight==d.height||horizontalWidth==d.height&&verticalHeight==d.width)&&resolutionName!=null&&resolutionName.equals(entry.getKey())){
                index = i;
            }
            resolutionNames[i] = String.format("%d x %d %s",
                    d.width,
                    d.height,
                    entry.getKey());
            i++;
        }
        // With no match, a custom label is appended with the smaller side first, e.g. 1920x1080
        // becomes "1080 x 1920" plus the custom suffix. selectedIndex points at the appended item
        // and selectedResolution keeps its field default until the user picks.
        if(index == -1){
            int horizontalWidth = diagram.getResolution().width;
            int verticalHeight = diagram.getResolution().height;
            String name;
            String own = null;
            if(horizontalWidth<=verticalHeight){
                name = String.format("%d x %d %s",
                        horizontalWidth,
                        verticalHeight,
                        Messages.window_visualbuilder_tab_appearance_comboBoxOwn);
            }
            else{
                name = String.format("%d x %d %s",
                                verticalHeight,
                                horizontalWidth,
                                Messages.window_visualbuilder_tab_appearance_comboBoxOwn);
            }

            // The index is -1 here, so no preset is preselected; the custom label is then added
            // and shown as the combo text.
            resolutionCombo =  WidgetFactory.createCombo(parent, resolutionNames, index, own);
            resolutionCombo.add(name);
            resolutionCombo.setText(name);
            selectedIndex = resolutionNames.length;
        }
        else{
            resolutionCombo = WidgetFactory.createCombo(parent,resolutionNames, index, null);
            selectedIndex = index;
            // With a match, the preset's label is recorded at once, so getSelectedResolutionName
            // works without any user selection.
            selectedResolution = (String) resolutionNames[selectedIndex];
        }
        resolutionCombo.addSelectionListener(new ResolutionSelectionListener(this));
    }

    /**
     * Keeps the preset's width and height for a vertical diagram and swaps them otherwise.
     * Example: a 1920 x 1080 preset on a non-vertical diagram returns 1080 x 1920.
     */
    public Dimension getResolution() {
        Dimension d = getSelectedDimension();
        if (diagram.getVerticalOrientation()) {
            return new Dimension(d.width, d.height);
        } else {
            return new Dimension(d.height, d.width);
        }
    }

    /**
     * Walks the map to the selectedIndex-th entry; for the custom item no entry is reached, so the
     * diagram's current size is returned.
     */
    private Dimension getSelectedDimension() {
        LinkedHashMap hashMap = DiagramFactory.getInstance().getResolutions();
        int index = 0;
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry resEntry = (Map.Entry) it.next();
            if (selectedIndex == index) {
                return (Dimension) resEntry.getValue();
            }
            index++;
        }
        return new Dimension(diagram.getResolution().width, diagram.getResolution().height);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);

        // Disabled at start because the unchanged initial name fails the check in modifyText.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    @Override
    protected void okPressed() {
        interfaceName = nameText.getText();
        super.okPressed();
    }

    public void modifyText(ModifyEvent event) {
        // Valid only if non-empty, different from the current name ignoring case, and not used by
        // any interface ignoring case. Example: with "Main" as the starting name, typing "main"
        // keeps OK disabled.
        final boolean newNameValid = (!nameText.getText().isEmpty())&&(!nameText.getText().equalsIgnoreCase(interfaceName))
                &&(VisualBuilderUtils.getVisualBuilderInterfaceByNameIgnoreCase(nameText.getText()))==null;
        getButton(IDialogConstants.OK_ID).setEnabled(newNameValid);
    }

    /**
     * Rebuilds each preset's label the same way as the combo and returns the key whose label
     * equals selectedResolution; it returns null when nothing matches, such as when
     * selectedResolution is null.
     */
    public String getSelectedResolutionName() {
        Map<String, Dimension> resolutions = DiagramFactory.getInstance().getResolutions();
        for(Map.Entry<String, Dimension> entry: resolutions.entrySet()){
            Dimension d = entry.getValue();
            if(String.format("%d x %d %s",
                    d.width,
                    d.height,
                    entry.getKey()).equals(selectedResolution))
                return entry.getKey();
        }
        return null;
    }
}
