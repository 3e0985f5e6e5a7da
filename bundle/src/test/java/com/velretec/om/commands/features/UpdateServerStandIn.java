/*
 * Launches UpdateServer.java as a separate java process run straight from source, passing port 0
 * and the given folder. It reads the first line the process prints to learn the bound port and
 * sets the update-server URL system property from it. close destroys the process and clears that
 * property.
 */
package com.velretec.om.commands.features;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: starts stubs/update-server on a free port of 127.0.0.1, serving the given folder,
 * and points the update-server setting at it.
 */
public final class UpdateServerStandIn implements AutoCloseable {

    private final Process process;

    public UpdateServerStandIn(Path folder) throws Exception {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        // Walks up from the working directory until a folder holds the server source, so the
        // launch does not depend on which folder the tests run from.
        while (!new File(dir, "stubs/update-server/UpdateServer.java").isFile()) {
            dir = dir.getParentFile();
        }
        String java = System.getProperty("java.home") + "/bin/java";
        process = new ProcessBuilder(java, new File(dir, "stubs/update-server/UpdateServer.java").getPath(), "0",
                folder.toString()).redirectErrorStream(true).start();
        // Only the first line is read; with stderr merged, an error message can be that line,
        // which then fails the match below and goes into the exception.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        // String.valueOf turns a null line, from a process that ended without output, into text
        // the matcher can take.
        Matcher m = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(line));
        if (!m.find()) {
            process.destroy();
            throw new IllegalStateException("update-server stand-in did not start: " + line);
        }
        System.setProperty(FirmwareDownloader.UPDATE_SERVER_URL_KEY, "http://127.0.0.1:" + m.group(1) + "/");
    }

    @Override
    public void close() {
        process.destroy();
        System.clearProperty(FirmwareDownloader.UPDATE_SERVER_URL_KEY);
    }
}
