/*
 * Loads every Groovy template script once, at construction, into WidgetTemplate objects and
 * answers which templates fit a given project element. createEmptyWidgetTemplates gets the script
 * names from GroovyScriptsLoader, compiles and instantiates each script, and keeps the ones that
 * succeed. getTemplates and getEmptyTemplates then filter or copy that list and sort it by each
 * template's order index. Text resources are loaded from the same base directory.
 */
package com.velretec.om.mobile.gui.template;

import com.velretec.om.mobile.dto.ProjectElementDto;

import groovy.lang.GroovyObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;

public class TemplateManager {

    private static Logger logger = Logger.getLogger(TemplateManager.class);

    public static final String RESOURCE_FILE_NAME = "mygrenton.text-resources.mygrenton-api";

    private List<WidgetTemplate> widgetTemplateList;
    private GroovyScriptsLoader groovyScriptsLoader;
    private TextResources textResources;

    public TemplateManager(String dirPath) {
        groovyScriptsLoader = new GroovyScriptsLoader(dirPath);
        textResources = new TextResources(RESOURCE_FILE_NAME, dirPath);
        // Must run after groovyScriptsLoader is set, since it reads the script names from it.
        widgetTemplateList = createEmptyWidgetTemplates();
    }

    public List<WidgetTemplate> getTemplates(ProjectElementDto projectElementDto) {

        // The helper always returns a list, so callers get either the sorted supported templates
        // or an empty list, never null.
        List<WidgetTemplate> templates = getSupportedTemplatesForProjectElementDto(projectElementDto);
        if (templates.size() > 0) {
            return templates;
        }

        return new ArrayList<>();
    }

    public TextResources getTextResources() {
        return this.textResources;
    }

    /**
     * Returns a copy of all loaded templates, sorted by their empty-widget order index.
     */
    public List<WidgetTemplate> getEmptyTemplates() {
        // Sorting a copy keeps the shared list in load order.
        List<WidgetTemplate> emptyTemplatesList = new ArrayList<>(widgetTemplateList);
        emptyTemplatesList.sort(new EmptyWidgetTemplateComparator());
        return emptyTemplatesList;
    }

    private List<WidgetTemplate> createEmptyWidgetTemplates() {
        List<WidgetTemplate> widgetTemplateList = new ArrayList<>();
        List<String> scriptNames = groovyScriptsLoader.getAllTemplateNamesAsStringList();

        StringBuilder sb = new StringBuilder();
        sb.append("Loaded empty widgets: ");
        // A failing script is logged and skipped without stopping the rest. A null class from the
        // loader throws on newInstance and is skipped the same way.
        for (String scriptName : scriptNames) {
            try {
                Class scriptClass = groovyScriptsLoader.getClassForScriptName(scriptName);
                GroovyObject obj = (GroovyObject) scriptClass.newInstance();
                Method[] methods = scriptClass.getMethods();

                String nameWithoutType = getScriptNameWithoutType(scriptName);
                WidgetTemplate widgetTemplate = new WidgetTemplate(nameWithoutType, obj, methods);
                sb.append(nameWithoutType).append(", ");

                widgetTemplateList.add(widgetTemplate);

            } catch (Exception e) {
                logger.error("Error during getting Groovy templates", e);
            }

        }

        // Cuts the trailing ", " after the last name. With no scripts it cuts the ": " from the
        // prefix instead.
        String message = sb.substring(0, sb.length() - 2);
        logger.debug(message);
        return widgetTemplateList;
    }

    private List<WidgetTemplate> getSupportedTemplatesForProjectElementDto(ProjectElementDto projectElementDto) {
        List<WidgetTemplate> widgetTemplates = new ArrayList<>();

        for (WidgetTemplate widgetTemplate : widgetTemplateList) {
            try {
                // A template whose check throws is logged and left out, rather than failing the
                // whole lookup.
                if (widgetTemplate.isSupported(projectElementDto)) {
                    widgetTemplates.add(widgetTemplate);
                }
            } catch (Exception e) {
                String message = String.format("Error for checking if element '%s' is supported", projectElementDto.getLabel());
                logger.error(message, e);
            }
        }
        // Sorts by ascending order index, so the lowest comes first; the mapping dialog preselects
        // that one.
        widgetTemplates.sort(new WidgetTemplateComparator(projectElementDto));
        return widgetTemplates;

    }

    /**
     * Orders templates by getOrderIndex(null), that is, without an element. A null template or a
     * throwing call counts as index 0.
     */
    private class EmptyWidgetTemplateComparator implements Comparator<WidgetTemplate> {
        @Override
        public int compare(WidgetTemplate first, WidgetTemplate second) {
            int firstIndex = 0;
            int secondIndex = 0;
            try {
                if (first != null) {
                    firstIndex = first.getOrderIndex(null);
                }
                if (second != null) {
                    secondIndex = second.getOrderIndex(null);
                }
            } catch (Exception e) {
                logger.error("Error during comparing empty widget order indexes", e);
            }
            return Integer.compare(firstIndex, secondIndex);
        }
    }

    /**
     * Orders templates by their order index for the given element. If either template is null,
     * both count as 0, so they compare equal.
     */
    private class WidgetTemplateComparator implements Comparator<WidgetTemplate>{
        private ProjectElementDto projectElementDto;

        public WidgetTemplateComparator(ProjectElementDto projectElementDto) {
            this.projectElementDto = projectElementDto;
        }

        @Override
        public int compare(WidgetTemplate first, WidgetTemplate second) {
            int firstIndex = 0;
            int secondIndex = 0;
            try {
                if (first != null && second != null) {
                    firstIndex = first.getOrderIndex(projectElementDto);
                    secondIndex = second.getOrderIndex(projectElementDto);
                }
            } catch (Exception e) {
                logger.error("Error during comparing widget order indexes", e);
            }

            return Integer.compare(firstIndex, secondIndex);
        }
    }

    /**
     * Splits on ".groovy" and keeps what precedes it, so "Switch.groovy" gives "Switch" and a name
     * without the suffix is returned whole. A name with nothing before the suffix gives an empty
     * array, and so null.
     */
    private String getScriptNameWithoutType(String scriptName) {
        if (scriptName != null) {
            String[] split = scriptName.split("\\.groovy");
            if (split.length > 0) {
                return split[0];
            }
        }
        return null;
    }

}
