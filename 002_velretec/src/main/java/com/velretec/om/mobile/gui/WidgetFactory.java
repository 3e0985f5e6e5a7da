/*
 * Builds widget GUI objects from templates: blank widgets from the template manager's empty
 * templates, or widgets bound to project elements through object-to-template mappings. Both paths
 * fill a new list, skip templates that return null and pass the manager's text resources to each
 * template. A failure in one template is logged, not rethrown, so the others are still built.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.template.CluObjectToTemplateMapping;
import com.velretec.om.mobile.gui.template.TemplateManager;
import com.velretec.om.mobile.gui.template.WidgetTemplate;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class WidgetFactory {

	private static Logger logger = Logger.getLogger(WidgetFactory.class);

	public WidgetFactory() {
	}

	/**
	 * A null template collection yields an empty list. Catching Throwable means even errors from
	 * one template are logged and skipped; the log names it as _COMMON/name.
	 */
	public List<AbstractWidget> createEmptyWidgets(IDataFacade p_dataFacade) {
		List<AbstractWidget> widgetList = new ArrayList<>();

		Collection<WidgetTemplate> emptyTemplates = p_dataFacade.getTemplateManager().getEmptyTemplates();

		if (emptyTemplates != null) {
			for (WidgetTemplate emptyTemplate : emptyTemplates) {
				try {
					AbstractWidget widget = emptyTemplate.createEmptyWidgetGui(p_dataFacade.getTemplateManager().getTextResources());

					if (widget != null) {
						widgetList.add(widget);
					}
				} catch (Throwable ex) {
					String message = String.format("Error during creation empty widget from template _COMMON/%s", emptyTemplate.getName());
					logger.error(message, ex);
				}
			}
		}
		return widgetList;
	}

	/**
	 * Static, taking the template manager directly. A null mapping list yields an empty list. The
	 * logged template path is object label and template name, e.g. label "Lamp" with template
	 * "Switch" gives "Lamp/Switch".
	 */
	public static List<AbstractWidget> createWidgets(TemplateManager p_templateManager, List<CluObjectToTemplateMapping> p_mappings) {
		List<AbstractWidget> widgets = new ArrayList<>();

		if (p_mappings != null) {
			for (CluObjectToTemplateMapping mapping : p_mappings) {
				ProjectElementDto projectElementDto = mapping.getCluObject();
				WidgetTemplate widgetTemplate = mapping.getWidgetTemplate();

				try {
					AbstractWidget widget = createWidget(p_templateManager, projectElementDto, widgetTemplate);

					if (widget != null) {
						widgets.add(widget);
					}
				} catch (Exception p_ex) {
					String templatePath = projectElementDto.getLabel() + "/" + widgetTemplate.getName();
					String message = String.format("Error during creation widget with template '%s' from object '%s'", templatePath, projectElementDto.getLabel());
					logger.error(message, p_ex);
				}
			}
		}
		return widgets;

	}

	/**
	 * When the manager, element or template is null the template is not called and null is
	 * returned, which the caller skips. Exceptions from createWidgetGui reach the caller's catch.
	 */
	private static AbstractWidget createWidget(TemplateManager p_templateManager, ProjectElementDto projectElementDto, WidgetTemplate widgetTemplate) throws Exception {
		AbstractWidget widget = null;
		if (p_templateManager != null && projectElementDto != null && widgetTemplate != null) {
			widget = widgetTemplate.createWidgetGui(projectElementDto, p_templateManager.getTextResources());
		}
		return widget;
	}
}
