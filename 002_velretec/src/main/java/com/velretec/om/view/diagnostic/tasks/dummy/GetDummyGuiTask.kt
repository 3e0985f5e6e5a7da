/*
 * Produces a fixed set of fake diagnostic responses after a short delay. call waits half a second,
 * wraps each CLU from mockedDiagnosticGui in a DiagnosticGuiResponse with no error, and then
 * appends one disconnected CLU whose response carries an exception. The mock properties are
 * getters, so each read builds new objects, and the CLUs nest the TF-Bus and Z-Wave lists built by
 * the other getters. Serial numbers repeat across entries, for example 22000001 on both a CLU and
 * a Z-Wave node, so no entry is unique by serial.
 */
package com.velretec.om.view.diagnostic.tasks.dummy

import com.velretec.om.view.diagnostic.connection.DiagnosticGuiResponse
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.model.TfBusDiagnosticGui
import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui

import javafx.concurrent.Task

class GetDummyGuiTask : Task<List<DiagnosticGuiResponse>>() {

    override fun call(): List<DiagnosticGuiResponse> {
        // The 500 ms sleep delays the result. If the task is cancelled with interruption during
        // the sleep, Thread.sleep throws InterruptedException and the task ends without a value.
        Thread.sleep(500)
        // The list is mutable so the disconnected entry can be appended. The result holds six
        // responses: the five mocked CLUs in their listed order, with the disconnected one last.
        val gui = mapGuiToResponse(mockedDiagnosticGui)
        gui.add(mockedDisconnectedClu)
        return gui
    }

    /**
     * A CLU with a null sn is keyed as 0L. The third argument is null here, while the disconnected
     * entry passes an exception in that position.
     */
    private fun mapGuiToResponse(list: List<CluDiagnosticGui>): MutableList<DiagnosticGuiResponse> =
        list.map {
            (DiagnosticGuiResponse(it.sn ?: 0L, it, null))
        }.toMutableList()

    /**
     * Unlike the other CLUs, it sets no fwVer, voltage, cloudConn or sub-device lists, and it
     * reuses the ipAddress of overloadedClu. Its response pairs it with an exception instead of
     * null.
     */
    private val mockedDisconnectedClu: DiagnosticGuiResponse
        get() {
            val disconnectedClu = CluDiagnosticGui().apply {
                dvType = "CLU_DISCONNECTED"
                sn = 220000012
                status = "DISCONNECTED"
                ipAddress = "192.168.7.19"
                hwType = 23
                hwVer = 5
                fwType = 9
                fwApiVer = 529
            }
            return (DiagnosticGuiResponse(
                disconnectedClu.sn ?: 0L,
                disconnectedClu,
                java.lang.Exception("Clu connection error")
            ))
        }

    /**
     * One Z-Wave node with no status set, zero fails and a battery of -1. It is nested under
     * cluGateHttp.
     */
    private val mockedZWaveDiagnosticGui: MutableList<ZWaveDiagnosticGui>
        get() {
            val zWave = ZWaveDiagnosticGui().apply {
                dvType = "ZWAVE"
                sn = 22000001
                nodeId = 1
                homeId = "302342342"
                productId = "222"
                manufacturerId = "235423"
                typeId = "0003"
                fails = 0
                banned = false
                signal = 70
                battery = -1
                hwType = "22"
                fwApiVer = 2
            }

            return mutableListOf(zWave)
        }
    /**
     * A banned Z-Wave node with five fails, nested under cluZWave2.
     */
    private val mockedZWaveDiagnosticGui2: MutableList<ZWaveDiagnosticGui>
        get() {
            val zWave = ZWaveDiagnosticGui().apply {
                dvType = "ZWAVE_2"
                sn = 22000002
                status = "OK"
                nodeId = 2
                homeId = "302342342"
                productId = "223"
                manufacturerId = "235423"
                typeId = "0002"
                fails = 5
                banned = true
                signal = 70
                battery = 71
                hwType = "223"
                fwApiVer = 2
            }

            return mutableListOf(zWave)
        }
    /**
     * Five TF-Bus modules covering the OK, BOOT and DETACHED states, with order values from -2 to
     * 1 and two entries sharing order 0. tfBus1 reuses serial 22000002 from the second Z-Wave
     * node. Only cluGateHttp gets this list.
     */
    private val mockedTfBusDiagnosticGui: MutableList<TfBusDiagnosticGui>
        get() {
            val tfBus1 = TfBusDiagnosticGui().apply {
                dvType = "RELAY_DIN_2"
                sn = 22000002
                order = -1
                status = "OK"
                voltage = 23.22
                fails = 0
                banned = false
                hwType = 22
                hwVer = 1
                fwType = 2
                fwVer = "1.3.12"
                fwApiVer = 3
            }

            val tfBus2 = TfBusDiagnosticGui().apply {
                dvType = "RELAY_DIN_1"
                sn = 22000003
                order = -2
                status = "BOOT"
                voltage = 23.12
                fails = 5
                banned = true
                hwType = 22
                hwVer = 1
                fwType = 2
                fwVer = "1.3.13"
                fwApiVer = 3
            }

            val tfBus3 = TfBusDiagnosticGui().apply {
                dvType = "RELAY_DIN_3"
                sn = 22000004
                order = 0
                status = "DETACHED"
                voltage = 23.5
                fails = 0
                banned = false
                hwType = 22
                hwVer = 1
                fwType = 2
                fwVer = "1.3.13"
                fwApiVer = 3
            }

            val tfBus4 = TfBusDiagnosticGui().apply {
                dvType = "RELAY_DIN_4"
                sn = 22000005
                order = 1
                status = "OK"
                voltage = 22.0
                fails = 1
                banned = false
                hwType = 21
                hwVer = 2
                fwType = 3
                fwVer = "1.3.16"
                fwApiVer = 3
            }

            val tfBus5 = TfBusDiagnosticGui().apply {
                dvType = "RELAY_DIN_5"
                sn = 22000006
                order = 0
                status = "BOOT"
                voltage = 21.9
                fails = 0
                banned = false
                hwType = 28
                hwVer = 2
                fwType = 6
                fwVer = "1.3.17"
                fwApiVer = 3
            }

            return mutableListOf(tfBus1, tfBus2, tfBus3, tfBus4, tfBus5)
        }
    /**
     * A single DETACHED module. Each read returns a new one-element list, and overloadedClu relies
     * on this to build separate objects.
     */
    private val mockedTfBusDiagnosticGui2: MutableList<TfBusDiagnosticGui>
        get() {
            val tfBus = TfBusDiagnosticGui().apply {
                dvType = "RELAY_DIN_3"
                sn = 22000003
                order = -3
                status = "DETACHED"
                voltage = 22.22
                fails = 1
                banned = false
                hwType = 21
                hwVer = 2
                fwType = 3
                fwVer = "1.4.12"
                fwApiVer = 3
            }

            return mutableListOf(tfBus)
        }

    /**
     * Five CLUs that cover the sub-device combinations: both lists (cluGateHttp), Z-Wave only
     * (cluZWave2), none (cluEmpty), TF-Bus only (cluTfBusOnly) and a very long TF-Bus list
     * (overloadedClu).
     */
    private val mockedDiagnosticGui: List<CluDiagnosticGui>
        get() {
            val cluGateHttp = CluDiagnosticGui().apply {
                dvType = "CLU_GATE_HTTP"
                sn = 33000001
                status = "OK"
                ipAddress = "192.168.7.4"
                cloudConn = false
                voltage = 21.1
                hwType = 18
                hwVer = 2
                fwType = 3
                fwVer = "1.1.0-2034"
                fwApiVer = 1100
                tfbusDiagnosticGui = mockedTfBusDiagnosticGui
                zwaveDiagnosticGui = mockedZWaveDiagnosticGui
            }

            val cluZWave2 = CluDiagnosticGui().apply {
                dvType = "CLU_ZWAVE_2"
                sn = 22000001
                status = "OK"
                ipAddress = "192.168.7.8"
                cloudConn = true
                voltage = 21.001
                hwType = 19
                hwVer = 1
                fwType = 3
                fwVer = "5.5.5"
                fwApiVer = 506
                zwaveDiagnosticGui = mockedZWaveDiagnosticGui2
            }

            // No tfbusDiagnosticGui or zwaveDiagnosticGui is assigned, so both keep the
            // CluDiagnosticGui defaults. Its status is DIAGNOSTICS_OFF.
            val cluEmpty = CluDiagnosticGui().apply {
                dvType = "CLU_EMPTY"
                sn = 22000004
                status = "DIAGNOSTICS_OFF"
                ipAddress = "192.168.7.9"
                cloudConn = false
                voltage = 21.9
                hwType = 20
                hwVer = 3
                fwType = 7
                fwVer = "5.5.4"
                fwApiVer = 507
            }

            val cluTfBusOnly = CluDiagnosticGui().apply {
                dvType = "CLU_TFBUS_ONLY"
                sn = 220000011
                status = "OK"
                ipAddress = "192.168.7.10"
                cloudConn = true
                voltage = 21.09
                hwType = 21
                hwVer = 4
                fwType = 8
                fwVer = "5.5.11"
                fwApiVer = 520
                tfbusDiagnosticGui = mockedTfBusDiagnosticGui2
            }

            val overloadedClu = CluDiagnosticGui().apply {
                val tfBus = mutableListOf<TfBusDiagnosticGui>()
                // Each of the fifty iterations reads mockedTfBusDiagnosticGui2 once. This gives 50
                // × 1 = 50 distinct TfBusDiagnosticGui objects with identical fields and serial
                // 22000003.
                for (element in 1..50) {
                    tfBus.addAll(mockedTfBusDiagnosticGui2)
                }
                dvType = "CLU_TFBUS_OVERLOADED"
                sn = 220000017
                status = "OK"
                ipAddress = "192.168.7.19"
                cloudConn = false
                voltage = 21.0004
                hwType = 23
                hwVer = 5
                fwType = 7
                fwVer = "5.5.11"
                fwApiVer = 598
                tfbusDiagnosticGui = tfBus
            }

            // The returned order differs from the construction order, with cluZWave2 first, and
            // this order carries through to the task result.
            return listOf(
                cluZWave2, cluGateHttp, cluEmpty, cluTfBusOnly, overloadedClu
            )
        }
}
