/*
 * Pass-through IEncryptionClient: both directions return the given array unchanged and key updates
 * are ignored.
 */
package com.velretec.om.core.network;

public class NoEncryption implements IEncryptionClient {

    @Override
    public byte[] decrypt(byte[] data) {
        return data;
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return data;
    }

    @Override
    public void update(byte[] newKey, byte[] newIv) {

    }


}
