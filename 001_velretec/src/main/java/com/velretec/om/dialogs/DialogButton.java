package com.velretec.om.dialogs;

/**
 * Object holding button configuration.
 * 
 */
public class DialogButton {

	/**
	 * The id is what ButtonDialog reports from getResult when this button is pressed. It is also
	 * matched against its defaultId.
	 */
	private int id;
	private String label;

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            button id
	 * @param label
	 *            button label
	 */
	public DialogButton(int id, String label) {
		super();
		this.id = id;
		this.label = label;
	}

	/**
	 * Returns button's id.
	 * 
	 * @return id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets button's id.
	 * 
	 * @param id
	 *            id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns button's label.
	 * 
	 * @return label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets button's label.
	 * 
	 * @param label
	 *            label
	 */
	public void setLabel(String label) {
		this.label = label;
	}
}
