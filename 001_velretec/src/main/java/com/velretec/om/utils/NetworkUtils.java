/*
 * Converts dotted IPv4 text to and from packed ints, expands and filters address ranges, and
 * derives subnet facts (netmask, network, broadcast, membership) for a NetworkInterface through
 * commons-net SubnetUtils. Interface-dependent methods start from getSortedInterfaces or
 * getCurrentInterface, which reads the interface name from the project properties. They then take
 * the interface's first IPv4 or first non-IPv6 address. Local and public addresses are kept in
 * static fields with timestamps, and the public lookup falls back to the cached local address when
 * it fails. Gateway lookup parses the output of an external netstat -rn process.
 */
package com.velretec.om.utils;

import com.google.common.collect.Collections2;
import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.exceptions.InvalidRangeException;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;

public class NetworkUtils {

	/**
	 * Queried over plain HTTP by getRemoteIpAddress, which takes the first line of the response as
	 * the public address.
	 */
	private static final String CHECK_IP_URL = "http://checkip.amazonaws.com";
	public static final String BROADCAST_ADDRESS = "255.255.255.255";
	private static final String NOT_AVAILABLE = "N/A";
	/**
	 * Millisecond timestamps and values shared by getLocalIpAddress (5 s window) and
	 * getRemoteIpAddress (60 s window); the fields are static, so the cache is process-wide.
	 */
	private static long lastLocalIpTime = 0;
	private static long lastRemoteIpTime = 0;
	private static String cachedLocalIp = "";
    private static String cachedRemoteIp = "";
    
    private static Logger log = Logger.getLogger(NetworkUtils.class);

    /**
	 * Converts String ip address to int value
	 */
	public static int ipToInt(String addr) {
		int result = 0;
		String[] a = addr.split("\\.");
		if (a.length != 4)
			throw new NumberFormatException("Invalid IP address: " + addr);
		for (int i = 0, shift = 24; i < a.length; shift -= 8, i++) {
			int p = Integer.parseInt(a[i]);
			// Rejects octets outside 0..255, including negatives such as "-1", since p & 0xFF then
			// differs from p; non-numeric parts already fail in parseInt.
			if (p != (p & 0xFF))
				throw new NumberFormatException("Invalid IP address: " + addr);
			result += p << shift;
		}
		return result;
	}

	/**
	 * Converts int value to String ip address
	 */
	public static String intToIp(Integer i) {
		StringBuffer buf = new StringBuffer(15);
		for (int shift = 24; shift > 0; shift -= 8) {
			buf.append(Integer.toString((i >>> shift) & 0xFF));
			buf.append('.');
		}
		buf.append(Integer.toString(i & 0xFF));
		return buf.toString();

	}

	/**
	 * Converts ip range to string list, one ip per list element
	 */
	private static List<String> ipRange(String start_addr, String end_addr,
			int maxNumber) {
		List<String> ipList = new ArrayList<String>();
		int start = NetworkUtils.ipToInt(start_addr);
		int end = NetworkUtils.ipToInt(end_addr);

		// return null if addresses are incorrect
		end = end - start + 1;
		if (end <= 0)
			return null;

		// A maxNumber that is zero, negative or not below the count means no cap; otherwise only
		// the first maxNumber addresses from start are produced.
		maxNumber = maxNumber > 0 && maxNumber < end ? maxNumber : end;
		for (int i = 0; i < maxNumber; i++)
			ipList.add(NetworkUtils.intToIp(start + i));

		return ipList;
	}

	/**
	 * Return first not used ip address, from subnet range and corresponded to
	 * selected net interface
	 */
	public static String findFreeIp(String start_addr, String end_addr,
			Set<String> usedIP) throws InvalidRangeException, IOException {
		// Passing null for the used set makes getAvailableIps return the whole range, so used
		// addresses are skipped here instead; usedIP must not be null.
		List<String> availableIPs = NetworkUtils.getAvailableIps(start_addr,
				end_addr, -1, null);

		for (String ip : availableIPs) {
			if (usedIP.contains(ip)) {
				continue;
			}
			// Each unused candidate is probed with a 2 s timeout and skipped if it answers, so a
			// long range of live hosts takes long; the first silent address is returned, or null
			// if none.
			if (InetAddress.getByName(ip).isReachable(2000)) {
				continue;
			}
			return ip;
		}
		availableIPs.clear();
		return null;
	}

	/**
	 * Returns list of ip addresses available in current subnet range and not in
	 * usedIPs set
	 * 
	 * @throws InvalidRangeException
	 */
	public static List<String> getAvailableIps(String start_addr,
			String end_addr, int maxNumber, Set<String> usedIPs)
			throws InvalidRangeException {

		// Throws for null, empty or malformed bounds, or a start above the end.
		if (!NetworkUtils.isValidRange(start_addr, end_addr))
			throw new InvalidRangeException("Incorrectly set the IP address range!");

		List<String> newIPList = new ArrayList<String>();
		int start = NetworkUtils.ipToInt(start_addr);

		// end is the count minus one: more than one address goes through ipRange, while a single
		// address is returned as is without consulting usedIPs.
		int end = NetworkUtils.ipToInt(end_addr) - start;
		if (end > 0) {
			if (usedIPs == null) {
				return NetworkUtils.ipRange(start_addr, end_addr, maxNumber);
			}

			int real_limit = 0;
			// Widens the cap by the used count so that about maxNumber remain after filtering:
			// maxNumber 5 with 3 used in a 100-address range generates the first 8 and drops the
			// used ones among them. The list is not trimmed back to 5. A limit of 0 lets ipRange
			// produce the whole range.
			if (maxNumber > 0 && (maxNumber + usedIPs.size()) < end)
				real_limit = maxNumber + usedIPs.size();

			List<String> allIPList = NetworkUtils.ipRange(start_addr, end_addr,
					real_limit);
			for (String ip : allIPList) {
				if (!usedIPs.contains(ip))
					newIPList.add(ip);
			}
		} else if (end == 0) {
			newIPList.add(start_addr);
		} else {
			return null;
		}
		return newIPList;
	}

	/**
	 * True when both bounds parse as IPv4 and start is not above end, compared as the signed ints
	 * from ipToInt; equal bounds form a one-address range.
	 */
	public static boolean isValidRange(String start_addr, String end_addr) {
		if (start_addr == null || start_addr.isEmpty() || end_addr == null
				|| end_addr.isEmpty())
			return false;

		int start, end;
		try {
			start = NetworkUtils.ipToInt(start_addr);
			end = NetworkUtils.ipToInt(end_addr);
		} catch (NumberFormatException e) {
			return false;
		}

		if (start > end)
			return false;

		return true;
	}

	/**
	 * Inclusive range test on the ipToInt values; any null, empty or malformed argument gives
	 * false rather than an exception.
	 */
	public static boolean isIpInRange(String start_addr, String end_addr,
			String ip) {
		if (start_addr == null || start_addr.isEmpty() || end_addr == null
				|| end_addr.isEmpty() || ip == null || ip.isEmpty())
			return false;

		int start, end, addr;
		try {
			start = NetworkUtils.ipToInt(start_addr);
			end = NetworkUtils.ipToInt(end_addr);
			addr = NetworkUtils.ipToInt(ip);
		} catch (NumberFormatException e) {
			return false;
		}

		if (addr < start || addr > end)
			return false;

		return true;
	}

	/**
	 * Builds the subnet from the interface's first non-IPv6 address and first IPv4 netmask. The
	 * result is false when either is missing or ip is not valid text, and a miss is logged with
	 * the subnet details.
	 */
	public static boolean isIpInSubnet(String ip, NetworkInterface netInt) {
		SubnetUtils su = getSubnetUtils(netInt);
		boolean result = false;
		if (su != null && IpAddressUtils.isValidIpFormat(ip)) {
			result = su.getInfo().isInRange(ip);
			if (!result) {
				log.info(String.format("IP %s not in %s subnet", ip, netInt));
				log.info("Subnet info: " + su.getInfo());
			}
		}
		return result;
	}

	public static boolean isNetworkOrBroadcast(String ip, NetworkInterface netInt) {
		SubnetUtils su = getSubnetUtils(netInt);
		boolean result = false;
		if (su != null && IpAddressUtils.isValidIpFormat(ip)) {
			result = su.getInfo().getNetworkAddress().equals(ip) || su.getInfo().getBroadcastAddress().equals(ip);
		}
		return result;
	}

	/**
	 * Get network address of given network interface
	 */
	public static String getNetworkAddress(NetworkInterface netInt) {
		SubnetUtils su = getSubnetUtils(netInt);
		// Null when the interface lacks a usable address or IPv4 netmask.
		return su != null ? su.getInfo().getNetworkAddress() : null;

	}

	/**
	 * Get netmask of given network interface
	 */
	public static String getNetmask(NetworkInterface netInt) {
		if (netInt == null)
			return NOT_AVAILABLE;

		// Returns the mask of the first IPv4 entry; IPv6 entries pass the first test and are then
		// skipped, so an interface with only IPv6 addresses yields N/A.
		for (InterfaceAddress iface_addr : netInt.getInterfaceAddresses()) {

			if (!(iface_addr.getAddress() instanceof Inet4Address)
					&& !(iface_addr.getAddress() instanceof Inet6Address)) {
				continue;
			}
			short prefixLength = iface_addr.getNetworkPrefixLength();

			if (iface_addr.getAddress() instanceof Inet4Address) {

				// shift holds the host bits, and XOR with all ones keeps the network bits. For
				// prefix 24, shift = 255 and the mask is 0xFFFFFF00, printed as 255.255.255.0. The
				// int is sign-extended into the long, so each octet is masked out before shifting.
				int shift = (1 << (32 - prefixLength)) - 1;
				final long maskBits = 0xffffffff ^ shift;
				return String.format("%d.%d.%d.%d", (maskBits & 0xff000000L) >> 24, (maskBits & 0xff0000L) >> 16,
						(maskBits & 0xff00L) >> 8, maskBits & 0xffL);

			}
		}
		return NOT_AVAILABLE;
	}

	/**
	 * Gets network interfaces filtered by the preferred name and sorted
	 */
	public static List<NetworkInterface> getSortedInterfaces(String preferedName) throws SocketException {
		// Guava's filter returns a live view, so it is copied into an ArrayList before sorting;
		// the resulting order is whatever InterfaceComparator defines.
		Collection<NetworkInterface> filter = Collections2.filter(
				Collections.list(NetworkInterface.getNetworkInterfaces()), new InterfaceNameFilter(preferedName));
		List<NetworkInterface> sortedNetworkInterfaces = new ArrayList<NetworkInterface>(filter);
		Collections.sort(sortedNetworkInterfaces, new InterfaceComparator());

		return sortedNetworkInterfaces;
	}

	/**
	 * Get gateway address using netstat command.
	 * @param netInterface Network card with brought up network.
	 * @return Gateway address or null if it was not able to determine it.
	 */
	public static String getGatewayAddress(NetworkInterface netInterface) throws IOException {
		if (netInterface == null) {
			log.debug("Gateway was not determined using netstat. NIC is null.");
			return null;
		}
		String ipAddress = null;
		String split = null;
		// On Windows, route rows are matched by the interface's address text, and columns split on
		// two or more spaces so headers such as "Network Destination" stay whole. Elsewhere rows
		// are matched by the interface name and split on any whitespace.
		if (WorkbenchHelper.isWindows()) {
			ipAddress = getIpv4Text(netInterface);
			split = "\\s{2,}";
		} else {
			ipAddress = netInterface.getName();
			split = "\\s+";
		}

		StringBuilder output = new StringBuilder();
		Process exec = Runtime.getRuntime().exec("netstat -rn");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(exec.getInputStream()))) {
		List<String> split2;
		String line;
		int gatewayColumnIndex = -1;
		int destinationColumnIndex = -1;
		while ((line = reader.readLine()) != null) {
			split2 = Arrays.asList(line.split(split)).stream().filter(x -> !x.isEmpty()).collect(Collectors.toList());

			output.append(split2 + "\n");
			// Column positions come from the first line containing each header and stay fixed
			// afterwards; rows before the header are only collected for logging.
			if (gatewayColumnIndex == -1) {
				gatewayColumnIndex = split2.indexOf("Gateway");
			}
			if (destinationColumnIndex == -1) {
				// Only one of the two header names is expected, so the larger index is the one
				// present and the other is -1.
				destinationColumnIndex = Integer.max(split2.indexOf("Destination"),
						split2.indexOf("Network Destination"));
			}
			if (gatewayColumnIndex != -1 && destinationColumnIndex != -1 && split2.contains(ipAddress)) {
				if ("0.0.0.0".equals(split2.get(destinationColumnIndex))
						|| "default".equalsIgnoreCase(split2.get(destinationColumnIndex))) {
					String found = split2.get(gatewayColumnIndex);
					log.debug("Gateway ip determined to be " + found);
					return found;
				}
			}
		}
		} finally {
			// The netstat process is destroyed on every exit, including the early return.
			exec.destroy();
		}
		// All parsed rows are logged to show why no default route matched.
		log.debug("Gateway was not determined using netstat. Command output:\n" + output);
		return null;
	}

	public static SubnetUtils getSubnetUtils(NetworkInterface netInt) {
		if (netInt == null) {
			return null;
		}
		// Null when the interface has no non-IPv6 address or no IPv4 entry to take the netmask
		// from.
		String address = getIpv4Text(netInt);
		String netmask = getNetmask(netInt);
		if (address == null || NOT_AVAILABLE.equals(netmask)) {
			return null;
		}
		return new SubnetUtils(address, netmask);
	}

	/**
	 * Gets first available network address in system
	 */
	public static String getLocalIpAddress() {
		long currentTime = System.currentTimeMillis();
		// Calls within 5 s of the last attempt return the cached value even if that attempt found
		// nothing, in which case the older cached address or the empty string comes back.
		if (currentTime - lastLocalIpTime < 5000) {
			return cachedLocalIp;
		}
		// The timestamp is set before the lookup, so a failing lookup is not retried for 5 s.
		lastLocalIpTime = currentTime;

		String hostAddress = "";
		try {
			// Takes the first non-IPv6 address across all interfaces in sorted order; the empty
			// string is returned if there is none.
			for (NetworkInterface intf : getSortedInterfaces(null)) {
				for (InterfaceAddress ifaceAddress : intf.getInterfaceAddresses()) {
					if (!(ifaceAddress.getAddress() instanceof Inet6Address)) {
						hostAddress = ifaceAddress.getAddress().getHostAddress();
						cachedLocalIp = hostAddress;
						return hostAddress;
					}
				}
			}
		} catch (SocketException ex) {
			log.error("Error while downloading IP address of the computer.", ex);
			// Shows an error dialog on the workbench window's shell, so this path needs a running
			// workbench.
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError,
					Messages.message_errordownloadingip_lblMessage);
		}
		return hostAddress;
	}

	protected static boolean isKnownVendorMac(byte[] m) {
		// Matches the first three bytes of m against a fixed table of four prefixes; m must hold
		// at least three bytes.
		for (byte[] mac : new byte[][] { { 0, 5, 105 }, { 0, 28, 20 }, { 0, 12, 41 }, { 0, 80, 86 } }) {
			if (mac[0] == m[0] && mac[1] == m[1] && mac[2] == m[2])
				return true;
		}
		return false;
	}

	public static List<String> getBroadcastAddresses() {
        List<String> subnets = new LinkedList<>();
		try {
			// Only interfaces passing the filter for the project's current interface name are
			// scanned, and only their non-IPv6 addresses.
			for (NetworkInterface intf : getSortedInterfaces(TreeModel.getInstance().getProjectProperties()
					.getCurrentNetworkInterfaceName())) {
				for (InterfaceAddress ifaceaddr : intf.getInterfaceAddresses()) {
					if (ifaceaddr.getAddress() instanceof Inet6Address) {
						continue;
					}
                    short maskBits = ifaceaddr.getNetworkPrefixLength();
                    if (maskBits == -1 || maskBits > 32) {
                        // add some fallback options for addresses that return improper prefix length
                        for (int i = 16; i < 32; i++) {
                            String subnet = ifaceaddr.getAddress().getHostAddress() + "/" + i;
                            String broadcastAddress = new SubnetUtils(subnet).getInfo().getBroadcastAddress();
                            // The contains check keeps the list free of duplicates, in first-seen
                            // order.
                            if (!subnets.contains(broadcastAddress)) {
                                subnets.add(broadcastAddress);
                            }
                        }
                    } else {
                        String subnet = ifaceaddr.getAddress().getHostAddress() + "/" + maskBits;
                        String broadcastAddress = new SubnetUtils(subnet).getInfo().getBroadcastAddress();
                        if (!subnets.contains(broadcastAddress)) {
                            subnets.add(broadcastAddress);
                        }
                    }
				}                
			}

			// The limited broadcast address is appended last; when an exception is caught it is
			// not added, and the partial list is returned.
			if (!subnets.contains(BROADCAST_ADDRESS))
                subnets.add(BROADCAST_ADDRESS);
            
		} catch (Exception e ) {           
			log.warn("Error while getting broadcast addresses for network interfaces.", e);
		}
        return subnets;
	}

	/**
	 * Gets local host address of selected network interface
	 */
	public static String getLocalHostAddress() {
		InetAddress address = getLocalInetAddress();
		// Falls back to N/A when no interface or IPv4 address is found.
		return (address != null) ? address.getHostAddress() : NOT_AVAILABLE;
	}

	/**
	 * Gets local inetAddress of selected network interface
	 */
	public static InetAddress getLocalInetAddress() {

		// Same result as getIpv4Address applied to the project's current interface.
		NetworkInterface netInt = getCurrentInterface();

		if (netInt == null)
			return null;

		for (InterfaceAddress iface_addr : netInt.getInterfaceAddresses()) {
			if (iface_addr.getAddress() instanceof Inet4Address)
				return iface_addr.getAddress();
		}
		return null;
	}

	/**
	 * Gets first IPv4 address of given network interface
	 */
	public static InetAddress getIpv4Address(NetworkInterface nic) {
		if (nic == null)
			return null;

		for (InterfaceAddress ifaceAdress : nic.getInterfaceAddresses()) {
			if (ifaceAdress.getAddress() instanceof Inet4Address)
				return ifaceAdress.getAddress();
		}
		return null;
	}

	/**
	 * Gets NetworkInterface instance of currently set network interface in the
	 * project
	 */
	public static NetworkInterface getCurrentInterface() {
		// Reads the selected interface name from the project properties; the first entry of the
		// filtered, sorted list is used, and null comes back when none match or listing fails.
		String preferedName = TreeModel.getInstance().getProjectProperties().getCurrentNetworkInterfaceName();
		try {
			List<NetworkInterface> sortedInterfaces = getSortedInterfaces(preferedName);
			if (sortedInterfaces.size() > 0) {
				return sortedInterfaces.get(0);
			}
		} catch (SocketException e) {
			log.warn("Getting interface address", e);
		}
		return null;
	}

	public static String getRemoteIpAddress() {
		long currentTime = System.currentTimeMillis();
		// An empty cache is always refreshed; otherwise a value younger than 60 s is reused.
		if (!cachedRemoteIp.isEmpty() && currentTime - lastRemoteIpTime < 60000) {
			return cachedRemoteIp;
		}
        // Set before the request, so a failure is not retried within 60 s unless the fallback left
        // the cache empty.
        lastRemoteIpTime = currentTime;
		try {
			URL whatismyip = new URL(CHECK_IP_URL);
			URLConnection connection = whatismyip.openConnection();
			// Only the connect wait is limited to 1 s; the read uses the connection's default
			// timeout.
			connection.setConnectTimeout(1000);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				cachedRemoteIp = in.readLine();
			}
			if (!IpAddressUtils.isValidIpFormat(cachedRemoteIp)) {
				log.warn("Grabbed invalid remote address IP: " + cachedRemoteIp);
				// Invalid text falls back to the cached local address, which is the empty string
				// if getLocalIpAddress has not yet found one.
				cachedRemoteIp = cachedLocalIp;
			}
		} catch (Exception ex) {
			log.warn("Error while downloading remote IP address for the computer.", ex);
			cachedRemoteIp = cachedLocalIp;
		}

		return cachedRemoteIp;
	}

	/**
	 * Text of the first non-IPv6 address, so any address kind other than IPv6 is accepted; null
	 * for a null interface or when none is found.
	 */
	public static String getIpv4Text(NetworkInterface nic) {
		if (nic == null)
			return null;

		for (InterfaceAddress ifaceAdress : nic.getInterfaceAddresses()) {
			if (!(ifaceAdress.getAddress() instanceof Inet6Address)) {
				return ifaceAdress.getAddress().getHostAddress();
			}
		}
		return null;
	}
	/**
	 * Same selection as getIpv4Text but returns the InetAddress itself.
	 */
	public static InetAddress getFirstAddress(NetworkInterface nic) {
		if (nic == null)
			return null;

		for (InterfaceAddress ifaceAdress : nic.getInterfaceAddresses()) {
			if (!(ifaceAdress.getAddress() instanceof Inet6Address)) {
				return ifaceAdress.getAddress();
			}
		}
		return null;
	}

	public static boolean isReachable(String addr) {
		try {
			InetAddress inetAddress = InetAddress.getByName(addr);
			// Waits up to 1 s; unknown hosts and any other failure are all caught and reported as
			// false.
			return inetAddress != null && inetAddress.isReachable(1000);
		} catch (Throwable e) {
			return false;
		}
	}


}
