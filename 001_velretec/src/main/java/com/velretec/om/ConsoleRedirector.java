/*
 * Swaps System.out and System.err for streams that echo each finished line to the old console
 * stream and log it to the STDOUT or STDERR logger.
 */
package com.velretec.om;

import java.io.PrintStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ConsoleRedirector {

	public static void install() {
		Logger out = Logger.getLogger("STDOUT"), err = Logger.getLogger("STDERR");
		redirectStreams(out, err);
	}

	private static void redirectStreams(Logger out, Logger err) {
		System.setOut(new PrintStream(new LoggingOutputStream(out, Level.INFO, System.out), true));
		System.setErr(new PrintStream(new LoggingOutputStream(err, Level.ERROR, System.err), true));
	}

}
