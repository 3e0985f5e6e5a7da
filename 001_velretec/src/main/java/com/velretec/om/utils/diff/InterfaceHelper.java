/*
 * Gathers the queries that decide whether the device interfaces passed as onDisk differ from what
 * the in-bus provider reports for the model's CLUs, I/O modules and periphery. hasInterfaceChanges
 * runs these queries in turn and stops at the first non-empty one. The short overloads fill in the
 * CLUIOMInterface singleton as the in-bus provider and its getResourceText as a hint mapper. They
 * then delegate to FeatureDiffs, MethodDiffs or EventInterfaceUtils with the shared
 * ObjectManagerModel instance. The static predicates at the end compare index, name, hint and
 * visibility, and EventInterfaceUtils uses them to decide whether two events match.
 */
package com.velretec.om.utils.diff;

import com.velretec.om.AppPaths;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.InterfaceProvider;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.IIndexed;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.UnaryOperator;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class InterfaceHelper {

	private static final Logger logger = Logger.getLogger(InterfaceHelper.class);

	private InterfaceHelper() {
		throw new AssertionError("Instantiating utility class.");
	}

	/**
	 * Builds the device-interfaces path under the application base path and creates the folder
	 * when it is not a directory. The mkdirs result is not checked and an exception is only
	 * logged, so the path comes back even if the folder could not be made.
	 */
	public static String getInterfacesFolder() {
		String path = AppPaths.getBasePath().append("device-interfaces").toOSString();
		File interfacesFolder = new File(path);
		if (!interfacesFolder.isDirectory()) {
			try {
				interfacesFolder.mkdirs();
			} catch (Exception ex) {
				logger.error("Error while trying to create interfaces/ folder", ex);
			}
		}
		return path;
	}

	/**
	 * checks whether the folder with interfaces exists
	 * 
	 * @return true if folder exists
	 */
	public static boolean interfacesFolderExists() {
		// getInterfacesFolder tries to create the folder first, so this is false only when nothing
		// exists at that path even after the attempt.
		return new File(getInterfacesFolder()).exists();
	}

	/**
	 * Each check passes other both as the onDisk provider and, through getResourceText, as the
	 * caller-side hint mapper. The first non-empty result returns true, and later queries do not
	 * run. A missing interfaces folder means no change is reported at all.
	 */
	public static boolean hasInterfaceChanges(CLUIOMInterface other) {
		if (!interfacesFolderExists()) {
			return false;
		}

		if (hasUnknownModules()) {
			return true;
		}

		if (!getEmbeddedFeatureDiffs(other, other::getResourceText).isEmpty()) {
			return true;
		}

		if (!getEmbeddedFeatureUpdates(other, other::getResourceText).isEmpty()) {
			return true;
		}

		if (!getMethodSignatureDiffs(other, other::getResourceText).isEmpty()) {
			return true;
		}

		if (!getMethodSignatureUpdates(other, other::getResourceText).isEmpty()) {
			return true;
		}

		if (!getEventDiffs(other, other::getResourceText).isEmpty()) {
			return true;
		}

		if (!getEventUpdates(other, other::getResourceText).isEmpty()) {
			return true;
		}

		return false;
	}

	/* method checks whether some module on the bus is marked as unknown while an interface for it is available */
	private static boolean hasUnknownModules() {
		for (TreeObject cluObject : ObjectManagerModel.getInstance().getAllCluObjectList(true, false)) {
			CLU clu = (CLU) cluObject.getSpecificObject();
			for (ModuleObject module : clu.getIOList(true)) {
				if (("-1".equals(module.getTypeId()) || (module.getTypeName().equals("UNKNOW_MODULE")))
					&&  CLUIOMInterface.getInstance().findFirmwareForDevice(module.getModule()) != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Maps every CLU, I/O module and periphery device to its feature names and init values. Each
	 * object gets an entry even with no features, the TreeMap keeps names sorted, and a repeated
	 * name keeps the last value.
	 */
	public static Map<IDeviceObject, Map<String, String>> getEmbeddedFeatureInitValues() {
		Map<IDeviceObject, Map<String, String>> result = new HashMap<>();
		for (TreeObject cluTO : ObjectManagerModel.getInstance().getAllCluObjectList(true, false)) {
			CLU clu = (CLU) cluTO.getSpecificObject();

			Map<String, String> featureValues = new TreeMap<>();
			for (EmbeddedFeature feature : clu.getEmbeddedFeatures()) {
				featureValues.put(feature.getName(), feature.getInitValue());
			}
			result.put(clu, featureValues);

			for (ModuleObject module : clu.getIOList(true)) {
				featureValues = new TreeMap<>();
				for (EmbeddedFeature feature : module.getEmbeddedFeatures()) {
					featureValues.put(feature.getName(), feature.getInitValue());
				}
				result.put(module, featureValues);
			}

			for (PeripheryCLU periphery : clu.getPeripheryList(true)) {
				featureValues = new TreeMap<>();
				for (EmbeddedFeature feature : periphery.getEmbeddedFeatures()) {
					featureValues.put(feature.getName(), feature.getInitValue());
				}
				result.put(periphery, featureValues);
			}
		}
		return result;
	}

	public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getEmbeddedFeatureDiffs(CLUIOMInterface onDisk,
			UnaryOperator<String> statuses) {
		// The short overloads use the singleton as the in-bus provider and its getResourceText as
		// twinStatus, while the caller's statuses becomes defaultCountOnDisk.
		return getEmbeddedFeatureDiffs(CLUIOMInterface.getInstance(), onDisk, CLUIOMInterface.getInstance()::getResourceText, statuses);
	}

	public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getEmbeddedFeatureDiffs(InterfaceProvider in,
			CLUIOMInterface onDisk, UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		return FeatureDiffs.diffFeatures(in, onDisk, ObjectManagerModel.getInstance(), statuses, defaultCountOnDisk);
	}

	public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getEmbeddedFeatureUpdates(CLUIOMInterface onDisk, UnaryOperator<String> statuses) {
		return getEmbeddedFeatureUpdates(CLUIOMInterface.getInstance(), onDisk, CLUIOMInterface.getInstance()::getResourceText, statuses);
	}

	public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getEmbeddedFeatureUpdates(InterfaceProvider in, CLUIOMInterface onDisk,
			UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		// Updates use the strict feature comparison, while diffs use the plain one.
		return FeatureDiffs.diffFeaturesStrict(in, onDisk, ObjectManagerModel.getInstance(), statuses, defaultCountOnDisk);
	}

	public static Map<ISpecificTreeObject, List<MethodSignature>> getMethodSignatureDiffs(CLUIOMInterface onDisk, UnaryOperator<String> statuses) {
		return getMethodSignatureDiffs(CLUIOMInterface.getInstance(), onDisk, CLUIOMInterface.getInstance()::getResourceText, statuses);
	}

	public static Map<ISpecificTreeObject, List<MethodSignature>> getMethodSignatureDiffs(InterfaceProvider in,
			CLUIOMInterface onDisk, UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		return MethodDiffs.diffMethods(in, onDisk, ObjectManagerModel.getInstance(), statuses, defaultCountOnDisk);
	}

	public static Map<ISpecificTreeObject, List<MethodSignature>> getMethodSignatureUpdates(CLUIOMInterface onDisk, UnaryOperator<String> statuses) {
		return getMethodSignatureUpdates(CLUIOMInterface.getInstance(), onDisk, CLUIOMInterface.getInstance()::getResourceText, statuses);
	}

	public static Map<ISpecificTreeObject, List<MethodSignature>> getMethodSignatureUpdates(InterfaceProvider in, CLUIOMInterface onDisk,
			UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		return MethodDiffs.diffMethodsStrict(in, onDisk, ObjectManagerModel.getInstance(), statuses, defaultCountOnDisk);
	}

	public static Map<ISpecificTreeObject, List<Event>> getEventDiffs(CLUIOMInterface onDisk, UnaryOperator<String> statuses) {
		return getEventDiffs(CLUIOMInterface.getInstance(), onDisk, CLUIOMInterface.getInstance()::getResourceText, statuses);
	}

	public static Map<ISpecificTreeObject, List<Event>> getEventDiffs(InterfaceProvider in,
			CLUIOMInterface onDisk, UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		// Event diffs are the visible events the in-bus interface has but the object lacks.
		return EventInterfaceUtils.getNewEvents(in, onDisk, ObjectManagerModel.getInstance(), statuses, defaultCountOnDisk);
	}

	public static Map<ISpecificTreeObject, List<Event>> getEventUpdates(CLUIOMInterface onDisk, UnaryOperator<String> statuses) {
		return getEventUpdates(CLUIOMInterface.getInstance(), onDisk, CLUIOMInterface.getInstance()::getResourceText, statuses);
	}

	public static Map<ISpecificTreeObject, List<Event>> getEventUpdates(InterfaceProvider in, CLUIOMInterface onDisk,
			UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		// Event updates are the object's visible events that the in-bus interface does not match.
		return EventInterfaceUtils.getDeletedEvents(in, onDisk, ObjectManagerModel.getInstance(), statuses, defaultCountOnDisk);
	}

	public static Map<ISpecificTreeObject, List<EmbeddedFeature>> mergeEmbeddedFeatures(Map<ISpecificTreeObject, List<EmbeddedFeature>> tmpDiffs,
			Map<ISpecificTreeObject, List<EmbeddedFeature>> updates) {
		return FeatureDiffs.matchFeatures(tmpDiffs, updates);
	}

	public static Map<ISpecificTreeObject, List<MethodSignature>> mergeMethodSignatures(
			Map<ISpecificTreeObject, List<MethodSignature>> tmpDiffs,
			Map<ISpecificTreeObject, List<MethodSignature>> tmpUpdates) {
		return MethodDiffs.matchMethods(tmpDiffs, tmpUpdates);
	}

	public static Map<ISpecificTreeObject, List<Event>> mergeEvents(Map<ISpecificTreeObject, List<Event>> tmpEvents,
			Map<ISpecificTreeObject, List<Event>> tmpUpdates) {
		// Both argument maps are changed in place, since matched events and emptied keys are
		// removed from them.
		return EventInterfaceUtils.getMatchingEvents(tmpEvents, tmpUpdates);
	}

	public static boolean isSameIndex(int objectIndex, int superIndex) {
		if (objectIndex == superIndex) {
			return true;
		}
		return false;
	}

	public static boolean hasSameIndex(IIndexed first, IIndexed second) {
		if (first.getIndex() == second.getIndex()) {
			return true;
		}
		return false;
	}

	public static boolean hasSameName(ISpecificTreeObject treeO, ISpecificTreeObject clonedTreeO) {
		// StringUtils.equals treats two null names as equal and a single null as unequal.
		return StringUtils.equals(treeO.getName(), clonedTreeO.getName());
	}

	public static boolean hasSameIndexAndHint(IIndexed left, IIndexed right, UnaryOperator<String> twinStatus,
			UnaryOperator<String> defaultCountOnDisk) {
		// Despite the name, no index is compared here. Both the raw hints and the mapped hints
		// must agree.
		if (hasSameHint(left, right) && hasSameMappedHint(left, right, twinStatus, defaultCountOnDisk)) {
			return true;
		}
		return false;
	}

	public static boolean hasSameHint(IIndexed left, IIndexed right) {
		return StringUtils.equals(left.getHint(), right.getHint());
	}

	public static boolean hasSameMappedHint(IIndexed left, IIndexed right, UnaryOperator<String> twinStatus,
			UnaryOperator<String> defaultCountOnDisk) {
		// The right hint goes through twinStatus and the left hint through defaultCountOnDisk. In
		// EventInterfaceUtils the left side is the object event and the right side the bus entry,
		// so swapping the arguments can change the result.
		return StringUtils.equals(twinStatus.apply(right.getHint()), defaultCountOnDisk.apply(left.getHint()));
	}

	/**
	 * Reads as asBack implies asFront. implies(false, true) is false, and every other pair gives
	 * true.
	 */
	public static boolean implies(boolean asFront, boolean asBack) {
		// p or !q
		return asFront || !asBack;
	}

	/**
	 * Reads as asFront implies asBack, so it is false only for (true, false).
	 */
	public static boolean isImpliedBy(boolean asFront, boolean asBack) {
		// !p or q
		return !asFront || asBack;
	}

	public static boolean isVisibilityImplied(ISpecificTreeObject left, ISpecificTreeObject right) {
		// Fails only for a hidden left with a visible right.
		return implies(left.isVisible(), right.isVisible());
	}

	public static boolean isFeatureVisibilityImplied(EmbeddedFeature feature, EmbeddedFeature defaultFeature) {
		// Fails only when the feature is visible but its default is hidden.
		return isImpliedBy(feature.isVisible(), defaultFeature.isVisible());
	}

	public static boolean isImpliedByVisibility(ISpecificTreeObject left, ISpecificTreeObject right) {
		// The arguments are swapped relative to isVisibilityImplied, so this fails only for a
		// visible left with a hidden right.
		return implies(right.isVisible(), left.isVisible());
	}

	public static boolean hasInterfaceIndex(CLU clu) {
		// A channel count of 0 still counts. Only a missing type or a negative count gives false.
		if (CLUIOMInterface.getInstance().findCluType(clu) != null
				&& CLUIOMInterface.getInstance().findCluType(clu).getChannelCount() > -1) {
			return true;
		}
		return false;
	}

	public static boolean hasSameVisibility(ISpecificTreeObject left, ISpecificTreeObject right) {
		// Exact equality, unlike the one-way implication checks above.
		if (left.isVisible() == right.isVisible()) {
			return true;
		}
		return false;
	}
}
