package com.velretec.om.mobile.gui.list;

/**
 * Defines side of item cell where item will be inserted.
 */
public enum InsertSide {

    /**
     * TOP and BOTTOM apply to vertical lists, LEFT and RIGHT to horizontal ones.
     */
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
