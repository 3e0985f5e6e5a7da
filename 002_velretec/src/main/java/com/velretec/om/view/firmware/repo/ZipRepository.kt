/*
 * Loads firmware and JSON files from a local zip archive into memory and serves them by bare file
 * name. The first call to getFileNames or getFileBytes, or any refresh, clears the map and reads
 * every non-directory entry. An entry is kept when its name has a .fw or .json suffix and its base
 * name matches the firmware pattern.
 */
package com.velretec.om.view.firmware.repo

import com.velretec.om.app.Messages
import org.apache.log4j.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URL
import java.text.MessageFormat
import java.util.HashMap
import java.util.zip.ZipFile

@Suppress("BlockingMethodInNonBlockingContext")
class ZipRepository(
    var zipFileURL: URL
) : IRepository {

    private val filesMap = HashMap<String, ByteArray>()
    private var initialized = false
    private val logger = Logger.getLogger(ZipRepository::class.java)

    private fun initRepository() {
        filesMap.clear()

        // This is declared outside the inner try so the finally block can close the archive even
        // when reading an entry fails.
        var zipFile: ZipFile? = null

        try {
            try {
                val openedZipFile = ZipFile(File(zipFileURL.toURI()))
                zipFile = openedZipFile

                val entries = openedZipFile.entries()

                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()

                    if (entry.isDirectory || entry.name == null) continue

                    // Only the last path segment becomes the key. For example, "v1/a.fw" and
                    // "v2/a.fw" both map to "a.fw", and the later entry in archive order replaces
                    // the earlier one.
                    val file = File(entry.name)

                    if (isValidRepositoryFile(file)) {
                        val buffer = ByteArrayOutputStream()
                        val inputStream = openedZipFile.getInputStream(entry)

                        inputStream.use { stream ->
                            stream.copyTo(buffer)
                        }

                        if (filesMap.containsKey(file.name))
                            logger.debug("File overwritten ${entry.name}")
                        else
                            logger.debug("File loaded ${entry.name}")

                        filesMap[file.name] = buffer.toByteArray()
                    } else {
                        logger.debug("File ignored ${entry.name}")
                    }
                }
            } catch (e: IOException) {
                logger.error(e)
                throw IOException(MessageFormat.format(Messages.getString("cannot_load_file"), zipFileURL))
            }
        } finally {
            initialized = true
            zipFile?.close()
        }

        // An archive that yields no matching files is reported with the same error as one that
        // cannot be read.
        if (filesMap.size == 0) {
            logger.error("Files map was empty")
            throw IOException(MessageFormat.format(Messages.getString("cannot_load_file"), zipFileURL))
        }
    }

    private fun isValidRepositoryFile(file: File): Boolean {
        // The suffix test ignores case, but the pattern is matched against the original-case name
        // without its extension. For example, "A.FW" passes the suffix test, and its base "A" must
        // then match FIRMWARE_REGEX.
        val name = file.name.lowercase()

        val checkName = (name.endsWith(".fw") || name.endsWith(".json"))

        val checkFilePattern = file.nameWithoutExtension.matches(
            Regex(FirmwareRepositoryClient.FIRMWARE_REGEX)
        )

        return checkName && checkFilePattern
    }

    override fun getFileNames(): Set<String> {
        if (!initialized)
            initRepository()

        return filesMap.keys
    }

    override fun getFileBytes(fileName: String): ByteArray {
        if (!initialized)
            initRepository()

        // A name that is not in the map raises the same error as an unreadable archive instead of
        // returning null.
        return filesMap[fileName] ?: throw IOException(
            MessageFormat.format(
                Messages.getString("cannot_load_file"),
                zipFileURL
            )
        )
    }

    override fun getUrl() = zipFileURL

    override fun refresh() {
        initRepository()
    }
}
