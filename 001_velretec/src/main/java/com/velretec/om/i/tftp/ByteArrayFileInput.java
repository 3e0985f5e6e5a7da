/*
 * Holds downloaded bytes in memory and hands them out either as a file written to disk or as text
 * for diagnostics.
 */
package com.velretec.om.i.tftp;

import com.velretec.om.core.network.tftp.ITftpClient.IFileInput;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.log4j.Logger;

class ByteArrayFileInput implements IFileInput {

    private static final Logger LOG = Logger.getLogger(ByteArrayFileInput.class);

    final ByteArrayOutputStream buffer;

    /**
     * A null stream is replaced by an empty buffer, so buffer is never null.
     */
    public ByteArrayFileInput(ByteArrayOutputStream outputStream) {
        if (outputStream != null) {
            buffer = outputStream;
        }
        else {
            buffer = new ByteArrayOutputStream();
        }
    }

    @Override
    public void writeTo(File file) throws IOException {
        // An existing file is deleted and recreated, so it holds exactly the buffered bytes
        // afterwards.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            buffer.writeTo(out);
        }
    }

    @Override
    public String toString() {
        // Decodes the bytes with the platform's default charset.
        return buffer.toString();
    }
}
