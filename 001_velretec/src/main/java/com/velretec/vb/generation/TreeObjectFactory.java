/*
 * Creates a TreeObject from a map of named creation parameters.
 */
package com.velretec.vb.generation;

import com.velretec.om.model.TreeObject;

import java.util.Map;

public interface TreeObjectFactory {
	
	TreeObject createObject(Map<String, Object> parameters);
	
}
