/*
 * Three skin modes; toString gives display names, and any mode other than NATIVE or APPSKIN prints
 * "Individual".
 */
package com.velretec.vb.model;

public enum SkinType {
    NATIVE, APPSKIN, INDIVIDUAL;
    
    @Override
    public String toString() {    
        if (this == NATIVE) {
            return "Native";
        } else if (this == APPSKIN) {
            return "AppSkin";
        } else {
            return "Individual";
        }
    }

}
