/*
 * Describes an object class by name, class id, version, class name and instance limit, on top of
 * the events, methods and features inherited from IfInterface. A limit of -1 marks it unlimited,
 * which is also what makes it programmable. Copies come from clone plus resetting each property
 * through its setter, and clone itself routes to copy.
 */
package com.velretec.om.cluInterface;

public class IfObject extends IfInterface implements Cloneable {
    private String name = "";
    private String classId;
    /**
     * Only -1 counts as unlimited; other values, negatives included, do not.
     */
    private int maxInstances;
    private String version;
    private String className;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getClassId() {
        return classId;
    }
    public void setClassId(String classId) {
        this.classId = classId;
    }
    public int getMaxInstances() {
        return maxInstances;
    }
    public void setMaxInstances(int maxInstances) {
        this.maxInstances = maxInstances;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getClassName() {
        return className;
    }
    public void setClassName(String className) {
        this.className = className;
    }

    public String toString() {
        return "IfObject [name="
                + name
                + ", classId="
                + classId
                + ", maxInstances="
                + maxInstances
                + ", version="
                + version
                + ", className="
                + className
                + "]";
    }

	public boolean isUnlimited() {
		if (maxInstances == -1)
			return true;
		return false;
	}

	/**
	 * An object without an instance limit is a programmable (virtual) periphery; a limited one
	 * stands for hardware, whose instances the periphery dialogs count against maxInstances.
	 */
	public boolean isProgrammable() {
		return isUnlimited();
	}
 
	public IfObject copy() {
		IfObject i;
		try {
			// Object.clone does the field copy; the class implements Cloneable, so the catch only
			// wraps the checked exception as unchecked.
			i = (IfObject) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		i.setName(getName());
		i.setClassId(getClassId());
		i.setMaxInstances(getMaxInstances());
		i.setVersion(getVersion());
		i.setClassName(getClassName());
		i.setEvents(getEvents());
		i.setMethods(getMethods());
		i.setFeatures(getFeatures());
		return i;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
    	return copy();
    }

}
