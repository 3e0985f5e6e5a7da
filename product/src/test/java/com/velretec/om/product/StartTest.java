/*
 * Runs start.sh from the OM_HOME directory, or the parent directory when OM_HOME is unset, as a
 * child process with a fresh data directory. A separate thread reads the merged output and sets
 * two flags, one when the window line appears and one when the navigation view line appears. The
 * main thread polls for up to three minutes, then stops the whole process tree and asserts both
 * flags.
 */
package com.velretec.om.product;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

/**
 * Starts the program as the README does (start.sh, under Xvfb when there is no display) and
 * checks that the workbench window opened with the navigation view.
 */
class StartTest {

	@Test
	void workbenchOpensWithNavigationView() throws Exception {
		File home = new File(System.getenv().getOrDefault("OM_HOME", ".."));
		File data = Files.createTempDirectory("om-data").toFile();
		ProcessBuilder pb = new ProcessBuilder("bash", new File(home, "start.sh").getAbsolutePath());
		pb.environment().put("OM_DATA", data.getAbsolutePath());
		pb.environment().put("OM_DISPLAY", "97");
		if (System.getenv("DISPLAY") == null) {
			pb.environment().remove("DISPLAY");
		}
		pb.redirectErrorStream(true);
		Process p = pb.start();
		AtomicBoolean windowOpened = new AtomicBoolean();
		AtomicBoolean navigationView = new AtomicBoolean();
		// Reading on its own thread keeps the output pipe drained so the process cannot stall on a
		// full buffer, and it lets the loop below poll the flags.
		Thread reader = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = r.readLine()) != null) {
					System.out.println("[om] " + line);
					if (line.contains("OS name:")) {
						windowOpened.set(true);
					}
					if (line.contains("Navigation view created")) {
						navigationView.set(true);
					}
				}
			} catch (Exception e) {
				// the process ended
			}
		});
		reader.start();
		long end = System.currentTimeMillis() + 180_000;
		// The wait ends as soon as the navigation view appears, the process exits or 180000 ms
		// pass.
		while (System.currentTimeMillis() < end && !navigationView.get() && p.isAlive()) {
			Thread.sleep(500);
		}
		// Descendants are stopped before and after the parent, first normally and then forcibly,
		// so processes started by the script do not outlive the test.
		p.descendants().forEach(ProcessHandle::destroy);
		p.destroy();
		p.waitFor(20, TimeUnit.SECONDS);
		p.descendants().forEach(ProcessHandle::destroyForcibly);
		p.destroyForcibly();
		assertTrue(windowOpened.get(), "the workbench window did not open");
		assertTrue(navigationView.get(), "the navigation view was not created");
	}
}
