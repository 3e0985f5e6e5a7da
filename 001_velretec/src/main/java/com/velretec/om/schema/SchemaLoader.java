/*
 * Reads schema definitions from XML files in the application's schemas folder and answers lookups
 * by name or by a module's source type. Every lookup rescans and reparses the folder, so results
 * follow the files on disk with no cache. Each file is parsed into a Schema, and only those
 * passing isValidSchema are returned; files that fail to parse are logged and skipped.
 * filterObjects then narrows a list of objects to a chosen schema's targets for
 * SchemeEventUpdater.
 */
package com.velretec.om.schema;

import com.velretec.om.AppPaths;
import com.velretec.om.commands.support.FileCopier;
import com.velretec.om.model.Script;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.vb.model.ContainerComponent;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SchemaLoader {
	/**
	 * Type lists are split on commas without trimming, so "A, B" gives the types "A" and " B",
	 * which the exact comparisons later will not match.
	 */
	private static final String LIST_SEPARATOR = ",";

	private static final String METHOD_TAG = "method";
	private static final String EVENT_TAG = "event";
	private static final String TYPES_ATTR = "types";
	private static final String LINK_TAG = "link";
	private static final String TARGET_TAG = "target";
	private static final String TYPE_ATTR = "type";
	private static final String SOURCE_TAG = "source";
	private static final String NAME_ATTR = "name";

	private static Logger LOG = Logger.getLogger(SchemaLoader.class);
	
	/**
	 * Files not ending in .xml are ignored; a null result is skipped here without another message
	 * because parseSchema has already logged it, while invalid schemas are logged here.
	 */
	private static List<Schema> loadSchemas() {
		List<Schema> schemas = new LinkedList<Schema>();
		for (IPath file : FileCopier.listFiles(AppPaths.getRoot().append("schemas").toFile())) {
			if (file.toOSString().endsWith(".xml")) {
				Schema schema = parseSchema(file.toOSString());
				if (schema == null) {
					continue;
				} else if (isValidSchema(schema)) {
					schemas.add(schema);
				} else {				
					LOG.warn("In schema directory is invalid schema file: " + file);
				}
			}		
		}
		
		return schemas;
	}
		
	/**
	 * Returns the first loaded schema with an exactly equal name, or null; isValidSchema
	 * guarantees a non-empty name, so getName never returns null here.
	 */
	public static Schema findSchema(String name) {
		for (Schema schema : loadSchemas()) {
			if (schema.getName().equals(name)) {
				return schema;
			}
		}
		
		return null;
	}
	
	/**
	 * A schema qualifies when any of its source types equals the module's type name; the break
	 * adds each schema at most once. Every loaded schema has non-null source types.
	 */
	public static List<Schema> findSchemasForModule(ModuleObject module) {
		List<Schema> suitableSchemas = new LinkedList<Schema>();
		for (Schema schema : loadSchemas()) {
			for (String type : schema.getSourceTypes()) {
				if (type.equals(module.getTypeName())) {
					suitableSchemas.add(schema);
					break;
				}
			}
		}
		return suitableSchemas;
	}
	
	/**
	 * Keeps input order and adds each object at most once. Module objects must match a target type
	 * exactly; scripts pass only when SCRIPT is a target; other objects never pass. Without target
	 * types nothing passes.
	 */
	protected static List<ISpecificTreeObject> filterObjects(List<ISpecificTreeObject> objects, Schema schema) {
		List<ISpecificTreeObject> filtered = new LinkedList<ISpecificTreeObject>();
		if (schema.getTargetTypes() == null) {
			return filtered;
		}
		
		for (ISpecificTreeObject obj : objects) {
			for (String type : schema.getTargetTypes()) {
				// A Script matches on the first loop pass when SCRIPT is a target, whatever the
				// current type is.
				if (obj instanceof ModuleObject) {
					if (type.equals(((ModuleObject) obj).getTypeName())) {
						filtered.add(obj);
						break;					
					}
				} else if (schema.targetsScript() && obj instanceof Script) {
					filtered.add(obj);
					break;
				}
			}
		}
		
		return filtered;
	}
	
	/**
	 * Requires a non-empty name, at least one source type and at least one link; each link needs
	 * an event name and a type, and a method name unless the schema targets scripts. Target types
	 * are not checked.
	 */
	private static boolean isValidSchema(Schema schema) {
		if (schema.getName() == null || schema.getName().isEmpty()) {
			return false;
		}
		
		if (schema.getSourceTypes() == null || schema.getSourceTypes().length == 0) {
			return false;
		}
		
		if (schema.getLinks() == null || schema.getLinks().isEmpty()) {
			return false;
		}
		
		for (SchemaLink link : schema.getLinks()) {
			if (link.getEventName() == null || link.getEventName().isEmpty()) {
				return false;
			}
			
			if (!schema.targetsScript()) {
				if (link.getMethodName() == null || link.getMethodName().isEmpty()) {
					return false;
				}
			}
			
			if (link.getType() == null || link.getType().isEmpty()) {
				return false;
			}
		}
		
		return true;
	}
		
	/**
	 * Returns null when the file is missing or any exception occurs while parsing, so one bad file
	 * does not abort the scan in loadSchemas.
	 */
	private static Schema parseSchema(String path) {
		Schema schema = new Schema();
		
		try {

			File fXmlFile = new File(path);
			if (!fXmlFile.exists()) {
				LOG.warn("Not found file: " + fXmlFile.getPath());
				return null;
			}
			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// schema files need no external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
					
			doc.getDocumentElement().normalize();

			Element root = doc.getDocumentElement();
			// A missing name attribute yields an empty name, which isValidSchema rejects.
			schema.setName(root.getAttribute(NAME_ATTR));
			
			NodeList nList = root.getChildNodes();
			
			// Only direct element children of the root are examined and unknown tags are ignored.
			// A repeated source or target tag replaces the earlier list, while each link tag adds
			// another link.
			for (int i = 0; i < nList.getLength(); i++) {				
				if (nList.item(i) instanceof Element) {
					// the element itself is passed as the list of its child nodes
					Map<String, String> attributes = ContainerComponent.getAttributes((NodeList) nList.item(i)); 
					
					String tag = ((Element) nList.item(i)).getTagName();
					
					if (SOURCE_TAG.equals(tag)) {
						schema.setSourceTypes(attributes.get(TYPES_ATTR).split(LIST_SEPARATOR));
					} else if (TARGET_TAG.equals(tag)) {
						schema.setTargetTypes(attributes.get(TYPES_ATTR).split(LIST_SEPARATOR));
					} else if (LINK_TAG.equals(tag)) {
						schema.addLink(createLink(attributes));
					}
				}
			}
		} catch (Exception e) {
			LOG.warn("Error while processing schema file", e);
			return null;
		}
		
		return schema;
	}

	private static SchemaLink createLink(Map<String, String> attributes) {
		// The event and method come from attributes named event and method, and the link type from
		// the type attribute.
		return new SchemaLink(attributes.get(EVENT_TAG), attributes.get(METHOD_TAG), attributes.get(TYPE_ATTR));
	}
}
