/*
 * Subclass of PeripheryCLU that adds nothing and only calls the inherited constructor.
 */
package com.velretec.om.model;

public class HardwarePeripheryCLU extends PeripheryCLU {
	
	public HardwarePeripheryCLU() {
		super();
	}

}
