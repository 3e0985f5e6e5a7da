package com.velretec.om.encoding;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds the raw bytes of a CLU command: the text parts in order, followed by the body bytes and
 * the suffix. No separator is added beyond the parts given.
 */
public final class CommandEncoder {

	private CommandEncoder() {
	}

	public static byte[] encode(String text, String suffix) {
		return (text + suffix).getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] encode(String prefix, String separator, byte[] body, String suffix) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes((prefix + separator).getBytes(StandardCharsets.UTF_8));
		out.writeBytes(body);
		out.writeBytes(suffix.getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}
}
