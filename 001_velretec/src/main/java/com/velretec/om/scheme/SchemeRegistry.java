/*
 * Loads scheme descriptors from the XML files under the schemas directory of the plugin data path
 * and answers lookups against them. Each call to findSchema or schemasFor lists and parses every
 * file again, so nothing is cached between calls. A file becomes a descriptor only if parseSchema
 * returns one and it passes isValidSchema; parse problems are logged inside parseSchema and
 * validation failures are logged here. filterObjects then narrows candidate tree objects to a
 * scheme's target types.
 */
package com.velretec.om.scheme;

import com.velretec.om.schema.SchemaLink;
import com.velretec.om.AppSettings;
import com.velretec.om.commands.features.PageFileManager;
import com.velretec.om.model.Script;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.vb.model.ContainerComponent;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Store and serve supported schemes
 *
 */
public class SchemeRegistry {

   private static final String SEPARATOR = ",";
   private static final String METHOD = "method";
   private static final String EVENT = "event";
   private static final String TYPES = "types";
   private static final String LINK = "link";
   private static final String TARGET = "target";
   private static final String TYPE = "type";
   private static final String SOURCE = "source";
   private static final String NAME = "name";
   private static Logger LOG = Logger.getLogger(SchemeRegistry.class);

   /**
    * @return valid schemas loaded from the XML files of the schemas directory
    */
   private static List<SchemeDescriptor> loadSchemas() {
      List<SchemeDescriptor> schemas = new LinkedList<SchemeDescriptor>();
      IPath path = AppSettings.getPluginDataPath().append("schemas");
      List<IPath> pathes = PageFileManager.listAllPaths(path.toFile());
      for (IPath itemIPath : pathes) {
         // The suffix test is case-sensitive, so a file ending in .XML is not parsed.
         if (itemIPath.toOSString().endsWith(".xml")) {
            SchemeDescriptor descriptor = parseSchema(itemIPath.toOSString());
            if (descriptor == null) {
               continue;
            }
            if (isValidSchema(descriptor)) {
               schemas.add(descriptor);
            } else {
               LOG.warn("In schema directory is invalid schema file: " + itemIPath);
            }
         }
      }
      return schemas;
   }

   /**
    * find scheme by name
    *
    * @param name name of the scheme
    * @return selected scheme by name
    */
   public static SchemeDescriptor findSchema(String name) {
      for (SchemeDescriptor scheme : loadSchemas()) {
         // If several files share a name, the first one in listing order wins; a null name matches
         // nothing and gives null.
         if (scheme.getName().equals(name)) {
            return scheme;
         }
      }
      return null;
   }

   /**
    * Filter schemas for specific module
    *
    * @param module module whose type is looked up in the source types
    * @return list of scheme descriptors
    */
   public static List<SchemeDescriptor> schemasFor(ModuleObject module) {
      List<SchemeDescriptor> schemas = new LinkedList<SchemeDescriptor>();
      for (SchemeDescriptor scheme : loadSchemas()) {
         // getSourceTypes is non-null here because validation drops schemes without source types.
         // Matching is exact and split does not trim, so types="A, B" gives "A" and " B", and the
         // second never matches a module type.
         for (String type : scheme.getSourceTypes()) {
            //this scheme is acceptable for module type
            if (type.equals(module.getTypeName())) {
               schemas.add(scheme);
               break;
            }
         }
      }

      return schemas;
   }

   /**
    * Retain acceptable elemens for this scheme on runtime
    *
    * @param objects objects to filter
    * @param descriptor scheme whose target types are accepted
    * @return acceptable object for specific scheme
    */
   protected static List<ISpecificTreeObject> filterObjects(List<ISpecificTreeObject> objects, SchemeDescriptor descriptor) {
      List<ISpecificTreeObject> filtered = new LinkedList<ISpecificTreeObject>();
      // A scheme with no target element accepts nothing and yields an empty list, not null.
      if (descriptor.getTargetTypes() == null) {
         return filtered;
      }

      for (ISpecificTreeObject object : objects) {
         for (String type : descriptor.getTargetTypes()) {
            // Modules must match a target type by name, while any other object is kept only if it
            // is a Script and SCRIPT is among the targets. The break keeps an object from being
            // added twice when a type is listed twice. If the target array is empty, the inner
            // loop never runs and nothing is kept.
            if (object instanceof ModuleObject) {
               if (type.equals(((ModuleObject) object).getTypeName())) {
                  filtered.add(object);
                  break;
               }
            } else if (descriptor.hasScriptTarget() && object instanceof Script) {
               filtered.add(object);
               break;
            }
         }
      }
      return filtered;
   }

   /**
    * Target types are not checked here, so a scheme without a target element is still valid. Such
    * a scheme just gets no objects from filterObjects.
    */
   private static boolean isValidSchema(SchemeDescriptor descriptor) {
      if (descriptor.getName() == null || descriptor.getName().isEmpty()) {
         return false;
      }
      if (descriptor.getSourceTypes() == null || descriptor.getSourceTypes().length == 0) {
         return false;
      }

      if (descriptor.getLinks() == null || descriptor.getLinks().isEmpty()) {
         return false;
      }
      for (SchemaLink link : descriptor.getLinks()) {
         if (link.getEventName() == null || link.getEventName().isEmpty()) {
            return false;
         }
         // A method name may be missing only when SCRIPT is a target, because script targets get
         // no "->method" suffix when commands are built.
         if (!descriptor.hasScriptTarget()
                 && (link.getMethodName() == null || link.getMethodName().isEmpty())) {
            return false;
         }
         if (link.getType() == null || link.getType().isEmpty()) {
            return false;
         }

      }
      return true;
   }

   private static SchemeDescriptor parseSchema(String schema) {

      SchemeDescriptor descriptor = new SchemeDescriptor();
      try {
         File file = new File(schema);
         if (!file.exists()) {
            LOG.warn("Not found file: " + file.getPath());
            return null;
         }
         // If the parser does not support one of these features, setFeature throws and the catch
         // below drops the file.
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // schema files need no external entities or DTDs
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         factory.setExpandEntityReferences(false);
         Document doc = factory.
                 newDocumentBuilder().parse(file);
         doc.getDocumentElement().normalize();
         Element schemaEl = doc.getDocumentElement();
         // getAttribute returns an empty string for a missing attribute, and validation then
         // rejects the empty name.
         descriptor.setName(schemaEl.getAttribute(NAME));

         NodeList children = schemaEl.getChildNodes();
         for (int i = 0; i < children.getLength(); i++) {
            // Only direct element children are read, so whitespace text nodes are skipped. A
            // repeated source or target element overwrites the earlier one, while each link
            // element adds another link.
            if (children.item(i) instanceof Element) {
               Map<String, String> elAttributes = ContainerComponent.getAttributes((NodeList) children.item(i));
               String tagName = ((Element) children.item(i)).getTagName();
               if (SOURCE.equals(tagName)) {
                  // If the attribute map has no types entry, split is called on null and throws,
                  // and the catch discards the whole file.
                  descriptor.setSourceTypes(elAttributes.get(TYPES).split(SEPARATOR));
               } else if (TARGET.equals(tagName)) {
                  descriptor.setTargetTypes(elAttributes.get(TYPES).split(SEPARATOR));
               } else if (LINK.equals(tagName)) {
                  descriptor.addLink(toLink(elAttributes));
               }
            }
         }
      } catch (Exception ex) {
         LOG.warn("Error while processing schema file", ex);
         return null;
      }
      return descriptor;
   }

   /**
    * Attributes absent from the map become null link fields, which validation rejects.
    */
   private static SchemaLink toLink(Map<String, String> attrs) {
      return new SchemaLink(attrs.get(EVENT), attrs.get(METHOD), attrs.get(TYPE));
   }
}
