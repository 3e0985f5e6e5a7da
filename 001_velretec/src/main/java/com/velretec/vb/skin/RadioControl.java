/*
 * Describes a radio button's skin as an XML control file. Its state element carries an off image
 * and an on image, alongside text properties and source receiver ids. The two images sit in a
 * fixed two-slot array indexed by OFF_INDEX and ON_INDEX; setImages or loadFromFile fills it, and
 * getImage, saveToFile and getImagePath read it. Saving writes bare file names, while loading
 * reads the attributes as stored.
 */
package com.velretec.vb.skin;

import com.velretec.vb.model.ContainerComponent;

import java.io.File;
import java.util.Map;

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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RadioControl extends SkinControl {
	private static final String STATE_TAG = "state";
	private static final String TEXT_TAG = "text";
	private static final String TYPE_ATTR = "type";
	private static final String SOURCE_RECEIVER_TAG = "sourceReceiver";
	private static final String ON_ATTR = "on";
	private static final String OFF_ATTR = "off";
	private static final String NAME_ATTR = "name";

	public static final int OFF_INDEX = 0;
	public static final int ON_INDEX = 1;

	/**
	 * Both slots are null until setImages or loadFromFile fills them, and getImagePath and
	 * saveToFile dereference them, so values are needed first.
	 */
	private final String[] images = new String[2]; // "Off" and "On"
													// states
	public static final String RADIO_TYPE = "radio";

	private static Logger logger = Logger.getLogger(RadioControl.class);

	public RadioControl(String name) {
		super(name);
	}

	/**
	 * type must be OFF_INDEX or ON_INDEX; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public String getImage(int type) {
		return images[type];
	}

	/**
	 * A null argument leaves its slot unchanged, so one state can be updated alone.
	 */
	public void setImages(String offImage, String onImage) {
		if (offImage != null) {
			images[OFF_INDEX] = offImage;
		}
		if (onImage != null) {
			images[ON_INDEX] = onImage;
		}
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
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i) instanceof Element) {
					String elementName = ((Element) children.item(i))
							.getTagName();
					if (STATE_TAG.equals(elementName)) {
						Element stateElement = (Element) children.item(i);
						if (stateElement.getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
                        images[OFF_INDEX] = stateElement.getAttribute(OFF_ATTR);
                        images[ON_INDEX] = stateElement.getAttribute(ON_ATTR);
					} else if ("image".equals(elementName)) {
						if (children.item(i).getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
					}
					if (TEXT_TAG.equals(elementName)) {
						Node textProperty = children.item(i);
						if (textProperty.getNodeType() == Node.ELEMENT_NODE) {
							textProperties
									.loadFromMap(ContainerComponent.getAttributes((NodeList) textProperty));
						}
					} else if (SOURCE_RECEIVER_TAG.equals(elementName)) {
						Element srElement = (Element) children.item(i);
						if (srElement.getNodeType() == Node.ELEMENT_NODE) {
							Integer sr = Integer.parseInt(srElement.getFirstChild().getNodeValue());
							getSourceReceivers().add(sr);
						}
					}
				}
			}
		} catch (Exception e) {
            logger.warn("Error while parsing skin for radio button control. ", e);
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
			rootElement.setAttribute(TYPE_ATTR, RADIO_TYPE);
			rootElement.setAttribute(NAME_ATTR, getName());
            Element stateElement = doc.createElement(STATE_TAG);
            stateElement.setAttribute(OFF_ATTR, new File(images[OFF_INDEX]).getName());
            stateElement.setAttribute(ON_ATTR, new File(images[ON_INDEX]).getName());
            rootElement.appendChild(stateElement);

			// creating element
			Element f = doc.createElement(TEXT_TAG);
			for (Map.Entry<String, String> entry : textProperties.toMap()
					.entrySet()) {
				f.setAttribute(entry.getKey(), entry.getValue());
			}
			rootElement.appendChild(f);

			for (int sr : getSourceReceivers()) {
				Element srElement = doc.createElement(SOURCE_RECEIVER_TAG);
				srElement.appendChild(doc.createTextNode(String.valueOf(sr)));
				rootElement.appendChild(srElement);
			}
			// writing to file
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(fileName);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(source, result);
		} catch (Exception e) {
            logger.warn("Error while writing skin information for radio button control. ", e);
            throw new IllegalStateException("Could not write radio button control skin to " + fileName, e);
		}
	}

	@Override
	public String getImagePath() {
		if (!images[OFF_INDEX].isEmpty()) {
			return images[OFF_INDEX];
		} else if (!images[ON_INDEX].isEmpty()) {
			return images[ON_INDEX];
		}
		return images[OFF_INDEX];
	}

	@Override
	public String getType() {
		return RADIO_TYPE;
	}
}
