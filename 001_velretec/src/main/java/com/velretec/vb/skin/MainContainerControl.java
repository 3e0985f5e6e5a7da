/*
 * Describes the main container's skin, whose control file has no child elements: the root carries
 * only the type, the name and a background image path. loadFromFile copies the name and background
 * from the root attributes, saveToFile writes them back, and getImagePath returns the background.
 */
package com.velretec.vb.skin;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MainContainerControl extends SkinControl {
	private static final String BACKGROUND_ATTR = "background";
	private static final String TYPE_ATTR = "type";
	private static final String NAME_ATTR = "name";

	/**
	 * Stays an empty string until it is set or loaded.
	 */
	private String background = "";
	public static final String MAIN_CONTAINER_TYPE = "MainContainer";

	private static Logger logger = Logger.getLogger(MainContainerControl.class);

	public MainContainerControl(String name) {
		super(name);
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	@Override
	public void loadFromFile(Widget w, String fileName) {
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
			setName(root.getAttribute(NAME_ATTR));
			setBackground(root.getAttribute(BACKGROUND_ATTR));
		} catch (Exception e) {
			logger.warn("Error while parsing skin for main container. ", e);
		}
	}

	@Override
	public void saveToFile(String fileName) {
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = null;

			// creating base element

			doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("control");
			doc.appendChild(rootElement);
			rootElement.setAttribute(TYPE_ATTR, MAIN_CONTAINER_TYPE);
			rootElement.setAttribute(NAME_ATTR, getName());
			rootElement.setAttribute(BACKGROUND_ATTR, getBackground());
			// writing to file
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(fileName);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(source, result);
		} catch (Exception e) {
			logger.warn("Error while writing skin information for main container. ", e);
			throw new IllegalStateException("Could not write main container skin to " + fileName, e);
		}
	}

	@Override
	public String getImagePath() {
		return background;
	}

	@Override
	public String getType() {
		return MAIN_CONTAINER_TYPE;
	}
}
