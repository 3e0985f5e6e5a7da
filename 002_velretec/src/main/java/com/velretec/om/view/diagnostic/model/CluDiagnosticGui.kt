/*
 * Holds a central unit's diagnostic values in mutable, nullable fields for display, filled either
 * by hand through the empty constructor or by copying a CluDiagnosticDto. The DTO constructor also
 * wraps each TF-bus and Z-Wave entry in its own display model, so the whole tree is converted in
 * one step.
 */
package com.velretec.om.view.diagnostic.model

import com.velretec.clu.model.CluDiagnosticDto

class CluDiagnosticGui() : DiagnosticGui() {
    var sn: Long? = null
    var voltage: Double? = null
    var cloudConn: Boolean? = null
    var fwApiVer: Long? = null
    var fwType: Long? = null
    var fwVer: String? = null
    var hwType: Long? = null
    var hwVer: Long? = null
    var ipAddress: String? = null
    var dvType: String? = null
    var status: String? = null
    var telnetEnabled: Boolean? = null

    var tfbusDiagnosticGui: MutableList<TfBusDiagnosticGui> = mutableListOf()
    var zwaveDiagnosticGui: MutableList<ZWaveDiagnosticGui> = mutableListOf()

    /**
     * The DTO's own status wins; a missing one is shown as the text OK.
     */
    private fun calculateStatus(cluDiagnosticDto: CluDiagnosticDto) = cluDiagnosticDto.status
        ?: Status.OK.toString()

    constructor(cluDiagnosticDto: com.velretec.clu.model.CluDiagnosticDto) : this () {
        this.sn = cluDiagnosticDto.sn
        this.voltage = cluDiagnosticDto.voltage
        this.cloudConn = cluDiagnosticDto.cloudConn
        this.fwApiVer = cluDiagnosticDto.fwApiVer
        this.fwType = cluDiagnosticDto.fwType
        this.fwVer = cluDiagnosticDto.fwVer
        this.hwType = cluDiagnosticDto.hwType
        this.hwVer = cluDiagnosticDto.hwVer
        this.ipAddress = cluDiagnosticDto.ipAddress
        this.status = calculateStatus(cluDiagnosticDto)
        // A null list from the DTO becomes an empty mutable list, so callers can iterate or add
        // without null checks.
        this.tfbusDiagnosticGui = cluDiagnosticDto.tfbusDiagnostic?.map { TfBusDiagnosticGui(it) }?.toMutableList() ?: mutableListOf()
        this.zwaveDiagnosticGui = cluDiagnosticDto.zwaveDiagnostic?.map { ZWaveDiagnosticGui(it) }?.toMutableList() ?: mutableListOf()
    }
}
