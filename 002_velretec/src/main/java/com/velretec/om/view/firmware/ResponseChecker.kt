/*
 * Turns trimmed firmware status strings into progress values, reporting a value only when it moves
 * forward past the last accepted one. currentStatus and currentProgress are updated together and
 * only on such a forward step.
 */
package com.velretec.om.view.firmware

class ResponseChecker {

    companion object {
        const val UPLOADING = "UPLOADING"
        const val UPLOADED = "UPLOADED"
        const val RESP_FW_UPGRADE_STATUS = "resp_fw_upgrade_status"

        val STATUS_MAP = mapOf(
            "INIT" to 10,
            "UPLOADING" to 20,
            "UPLOADED" to 30,
            "VERIFYING" to 40,
            "VERIFIED" to 50,
            "UPDATING" to 60,
            "REBOOTING" to 70,
            "FLASHING" to 80,
            "SUCCESS" to 100
        )
    }

    private var currentProgress = 0

    var currentStatus = ""
        private set

    fun checkStatus(response: String): Int {
        val state = response.trim()
        // A status not in STATUS_MAP, including one that differs only in letter case, yields -1
        // and leaves the state as it is.
        val progress = STATUS_MAP[state] ?: return -1
        // Since currentProgress starts at 0, any known status is accepted first. After "UPLOADED"
        // (30), a repeated "UPLOADED" or a late "UPLOADING" (20) returns -1.
        return if (progress > currentProgress) {
            currentStatus = state
            currentProgress = progress
            progress
        } else {
            -1
        }
    }

    /**
     * True only after "SUCCESS" (100) has been accepted.
     */
    val isFinished: Boolean
        get() = currentProgress == 100
}
