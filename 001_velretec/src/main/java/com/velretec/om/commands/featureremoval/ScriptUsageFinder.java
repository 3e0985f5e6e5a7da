/*
 * Finds references to a CLU's script or function in the script texts and event command lists of
 * every CLU held by the ObjectManagerModel singleton, and turns any remaining references into a
 * message that blocks removal. Two text matchers look for calls written as "<CLU name or IP
 * address>-><function>(": hasCluCall and containsScriptCall. The public find*UsingScript methods
 * walk CLU events, input/output zone events, periphery events and script containers, and return
 * labels or Script objects. The private *CallingFunction searches walk the same places but skip
 * anything in the caller's removed set. getRemovalBlockMessage runs those private searches in a
 * fixed order and reports the first category that has hits; nothing is cached, so every call
 * rescans the model.
 */
package com.velretec.om.commands.featureremoval;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Stateless helper; every method is static and reads the model afresh through
 * ObjectManagerModel.getInstance().
 */
public class ScriptUsageFinder
{
    /**
     * Returns true if text holds "<clu name>-><functionName>(" or, failing that, "<clu IP
     * address>-><functionName>(" with no letter, digit or underscore just before it, so
     * "xCLU1->f(" does not count as a call on CLU1. Only the left edge is checked; whatever
     * follows the "(" is ignored.
     */
    private static boolean hasCluCall(CLU clu, String functionName, String text)
    {
        String name = clu.getName();
        boolean name_checked = false;
        int idx, start = 0;
        for (;;)
        {
            // start is moved one past each rejected hit so the next indexOf finds later
            // occurrences instead of the same one.
            idx = text.indexOf(name + "->" + functionName + "(", start);
            start = idx + 1;

            // When the name form runs out, the same scan restarts from offset 0 using the IP
            // address; the second time no match is found, name_checked makes it return false.
            if (idx == -1)
            {
                if (name_checked)
                    return false;
                name = clu.getIpAddress();
                name_checked = true;
                start = 0;
                continue;
            }

            // A hit at offset 0 has no preceding character and is accepted at once.
            if (idx > 0)
            {
                char c = text.charAt(idx-1);
                if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_'))
                    return true;
            }
            else
                return true;
        }
    }

    /**
     * Whole-word search: a hit counts only if the characters on both sides are not identifier
     * characters (0-9, A-Z, a-z, _) or are the text's ends. Example: containsWord("abc", "x_abc
     * abc") rejects offset 2 because '_' precedes it, then accepts offset 6, which has a space
     * before it and the end of text after it.
     */
    public static boolean containsWord(String word, String text)
    {
        int idx, start = 0;
        for (;;)
        {
            idx = text.indexOf(word, start);
            start = idx + 1;
            if (idx == -1)
                return false;
            if (idx > 0)
            {
                char c = text.charAt(idx-1);
                // An identifier character before the hit means it is the tail of a longer word, so
                // the search goes on from idx + 1.
                if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' )
                    continue;
            }
            // now second part
            if (text.length() > idx + word.length())
            {
                char c = text.charAt(idx+word.length());
                if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_'))
                    return true;
            }
            else
                return true;
        }
    }

    /**
     * Lists every event, on any CLU not marked removed, that has at least one command calling
     * script on clu (see containsScriptCall). Each entry is "<owning CLU name>:<event name>",
     * where the owning CLU is the one whose event list was scanned, not the clu argument.
     */
    public static List<String> findEventsUsingScript(CLU clu, Script script, String functionName)
    {
        List<String> result = new LinkedList<String>();
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        for (TreeObject c : cluList)
        {
            // Skips CLUs that are removed themselves or sit under a removed parent.
            if (c.isObjectOrParentRemoved())
                continue;
            List<Event> events = TreeObjectAccessors.getClu(c).getEvents();
            for (Event e : events)
            {
                List<String> commands = e.getCommands();
                for (String command : commands)
                    if (containsScriptCall(clu, script, functionName, command))
                    {
                        result.add(String.format("%s:%s", ((CLU) c.getSpecificObject()).getName(), e.getName()));
                        // One matching command is enough, so the event is reported once even if
                        // several of its commands call the script.
                        break;
                    }
            }
        }
        return result;
    }

    /**
     * Same search as findEventsUsingScript but over the events of each CLU's INPUT and OUTPUT
     * child zones, labelled "<CLU>-><zone>:<event>". Removal is checked on each zone, and
     * isObjectOrParentRemoved also covers a removed CLU parent.
     */
    public static List<String> findIoEventsUsingScript(CLU clu, Script script, String functionName)
    {
        List<String> result = new LinkedList<String>();
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        for (TreeObject c : cluList)
        {
            List<TreeObject> inputZones = c.getChildsWithType(ObjectType.INPUT);        
            for (TreeObject inputZone : inputZones)
            {
                if (inputZone.isObjectOrParentRemoved())
                    continue;
                List<Event> events = TreeObjectAccessors.getIoModule(inputZone).getEvents();
                for (Event e : events)
                {
                    List<String> commands = e.getCommands();                    
                    for (String command : commands)
                        if (containsScriptCall(clu, script, functionName, command))
                        {
                            String cluName = ((CLU) c.getSpecificObject()).getName();
                            result.add(String.format("%s->%s:%s", cluName, inputZone.getName(), e.getName()));
                            break;
                        }
                }
            }
            List<TreeObject> outputZones = c.getChildsWithType(ObjectType.OUTPUT);        
            for (TreeObject outputZone : outputZones)
            {
                if (outputZone.isObjectOrParentRemoved())
                    continue;
                List<Event> events = TreeObjectAccessors.getIoModule(outputZone).getEvents();
                for (Event e : events)
                {
                    List<String> commands = e.getCommands();
                    for (String command : commands)
                        if (containsScriptCall(clu, script, functionName, command))
                        {
                            String cluName = ((CLU) c.getSpecificObject()).getName();
                            result.add(String.format("%s->%s:%s", cluName, outputZone.getName(), e.getName()));
                            break;
                        }
                }
            }
        }
        return result;
    }

    /**
     * Same search over the events of each CLU's periphery list, labelled
     * "<CLU>-><periphery>:<event>"; no removed-state filtering is done here.
     */
    public static List<String> findPeripheryEventsUsingScript(CLU clu, Script script, String functionName)
    {
        List<String> result = new LinkedList<String>();
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        for (TreeObject c : cluList)
        {
            CLU originCLU = (CLU) c.getSpecificObject();
            List<PeripheryCLU> periphery = originCLU.getPeripheryList(false);
            for (PeripheryCLU p : periphery)
            {
                List<Event> events = p.getEvents();
                for (Event e : events)
                {
                    List<String> commands = e.getCommands();
                    for (String command : commands)
                        if (containsScriptCall(clu, script, functionName, command))
                        {
                            String cluName = ((CLU) c.getSpecificObject()).getName();
                            result.add(String.format("%s->%s:%s", cluName, p.getName(), e.getName()));
                            break;
                        }
                }
            }
        }
        return result;
    }

    /**
     * Returns the Script objects, from the script container of every CLU, whose content contains a
     * call to script on clu.
     */
    public static List<Script> findScriptsUsingScript(CLU clu, Script script, String functionName)
    {
        List<Script> result = new LinkedList<Script>();
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        for (TreeObject c : cluList)
        {
            // Assumes every CLU tree object has a SCRIPT_CONTAINER child whose children all hold
            // Script objects, as the cast on the next lines requires.
            TreeObject scriptContainer = c.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
            List<TreeObject> scriptObjects = scriptContainer.getChildren();
            for (TreeObject so : scriptObjects)
            {
                Script s = (Script) so.getSpecificObject();
                if (containsScriptCall(clu, script, functionName, s.getContent()))
                    result.add(s);
            }
        }
        return result;
    }

    /**
     * Matches a call to script (by script.getName(), not functionName) through clu's name and then
     * its IP address, with the same left-boundary rule as hasCluCall. If neither form is found,
     * falls back to a regex test on functionName.
     */
    private static boolean containsScriptCall(CLU clu, Script script, String functionName, String text)
    {
        String name = clu.getName();
        boolean name_checked = false;
        int idx, start = 0;
        for (;;)
        {
            String searched = name + "->" + script.getName() + "(";
            idx = text.indexOf(searched, start);
            start = idx + 1;

            if (idx == -1)
            {
                if (name_checked)
                    break;
                name = clu.getIpAddress();
                name_checked = true;
                start = 0;
                continue;
            }

            if (idx > 0)
            {
                char c = text.charAt(idx-1);
                // Preceded by an identifier character, so the hit belongs to a longer name; the
                // search continues.
                if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_')
                    continue;
            }

            if (text.length() > idx + searched.length())
            {
                char c = text.charAt(idx + searched.length());
                // A call written with an empty argument list "()" is skipped, so only calls that
                // pass something count. Example: with CLU name "CLU1" and script "Script", in
                // "CLU1->Script(5)" the 13-character search text ends at index 13, which holds
                // '5', so this returns true.
                if (c == ')')
                    continue;
                return true;
            }
            // A hit that ends exactly at the end of text leaves the loop at once, so the
            // IP-address form is not tried and the regex decides.
            break;
        }

        // matches() must cover the whole text: at most one non-word character, then functionName,
        // optional whitespace, then one of > < ! ~ =, then any characters. For example "myVar = 1"
        // matches for functionName "myVar". functionName is inserted as regex text, so its
        // characters are read as pattern syntax.
        String pattern = "\\W?"+functionName+"\\s*[><!~=].*";
        return text.matches(pattern);
    }

    /**
     * Collects scripts on any CLU that call functionName through clu via hasCluCall, leaving out
     * the script of that name on clu itself, anything in removed, and script tree objects marked
     * removed.
     */
    private static List<Script> findOtherScriptsUsingFunction(CLU clu, String functionName, Set<ISpecificTreeObject> removed)
    {
        List<Script> result = new LinkedList<Script>();
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        // Used only to compare references, so that the script being removed is not reported as
        // using itself.
        Script originScript = clu.getScriptByName(functionName);
        for (TreeObject c : cluList)
        {
            TreeObject scriptContainer = c.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
            List<TreeObject> scriptObjects = scriptContainer.getChildren();
            for (TreeObject so : scriptObjects)
            {
                Script s = (Script) so.getSpecificObject();
                if (s == originScript || removed.contains(s) || so.isRemoved())
                    continue;
                if (hasCluCall(clu, functionName, s.getContent()))
                    result.add(s);
            }
        }


        return result;
    }

    /**
     * Like findEventsUsingScript but uses hasCluCall on functionName, skips events in removed, and
     * labels entries "<CLU>-><event>".
     */
    private static List<String> findEventsCallingFunction(CLU clu, String functionName, Set<ISpecificTreeObject> removed)
    {
        List<String> result = new LinkedList<String>();
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        for (TreeObject c : cluList)
        {
            if (c.isObjectOrParentRemoved())
                continue;
            List<Event> events = TreeObjectAccessors.getClu(c).getEvents();
            for (Event e : events)
            {
                if (removed.contains(e))
                    continue;
                List<String> commands = e.getCommands();
                for (String command : commands)
                    if (hasCluCall(clu, functionName,command))
                    {
                        result.add(String.format("%s->%s", ((CLU) c.getSpecificObject()).getName(), e.getName()));
                        break;
                    }
            }
        }
        return result;

    }

    /**
     * Input and output zone version of findEventsCallingFunction, with the same removed-set
     * filtering and "<CLU>-><zone>:<event>" labels.
     */
    private static List<String> findIoEventsCallingFunction(CLU clu, String functionName, Set<ISpecificTreeObject> removed)
    {
        List<String> result = new LinkedList<String>();
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        for (TreeObject c : cluList)
        {
            List<TreeObject> inputZones = c.getChildsWithType(ObjectType.INPUT);
            for (TreeObject inputZone : inputZones)
            {
                if (inputZone.isObjectOrParentRemoved())
                    continue;
                List<Event> events = TreeObjectAccessors.getIoModule(inputZone).getEvents();
                for (Event e : events)
                {
                    if (removed.contains(e) || inputZone.isObjectOrParentRemoved())
                        continue;
                    List<String> commands = e.getCommands();
                    for (String command : commands)
                        if (hasCluCall(clu, functionName, command))
                        {
                            String cluName = ((CLU) c.getSpecificObject()).getName();
                            result.add(String.format("%s->%s:%s", cluName, inputZone.getName(), e.getName()));
                            break;
                        }
                }
            }
            List<TreeObject> outputZones = c.getChildsWithType(ObjectType.OUTPUT);
            for (TreeObject outputZone : outputZones)
            {
                if (outputZone.isObjectOrParentRemoved())
                    continue;
                List<Event> events = TreeObjectAccessors.getIoModule(outputZone).getEvents();
                for (Event e : events)
                {
                    if (removed.contains(e) || outputZone.isObjectOrParentRemoved())
                        continue;
                    List<String> commands = e.getCommands();
                    for (String command : commands)
                        if (hasCluCall(clu, functionName, command))
                        {
                            String cluName = ((CLU) c.getSpecificObject()).getName();
                            result.add(String.format("%s->%s:%s", cluName, outputZone.getName(), e.getName()));
                            break;
                        }
                }
            }
        }
        return result;
    }

    /**
     * Periphery version of findEventsCallingFunction; removed state is read from the periphery's
     * own tree node.
     */
    private static List<String> findPeripheryEventsCallingFunction(CLU clu, String functionName, Set<ISpecificTreeObject> removed)
    {
        List<String> result = new LinkedList<String>();
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        for (TreeObject c : cluList)
        {
            CLU originCLU = (CLU) c.getSpecificObject();
            List<PeripheryCLU> periphery = originCLU.getPeripheryList(false);
            for (PeripheryCLU p : periphery)
            {
                // The tree node is found under the CLU by the periphery's name. That node must
                // exist, because its removed state is read below for every event.
                TreeObject peripheryObject = c.getChildWithName(p.getName());
                List<Event> events = p.getEvents();
                for (Event e : events)
                {
                    if (removed.contains(e) || peripheryObject.isObjectOrParentRemoved())
                        continue;
                    List<String> commands = e.getCommands();
                    for (String command : commands)
                        if (hasCluCall(clu, functionName, command))
                        {
                            String cluName = ((CLU) c.getSpecificObject()).getName();
                            result.add(String.format("%s->%s:%s", cluName, p.getName(), e.getName()));
                            break;
                        }
                }
            }
        }
        return result;
    }

    /**
     * returns error message if operation should be blocked
     * or empty string if operation save
     */
    public static String getRemovalBlockMessage(CLU clu, String functionName, Set<ISpecificTreeObject> removed)
    {
        // The categories are checked in a fixed order: other scripts, CLU events, I/O zone events,
        // then periphery events. Only the first non-empty category is reported, and the later
        // searches are not run. Each message gets functionName and the found names, one per line.
        List<Script> scriptList = findOtherScriptsUsingFunction(clu, functionName, removed);
        if (!scriptList.isEmpty())
        {
            StringBuilder scriptNames = new StringBuilder();
            for (Script s : scriptList)
                scriptNames.append(s.getPath()).append('\n');
            return String.format( Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInScripts, functionName, scriptNames);
        }

        List<String> eventList = findEventsCallingFunction(clu, functionName, removed);
        if (!eventList.isEmpty())
        {
            StringBuilder eventNames = new StringBuilder();
            for (String name: eventList)
                eventNames.append(name).append('\n');
            return String.format( Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInEvents, functionName, eventNames);
        }

        List<String> ioEventList = findIoEventsCallingFunction(clu, functionName, removed);
        if (!ioEventList.isEmpty())
        {
            StringBuilder eventNames = new StringBuilder();
            for (String name: ioEventList)
                eventNames.append(name).append('\n');
            return String.format( Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInEventsIO, functionName, eventNames);
        }

        List<String> peripheryEventList = findPeripheryEventsCallingFunction(clu, functionName, removed);
        if (!peripheryEventList.isEmpty())
        {
            StringBuilder eventNames = new StringBuilder();
            for (String name: peripheryEventList)
                eventNames.append(name).append('\n');
            return String.format( Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInObjectEvents, functionName, eventNames);
        }

        // An empty string means no remaining reference was found and the removal may go ahead.
        return "";
    }
}
