/*
 * Factory helpers that build preconfigured state, action and component entities for widget
 * definitions. The empty builders delegate to the general ones, and each index overload calls its
 * base overload first and then adds the index, so the shared fields are set in one place. The
 * component builders compose these: the bistable button gets an empty state plus on and off
 * actions, and the slider gets an empty state plus a click action. No state is kept between calls,
 * and every call creates new objects.
 */
package com.velretec.om.mobile.entity.utils;

import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.entity.action.ActionClickEntity;
import com.velretec.om.mobile.entity.action.ActionOffEntity;
import com.velretec.om.mobile.entity.action.ActionOnEntity;
import com.velretec.om.mobile.entity.component.ComponentButtonBistable;
import com.velretec.om.mobile.entity.component.ComponentButtonMonostable;
import com.velretec.om.mobile.entity.component.ComponentSlider;
import com.velretec.om.mobile.gui.Messages;

public class GroovyUtils {

    /**
     * Builds a state with call type "ATTRIBUTE" and with both the CLU id and the object name left
     * null.
     */
    public static StateEntity createEmptyStateEntity() {
        return createStateEntity("ATTRIBUTE", null, null);
    }

    /**
     * Builds a click action with call type "ATTRIBUTE", value "1" and null target fields.
     */
    public static AbstractAction createEmptyAbstractAction() {
        return createAbstractAction("ATTRIBUTE", null, null, "1");
    }

    public static StateEntity createStateEntity(String callType, String cluId, String object) {
        StateEntity stateEntity = new StateEntity();
        stateEntity.setCallType(callType);
        stateEntity.setCluId(cluId);
        stateEntity.setObjectName(object);
        return stateEntity;
    }

    public static StateEntity createStateEntity(String callType, String cluId, String object, String index) {
        StateEntity stateEntity = createStateEntity(callType, cluId, object);
        stateEntity.setIndex(index);
        return stateEntity;
    }

    /**
     * Always instantiates ActionClickEntity; the AbstractAction return type only widens it.
     */
    public static AbstractAction createAbstractAction(String callType, String cluId, String object, String value) {
        AbstractAction abstractAction = new ActionClickEntity();
        abstractAction.setCallType(callType);
        abstractAction.setCluId(cluId);
        abstractAction.setObjectName(object);
        abstractAction.setValue(value);
        return abstractAction;
    }

    /**
     * Builds through the four-argument overload and then sets the index. For example, index "2"
     * yields a click action identical to the base one except for its index.
     */
    public static AbstractAction createAbstractAction(String callType, String cluId, String object, String value, String index) {
        AbstractAction abstractAction = createAbstractAction(callType, cluId, object, value);
        abstractAction.setIndex(index);
        return abstractAction;
    }

    public static ActionOnEntity createActionOnEntity(String callType, String cluId, String object, String value) {
        ActionOnEntity actionOn = new ActionOnEntity();
        actionOn.setCallType(callType);
        actionOn.setCluId(cluId);
        actionOn.setObjectName(object);
        actionOn.setValue(value);
        return actionOn;
    }

    public static ActionOffEntity createActionOffEntity(String callType, String cluId, String object, String value) {
        ActionOffEntity actionOff = new ActionOffEntity();
        actionOff.setCallType(callType);
        actionOff.setCluId(cluId);
        actionOff.setObjectName(object);
        actionOff.setValue(value);
        return actionOff;
    }

    /**
     * Sets row 0, localized on and off indication texts from Messages, and an empty state. The on
     * and off actions both carry value "1" with a null target, so only the action class tells them
     * apart.
     */
    public static ComponentButtonBistable createComponentButtonBistable(String image, String callType) {
        ComponentButtonBistable buttonBistable = new ComponentButtonBistable();
        buttonBistable.setType("BUTTON_BISTABLE");
        buttonBistable.setRowId(0);
        buttonBistable.setImage(image);
        buttonBistable.setOnIndication(Messages.getString("on_indication"));
        buttonBistable.setOffIndication(Messages.getString("off_indication"));
        buttonBistable.setState(createEmptyStateEntity());
        buttonBistable.setActionOn(createActionOnEntity(callType, null, null, "1"));
        buttonBistable.setActionOff(createActionOffEntity(callType, null, null, "1"));
        return buttonBistable;
    }

    /**
     * Overwrites the given slider in place instead of returning a new one. Min and max are stored
     * as given, and the click action sends actionValue.
     */
    public static void setEmptyValuesForComponentSlider(ComponentSlider componentSlider, String type, int rowId, String unit, float min, float max, String callType, String actionValue) {
        componentSlider.setType(type);
        componentSlider.setRowId(rowId);
        componentSlider.setUnit(unit);
        componentSlider.setMin(min);
        componentSlider.setMax(max);
        componentSlider.setState(createEmptyStateEntity());
        componentSlider.setActionClick(createAbstractAction(callType, null, null, actionValue));
    }

    public static ComponentButtonMonostable createButtonMonostable() {
        ComponentButtonMonostable button = new ComponentButtonMonostable();
        button.setType("BUTTON_MONOSTABLE");
        button.setRowId(0);
        // Builds a click action with call type "SCRIPT", an empty value and a null target.
        button.setActionClick(createAbstractAction("SCRIPT", null, null, ""));
        return button;
    }
}
