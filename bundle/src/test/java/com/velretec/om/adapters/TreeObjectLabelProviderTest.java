/*
 * Builds a linked tree node whose specific object is a periphery on CLU1, and checks that
 * TreeObjectLabelProvider(false, true) labels it as the node name followed by the CLU name in
 * parentheses, exactly once.
 */
package com.velretec.om.adapters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.model.CLU;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;

import org.junit.jupiter.api.Test;

class TreeObjectLabelProviderTest {

	@Test
	void linkedPeripheryShowsItsCluNameOnce() {
		HardwarePeripheryCLU periphery = new HardwarePeripheryCLU();
		periphery.setClu(new CLU("CLU1", "127.0.0.2"));
		TreeObject node = new TreeObject(1, "Lamp", ObjectType.HARDWARE_PERIPHERY);
		node.setSpecificObject(periphery);
		node.setLink(true);
		assertEquals("Lamp (CLU1)", new TreeObjectLabelProvider(false, true).getLabel(node));
	}
}
