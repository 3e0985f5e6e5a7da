/*
 * Plain holder pairing a numeric id with a label; CustomButtonsDialog uses the id both for the
 * created button and as its result.
 */
package com.velretec.om.dialogs;

public class CustomButton {

    private int id;

    private String label;

    public CustomButton(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
