/*
 * Enumerates three access kinds, READ, WRITE and ALL, with no per-constant data.
 */
package com.velretec.om.model.types;

public enum AccessTypes {

    READ(),
    WRITE(),
    ALL();

}
