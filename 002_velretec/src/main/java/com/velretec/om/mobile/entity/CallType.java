package com.velretec.om.mobile.entity;

/**
 * Stored on StateEntity, whose String setter converts by constant name.
 */
public enum CallType {
    /** Call project API for Attribute */
    ATTRIBUTE,
    /** Call project API for Method */
    METHOD,
    /** Call Pseudo Method i.e.: getDevice*/
    PSEUDO_METHOD,
    /** Call Script*/
    SCRIPT,
    /** Get variable*/
    VARIABLE
}
