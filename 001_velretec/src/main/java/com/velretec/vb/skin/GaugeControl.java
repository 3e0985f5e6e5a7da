/*
 * Describes a gauge's skin as an XML control file that holds an ordered list of images, a text
 * style and source receiver ids. loadFromFile appends what it parses to the current lists,
 * saveToFile writes them back with bare image file names, and getImagePath offers the first image
 * as a preview. Text properties live in the textStyle field, and the get and set overrides
 * redirect to it.
 */
package com.velretec.vb.skin;

import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.properties.model.SkinTextProperties;

import java.io.File;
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

public class GaugeControl extends SkinControl {
	private static final String TYPE_ATTR = "type";
	private static final String TEXT_TAG = "text";
	private static final String SOURCE_RECEIVER_TAG = "sourceReceiver";
	private static final String IMAGE_TAG = "image";
	private static final String NAME_ATTR = "name";

	private List<String> images = new LinkedList<String>();
	/**
	 * Used in place of the inherited textProperties; the overridden accessors read and write this
	 * field, so callers going through SkinControl see this object.
	 */
	private SkinTextProperties textStyle = new SkinTextProperties();
	public static final String GAUGE_TYPE = "gauge";

	private static Logger logger = Logger.getLogger(GaugeControl.class);

	public GaugeControl(String name) {
		super(name);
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

			Element root = doc.getDocumentElement();
			setName(root.getAttribute(NAME_ATTR));
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i) instanceof Element) {
					String elementName = ((Element) children.item(i))
							.getTagName();
					if (IMAGE_TAG.equals(elementName)) {
						Node imgNode = children.item(i);
						if (imgNode.getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
						getImages().add(imgNode.getFirstChild().getNodeValue());
					}
					if (TEXT_TAG.equals(elementName)) {
						Node textProperty = children.item(i);
						if (textProperty.getNodeType() == Node.ELEMENT_NODE) {
							textStyle
									.loadFromMap(ContainerComponent.getAttributes((NodeList) textProperty));
						}
					} else if (SOURCE_RECEIVER_TAG.equals(elementName)) {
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
			logger.warn("Error while parsing skin for gauge control. ", e);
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
			rootElement.setAttribute(TYPE_ATTR, GAUGE_TYPE);
			rootElement.setAttribute(NAME_ATTR, getName());
			
			for (String img : images) {
				Element sr = doc.createElement(IMAGE_TAG);
				// Writes only the file name, so a path ending in gauges/needle.png is stored as
				// needle.png.
				sr.appendChild(doc.createTextNode(new File(img).getName()));
				rootElement.appendChild(sr);
			}

			// creating element
			Element f = doc.createElement(TEXT_TAG);
			for (Map.Entry<String, String> entry : this.textStyle.toMap()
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
			logger.warn("Error while writing skin information for gauge control. ", e);
			throw new IllegalStateException("Could not write gauge control skin to " + fileName, e);
		}

	}

	@Override
	public SkinTextProperties getTextProperties() {
		return textStyle;
	}

	@Override
	public void setTextProperties(SkinTextProperties textProperties) {
		this.textStyle = textProperties;
	}

	@Override
	public String getImagePath() {
		return images.get(0);
	}

	@Override
	public String getType() {
		return GAUGE_TYPE;
	}
}
