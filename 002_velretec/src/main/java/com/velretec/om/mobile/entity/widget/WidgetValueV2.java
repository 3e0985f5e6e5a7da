/*
 * Describes a value widget by label, icon, unit, value type, precision and a value expression.
 * Unit starts as UNKNOWN and value type as STRING, and each has two setters: one taking the enum
 * and one taking its constant name as a string.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.ValueType;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * A value widget, allows to show a value described by unit
 *
 */
public class WidgetValueV2 extends AbstractWidget {

	@WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
	private String label;

	@WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
	private String icon;

	@WidgetProperty(index = 3, label = "unit", editor = Editor.ENUM)
	private ValueUnit unit = ValueUnit.UNKNOWN;

	@WidgetProperty(index = 4, label = "valueType", editor = Editor.ENUM)
	private ValueType valueType = ValueType.STRING;

	@WidgetProperty(index = 5, label = "precision", editor = Editor.INTEGER)
	private Integer precision;

	@WidgetProperty(index = 6, label = "value", editor = Editor.EXPRESSION)
	private StateEntity value;

	public String getLabel() {
		return label;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(final String icon) {
		this.icon = icon;
	}

	public ValueUnit getUnit() {
		return unit;
	}

	public void setUnit(final ValueUnit unit) {
		this.unit = unit;
	}

	/**
	 * A null name leaves the current unit untouched, while any other string goes through
	 * ValueUnit.valueOf, which needs the exact constant name: "UNKNOWN" sets UNKNOWN, and a name
	 * matching no constant throws IllegalArgumentException.
	 */
	public void setUnit(final String unit) {
		if (unit != null) {
			this.unit = ValueUnit.valueOf(unit);
		}
	}


	public Integer getPrecision() {
		return precision;
	}

	public void setPrecision(final Integer precision) {
		this.precision = precision;
	}

	public ValueType getValueType() {
		return valueType;
	}

	public void setValueType(final ValueType valueType) {
		this.valueType = valueType;
	}

	/**
	 * Follows the same rule as setUnit(String): null keeps the previous type, so a fresh widget
	 * stays at STRING.
	 */
	public void setValueType(final String valueType) {
		if (valueType != null) {
			this.valueType = ValueType.valueOf(valueType);
		}
	}


	public StateEntity getValue() {
		return value;
	}

	public void setValue(final StateEntity value) {
		this.value = value;
	}
}
