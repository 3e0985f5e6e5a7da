/*
 * Opens a new project in a temp folder, adds a CLU, writes a user.lua in the layout
 * FilesGeneratorFacade produces and runs ScriptsTransfer on it. The script must land as a SCRIPT
 * node under the CLU's scripts container. That node's specific object must be the very Script the
 * CLU returns by name, keeping its body and its parameter default.
 */
package com.velretec.om.commands.clu.transferconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.velretec.om.configurations.FilesGeneratorFacade;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.NewProject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.scripts.lua.importer.LuaScriptImporter;
import com.velretec.om.scripts.lua.preprocessing.ScriptParameterInitializer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Configuration download (issue 17, item 1): a script read from the CLU's user.lua is a script of
 * the project, a node under the CLU's scripts container holding its text and its parameters' defaults.
 */
class ScriptsTransferTest {

	@Test
	void downloadedScriptIsANodeUnderTheClusScriptsWithItsText(@TempDir Path dir) throws Exception {
		NewProject.open(dir);
		CLU clu = new CLU("CLU220135426", "127.0.0.2");
		TreeObject cluObject = ObjectManagerModel.getInstance().addCLU(clu);

		// user.lua as FilesGeneratorFacade writes a script: function line, init block, text, end
		File userLua = dir.resolve(FilesGeneratorFacade.USER_SCRIPT_FILE).toFile();
		// The parameter level with default 5 is parsed from its argument text, and its init block
		// sits between the function line and the body, so the transfer has to drop it and keep
		// only the body.
		ScriptParameter level = LuaScriptImporter.parseArgument("level=5");
		Files.write(userLua.toPath(), ("\nfunction lamp(level)\n" + ScriptParameterInitializer.buildInitBlock(Collections.singletonList(level))
				+ "\n\tlocal counter = 1\nend\n").getBytes(StandardCharsets.UTF_8));
		ScriptsTransfer transfer = new ScriptsTransfer(cluObject, clu, true);
		transfer.setFile(userLua);
		transfer.process();

		TreeObject scripts = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
		TreeObject lamp = scripts.getChildWithName("lamp");
		assertEquals(ObjectType.SCRIPT, lamp.getType());
		assertSame(clu.getScriptByName("lamp"), lamp.getSpecificObject());
		// The leading tab and the init block are gone: the content is just the body line.
		assertEquals("local counter = 1", ((Script) lamp.getSpecificObject()).getContent());
		assertEquals("5", ((Script) lamp.getSpecificObject()).getParameters().get(0).getDefaultValue());
	}
}
