package com.velretec.om.utils.clu;

import com.velretec.om.model.CLU;

/**
 * One line of a CLU's log as shown by the system monitor: the CLU it came from, its time (raw
 * milliseconds when reported, formatted text once shown) and the message.
 */
public class LogEntry {

	private final CLU clu;
	private final String time;
	private final String message;

	public LogEntry(CLU clu, String time, String message) {
		this.clu = clu;
		this.time = time;
		this.message = message;
	}

	public CLU getClu() {
		return clu;
	}

	public String getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}
}
