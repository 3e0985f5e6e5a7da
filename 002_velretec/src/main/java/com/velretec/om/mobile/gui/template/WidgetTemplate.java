package com.velretec.om.mobile.gui.template;

import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.mobile.entity.widget.AbstractWidget;

import groovy.lang.GroovyObject;

import java.lang.reflect.Method;

/**
 * Widget template which associates groovy object and its methods to widget.
 *
 */
public class WidgetTemplate {

    /**
     * Widget template name.
     */
    private String name;


    /**
     * Groovy object on which the methods are invoked.
     */
    private GroovyObject groovyObject;


    /**
     * Array of all valid methods associated to the groovy object.
     */
    private Method methods[];


    /**
     * Constructor with the name of the widget template, groovy object and method definitions.
     *
     * @param name Name of the widget template.
     * @param groovyObject groovy object which provides methods.
     * @param methods method definitions.
     */
    public WidgetTemplate(String name, GroovyObject groovyObject, Method[] methods) {
        this.name = name;
        this.groovyObject = groovyObject;
        // The caller's array is kept as given, so later changes to it change this template.
        this.methods = methods;
    }


    /**
     * Gets name of the widget template.
     * @return name of the widget template.
     */
    public String getName() {
        return name;
    }


    /**
     * Gets name of the widget type.
     * @return name of the widget type or null if method is not implemented.
     * @throws Exception if the call fails.
     */
    public String getWidgetType() throws Exception {
        // Methods are matched by name only. A same-named method with other parameters makes invoke
        // throw IllegalArgumentException, and a result of the wrong type moves on to the next
        // match.
        if (methods != null) {
            for (Method method : methods) {
                if ("getWidgetType".equals(method.getName())) {
                    // Exceptions from the script, wrapped by reflection, reach the caller
                    // unhandled.
                    Object returnValue = method.invoke(groovyObject);

                    if (returnValue instanceof String) {
                        return (String)returnValue;
                    }
                }
            }
        }

        return null;
    }


    /**
     * Gets default order index of the widget.
     * @param projectElementDto DTO element used to generate the widget.
     * @return default order index of the widget.
     * @throws Exception if call fails.
     */
    public int getOrderIndex(ProjectElementDto projectElementDto) throws Exception {
        if (methods != null) {
            for (Method method : methods) {
                if ("getOrderIndex".equals(method.getName())) {
                    Object returnValue = method.invoke(groovyObject, projectElementDto);

                    if (returnValue instanceof Integer) {
                        return (Integer)returnValue;
                    }
                }
            }
        }

        // 0 when the method is missing or returns no Integer, so such templates share the same
        // default position.
        return 0;
    }


    /**
     * Creates GUI for the widget with no DTO element.
     * @param textResources text resources provider.
     * @return empty widget or null if method is not implemented.
     * @throws Exception if call fails.
     */
    public AbstractWidget createEmptyWidgetGui(TextResources textResources) throws Exception {
        if (methods != null) {
            for (Method method : methods) {
                if ("createEmptyWidgetGui".equals(method.getName())) {
                    Object returnValue = method.invoke(groovyObject, textResources);

                    if (returnValue instanceof AbstractWidget) {
                        return (AbstractWidget)returnValue;
                    }
                }
            }
        }

        return null;
    }


    /**
     * Creates GUI for the widget loaded with DTO.
     * @param projectElementDto DTO element used to populate widget.
     * @param textResources text resources provider.
     * @return widget filled with the DTO data.
     * @throws Exception if call fails.
     */
    public AbstractWidget createWidgetGui(ProjectElementDto projectElementDto, TextResources textResources) throws Exception {
        if (methods != null) {
            for (Method method : methods) {
                if ("createWidgetGui".equals(method.getName())) {
                    Object returnValue = method.invoke(groovyObject, projectElementDto, textResources);

                    if (returnValue instanceof AbstractWidget) {
                        return (AbstractWidget)returnValue;
                    }
                }
            }
        }

        return null;
    }


    /**
     * Checks if the widget is supported for the provided object.
     * @param projectElementDto DTO element used to generate the widget.
     * @return true if template supports the object, otherwise false.
     * @throws Exception if call fails.
     */
    public boolean isSupported(ProjectElementDto projectElementDto) throws Exception {
        if (methods != null) {
            for (Method method : methods) {
                if ("isSupported".equals(method.getName())) {
                    Object returnValue = method.invoke(groovyObject, projectElementDto);

                    // The type check also excludes null, so unboxing cannot fail.
                    if (returnValue instanceof Boolean) {
                        return (Boolean)returnValue;
                    }
                }
            }
        }

        // A template without this method reports every object as unsupported.
        return false;
    }


    /**
     * Gets name of the template which is returned when querying combo box.
     *
     * @return name of the template.
     */
    @Override
    public String toString() {
        // The combo box button shows this value, so it must match the name shown in the popup
        // list.
        return name;
    }
}
