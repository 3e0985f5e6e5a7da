package com.velretec.om.utils;

import com.google.common.base.Predicate;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Keeps the network interfaces a CLU can be reached through: up and with an IPv4 address. With a
 * preferred name (the interface chosen in the project) only that interface is kept; without one,
 * every such interface, loopback included.
 */
public class InterfaceNameFilter implements Predicate<NetworkInterface> {
	private final String preferredName;

	public InterfaceNameFilter(String preferredName) {
		this.preferredName = preferredName;
	}

	@Override
	public boolean apply(NetworkInterface nic) {
		if (nic == null) {
			return false;
		}
		if (preferredName != null && !preferredName.isEmpty() && !preferredName.equals(nic.getName())) {
			return false;
		}
		try {
			if (!nic.isUp()) {
				return false;
			}
		} catch (SocketException e) {
			return false;
		}
		for (InterfaceAddress address : nic.getInterfaceAddresses()) {
			if (address.getAddress() instanceof Inet4Address) {
				return true;
			}
		}
		return false;
	}
}
