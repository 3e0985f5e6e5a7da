package com.velretec.om.mobile.gui.properties;

/**
 * Kind of editor the properties panel shows for a widget property (see WidgetProperty.editor).
 */
public enum Editor {
    /** Not editable. */
    NONE,
    /** Free text. */
    TEXT,
    /** Expression pointing at a CLU object, method, attribute or variable. */
    EXPRESSION,
    FLOAT,
    INTEGER,
    BOOLEAN,
    /** Choice among the constants of the property's enum type. */
    ENUM,
    /** Choice of a colour theme. */
    THEME,
    /** Image browser for a widget icon. */
    IMAGE_WIDGET,
    /** Image browser for a scene background. */
    IMAGE_BACKGROUND,
    /** Image browser for a page icon. */
    IMAGE_PAGE,
    /** Image browser for the interface logo. */
    IMAGE_INTERFACE
}
