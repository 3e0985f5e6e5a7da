/*
 * Holds one constant declaration's name, kind, value and static flag together with its owning
 * ObjectsDeclatarionExtractor.
 */
package com.velretec.om.configurations;

/**
 * Holder class for constant declaration info.
 */
class ConstantDeclarationInfo {
	
	final String kind;
	final String value;
	
	/**
	 * Unlike the other fields, name is not final and can be reassigned.
	 */
	String name;
	final boolean isStatic;
	
	final ObjectsDeclatarionExtractor owner;
	
	ConstantDeclarationInfo(ObjectsDeclatarionExtractor owner, String name, String kind, String value, boolean isStatic){
		this.owner = owner;
		this.name = name;
		this.kind = kind;
		this.value = value;
		this.isStatic = isStatic;
	}
}
