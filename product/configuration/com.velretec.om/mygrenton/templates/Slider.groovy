// Widget template SLIDER: a label with an icon and a slider that reads and sets a value between min and max.
// Loaded by com.velretec.om.mobile.gui.template.TemplateManager from <config>/mygrenton/templates.
import com.velretec.om.mobile.dto.DeviceObjectDto
import com.velretec.om.mobile.dto.ProjectElementDto
import com.velretec.om.mobile.dto.VirtualObjectDto
import com.velretec.om.mobile.entity.utils.GroovyUtils
import com.velretec.om.mobile.entity.widget.AbstractWidget
import com.velretec.om.mobile.entity.widget.WidgetSlider
import com.velretec.om.mobile.entity.widget.objects.WidgetSliderObject
import com.velretec.om.mobile.gui.template.TextResources

String getWidgetType() { "SLIDER" }

int getOrderIndex(ProjectElementDto element) { element == null ? 60 : 20 }

boolean isSupported(ProjectElementDto element) {
    (element instanceof DeviceObjectDto || element instanceof VirtualObjectDto) &&
            element.objectTypeName in ["DIMM", "AnalogOUT", "LED"]
}

AbstractWidget createEmptyWidgetGui(TextResources texts) {
    WidgetSliderObject object = new WidgetSliderObject()
    object.setValue(GroovyUtils.createEmptyStateEntity())
    object.setSetValueAction(GroovyUtils.createAbstractAction("METHOD", null, null, ""))
    WidgetSlider widget = new WidgetSlider()
    widget.setType(getWidgetType())
    widget.setLabel(texts.getString("widget_slider"))
    widget.setIcon("bulb")
    widget.setMin(0.0f)
    widget.setMax(1.0f)
    widget.setPrecision(2)
    widget.setObject(object)
    widget
}

AbstractWidget createWidgetGui(ProjectElementDto element, TextResources texts) {
    WidgetSlider widget = (WidgetSlider) createEmptyWidgetGui(texts)
    widget.setLabel(element.getLabel())
    widget.getObject().setValue(GroovyUtils.createStateEntity("ATTRIBUTE", element.cluObjectId, element.objectId, "0"))
    widget.getObject().setSetValueAction(GroovyUtils.createAbstractAction("METHOD", element.cluObjectId, element.objectId, ""))
    widget
}
