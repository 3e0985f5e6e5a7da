/*
 * Stand-in for the edu.pelvivex.mcc.wireless library (native Wi-Fi scan, not served by any Maven
 * repository). One access point seen by an adapter; the signal is in dBm (-100 .. 0) as text.
 */
package edu.pelvivex.mcc.wireless.utility;

public class WirelessApInfo {
	private final String ssid;
	private final String signal;
	private final String encryption;

	public WirelessApInfo(String ssid, String signal, String encryption) {
		this.ssid = ssid;
		this.signal = signal;
		this.encryption = encryption;
	}

	public String getSsid() {
		return ssid;
	}

	public String getSignal() {
		return signal;
	}

	public String getEncryption() {
		return encryption;
	}

	@Override
	public String toString() {
		return "WirelessApInfo [ssid=" + ssid + ", signal=" + signal + ", encryption=" + encryption + "]";
	}
}
