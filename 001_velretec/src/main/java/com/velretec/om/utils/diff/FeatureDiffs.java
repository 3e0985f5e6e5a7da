/*
 * Compares, for every CLU in the model and each of its IO modules and periphery CLUs, the features
 * a device carries against the features its interface declares, and collects the differing
 * features per device. diffFeaturesWith walks the tree and hands each device's embedded list and
 * interface list to a filter function. diffFeatures keeps visible interface features that no
 * embedded feature fully matches, while diffFeaturesStrict keeps visible embedded features that no
 * interface feature strictly matches. matchFeatures then pairs two such result maps by index, name
 * and visibility, returns the pairs and removes them from both maps it was given, so its inputs
 * are changed.
 */
package com.velretec.om.utils.diff;

import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.InterfaceProvider;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.Function4;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.IObjectManagerModel;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.TreeObjectRules;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class FeatureDiffs {

    private static final Logger logger = Logger.getLogger(FeatureDiffs.class);

    /**
     * Throws on any instantiation, including via reflection, since every member is static.
     */
    private FeatureDiffs() {
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * Result lists hold interface-side features, converted by toEmbeddedFeature, that no embedded
     * feature matches under isSameFeature; the embedded side is the device's features rewritten
     * from embeddedInterface.
     */
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> diffFeatures(
            InterfaceProvider interfaceBase, InterfaceProvider embeddedInterface, IObjectManagerModel model,
            UnaryOperator<String> interfaceHintProvider,
            UnaryOperator<String> embeddedHintProvider) {
        return diffFeaturesWith(interfaceBase, embeddedInterface, model, interfaceHintProvider, embeddedHintProvider, FeatureDiffs::filterNewFeatures);
    }

    /**
     * Result lists hold embedded-side features that no interface feature matches under
     * isSameFeatureStrict, the reverse direction of diffFeatures.
     */
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> diffFeaturesStrict(
            InterfaceProvider interfaceBase, InterfaceProvider embeddedInterface, IObjectManagerModel model,
            UnaryOperator<String> interfaceHintProvider,
            UnaryOperator<String> embeddedHintProvider) {
        return diffFeaturesWith(interfaceBase, embeddedInterface, model, interfaceHintProvider, embeddedHintProvider, FeatureDiffs::filterUnmatchedFeatures);
    }

    /**
     * Returns an empty map when interfaceBase or model is null; otherwise only devices whose
     * filter result is non-empty get an entry, keyed by the CLU, module or periphery object
     * itself. The filter always receives the embedded list, then the interface list, then the
     * interface and embedded hint providers in that order.
     */
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> diffFeaturesWith(
            InterfaceProvider interfaceBase, InterfaceProvider embeddedInterface, IObjectManagerModel model,
            UnaryOperator<String> interfaceHintProvider,
            UnaryOperator<String> embeddedHintProvider,
            Function4<List<EmbeddedFeature>, List<IfFeature>, UnaryOperator<String>, UnaryOperator<String>> filteredInterfacePredicate) {
        if (interfaceBase == null || model == null) {
            return Collections.emptyMap();
        }
        Map<ISpecificTreeObject, List<EmbeddedFeature>> differentialFeatures = new HashMap<>();

        // The cast below assumes each listed tree object wraps a CLU; any other specific object
        // raises ClassCastException and ends the whole walk.
        for (TreeObject treeObject : model.getAllCluObjectList(true, false)) {
            CLU specificObject = (CLU) treeObject.getSpecificObject();
            // A CLU whose type interfaceBase cannot find still takes part: Optional.or uses the
            // supplier's Optional instead, so the CLU is compared against whatever feature list
            // that fallback type carries, if it yields one.
            Optional.ofNullable(interfaceBase.findCluType(specificObject))
                .or(TreeObjectRules::emptyCluTypeOptional)
                .map(cluType -> filteredInterfacePredicate.apply(copyFeaturesFromInterface(embeddedInterface, specificObject), cluType.getCluInterface().getFeatures(), interfaceHintProvider, embeddedHintProvider))
                .filter(l -> !l.isEmpty())
                .ifPresent(featureList -> differentialFeatures.put(specificObject, featureList));
            for (ModuleObject ioModule : specificObject.getIOList(true)) {
                // Modules have no fallback: without a module interface in interfaceBase the map
                // step never runs, so copyFeaturesFromInterface is skipped and the module is left
                // out of the result.
                Optional.ofNullable(interfaceBase.getModuleObjectInterface(ioModule))
                    .map(ioModuleType -> filteredInterfacePredicate.apply(copyFeaturesFromInterface(embeddedInterface, ioModule), ioModuleType.getFeatures(), interfaceHintProvider, embeddedHintProvider))
                    .filter(l -> !l.isEmpty())
                    .ifPresent(featureList -> differentialFeatures.put(ioModule, featureList));
            }
            for (PeripheryCLU peripheryClu : specificObject.getPeripheryList(true)) {
                // Periphery CLUs fall back to a supplied interface like the CLU itself, so they
                // are compared even without a declared type.
                Optional.ofNullable(interfaceBase.findPeripheryInterface(peripheryClu))
                    .or(TreeObjectRules::newCluInterfaceOptional)
                    .map(cluType -> filteredInterfacePredicate.apply(copyFeaturesFromInterface(embeddedInterface, peripheryClu), cluType.getFeatures(), interfaceHintProvider, embeddedHintProvider))
                    .filter(l -> !l.isEmpty())
                    .ifPresent(featureList -> differentialFeatures.put(peripheryClu, featureList));
            }
        }
        return differentialFeatures;
    }

    // Copies the device's features and overwrites their attributes with the ones declared by the interface
    private static List<EmbeddedFeature> copyFeaturesFromInterface(InterfaceProvider interfaceBase, IDeviceObject device) {
        // The copies are collected into a new list, so the setters below act on the getCopy
        // results and not on the list that getEmbeddedFeatures returned.
        List<EmbeddedFeature> deviceFeatureList = device.getEmbeddedFeatures().stream()
            .map(EmbeddedFeature::getCopy)
            .collect(Collectors.toList());
        deviceFeatureList.forEach(feature -> {
            try {
                // Attributes come from whichever provider is passed in; diffFeaturesWith passes
                // embeddedInterface, not interfaceBase.
                IfInterface deviceInterface = interfaceBase.getInterface(device);
                // This return only leaves the lambda for the current feature, so that copy keeps
                // its own attributes and the loop goes on with the next one.
                if (deviceInterface == null) {
                    return;
                }
                // Lookup is by name only; the copy then takes over the interface's index, hint and
                // visibility as well, so later comparisons see the interface's values for those.
                EmbeddedFeature interfaceFeature = deviceInterface.getFeatureByName(feature.getName()).toEmbeddedFeature();
                feature.setDefaultInitValue(interfaceFeature.getDefaultInitValue());
                feature.setType(interfaceFeature.getType());
                feature.setUnit(interfaceFeature.getUnit());
                feature.setHint(interfaceFeature.getHint());
                feature.setIndex(interfaceFeature.getIndex());
                feature.setVisible(interfaceFeature.isVisible());
            } catch (UnsupportedNameInInterfacesBase unsupportedNameInInterfacesBase) {
                // A name the interface does not know is logged and that copy keeps its own
                // attributes; the remaining features are still processed.
                FeatureDiffs.logger.error("No feature found", unsupportedNameInInterfacesBase);
            }
        });
        return deviceFeatureList;
    }

    /**
     * Example: if index and name agree but the units differ, Objects.equals fails in
     * isSameFeature, so the interface feature is reported as new. Invisible interface features are
     * dropped even when unmatched.
     */
    private static List<EmbeddedFeature> filterNewFeatures(List<EmbeddedFeature> embeddedFeatures, List<IfFeature> interfaceFeatures,
                                                           UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider) {
        return interfaceFeatures.stream()
            .map(IfFeature::toEmbeddedFeature)
            .filter(interfaceFeature -> embeddedFeatures.stream().noneMatch(
                embeddedFeature -> FeatureDiffs.isSameFeature(embeddedFeature, interfaceFeature, interfaceHintProvider, embeddedHintProvider)))
            .filter(AbstractFeature::isVisible)
            .collect(Collectors.toList());
    }

    private static List<EmbeddedFeature> filterUnmatchedFeatures(List<EmbeddedFeature> embeddedFeatures, List<IfFeature> interfaceFeatures,
                                                                 UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider) {
        // Converted once into a list because each embedded feature scans the interface features
        // again, and a stream can be traversed only once.
        List<EmbeddedFeature> interfaceFeatureList = interfaceFeatures.stream()
            .map(IfFeature::toEmbeddedFeature)
            .collect(Collectors.toList());
        return embeddedFeatures.stream()
            .filter(embeddedFeature -> interfaceFeatureList.stream().noneMatch(
                interFeature -> FeatureDiffs.isSameFeatureStrict(embeddedFeature, interFeature, interfaceHintProvider, embeddedHintProvider)))
            .filter(AbstractFeature::isVisible)
            .collect(Collectors.toList());
    }

    /**
     * An embedded feature is added once per interface feature it matches: with embedded [a] and
     * interface [a, a], all accepted by isSameFeatureBasic, the result for that key is [a, a].
     */
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> matchFeatures(
            Map<ISpecificTreeObject, List<EmbeddedFeature>> embeddedFeatureMap,
            Map<ISpecificTreeObject, List<EmbeddedFeature>> interfaceFeatureMap) {
        Map<ISpecificTreeObject, List<EmbeddedFeature>> matchedFeatureMap = new HashMap<>();
        embeddedFeatureMap.entrySet().stream().filter(entry -> interfaceFeatureMap.containsKey(entry.getKey()))
            .forEach(entry -> {
                List<EmbeddedFeature> featureList = interfaceFeatureMap.get(entry.getKey());
                for (EmbeddedFeature embeddedFeature : entry.getValue()) {
                    for (EmbeddedFeature interfaceFeature : featureList) {
                        if (FeatureDiffs.isSameFeatureBasic(interfaceFeature, embeddedFeature)) {
                            List<EmbeddedFeature> matchedFeatureList = matchedFeatureMap.computeIfAbsent(entry.getKey(), key -> new LinkedList<>());
                            matchedFeatureList.add(embeddedFeature);
                        }
                    }
                }
            });
        // Removal waits until all matching is done, so the loops above never walk a list that is
        // being shrunk. Continuing the example, the two matched entries remove both interface
        // entries, while the embedded list loses its only a on the first pass and finds nothing on
        // the second.
        matchedFeatureMap.entrySet().forEach(entry -> {
                // Keys of the matched map were present in both input maps when matching began, so
                // getOrDefault normally returns the stored list, which is then shrunk in place.
                List<EmbeddedFeature> interfaceFeatureList = interfaceFeatureMap.getOrDefault(entry.getKey(), Collections.emptyList());
                removeMatchedFeatures(interfaceFeatureMap, entry, interfaceFeatureList);
                List<EmbeddedFeature> featureList = embeddedFeatureMap.getOrDefault(entry.getKey(), Collections.emptyList());
                removeMatchedFeatures(embeddedFeatureMap, entry, featureList);
            }
        );
        return matchedFeatureMap;
    }

    // For each matched feature removes the first visible feature of the same name; drops the key once nothing is left
    private static void removeMatchedFeatures(Map<ISpecificTreeObject, List<EmbeddedFeature>> embeddedFeatureMap, Map.Entry<ISpecificTreeObject, List<EmbeddedFeature>> entry, List<EmbeddedFeature> featureList) {
        // Removal compares name and visibility only, not index, so with two visible features of
        // one name the earlier one in list order goes.
        for (EmbeddedFeature matchedFeature : entry.getValue()) {
            for (EmbeddedFeature feature : featureList) {
                if (feature.getName().equals(matchedFeature.getName()) && feature.isVisible()) {
                    featureList.remove(feature);
                    // The break is required: advancing the for-each iterator after removing from
                    // the same list would throw ConcurrentModificationException for the usual JDK
                    // lists.
                    break;
                }
            }
        }
        if (featureList == null || featureList.isEmpty()) {
            embeddedFeatureMap.remove(entry.getKey());
        }

    }

    /**
     * The non-short-circuit & runs both index and name helpers; a mismatch in either returns false
     * before the attribute checks. Callers pass the embedded feature first and the interface
     * feature second, matching the order of the two hint providers.
     */
    private static boolean isSameFeature(EmbeddedFeature firstFeature, EmbeddedFeature secondFeature, UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider) {
        boolean sameAsFeature = InterfaceHelper.hasSameIndex(firstFeature, secondFeature) & InterfaceHelper.hasSameName(firstFeature, secondFeature);
        if (!sameAsFeature) {
            return false;
        }
        // Objects.equals treats two nulls as equal, so a type, unit or default value missing on
        // both sides still matches.
        sameAsFeature &= Objects.equals(firstFeature.getType(), secondFeature.getType());
        sameAsFeature &= Objects.equals(firstFeature.getUnit(), secondFeature.getUnit());
        sameAsFeature &= Objects.equals(firstFeature.getDefaultInitValue(), secondFeature.getDefaultInitValue());
        sameAsFeature &= InterfaceHelper.hasSameIndexAndHint(firstFeature, secondFeature, interfaceHintProvider, embeddedHintProvider);
        return sameAsFeature & InterfaceHelper.isVisibilityImplied(firstFeature, secondFeature);
    }

    /**
     * Runs the same checks as isSameFeature; only the final visibility helper differs,
     * isFeatureVisibilityImplied instead of isVisibilityImplied.
     */
    private static boolean isSameFeatureStrict(EmbeddedFeature firstFeature, EmbeddedFeature secondFeature, UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider) {
        boolean sameAsFeature = InterfaceHelper.hasSameIndex(firstFeature, secondFeature) & InterfaceHelper.hasSameName(firstFeature, secondFeature);
        if (!sameAsFeature) {
            return false;
        }
        sameAsFeature &= Objects.equals(firstFeature.getType(), secondFeature.getType());
        sameAsFeature &= Objects.equals(firstFeature.getUnit(), secondFeature.getUnit());
        sameAsFeature &= Objects.equals(firstFeature.getDefaultInitValue(), secondFeature.getDefaultInitValue());
        sameAsFeature &= InterfaceHelper.hasSameIndexAndHint(firstFeature, secondFeature, interfaceHintProvider, embeddedHintProvider);
        return sameAsFeature & InterfaceHelper.isFeatureVisibilityImplied(firstFeature, secondFeature);
    }

    /**
     * matchFeatures passes the interface feature first; type, unit, default value and hint are
     * ignored here.
     */
    private static boolean isSameFeatureBasic(EmbeddedFeature firstFeature, EmbeddedFeature secondFeature) {
        return InterfaceHelper.hasSameIndex(firstFeature, secondFeature) & InterfaceHelper.hasSameName(firstFeature, secondFeature) & InterfaceHelper.hasSameVisibility(firstFeature, secondFeature);
    }

}
