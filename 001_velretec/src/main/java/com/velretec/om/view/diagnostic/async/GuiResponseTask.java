/*
 * Gathers diagnostic data from every CLU in the project as a JavaFX background task. For each CLU
 * it asks over TCP for a diagnostic pack, downloads the pack file, parses its JSON and builds a
 * view model marked OK. On any failure it instead builds a fallback model from the project data,
 * marked DISCONNECTED or DIAGNOSTICS OFF, and keeps the exception. Both paths end in
 * fillGuiStatus, which adds device names and the tfbus order stored in the project model.
 */
package com.velretec.om.view.diagnostic.async;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.clu.model.CluDiagnosticDto;
import com.velretec.clu.model.TfBusDiagnosticDto;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.clu.CluDtoMapper;
import com.velretec.om.core.network.IConnection;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.core.network.Protocol;
import com.velretec.om.network.CluFileTransfer;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.view.diagnostic.connection.DiagnosticGuiResponse;
import com.velretec.om.view.diagnostic.connection.GetTFTPDiagnosticDtoRequest;
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javafx.concurrent.Task;
import javafx.util.Pair;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

class GuiResponseTask extends Task<List<DiagnosticGuiResponse>> {
    private static final String REPORT_FILE_NAME = "DIAGNOSTIC_PACK.JSON";
    private static final String STATUS_OK = "OK";
    private static final String STATUS_DISCONNECTED = "DISCONNECTED";
    private static final String STATUS_DIAG_OFF = "DIAGNOSTICS OFF";
    /**
     * Shared by all instances; parseReport sets it on each parse to skip JSON fields the DTO
     * lacks.
     */
    private static final ObjectMapper mapper = new ObjectMapper();
    private static final Logger log = Logger.getLogger(GuiResponseTask.class);

    protected List<DiagnosticGuiResponse> collectGuiResponses() throws Exception {
        CluAppContext cluContext = CluAppContext.getInstance();
        ObjectManagerModel objectsModel = ObjectManagerModel.getInstance();
        TreeModel treeModel = TreeModel.getInstance();
        // Read once before the loop, so the same project key is used for the download from every
        // CLU.
        CipherKey cipherKey = treeModel.getProjectProperties().getProjectCipherKey();


        List<DiagnosticGuiResponse> diagGuiList = new ArrayList<>();

        // One failing CLU does not stop the loop, because the catch below turns its failure into
        // an entry. The list therefore gets one response per CLU, in model order.
        objectsModel.getAllCluList(false).forEach(clu -> {
            String ip = clu.getIpAddress();

            IConnection connection = null;
            INetworkContext network = null;
            try {
                network = cluContext.getNetwork();
                connection = network.getConnection(ip, Protocol.CLU_TCP);
                GetTFTPDiagnosticDtoRequest tftpDiagnosticReq = new GetTFTPDiagnosticDtoRequest(ip);

                connection.send(tftpDiagnosticReq);

                // A non-null message in the reply marks a device-side error. Throwing it sends
                // this CLU down the fallback path in the catch block.
                String exceptionMsg = tftpDiagnosticReq.checkError(
                        connection.receive(tftpDiagnosticReq.getExpResponse()).getData());
                if (exceptionMsg != null) {
                    throw new Exception(exceptionMsg);
                }

                // The pack is downloaded to the file FileLocator gives for the fixed report name,
                // then read straight back before the next CLU is handled.
                File zipFile = FileLocator.getFile(REPORT_FILE_NAME);
		
		CluFileTransfer.getInstance().downloadFileFrom(cipherKey, "m:\\", zipFile, clu, true);

                String diagReportJson = FileUtils.readFileToString(zipFile);

                CluDiagnosticGui cluGui = guiFromReport(clu, diagReportJson);

                diagGuiList.add(new DiagnosticGuiResponse(clu.getSerialNumber().longValue(), cluGui));
            } catch (Exception ex) {
                CluDiagnosticGui cluGui = offlineGui(clu);
                diagGuiList.add(new DiagnosticGuiResponse(clu.getSerialNumber().longValue(), cluGui, ex));

                logFailure(clu.getName(), cluGui.getStatus(), ex);
            } finally {
                // The connection is returned only if one was obtained. If getConnection fails, it
                // stays null and nothing is handed back.
                if (connection != null) {
                    network.returnConnection(connection);
                }
            }

        });

        return diagGuiList;
    }

    /**
     * Builds the fallback model from what the project already holds about the CLU, since no report
     * was received.
     */
    private static CluDiagnosticGui offlineGui(CLU clu) {
        CluDiagnosticGui cluGui = new CluDiagnosticGui();
        cluGui.setSn(clu.getSerialNumber());
        cluGui.setIpAddress(clu.getIpAddress());
        cluGui.setHwType(clu.getHwType());
        cluGui.setHwVer(clu.getHwVersion());
        cluGui.setFwType(clu.getFwType());
        cluGui.setFwApiVer(clu.getFwApiVersion());

        // A voltage value that is not a number leaves voltage null rather than failing the whole
        // fallback.
        try {
            EmbeddedFeature voltageFeature = clu.getEmbeddedFeatureByName("Voltage");
            if (voltageFeature != null) {
                cluGui.setVoltage(Double.parseDouble(voltageFeature.getValue()));
            }
        } catch (NumberFormatException e) {
            cluGui.setVoltage(null);
        }

        // A true key carries a firmware version, which is kept, and gives status DIAGNOSTICS OFF.
        // A false key gives DISCONNECTED.
        Pair<Boolean, String> fwVer = CluDtoMapper.getFirmwareVersion(clu.getNameOnCLU(), clu.getIpAddress());

        if (fwVer.getKey()) {
            cluGui.setFwVer(fwVer.getValue());
            fillGuiStatus(clu, cluGui, STATUS_DIAG_OFF);
        } else {
            fillGuiStatus(clu, cluGui, STATUS_DISCONNECTED);
        }

        return cluGui;
    }

    /**
     * A report that fails to parse still ends with status OK, because parseReport returns an empty
     * DTO instead of throwing.
     */
    private static CluDiagnosticGui guiFromReport(CLU clu, String diagReportJson) {
        CluDiagnosticDto dto = parseReport(diagReportJson);

        CluDiagnosticGui cluGui = new CluDiagnosticGui(dto);

        fillGuiStatus(clu, cluGui, STATUS_OK);

        return cluGui;
    }

    /**
     * Used by both paths. The device name comes from the CLU's hardware type, hardware version and
     * firmware type, and the module entries are enriched after it.
     */
    private static void fillGuiStatus(CLU clu, CluDiagnosticGui cluGui, String status) {
        CluAppContext cluContext = CluAppContext.getInstance();
        String dvName = cluContext.getDeviceName(clu.getHwType(), clu.getHwVersion(), clu.getFwType());
        cluGui.setDvType(dvName);
        cluGui.setStatus(status);

        applyTfBusInfo(clu, cluGui);

        applyZwaveTypes(clu, cluGui);
    }

    /**
     * Only zwave entries whose serial matches an IO module of this CLU get a device name; the
     * others keep theirs.
     */
    private static void applyZwaveTypes(CLU clu, CluDiagnosticGui cluGui) {
        cluGui.getZwaveDiagnosticGui().forEach( zwaveGui -> {
            clu.getIOByModuleId(zwaveGui.getSn()).ifPresent(zwave->{
                // The report gives the hardware type as hex text, so "1A" becomes 26. longValue
                // keeps only the low 64 bits. Version and firmware type are passed as 0.
                long type = new BigInteger(zwaveGui.getHwType(), 16).longValue();
                String dvName = CluAppContext.getInstance().getDeviceName(type, 0L, 0L);
                zwaveGui.setDvType(dvName);
            });
        });
    }

    /**
     * For each tfbus entry that matches an IO module of this CLU, takes the device name from the
     * report's own type data and the order from the project model. TfBusOrderTask later compares
     * against that order.
     */
    private static void applyTfBusInfo(CLU clu, CluDiagnosticGui diagnosticGui) {
        diagnosticGui.getTfbusDiagnosticGui().forEach(tfbusGui -> {
            clu.getIOByModuleId(tfbusGui.getSn()).ifPresent(tfbus -> {

                String module = CluAppContext.getInstance().getDeviceName(
                        tfbusGui.getHwType(), tfbusGui.getHwVer(), tfbusGui.getFwType());

                long order = tfbus.getTfBusOrder();

                tfbusGui.setDvType(module);
                tfbusGui.setOrder(order);
            });
        });
    }

    /**
     * Any exception here, whether from trimming, JSON mapping or the status pass, is logged and
     * replaced by an empty DTO.
     */
    private static CluDiagnosticDto parseReport(String diagReportJson) {
        CluDiagnosticDto dto;
        try {
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            String jsonString = extractJson(diagReportJson);
            dto = mapper.readValue(jsonString, CluDiagnosticDto.class);

            List<TfBusDiagnosticDto> diagnostics = dto.getTfbusDiagnostic();
            // Derives the connection flag from the text status: "OK" gives true and any other
            // value gives false. A null status leaves the flag as the DTO set it.
            diagnostics.forEach(diagnostic -> {
                String connectStatus = diagnostic.getStatus();
                if (connectStatus != null) {
                    if (STATUS_OK.equals(connectStatus)) {
                        diagnostic.setConn(true);
                    } else {
                        diagnostic.setConn(false);
                    }
                }
            });
        } catch (Exception exception) {
            log.error("Error while parsing diagnostic request", exception);
            dto = new CluDiagnosticDto();
        }

        return dto;
    }

    /**
     * Drops everything before the first '{', so "ab{\"x\":1}" becomes "{\"x\":1}". With no brace,
     * indexOf returns -1 and substring throws, which parseReport catches.
     */
    private static String extractJson(String rawData) {
        int filtrStrart = rawData.indexOf("{");

        return rawData.substring(filtrStrart);
    }

    /**
     * Logs the exception at error level, then an info line chosen by the fallback status.
     */
    private static void logFailure(String cluName, String status, Exception responseError) {
        log.error("CLU " + cluName + " not response for " + "req_diagnostic_refresh", responseError);
        if (STATUS_DISCONNECTED.equals(status)) {
            log.info("CLU" + cluName + " is disconnected");
        } else if (STATUS_DIAG_OFF.equals(status)) {
            log.info("CLU" + cluName + " not support diagnostic view");
        } else {
            log.info("CLU" + cluName + "encountered unexpected error while trying to get dangsotic data");
        }
    }

    /**
     * Runs on the task's worker thread, and the returned list becomes the task's value.
     */
    @Override
    protected List<DiagnosticGuiResponse> call() throws Exception {
        return collectGuiResponses();
    }
}
