/*
 * Wraps a real TFTP client and replaces transfers with files from a local directory when matching
 * ones exist. Downloads come from <base>/read/<name> if present, otherwise from the delegate. For
 * file uploads, a matching <base>/write/<name> first overwrites the local file, and the upload
 * then always goes to the delegate. Every method is synchronized on this instance.
 */
package com.velretec.om.i.tftp;

import com.google.common.io.Files;
import com.velretec.om.core.network.tftp.ITftpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class MockTftpClient implements ITftpClient {
    private static final Logger LOG = Logger.getLogger(MockTftpClient.class);

    private final String baseDirectory;
    private final ITftpClient delegate;

    private static final String WRITE_DIR = "write";
    private static final String READ_DIR = "read";

    public MockTftpClient(String baseDirectory, ITftpClient delegate) {
        this.baseDirectory = baseDirectory;
        this.delegate = delegate;
    }

    @Override
    public synchronized IFileInput downloadFile(String remoteName, int mode) throws IOException {
        // The remote path is reduced to its last backslash segment, e.g. "a:\\CONFIG.TXT" looks
        // for <base>/read/CONFIG.TXT.
        File mockFile = new File(getMockReadPath(remoteName, READ_DIR));
        if (mockFile.exists()) {
            LOG.debug(String.format("mock downloadFile(%s, %s)", remoteName, mode));
            return new MockFileInput(mockFile);
        }

        LOG.debug(String.format("real downloadFile(%s, %s)", remoteName, mode));
        return delegate.downloadFile(remoteName, mode);
    }

    @Override
    public synchronized IFileInput downloadFile(String remoteName) throws IOException {
        return downloadFile(remoteName, 0);
    }

    @Override
    public synchronized void uploadFile(File file) throws IOException {
        File mockFile = new File(getMockWritePath(file, WRITE_DIR));
        if (mockFile.exists()) {
            LOG.debug(String.format("mock uploadFile(%s)", file.getName()));
            // Replaces the caller's local file with the mock copy before the real upload sends it.
            Files.copy(mockFile, file);
        }
        else {
            LOG.debug(String.format("real uploadFile(%s)", file.getName()));
        }
        delegate.uploadFile(file);
    }

    @Override
    public synchronized void uploadFile(String remoteName, InputStream inputStream, int mode) throws IOException {
        LOG.debug(String.format("real uploadFile(%s, %s, %s)", remoteName, "inputStream", mode));
        delegate.uploadFile(remoteName, inputStream, mode);
    }

    private String getMockWritePath(File file, String dir) {
        return baseDirectory + "/" + dir + "/" + file.getName();
    }

    private String getMockReadPath(String remoteName, String dir) {
        // Without a backslash, lastIndexOf gives -1 and the whole name is kept.
        String remoteFileName = remoteName.substring(remoteName.lastIndexOf("\\") + 1);
        return baseDirectory + "/" + dir + "/" + remoteFileName;
    }

}
