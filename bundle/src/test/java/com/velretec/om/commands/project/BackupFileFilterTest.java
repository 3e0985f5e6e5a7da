/*
 * Checks that BackupFileFilter accepts backup names, with or without a trailing number before
 * .omp, and rejects a plain project name.
 */
package com.velretec.om.commands.project;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Create backup (job 6): the start page lists "<name>_backup_<yy-MM-dd_HH-mm>.omp" files. */
class BackupFileFilterTest {

	@Test
	void acceptsBackupNamesOnly() {
		// Any directory will do here, because only the name argument changes between the calls.
		File dir = new File(System.getProperty("java.io.tmpdir"));
		BackupFileFilter filter = new BackupFileFilter();
		assertTrue(filter.accept(dir, "house_backup_25-01-02_10-30.omp"));
		assertTrue(filter.accept(dir, "house_backup_25-01-02_10-30_2.omp"));
		assertFalse(filter.accept(dir, "house.omp"));
	}
}
