/*
 * Fixed placeholder property that marks the top of a property hierarchy: it reports the name
 * "Root", has no value, editor or length limit, is never editable or required, and always
 * validates as true. Setting a value is ignored, so every call returns the same answer.
 */
package com.velretec.om.mobile.gui.properties;

import com.velretec.om.mobile.gui.validation.ValidationResult;

/**
 * For "Root" property that is an only marker for {@link IPropertyContainer} to
 * be top level of hierarchy.
 */
public class ObjectPropertyRoot implements IObjectProperty {

    @Override
    public String getName() {
        return "Root";
    }

    @Override
    public String getValueString() {
        return null;
    }

    @Override
    public Object getValueObject() {
        return null;
    }

    @Override
    public void setValueObject(Object valueObject) {
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public ValidationResult isValid() {

        return new ValidationResult(true, null);
    }

    @Override
    public Editor getEditorClass() {
        return null;
    }

    @Override
    public int getMaxLength() {
        return -1;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isWidgetValueVisible() {
        return true;
    }

}
