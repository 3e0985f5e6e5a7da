/*
 * Serves firmware files from a remote location reached by URL. The first call to getFileNames or
 * getFileBytes downloads a list file and keeps its .fw and .json lines as the name set, and
 * refresh repeats that download. File contents are fetched again on every request and are not
 * cached.
 */
package com.velretec.om.view.firmware.repo

import com.velretec.om.app.Messages
import org.apache.log4j.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import java.util.HashSet
import kotlin.text.Charsets

@Suppress("BlockingMethodInNonBlockingContext")
class ServerRepository(
    var repositoryUrl: URL
) : IRepository {

    private val fileNames = HashSet<String>()
    private var initialized = false
    private val logger = Logger.getLogger(ServerRepository::class.java)

    /**
     * The file name is appended to the URL's text with no separator added, so the base must
     * already end where a name can follow. The whole response is held in memory.
     */
    private fun getFileBytesFromRepository(repositoryUrl: URL, fileName: String): ByteArray {
        val firmwareFileUrl = URL("$repositoryUrl$fileName")

        try {
            val connection = firmwareFileUrl.openConnection()

            connection.connectTimeout = 2000
            connection.readTimeout = 2000

            val firmwareFileStream = ByteArrayOutputStream()

            connection.getInputStream().buffered(1024).use {
                it.copyTo(firmwareFileStream)
            }

            return firmwareFileStream.toByteArray()
        } catch (ex: IOException) {
            logger.error(ex)
            throw IOException(Messages.getString("getting_data_failed"))
        }
    }

    private fun initRepository() {
        // Lines are trimmed before the suffix test, so CRLF endings and padded names still match.
        // The suffix check is case-sensitive.
        val firmwareListStr = getFileBytesFromRepository(repositoryUrl, FirmwareRepositoryClient.FIRMWARE_LIST)
            .toString(Charsets.UTF_8).split("\n")
            .map(String::trim)
            .filter { fileName ->
                fileName.endsWith(".fw") || fileName.endsWith(".json")
            }

        // An empty list throws before the clear, so the previous names and initialized flag stay
        // unchanged.
        if (firmwareListStr.isEmpty()) {
            logger.error("Firmware list was empty")
            throw IOException(Messages.getString("getting_data_failed"))
        }

        fileNames.clear()
        fileNames.addAll(firmwareListStr)

        initialized = true
    }

    override fun getFileNames(): Set<String> {
        if (!initialized)
            initRepository()

        return fileNames
    }

    override fun getFileBytes(fileName: String): ByteArray {
        if (!initialized)
            initRepository()

        return getFileBytesFromRepository(repositoryUrl, fileName)
    }

    override fun getUrl() = repositoryUrl

    override fun refresh() {
        initRepository()
    }
}
