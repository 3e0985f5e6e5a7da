/*
 * Reads and writes a text skin as an XML file whose root "control" element carries a name and one
 * font child holding the font attributes. loadFromFile fills the name and a FontProperties object
 * from the file, and saveToFile writes them back in the same layout. The font properties start as
 * null, so they must be loaded or set before saving. No image is tied to this skin.
 */
package com.velretec.vb.skin;

import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.model.ContainerComponent;

import java.io.File;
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

public class TextSkinControl extends SkinControl {

   /**
    * Xml tags.
    */
   private static final String TYPE = "type";
   private static final String FONT_TAG = "font";
   private static final String NAME = "name";
   
   /**
    * Null until loadFromFile finds a font element or setFontProperties is called.
    */
   private FontProperties fontProperties;
   
   public static final String TYPE_TEXT = "text";
   
   /**
    * Logger.
    */
   private static Logger LOG = Logger.getLogger(TextSkinControl.class);
   
   public TextSkinControl(String name) {
      super(name);
   }

   @Override
   public void loadFromFile(Widget parent, String fileName) {
      // Parse and read errors are only logged, so the name may already be updated while the font
      // stays as it was.
      try {
         File fXmlFile = new File(fileName);
         DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
         // external entities are not resolved
         dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         dbFactory.setExpandEntityReferences(false);
         DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
         Document doc = dBuilder.parse(fXmlFile);
      
         // Merging adjacent text nodes keeps the element tree in a single canonical form before
         // its children are scanned.
         doc.getDocumentElement().normalize();
      
         Element root = doc.getDocumentElement();
         
         setName(root.getAttribute(NAME));
         
         NodeList nList = root.getChildNodes();
         
         for (int temp = 0; temp < nList.getLength(); temp++) {
            if (nList.item(temp) instanceof Element) {
               String tag = ((Element)nList.item(temp)).getTagName();
               if (FONT_TAG.equals(tag)) {
                  Node nNode = nList.item(temp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                     // Each font element gets a fresh FontProperties, so when a file has several
                     // font elements the last one wins.
                     fontProperties = new FontProperties();
                     // The element is passed as a NodeList to the shared attribute reader, whose
                     // map fills the font properties.
                     fontProperties.loadFromMap(ContainerComponent.getAttributes((NodeList)nNode));
                  }
               } 
            }
         }
      } catch (Exception e) {
         LOG.warn("Error while parsing skin for text control. ", e);
      }
   }

   @Override
   public void saveToFile(String path) {
      try {
         DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
         DocumentBuilder dBuilder = null;

         dBuilder = dbFactory.newDocumentBuilder();

         Document doc = dBuilder.newDocument();

         Element controlElement = doc.createElement("control");
         doc.appendChild(controlElement);
         
         controlElement.setAttribute(TYPE, TYPE_TEXT);
         controlElement.setAttribute(NAME, getName());
         
         Element fontElement = doc.createElement(FONT_TAG);
         // When no font properties have been loaded or set, this throws NullPointerException,
         // which the catch below rethrows as IllegalStateException.
         Map<String, String> map = fontProperties.toMap();
         for (Entry<String, String> entry : map.entrySet()) {
            fontElement.setAttribute(entry.getKey(), entry.getValue());
         }
         controlElement.appendChild(fontElement);
         
         //write the content into xml file
         TransformerFactory transformerFactory = TransformerFactory.newInstance();
         Transformer transformer = transformerFactory.newTransformer();
         DOMSource source = new DOMSource(doc);
         StreamResult result = new StreamResult(path);

         // Indentation puts each element on its own line in the written file.
         transformer.setOutputProperty(OutputKeys.INDENT, "yes");

         transformer.transform(source, result);
      } catch (Exception e) {
         // A write failure is logged and rethrown with the target path, whereas load failures are
         // only logged.
         LOG.warn("Error while writing skin information for text control. ", e);
         throw new IllegalStateException("Could not write text control skin to " + path, e);
      }
   }

   /**
    * Always returns null, because this skin has no image.
    */
   @Override
   public String getImagePath() {
      return null;
   }

   @Override
   public String getType() {
      return TYPE_TEXT;
   }
   
   public void setFontProperties(FontProperties fontProperties) {
      this.fontProperties = fontProperties;
   }
   
   public FontProperties getFontProperties() {
      return fontProperties;
   }
}
