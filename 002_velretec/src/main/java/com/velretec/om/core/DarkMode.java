package com.velretec.om.core;

public class DarkMode {
    public final static String DEV_MODE = "dark.mode";

    /**
     * Only the exact lowercase value "true" turns it on; an unset property means off.
     */
    public static Boolean isEnabled(){
        String devMode = System.getProperty(DEV_MODE, "false");
        return "true".equals(devMode);
    }
    public static Boolean isDisabled(){
        return !DarkMode.isEnabled();
    }
}
