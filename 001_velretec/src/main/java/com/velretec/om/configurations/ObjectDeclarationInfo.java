/*
 * Holds one object declaration's name, type and value plus its owning ObjectsDeclatarionExtractor;
 * only value can change after construction.
 */
package com.velretec.om.configurations;

/**
 * Holder class for object declaration info.
 */
class ObjectDeclarationInfo {

	final String name;
	final String type;
	String value;
	
	final ObjectsDeclatarionExtractor owner;
	
	ObjectDeclarationInfo (ObjectsDeclatarionExtractor owner, String name, String type, String value){
		this.owner = owner;
		this.name = name;
		this.type = type;
		this.value = value;
	}
}
