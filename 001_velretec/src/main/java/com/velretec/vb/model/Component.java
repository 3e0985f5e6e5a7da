/*
 * Abstract base model for visual components that adds an id, z-order, a source command, a sync
 * time and event bookkeeping to VisualBaseComponent. The constructor registers "Source" as an
 * available event with an empty command and appends Id, Source and sync-time descriptors to the
 * inherited descriptor list. getPropertyValue and setPropertyValue route those three ids to fields
 * and pass every other id to the superclass. The id, z-index and source setters fire property
 * change events; the other setters do not. updateCLUReferences rewrites references inside the
 * source command text.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.vb.validators.TextValidator;
import com.velretec.vb.validators.IntegerValidator;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Model abstract with minimal set of properties needed by a component.
 * 
 */
public abstract class Component extends VisualBaseComponent {

  /** Stale*/
  private static final long serialVersionUID = -5991660597549933761L;
  
  // properties values
  private final int SOURCE_SYNC_TIME_CONVERSION = 1;
  
  // keys
  public static final String ID_PROP = "Shape.id";
  /**
   * Not among the descriptors; used only as the event name fired by setZ_index.
   */
  private static final String Z_INDEX_PROP = "Shape.z";
  public static final String SOURCE_PROP = "Source";
  public static final String CUSTOM_NAMES_PROP = "CustomName";
  public static final String SOURCE_SYNC_TIME_PROP = "Source sync time";
  public static final String EVENTS_CATEGORY = "Events";

  // model values
  protected int height = size.height;
  /**
   * Like height, width starts from the inherited size when fields are initialised and is refreshed
   * only through setSize.
   */
  protected int width = size.width;
  private String inlineStyle = "";
  protected List<String> eventsList = new ArrayList<String>();
  /**
   * Maps event names to commands; the constructor's empty Source entry here is separate from the
   * source field below.
   */
  protected Map<String, OMLCommand> eventTypes = new HashMap<String, OMLCommand>();

  private int z_index = 0;
  private String id = "";
  private String classProp = "";
  private boolean initialized = false;
  private boolean online = false;
  private OMLCommand source = new OMLCommand("");
  /**
   * Kept as text, checked by the integer validator on its descriptor, and parsed only in
   * getSourceSyncTimeInMs.
   */
  private String sourceSyncTime = "1000";


  /**
   * Transient, so it is left out of serialization.
   */
  private transient IPropertyDescriptor[] newDescriptors;
  private static final Logger log = Logger.getLogger(Component.class);

  public Component() {

    this.eventsList.add(SOURCE_PROP);
    
    this.eventTypes.put(SOURCE_PROP, new OMLCommand(""));

    this.newDescriptors = new IPropertyDescriptor[] {
        new TextPropertyDescriptor2(ID_PROP, "Id", "General", new TextValidator()),
        new TextPropertyDescriptor2(SOURCE_PROP, SOURCE_PROP, EVENTS_CATEGORY, null),
        new TextPropertyDescriptor2(SOURCE_SYNC_TIME_PROP, SOURCE_SYNC_TIME_PROP, EVENTS_CATEGORY, new IntegerValidator())
        };

    // Appending to the inherited list makes these three entries appear alongside the superclass
    // descriptors.
    this.descriptorsList.addAll(Arrays.asList(this.newDescriptors));
  }

  /**
   * Sets the id to the type followed by the number, e.g. ("Button", 3) gives "Button3", and
   * returns n unchanged.
   */
  protected int generateId(String type, int n) {
    this.setId(type + n);
    return n;
  }

  @Override
  public Object getPropertyValue(Object id) {
    if (ID_PROP.equals(id)) {
      return String.valueOf(this.id);
    } else if (SOURCE_PROP.equals(id)) {
      return this.getSource();
    } else if (SOURCE_SYNC_TIME_PROP.equals(id)) {
      return this.getSourceSyncTime();
    }

    return super.getPropertyValue(id);
  }

  public int getHeight()
  {
    return this.height;
  }

  public int getWidth()
  {
    return this.width;
  }

  @Override
  public void setPropertyValue(Object id, Object value) {
    if (ID_PROP.equals(id)) {
      this.setId(String.valueOf(value));
    } else if (SOURCE_PROP.equals(id)) {
      // The value for Source must already be an OMLCommand; any other type fails the cast.
      this.setSource((OMLCommand) value);
    } else if (SOURCE_SYNC_TIME_PROP.equals(id)) {
      this.setSourceSyncTime(String.valueOf(value));
    } else {
      super.setPropertyValue(id, value);
    }
  }

  @Override
  public boolean isPropertySet(Object id) {
    // Reports every property as not set, whatever its value.
    return false;
  }

  @Override
  public void setSize(Dimension newDimension) {
    // The superclass size is updated first, then the cached height and width are kept in step with
    // it.
    super.setSize(newDimension);
  
    this.height = newDimension.height;
    this.width = newDimension.width;
  }

  public int getZ_index() {
    return z_index;
  }

  public void setZ_index(int index) {
    this.z_index = index;
    this.firePropertyChange(Z_INDEX_PROP, null, index);
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    // The old id is kept aside so it can be sent as the old value of the change event.
    String oldId = new String(this.id);
    this.id = newId;
    this.firePropertyChange(ID_PROP, oldId, newId);
  }

  public void forceSetId(String newId) {
    // Changes the id without firing a property change event, unlike setId.
    this.id = newId;
  }

  public String getInlineStyle() {
    return inlineStyle;
  }

  public void setInlineStyle(String inlineStyle) {
    this.inlineStyle = inlineStyle;
  }

  public String getClassProp() {
    return classProp;
  }

  public void setClassProp(String classProp) {
    this.classProp = classProp;
  }

  abstract public Image getIcon();

  public void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }

  public boolean isInitialized() {
    return this.initialized;
  }

  public boolean isOnline() {
    return online;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public OMLCommand getSource() {
    return source;
  }

  public void setSource(OMLCommand source) {
    this.source = source;
    // The old value is passed as null.
    this.firePropertyChange(SOURCE_PROP, null, source);
  }

  /**
   * Returns the internal list itself, so changes made by callers affect this component.
   */
  public List<String> getAvailableEvents() {
    return this.eventsList;
  }

  public Map<String, OMLCommand> getEventTypes() {
    return this.eventTypes;
  }

  public void setEventType(String type, OMLCommand command) {
    this.eventTypes.put(type, command);
  }

  public OMLCommand getEventType(String type) {
    return this.eventTypes.get(type);
  }

  public void setSourceSyncTime(String time) {
    this.sourceSyncTime = time;
  }

  public String getSourceSyncTime() {
    return this.sourceSyncTime;
  }

  /**
   * Parses the text and multiplies it by the conversion factor 1, so "1000" gives "1000"; text
   * that is not an int, such as "abc" or "99999999999", logs a warning and gives "-1".
   */
  public String getSourceSyncTimeInMs() {
    try {
      int value = Integer.parseInt(this.sourceSyncTime);
      value *= SOURCE_SYNC_TIME_CONVERSION;
      return String.valueOf(value);
    } catch (NumberFormatException e) {
      String warning = "Can't parse source sync time: '" + this.sourceSyncTime
          + "'. Default unknown value will be used.";
      Component.log.warn(warning);
      return String.valueOf(-1);
    }

  }

  @Override
  public boolean updateCLUReferences(String oldRef, String newRef)
  {
    // The found check searches for oldRef literally, and replace substitutes newRef literally,
    // so "$" or "\" in them have no special meaning.
    // Source is rebuilt even when nothing matched.
    boolean found = (source.getOryginal().indexOf(oldRef) != -1);
    // Only the source command is rewritten; commands stored in eventTypes are left unchanged.
    this.source = new OMLCommand(source.getOryginal().replace(oldRef, newRef));
    
    return found;
  }

  public List<OMLCommand> getAllOMLCommands()
  {
      // The list holds just the source command.
      List<OMLCommand> omlCommands = new ArrayList<>();
      omlCommands.add(this.getSource());
      return omlCommands;
  }
}
