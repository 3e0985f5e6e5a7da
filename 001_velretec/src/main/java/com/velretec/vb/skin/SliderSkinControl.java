/*
 * Reads and writes a slider skin as an XML file. Its root "control" element holds the name,
 * orientation and start and end angles, and its child elements hold images, text styling and
 * source receiver numbers. loadFromFile fills this object's fields from such a file, and
 * saveToFile rebuilds the same layout from whatever the fields hold when it is called. Images are
 * kept as a list whose first entry getImagePath treats as the default picture.
 */
package com.velretec.vb.skin;

import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.model.ContainerComponent;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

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

/**
 * Skin control for slider.
 */
public class SliderSkinControl extends SkinControl {

   /**
    * Xml tags.
    */
   private static final String TYPE = "type";
   private static final String TEXT = "text";
   private static final String SOURCE_RECEIVER = "sourceReceiver";
   private static final String IMAGE = "image";
   private static final String NAME = "name";
   
   /**
    * List of available images.
    */
   private List<String> images = new LinkedList<String>();
   
   /**
    * Variable used in control loading purpose.
    */
   public static final String TYPE_SLIDER = "slider";
   
   /**
    * Orientation read attribute.
    */
   private String orientation;
   
   /**
    * These defaults give a full 0 to 360 sweep. They stay in place when a loaded file lacks either
    * angle attribute.
    */
   private int startAngle = 0;
   private int endAngle = 360;
   
   /**
    * Logger.
    */
   private static Logger LOG = Logger.getLogger(SliderSkinControl.class);
   
   public SliderSkinControl(String name) {
      super(name);
   }
   
   /**
    * Method returns list of available images.
    * @return list of string containing images names.
    */
   public List<String> getImages() {
      return images;
   }

   /**
    * Method sets list of available images.
    * @param images - list of string containing images names.
    */
   public void setImages(List<String> images) {
      this.images = images;
   }
   
   @Override
   public void loadFromFile(Widget parent, String fileName) {
      // Any failure while loading is only logged. Fields set before the failing step keep their
      // new values, and later child elements are not read.
      try {
         File fXmlFile = new File(fileName);
         DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
         // external entities are not resolved
         dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         dbFactory.setExpandEntityReferences(false);
         DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
         Document doc = dBuilder.parse(fXmlFile);
      
         // Merging adjacent text nodes lets getFirstChild below return the whole text of an image
         // or sourceReceiver element.
         doc.getDocumentElement().normalize();
      
         Element root = doc.getDocumentElement();
         
         setName(root.getAttribute(NAME));
         setOrientation(root.getAttribute("orientation"));
         
         // The angles are applied only as a pair. If either attribute is missing, getAttribute
         // yields an empty string and neither default is replaced. A value such as "45.5" makes
         // Integer.valueOf throw, which ends the load through the catch below.
         String start = root.getAttribute("startAngle");
         String end = root.getAttribute("endAngle");
         if (!start.isEmpty() && !end.isEmpty()) {
            setStartAngle(Integer.valueOf(start));
            setEndAngle(Integer.valueOf(end));
         }
         
         // Only direct children of the root are scanned, so nested elements are ignored.
         NodeList nList = root.getChildNodes();
         
         for (int temp = 0; temp < nList.getLength(); temp++) {
            if (nList.item(temp) instanceof Element) {
               String tag = ((Element)nList.item(temp)).getTagName();
               if (IMAGE.equals(tag)) {
                  Node nNode = nList.item(temp);

                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                     // Images are appended, so loading into an instance that already holds images
                     // keeps the old entries ahead of the new ones. An empty image element has no
                     // first child, and the resulting exception ends the load.
                     images.add(nNode.getFirstChild().getNodeValue());
                  }
               }    
               // This check is separate from the image check above, but the tags differ, so each
               // element matches at most one branch.
               if (TEXT.equals(tag)) {
                  Node nNode = nList.item(temp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                     // The text element is passed as a NodeList to the shared attribute reader,
                     // and the resulting map is loaded into the inherited text properties.
                     textProperties.loadFromMap(ContainerComponent.getAttributes((NodeList)nNode));
                  }
               } else if (SOURCE_RECEIVER.equals(tag)){
                  Node nNode = nList.item(temp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                     // A non-numeric receiver such as "a1" throws NumberFormatException, which is
                     // caught below.
                     Integer nodeValue = Integer.parseInt(nNode.getFirstChild().getNodeValue());
                     getSourceReceivers().add(nodeValue);
                  }
               }
            }
         }
      } catch (Exception e) {
         LOG.warn("Error while parsing skin for slider control. ", e);
      }
   }

   @Override
   public void saveToFile(String path) {
      try {
         DocumentBuilderFactory icFactory = DocumentBuilderFactory.newInstance();
         DocumentBuilder icBuilder;

         icBuilder = icFactory.newDocumentBuilder();

         Document doc = icBuilder.newDocument();

         Element controlElement = doc.createElement("control");
         doc.appendChild(controlElement);
         
         // The type attribute is written here, but loadFromFile never reads it back.
         controlElement.setAttribute(TYPE, TYPE_SLIDER);
         controlElement.setAttribute(NAME, getName());
         // A null orientation is left out of the output. Both angles are always written, so a
         // saved file always reloads with explicit angles.
         if (getOrientation() != null) {
            controlElement.setAttribute("orientation", getOrientation());
         }
         controlElement.setAttribute("startAngle", Integer.toString(getStartAngle()));
         controlElement.setAttribute("endAngle", Integer.toString(getEndAngle()));
         
         for (String image : images) {
            Element imageElement = doc.createElement(IMAGE);
            // Only the last path segment is stored, so "skins/a/knob.png" is written as "knob.png"
            // and a reload gives bare file names.
            imageElement.appendChild(doc.createTextNode(new File(image).getName()));
            controlElement.appendChild(imageElement);
        }
         
         // The text element is written even when the properties map is empty.
         Element textElement = doc.createElement(TEXT);
         Map<String, String> map = textProperties.toMap();
         for (Entry<String, String> entry : map.entrySet()) {
            textElement.setAttribute(entry.getKey(), entry.getValue());
         }
         controlElement.appendChild(textElement);
         
         for (int i : getSourceReceivers()) {
            Element sourceElement = doc.createElement(SOURCE_RECEIVER);
            sourceElement.appendChild(doc.createTextNode(i + ""));
            controlElement.appendChild(sourceElement);
        }
         
       //write the content into xml file
         TransformerFactory transformerFactory = TransformerFactory.newInstance();
         Transformer transformer = transformerFactory.newTransformer();
         DOMSource source = new DOMSource(doc);
         StreamResult result = new StreamResult(path);

         transformer.setOutputProperty(OutputKeys.INDENT, "yes");

         transformer.transform(source, result);
      } catch (Exception e) {
         LOG.warn("Error while writing skin information for slider control. ", e);
         // Unlike a load failure, a write failure is logged and then rethrown with the target
         // path, so callers must handle IllegalStateException.
         throw new IllegalStateException("Could not write slider control skin to " + path, e);
      }
   }

   @Override
   public SkinTextProperties getTextProperties() {
      return textProperties;
   }
   
   @Override
   public void setTextProperties(SkinTextProperties txtProperties) {
      this.textProperties = txtProperties;
   }

   /**
    * Returns the first image. With no images loaded or set, images.get(0) throws
    * IndexOutOfBoundsException.
    */
   @Override
   public String getImagePath() {
      //first image is always default.
      return images.get(0);
   }

   @Override
   public String getType() {
      return TYPE_SLIDER;
   }

   /**
    * @return the orientation
    */
   public String getOrientation() {
      return orientation;
   }

   /**
    * @param orientation the orientation to set
    */
   public void setOrientation(String orientatation) {
      this.orientation = orientatation;
   }

   /**
    * @return the startAngle
    */
   public int getStartAngle() {
      return startAngle;
   }

   /**
    * @param startAngle the startAngle to set
    */
   public void setStartAngle(int startAngle) {
      this.startAngle = startAngle;
   }

   /**
    * @return the endAngle
    */
   public int getEndAngle() {
      return endAngle;
   }

   /**
    * @param endAngle the endAngle to set
    */
   public void setEndAngle(int endAngle) {
      this.endAngle = endAngle;
   }
}
