/*
 * Enumerates three value kinds: STRING, FLOAT and INTEGER.
 */
package com.velretec.om.mobile.entity;

public enum ValueType {
    STRING,
    FLOAT,
    INTEGER
}
