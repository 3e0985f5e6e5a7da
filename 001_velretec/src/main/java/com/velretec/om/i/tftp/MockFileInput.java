/*
 * Serves a local file as downloaded content, copying it on request or returning its text.
 */
package com.velretec.om.i.tftp;

import com.google.common.io.Files;
import com.velretec.om.core.network.tftp.ITftpClient.IFileInput;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

class MockFileInput implements IFileInput {

    private static final Logger LOG = Logger.getLogger(MockFileInput.class);

    final File file;

    public MockFileInput(File file) {
        this.file = file;
    }

    @Override
    public void writeTo(File file) throws IOException {
        // Guava's copy overwrites the target with the backing file's contents.
        Files.copy(this.file, file);
    }

    @Override
    public String toString() {
        // Appends "\n" after every line, the last one included; any read error is logged and
        // yields an empty string.
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
        }
        catch (IOException e) {
            LOG.error(e);
            return "";
        }
        return sb.toString();
    }

}
