package com.velretec.vb.model;

import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.vb.model.page.VBComponentType;
import com.velretec.vb.properties.descriptors.SkinPropertyDescriptor;
import com.velretec.vb.properties.model.SkinProperties;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.xerces.dom.DeferredElementImpl;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base class for all components supported by VB, extends {@link Component}
 */
public abstract class ContainerComponent extends Component implements Comparable<ContainerComponent>{
	public static final String SKIN_PROP = "SKIN";
	public static final String PARENT_PROP = "parent";
	public static final String FONT_PROP = "Font";
	
	public static final String	MIN_VAL_PROP	= "Shape.minValue";
	public static final String	MAX_VAL_PROP	= "Shape.maxValue";
	
	public static final String TEXT_PROP = "Shape.Text";
	private static final String GENERAL_NODE = "general";
	
	private static final String MISC_NODE = "misc";
	private static final String NAME_ATTR = "name";
	private static final String EVENTS_NODE = "events";
	private static final String SYNC_ATTR = "sync";

	private static final String APPEREANCE_ELEMENT = "appereance";
	protected static final String HEIGHT_ATTR = "height";
	protected static final String WIDTH_ATTR = "width";
	private static final String SKIN_NAME_ATTR = "skinName";
	private static final String SKIN_ATTR = "skin";
	private static final long serialVersionUID = -1787805255304235114L;

	private Container parent;
	private String treeObjectName;
	private VBPageName vbPageName;
	private VBComponentType vbComponentType = VBComponentType.SINGLE_OBJECT;
	private String groupName = "";
	private SkinProperties skin = new SkinProperties();

	/**
	 * These fields are transient. After deserialization newDescriptors is null and canChangeParent
	 * is false.
	 */
	private transient IPropertyDescriptor[] newDescriptors;
	private transient boolean canChangeParent;
	protected boolean highlighted;
	protected String text = "";
	
	private String defaultSkinName = "";

	private static Logger log = Logger.getLogger(ContainerComponent.class);

	/**
	 * getSkinTypeName is called before the subclass constructor body runs, so implementations must
	 * not rely on subclass instance fields.
	 */
	public ContainerComponent() {
		newDescriptors = new IPropertyDescriptor[] { new SkinPropertyDescriptor(
					SKIN_PROP, "Skin", "Appereance", getSkinTypeName()) };
		descriptorsList.addAll(Arrays.asList(newDescriptors));
	}
	
	// getters & setters for component's properties
	@Override
	public void setPropertyValue(Object type, Object value) {
		if(TEXT_PROP.equals(type)) {
			setText(String.valueOf(value));
		}else if(SKIN_PROP.equals(type)){
			setSkin((SkinProperties) value);
		}else {
			super.setPropertyValue(type, value);
		}
	}
	
	@Override
	public Object getPropertyValue(Object id) {
		if(TEXT_PROP.equals(id)) {
			return getText();
		}else if(SKIN_PROP.equals(id)){
			return getSkin();
		}else {
			return super.getPropertyValue(id);
		}
	}
	
	/**
	 * Getter for Text property of a Component.
	 * @return text String representation of Text property
	 */
	public String getText() {
		return text;
	}

	/**
	 * Setter for the Text property of a Component.
	 * @param text Text property to set
	 */
	public void setText(String text) {
		this.text = text;
		this.firePropertyChange(TEXT_PROP, null, text);
	}
	
	boolean containsPoint(Point p) {
		return new Rectangle(getLocation(), getSize()).contains(p);
	}
	
	public boolean containsRect(Rectangle r) {
		return r.contains(new Rectangle(getLocation(), getSize()));
	}
	
	public Container getParent() {
		return parent;
	}

	/**
	 * The component leaves its old parent only if that parent still has children. A non-null
	 * parent adopts it and puts it one z-level above itself. Passing null detaches it.
	 */
	public void setParent(Container parent) {
		if(this.parent != null && !this.parent.getChilds().isEmpty()) {
			this.parent.removeChild(this);
		}
		this.parent = parent;
		if (parent != null) {
			parent.addChild(this);
			this.setZ_index(parent.getZ_index() + 1);
		}
		this.firePropertyChange(PARENT_PROP, null, parent);
	}

	public SkinProperties getSkin() {
		return skin;
	}

	public void setSkin(SkinProperties skin) {
		this.skin = skin;
		this.firePropertyChange(SKIN_PROP, null, skin);
	}

	@Override
	public void setLocation(Point point) {
		// An unchanged location returns early, so the parent is not refreshed needlessly.
		if (getLocation().equals(point)) { 
			return;
		}
		super.setLocation(point);
		if(parent != null)
			parent.refresh();
	}

	@Override
	public void setSize(Dimension size) {
		if (getSize().equals(size))	{
			return;
		}
		super.setSize(size);
		if(parent != null)		
			parent.refresh();
	}
	
	public boolean isCanChangeParent() {
		return canChangeParent;
	}

	public void setCanChangeParent(boolean can) {
		this.canChangeParent = can;
	}

	/**
	 * This method is responsible for generating fragments of xml file
	 * which will contain all information about VB, no matter from
	 * where they are gathered: from this object or it's extensions.
	 * 
	 * @param doc Main document of the xml file
	 * @param root The body of xml file
	 * @return Element containing component information from this class (information about appereance)
	 */
	public Element getXMLCode(Document doc, Element root) {
		Element app = doc.createElement(APPEREANCE_ELEMENT);
		app.setAttribute(SKIN_ATTR, getSkin().getSkinType().toString());
		if(getSkin().getSkinType() != SkinType.NATIVE){
			app.setAttribute(SKIN_NAME_ATTR, getSkin().getSkinName());
		}
		
		generateDimensionAttributes(app);

		int x = Integer.valueOf((String) getPropertyValue("Shape.xPos"));
		int y = Integer.valueOf((String) getPropertyValue("Shape.yPos"));
		int xpoffset = (getParent() != null) ? Integer
				.valueOf((String) getParent().getPropertyValue(
						"Shape.xPos")) : 0;
		int ypoffset = (getParent() != null) ? Integer
				.valueOf((String) getParent().getPropertyValue(
						"Shape.yPos")) : 0;
		x -= xpoffset;
		y -= ypoffset;
		app.setAttribute("x", String.valueOf(x));
		app.setAttribute("y", String.valueOf(y));
		root.appendChild(app);
		
		return app;
	}

	/**
	 * (Only working by classes controls having skin)
	 * This method is responsible for appending <code>width</code> and
	 * <code>height</code> attributes to xml file.
	 */
	protected void generateDimensionAttributes(Element el){
		Image img = null;
		AppSkin appSkin = (getParent() != null) ? SkinManager.getAppSkin(getParent().getRootContainer().getAppSkinName()) : null;
		
		if(appSkin != null) {
			// The skin's own name is used if it has one, otherwise the default skin name.
			SkinControl cd = appSkin.getSkinForType((skin != null && skin.getSkinName() != null) ? skin.getSkinName() : getDefaultSkinName(),
					getSkinTypeName());
			
			if(cd != null)
				img = SkinManager.loadSkinImage(appSkin.getSkinName(), cd.getName(), cd.getImagePath());
		}
		if(img == null) {
			el.setAttribute(WIDTH_ATTR, (String)getPropertyValue("Shape.Width"));
			el.setAttribute(HEIGHT_ATTR, (String)getPropertyValue("Shape.Height"));
		}else{
			el.setAttribute(WIDTH_ATTR, String.valueOf(img.getBounds().width));
			el.setAttribute(HEIGHT_ATTR, String.valueOf(img.getBounds().height));
		}
	}
	
	/**
	 * This method is responsible for updating content of this component from
	 * the appereance attributes (skin, size and position) contained in the
	 * given node of the input document.
	 */
	public void readFromXML(Widget parent, Node object) {
		Map<String, String> app = getAppereanceAttributes(object);
		getSkin().setSkinType(SkinType.valueOf(app.get(SKIN_ATTR).toUpperCase()));
		if(getSkin().getSkinType() != SkinType.NATIVE){
			getSkin().setSkinName(app.get(SKIN_NAME_ATTR));
		}
		setPropertyValue("Shape.Width", app.get(WIDTH_ATTR));
		setPropertyValue("Shape.Height", app.get(HEIGHT_ATTR));
		setPropertyValue("Shape.xPos", app.get("x"));
		setPropertyValue("Shape.yPos", app.get("y"));
	}

	/**
	 * Method responsible for changing raw OMC commands to requests which can be send to CLU    
	 * @param command - {@link OMLCommand} object containing command, which will be send to CLU
	 * @return form of the command that will be send to CLU
	 */
	public String changeOMcommandToCLUrequest(final OMLCommand command) {
		String translatedCommand;
		if(command.getOryginal().isEmpty()) return "";
		try {
			translatedCommand = OMLtoLUA.translateExpression(command);
		} catch (IncorrectCluCommandException e) {
			log.warn("Can't change OM command to command for CLU. ", e);
			return "";
		}
		CLUCommand cmd = new CLUCommand(translatedCommand);
		String luaCommand = new String(cmd.getCommand()).replace(NetworkUtils.getLocalIpAddress(), "local_ip");
		return command.getCLU().getIpAddress() + " " + luaCommand;
	}
	
	/**
	 * Returns string, which represents name of the control type in
	 * project's <i>config.xml</i> file
	 * @return String type name of this control 
	 */
	public abstract String getSkinTypeName();
	
	/**
	 * Returns boolean, which indicates if control support using skins.
	 * @return boolean value, which indicates if control support using skins.
	 */
	public abstract boolean isSkinAble();

	/**
	 * Create  the clone of this class object.
	 * @return Clone of this object
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void setHighlighted(boolean bol) {
		this.highlighted = bol;
		this.firePropertyChange("highlight", null, bol);
	}
	
	///// HELPERS
	
	protected Map<String, String> getGeneralAttributes(Node object) {
		// Only the first child tagged general is used, and null is returned if there is none. The
		// same holds for the misc and appereance helpers.
		for (int i = 0; i < object.getChildNodes().getLength(); i++) {
			NodeList cmp = (NodeList) object.getChildNodes().item(i);
			if (cmp instanceof DeferredElementImpl && GENERAL_NODE.equals(((DeferredElementImpl)cmp).getTagName())) {
				return getAttributes(cmp);
			} else {
				cmp.toString();
			}
		}
		return null;
	}

	protected Map<String, String> getMiscAttributes(Node object) {
		for (int i = 0; i < object.getChildNodes().getLength(); i++) {
			NodeList cmp = (NodeList) object.getChildNodes().item(i);
			if (cmp instanceof DeferredElementImpl && MISC_NODE.equals(((DeferredElementImpl)cmp).getTagName())) {
				return getAttributes(cmp);
			} else {
				cmp.toString();
			}
		}
		return null;
	}
	
	protected Map<String, String> getAppereanceAttributes(Node object) {
		for (int i = 0; i < object.getChildNodes().getLength(); i++) {
			NodeList cmp = (NodeList) object.getChildNodes().item(i);
			if (cmp instanceof DeferredElementImpl && APPEREANCE_ELEMENT.equals(((DeferredElementImpl)cmp).getTagName())) {
				return getAttributes(cmp);
			} else {
				cmp.toString();
			}
		}
		return null;
	}

	protected Map<String, OMLCommand> getEvents(Node object) {
		String tmpCommand;
		NodeList cmp;
		Map<String, OMLCommand> commands = new HashMap<String, OMLCommand>();
		for (int i = 0; i < object.getChildNodes().getLength(); i++) {
			Node cm = object.getChildNodes().item(i);
			// The cast assumes a Xerces deferred DOM. Any other Element implementation throws
			// ClassCastException.
			if (cm.getNodeType() == Node.ELEMENT_NODE && EVENTS_NODE.equals(((DeferredElementImpl)cm).getTagName())) {
				for (int j = 0; j < cm.getChildNodes().getLength(); j++) {
					cmp = (NodeList) cm.getChildNodes().item(j);
					if (cmp instanceof DeferredElementImpl) {
						// An event element with no content becomes an empty command. Events are
						// keyed by their name attribute, so a later duplicate replaces the earlier
						// one.
						tmpCommand = (((DeferredElementImpl)cmp).getFirstChild() != null) ? ((DeferredElementImpl)cmp).getFirstChild().getTextContent() : "";
						tmpCommand = prepareCmd(tmpCommand);
						commands.put(((DeferredElementImpl)cmp).getAttribute(NAME_ATTR), new OMLCommand(tmpCommand));
					}
				}
			}
		}
		return commands;
	}
	
	public static Map<String, String> getAttributes(NodeList object) {
		Map<String, String> values = new HashMap<String, String>();
		NamedNodeMap attributes = ((DeferredElementImpl) object).getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node item = attributes.item(i);
			values.put(item.getNodeName(), item.getNodeValue());
		}
		return values;
	}
	
	private String prepareCmd(String cmd){
		final Pattern p = Pattern.compile("local_ip");
		String result = cmd;
		final Matcher m = p.matcher(result);
		if (m.find()){
			result = m.replaceAll(NetworkUtils.getLocalIpAddress());
		}
		return result;
	}
	
	/**
	 * Returns string with sync time.
	 * @param object node containing the events element
	 * @return sync attribute of the events element, or an empty string if there is none
	 */
	protected String getEventsSyncTime(Node object) {
		Node cm;
		for (int i = 0; i < object.getChildNodes().getLength(); i++) {
			cm = object.getChildNodes().item(i);
			// Only the first events element is read.
			if (cm.getNodeType() == Node.ELEMENT_NODE && EVENTS_NODE.equals(((DeferredElementImpl)cm).getTagName())) {
				Node sync = cm.getAttributes().getNamedItem(SYNC_ATTR);
				return (sync != null) ? sync.getNodeValue() : "";
			}
		}
		return "";
	}
	
	@Override
	public int compareTo(ContainerComponent o) {
		// Components are ordered by Text, compared case-sensitively.
		return this.text.compareTo(o.getText());
	}
	
	///////////// GETTERS AND SETTERS
	
	/**
	 * @return the treeObjectName
	 */
	public String getTreeObjectName() {
		return treeObjectName;
	}

	/**
	 * @param treeObjectName the treeObjectName to set
	 */
	public void setTreeObjectName(String treeObjectName) {
		this.treeObjectName = treeObjectName;
	}

	/**
	 * @return the defaultSkinName
	 */
	public String getDefaultSkinName() {
		return defaultSkinName;
	}

	/**
	 * @param defaultSkinName the defaultSkinName to set
	 */
	public void setDefaultSkinName(String defaultSkinName) {
		// Only the exact Button class is affected, not its subclasses. Every "_Toggle" is removed,
		// so "Switch_Toggle" becomes "Switch".
		if(this.getClass().equals(Button.class) && defaultSkinName.endsWith("_Toggle"))
			this.defaultSkinName = defaultSkinName.replaceAll("_Toggle", "");
		else
			this.defaultSkinName = defaultSkinName;
	}

	/**
	 * @return the vbPageName
	 */
	public VBPageName getVbPageName() {
		return vbPageName;
	}

	/**
	 * @param vbPageName the vbPageName to set
	 */
	public void setVbPageName(VBPageName vbPageName) {
		this.vbPageName = vbPageName;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	public String getLedRgbGroupName() {
		// The "LED" prefix check is case-sensitive. Any other group reads as "".
		if (!"".equals(groupName) && groupName.startsWith("LED")) {
			return groupName;
		} else {
			return "";
		}
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		// null is ignored, so groupName is never null and keeps its previous value.
		if (groupName != null)
			this.groupName = groupName;
	}

	/**
	 * @return the vbComponentType
	 */
	public VBComponentType getVbComponentType() {
		return vbComponentType;
	}

	/**
	 * @param vbComponentType the vbComponentType to set
	 */
	public void setVbComponentType(VBComponentType vbComponentType) {
		this.vbComponentType = vbComponentType;
	}
	
	
}
