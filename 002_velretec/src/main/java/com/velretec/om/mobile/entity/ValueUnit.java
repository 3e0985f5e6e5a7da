package com.velretec.om.mobile.entity;

/** Value Unit - to be presented. */
public enum ValueUnit {
    /** When expression has more than one element. */
    UNKNOWN,
    /** Expression is single element and unit is percent. */
    PERCENT,
    /** Expression is single element and unit is degree Celsius. */
    DEGREE
}
