/*
 * Holds one Wi-Fi network's SSID, signal strength and security type. These are set once in the
 * constructor and never reassigned, and toString joins them into a single display line.
 */
package com.velretec.om.model;

public class WiFiNetwork
{
  private final String SSID;
  private final float signalStrength;
  private final NetworkSecurityType securityType;
  
  public enum NetworkSecurityType
  {
    NO_PASSWORD ("Brak zabezpieczenia"), WEP("Zabezpieczenie: WEP"), WPA("Zabezpieczenie: WPA"), UNKNOWN("Zabezpieczenie: Nieznane");
    
    private final String text;
    
    private NetworkSecurityType(String text)
    {
      this.text = text;
    }
    
    @Override
    public String toString()
    {
      return this.text;
    }

    /**
     * Only the exact, case-sensitive string "WEP" maps to WEP; null or any other text, including
     * "WPA", yields UNKNOWN, so NO_PASSWORD and WPA never come from here.
     */
    public static NetworkSecurityType fromString(String securityType)
    {
      if ("WEP".equals(securityType))
      {
        return WEP;
      }
      return UNKNOWN;
    }
  }
  
  public WiFiNetwork(String SSID, float signalStrength, NetworkSecurityType securityType)
  {
    this.SSID = SSID;
    this.signalStrength = signalStrength;
    this.securityType = securityType;
  }

  public String getSSID()
  {
    return this.SSID;
  }

  public float getSignalStrength()
  {
    return this.signalStrength;
  }

  public NetworkSecurityType getSecurityType()
  {
    return this.securityType;
  }
  
  @Override
  public String toString()
  {
    // Example: SSID "home", strength 72.5 and WEP give "SSID:home 72.5% [Zabezpieczenie: WEP]",
    // the bracketed label coming from the enum's own toString.
    return (new StringBuilder()).append("SSID:").append(this.SSID).append(" ").append(this.signalStrength).append("% [").append(this.securityType).append("]").toString();
  }
}
