/*
 * An edge from a source element to a target element, with an in-block flag, a label and a marked
 * flag. Setting both ends, in either order, adds the target to the source's children, once for
 * each call of the second setter.
 */
package com.velretec.om.h.model;

public class Connection {

	private Element from;
	private Element to;
	private boolean inBlock;

	private String label;

	private boolean marked;

	public Element getFrom() {
		return from;
	}
	public void setFrom(Element from) {
		if(to != null) {
			from.addChild(to);
		}
		this.from = from;
	}
	public Element getTo() {
		return to;
	}
	public void setTo(Element to) {
		// If from is already set and to is passed as null, a null child is added; Clu and IoDevice
		// drop nulls when they gather children.
		if(from != null) {
			from.addChild(to);
		}
		this.to = to;
	}
	public boolean getInBlock() {
		return inBlock;
	}
	public void setInBlock(boolean inBlock) {
		this.inBlock = inBlock;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * True only when both ends share the same non-null owner instance; to must be set before
	 * calling.
	 */
	public boolean sameClu() {
		if(from.getOwnerClu() != null && from.getOwnerClu() == to.getOwnerClu()) {
			return true;
		}
		return false;
	}

	public String toString() {
		String result = "";
		if(from != null) {
			result += from.getPath()+"\n";
		}
		if(to != null) {
			result += to.getPath()+"\n";
		}
		result += String.valueOf(inBlock);
		return result;
	}
	public boolean getMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

}
