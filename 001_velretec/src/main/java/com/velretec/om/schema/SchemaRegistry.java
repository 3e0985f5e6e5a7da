/*
 * Finds and filters link schema definitions stored as XML files under the installation's "schemas"
 * directory. loadSchemas scans that directory, parses each .xml file with parseSchema and keeps
 * only definitions that pass isValidSchema. Nothing is cached, so every findSchema or
 * getSchemasForModule call rescans and reparses all files. findSchema picks a schema by name,
 * getSchemasForModule picks those targeting a module's type, and filterObjectsForSchema selects
 * the objects a schema accepts as sources.
 */
package com.velretec.om.schema;

import com.velretec.om.AppPaths;
import com.velretec.om.commands.featureremoval.FileScanner;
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

public class SchemaRegistry {
	private static Logger LOG = Logger.getLogger(SchemaRegistry.class);

	/**
	 * Non-XML files are ignored; files that fail to parse are skipped here because parseSchema has
	 * already logged them, while parsed but invalid ones are logged as warnings.
	 */
	private static List<SchemaDefinition> loadSchemas(){
		List<SchemaDefinition> schemas = new LinkedList<SchemaDefinition>();
		List<IPath> files = FileScanner.listAllPaths(AppPaths.getInstallPath().append("schemas").toFile());
		for(IPath path : files){
			if(path.toOSString().endsWith(".xml")){
				SchemaDefinition parsed_schema = parseSchema(path.toOSString());
				if(parsed_schema == null){
					continue;
				}
				if(isValidSchema(parsed_schema)){
					schemas.add(parsed_schema);
				}else{
					LOG.warn("In schema directory is invalid schema file: " + path);
				}
			}
		}
		return schemas;
	}

	/**
	 * Returns the first schema in scan order whose name matches exactly, or null when none does.
	 */
	public static SchemaDefinition findSchema(String name){
		for (SchemaDefinition schema : loadSchemas()){
			if (schema.getName().equals(name)){
				return schema;
			}
		}
		return null;
	}

	/**
	 * The break adds each schema at most once, even if the module's type name is listed more than
	 * once among its targets.
	 */
	public static List<SchemaDefinition> getSchemasForModule(ModuleObject module){
		List<SchemaDefinition> schemas = new LinkedList<SchemaDefinition>();

		for(SchemaDefinition schema : loadSchemas()){
			for (String target_type : schema.getTargetTypes()){
				if(target_type.equals(module.getTypeName())){
					schemas.add(schema);
					break;
				}
			}
		}
		return schemas;
	}

	/**
	 * Modules match by type name, scripts only when the schema allows them, and any other object
	 * is never included; a schema with no source types accepts nothing, not even scripts, because
	 * the inner loop never runs.
	 */
	protected static List<ISpecificTreeObject> filterObjectsForSchema(List<ISpecificTreeObject> objects, SchemaDefinition schema){
		List<ISpecificTreeObject> filtered = new LinkedList<ISpecificTreeObject>();
		for(ISpecificTreeObject object : objects){
			for (String source_type : schema.getSourceTypes()){
				if(object instanceof ModuleObject){
					if(source_type.equals(((ModuleObject)object).getTypeName())){
						filtered.add(object);
						break;
					}
				}else if(schema.isScriptAllowed() && (object instanceof Script)){
					filtered.add(object);
					break;
				}
			}
		}
		return filtered;
	}

	private static final String NAME_KEY = "name";
	private static final String SOURCE_KEY = "source";
	private static final String TYPE_KEY = "type";
	private static final String TARGET_KEY = "target";
	private static final String LINK_KEY = "link";
	private static final String TYPES_KEY = "types";
	private static final String EVENT_KEY = "event";
	private static final String METHOD_KEY = "method";
	private static final String COMMA_SEPARATOR = ",";

	/**
	 * A schema needs a name, at least one target type and at least one link; each link needs an
	 * event and a type, and a method unless scripts are allowed. Source types are not checked.
	 */
	private static boolean isValidSchema(SchemaDefinition schema){
		if(schema.getName() == null || schema.getName().isEmpty()){
			return false;
		}
		if(schema.getTargetTypes() == null || schema.getTargetTypes().length == 0){
			return false;
		}
		if(schema.getLinks() == null || schema.getLinks().isEmpty()){
			return false;
		}
		for(SchemaLink link : schema.getLinks()){
			if(link.getEvent() == null || link.getEvent().isEmpty()){
				return false;
			}
			if(schema.isScriptAllowed() == false && (link.getMethod() == null || link.getMethod().isEmpty())){
				return false;
			}
			if(link.getType() == null || link.getType().isEmpty()){
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null when the file is missing or any parsing step throws, so callers only ever see a
	 * fully built definition.
	 */
	private static SchemaDefinition parseSchema(String schemaPath) {
		/* Return object */
		SchemaDefinition schema = new SchemaDefinition();
		Map<String,String> map;
		String type;
		try {
			File fXmlFile = new File(schemaPath);

			if(!fXmlFile.exists()){
				LOG.warn("Not found file: " + fXmlFile.getPath());
				return null;
			}

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External entities are not resolved
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);

			// Merges adjacent text nodes so the tree is in a uniform shape before reading it.
			doc.getDocumentElement().normalize();
			Element rootElement = doc.getDocumentElement();
			// DOM returns an empty string for an absent attribute, which isValidSchema later
			// rejects.
			schema.setName(rootElement.getAttribute(NAME_KEY));

			//Perform schema parsing
			NodeList allNodes=rootElement.getChildNodes();

			for(int i = 0 ; i < allNodes.getLength() ; i++)
			{
				// Skips text and comment nodes between the child elements.
				if(!(allNodes.item(i)instanceof Element)) continue;
				map=ContainerComponent.getAttributes((NodeList)allNodes.item(i));
				type=((Element)allNodes.item(i)).getTagName();

				if(SOURCE_KEY.equals(type))
				{
					// Types are split on commas without trimming, so "A, B" yields "A" and " B"; a
					// repeated source element overwrites the earlier list, and a missing types
					// attribute throws and is caught below.
					schema.setSourceTypes(map.get(TYPES_KEY).split(COMMA_SEPARATOR));
				}else if(TARGET_KEY.equals(type))
				{
					schema.setTargetTypes(map.get(TYPES_KEY).split(COMMA_SEPARATOR));
				}else if(LINK_KEY.equals(type))
				{
					// Each link element adds one link; absent attributes become null and the
					// schema is then rejected by isValidSchema.
					schema.addLink(createLink(map));
				}

			}
		} catch (Exception e) {
			// Any failure, including malformed XML or a missing types attribute, is logged and
			// turned into a null result.
			LOG.warn("Error while processing schema file", e);
			return null;
		}
		return schema;
	}

	private static SchemaLink createLink(Map<String,String> attributes)
	{
		return new SchemaLink(attributes.get(EVENT_KEY),attributes.get(METHOD_KEY),attributes.get(TYPE_KEY));
	}
}
