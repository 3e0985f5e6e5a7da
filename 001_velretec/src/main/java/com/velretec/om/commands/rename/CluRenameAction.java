/*
 * Rename action for a CLU: it gives ObjectRenameAction the rule that a reference is the CLU name
 * followed by ->, and offers a static check of a proposed CLU name.
 */
package com.velretec.om.commands.rename;

import com.velretec.Messages;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.validation.NameValidator;
import com.velretec.om.validation.ReservedWords;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Set;

import org.eclipse.swt.widgets.Shell;

/**
 * Action that renames CLU.
 *
 */
public class CluRenameAction extends ObjectRenameAction {

    private final CLU clu;

    public CluRenameAction(String oldName, CLU clu, Shell shell) {
        // The new name is read from the CLU itself, so the CLU must already carry its new name
        // when this action is built.
        super(oldName, clu.getName(), shell);
        this.clu = clu;
    }

    @Override
    protected String getTypeLabel() {
        return "CLU";
    }

    @Override
    protected boolean hasReference(VisualBaseComponent component, String oldRef) {
        // Despite its name this rewrites the component in place and reports whether anything
        // changed. For example, Main->lamp becomes Kitchen->lamp when oldRef is Main and the CLU
        // is now named Kitchen.
        return renameInComponent(component, oldRef + "->", clu.getName() + "->");
    }

    @Override
    protected String renameInText(String text, String oldRef) {
        return replaceReference(text, oldRef + "->", clu.getName() + "->");
    }

    @Override
    protected String renameInCommand(String command, String oldRef) {
        return replaceReference(command, oldRef + "->", clu.getName() + "->");
    }

    @Override
    protected String renameInFeature(String value, String oldRef, AbstractFeature feature) {
        // Only TABLE-typed init values are searched; other parameter types are returned unchanged.
        if (feature.getType().getParamType().equals(ParamTypes.TABLE)) {
            value = replaceReference(value, oldRef + "->", clu.getName() + "->");
        }
        return value;
    }

    /**
     * Sprawdza nazwę i rejestruje wszystkie błędy w zbierającym je secie.
     * 
     * @param clu
     */
    public static void validateName(CLU clu, String newName, Set<String> errorsList) {

        // All checks run even after one fails. The reserved-word, feature and project-wide checks
        // share one message, so the set keeps it once.
        NameValidator.validateName(newName, errorsList);

        if (ReservedWords.isRestrictedName(newName)) {
            errorsList.add(Messages.common_lblErrorExistingNameObject);
        }
        if (NameValidator.featureExists(clu, newName)) {
            errorsList.add(Messages.common_lblErrorExistingNameObject);
        }
        // sprawdza czy nie istnieje inny obiekt o tej samej nazwie w ramach całego
        // projektu
        TreeObject findObjectWithGivenName = TreeModel.getInstance().getObjectByName(newName);
        if (findObjectWithGivenName != null) {
            // Finding the CLU itself is not an error, so renaming to its current name passes.
            if (findObjectWithGivenName.getSpecificObject() != clu) {
                errorsList.add(Messages.common_lblErrorExistingNameObject);
            }
        }

    }
}
