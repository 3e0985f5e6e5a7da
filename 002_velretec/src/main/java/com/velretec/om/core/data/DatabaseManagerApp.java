/*
 * Launches the HSQLDB DatabaseManager tool against the database at DataContext.URL, passing
 * --noexit.
 */
package com.velretec.om.core.data;

import org.hsqldb.util.DatabaseManager;

/**
 * Run embedded HSQLDB DatabaseManager
 *
 */
public class DatabaseManagerApp {

	public static void main(String[] args) {

		DatabaseManager.main(new String[]{"--url", DataContext.URL, "--noexit"});
	}
}
