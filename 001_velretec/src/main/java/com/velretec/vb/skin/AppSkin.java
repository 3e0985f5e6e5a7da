/*
 * Holds an application-wide skin: its name, one font and, for each control type, an ordered list
 * of control skin names whose first entry is the default. loadFromFile reads the name and font
 * from an XML file, then fills the per-type lists from ControlFactory using the name just read, so
 * the name must be parsed before controls are looked up. The select and lookup methods resolve a
 * requested control name against these lists and load it through ControlFactory, and saveToFile
 * writes only the name and font back.
 */
package com.velretec.vb.skin;

import com.velretec.om.AppSettings;
import com.velretec.vb.simulator.MapUtils;
import com.velretec.vb.factory.ControlFactory;
import com.velretec.vb.properties.model.FontProperties;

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

public class AppSkin {
	private static Logger logger = Logger.getLogger(AppSkin.class);
	private static final String FONT_TAG = "font";
	private static final String NAME_ATTR = "name";
	private String skinName;
	/**
	 * The first name in each list is the one used as that type's default.
	 */
	private Map<String, List<String>> controlSkins = new HashMap<String, List<String>>(); // control
																							// type:
																							// skins
	private FontProperties font;

	public AppSkin() {
	}

	public String getSkinName() {
		return skinName;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}

	public Map<String, List<String>> getControlSkins() {
		return controlSkins;
	}

	public void setControlSkins(Map<String, List<String>> controlSkins) {
		this.controlSkins = controlSkins;
	}

	/**
	 * Loads the named control for this skin directly, without checking it against controlSkins as
	 * selectControl does.
	 */
	public SkinControl findControl(String skinName2) {
		return ControlFactory.loadControl(skinName2, skinName);
	}

	/**
	 * Returns null after logging when the type has no entry or an empty list; otherwise loads the
	 * first listed name.
	 */
	public SkinControl getDefaultControl(String controlType) {
		List<String> skins = controlSkins.get(controlType);
		if (skins == null) {
			logger.error("Not found skin for the type of control: "
					+ controlType);
			return null;
		}
		if (skins.isEmpty()) {
			logger.error("For the type of control, not found any skins in AppSkin. Type of control: "
					+ controlType);
			return null;
		}
		return ControlFactory.loadControl(skins.get(0), skinName);
	}

	/**
	 * A null or empty name falls back to getDefaultControl. A listed name is loaded as is, and an
	 * unlisted one is replaced by the type's first name: with button mapped to [b1, b2], asking
	 * for b3 logs a warning and loads b1.
	 */
	public SkinControl selectControl(String skinName2, String controlType) {
		if (skinName2 == null || "".equals(skinName2)) {
			return getDefaultControl(controlType);
		}
		List<String> skins = controlSkins.get(controlType);
		if (skins == null) {
			logger.error("Not found skin for the type of control: "
					+ controlType);
			return null;
		}
		if (skins.isEmpty()) {
			logger.error("For the type of control, not found any skins in AppSkin. Type of control: "
					+ controlType);
			return null;
		}
		if (skins.contains(skinName2)) {
			return ControlFactory.loadControl(skinName2, skinName);
		} else {
			logger.warn("Not found skin: " + skinName2
					+ ". Used default skin: " + skins.get(0));
			return ControlFactory.loadControl(skins.get(0), skinName);
		}
	}

	/**
	 * Valid means a non-empty name, at least six control types, a font and an existing menu.png in
	 * the skin's folder; for skin dark that is skins/dark/menu.png under
	 * AppSettings.getHomeManagerPath().
	 */
	public boolean isValid() {
		// Checked before the path is built, because the name is one of its segments.
		if (skinName == null) {
			return false;
		}
		IPath mainContainerFilePath = AppSettings.getHomeManagerPath()
				.append("skins").append(getSkinName()).append("menu.png");
		if (skinName == null || skinName.isEmpty() || controlSkins.size() < 6
				|| font == null || !mainContainerFilePath.toFile().exists()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * A parse error is only logged, and control loading below still runs with whatever name is set
	 * by then. Types already present in controlSkins keep their lists; only missing types are
	 * filled.
	 */
	public void loadFromFile(String fileName) {
		try {
			File fXmlFile = new File(fileName);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			// external entities and DTDs are not loaded while parsing skin files
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			doc.getDocumentElement().normalize();
            Element root = doc.getDocumentElement();
			setSkinName(root.getAttribute(NAME_ATTR));

			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i) instanceof Element) {
					// Each font element replaces the previous FontProperties, so the last one in
					// the file wins.
					if (FONT_TAG.equals(((Element)children.item(i)).getTagName())) {
						font = new FontProperties();
						font.loadFromMap(MapUtils.toMap((NodeList)children.item(i)));
					}
				}
			}
		} catch (Exception e) {
			logger.error("Error while loading AppSkin from the file", e);
		}

		// The first control seen of each type triggers a lookup of all that type's skins; later
		// controls of the same type are skipped by the containsKey check.
		for (SkinControl sc : ControlFactory.loadControls(this.getSkinName())) {
			if (!controlSkins.containsKey(sc.getType())) {
				// This local list shadows the field, which is reached through this.controlSkins
				// below.
				List<String> controlSkins = new LinkedList<String>();
				for (SkinControl control : ControlFactory.loadControlsOfType(sc,
						this.getSkinName())) {
					controlSkins.add(control.getName());
				}
				this.controlSkins.put(sc.getType(), controlSkins);
			}
		}
		// An invalid result is kept and only logged; the caller gets no signal.
		if (!isValid()) {
			logger.error("Loaded invalid AppSkin from the file: "
					+ fileName);
		}
	}

	/**
	 * Writes to skins/<name>/<name>.xml under the home manager path, e.g. skins/dark/dark.xml for
	 * skin dark. An invalid skin is still written after the error is logged, and any exception,
	 * including a null font reaching toMap, is logged rather than thrown.
	 */
	public void saveToFile() {
		IPath fileName = AppSettings.getHomeManagerPath().append("skins")
				.append(getSkinName()).append(getSkinName() + ".xml");

		if (!isValid()) {
			logger.error("Saving invalid AppSkin to the file: "
					+ fileName.toOSString());
		}
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = null;
			// creating base element
			doc = docBuilder.newDocument();
			// Control lists are not written; loadFromFile rebuilds them from ControlFactory.
			Element rootElement = doc.createElement("appskin");
			doc.appendChild(rootElement);
			rootElement.setAttribute(NAME_ATTR, this.getSkinName());

			// creating element
			Element f = doc.createElement(FONT_TAG);
			for (Map.Entry<String, String> entry : this.font.toMap().entrySet()) {
				f.setAttribute(entry.getKey(), entry.getValue());
			}
			rootElement.appendChild(f);

			// writing to file
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(fileName.toOSString());
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(source, result);
		} catch (Exception e) {
			logger.error("Error while saving AppSkin", e);
		}
	}

	public FontProperties getFont() {
		return font;
	}

	public void setFont(FontProperties font) {
		this.font = font;
	}

	@Override
	public String toString() {
		return getSkinName();
	}
}
