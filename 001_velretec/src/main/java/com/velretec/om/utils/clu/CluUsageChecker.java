/*
 * Finds where a CLU member is still called before it is removed or renamed, and also formats
 * argument and parameter lists as text. describeRemovalBlockers runs five searches in turn over
 * the project model: scripts, CLU events, input/output events, periphery events and visual diagram
 * components. Each search looks for the text "name->member(" through containsCallTo, where name is
 * the CLU's name or its IP address. Objects in excludedObjects and tree objects marked removed are
 * skipped, so pending changes do not count as usages. The first search that finds anything decides
 * the returned message, and an empty string means nothing blocks.
 */
package com.velretec.om.utils.clu;

import com.velretec.Messages;
import com.velretec.om.editors.arguments.ArgumentExpression;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CluUsageChecker {

    /**
     * Tworzy liste argumentów w postaci tekstowej
     *
     * @param argumentsList     Wyrażenia podane do argumentów
     * @param method            Metoda wzorcowa, z której czytamy deklaracje argumentów
     * @param useNamedArguments Czy otoczyć listę nawiasami
     * @return Lista argumentów, w nawiasach gdy useNamedArguments
     */
    public static String buildArgumentList(List<ArgumentExpression> argumentsList, MethodSignature method, boolean useNamedArguments) {
        StringBuilder builder = new StringBuilder();
        int counter = 0;
        boolean wasNamedArgument = false;
        if (useNamedArguments)
            builder.append("(");
        // Arguments and parameters are paired by index, so method must declare at least as many
        // parameters as argumentsList holds, or get(i) throws. Example with useNamedArguments true
        // and arguments a="1", b="", c="3": a is written plainly, b is dropped, and c comes after
        // an empty one so it becomes c=3, giving "(1,c=3)".
        for (int i = 0; i < argumentsList.size(); i++) {
            List<ScriptParameter> parameters = method.getParameters();
            ScriptParameter parameter = parameters.get(i);
            ArgumentExpression argument = argumentsList.get(i);
            // Once any argument is empty, every later argument that is written gets its name
            // prefixed, because dropping an argument shifts the positions of those after it.
            if (argument.getExpression().isEmpty())
                wasNamedArgument = true;

            boolean omitOptionalParameter = argument.getExpression().isEmpty() && parameter.isOptional(); // skip optional argument
            if (omitOptionalParameter)
                continue;

            // Empty arguments are left out whether or not their parameter is optional.
            boolean omitEmptyParameter = argument.getExpression().isEmpty();
            if (omitEmptyParameter)
                continue;

            if (wasNamedArgument) {
                builder.append(argument.getName() + "=");
            }
            builder.append(argument.getExpression());
            builder.append(',');
            counter++;
        }
        // Removes the trailing comma; this is skipped when nothing was written, so an opening
        // parenthesis is never deleted.
        if (counter > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        if (useNamedArguments)
            builder.append(')');

        return builder.toString();
    }

    public static String formatParameterNames(List<ScriptParameter> parameters) {
        StringBuilder str = new StringBuilder();
        str.append("(");
        // A null or empty list gives "()", otherwise the names are comma-joined, e.g. "(a,b)".
        if (parameters != null) {
            for (ScriptParameter p : parameters) {
                str.append(p.getName());
                str.append(',');
            }
            if (parameters.size() > 0) {
                str.deleteCharAt(str.length() - 1);
            }

        }
        str.append(')');
        return str.toString();
    }

    /**
     * Keeps only METHOD-type tree objects whose signature has a non-null return type, in input
     * order; a null list yields an empty list.
     */
    public static List<TreeObject> filterMethodsWithReturn(List<TreeObject> list) {
        List<TreeObject> methodsWithReturn = new ArrayList<>();
        if (list != null) {
            for (TreeObject treeObject : list) {
                if (treeObject.getType() == ObjectType.METHOD) {
                    MethodSignature sign = TreeObjectAccessors.getMethodSignature(treeObject);
                    if (sign.getReturnType() != null)
                        methodsWithReturn.add(treeObject);
                }
            }
        }
        return methodsWithReturn;
    }

    /**
     * Returns true when command contains "objectName->callableName(" with no letter, digit or
     * underscore directly before it. The CLU's name is tried first, then its IP address. Example
     * with name CLU1, callable lamp and command "XCLU1->lamp(1)": the hit at index 1 follows 'X'
     * and is skipped, the search resumes at index 2 and finds nothing, then it restarts with the
     * IP address.
     */
    private static boolean containsCallTo(CLU clu, String callableName, String command) {
        boolean alreadyCheckedCluIp = false;
        int position = 0;
        String objectName = clu.getName();
        while (true) {
            int index = command.indexOf(objectName + "->" + callableName + "(", position);
            // The next search starts one past this hit, so a rejected match is never found again
            // and the loop moves forward.
            position = index + 1;

            if (index == -1) {
                // On the first miss the search switches to the IP address and restarts at 0; a
                // second miss means neither form occurs.
                if (!alreadyCheckedCluIp) {
                    alreadyCheckedCluIp = true;
                    position = 0;
                    objectName = clu.getIpAddress();
                    continue;
                }

                return false;
            }

            // a match preceded by an identifier character is part of another name
            if (index > 0) {
                char before = command.charAt(index - 1);
                if ((before >= '0' && before <= '9') || (before >= 'A' && before <= 'Z')
                        || (before >= 'a' && before <= 'z') || before == '_')
                    continue;
            }

            return true;
        }
    }

    /**
     * Lists each CLU event whose commands call the member, as "CLUName->EventName". Removed or
     * excluded CLUs and excluded events are skipped, and the break records an event once even if
     * several of its commands match.
     */
    private static List<String> findEventUsages(CLU clu, String removedObjectName, Set<ISpecificTreeObject> excludedObjects) {
        List<String> output = new LinkedList<>();
        for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
            if (cluTo.isObjectOrParentRemoved() || excludedObjects.contains(cluTo.getSpecificObject()))
                continue;
            for (Event event : TreeObjectAccessors.getClu(cluTo).getEvents()) {
                if (excludedObjects.contains(event))
                    continue;
                for (String command : event.getCommands()) {
                    if (containsCallTo(clu, removedObjectName, command)) {
                        output.add(String.format("%s->%s", ((CLU) cluTo.getSpecificObject()).getName(), event.getName()));
                        break;
                    }
                }
            }
        }
        return output;
    }

    /**
     * Runs the same search over the events of each CLU's INPUT and OUTPUT children, labelled
     * "CLUName->ioName:eventName". A removed CLU is caught through each io's
     * isObjectOrParentRemoved check rather than at CLU level.
     */
    private static List<String> findIoEventUsages(CLU clu, String removedObjectName, Set<ISpecificTreeObject> excludedObjects) {
        List<String> output = new LinkedList<>();
        for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
            if (excludedObjects.contains(cluTo.getSpecificObject()))
                continue;
            List<TreeObject> inputs = cluTo.getChildsWithType(ObjectType.INPUT);
            for (TreeObject io : inputs) {
                if (io.isObjectOrParentRemoved() || excludedObjects.contains(io.getSpecificObject()))
                    continue;
                for (Event event : TreeObjectAccessors.getIoModule(io).getEvents()) {
                    if (excludedObjects.contains(event))
                        continue;
                    if (io.isObjectOrParentRemoved())
                        continue;
                    for (String command : event.getCommands()) {
                        if (containsCallTo(clu, removedObjectName, command)) {
                            String cluName = ((CLU) cluTo.getSpecificObject()).getName();
                            output.add(String.format("%s->%s:%s", cluName, io.getName(), event.getName()));
                            break;
                        }
                    }
                }
            }
            // Outputs get the same checks and label format as the inputs above.
            List<TreeObject> outputs = cluTo.getChildsWithType(ObjectType.OUTPUT);
            for (TreeObject io : outputs) {
                if (io.isObjectOrParentRemoved() || excludedObjects.contains(io.getSpecificObject()))
                    continue;
                for (Event event : TreeObjectAccessors.getIoModule(io).getEvents()) {
                    if (excludedObjects.contains(event))
                        continue;
                    if (io.isObjectOrParentRemoved())
                        continue;
                    for (String command : event.getCommands()) {
                        if (containsCallTo(clu, removedObjectName, command)) {
                            String cluName = ((CLU) cluTo.getSpecificObject()).getName();
                            output.add(String.format("%s->%s:%s", cluName, io.getName(), event.getName()));
                            break;
                        }
                    }
                }
            }
        }
        return output;
    }

    /**
     * Searches the events of every CLU's periphery objects, labelled
     * "CLUName->peripheryName:eventName". The periphery on the checked CLU whose name equals the
     * removed name is skipped by identity, so events inside it are not counted as blockers.
     */
    private static List<String> findPeripheryEventUsages(CLU clu, String removedObjectName, Set<ISpecificTreeObject> excludedObjects) {
        List<String> output = new LinkedList<>();
        PeripheryCLU checkedPeriphery = clu.getPeripheryByName(removedObjectName);
        for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
            if (excludedObjects.contains(cluTo.getSpecificObject()))
                continue;
            for (PeripheryCLU peripheryObj : ((CLU) cluTo.getSpecificObject()).getPeripheryList(false)) {
                if (peripheryObj == checkedPeriphery)
                    continue;
                if (excludedObjects.contains(peripheryObj))
                    continue;
                // The tree node is looked up by periphery name and is used only for the
                // removed-state check.
                TreeObject perTo = cluTo.getChildWithName(peripheryObj.getName());
                for (Event event : peripheryObj.getEvents()) {
                    if (excludedObjects.contains(event))
                        continue;
                    if (perTo.isObjectOrParentRemoved())
                        continue;
                    for (String command : event.getCommands()) {
                        if (containsCallTo(clu, removedObjectName, command)) {
                            String cluName = ((CLU) cluTo.getSpecificObject()).getName();
                            output.add(String.format("%s->%s:%s", cluName, peripheryObj.getName(), event.getName()));
                            break;
                        }
                    }
                }
            }
        }
        return output;
    }

    /**
     * Returns Script objects rather than labels, so the caller can print their paths. Each CLU's
     * scripts come from its first SCRIPT_CONTAINER child, and every child there is cast to Script.
     */
    private static List<Script> findScriptUsages(CLU clu, String removedObjectName, Set<ISpecificTreeObject> excludedObjects) {
        List<Script> output = new LinkedList<>();
        for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
            if (excludedObjects.contains(cluTo.getSpecificObject()))
                continue;
            TreeObject scriptsContainerObject = cluTo.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
            List<TreeObject> scriptObjects = scriptsContainerObject.getChildren();
            for (TreeObject to : scriptObjects) {
                Script script = (Script) to.getSpecificObject();
                if (excludedObjects.contains(script))
                    continue;
                if (to.isObjectOrParentRemoved())
                    continue;
                // The whole script content is searched at once, so one call anywhere in it marks
                // the script.
                if (containsCallTo(clu, removedObjectName, script.getContent()))
                    output.add(script);
            }
        }
        return output;
    }

    /**
     * Walks the visual diagrams root two levels down: its children group the diagrams, and their
     * children hold Diagram objects. For each diagram that is neither excluded nor removed, every
     * component's available events are read as OMLCommand property values, and their getOryginal
     * text is searched. Each hit adds "group\diagram\componentId:event".
     */
    public static List<String> findDiagramUsages(CLU clu, String removedObjectName, Set<ISpecificTreeObject> excludedObjects) {
        List<String> output = new LinkedList<>();
        TreeObject parTo = TreeModel.getInstance().getVisualDiagramsRootTree();
        for (TreeObject cluTo : parTo.getChildren()) {
            for (TreeObject diagramTO : cluTo.getChildren()) {
                VisualPageDiagram diagram = ((Diagram) diagramTO.getSpecificObject()).getDiagram();
                if (excludedObjects.contains(diagramTO.getSpecificObject()))
                    continue;
                if (diagramTO.isObjectOrParentRemoved())
                    continue;
                for (VisualBaseComponent boxConatiner : diagram.getChildren()) {
                    for (String evName : ((Component) boxConatiner).getAvailableEvents()) {
                        String cmd = ((OMLCommand) boxConatiner.getPropertyValue(evName)).getOryginal();
                        if (containsCallTo(clu, removedObjectName, cmd))
                            output.add(String.format("%s\\%s\\%s:%s", cluTo.getName(), diagramTO.getName(),
                                    ((Component) boxConatiner).getId(), evName));
                    }

                }
            }
        }
        return output;
    }

    /**
     * Returns empty string, if no usages (blockers) of the object found, or a message
     * describing usages. Objects listed in excludedObjects will be ignored, if found.
     *
     * @param clu             Modified CLU
     * @param removedObject   Removed object (may remain in CLU)
     * @param excludedObjects Objects that should be considered already removed or renamed
     * @return Empty string, or error message
     */
    public static String describeRemovalBlockers(CLU clu, String removedObject, Set<ISpecificTreeObject> excludedObjects) {
        // The order of checks fixes which message the user sees; each later search runs only when
        // every earlier one found nothing.
        List<Script> scripts = findScriptUsages(clu, removedObject, excludedObjects);
        if (!scripts.isEmpty()) {
            StringBuilder linkMsgBuilder = new StringBuilder();
            for (Script script : scripts) {
                linkMsgBuilder.append(script.getPath()).append('\n');
            }
            // The message template receives the object name and a list in which every entry ends
            // with a newline.
            return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInScripts, removedObject, linkMsgBuilder);
        }

        List<String> eventUsages = findEventUsages(clu, removedObject, excludedObjects);
        if (!eventUsages.isEmpty()) {
            StringBuilder evMsgBuilder = new StringBuilder();
            for (String eventOrigin : eventUsages) {
                evMsgBuilder.append(eventOrigin).append('\n');
            }
            return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEvents, removedObject, evMsgBuilder);
        }


        List<String> ioUsages = findIoEventUsages(clu, removedObject, excludedObjects);
        if (!ioUsages.isEmpty()) {
            StringBuilder evMsgBuilder = new StringBuilder();
            for (String eventOrigin : ioUsages) {
                evMsgBuilder.append(eventOrigin).append('\n');
            }
            return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEventsIO, removedObject, evMsgBuilder);
        }

        List<String> objectUsages = findPeripheryEventUsages(clu, removedObject, excludedObjects);
        if (!objectUsages.isEmpty()) {
            StringBuilder evMsgBuilder = new StringBuilder();
            for (String eventOrigin : objectUsages) {
                evMsgBuilder.append(eventOrigin).append('\n');
            }
            return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInObjectEvents, removedObject, evMsgBuilder);
        }

        List<String> diagramUsages = findDiagramUsages(clu, removedObject, excludedObjects);
        if (!diagramUsages.isEmpty()) {
            StringBuilder evMsgBuilder = new StringBuilder();
            for (String diaTreeObjectEv : diagramUsages) {
                evMsgBuilder.append(diaTreeObjectEv).append('\n');
            }
            return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInDiagrams, removedObject, evMsgBuilder);
        }

        return "";
    }

}
