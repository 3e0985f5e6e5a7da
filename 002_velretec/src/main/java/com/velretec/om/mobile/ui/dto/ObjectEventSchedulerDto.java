/*
 * Holds the JSON form of an event scheduler object: six ValueDto fields and seven ActionDto
 * fields, each read and written by Jackson under a fixed key. Each field has three accessors: a
 * fluent setter that returns this for chaining, an annotated getter that drives serialization and
 * the Swagger model, and an annotated setter that Jackson calls when reading JSON. equals,
 * hashCode and toString each cover the same thirteen fields. Adding a field therefore means
 * updating the property order list and all three of those methods. Apart from the instance fields
 * there is no shared state, and no call order is required.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the order of keys in the JSON output no matter how the accessors are declared. It names
 * the JSON_PROPERTY constants rather than literal strings, so a key renamed in its constant stays
 * consistent here.
 */
@JsonPropertyOrder({
        ObjectEventSchedulerDto.JSON_PROPERTY_RULE_LIST,
        ObjectEventSchedulerDto.JSON_PROPERTY_CURRENT_RULE,
        ObjectEventSchedulerDto.JSON_PROPERTY_NEXT_RULE,
        ObjectEventSchedulerDto.JSON_PROPERTY_RULE_COUNT,
        ObjectEventSchedulerDto.JSON_PROPERTY_RULE_SPACE,
        ObjectEventSchedulerDto.JSON_PROPERTY_STATE,
        ObjectEventSchedulerDto.JSON_PROPERTY_START_ACTION,
        ObjectEventSchedulerDto.JSON_PROPERTY_STOP_ACTION,
        ObjectEventSchedulerDto.JSON_PROPERTY_ADD_RULE_ACTION,
        ObjectEventSchedulerDto.JSON_PROPERTY_DELETE_RULE_ACTION,
        ObjectEventSchedulerDto.JSON_PROPERTY_GET_RULE_ACTION,
        ObjectEventSchedulerDto.JSON_PROPERTY_ENABLE_RULE_ACTION,
        ObjectEventSchedulerDto.JSON_PROPERTY_DISABLE_RULE_ACTION})
public class ObjectEventSchedulerDto {
    // Each key constant is used both in the order list and in the @JsonProperty of the matching
    // getter and setter. Changing the string here therefore renames the key for reading and
    // writing at once.
    public static final String JSON_PROPERTY_RULE_LIST = "ruleList";
    private ValueDto ruleList;

    public static final String JSON_PROPERTY_CURRENT_RULE = "currentRule";
    // This is the only field whose getter is marked @Nullable, is not required in the Swagger
    // model and uses USE_DEFAULTS inclusion. Whether a null currentRule appears in the output
    // therefore depends on the mapper's settings, while the other twelve fields use ALWAYS and are
    // written even when null.
    private ValueDto currentRule;

    public static final String JSON_PROPERTY_NEXT_RULE = "nextRule";
    private ValueDto nextRule;

    public static final String JSON_PROPERTY_RULE_COUNT = "ruleCount";
    private ValueDto ruleCount;

    public static final String JSON_PROPERTY_RULE_SPACE = "ruleSpace";
    private ValueDto ruleSpace;

    public static final String JSON_PROPERTY_STATE = "state";
    private ValueDto state;

    public static final String JSON_PROPERTY_START_ACTION = "startAction";
    private ActionDto startAction;

    public static final String JSON_PROPERTY_STOP_ACTION = "stopAction";
    private ActionDto stopAction;

    public static final String JSON_PROPERTY_ADD_RULE_ACTION = "addRuleAction";
    private ActionDto addRuleAction;

    public static final String JSON_PROPERTY_DELETE_RULE_ACTION = "deleteRuleAction";
    private ActionDto deleteRuleAction;

    public static final String JSON_PROPERTY_GET_RULE_ACTION = "getRuleAction";
    private ActionDto getRuleAction;

    public static final String JSON_PROPERTY_ENABLE_RULE_ACTION = "enableRuleAction";
    private ActionDto enableRuleAction;

    public static final String JSON_PROPERTY_DISABLE_RULE_ACTION = "disableRuleAction";
    private ActionDto disableRuleAction;

    // Jackson needs this no-argument constructor to create the instance before it calls the
    // annotated setters. Every field starts as null until it is set.
    public ObjectEventSchedulerDto() {
    }

    // Fluent setter that stores the value and returns this, so calls can be chained, e.g. new
    // ObjectEventSchedulerDto().ruleList(a).state(b). It carries no Jackson annotation, so Jackson
    // does not use it.
    public ObjectEventSchedulerDto ruleList(ValueDto ruleList) {

        this.ruleList = ruleList;
        return this;
    }

    /**
     * Get ruleList
     *
     * @return ruleList
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_RULE_LIST)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ValueDto getRuleList() {
        // Returns the stored reference itself, so changes made through it show up in this object.
        return ruleList;
    }

    // Carries the same key as the getter, so an incoming "ruleList" key is bound here during
    // deserialization. A JSON null sets the field to null.
    @JsonProperty(JSON_PROPERTY_RULE_LIST)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRuleList(ValueDto ruleList) {
        this.ruleList = ruleList;
    }

    public ObjectEventSchedulerDto currentRule(ValueDto currentRule) {

        this.currentRule = currentRule;
        return this;
    }

    /**
     * Get currentRule
     *
     * @return currentRule
     **/
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_CURRENT_RULE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public ValueDto getCurrentRule() {
        // May be null, as the @Nullable mark states. Callers must check before using it.
        return currentRule;
    }

    @JsonProperty(JSON_PROPERTY_CURRENT_RULE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setCurrentRule(ValueDto currentRule) {
        // With USE_DEFAULTS on both accessors, the inclusion rule for this key comes from the
        // mapper or class defaults rather than being forced.
        this.currentRule = currentRule;
    }

    public ObjectEventSchedulerDto nextRule(ValueDto nextRule) {

        this.nextRule = nextRule;
        return this;
    }

    /**
     * Get nextRule
     *
     * @return nextRule
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_NEXT_RULE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ValueDto getNextRule() {
        // Although the Swagger model marks this as required, nothing here rejects null. The field
        // holds whatever was last set.
        return nextRule;
    }

    @JsonProperty(JSON_PROPERTY_NEXT_RULE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setNextRule(ValueDto nextRule) {
        this.nextRule = nextRule;
    }

    public ObjectEventSchedulerDto ruleCount(ValueDto ruleCount) {

        this.ruleCount = ruleCount;
        return this;
    }

    /**
     * Get ruleCount
     *
     * @return ruleCount
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_RULE_COUNT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ValueDto getRuleCount() {
        return ruleCount;
    }

    @JsonProperty(JSON_PROPERTY_RULE_COUNT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRuleCount(ValueDto ruleCount) {
        // Plain field assignment with no check, so a count of any form, or null, is accepted.
        this.ruleCount = ruleCount;
    }

    public ObjectEventSchedulerDto ruleSpace(ValueDto ruleSpace) {

        this.ruleSpace = ruleSpace;
        return this;
    }

    /**
     * Get ruleSpace
     *
     * @return ruleSpace
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_RULE_SPACE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ValueDto getRuleSpace() {
        return ruleSpace;
    }

    @JsonProperty(JSON_PROPERTY_RULE_SPACE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRuleSpace(ValueDto ruleSpace) {
        this.ruleSpace = ruleSpace;
    }

    public ObjectEventSchedulerDto state(ValueDto state) {

        this.state = state;
        // Like the other fluent setters, this replaces the previous value rather than merging with
        // it.
        return this;
    }

    /**
     * Get state
     *
     * @return state
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_STATE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ValueDto getState() {
        return state;
    }

    @JsonProperty(JSON_PROPERTY_STATE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setState(ValueDto state) {
        this.state = state;
    }

    public ObjectEventSchedulerDto startAction(ActionDto startAction) {

        this.startAction = startAction;
        return this;
    }

    /**
     * Get startAction
     *
     * @return startAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_START_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getStartAction() {
        return startAction;
    }

    @JsonProperty(JSON_PROPERTY_START_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setStartAction(ActionDto startAction) {
        // The action fields follow the same pattern as the value fields, holding ActionDto instead
        // of ValueDto.
        this.startAction = startAction;
    }

    public ObjectEventSchedulerDto stopAction(ActionDto stopAction) {

        this.stopAction = stopAction;
        return this;
    }

    /**
     * Get stopAction
     *
     * @return stopAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_STOP_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getStopAction() {
        return stopAction;
    }

    @JsonProperty(JSON_PROPERTY_STOP_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setStopAction(ActionDto stopAction) {
        this.stopAction = stopAction;
    }

    public ObjectEventSchedulerDto addRuleAction(ActionDto addRuleAction) {

        this.addRuleAction = addRuleAction;
        return this;
    }

    /**
     * Get addRuleAction
     *
     * @return addRuleAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_ADD_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getAddRuleAction() {
        return addRuleAction;
    }

    @JsonProperty(JSON_PROPERTY_ADD_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setAddRuleAction(ActionDto addRuleAction) {
        this.addRuleAction = addRuleAction;
    }

    public ObjectEventSchedulerDto deleteRuleAction(ActionDto deleteRuleAction) {

        this.deleteRuleAction = deleteRuleAction;
        return this;
    }

    /**
     * Get deleteRuleAction
     *
     * @return deleteRuleAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_DELETE_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getDeleteRuleAction() {
        return deleteRuleAction;
    }

    @JsonProperty(JSON_PROPERTY_DELETE_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setDeleteRuleAction(ActionDto deleteRuleAction) {
        this.deleteRuleAction = deleteRuleAction;
    }

    // Despite its name, this is the fluent setter for the getRuleAction field. The getter that
    // Jackson uses is getGetRuleAction, and the JSON key comes from its @JsonProperty, not from
    // either method name.
    public ObjectEventSchedulerDto getRuleAction(ActionDto getRuleAction) {

        this.getRuleAction = getRuleAction;
        return this;
    }

    /**
     * Get getRuleAction
     *
     * @return getRuleAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_GET_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getGetRuleAction() {
        // Jackson would otherwise derive the name "getRuleAction" from this double-prefixed getter
        // anyway. The explicit annotation ties it to the constant instead.
        return getRuleAction;
    }

    @JsonProperty(JSON_PROPERTY_GET_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setGetRuleAction(ActionDto getRuleAction) {
        this.getRuleAction = getRuleAction;
    }

    public ObjectEventSchedulerDto enableRuleAction(ActionDto enableRuleAction) {

        this.enableRuleAction = enableRuleAction;
        return this;
    }

    /**
     * Get enableRuleAction
     *
     * @return enableRuleAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_ENABLE_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getEnableRuleAction() {
        return enableRuleAction;
    }

    @JsonProperty(JSON_PROPERTY_ENABLE_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setEnableRuleAction(ActionDto enableRuleAction) {
        this.enableRuleAction = enableRuleAction;
    }

    public ObjectEventSchedulerDto disableRuleAction(ActionDto disableRuleAction) {

        this.disableRuleAction = disableRuleAction;
        return this;
    }

    /**
     * Get disableRuleAction
     *
     * @return disableRuleAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_DISABLE_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getDisableRuleAction() {
        return disableRuleAction;
    }

    @JsonProperty(JSON_PROPERTY_DISABLE_RULE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setDisableRuleAction(ActionDto disableRuleAction) {
        // The last of the thirteen field setters. Any new field added after it also needs an entry
        // in the order list, equals, hashCode and toString.
        this.disableRuleAction = disableRuleAction;
    }


    // Two instances are equal when they are of exactly the same class and all thirteen fields
    // match pairwise.
    @Override
    public boolean equals(Object o) {
        // A quick return for comparing an object with itself, which skips the field-by-field work.
        if (this == o) {
            return true;
        }
        // getClass() is used rather than instanceof, so an instance of a subclass is never equal
        // to an instance of this class, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ObjectEventSchedulerDto objectEventScheduler = (ObjectEventSchedulerDto) o;
        // Objects.equals treats two null fields as equal and a null against a non-null as unequal.
        // Field equality is delegated to the equals of ValueDto and ActionDto.
        return Objects.equals(this.ruleList, objectEventScheduler.ruleList) &&
                Objects.equals(this.currentRule, objectEventScheduler.currentRule) &&
                Objects.equals(this.nextRule, objectEventScheduler.nextRule) &&
                Objects.equals(this.ruleCount, objectEventScheduler.ruleCount) &&
                Objects.equals(this.ruleSpace, objectEventScheduler.ruleSpace) &&
                Objects.equals(this.state, objectEventScheduler.state) &&
                Objects.equals(this.startAction, objectEventScheduler.startAction) &&
                Objects.equals(this.stopAction, objectEventScheduler.stopAction) &&
                Objects.equals(this.addRuleAction, objectEventScheduler.addRuleAction) &&
                Objects.equals(this.deleteRuleAction, objectEventScheduler.deleteRuleAction) &&
                Objects.equals(this.getRuleAction, objectEventScheduler.getRuleAction) &&
                Objects.equals(this.enableRuleAction, objectEventScheduler.enableRuleAction) &&
                Objects.equals(this.disableRuleAction, objectEventScheduler.disableRuleAction);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances always get equal hash
        // codes. Two fresh instances with all fields null hash to the same value and are equal.
        return Objects.hash(ruleList, currentRule, nextRule, ruleCount, ruleSpace, state, startAction, stopAction, addRuleAction, deleteRuleAction, getRuleAction, enableRuleAction, disableRuleAction);
    }


    @Override
    public String toString() {
        // Builds a multi-line description, one field per line, each indented by four spaces inside
        // the class braces.
        StringBuilder sb = new StringBuilder();
        sb.append("class ObjectEventSchedulerDto {\n");
        // Each value goes through toIndentedString so that a nested multi-line toString lines up
        // under this field instead of starting at column zero.
        sb.append("    ruleList: ").append(toIndentedString(ruleList)).append("\n");
        sb.append("    currentRule: ").append(toIndentedString(currentRule)).append("\n");
        sb.append("    nextRule: ").append(toIndentedString(nextRule)).append("\n");
        sb.append("    ruleCount: ").append(toIndentedString(ruleCount)).append("\n");
        sb.append("    ruleSpace: ").append(toIndentedString(ruleSpace)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    startAction: ").append(toIndentedString(startAction)).append("\n");
        sb.append("    stopAction: ").append(toIndentedString(stopAction)).append("\n");
        sb.append("    addRuleAction: ").append(toIndentedString(addRuleAction)).append("\n");
        sb.append("    deleteRuleAction: ").append(toIndentedString(deleteRuleAction)).append("\n");
        sb.append("    getRuleAction: ").append(toIndentedString(getRuleAction)).append("\n");
        sb.append("    enableRuleAction: ").append(toIndentedString(enableRuleAction)).append("\n");
        sb.append("    disableRuleAction: ").append(toIndentedString(disableRuleAction)).append("\n");
        // The closing brace has no trailing newline, so a parent object that nests this text can
        // append its own line end.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field is shown as the text "null" rather than causing a NullPointerException from
        // calling toString on it.
        if (o == null) {
            return "null";
        }
        // Each line break becomes a line break plus four spaces, so every line after the first is
        // pushed right. For example, "A {\n    x: 1\n}" becomes "A {\n        x: 1\n    }". The
        // first line gets no extra indent because the caller has already written the field label
        // before it.
        return o.toString().replace("\n", "\n    ");
    }
}
