// Widget template TEXT: a label with an icon and a text read from an object's attribute.
// Loaded by com.velretec.om.mobile.gui.template.TemplateManager from <config>/mygrenton/templates.
import com.velretec.om.mobile.dto.DeviceObjectDto
import com.velretec.om.mobile.dto.ProjectElementDto
import com.velretec.om.mobile.dto.VirtualObjectDto
import com.velretec.om.mobile.entity.utils.GroovyUtils
import com.velretec.om.mobile.entity.widget.AbstractWidget
import com.velretec.om.mobile.entity.widget.WidgetText
import com.velretec.om.mobile.gui.template.TextResources

String getWidgetType() { "TEXT" }

int getOrderIndex(ProjectElementDto element) { element == null ? 20 : 90 }

boolean isSupported(ProjectElementDto element) {
    element instanceof DeviceObjectDto || element instanceof VirtualObjectDto
}

AbstractWidget createEmptyWidgetGui(TextResources texts) {
    WidgetText widget = new WidgetText()
    widget.setType(getWidgetType())
    widget.setLabel(texts.getString("widget_text"))
    widget.setIconVisible(true)
    widget.setText(GroovyUtils.createEmptyStateEntity())
    widget
}

AbstractWidget createWidgetGui(ProjectElementDto element, TextResources texts) {
    WidgetText widget = (WidgetText) createEmptyWidgetGui(texts)
    widget.setLabel(element.getLabel())
    widget.setText(GroovyUtils.createStateEntity("ATTRIBUTE", element.cluObjectId, element.objectId))
    widget
}
