/*
 * Refreshes the firmware view's device tree by updating, in place, each parent CLU from the app
 * context. The firmware repository is loaded first. Then each CLU is checked for liveness over CLU
 * UDP, asked to start its TFTP daemon and to refresh CONFIG.JSON, and that file is downloaded by
 * TFTP. From the file the CLU's type, serial, status and version are rebuilt, along with a new
 * list of TF-Bus child devices. Every device is looked up in the repository for a target firmware
 * and gets a disabled flag computed from its connection, status and versions. The same list from
 * the app context is returned.
 */
package com.velretec.om.view.firmware

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.velretec.clu.model.CluConfigDto
import com.velretec.om.core.DevMode
import com.velretec.om.core.IAppContext
import com.velretec.om.core.network.Protocol
import com.velretec.om.core.network.protocol.CheckAliveLuaRequest
import com.velretec.om.core.network.protocol.RefreshConfigRequest
import com.velretec.om.core.network.protocol.StartTftpRequest
import com.velretec.om.view.firmware.model.DeviceType
import com.velretec.om.view.firmware.model.Firmware
import com.velretec.om.view.firmware.model.FwDevice
import com.velretec.om.view.firmware.model.FwVersion
import com.velretec.om.view.firmware.repo.FirmwareRepositoryClient

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.UnknownHostException

import javafx.concurrent.Task

import org.apache.commons.net.tftp.TFTP
import org.apache.commons.net.tftp.TFTPClient
import org.apache.log4j.Logger

class GetDevicesStructureTask(var appContext: IAppContext, var firmwareRepositoryClient: FirmwareRepositoryClient) :
  Task<List<FwDevice>>() {

  private val logger = Logger.getLogger(GetDevicesStructureTask::class.java)

  override fun call(): List<FwDevice> {

    // Runs first, so the repository is loaded before any findLatestFirmware call in the loop.
    firmwareRepositoryClient.loadRepository()

    val parentDeviceList = appContext.parentDevices
    for (parentDevice in parentDeviceList) {
      // Failures are kept to one CLU: the catch below logs the error and the loop moves on to the
      // next device.
      try {

        // Throws when the CLU does not answer. That skips every remaining step for this device,
        // which keeps its previous type, children and disabled flag but now has isConnected false.
        healthCheck(parentDevice)
        // start tftpd daemon on clu
        startTftp(parentDevice.ipAddress)

        //refresh CONFIG.JSON
        refreshConfig(parentDevice.ipAddress)

        //read devices info (CONFIG.JSON) from CLU
        val parentDeviceDesc = readConfigJsonFromCLU(parentDevice.ipAddress)

        //update devices models (assign types to manage available firmware and detect update state)
        if (parentDeviceDesc != null) {
          // Children are rebuilt only when CONFIG.JSON was read. If the rebuild throws, for
          // example on a missing field, the parent has already been updated.
          updateParentDeviceAttributes(parentDevice, parentDeviceDesc, firmwareRepositoryClient)
          updateChildrenDevicesAttributes(parentDevice, parentDeviceDesc, firmwareRepositoryClient)
        } else {
          // Without CONFIG.JSON the parent keeps its identity fields and child list but still gets
          // a new firmware lookup and disabled flag.
          updateParentDeviceAttributes(parentDevice, parentDeviceDesc, firmwareRepositoryClient)
        }

      } catch (ex: Throwable) {
        logger.error(ex.message, ex)
      }
    }
    return parentDeviceList
  }

  /**
   * Ask device for start tftpd daemon
   * @param remoteAddress device IP address
   */
  private fun startTftp(remoteAddress: String) {
    val cluConnection = appContext.network.getConnection(remoteAddress, Protocol.CLU_UDP)
    // A failure is only logged, not rethrown, so refreshConfig and the download are still
    // attempted; the connection goes back to the pool in every case.
    try {
      val request = StartTftpRequest()
      cluConnection.send(request)
      cluConnection.receive(request.expResponse)
      logger.info("Tftpd started on host $remoteAddress")
    } catch (ex: Throwable) {
      logger.error("Failed to start Tftpd on host $remoteAddress")
    } finally {
      appContext.network.returnConnection(cluConnection)
    }
  }

  /**
   * Ask device for refresh CONFIG.JSON
   * @param remoteAddress device IP address
   */
  private fun refreshConfig(remoteAddress: String) {
    val cluConnection = appContext.network.getConnection(remoteAddress, Protocol.CLU_UDP)
    // As in startTftp, a failure is logged and the CONFIG.JSON download still follows.
    try {
      logger.info("Refreshing file CONFIG.JSON on host $remoteAddress ...")
      val request = RefreshConfigRequest()
      cluConnection.send(request)
      cluConnection.receive(request.expResponse)
      logger.info("File CONFIG.JSON refreshed on host $remoteAddress")
    } catch (ex: Throwable) {
      logger.error("Failed to refresh CONFIG.JSON file on host $remoteAddress")
    } finally {
      appContext.network.returnConnection(cluConnection)
    }

  }

  /**
   * Reads CONFIG.JSON file from CLU, returns null if it cannot be read
   */
  private fun readConfigJsonFromCLU(hostName: String): CluConfigDto? {
    // The per-packet timeout is DEFAULT_TIMEOUT ms, the transfer gives up after MAX_TIMEOUTS
    // timeouts, and the finally block closes the client on every path.
    val tftpClient = TFTPClient()
    try {
      tftpClient.defaultTimeout = TFTPConstants.DEFAULT_TIMEOUT
      tftpClient.setMaxTimeouts(TFTPConstants.MAX_TIMEOUTS)
      val configJsonStream = ByteArrayOutputStream()
      tftpClient.open()
      tftpClient.receiveFile(
        TFTPConstants.CONFIG_JSON, TFTP.BINARY_MODE, configJsonStream,
        hostName,
        TFTPConstants.TFTP_SERVER_PORT
      )
      logger.info("File CONFIG.JSON downloaded from host $hostName")
      val configJsonString = String(configJsonStream.toByteArray())
      configJsonStream.close()
      val mapper = ObjectMapper()
      // Fields in CONFIG.JSON that CluConfigDto lacks are ignored rather than failing the whole
      // read.
      mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
      return mapper.readValue(configJsonString, CluConfigDto::class.java)
    } catch (ex: JsonMappingException) {
      logger.warn("Invalid file 'config.json' on host $hostName", ex)
      return null
    } catch (ex: IOException) {
      logger.warn(
        "File ${TFTPConstants.CONFIG_JSON} does not exist or unable " +
            "connect to host $hostName", ex
      )
      return null
    } catch (ex: UnknownHostException) {
      logger.warn("Unable connect to host $hostName", ex)
      return null
    } catch (ex: Throwable) {
      logger.error("Unknown error", ex)
      return null
    } finally {
      tftpClient.close()
    }
  }

  /**
   * Builds models of child (TF-Bus) devices based on config from CONFIG.JSON file
   * and assigns them to the parent device
   */
  private fun updateChildrenDevicesAttributes(
    parentDevice: FwDevice, parentDeviceDto: CluConfigDto,
    firmwareRepositoryClient: FirmwareRepositoryClient
  ) {
    // The parent's children are replaced by this list only at the end, so devices no longer in
    // CONFIG.JSON drop out, and an exception midway leaves the old list in place.
    val childDevices = mutableListOf<FwDevice>()
    //Iter over children devices
    val tfbusDevices = parentDeviceDto.tfbusDevices!!
    for (childDeviceDesc in tfbusDevices) {
      // generate child device internal model
      val childDeviceType = DeviceType(
        hwType = childDeviceDesc.hwType!!,
        hwVersion = childDeviceDesc.hwVer!!,
        fwType = childDeviceDesc.fwType!!
      )
      childDeviceType.typeName =
        appContext.getDeviceName(childDeviceType.hwType, childDeviceType.hwVersion, childDeviceType.fwType)

      // Children carry the parent's IP address and a reference back to it, and start with no
      // children of their own.
      val childDevice = FwDevice(
        type = childDeviceType, ipAddress = parentDevice.ipAddress,
        serialNumber = childDeviceDesc.sn!!, childDevices = ArrayList(), parentDevice = parentDevice
      )
      // Connection state is copied from the parent, which healthCheck has just set to true.
      childDevice.isConnected = parentDevice.isConnected

      // A missing status leaves the device's existing status unchanged.
      if (childDeviceDesc.status != null) childDevice.status = childDeviceDesc.status!!
      childDevice.sourceFwVersion = FwVersion(childDeviceDesc.fwVer)

      // evaluate firmware that can be update on child device
      var targetFirmware: Firmware? = null
      // In dev mode the lookup gets null as its second argument; otherwise it gets the parent
      // device.
      if (DevMode.isEnabled()) {
        targetFirmware = firmwareRepositoryClient.findLatestFirmware(childDevice, null)
      } else {
        targetFirmware = firmwareRepositoryClient.findLatestFirmware(childDevice, parentDevice)
      }
      // A null lookup keeps whatever target firmware the device already had.
      if (targetFirmware != null) childDevice.targetFirmware = targetFirmware

      childDevice.disabledProperty.set(calculateDisabled(childDevice))

      childDevices.add(childDevice)
    }

    //update attributes of parent device
    parentDevice.childDevices = childDevices
  }

  /**
   * Enabled only when the device is connected, its status is not DETACHED, and either the versions
   * differ with a non-empty target or dev mode is on. For example, with a connected device, source
   * 1.0 and target 1.2, it returns false; with target equal to source and dev mode off, it returns
   * true.
   */
  private fun calculateDisabled(device: FwDevice): Boolean {
    val connectedCond = device.isConnected
    val statusCond = "DETACHED" != device.status
    val sourceFwVersion = device.sourceFwVersion
    val targetFwVersion = device.targetFwVersion
    // An empty target version never counts as an update, even though it differs from the source.
    val updateCond = (sourceFwVersion != targetFwVersion) && !targetFwVersion.isEmpty()

    return !(connectedCond && statusCond && (updateCond || DevMode.isEnabled()))
  }

  /**
   * Updates device model based on config from CONFIG.JSON file
   */
  private fun updateParentDeviceAttributes(
    parentDevice: FwDevice, parentDeviceDto: CluConfigDto?,
    firmwareRepositoryClient: FirmwareRepositoryClient
  ) {
    //update attributes of parent device
    if (parentDeviceDto != null) {
      val parentDeviceType = DeviceType(
        hwType = parentDeviceDto.hwType!!,
        hwVersion = parentDeviceDto.hwVer!!,
        fwType = parentDeviceDto.fwType!!
      )
      parentDeviceType.typeName =
        appContext.getDeviceName(parentDeviceType.hwType, parentDeviceType.hwVersion, parentDeviceType.fwType)
      parentDevice.type = parentDeviceType
      parentDevice.serialNumber = parentDeviceDto.sn!!
      if (parentDeviceDto.status != null) parentDevice.status = parentDeviceDto.status!!
      parentDevice.sourceFwVersion = FwVersion(parentDeviceDto.fwVer)
    }

    // evaluate firmware that can be update on device
    val targetFirmware = firmwareRepositoryClient.findLatestFirmware(parentDevice, null)
    if (targetFirmware != null) parentDevice.targetFirmware = targetFirmware

    parentDevice.disabledProperty.set(calculateDisabled(parentDevice))
  }

  /**
   * Sets isConnected in both outcomes and rethrows a failure as RuntimeException, so call abandons
   * the remaining steps for this device.
   */
  private fun healthCheck(device: FwDevice) {
    val remoteAddress = device.ipAddress
    val cluConnection = appContext.network.getConnection(remoteAddress, Protocol.CLU_UDP)
    try {
      logger.info("Checking connection status for host $remoteAddress ....")
      val request = CheckAliveLuaRequest(appContext.network.localAddress)
      cluConnection.send(request)
      cluConnection.receive(request.expResponse)
      device.isConnected = true
      logger.info("Connected to host $remoteAddress ....")
    } catch (ex: Throwable) {
      device.isConnected = false
      throw RuntimeException("Cannot connect to host $remoteAddress", ex)
    } finally {
      appContext.network.returnConnection(cluConnection)
    }
  }
}
