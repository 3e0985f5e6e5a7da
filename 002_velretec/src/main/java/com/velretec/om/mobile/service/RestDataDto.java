/*
 * Mutable holder for the three values the REST resource serves: the interface DTO, the config
 * carrying the expected hash, and a byte payload. Each setter stores the reference it is given,
 * and each getter returns that same reference.
 */
package com.velretec.om.mobile.service;

import com.velretec.om.mobile.ui.dto.MobileInterfaceDto;

public class RestDataDto {
	private MobileInterfaceDto mobileInterface;
	private RestConfig restConfig;
	/**
	 * The array is shared rather than copied, so changing it after setMyVelretecData changes what
	 * later requests receive.
	 */
	private byte[] myVelretecData;

	public void setMobileInterface(MobileInterfaceDto p_mobileInterface) {
		mobileInterface = p_mobileInterface;
	}

	public MobileInterfaceDto getMobileInterface() {
		return mobileInterface;
	}

	public void setRestConfig(RestConfig p_restConfig) {
		restConfig = p_restConfig;
	}

	public RestConfig getRestConfig() {
		return restConfig;
	}

	public void setMyVelretecData(byte[] myVelretecData) {
		this.myVelretecData = myVelretecData;
	}

	public byte[] getMyVelretecData() {
		return myVelretecData;
	}
}
