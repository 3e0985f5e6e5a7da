/*
 * Source of firmware files addressed by plain file name; FirmwareRepositoryClient calls refresh
 * before it lists names and reads bytes.
 */
package com.velretec.om.view.firmware.repo

import java.io.IOException
import java.net.URL

/**
* Interface for firmware repository
*/
interface IRepository {
    fun getUrl(): URL
    @Throws(IOException::class)
    fun getFileBytes(fileName: String): ByteArray
    @Throws(IOException::class)
    fun getFileNames(): Set<String>
    @Throws(IOException::class)
    fun refresh()
}
