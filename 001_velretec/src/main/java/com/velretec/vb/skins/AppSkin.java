package com.velretec.vb.skins;

import com.velretec.vb.skin.SkinControl;

import com.velretec.om.AppPaths;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.ContainerComponent;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Object of this class includes information about one skin for the whole app.
 * One AppSkin object is defined by one xml file which is placed in folder structure like this:
 *      skins
 *         skinName
 *            skinName.xml
 */
public class AppSkin {

	/**
	 * The class initialises this logger, and load, lookup and save problems are logged here rather
	 * than thrown to the caller.
	 */
	private static Logger logger = Logger.getLogger(AppSkin.class);

	private static final String FONT_TAG = "font";
	private static final String NAME_ATTR = "name";
	
	/** Name of this skin */
	private String skinName;
	/** List of skin's names for every type of control */
	private Map<String, List<String>> controlSkins = new HashMap<String, List<String>>();
	/** Font properties used in this skin */
	private FontProperties fontProperties;
	
	
	/**
	 * Returns name of this AppSkin
	 * @return
	 */
	public String getSkinName() {
		return skinName;
	}
	/**
	 * Sets name of this AppSkin
	 * @param skinName
	 */
	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}
	
	/**
	 * Returns a map of skins for all controls in this AppSkin
	 * @return
	 */
	public Map<String, List<String>> getControlSkins() {
		return controlSkins;
	}
	/**
	 * Sets a map of skins for all controls in this AppSkin
	 * @param controlSkins
	 */
	public void setControlSkins(Map<String, List<String>> controlSkins) {
		this.controlSkins = controlSkins;
	}
	
	/**
	 * Searches for the control by its name in this AppSkin.
	 * If control is not found, then it return null and create error message.
	 * 
	 * @param controlSkinName - name of the control
	 * 
	 * @return - SkinControl for the specific control
	 */
	public SkinControl getSkinByName(String controlSkinName) {
		// SkinManager searches the control list of this skin's directory, not the main skins
		// directory. A miss with a non-null name also opens an error dialog.
		return SkinManager.findControl(controlSkinName, skinName);
	}
	
	/**
	 * Creates and returns first available skin for the specific control type.
	 * 
	 * @param controlType - type of the control
	 * @return - data for the skin
	 */
	public SkinControl getFirstSkinOfType(String controlType) {
		// An unknown type and a type with an empty list are logged separately. Both return null.
		List<String> skins = controlSkins.get(controlType);
        if (skins == null) {
        	logger.error("Not found skin for the type of control: " + controlType);
            return null;
        }
        if (skins.isEmpty()) {
        	logger.error("For the type of control, not found any skins in AppSkin. Type of control: " + controlType);
        	return null;
        }
        
		// The first name in the list is the default skin for the type. Its order comes from the
		// order in which SkinManager listed this skin's directory.
		return SkinManager.findControl(skins.get(0), this.skinName);
	}
	
	/**
	 * Creates and returns SkinControl for the specific control type. If the given
	 * skin exists for the given type, then its data is returned.
	 * Otherwise, the first skin of the given type is returned.
	 * 	 
	 * @param skin - name of the existing skin
	 * @param type - type of the required skin
	 *
	 * @return - SkinControl for the given skin if exists, or for first skin of the
	 * 			 given type.
	 */
	public SkinControl getSkinForType(String skin, String type) {
		// A null or empty skin name means no choice was made, so the type's default skin is used
		// without a warning.
		if(skin == null || "".equals(skin)) return getFirstSkinOfType(type);

        List<String> skins = controlSkins.get(type);
        if (skins == null) {
        	logger.error("Not found skin for the type of control: " + type);
            return null;
        }
        if (skins.isEmpty()) {
        	logger.error("For the type of control, not found any skins in AppSkin. Type of control: " + type);
        	return null;
        }
        
        // Only names registered for this type are accepted. A control that exists in the skin
        // directory under another type still falls back to the default.
        if(skins.contains(skin)) {
        	return SkinManager.findControl(skin, this.skinName);
        }
        else {
        	logger.warn("Not found skin: " + skin + ". Used default skin: " + skins.get(0));
        	return SkinManager.findControl(skins.get(0), this.skinName);
        }
	}

	/**
   	 * Defines that AppSkin is valid only if it has a name, skins for at least six types of
   	 * controls, font properties and a menu image. Then it returns true, otherwise returns false.
   	 * @return
   	 */
   	public boolean isValid() {
   		if (skinName == null)
   			return false;
   		// check if files for the skin exist
   		IPath pathMenuImage = AppPaths.getDataPath().append("skins").append(getSkinName()).append("menu.png"); //$NON-NLS-1$ //$NON-NLS-2$
   		
		// odpowiednie sprawdzanie co do wszystkich parametrów
   		if (skinName != null && !skinName.isEmpty() && controlSkins.size() >= 6 &&
				fontProperties != null && pathMenuImage.toFile().exists()) 
			return true;   		
		// A null or empty name, fewer than six control types, no font, or no skins/<name>/menu.png
		// each make the skin invalid.
		return false;
	}

   	
	/**
   	 * Loads AppSkin object from the xml file with its definition.
   	 * xml file includes skin name as attribute in <appskin></appskin> tag, and
   	 * font properties in <font/> tag.
   	 * 
   	 * @param filePath - file path ending with skin name, for which is loaded AppSkin
   	 */
   	public void loadFromFile(String filePath) {
   		try {
   			File 			fXmlFile 		= new File(filePath);
   			DocumentBuilderFactory 	dbFactory 		= DocumentBuilderFactory.newInstance();
   			// external entities are not resolved while reading the skin file
   			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
   			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   			// No external DTD is fetched either, so a DOCTYPE line in the skin file does not
   			// trigger a file or network read.
   			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
   			DocumentBuilder 	dBuilder 		= dbFactory.newDocumentBuilder();
   			Document 		doc 			= dBuilder.parse(fXmlFile);
	   		// Adjacent text nodes are merged before the children are walked.
	   		doc.getDocumentElement().normalize();
	   		
	   		Element rootElem = doc.getDocumentElement();	   		
	   		// read skin name and initialize it
	   		setSkinName(rootElem.getAttribute(NAME_ATTR));

	   		// prepare data for fonts
	   		NodeList fontNodeList = rootElem.getChildNodes();
	   		// Only direct children of the root are scanned. If there are several font tags, the
	   		// last one wins, because each creates a new FontProperties.
	   		for (int i = 0; i < fontNodeList.getLength(); i++) {
		    	if(fontNodeList.item(i) instanceof Element) {
			    	String  nodeName = ((Element)fontNodeList.item(i)).getTagName();
			    	if(FONT_TAG.equals(nodeName)) {
			    		// found font tag so load attributes
			    		fontProperties = new FontProperties();
			    		fontProperties.loadFromMap(ContainerComponent.getAttributes((NodeList)fontNodeList.item(i)));
			    	}
		    	}
		    }
   		} catch (Exception ex) {
   			// A read error does not stop the method. Control skins are still collected under
   			// whatever name is set at this point, which may be null or the previous name.
   			logger.error("Error while loading AppSkin from the file", ex);
   		}
	   	
   		// load all skins for controls of this AppSkin
		List<SkinControl> controls = SkinManager.getControlsForSkin(getSkinName());

		// Types already in the map, from setControlSkins or an earlier load, are kept. Only the
		// first control of each new type fills its entry.
		for (SkinControl control : controls) {
			// check if control is in the controlSkins array and in case it isn't, add it
			if(!controlSkins.containsKey(control.getType())) {
				// load all controls of the the same class (class is determined by that data in MANIFEST)
				List<String> controlSkinsNames = new LinkedList<String>();
				// Grouping is by the Java class of the control data, while the map key is the type
				// string. All controls of the same class end up under that first control's type.
				List<SkinControl> controlsOfSameClass = SkinManager.getControlsOfSameClass(control, getSkinName());
				for (SkinControl sameControl : controlsOfSameClass) {
					controlSkinsNames.add(sameControl.getName());
				}
				controlSkins.put(control.getType(), controlSkinsNames);
			}
		}
				
		// An invalid skin keeps everything that was loaded. Callers such as
		// SkinManager.getAppSkins check isValid themselves.
		if(!isValid())
			logger.error("Loaded invalid AppSkin from the file: " + filePath);
   	}
   	
	/**
	 * Saves AppSkin data as an xml file with the following structure of file:
	 * 	 {@code
	 * <appskin name="skinName">
	 * 		<font name="" size="" style="" color="" background=""/>
	 * 	 </appskin>
	 * 	};
	 */
	public void saveToFile() {
		// Writes skins/<name>/<name>.xml, the same layout that loadFromFile and
		// SkinManager.getAppSkins read.
		IPath path = AppPaths.getDataPath().append("skins").append(getSkinName()).append(getSkinName() + ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
	
		// An invalid skin is still saved. The problem is only logged.
		if (!isValid()) 
			logger.error("Saving invalid AppSkin to the file: " + path.toOSString());
			
		// creating skin xml file
		try {
			DocumentBuilderFactory 	dbFactory 		= DocumentBuilderFactory.newInstance();
			DocumentBuilder 	dBuilder 		= dbFactory.newDocumentBuilder();
			Document 		doc 			= dBuilder.newDocument();
			// create element appskin with skin name
			Element appSkin = doc.createElement("appskin");
			doc.appendChild(appSkin);
			appSkin.setAttribute(NAME_ATTR, getSkinName());
			// create element font in appskin with its attributes
			Element fontElem = doc.createElement(FONT_TAG);
			
			// If no font properties are set, the resulting exception is caught below and no file
			// is written.
			for(Map.Entry<String, String> font : fontProperties.toMap().entrySet())
				fontElem.setAttribute(font.getKey(), font.getValue());
			
			appSkin.appendChild(fontElem);
			
			// saving xml document to the file
			TransformerFactory 	transformerFactory 	= TransformerFactory.newInstance();
			Transformer 		transformer 		= transformerFactory.newTransformer();
			DOMSource 		source 				= new DOMSource(doc);
			StreamResult 		result			 	= new StreamResult(path.toOSString());
		 			
			// Indentation only affects layout. The file holds the same elements either way.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(source, result);
		
		} catch (Exception ex) {
			logger.error("Error while saving AppSkin", ex);
		}
	}
	
	/**
	 * @return the fontProperties
	 */
	public FontProperties getFontProperties() {
		return fontProperties;
	}
	
	/**
	 * @param fontProperties the fontProperties to set
	 */
	public void setFontProperties(FontProperties fontProperties) {
		this.fontProperties = fontProperties;
	}
	
	@Override
	public String toString() {
		// Lists and combo boxes show the skin name here, which is null until a name is set or
		// loaded.
		return this.getSkinName();
	}
}
