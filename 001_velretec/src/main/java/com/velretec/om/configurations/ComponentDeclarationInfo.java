/*
 * Bundles one component declaration's name, type, value, description, required flag and hidden
 * flag with its owning ObjectsDeclatarionExtractor.
 */
package com.velretec.om.configurations;

/**
 * Holder class for component declaration info.
 */
class ComponentDeclarationInfo {

	final String type;
	final String value;
	final String description;
	final boolean isRequired;
	final boolean isHidden;
	
	/**
	 * The only non-final field, so the name can be changed after construction.
	 */
	String name;
	
	final ObjectsDeclatarionExtractor owner;
	
	ComponentDeclarationInfo (ObjectsDeclatarionExtractor owner, String name, String type, String value, String description, boolean isRequired, boolean isHidden){
		this.owner = owner;
		this.name = name;
		this.type = type;
		this.value = value;
		this.description = description;
		this.isRequired = isRequired;
		this.isHidden = isHidden;
	}
}
