package com.velretec.om.core.network.tftp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * TFTP client for file transfers to and from a CLU.
 *
 */
public interface ITftpClient {

	/**
	 * 
	 * Downloads the given remote file.
	 * 
	 * @param fullFilepath  The remote filepath, formatted as per {@link org.apache.commons.net.tftp.TFTP}
	 * @return IFileInput with the downloaded content
	 * @throws IOException An I/O error occurred during the transfer.
     * @see TftpConstants
	 */
	IFileInput downloadFile(String fullFilepath) throws IOException;
	
	/**
	 * 
	 * Connects and downloads the given remote file in the given transfer mode.
	 * 
	 * @param filepath The remote filepath, formatted as per {@link org.apache.commons.net.tftp.TFTP}
	 * @param mode The TFTP transfer mode
	 * 
	 * @return IFileInput with the downloaded content
     * @throws IOException An I/O error occurred during the transfer.
     * @see TftpConstants
	 */
	IFileInput downloadFile(String filepath, int mode) throws IOException;
	
	/**
	 * 
	 * Connects and uploads the data read from the stream in the given transfer mode.
	 * 
	 * @param filepath The full remote filepath, formatted as per {@link org.apache.commons.net.tftp.TFTP}
	 * @param inputStream The input stream to read for the data to send.
	 * @param mode The TFTP transfer mode
	 * 
	 * @throws IOException An I/O error occurred during the transfer.
	 */
	void uploadFile(String filepath, InputStream inputStream, int mode) throws IOException;
	
	/**
	 * 
	 * Uploads the given local file.
	 * 
	 * @param local The local file
	 * 
	 * @throws IOException An I/O error occurred during the transfer.
     * @see TftpConstants
	 */
	void uploadFile(File local) throws IOException;
	
	/**
	 * Downloaded content handed back to the caller, to write to a local file or read as text.
	 */
	interface IFileInput {
		public void writeTo(File destination) throws IOException;
		/**
		 * Implementations return the downloaded content as text, as FileInput in TftpClientFX
		 * does, rather than an identity string.
		 */
		public String toString();
	}
	
}
