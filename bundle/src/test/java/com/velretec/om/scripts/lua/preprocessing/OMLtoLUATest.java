package com.velretec.om.scripts.lua.preprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 6 job 8: OML command lines (event commands picked in a dialog, lines of a script) become
 * Lua calls on the CLU: features by index through get/set, methods through their call with the
 * arguments filled in, missing arguments taking the interface defaults.
 */
class OMLtoLUATest {

	@TempDir
	static Path dir;

	private static CLU clu(String name, int id) {
		CLU clu = new CLU(name, "127.0.0.2", null);
		clu.setNameOnCLU(name);
		clu.setHwTypeHex("13");
		clu.setHwVersionHex("01");
		clu.setFwTypeHex("3");
		clu.setFwApiVersionHex("1fb");
		TreeObject node = new TreeObject(id, name, ObjectType.CLU);
		node.setSpecificObject(clu);
		TreeModel.getInstance().addObject(node);
		return clu;
	}

	private static CLU clu() throws Exception {
		Files.writeString(dir.resolve("clu_t.xml"), "<clu firmwareType=\"3\" firmwareVersion=\"1fb\" hardwareType=\"13\" hardwareVersion=\"1\">\n"
				+ "<interface>\n<features>\n"
				+ "<feature name=\"State\" index=\"4\" type=\"num\" get=\"true\" set=\"true\"/>\n"
				+ "</features>\n<methods>\n"
				+ "<method name=\"SetState\" index=\"4\" call=\"set\">\n<param name=\"Value\" type=\"num\"/>\n</method>\n"
				+ "<method name=\"Pulse\" index=\"7\" call=\"execute\">\n<param name=\"Time\" type=\"num\"/>\n"
				+ "<param name=\"Mode\" type=\"num\" default=\"2\"/>\n</method>\n"
				+ "<method name=\"execute\" index=\"0\" call=\"execute\">\n<param name=\"Code\" type=\"str\"/>\n</method>\n"
				+ "</methods>\n<events>\n<event name=\"OnInit\" address=\"0\"/>\n</events>\n</interface>\n</clu>\n");
		java.lang.reflect.Field instance = CLUIOMInterface.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		CLUIOMInterface.getInstanceForPath(dir.toString());
		clu("CLU_b", 7002);
		return clu("CLU_a", 7001);
	}

	private static String lua(String oml, CLU clu) throws Exception {
		return OMLtoLUA.translateCommand(new OMLCommand(oml), clu);
	}

	@Test
	void commandLinesBecomeLuaCallsOnTheClu() throws Exception {
		CLU clu = clu();
		assertEquals("CLU_a:set(4, 1)", lua("CLU_a->State = 1", clu));
		assertEquals("x = CLU_a:get(4)+ 1", lua("x = CLU_a->State + 1", clu));
		assertEquals("CLU_a:set(4, 0)", lua("CLU_a->SetState(0)", clu));
		assertEquals("CLU_a:execute(7, 5, 3)", lua("CLU_a->Pulse(5, 3)", clu));
		// a missing argument of a method without a feature takes its default
		assertEquals("CLU_a:execute(7, 5, 2)", lua("CLU_a->Pulse(5)", clu));
		// a call on another CLU is sent through that CLU's execute
		assertEquals("CLU_b:execute(0, \"CLU_b:set(4, 1)\")", lua("CLU_b->State = 1", clu));
		// a script of the CLU is called by name; named arguments go to their parameter's place,
		// missing ones become nil
		Script script = new Script();
		script.setName("toggle");
		script.getParameters().add(new ScriptParameter("a", new ParamTypeDescriptor(ParamTypes.NUMBER)));
		script.getParameters().add(new ScriptParameter("b", new ParamTypeDescriptor(ParamTypes.NUMBER)));
		clu.addScript(script);
		assertEquals("toggle(1, 2)", lua("CLU_a->toggle(b=2, 1)", clu));
		assertEquals("toggle(7, nil)", lua("CLU_a->toggle(7)", clu));
		// "->" in a string literal is no command
		assertEquals("print(\"a->b\")", lua("print(\"a->b\")", clu));
	}
}
