/*
 * Starts one UpdateServerStandIn for the class, serving a temp folder, and stops it after all
 * tests. One test places a five-byte file there and runs DownloadFileJob synchronously, expecting
 * the same bytes and size in the downloaded file. The other asks for an absent name and expects no
 * file. Both expect the job not to be busy once run returns.
 */
package com.velretec.om.commands.features;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Firmware file download from the update server (the stand-in, on 127.0.0.1). */
class DownloadFileJobTest {

    @TempDir
    static Path served;
    /**
     * Static so that the static BeforeAll and AfterAll methods share the one process.
     */
    static UpdateServerStandIn server;

    @BeforeAll
    static void startServer() throws Exception {
        server = new UpdateServerStandIn(served);
    }

    @AfterAll
    static void stopServer() {
        server.close();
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
