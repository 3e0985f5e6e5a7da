package com.velretec.om.exceptions;

import com.velretec.om.model.CLU;

/**
 * The configuration files of a discovered CLU could not be fetched from its address.
 */
public class ConfigurationDownloadFailedException extends Exception {
	private static final long serialVersionUID = 1L;
	private final CLU clu;

	public ConfigurationDownloadFailedException(final CLU clu, final String ipAddress) {
		super("Failed to download configuration of CLU " + (clu != null ? clu.getName() : null) + " from "
				+ ipAddress);
		this.clu = clu;
	}

	public CLU getClu() {
		return clu;
	}
}
