/*
 * Renames a peripheral object on a CLU by rewriting clu->name-> references to the new name in
 * components, text, commands and table features, and validates peripheral names. Unlike the module
 * check, the search for an existing object covers only the children of the CLU's node in the tree
 * model. Each failed rule adds a message to the caller's set and logs at trace level.
 */
package com.velretec.om.commands.rename;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.validation.NameValidator;
import com.velretec.om.validation.ReservedWords;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

public class PeripheryNameCommand extends ObjectRenameAction {

    private static final Logger logger = Logger.getLogger(PeripheryNameCommand.class);

    private final String cluName;
    private final PeripheryCLU periphery;

    public PeripheryNameCommand(String oldName, String newName, String cluName, Shell shell, PeripheryCLU periphery) {
        super(oldName, newName, shell);
        this.cluName = cluName;
        this.periphery = periphery;
    }

    @Override
    protected String getTypeLabel() {
        return Messages.common_lblPeripheralObject;
    }

    @Override
    protected boolean hasReference(VisualBaseComponent component, String name) {
        // Example: cluName CLU1, name p1 and newName p2 rewrite CLU1->p1-> as CLU1->p2->.
        return renameInComponent(component, cluName + "->" + name + "->", cluName + "->" + newName + "->");
    }

    @Override
    protected String renameInText(String text, String name) {
        return replaceReference(text, cluName + "->" + name + "->", cluName + "->" + newName + "->");
    }

    @Override
    protected String renameInCommand(String text, String name) {
        return replaceReference(text, cluName + "->" + name + "->", cluName + "->" + newName + "->");
    }

    @Override
    protected String renameInFeature(String text, String name, AbstractFeature feature) {
        // Features that are not of type TABLE keep their text.
        if (feature.getType().getParamType().equals(ParamTypes.TABLE)) {
            text = replaceReference(text, cluName + "->" + name + "->", cluName + "->" + newName + "->");
        }
        return text;
    }

    /**
     * periphery is the object being renamed, or null when the name is for a new one. With null,
     * any periphery of that name on the CLU is a conflict; with an object, only a different tree
     * child of that name is.
     */
    public static void validatePeripheryName(CLU clu, PeripheryCLU periphery, String name, Set<String> errorsHolder) {
        NameValidator.validateName(name, errorsHolder);
        if (ReservedWords.isRestrictedName(name)) {
            logger.trace(String.format("Periphery name:[%s] is restricted word", name));
            errorsHolder.add(Messages.common_lblErrorExistingNameObject);
        }
        if (NameValidator.featureExists(clu, name)) {
            logger.trace(String.format("Periphery name:[%s] is a feature name on CLU:[%s]", name, clu.getName()));
            errorsHolder.add(Messages.common_lblErrorExistingNameObject);
        }
        for (MethodSignature method : CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) clu)) {
            // As in the module and script checks, this comparison ignores case on both sides.
            if (StringUtils.equalsIgnoreCase(method.getName(), name)) {
                logger.trace(String.format("Periphery name:[%s] is a method name on CLU:[%s]", name, clu.getName()));
                errorsHolder.add(Messages.common_lblErrorExistingNameObject);
            }
        }
        // The CLU's own node is found by its name and the CLU type, and only its children, looked
        // up with getChildWithName, are searched.
        TreeObject cluObject = TreeModel.getInstance().getObjectByName(clu.getName(), ObjectType.CLU);
        TreeObject nameObject = cluObject.getChildWithName(name);
        // The last clause refuses a name equal to the CLU's own name, and this comparison is
        // case-sensitive.
        if ((nameObject != null && nameObject.getSpecificObject() != periphery) ||
                (periphery == null && clu.getPeripheryByName(name) != null) ||
                clu.getName().equals(name)) {
            logger.trace(String.format("Periphery name:[%s] exists on CLU:[%s]", name, clu.getName()));
            errorsHolder.add(Messages.common_lblErrorExistingNameObject);
        }
    }
}
