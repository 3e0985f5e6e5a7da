/*
 * Translates a numeric source/receiver type code into an icon name. When the code has no mapping
 * of its own, it falls back to the icon name the caller already has. The single static method is a
 * pure lookup with no state.
 */
package com.velretec.om.mobile.entity.utils;

public class GroovyIconDescriptor {

    /**
     * Compares the code against a fixed chain of equality tests and returns the first match.
     * Several codes share a name: 102 and 106 both give "multisensor", 104 and 314 both give
     * "gate", and 11 and 301 both give "switch".
     */
    public static String getIconNameBasedOnSourceReceiverType(String iconName, int attributesType) {
        if (attributesType == 11) {
            return "switch";
        } else if (attributesType == 101) {
            return "lamp";
        } else if (attributesType == 102) {
            return "multisensor";
        } else if (attributesType == 103) {
            return "door";
        } else if (attributesType == 104) {
            return "gate";
        } else if (attributesType == 105) {
            return "window";
        } else if (attributesType == 106) {
            return "multisensor";
        } else if (attributesType == 202) {
            return "sconce";
        } else if (attributesType == 203) {
            // Codes 24 and 25 return iconName unchanged, which is the same result as the final
            // else branch.
            return "bulb";
        } else if (attributesType == 24) {
            return iconName;
        } else if (attributesType == 25) {
            return iconName;
        } else if (attributesType == 26) {
            return "tv";
        } else if (attributesType == 27) {
            return "valve";
        } else if (attributesType == 301) {
            return "switch";
        } else if (attributesType == 311) {
            return "temperature";
        } else if (attributesType == 312) {
            return "speaker";
        } else if (attributesType == 313) {
            return "garage";
        } else if (attributesType == 314) {
            return "gate";
        } else if (attributesType == 315) {
            return "radiator";
        } else if (attributesType == 316) {
            return "awning";
        } else if (attributesType == 317) {
            return "blinds";
        } else if (attributesType == 318) {
            return "air";
        } else if (attributesType == 319) {
            return "roller";
        } else if (attributesType == 401) {
            return "led";
        } else {
            // Any other code, for example 0, returns iconName as passed, so a null input yields
            // null.
            return iconName;
        }
    }

}
