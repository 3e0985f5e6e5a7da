/*
 * Holds one device's address, name, app version, resolution, timestamps, interface flags and key
 * material as a mutable record. Devices sort by the numeric value of a dotted four-part address,
 * and equality and hashing use only app version, device name, address and resolution. Timestamps,
 * flags, interface name and keys play no part in equals, hashCode or compareTo.
 */
package com.velretec.om.model;

import javax.crypto.SecretKey;

public class DeviceModel implements Comparable<DeviceModel> {
    private String ipAddress;
    private String deviceName;
    private String appVersion;
    private String resolution;
    private long createTime;
    private long lastTime;
    private boolean isInterface;
    private boolean sendInterface;
    private boolean rejectInterface;
    private String interfaceName;
    private byte[] publicKey;
    private SecretKey secretKey;

    /**
     * Both timestamps get the same current millisecond value, so lastTime equals createTime until
     * it is set. All three interface flags start false.
     */
    public DeviceModel(final String ipAddress, final String deviceName, final String appVersion, final String autoSizeDimension) {
        this.ipAddress = ipAddress;
        this.deviceName = deviceName;
        this.appVersion = appVersion;
        resolution = autoSizeDimension;
        createTime = System.currentTimeMillis();
        lastTime = createTime;
        isInterface = false;
        sendInterface = false;
        rejectInterface = false;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(final String resolution) {
        this.resolution = resolution;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(final long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isInterface() {
        return isInterface;
    }

    /**
     * Changing the interface state always clears the send and reject flags, and turning it off
     * also clears interfaceName. Set those flags after this call, or they are lost.
     */
    public void setInterface(final boolean isInterface) {
        this.isInterface = isInterface;
        this.rejectInterface = false;
        this.sendInterface = false;
        if (!isInterface)
            setInterfaceName(null);
    }

    public boolean isSendInterface() {
        return sendInterface;
    }

    public void setSendInterface(final boolean sendInterface) {
        this.sendInterface = sendInterface;
    }

    public boolean isRejectInterface() {
        return rejectInterface;
    }

    public void setRejectInterface(final boolean rejectInterface) {
        this.rejectInterface = rejectInterface;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(final String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    /**
     * Stores the caller's array reference, and getPublicKey returns that same array.
     */
    public void setPublicKey(final byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(final SecretKey secretKeyAES) {
        this.secretKey = secretKeyAES;
    }

    @Override
    public int compareTo(final DeviceModel o) {
        final int maxAddr = 256, maxAddrIndx = 4;
        final String otherDeviceIpAddr = o.getIpAddress();
        // An address is usable only if it is non-null, non-empty and splits on dots into exactly
        // four parts. Trailing empty parts are dropped by split, so "1.2.3." counts as invalid.
        final boolean otherValid = otherDeviceIpAddr != null && !otherDeviceIpAddr.isEmpty() && otherDeviceIpAddr.split("\\.").length == maxAddrIndx;
        final boolean thisValid = this.getIpAddress() != null && !this.getIpAddress().isEmpty() && this.getIpAddress().split("\\.").length == maxAddrIndx;
        if (!otherValid || !thisValid) {
            // Puts an unusable address before a usable one, and two unusable addresses compare
            // equal.
            return Boolean.compare(thisValid, otherValid);
        }
        long thisDigious, otherDigious;
        int i = 0;
        thisDigious = (Long.parseLong(this.getIpAddress().split("\\.")[i]) * maxAddr * maxAddr * maxAddr) +
                (Long.parseLong(this.getIpAddress().split("\\.")[++i]) * maxAddr * maxAddr) +
                (Long.parseLong(this.getIpAddress().split("\\.")[++i]) * maxAddr)
                + Long.parseLong(this.getIpAddress().split("\\.")[++i]);
        i = 0;
        otherDigious = (Long.parseLong(otherDeviceIpAddr.split("\\.")[i]) * maxAddr * maxAddr * maxAddr) +
                (Long.parseLong((otherDeviceIpAddr.split("\\.")[++i])) * maxAddr * maxAddr) +
                (Long.parseLong((otherDeviceIpAddr.split("\\.")[++i])) * maxAddr)
                + Long.parseLong((otherDeviceIpAddr.split("\\.")[++i]));
        return Long.compare(thisDigious, otherDigious);
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, with null counting as 0, so equal
        // devices hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((appVersion == null) ? 0 : appVersion.hashCode());
        result = prime * result + ((deviceName == null) ? 0 : deviceName.hashCode());
        result = prime * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
        result = prime * result + ((resolution == null) ? 0 : resolution.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so an instance of a subclass never equals a DeviceModel.
        if (getClass() != obj.getClass())
            return false;
        final DeviceModel other = (DeviceModel) obj;
        // Each field check treats two nulls as equal and a null against a non-null as different.
        if (this.appVersion == null) {
            if (other.appVersion != null)
                return false;
        } else if (!this.appVersion.equals(other.appVersion))
            return false;
        if (this.deviceName == null) {
            if (other.deviceName != null)
                return false;
        } else if (!this.deviceName.equals(other.deviceName))
            return false;
        if (this.ipAddress == null) {
            if (other.ipAddress != null)
                return false;
        } else if (!this.ipAddress.equals(other.ipAddress))
            return false;
        if (this.resolution == null) {
            if (other.resolution != null)
                return false;
        } else if (!this.resolution.equals(other.resolution))
            return false;
        return true;
    }
}
