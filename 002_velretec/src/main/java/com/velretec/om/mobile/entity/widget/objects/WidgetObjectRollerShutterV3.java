/*
 * Holds a roller-shutter widget's settings as thirty references, each tagged with a WidgetProperty
 * annotation using the expression editor. Fourteen StateEntity readings take indices 0 to 13, and
 * sixteen AbstractAction commands follow at indices 14 to 29. The class has no logic: every
 * accessor stores or returns its field unchanged, and each getter returns null until its setter
 * runs. Action accessors carry a doubled prefix, so setSetPosition stores the setPosition action
 * while setPosition stores the position reading, and the same pattern holds for the lamel,
 * timeout, blinds-time and offset pairs.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetObjectRollerShutterV3 extends AbstractWidgetObject {

    /**
     * Among the readings, only state, position and lamelPosition leave out required = false. The
     * other eleven StateEntity fields declare it.
     */
    @WidgetProperty(editor = Editor.EXPRESSION, index = 0, label = "state")
    private StateEntity state;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 1, label = "up", required = false)
    private StateEntity up;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 2, label = "down", required = false)
    private StateEntity down;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 3, label = "loadCurrent", required = false)
    private StateEntity loadCurrent;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 4, label = "overcurrent", required = false)
    private StateEntity overcurrent;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 5, label = "voltageType", required = false)
    private StateEntity voltageType;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 6, label = "position")
    private StateEntity position;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 7, label = "lamelPosition")
    private StateEntity lamelPosition;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 8, label = "lamelMoveTimeout", required = false)
    private StateEntity lamelMoveTimeout;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 9, label = "distributedLogicGroup", required = false)
    private StateEntity distributedLogicGroup;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 10, label = "reversePosition", required = false)
    private StateEntity reversePosition;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 11, label = "blindsUpMaxTime", required = false)
    private StateEntity blindsUpMaxTime;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 12, label = "blindsDownMaxTime", required = false)
    private StateEntity blindsDownMaxTime;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 13, label = "mechanicalOffset", required = false)
    private StateEntity mechanicalOffset;

    /**
     * Actions start here at index 14. This one and setLamelPosition omit required = false, as do
     * moveUp, moveDown, start and setRollerBlocked further down, six actions in all.
     */
    @WidgetProperty(editor = Editor.EXPRESSION, index = 14, label = "setPosition")
    private AbstractAction setPosition;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 15, label = "setLamelPosition")
    private AbstractAction setLamelPosition;

    /**
     * Calibration and every action from moveUp at index 18 through lamelStart at index 26 declare
     * widgetValueVisible = false, ten fields in total. The position, timeout, blinds-time and
     * offset setters omit that attribute.
     */
    @WidgetProperty(editor = Editor.EXPRESSION, index = 16, label = "calibration", required = false, widgetValueVisible = false)
    private AbstractAction calibration;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 17, label = "setLamelMoveTimeout", required = false)
    private AbstractAction setLamelMoveTimeout;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 18, label = "moveUp", widgetValueVisible = false)
    private AbstractAction moveUp;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 19, label = "moveDown", widgetValueVisible = false)
    private AbstractAction moveDown;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 20, label = "start", widgetValueVisible = false)
    private AbstractAction start;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 21, label = "stop", widgetValueVisible = false, required = false)
    private AbstractAction stop;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 22, label = "hold", widgetValueVisible = false, required = false)
    private AbstractAction hold;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 23, label = "holdUp", widgetValueVisible = false, required = false)
    private AbstractAction holdUp;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 24, label = "holdDown", widgetValueVisible = false, required = false)
    private AbstractAction holdDown;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 25, label = "setRollerBlocked", widgetValueVisible = false)
    private AbstractAction setRollerBlocked;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 26, label = "lamelStart", widgetValueVisible = false, required = false)
    private AbstractAction lamelStart;

    /**
     * The last three actions share names with the blindsUpMaxTime, blindsDownMaxTime and
     * mechanicalOffset readings at indices 11 to 13. Their accessors sit after toString, at the
     * end of the class.
     */
    @WidgetProperty(editor = Editor.EXPRESSION, index = 27, label = "setBlindsUpMaxTime", required = false)
    private AbstractAction setBlindsUpMaxTime;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 28, label = "setBlindsDownMaxTime", required = false)
    private AbstractAction setBlindsDownMaxTime;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 29, label = "setMechanicalOffset", required = false)
    private AbstractAction setMechanicalOffset;

    /**
     * Leaves all thirty fields null, since none has an initializer.
     */
    public WidgetObjectRollerShutterV3() {
    }

    public StateEntity getState() {
        return state;
    }

    public void setState(StateEntity state) {
        this.state = state;
    }

    public StateEntity getUp() {
        return up;
    }

    public void setUp(StateEntity up) {
        this.up = up;
    }

    public StateEntity getDown() {
        return down;
    }

    public void setDown(StateEntity down) {
        this.down = down;
    }

    public StateEntity getLoadCurrent() {
        return loadCurrent;
    }

    public void setLoadCurrent(StateEntity loadCurrent) {
        this.loadCurrent = loadCurrent;
    }

    public StateEntity getOvercurrent() {
        return overcurrent;
    }

    public void setOvercurrent(StateEntity overcurrent) {
        this.overcurrent = overcurrent;
    }

    public StateEntity getVoltageType() {
        return voltageType;
    }

    public void setVoltageType(StateEntity voltageType) {
        this.voltageType = voltageType;
    }

    public StateEntity getPosition() {
        return position;
    }

    /**
     * Writes the position reading at index 6, not the setPosition action; that action is written
     * only through setSetPosition.
     */
    public void setPosition(StateEntity position) {
        this.position = position;
    }

    public StateEntity getLamelPosition() {
        return lamelPosition;
    }

    /**
     * Writes the lamelPosition reading. The setLamelPosition action field is written by
     * setSetLamelPosition.
     */
    public void setLamelPosition(StateEntity lamelPosition) {
        this.lamelPosition = lamelPosition;
    }

    public StateEntity getLamelMoveTimeout() {
        return lamelMoveTimeout;
    }

    /**
     * Writes the lamelMoveTimeout reading at index 8. The same-named action at index 17 goes
     * through setSetLamelMoveTimeout.
     */
    public void setLamelMoveTimeout(StateEntity lamelMoveTimeout) {
        this.lamelMoveTimeout = lamelMoveTimeout;
    }

    public StateEntity getDistributedLogicGroup() {
        return distributedLogicGroup;
    }

    public void setDistributedLogicGroup(StateEntity distributedLogicGroup) {
        this.distributedLogicGroup = distributedLogicGroup;
    }

    public StateEntity getReversePosition() {
        return reversePosition;
    }

    public void setReversePosition(StateEntity reversePosition) {
        this.reversePosition = reversePosition;
    }

    public AbstractAction getSetPosition() {
        return setPosition;
    }

    /**
     * Writes the action at index 14. The doubled prefix keeps this name apart from
     * setPosition(StateEntity), which writes the reading.
     */
    public void setSetPosition(AbstractAction setPosition) {
        this.setPosition = setPosition;
    }

    public AbstractAction getSetLamelPosition() {
        return setLamelPosition;
    }

    public void setSetLamelPosition(AbstractAction setLamelPosition) {
        this.setLamelPosition = setLamelPosition;
    }

    public AbstractAction getCalibration() {
        return calibration;
    }

    public void setCalibration(AbstractAction calibration) {
        this.calibration = calibration;
    }

    public AbstractAction getSetLamelMoveTimeout() {
        return setLamelMoveTimeout;
    }

    public void setSetLamelMoveTimeout(AbstractAction setLamelMoveTimeout) {
        this.setLamelMoveTimeout = setLamelMoveTimeout;
    }

    public AbstractAction getMoveUp() {
        return moveUp;
    }

    public void setMoveUp(AbstractAction moveUp) {
        this.moveUp = moveUp;
    }

    public AbstractAction getMoveDown() {
        return moveDown;
    }

    public void setMoveDown(AbstractAction moveDown) {
        this.moveDown = moveDown;
    }

    public AbstractAction getStart() {
        return start;
    }

    public void setStart(AbstractAction start) {
        this.start = start;
    }

    public AbstractAction getStop() {
        return stop;
    }

    public void setStop(AbstractAction stop) {
        this.stop = stop;
    }

    public AbstractAction getHold() {
        return hold;
    }

    public void setHold(AbstractAction hold) {
        this.hold = hold;
    }

    public AbstractAction getHoldUp() {
        return holdUp;
    }

    public void setHoldUp(AbstractAction holdUp) {
        this.holdUp = holdUp;
    }

    public AbstractAction getHoldDown() {
        return holdDown;
    }

    public void setHoldDown(AbstractAction holdDown) {
        this.holdDown = holdDown;
    }

    public AbstractAction getSetRollerBlocked() {
        return setRollerBlocked;
    }

    public void setSetRollerBlocked(AbstractAction setRollerBlocked) {
        this.setRollerBlocked = setRollerBlocked;
    }

    public AbstractAction getLamelStart() {
        return lamelStart;
    }

    public void setLamelStart(AbstractAction lamelStart) {
        this.lamelStart = lamelStart;
    }

    @Override
    public String toString() {
        return "";
    }

    public StateEntity getBlindsUpMaxTime() {
        return blindsUpMaxTime;
    }

    /**
     * Writes the blindsUpMaxTime reading at index 11. The setBlindsUpMaxTime action is written by
     * setSetBlindsUpMaxTime further down.
     */
    public void setBlindsUpMaxTime(StateEntity blindsUpMaxTime) {
        this.blindsUpMaxTime = blindsUpMaxTime;
    }

    public StateEntity getBlindsDownMaxTime() {
        return blindsDownMaxTime;
    }

    /**
     * Writes the reading at index 12, not the action of the same stem, which goes through
     * setSetBlindsDownMaxTime.
     */
    public void setBlindsDownMaxTime(StateEntity blindsDownMaxTime) {
        this.blindsDownMaxTime = blindsDownMaxTime;
    }

    public StateEntity getMechanicalOffset() {
        return mechanicalOffset;
    }

    /**
     * Writes the mechanicalOffset reading at index 13. The action at index 29 is written by
     * setSetMechanicalOffset.
     */
    public void setMechanicalOffset(StateEntity mechanicalOffset) {
        this.mechanicalOffset = mechanicalOffset;
    }

    public AbstractAction getSetBlindsUpMaxTime() {
        return setBlindsUpMaxTime;
    }

    /**
     * Writes the action at index 27. The similarly named setBlindsUpMaxTime method above changes
     * the reading instead.
     */
    public void setSetBlindsUpMaxTime(AbstractAction setBlindsUpMaxTime) {
        this.setBlindsUpMaxTime = setBlindsUpMaxTime;
    }

    public AbstractAction getSetBlindsDownMaxTime() {
        return setBlindsDownMaxTime;
    }

    public void setSetBlindsDownMaxTime(AbstractAction setBlindsDownMaxTime) {
        this.setBlindsDownMaxTime = setBlindsDownMaxTime;
    }

    public AbstractAction getSetMechanicalOffset() {
        return setMechanicalOffset;
    }

    /**
     * Writes the last action, at index 29. The mechanicalOffset reading is set through
     * setMechanicalOffset.
     */
    public void setSetMechanicalOffset(AbstractAction setMechanicalOffset) {
        this.setMechanicalOffset = setMechanicalOffset;
    }
}
