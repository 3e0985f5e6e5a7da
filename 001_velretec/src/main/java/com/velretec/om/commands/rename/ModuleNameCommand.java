/*
 * Renames a module on a CLU by rewriting references of the form clu->module-> in components, text,
 * commands and table features, and validates module names. The new name is read from the module
 * object when the command is built, so references take whatever name the object carries at that
 * moment. validateModuleName adds one message per failed rule to a set the caller supplies.
 */
package com.velretec.om.commands.rename;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.validation.NameValidator;
import com.velretec.om.validation.ReservedWords;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

public class ModuleNameCommand extends ObjectRenameAction {

    private static final Logger logger = Logger.getLogger(ModuleNameCommand.class);

    private final String cluName;

    public ModuleNameCommand(String oldName, ModuleObject object, String cluName, Shell shell) {
        super(oldName, object.getName(), shell);
        this.cluName = cluName;
    }

    @Override
    protected String getTypeLabel() {
        return "input/output";
    }

    @Override
    protected boolean hasReference(VisualBaseComponent component, String name) {
        // Example: cluName CLU1, name m1 and newName m2 turn CLU1->m1-> into CLU1->m2->. Because
        // of the trailing arrow, the pattern is not a substring of CLU1->m10->.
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
        // Feature text is rewritten only for TABLE features.
        if (feature.getType().getParamType().equals(ParamTypes.TABLE)) {
            text = replaceReference(text, cluName + "->" + name + "->", cluName + "->" + newName + "->");
        }
        return text;
    }

    /**
     * Every check runs, so several failures can add the same message, and the set keeps it once.
     * Method names are compared after both sides are lower-cased. The tree lookup covers the whole
     * model, and a match is accepted only if it is this module object.
     */
    public static void validateModuleName(CLU clu, ModuleObject module, String name, Set<String> errorsHolder) {
        NameValidator.validateName(name, errorsHolder);
        if (ReservedWords.isRestrictedName(name)) {
            // Reserved words are logged at info level; the other conflicts are logged only at
            // trace level.
            logger.info(String.format("Module name:[%s] is restricted word", name));
            errorsHolder.add(Messages.common_lblErrorExistingNameObject);
        }
        if (NameValidator.featureExists(clu, name)) {
            logger.trace(String.format("Module name:[%s] is a feature name on CLU:[%s]", name, clu.getName()));
            errorsHolder.add(Messages.common_lblErrorExistingNameObject);
        }
        for (MethodSignature method : CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) clu)) {
            if (method.getName().toLowerCase().equals(name.toLowerCase())) {
                logger.trace(String.format("Module name:[%s] is a method name on CLU:[%s]", name, clu.getName()));
                errorsHolder.add(Messages.common_lblErrorExistingNameObject);
            }
        }
        TreeObject nameObject = TreeModel.getInstance().getObjectByName(name);
        if (nameObject != null && nameObject.getSpecificObject() != module) {
            logger.trace(String.format("Module name:[%s] exists on CLU:[%s]", name, clu.getName()));
            errorsHolder.add(Messages.common_lblErrorExistingNameObject);
        }
    }
}
