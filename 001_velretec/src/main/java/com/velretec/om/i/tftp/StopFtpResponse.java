/*
 * Accepts a stop-FTP reply when its text begins with "resp:OK", decoding the bytes with the
 * default charset.
 */
package com.velretec.om.i.tftp;

import com.velretec.om.core.network.protocol.ExpResponse;

class StopFtpResponse extends ExpResponse {
    final StopFtpRequest request;

    StopFtpResponse(StopFtpRequest r) {
        this.request = r;
    }

    public boolean isValid(byte[] data) {
        String response = new String(data);
        return response.startsWith("resp:OK");
    }


}
