/*
 * Accepts only file names that end with the .omp project archive extension.
 */
package com.velretec.om.utils.files;

import java.io.File;
import java.io.FilenameFilter;

class OmpFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {

		return name.endsWith(".omp");

	}
}
