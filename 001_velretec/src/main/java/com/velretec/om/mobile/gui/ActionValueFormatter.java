/*
 * Rewrites the value strings of mobile interface actions, either into script expressions for the
 * DTO or by renaming references inside them. An action value is a comma-separated list of
 * segments. A segment containing "->" is a path: its first part is a CLU name, its last part is a
 * feature name and, when there are three or more parts, its second part is an object name. The
 * constructor gathers the actions once from every widget's components and widget objects.
 * formatActionValues, replaceReferences and replaceObjectName then each walk that same list and
 * change the actions in place.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.entity.component.Component;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.objects.AbstractWidgetObject;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class ActionValueFormatter {
	private static final Logger log = Logger.getLogger(ActionValueFormatter.class);
	/**
	 * Returned by findFeatureIndex when the device object has no embedded feature with the
	 * requested name.
	 */
	private static final int NO_INDEX = -1;

	private final List<AbstractAction> actions;
	private final ObjectManagerModel model;

	/**
	 * The actions are collected here, so actions added to the entity later are not seen by this
	 * instance; the model is the shared singleton.
	 */
	public ActionValueFormatter(final MobileInterfaceEntity mobileInterfaceEntity) {
		Objects.requireNonNull(mobileInterfaceEntity, "MobileInterfaceEntity can't be null");
		this.actions = collectActions(mobileInterfaceEntity);
		this.model = ObjectManagerModel.getInstance();
	}

	/**
	 * Uses the given list and model as they are, with no null check.
	 */
	public ActionValueFormatter(List<AbstractAction> actions, ObjectManagerModel model) {
		this.actions = actions;
		this.model = model;
	}

	/**
	 * Component actions come first in the result, followed by widget object actions, each group in
	 * widget order.
	 */
	private List<AbstractAction> collectActions(final MobileInterfaceEntity mobileInterfaceEntity) {
		final List<AbstractWidget> widgets = WidgetCollector.collectWidgets(mobileInterfaceEntity);

		final List<Component> components = widgets.stream()
				.map(widget -> FieldsTool.getInstance().getComponents(widget))
				.flatMap(List<Component>::stream)
				.collect(Collectors.toList());

		final List<AbstractWidgetObject> widgetObjects = widgets.stream()
				.map(widget -> FieldsTool.getInstance().getAbstractWidgetObjects(widget))
				.flatMap(List<AbstractWidgetObject>::stream)
				.collect(Collectors.toList());

		final List<AbstractAction> componentActions = components.stream()
				.map(component -> FieldsTool.getInstance().getActions(component))
				.flatMap(List<AbstractAction>::stream)
				.collect(Collectors.toList());

		final List<AbstractAction> widgetObjectActions = widgetObjects.stream()
				.map(widgetObject -> FieldsTool.getInstance().getActions(widgetObject))
				.flatMap(List<AbstractAction>::stream)
				.collect(Collectors.toList());

		final List<AbstractAction> allActions = new LinkedList<>();
		allActions.addAll(componentActions);
		allActions.addAll(widgetObjectActions);

		return allActions;
	}

	/**
	 * Fills only the DTO form of each non-null action and leaves the stored value unchanged; an
	 * action whose value is null gets a null DTO value and a logged warning.
	 */
	public void formatActionValues() {
		actions.stream()
				.filter(Objects::nonNull)
				.forEach(action -> action.setValueFormattedForDto(formatDtoValue(action)));
	}

	/**
	 * The substring test only preselects actions, while replacement compares whole path parts.
	 * With oldName "lamp", a value "CluA->lamp1->Value" is picked but left unchanged and does not
	 * count as dirty. Returns true if at least one action changed.
	 */
	public boolean replaceReferences(String oldName, String newName) {
		final List<Boolean> dirtyCheck = new LinkedList<>();
		actions.forEach(action -> {
			if (action != null && action.getValue() != null && action.getValue().contains(oldName)) {
				dirtyCheck.add(replaceInValue(action, oldName, newName));
			}
		});
		return dirtyCheck.contains(true);
	}

	private boolean replaceInValue(final AbstractAction action, String oldName, String newName) {
		final StringBuilder replacedStringBuilder = new StringBuilder();
		Arrays.stream(action.getValue().split(",")).forEach(segment -> {
			String newValue = replaceSegment(segment, oldName, newName);
			replacedStringBuilder.append(newValue).append(",");
		});

		// split always yields at least one segment, so there is always a trailing comma here to
		// remove.
		replacedStringBuilder.deleteCharAt(replacedStringBuilder.lastIndexOf(","));

		// The action is written only when the rebuilt text differs, so untouched actions are not
		// reported as changed.
		boolean isDirty = !Objects.equals(replacedStringBuilder.toString(), action.getValue());

		if (isDirty) {
			action.setValue(replacedStringBuilder.toString());
		}

		return isDirty;
	}

	/**
	 * Only actions with the SCRIPT call type whose object name equals oldName exactly are renamed;
	 * returns true if any was renamed.
	 */
	public boolean replaceObjectName(final String oldName, final String newName) {
		final List<Boolean> dirtyCheck = new LinkedList<>();
		actions.forEach(action -> {
			if (Objects.equals(CallType.SCRIPT, action.getCallType())) {
				if (Objects.equals(action.getObjectName(), oldName)) {
					dirtyCheck.add(renameObject(action, oldName, newName));
				}
			}
		});
		return dirtyCheck.contains(true);
	}

	private boolean renameObject(final AbstractAction action, final String oldName, final String newName) {
		boolean isDirty = false;
		// Renaming to the same name is reported as no change.
		if (!Objects.equals(oldName, newName)) {
			action.setObjectName(newName);
			isDirty = true;
		}
		return isDirty;
	}

	/**
	 * Replaces each "->" part equal to left with right, comparing whole parts rather than
	 * substrings; "CluA->lamp->Value" with left "lamp" and right "light" gives
	 * "CluA->light->Value".
	 */
	private String replaceSegment(String segment, String left, String right) {
		final StringBuilder builder = new StringBuilder();
		Arrays.stream(segment.split("->")).forEach(s -> {
			if (Objects.equals(left, s)) {
				builder.append(right);
			} else {
				builder.append(s);
			}
			builder.append("->");
		});
		// Trims the separator appended after the last part.
		return builder.substring(0, builder.length() - "->".length());
	}

	/**
	 * Reads the defined feature names of all CLUs from the model on every call, so it reflects the
	 * model's current state.
	 */
	private List<String> getDefinedFeatureNames() {
		final List<CLU> cluList = model.getAllCluList(true);
		final List<String> definedFeatures = new LinkedList<>();
		cluList.forEach(e -> e.getDefinedFeaturesList().forEach(v -> definedFeatures.add(v.getName())));
		return definedFeatures;
	}

	private String formatDtoValue(final AbstractAction action) {
		String oldValue = action.getValue();
		String dtoValue = null;
		if (oldValue != null) {
			final StringBuilder dtoValueBuilder = new StringBuilder();
			Arrays.stream(oldValue.split(",")).forEach(segment -> {
				if (segment.contains("->")) {
					// A path whose last part names a defined feature on any CLU becomes a variable
					// read; any other path is resolved as an indexed feature of a device object.
					if (getDefinedFeatureNames().contains(getFeatureName(segment))) {
						dtoValueBuilder.append(formatCluVariable(segment, action.getCluId()));
					} else {
						dtoValueBuilder.append(formatIndexedValue(segment, action.getCluId()));
					}
				} else {
					dtoValueBuilder.append(segment);
				}
				dtoValueBuilder.append(",");
			});
			dtoValueBuilder.deleteCharAt(dtoValueBuilder.lastIndexOf(","));
			dtoValue = dtoValueBuilder.toString();
		} else {
			log.warn("Trying to format null value for DTO");
		}
		return dtoValue;
	}

	/**
	 * Within the action's own CLU the result is getVar("x") for feature x. For another known CLU,
	 * the read is wrapped in an execute call on that CLU with the inner quotes escaped, e.g.
	 * CluB:execute(0,"getVar(\"x\")"). An unknown CLU name also falls back to the plain getVar
	 * form.
	 */
	private String formatCluVariable(String source, String currentCluId) {
		final String cluName = getCluName(source);
		final CLU clu = model.getCluByName(cluName);
		String dtoValue = null;
		if (clu != null && !Objects.equals(currentCluId, clu.getNameOnCLU())) {
			String innerValue = "getVar(\\\"" + getFeatureName(source) + "\\\")";
			dtoValue = clu.getNameOnCLU() + ":execute(0,\"" + innerValue + "\")";
		} else {
			dtoValue = "getVar(\"" + getFeatureName(source) + "\")";
		}
		return dtoValue;
	}

	/**
	 * Returns the segment unchanged, with an error logged, when the CLU named in its first part is
	 * not found.
	 */
	private String formatIndexedValue(final String source, final String currentCluId) {
		final String featureName = getFeatureName(source);
		final CLU clu = model.getCluByName(getCluName(source));
		if (clu == null) {
			log.error(String.format("Could not find CLU with name %s formatted from value: %s", getCluName(source), source));
			return source;
		}
		// Two-part paths have no object name, so the lookup is made with null.
		final ISpecificTreeObject param = clu.getCluObjectByName(getObjectName(source));

		int index;
		String nameOnClu;
		// When the lookup gives a device object, its name and feature index are used; otherwise
		// the CLU itself serves as the device object.
		if (param instanceof IDeviceObject) {
			final IDeviceObject deviceObject = (IDeviceObject) param;
			nameOnClu = deviceObject.getNameOnCLU();
			index = findFeatureIndex(deviceObject, featureName);
		} else {
			nameOnClu = clu.getNameOnCLU();
			index = findFeatureIndex(clu, featureName);
		}

		// The expression is still built, with index -1, after this error.
		if (index == NO_INDEX) {
			log.error(String.format("Index not found. Value: %s. Name on clu: %s. Feature: %s.", source, nameOnClu, featureName));
		}

		String dtoValue;
		// Example: for "CluB->lamp->Value", where the CLU's name on CLU is CluB, the device's name
		// on CLU is dev1 and the feature index is 3, an action on CluB gets dev1:get(3). An action
		// on any other CLU gets CluB:execute(0,"dev1:get(3)").
		if (!Objects.equals(currentCluId, clu.getNameOnCLU())) {
			String innerValue = nameOnClu + ":get(" + index + ")";
			dtoValue = clu.getNameOnCLU() + ":execute(0,\"" + innerValue + "\")";
		} else {
			dtoValue = nameOnClu + ":get(" + index + ")";
		}
		return dtoValue;
	}

	private int findFeatureIndex(final IDeviceObject deviceObject, final String featureName) {
		final EmbeddedFeature embeddedFeature = deviceObject.getEmbeddedFeatureByName(featureName);
		int index = NO_INDEX;
		if (embeddedFeature != null) {
			index = embeddedFeature.getIndex();
		}
		return index;
	}

	/**
	 * Takes the last "->" part; a value without "->" is returned whole.
	 */
	private String getFeatureName(final String value) {
		final String[] split = value.split("->");
		return value.split("->")[split.length - 1];
	}

	/**
	 * Takes the first "->" part, or the whole value when there is no separator.
	 */
	private String getCluName(final String value) {
		return value.split("->")[0];
	}

	/**
	 * Takes the second part, only when there are at least three parts; otherwise returns null.
	 */
	private String getObjectName(final String value) {
		final String[] split = value.split("->");
		String result = null;
		if (split.length > 2) {
			result = split[1];
		}
		return result;
	}

}
