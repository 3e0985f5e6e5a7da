/*
 * Checks the entered password of each device against the device's REST endpoint, one device after
 * another, and records the result in that device's passwordValid property.
 */
package com.velretec.om.wizard.getconfig.page2

import com.velretec.om.core.IAppContext
import com.velretec.om.wizard.common.https.JerseyHttpClientFactory
import com.velretec.om.wizard.getconfig.common.CluService
import com.velretec.om.wizard.getconfig.common.DeviceGui

import javafx.concurrent.Task

import javax.ws.rs.core.MediaType

import org.apache.log4j.Logger

internal class CheckPasswordsTask(val devicesToCheck: MutableList<DeviceGui>, val appContext: IAppContext) : Task<Void>() {
    private val logger = Logger.getLogger(CheckPasswordsTask::class.java)

    override fun call(): Void? {
        for (deviceToCheck in devicesToCheck) {
            checkDevice(deviceToCheck)
        }
        return null
    }

    fun checkDevice(device: DeviceGui) {
        // The local placeholder device is always accepted
        if (device.serialNumber == 10000001L) {
            device.passwordValid.set(true)
            return
        }
        // A new HTTPS client is made for each device and closed in finally even when the request
        // throws; such an exception is not caught here and ends the loop in call.
        val client = JerseyHttpClientFactory.getJerseyHTTPSClient()
        try {
            val webTarget = client.target(CluService.getBaseUrl(device)).path(CluService.ENDPOINT_CLU_PASSWORD_CHECK)
            logger.info("Request $webTarget")
            val response = webTarget.request(MediaType.APPLICATION_JSON).header(CluService.HEADER_X_API_KEY, device.password.get()).get()

            val status = response.status
            // Any status outside 200..299, e.g. 401 or 500, marks the password invalid.
            if (200 > status || 299 < status) {
                device.passwordValid.set(false)
            } else {
                device.passwordValid.set(true)
            }
        } finally {
            client.close()
        }
    }

}
