/*
 * Stop-FTP command for a CLU, paired with StopFtpResponse for checking the reply.
 */
package com.velretec.om.i.tftp;

import com.velretec.om.core.network.protocol.ExpResponse;
import com.velretec.om.core.network.protocol.Request;

public class StopFtpRequest extends Request{
    public static String COMMAND = "req_stop_ftp";

    public byte[] getData() {
        // Encodes with the platform's default charset.
        return COMMAND.getBytes();
    }

    @Override
    public ExpResponse getExpResponse() {
        return new StopFtpResponse(this);
    }

}
