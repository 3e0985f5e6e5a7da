/*
 * Signals an unsupported CLU firmware. getErrorDescription and getMessage both format the same
 * localized template with the reported firmware and the fixed string "4.05.30".
 */
package com.velretec.om.exceptions;

import com.velretec.Messages;

public class UnsupportedFirmwareException extends UnsupportedCLUException {

    private static final long serialVersionUID = -389849823774378320L;
    private final String firmwareVersion;

    public UnsupportedFirmwareException(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getErrorDescription() {
        return String.format(Messages.message_error_clu_firmware_not_supported, firmwareVersion, "4.05.30");
    }

    @Override
    public String getMessage() {
        return String.format(Messages.message_error_clu_firmware_not_supported, firmwareVersion, "4.05.30");
    }
}
