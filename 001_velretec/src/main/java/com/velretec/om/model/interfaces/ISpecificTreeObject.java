package com.velretec.om.model.interfaces;

/*
 * <b>DESCRITPION:</b><br>
 * Interface with specific methods for all ObjectManager model classes.
 *
 */
public interface ISpecificTreeObject {

	/**
	 * These are the values TreeObject reads for the name and removed state of a node.
	 */
	String getName();
	boolean isRemoved();
	void setRemoved(boolean remove);
    void setName(String name);
    String getAccessPath();
    boolean isVisible();
    void setVisible(boolean visible);
}
