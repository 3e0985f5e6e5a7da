/*
 * Holds the IP address, hex serial number and MAC address of a discovered CLU. Equality and hash
 * code are both built from those three fields, so they agree for sets and map keys.
 */
package com.velretec.om.commands.clu;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DiscoveredClu {
	public String ipAddress;
	public String serialNumberHex;
	public String macAddress;

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setSerialNumberHex(String serialNumberHex) {
		this.serialNumberHex = serialNumberHex;
	}
	public String getSerialNumberHex() {
		return serialNumberHex;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public String getMacAddress() {
		return macAddress;
	}

	@Override
	public boolean equals(Object obj) {
		// Also returns false for null. Because the check uses instanceof, a subclass instance with
		// the same three values counts as equal.
		if (!(obj instanceof DiscoveredClu)) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		DiscoveredClu o = (DiscoveredClu) obj;
		return new EqualsBuilder()
                                .append(ipAddress, o.getIpAddress())
                                .append(serialNumberHex, o.getSerialNumberHex())
                                .append(macAddress, o.getMacAddress())
				.isEquals();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// The fields are public and mutable, so changing one while the object sits in a hash set
		// or serves as a map key leaves it in the wrong bucket.
		return new HashCodeBuilder()
			.append(ipAddress)
			.append(serialNumberHex)
			.append(macAddress)
			.toHashCode();
	}
}
