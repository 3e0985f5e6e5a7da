/*
 * Command-line tool that either uploads firmware files to an FTP server or builds a JSON
 * description of a parent firmware and its children, depending on the second argument. process is
 * the entry point. For uploads it connects using config.properties, sends the valid input files,
 * then publishes a firmware.list of the remote directory, and logs out at the end if still
 * connected. JSON generation copies valid .fw files to the output directory and writes the
 * parent's JSON there. Exceptions raised inside process are printed, not rethrown.
 */
package com.velretec.om.view.firmware

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.velretec.om.view.firmware.model.Firmware
import com.velretec.om.view.firmware.repo.FirmwareRepositoryClient
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Properties

/**
 * Firmware uploader utility allows to upload to FTP firmwares as fw files and json files from the input directory.
 * It contains also action for generating a json description of the parent firmware and its children
 * based on fw files contained in the input directory
 */
class FirmwareUploader constructor(vararg args: String) {

    companion object {
        var FIRMWARE_LIST = "firmware.list"
        var CONFIG_PROPERTIES = "config.properties"
        var INPUT_DIR = "input/"
        var OUTPUT_DIR = "output/"
        var UPLOAD = "UPLOAD"
        var GENERATE_JSON = "GENERATE_JSON"
        var PREFIX_ERROR = ">>>"
    }

    /**
     * The working directory is the first argument and is required: reading args[0] here throws
     * when no argument is given.
     */
    private var localWorkingDir: String = args[0]
    private var action: String

    lateinit var ftpClient: FTPClient
    private lateinit var parentFileNameArg: String

    init {
        action = ""
        parentFileNameArg = ""

        if (args.size >= 1) {
            localWorkingDir = args[0]
        }

        if (args.size >= 2) {
            action = args[1] //  UPLOAD or GENERATE_JSON
        }

        if (args.size >= 3) {
            parentFileNameArg = args[2] //  name of the file treated as parent of the other files
        }

        ftpClient = FTPClient()
    }

    /**
     * Any other action does nothing, including the empty default used when only one argument was
     * given.
     */
    fun process() {
        if (UPLOAD.equals(action)) {
            try {
                // Order matters: the connection and remote directory must be set before storing.
                // The list is built after the uploads so it includes the files just sent.
                connectToFtp()
                uploadFilesFromInputDir()
                uploadFirmwareList()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            } finally {
                // Runs even after a refused login or directory change, because the socket is then
                // connected. Errors during cleanup are printed as well.
                if (ftpClient.isConnected) {
                    try {
                        ftpClient.logout()
                        ftpClient.disconnect()
                        println("Disconnected from FTP")
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }
            }
        } else if (GENERATE_JSON.equals(action)) {
            try {
                generateJson()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    private fun connectToFtp() {
        // Expects the keys hostName, user, pass, port and remoteDirectory. A missing or
        // non-numeric port makes parseInt throw before any connection is opened.
        val configInputStream = FileInputStream("$localWorkingDir/$CONFIG_PROPERTIES")
        val properties = Properties()
        configInputStream.use { properties.load(it) }
        val hostName = properties.getProperty("hostName")
        val user = properties.getProperty("user")
        val pass = properties.getProperty("pass")
        val port = Integer.parseInt(properties.getProperty("port"))
        val workingDirectory = properties.getProperty("remoteDirectory")

        val server = java.net.InetAddress.getByName(hostName)

        ftpClient.connect(server, port)
        // check throws IllegalStateException with this message when the server refuses the login
        // or the directory change, which aborts the upload.
        check(ftpClient.login(user, pass)) { "FTP login failed for user '$user'" }
        check(ftpClient.changeWorkingDirectory(workingDirectory)) { "Cannot change to remote directory '$workingDirectory'" }
        // Binary mode sends the firmware bytes unchanged instead of applying ASCII line-ending
        // conversion.
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE)

        println("Connected to '$hostName' FTP server")
    }

    private fun uploadFilesFromInputDir() {
        val inputDirName = "$localWorkingDir/$INPUT_DIR"
        val inputDir = File(inputDirName)
        if (inputDir.isDirectory && inputDir.exists()) {
            val inputFileNames = inputDir.list()

            for (inputFileName in inputFileNames) {
                // INPUT_DIR ends with a slash, so plain concatenation yields a path; for example,
                // working dir work and file a.fw give work/input/a.fw.
                val inputFile = File(inputDirName + inputFileName)

                val name = inputFile.name
                if (isFileNameValid(name)) {
                    val fileInputStream = FileInputStream(inputFile)
                    try {
                        val storeResult = storeFile(inputFileName, fileInputStream)
                        if (storeResult) {
                            // The local file is removed only after the server reports success, so
                            // files that failed to upload stay for a later run.
                            inputFile.delete()
                        }
                    } finally {
                        fileInputStream.close()
                    }
                } else {
                    println("$PREFIX_ERROR File skipped $inputFileName - check if name matches template ")
                }
            }
        }
    }

    private fun generateJson() {
        val inputDirName = "$localWorkingDir/$INPUT_DIR"
        val outputDirName = "$localWorkingDir/$OUTPUT_DIR"

        val outputDirFile = File(outputDirName)
        // The output directory is wiped on every run so no earlier results remain. copyTo below
        // recreates it, because copyTo creates missing parent directories.
        outputDirFile.deleteRecursively()

        val inputDir = File(inputDirName)
        if (inputDir.isDirectory && inputDir.exists()) {
            var parentFileName: String? = null
            val childFileNames = ArrayList<String>()
            val inputFileNames = inputDir.list()

            for (inputFileName in inputFileNames) {
                val inputFile = File(inputDirName + inputFileName)
                if (FirmwareRepositoryClient.isFileNameValid(inputFileName, ".fw")) {
                    // The parent is matched by exact file name against the third argument, and
                    // every other valid file becomes a child. For example, argument main.fw with
                    // files main.fw and sub.fw gives parent main.fw and children [sub.fw].
                    if (parentFileNameArg == inputFileName) {
                        parentFileName = inputFileName
                        println("File recognized as parent $inputFileName")
                    } else {
                        childFileNames.add(inputFileName)
                        println("File recognized as child $inputFileName")
                    }

                    // Each valid file is copied, overwriting any existing copy, before the parent
                    // check, so the output directory keeps these copies even when no JSON is
                    // written.
                    val outputFile = File("$outputDirName$inputFileName")
                    inputFile.copyTo(outputFile, true)
                } else {
                    println("$PREFIX_ERROR File skipped $inputFileName")
                }
            }

            if (parentFileName == null) {
                println("$PREFIX_ERROR There are no parent file $parentFileNameArg")
                return
            }

            val childFirmwares: ArrayList<Firmware> = ArrayList()
            for (childFileName in childFileNames) {
                childFirmwares.add(FirmwareRepositoryClient.readFirmwareFromName(childFileName))
            }
            val parentFirmware = FirmwareRepositoryClient.readFirmwareFromName(parentFileName)
            // With no children, the parent's childFirmwares is left as readFirmwareFromName
            // produced it.
            if (childFirmwares.size > 0) {
                parentFirmware.childFirmwares = childFirmwares
            }

            // The JSON file is named after the parent: main.fw becomes main.json in the output
            // directory.
            val jsonFileName = outputDirName + File(parentFileName).nameWithoutExtension + ".json"
            val outputStream = FileOutputStream(jsonFileName)
            val objectMapper = ObjectMapper()
            // Null properties are omitted and the output is indented.
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
            objectMapper.enable(SerializationFeature.INDENT_OUTPUT)
            objectMapper.writeValue(outputStream, parentFirmware)
            println("Json file generated $jsonFileName")
        }
    }

    private fun isFileNameValid(fileName: String): Boolean {
        return FirmwareRepositoryClient.isFileNameValid(fileName, ".fw", ".json")
    }

    private fun uploadFirmwareList() {
        // Lists the remote directory selected in connectToFtp, after this run's uploads.
        val files = ftpClient.listFiles()

        val filesList = StringBuilder()
        for (file in files) {
            // Directories and names failing the .fw/.json check are left out, and each kept name
            // goes on its own line.
            if (!file.isDirectory) {
                val name = file.name
                if (isFileNameValid(name)) {
                    filesList.append(file.name + "\n")
                }
            }
        }

        val bytes = filesList.toString().toByteArray()
        val firmwaresInputStream = ByteArrayInputStream(bytes)
        // A failed upload of the list is only logged by storeFile and does not throw.
        storeFile(FIRMWARE_LIST, firmwaresInputStream)
    }

    private fun storeFile(fileName: String, inputStream: InputStream): Boolean {
        // The returned flag tells uploadFilesFromInputDir whether it may delete the local file.
        val storeResult = ftpClient.storeFile(fileName, inputStream)
        if (storeResult) {
            println("File uploaded to server " + fileName)
        } else {
            println("$PREFIX_ERROR File upload failed " + fileName)
        }
        return storeResult
    }
}
