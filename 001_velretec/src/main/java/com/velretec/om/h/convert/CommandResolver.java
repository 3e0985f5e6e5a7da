/*
 * Turns one OML command into the list of connection-model elements it refers to, by recursing over
 * the command's parts and resolving each part's CLU, device and member through CluRegistry.
 * parseCommand walks the text before, the command itself, a feature-set value, each call parameter
 * and the text after, in that order. resolveElement maps a single command onto a script, method or
 * feature of the matching Clu. Resolving a getter or setter writes the getter flag onto the shared
 * Feature object held in the model.
 */
package com.velretec.om.h.convert;

import com.velretec.om.structure.CluRegistry;
import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.Element;
import com.velretec.om.h.model.Feature;
import com.velretec.om.h.model.UnknownNode;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.types.OMLCommandType;

import java.util.LinkedList;
import java.util.List;

//resolves the connection model elements referenced by an OML command
public class CommandResolver
{

    /**
     * Results come in reading order. For a command with one call parameter, that is the elements
     * of the text before, then the command's own target, then the parameter's targets, then the
     * text after.
     */
    public static List<Element> parseCommand(OMLCommand command) {

        List<Element> result = new LinkedList<Element>();

        // Ends the recursion: a sub-command that is not logically valid contributes nothing.
        if(!command.isLogicalValid()) {
            return result;
        }

        //solve complex (inner commands) first
        result.addAll(parseCommand(new OMLCommand(command.getTextBefore())));
        Element element = resolveElement(command);
        if(element != null) {
            result.add(element);
        }
        if(command.getFeatureSetValue() != null) {
            result.addAll(parseCommand(new OMLCommand(command.getFeatureSetValue())));
        }
        if(command.getCallParams() != null) {
            for(String call : command.getCallParams()) {
                result.addAll(parseCommand(new OMLCommand(call)));
            }
        }
        result.addAll(parseCommand(new OMLCommand(command.getTextAfter())));

        for(Element elem : result) {
            elem.toString();
        }

        // Drops entries equal to a fresh UnknownNode under UnknownNode's own equals;
        // ComponentEvents and ScriptParser still test for UnknownNode instances on the result.
        while(result.contains(new UnknownNode())) {
            result.remove(new UnknownNode());
        }

        return result;
    }

    /**
     * Returns UnknownNode for an invalid command or a feature that is not found, and null for a
     * command type other than invoke, getter or setter.
     */
    private static Element resolveElement(OMLCommand command)
    {
        if(!command.isLogicalValid())
        {
            return new UnknownNode();
        }
        String cluName = command.getCLU().getName();
        Clu cluHolder = CluRegistry.getInstance().findCluByNameOrIp(cluName);
        ISpecificTreeObject device = command.getCLUObject();

        switch (command.getType())
        {
            case INVOKE:
                String funcName = command.getCallFunctionName();
                // With no device object, the function is looked up on the CLU itself, as a script
                // or a method. With one, it is looked up on the device found by Clu.findDevice,
                // which prefers a periphery over an IO of the same name.
                if(device == null)
                {
                    if(command.isScriptInvoke())
                    {
                        return cluHolder.findScript(funcName);
                    }
                    else
                    {
                        return cluHolder.findMethod(funcName);
                    }
                }
                else
                {
                    return cluHolder.findDevice(device.getName()).findMethod(funcName);
                }
            case GETTER:
            case SETTER:
                Feature feature;
                if(device == null)
                {
                    feature = cluHolder.findFeature(command.getFeatureName());
                }
                else
                {
                    feature = cluHolder.findDevice(device.getName()).findFeature(command.getFeatureName());
                }
                if(feature != null)
                {
                    // The flag lives on the model's Feature object, so a later command resolving
                    // the same feature overwrites it; callers read it right after resolving.
                    feature.setGetter(command.getType() == OMLCommandType.GETTER);
                    return feature;
                }
                else
                {
                    return new UnknownNode();
                }
        }

        return null;
    }
}
