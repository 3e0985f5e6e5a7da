package com.velretec.om.dtomapping;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.mobile.dto.CluDto;
import com.velretec.om.mobile.dto.DeviceObjectDto;
import com.velretec.om.mobile.dto.ModuleDto;
import com.velretec.om.mobile.dto.ModuleInfoDto;
import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.dto.ScriptDto;
import com.velretec.om.mobile.dto.VirtualObjectDto;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class with methods mapping often used TreeObject into specified DTO
 */
public class DtoMapper {

    /**
     * Mapper logger
     * */
    private final static Logger logger =  Logger.getLogger(DtoMapper.class);

    /**
     * Method used to map TreeObject into more detailed object
     * @param treeObject Object to be mapped
     * @return Detailed ProjectElement object with it's specific type, or null if the object is not supported
     * */
    public static ProjectElementDto toProjectElement(TreeObject treeObject) {
        // A null input returns null. A specific object of any type not listed below also returns
        // null.
        if (treeObject == null) { return null; }
        ISpecificTreeObject specificTreeObject = treeObject.getSpecificObject();
        // The first matching instanceof branch decides the DTO type, so reordering these checks
        // can change the result for objects matching more than one type.
        if(specificTreeObject instanceof ModuleObject) {
            return DtoMapper.toDeviceObject((ModuleObject) specificTreeObject);
        } else if (specificTreeObject instanceof PeripheryCLU) {
            return DtoMapper.toVirtualObject((PeripheryCLU) specificTreeObject);
        } else if(specificTreeObject instanceof Script) {
            TreeObject parentTreeObject = null;
            // The owning CLU is taken from the grandparent node. Without a parent it stays null,
            // and the script DTO is left without CLU serial number and object id.
            if(treeObject.getParent() != null)  parentTreeObject = treeObject.getParent().getParent();
            return DtoMapper.toScriptDto((Script) specificTreeObject, parentTreeObject);
        } else if (specificTreeObject instanceof CLU) {
            return DtoMapper.toCluDto((CLU) specificTreeObject);
        } else if (specificTreeObject instanceof ModuleDevice) {
            return DtoMapper.toModuleDto((ModuleDevice) specificTreeObject, treeObject);
        }
        return null;
    }

    /**
     * Method used to map TreeObject with ModuleObject specific into DeviceObjectDTO
     * @param moduleObject object to be mapped
     * @return mapped object
     * */
    private static DeviceObjectDto toDeviceObject(ModuleObject moduleObject) {
        DeviceObjectDto deviceObjectDto = new DeviceObjectDto();
        deviceObjectDto.setSourceReceiverType(moduleObject.getSourceReceiverTypeID());
        deviceObjectDto.setLabel(moduleObject.getName());
        // The CLU fields are filled only when the object has a CLU. Otherwise they keep the DTO
        // defaults.
        if(moduleObject.getClu() != null) {
            deviceObjectDto.setCluSerialNumber(moduleObject.getClu().getSerialNumber());
            deviceObjectDto.setCluObjectId(moduleObject.getClu().getNameOnCLU());
        }
        if (moduleObject.getModule() != null) {
            deviceObjectDto.setModuleInfoDto(DtoMapper.toModuleInfo(moduleObject.getModule()));
        }
        deviceObjectDto.setObjectId(moduleObject.getNameOnCLU());
        deviceObjectDto.setObjectTypeId(Long.parseLong(moduleObject.getTypeId()));
        deviceObjectDto.setObjectTypeName(moduleObject.getTypeName());
        return deviceObjectDto;
    }

    /**
     * Method used to map TreeObject with PeripheryCLU specific into VirtualObjectDTO
     * @param peripheryCLU object to be mapped
     * @return mapped object
     * */
    private static VirtualObjectDto toVirtualObject(PeripheryCLU peripheryCLU) {
        VirtualObjectDto virtualObjectDto = new VirtualObjectDto();
        virtualObjectDto.setLabel(peripheryCLU.getName());
        if (peripheryCLU.getClu() != null) {
            virtualObjectDto.setCluSerialNumber(peripheryCLU.getClu().getSerialNumber());
            virtualObjectDto.setCluObjectId(peripheryCLU.getClu().getNameOnCLU());
        }
        virtualObjectDto.setObjectId(peripheryCLU.getNameOnCLU());
        // Each parse is tried separately. A missing or non-numeric value, null included, is logged
        // and leaves only that field unset, and mapping continues.
        try {
            long typeVersion = Long.parseLong(peripheryCLU.getTypeVersion());
            virtualObjectDto.setTypeVersion(typeVersion);
        } catch (NumberFormatException ex) {
            logger.error("Error during parsing typeSignature into version", ex);
        }
        try {
            long typeId = Long.parseLong(peripheryCLU.getTypeId());
            virtualObjectDto.setObjectTypeId(typeId);
        } catch (NumberFormatException ex) {
            logger.error("Error during parsing typeSignature into objectTypeId", ex);
        }
        virtualObjectDto.setObjectTypeName(peripheryCLU.getTypeName());
        return virtualObjectDto;
    }

    /**
     * Method used to map TreeObject with Script specific into ScriptDTO
     * @param script object to be mapped
     * @param treeObject parent of mapped object required for cluSerialNumber and cluObjectId
     * @return mapped object
     * */
    private static ScriptDto toScriptDto(Script script, TreeObject treeObject) {
        ScriptDto scriptDto = new ScriptDto();
        scriptDto.setLabel(script.getName());
        if (treeObject != null && treeObject.getSpecificObject() instanceof CLU) {
                CLU clu = (CLU) treeObject.getSpecificObject();
                scriptDto.setCluSerialNumber(clu.getSerialNumber());
                scriptDto.setCluObjectId(clu.getNameOnCLU());
        }
        scriptDto.setArguments(DtoMapper.scriptArguments(script));
        scriptDto.setName(script.getName());
        return scriptDto;
    }

    /**
     * Method used to map TreeObject with CLU specific into CLUDto
     * @param clu object to be mapped
     * @return mapped object
     * */
    private static CluDto toCluDto(CLU clu) {
            CluDto cluDto = new CluDto();
            cluDto.setLabel(clu.getName());
            cluDto.setHardwareType(clu.getHwType());
            cluDto.setHardwareVersion(clu.getHwVersion());
            cluDto.setFirmwareType(clu.getFwType());
            cluDto.setFirmwareApiVersion(clu.getFwApiVersion());
            List<DeviceObjectDto> deviceObjects = new ArrayList<DeviceObjectDto>();
            // Only ModuleObject entries become device objects. Any other CLU object is skipped.
            for(ISpecificTreeObject moduleObject : clu.getCluObjects(false)) {
                if (moduleObject instanceof ModuleObject) {
                    deviceObjects.add(DtoMapper.toDeviceObject((ModuleObject) moduleObject));
                }
            }
            cluDto.setDeviceObjects(deviceObjects.toArray(new DeviceObjectDto[deviceObjects.size()]));
            return cluDto;
    }

    /**
     * Method used to map TreeObject with ModuleDevice specific into ModuleDTO
     * @param moduleDevice object to be mapped
     * @param treeObject parent of mapped object required for searching in CLUs tree for specific moduleObjects
     * @return mapped object
     * */
    private static ModuleDto toModuleDto(ModuleDevice moduleDevice, TreeObject treeObject) {
            // The same name is used for both the label and moduleName.
            String moduleName = CLUIOMInterface.getInstance().getModuleNameByHex(moduleDevice.getHwTypeHex());
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setLabel(moduleName);
            moduleDto.setModuleInfoDto(DtoMapper.toModuleInfo(moduleDevice));
            List<DeviceObjectDto> deviceObjects = new ArrayList<DeviceObjectDto>();
            // Matching objects are searched under the parent of the module's tree node. That
            // parent must not be null, or childrenOfModule fails.
            for(TreeObject object : DtoMapper.childrenOfModule(moduleDevice, treeObject.getParent())) {
                ISpecificTreeObject moduleObject = object.getSpecificObject();
                if (moduleObject instanceof ModuleObject) {
                    deviceObjects.add(DtoMapper.toDeviceObject((ModuleObject) moduleObject));
                }
            }
            moduleDto.setDeviceObjects(deviceObjects.toArray(new DeviceObjectDto[deviceObjects.size()]));
            moduleDto.setModuleName(moduleName);
            return moduleDto;
    }

    /**
     * Method used to create arguments string for ScriptDTO
     * @param script object from which arguments are extracted
     * @return string generated from arguments
     * */
    private static String scriptArguments(Script script) {
            final StringBuilder builder = new StringBuilder();
            final List<ScriptParameter> parameters = script.getParameters();


            // Builds a comma-separated list of defaults. For example, STRING a, NUMBER 5 and
            // BOOLEAN true give "a",5,true. Other types add nothing but still get a separator, so
            // they leave an empty slot. No parameters give an empty string.
            for (int i = 0; i < parameters.size(); i++) {
                ScriptParameter parameter = parameters.get(i);
                ParamTypeDescriptor paramType = parameter.getType();

                if (paramType.getParamType() == ParamTypes.STRING) {
                    // Only STRING defaults are wrapped in double quotes; the value itself is
                    // appended as is.
                    builder.append("\"");
                    builder.append(parameter.getDefaultValue());
                    builder.append("\"");
                } else if (paramType.getParamType() == ParamTypes.BOOLEAN) { // boolean
                    builder.append(parameter.getDefaultValue());
                } else if (paramType.getParamType() == ParamTypes.NUMBER) { // number
                    builder.append(parameter.getDefaultValue());
                }

                if (i != parameters.size() - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
    }


    /**
     * Method finds input and output moduleObjects with same module as moduleDevice
     * @param moduleDevice object from which module is extracted
     * @param treeObject object whose input and output children are checked
     * @return List of found moduleObjects
     * */
    private static List<TreeObject> childrenOfModule(ModuleDevice moduleDevice, TreeObject treeObject) {
        List<TreeObject> children = new ArrayList<>();
        // A null moduleDevice yields an empty list.
        if(moduleDevice != null) {
            for (TreeObject tObject : treeObject.getChildsWithType(ObjectType.INPUT)) {
                // Assumes every INPUT and OUTPUT child holds a ModuleObject; anything else throws
                // ClassCastException. Removed objects are skipped. The module is matched by
                // reference, not equals.
                ModuleObject module = (ModuleObject) tObject.getSpecificObject();
                if (module != null && !module.isRemoved() && (moduleDevice == module.getModule())) {
                    children.add(tObject);
                }
            }

            // Inputs are collected before outputs, and the DTO arrays keep this order.
            for (TreeObject tObject : treeObject.getChildsWithType(ObjectType.OUTPUT)) {
                ModuleObject module = (ModuleObject) tObject.getSpecificObject();
                if (module != null && !module.isRemoved() && (moduleDevice == module.getModule())) {
                    children.add(tObject);
                }
            }
            return children;
        }
        return children;
    }

    /**
     * Method used to create limited object from moduleDevice
     * used in inner functions of this class
     * @param moduleDevice module to be mapped
     * @return mapped object
     * */
    private static ModuleInfoDto toModuleInfo(ModuleDevice moduleDevice) {
        ModuleInfoDto moduleInfoDto = new ModuleInfoDto();
        // The numeric serial number is sent as its decimal string.
        moduleInfoDto.setModuleSerialNumber(String.valueOf(moduleDevice.getSerialNumber()));
        moduleInfoDto.setHardwareType(moduleDevice.getHwType());
        // The hardware version is always 1, whatever the device reports.
        moduleInfoDto.setHardwareVersion(1L);
        moduleInfoDto.setFirmwareType(moduleDevice.getFwType());
        moduleInfoDto.setFirmwareApiVersion(moduleDevice.getFwApiVersion());
        return moduleInfoDto;
    }



}
