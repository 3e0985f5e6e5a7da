package com.velretec.om.cluInterface;

/**
 * This class represents device (virtual) object CLU model, which is declared to be in module
 *
 * @see IfObject
 */
public class IfModuleObject extends IfObject {

    private int moduleIndex;
    /**
     * Defaults to "in" until setDirection is called.
     */
    private String direction = "in";

    /**
     * Takes the events, features and methods of the given interface through the inherited setters.
     */
    public void loadInterface(IfInterface i) {
        setEvents(i.getEvents());
        setFeatures(i.getFeatures());
        setMethods(i.getMethods());
    }

    /**
     * Gets object module index
     *
     * @return module index
     */
    public int getModuleIndex() {
        return moduleIndex;
    }

    /**
     * Sets module index to which this object belongs
     *
     * @param moduleIndex module index
     */
    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    /**
     * Returns object direction
     *
     * @return direction
     */
    public String getDirection() {
        return direction;
    }

    /**
     * Sets object direction
     *
     * @param direction direction
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    // How many instances of this object the module has. The object's type attribute in the
    // module interface file ("in"/"out") is its direction.
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return direction;
    }

    public void setType(String type) {
        this.direction = type;
    }
}
