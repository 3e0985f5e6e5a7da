/*
 * Holds a background setting that is either the TRANSPARENT marker, an SWT RGB color or null, and
 * turns it into display text.
 */
package com.velretec.vb.properties.model;

import com.velretec.Messages;

import java.io.Serializable;

import org.eclipse.swt.graphics.RGB;

public class BackgroundProperty implements Serializable {

	private static final long serialVersionUID = -530750413381774272L;

	public final static RGB DEFAULT_COLOR = new RGB(0, 0, 0);

	private Object value;
	
	public BackgroundProperty(Object value) {
		this.value = value;
	}

	public static enum Value {
		TRANSPARENT
	};

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		if(this.value == null) {
			return "";
		}
		
		// The enum constant is compared by identity; RGB(10, 20, 30) yields "RGB {10, 20, 30}",
		// and any other type falls back to Object's text.
		if(this.value == Value.TRANSPARENT) {
			return Messages.common_lblTransparentBackground;
		} else if(this.value instanceof RGB){
			RGB rgb = (RGB) this.value;
			return String.format("RGB {%1$d, %2$d, %3$d}", rgb.red, rgb.green, rgb.blue);
		}
		
		return super.toString();
	}
}
