/*
 * Holds an event scheduler widget's configuration as annotated references with plain accessors and
 * no logic. Six StateEntity fields (indices 0 to 5) cover the rule list, current and next rule,
 * rule count, rule space and state. Seven AbstractAction fields (indices 6 to 12) cover start,
 * stop and the add, delete, get, enable and disable rule operations. Every field uses the
 * EXPRESSION editor, and one of them also sets the annotation's required flag.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Silences unused-member warnings for the whole class, fields and accessors alike.
 */
@SuppressWarnings("unused")
public class WidgetEventSchedulerObject extends AbstractWidgetObject {

    ////////////////////////////////// STATE PROPERTY FIELDS
    @WidgetProperty(index = 0, label = "ruleList", editor = Editor.EXPRESSION)
    private StateEntity ruleList;
    /**
     * Only this field sets required = false. Every other field leaves required at the annotation's
     * default.
     */
    @WidgetProperty(index = 1, label = "currentRule", required = false, editor = Editor.EXPRESSION)
    private StateEntity currentRule;
    /**
     * Indices rise by one per field in declaration order, from 0 to 12, so none repeats. Unlike
     * the snake-case labels elsewhere, these labels are written in camel case.
     */
    @WidgetProperty(index = 2, label = "nextRule", editor = Editor.EXPRESSION)
    private StateEntity nextRule;
    @WidgetProperty(index = 3, label = "ruleCount", editor = Editor.EXPRESSION)
    private StateEntity ruleCount;
    @WidgetProperty(index = 4, label = "ruleSpace", editor = Editor.EXPRESSION)
    private StateEntity ruleSpace;
    @WidgetProperty(index = 5, label = "state", editor = Editor.EXPRESSION)
    private StateEntity state;

    //////////////////////////////////////ACTION PROPERTY FIELDS

    @WidgetProperty(index = 6, label = "start", editor = Editor.EXPRESSION)
    private AbstractAction start;
    /**
     * Labels for the actions match their field names exactly.
     */
    @WidgetProperty(index = 7, label = "stop", editor = Editor.EXPRESSION)
    private AbstractAction stop;
    @WidgetProperty(index = 8, label = "addRule", editor = Editor.EXPRESSION)
    private AbstractAction addRule;
    @WidgetProperty(index = 9, label = "deleteRule", editor = Editor.EXPRESSION)
    private AbstractAction deleteRule;
    @WidgetProperty(index = 10, label = "getRule", editor = Editor.EXPRESSION)
    private AbstractAction getRule;
    @WidgetProperty(index = 11, label = "enableRule", editor = Editor.EXPRESSION)
    private AbstractAction enableRule;
    @WidgetProperty(index = 12, label = "disableRule", editor = Editor.EXPRESSION)
    private AbstractAction disableRule;

    /**
     * Sets nothing, so all thirteen fields start as null.
     */
    public WidgetEventSchedulerObject() {
    }

    /**
     * Each getter returns the stored reference itself, or null if its setter was never called.
     */
    public StateEntity getRuleList() {
        return ruleList;
    }

    /**
     * Each setter stores the reference as given, with no null check and no copy. Passing null
     * clears the binding.
     */
    public void setRuleList(StateEntity ruleList) {
        this.ruleList = ruleList;
    }

    public StateEntity getCurrentRule() {
        return currentRule;
    }

    public void setCurrentRule(StateEntity currentRule) {
        this.currentRule = currentRule;
    }

    public StateEntity getNextRule() {
        return nextRule;
    }

    public void setNextRule(StateEntity nextRule) {
        this.nextRule = nextRule;
    }

    public StateEntity getRuleCount() {
        return ruleCount;
    }

    public void setRuleCount(StateEntity ruleCount) {
        this.ruleCount = ruleCount;
    }

    public StateEntity getRuleSpace() {
        return ruleSpace;
    }

    public void setRuleSpace(StateEntity ruleSpace) {
        this.ruleSpace = ruleSpace;
    }

    public StateEntity getState() {
        return state;
    }

    public void setState(StateEntity state) {
        this.state = state;
    }

    /**
     * Action accessors follow the same plain pattern as the state ones.
     */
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

    public AbstractAction getAddRule() {
        return addRule;
    }

    public void setAddRule(AbstractAction addRule) {
        this.addRule = addRule;
    }

    public AbstractAction getDeleteRule() {
        return deleteRule;
    }

    public void setDeleteRule(AbstractAction deleteRule) {
        this.deleteRule = deleteRule;
    }

    /**
     * The accessor name doubles the prefix because the field itself is named getRule. The method
     * returns that action reference and does not fetch a rule.
     */
    public AbstractAction getGetRule() {
        return getRule;
    }

    public void setGetRule(AbstractAction getRule) {
        this.getRule = getRule;
    }

    public AbstractAction getEnableRule() {
        return enableRule;
    }

    public void setEnableRule(AbstractAction enableRule) {
        this.enableRule = enableRule;
    }

    public AbstractAction getDisableRule() {
        return disableRule;
    }

    /**
     * Last accessor pair, for the binding at index 12.
     */
    public void setDisableRule(AbstractAction disableRule) {
        this.disableRule = disableRule;
    }
}
