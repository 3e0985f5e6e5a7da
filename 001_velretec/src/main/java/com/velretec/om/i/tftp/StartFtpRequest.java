/*
 * Start-FTP command sent to a CLU before a TFTP transfer, paired with StartFtpResponse for
 * checking the reply.
 */
package com.velretec.om.i.tftp;

import com.velretec.om.core.network.protocol.ExpResponse;
import com.velretec.om.core.network.protocol.Request;

public class StartFtpRequest extends Request {

    public static final String COMMAND = "req_start_ftp";

    public byte[] getData() {
        // Encodes with the platform's default charset.
        return COMMAND.getBytes();
    }

    @Override
    public ExpResponse getExpResponse() {
        return new StartFtpResponse(this);
    }

}
