// Widget template VALUE_V2: a label with an icon showing an object's value with its unit.
// Loaded by com.velretec.om.mobile.gui.template.TemplateManager from <config>/mygrenton/templates.
import com.velretec.om.mobile.dto.DeviceObjectDto
import com.velretec.om.mobile.dto.ProjectElementDto
import com.velretec.om.mobile.dto.VirtualObjectDto
import com.velretec.om.mobile.entity.utils.GroovyUtils
import com.velretec.om.mobile.entity.widget.AbstractWidget
import com.velretec.om.mobile.entity.widget.WidgetValueV2
import com.velretec.om.mobile.gui.template.TextResources

String getWidgetType() { "VALUE_V2" }

int getOrderIndex(ProjectElementDto element) {
    if (element == null) return 50
    element.objectTypeName in ["DIN", "AnalogIN", "Temperature"] ? 10 : 80
}

boolean isSupported(ProjectElementDto element) {
    element instanceof DeviceObjectDto || element instanceof VirtualObjectDto
}

AbstractWidget createEmptyWidgetGui(TextResources texts) {
    WidgetValueV2 widget = new WidgetValueV2()
    widget.setType(getWidgetType())
    widget.setLabel(texts.getString("widget_value"))
    widget.setIcon("temperature")
    widget.setPrecision(1)
    widget.setValue(GroovyUtils.createEmptyStateEntity())
    widget
}

AbstractWidget createWidgetGui(ProjectElementDto element, TextResources texts) {
    WidgetValueV2 widget = (WidgetValueV2) createEmptyWidgetGui(texts)
    widget.setLabel(element.getLabel())
    widget.setValue(GroovyUtils.createStateEntity("ATTRIBUTE", element.cluObjectId, element.objectId, "0"))
    widget
}
