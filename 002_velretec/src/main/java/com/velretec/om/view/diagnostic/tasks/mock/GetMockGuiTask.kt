/*
 * For each device in appContext.parentDevices, asks the CLU over CLU TCP to prepare its diagnostic
 * data and turns the result into one DiagnosticGuiResponse per device. When the request succeeds,
 * the diagnostic pack is downloaded by TFTP, its JSON from the first brace on is parsed into a
 * CluDiagnosticDto, and that DTO is wrapped in a CluDiagnosticGui. A device whose request reports
 * an error or throws gets a placeholder model built only from its own fields. A device whose
 * download returns nothing is left out of the result.
 */
package com.velretec.om.view.diagnostic.tasks.mock

import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.velretec.clu.model.CluDiagnosticDto
import com.velretec.om.core.IAppContext
import com.velretec.om.core.network.Protocol
import com.velretec.om.view.diagnostic.connection.DiagnosticGuiResponse
import com.velretec.om.view.diagnostic.connection.GetTFTPDiagnosticDtoRequest
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.model.Status
import com.velretec.om.view.firmware.TFTPConstants
import com.velretec.om.view.firmware.model.FwDevice

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.UnknownHostException

import javafx.concurrent.Task

import org.apache.commons.net.tftp.TFTP
import org.apache.commons.net.tftp.TFTPClient
import org.apache.log4j.Logger

/**
 * The list returned by call becomes the value of this JavaFX Task.
 */
class GetMockGuiTask(val appContext: IAppContext) : Task<List<DiagnosticGuiResponse>>() {

    private val logger = Logger.getLogger(GetMockGuiTask::class.java)

    override fun call(): List<DiagnosticGuiResponse> {
        // Blocks the task thread for 500 ms before any device is contacted.
        Thread.sleep(500)
        return getMockedDiagnosticGui().mapGuiToResponse()
    }

    private fun List<CluDiagnosticGui>.mapGuiToResponse(): List<DiagnosticGuiResponse> {
        // A model with a null serial number is keyed as 0, and the third constructor argument is
        // always null here.
        return this.map { clu -> DiagnosticGuiResponse(clu.sn ?: 0, clu, null) }.toMutableList()
    }

    /**
     * Asks each CLU to prepare its diagnostic pack, downloads it and builds the GUI model.
     * CLUs that report an error or cannot be reached get a placeholder model instead.
     */
    private fun getMockedDiagnosticGui(): List<CluDiagnosticGui> {
        // Results are appended in the order of appContext.parentDevices, with at most one entry
        // per device.
        val diagnosticGuiList = mutableListOf<CluDiagnosticGui>()
        val parentDeviceList = appContext.parentDevices
        for (device in parentDeviceList) {
            try {
                val ip = device.ipAddress
                val networkContext = appContext.network
                // The pooled connection is returned in the inner finally block even when send or
                // receive throws.
                val connection = networkContext.getConnection(ip, Protocol.CLU_TCP)
                val req = GetTFTPDiagnosticDtoRequest(ip)
                val error = try {
                    connection.send(req)
                    val resp = connection.receive(req.expResponse)
                    // checkError yields null when the reply reports success, and any non-null
                    // value sends the device to the placeholder branch.
                    req.checkError(resp.data)
                } finally {
                    networkContext.returnConnection(connection)
                }
                if (error == null) {
                    // When the TFTP download returns null, continue skips this device, so it
                    // appears neither as parsed data nor as a placeholder.
                    diagnosticGuiList.add(softParseGui(device, readConfigJsonFromCLU(ip) ?:continue))
                } else {
                    diagnosticGuiList.add(createFailedCluGui(device))
                }
            } catch (e: Exception) {
                // Any exception, including one from getConnection, yields a placeholder instead of
                // ending the loop.
                diagnosticGuiList.add(createFailedCluGui(device))
            }
        }

        return diagnosticGuiList
    }

    /**
     * Uses only what the device model already holds: its serial, address and type fields, no
     * voltage, and DIAGNOSTICS_OFF in its string form.
     */
    private fun createFailedCluGui(device: FwDevice): CluDiagnosticGui {
        val clu = CluDiagnosticGui()
        clu.sn = device.serialNumber
        clu.ipAddress = device.ipAddress
        clu.fwType = device.type.fwType
        clu.hwType = device.type.hwType
        clu.hwVer = device.type.hwVersion
        clu.voltage = null
        clu.status = Status.DIAGNOSTICS_OFF.toString()
        return clu
    }

    /**
     * Downloads and reads [TFTPConstants.DIAGNOSTIC_PACK_JSON] via TFTP
     * and returns it as a string
     *
     * @param hostName IP address of CLU
     * @return [String] String value from downloaded file or NULL if error appeared
     */
    private fun readConfigJsonFromCLU(hostName: String): String? {
        // A new client is made for each call, and the finally block closes it on every path,
        // including after a successful return.
        val tftpClient = TFTPClient()

        try {
            tftpClient.defaultTimeout = TFTPConstants.DEFAULT_TIMEOUT
            tftpClient.setMaxTimeouts(TFTPConstants.MAX_TIMEOUTS)
            val configJsonStream = ByteArrayOutputStream()
            tftpClient.open()
            // The whole file is buffered in memory, and DEFAULT_TIMEOUT with MAX_TIMEOUTS limits
            // how long an unresponsive host can block here.
            tftpClient.receiveFile(
                TFTPConstants.DIAGNOSTIC_PACK_JSON, TFTP.BINARY_MODE, configJsonStream,
                hostName,
                TFTPConstants.TFTP_SERVER_PORT
            )
            logger.info("File ${TFTPConstants.DIAGNOSTIC_PACK_JSON} downloaded from host $hostName")
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val configJsonString = String(configJsonStream.toByteArray())
            configJsonStream.close()
            return configJsonString
        } catch (ex: JsonMappingException) {
            logger.warn("Invalid file ${TFTPConstants.DIAGNOSTIC_PACK_JSON} on host $hostName", ex)
        } catch (ex: IOException) {
            logger.warn("File ${TFTPConstants.DIAGNOSTIC_PACK_JSON} does not exist or unable " +
                    "connect to host $hostName", ex)
        } catch (ex: UnknownHostException) {
            logger.warn("Unable connect to host $hostName", ex)
        } catch (ex: Throwable) {
            logger.error("Unknown error", ex)
        } finally {
            tftpClient.close()
        }

        return null
    }

    private fun softParseGui(clu: FwDevice, response: String): CluDiagnosticGui {
        return CluDiagnosticGui(parseRequest(response)).apply {
            // telnetEnabled comes from the device model, not from the downloaded pack.
            this.telnetEnabled = clu.telnetEnabled
        }
    }

    /**
     * Parses Json received on TFTP request
     *
     * @param response [String] text received from CLU
     * @return [CluDiagnosticDto] Parsed diagnostic data, or an empty one if parsing fails
     */
    private fun parseRequest(response: String): CluDiagnosticDto {
        return try {
            // Default ObjectMapper settings apply, so a property unknown to CluDiagnosticDto fails
            // the parse and the method falls back to an empty DTO.
            val objectMapper = ObjectMapper()
            objectMapper.readValue(
                extractStringDtoFromRequest(response),
                CluDiagnosticDto::class.java
            )
        } catch (e: Exception) {
            logger.error("Error while parsing diagnostic request", e)
            CluDiagnosticDto()
        }
    }

    private fun extractStringDtoFromRequest(response: String): String {
        // Drops everything before the first brace, so "ab{...}" becomes "{...}". With no brace,
        // indexOf returns -1, substring throws, and parseRequest returns an empty DTO.
        return response.substring(response.indexOf("{"))

    }
}
