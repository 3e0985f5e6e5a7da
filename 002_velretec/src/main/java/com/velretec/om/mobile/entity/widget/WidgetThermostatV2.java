/*
 * Holds a thermostat widget's settings: label, icon, number of fan speeds and a
 * WidgetThermostatV2Object. Each field is annotated with an index from 1 to 4, a label and an
 * editor kind.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetThermostatV2Object;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetThermostatV2 extends AbstractWidget {

  @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
  private String                   label;

  @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
  private String                   icon;

  /**
   * The field name noOfFanSpeeds differs from its annotation label, number_of_fan_speeds. Because
   * the type is Integer, it is null until set.
   */
  @WidgetProperty(index = 3, label = "number_of_fan_speeds", editor = Editor.INTEGER)
  private Integer                  noOfFanSpeeds;

  @WidgetProperty(index = 4, label = "object", editor = Editor.EXPRESSION)
  private WidgetThermostatV2Object object;

  public WidgetThermostatV2() {

    super();
  }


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


  public WidgetThermostatV2Object getObject() {
    return object;
  }


  public void setObject(WidgetThermostatV2Object object) {
    this.object = object;
  }

  public Integer getNoOfFanSpeeds() {
    return noOfFanSpeeds;
  }


  /**
   * The parameter is called numberOfFanSpeeds, but it is stored in noOfFanSpeeds.
   */
  public void setNoOfFanSpeeds(Integer numberOfFanSpeeds) {
    this.noOfFanSpeeds = numberOfFanSpeeds;
  }
}
