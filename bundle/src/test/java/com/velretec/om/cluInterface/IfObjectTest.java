/*
 * Copying an IfModuleObject must keep its module index: set to 2, the copy still reports 2.
 */
package com.velretec.om.cluInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IfObjectTest {

	@Test
	void copyOfModuleObjectKeepsItsModuleIndex() {
		IfModuleObject object = new IfModuleObject();
		object.setModuleIndex(2);
		assertEquals(2, ((IfModuleObject) object.copy()).getModuleIndex());
	}
}
