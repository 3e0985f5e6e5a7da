package com.velretec.om.network;

import java.net.InetAddress;

/**
 * Holds a response received from a CLU: its data and the sender address.
 */
public class CluResponse
{
    /**
     * Holds result of socket operation.
     */
    private byte[] data;

    /**
     * Holds its remote device address.
     */
    private InetAddress address;

    /**
     * Client that received the response.
     */
    final CluClient client;

    /**
     * Keeps the client that received this response.
     */
    public CluResponse(CluClient cluClient)
    {
        this.client = cluClient;
    }

    /**
     * Updates result from packet receive operation.
     *
     * @param value new result value
     */
    public void setData(byte[] value)
    {
        this.data = value;
    }

    /**
     * Returns the stored array itself; no copy is made here.
     */
    public byte[] getData()
    {
        return data;
    }

    /**
     * Updates remote address.
     *
     * @param address new response address
     */
    public void setAddress(InetAddress address)
    {
        this.address = address;
    }

    /**
     * Address of the datagram's sender. After a broadcast, this is what identifies the device that
     * replied.
     */
    public InetAddress getAddress()
    {
        return address;
    }
}
