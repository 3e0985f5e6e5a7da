package com.velretec.om;

import com.velretec.om.commands.clu.CluAppContext;

/**
 * Binds the opened project to the network: after the project is opened or created, or another
 * network interface is chosen, the CLU context is created anew from the project's properties (its
 * key and network interface) and the status line shows the interface in use.
 */
public class ProjectInitializer {

	/** The status line item that shows the network interface. */
	public static final String STATUS_LINE_ID = NetworkStatusUpdater.NETWORK_STATUS_ITEM_ID;

	private ProjectInitializer() {
	}

	public static void initialize() {
		CluAppContext.resetInstance();
		NetworkStatusUpdater.updateNetworkStatus();
	}

	public static void reinitialize() {
		initialize();
	}
}
