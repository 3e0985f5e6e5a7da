package com.velretec.om.cluInterface;

import com.velretec.om.model.MethodParametrizedParameter;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.ParametrizedMethodSignature;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.types.ParamTypes;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * Class representing interface method in CLU device model
 *
 * @see IfInterface
 */
public class IfMethod {

    /**
     * %% gives a literal percent, so i = 1 yields ", %value1%".
     */
    private static final String VALUE_SUFFIX = ", %%value%d%%";
    /**
     * Example: index 4 yields "set(4, ".
     */
    private static final String SET_PREFIX = "set(%d, ";

    private String name = "";
    private MethodCallType callType = MethodCallType.EXECUTE;
    private ParamTypes paramType;
    private List<ScriptParameter> parameters = new LinkedList<ScriptParameter>();
    private int index;
    private IfFeature feature;
    private String rawValue;
    /**
     * Default timeout in ms when none is set.
     */
    private int timeout = 20000;
    private String hint = "";
    private boolean visible = true;

    /**
     * Returns method name
     *
     * @return method name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets method name
     *
     * @param name method name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns call type
     *
     * @return call type
     * @see MethodCallType
     */
    public MethodCallType getCallType() {
        return callType;
    }

    /**
     * Sets call type
     *
     * @param callType call type
     * @see MethodCallType
     */
    public void setCallType(MethodCallType callType) {
        this.callType = callType;
    }

    /**
     * Returns return type for this method
     *
     * @return return type
     */
    public ParamTypes getParamType() {
        return paramType;
    }

    /**
     * Sets return type for this method
     *
     * @param paramType return type
     */
    public void setParamType(ParamTypes paramType) {
        this.paramType = paramType;
    }

    /**
     * Returns method parameters
     *
     * @return parameters list
     */
    public List<ScriptParameter> getParameters() {
        return parameters;
    }

    /**
     * Sets method parameters
     *
     * @param parameters parameters list
     */
    public void setParameters(List<ScriptParameter> parameters) {
        this.parameters = parameters;
    }

    /**
     * Adds another parameter to this method
     *
     * @param parameter parameter
     */
    protected void addParameter(ScriptParameter parameter) {
        parameters.add(parameter);
    }

    /**
     * Returns method index
     *
     * @return method index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets method index
     *
     * @param index method index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns feature this method represents
     *
     * @return represented feature - or <code>null</code> if not set
     */
    public IfFeature getFeature() {
        return feature;
    }

    /**
     * Sets feature this method represents
     *
     * @param feature method represented feature
     */
    public void setFeature(IfFeature feature) {
        this.feature = feature;
    }

    /**
     * Returns raw value which should be set when calling represented method
     *
     * @return raw, unparsed value
     */
    public String getRawValue() {
        return rawValue;
    }

    /**
     * Sets raw value which should be set when calling represented method
     *
     * @param rawValue raw, unparsed value
     */
    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Returns method timeout in ms
     *
     * @return timeout in ms
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Sets method timeout in ms
     *
     * @param timeout timeout in ms
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String toString() {
        return MessageFormat.format("{0}({1}) {2}", getName(), parameters.toString(), getCallType());
    }

    /**
     * Converts this method to method signature model
     *
     * @return method model
     */
    public MethodSignature toMethodSignature() {
        MethodSignature signature = null;
        // One MethodParametrizedParameter anywhere in the list is enough to select the
        // parametrized signature type.
        if (hasParametrizedParameters()) {
            signature = new ParametrizedMethodSignature();
        } else {
            signature = new MethodSignature();
        }

        signature.setParameters(parameters);
        signature.setName(getName());
        signature.setTimeout(getTimeout());
        // With no param type, the signature's return type is left unset.
        if (paramType != null) {
            signature.setReturnType(new ParamTypeDescriptor(getParamType()));
        }
        signature.setHint(hint);
        signature.setVisible(visible);
        signature.setIndex(getIndex());
        signature.setCallType(getCallType());

        return signature;
    }

    /**
     * Returns script call representing this method
     *
     * @return script call
     */
    public String toScriptCall() {

        // Execute type
        if (getCallType() == MethodCallType.EXECUTE) {
            String cal = "execute(" + getIndex();
            // Parameters take precedence over rawValue. For index 2 with two parameters this
            // yields "execute(2, %value1%, %value2%)"; with no parameters and no raw value,
            // "execute(2)".
            if (!getParameters().isEmpty() || rawValue == null) {
                for (int i = 0; i < getParamsCount(); i++) {
                    cal += String.format(VALUE_SUFFIX, i + 1);
                }
            } else {
                // Example: raw value "1" on index 2 gives "execute(2, 1)".
                cal += ", " + rawValue;
            }
            cal += ")";
            return cal;
        }

        // other type
        String callString = String.format(SET_PREFIX, feature.getIndex());
        // Non-EXECUTE calls need a feature and use the feature's index. For feature 4 with raw "0"
        // this gives "set(4, 0)", otherwise "set(4, %value1%)", with one placeholder whatever the
        // parameter count.
        if (rawValue != null) {
            callString += rawValue;
        } else {
            callString += "%value1%";
        }

        callString += ")";

        return callString;
    }

    /**
     * Returns number of parameters for this method
     *
     * @return number of parameters
     */
    public int getParamsCount() {
        return getParameters().size();
    }

    /**
     * Returns <code>true</code> if any of method parameters is parametrized
     *
     * @return <code>true</code> if method has a parametrized parameter
     */
    public boolean hasParametrizedParameters() {

        if (parameters.isEmpty()) {
            return false;
        }

        for (ScriptParameter p : parameters) {
            if (p instanceof MethodParametrizedParameter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns method hint
     *
     * @return hint
     */
    public String getHint() {
        return hint;
    }

    /**
     * Sets method hint
     *
     * @param hint hint
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Returns <code>true</code> if method is visible
     *
     * @return visible status
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets method visibility status
     *
     * @param visible visible status
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
