/*
 * Base for every control skin: it keeps the name, the text properties and a list of source
 * receiver ids shared by all subclasses. Parsing, writing, the type string and the preview image
 * path are left to each subclass.
 */
package com.velretec.vb.skin;

import com.velretec.vb.properties.model.SkinTextProperties;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Widget;

public abstract class SkinControl {
	protected SkinTextProperties textProperties = new SkinTextProperties();
	private String name;
	/**
	 * Holds the integer ids parsed from sourceReceiver elements; subclasses add to it while
	 * loading.
	 */
	private List<Integer> sourceReceivers = new LinkedList<Integer>();

	protected SkinControl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Integer> getSourceReceivers() {
		return sourceReceivers;
	}

	public void setSourceReceivers(List<Integer> sourceReceivers) {
		this.sourceReceivers = sourceReceivers;
	}

	public SkinTextProperties getTextProperties() {
		return textProperties;
	}

	public void setTextProperties(SkinTextProperties properties) {
		this.textProperties = properties;
	}

	public abstract void loadFromFile(Widget control, String fileName);

	public abstract void saveToFile(String fileName);

	public abstract String getType();

	public abstract String getImagePath();

	@Override
	public String toString() {
		return this.name;
	}
}
