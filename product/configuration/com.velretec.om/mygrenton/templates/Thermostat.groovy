// Widget template THERMOSTAT: state, mode, current and target temperature, output state and schedule of a thermostat.
// Loaded by com.velretec.om.mobile.gui.template.TemplateManager from <config>/mygrenton/templates.
import com.velretec.om.mobile.dto.ProjectElementDto
import com.velretec.om.mobile.dto.VirtualObjectDto
import com.velretec.om.mobile.entity.component.*
import com.velretec.om.mobile.entity.utils.GroovyUtils
import com.velretec.om.mobile.entity.widget.AbstractWidget
import com.velretec.om.mobile.entity.widget.WidgetThermostat
import com.velretec.om.mobile.gui.template.TextResources

String getWidgetType() { "THERMOSTAT" }

int getOrderIndex(ProjectElementDto element) { element == null ? 70 : 10 }

boolean isSupported(ProjectElementDto element) {
    element instanceof VirtualObjectDto && element.objectTypeName == "Thermostat"
}

private Component fill(Component component, String type, int rowId, String cluId, String object, boolean settable) {
    component.setType(type)
    component.setRowId(rowId)
    component.setState(GroovyUtils.createStateEntity("ATTRIBUTE", cluId, object))
    if (settable) {
        component.setActionClick(GroovyUtils.createAbstractAction("METHOD", cluId, object, ""))
    }
    component
}

private WidgetThermostat build(String label, String cluId, String object) {
    WidgetThermostat widget = new WidgetThermostat()
    widget.setType(getWidgetType())
    ComponentThermostatState state = fill(new ComponentThermostatState(), "THERMOSTAT_STATE", 0, cluId, object, true)
    state.setLabel(label)
    state.setImage("temperature")
    widget.setThermostatState(state)
    widget.setThermostatMode(fill(new ComponentThermostatMode(), "THERMOSTAT_MODE", 1, cluId, object, true))
    widget.setThermostatCurrentTemp(fill(new ComponentThermostatCurrentTemp(), "THERMOSTAT_CURRENT_TEMP", 2, cluId, object, false))
    ComponentThermostatTargetTemp target = fill(new ComponentThermostatTargetTemp(), "THERMOSTAT_TARGET_TEMP", 3, cluId, object, true)
    target.setMin(5.0f)
    target.setMax(30.0f)
    widget.setThermostatTargetTemp(target)
    widget.setThermostatOperationalState(fill(new ComponentThermostatOperationalState(), "THERMOSTAT_OPERATIONAL_STATE", 4, cluId, object, false))
    widget.setThermostatSchedule(fill(new ComponentThermostatSchedule(), "THERMOSTAT_SCHEDULE", 5, cluId, object, true))
    widget.setThermostatScheduleMinTemp(fill(new ComponentThermostatScheduleMinTemp(), "THERMOSTAT_SCHEDULE_MIN_TEMP", 6, cluId, object, true))
    widget.setThermostatScheduleMaxTemp(fill(new ComponentThermostatScheduleMaxTemp(), "THERMOSTAT_SCHEDULE_MAX_TEMP", 7, cluId, object, true))
    widget
}

AbstractWidget createEmptyWidgetGui(TextResources texts) {
    build(texts.getString("widget_thermostat"), null, null)
}

AbstractWidget createWidgetGui(ProjectElementDto element, TextResources texts) {
    VirtualObjectDto thermostat = (VirtualObjectDto) element
    build(element.getLabel(), thermostat.getCluObjectId(), thermostat.getObjectId())
}
