/*
 * Checks DiagramMigrator.migrateVisualScript on diagrams serialized under the pl.peldelia package.
 * A diagram holding only a script action comes back with the action's expression. Once that same
 * diagram also holds a BigDecimal, the migrator returns null.
 */
package com.velretec.om;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velretec.scriptbuilder.model.ScriptAction;

import java.io.File;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A script diagram saved under the old package prefix is migrated; one holding a class no diagram holds is refused. */
class DiagramMigratorTest {

	@TempDir
	Path dir;

	/**
	 * Each call writes to the same script.lua.vd file, so the second save in the test overwrites
	 * the first.
	 */
	private File saved(Object diagram) throws Exception {
		File file = dir.resolve("script.lua.vd").toFile();
		try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file.toPath()))) {
			out.writeObject(diagram);
		}
		return file;
	}

	@Test
	void oldDiagramLoadsAndADiagramHoldingAForeignClassIsRefused() throws Exception {
		pl.peldelia.scriptbuilder.model.VisualScriptDiagram diagram = new pl.peldelia.scriptbuilder.model.VisualScriptDiagram();
		ScriptAction action = new ScriptAction();
		action.setExpression("a = 1");
		diagram.addChild(action);
		assertEquals("a = 1", ((ScriptAction) DiagramMigrator.migrateVisualScript(saved(diagram)).getChildren().get(0)).getExpression());

		((List<Object>) (List<?>) diagram.getChildren()).add(new BigDecimal("21.5"));
		assertNull(DiagramMigrator.migrateVisualScript(saved(diagram)));
	}
}
