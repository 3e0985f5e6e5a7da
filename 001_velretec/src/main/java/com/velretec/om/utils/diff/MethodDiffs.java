/*
 * Compares, for every CLU in the model and each of its IO modules and periphery CLUs, the methods
 * reported by the embedded provider against those declared by the interface provider, and collects
 * the differing signatures per device. diffMethodsWith walks the tree and passes each device's two
 * lists to a filter function. diffMethods keeps visible interface methods with no full embedded
 * match, while diffMethodsStrict keeps visible embedded methods with no strict interface match.
 * matchMethods pairs two such maps by index, name and visibility, returns the paired methods and
 * removes them from both maps it was given. Unlike the feature comparison, embedded methods are
 * used as the provider returns them, with no attributes rewritten.
 */
package com.velretec.om.utils.diff;

import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.cluInterface.InterfaceProvider;
import com.velretec.om.model.CLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.Function4;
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

public final class MethodDiffs {

    /**
     * Throws on any instantiation, including via reflection, since every member is static.
     */
    private MethodDiffs() {
        throw new AssertionError("Instantiating utility class.");
    }

    public static Map<ISpecificTreeObject, List<MethodSignature>> diffMethods(
            InterfaceProvider interfaceBase, InterfaceProvider embeddedInterface, IObjectManagerModel model,
            UnaryOperator<String> interfaceHintProvider,
            UnaryOperator<String> embeddedHintProvider) {
        // Result lists hold interface-side signatures: visible methods declared by interfaceBase
        // that no embedded method matches under isSameMethod.
        return diffMethodsWith(interfaceBase,embeddedInterface, model,interfaceHintProvider,embeddedHintProvider, MethodDiffs::filterNewMethods);
    }

    public static Map<ISpecificTreeObject, List<MethodSignature>> diffMethodsStrict(
            InterfaceProvider interfaceBase, InterfaceProvider embeddedInterface, IObjectManagerModel model,
            UnaryOperator<String> interfaceHintProvider,
            UnaryOperator<String> embeddedHintProvider) {
        // Result lists hold embedded-side signatures that no interface method matches under
        // isSameMethodStrict.
        return diffMethodsWith(interfaceBase,embeddedInterface, model,interfaceHintProvider,embeddedHintProvider, MethodDiffs::filterUnmatchedMethods);
    }


    /**
     * Returns an empty map when interfaceBase or model is null; only devices with a non-empty
     * filter result get an entry. The filter receives embedded signatures, interface methods, then
     * the interface and embedded hint providers.
     */
    public static Map<ISpecificTreeObject, List<MethodSignature>> diffMethodsWith(
            InterfaceProvider interfaceBase, InterfaceProvider embeddedInterface, IObjectManagerModel model,
            UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider,
            Function4<List<MethodSignature>, List<IfMethod>, UnaryOperator<String>, UnaryOperator<String>> filteredInterfacePredicate) {
        if (interfaceBase == null || model == null) {
            return Collections.emptyMap();
        }
        Map<ISpecificTreeObject, List<MethodSignature>> differentialMethods = new HashMap<>();
        for (TreeObject treeObject : model.getAllCluObjectList(true, false)) {
            // The cast assumes each listed tree object wraps a CLU; anything else raises
            // ClassCastException and ends the walk.
            CLU specificObject = (CLU) treeObject.getSpecificObject();
            // Embedded signatures are built before the interface lookup, so the embedded provider
            // is queried for each device even when no interface is later found for it.
            List<MethodSignature> embeddedMethods = embeddedInterface.getIfMethods(specificObject).stream().map(IfMethod::toMethodSignature).collect(Collectors.toList());
            // A CLU whose type is not found falls back to the supplier's Optional through
            // Optional.or, so it is still compared whenever that supplier yields a type.
            Optional.ofNullable(interfaceBase.findCluType(specificObject))
                .or(TreeObjectRules::emptyCluTypeOptional)
                .map(type -> filteredInterfacePredicate.apply(embeddedMethods, type.getCluInterface().getMethods(), interfaceHintProvider, embeddedHintProvider))
                .filter(l -> !l.isEmpty())
                .ifPresent(methodList -> differentialMethods.put(specificObject, methodList));
            for (ModuleObject ioModule : specificObject.getIOList(true)) {
                List<MethodSignature> moduleMethods = embeddedInterface.getIfMethods(ioModule).stream().map(IfMethod::toMethodSignature).collect(Collectors.toList());
                // No fallback for modules: a module without an interface in interfaceBase is left
                // out of the result.
                Optional.ofNullable(interfaceBase.getModuleObjectInterface(ioModule))
                    .map(moduleType -> filteredInterfacePredicate.apply(moduleMethods, moduleType.getMethods(), interfaceHintProvider, embeddedHintProvider))
                    .filter(l -> !l.isEmpty())
                    .ifPresent(methodList -> differentialMethods.put(ioModule, methodList));
            }
            for (PeripheryCLU peripheryClu : specificObject.getPeripheryList(true)) {
                List<MethodSignature> peripheryMethods = embeddedInterface.getIfMethods(peripheryClu).stream().map(IfMethod::toMethodSignature).collect(Collectors.toList());
                // Periphery CLUs fall back to a supplied interface, as the CLU does.
                Optional.ofNullable(interfaceBase.findPeripheryInterface(peripheryClu))
                    .or(TreeObjectRules::newCluInterfaceOptional)
                    .map(cluType -> filteredInterfacePredicate.apply(peripheryMethods, cluType.getMethods(), interfaceHintProvider, embeddedHintProvider))
                    .filter(l -> !l.isEmpty())
                    .ifPresent(methodList -> differentialMethods.put(peripheryClu, methodList));
            }
        }
        return differentialMethods;
    }

    /**
     * Example: with index and name agreeing, an interface method with timeout 500 against an
     * embedded one with timeout 1000 fails the == check in isSameMethod, so the interface
     * signature is reported if visible.
     */
    private static List<MethodSignature> filterNewMethods(List<MethodSignature> embeddedFeatures, List<IfMethod> interfaceFeatures,
                                                          UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider) {
        return interfaceFeatures.stream()
            .map(IfMethod::toMethodSignature)
            .filter(interfaceFeature -> embeddedFeatures.stream().noneMatch(
                embeddedFeature -> MethodDiffs.isSameMethod(embeddedFeature, interfaceFeature, interfaceHintProvider, embeddedHintProvider)))
            .filter(MethodSignature::isVisible)
            .collect(Collectors.toList());
    }

    private static List<MethodSignature> filterUnmatchedMethods(List<MethodSignature> embeddedFeatures, List<IfMethod> interfaceFeatures,
                                                                UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider) {
        // Converted once into a list, since every embedded signature scans the interface
        // signatures again and a stream can be consumed only once.
        List<MethodSignature> interfaceMethodSignatureList = interfaceFeatures.stream()
            .map(IfMethod::toMethodSignature)
            .collect(Collectors.toList());
          return embeddedFeatures.stream()
            .filter(embeddedFeature -> interfaceMethodSignatureList.stream().noneMatch(
                interfaceMethodSignature -> MethodDiffs.isSameMethodStrict(embeddedFeature, interfaceMethodSignature, interfaceHintProvider, embeddedHintProvider)))
            .filter(MethodSignature::isVisible)
            .collect(Collectors.toList());
    }

    /**
     * Both maps are changed in place. A first-map method is added once per second-map method it
     * matches, so one method can appear several times under a key.
     */
    public static Map<ISpecificTreeObject, List<MethodSignature>> matchMethods(
            Map<ISpecificTreeObject, List<MethodSignature>> firstMethodMap,
            Map<ISpecificTreeObject, List<MethodSignature>> secondMethodMap) {
        Map<ISpecificTreeObject, List<MethodSignature>> matchedMethodMap = new HashMap<>();
        firstMethodMap.entrySet().stream().filter(entry -> secondMethodMap.containsKey(entry.getKey()))
            .forEach(entry -> {
                List<MethodSignature> secondMethodList = secondMethodMap.get(entry.getKey());
                for (MethodSignature firstMethod : entry.getValue()) {
                    for (MethodSignature secondMethod : secondMethodList) {
                        if (MethodDiffs.isSameMethodBasic(firstMethod, secondMethod)) {
                            List<MethodSignature> matchedMethodList = matchedMethodMap.computeIfAbsent(entry.getKey(), key -> new LinkedList<>());
                            matchedMethodList.add(firstMethod);
                        }
                    }
                }
            });
        // Removal waits until all pairs are found, so no list is shrunk while being iterated
        // above; the second map is cleaned before the first.
        matchedMethodMap.entrySet().forEach(entry -> {
                List<MethodSignature> secondMethodList = secondMethodMap.getOrDefault(entry.getKey(), Collections.emptyList());
                removeMatchedMethods(secondMethodMap, entry, secondMethodList);
                List<MethodSignature> methodList = firstMethodMap.getOrDefault(entry.getKey(), Collections.emptyList());
                removeMatchedMethods(firstMethodMap, entry, methodList);
            }
        );
        return matchedMethodMap;
    }

    // For each matched method removes the first visible method of the same name; drops the key once nothing is left
    private static void removeMatchedMethods(Map<ISpecificTreeObject, List<MethodSignature>> embeddedMethodMap, Map.Entry<ISpecificTreeObject, List<MethodSignature>> entry, List<MethodSignature> methodList) {
        // Removal compares name and visibility only, not index, so with two visible methods of one
        // name the earlier one in list order goes.
        for (MethodSignature matchedMethod : entry.getValue()) {
            for (MethodSignature method : methodList) {
                if (method.getName().equals(matchedMethod.getName()) && method.isVisible()) {
                    methodList.remove(method);
                    // The break is required: advancing the for-each iterator after removing from
                    // the same list would throw ConcurrentModificationException for the usual JDK
                    // lists.
                    break;
                }
            }
        }
        if (methodList == null || methodList.isEmpty()) {
            embeddedMethodMap.remove(entry.getKey());
        }

    }

    /**
     * Both index and name helpers run because & does not short-circuit, and a mismatch returns
     * false at once. The later checks clear the flag but keep going, so every helper below still
     * runs.
     */
    private static boolean isSameMethod(MethodSignature firstMethod, MethodSignature secondMethod, UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider) {
        boolean sameAsFeature = InterfaceHelper.hasSameIndex(firstMethod, secondMethod) & InterfaceHelper.hasSameName(firstMethod,
                secondMethod);
        if (!sameAsFeature) {
            return false;
        }
        // Fails only when the first return type is null and the second is not; two nulls pass.
        if (!(firstMethod.getReturnType() != null || secondMethod.getReturnType() == null)) {
            sameAsFeature &= false;
        }
        // A set first return type must equal the second, so a set first against a null second also
        // fails.
        if (!(firstMethod.getReturnType() == null || firstMethod.getReturnType().equals(secondMethod.getReturnType()))) {
            sameAsFeature &= false;
        }
        if (!(firstMethod.getTimeout() == secondMethod.getTimeout())) {
            sameAsFeature &= false;
        }
        // Objects.equals treats two null parameter lists as equal.
        sameAsFeature &= Objects.equals(firstMethod.getParameters(), secondMethod.getParameters());
        sameAsFeature &= InterfaceHelper.hasSameIndexAndHint(firstMethod, secondMethod, interfaceHintProvider, embeddedHintProvider);
        return sameAsFeature & InterfaceHelper.isVisibilityImplied(firstMethod, secondMethod);
    }

    /**
     * Runs the same checks as isSameMethod; only the final visibility helper differs,
     * isImpliedByVisibility instead of isVisibilityImplied.
     */
    private static boolean isSameMethodStrict(MethodSignature firstMethod, MethodSignature secondMethod, UnaryOperator<String> interfaceHintProvider, UnaryOperator<String> embeddedHintProvider) {
        boolean sameAsFeature = InterfaceHelper.hasSameIndex(firstMethod, secondMethod) & InterfaceHelper.hasSameName(firstMethod,
            secondMethod);
        if (!sameAsFeature) {
            return false;
        }
        if (!(firstMethod.getReturnType() != null || secondMethod.getReturnType() == null)) {
            sameAsFeature &= false;
        }
        if (!(firstMethod.getReturnType() == null || firstMethod.getReturnType().equals(secondMethod.getReturnType()))) {
            sameAsFeature &= false;
        }
        if (!(firstMethod.getTimeout() == secondMethod.getTimeout())) {
            sameAsFeature &= false;
        }
        sameAsFeature &= Objects.equals(firstMethod.getParameters(), secondMethod.getParameters());
        sameAsFeature &= InterfaceHelper.hasSameIndexAndHint(firstMethod, secondMethod, interfaceHintProvider, embeddedHintProvider);
        return sameAsFeature & InterfaceHelper.isImpliedByVisibility(firstMethod, secondMethod);
    }

    /**
     * matchMethods passes the first-map method first; return type, timeout, parameters and hints
     * are ignored here.
     */
    private static boolean isSameMethodBasic(MethodSignature firstFeature, MethodSignature secondFeature) {
        return InterfaceHelper.hasSameIndex(firstFeature, secondFeature) & InterfaceHelper.hasSameName(firstFeature, secondFeature) & InterfaceHelper.hasSameVisibility(firstFeature, secondFeature);
    }
}
