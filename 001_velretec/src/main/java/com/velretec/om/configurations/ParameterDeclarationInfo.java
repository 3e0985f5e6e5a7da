/*
 * Holds one parameter declaration's name, value and integer index plus its owning
 * ObjectsDeclatarionExtractor, all fixed at construction.
 */
package com.velretec.om.configurations;

/**
 * Holder class for parameter declaration info.
 */
class ParameterDeclarationInfo {
	
	final String name;
	final int index;
	final String value;
	
	final ObjectsDeclatarionExtractor owner;
	
	ParameterDeclarationInfo(ObjectsDeclatarionExtractor owner, String name, int index, String value){
		this.owner = owner;
		this.name = name;
		this.index = index;
		this.value = value;
	}
}
