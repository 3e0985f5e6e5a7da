/*
 * Builds an in-memory graph of the controllers in the object manager model and of the visual
 * interface diagrams, and keeps it in one shared registry instance. rebuild is the only entry
 * point that fills the graph. It first mirrors every CLU into a Clu node holding child nodes for
 * its features, events, scripts, I/O modules, peripheries and methods. It then parses event
 * commands, peripheral Control and Source init values and script contents into Connection objects
 * attached to those nodes. Finally it turns each visual diagram page into Block nodes. Lookups and
 * getters read the two lists that rebuild clears and refills.
 */
package com.velretec.om.structure;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.h.convert.CommandResolver;
import com.velretec.om.h.convert.ComponentEvents;
import com.velretec.om.h.convert.ScriptParser;
import com.velretec.om.h.model.Block;
import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.Connection;
import com.velretec.om.h.model.DefinedFeature2;
import com.velretec.om.h.model.Element;
import com.velretec.om.h.model.EmbeddedFeature2;
import com.velretec.om.h.model.Event2;
import com.velretec.om.h.model.Feature;
import com.velretec.om.h.model.InterfaceElement;
import com.velretec.om.h.model.IoDevice;
import com.velretec.om.h.model.Method;
import com.velretec.om.h.model.Page;
import com.velretec.om.h.model.Periphery;
import com.velretec.om.h.model.ScriptNode;
import com.velretec.om.h.model.UnknownNode;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.Diagram;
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
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.model.panel.VBPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

public class CluRegistry {
  /**
   * Created eagerly when the class loads, so getInstance never returns null; no method here
   * synchronizes access to the shared lists.
   */
  private static CluRegistry instance = new CluRegistry();

  /**
   * One compiled node per CLU, in the order returned by getAllCluObjectList; findCluByNameOrIp
   * searches it front to back.
   */
  private final List<Clu> cluList = new LinkedList<>();
  /**
   * One InterfaceElement per child of the visual diagrams root, filled by buildDiagrams and
   * returned as is by getDiagrams.
   */
  private final List<InterfaceElement> diagramList = new LinkedList<>();

  private static Logger logger = Logger.getLogger(CluRegistry.class);


  private CluRegistry() {
  }

  public static CluRegistry getInstance() {
    return instance;
  }

  /**
   * The two passes matter: linkReferences and linkScripts fetch the compiled node through
   * findCluByNameOrIp, which returns null for a CLU not yet built, and calling methods on that
   * null node would throw. Between the clear calls and the end of this method, readers of the
   * registry see empty or partly filled lists.
   */
  public void rebuild() {
    cluList.clear();
    diagramList.clear();

    List<TreeObject> list = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);

    for (TreeObject tree : list) {
      CLU clu = (CLU) tree.getSpecificObject();

      // The tree object is looked up again by name in TreeModel because buildClu uses it as the
      // parent folder when checking peripheries; a name missing from TreeModel yields null here
      // and buildClu then fails on getSpecificObject.
      TreeObject obj = TreeModel.getInstance().getObjectByName(clu.getName(), ObjectType.CLU);
      buildClu(obj);
    }
    for (TreeObject tree : list) {
      CLU clu = (CLU) tree.getSpecificObject();
      linkReferences(clu);
      linkScripts(clu);
    }

    buildDiagrams();

  }

  /**
   * Only names are copied into the new nodes, and each child's parent is set to clu2 so the graph
   * can be walked upward. Defined features come before embedded ones in the feature list. The node
   * joins cluList only after all of its children are set.
   */
  private void buildClu(TreeObject obj) {
    CLU clu = (CLU) obj.getSpecificObject();

    final Clu clu2 = new Clu();
    clu2.setClu((CLU) obj.getSpecificObject());

    // features
    List<Feature> features = new LinkedList<>();
    for (DefinedFeature f : clu.getDefinedFeaturesList()) {
      DefinedFeature2 feature = new DefinedFeature2();
      feature.setName(f.getName());

      feature.setParent(clu2);
      features.add(feature);
    }
    for (EmbeddedFeature f : clu.getEmbeddedFeatures()) {
      EmbeddedFeature2 feature = new EmbeddedFeature2();
      feature.setName(f.getName());

      feature.setParent(clu2);
      features.add(feature);
    }

    clu2.setFeatures(features);

    // events
    List<Event2> events = new LinkedList<>();
    for (Event ev : clu.getEvents()) {
      Event2 event2 = new Event2();
      event2.setName(ev.getName());

      event2.setParent(clu2);
      events.add(event2);

    }
    clu2.setEvents(events);

    // Scripts - just a list, no processing
    List<ScriptNode> scripts = new LinkedList<>();
    // Scripts that are not valid still get a node here; linkScripts later skips them, so such
    // nodes stay without connections.
    for (Script sc : clu.getScripts(false)) {
      ScriptNode scriptNode = new ScriptNode();
      scriptNode.setName(sc.getName());

      scriptNode.setParent(clu2);
      scripts.add(scriptNode);

    }
    clu2.setScripts(scripts);

    // Build IOs
    List<IoDevice> ios = buildIoObjects(clu, clu2);
    clu2.setIos(ios);

    // build peripheries
    List<Periphery> peripheries = buildPeripheries(obj, clu, clu2);
    clu2.setPeripheries(peripheries);

    // methods
    List<Method> methods = new LinkedList<>();
    // The CLU model object is passed to CLUIOMInterface as an IDeviceObject, so the cast requires
    // CLU to implement that interface.
    for (MethodSignature ms : CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) clu)) {
      Method method = new Method();
      method.setName(ms.getName());

      method.setParent(clu2);
      methods.add(method);
    }
    clu2.setMethods(methods);

    cluList.add(clu2);
  }

  /**
   * Each I/O module becomes an IoDevice parented to the Clu. Its embedded features, methods and
   * events are parented to the IoDevice itself, not to the Clu.
   */
  private List<IoDevice> buildIoObjects(CLU clu, Clu clu2) {
    List<IoDevice> ios = new LinkedList<>();
    for (ModuleObject io : clu.getIOList(false)) {

      IoDevice ioDevice = new IoDevice();
      ioDevice.setName(io.getName());

      ioDevice.setParent(clu2);

      List<EmbeddedFeature2> feats = new LinkedList<>();
      for (EmbeddedFeature f : io.getEmbeddedFeatures()) {
        EmbeddedFeature2 feature = new EmbeddedFeature2();
        feature.setName(f.getName());

        feature.setParent(ioDevice);
        feats.add(feature);
      }

      ioDevice.setEmbeddedFeatures(feats);

      // methods
      List<Method> methods = new LinkedList<>();
      for (MethodSignature ms : CLUIOMInterface.getInstance().getMethodSignatures(io)) {
        Method method = new Method();
        method.setName(ms.getName());

        method.setParent(ioDevice);
        methods.add(method);
      }
      ioDevice.setMethods(methods);

      // events definition

      List<Event2> ioevents = new LinkedList<>();
      for (Event ev : io.getEvents()) {

        Event2 event2 = new Event2();
        event2.setName(ev.getName());

        event2.setParent(ioDevice);
        ioevents.add(event2);

      }
      ioDevice.setEvents(ioevents);
      ios.add(ioDevice);
    }
    return ios;
  }

  /**
   * A periphery listed by the CLU gets a node only when the CLU's tree folder also has a child
   * with the same name. Skipped peripheries are also skipped by linkReferences, because
   * findPeriphery then returns null.
   */
  private List<Periphery> buildPeripheries(TreeObject parentFolder, CLU clu, Clu clu2) {
    List<Periphery> peripheries = new LinkedList<>();
    for (PeripheryCLU p : clu.getPeripheryList(false)) {
      /**
       * Do not forget to search if the periphial is added to parent - if not, ignore it
       */
      TreeObject periph = parentFolder.getChildWithName(p.getName());
      if (periph == null) {
        continue;
      }
      Periphery periphery = new Periphery();
      periphery.setName(p.getName());

      periphery.setParent(clu2);

      // embedded features
      List<EmbeddedFeature2> feats = new LinkedList<>();
      for (EmbeddedFeature feat : p.getFeatures()) {
        EmbeddedFeature2 feature = new EmbeddedFeature2();
        feature.setName(feat.getName());

        feature.setParent(periphery);
        feats.add(feature);

      }

      periphery.setEmbeddedFeatures(feats);

      // methods
      List<Method> methods = new LinkedList<>();
      for (MethodSignature ms : CLUIOMInterface.getInstance().getMethodSignatures(p)) {
        Method method = new Method();
        method.setName(ms.getName());

        method.setParent(periphery);
        methods.add(method);
      }
      periphery.setMethods(methods);

      // events definition

      List<Event2> perievents = new LinkedList<>();
      for (Event ev : p.getEvents()) {

        Event2 event2 = new Event2();
        event2.setName(ev.getName());

        event2.setParent(periphery);
        perievents.add(event2);

      }
      periphery.setEvents(perievents);


      // The periphery type is resolved from the model's type name string rather than copied from
      // an object.
      periphery.setPeripheryObjects(PeripheryObjects.getTypeByName(p.getTypeName()));
      peripheries.add(periphery);
    }
    return peripheries;
  }

  /**
   * Links the references found in the events of the CLU, its IOs and peripheries and in the
   * Control and Source features of the peripheries. Scripts are linked separately.
   */
  private void linkReferences(CLU clu) {
    // determine the object
    Clu element = findCluByNameOrIp(clu.getName());


    // 1. find out if there are some references to the event...
    for (Event ev : clu.getEvents()) {
      // search if same is available in the compiled model
      Event2 ev2 = element.findEvent(ev.getName());

      // Each command string is parsed into the elements it refers to. Every resolved element
      // becomes a Connection whose source is that element and whose target is the event, so a
      // command naming two elements adds two connections.
      for (String cmd : ev.getCommands()) {
        OMLCommand cc = new OMLCommand(cmd);
        List<Element> units = CommandResolver.parseCommand(cc);

        for (Element fr : units) {

          // Unresolved references are only logged; they add no connection and do not stop the
          // remaining elements from being linked.
          if (fr instanceof UnknownNode) {
            logger.warn("In event " + element + ":" + ev.getName() + " found reference to the non-existent element");
          } else {
            Connection connection = new Connection();
            connection.setFrom(fr);
            connection.setTo(ev2);
            ev2.addConnection(connection);
          }
        }

      }
    }

    // 2.IO in the system
    for (ModuleObject om : clu.getIOList(false)) {
      IoDevice ioDevice = element.findIo(om.getName());
      if (ioDevice == null) {
        continue;
      }

      for (Event evt : om.getEvents()) {
        Event2 event2 = ioDevice.findEvent(evt.getName());
        if (event2 == null) {
          continue;
        }
        for (String cmd : evt.getCommands()) {
          OMLCommand cc = new OMLCommand(cmd);
          List<Element> units = CommandResolver.parseCommand(cc);

          for (Element fr : units) {
            if (fr instanceof UnknownNode) {
              logger.warn("In event " + ioDevice + ":" + evt.getName() + " I/O, found reference to the non-existent element");
            } else {
              Connection connection = new Connection();
              connection.setFrom(fr);
              connection.setTo(event2);
              // For I/O and peripheral events, a connection from a feature carries that feature's
              // getter flag as its mark. Connections on the CLU's own events above leave the mark
              // at its default.
              if (fr instanceof Feature) {
                connection.setMarked(((Feature) fr).getGetter());
              }
              event2.addConnection(connection);
            }
          }

        }
      }
    }

    // 3. Peripheries
    for (PeripheryCLU ph : clu.getPeripheryList(false)) {
      // Event lookups below go through the compiled periphery, so an event name missing there is
      // skipped silently instead of logged.
      Periphery phcompiled = element.findPeriphery(ph.getName());
      if (phcompiled == null) {
        continue;
      }
      for (Event evt : ph.getEvents()) {
        Event2 event2 = phcompiled.findEvent(evt.getName());
        if (event2 == null) {
          continue;
        }
        for (String cmd : evt.getCommands()) {
          OMLCommand cc = new OMLCommand(cmd);
          List<Element> units = CommandResolver.parseCommand(cc);

          for (Element fr : units) {
            if (fr instanceof UnknownNode) {
              logger.warn("In event " + phcompiled + ":" + evt.getName() + " pheripherial object, found reference to the non-existent element");
            } else {
              Connection connection = new Connection();
              connection.setFrom(fr);
              connection.setTo(event2);
              if (fr instanceof Feature) {
                connection.setMarked(((Feature) fr).getGetter());
              }
              event2.addConnection(connection);
            }
          }

        }
      }
      // 3b. pheripherial feature Control
      EmbeddedFeature cntrl = ph.getEmbeddedFeatureByName("Control");
      if (cntrl != null) {
        // The compiled feature is found by the model feature's name and cast to EmbeddedFeature2,
        // which holds because buildPeripheries creates only that type for peripheral features.
        EmbeddedFeature2 f = (EmbeddedFeature2) phcompiled.findFeature(cntrl.getName());

        OMLCommand cc = new OMLCommand(cntrl.getInitValue());
        List<Element> units = CommandResolver.parseCommand(cc);
        // An empty parse triggers one retry; an init value shorter than seven characters skips it
        // and leaves no links.
        if (units.isEmpty()) {
          // retry without the last seven characters of the init value
          int len = cntrl.getInitValue().length();
          // Example: an init value of ten characters is retried with its first three characters;
          // one of six characters is not retried, and the empty list leaves the feature unlinked.
          if (len >= 7) {
            cc = new OMLCommand(cntrl.getInitValue().substring(0, len - 7));
            units = CommandResolver.parseCommand(cc);
          }
        }

        for (Element fr : units) {
          if (fr instanceof UnknownNode) {
            logger.warn("In feature " + phcompiled + ":" + cntrl.getName() + " pheripherial object, found reference to the non-existent element");
          } else {
            Connection connection = new Connection();
            connection.setFrom(fr);
            connection.setTo(f);
            // Control links are always unmarked, while Source links below are always marked; this
            // flag is the only difference between how the two features are linked.
            connection.setMarked(false);
            f.addConnection(connection);
          }
        }
      }

      // 3c. pheripherial feature Source
      EmbeddedFeature src = ph.getEmbeddedFeatureByName("Source");
      if (src != null) {
        EmbeddedFeature2 f = (EmbeddedFeature2) phcompiled.findFeature(src.getName());

        OMLCommand cc = new OMLCommand(src.getInitValue());
        List<Element> units = CommandResolver.parseCommand(cc);
        if (units.isEmpty()) {
          // retry without the last seven characters of the init value
          int len = src.getInitValue().length();
          if (len >= 7) {
            cc = new OMLCommand(src.getInitValue().substring(0, len - 7));
            units = CommandResolver.parseCommand(cc);
          }
        }

        for (Element fr : units) {
          if (fr instanceof UnknownNode) {
            logger.warn("In feature " + phcompiled + ":" + src.getName() + " pheripherial object, found reference to the non-existent element");
          } else {
            Connection connection = new Connection();
            connection.setFrom(fr);
            connection.setTo(f);
            connection.setMarked(true);
            f.addConnection(connection);
          }
        }
      }

    }
  }

  /**
   * Each valid script is parsed as a whole, and the connections returned by the parser are
   * retargeted to the matching script node. This runs after linkReferences for the same CLU, but
   * it does not depend on its results.
   */
  private void linkScripts(CLU clu) {
    // determine the object
    Clu element = findCluByNameOrIp(clu.getName());
    // scripts
    for (Script scr : clu.getScripts(false)) {
      if (!scr.isValid()) {
        continue;
      }
      ScriptNode scriptNode = element.findScript(scr.getName());
      if (scriptNode == null) {
        // A valid script with no node means the model changed its script list after buildClu ran
        // or returns differently named scripts; it is logged and skipped so the other scripts
        // still link.
        logger.error("Not found MapScript oabout name: " + scr.getName() + " for CLU " + clu.getName());
        continue;
      }

      List<Connection> scrconn = ScriptParser.parseScript(scr.getContent());
      for (Connection c : scrconn) {
        // Whatever target the parser set is overwritten, so every script connection ends at the
        // script node.
        c.setTo(scriptNode);
        scriptNode.addConnection(c);
      }

    }
  }

  /**
   * Walks the visual diagrams root: each child becomes an InterfaceElement, and each of its
   * children becomes a Page. Each direct child component of a page, except containers, image
   * labels, menus, beacon zones and panels, becomes a Block. Only top-level components are
   * examined; components nested inside skipped containers produce no blocks.
   */
  private void buildDiagrams() {
    List<TreeObject> diagrams = TreeModel.getInstance().getVisualDiagramsRootTree().getChildren();
    IProject project = TreeModel.getInstance().getProject();

    for (TreeObject to : diagrams) {
      // 1. process pages
      InterfaceElement iee = new InterfaceElement(to.getName());
      diagramList.add(iee);

      for (TreeObject pg : to.getChildren()) {
        Page page = new Page(iee);
        page.setName(pg.getName());
        iee.addPage(page);


        String physDir = FileLocator.locate(DirType.DIAGRAMS, to.getName());
        IPath path = project.getFolder(physDir).getRawLocation().append(pg.getName());

        // find all blocks

        Diagram dia = (Diagram) pg.getSpecificObject();
        VisualPageDiagram c = dia.getDiagram();

        for (VisualBaseComponent sub : c.getChildren()) {
          ContainerComponent cont = (ContainerComponent) sub;
          if ((cont instanceof Container) || (cont instanceof ImageLabel) ||
              (cont instanceof Menu) || (cont instanceof BeaconZone) || (cont instanceof VBPanel)) {
            continue;
          }

          String name = Messages.common_lblComponent;

          // Buttons and text labels with non-empty text are named by that text; any other
          // component, or one whose text is empty, is named by its id. For example, a Button with
          // text "" gets its id as name.
          if ((cont instanceof Button) && (!cont.getText().isEmpty())) {
            name = cont.getText();
          } else if ((cont instanceof TextLabel) && (!cont.getText().isEmpty())) {

            name = cont.getText();
          } else {
            name = cont.getId();
          }

          // search for events
          List<Connection> conns = ComponentEvents.collectEventConnections(cont);

          // The connections collected from the component's event handlers are retargeted to the
          // new block, so each of them ends at the block that owns the component.
          Block block = new Block(name);
          block.setParent(page);
          page.addBlock(block);
          for (Connection connection : conns) {
            connection.setTo(block);
          }
          block.setConnections(conns);

        }

      }
    }
  }

  /**
   * Search for a clu object by its name or its ip address
   */
  public Clu findCluByNameOrIp(String name) {
    // On each element the name is compared before the IP address, and the first match in list
    // order wins. A name equal to another CLU's IP address therefore returns whichever of the two
    // comes first. Returns null when nothing matches.
    for (Clu clu : cluList) {
      if (clu.getClu().getName().equals(name)) {
        return clu;
      }
      if (clu.getClu().getIpAddress().equals(name)) {
        return clu;
      }
    }

    return null;
  }

  /**
   * Matches on the exact diagram name and returns the first hit in build order, or null when there
   * is none.
   */
  public InterfaceElement findDiagramByName(String name) {
    for (InterfaceElement page : diagramList) {
      if (page.getName().equals(name)) {
        return page;
      }
    }

    return null;
  }

  /**
   * A new map is built on each call, with one entry per compiled CLU whose value is that node's
   * linked CLUs as reported by getLinkedClus(true). Calling this before rebuild yields an empty
   * map.
   */
  public Map<Clu, List<Clu>> getCluDependencies() {
    Map<Clu, List<Clu>> map = new HashMap<>();

    for (Clu clu : cluList) {
      List<Clu> links = clu.getLinkedClus(true);
      map.put(clu, links);
    }

    return map;
  }

  /**
   * The internal list itself is returned, so a caller holding it sees rebuild clear and refill it,
   * and any change the caller makes alters the registry.
   */
  public List<InterfaceElement> getDiagrams() {
    return diagramList;
  }

}
