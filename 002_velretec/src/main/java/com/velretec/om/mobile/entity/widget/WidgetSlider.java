/*
 * Holds a slider widget's settings: label, icon, a float range, a ValueUnit, a display precision
 * and a WidgetSliderObject. Each field is annotated with an index from 1 to 7 and an editor kind.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.entity.widget.objects.WidgetSliderObject;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetSlider extends AbstractWidget {

  @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
  private String                 label;

  @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
  private String                 icon;

  /**
   * The range starts at 0.0 to 1.0 until setMin or setMax replaces either bound.
   */
  @WidgetProperty(index = 3, label = "min", editor = Editor.FLOAT)
  private Float                  min       = 0.0f;

  @WidgetProperty(index = 4, label = "max", editor = Editor.FLOAT)
  private Float                  max       = 1.0f;

  /**
   * Starts as UNKNOWN, so the unit is never null unless setUnit(ValueUnit) is passed null.
   */
  @WidgetProperty(index = 5, label = "unit", editor = Editor.ENUM)
  private ValueUnit              unit      = ValueUnit.UNKNOWN;

  /**
   * Has no default, so it stays null until set.
   */
  @WidgetProperty(index = 6, label = "precision", editor = Editor.INTEGER)
  private Integer                precision;

  @WidgetProperty(index = 7, label = "object", editor = Editor.EXPRESSION)
  private WidgetSliderObject     object;

  public WidgetSlider() {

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

  public Float getMin() {
    return min;
  }

  public void setMin(Float min) {
    this.min = min;
  }

  public Float getMax() {
    return max;
  }

  public void setMax(Float max) {
    this.max = max;
  }
  
  public ValueUnit getUnit() {
    return unit;
  }

  public void setUnit(ValueUnit unit) {
    this.unit = unit;
  }

  /**
   * Lets the unit be set from text. A null value leaves the current unit unchanged. Any other
   * value must exactly match a constant name, so "UNKNOWN" selects UNKNOWN, while an unmatched
   * name makes valueOf throw IllegalArgumentException.
   */
  public void setUnit(String value) {
    if (value != null) {
      this.unit = ValueUnit.valueOf(value);
    }
  }

  public Integer getPrecision() {
    return precision;
  }

  public void setPrecision(Integer precision) {
    this.precision = precision;
  }

  public WidgetSliderObject getObject() {
    return object;
  }

  public void setObject(WidgetSliderObject object) {
    this.object = object;
  }

}
