/*
 * Checks that a mobile interface, its pages, widgets, states, actions and components have the
 * settings they need, and folds every check into one ValidationResult. The public entry points
 * descend from interface to pages to widgets. A widget is inspected by reflection over its
 * declared fields, following required state and action properties, nested widget objects and the
 * widget's components. States and actions that name a device object are confirmed against the
 * device repository from the data facade. Each level gathers its children's results and merges
 * them, so the final result is valid only if every check passed, and it carries the distinct
 * failure messages joined by newlines.
 */
package com.velretec.om.mobile.gui.validation;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.entity.component.Component;
import com.velretec.om.mobile.entity.component.ComponentCameraStream;
import com.velretec.om.mobile.entity.component.ComponentSlider;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.objects.AbstractWidgetObject;
import com.velretec.om.mobile.entity.widget.objects.WidgetMultisensorObject;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.service.IDataFacade;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class FillValidator {
    
    
    private Logger logger = Logger.getLogger(FillValidator.class);
    
    private IDataFacade dataFacade;
    
    private FillValidator(IDataFacade dataFacade) {
        this.dataFacade = dataFacade;
    }
    
    /**
     * Each call returns a new validator bound to the given facade; no state other than the facade
     * and logger is kept between calls.
     */
    public static FillValidator getInstance(IDataFacade dataFacade) {
        return new FillValidator(dataFacade);
    }
    
    /**
     * Checks if object is valid (all fields are set)
     *
     * @param p_object - object to validate
     * @return validation result
     */
    public ValidationResult isValid(Object p_object) {
        // Results from both chains below go into one list, so an object matching a type in each
        // gets both checks merged; a null or unrecognised object leaves the list empty, which
        // merges to valid.
        List<ValidationResult> validationResults = new ArrayList<>();
        if (p_object != null) {
            if (p_object instanceof MobileInterfaceEntity) {
                validationResults.add(isValid((MobileInterfaceEntity) p_object));
            } else if (p_object instanceof PageEntity) {
                validationResults.add(isValid((PageEntity) p_object));
            } else if (p_object instanceof AbstractWidget) {
                validationResults.add(isValid((AbstractWidget) p_object));
            } else if (p_object instanceof StateEntity) {
                validationResults.add(isValid((StateEntity) p_object));
            } else if (p_object instanceof AbstractAction) {
                validationResults.add(isValid((AbstractAction) p_object));
            }
            
            // This chain runs independently of the one above, and its order matters: camera stream
            // and slider are tested before the generic Component and only the first match runs, so
            // they skip the state-and-action check.
            if (p_object instanceof ComponentCameraStream) {
                validationResults.add(isValid((ComponentCameraStream) p_object));
            } else if (p_object instanceof ComponentSlider) {
                validationResults.add(isValid((ComponentSlider) p_object));
            } else if (p_object instanceof Component) {
                validationResults.add(isValid((Component) p_object));
            }
        }
        return merge(validationResults);
    }
    
    /**
     * Checks if object moile interface entity is valid
     * Iterates through pages in mobile interface entity and checks if they are valid
     *
     * @param p_interface - object to validate
     * @return validation result
     */
    public ValidationResult isValid(MobileInterfaceEntity p_interface) {
        
        List<ValidationResult> validationResults = new ArrayList<>();
        
        if (p_interface != null) {
            // A null interface or a null page list yields an empty list and therefore a valid
            // result.
            List<PageEntity> pages = p_interface.getPages();
            if (pages != null) {
                for (PageEntity page : pages) {
                    validationResults.add(isValid(page));
                }
            }
        }
        
        return merge(validationResults);
    }
    
    /**
     * Checks if page object is valid
     * Iterates through widgets on page and checks if they are valid
     *
     * @param p_page - page to validate
     * @return validation result
     */
    public ValidationResult isValid(PageEntity p_page) {
        List<ValidationResult> validationResults = new ArrayList<>();
        // A null page or a page with no widget list is treated as valid.
        if (p_page != null && p_page.getWidgets() != null) {
            for (AbstractWidget widget : p_page.getWidgets()) {
                validationResults.add(isValid(widget));
            }
        }
        return merge(validationResults);
    }
    
    /**
     * Checks if widget is valid
     *
     * @param p_widget - widget to validate
     * @return validation result
     */
    public ValidationResult isValid(AbstractWidget p_widget) {
        List<ValidationResult> validationResults = new ArrayList<>();
        try {
            if (p_widget != null) {
                // getDeclaredFields returns only fields declared on the widget's runtime class
                // itself, not those inherited from its superclasses.
                Field[] fields = p_widget.getClass().getDeclaredFields();
                validationResults.addAll(validateFields(p_widget, fields));
            }
        } catch (Exception e) {
            logger.info("Exception during widget validation ", e);
            // Any failure outside validateFields marks the widget invalid with the generic
            // missing-object message and logs the exception at info level.
            validationResults.add(getInvalidResult());
        }
        
        return merge(validationResults);
    }
    
    /**
     * Checks if fields are valid
     *
     * @param object - object from which fields will be checked
     * @param fields - fields to validate
     * @return list of validation results
     */
    private List<ValidationResult> validateFields(Object object, Field[] fields) {
        
        List<ValidationResult> validationResults = new ArrayList<>();
        
        try {
            for (Field field : fields) {
                // The type test uses equals, so only fields declared exactly as StateEntity
                // qualify; annotated fields whose property is not required add nothing.
                if (field.getType().equals(StateEntity.class) && field.isAnnotationPresent(WidgetProperty.class)) {
                    field.setAccessible(true);
                    WidgetProperty property = field.getAnnotation(WidgetProperty.class);
                    if (property.required()) {
                        Object objectField = field.get(object);
                        // A required but null state becomes invalid here, whereas
                        // isValid(StateEntity) itself accepts null.
                        validationResults.add(getValidationResultForStateEntity((StateEntity) objectField));
                    }
                } else if (field.getType().equals(AbstractAction.class) && field.isAnnotationPresent(
                        WidgetProperty.class)) {
                    field.setAccessible(true);
                    WidgetProperty property = field.getAnnotation(WidgetProperty.class);
                    if (property.required()) {
                        Object objectField = field.get(object);
                        // Actions follow the same rule: a required null action fails, and a
                        // present one is checked by its call type.
                        validationResults.add(getValidationResultForAbstractAction((AbstractAction) objectField));
                    }
                } else {
                    // Every other field, annotated or not, is read reflectively and examined by
                    // value.
                    field.setAccessible(true);
                    Object objectField = field.get(object);
                    if (objectField != null) {
                        // Only values whose direct superclass is AbstractWidgetObject are recursed
                        // into, applying these same field rules to the nested object's declared
                        // fields; a deeper subclass falls to the next branch.
                        if (objectField.getClass().getSuperclass().equals(AbstractWidgetObject.class)) {
                            Field[] abstractWidgetFields = objectField.getClass().getDeclaredFields();
                            validationResults.addAll(validateFields(objectField, abstractWidgetFields));
                        } else if (object instanceof AbstractWidget) {
                            // For any other non-null field of a widget, all the widget's
                            // components are fetched and each is checked through the Object
                            // dispatcher; this repeats for each such field, and merge later
                            // collapses identical messages.
                            List<Component> components = FieldsTool.getInstance().getComponents((AbstractWidget) object);
                            for (Component component : components) {
                                validationResults.add(isValid((Object) component));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The try surrounds the whole loop, so one failing field ends the scan: results
            // gathered so far are kept and one invalid result is added.
            logger.info("Exception during widget validation ", e);
            validationResults.add(getInvalidResult());
        }
        return validationResults;
    }
    
    /**
     * Turns a missing state into a failure before delegating, since the state check on its own
     * passes null.
     */
    private ValidationResult getValidationResultForStateEntity(StateEntity stateEntity) {
        if (stateEntity != null) {
            return isValid(stateEntity);
        }
        
        return getInvalidResult();
    }
    
    private ValidationResult getValidationResultForAbstractAction(AbstractAction abstractAction) {
        if (abstractAction != null) {
            return isValid(abstractAction);
        }
        
        return getInvalidResult();
    }
    
    /**
     * Fails when the object or its value state is missing; otherwise the value state is checked
     * like any other state.
     */
    private ValidationResult getValidationResultForWidgetMultisensorObject(WidgetMultisensorObject object) {
        if (object != null) {
            return getValidationResultForStateEntity(object.getValue());
        }
        
        return getInvalidResult();
    }
    
    /**
     * Creates validation result for not set object field
     *
     * @return validation result with information that object (field) is not set
     */
    private ValidationResult getInvalidResult() {
        return new ValidationResult(false, Messages.getString("validation_object_does_not_exist"));
    }
    
    /**
     * Checks if state object is not null and has all required fields set
     *
     * @param p_state - object to validate
     * @return validation result
     */
    private ValidationResult isValid(StateEntity p_state) {
        if (p_state != null) {
            // A state counts as set only when both cluId and object name are present, and the
            // repository must then confirm that pair exists; a null state falls through to valid,
            // so callers that need a state must test for null first.
            if (p_state.getCluId() == null || p_state.getObjectName() == null) {
                return new ValidationResult(false, Messages.getString("validation_state_not_set"));
            } else {
                boolean result = dataFacade.getDeviceRepository()
                        .validateObjectByCluIdAndName(p_state.getCluId(), p_state.getObjectName());
                if (!result) {
                    return new ValidationResult(false, Messages.getString("validation_object_does_not_exist"));
                }
            }
        }
        
        return new ValidationResult(true, null);
    }
    
    /**
     * Checks if action object is not null and has all required fields set
     * (different for each call type for Mygrenton objects)
     *
     * @param p_action - object to validate
     * @return validation result
     */
    private ValidationResult isValid(AbstractAction p_action) {
        if (p_action != null) {
            CallType actionType = p_action.getCallType();
            if (actionType == null) {
                // A missing call type is reported with the missing-object message, not the
                // action-not-set message used for missing fields.
                return new ValidationResult(false, Messages.getString("validation_object_does_not_exist"));
            } else {
                // Each call type is checked only against its own required fields
                switch (actionType) {
                    // A METHOD or PSEUDO_METHOD action needs cluId, object name and index, but no
                    // value. The repository is queried once for one action.
                    case PSEUDO_METHOD:
                    case METHOD:
                        if (p_action.getCluId() == null || p_action.getObjectName() == null ||
                                p_action.getIndex() == null) {
                            return new ValidationResult(false, Messages.getString("validation_action_not_set"));
                        } else {
                            boolean result = dataFacade.getDeviceRepository()
                                    .validateObjectByCluIdAndName(p_action.getCluId(), p_action.getObjectName());
                            if (!result) {
                                return new ValidationResult(false,
                                        Messages.getString("validation_object_does_not_exist"));
                            }
                        }
                        break;
                    case ATTRIBUTE:
                        // ATTRIBUTE is the only call type that also requires a value besides
                        // cluId, object name and index.
                        if (p_action.getCluId() == null || p_action.getObjectName() == null ||
                                p_action.getIndex() == null || p_action.getValue() == null) {
                            return new ValidationResult(false, Messages.getString("validation_action_not_set"));
                        } else {
                            boolean result = dataFacade.getDeviceRepository()
                                    .validateObjectByCluIdAndName(p_action.getCluId(), p_action.getObjectName());
                            if (!result) {
                                return new ValidationResult(false,
                                        Messages.getString("validation_object_does_not_exist"));
                            }
                        }
                        break;
                    case SCRIPT:
                        // SCRIPT needs only cluId and object name; its index is not checked.
                        if (p_action.getCluId() == null || p_action.getObjectName() == null) {
                            return new ValidationResult(false, Messages.getString("validation_action_not_set"));
                        } else {
                            boolean result = dataFacade.getDeviceRepository()
                                    .validateObjectByCluIdAndName(p_action.getCluId(), p_action.getObjectName());
                            if (!result) {
                                return new ValidationResult(false,
                                        Messages.getString("validation_object_does_not_exist"));
                            }
                        }
                        break;
                    // Call types not listed pass with no checks and no repository query.
                    default:
                        break;
                }
            }
        }
        
        return new ValidationResult(true, null);
    }
    
    /**
     * Checks if component object is not null and has all required fields set
     * (state and actions are checked)
     *
     * @param p_componentState - object to validate
     * @return validation result
     */
    private ValidationResult isValid(Component p_componentState) {
        List<ValidationResult> validationResults = new ArrayList<>();
        // The state is read through FieldsTool by the attribute name "state"; if it is absent or
        // null the state check passes, and every action FieldsTool finds is then checked by call
        // type.
        StateEntity state = FieldsTool.getInstance()
                .getAttributeValue(p_componentState, "state", StateEntity.class);
        validationResults.add(isValid(state));
        List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_componentState);
        for (AbstractAction action : actions) {
            validationResults.add(isValid(action));
        }
        return merge(validationResults);
    }
    
    /**
     * Checks if slider component object is not null and has all required fields set
     * (range with unit is checked)
     *
     * @param p_componentSlider - object to validate
     * @return validation result
     */
    private ValidationResult isValid(ComponentSlider p_componentSlider) {
        List<ValidationResult> validationResults = new ArrayList<>();
        if (p_componentSlider != null) {
            Float min = p_componentSlider.getMin();
            Float max = p_componentSlider.getMax();
            ValueUnit unit = p_componentSlider.getUnit();
            if (min == null) {
                // Each missing part adds its own message, so a slider with neither min, max nor
                // unit reports three lines.
                validationResults.add(new ValidationResult(false, Messages.getString("validation_range_min_not_set")));
            }
            if (max == null) {
                validationResults.add(new ValidationResult(false, Messages.getString("validation_range_max_not_set")));
            }
            if (min != null && max != null) {
                // compareTo returns a value above -1 when min equals or exceeds max, so min must
                // be strictly smaller: min 0 and max 100 pass, while min 5 and max 5 fail.
                if (min.compareTo(max) > -1) {
                    validationResults.add(new ValidationResult(false,
                            Messages.getString("validation_range_min_max_incorrect")));
                }
            }
            if (unit == null) {
                validationResults.add(new ValidationResult(false, Messages.getString("validation_range_unit_not_set")));
            }
        }
        return merge(validationResults);
    }
    
    /**
     * Checks if camera stream component object is not null and has all required fields set
     * (url is checked)
     *
     * @param p_componentCamera - object to validate
     * @return validation result
     */
    private ValidationResult isValid(ComponentCameraStream p_componentCamera) {
        // A null, empty or whitespace-only url fails; any other text passes with no format check.
        String url = FieldsTool.getInstance().getAttributeValue(p_componentCamera, "url", String.class);
        if (url == null || url.trim().isEmpty()) {
            return new ValidationResult(false, Messages.getString("validation_stream_url_not_set"));
        } else {
            return new ValidationResult(true, null);
        }
    }
    
    /**
     * Merges results into one
     *
     * @param validationResults - validation results to merge
     * @return merged validation result
     */
    private ValidationResult merge(List<ValidationResult> validationResults) {
        
        // The HashSet drops repeated messages but keeps no fixed order, so the joined lines may
        // appear in any order.
        Set<String> descriptionParts = new HashSet<>();
        
        boolean valid = true;
        for (ValidationResult validationResult : validationResults) {
            // An invalid result without a description still makes the merge invalid; an empty list
            // stays valid.
            if (!validationResult.isValid()) {
                valid = false;
                String description = validationResult.getDescription();
                if (description != null && !description.isEmpty()) {
                    descriptionParts.add(description);
                }
            }
        }
        
        if (valid) {
            return new ValidationResult(true, null);
        } else {
            StringBuilder descriptionBuilder = new StringBuilder();
            for (String descriptionPart : descriptionParts) {
                descriptionBuilder.append(descriptionPart + "\n");
            }
            String description = descriptionBuilder.toString();
            // Only the final separator is cut, so messages A and B become A, a newline, then B; if
            // no failure carried a description, the result is invalid with an empty description.
            if(description != null && description.endsWith("\n")) {
                description = description.substring(0, description.length() - 1);
            }
            return new ValidationResult(false, description);
        }
    }
}
