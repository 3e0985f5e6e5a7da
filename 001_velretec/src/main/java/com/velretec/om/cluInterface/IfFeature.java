package com.velretec.om.cluInterface;

import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;

import java.util.LinkedList;
import java.util.List;

/**
 * Class representing feature in CLU device model
 *
 * @see IfInterface
 */
public class IfFeature {

    private String name = "";

    private ParamTypes type = ParamTypes.STRING;

    private RestrictionTypes restrictionType;

    /**
     * indexes and valueNames are parallel lists: position i pairs a value with its name. Both stay
     * null until addValue or addRange runs.
     */
    private List<Integer> indexes;

    private List<String> valueNames;

    private AccessTypes access = AccessTypes.READ;

    private int index = 0;

    private String initValue;

    private boolean mandatory = false;

    private String unit = "";

    /**
     * Defaults to 1, and setDivisor ignores 0, so this never holds zero.
     */
    private float divisor = 1;

    private String hint = "";

    private int order;

    private FeatureAction action;

    private boolean visible = true;

    /**
     * Returns feature name
     *
     * @return feature name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets feature name
     *
     * @param name feature name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns feature type
     *
     * @return feature type
     */
    public ParamTypes getType() {
        return type;
    }

    /**
     * Sets feature type
     *
     * @param type feature type
     */
    public void setType(ParamTypes type) {
        this.type = type;
    }

    /**
     * Adds another value to this enumerate feature
     *
     * @param value feature value index
     * @param name  feature value name
     */
    protected void addValue(Integer value, String name) {

        // set enumerate restriction type
        setRestrictionType(RestrictionTypes.ENUMERATE);

        // initialize list (if not initialized yet)
        if (indexes == null || valueNames == null) {
            // Both lists are recreated together to keep them the same length.
            indexes = new LinkedList<Integer>();
            valueNames = new LinkedList<String>();
        }

        // Duplicates are not rejected, and entries left by an earlier addRange are kept ahead of
        // these.
        indexes.add(value);
        valueNames.add(name);
    }

    /**
     * Returns constraint information as string which could be attached to feature type.
     *
     * @return string in form of "{1,2,3}" or "[1-255]" (without quotes), <code>null</code> if there is no constraint
     */
    public String getConstraintText() {
        String valuesText = "";
        // Only NUMBER and STRING features report a constraint, and at least two entries are
        // needed. A single enumerated value gives null.
        if ((type == ParamTypes.NUMBER || type == ParamTypes.STRING) && indexes != null) {
            if (restrictionType == RestrictionTypes.RANGE && indexes.size() > 1) {
                // The first two entries are the bounds, e.g. 1 and 255 give "[1-255]".
                valuesText = "[" + indexes.get(0) + "-" + indexes.get(1) + "]";
            } else if (restrictionType == RestrictionTypes.ENUMERATE && indexes.size() > 1) {
                for (Integer i : indexes) {
                    valuesText += "," + i;
                }
                // Dropping the leading comma turns ",0,1,2" into "{0,1,2}".
                valuesText = "{" + valuesText.substring(1) + "}";
            } else {
                return null;
            }
        } else {
            return null;
        }
        return valuesText;
    }

    /**
     * Sets range restriction for this feature
     *
     * @param rangeStart start value
     * @param rangeEnd   end value - inclusive
     */
    protected void addRange(int rangeStart, int rangeEnd) {
        setRestrictionType(RestrictionTypes.RANGE);

        // initialize list (if not initialized yet)
        if (indexes == null || valueNames == null) {
            indexes = new LinkedList<Integer>();
            valueNames = new LinkedList<String>();
        }

        // Clearing keeps exactly two entries, start then end, which getConstraintText reads as
        // bounds.
        indexes.clear();
        valueNames.clear();

        indexes.add(rangeStart);
        // Empty names keep valueNames parallel to indexes.
        valueNames.add("");

        indexes.add(rangeEnd);
        valueNames.add("");
    }

    /**
     * Returns restriction type for this feature
     *
     * @return restriction type
     */
    public RestrictionTypes getRestrictionType() {
        return restrictionType;
    }

    /**
     * Sets restriction type for this feature
     *
     * @param restrictionType restriction type
     */
    public void setRestrictionType(RestrictionTypes restrictionType) {
        this.restrictionType = restrictionType;
    }

    /**
     * Returns access type for this feature
     *
     * @return access type
     */
    public AccessTypes getAccess() {
        return access;
    }

    /**
     * Sets access type for this feature
     *
     * @param access access type
     */
    public void setAccess(AccessTypes access) {
        this.access = access;
    }

    /**
     * Returns feature index
     *
     * @return feature index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets feature index
     *
     * @param index feature index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Gets initial feature value.
     *
     * @return initial feature value as string
     */
    public String getInitValue() {
        return initValue;
    }

    /**
     * Sets initial feature value. Value should be set as string.
     *
     * @param initValue initial value
     */
    public void setInitValue(String initValue) {
        this.initValue = initValue;
    }

    /**
     * Returns <code>true</code> if this feature is mandatory
     *
     * @return mandatory status
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * Sets this feature mandatory status
     *
     * @param mandatory mandatory status
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**
     * Returns feature unit
     *
     * @return feature unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Sets feature unit
     *
     * @param unit feature unit
     */
    public void setUnit(String unit) {
        if (unit != null) {
            this.unit = unit;
        }
    }

    /**
     * Returns feature divisor
     *
     * @return divisor
     */
    public float getDivisor() {
        return divisor;
    }

    /**
     * Decimals shown for the feature's value: as many as the divisor has (0.1 gives 1, 0.05 gives 2), or -1
     * (no rounding) for a whole-number divisor.
     */
    public int getDecimals() {
        java.math.BigDecimal d = new java.math.BigDecimal(Float.toString(divisor)).stripTrailingZeros();
        return d.scale() > 0 ? d.scale() : -1;
    }

    /**
     * Sets feature divisor
     *
     * @param divisor divisor
     */
    public void setDivisor(float divisor) {
        // A zero divisor is ignored and the previous value is kept.
        if (divisor != 0) {
            this.divisor = divisor;
        }
    }

    /**
     * Returns feature value index by value name
     *
     * @param valueName feature value name
     * @return value index, <code>null</code> if not found
     */
    public Integer getIndexByValueName(String valueName) {

        // This expects addValue or addRange to have run first. The position of the first matching
        // name selects the value.
        int currentIndex = 0;
        for (String name : valueNames) {
            if (name.equals(valueName)) {
                return indexes.get(currentIndex);
            }
            ++currentIndex;
        }

        return null;
    }

    /**
     * Returns feature value name by index
     *
     * @param index feature value index
     * @return feature value name, <code>null</code> if value does not exists
     */
    public String getValueNameByIndex(int index) {
        // This expects the value lists to be set up. The first matching value wins.
        int i = 0;
        for (Integer item : indexes) {
            if (item.intValue() == index) {
                return valueNames.get(i);
            }
            ++i;
        }

        return null;
    }

    /**
     * Returns feature value indexes allowed by constrain
     *
     * @return indexes list
     */
    public List<Integer> getIndexes() {
        if (indexes == null) {
            return null;
        }

        // A copy is returned, so callers cannot change the restriction. Null means no values were
        // ever added.
        return new LinkedList<Integer>(indexes);
    }

    public String toString() {
        // Example: "NUMBER level .3. [0-100]"; a feature without a constraint prints "null".
        StringBuilder sb = new StringBuilder().append(getType()).append(" ")
                .append(getName()).append(" .").append(getIndex())
                .append(". ").append(getConstraintText());
        return sb.toString();
    }

    /**
     * Converts this feature to feature model
     *
     * @return feature model
     */
    public EmbeddedFeature toEmbeddedFeature() {
        EmbeddedFeature ef = new EmbeddedFeature();

        ef.setAccessType(getAccess());
        ef.setName(getName());
        ef.setHint(getHint());
        ef.setInitValue(getInitValue());
        // The same string serves as both the current and the default init value.
        ef.setDefaultInitValue(getInitValue());
        ef.setUnit(getUnit());
        ef.setDivisor(getDivisor());

        // magic with type string
        ParamTypeDescriptor ptd = new ParamTypeDescriptor(getType());

        if (indexes != null && getConstraintText() != null) {
            // The descriptor is looked up by the type's string form followed by the constraint
            // text, e.g. the type followed by "[0-100]".
            ptd = ParamTypeDescriptor.getTypeForName(getType() + getConstraintText());
            if (ptd != null) {
                String[] names = new String[valueNames.size()];
                for (int i = 0; i < valueNames.size(); i++) {
                    String val = valueNames.get(i);
                    // Empty names, as addRange stores them, are replaced by the value itself, so
                    // range 1..255 is named {"1","255"}.
                    names[i] = "".equals(val) ? indexes.get(i).toString() : val;
                }
                ptd.setRestrictionValuesName(names);
            }
        }

        ef.setType(ptd);
        ef.setValue("");
        ef.setIndex(getIndex());
        ef.setVisible(isVisible());
        ef.setConstrainAsString(getConstraintText());

        return ef;
    }

    /**
     * Returns feature hint
     *
     * @return hint
     */
    public String getHint() {
        return hint;
    }

    /**
     * Sets feature hint
     *
     * @param hint hint
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Returns feature order
     *
     * @return order
     */
    public int getOrder() {
        return order;
    }

    /**
     * Sets feature order
     *
     * @param order order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns feature action object
     *
     * @return action object
     */
    public FeatureAction getAction() {
        return action;
    }

    /**
     * Sets feature action object
     *
     * @param action action object
     */
    public void setAction(FeatureAction action) {
        this.action = action;
    }

    /**
     * Returns <code>true</code> if feature is visible
     *
     * @return visible status
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets feature visibility status
     *
     * @param visible visible status
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // Further attributes of the feature element: keep the previous value on the CLU, the acc
    // attribute (-1 when absent) and the feature it depends on.
    private boolean previousValue;
    private Integer acc = -1;
    private FeatureDependency dependency;

    public boolean isPreviousValue() {
        return previousValue;
    }

    public void setPreviousValue(boolean previousValue) {
        this.previousValue = previousValue;
    }

    public Integer getAcc() {
        return acc;
    }

    public void setAcc(Integer acc) {
        this.acc = acc;
    }

    public FeatureDependency getDependency() {
        return dependency;
    }

    public void setDependency(FeatureDependency dependency) {
        this.dependency = dependency;
    }

    /**
     * A feature is writable when its access allows set (WRITE or ALL).
     */
    public boolean isWritable() {
        return access == AccessTypes.WRITE || access == AccessTypes.ALL;
    }
}
