/*
 * Describes a button's skin as an XML control file. A static button keeps a map from state name to
 * image, an animated one keeps an ordered image list, and both keep text properties and source
 * receiver ids. The animated flag read from the root decides which of the two kinds of child
 * elements loadFromFile takes, and saveToFile writes back only the matching kind, storing bare
 * file names. getImagePath picks one preview image from whichever collection is filled.
 */
package com.velretec.vb.skin;

import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.properties.model.SkinTextProperties;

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
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ButtonControl extends SkinControl {
	private static final String NORMAL_STATE = "normal";
	private static final String TEXT_TAG = "text";
	private static final String STATE_TAG = "state";
	private static final String IMAGE_TAG = "image";
	private static final String TYPE_ATTR = "type";
	private static final String ANIMATION_ATTR = "animation";
	private static final String NAME_ATTR = "name";

	/**
	 * Read from state elements only when the button is not animated.
	 */
	private Map<String, String> stateImages = new HashMap<String, String>(); // common
																			// images
	private List<String> images = new LinkedList<String>(); // images for
															// animation
	private boolean animated;
	public static final String BUTTON_TYPE = "button";

	private static Logger logger = Logger.getLogger(ButtonControl.class);

	public ButtonControl(String name, boolean animated) {
		super(name);
		this.animated = animated;
	}

	public Map<String, String> getStateImages() {
		return stateImages;
	}

	public void setStateImages(Map<String, String> stateImages) {
		this.stateImages = stateImages;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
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

			getSourceReceivers().clear();
			
			Element root = doc.getDocumentElement();
			setName(root.getAttribute(NAME_ATTR));
			// Boolean.valueOf gives true only for "true" in any letter case, so a missing
			// attribute means a static button. This has to come before the loop, which branches on
			// the flag.
			setAnimated(Boolean.valueOf(root.getAttribute(ANIMATION_ATTR)));
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i) instanceof Element) {
					String elementName = ((Element) children.item(i))
							.getTagName();
					// State elements are ignored for animated buttons, and image elements for
					// static ones.
					if (!animated
							&& STATE_TAG.equals(elementName)) {
						Element stateElement = (Element) children.item(i);
						if (stateElement.getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
						stateImages.put(
								stateElement.getAttribute(NAME_ATTR),
								stateElement.getFirstChild().getNodeValue());
					} else if (animated
							&& IMAGE_TAG.equals(elementName)) {
						Node imgNode = children.item(i);
						if (imgNode.getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
						getImages().add(imgNode.getFirstChild().getNodeValue());
					}
					// Text and sourceReceiver elements are read for both kinds of button.
					if (TEXT_TAG.equals(elementName)) {
						Node textProperty = children.item(i);
						if (textProperty.getNodeType() == Node.ELEMENT_NODE) {
							textProperties
									.loadFromMap(ContainerComponent.getAttributes((NodeList) textProperty));
						}
					} else if ("sourceReceiver".equals(elementName)) {
						Element srElement = (Element) children.item(i);
						if (srElement.getNodeType() == Node.ELEMENT_NODE) {
							Integer sr = Integer.parseInt(srElement
									.getFirstChild().getNodeValue());
							getSourceReceivers().add(sr);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.warn("Error while parsing skin for button control. ", e);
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
			rootElement.setAttribute(TYPE_ATTR, BUTTON_TYPE);
			rootElement.setAttribute(NAME_ATTR, getName());
			rootElement.setAttribute(ANIMATION_ATTR, String.valueOf(animated));
            
			if (animated) {
				for (String img : images) {
					Element sr = doc.createElement(IMAGE_TAG);
					// Only the last path segment is written: a path ending in dark/btn_on.png
					// becomes btn_on.png.
					sr.appendChild(doc.createTextNode(new File(img).getName()));
					rootElement.appendChild(sr);
				}
			} else {
				// HashMap iteration decides the order of the state elements.
				for (Map.Entry<String, String> st : stateImages.entrySet()) {
					Element stateElement = doc.createElement(STATE_TAG);
					stateElement.setAttribute(NAME_ATTR, st.getKey());
					stateElement.appendChild(doc.createTextNode(new File(st
							.getValue()).getName()));
					rootElement.appendChild(stateElement);
				}
			}

			// creating element
			Element f = doc.createElement(TEXT_TAG);
			for (Map.Entry<String, String> entry : this.textProperties.toMap()
					.entrySet()) {
				f.setAttribute(entry.getKey(), entry.getValue());
			}
			rootElement.appendChild(f);

			for (int sr : getSourceReceivers()) {
				Element srElement = doc.createElement("sourceReceiver");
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
			logger.warn("Error while writing skin information for button control. ", e);
			throw new IllegalStateException("Could not write button control skin to " + fileName, e);
		}

	}

	public boolean isAnimated() {
		return animated;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	@Override
	public SkinTextProperties getTextProperties() {
		return textProperties;
	}

	@Override
	public void setTextProperties(SkinTextProperties textProperties) {
		this.textProperties = textProperties;
	}

	@Override
	public String getImagePath() {
		if (images.isEmpty()) {
			if (stateImages.get(NORMAL_STATE) != null) {
				return stateImages.get(NORMAL_STATE);
			}
			return stateImages.entrySet().iterator().next().getValue();
		} else {
			return images.get(0);
		}
	}

	@Override
	public String getType() {
		return BUTTON_TYPE;
	}
}
