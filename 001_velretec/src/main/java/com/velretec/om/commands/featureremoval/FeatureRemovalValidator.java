/*
 * Checks whether a feature of a CLU can be removed by searching the CLUs from
 * ObjectManagerModel.getAllCluObjectList for text references of the form "<CLU name or
 * IP>->feature". It looks in script content and in the event commands of CLUs, their input and
 * output modules and their periphery devices. Four finder methods share the text matcher
 * mentionsFeature, and each skips anything in the caller's objectsToRemove set or marked removed,
 * so references that go away with the removal do not block it. describeUsages, confirmRemovable
 * and validateRemoval run those finders and report the result as a message string, as an error
 * dialog plus a boolean, or as a VerificationResult.
 */
package com.velretec.om.commands.featureremoval;

import com.velretec.om.utils.CluHelper;
import com.google.common.collect.Sets;
import com.velretec.Messages;
import com.velretec.om.core.validate.VerificationResult;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Every method is static and the only field is the logger, so each scan reads the
 * ObjectManagerModel singleton as it stands at call time.
 */
public class FeatureRemovalValidator {

    private final static Logger logger = Logger.getLogger(FeatureRemovalValidator.class);

    /**
     * Collects CLU-level events whose commands reference the feature, as "CLUname->eventName"
     * strings. A CLU is skipped when it or a parent is marked removed or it is in objectsToRemove,
     * and an event is skipped when it is in objectsToRemove. Each event is listed at most once
     * because the command loop breaks on its first match.
     */
    private static List<String> findEventUsages(CLU clu, String featureName, Set<ISpecificTreeObject> objectsToRemove) {
        List<String> events = new LinkedList<>();
        ObjectManagerModel objectManagerModel = ObjectManagerModel.getInstance();
        for (TreeObject treeObject : objectManagerModel.getAllCluObjectList(false, false)) {
            if (treeObject.isObjectOrParentRemoved() || objectsToRemove.contains(treeObject.getSpecificObject())) {
                continue;
            }

            for (Event event : TreeObjectAccessors.getClu(treeObject).getEvents()) {
                if (objectsToRemove.contains(event)) {
                    continue;
                }
                for (String value : event.getCommands()) {
                    if (mentionsFeature(clu, featureName, value)) {
                        // The name comes from casting the node's specific object to CLU, giving
                        // entries such as "CLU1->OnInit".
                        events.add(String.format("%s->%s", ((CLU) treeObject.getSpecificObject()).getName(), event.getName()));
                        break;
                    }
                }
            }
        }
        return events;
    }

    /**
     * Scans the events of the INPUT and OUTPUT children of each CLU not in objectsToRemove and
     * produces "CLUname->moduleName:eventName" entries. The CLU's own removed flag is not
     * consulted here. Only each module's isObjectOrParentRemoved and the presence of the module or
     * event in objectsToRemove filter the results.
     */
    private static List<String> findIoEventUsages(CLU clu, String featureName, Set<ISpecificTreeObject> objectsToRemove) {
        List<String> events = new LinkedList<>();
        ObjectManagerModel objectManagerModel = ObjectManagerModel.getInstance();
        for (TreeObject treeObject : objectManagerModel.getAllCluObjectList(false, false)) {
            if (objectsToRemove.contains(treeObject.getSpecificObject())) {
                continue;
            }

            for (TreeObject inTo : treeObject.getChildsWithType(ObjectType.INPUT)) {
                if (inTo.isObjectOrParentRemoved() || objectsToRemove.contains(inTo.getSpecificObject())) {
                    continue;
                }
                for (Event event : TreeObjectAccessors.getIoModule(inTo).getEvents()) {
                    if (objectsToRemove.contains(event)) {
                        continue;
                    }
                    for (String value : event.getCommands()) {
                        if (mentionsFeature(clu, featureName, value)) {
                            events.add(String.format("%s->%s:%s", ((CLU) treeObject.getSpecificObject()).getName(), inTo.getName(), event.getName()));
                            break;
                        }
                    }
                }
            }

            // Same filtering as the input loop, so within one CLU every matching input is listed
            // before any output.
            for (TreeObject outTo : treeObject.getChildsWithType(ObjectType.OUTPUT)) {
                if (outTo.isObjectOrParentRemoved() || objectsToRemove.contains(outTo.getSpecificObject())) {
                    continue;
                }
                for (Event event : TreeObjectAccessors.getIoModule(outTo).getEvents()) {
                    if (objectsToRemove.contains(event)) {
                        continue;
                    }
                    for (String value : event.getCommands()) {
                        if (mentionsFeature(clu, featureName, value)) {
                            events.add(String.format("%s->%s:%s", ((CLU) treeObject.getSpecificObject()).getName(), outTo.getName(), event.getName()));
                            break;
                        }
                    }
                }
            }
        }

        return events;
    }

    /**
     * Walks the periphery list of each CLU, excluding CLUs, periphery objects and events found in
     * objectsToRemove, and reports matches as "CLUname->peripheryName:eventName".
     */
    private static List<String> findPeripheryEventUsages(CLU clu, String featureName, Set<ISpecificTreeObject> objectsToRemove)
    {
        List<String> events = new LinkedList<>();
        ObjectManagerModel objectManagerModel = ObjectManagerModel.getInstance();
        for (TreeObject treeObject : objectManagerModel.getAllCluObjectList(false, false)) {
            if (objectsToRemove.contains(treeObject.getSpecificObject())) {
                continue;
            }

            for (PeripheryCLU peripheryCLU : ((CLU) treeObject.getSpecificObject()).getPeripheryList(false)) {

                // The tree node is found by matching the periphery's name among the CLU node's
                // children. Its removed flag is then tested for each event, so a removed periphery
                // contributes no entries.
                TreeObject peripheryCLUTreeObject = treeObject.getChildWithName(peripheryCLU.getName());

                if (objectsToRemove.contains(peripheryCLU)) {
                    continue;
                }

                for (Event event : peripheryCLU.getEvents()) {
                    if (objectsToRemove.contains(event) || peripheryCLUTreeObject.isObjectOrParentRemoved()) {
                        continue;
                    }
                    for (String value : event.getCommands()) {
                        if (mentionsFeature(clu, featureName, value)) {
                            events.add(String.format("%s->%s:%s", ((CLU) treeObject.getSpecificObject()).getName(), peripheryCLU.getName(), event.getName()));
                            break;
                        }
                    }
                }
            }
        }

        return events;
    }

    /**
     * Returns the Script objects, not their names, whose content references the feature. It skips
     * scripts that are in objectsToRemove or are marked removed together with a parent.
     */
    private static List<Script> findScriptUsages(CLU clu, String featureName, Set<ISpecificTreeObject> objectsToRemove) {
        List<Script> scripts = new LinkedList<>();
        ObjectManagerModel objectManagerModel = ObjectManagerModel.getInstance();
        for (TreeObject treeObject : objectManagerModel.getAllCluObjectList(false, false)) {
            if (objectsToRemove.contains(treeObject.getSpecificObject())) {
                continue;
            }

            // Only the first SCRIPT_CONTAINER child is searched, and each of its direct children
            // is cast to Script.
            TreeObject scriptContainer = treeObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
            for (TreeObject scriptObject : scriptContainer.getChildren()) {
                Script script = (Script) scriptObject.getSpecificObject();
                if (objectsToRemove.contains(script) || scriptObject.isObjectOrParentRemoved()) {
                    continue;
                }
                if (mentionsFeature(clu, featureName, script.getContent())) {
                    scripts.add(script);
                }
            }
        }
        return scripts;
    }


    // Looks for "<CLU name>->feature" (then "<CLU IP>->feature") as a standalone reference in the given text.
    private static boolean mentionsFeature(CLU clu, String featureName, String value) {
        // Runs two passes: first with the CLU name, then with the IP address once no more name
        // matches remain. ipSwapped records the active pass, so false is returned only after both
        // passes find nothing.
        boolean ipSwapped = false;
        String searchedFor = "";
        String needleWithoutIpOrFullCLUName = clu.getName();
        for (int pos = 0; ; ) {
            searchedFor = String.format("%s->%s", needleWithoutIpOrFullCLUName, featureName);
            int placementPosition = value.indexOf(searchedFor, pos);
            // pos moves one character past the hit before any check, so each continue below
            // resumes the search there instead of finding the same occurrence again.
            pos = placementPosition + 1;
            if (placementPosition == -1) {
                if (!ipSwapped) {
                    needleWithoutIpOrFullCLUName = clu.getIpAddress();
                    ipSwapped = true;
                    pos = 0;
                    continue;
                }
                return false;
            }

            // A letter, digit or underscore just before the hit means it is the tail of a longer
            // identifier. For example, with name "CLU1" and feature "Timer", "XCLU1->Timer" is
            // rejected and the search moves on.
            if (placementPosition > 0) {
                char nl = value.charAt(placementPosition - 1);
                if ((nl >= '0' && nl <= '9')
                        || (nl >= 'A' && nl <= 'Z')
                        || (nl >= 'a' && nl <= 'z')
                        || nl == '_') {
                    continue;
                }
            }

            // A hit that ends exactly at the end of the text has no following character to
            // inspect, so it counts as a reference.
            if (value.length() <= placementPosition + searchedFor.length()) {
                return true;
            }
            char nl = value.charAt(placementPosition + searchedFor.length());

            // A following letter, digit, bracket, parenthesis or dot rejects the hit. So
            // "CLU1->Timer2" and "CLU1->Timer.x" are not counted, while "CLU1->Timer;" and
            // "CLU1->Timer:start" return true.
            if ((nl >= '0' && nl <= '9')
                    || (nl >= 'A' && nl <= 'Z')
                    || (nl >= 'a' && nl <= 'z')
                    || nl == '('
                    || nl == ')'
                    || nl == '['
                    || nl == ']'
                    || nl == '.') {
                continue;
            }
            return true;
        }
    }

    /**
     * Runs the finders in a fixed order: scripts, CLU events, input/output events, then periphery
     * events. Only the first category with results is formatted into its message, one entry per
     * line, and later categories are not scanned. Returns an empty string when no usage is found.
     */
    public static String describeUsages(CLU clu, String featureName, Set<ISpecificTreeObject> objectsToRemove) {
        List<Script> scriptUsages;
        if ((scriptUsages = findScriptUsages(clu, featureName, objectsToRemove)).isEmpty() == false) {
            StringBuilder b = new StringBuilder();
            for (Script s : scriptUsages) {
                b.append(s.getName());
                b.append('\n');
            }
            return String.format(
                    Messages.message_removingfeaturedefined_lblIsUsedInScripts,
                    featureName,
                    b
            );
        }
        List<String> eventUsages;
        if ((eventUsages = findEventUsages(clu, featureName, objectsToRemove)).isEmpty() == false) {
            StringBuilder b = new StringBuilder();
            for (String s : eventUsages) {
                b.append(s);
                b.append('\n');
            }
            return String.format(
                    Messages.message_removingfeaturedefined_lblIsUsedInEvents,
                    featureName,
                    b
            );
        }
        List<String> ioEventUsages;
        if ((ioEventUsages = findIoEventUsages(clu, featureName, objectsToRemove)).isEmpty() == false) {
            StringBuilder b = new StringBuilder();
            for (String s : ioEventUsages) {
                b.append(s);
                b.append('\n');
            }
            return String.format(
                    Messages.message_removingfeaturedefined_lblIsUsedInEventsIO,
                    featureName,
                    b
            );
        }
        List<String> peripheryEventUsages;
        if ((peripheryEventUsages = findPeripheryEventUsages(clu, featureName, objectsToRemove)).isEmpty() == false) {
            StringBuilder b = new StringBuilder();
            for (String s : peripheryEventUsages) {
                b.append(s);
                b.append('\n');
            }
            return String.format(
                    Messages.message_removingfeaturedefined_lblIsUsedInEventsObject,
                    featureName,
                    b
            );
        }
        return "";
    }

    /**
     * Makes the same ordered checks as describeUsages. On the first category with results it shows
     * an error dialog on the shell from WorkbenchHelper.getWindow() and returns false. It returns
     * true only when all four scans come back empty.
     */
    public static boolean confirmRemovable(CLU clu, String featureName, Set<ISpecificTreeObject> objectsToRemove) {
        List<Script> scriptUsages;
        if ((scriptUsages = findScriptUsages(clu, featureName, objectsToRemove)).isEmpty() == false) {
            StringBuilder b = new StringBuilder();
            for (Script s : scriptUsages) {
                b.append(s.getName());
                b.append('\n');
            }
            MessageBox2.showError(
                    WorkbenchHelper.getWindow().getShell(),
                    Messages.message_errorwhileremoving_lblTitle,
                    String.format(
                            Messages.message_errorwhileremoving_lblCanNotRemoveUserFeatures,
                            featureName,
                            b
                    )
            );
            return false;
        }
        List<String> eventUsages;
        if ((eventUsages = findEventUsages(clu, featureName, objectsToRemove)).isEmpty() == false) {
            StringBuilder b = new StringBuilder();
            for (String s : eventUsages) {
                b.append(s);
                b.append('\n');
            }
            MessageBox2.showError(
                    WorkbenchHelper.getWindow().getShell(),
                    Messages.message_errorwhileremoving_lblTitle,
                    String.format(
                            Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEvents,
                            featureName,
                            b
                    )
            );
            return false;
        }
        List<String> ioEventUsages;
        if ((ioEventUsages = findIoEventUsages(clu, featureName, objectsToRemove)).isEmpty() == false) {
            StringBuilder b = new StringBuilder();
            for (String s : ioEventUsages) {
                b.append(s);
                b.append('\n');
            }
            MessageBox2.showError(
                    WorkbenchHelper.getWindow().getShell(),
                    Messages.message_errorwhileremoving_lblTitle,
                    String.format(
                            Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEventsIO,
                            featureName,
                            b
                    )
            );
            return false;
        }

        List<String> peripheryEventUsages;
        if ((peripheryEventUsages = findPeripheryEventUsages(clu, featureName, objectsToRemove)).isEmpty() == false) {
            StringBuilder b = new StringBuilder();
            for (String s : peripheryEventUsages) {
                b.append(s);
                b.append('\n');
            }
            MessageBox2.showError(
                    WorkbenchHelper.getWindow().getShell(),
                    Messages.message_errorwhileremoving_lblTitle,
                    String.format(
                            Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEventsObject,
                            featureName,
                            b
                    )
            );
            return false;
        }
        return true;
    }

    /**
     * Runs all four scans and adds one formatted message for each category with hits, so several
     * errors can be reported together. objectsToRemove is an empty set here, so only the removed
     * flags on tree objects exclude anything from the scans.
     */
    public static VerificationResult validateRemoval(CLU clu, String featureName) {
        Set<String> errors = new HashSet<>();
        Set<ISpecificTreeObject> objectsToRemove = Sets.newHashSet();
        // The map is a HashMap keyed by lambdas, so it has no defined iteration order, and errors
        // is a HashSet; the order of the reported messages is therefore not fixed.
        Map<Supplier<List<String>>, String> verifications = new HashMap<>();
        verifications.put(() -> {
            List<Script> scriptUsages = findScriptUsages(clu, featureName, objectsToRemove);
            return scriptUsages.stream().map(Script::getName).collect(Collectors.toList());
        }, Messages.message_errorwhileremoving_lblCanNotRemoveUserFeatures);
        verifications.put(() -> findEventUsages(clu, featureName, objectsToRemove),
                Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEvents);
        verifications.put(() -> findIoEventUsages(clu, featureName, objectsToRemove),
                Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEventsIO);
        verifications.put(() -> findPeripheryEventUsages(clu, featureName, objectsToRemove),
                Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEventsObject);

        verifications.entrySet().stream().forEach(entry -> {
            List<String> usageDetails = entry.getKey().get();
            // Entries are joined with newlines. An empty list yields an empty string, which the
            // filter drops, so that category adds no error.
            String detailsJoined = usageDetails.stream().collect(Collectors.joining("\n"));
            Optional.ofNullable(detailsJoined).filter(StringUtils::isNotEmpty).ifPresent(details ->
                errors.add(String.format(entry.getValue(), featureName, detailsJoined))
            );
        });
        // correct is true exactly when no category produced a message.
        return VerificationResult.builder()
                .correct(errors.isEmpty())
                .errors(errors)
                .build();
    }

    /**
     * Names of the CLU's embedded features, in the order getEmbeddedFeatures returns them.
     */
    public static List<String> getEmbeddedFeatureNames(CLU clu) {
        return clu.getEmbeddedFeatures().stream().map(AbstractFeature::getName).collect(Collectors.toList());
    }

    /**
     * Flattens the parameters of the scripts returned by getScripts(true) into one list of names,
     * keeping duplicate names that appear in different scripts.
     */
    public static List<String> getScriptParameterNames(CLU clu) {
        return clu.getScripts(true).stream()
                .map(Script::getParameters)
                .flatMap(Collection::stream)
                .map(ScriptParameter::getName)
                .collect(Collectors.toList());
    }

    /**
     * Names of all objects in the TreeModel's tree object list, duplicates included.
     */
    public static List<String> getTreeObjectNames() {
        return TreeModel.getInstance().getTreeObjectList().stream().map(TreeObject::getName).collect(Collectors.toList());
    }

    /**
     * Sends a fixed command string to the CLU's IP address. An IOException is logged and shown in
     * an error dialog instead of being thrown, so the caller gets no signal that it failed.
     */
    public static void runStoCommand(CLU clu) {
        try {
            CluHelper.sendCommand("STO99999:execute(3,1)", clu.getIpAddress());
        } catch (IOException e) {
            logger.error("Error while calling method", e);
            MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
                    Messages.message_errorcallingmethod_lblTitle,
                    Messages.message_errorcallingmethod_lblMessage);
        }
    }

}
