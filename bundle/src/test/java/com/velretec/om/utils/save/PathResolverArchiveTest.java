/*
 * Builds small ZIP archives in a JUnit temporary directory and checks which folder name
 * PathResolver.getBaseName picks for each one. When the archive holds a .project description, the
 * expected name is the one inside its name element. Otherwise the expected name is the archive's
 * file name without its extension.
 */
package com.velretec.om.utils.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Open project / open a backup (jobs 3, 6): the archive unpacks under the project's own name. */
class PathResolverArchiveTest {

	@TempDir
	Path dir;

	/**
	 * Every archive gets a system.xml entry. A null dotProject leaves the .project entry out,
	 * while an empty string still writes that entry with no bytes.
	 */
	private File archive(String fileName, String dotProject) throws Exception {
		File file = dir.resolve(fileName).toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("system.xml"));
			zip.write("<object-stream/>".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			if (dotProject != null) {
				zip.putNextEntry(new ZipEntry(".project"));
				zip.write(dotProject.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		return file;
	}

	@Test
	void backupUnpacksUnderTheProjectNameItCarries() throws Exception {
		// The file name carries a backup suffix, so the expected house can only come from the
		// .project name element.
		File backup = archive("attic_backup_25-01-02_10-30.omp",
				"<?xml version=\"1.0\"?>\n<projectDescription>\n\t<name>house</name>\n</projectDescription>\n");
		assertEquals("house", PathResolver.getBaseName(backup));
	}

	@Test
	void archiveWithoutProjectFileUnpacksUnderItsFileName() throws Exception {
		assertEquals("garage", PathResolver.getBaseName(archive("garage.omp", null)));
	}

	@Test
	void archiveWithEmptyProjectFileUnpacksUnderItsFileName() throws Exception {
		File archive = archive("cellar.omp", "");
		// The preemptive ten-second timeout turns a hang on the empty description into a test
		// failure instead of a blocked run.
		assertEquals("cellar", assertTimeoutPreemptively(Duration.ofSeconds(10), () -> PathResolver.getBaseName(archive)));
	}
}
