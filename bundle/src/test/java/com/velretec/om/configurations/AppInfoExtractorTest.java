/*
 * Checks AppInfoExtractor on files written into a temporary directory. extractAppNames reads
 * application names from main.lua's dofile lines. readApplication builds one application from a
 * file's info header and init section.
 */
package com.velretec.om.configurations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.application.VariableDescriptor;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.types.RestrictionTypes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** How a CLU reports its applications: main.lua's dofile lines, then each application's own file. */
class AppInfoExtractorTest {

	@TempDir
	Path dir;

	@Test
	void readsApplicationNamesAndValuesAsTheClusFilesGiveThem() throws Exception {
		File main = write("main.lua", "dofile \"Timer.lua\"\n-- REMOVED dofile \"Old.lua\"\n-- comment\nrequire \"om\"\n");
		// Four lines give two names: the REMOVED line yields "Old REMOVED", while the plain
		// comment and the require line yield nothing.
		assertEquals(List.of("Timer", "Old REMOVED"), new AppInfoExtractor().extractAppNames(main));

		// The Var line's min and max make a RANGE restriction whose second value is "100", and the
		// init line Timer.delay = 10 supplies the variable's first value "10".
		File app = write("Timer.lua", String.join("\n", "-- Start Info", "-- Info", "-- Name: Timer", "-- Version: 1.0",
				"-- Var: name=\"delay\" type=\"number\" isArray=\"false\" maxCount=\"0\" min=\"0\" max=\"100\" label=\"Delay\"",
				"-- End Info", "-- Start Init", "Timer={}", "Timer.delay = 10", "-- End Init", "-- Start SourceCode",
				"function Timer.init()", "end"));
		ApplicationInstance read = new AppInfoExtractor().readApplication(app, null);
		VariableDescriptor delay = read.getAppInterface().getVariables().get(0);
		assertEquals("Timer", read.getName());
		assertEquals("Delay", delay.getLabel());
		assertEquals(RestrictionTypes.RANGE, delay.getType().getRestrictionType());
		assertEquals("100", delay.getType().getRestrictionValues()[1]);
		assertEquals("10", delay.getFirstValue());
	}

	/**
	 * Writes the text as UTF-8 into the temporary directory and returns the file.
	 */
	private File write(String name, String text) throws Exception {
		Path p = dir.resolve(name);
		Files.write(p, text.getBytes(StandardCharsets.UTF_8));
		return p.toFile();
	}
}
