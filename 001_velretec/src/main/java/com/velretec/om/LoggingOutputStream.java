/*
 * Output stream that buffers written text until it ends in a newline, then writes that line to a
 * delegate stream and logs it through a log4j logger at a fixed level. All three write overloads
 * turn their input into a String and feed one buffering routine.
 */
package com.velretec.om;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

class LoggingOutputStream extends OutputStream {

	/**
	 * The internal buffer where data is stored.
	 */
	private StringBuilder buffer;
	
	/**
	 * Logger to write to.
	 */
	private final Logger logger;
	
	/**
	 * Level at which to write the log message.
	 */
	private final Level level;
	
	/*
	 * Delegate stream.
	 */
	private final OutputStream delegate;
	
	public LoggingOutputStream(Logger logger, Level level, OutputStream delegate) {
		this.logger = logger;
		this.level = level;
		this.delegate = delegate;
		buffer = new StringBuilder();
	}
		
	@Override
	public void write(byte[] bytes) throws IOException {
    	logLine(new String(bytes));
	}

	@Override
	public void write(byte[] bytes, int offset, int length)
	throws IOException {
    	logLine(new String(bytes, offset, length));
	}
	
	public void write(final int b) throws IOException {

		logLine(String.valueOf((char) b));
		
	}
	
	private void logLine(String text) throws IOException {
		buffer.append(text);
		
		if (buffer.length() == 0 || buffer.charAt(buffer.length() - 1) != '\n') {
			return;
		}
		
    	// For buffered text abc\r\n, dropping the \n and then the \r leaves abc, which is written
    	// to the delegate followed by a bare \n and logged without a line ending.
    	buffer.setLength(buffer.length() - 1);
    	if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == '\r') {
    		buffer.setLength(buffer.length() - 1);
    	}
    	text = buffer.toString();
		buffer.setLength(0);
		delegate.write(text.getBytes());
		delegate.write('\n');
        logger.log(level, text);
	}
	
}
