/*
 * Describes the skin chosen for an object as a skin type plus an optional name, with validity
 * checking, value equality and copying.
 */
package com.velretec.vb.properties.model;

import com.velretec.Messages;
import com.velretec.vb.model.SkinType;

public class SkinProperties implements java.io.Serializable, Cloneable {

	
 private static final long serialVersionUID = 7660550078606166020L;

	private SkinType skinType = SkinType.NATIVE;
	private String skinName;

	public SkinType getSkinType() {
		return skinType;
	}

	public void setSkinType(SkinType skinType) {
		this.skinType = skinType;
	}

	public String getSkinName() {
		return skinName;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}

	/**
	 * NATIVE is valid with any name; every other type needs a non-null, non-empty name, the same
	 * test that getErrorMessage uses to pick its message.
	 */
	public boolean isValid() {
		if (skinType != SkinType.NATIVE && (skinName == null || skinName.isEmpty())) {
			return false;
		}

		return true;
	}

	public String getErrorMessage() {
		if (skinType != SkinType.NATIVE && (skinName == null || skinName.isEmpty())) {
			return Messages.message_common_lblNoNameSkin;
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SkinProperties)) {
			return false;
		}
		final SkinProperties skinProp = (SkinProperties) o;

		if (skinProp.getSkinType() != this.getSkinType()) {
			return false;
		}

		// Names match when both are null or equal strings; type and name are the fields that
		// hashCode combines, so equals and hashCode stay consistent.
		if (skinProp.getSkinName() == null) {
			if (this.getSkinName() != null) {
				return false;
			}
		} else {
			if (!skinProp.getSkinName().equals(this.getSkinName())) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((skinName == null) ? 0 : skinName.hashCode());
		result = prime * result + ((skinType == null ) ? 0 : skinType.hashCode());
		return result;
	}
	
	@Override
	public java.lang.String toString()
	{
		// Type APPSKIN with name "blue" gives the type's text followed by  - "blue"; a null name
		// adds nothing.
		String skinNameStr = skinName != null ? " - \"" + skinName + "\"" : "";

		return skinType.toString() + skinNameStr;
	}
	
	public SkinProperties copy() throws CloneNotSupportedException {
		// Builds a new instance directly instead of calling Object.clone, so the declared
		// exception is not thrown here; the String and enum are shared.
		SkinProperties copy = new SkinProperties();
		copy.skinName = this.skinName;
		copy.skinType = this.skinType;
		return copy;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
