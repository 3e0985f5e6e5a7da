/*
 * Contract for an interface generator: generate builds pages from the selected CommandPanel tree,
 * and getDisplayName supplies its user-facing label.
 */
package com.velretec.vb.generation;

import com.velretec.om.autogenerate.CommandPanel;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.model.TreeObject;

import java.util.Map;

public interface Generator {

	void generate(Map<String, Object> parameters, CommandPanel root, TreeObject interfaceObject, CipherKey ck);
	
	
	String getDisplayName(); 
}
