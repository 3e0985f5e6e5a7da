package com.velretec.om.model;

import com.velretec.om.model.interfaces.IFeature;

/**
 * Common part of the CLU features: a name, a value, a hint and the visible flag. The parameter
 * type, access type and removed state come from the subclass.
 */
public abstract class AbstractFeature implements IFeature {

	private String name;
	private String value;
	private String hint = "";
	private boolean visible = true;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A value set to null (Copy virtual object resets the copy's values so) reads as "", the value a
	 * feature built from the interface starts with; the feature editors take it as "no value".
	 */
	public String getValue() {
		return value == null ? "" : value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
