package com.velretec.om.cluInterface;

import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.MethodSignature;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Class representing interface in CLU device model
 *
 * @see IfObject
 */
public class IfInterface implements Cloneable {

    /**
     * Each list below is returned live by its getter. signatures is derived from methods only in
     * setMethods.
     */
    private List<IfFeature> features = new LinkedList<IfFeature>();

    private List<EventEntry> events = new LinkedList<EventEntry>();

    private List<IfMethod> methods = new LinkedList<IfMethod>();

    private List<MethodSignature> signatures = new LinkedList<MethodSignature>();

    /**
     * Returns list of features defined for interface
     *
     * @return features list
     */
    public List<IfFeature> getFeatures() {
        return features;
    }

    /**
     * Returns feature with given name
     *
     * @param name feature name
     * @return feature instance
     * @throws UnsupportedNameInInterfacesBase if feature with provided name does not exists
     */
    public IfFeature getFeatureByName(String name) throws UnsupportedNameInInterfacesBase {
        // In this lookup and the ones below, the first match in list order wins, and a miss throws
        // the checked exception instead of returning null.
        for (IfFeature f : features) {
            if (f.getName().equals(name)) {
                return f;
            }
        }

        throw new UnsupportedNameInInterfacesBase(name);
    }

    /**
     * Returns feature with given index
     *
     * @param index feature index
     * @return feature instance
     * @throws UnsupportedNameInInterfacesBase if feature with provided index does not exists
     */
    public IfFeature getFeatureByIndex(int index) throws UnsupportedNameInInterfacesBase {
        for (IfFeature f : features) {
            if (f.getIndex() == index) {
                return f;
            }
        }

        throw new UnsupportedNameInInterfacesBase("feature index " + index);
    }

    /**
     * Sets interface features
     *
     * @param features features list
     * @see IfFeature
     */
    public void setFeatures(List<IfFeature> features) {
        this.features = features;
    }

    /**
     * Returns list of events defined for interface
     *
     * @return events list
     */
    public List<EventEntry> getEvents() {
        return events;
    }

    /**
     * Returns event with given name
     *
     * @param name event name
     * @return event instance
     * @throws UnsupportedNameInInterfacesBase if event with provided name does not exists
     */
    public EventEntry getEventByName(String name) throws UnsupportedNameInInterfacesBase {
        for (EventEntry e : events) {
            if (e.getName().equals(name)) {
                return e;
            }
        }

        throw new UnsupportedNameInInterfacesBase(name);
    }

    private EventEntry findEventByIndex(int index) throws UnsupportedNameInInterfacesBase {
        for (EventEntry e : events) {
            if (e.getIndex() == index) {
                return e;
            }
        }

        throw new UnsupportedNameInInterfacesBase("event vector " + index);
    }

    /**
     * Returns event name of event with given event vector index
     *
     * @param index event vector index
     * @return event name
     */
    public String getEventName(int index) throws UnsupportedNameInInterfacesBase {

        EventEntry entry = findEventByIndex(index);
        if (entry != null) {
            return entry.getName();
        }
        throw new UnsupportedNameInInterfacesBase("event vector " + index);
    }

    /**
     * Sets interface events
     *
     * @param events events list
     * @see EventEntry
     */
    public void setEvents(List<EventEntry> events) {
        this.events = events;
    }

    /**
     * Returns list of methods defined for interface
     *
     * @return methods list
     */
    public List<IfMethod> getMethods() {
        return methods;
    }

    /**
     * Returns device method with given name
     *
     * @param name method name
     * @return method instance
     * @throws UnsupportedNameInInterfacesBase if method with provided name does not exists
     */
    public IfMethod getMethodByName(String name) throws UnsupportedNameInInterfacesBase {
        for (IfMethod m : methods) {
            if (m.getName().equals(name)) {
                return m;
            }
        }

        throw new UnsupportedNameInInterfacesBase(name);
    }

    /**
     * Returns method responsible to set feature with given index to given value
     *
     * @param featureIndex feature index
     * @param value        feature value
     * @return method
     * @throws UnsupportedNameInInterfacesBase if no matching method exists
     */
    public IfMethod findMethodByFeatureValue(int featureIndex, String value) throws UnsupportedNameInInterfacesBase {

        // at first check if method with exactly proper way exists
        for (IfMethod m : methods) {
            // EXECUTE methods are never matched here; getExecuteMethod handles them.
            if (m.getCallType() != MethodCallType.EXECUTE) {
                IfFeature f = m.getFeature();
                if (f != null && f.getIndex() == featureIndex) {
                    // An exact raw-value match is searched for in a full first pass. It wins over
                    // a parameterised method even if that one comes earlier in the list.
                    if (m.getRawValue() != null && m.getRawValue().equals(value)) {
                        return m;
                    }
                }
            }
        }

        // then check if method with any parameters exists
        for (IfMethod m : methods) {
            if (m.getCallType() != MethodCallType.EXECUTE) {
                IfFeature f = m.getFeature();
                // The fallback accepts any method for the feature that takes parameters, whatever
                // the value.
                if (f != null && f.getIndex() == featureIndex && m.getParameters().size() > 0) {
                    return m;
                }
            }
        }

        throw new UnsupportedNameInInterfacesBase("feature index " + featureIndex + " with value " + value);
    }

    /**
     * Getting appropriate execute call based on command value
     *
     * @param featureIndex feature index
     * @param commandValue command value
     * @return apropriate method
     * @throws UnsupportedNameInInterfacesBase if method with provided command value does not exists
     */
    public IfMethod getExecuteMethod(final int featureIndex, final String commandValue) throws UnsupportedNameInInterfacesBase {

        for (IfMethod m : methods) {
            // This matches on the method's own index, not a feature index. A method with a
            // non-blank raw value is chosen only when commandValue equals it, ignoring case.
            if (m.getCallType() == MethodCallType.EXECUTE && m.getIndex() == featureIndex && StringUtils.isNotBlank(m.getRawValue())) {
                // check the raw value of the method for the assigned command value
                if (StringUtils.isNotBlank(commandValue) && commandValue.equalsIgnoreCase(m.getRawValue())) {
                    return m;
                }
            } else if (m.getCallType() == MethodCallType.EXECUTE && m.getIndex() == featureIndex) {
                // A method with a blank raw value matches any command, so list order decides
                // whether it wins over a later specific match.
                return m;
            }
        }

        throw new UnsupportedNameInInterfacesBase("method index " + featureIndex);
    }

    /**
     * Sets interface methods
     *
     * @param methods methods list
     * @see IfMethod
     */
    public void setMethods(List<IfMethod> methods) {
        // Signatures are rebuilt from the given list on each call. Later
        // edits to the list are not reflected in them.
        this.methods = methods;
        signatures = new LinkedList<MethodSignature>();
        for (IfMethod m : methods) {
            signatures.add(m.toMethodSignature());
        }
    }

    /**
     * Returns transformed methods list (as MethodSignatures)
     *
     * @return methods list
     */
    public List<MethodSignature> getSignatures() {
        return signatures;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Features:\n");
        for (IfFeature feature : getFeatures()) {
            sb.append('\t').append(feature.toString()).append('\n');
        }

        sb.append("Events:\n");
        for (EventEntry event : getEvents()) {
            sb.append('\t').append(event.toString()).append('\n');
        }

        sb.append("Methods:\n");
        for (IfMethod method : getMethods()) {
            sb.append('\t').append(method.toString()).append('\n');
        }

        return sb.toString();
    }


}
