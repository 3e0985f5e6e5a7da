/*
 * Maps a CLU to one state by checking its flags in a fixed priority: inactive, then emergency
 * mode, then invalid configuration, then a non-empty warning message, so an inactive CLU reports
 * INACTIVE even in emergency mode.
 */
package com.velretec.om.model.types;

import com.velretec.om.model.CLU;

import org.apache.commons.lang3.StringUtils;

public enum StateCLU {
    INACTIVE,

    EMERGENCY_MODE,

    INVALID_CONFIGURATION,

    WARNING,

    NORMAL;

    public static StateCLU getState(CLU clu) {
        if (!clu.isActive()) {
            return INACTIVE;
        }

        if (clu.isEmergencyMode()) {
            return EMERGENCY_MODE;
        }

        if (!clu.isValidConfigurationOnCLU()) {
            return INVALID_CONFIGURATION;
        }

        if (StringUtils.isNotEmpty(clu.getConfigurationWaringMessage())) {
            return WARNING;
        }

        return NORMAL;
    }
}
