/*
 * Fixed set of periphery object types, each tied to a numeric code. Lookups go by case-insensitive
 * name, matching how PeripheryCLU compares typeName, or by code, and return null when nothing
 * matches.
 */
package com.velretec.om.model;

public enum PeripheryObjects {
	
	TIMER(6), PID(14), CALENDAR(15), SCHEDULER(16), THERMOSTAT(18), MULTIFANACTHERMOSTAT(46), ENERGYMETER(75);
	
	private int value;
	
	private PeripheryObjects(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public static PeripheryObjects getTypeByName(String name){
        for (PeripheryObjects type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
	
	public static PeripheryObjects getTypeByValue(int value){
        for (PeripheryObjects type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
