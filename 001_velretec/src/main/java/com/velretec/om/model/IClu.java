/*
 * Minimal CLU contract: read and set an IP address, and read a serial number.
 */
package com.velretec.om.model;

public interface IClu {

    String getIpAddress();

    void setIpAddress(String ip);

    Long getSerialNumber();

}
