/*
 * Holds the settings of a scheduler widget as a mutable bean: a label and icon string, five
 * StateEntity expressions (schedule, state, value, min, max) and five AbstractAction handlers
 * (setSchedule, setMin, setMax, start, stop). Each field carries a WidgetProperty annotation with
 * an index from 1 to 12, a label and an editor kind. The getters and setters only read and write
 * their field, with no checks, so any field may be null. Calls may come in any order, and no state
 * is shared beyond the instance.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetScheduler extends AbstractWidget {

  @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
  private String                label;

  @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
  private String                icon;

  @WidgetProperty(index = 3, label = "schedule", editor = Editor.EXPRESSION)
  private StateEntity           schedule;

  @WidgetProperty(index = 4, label = "state", editor = Editor.EXPRESSION)
  private StateEntity           state;

  @WidgetProperty(index = 5, label = "value", editor = Editor.EXPRESSION)
  private StateEntity           value;

  @WidgetProperty(index = 6, label = "min", editor = Editor.EXPRESSION)
  private StateEntity           min;

  @WidgetProperty(index = 7, label = "max", editor = Editor.EXPRESSION)
  private StateEntity           max;

  /**
   * This field holds an action and is separate from the setSchedule(StateEntity) method, which
   * writes the schedule field. The accessors for this action are getSetSchedule and
   * setSetSchedule.
   */
  @WidgetProperty(index = 8, label = "setSchedule", editor = Editor.EXPRESSION)
  private AbstractAction        setSchedule;

  /**
   * setMin and setMax are the only fields here marked required = false. Every other annotation
   * leaves required at its default.
   */
  @WidgetProperty(index = 9, label = "setMin", editor = Editor.EXPRESSION, required = false)
  private AbstractAction        setMin;

  @WidgetProperty(index = 10, label = "setMax", editor = Editor.EXPRESSION, required = false)
  private AbstractAction        setMax;

  /**
   * start and stop are the only fields here with widgetValueVisible = false.
   */
  @WidgetProperty(index = 11, label = "start", editor = Editor.EXPRESSION, widgetValueVisible = false)
  private AbstractAction        start;

  @WidgetProperty(index = 12, label = "stop", editor = Editor.EXPRESSION, widgetValueVisible = false)
  private AbstractAction        stop;

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public StateEntity getSchedule() {
    return schedule;
  }

  /**
   * Despite its name, this writes the schedule state expression and not the setSchedule action.
   */
  public void setSchedule(StateEntity schedule) {
    this.schedule = schedule;
  }

  public StateEntity getState() {
    return state;
  }

  public void setState(StateEntity state) {
    this.state = state;
  }

  public StateEntity getValue() {
    return value;
  }

  public void setValue(StateEntity value) {
    this.value = value;
  }

  public StateEntity getMin() {
    return min;
  }

  public void setMin(StateEntity min) {
    this.min = min;
  }

  public StateEntity getMax() {
    return max;
  }

  public void setMax(StateEntity max) {
    this.max = max;
  }

  public AbstractAction getSetSchedule() {
    return setSchedule;
  }

  /**
   * The doubled "Set" keeps this accessor apart from setSchedule(StateEntity), which already uses
   * the plain name.
   */
  public void setSetSchedule(AbstractAction setSchedule) {
    this.setSchedule = setSchedule;
  }

  public AbstractAction getSetMin() {
    return setMin;
  }

  public void setSetMin(AbstractAction setMin) {
    this.setMin = setMin;
  }

  public AbstractAction getSetMax() {
    return setMax;
  }

  public void setSetMax(AbstractAction setMax) {
    this.setMax = setMax;
  }

  public AbstractAction getStart() {
    return start;
  }

  public void setStart(AbstractAction start) {
    this.start = start;
  }

  public AbstractAction getStop() {
    return stop;
  }

  public void setStop(AbstractAction stop) {
    this.stop = stop;
  }
}
