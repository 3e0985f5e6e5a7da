package com.velretec.om.utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Comparator;

/**
 * Orders network interfaces: physical ones before loopback, then by index and name, so the first
 * one is the interface a new project uses by default.
 */
public class InterfaceComparator implements Comparator<NetworkInterface> {

	@Override
	public int compare(NetworkInterface a, NetworkInterface b) {
		int loopback = Boolean.compare(isLoopback(a), isLoopback(b));
		if (loopback != 0) {
			return loopback;
		}
		int index = Integer.compare(a.getIndex(), b.getIndex());
		return index != 0 ? index : a.getName().compareTo(b.getName());
	}

	private static boolean isLoopback(NetworkInterface nic) {
		try {
			return nic.isLoopback();
		} catch (SocketException e) {
			return false;
		}
	}
}
