/*
 * Wraps one project element together with the widget template chosen for it, and serves as one row
 * of the template mapping table. The label and type columns have getters but no setters; their
 * values are derived from the element.
 */
package com.velretec.om.mobile.gui.template;

import com.velretec.om.mobile.dto.CluDto;
import com.velretec.om.mobile.dto.DeviceObjectDto;
import com.velretec.om.mobile.dto.ModuleDto;
import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.dto.ScriptDto;
import com.velretec.om.mobile.dto.VirtualObjectDto;
import com.velretec.om.mobile.gui.Messages;

public class CluObjectToTemplateMapping {

    private ProjectElementDto cluObject;
    private WidgetTemplate widgetTemplate;

    public void setCluObject(ProjectElementDto cluObject) {
        this.cluObject = cluObject;
    }

    public ProjectElementDto getCluObject() {
        return cluObject;
    }

    public void setWidgetTemplate(WidgetTemplate widgetTemplate) {
        this.widgetTemplate = widgetTemplate;
    }

    public WidgetTemplate getWidgetTemplate() {
        return widgetTemplate;
    }

    public String getObjectLabel() {
        if (cluObject != null) {
            return cluObject.getLabel();
        }
        return null;
    }

    /**
     * Builds the type text from the element's runtime class, appending the type or module name for
     * device, module and virtual objects. For example, a device object with type name X gives the
     * "object" message followed by " - X". A null element or any other subclass yields null.
     */
    public String getObjectType() {
        if (cluObject != null) {
            if(cluObject instanceof CluDto) {
                return Messages.getString("clu");
            } else if(cluObject instanceof DeviceObjectDto) {
                return Messages.getString("object") + " - " + ((DeviceObjectDto)cluObject).getObjectTypeName();
            } else if(cluObject instanceof ModuleDto) {
                return Messages.getString("module") + " - " + ((ModuleDto)cluObject).getModuleName();
            } else if(cluObject instanceof ScriptDto) {
                return Messages.getString("script");
            } else if(cluObject instanceof VirtualObjectDto) {
                return Messages.getString("virtualObject") + " - " + ((VirtualObjectDto)cluObject).getObjectTypeName();
            }
        }
        return null;
    }

}
