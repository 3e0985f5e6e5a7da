/*
 * Reports whether the JVM system property dark.mode is exactly "true", rereading it on every call,
 * so "TRUE" or an unset property means disabled.
 */
package com.velretec.om.core;

public class DarkMode {
    public final static String DARK_MODE = "dark.mode";

    public static Boolean isEnabled(){
        String darkMode = System.getProperty(DARK_MODE, "false");
        return "true".equals(darkMode);
    }
    public static Boolean isDisabled(){
        return !DarkMode.isEnabled();
    }
}
