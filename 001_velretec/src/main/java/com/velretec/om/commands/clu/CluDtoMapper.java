/*
 * Builds the cloud transfer objects that describe the open project, its CLU controllers and their
 * modules. buildProjectDto is the entry point: it reads the project and its properties from the
 * TreeModel singleton, Base64-encodes the project cipher IV and key, and adds one device entry for
 * each CLU that ObjectManagerModel returns. The public per-CLU builders add detail. They produce a
 * single device object for the CLU itself, virtual objects from its peripheries, device info that
 * queries the live CLU for its firmware version, and module devices that each carry the IO objects
 * belonging to that module. Hex identity strings from the model are parsed base 16 throughout, and
 * every method is static, so the class keeps no state between calls.
 */
package com.velretec.om.commands.clu;

import com.velretec.cloud.dto.CluDeviceDto;
import com.velretec.cloud.dto.DeviceInfoDto;
import com.velretec.cloud.dto.DeviceObjectDto;
import com.velretec.cloud.dto.DeviceObjectDto.DeviceTypeEnum;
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
import com.velretec.om.utils.CluHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javafx.util.Pair;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;

public class CluDtoMapper {

	/**
	 * Written to only when buildDeviceInfo cannot get an interface for a CLU.
	 */
	private static Logger logger = Logger.getLogger(CluDtoMapper.class);

	/**
	 * Type codes compared in deviceTypeOf against a module object's source/receiver type id; a
	 * code that has no case there maps to NONE.
	 */
	private static final int CODE_24_FIRST = 24;
	private static final int CODE_24_SECOND = 24;
	private static final int CODE_26 = 26;
	private static final int CODE_27 = 27;

	private static final int CODE_101 = 101;
	private static final int CODE_102 = 102;
	private static final int CODE_103 = 103;
	private static final int CODE_104 = 104;
	private static final int CODE_105 = 105;
	private static final int CODE_106 = 106;
	private static final int CODE_202 = 202;
	private static final int CODE_203 = 203;
	private static final int CODE_301 = 301;

	private static final int CODE_311 = 311;
	private static final int CODE_312 = 312;
	private static final int CODE_313 = 313;
	private static final int CODE_314 = 314;
	private static final int CODE_315 = 315;
	private static final int CODE_316 = 316;
	private static final int CODE_317 = 317;
	private static final int CODE_318 = 318;
	private static final int CODE_319 = 319;

	private static final int CODE_401 = 401;

	/**
	 * Assembles the whole project. The id comes from the project properties and the name from the
	 * Eclipse IProject, the description is empty, and the encryption and CLU list come from the
	 * two private builders below.
	 */
	public static ProjectDto buildProjectDto() {
		IProject project = TreeModel.getInstance().getProject();
		String projectId = TreeModel.getInstance().getProjectProperties().getProjectId();

		ProjectDto dto = new ProjectDto();
		dto.setId(projectId);
		dto.setName(project.getName());
		dto.setDescription("");
		dto.setEncryption(buildEncryption());
		dto.setCluDevices(buildCluDevices());
		return dto;
	}

	private static List<CluDeviceDto> buildCluDevices() {
		List<CluDeviceDto> list = new ArrayList<>();

		// One entry per CLU, in the order the model returns them; an empty CLU list gives an empty
		// device list.
		for (CLU clu : ObjectManagerModel.getInstance().getAllCluList(false)) {
			CluDeviceDto cluDeviceDto = buildCluDevice(clu);
			list.add(cluDeviceDto);
		}
		return list;
	}

	private static EncryptionDto buildEncryption() {
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();

		EncryptionDto dto = new EncryptionDto();
		// The IV and key bytes are Base64 encoded before being turned into Strings; Base64 output
		// is plain ASCII, so the default charset used by new String does not change the text.
		dto.setIv(new String(Base64.getEncoder().encode(projectProperties.getProjectCipherKey().getIvSpec().getIV())));
		dto.setKey(new String(Base64.getEncoder().encode(projectProperties.getProjectCipherKey().getKey().getEncoded())));
		return dto;
	}

	private static CluDeviceDto buildCluDevice(CLU clu) {
		// The serial number is stored as hex text and parsed base 16, e.g. "1A2B" gives 6699. A
		// non-hex string, or a value above Long.MAX_VALUE, throws NumberFormatException.
		Long serialNumber = Long.parseLong(clu.getSerialNumberHex(), 16);

		CluDeviceDto dto = new CluDeviceDtoAdapter (clu);
		dto.setSerialNumber(serialNumber);
		dto.setIpAddress(clu.getIpAddress());
		// A fixed port, the same value that CluModuleRefreshTask and CluRefreshTask use as
		// DEFAULT_PORT.
		dto.setPort(1234);
		return dto;
	}

	/**
	 * Returns a one-element list describing the CLU itself. Its id is the name on the CLU, with
	 * module index 1 and a fixed type string. The device type is NONE, labels are empty, location
	 * and description are empty strings, and the embedded feature names are used as attributes.
	 */
	public static List<DeviceObjectDto> buildDeviceObjects(CLU clu) {
		List<DeviceObjectDto> list = new ArrayList<>();

		DeviceTypeEnum dte = DeviceTypeEnum.NONE;
		List<String> labels = new ArrayList<>();
		String location = "";
		String description = "";
		List<String> attributes = featureNames(clu.getEmbeddedFeatures());

		DeviceObjectDto dto = new DeviceObjectDto();
		dto.setId(clu.getNameOnCLU());
		dto.setModuleIndex(1);
		dto.setType("CLU-0-1");
		dto.setName(clu.getName());
		dto.setDeviceType(dte);
		dto.setLabels(labels);
		dto.setLocation(location);
		dto.setDescription(description);
		dto.setAttributes(attributes);
		list.add(dto);
		return list;
	}

	/**
	 * One virtual object per periphery: the id is its name on the CLU, the type is its type
	 * signature and the description is always empty.
	 */
	public static List<VirtualObjectDto> buildVirtualObjects(CLU clu) {
		List<VirtualObjectDto> list = new ArrayList<>();
		for (PeripheryCLU periphery : clu.getPeripheryList(false)) {
			VirtualObjectDto dto = new VirtualObjectDto();
			dto.setId(periphery.getNameOnCLU());
			dto.setType(periphery.getTypeSignature());
			dto.setName(periphery.getName());
			dto.setDescription("");
			list.add(dto);
		}
		return list;
	}

	/**
	 * Parses the four hex identity fields first and then asks the live CLU for its firmware
	 * version, so this call does network I/O and waits for CluHelper.sendCommand to return.
	 */
	public static DeviceInfoDto buildDeviceInfo(CLU clu) {
		long hwType = Long.parseLong(clu.getHwTypeHex(), 16);
		long hwVersion = Long.parseLong(clu.getHwVersionHex(), 16);
		long fwType = Long.parseLong(clu.getFwTypeHex(), 16);
		long apiVersion = Long.parseLong(clu.getFwApiVersionHex(), 16);
		// getValue keeps only the version half of the pair; when the send fails, that half is null
		// and is passed to the DTO unchanged.
		String fwVersion = readFirmwareVersion(clu.getNameOnCLU(), clu.getIpAddress()).getValue();

		IfCluType cluInterface;
		// An unsupported CLU is logged rather than aborting the build: the DTO name stays unset
		// while every other field is still filled.
		try {
			cluInterface = CLUIOMInterface.getInstance().getClu(clu);
		} catch (UnsupportedCLUException e) {
			cluInterface = null;
			logger.error(e.getMessage(), e);
		}

		DeviceInfoDto dto = new DeviceInfoDto();
		if (cluInterface != null) {
			dto.setName(cluInterface.getTypeName());
		}
		dto.setHwType(hwType);
		dto.setHwVersion(hwVersion);
		dto.setFwType(fwType);
		dto.setApiVersion(apiVersion);
		dto.setFwVersion(fwVersion);
		dto.setManufacturer("Velretec");
		return dto;
	}

	/**
	 * For each module, the whole IO list of the CLU is scanned and only objects whose module is
	 * that same instance (compared by reference) are attached. The work therefore grows with
	 * modules times IO objects, and a module with no matching objects gets none.
	 */
	public static List<ModuleDeviceDto> buildModuleDevices(CLU clu) {
		List<ModuleDeviceDto> list = new ArrayList<>();
		for (ModuleDevice module : clu.getModules()) {
			ModuleDeviceDto dto = new ModuleDeviceDto();
			dto.setSerialNumber(module.getSerialNumber());
			dto.setEnabled(module.isActive());
			dto.setDeviceInfo(buildModuleDeviceInfo(module));
			for (ModuleObject moduleObject : clu.getIOList(false)) {
				if (moduleObject.getModule() == module) {
					dto.addDeviceObjectsItem(buildDeviceObject(moduleObject));
				}
			}
			list.add(dto);
		}
		return list;
	}

	private static DeviceInfoDto buildModuleDeviceInfo(ModuleDevice module) {
		long hwType = Long.parseLong(module.getHwTypeHex(), 16);
		// The hardware version is not read from the module. The fixed value 1 goes both into the
		// DTO and into the name lookup below, and the firmware version stays empty.
		long hwVersion = 1;
		long fwType = Long.parseLong(module.getFwTypeHex(), 16);
		long apiVersion = Long.parseLong(module.getFwApiVersionHex(), 16);
		String fwVersion = "";
		// The module name is looked up in the interface catalogue using hardware type, hardware
		// version and firmware type.
		String moduleName = CLUIOMInterface.getInstance().getModuleNameByCodes(hwType, hwVersion, fwType);

		DeviceInfoDto dto = new DeviceInfoDto();
		dto.setName(moduleName);
		dto.setHwType(hwType);
		dto.setHwVersion(hwVersion);
		dto.setFwType(fwType);
		dto.setApiVersion(apiVersion);
		dto.setFwVersion(fwVersion);
		dto.setManufacturer("Velretec");
		return dto;
	}

	private static DeviceObjectDto buildDeviceObject(ModuleObject moduleObject) {
		DeviceTypeEnum dte = deviceTypeOf(moduleObject.getSourceReceiverTypeID());
		// The labels are copied into a new list, so later changes to the DTO's list do not reach
		// the model object.
		List<String> labels = new ArrayList<>(moduleObject.getLabels());
		String description = moduleObject.getDescription();
		// A missing description is sent as an empty string.
		if (description == null) {
			description = "";
		}
		String location = "";
		List<String> attributes = featureNames(moduleObject.getEmbeddedFeatures());

		DeviceObjectDto dto = new DeviceObjectDto();
		dto.setId(moduleObject.getNameOnCLU());
		dto.setModuleIndex(moduleObject.getIndex());
		dto.setType(moduleObject.getTypeSignature());
		dto.setName(moduleObject.getName());
		dto.setDeviceType(dte);
		dto.setLabels(labels);
		dto.setLocation(location);
		dto.setDescription(description);
		dto.setAttributes(attributes);
		return dto;
	}

	/**
	 * Maps a source/receiver type id to a cloud device type, and several ids share one type. For
	 * example, 101, 202, 203 and 401 all give LIGHT, while an id with no case, such as 102, gives
	 * NONE.
	 */
	private static DeviceTypeEnum deviceTypeOf(int code) {
		switch (code) {
			case CODE_27:
				return DeviceTypeEnum.VALVE;
			case CODE_101:
				return DeviceTypeEnum.LIGHT;
			case CODE_103:
				return DeviceTypeEnum.DOOR;
			case CODE_104:
				return DeviceTypeEnum.GATE;
			case CODE_105:
				return DeviceTypeEnum.WINDOW;
			case CODE_202:
				return DeviceTypeEnum.LIGHT;
			case CODE_203:
				return DeviceTypeEnum.LIGHT;
			case CODE_313:
				return DeviceTypeEnum.GARAGE;
			case CODE_314:
				return DeviceTypeEnum.GATE;
			case CODE_315:
				return DeviceTypeEnum.HEATER;
			case CODE_316:
				return DeviceTypeEnum.AWNING;
			case CODE_317:
				return DeviceTypeEnum.SHUTTER;
			case CODE_318:
				return DeviceTypeEnum.FAN;
			case CODE_319:
				return DeviceTypeEnum.SHUTTER;
			case CODE_401:
				return DeviceTypeEnum.LIGHT;
			default:
				return DeviceTypeEnum.NONE;
		}
	}

	/**
	 * Names are kept in feature order; an empty feature list gives an empty name list.
	 */
	private static List<String> featureNames(List<EmbeddedFeature> features) {
		List<String> names = new ArrayList<>();
		for (EmbeddedFeature feature : features) {
			names.add(feature.getName());
		}
		return names;
	}

	/**
	 * Sends a get command prefixed with the CLU's name to the given address. It returns (true,
	 * version) when a reply arrives, or (false, null) when the send throws IOException.
	 */
	public static Pair<Boolean, String> readFirmwareVersion(String nameOnClu, String ipAddresss)
	{
		String firmwareVersion = null;
		Boolean success = false;
		try {
			String response = CluHelper.sendCommand(nameOnClu + ":get(17)", ipAddresss);
			success = true;
			firmwareVersion = response;
		} catch (IOException e) {
			// success stays false, no version
		}

		if (firmwareVersion != null) {
			// The reply is split on colons and the fourth field is kept, e.g. "a:b:c:d:e" gives
			// "d". A reply with fewer than four fields is returned whole.
			String[] parts = firmwareVersion.split(":");
			if (parts.length >= 4) {
				firmwareVersion = parts[3];
			}
		}

		return new Pair<Boolean, String>(success, firmwareVersion);
	}
}
