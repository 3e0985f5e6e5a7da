package com.velretec.om.cluInterface;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Represents CLU description in terms of its interface
 */
public class IfCluType {
    private String name;
    private String label;
    private String firmwareVersion;
    private String firmwareType;
    private String hardwareVersion;
    private String hardwareType;
    private IfInterface cluInterface;
    /**
     * The getter returns this list itself, so callers that add to it change this type;
     * setVirtualObjects replaces the reference.
     */
    private List<IfObject> virtualObjects = new LinkedList<IfObject>();
    /**
     * The getter returns this map itself, so changes made by callers are seen here.
     */
    private Map<String, String> attributes = new HashMap<String, String>();
    private int channelCount;
    private int inputCount;
    private int outputCount;
    /**
     * Starts empty, and setHint ignores null, so getHint never returns null.
     */
    private String hint = "";
    /**
     * Starts empty, and setRemark ignores null, so getRemark never returns null.
     */
    private String remark = "";
    /**
     * Both scopes default to LOCAL until a setter changes them.
     */
    private ConnectionType sourceScope = ConnectionType.LOCAL;
    private ConnectionType targetScope = ConnectionType.LOCAL;

    /**
     * Returns CLU firmware version
     *
     * @return firmware version
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Sets CLU firmware version
     *
     * @param firmwareVersion firmware version
     */
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Returns CLU firmware type
     *
     * @return firmware type
     */
    public String getFirmwareType() {
        return firmwareType;
    }

    /**
     * Sets CLU firmware type
     *
     * @param firmwareType firmware type
     */
    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    /**
     * Returns CLU hardware version
     *
     * @return hardware version
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    /**
     * Sets CLU hardware version
     *
     * @param hardwareVersion hardware version
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * Returns CLU hardware type
     *
     * @return hardware type
     */
    public String getHardwareType() {
        return hardwareType;
    }

    /**
     * Sets CLU hardware type
     *
     * @param hardwareType hardware type
     */
    public void setHardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }

    /**
     * Returns interface for this CLU type
     *
     * @return interface instance
     */
    public IfInterface getCluInterface() {
        return cluInterface;
    }

    /**
     * Sets interface for this CLU type
     *
     * @param cluInterface interface instance
     */
    public void setCluInterface(IfInterface cluInterface) {
        this.cluInterface = cluInterface;
    }

    /**
     * Returns virtual objects for this CLU type
     *
     * @return virtual objects list
     */
    public List<IfObject> getVirtualObjects() {
        return virtualObjects;
    }

    /**
     * Sets virtual objects for this CLU type
     *
     * @param virtualObjects virtual objects list
     */
    public void setVirtualObjects(List<IfObject> virtualObjects) {
        this.virtualObjects = virtualObjects;
    }

    /**
     * Finds and returns virtual object with given name
     *
     * @param name object name
     * @return object instance or <code>null</code> if not found
     */
    public IfObject getVirtualObjectByName(String name) {
        // The list is scanned in order and the first name match is returned; a missing name gives
        // null.
        for (IfObject vo : virtualObjects) {
            if (vo.getName().equals(name)) {
                return vo;
            }
        }

        return null;
    }

    /**
     * Returns virtual object for this CLU type with given class
     *
     * @param classId virtual object class
     * @return object instance
     */
    public IfObject getVirtualObjectByClass(String classId) {
        for (IfObject vo : virtualObjects) {
            if (vo.getClassId().equals(classId)) {
                return vo;
            }
        }

        // Unlike the lookup by name, a missing class is an unchecked exception, so callers must be
        // sure the class exists.
        throw new RuntimeException(MessageFormat.format("Virtual object with class \"{0}\" not found.",
                classId));
    }

    /**
     * Returns CLU type hint
     *
     * @return hint text
     */
    public String getHint() {
        return hint;
    }

    /**
     * Sets CLU type hint
     *
     * @param hint hint text
     */
    public void setHint(String hint) {
        // A null hint is ignored and the previous value is kept.
        if (hint != null) {
            this.hint = hint;
        }
    }

    /**
     * Returns CLU type remark
     *
     * @return remark text
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Sets CLU type remark
     *
     * @param remark remark text
     */
    public void setRemark(String remark) {
        // A null remark is ignored and the previous value is kept.
        if (remark != null) {
            this.remark = remark;
        }
    }

    /**
     * Returns CLU attributes
     *
     * @return map of attributes in the form of key-value pair. Both key and value are strings.
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Sets CLU attributes
     *
     * @param attributes map of attributes in the form of key-value pair. Both key and value should be strings.
     */
    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        // Two lines, e.g. "HW: T v.1\nFW: F v.2"; unset fields appear as "null".
        return new StringBuilder("HW: ")
                .append(getHardwareType())
                .append(" v.")
                .append(getHardwareVersion())
                .append("\nFW: ")
                .append(getFirmwareType())
                .append(" v.")
                .append(getFirmwareVersion()).toString();
    }

    /**
     * Compare given CLU identity parameters with values set for this type
     *
     * @param firmwareType    firmware type
     * @param firmwareVersion firmware version
     * @param hardwareType    hardware type
     * @param hardwareVersion hardware version
     * @return <code>true</code> if all parameters match
     */
    protected boolean matchesIdentity(String firmwareType, String firmwareVersion, String hardwareType, String hardwareVersion) {
        // The fields of this type are dereferenced, so all four must be set before this is called;
        // a null argument only fails the match. The comparison is exact and case-sensitive.
        if (this.firmwareType.equals(firmwareType) &&
                this.firmwareVersion.equals(firmwareVersion) &&
                this.hardwareType.equals(hardwareType) &&
                this.hardwareVersion.equals(hardwareVersion)) {

            return true;
        }

        return false;
    }

    /**
     * Returns CLU model name
     *
     * @return model name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets CLU model name
     *
     * @param name model name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets CLU label
     *
     * @param label user friendly name
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns user-friendly name
     *
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets CLU target scope
     *
     * @param targetScope target scope
     */
    public void setTargetScope(ConnectionType targetScope) {
        this.targetScope = targetScope;
    }

    /**
     * Returns CLU target scope
     *
     * @return target scope
     */
    public ConnectionType getTargetScope() {
        return targetScope;
    }

    /**
     * Sets CLU source scope
     *
     * @param sourceScope source scope
     */
    public void setSourceScope(ConnectionType sourceScope) {
        this.sourceScope = sourceScope;
    }

    /**
     * Returns CLU source scope
     *
     * @return source scope
     */
    public ConnectionType getSourceScope() {
        return sourceScope;
    }

    /**
     * Returns maximum number of channels supported by CLU
     *
     * @return channel count
     */
    public int getChannelCount() {
        return channelCount;
    }

    /**
     * Sets number of channels supported by CLU
     *
     * @param channelCount maximum number of channels
     */
    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    /**
     * Returns number of inputs supported by CLU
     *
     * @return input count
     */
    public int getInputCount() {
        return inputCount;
    }

    /**
     * Sets number of inputs supported by CLU
     *
     * @param inputCount number of inputs
     */
    public void setInputCount(int inputCount) {
        this.inputCount = inputCount;
    }

    /**
     * Returns number of outputs supported by CLU
     *
     * @return output count
     */
    public int getOutputCount() {
        return outputCount;
    }

    /**
     * Sets number of outputs supported by CLU
     *
     * @param outputCount number of outputs
     */
    public void setOutputCount(int outputCount) {
        this.outputCount = outputCount;
    }

    // Identity and options of the CLU type as read from its interface file (options section;
    // -1 marks a limit the file does not give).
    private String typeName;
    private String className;
    private Map<String, String> modulesVersionConstraints;
    private String featureToGetActualTime;
    private String methodToSetActualTime;
    private TimeSyncType settingTimeType;
    private TimeSyncType gettingTimeType;
    private int maxObjects = -1;
    private int maxTfBusModules = -1;
    private int maxZwaveModules = -1;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Map<String, String> getModulesVersionConstraints() {
        return modulesVersionConstraints;
    }

    public void setModulesVersionConstraints(Map<String, String> modulesVersionConstraints) {
        this.modulesVersionConstraints = modulesVersionConstraints;
    }

    public String getFeatureToGetActualTime() {
        return featureToGetActualTime;
    }

    public void setFeatureToGetActualTime(String featureToGetActualTime) {
        this.featureToGetActualTime = featureToGetActualTime;
    }

    public String getMethodToSetActualTime() {
        return methodToSetActualTime;
    }

    public void setMethodToSetActualTime(String methodToSetActualTime) {
        this.methodToSetActualTime = methodToSetActualTime;
    }

    public TimeSyncType getSettingTimeType() {
        return settingTimeType;
    }

    public void setSettingTimeType(TimeSyncType settingTimeType) {
        this.settingTimeType = settingTimeType;
    }

    public TimeSyncType getGettingTimeType() {
        return gettingTimeType;
    }

    public void setGettingTimeType(TimeSyncType gettingTimeType) {
        this.gettingTimeType = gettingTimeType;
    }

    public int getMaxObjects() {
        return maxObjects;
    }

    public void setMaxObjects(int maxObjects) {
        this.maxObjects = maxObjects;
    }

    public int getMaxTfBusModules() {
        return maxTfBusModules;
    }

    public void setMaxTfBusModules(int maxTfBusModules) {
        this.maxTfBusModules = maxTfBusModules;
    }

    public int getMaxZwaveModules() {
        return maxZwaveModules;
    }

    public void setMaxZwaveModules(int maxZwaveModules) {
        this.maxZwaveModules = maxZwaveModules;
    }

    /**
     * True when the four hex codes of a CLU (firmware type, firmware API version, hardware type,
     * hardware version) are those of this type; compared as numbers, so "0a" matches "A".
     */
    public boolean matches(String fwTypeHex, String fwVersionHex, String hwTypeHex, String hwVersionHex) {
        return sameHex(firmwareType, fwTypeHex) && sameHex(firmwareVersion, fwVersionHex)
                && sameHex(hardwareType, hwTypeHex) && sameHex(hardwareVersion, hwVersionHex);
    }

    private static boolean sameHex(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        try {
            return Long.parseLong(a.trim(), 16) == Long.parseLong(b.trim(), 16);
        } catch (NumberFormatException e) {
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }
}
