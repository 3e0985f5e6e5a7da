/*
 * Turns the in-app project and CLU model into cloud DTOs. createProjectDto reads the project name
 * and id from TreeModel, Base64-encodes the project cipher key and IV, and wraps one CluDeviceDto
 * per CLU from ObjectManagerModel. The public build methods produce a CLU's own object entry, its
 * periphery objects, its device info and its module devices with their IO objects. Hexadecimal
 * identifiers held on the model are parsed into longs, and source/receiver type IDs are mapped
 * onto DeviceTypeEnum. buildCluDeviceInfo also contacts the CLU over the network to learn its
 * firmware version, so building device info is not a pure in-memory step.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.utils.CluHelper;
import com.velretec.cloud.dto.CluDeviceDto;
import com.velretec.cloud.dto.DeviceInfoDto;
import com.velretec.cloud.dto.DeviceObjectDto;
import com.velretec.cloud.dto.EncryptionDto;
import com.velretec.cloud.dto.ModuleDeviceDto;
import com.velretec.cloud.dto.ProjectDto;
import com.velretec.cloud.dto.VirtualObjectDto;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javafx.util.Pair;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;

/**
 * Factory building the cloud CLU DTO from the in-app {@link CLU} model.
 *
 */
public class CluDtoFactory {

    private static Logger LOG = Logger.getLogger(CluDtoFactory.class);

    /**
     * Source/receiver type IDs compared against ModuleObject.getSourceReceiverTypeID() in
     * mapDeviceType; only the constants used as switch cases there lead to a specific device type,
     * and any other value yields NONE.
     */
    private static final int DEVICE_CODE_24_A = 0x0018;
    private static final int DEVICE_CODE_24_B = 0x0018;
    private static final int DEVICE_CODE_26 = 0x001A;
    private static final int VALVE_CODE = 0x001B;
    private static final int LIGHT_CODE = 0x0065;
    private static final int DEVICE_CODE_102 = 0x66;
    private static final int DOOR_CODE = 0x67;
    private static final int GATE_CODE = 0x68;
    private static final int WINDOW_CODE = 0x69;
    private static final int DEVICE_CODE_106 = 0x006A;

    private static final int LIGHT_CODE_202 = 0x00CA;
    private static final int LIGHT_CODE_203 = 0x00CB;

    private static final int DEVICE_CODE_301 = 0x012D;
    private static final int DEVICE_CODE_311 = 0x0137;
    private static final int DEVICE_CODE_312 = 0x0138;
    private static final int GARAGE_CODE = 0x0139;
    private static final int GATE_CODE_314 = 0x013A;
    private static final int HEATER_CODE = 0x013B;
    private static final int AWNING_CODE = 0x013C;
    private static final int SHUTTER_CODE_317 = 0x013D;
    private static final int FAN_CODE = 0x013E;
    private static final int SHUTTER_CODE_319 = 0x013F;

    private static final int LIGHT_CODE_401 = 0x0191;

    /**
     * Build the project payload with its encryption data and the list of all CLUs.
     */
    public static ProjectDto createProjectDto() {
        // Both the workspace project and its properties come from the TreeModel singleton, so the
        // payload describes whichever project TreeModel currently holds; the id comes from
        // ProjectProperties while the name comes from the workspace project.
        IProject project = TreeModel.getInstance().getProject();
        String projectId = TreeModel.getInstance().getProjectProperties().getProjectId();
        ProjectDto projectDto = new ProjectDto();
        projectDto.setId(projectId);
        projectDto.setName(project.getName());
        // The cloud payload always gets an empty description; nothing from the model is copied
        // into it.
        projectDto.setDescription("");
        projectDto.setEncryption(buildEncryption());
        projectDto.setCluDevices(listCluDevices());
        return projectDto;
    }

    /**
     * Keeps the order of getAllCluList(false) and adds one DTO per CLU; a model with no CLUs gives
     * an empty list, not null.
     */
    private static List<CluDeviceDto> listCluDevices() {
        List<CluDeviceDto> devices = new ArrayList<>();
        for (CLU clu : ObjectManagerModel.getInstance().getAllCluList(false)) {
            devices.add(buildCluDevice(clu));
        }
        return devices;
    }

    private static EncryptionDto buildEncryption() {
        ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
        EncryptionDto encryptionDto = new EncryptionDto();
        // The IV bytes and the raw key bytes from getEncoded are each Base64-encoded and turned
        // into a String with the platform default charset, which maps cleanly because Base64
        // output is plain ASCII.
        encryptionDto.setIv(new String(Base64.getEncoder().encode(properties.getProjectCipherKey().getIvSpec().getIV())));
        encryptionDto.setKey(new String(Base64.getEncoder().encode(properties.getProjectCipherKey().getKey().getEncoded())));
        return encryptionDto;
    }

    /**
     * The hex serial is parsed with radix 16, so "1A2B" becomes 6699; a null, non-hex or too-long
     * string throws NumberFormatException, which propagates out of createProjectDto.
     */
    private static CluDeviceDto buildCluDevice(CLU clu) {
        // The serial number is held as a hex string on the model.
        long serialNumber = Long.parseLong(clu.getSerialNumberHex(), 16);
        // Only the serial number, IP address and port are set here; everything else in the DTO
        // comes from the adapter built around the CLU.
        CluDeviceDto cluDevice = new CluDeviceDtoAdapter(clu);
        cluDevice.setSerialNumber(serialNumber);
        cluDevice.setIpAddress(clu.getIpAddress());
        // The port is fixed at 1234, the same value the refresh and reset tasks use for their
        // CluClient connections.
        cluDevice.setPort(1234);
        return cluDevice;
    }

    /**
     * Build the object list for a CLU. It holds a single entry describing the CLU itself.
     */
    public static List<DeviceObjectDto> buildCluDeviceObjects(CLU clu) {
        // The CLU's own entry uses fixed values: module index 1, type "CLU-0-1", device type NONE,
        // no labels and empty location and description; only the id, name and attributes come from
        // the CLU.
        List<DeviceObjectDto> objects = new ArrayList<>();
        DeviceObjectDto.DeviceTypeEnum type = DeviceObjectDto.DeviceTypeEnum.NONE;
        List<String> labels = new ArrayList<>();
        String location = "";
        String description = "";
        // Attributes are the names of the CLU's embedded features, in list order.
        List<String> attributes = extractFeatureNames(clu.getEmbeddedFeatures());
        DeviceObjectDto deviceObjectDto = new DeviceObjectDto();
        deviceObjectDto.setId(clu.getNameOnCLU());
        deviceObjectDto.setModuleIndex(1);
        deviceObjectDto.setType("CLU-0-1");
        deviceObjectDto.setName(clu.getName());
        deviceObjectDto.setDeviceType(type);
        deviceObjectDto.setLabels(labels);
        deviceObjectDto.setLocation(location);
        deviceObjectDto.setDescription(description);
        deviceObjectDto.setAttributes(attributes);
        objects.add(deviceObjectDto);
        return objects;
    }

    /**
     * Produces one VirtualObjectDto per entry of getPeripheryList(false), in list order, with the
     * name on the CLU as id, the type signature as type and an always empty description; a CLU
     * without peripheries gives an empty list.
     */
    public static List<VirtualObjectDto> buildPeripheryObjects(CLU clu) {
        List<VirtualObjectDto> objects = new ArrayList<>();

        for (PeripheryCLU periphery : clu.getPeripheryList(false)) {
            VirtualObjectDto virtualObjectDto = new VirtualObjectDto();
            virtualObjectDto.setId(periphery.getNameOnCLU());
            virtualObjectDto.setType(periphery.getTypeSignature());
            virtualObjectDto.setName(periphery.getName());
            virtualObjectDto.setDescription("");
            objects.add(virtualObjectDto);
        }

        return objects;
    }

    /**
     * Build the hardware/firmware/api info for a CLU. Hardware and firmware identifiers
     * are present in the app model as hex strings and converted to integers here. The firmware
     * version is queried from the CLU itself over the network.
     */
    public static DeviceInfoDto buildCluDeviceInfo(CLU clu) {
        // Each identifier is parsed with radix 16, so "0A" gives 10; a null or non-hex value
        // throws NumberFormatException before the network query is made.
        long hwType = Long.parseLong(clu.getHwTypeHex(), 16);
        long hwVersion = Long.parseLong(clu.getHwVersionHex(), 16);
        long fwType = Long.parseLong(clu.getFwTypeHex(), 16);
        long apiVersion = Long.parseLong(clu.getFwApiVersionHex(), 16);
        // Only the response text is used and the success flag is ignored, so fwVersion is null
        // when the query threw IOException, and is the whole reply when it had fewer than four
        // fields.
        Pair<Boolean, String> firmwareVersionPair = queryFirmwareVersion(clu.getNameOnCLU(), clu.getIpAddress());
        String fwVersion = firmwareVersionPair.getValue();

        CLUIOMInterface cluIomInterface = CLUIOMInterface.getInstance();
        IfCluType cluType = null;
        // An unsupported CLU is only logged: cluType stays null and the DTO is returned without a
        // name.
        try {
            cluType = cluIomInterface.getClu(clu);
        } catch (UnsupportedCLUException e) {
            LOG.error(e.getMessage(), e);
        }

        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
        if (cluType != null) {
            deviceInfoDto.setName(cluType.getLabel());
        }
        deviceInfoDto.setHwType(hwType);
        deviceInfoDto.setHwVersion(hwVersion);
        deviceInfoDto.setFwType(fwType);
        deviceInfoDto.setApiVersion(apiVersion);
        deviceInfoDto.setFwVersion(fwVersion);
        // The manufacturer is a fixed string, the same one used for module devices.
        deviceInfoDto.setManufacturer("Example Systems");
        return deviceInfoDto;
    }

    /**
     * Build the list of ModuleDevice payloads for a CLU, each with its deviceInfo and its
     * objects. A CLU without modules yields an empty list.
     */
    public static List<ModuleDeviceDto> buildModuleDevices(CLU clu) {
        List<ModuleDeviceDto> moduleDeviceDtos = new ArrayList<>();

        // Modules are emitted in getModules order; for each one the full IO list is scanned and
        // objects are kept by reference identity with the module, so the cost is modules × objects
        // and an object whose module is not in getModules appears in no DTO.
        for (ModuleDevice device : clu.getModules()) {
            ModuleDeviceDto moduleDeviceDto = new ModuleDeviceDto();
            moduleDeviceDto.setSerialNumber(device.getSerialNumber());
            // enabled mirrors isActive, and the serial number is copied as the module reports it,
            // with no hex parsing.
            moduleDeviceDto.setEnabled(device.isActive());
            moduleDeviceDto.setDeviceInfo(buildModuleDeviceInfo(device));

            for (ModuleObject object : clu.getIOList(false)) {
                if (object.getModule() == device) {
                    DeviceObjectDto objectDto = buildModuleObjectDto(object);
                    moduleDeviceDto.addDeviceObjectsItem(objectDto);
                }
            }

            moduleDeviceDtos.add(moduleDeviceDto);
        }
        return moduleDeviceDtos;
    }

    /**
     * The module name is looked up by the parsed hardware type, the fixed revision 1 and the
     * firmware type, not through CLUIOMInterface.getClu as for a CLU; the firmware version stays
     * empty because no query is sent to modules.
     */
    private static DeviceInfoDto buildModuleDeviceInfo(ModuleDevice device) {
        long hardwareTypeId = Long.parseLong(device.getHwTypeHex(), 16);
        // The hardware version of a module is always sent as 1.
        long hardwareRevisionId = 1;
        long fwType = Long.parseLong(device.getFwTypeHex(), 16);
        long apiVersion = Long.parseLong(device.getFwApiVersionHex(), 16);
        String hardwareName = CLUIOMInterface.getInstance()
                .getModuleNameByCodes(hardwareTypeId, hardwareRevisionId, fwType);
        String fwVersion = "";

        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
        deviceInfoDto.setName(hardwareName);
        deviceInfoDto.setHwType(hardwareTypeId);
        deviceInfoDto.setHwVersion(hardwareRevisionId);
        deviceInfoDto.setFwType(fwType);
        deviceInfoDto.setApiVersion(apiVersion);
        deviceInfoDto.setFwVersion(fwVersion);
        deviceInfoDto.setManufacturer("Example Systems");

        return deviceInfoDto;
    }

    private static DeviceObjectDto buildModuleObjectDto(ModuleObject object) {
        // The device type comes from mapDeviceType applied to the object's source/receiver type
        // ID.
        DeviceObjectDto.DeviceTypeEnum type = mapDeviceType(object.getSourceReceiverTypeID());
        // Labels are copied into a new list, so the DTO does not share the model's list.
        List<String> labels = new ArrayList<>(object.getLabels());
        String description = object.getDescription();
        // A null description is sent as an empty string; the location is always empty.
        if (description == null) {
            description = "";
        }
        String location = "";
        List<String> attributes = extractFeatureNames(object.getEmbeddedFeatures());
        DeviceObjectDto deviceObjectDto = new DeviceObjectDto();
        deviceObjectDto.setId(object.getNameOnCLU());
        // moduleIndex is the object's own index, unlike the fixed 1 used for the CLU's own entry.
        deviceObjectDto.setModuleIndex(object.getIndex());
        deviceObjectDto.setType(object.getTypeSignature());
        deviceObjectDto.setName(object.getName());
        deviceObjectDto.setDeviceType(type);
        deviceObjectDto.setLabels(labels);
        deviceObjectDto.setLocation(location);
        deviceObjectDto.setDescription(description);
        deviceObjectDto.setAttributes(attributes);
        return deviceObjectDto;
    }

    /**
     * Several IDs share one enum value: 0x0065, 0x00CA, 0x00CB and 0x0191 all give LIGHT, 0x0068
     * and 0x013A give GATE, and 0x013D and 0x013F give SHUTTER; an ID without a case, such as 0,
     * gives NONE.
     */
    private static DeviceObjectDto.DeviceTypeEnum mapDeviceType(int input) {
        DeviceObjectDto.DeviceTypeEnum deviceType;
        switch (input) {
            case VALVE_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.VALVE;
                break;
            case LIGHT_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.LIGHT;
                break;
            case DOOR_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.DOOR;
                break;
            case GATE_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.GATE;
                break;
            case WINDOW_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.WINDOW;
                break;
            case LIGHT_CODE_202:
                deviceType = DeviceObjectDto.DeviceTypeEnum.LIGHT;
                break;
            case LIGHT_CODE_203:
                deviceType = DeviceObjectDto.DeviceTypeEnum.LIGHT;
                break;
            case GARAGE_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.GARAGE;
                break;
            case GATE_CODE_314:
                deviceType = DeviceObjectDto.DeviceTypeEnum.GATE;
                break;
            case HEATER_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.HEATER;
                break;
            case AWNING_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.AWNING;
                break;
            case SHUTTER_CODE_317:
                deviceType = DeviceObjectDto.DeviceTypeEnum.SHUTTER;
                break;
            case FAN_CODE:
                deviceType = DeviceObjectDto.DeviceTypeEnum.FAN;
                break;
            case SHUTTER_CODE_319:
                deviceType = DeviceObjectDto.DeviceTypeEnum.SHUTTER;
                break;
            case LIGHT_CODE_401:
                deviceType = DeviceObjectDto.DeviceTypeEnum.LIGHT;
                break;
            default:
                deviceType = DeviceObjectDto.DeviceTypeEnum.NONE;
                break;
        }
        return deviceType;
    }

    /**
     * Collects feature names in list order; an empty feature list yields an empty list, while a
     * null list throws NullPointerException.
     */
    private static List<String> extractFeatureNames(List<EmbeddedFeature> features) {
        List<String> attributes = new ArrayList<>();
        for (EmbeddedFeature feature : features) {
            attributes.add(feature.getName());
        }
        return attributes;
    }

    /**
     * Queries firmware version from a CLU.
     *
     * @return Pair with boolean meaning query success or not and response string.
     */
    public static Pair<Boolean, String> queryFirmwareVersion(String nameOnCLU, String address) {
        String result = null;
        Boolean isQuerySuccessful = false;
        try {
            // The command is the CLU's name followed by ":get(17)", sent through CluHelper to the
            // given address.
            String responseString = CluHelper.sendCommand(nameOnCLU + ":get(17)", address);
            // The flag is set only after sendCommand returns, so a reply of any content counts as
            // a successful query.
            isQuerySuccessful = true;
            result = responseString;
        } catch (IOException e) {
            // Failure is reported through the returned flag.
        }

        // The version is the fourth colon-separated field of the response.
        if (result != null) {
            // Example: the reply "a:b:c:2.1:x" splits into five fields and yields "2.1", while the
            // reply "a:b:c" has three fields and is returned unchanged.
            String[] tmpProperties = result.split(":");
            if (tmpProperties.length >= 4) {
                result = tmpProperties[3];
            }
        }

        // A failed query returns (false, null).
        return new Pair<>(isQuerySuccessful, result);
    }

}
