/*
 * Turns a stored mobile-interface entity tree into the DTO tree for the mobile UI. Data flows top
 * down: interface, pages, widgets, components, and then actions and states at the leaves.
 * convertMobileInterface is the top entry, and each level passes its list to the next converter; a
 * null list comes back as null rather than empty. Widgets and components are dispatched by
 * instanceof chains to type-specific builders, and any widget with no dedicated builder becomes a
 * generic DTO whose components come from FieldsTool. Shared leaf helpers map enums, ranges, states
 * and actions, and two optional-value wrappers turn empty state or action entities into null.
 */
package com.velretec.om.mobile.service;

import com.velretec.om.mobile.entity.BackgroundEntity;
import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.mobile.entity.DeviceObjectEntity;
import com.velretec.om.mobile.entity.Indication;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.ValueType;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.entity.action.ActionClickEntity;
import com.velretec.om.mobile.entity.action.ActionOffEntity;
import com.velretec.om.mobile.entity.action.ActionOnEntity;
import com.velretec.om.mobile.entity.component.Component;
import com.velretec.om.mobile.entity.component.ComponentButtonBistable;
import com.velretec.om.mobile.entity.component.ComponentButtonBistableClick;
import com.velretec.om.mobile.entity.component.ComponentButtonBistableShorter;
import com.velretec.om.mobile.entity.component.ComponentButtonBistableV2;
import com.velretec.om.mobile.entity.component.ComponentButtonMonostable;
import com.velretec.om.mobile.entity.component.ComponentButtonMonostableShorter;
import com.velretec.om.mobile.entity.component.ComponentCameraStream;
import com.velretec.om.mobile.entity.component.ComponentDescribedStatus;
import com.velretec.om.mobile.entity.component.ComponentHeader;
import com.velretec.om.mobile.entity.component.ComponentSlider;
import com.velretec.om.mobile.entity.component.ComponentSliderBrightness;
import com.velretec.om.mobile.entity.component.ComponentSliderHue;
import com.velretec.om.mobile.entity.component.ComponentSliderSaturation;
import com.velretec.om.mobile.entity.component.ComponentStatus;
import com.velretec.om.mobile.entity.component.ComponentThermostatCurrentTemp;
import com.velretec.om.mobile.entity.component.ComponentThermostatMode;
import com.velretec.om.mobile.entity.component.ComponentThermostatOperationalState;
import com.velretec.om.mobile.entity.component.ComponentThermostatSchedule;
import com.velretec.om.mobile.entity.component.ComponentThermostatScheduleMaxTemp;
import com.velretec.om.mobile.entity.component.ComponentThermostatScheduleMinTemp;
import com.velretec.om.mobile.entity.component.ComponentThermostatState;
import com.velretec.om.mobile.entity.component.ComponentThermostatTargetTemp;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetAudioRemoteControl;
import com.velretec.om.mobile.entity.widget.WidgetContactSensor;
import com.velretec.om.mobile.entity.widget.WidgetContactSensorDouble;
import com.velretec.om.mobile.entity.widget.WidgetCoolMaster;
import com.velretec.om.mobile.entity.widget.WidgetDimmerV2;
import com.velretec.om.mobile.entity.widget.WidgetEventScheduler;
import com.velretec.om.mobile.entity.widget.WidgetMultisensor;
import com.velretec.om.mobile.entity.widget.WidgetRollerShutterV3;
import com.velretec.om.mobile.entity.widget.WidgetScene;
import com.velretec.om.mobile.entity.widget.WidgetSceneDouble;
import com.velretec.om.mobile.entity.widget.WidgetScheduler;
import com.velretec.om.mobile.entity.widget.WidgetSlider;
import com.velretec.om.mobile.entity.widget.WidgetText;
import com.velretec.om.mobile.entity.widget.WidgetTvRemoteControl;
import com.velretec.om.mobile.entity.widget.WidgetValueDouble;
import com.velretec.om.mobile.entity.widget.WidgetValueV2;
import com.velretec.om.mobile.entity.widget.objects.WidgetMultisensorObject;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.ui.dto.ActionDto;
import com.velretec.om.mobile.ui.dto.BackgroundDto;
import com.velretec.om.mobile.ui.dto.ComponentContactSensorDto;
import com.velretec.om.mobile.ui.dto.ComponentDto;
import com.velretec.om.mobile.ui.dto.ComponentRangeDto;
import com.velretec.om.mobile.ui.dto.ComponentValueDoubleDto;
import com.velretec.om.mobile.ui.dto.GenericWidgetDto;
import com.velretec.om.mobile.ui.dto.MobileInterfaceDto;
import com.velretec.om.mobile.ui.dto.ObjectAudioRemoteControlDto;
import com.velretec.om.mobile.ui.dto.ObjectContactSensorDto;
import com.velretec.om.mobile.ui.dto.ObjectCoolMasterDto;
import com.velretec.om.mobile.ui.dto.ObjectDimmerV2Dto;
import com.velretec.om.mobile.ui.dto.ObjectEventSchedulerDto;
import com.velretec.om.mobile.ui.dto.ObjectMultisensorDto;
import com.velretec.om.mobile.ui.dto.ObjectRollerShutterDto;
import com.velretec.om.mobile.ui.dto.ObjectSliderDto;
import com.velretec.om.mobile.ui.dto.ObjectTvRemoteControlDto;
import com.velretec.om.mobile.ui.dto.ObjectValueDto;
import com.velretec.om.mobile.ui.dto.PageDto;
import com.velretec.om.mobile.ui.dto.PushNotificationDto;
import com.velretec.om.mobile.ui.dto.ValueDto;
import com.velretec.om.mobile.ui.dto.WidgetAudioRemoteControlDto;
import com.velretec.om.mobile.ui.dto.WidgetContactSensorDoubleDto;
import com.velretec.om.mobile.ui.dto.WidgetContactSensorDto;
import com.velretec.om.mobile.ui.dto.WidgetCoolMasterDto;
import com.velretec.om.mobile.ui.dto.WidgetDimmerV2Dto;
import com.velretec.om.mobile.ui.dto.WidgetDto;
import com.velretec.om.mobile.ui.dto.WidgetEventSchedulerDto;
import com.velretec.om.mobile.ui.dto.WidgetMultisensorDto;
import com.velretec.om.mobile.ui.dto.WidgetRollerShutter3Dto;
import com.velretec.om.mobile.ui.dto.WidgetSchedulerDto;
import com.velretec.om.mobile.ui.dto.WidgetSliderDto;
import com.velretec.om.mobile.ui.dto.WidgetTextDto;
import com.velretec.om.mobile.ui.dto.WidgetTvRemoteControlDto;
import com.velretec.om.mobile.ui.dto.WidgetValue2Dto;
import com.velretec.om.mobile.ui.dto.WidgetValueDoubleDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds no instance fields, only the static version constant, so each result depends only on the
 * argument passed in and on what FieldsTool returns for it.
 */
public class EntityToDtoConverter {

    /**
     * Written unchanged into every MobileInterfaceDto that convertMobileInterface builds. It is
     * not read from the entity, so changing it changes the version reported for all converted
     * interfaces at once.
     */
    private static final int API_VERSION = 193900;


    /**
     * Builds the root DTO, or returns null for a null interface without touching anything below
     * it. Id and icon are copied directly, and the entity label becomes the DTO name. Push
     * notifications and pages are delegated to their list converters, so either may end up null
     * when the entity list is null.
     */
    public MobileInterfaceDto convertMobileInterface(MobileInterfaceEntity p_mobileInterface) {
        if (p_mobileInterface != null) {
            MobileInterfaceDto mobileInterfaceDto = new MobileInterfaceDto();
            // The version comes from the class constant, not from the entity, so two interfaces
            // converted here always report the same version.
            mobileInterfaceDto.setVersion(API_VERSION);
            mobileInterfaceDto.setId(p_mobileInterface.getId());
            mobileInterfaceDto.setName(p_mobileInterface.getLabel());
            mobileInterfaceDto.setIcon(p_mobileInterface.getIcon());
            // Null entity list gives a null DTO list here, not an empty one, because
            // convertPushNotifications keeps that distinction.
            mobileInterfaceDto.setPushNotifications(convertPushNotifications(p_mobileInterface.getPushNotifications()));
            Theme theme = p_mobileInterface.getTheme();
            if (theme != null) {
                // The theme is matched by constant name: the Theme name is upper-cased and passed
                // to valueOf, which throws IllegalArgumentException when ThemeEnum has no constant
                // with exactly that spelling. A new Theme constant therefore needs a matching
                // ThemeEnum constant. A null theme skips this block and leaves the DTO theme
                // unset.
                MobileInterfaceDto.ThemeEnum themeDto = MobileInterfaceDto.ThemeEnum.valueOf(theme.name().toUpperCase());
                mobileInterfaceDto.setTheme(themeDto);
            }
            // Pages are converted last, and each page converts its widgets, which convert their
            // components and actions, so most of the work of the whole tree happens inside this
            // call.
            mobileInterfaceDto.setPages(convertPages(p_mobileInterface.getPages()));
            return mobileInterfaceDto;
        }
        return null;
    }

    /**
     * Public, so a push notification list can be converted on its own. Each entry copies cluId,
     * objectId and objectType, in list order. A null list returns null while an empty list returns
     * an empty list, so callers can tell the two apart. Entries must be non-null, since their
     * getters are called directly.
     */
    public List<PushNotificationDto> convertPushNotifications(List<DeviceObjectEntity> pushNotifications) {
        List<PushNotificationDto> pushObjectDtoList = null;
        if (pushNotifications != null) {
            // The list is created only inside the null check, which is what keeps a null input
            // mapped to a null result instead of an empty list.
            pushObjectDtoList = new ArrayList<>();
            for (DeviceObjectEntity pushObjectEntity : pushNotifications) {
                PushNotificationDto pushObjectDto = new PushNotificationDto();
                pushObjectDto.setCluId(pushObjectEntity.getCluId());
                pushObjectDto.setObjectId(pushObjectEntity.getObjectId());
                pushObjectDto.setObjectType(pushObjectEntity.getObjectType());
                pushObjectDtoList.add(pushObjectDto);
            }
        }
        return pushObjectDtoList;
    }

    /**
     * Keeps page order. Each page label becomes the page name, and its widgets go through
     * convertWidgets. A null list gives null, and page entries must be non-null because their
     * getters are called without a check.
     */
    private List<PageDto> convertPages(List<PageEntity> p_pageEntities) {
        if (p_pageEntities != null) {
            List<PageDto> pagesDto = new ArrayList<>();
            for (PageEntity pageEntity : p_pageEntities) {
                PageDto pageDto = new PageDto();
                pageDto.setName(pageEntity.getLabel());
                pageDto.setIcon(pageEntity.getIcon());
                // A page with a null widget list gets null widgets, not an empty list.
                pageDto.setWidgets(convertWidgets(pageEntity.getWidgets()));
                pagesDto.add(pageDto);
            }
            return pagesDto;
        }
        return null;
    }

    /**
     * Produces one DTO per widget, in the same order, through convertWidget. Unlike
     * convertComponents, nothing is skipped: every non-null widget yields exactly one entry,
     * because convertWidget returns a DTO on each of its paths.
     */
    private List<WidgetDto> convertWidgets(List<AbstractWidget> p_widgets) {
        if (p_widgets != null) {
            List<WidgetDto> widgetsDtoList = new ArrayList<>();
            for (AbstractWidget abstractWidget : p_widgets) {
                widgetsDtoList.add(convertWidget(abstractWidget));
            }
            return widgetsDtoList;
        }
        return null;
    }

    /**
     * Picks a converter by runtime type. It tests the fourteen specialised widget classes in the
     * order written and uses the first match, so if one of them extends another, the earlier test
     * decides. Everything else, scene widgets included, becomes a GenericWidgetDto. The widget
     * must be non-null: null fails every instanceof test, reaches the generic branch and has
     * getType called on it.
     */
    public WidgetDto convertWidget(AbstractWidget p_widget) {
        if (p_widget instanceof WidgetText) {
            return convertWidgetTextDto((WidgetText) p_widget);
        } else if (p_widget instanceof WidgetScheduler) {
            return convertWidgetSchedulerDto((WidgetScheduler) p_widget);
        } else if (p_widget instanceof WidgetEventScheduler) {
            return convertWidgetEventScheduler((WidgetEventScheduler) p_widget);
        } else if (p_widget instanceof WidgetRollerShutterV3) {
            return convertRollerShutterV3Dto((WidgetRollerShutterV3) p_widget);
        } else if (p_widget instanceof WidgetValueV2) {
            return convertWidgetValueV2((WidgetValueV2) p_widget);
        } else if (p_widget instanceof WidgetValueDouble) {
            return convertWidgetValueDouble((WidgetValueDouble) p_widget);
        } else if (p_widget instanceof WidgetMultisensor) {
            return convertWidgetMultisensor((WidgetMultisensor) p_widget);
        } else if (p_widget instanceof WidgetTvRemoteControl) {
            return convertWidgetTvRemoteControl((WidgetTvRemoteControl) p_widget);
        } else if (p_widget instanceof WidgetAudioRemoteControl) {
            return convertWidgetAudioRemoteControl((WidgetAudioRemoteControl) p_widget);
        } else if (p_widget instanceof WidgetContactSensor) {
            return convertWidgetContactSensor((WidgetContactSensor) p_widget);
        } else if (p_widget instanceof WidgetContactSensorDouble) {
            return convertWidgetContactSensorDouble((WidgetContactSensorDouble) p_widget);
        } else if (p_widget instanceof WidgetSlider) {
            return convertWidgetSlider((WidgetSlider) p_widget);
        } else if (p_widget instanceof WidgetDimmerV2) {
            return convertWidgetDimmerV2((WidgetDimmerV2) p_widget);
        } else if (p_widget instanceof WidgetCoolMaster) {
            return convertWidgetCoolMaster((WidgetCoolMaster) p_widget);
        } else {
            // The generic DTO keeps the entity's type string unchanged. Its content is the
            // component list that FieldsTool extracts from the widget, not fields read through
            // typed getters.
            GenericWidgetDto widgetDto = new GenericWidgetDto();
            widgetDto.setType(p_widget.getType());
            // Only the two scene widget classes get a background, read from the attribute named
            // background as a BackgroundEntity. convertToComponentDtoBackground returns an empty
            // BackgroundDto when that lookup yields null, so a scene DTO always has a background
            // object even when no background is configured.
            if (p_widget instanceof WidgetScene || p_widget instanceof WidgetSceneDouble) {
                BackgroundEntity background = FieldsTool.getInstance().getAttributeValue(p_widget, "background", BackgroundEntity.class);
                widgetDto.setBackground(convertToComponentDtoBackground(background));
            }
            // The component list can be shorter than the entity's, because convertComponents drops
            // null entries and components of unlisted types; a null list from FieldsTool becomes
            // null components.
            List<Component> components = FieldsTool.getInstance().getComponents(p_widget);
            widgetDto.setComponents(convertComponents(components));
            return widgetDto;
        }
    }

    /**
     * Converts each component through the overload picked by the instanceof chain below, keeping
     * list order. A null list gives null. A null entry, or a component whose class matches none of
     * the listed types, fails every test and is silently left out instead of raising an error.
     */
    private List<ComponentDto> convertComponents(List<Component> p_components) {
        if (p_components != null) {
            List<ComponentDto> componentsDto = new ArrayList<>();
            for (Component componentEntity : p_components) {
                // The first matching test wins, so order matters wherever one of these classes
                // extends another; for example, the hue, saturation and brightness sliders are
                // tested before ComponentSlider, and the bistable variants are tested in the order
                // written.
                if (componentEntity instanceof ComponentButtonBistable) {
                    componentsDto.add(convertComponent((ComponentButtonBistable) componentEntity));
                } else if (componentEntity instanceof ComponentButtonBistableV2) {
                    componentsDto.add(convertComponent((ComponentButtonBistableV2) componentEntity));
                } else if (componentEntity instanceof ComponentButtonBistableClick) {
                    componentsDto.add(convertComponent((ComponentButtonBistableClick) componentEntity));
                } else if (componentEntity instanceof ComponentButtonBistableShorter) {
                    componentsDto.add(convertComponent((ComponentButtonBistableShorter) componentEntity));
                } else if (componentEntity instanceof ComponentButtonMonostable) {
                    componentsDto.add(convertComponent((ComponentButtonMonostable) componentEntity));
                } else if (componentEntity instanceof ComponentButtonMonostableShorter) {
                    componentsDto.add(convertComponent(((ComponentButtonMonostableShorter) componentEntity)));
                } else if (componentEntity instanceof ComponentSliderHue) {
                    // No overload in this class takes ComponentSliderHue,
                    // ComponentSliderSaturation or ComponentSliderBrightness directly. Java
                    // therefore binds these three calls at compile time to the most specific
                    // convertComponent overload whose parameter type the cast type is assignable
                    // to.
                    componentsDto.add(convertComponent((ComponentSliderHue) componentEntity));
                } else if (componentEntity instanceof ComponentSliderSaturation) {
                    componentsDto.add(convertComponent((ComponentSliderSaturation) componentEntity));
                } else if (componentEntity instanceof ComponentSliderBrightness) {
                    componentsDto.add(convertComponent((ComponentSliderBrightness) componentEntity));
                } else if (componentEntity instanceof ComponentSlider) {
                    componentsDto.add(convertComponent((ComponentSlider) componentEntity));
                } else if (componentEntity instanceof ComponentStatus) {
                    componentsDto.add(convertComponent((ComponentStatus) componentEntity));
                } else if (componentEntity instanceof ComponentHeader) {
                    componentsDto.add(convertComponent(((ComponentHeader) componentEntity)));
                } else if (componentEntity instanceof ComponentDescribedStatus) {
                    componentsDto.add(convertComponent((ComponentDescribedStatus) componentEntity));
                } else if (componentEntity instanceof ComponentThermostatCurrentTemp) {
                    componentsDto.add(convertComponent(((ComponentThermostatCurrentTemp) componentEntity)));
                } else if (componentEntity instanceof ComponentThermostatMode) {
                    componentsDto.add(convertComponent(((ComponentThermostatMode) componentEntity)));
                } else if (componentEntity instanceof ComponentThermostatState) {
                    componentsDto.add(convertComponent(((ComponentThermostatState) componentEntity)));
                } else if (componentEntity instanceof ComponentThermostatTargetTemp) {
                    componentsDto.add(convertComponent(((ComponentThermostatTargetTemp) componentEntity)));
                } else if (componentEntity instanceof ComponentThermostatOperationalState) {
                    componentsDto.add(convertComponent(((ComponentThermostatOperationalState) componentEntity)));
                } else if (componentEntity instanceof ComponentThermostatSchedule) {
                    componentsDto.add(convertComponent(((ComponentThermostatSchedule) componentEntity)));
                } else if (componentEntity instanceof ComponentThermostatScheduleMinTemp) {
                    componentsDto.add(convertComponent(((ComponentThermostatScheduleMinTemp) componentEntity)));
                } else if (componentEntity instanceof ComponentThermostatScheduleMaxTemp) {
                    componentsDto.add(convertComponent(((ComponentThermostatScheduleMaxTemp) componentEntity)));
                } else if (componentEntity instanceof ComponentCameraStream) {
                    // Camera streams are the last recognised type; a component that also fails
                    // this test is not added.
                    componentsDto.add(convertComponent(((ComponentCameraStream) componentEntity)));
                }
            }
            return componentsDto;
        }
        return null;
    }

    /**
     * Monostable buttons carry row id, label, type and actions, but no image, state or indication.
     * Like every convertComponent overload, a null argument returns an empty ComponentDto rather
     * than null.
     */
    private ComponentDto convertComponent(ComponentButtonMonostable p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setType(convertComponentType(p_component.getType()));
            // FieldsTool supplies the action list. If it returns null, the DTO's actions are null;
            // an empty list stays an empty list.
            List<AbstractAction> actionsList = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actionsList));
        }
        return componentDto;
    }

    /**
     * Same fields as the monostable overload except for the label, which is not copied here.
     */
    private ComponentDto convertComponent(ComponentButtonMonostableShorter p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            List<AbstractAction> actionsList = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actionsList));
        }
        return componentDto;
    }

    /**
     * The click variant sends one indication through convertIndication, instead of the on/off
     * indication pair that the other bistable overloads copy. Its type string
     * BUTTON_BISTABLE_CLICK is reported as BUTTON_BISTABLE by convertComponentType, so its DTO
     * type equals the plain bistable button's.
     */
    private ComponentDto convertComponent(ComponentButtonBistableClick p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setImage(p_component.getImage());
            componentDto.setType(convertComponentType(p_component.getType()));
            // A null indication gives a null DTO indication; a non-null one is mapped by constant
            // name, with no fallback value.
            componentDto.setIndication(convertIndication(p_component.getIndication()));

            // State goes through convertState, which keeps a state whose references are all null
            // as a ValueDto of nulls. Only the getNonRequired helpers turn such an empty state
            // into null.
            ValueDto stateDto = convertState(p_component.getState());
            componentDto.setState(stateDto);
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * Label, image, type, state and actions only: the click variant without the indication.
     */
    private ComponentDto convertComponent(ComponentButtonBistableShorter p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setImage(p_component.getImage());
            componentDto.setType(convertComponentType(p_component.getType()));

            ValueDto stateDto = convertState(p_component.getState());
            componentDto.setState(stateDto);
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * The on and off indications are copied exactly as the entity returns them, with no enum
     * mapping, unlike the click variant's single indication.
     */
    private ComponentDto convertComponent(ComponentButtonBistable p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setImage(p_component.getImage());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setOnIndication(p_component.getOnIndication());
            componentDto.setOffIndication(p_component.getOffIndication());

            ValueDto stateDto = convertState(p_component.getState());
            componentDto.setState(stateDto);
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * The body matches the ComponentButtonBistable overload field for field, so in the DTO the two
     * entity types differ only by the type string they carry.
     */
    private ComponentDto convertComponent(ComponentButtonBistableV2 p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setImage(p_component.getImage());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setOnIndication(p_component.getOnIndication());
            componentDto.setOffIndication(p_component.getOffIndication());

            ValueDto stateDto = convertState(p_component.getState());
            componentDto.setState(stateDto);
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * Sliders add a unit and a range to the usual row, label, type, state and actions. The range
     * is set only when both min and max exist, so a slider with just one bound sends no range at
     * all.
     */
    private ComponentDto convertComponent(ComponentSlider p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setType(convertComponentType(p_component.getType()));
            // The unit becomes UNKNOWN when its name has no DTO constant, and null only when the
            // entity unit itself is null.
            componentDto.setUnit(convertUnit(p_component.getUnit()));
            componentDto.setState(convertState(p_component.getState()));

            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));

            // Example: min 0.0 and max 100.0 give a range from 0.0 to 100.0, while min 0.0 with
            // max null gives a null range.
            componentDto.setRange(convertRange(p_component.getMin(), p_component.getMax()));
        }
        return componentDto;
    }

    /**
     * Status rows get type, unit, state and range, but no label and no actions, so the DTO offers
     * nothing to trigger.
     */
    private ComponentDto convertComponent(ComponentStatus p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setUnit(convertUnit(p_component.getUnit()));

            componentDto.setState(convertState(p_component.getState()));
            componentDto.setRange(convertRange(p_component.getMin(), p_component.getMax()));
        }
        return componentDto;
    }

    /**
     * Headers carry only row id, label and type; no state, unit or actions are read.
     */
    private ComponentDto convertComponent(ComponentHeader p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setType(convertComponentType(p_component.getType()));

        }
        return componentDto;
    }

    /**
     * Like the status overload, but it also copies label and image.
     */
    private ComponentDto convertComponent(ComponentDescribedStatus p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setImage(p_component.getImage());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setUnit(convertUnit(p_component.getUnit()));
            componentDto.setState(convertState(p_component.getState()));
            componentDto.setRange(convertRange(p_component.getMin(), p_component.getMax()));
        }
        return componentDto;
    }

    /**
     * Current temperature is sent as a state only, with no actions or range.
     */
    private ComponentDto convertComponent(ComponentThermostatCurrentTemp p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setState(convertState(p_component.getState()));
        }
        return componentDto;
    }

    /**
     * Mode carries state plus actions, but no range.
     */
    private ComponentDto convertComponent(ComponentThermostatMode p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setState(convertState(p_component.getState()));
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * Among the thermostat overloads, the only one that copies label and image.
     */
    private ComponentDto convertComponent(ComponentThermostatState p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setLabel(p_component.getLabel());
            componentDto.setImage(p_component.getImage());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setState(convertState(p_component.getState()));
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * Target temperature is the only thermostat row with a range, built from the entity's min and
     * max under convertRange's rule that both bounds must be present.
     */
    private ComponentDto convertComponent(ComponentThermostatTargetTemp p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setState(convertState(p_component.getState()));
            componentDto.setRange(convertRange(p_component.getMin(), p_component.getMax()));
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * Like current temperature: state only, with no actions.
     */
    private ComponentDto convertComponent(ComponentThermostatOperationalState p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setState(convertState(p_component.getState()));
        }
        return componentDto;
    }

    /**
     * The schedule, its minimum and its maximum are converted the same way: row id, type, state
     * and actions.
     */
    private ComponentDto convertComponent(ComponentThermostatSchedule p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setState(convertState(p_component.getState()));
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * Same fields as the schedule overload.
     */
    private ComponentDto convertComponent(ComponentThermostatScheduleMinTemp p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setState(convertState(p_component.getState()));
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * Same fields as the schedule overload.
     */
    private ComponentDto convertComponent(ComponentThermostatScheduleMaxTemp p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setState(convertState(p_component.getState()));
            List<AbstractAction> actions = FieldsTool.getInstance().getActions(p_component);
            componentDto.setActions(convertActions(actions));
        }
        return componentDto;
    }

    /**
     * No state, actions or range are set for a camera stream.
     */
    private ComponentDto convertComponent(ComponentCameraStream p_component) {
        ComponentDto componentDto = new ComponentDto();
        if (p_component != null) {
            componentDto.setRowId(p_component.getRowId());
            componentDto.setType(convertComponentType(p_component.getType()));
            componentDto.setLabel(p_component.getLabel());
            componentDto.setImage(p_component.getImage());
            // The stream URL goes into the DTO's value field, so this DTO holds the URL itself
            // rather than a cluId, object name and index reference.
            componentDto.setValue(p_component.getUrl());
        }
        return componentDto;
    }

    /**
     * Returns a BackgroundDto even for null input, so callers never get null; an absent entity
     * yields an empty DTO with no name and no color.
     */
    private BackgroundDto convertToComponentDtoBackground(BackgroundEntity p_background) {
        BackgroundDto background = new BackgroundDto();
        if (p_background != null) {
            // The background image is stored under the DTO's name field.
            background.setName(p_background.getImage());

            Theme color = p_background.getColor();
            if (color != null) {
                String colorName = color.name();
                // The color is matched by the upper-cased Theme constant name through
                // BackgroundDto's fromValue, unlike the interface theme, which uses valueOf; what
                // happens for an unknown name depends on that fromValue. A null color leaves the
                // DTO color unset.
                BackgroundDto.ColorEnum backgroundColor = BackgroundDto.ColorEnum.fromValue(colorName.toUpperCase());
                background.setColor(backgroundColor);
            }

        }
        return background;
    }

    /**
     * Both bounds are required: if either is null the result is null, so a range with only one
     * bound is never sent. Bounds are not compared, so min 50 and max 10 pass through as a range
     * with min 50 and max 10.
     */
    private ComponentRangeDto convertRange(Float min, Float max) {
        if (min == null || max == null) {
            return null;
        }
        ComponentRangeDto range = new ComponentRangeDto();
        range.setMin(min);
        range.setMax(max);
        return range;
    }

    /**
     * Maps by constant name: the ValueUnit name is looked up with fromValue, and a name the DTO
     * enum does not know (fromValue returning null) becomes UNKNOWN rather than null. Only a null
     * unit gives null. The value, double-value and slider unit mappers below repeat this pattern,
     * each against its own DTO enum.
     */
    private ComponentDto.UnitEnum convertUnit(ValueUnit p_unit) {
        if (p_unit != null) {
            ComponentDto.UnitEnum result = ComponentDto.UnitEnum.fromValue(p_unit.name());
            if (result != null) {
                return result;
            } else {
                return ComponentDto.UnitEnum.UNKNOWN;
            }
        }
        return null;
    }

    /**
     * One ActionDto per action, in list order; a null list gives null. Entries must be non-null,
     * because convertAction calls getCallType on its argument first.
     */
    private List<ActionDto> convertActions(List<AbstractAction> p_actions) {
        if (p_actions != null) {
            List<ActionDto> actionsDto = new ArrayList<>();
            for (AbstractAction actionEntity : p_actions) {
                actionsDto.add(convertAction(actionEntity));
            }
            return actionsDto;
        }
        return null;
    }

    /**
     * Copies the target reference (cluId, objectName, index) and the value, and derives the call
     * type and event through helpers. The argument must be non-null because getCallType is called
     * before anything else, so optional actions are routed through getNonRequiredActionDto
     * instead.
     */
    private ActionDto convertAction(AbstractAction actionEntity) {
        ActionDto actionDto = new ActionDto();
        // An unlisted or null call type becomes a null DTO call type rather than an error.
        actionDto.setCallType(convertActionType(actionEntity.getCallType()));
        // The whole entity is passed here, because the event comes from the action's class, not
        // from a field.
        actionDto.setEvent(convertActionEvent(actionEntity));
        actionDto.setCluId(actionEntity.getCluId());
        actionDto.setObjectName(actionEntity.getObjectName());
        actionDto.setIndex(actionEntity.getIndex());
        // The value is passed on with no conversion.
        actionDto.setValue(actionEntity.getValue());
        return actionDto;
    }

    /**
     * Builds a reference to a readable value: call type, cluId, objectName and index. Null gives
     * null, but a non-null state whose fields are all null still becomes a ValueDto of nulls;
     * getNonRequiredValueDto is the variant that maps that case to null.
     */
    private ValueDto convertState(StateEntity p_state) {
        if (p_state != null) {
            ValueDto stateDto = new ValueDto();
            // convertStateCallType knows only ATTRIBUTE and VARIABLE, so a state with any other
            // call type gets a null call type.
            stateDto.setCallType(convertStateCallType(p_state.getCallType()));
            stateDto.setCluId(p_state.getCluId());
            stateDto.setObjectName(p_state.getObjectName());
            stateDto.setIndex(p_state.getIndex());
            return stateDto;
        }
        return null;
    }

    /**
     * Tests the three concrete action classes in order, first match winning. A null action or any
     * other subclass falls through to the final return, so CLICK is the default event.
     */
    private ActionDto.EventEnum convertActionEvent(AbstractAction p_actionEntity) {
        if (p_actionEntity != null) {
            if (p_actionEntity instanceof ActionClickEntity) {
                return ActionDto.EventEnum.CLICK;
            } else if (p_actionEntity instanceof ActionOnEntity) {
                return ActionDto.EventEnum.ON;
            } else if (p_actionEntity instanceof ActionOffEntity) {
                return ActionDto.EventEnum.OFF;
            }
        }
        return ActionDto.EventEnum.CLICK;
    }

    /**
     * PSEUDO_METHOD is reported as ATTRIBUTE; ATTRIBUTE, METHOD, SCRIPT and VARIABLE each map to
     * the DTO constant of the same name. A null call type or any constant not listed returns null.
     */
    private ActionDto.CallTypeEnum convertActionType(CallType actionType) {
        if (actionType == CallType.ATTRIBUTE) {
            return ActionDto.CallTypeEnum.ATTRIBUTE;
        } else if (actionType == CallType.METHOD) {
            return ActionDto.CallTypeEnum.METHOD;
        } else if (actionType == CallType.PSEUDO_METHOD) {
            // A pseudo method is sent with the same DTO call type as a plain attribute, so the DTO
            // does not tell the two apart.
            return ActionDto.CallTypeEnum.ATTRIBUTE;
        } else if (actionType == CallType.SCRIPT) {
            return ActionDto.CallTypeEnum.SCRIPT;
        } else if (actionType == CallType.VARIABLE) {
            return ActionDto.CallTypeEnum.VARIABLE;
        }
        return null;
    }

    /**
     * Narrower than convertActionType: only ATTRIBUTE and VARIABLE map, so METHOD, PSEUDO_METHOD,
     * SCRIPT and null all give null.
     */
    private ValueDto.CallTypeEnum convertStateCallType(CallType actionType) {
        if (actionType == CallType.ATTRIBUTE) {
            return ValueDto.CallTypeEnum.ATTRIBUTE;
        } else if (actionType == CallType.VARIABLE) {
            return ValueDto.CallTypeEnum.VARIABLE;
        }
        return null;
    }

    /**
     * Looks up the Indication constant name with fromValue, and null gives null. Whatever
     * fromValue returns for an unknown name is passed on as is; there is no UNKNOWN fallback here,
     * unlike the unit mappers.
     */
    private ComponentDto.IndicationEnum convertIndication(Indication p_bistableType) {
        if (p_bistableType != null) {
            return ComponentDto.IndicationEnum.fromValue(p_bistableType.name());
        }
        return null;
    }

    /**
     * Component type strings are looked up by value. Example: BUTTON_BISTABLE_CLICK is rewritten
     * to BUTTON_BISTABLE before the lookup, while any other string is looked up unchanged. A null
     * type leaves the result null.
     */
    private ComponentDto.TypeEnum convertComponentType(String p_type) {
        ComponentDto.TypeEnum result = null;
        if (p_type != null) {
            // Objects.equals with the literal first tolerates null, though null has already been
            // excluded by the enclosing check.
            if (Objects.equals("BUTTON_BISTABLE_CLICK", p_type)) {
                result = ComponentDto.TypeEnum.fromValue("BUTTON_BISTABLE");
            } else {
                result = ComponentDto.TypeEnum.fromValue(p_type);
            }
        }
        return result;
    }

    /**
     * Same name-based mapping as convertUnit, but into WidgetValue2Dto's unit enum, with UNKNOWN
     * for names it does not know.
     */
    private WidgetValue2Dto.UnitEnum convertValueV2Unit(ValueUnit p_unit) {
        if (p_unit != null) {
            WidgetValue2Dto.UnitEnum result = WidgetValue2Dto.UnitEnum.fromValue(p_unit.name());
            if (result != null) {
                return result;
            } else {
                return WidgetValue2Dto.UnitEnum.UNKNOWN;
            }
        }
        return null;
    }

    /**
     * A value type the DTO enum does not know falls back to STRING rather than to an UNKNOWN
     * constant; a null type stays null.
     */
    private WidgetValue2Dto.ValueTypeEnum convertValueV2ValueType(ValueType type) {
        if (type != null) {
            WidgetValue2Dto.ValueTypeEnum result = WidgetValue2Dto.ValueTypeEnum.fromValue(type.name());
            if (result != null) {
                return result;
            } else {
                return WidgetValue2Dto.ValueTypeEnum.STRING;
            }
        }
        return null;
    }

    /**
     * Unit mapping for each side of a double value widget, with the same UNKNOWN fallback for
     * unmatched names.
     */
    private ComponentValueDoubleDto.UnitEnum convertValueDoubleUnit(ValueUnit p_unit) {
        if (p_unit != null) {
            ComponentValueDoubleDto.UnitEnum result = ComponentValueDoubleDto.UnitEnum.fromValue(p_unit.name());
            if (result != null) {
                return result;
            } else {
                return ComponentValueDoubleDto.UnitEnum.UNKNOWN;
            }
        }
        return null;
    }

    /**
     * Value type mapping for each side of a double value widget; unmatched names become STRING and
     * null stays null.
     */
    private ComponentValueDoubleDto.ValueTypeEnum convertValueDoubleValueType(ValueType type) {
        if (type != null) {
            ComponentValueDoubleDto.ValueTypeEnum result = ComponentValueDoubleDto.ValueTypeEnum.fromValue(type.name());
            if (result != null) {
                return result;
            } else {
                return ComponentValueDoubleDto.ValueTypeEnum.STRING;
            }
        }
        return null;
    }

    /**
     * Slider widget unit mapping: the constant name is looked up, unmatched names become UNKNOWN,
     * and null stays null.
     */
    private WidgetSliderDto.UnitEnum convertSliderUnit(ValueUnit valueUnit) {
        if (valueUnit != null) {
            WidgetSliderDto.UnitEnum result = WidgetSliderDto.UnitEnum.fromValue(valueUnit.name());
            if (result != null) {
                return result;
            } else {
                return WidgetSliderDto.UnitEnum.UNKNOWN;
            }
        }
        return null;
    }

    /**
     * The text is a state reference, not a literal string, so the DTO receives the cluId, object
     * name and index of the value rather than the text itself.
     */
    private WidgetTextDto convertWidgetTextDto(WidgetText widgetText) {
        WidgetTextDto widgetTextDto = new WidgetTextDto();
        widgetTextDto.setIcon(widgetText.getIcon());
        // Icon visibility is copied as given, with no default applied here.
        widgetTextDto.setIconVisible(widgetText.getIconVisible());
        widgetTextDto.setLabel(widgetText.getLabel());
        widgetTextDto.setText(convertState(widgetText.getText()));
        widgetTextDto.setType(widgetText.getType());
        return widgetTextDto;
    }

    /**
     * States go through convertState, which returns null for a null state, but all five actions
     * (setSchedule, setMin, setMax, start, stop) go through convertAction and so must be non-null
     * for the conversion to finish.
     */
    private WidgetSchedulerDto convertWidgetSchedulerDto(WidgetScheduler widgetScheduler) {
        WidgetSchedulerDto widgetSchedulerDTO = new WidgetSchedulerDto();
        widgetSchedulerDTO.setType(widgetScheduler.getType());
        widgetSchedulerDTO.setIcon(widgetScheduler.getIcon());
        widgetSchedulerDTO.setLabel(widgetScheduler.getLabel());
        widgetSchedulerDTO.setSchedule(convertState(widgetScheduler.getSchedule()));
        widgetSchedulerDTO.setState(convertState(widgetScheduler.getState()));
        widgetSchedulerDTO.setValue(convertState(widgetScheduler.getValue()));
        widgetSchedulerDTO.setMin(convertState(widgetScheduler.getMin()));
        widgetSchedulerDTO.setMax(convertState(widgetScheduler.getMax()));
        widgetSchedulerDTO.setSetSchedule(convertAction(widgetScheduler.getSetSchedule()));
        widgetSchedulerDTO.setSetMin(convertAction(widgetScheduler.getSetMin()));
        widgetSchedulerDTO.setSetMax(convertAction(widgetScheduler.getSetMax()));
        widgetSchedulerDTO.setStart(convertAction(widgetScheduler.getStart()));
        widgetSchedulerDTO.setStop(convertAction(widgetScheduler.getStop()));
        return widgetSchedulerDTO;
    }

    /**
     * The widget's object must be non-null, since every line reaches into it. Only currentRule is
     * optional, via getNonRequiredValueDto; the other states use convertState, and all seven
     * actions go through convertAction, so each must be present.
     */
    private WidgetEventSchedulerDto convertWidgetEventScheduler(WidgetEventScheduler widgetEventScheduler) {
        WidgetEventSchedulerDto widgetEventSchedulerDto = new WidgetEventSchedulerDto();
        widgetEventSchedulerDto.setType(widgetEventScheduler.getType());
        widgetEventSchedulerDto.setLabel(widgetEventScheduler.getLabel());
        widgetEventSchedulerDto.setIcon(widgetEventScheduler.getIcon());
        ObjectEventSchedulerDto widgetEventSchedulerObjectDto = new ObjectEventSchedulerDto();
        widgetEventSchedulerObjectDto.setRuleList(convertState(widgetEventScheduler.getObject().getRuleList()));
        // An empty current rule (cluId, objectName and index all null) is sent as null rather than
        // as a reference full of nulls.
        widgetEventSchedulerObjectDto.setCurrentRule(getNonRequiredValueDto(widgetEventScheduler.getObject().getCurrentRule()));
        widgetEventSchedulerObjectDto.setNextRule(convertState(widgetEventScheduler.getObject().getNextRule()));
        widgetEventSchedulerObjectDto.setRuleCount(convertState(widgetEventScheduler.getObject().getRuleCount()));
        widgetEventSchedulerObjectDto.setRuleSpace(convertState(widgetEventScheduler.getObject().getRuleSpace()));
        widgetEventSchedulerObjectDto.setState(convertState(widgetEventScheduler.getObject().getState()));
        widgetEventSchedulerObjectDto.setStartAction(convertAction(widgetEventScheduler.getObject().getStart()));
        widgetEventSchedulerObjectDto.setStopAction(convertAction(widgetEventScheduler.getObject().getStop()));
        widgetEventSchedulerObjectDto.setAddRuleAction(convertAction(widgetEventScheduler.getObject().getAddRule()));
        widgetEventSchedulerObjectDto.setDeleteRuleAction(convertAction(widgetEventScheduler.getObject().getDeleteRule()));
        widgetEventSchedulerObjectDto.setGetRuleAction(convertAction(widgetEventScheduler.getObject().getGetRule()));
        widgetEventSchedulerObjectDto.setEnableRuleAction(convertAction(widgetEventScheduler.getObject().getEnableRule()));
        widgetEventSchedulerObjectDto.setDisableRuleAction(convertAction(widgetEventScheduler.getObject().getDisableRule()));
        widgetEventSchedulerDto.setObject(widgetEventSchedulerObjectDto);
        return widgetEventSchedulerDto;
    }

    /**
     * Mixes required and optional parts. State, position and lamel position use convertState.
     * setPosition, setLamelPosition, moveUp, moveDown, start and setRollerBlocked use
     * convertAction, so those six actions must be non-null. The remaining states and ten actions
     * go through the getNonRequired helpers and come out null when absent or empty. The object
     * must be non-null.
     */
    private WidgetRollerShutter3Dto convertRollerShutterV3Dto(WidgetRollerShutterV3 rollerShutterV3) {
        WidgetRollerShutter3Dto rollerShutterV3Dto = new WidgetRollerShutter3Dto();
        rollerShutterV3Dto.setType(rollerShutterV3.getType());
        rollerShutterV3Dto.setIcon(rollerShutterV3.getIcon());
        rollerShutterV3Dto.setLabel(rollerShutterV3.getLabel());
        ObjectRollerShutterDto widgetObjectDto = new ObjectRollerShutterDto();
        widgetObjectDto.setState(convertState(rollerShutterV3.getObject().getState()));
        // The up and down states are optional, so a shutter without them sends null here rather
        // than an empty reference.
        widgetObjectDto.setUp(getNonRequiredValueDto(rollerShutterV3.getObject().getUp()));
        widgetObjectDto.setDown(getNonRequiredValueDto(rollerShutterV3.getObject().getDown()));
        widgetObjectDto.setLoadCurrent(getNonRequiredValueDto(rollerShutterV3.getObject().getLoadCurrent()));
        widgetObjectDto.setOvercurrent(getNonRequiredValueDto(rollerShutterV3.getObject().getOvercurrent()));
        widgetObjectDto.setVoltageType(getNonRequiredValueDto(rollerShutterV3.getObject().getVoltageType()));
        widgetObjectDto.setPosition(convertState(rollerShutterV3.getObject().getPosition()));
        widgetObjectDto.setLamelPosition(convertState(rollerShutterV3.getObject().getLamelPosition()));
        widgetObjectDto.setLamelMoveTimeout(getNonRequiredValueDto(rollerShutterV3.getObject().getLamelMoveTimeout()));
        widgetObjectDto.setDistributedLogicGroup(getNonRequiredValueDto(rollerShutterV3.getObject().getDistributedLogicGroup()));
        widgetObjectDto.setReversePosition(getNonRequiredValueDto(rollerShutterV3.getObject().getReversePosition()));
        widgetObjectDto.setBlindsUpMaxTime(getNonRequiredValueDto(rollerShutterV3.getObject().getBlindsUpMaxTime()));
        widgetObjectDto.setBlindsDownMaxTime(getNonRequiredValueDto(rollerShutterV3.getObject().getBlindsDownMaxTime()));
        widgetObjectDto.setMechanicalOffset(getNonRequiredValueDto(rollerShutterV3.getObject().getMechanicalOffset()));
        // Position setters are required; a missing setPosition or setLamelPosition stops the
        // conversion.
        widgetObjectDto.setSetPositionAction(convertAction(rollerShutterV3.getObject().getSetPosition()));
        widgetObjectDto.setSetLamelPositionAction(convertAction(rollerShutterV3.getObject().getSetLamelPosition()));
        // Calibration and lamel timeout setting are optional, so their DTO fields are null when
        // the entity leaves them unset or empty.
        widgetObjectDto.setCalibrationAction(getNonRequiredActionDto(rollerShutterV3.getObject().getCalibration()));
        widgetObjectDto.setSetLamelMoveTimeoutAction(getNonRequiredActionDto(rollerShutterV3.getObject().getSetLamelMoveTimeout()));
        widgetObjectDto.setMoveUpAction(convertAction(rollerShutterV3.getObject().getMoveUp()));
        widgetObjectDto.setMoveDownAction(convertAction(rollerShutterV3.getObject().getMoveDown()));
        widgetObjectDto.setStartAction(convertAction(rollerShutterV3.getObject().getStart()));
        widgetObjectDto.setStopAction(getNonRequiredActionDto(rollerShutterV3.getObject().getStop()));
        widgetObjectDto.setHoldAction(getNonRequiredActionDto(rollerShutterV3.getObject().getHold()));
        widgetObjectDto.setHoldUpAction(getNonRequiredActionDto(rollerShutterV3.getObject().getHoldUp()));
        widgetObjectDto.setHoldDownAction(getNonRequiredActionDto(rollerShutterV3.getObject().getHoldDown()));
        // The entity's getSetRollerBlocked action fills the DTO's rollerBlockedAction and is
        // required.
        widgetObjectDto.setRollerBlockedAction(convertAction(rollerShutterV3.getObject().getSetRollerBlocked()));
        widgetObjectDto.setLamelStartAction(getNonRequiredActionDto(rollerShutterV3.getObject().getLamelStart()));
        widgetObjectDto.setSetMechanicalOffsetAction(getNonRequiredActionDto(rollerShutterV3.getObject().getSetMechanicalOffset()));
        widgetObjectDto.setSetBlindsUpMaxTimeAction(getNonRequiredActionDto(rollerShutterV3.getObject().getSetBlindsUpMaxTime()));
        widgetObjectDto.setSetBlindsDownMaxTimeAction(getNonRequiredActionDto(rollerShutterV3.getObject().getSetBlindsDownMaxTime()));
        rollerShutterV3Dto.setObject(widgetObjectDto);
        return rollerShutterV3Dto;
    }

    /**
     * Unit and value type are mapped at widget level, while the readable value sits in a separate
     * ObjectValueDto; precision is copied as is.
     */
    private WidgetValue2Dto convertWidgetValueV2(WidgetValueV2 widgetValueV2) {
        WidgetValue2Dto widgetValue2Dto = new WidgetValue2Dto();
        widgetValue2Dto.setType(widgetValueV2.getType());
        widgetValue2Dto.setLabel(widgetValueV2.getLabel());
        widgetValue2Dto.setIcon(widgetValueV2.getIcon());
        widgetValue2Dto.setUnit(convertValueV2Unit(widgetValueV2.getUnit()));
        widgetValue2Dto.setValueType(convertValueV2ValueType(widgetValueV2.getValueType()));
        widgetValue2Dto.setPrecision(widgetValueV2.getPrecision());
        ObjectValueDto objectValueDto = new ObjectValueDto();
        // The value goes through convertState, so a null value gives a null reference inside a
        // non-null object DTO.
        objectValueDto.setValue(convertState(widgetValueV2.getValue()));
        widgetValue2Dto.setObject(objectValueDto);
        return widgetValue2Dto;
    }

    /**
     * Each side is built on its own from getComponentLeft and getComponentRight, and both must be
     * non-null. Only the type is set on the outer DTO; label, icon, unit, value type and precision
     * belong to the sides, and both sides follow the same steps.
     */
    private WidgetValueDoubleDto convertWidgetValueDouble(WidgetValueDouble widgetValueDouble) {
        WidgetValueDoubleDto widgetValue2Dto = new WidgetValueDoubleDto();
        widgetValue2Dto.setType(widgetValueDouble.getType());

        // left component starts here
        ComponentValueDoubleDto componentLeft = new ComponentValueDoubleDto();
        componentLeft.setLabel(widgetValueDouble.getComponentLeft().getLabel());
        componentLeft.setIcon(widgetValueDouble.getComponentLeft().getIcon());
        componentLeft.setUnit(convertValueDoubleUnit(widgetValueDouble.getComponentLeft().getUnit()));
        componentLeft.setValueType(convertValueDoubleValueType(widgetValueDouble.getComponentLeft().getValueType()));
        componentLeft.setPrecision(widgetValueDouble.getComponentLeft().getPrecision());
        ObjectValueDto leftComponentObject = new ObjectValueDto();
        // Each side wraps its state in its own ObjectValueDto, mirroring the single value widget's
        // structure.
        leftComponentObject.setValue(convertState(widgetValueDouble.getComponentLeft().getValue()));
        componentLeft.setObject(leftComponentObject);
        widgetValue2Dto.setComponentLeft(componentLeft);
        // left component ends here

        // right component starts here
        ComponentValueDoubleDto componentRight = new ComponentValueDoubleDto();
        componentRight.setLabel(widgetValueDouble.getComponentRight().getLabel());
        componentRight.setIcon(widgetValueDouble.getComponentRight().getIcon());
        componentRight.setUnit(convertValueDoubleUnit(widgetValueDouble.getComponentRight().getUnit()));
        componentRight.setValueType(convertValueDoubleValueType(widgetValueDouble.getComponentRight().getValueType()));
        componentRight.setPrecision(widgetValueDouble.getComponentRight().getPrecision());
        ObjectValueDto rightComponentObject = new ObjectValueDto();
        rightComponentObject.setValue(convertState(widgetValueDouble.getComponentRight().getValue()));
        componentRight.setObject(rightComponentObject);
        widgetValue2Dto.setComponentRight(componentRight);
        // right component ends here

        return widgetValue2Dto;
    }

    /**
     * All seven sensor objects are converted unconditionally, so each getter must return a
     * non-null object, because convertObjectMultisensorDto reads its argument's getters without a
     * check.
     */
    private WidgetMultisensorDto convertWidgetMultisensor(WidgetMultisensor widgetMultisensor) {
        WidgetMultisensorDto widgetMultisensorDto = new WidgetMultisensorDto();
        widgetMultisensorDto.setType(widgetMultisensor.getType());
        widgetMultisensorDto.setLabel(widgetMultisensor.getLabel());
        widgetMultisensorDto.setIcon(widgetMultisensor.getIcon());
        widgetMultisensorDto.setLabelVisible(widgetMultisensor.getLabelVisible());
        widgetMultisensorDto.setObjectTemperature(convertObjectMultisensorDto(widgetMultisensor.getObjectTemperature()));
        widgetMultisensorDto.setObjectLight(convertObjectMultisensorDto(widgetMultisensor.getObjectLight()));
        widgetMultisensorDto.setObjectHumidity(convertObjectMultisensorDto(widgetMultisensor.getObjectHumidity()));
        widgetMultisensorDto.setObjectPressure(convertObjectMultisensorDto(widgetMultisensor.getObjectPressure()));
        widgetMultisensorDto.setObjectAirCo2(convertObjectMultisensorDto(widgetMultisensor.getObjectAirCo2()));
        // The entity getter getObjectAirVco fills the DTO's air VOC object.
        widgetMultisensorDto.setObjectAirVoc(convertObjectMultisensorDto(widgetMultisensor.getObjectAirVco()));
        widgetMultisensorDto.setObjectSound(convertObjectMultisensorDto(widgetMultisensor.getObjectSound()));
        return widgetMultisensorDto;
    }

    /**
     * Only the measured value is required. Threshold, sensitivity, min and max become null when
     * absent or when all their reference fields are null. Example: a threshold state with cluId,
     * objectName and index all null yields a null threshold, while the same empty state passed as
     * the value yields a ValueDto with null fields.
     */
    private ObjectMultisensorDto convertObjectMultisensorDto(final WidgetMultisensorObject object) {
        ObjectMultisensorDto objectDto = new ObjectMultisensorDto();
        objectDto.setThreshold(getNonRequiredValueDto(object.getThreshold()));
        objectDto.setSensitivity(getNonRequiredValueDto(object.getSensitivity()));
        objectDto.setMinValue(getNonRequiredValueDto(object.getMinValue()));
        objectDto.setMaxValue(getNonRequiredValueDto(object.getMaxValue()));
        objectDto.setValue(convertState(object.getValue()));
        return objectDto;
    }

    /**
     * Every remote action is optional, so a TV remote may define any subset of its twenty-one
     * actions, and missing or empty ones arrive as null. The object itself must be non-null, and
     * the VOD label is copied at widget level.
     */
    private WidgetTvRemoteControlDto convertWidgetTvRemoteControl(WidgetTvRemoteControl widgetTvRemoteControl) {
        WidgetTvRemoteControlDto widgetTvRemoteControlDto = new WidgetTvRemoteControlDto();
        widgetTvRemoteControlDto.setType(widgetTvRemoteControl.getType());
        widgetTvRemoteControlDto.setLabel(widgetTvRemoteControl.getLabel());
        widgetTvRemoteControlDto.setIcon(widgetTvRemoteControl.getIcon());
        widgetTvRemoteControlDto.setVodLabel(widgetTvRemoteControl.getVodLabel());
        ObjectTvRemoteControlDto objectTvRemoteControlDto = new ObjectTvRemoteControlDto();
        objectTvRemoteControlDto.setInitAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getInit()));
        objectTvRemoteControlDto.setOffAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getOff()));
        objectTvRemoteControlDto.setOnAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getOn()));
        objectTvRemoteControlDto.setUpAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getUp()));
        objectTvRemoteControlDto.setDownAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getDown()));
        objectTvRemoteControlDto.setLeftAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getLeft()));
        objectTvRemoteControlDto.setRightAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getRight()));
        objectTvRemoteControlDto.setOkAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getOk()));
        objectTvRemoteControlDto.setMuteAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getMute()));
        objectTvRemoteControlDto.setGuideAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getGuide()));
        objectTvRemoteControlDto.setVolumeUpAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getVolumeUp()));
        objectTvRemoteControlDto.setVolumeDownAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getVolumeDown()));
        objectTvRemoteControlDto.setBackAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getBack()));
        objectTvRemoteControlDto.setMenuAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getMenu()));
        objectTvRemoteControlDto.setVodAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getVod()));
        objectTvRemoteControlDto.setNextChannelAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getNextChannel()));
        objectTvRemoteControlDto.setPreviousChannelAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getPreviousChannel()));
        objectTvRemoteControlDto.setFastRewindAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getFastRewind()));
        objectTvRemoteControlDto.setPauseAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getPause()));
        objectTvRemoteControlDto.setPlayAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getPlay()));
        objectTvRemoteControlDto.setFastForwardAction(getNonRequiredActionDto(widgetTvRemoteControl.getObject().getFastForward()));
        widgetTvRemoteControlDto.setObject(objectTvRemoteControlDto);
        return widgetTvRemoteControlDto;
    }

    /**
     * All ten actions and both track fields (title and artist) are optional, so missing or empty
     * ones arrive as null; the object must be non-null.
     */
    private WidgetAudioRemoteControlDto convertWidgetAudioRemoteControl(WidgetAudioRemoteControl widgetAudioRemoteControl) {
        WidgetAudioRemoteControlDto widgetAudioRemoteControlDto = new WidgetAudioRemoteControlDto();
        widgetAudioRemoteControlDto.setType(widgetAudioRemoteControl.getType());
        widgetAudioRemoteControlDto.setLabel(widgetAudioRemoteControl.getLabel());
        widgetAudioRemoteControlDto.setIcon(widgetAudioRemoteControl.getIcon());
        ObjectAudioRemoteControlDto objectAudioRemoteControlDto = new ObjectAudioRemoteControlDto();
        objectAudioRemoteControlDto.setTrackTitle(getNonRequiredValueDto(widgetAudioRemoteControl.getObject().getTrackTitle()));
        objectAudioRemoteControlDto.setArtistName(getNonRequiredValueDto(widgetAudioRemoteControl.getObject().getArtistName()));
        objectAudioRemoteControlDto.setInitAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getInitAction()));
        objectAudioRemoteControlDto.setOnAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getOnAction()));
        objectAudioRemoteControlDto.setOffAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getOffAction()));
        objectAudioRemoteControlDto.setPreviousAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getPreviousAction()));
        objectAudioRemoteControlDto.setPauseAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getPauseAction()));
        objectAudioRemoteControlDto.setPlayAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getPlayAction()));
        objectAudioRemoteControlDto.setNextAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getNextAction()));
        objectAudioRemoteControlDto.setVolumeDownAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getVolumeDownAction()));
        objectAudioRemoteControlDto.setVolumeUpAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getVolumeUpAction()));
        objectAudioRemoteControlDto.setMuteAction(getNonRequiredActionDto(widgetAudioRemoteControl.getObject().getMuteAction()));
        widgetAudioRemoteControlDto.setObject(objectAudioRemoteControlDto);
        return widgetAudioRemoteControlDto;
    }

    /**
     * The value is required, while the click action is optional and comes out null when missing or
     * empty. The on and off indications are copied unmapped, as the bistable buttons do.
     */
    private WidgetContactSensorDto convertWidgetContactSensor(WidgetContactSensor widgetContactSensor) {
        WidgetContactSensorDto widgetContactSensorDto = new WidgetContactSensorDto();
        widgetContactSensorDto.setType(widgetContactSensor.getType());
        widgetContactSensorDto.setLabel(widgetContactSensor.getLabel());
        widgetContactSensorDto.setIcon(widgetContactSensor.getIcon());
        widgetContactSensorDto.setOnIndication(widgetContactSensor.getOnIndication());
        widgetContactSensorDto.setOffIndication(widgetContactSensor.getOffIndication());
        ObjectContactSensorDto objectContactSensorDto = new ObjectContactSensorDto();
        objectContactSensorDto.setValue(convertState(widgetContactSensor.getObject().getValue()));
        objectContactSensorDto.setClickAction(getNonRequiredActionDto(widgetContactSensor.getObject().getClickAction()));
        widgetContactSensorDto.setObject(objectContactSensorDto);
        return widgetContactSensorDto;
    }

    /**
     * Two independent contact sensor halves, each with its own label, icon, indications, required
     * value and optional click action; only the type is set on the outer DTO. Both components and
     * their objects must be non-null.
     */
    private WidgetContactSensorDoubleDto convertWidgetContactSensorDouble(WidgetContactSensorDouble widgetContactSensorDouble) {
        WidgetContactSensorDoubleDto widgetContactSensorDoubleDto = new WidgetContactSensorDoubleDto();
        widgetContactSensorDoubleDto.setType(widgetContactSensorDouble.getType());

        ComponentContactSensorDto leftComponent = new ComponentContactSensorDto();
        leftComponent.setLabel(widgetContactSensorDouble.getComponentLeft().getLabel());
        leftComponent.setIcon(widgetContactSensorDouble.getComponentLeft().getIcon());
        leftComponent.setOnIndication(widgetContactSensorDouble.getComponentLeft().getOnIndication());
        leftComponent.setOffIndication(widgetContactSensorDouble.getComponentLeft().getOffIndication());
        ObjectContactSensorDto leftObjectContactSensorDto = new ObjectContactSensorDto();
        // The left value is required, like the single contact sensor's value.
        leftObjectContactSensorDto.setValue(convertState(widgetContactSensorDouble.getComponentLeft().getObject().getValue()));
        leftObjectContactSensorDto.setClickAction(getNonRequiredActionDto(widgetContactSensorDouble.getComponentLeft().getObject().getClickAction()));
        leftComponent.setObject(leftObjectContactSensorDto);
        widgetContactSensorDoubleDto.setComponentLeft(leftComponent);

        ComponentContactSensorDto rightComponent = new ComponentContactSensorDto();
        rightComponent.setLabel(widgetContactSensorDouble.getComponentRight().getLabel());
        rightComponent.setIcon(widgetContactSensorDouble.getComponentRight().getIcon());
        rightComponent.setOnIndication(widgetContactSensorDouble.getComponentRight().getOnIndication());
        rightComponent.setOffIndication(widgetContactSensorDouble.getComponentRight().getOffIndication());
        ObjectContactSensorDto rightObjectContactSensorDto = new ObjectContactSensorDto();
        // The right half repeats the left half's rules: required value and optional click action.
        rightObjectContactSensorDto.setValue(convertState(widgetContactSensorDouble.getComponentRight().getObject().getValue()));
        rightObjectContactSensorDto.setClickAction(getNonRequiredActionDto(widgetContactSensorDouble.getComponentRight().getObject().getClickAction()));
        rightComponent.setObject(rightObjectContactSensorDto);
        widgetContactSensorDoubleDto.setComponentRight(rightComponent);

        return widgetContactSensorDoubleDto;
    }

    /**
     * Min, max and precision are copied as given; unlike the component sliders, no range object is
     * built and no check pairs the bounds. setValueAction is required, while the click action is
     * optional.
     */
    private WidgetSliderDto convertWidgetSlider(WidgetSlider widgetSlider) {
        WidgetSliderDto widgetSliderDto = new WidgetSliderDto();
        widgetSliderDto.setType(widgetSlider.getType());
        widgetSliderDto.setLabel(widgetSlider.getLabel());
        widgetSliderDto.setIcon(widgetSlider.getIcon());
        widgetSliderDto.setMin(widgetSlider.getMin());
        widgetSliderDto.setMax(widgetSlider.getMax());
        widgetSliderDto.setUnit(convertSliderUnit(widgetSlider.getUnit()));
        widgetSliderDto.setPrecision(widgetSlider.getPrecision());

        ObjectSliderDto object = new ObjectSliderDto();
        object.setValue(convertState(widgetSlider.getObject().getValue()));
        object.setSetValueAction(convertAction(widgetSlider.getObject().getSetValueAction()));
        object.setClickAction(getNonRequiredActionDto(widgetSlider.getObject().getClickAction()));
        widgetSliderDto.setObject(object);

        return widgetSliderDto;
    }

    /**
     * All three actions (setValue, on, off) are required, and no unit is sent, unlike the slider
     * widget.
     */
    private WidgetDimmerV2Dto convertWidgetDimmerV2(WidgetDimmerV2 widgetDimmerV2) {
        WidgetDimmerV2Dto widgetDimmerV2Dto = new WidgetDimmerV2Dto();
        widgetDimmerV2Dto.setType(widgetDimmerV2.getType());
        widgetDimmerV2Dto.setLabel(widgetDimmerV2.getLabel());
        widgetDimmerV2Dto.setIcon(widgetDimmerV2.getIcon());
        widgetDimmerV2Dto.setMin(widgetDimmerV2.getMin());
        widgetDimmerV2Dto.setMax(widgetDimmerV2.getMax());
        widgetDimmerV2Dto.setPrecision(widgetDimmerV2.getPrecision());

        ObjectDimmerV2Dto object = new ObjectDimmerV2Dto();
        object.setValue(convertState(widgetDimmerV2.getObject().getValue()));
        object.setSetValueAction(convertAction(widgetDimmerV2.getObject().getSetValueAction()));
        object.setOnAction(convertAction(widgetDimmerV2.getObject().getOnAction()));
        object.setOffAction(convertAction(widgetDimmerV2.getObject().getOffAction()));
        widgetDimmerV2Dto.setObject(object);

        return widgetDimmerV2Dto;
    }

    /**
     * Min and max target temperature are copied as plain values at widget level. All twelve states
     * use convertState, and all eleven actions use convertAction, so every action must be present.
     */
    private WidgetCoolMasterDto convertWidgetCoolMaster(WidgetCoolMaster widgetCoolMaster) {
        WidgetCoolMasterDto widgetCoolMasterDto = new WidgetCoolMasterDto();
        widgetCoolMasterDto.setType(widgetCoolMaster.getType());
        widgetCoolMasterDto.setLabel(widgetCoolMaster.getLabel());
        widgetCoolMasterDto.setIcon(widgetCoolMaster.getIcon());
        widgetCoolMasterDto.setMinTargetTemp(widgetCoolMaster.getMinTargetTemp());
        widgetCoolMasterDto.setMaxTargetTemp(widgetCoolMaster.getMaxTargetTemp());

        ObjectCoolMasterDto object = new ObjectCoolMasterDto();
        object.setCoolMasterID(convertState(widgetCoolMaster.getObject().getCoolMasterID()));
        object.setUids(convertState(widgetCoolMaster.getObject().getUids()));
        object.setSupportedModes(convertState(widgetCoolMaster.getObject().getSupportedModes()));
        object.setSupportedFanSpeeds(convertState(widgetCoolMaster.getObject().getSupportedFanSpeeds()));
        object.setSupportedLouverPositions(convertState(widgetCoolMaster.getObject().getSupportedLouverPositions()));
        object.setState(convertState(widgetCoolMaster.getObject().getState()));
        object.setMode(convertState(widgetCoolMaster.getObject().getMode()));
        object.setTargetTemp(convertState(widgetCoolMaster.getObject().getTargetTemp()));
        object.setFanSpeed(convertState(widgetCoolMaster.getObject().getFanSpeed()));
        object.setLouverPosition(convertState(widgetCoolMaster.getObject().getLouverPosition()));
        object.setAmbientTemp(convertState(widgetCoolMaster.getObject().getAmbientTemp()));
        object.setFailureCode(convertState(widgetCoolMaster.getObject().getFailureCode()));

        // Actions start here; from this line down, each getter must return a non-null action.
        object.setSetSupportedModes(convertAction(widgetCoolMaster.getObject().getSetSupportedModes()));
        object.setSetSupportedFanSpeeds(convertAction(widgetCoolMaster.getObject().getSetSupportedFanSpeeds()));
        object.setSetSupportedLouverPositions(convertAction(widgetCoolMaster.getObject().getSetSupportedLouverPositions()));
        object.setStateAction(convertAction(widgetCoolMaster.getObject().getSetStateAction()));
        object.setSetModeAction(convertAction(widgetCoolMaster.getObject().getSetModeAction()));
        object.setSetTargetTempAction(convertAction(widgetCoolMaster.getObject().getSetTargetTempAction()));
        object.setSetFanSpeedAction(convertAction(widgetCoolMaster.getObject().getSetFanSpeedAction()));
        object.setSetLouverPosition(convertAction(widgetCoolMaster.getObject().getSetLouverPosition()));
        object.setTurnOnAction(convertAction(widgetCoolMaster.getObject().getTurnOnAction()));
        object.setTurnOffAction(convertAction(widgetCoolMaster.getObject().getTurnOffAction()));
        object.setSwitchModeAction(convertAction(widgetCoolMaster.getObject().getSwitchModeAction()));

        widgetCoolMasterDto.setObject(object);
        return widgetCoolMasterDto;
    }

    /**
     * Optional-state wrapper: gives null when checkIfStateIsNull reports the state empty, and
     * otherwise the same ValueDto that convertState would build.
     */
    private ValueDto getNonRequiredValueDto(final StateEntity object) {
        return checkIfStateIsNull(object) ? null : convertState(object);
    }

    /**
     * Optional-action wrapper. It also keeps a null action away from convertAction, which would
     * fail on it.
     */
    private ActionDto getNonRequiredActionDto(final AbstractAction object) {
        return checkIfActionIsNull(object) ? null : convertAction(object);
    }

    /**
     * A state counts as empty when it is null or when cluId, objectName and index are all null;
     * callType is not consulted. Example: cluId null, objectName set and index null gives false,
     * so the state is converted.
     */
    private boolean checkIfStateIsNull(final StateEntity entity) {
        if (entity == null) {
            return true;
        }
        return entity.getCluId() == null && entity.getObjectName() == null && entity.getIndex() == null;
    }

    /**
     * Same emptiness rule for actions. Value and call type are ignored, so an action with only a
     * value set still counts as empty and is dropped.
     */
    private boolean checkIfActionIsNull(final AbstractAction action) {
        if (action == null) {
            return true;
        }
        return action.getCluId() == null && action.getObjectName() == null && action.getIndex() == null;
    }
}
