package com.velretec.om.mobile.gui.properties;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.NameUtils;
import com.velretec.om.mobile.gui.validation.ValidationResult;
import com.sun.javafx.property.PropertyReference;

import java.lang.reflect.Field;

/**
 * Class represents field of an entity eligible to be shown in
 * properties table.
 *
 */
public class ObjectProperty implements IObjectProperty {
	/**
	 * Object owning a field or payload.
	 */
	protected Object object;

    /**
     * Field in object that is this {@link ObjectProperty} describing.
     */
    protected Field field;

	/**
	 * The field is read and written on p_parentObject through its bean accessors, so a null field
	 * makes every getter fall back to "N/A", null or a default.
	 */
	public ObjectProperty(final Field p_field, final Object p_parentObject) {
		this.field = p_field;
		this.object = p_parentObject;
	}

    @Override
	public String getName() {
		if (field != null) {
		    WidgetProperty widgetAnnotation = field.getAnnotation(WidgetProperty.class);
		    if (widgetAnnotation != null) {
		        String labelProperty = widgetAnnotation.label();
		        if ((labelProperty != null) && (!labelProperty.isEmpty())) {
                    return Messages.getString(labelProperty);
		        } else {
		            return NameUtils.beautify(field.getName());
		        }
		    } else {
		        return field.getName();
		    }
		}
		else {
			return "N/A";
		}

	}

    @Override
	public String getValueString() {
		if (field != null) {
			PropertyReference propertyRef = new PropertyReference(this.field.getDeclaringClass(), this.field.getName());
			// String.valueOf turns a null field value into the text "null", not into an empty
			// string.
			Object fieldValue = propertyRef.get(this.object);
			return String.valueOf(fieldValue);

		}
		else {
			return "N/A";
		}

	}

    @Override
	public Object getValueObject() {
		if (field != null) {
			PropertyReference propertyRef = new PropertyReference(this.field.getDeclaringClass(), this.field.getName());
			return propertyRef.get(this.object);
		}
		else {
			return null;
		}
	}

    @Override
	public void setValueObject(final Object p_valueObject) {
		// Empty strings are dropped, but null and non-string values are written through.
		if (this.field != null && notEmptyString(p_valueObject)) {
			final PropertyReference<Object> propertyRef = new PropertyReference<>(
					this.field.getDeclaringClass(), this.field.getName());
			propertyRef.set(this.object, p_valueObject);
		}
	}

	/**
	 * When {@link TextField} has value null, then {@link TextField#textProperty()}
	 * is going to be empty string. Binding {@link TextField#textProperty()} with
	 * property of {@link IObjectProperty} which is containing string (and set it to
	 * empty string) would break model.
	 *
	 * @param p_valueObject value to set is being the result of {@link TextField#textProperty()}
	 * @return true when value is to be set to object of this instance
	 */
	private boolean notEmptyString(final Object p_valueObject) {
		// Only an empty String returns false. Null and every other type count as values to set.
		if (p_valueObject != null && p_valueObject instanceof String) {
			String stringValue = (String) p_valueObject;
			if (stringValue.isEmpty()) {
				return false;
			}
		}
		return true;
	}

    @Override
	public boolean isEditable() {
		if (field != null) {
			WidgetProperty widgetAnnotation = field.getAnnotation(WidgetProperty.class);
			if (widgetAnnotation != null) {
				// The default editor NONE marks a field that is not editable.
				Editor editor = widgetAnnotation.editor();
				if (editor != null && editor != Editor.NONE) {
					return true;
				}
			}
		}
		return false;
	}

    @Override
    public ValidationResult isValid() {
		return new ValidationResult(true, null);
    }

    @Override
    public Editor getEditorClass() {
        WidgetProperty widgetProperty = this.field.getAnnotation(WidgetProperty.class);
        if (widgetProperty != null) {
            return widgetProperty.editor();
        } else {
            return null;
        }
    }

    @Override
    public int getMaxLength() {
        // Unlike the other getters there is no null check on the field, so this needs a field.
        WidgetProperty widgetProperty = this.field.getAnnotation(WidgetProperty.class);
        if (widgetProperty != null) {
            return widgetProperty.maxLength();
        } else {
            return -1;
        }
    }

    @Override
    public boolean isRequired() {
        if (field != null) {
            final WidgetProperty widgetAnnotation = field.getAnnotation(WidgetProperty.class);
            if (widgetAnnotation != null) {
                return widgetAnnotation.required();
            }
        }
        return false;
    }

    @Override
    public boolean isWidgetValueVisible() {
        if (field != null) {
            final WidgetProperty widgetAnnotation = field.getAnnotation(WidgetProperty.class);
            if (widgetAnnotation != null) {
                return widgetAnnotation.widgetValueVisible();
            }
        }
        // Without an annotation the widget value is shown by default.
        return true;
    }

}
