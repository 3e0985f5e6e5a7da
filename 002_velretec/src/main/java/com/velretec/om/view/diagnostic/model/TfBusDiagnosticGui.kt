/*
 * Display model for one TF-bus module's diagnostics, with nullable mutable fields filled either by
 * hand or copied from a TfBusDiagnosticDto. When copying, the status shown is derived from the
 * DTO's status and connection flag.
 */
package com.velretec.om.view.diagnostic.model

import com.velretec.clu.model.TfBusDiagnosticDto

class TfBusDiagnosticGui : DiagnosticGui {
    var sn: Long? = null
    var status: String? = null
    var voltage: Double? = null
    var fails: Long? = null
    var banned: Boolean? = null
    var hwType: Long? = null
    var hwVer: Long? = null
    var fwType: Long? = null
    var fwVer: String? = null
    var fwApiVer: Long? = null
    var dvType: String? = null
    var conn: Boolean? = null
    var order: Long = 0

    private fun calculateStatus(tfBusDiagnosticDto: TfBusDiagnosticDto): String? {
        // A status sent in the DTO takes precedence over the connection flag.
        tfBusDiagnosticDto.status?.let { return it }

        // Without one, conn true shows OK, false shows DETACHED, and null shows the N/A
        // placeholder.
        return when (tfBusDiagnosticDto.conn) {
            true -> Status.OK.toString()
            false -> Status.DETACHED.toString()
            else -> NOT_AVAILABLE
        }
    }

    constructor()

    constructor(tfBusDiagnosticDto: com.velretec.clu.model.TfBusDiagnosticDto) : this() {
        this.sn = tfBusDiagnosticDto.sn
        this.voltage = tfBusDiagnosticDto.voltage
        this.fails = tfBusDiagnosticDto.fails
        this.banned = tfBusDiagnosticDto.banned
        this.hwType = tfBusDiagnosticDto.hwType
        this.hwVer = tfBusDiagnosticDto.hwVer
        this.fwType = tfBusDiagnosticDto.fwType
        this.fwVer = tfBusDiagnosticDto.fwVer
        this.fwApiVer = tfBusDiagnosticDto.fwApiVer
        this.conn = tfBusDiagnosticDto.conn
        this.status = calculateStatus(tfBusDiagnosticDto)
    }
}
