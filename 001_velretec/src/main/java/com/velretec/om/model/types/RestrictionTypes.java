/*
 * Names two restriction kinds, RANGE and ENUMERATE, as plain constants.
 */
package com.velretec.om.model.types;

public enum RestrictionTypes {
    RANGE,
    ENUMERATE
}
