/*
 * A mutable holder pairing a TreeObject with a slider flag. The setters change either value after
 * construction without checks, so the TreeObject may be null.
 */
package com.velretec.om.model.service;

import com.velretec.om.model.TreeObject;

public class SimpleAutogeneratorRow {

	private TreeObject treeObject;
	private boolean slider;
	
	public SimpleAutogeneratorRow(TreeObject treeObject, boolean slider) {
		this.treeObject = treeObject;
		this.slider = slider;
	}

	public TreeObject getTreeObject() {
		return treeObject;
	}

	public void setTreeObject(TreeObject treeObject) {
		this.treeObject = treeObject;
	}

	public boolean isSlider() {
		return slider;
	}

	public void setSlider(boolean slider) {
		this.slider = slider;
	}
	
}
