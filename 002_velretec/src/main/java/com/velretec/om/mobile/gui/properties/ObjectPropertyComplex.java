/*
 * Wraps a value object itself, rather than a field of an owner, as one entry of the properties
 * editor, with the reflected field used only for its annotation. Display settings come from the
 * field's WidgetProperty annotation first and fall back to the annotation on the value's class,
 * with defaults when neither is present. The shown value, name and validity are all derived from
 * the currently held object, so a call to setValueObject changes what every later call reports.
 */
package com.velretec.om.mobile.gui.properties;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.validation.FillValidator;
import com.velretec.om.mobile.gui.validation.ValidationResult;
import com.velretec.om.mobile.service.IDataFacade;

import java.lang.reflect.Field;

public class ObjectPropertyComplex implements IObjectProperty {

    /**
     * The wrapped value; it may be null and is replaced wholesale by setValueObject.
     */
    private Object object;

    /**
     * Field in object that is this {@link ObjectProperty} describing.
     */
    private Field field;

    /**
     * Supplies the GUI label builder for getValueString and the validator context for isValid.
     */
    private IDataFacade dataFacade;

    public ObjectPropertyComplex(final IDataFacade p_dataFacade, final Field p_field, final Object p_object) {
        this.field = p_field;
        this.object = p_object;
        this.dataFacade = p_dataFacade;
    }

    /**
     * @return annotation from field {@link #field}
     */
    public WidgetProperty getFieldAnnotation() {
        if (this.field != null) {
            return this.field.getAnnotation(WidgetProperty.class);
        }
        return null;
    }

    /**
     * @return annotation from class of {@link #object}
     */
    private WidgetProperty getObjectAnnotation() {
        Class<?> clazz = null;
        // A null object yields no class annotation, so callers fall back to their defaults.
        if (this.object != null) {
            clazz = this.object.getClass();
            return clazz.getAnnotation(WidgetProperty.class);
        }
        return null;
    }

    @Override
    public String getValueString() {
        // State and action entities are shown through the GUI's expression label; anything else,
        // including null, goes through String.valueOf, so a null value shows as the text "null".
        if (this.object != null && (this.object instanceof StateEntity || this.object instanceof AbstractAction)) {
            return this.dataFacade.getGui().getExpressionLabel(object);
        } else {
            return String.valueOf(this.object);
        }
    }

    @Override
    public Object getValueObject() {
        return this.object;
    }

    @Override
    public boolean isEditable() {
        Editor editor = getEditorClass();
        if (editor != null && editor != Editor.NONE) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void setValueObject(final Object p_valueObject) {
        // Only the held reference changes; nothing is written back through the field into any
        // owning object.
        this.object = p_valueObject;
    }

    @Override
    public ValidationResult isValid() {
        // Validation depends only on the current value, checked by the shared FillValidator for
        // this data facade.
        return FillValidator.getInstance(this.dataFacade).isValid(this.object);
    }

    @Override
    public String getName() {
        String name = null;
        // field annotations has bigger priority
        WidgetProperty propertyAnnotation = getFieldAnnotation();
        // Any annotation found on the field wins, even when its label is blank; the class
        // annotation is read only when the field has none.
        if (propertyAnnotation != null) {
            name = propertyAnnotation.label();
        } else {
            propertyAnnotation = getObjectAnnotation();
            if (propertyAnnotation != null) {
                name = propertyAnnotation.label();
            }
        }
        if (name != null){
            return Messages.getString(name);
        } else {
            // as a last resort use simple class name of the wrapped object, else of the field type
            Class<?> clazz = this.object != null ? this.object.getClass() : (this.field != null ? this.field.getType() : null);
            // For example, with no annotation and a value of a class named Foo, the name is "Foo";
            // with a null value the field's declared type is used instead.
            return clazz != null ? clazz.getSimpleName() : String.valueOf((Object) null);
        }
    }

    @Override
    public Editor getEditorClass() {
        WidgetProperty propertyAnnotation = getFieldAnnotation();
        if (propertyAnnotation != null) {
            return propertyAnnotation.editor();
        } else {
            propertyAnnotation = getObjectAnnotation();
            if (propertyAnnotation != null) {
                return propertyAnnotation.editor();
            }
        }
        // Defaults to NONE, so isEditable returns false when neither annotation exists.
        return Editor.NONE;
    }

    @Override
    public int getMaxLength() {
        WidgetProperty propertyAnnotation = getFieldAnnotation();
        if (propertyAnnotation != null) {
            return propertyAnnotation.maxLength();
        } else {
            propertyAnnotation = getObjectAnnotation();
            if (propertyAnnotation != null) {
                return propertyAnnotation.maxLength();
            }
        }
        // Uses -1 when no annotation gives a maximum length.
        return -1;
    }

    @Override
    public boolean isRequired() {
        // Unlike the name, editor and length, this ignores the annotation on the value's class and
        // reads the field alone.
        if (field != null) {
            final WidgetProperty widgetAnnotation = getFieldAnnotation();
            if (widgetAnnotation != null) {
                return widgetAnnotation.required();
            }
        }
        return false;
    }

    @Override
    public boolean isWidgetValueVisible() {
        // Likewise reads only the field annotation and defaults to showing the widget value.
        if (field != null) {
            final WidgetProperty widgetAnnotation = field.getAnnotation(WidgetProperty.class);
            if (widgetAnnotation != null) {
                return widgetAnnotation.widgetValueVisible();
            }
        }
        return true;
    }

}
