package com.velretec.om.mobile.entity;

/** How value is presented in widget. */
public enum Indication {
    /** Active/Inactive. */
    ON_OFF,
    /** Open/Close */
    OPEN_CLOSED,
    /** Open/Locked */
    OPEN_LOCKED,
    /** Up/Down */
    UP_DOWN
}
