// Widget template ON_OFF: a two-state button (switch) that shows a state and sends on/off actions.
// Loaded by com.velretec.om.mobile.gui.template.TemplateManager from <config>/mygrenton/templates.
import com.velretec.om.mobile.dto.DeviceObjectDto
import com.velretec.om.mobile.dto.ProjectElementDto
import com.velretec.om.mobile.dto.VirtualObjectDto
import com.velretec.om.mobile.entity.component.ComponentButtonBistable
import com.velretec.om.mobile.entity.utils.GroovyUtils
import com.velretec.om.mobile.entity.widget.AbstractWidget
import com.velretec.om.mobile.entity.widget.WidgetOnOff
import com.velretec.om.mobile.gui.template.TextResources

String getWidgetType() { "ON_OFF" }

int getOrderIndex(ProjectElementDto element) { element == null ? 30 : 10 }

boolean isSupported(ProjectElementDto element) {
    (element instanceof DeviceObjectDto || element instanceof VirtualObjectDto) &&
            element.objectTypeName in ["DOUT", "LED", "DIMM", "Timer"]
}

AbstractWidget createEmptyWidgetGui(TextResources texts) {
    ComponentButtonBistable button = GroovyUtils.createComponentButtonBistable("switch", "METHOD")
    button.setLabel(texts.getString("widget_on_off"))
    WidgetOnOff widget = new WidgetOnOff()
    widget.setType(getWidgetType())
    widget.setButtonBistable(button)
    widget
}

AbstractWidget createWidgetGui(ProjectElementDto element, TextResources texts) {
    WidgetOnOff widget = (WidgetOnOff) createEmptyWidgetGui(texts)
    ComponentButtonBistable button = widget.getButtonBistable()
    button.setLabel(element.getLabel())
    button.setState(GroovyUtils.createStateEntity("ATTRIBUTE", element.cluObjectId, element.objectId))
    button.setActionOn(GroovyUtils.createActionOnEntity("METHOD", element.cluObjectId, element.objectId, "1"))
    button.setActionOff(GroovyUtils.createActionOffEntity("METHOD", element.cluObjectId, element.objectId, "0"))
    widget
}
