/*
 * Reports whether the JVM system property development.mode is exactly "true", rereading it on
 * every call, so "TRUE" or an unset property means disabled.
 */
package com.velretec.om.core;

public class DevMode {
    public final static String DEV_MODE = "development.mode";

    public static Boolean isEnabled(){
        String devMode = System.getProperty(DEV_MODE, "false");
        return "true".equals(devMode);
    }
    public static Boolean isDisabled(){
        return !DevMode.isEnabled();
    }
}
