package com.velretec.om.mediameasurement.sync.model;

/**
 * Header of every request to the measurement cloud: when it was made, a token and the project
 * (system) id it is about.
 */
public class Header {

	private String timestamp;
	private String token;
	private String systemId;

	public Header() {
	}

	public Header(String timestamp, String token, String systemId) {
		this.timestamp = timestamp;
		this.token = token;
		this.systemId = systemId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
}
