package com.velretec.om.schema;

/**
 * Which objects a tree of a scheme shows: modules and objects of the target types, and scripts
 * when the scheme targets scripts.
 */
public interface TreeFilter {

	String[] getTargetTypes();

	boolean targetsScript();
}
