/*
 * Copies a ZWaveDiagnosticDto into a view model that extends DiagnosticGui and holds only
 * nullable, mutable fields. Status is the one field given a fallback when the DTO has none.
 */
package com.velretec.om.view.diagnostic.model

import com.velretec.clu.model.ZWaveDiagnosticDto

class ZWaveDiagnosticGui() : DiagnosticGui() {
    var sn: Long? = null;
    var nodeId: Long? = null;
    var productId: String? = null;
    var homeId: String? = null;
    var typeId: String? = null;
    var manufacturerId: String? = null;
    var fails: Long? = null;
    var banned: Boolean? = null;
    var signal: Long? = null;
    var battery: Int? = null;
    var hwType: String? = null;
    var fwApiVer : Long? = null;
    var status: String? = null;
    var dvType : String? = null;

    /**
     * When the DTO has no status, this returns the NOT_AVAILABLE constant instead, so status is
     * never null after the secondary constructor.
     */
    private fun calculateStatus(zWaveDiagnosticDto: ZWaveDiagnosticDto): String {
        return zWaveDiagnosticDto.status ?: NOT_AVAILABLE
    }

    /**
     * Calls the no-argument constructor first, which leaves every field null. It then copies the
     * listed DTO values one to one, so any null in the DTO stays null; only status goes through
     * calculateStatus.
     */
    constructor(zWaveDiagnosticDto: ZWaveDiagnosticDto) : this() {
        this.sn = zWaveDiagnosticDto.sn
        this.nodeId = zWaveDiagnosticDto.nodeId
        this.homeId = zWaveDiagnosticDto.homeId
        this.productId = zWaveDiagnosticDto.productId
        this.typeId = zWaveDiagnosticDto.typeId
        this.manufacturerId = zWaveDiagnosticDto.manufacturerId
        this.fails = zWaveDiagnosticDto.fails
        this.banned = zWaveDiagnosticDto.banned
        this.signal = zWaveDiagnosticDto.signal
        this.battery = zWaveDiagnosticDto.battery
        this.hwType = zWaveDiagnosticDto.hwType
        this.fwApiVer= zWaveDiagnosticDto.fwApiVer
        this.status = calculateStatus(zWaveDiagnosticDto)
    }
}
