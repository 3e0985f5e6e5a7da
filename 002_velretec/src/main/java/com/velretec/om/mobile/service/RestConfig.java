package com.velretec.om.mobile.service;

/**
 * Where the interface is served to the phone (address and port of the REST server) and the hash
 * the phone must present (also put in the QR code).
 */
public class RestConfig {

    private String ip;
    private int port;
    private String hash;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
