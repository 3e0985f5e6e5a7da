/*
 * Checked exception holding a CLU and an IP address, both replaceable by setters; its message
 * fills a localized template with the current IP only, so a later setIp changes the message.
 */
package com.velretec.om.exceptions;

import com.velretec.Messages;
import com.velretec.om.model.CLU;

public class SetIpException extends Exception {

	private static final long serialVersionUID = -3695739453507848662L;
	private CLU clu;
	private String ip;
	
	public SetIpException(CLU clu, String ip) {
		this.clu = clu;
		this.ip = ip;
	}
		
	public CLU getClu() {
		return clu;
	}
	public void setClu(CLU clu) {
		this.clu = clu;
	}
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public String getMessage() {
		return String.format(Messages.message_errorip_lblErrorSetIp, getIp()); 
	}
}
