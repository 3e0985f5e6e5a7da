/*
 * Edits a diagram container: it shows the tree object's name and the diagram's zip file name, and
 * checks the name against naming rules and against sibling diagrams. Change detection compares the
 * zip file name and the diagram's own name with the two text fields. On apply, the zip file name
 * is written back.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.PropertyFormComposite;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class DiagramPropertiesDialog extends PropertyFormComposite {

    private final Text nameText;
    private final Text fileNameText;
    private final DiagramContainer diagram;
    /**
     * Kept so the duplicate-name check can leave out the diagram being edited.
     */
    private TreeObject originalObject;

    public DiagramPropertiesDialog(final Composite parent, DialogContext context) {
        super(parent, context);
        diagram = (DiagramContainer) context.getTreeObject().getSpecificObject();
        originalObject = context.getTreeObject();

        String name = context.getTreeObject().getName();
        nameText = addTextField(Messages.window_mobileinterface_hdrInterfaceName, name, false);
        fileNameText = addTextField(Messages.window_mobileinterface_hdrFileName,
                diagram.getZipFileName(), true);
    }

    // Returns the validation messages for the entered values.
    @Override
    public List<String> getItemNames() {

        List<String> warnings = new LinkedList<String>();

        // An empty name or file name gives one message and skips the remaining rules; the file
        // name gets no further checks.
        if (nameText.getText().isEmpty()) {
            warnings.add(Messages.message_common_lblNoNameInterface);
        } else if (fileNameText.getText().isEmpty()) {
            warnings.add(Messages.message_common_lblNoNameFileInterface);
        } else {
            String name = nameText.getText();

            if (name.matches("^[0-9].*")) {
                warnings.add(Messages.common_lblNameCantStartsWithNumber + "\n");
            }
            if (name.matches("^[_]+$")) {
                warnings.add(Messages.common_lblOnlyUnderscoreCharInName + "\n");
            }
            if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
                warnings.add(Messages.common_lblDisallowedCharInName + "\n");
            }

            // Compared case-sensitively against the other diagram containers, so keeping the
            // current name is not a clash.
            if (collectOtherDiagramNames().contains(name)) {
                warnings.add(Messages.common_lblErrorExistingNameObject + "\n");
            }
        }

        return warnings;
    }

    // True when the entered values differ from the stored ones.
    @Override
    public boolean isValid() {

        if (!diagram.getZipFileName().equals(fileNameText.getText())) {
            return true;
        }

        // The name field was filled from the tree object, while this compares with the diagram's
        // own name.
        String name = diagram.getName();
        if (!name.equals(nameText.getText())) {
            return true;
        }

        return false;
    }

    // Applies the entered values.
    @Override
    public void reset() {
        diagram.setZipFileName(fileNameText.getText());
    }

    /**
     * Collects the names of the diagram containers under the visual diagrams root, leaving out the
     * one being edited. Returns an empty set when that root is not of the visual builder type, and
     * skips children of any other type.
     */
    private Set<String> collectOtherDiagramNames() {
        Set<String> names = new HashSet<>();
        TreeObject to = TreeModel.getInstance().getVisualDiagramsRootTree();
        if (to.getType() != ObjectType.VISUAL_BUILDER) {
            return names;
        }
        for (TreeObject obj : to.getChildren()) {
            if (obj.getType() != ObjectType.DIAGRAM_CONTAINER) {
                continue;
            }
            if (!obj.equals(originalObject)) {
                names.add(obj.getName());
            }
        }
        return names;
    }
}
