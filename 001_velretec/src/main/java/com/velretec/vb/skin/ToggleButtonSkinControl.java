/*
 * Reads and writes a toggle button skin as an XML file. Its root "control" element carries the
 * name and an animation flag, followed by either image elements or named state elements, then text
 * styling and source receiver numbers. The animation flag picks the mode: when it is true the
 * images list is used, otherwise the states map from state name to image file. loadFromFile reads
 * the flag before the children so it knows which kind to keep, and saveToFile writes only the kind
 * that matches the current flag. getImagePath picks a default picture from whichever collection
 * holds data.
 */
package com.velretec.vb.skin;

import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.model.ContainerComponent;

import java.io.File;
import java.util.HashMap;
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
 * Skin control implementation for toggle button.
 */
public class ToggleButtonSkinControl extends SkinControl {
   
   /**
    * The state name that getImagePath prefers when there are no animation images.
    */
   private static final String DEFAULT_STATE_KEY = "StateOff";
   
   /**
    * Xml tags.
    */
   private static final String SOURCE_RECEIVER = "sourceReceiver";
   private static final String TEXT = "text";
   private static final String IMAGE = "image";
   private static final String STATE = "state";
   private static final String TYPE = "type";
   private static final String ANIMATION = "animation";
   private static final String NAME = "name";
   
   /**
    * Map containing states and file names with appropriate images.
    */
   private Map<String, String> states = new HashMap<String, String>();
   
   /**
    * List of available images.
    */
   private List<String> images = new LinkedList<String>();
   
   /**
    * Flag indicating usage of animation.
    */
   private boolean animation;
   
   /**
    * Variable used in control loading purpose.
    */
   public static final String TYPE_TOGGLE_BUTTON = "toggleButton";
   
   /**
    * Logger.
    */
   private static Logger LOG = Logger.getLogger(ToggleButtonSkinControl.class);
   
   /**
    * The flag passed here is overwritten by loadFromFile with the value read from the file.
    */
   public ToggleButtonSkinControl(String name, boolean animation) {
      super(name);
      this.animation = animation;
   }
   
   /**
    * Method returns list of possible states with image file names.
    * @return map of possible states with image file names.
    */
   public Map<String, String> getStates() {
      return states;
   }

   /**
    * Method sets list of possible states with image file names.
    * @param states - map of possible states with image file names.
    */
   public void setStates(Map<String, String> states) {
      this.states = states;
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
      // Any failure is only logged. Fields changed before the failing step keep their new values,
      // and later children are skipped.
      try {
         File fXmlFile = new File(fileName);
         DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
         // external entities are not resolved
         dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         dbFactory.setExpandEntityReferences(false);
         DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
         Document doc = dBuilder.parse(fXmlFile);
      
         // Merging adjacent text nodes lets getFirstChild below return the full text of state,
         // image and receiver elements.
         doc.getDocumentElement().normalize();
      
         Element root = doc.getDocumentElement();
         
         setName(root.getAttribute(NAME));
         // Boolean.valueOf gives true only for "true" in any letter case, so a missing or
         // different value turns animation off. This must run before the loop, which depends on
         // the flag.
         setAnimation(Boolean.valueOf(root.getAttribute(ANIMATION)).booleanValue());
         
         NodeList nList = root.getChildNodes();
         
         for (int temp = 0; temp < nList.getLength(); temp++) {
            if (nList.item(temp) instanceof Element) {
               String tag = ((Element)nList.item(temp)).getTagName();
               // State elements are kept only when animation is off, and image elements only when
               // it is on. The other kind is skipped, so a file containing both yields just one of
               // them.
               if (!animation && STATE.equals(tag)) {
                  Element element = (Element)nList.item(temp);

                  if (element.getNodeType() == Node.ELEMENT_NODE) {
                     // States are keyed by the name attribute, so a repeated state name replaces
                     // the earlier image. An empty element has no first child, and the resulting
                     // exception ends the load.
                     states.put(element.getAttribute(NAME), element.getFirstChild().getNodeValue());
                  }
               } else if (animation && IMAGE.equals(tag)) {
                  Node nNode = nList.item(temp);

                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                     // Images are appended to any that are already present.
                     images.add(nNode.getFirstChild().getNodeValue());
                  }
               }    
               // This check is separate from the chain above, but the tags differ, so each element
               // still matches at most one branch.
               if (TEXT.equals(tag)) {
                  Node nNode = nList.item(temp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                     textProperties.loadFromMap(ContainerComponent.getAttributes((NodeList)nNode));
                  }
               } else if (SOURCE_RECEIVER.equals(tag)){
                  Node nNode = nList.item(temp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                     // A non-numeric value throws NumberFormatException, which is caught below.
                     Integer nodeValue = Integer.parseInt(nNode.getFirstChild().getNodeValue());
                     getSourceReceivers().add(nodeValue);
                  }
               }
            }
         }
      } catch (Exception e) {
        LOG.warn("Error while parsing skin for toggle button control. ", e);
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
         
         controlElement.setAttribute(TYPE, TYPE_TOGGLE_BUTTON);
         controlElement.setAttribute(NAME, getName());
         // Writing the flag lets loadFromFile restore the same mode, so it keeps the list or map
         // that is written below.
         controlElement.setAttribute(ANIMATION, String.valueOf(animation));
         
         // Only the collection that matches the flag is saved, and the other one is left out of
         // the file.
         if (animation) {
            for (String image : images) {
               Element imageElement = doc.createElement(IMAGE);
               imageElement.appendChild(doc.createTextNode(new File(image).getName()));
               controlElement.appendChild(imageElement);
           }
         } else {
            // States come from a HashMap, so the order of elements in the file is unspecified.
            // Loading keys them by name, so the order does not matter there.
            for (Entry<String, String> state : states.entrySet()) {
               Element stateElement = doc.createElement(STATE);
               stateElement.setAttribute(NAME, state.getKey());
               // Only the file name is kept, so "img/on.png" is written as "on.png".
               stateElement.appendChild(doc.createTextNode(new File(state.getValue()).getName()));
               controlElement.appendChild(stateElement);
            }
         }
         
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
         LOG.warn("Error while writing skin information for toggle button control. ", e);
         // A write failure is logged and rethrown with the target path, whereas load failures are
         // only logged.
         throw new IllegalStateException("Could not write toggle button control skin to " + path, e);
      }
   }

   /**
    * Method returns flag for animation usage.
    * @return flag for usage of animation.
    */
   public boolean isAnimation() {
      return animation;
   }

   /**
    * Method sets flag for animation usage.
    * @param animation - flag for usage of animation.
    */
   public void setAnimation(boolean animation) {
      this.animation = animation;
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
    * Returns the first image when any exist. Otherwise it returns the "StateOff" image if there is
    * one, or else the value of whichever entry the HashMap iterates first. When both collections
    * are empty, next() throws NoSuchElementException.
    */
   @Override
   public String getImagePath() {
     if (images.isEmpty()) {
        if (states.containsKey(DEFAULT_STATE_KEY)) {
           return states.get(DEFAULT_STATE_KEY);
        } else {
           return states.entrySet().iterator().next().getValue();
        }
     }
     return images.get(0);
      
   }

   @Override
   public String getType() {
      return TYPE_TOGGLE_BUTTON;
   }
}
