/*
 * Reads and writes widget model properties by reflection, driven by the WidgetProperty annotation.
 * getFields walks a class and all its superclasses. getConfigurableFieldsSorted keeps the
 * annotated fields and orders them by the annotation's index. The component, widget-object and
 * action getters then keep the fields whose declared type fits and read each value through a
 * PropertyReference built from the field name. getAttributeValue and setAttributeValue do the same
 * for one named field, after checking that the hierarchy declares it. getInstance hands out one
 * shared instance, which has no instance fields.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.entity.component.Component;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.objects.AbstractWidgetObject;
import com.sun.javafx.property.PropertyReference;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class FieldsTool
{
    private static FieldsTool instance = null;
    private static Logger logger = Logger.getLogger(FieldsTool.class);
    
    private FieldsTool()
    {
    }
    
    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized FieldsTool getInstance()
    {
        if (instance == null)
        {
            instance = new FieldsTool();
        }
        return instance;
    }
    
    /**
     * Returns the values of annotated fields whose declared type is Component or a subtype, in
     * index order. A null widget gives an empty list, and a field holding null adds a null entry
     * rather than being skipped.
     */
    public List<Component> getComponents(AbstractWidget p_widget)
    {
        List<Component> components = new ArrayList<Component>();
        if (p_widget != null)
        {
            List<Field> fields = getConfigurableFieldsSorted(p_widget.getClass());
            if (fields != null)
            {
                
                for (Field field : fields)
                {
                    if (field.isAnnotationPresent(WidgetProperty.class))
                    {
                        Class<?> fieldClass = field.getType();
                        if (Component.class.isAssignableFrom(fieldClass))
                        {
                            // The value is read through PropertyReference on the runtime class,
                            // which resolves accessor methods by the field name instead of reading
                            // the Field directly.
                            PropertyReference propertyRef = new PropertyReference(p_widget.getClass(), field.getName());
                            Object fieldValue = propertyRef.get(p_widget);
                            components.add((Component)fieldValue);
                        }
                    }
                }
            }
        }
        return components;
    }
    
    /**
     * Same walk and rules as getComponents, but collects fields declared as AbstractWidgetObject
     * or a subtype.
     */
    public List<AbstractWidgetObject> getAbstractWidgetObjects(AbstractWidget p_widget)
    {
        List<AbstractWidgetObject> objects = new ArrayList<AbstractWidgetObject>();
        if (p_widget != null)
        {
            List<Field> fields = getConfigurableFieldsSorted(p_widget.getClass());
            if (fields != null)
            {
                
                for (Field field : fields)
                {
                    if (field.isAnnotationPresent(WidgetProperty.class))
                    {
                        Class<?> fieldClass = field.getType();
                        if (AbstractWidgetObject.class.isAssignableFrom(fieldClass))
                        {
                            PropertyReference propertyRef = new PropertyReference(p_widget.getClass(), field.getName());
                            Object fieldValue = propertyRef.get(p_widget);
                            objects.add((AbstractWidgetObject)fieldValue);
                        }
                    }
                }
            }
        }
        return objects;
    }
    
    /**
     * Collects the AbstractAction values of the component's annotated fields in index order; a
     * null component gives an empty list, and unset action fields give null entries.
     */
    public List<AbstractAction> getActions(Component p_component)
    {
        List<AbstractAction> actions = new ArrayList<AbstractAction>();
        if (p_component != null)
        {
            List<Field> fields = getConfigurableFieldsSorted(p_component.getClass());
            if (fields != null)
            {
                
                for (Field field : fields)
                {
                    if (field.isAnnotationPresent(WidgetProperty.class))
                    {
                        Class<?> fieldClass = field.getType();
                        if (AbstractAction.class.isAssignableFrom(fieldClass))
                        {
                            PropertyReference propertyRef = new PropertyReference(p_component.getClass(), field.getName());
                            Object fieldValue = propertyRef.get(p_component);
                            actions.add((AbstractAction)fieldValue);
                        }
                    }
                }
            }
        }
        return actions;
    }
    
    /**
     * Overload for widget objects with the same rules as the Component version.
     */
    public List<AbstractAction> getActions(AbstractWidgetObject abstractWidgetObject)
    {
        List<AbstractAction> actions = new ArrayList<AbstractAction>();
        if (abstractWidgetObject != null)
        {
            List<Field> fields = getConfigurableFieldsSorted(abstractWidgetObject.getClass());
            if (fields != null)
            {
                
                for (Field field : fields)
                {
                    if (field.isAnnotationPresent(WidgetProperty.class))
                    {
                        Class<?> fieldClass = field.getType();
                        if (AbstractAction.class.isAssignableFrom(fieldClass))
                        {
                            PropertyReference propertyRef = new PropertyReference(abstractWidgetObject.getClass(), field.getName());
                            Object fieldValue = propertyRef.get(abstractWidgetObject);
                            actions.add((AbstractAction)fieldValue);
                        }
                    }
                }
            }
        }
        return actions;
    }
    
    /**
     * Returns the value only when the object is non-null, the hierarchy declares the field, the
     * value is non-null and its runtime class is p_class or a subtype; otherwise null. For
     * example, asking for Integer.class when the field holds a String yields null, not a
     * ClassCastException.
     */
    public <T> T getAttributeValue(Object p_object, String p_fieldName, Class<T> p_class)
    {
        T result = null;
        if ((p_object != null) && (doesObjectContainField(p_object.getClass(), p_fieldName)))
        {
            PropertyReference propertyRef = new PropertyReference(p_object.getClass(), p_fieldName);
            Object fieldValue = propertyRef.get(p_object);
            if ((fieldValue != null) && p_class.isAssignableFrom(fieldValue.getClass()))
            {
                result = (T)fieldValue;
            }
        }
        return result;
    }
    
    /**
     * Writes through PropertyReference; if no class in the hierarchy declares that name, nothing
     * happens and nothing is reported.
     */
    public void setAttributeValue(Object p_object, String p_fieldName, Object fieldValue)
    {
        if ((p_object != null) && (doesObjectContainField(p_object.getClass(), p_fieldName)))
        {
            PropertyReference propertyRef = new PropertyReference(p_object.getClass(), p_fieldName);
            propertyRef.set(p_object, fieldValue);
        }
    }
    
    /**
     * True if the class or any superclass up to Object declares a field of that name, whatever its
     * visibility. p_class must be non-null, since getSuperclass is called on it first.
     */
    public boolean doesObjectContainField(Class<?> p_class, String fieldName)
    {
        boolean result = false;
        Class<?> superClass = p_class.getSuperclass();
        if (superClass != null)
        {
            result = doesObjectContainField(superClass, fieldName);
        }
        for (Field field : p_class.getDeclaredFields())
        {
            if (field.getName().equals(fieldName))
            {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Fields are sorted ascending by WidgetProperty index, so indices 2, 0 and 1 come out as 0, 1,
     * 2. Ties keep their order from getFields, which comes from a HashMap and so is not fixed.
     */
    public List<Field> getConfigurableFieldsSorted(Class<?> p_class)
    {
        
        List<Field> allFieldsList = getFields(p_class);
        List<Field> configurableFields = new ArrayList<Field>();
        // filter fields. Only configurable fields will be returned
        for (Field field : allFieldsList)
        {
            if ((field != null) && (field.isAnnotationPresent(WidgetProperty.class)))
            {
                configurableFields.add(field);
            }
        }
        Collections.sort(configurableFields, new FieldComparator());
        return configurableFields;
    }
    
    /**
     * Each field name appears once in the result, even if several classes in the hierarchy declare
     * it.
     */
    public List<Field> getFields(Class<?> p_class)
    {
        Map<String, Field> fieldsMap = new HashMap<String, Field>();
        getFieldsRecursive(fieldsMap, p_class);
        return new ArrayList<Field>(fieldsMap.values());
    }
    
    /**
     * The top of the hierarchy is filled in first. A subclass field with the same name as a
     * superclass field therefore replaces it in the map.
     */
    private void getFieldsRecursive(Map<String, Field> p_fields, Class<?> p_class)
    {
        Class<?> superClass = p_class.getSuperclass();
        if (superClass != null)
        {
            getFieldsRecursive(p_fields, superClass);
        }
        Field[] fields = p_class.getDeclaredFields();
        if (fields != null)
        {
            
            for (Field field : fields)
            {
                p_fields.put(field.getName(), field);
            }
        }
    }
    
    /**
     * Reads maxLength from the WidgetProperty of a field declared by p_class itself, because
     * getDeclaredField does not search superclasses. Returns -1 for a null class or name, an
     * unannotated field, or an undeclared name; the last case is logged as a warning.
     */
    public static int getMaxPropertyLength(Class<?> p_class, String p_fieldName)
    {
        if ((p_class != null) && (p_fieldName != null))
        {
            int maxFieldLength = -1;
            WidgetProperty widgetProperty = null;
            try
            {
                Field field = p_class.getDeclaredField(p_fieldName);
                widgetProperty = field.getAnnotation(WidgetProperty.class);
                if (widgetProperty != null)
                {
                    maxFieldLength = widgetProperty.maxLength();
                }
            }
            catch (NoSuchFieldException ex)
            {
                logger.warn(ex.getMessage(), ex);
            }
            return maxFieldLength;
        }
        else
        {
            return -1;
        }
    }
    
    private class FieldComparator implements Comparator<Field>
    {
        @Override
        public int compare(Field p_field1, Field p_field2)
        {
            
            // Example: indices 3 and 1 return 1, which places the second field first; equal
            // indices return 0.
            int firstIndex = getIndex(p_field1);
            int secondIndex = getIndex(p_field2);
            if (firstIndex > secondIndex)
            {
                return 1;
            }
            else
            {
                if (secondIndex > firstIndex)
                {
                    return -1;
                }
                else
                {
                    return 0;
                }
            }
        }
        
        /**
         * A null field, or one without WidgetProperty, maps to -1 and so sorts ahead of any index
         * of 0 or more.
         */
        private int getIndex(Field p_field)
        {
            int index = -1;
            if (p_field != null)
            {
                WidgetProperty widgetProperty = p_field.getAnnotation(WidgetProperty.class);
                if (widgetProperty != null)
                {
                    index = widgetProperty.index();
                }
            }
            return index;
        }
        
    }
    
}
