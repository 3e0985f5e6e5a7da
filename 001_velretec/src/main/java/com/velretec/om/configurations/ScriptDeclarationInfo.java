/*
 * Holds one script declaration's name, kind, value, display label, unit, group, comment and
 * visibility flag plus its owning ObjectsDeclatarionExtractor, all final.
 */
package com.velretec.om.configurations;

/**
 * Holder class for script declaration info.
 */
class ScriptDeclarationInfo {

	final String name;
	final String value;
	final String kind;
	final String label;
	final String unit;
	final String group;
	final String comment;
	final boolean isVisible;
	
	final ObjectsDeclatarionExtractor owner;
	
	/**
	 * The arguments come in a different order from the fields: comment comes before unit, and
	 * group comes last, after isVisible.
	 */
	ScriptDeclarationInfo (ObjectsDeclatarionExtractor owner, String name, String kind, String value, String label, String comment, String unit, boolean isVisible, String group){
		this.owner = owner;
		this.name = name;
		this.kind = kind;
		this.value = value;
		this.label = label;
		this.comment = comment;
		this.unit = unit;
		this.isVisible = isVisible;
		this.group = group;
	}
}
