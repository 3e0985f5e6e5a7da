package com.velretec.om.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.model.CLU;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Order of the object tree in the command picker: objects by access path, containers (no specific
 * object) by their name, in one list.
 */
class AccessPathComparatorsTest {

	private static TreeObject periphery(CLU clu, String name) {
		HardwarePeripheryCLU periphery = new HardwarePeripheryCLU();
		periphery.setName(name);
		periphery.setClu(clu);
		TreeObject node = new TreeObject(1, name, ObjectType.HARDWARE_PERIPHERY);
		node.setSpecificObject(periphery);
		return node;
	}

	@Test
	void containersSortAmongObjectsByName() {
		CLU clu = new CLU("CLU_b", "127.0.0.2");
		TreeObject timer = periphery(clu, "timer");
		TreeObject calendar = periphery(clu, "calendar");
		TreeObject rooms = new TreeObject(2, "Rooms", ObjectType.CONTAINER);
		TreeObject attic = new TreeObject(3, "Attic", ObjectType.CONTAINER);

		List<Object> nodes = new ArrayList<>(Arrays.asList(rooms, timer, attic, calendar));
		nodes.sort(AccessPathComparators.BY_ACCESS_PATH);

		// "CLU_b->calendar" and "CLU_b->timer" fall between "Attic" and "Rooms".
		assertEquals(Arrays.asList(attic, calendar, timer, rooms), nodes);
	}
}
