/*
 * Builds the byte form of a command: a header prefix, a ":" separator, a body and a suffix, joined
 * by CommandEncoder and kept in a final field. When no header is given, one is generated as
 * "req:<local IP>:<session id>" with a random hexadecimal session id, and a missing suffix is
 * generated as well. The nested CommandHeader and CommandSuffix classes only hold those byte
 * parts.
 */
package com.velretec.om.model;

import com.velretec.om.network.CommandEncoder;
import com.velretec.om.utils.NetworkUtils;

import java.security.SecureRandom;
import java.util.Random;

public class CLUCommand {
	private final byte[] command;

	/**
	 * One generator is shared by all instances. Being a SecureRandom, it makes the session ids
	 * hard to predict.
	 */
	private static Random randomGenerator = new SecureRandom();

	public CLUCommand(String text, boolean addSuffix) {
		this.command = CommandEncoder.encode(text, generateCommandSuffix().getSuffix());
	}

	public CLUCommand(CommandHeader header, String text) {
		this(header, text.getBytes(), null);
	}

	/**
	 * A null header or suffix is replaced by a generated one, so callers may pass null for either.
	 */
	public CLUCommand(CommandHeader commandHeader, byte[] body, CommandSuffix commandSuffix) {
		if (commandHeader == null) {
			commandHeader = generateCommandHeader();
		}

		if (commandSuffix == null) {
			commandSuffix = generateCommandSuffix();
		}

		this.command = CommandEncoder.encode(commandHeader.getPrefix(), ":", body, commandSuffix.getSuffix());
	}

	public CLUCommand(String text) {
		this(null, text.getBytes(), null);
	}

	/**
	 * nextInt(0xFFFE) yields 0 to 65533, which is at most four hex digits, and the loop left-pads
	 * the result with zeros to six characters: 255 becomes "ff" and then "0000ff".
	 */
	public static String generateRandomSessionId() {
		String sessionId = Integer.toHexString(randomGenerator.nextInt(0xFFFE));
		while (sessionId.length() < 6) {
			sessionId = "0" + sessionId;
		}
		return sessionId;
	}

	private CommandHeader generateCommandHeader() {
		StringBuilder str = new StringBuilder();

		str.append("req" + ":" + NetworkUtils.getLocalIpAddress() + ":");

		str.append(generateRandomSessionId());

		return new CommandHeader(str.toString());
	}

	private CommandSuffix generateCommandSuffix() {
		return new CommandSuffix("");
	}

	public byte[] getCommand() {
		return command;
	}

	@Override
	public String toString() {
		return new String(command);
	}

	/**
	 * The part of a command in front of the ":" body separator, e.g. "req_reset" or the
	 * "req:<local IP>:<session id>" header. Built from text or, for binary headers, from bytes.
	 */
	public static class CommandHeader {
		private final byte[] prefix;

		public CommandHeader(String prefix) {
			this(prefix.getBytes());
		}

		public CommandHeader(byte[] prefix) {
			this.prefix = prefix;
		}

		public byte[] getPrefix() {
			return prefix;
		}

		@Override
		public String toString() {
			return new String(prefix);
		}
	}

	/**
	 * The bytes that close a command, after its body.
	 */
	public static class CommandSuffix {
		private final byte[] suffix;

		public CommandSuffix(String suffix) {
			this.suffix = suffix.getBytes();
		}

		public byte[] getSuffix() {
			return suffix;
		}
	}
}
