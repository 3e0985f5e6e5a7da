// Widget template HEADER: a header line with a text, not bound to any CLU object.
// Loaded by com.velretec.om.mobile.gui.template.TemplateManager from <config>/mygrenton/templates.
import com.velretec.om.mobile.dto.ProjectElementDto
import com.velretec.om.mobile.entity.component.ComponentHeader
import com.velretec.om.mobile.entity.widget.AbstractWidget
import com.velretec.om.mobile.entity.widget.WidgetHeader
import com.velretec.om.mobile.gui.template.TextResources

String getWidgetType() { "HEADER" }

int getOrderIndex(ProjectElementDto element) { 10 }

boolean isSupported(ProjectElementDto element) { false }

AbstractWidget createEmptyWidgetGui(TextResources texts) {
    ComponentHeader header = new ComponentHeader()
    header.setType("HEADER")
    header.setRowId(0)
    header.setLabel(texts.getString("widget_header"))
    WidgetHeader widget = new WidgetHeader()
    widget.setType(getWidgetType())
    widget.setText(header)
    widget
}

AbstractWidget createWidgetGui(ProjectElementDto element, TextResources texts) {
    WidgetHeader widget = (WidgetHeader) createEmptyWidgetGui(texts)
    widget.getText().setLabel(element.getLabel())
    widget
}
