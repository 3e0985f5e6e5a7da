package com.velretec.om.commands.features;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Firmware file download from the update server (stubs/update-server, started on 127.0.0.1). */
class DownloadFileJobTest {

    @TempDir
    static Path served;
    static Process server;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (!new File(dir, "stubs/update-server/UpdateServer.java").isFile()) {
            dir = dir.getParentFile();
        }
        String java = System.getProperty("java.home") + "/bin/java";
        server = new ProcessBuilder(java, new File(dir, "stubs/update-server/UpdateServer.java").getPath(), "0",
                served.toString()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
        Matcher m = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(line));
        if (!m.find()) {
            throw new IllegalStateException("stand-in did not start: " + line);
        }
        System.setProperty(FirmwareDownloader.UPDATE_SERVER_URL_KEY, "http://127.0.0.1:" + m.group(1) + "/");
    }

    @AfterAll
    static void stopServer() {
        server.destroy();
        System.clearProperty(FirmwareDownloader.UPDATE_SERVER_URL_KEY);
    }

    @Test
    void downloadsTheFileIntoTheTempDirectory() throws Exception {
        byte[] image = {1, 2, 3, 4, 5};
        Files.write(served.resolve("p8-test-fw.bin"), image);
        DownloadFileJob job = new DownloadFileJob("p8-test-fw.bin");
        job.run(new NullProgressMonitor());
        assertFalse(job.isBusy());
        assertArrayEquals(image, Files.readAllBytes(job.getDownloadedFile().toPath()));
        assertEquals(image.length, job.getDownloadedSize());
        job.getDownloadedFile().delete();
    }

    @Test
    void missingFileLeavesNoDownloadAndEndsTheJob() {
        DownloadFileJob job = new DownloadFileJob("p8-no-such-fw.bin");
        job.run(new NullProgressMonitor());
        assertFalse(job.isBusy());
        assertNull(job.getDownloadedFile());
    }
}
