/*
 * Builds and holds a graph of CLU devices and their sub-elements, then links event commands,
 * feature init values and scripts to the elements they reference. reload discards the previous
 * graph and creates one CluNode per CLU, with feature, event, script, I/O, periphery and method
 * child nodes that each point back to their parent. Only after that does a second pass parse
 * commands and scripts into Link2 objects attached to their source nodes. The single shared
 * instance comes from getInstance, and nodes call back into it through findElement to resolve a
 * CLU by name or IP address. getConnections summarizes the result as CLU-to-CLU edges.
 */
package com.velretec.om.connection;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.connection.parser.CommandParser;
import com.velretec.om.connection.parser.ScriptParser;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.periphery.CluNode;
import com.velretec.om.periphery.ConnectionElement;
import com.velretec.om.periphery.DefinedFeatureNode;
import com.velretec.om.periphery.EmbeddedFeatureNode;
import com.velretec.om.periphery.EventNode;
import com.velretec.om.periphery.Feature;
import com.velretec.om.periphery.InterfaceNode;
import com.velretec.om.periphery.IoNode;
import com.velretec.om.periphery.Link2;
import com.velretec.om.periphery.MethodNode;
import com.velretec.om.periphery.Periphery;
import com.velretec.om.connection.nodes.ScriptNode;
import com.velretec.om.periphery.UnknownNode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ConnectionModel {

    /**
     * One node per CLU, in the order reload built them; findElement scans this list front to back
     * and returns the first match.
     */
    private final List<CluNode> elements = new LinkedList<>();

    /**
     * Searched by findInterface and handed out as is by getInterfaces; reload empties it together
     * with elements.
     */
    private final List<InterfaceNode> interfaces = new LinkedList<>();

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance,
     * so every caller shares the same elements and interfaces lists.
     */
    private static ConnectionModel instance = new ConnectionModel();

    private static Logger log = Logger.getLogger(ConnectionModel.class);

    private ConnectionModel() {
    }

    public static ConnectionModel getInstance() {
        return instance;
    }

    /**
     * Rebuilds the whole model from the current object tree. Clearing first keeps nodes from an
     * earlier load from mixing with new ones; node objects that callers still hold are no longer
     * part of the model afterwards.
     */
    public void reload() {
        elements.clear();
        interfaces.clear();

        List<TreeObject> objects = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        for (TreeObject to : objects) {
            CLU clu = (CLU) to.getSpecificObject();
            // The node is built from the tree object found by the CLU's name, not from the listed
            // object itself; that tree object's children decide which periphery entries get nodes.
            buildElement(TreeModel.getInstance().getObjectByName(clu.getName(), ObjectType.CLU));
        }
        // link nodes according to relations in their events
        for (TreeObject to : objects) {
            CLU clu = (CLU) to.getSpecificObject();
            // This runs in a second pass because linkCommands and linkScripts fetch each CLU's
            // node through findElement, so every node must already exist. For one CLU, event and
            // feature links are added before script links.
            linkCommands(clu);
            // search for nodes in scripts
            linkScripts(clu);
        }

    }


    /**
     * Creates the CluNode for one CLU and fills every child list, setting each child's parent so
     * that getElement and getPath can walk back up to this node. The node is appended to elements
     * only at the end, after all its children exist.
     */
    private void buildElement(TreeObject to) {
        CLU clu = (CLU) to.getSpecificObject();
        CluNode node = new CluNode();
        node.setClu((CLU) to.getSpecificObject());

        // Defined features go in before embedded ones, so when both kinds share a name,
        // CluNode.findFeature returns the defined one.
        List<Feature> features = new LinkedList<>();
        for (DefinedFeature definedFeature : clu.getDefinedFeaturesList()) {
            DefinedFeatureNode featureNode = new DefinedFeatureNode();
            featureNode.setName(definedFeature.getName());
            featureNode.setParent(node);
            features.add(featureNode);
        }
        for (EmbeddedFeature embeddedFeature : clu.getEmbeddedFeatures()) {
            EmbeddedFeatureNode featureNode = new EmbeddedFeatureNode();
            featureNode.setName(embeddedFeature.getName());
            featureNode.setParent(node);
            features.add(featureNode);
        }
        node.setFeatures(features);

        List<EventNode> eventNodes = new LinkedList<>();
        for (Event event : clu.getEvents()) {
            EventNode eventNode = new EventNode();
            eventNode.setName(event.getName());
            eventNode.setParent(node);
            eventNodes.add(eventNode);
        }
        node.setEvents(eventNodes);

        // Nodes are made for every script returned here, valid or not; linkScripts later adds
        // links only to the valid ones.
        List<ScriptNode> scriptNodes = new LinkedList<>();
        for (Script script : clu.getScripts(false)) {
            ScriptNode scriptNode = new ScriptNode();
            scriptNode.setName(script.getName());
            scriptNode.setParent(node);
            scriptNodes.add(scriptNode);
        }
        node.setScripts(scriptNodes);

        List<IoNode> ioNodes = buildIoNodes(clu, node);
        node.setIoNodes(ioNodes);

        List<Periphery> peripheryNodes = buildPeripheryNodes(to, clu, node);
        node.setPeripheryNodes(peripheryNodes);

        List<MethodNode> methodNodes = new LinkedList<>();
        // Method nodes come from CLUIOMInterface's signatures for this device, not from the CLU
        // object, and keep only the method names.
        for (MethodSignature method : CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject)clu)) {
            MethodNode methodNode = new MethodNode();
            methodNode.setName(method.getName());
            methodNode.setParent(node);
            methodNodes.add(methodNode);
        }
        node.setMethods(methodNodes);

        elements.add(node);
    }

    /**
     * Builds one IoNode per I/O module, each with its own embedded-feature, method and event nodes
     * parented to the IoNode, which is in turn parented to the CLU node. The result is a chain
     * such as event -> IoNode -> CluNode, which getElement follows to reach the owning CLU.
     */
    private List<IoNode> buildIoNodes(CLU clu, CluNode node) {
        List<IoNode> ioNodes = new LinkedList<>();
        for (ModuleObject ioObject : clu.getIOList(false)) {
            IoNode ioNode = new IoNode();
            ioNode.setName(ioObject.getName());
            ioNode.setParent(node);
            List<EmbeddedFeatureNode> embeddedFeatureNodes = new LinkedList<>();
            for (EmbeddedFeature embeddedFeature : ioObject.getEmbeddedFeatures()) {
                EmbeddedFeatureNode featureNode = new EmbeddedFeatureNode();
                featureNode.setName(embeddedFeature.getName());
                featureNode.setParent(ioNode);
                embeddedFeatureNodes.add(featureNode);
            }
            ioNode.setEmbeddedFeatures(embeddedFeatureNodes);
            List<MethodNode> methodNodes = new LinkedList<>();
            for (MethodSignature method : CLUIOMInterface.getInstance().getMethodSignatures(ioObject)) {
                MethodNode methodNode = new MethodNode();
                methodNode.setName(method.getName());
                methodNode.setParent(ioNode);
                methodNodes.add(methodNode);
            }
            ioNode.setMethods(methodNodes);
            List<EventNode> eventNodes = new LinkedList<>();
            for (Event event : ioObject.getEvents()) {
                EventNode eventNode = new EventNode();
                eventNode.setName(event.getName());
                eventNode.setParent(ioNode);
                eventNodes.add(eventNode);
            }
            ioNode.setEvents(eventNodes);
            ioNodes.add(ioNode);
        }
        return ioNodes;
    }

    /**
     * Works like buildIoNodes but for periphery entries, and also stores the object set found for
     * each periphery's type name.
     */
    private List<Periphery> buildPeripheryNodes(TreeObject to, CLU clu, CluNode node) {
        List<Periphery> peripheryNodes = new LinkedList<>();
        for (PeripheryCLU peripheryCLU : clu.getPeripheryList(false)) {
            // skip periphery that has no counterpart in the tree
            if (to.getChildWithName(peripheryCLU.getName()) == null) {
                // Skipped entries get no node, so in linkCommands findPeripheryNode returns null
                // for them and none of their events or features are linked.
                continue;
            }
            Periphery periphery = new Periphery();
            periphery.setName(peripheryCLU.getName());
            periphery.setParent(node);
            List<EmbeddedFeatureNode> channels = new LinkedList<>();
            for (EmbeddedFeature feature : peripheryCLU.getFeatures()) {
                EmbeddedFeatureNode featureNode = new EmbeddedFeatureNode();
                featureNode.setName(feature.getName());
                featureNode.setParent(periphery);
                channels.add(featureNode);
            }
            periphery.setEmbeddedFeatures(channels);
            List<MethodNode> linkNodes = new LinkedList<>();
            for (MethodSignature method : CLUIOMInterface.getInstance().getMethodSignatures(peripheryCLU)) {
                MethodNode methodNode = new MethodNode();
                methodNode.setName(method.getName());
                methodNode.setParent(periphery);
                linkNodes.add(methodNode);
            }
            periphery.setMethods(linkNodes);
            List<EventNode> eventNodes = new LinkedList<>();
            for (Event event : peripheryCLU.getEvents()) {
                EventNode eventNode = new EventNode();
                eventNode.setName(event.getName());
                eventNode.setParent(periphery);
                eventNodes.add(eventNode);
            }
            periphery.setEvents(eventNodes);
            periphery.setObjects(PeripheryObjects.getTypeByName(peripheryCLU.getTypeName()));
            peripheryNodes.add(periphery);
        }
        return peripheryNodes;
    }

    /**
     * Parses every command of every event on the CLU, on its I/O modules and on its periphery, and
     * turns each resolved element into a Link2 from the event node to that element. Results that
     * are UnknownNode are logged and dropped, so one bad reference does not stop the remaining
     * commands. The periphery Control and Source features are also parsed from their init values
     * and linked from the feature node.
     */
    private void linkCommands(CLU clu) {
        CluNode cluNode = findElement(clu.getName());
        // Linking elements CLU - CLU
        for (Event event : clu.getEvents()) {
            // Not null-checked because buildElement made these event nodes from the same event
            // list, unlike the I/O and periphery lookups below.
            EventNode eventNode = cluNode.findEvent(event.getName());
            for (String command : event.getCommands()) {
                OMLCommand omlCommand = new OMLCommand(command);
                List<ConnectionElement> elements = CommandParser.parse(omlCommand);
                for (ConnectionElement elem : elements) {
                    if (elem instanceof UnknownNode) {
                        log.warn("In event " + cluNode + ":" + event.getName() + " found reference to the non-existent element");
                        continue;
                    }
                    // Unlike the I/O and periphery loops, CLU event links leave the input flag
                    // unset.
                    Link2 link = new Link2();
                    link.setTarget(elem);
                    link.setSource(eventNode);
                    eventNode.addLink(link);
                }
            }
        }
        // Linking elements io
        for (ModuleObject ioModule : clu.getIOList(false)) {
            // Null when buildIoNodes made no node under this name; such modules are skipped.
            IoNode ioNode = cluNode.findIoNode(ioModule.getName());
            if (ioNode == null) {
                continue;
            }
            for (Event event : ioModule.getEvents()) {
                EventNode eventNode = ioNode.findEvent(event.getName());
                if (eventNode == null) {
                    continue;
                }
                for (String command : event.getCommands()) {
                    OMLCommand omlCommand = new OMLCommand(command);
                    List<ConnectionElement> elements = CommandParser.parse(omlCommand);
                    for (ConnectionElement elem : elements) {
                        if (elem instanceof UnknownNode) {
                            log.warn("In event " + ioNode + ":" + event.getName() + " I/O, found reference to the non-existent element");
                            continue;
                        }
                        Link2 link = new Link2();
                        link.setTarget(elem);
                        link.setSource(eventNode);
                        // For a feature target, the link copies that feature's own input flag, so
                        // the direction follows the target rather than the event.
                        if (elem instanceof Feature) {
                            link.setInput(((Feature) elem).isInput());
                        }
                        eventNode.addLink(link);
                    }
                }
            }
        }
        // Linking elements periphery
        for (PeripheryCLU peripheryCLU : clu.getPeripheryList(false)) {
            Periphery node = cluNode.findPeripheryNode(peripheryCLU.getName());
            if (node == null) {
                continue;
            }
            for (Event event : peripheryCLU.getEvents()) {
                EventNode eventNode = node.findEvent(event.getName());
                if (eventNode == null) {
                    continue;
                }
                for (String command : event.getCommands()) {
                    OMLCommand omlCommand = new OMLCommand(command);
                    List<ConnectionElement> elements = CommandParser.parse(omlCommand);
                    for (ConnectionElement elem : elements) {
                        if (elem instanceof UnknownNode) {
                            log.warn("In event " + node + ":" + event.getName() + " pheripherial object, found reference to the non-existent element");
                            continue;
                        }
                        Link2 link = new Link2();
                        link.setTarget(elem);
                        link.setSource(eventNode);
                        if (elem instanceof Feature) {
                            link.setInput(((Feature) elem).isInput());
                        }
                        eventNode.addLink(link);
                    }
                }
            }
            // Control links are always marked as not input, and Source links below are always
            // marked as input, whatever the target feature reports.
            EmbeddedFeature controlFeature = peripheryCLU.getEmbeddedFeatureByName("Control");
            if (controlFeature != null) {
                EmbeddedFeatureNode featureNode = (EmbeddedFeatureNode) node.findFeature(controlFeature.getName());
                OMLCommand omlCommand = new OMLCommand(controlFeature.getInitValue());
                List<ConnectionElement> elements = CommandParser.parse(omlCommand);
                // When the full init value parses to nothing and is at least seven characters long,
                // it is parsed again with its last seven characters removed.
                if (elements.isEmpty()) {
                    // Example: an init value of 10 characters that parses to nothing is parsed
                    // again as its first 3 characters. A value shorter than 7 characters is not
                    // retried and gives no links.
                    int maxlen = controlFeature.getInitValue().length();
                    if (maxlen >= 7) {
                        omlCommand = new OMLCommand(controlFeature.getInitValue().substring(0, maxlen - 7));
                        elements = CommandParser.parse(omlCommand);
                    }
                }
                for (ConnectionElement elem : elements) {
                    if (elem instanceof UnknownNode) {
                        log.warn("In feature " + node + ":" + controlFeature.getName() + " pheripherial object, found reference to the non-existent element");
                        continue;
                    }
                    Link2 link = new Link2();
                    link.setTarget(elem);
                    link.setSource(featureNode);
                    link.setInput(false);
                    featureNode.addLink(link);
                }
            }
            // Handled like Control, including the shortened second parse, except that every link
            // is marked as input.
            EmbeddedFeature sourceFeature = peripheryCLU.getEmbeddedFeatureByName("Source");
            if (sourceFeature != null) {
                EmbeddedFeatureNode featureNode = (EmbeddedFeatureNode) node.findFeature(sourceFeature.getName());
                OMLCommand omlCommand = new OMLCommand(sourceFeature.getInitValue());
                List<ConnectionElement> elements = CommandParser.parse(omlCommand);
                if (elements.isEmpty()) {
                    int maxlen = sourceFeature.getInitValue().length();
                    if (maxlen >= 7) {
                        omlCommand = new OMLCommand(sourceFeature.getInitValue().substring(0, maxlen - 7));
                        elements = CommandParser.parse(omlCommand);
                    }
                }
                for (ConnectionElement elem : elements) {
                    if (elem instanceof UnknownNode) {
                        log.warn("In feature " + node + ":" + sourceFeature.getName() + " pheripherial object, found reference to the non-existent element");
                        continue;
                    }
                    Link2 link = new Link2();
                    link.setTarget(elem);
                    link.setSource(featureNode);
                    link.setInput(true);
                    featureNode.addLink(link);
                }
            }
        }
    }

    /**
     * Attaches script links to the matching ScriptNode. ScriptParser supplies the links and this
     * method sets only their source. Invalid scripts are skipped before any lookup, and a valid
     * script with no node is logged as an error and skipped.
     */
    private void linkScripts(CLU clu) {
        CluNode cluNode = findElement(clu.getName());
        for (Script script : clu.getScripts(false)) {
            if (!script.isValid()) {
                continue;
            }
            ScriptNode scriptNode = cluNode.findScript(script.getName());
            if (scriptNode == null) {
                log.error("Not found MapScript oabout name: " + script.getName() +
                        " for CLU " + clu.getName());
                continue;
            }
            List<Link2> links = ScriptParser.parse(script.getContent());
            for (Link2 link : links) {
                link.setSource(scriptNode);
                scriptNode.addLink(link);
            }
        }
    }

    /**
     * Returns the first node, in load order, whose CLU name or IP address equals the given string,
     * so callers may pass either one. Returns null when nothing matches, including before the
     * first reload. Example: with nodes A then B, a string equal to B's IP address returns B
     * unless A's name or IP also equals it.
     */
    public CluNode findElement(String name) {
        for (CluNode node : elements) {
            if (node.getClu().getName().equals(name)) {
                return node;
            }
            if (node.getClu().getIpAddress().equals(name)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Exact-name linear search; the first match wins, and null is returned if there is none.
     */
    public InterfaceNode findInterface(String name) {
        for (InterfaceNode node : interfaces) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Maps each CLU node to the CLU nodes its links point at, using getLinkedElements(true). Each
     * list holds one entry per qualifying link, so a neighbour reached by several links appears
     * several times.
     */
    public Map<CluNode, List<CluNode>> getConnections() {
        Map<CluNode, List<CluNode>> connections = new HashMap<>();
        for (CluNode el : elements) {
            connections.put(el, (el.getLinkedElements(true)));
        }
        return connections;
    }

    /**
     * Returns the live list, not a copy; callers' changes affect the model, and reload clears it.
     */
    public List<InterfaceNode> getInterfaces() {
        return interfaces;
    }
}
