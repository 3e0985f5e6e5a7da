/*
 * Stand-in for the edu.pelvivex.mcc.wireless library (native Wi-Fi scan, not served by any Maven
 * repository). Adapters are the wireless interfaces the JVM sees (names starting with "wl" or
 * "wifi"); access points come from NetworkManager's "nmcli" when it is installed, otherwise the
 * list is empty. Returns null where the library reported "nothing found".
 */
package edu.pelvivex.mcc.wireless.utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Wireless {

	private Wireless() {
	}

	public static List<NetworkAdapterInfo> getNetworkAdapterInfo() {
		List<NetworkAdapterInfo> result = new ArrayList<>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				String name = ni.getName();
				if (name.startsWith("wl") || name.startsWith("wifi")) {
					result.add(new NetworkAdapterInfo(name, ni.getDisplayName()));
				}
			}
		} catch (Exception e) {
			return null;
		}
		return result.isEmpty() ? null : result;
	}

	public static List<WirelessApInfo> getWirelessApInfo(String adapterName) {
		List<WirelessApInfo> result = new ArrayList<>();
		try {
			Process p = new ProcessBuilder("nmcli", "-t", "-f", "SSID,SIGNAL,SECURITY", "device", "wifi", "list",
					"ifname", adapterName).redirectErrorStream(true).start();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					WirelessApInfo ap = parseNmcliLine(line);
					if (ap != null) {
						result.add(ap);
					}
				}
			}
			p.waitFor(5, TimeUnit.SECONDS);
		} catch (Exception e) {
			return null;
		}
		return result.isEmpty() ? null : result;
	}

	/** "ssid:quality%:security" -> access point with signal in dBm (quality - 100). */
	static WirelessApInfo parseNmcliLine(String line) {
		String[] parts = line.split("(?<!\\\\):", -1);
		if (parts.length < 3 || parts[0].isEmpty()) {
			return null;
		}
		int quality;
		try {
			quality = Integer.parseInt(parts[1].trim());
		} catch (NumberFormatException e) {
			return null;
		}
		String security = parts[2].trim().isEmpty() ? "OPEN" : parts[2].trim();
		return new WirelessApInfo(parts[0].replace("\\:", ":"), String.valueOf(quality - 100), security);
	}
}
