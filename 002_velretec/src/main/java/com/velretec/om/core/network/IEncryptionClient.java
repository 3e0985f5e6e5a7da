/*
 * Contract for symmetric message encryption with a key and IV that can be replaced at runtime.
 */
package com.velretec.om.core.network;

public interface IEncryptionClient {

    byte[] decrypt(byte[] data);

    byte[] encrypt(byte[] data);

    void update(byte[] newKey, byte[] newIv);
}
