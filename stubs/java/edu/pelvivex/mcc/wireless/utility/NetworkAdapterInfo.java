/*
 * Stand-in for the edu.pelvivex.mcc.wireless library (native Wi-Fi scan, not served by any Maven
 * repository). A network adapter as reported by Wireless.getNetworkAdapterInfo().
 */
package edu.pelvivex.mcc.wireless.utility;

public class NetworkAdapterInfo {
	private final String name;
	private final String description;

	public NetworkAdapterInfo(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return "NetworkAdapterInfo [name=" + name + ", description=" + description + "]";
	}
}
