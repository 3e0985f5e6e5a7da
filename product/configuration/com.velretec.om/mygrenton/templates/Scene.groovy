// Widget template SCENE: a one-state button (push button) that runs a script on the CLU.
// Loaded by com.velretec.om.mobile.gui.template.TemplateManager from <config>/mygrenton/templates.
import com.velretec.om.mobile.dto.ProjectElementDto
import com.velretec.om.mobile.dto.ScriptDto
import com.velretec.om.mobile.entity.BackgroundEntity
import com.velretec.om.mobile.entity.component.ComponentButtonMonostable
import com.velretec.om.mobile.entity.utils.GroovyUtils
import com.velretec.om.mobile.entity.widget.AbstractWidget
import com.velretec.om.mobile.entity.widget.WidgetScene
import com.velretec.om.mobile.gui.icon.Theme
import com.velretec.om.mobile.gui.template.TextResources

String getWidgetType() { "SCENE" }

int getOrderIndex(ProjectElementDto element) { element == null ? 40 : 10 }

boolean isSupported(ProjectElementDto element) { element instanceof ScriptDto }

AbstractWidget createEmptyWidgetGui(TextResources texts) {
    ComponentButtonMonostable button = GroovyUtils.createButtonMonostable()
    button.setLabel(texts.getString("widget_scene"))
    WidgetScene widget = new WidgetScene()
    widget.setType(getWidgetType())
    widget.setButtonMonostable(button)
    BackgroundEntity background = new BackgroundEntity()
    background.setImage("default")
    background.setColor(Theme.DEFAULT)
    widget.setBackground(background)
    widget
}

AbstractWidget createWidgetGui(ProjectElementDto element, TextResources texts) {
    WidgetScene widget = (WidgetScene) createEmptyWidgetGui(texts)
    ScriptDto script = (ScriptDto) element
    widget.getButtonMonostable().setLabel(script.getLabel())
    widget.getButtonMonostable().setActionClick(
            GroovyUtils.createAbstractAction("SCRIPT", script.getCluObjectId(), script.getName(), script.getArguments() ?: ""))
    widget
}
