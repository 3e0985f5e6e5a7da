/*
 * An empty subclass of PeripheryCLU that inherits all of its behaviour unchanged.
 */
package com.velretec.om.model;

public class ProgrammablePeripheryCLU extends PeripheryCLU {

}
