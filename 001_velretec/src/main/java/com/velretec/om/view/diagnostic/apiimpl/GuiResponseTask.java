/*
 * Builds one diagnostic GUI row for each CLU in the object manager model, as a JavaFX task whose
 * call returns the list. A CLU whose hardware type and firmware API version qualify gets a CLU_UDP
 * request, which is checked first. Its JSON pack is then downloaded through the TFTP client,
 * parsed into a DTO and wrapped in a GUI model. Otherwise, or when any of those steps throws, an
 * offline row is built from the CLU's own fields and a firmware version query. Both paths end in
 * fillDeviceInfo, which names the CLU and its TF bus and Z-Wave modules from the CLU's IO modules.
 */
package com.velretec.om.view.diagnostic.apiimpl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.clu.model.CluDiagnosticDto;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.clu.CluDtoFactory;
import com.velretec.om.core.network.IConnection;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.core.network.Protocol;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.view.diagnostic.connection.GetTFTPDiagnosticDtoRequest;
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui;
import com.velretec.om.view.diagnostic.model.Status;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;
import java.util.stream.Collectors;

import javafx.concurrent.Task;
import javafx.util.Pair;

import org.apache.log4j.Logger;

class GuiResponseTask extends Task<List<CluDiagnosticGui>> {

    private static final String DIAGNOSTIC_PACK_FILE = "DIAGNOSTIC_PACK.JSON";
    private static final int HW_TYPE_CLU_LEGACY = 18;
    private static final int HW_TYPE_CLU_NEW = 19;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Logger logger = Logger.getLogger(GuiResponseTask.class);

    /**
     * The result keeps the size and order of the CLU list, and a diagnostic failure on one CLU
     * yields an offline row for it instead of failing the list.
     */
    protected List<CluDiagnosticGui> loadAllDiagnostics() throws Exception {
        List<CLU> allCluList = ObjectManagerModel.getInstance().getAllCluList(false);

        return allCluList.stream().map(this::buildGuiFor).collect(Collectors.toList());
    }

    /**
     * Exceptions from the request, download or GUI building are logged and fall back to
     * buildOfflineGui; unsupported CLUs take the same fallback without a log entry.
     */
    private CluDiagnosticGui buildGuiFor(CLU clu) {
        try {
            if (supportsDiagnostics(clu)) {
                requestDiagnosticPack(clu);
                return buildGui(clu, downloadDiagnosticJson(clu));
            }
        } catch (Exception e) {
            logger.error("Getting diagnostic data", e);
        }

        return buildOfflineGui(clu);
    }

    private boolean supportsDiagnostics(CLU clu) {
        // Example: hardware type 19 with firmware API version 506 is rejected and gets an offline
        // row, while 507 passes; any hardware type other than 18 or 19 is rejected.
        if (HW_TYPE_CLU_LEGACY == clu.getHwType()) {
            return clu.getFwApiVersion() >= 1400;
        }
        if (HW_TYPE_CLU_NEW == clu.getHwType()) {
            return clu.getFwApiVersion() >= 507;
        }
        return false;
    }

    private void requestDiagnosticPack(CLU clu) throws Exception {
        CluAppContext context = CluAppContext.getInstance();
        IConnection connection = null;
        INetworkContext networkContext = null;

        try {
            String ipAddress = clu.getIpAddress();
            networkContext = context.getNetwork();
            // Both locals start as null so the finally block returns a connection only when one
            // was actually obtained.
            connection = networkContext.getConnection(ipAddress, Protocol.CLU_UDP);

            GetTFTPDiagnosticDtoRequest request = new GetTFTPDiagnosticDtoRequest(ipAddress);
            connection.send(request);

            // A non-null message from checkError aborts before any download, and the thrown
            // exception is caught in buildGuiFor.
            String errorMessage = request.checkError(connection.receive(request.getExpResponse()).getData());
            if (errorMessage != null) {
                throw new Exception(errorMessage);
            }

        } finally {
            if (connection != null && networkContext != null) {
                networkContext.returnConnection(connection);
            }
        }
    }

    private String downloadDiagnosticJson(CLU clu) throws IOException {
        // Fetches m:\ followed by DIAGNOSTIC_PACK_FILE from the CLU, addressed by IP and serial
        // number, and turns the downloaded content into a String with toString.
        return CluAppContext.getInstance().getTftpClient(clu.getIpAddress(), clu.getSerialNumber())
                .downloadFile("m:\\" + DIAGNOSTIC_PACK_FILE).toString();
    }

    private CluDiagnosticGui buildOfflineGui(CLU clu) {
        CluDiagnosticGui gui = new CluDiagnosticGui();
        gui.setSn(clu.getSerialNumber());
        gui.setIpAddress(clu.getIpAddress());
        gui.setHwType(clu.getHwType());
        gui.setHwVer(clu.getHwVersion());
        gui.setFwType(clu.getFwType());
        gui.setFwApiVer(clu.getFwApiVersion());

        // A missing Voltage feature leaves voltage unset, while a value that does not parse, such
        // as 12,5 with a comma, sets it to null.
        try {
            EmbeddedFeature volt = clu.getEmbeddedFeatureByName("Voltage");
            if (volt != null) {
                gui.setVoltage(Double.parseDouble(volt.getValue()));
            }
        } catch (NumberFormatException e) {
            gui.setVoltage(null);
        }

        // The pair's key reports whether the firmware query succeeded and its value holds the
        // version string; success gives status DIAGNOSTICS_OFF with version and telnet flag,
        // failure gives DISCONNECTED.
        Pair pair = CluDtoFactory.queryFirmwareVersion(clu.getNameOnCLU(), clu.getIpAddress());
        if ((Boolean) pair.getKey()) {
            gui.setFwVer((String) pair.getValue());
            fillDeviceInfo(clu, gui);
            gui.setTelnetEnabled(clu.isLogLevelParameterPresent());
            gui.setStatus(Status.DIAGNOSTICS_OFF.toString());
        } else {
            fillDeviceInfo(clu, gui);
            gui.setStatus(Status.DISCONNECTED.toString());
        }

        return (gui);
    }

    private CluDiagnosticGui buildGui(CLU clu, String json) {
        // parseDto never throws and returns an empty DTO on bad input, so malformed JSON still
        // yields a diagnostic row rather than the offline fallback.
        CluDiagnosticDto dto = parseDto(json);
        CluDiagnosticGui gui = new CluDiagnosticGui(dto);
        gui.setTelnetEnabled(clu.isLogLevelParameterPresent());
        fillDeviceInfo(clu, gui);

        return gui;
    }

    private void fillDeviceInfo(CLU clu, CluDiagnosticGui gui) {
        gui.setDvType(CluAppContext.getInstance().getDeviceName(clu.getHwType(), clu.getHwVersion(), clu.getFwType()));

        applyTfBusNames(clu, gui);
        applyZWaveNames(clu, gui);
    }

    private void applyZWaveNames(CLU clu, CluDiagnosticGui gui) {
        gui.getZwaveDiagnosticGui().forEach(z -> {
            // Only entries whose serial number matches an IO module on this CLU get a device type;
            // the others keep what they had.
            clu.getIOByModuleId(z.getSn()).ifPresent(io -> {
                // The Z-Wave hardware type arrives as a hex string, so 1A becomes 26; a non-hex
                // string throws NumberFormatException, and hardware version and firmware type are
                // passed as 0.
                long hwType = new BigInteger(z.getHwType(), 16).longValue();
                long hwVer = 0;
                long fwType = 0;
                z.setDvType(CluAppContext.getInstance().getDeviceName(hwType, hwVer, fwType));
            });
        });
    }

    private void applyTfBusNames(CLU clu, CluDiagnosticGui gui) {
        gui.getTfbusDiagnosticGui().forEach(g -> {
            clu.getIOByModuleId(g.getSn()).ifPresent(o -> {
                String name = CluAppContext.getInstance().getDeviceName(g.getHwType(), g.getHwVer(), g.getFwType());
                // The displayed order is copied from the model's IO module, and
                // TfBusOrderChangeTask compares edited orders against that same model value.
                long order = o.getTfBusOrder();

                g.setDvType(name);
                g.setOrder(order);
            });
        });
    }

    private CluDiagnosticDto parseDto(String json) {
        try {
            // Unknown properties are ignored, so extra fields in the pack do not fail parsing.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            String extractJson = extractJson(json);
            return mapper.readValue(extractJson, CluDiagnosticDto.class);
        } catch (Exception e) {
            // Any extraction or mapping error is logged and an empty DTO is returned instead.
            logger.error("Error while parsing diagnostic request", e);
        }

        return new CluDiagnosticDto();
    }

    private String extractJson(String response) throws Exception {
        // Skip any leading characters before the JSON object
        int offset = response.indexOf("{");
        // Example: for xx{"a":1} the brace is at index 2, so parsing starts from that brace.
        if (offset != -1) {
            return response.substring(offset);
        }

        // This exception is caught in parseDto, which then returns an empty DTO.
        throw new Exception("Response does not contain '{'. Response body: " + response);
    }

    @Override
    protected List<CluDiagnosticGui> call() throws Exception {
        return loadAllDiagnostics();
    }

}
