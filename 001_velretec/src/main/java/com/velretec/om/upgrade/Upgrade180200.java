/*
 * Upgrade step that rewrites the replaced package-prefix matches in a UTF-8 file to com.velretec.
 * and saves the result over the same file.
 */
package com.velretec.om.upgrade;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;

public class Upgrade180200 extends UpgradeStep {

	public Upgrade180200() {
		// empty
	}

	@Override
	public void upgrade(File file) throws Exception {
		String s = Files.toString(file, Charsets.UTF_8);
		String fileContent = s.replaceAll("pl.peldelia.", "com.velretec.");
		Files.write(fileContent, file, Charsets.UTF_8);
	}
}
