/*
 * Finds where the device interface definitions held by CLUIOMInterface disagree with the CLUs, IO
 * modules and periphery CLUs stored in the project model. The seven diff methods walk the same
 * tree: the CLU list from ObjectManagerModel, then each CLU's IO modules and periphery CLUs. Each
 * returns a map from a model object to the features, methods or events found on one side only, and
 * objects with nothing to report are left out. hasInterfaceDifferences runs all seven scans and
 * reduces them to one boolean. getEmbeddedFeatureInitValues records init values for the same
 * objects, and the extractCommon* methods take a pair of diff maps, pull out names present on both
 * sides for one object, and strip those entries from both maps in place.
 */
package com.velretec.om.utils;

import com.velretec.om.AppPaths;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.EventEntry;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Holds no state besides the logger, and every method is static. The diff results therefore depend
 * only on what ObjectManagerModel and CLUIOMInterface return at the moment of each call, and
 * nothing is cached between calls.
 */
public class DeviceInterfaceDiff {

    /**
     * One log4j logger shared by all static methods. Only the folder creation failure and the
     * unsupported-CLU path in hasInterfaceDifferences write to it.
     */
    private static Logger log = Logger.getLogger(DeviceInterfaceDiff.class);

    /**
     * Builds the device-interfaces path under AppPaths.getBasePath() in the platform's separator
     * form and, as a side effect, tries to create that folder when no directory is there yet. If a
     * plain file already occupies the path, isDirectory is false and mkdir cannot replace it, yet
     * the same path string is still returned.
     */
    public static String getInterfacesFolderPath() {
        String result = AppPaths.getBasePath().append("device-interfaces").toOSString();
        File interfacesFolder = new File(result);
        // Checked on every call, so callers may call this repeatedly. Once the directory exists,
        // later calls make no file system change.
        if (!interfacesFolder.isDirectory()) {
            try {
                // mkdir creates only the last path element, so the base folder itself must
                // already exist. mkdir reports failure by returning false rather than throwing.
                // That result is not checked, so the path is returned whether or not the folder
                // now exists. The catch only sees exceptions such as SecurityException.
                interfacesFolder.mkdir();
            } catch (Exception e) {
                // Errors are only logged here, so the caller still receives the path and must not
                // assume the folder exists.
                log.error("Error while trying to create interfaces/ folder", e);
            }
        }

        return result;
    }

    /**
     * Goes through getInterfacesFolderPath, so checking also tries to create the folder first, and
     * false mostly means that creation did not succeed. exists() is also true for a plain file at
     * that path, so true does not prove a directory is there.
     */
    public static boolean interfacesFolderExists() {
        File interfacesFolder = new File(getInterfacesFolderPath());
        if (interfacesFolder.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Answers whether the project and the interface definitions disagree anywhere. Unidentified
     * modules are checked first, then the full feature, method and event scans run. Only the two
     * method scans read the CLU-level interface from newCluiomInterface. The feature and event
     * scans, and every module and periphery lookup, use CLUIOMInterface.getInstance().
     */
    public static boolean hasInterfaceDifferences(CLUIOMInterface newCluiomInterface) {

        // without the device-interfaces folder there is nothing to compare
        if (!interfacesFolderExists()) {
            // Because interfacesFolderExists tries to create the folder before testing it, this
            // early exit happens when the folder could not be created.
            return false;
        }

        // Every scan in this class passes the same two flags, so all of them see the same CLU set
        // and their keys refer to the same objects.
        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            // Each tree node's specific object is cast to CLU. A node holding any other type would
            // throw ClassCastException here and in every other scan.
            CLU clu = (CLU) treeObject.getSpecificObject();
            List<ModuleObject> modules = clu.getIOList(true);
            for (ModuleObject moduleObject : modules) {
                // A module counts as unidentified when its type id is the string -1 or its type
                // name is UNKNOW_MODULE. The literal comes first in the id test, so a null id
                // yields false instead of an exception.
                if ("-1".equals(moduleObject.getTypeId()) ||
                        moduleObject.getTypeName().equals("UNKNOW_MODULE")) {
                    // If the singleton resolves an interface for such a module's device, a
                    // difference is reported at once, and none of the scans below run.
                    if (CLUIOMInterface.getInstance().findModuleInterfaceForDevice(moduleObject.getModule()) != null) {
                        return true;
                    }
                }
            }
        }

        // All seven maps are computed before any is tested, so every scan runs in full even when
        // the first one already found a difference. Only an UnsupportedCLUException stops the
        // sequence early.
        try {
            Map<ISpecificTreeObject, List<EmbeddedFeature>> interfaceOnlyFeatures = DeviceInterfaceDiff
                    .getInterfaceOnlyFeatures();
            Map<ISpecificTreeObject, List<EmbeddedFeature>> projectOnlyFeatures = DeviceInterfaceDiff
                    .getProjectOnlyFeatures();

            // The new interface passed in reaches only the two method scans. The feature and event
            // scans compare against the interface already held by the singleton.
            Map<ISpecificTreeObject, List<MethodSignature>> interfaceOnlyMethods = DeviceInterfaceDiff
                    .getInterfaceOnlyMethods(newCluiomInterface);
            Map<ISpecificTreeObject, List<MethodSignature>> projectOnlyMethods = DeviceInterfaceDiff
                    .getProjectOnlyMethods(newCluiomInterface);

            // Interface-only events are matched by index, while project-only events are matched by
            // Event.equals, so these two maps need not mirror each other.
            Map<ISpecificTreeObject, List<Event>> interfaceOnlyEvents = DeviceInterfaceDiff.getInterfaceOnlyEvents();
            Map<ISpecificTreeObject, List<Event>> projectOnlyEvents = DeviceInterfaceDiff.getProjectOnlyEvents();
            // Changed events also require equal hints, so hint differences that the index-based
            // scan cannot see are caught here.
            Map<ISpecificTreeObject, List<EventEntry>> changedEvents = DeviceInterfaceDiff.getChangedEvents();

            // True as soon as any map is non-empty. Each scan stores only non-empty lists, so an
            // empty map means no object differed in that respect.
            return !(interfaceOnlyFeatures.isEmpty() && projectOnlyFeatures.isEmpty() && interfaceOnlyMethods
                    .isEmpty() && projectOnlyMethods.isEmpty() && interfaceOnlyEvents.isEmpty
                    () && projectOnlyEvents.isEmpty() && changedEvents.isEmpty());
        } catch (UnsupportedCLUException e) {
            // an unsupported CLU is treated as a difference
            log.info("Detecting unsupported CLU while getting information about differences interface base in " +
                    "project and file", e);
            // The caller gets only the flag here, with no maps saying which object or item
            // differed.
            return true;
        }
    }

    /**
     * Records the init value of every embedded feature, by name, for each CLU, IO module and
     * periphery CLU in the project. Each object gets its own TreeMap, so names come back sorted.
     * An object with no features still gets an empty map, and a name repeated on one object keeps
     * only the last value. Example: features B with init 1, then A with init 0, give {A=0, B=1}.
     * Interface definitions are not consulted, and the method declares no UnsupportedCLUException.
     */
    @SuppressWarnings("unchecked")
    public static Map<IDeviceObject, Map<String, String>> getEmbeddedFeatureInitValues() {
        // Keys are the model objects themselves, so lookups depend on their equals and hashCode,
        // and a put for an equal key replaces the map stored earlier.
        Map<IDeviceObject, Map<String, String>> result = new HashMap<IDeviceObject, Map<String, String>>();

        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            CLU clu = (CLU) treeObject.getSpecificObject();
            // A fresh map for each CLU keeps the CLU's values apart from those of its modules and
            // peripherals.
            Map<String, String> cluEmbeddedFeatureInitValues = new TreeMap<String, String>();
            List<EmbeddedFeature> embeddedFeatures = clu.getEmbeddedFeatures();
            for (EmbeddedFeature embeddedFeature : embeddedFeatures) {
                cluEmbeddedFeatureInitValues.put(embeddedFeature.getName(), embeddedFeature
                        .getInitValue());
            }
            result.put(clu, cluEmbeddedFeatureInitValues);

            // Uses the same getIOList(true) and getPeripheryList(true) calls as the diff scans, so
            // this map covers the objects that can appear as keys in their results.
            List<ModuleObject> modules = clu.getIOList(true);
            for (ModuleObject moduleObject : modules) {
                Map<String, String> moduleEmbeddedFeatureInitValues = new TreeMap<String, String>();
                embeddedFeatures = moduleObject.getEmbeddedFeatures();
                for (EmbeddedFeature embeddedFeature : embeddedFeatures) {
                    moduleEmbeddedFeatureInitValues.put(embeddedFeature.getName(), embeddedFeature
                            .getInitValue());
                }
                result.put(moduleObject, moduleEmbeddedFeatureInitValues);
            }

            List<PeripheryCLU> peripheryList = clu.getPeripheryList(true);
            for (PeripheryCLU peripheryCLU : peripheryList) {
                Map<String, String> peripheryCLUEmbeddedFeatureInitValues = new TreeMap<String, String>();
                embeddedFeatures = peripheryCLU.getEmbeddedFeatures();
                for (EmbeddedFeature embeddedFeature : embeddedFeatures) {
                    peripheryCLUEmbeddedFeatureInitValues.put(embeddedFeature.getName(), embeddedFeature
                            .getInitValue());
                }
                result.put(peripheryCLU, peripheryCLUEmbeddedFeatureInitValues);
            }
        }

        return result;
    }

    /**
     * Collects, for each object, the features the interface defines that the project object lacks.
     * A feature counts as present when any project feature has the same index, and names, types
     * and init values are not compared. Example: interface indices 0, 1 and 2 against project
     * indices 0 and 2 give a list holding only the index 1 feature. All interface lookups here go
     * through CLUIOMInterface.getInstance().
     */
    @SuppressWarnings("unchecked")
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getInterfaceOnlyFeatures()
            throws UnsupportedCLUException {
        Map<ISpecificTreeObject, List<EmbeddedFeature>> result = new HashMap<ISpecificTreeObject, List<EmbeddedFeature>>();
        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            CLU clu = (CLU) treeObject.getSpecificObject();
            // The method declares UnsupportedCLUException. If a lookup throws it, the whole scan
            // ends and the caller receives no partial map.
            IfCluType ifClu = CLUIOMInterface.getInstance().getClu(clu);
            List<EmbeddedFeature> interfaceOnlyFeatures = new LinkedList<EmbeddedFeature>();
            List<IfFeature> cluFeatureList = ifClu.getCluInterface().getFeatures();
            for (IfFeature cluFeature : cluFeatureList) {
                // Each interface feature is converted to an EmbeddedFeature so it can be compared
                // by index with the project side and returned in the same type as project
                // features.
                EmbeddedFeature embeddedFeature = cluFeature.toEmbeddedFeature();
                boolean hasThisFeature = false;
                // Linear search, so each object costs interface features times project features
                // comparisons, stopping early at the first index match.
                for (EmbeddedFeature cluEmbeddedFeature : clu.getEmbeddedFeatures
                        ()) {
                    if (embeddedFeature.getIndex() == cluEmbeddedFeature.getIndex()) {
                        hasThisFeature = true;
                        break;
                    }
                }
                // The contains test uses EmbeddedFeature.equals to keep a single entry when the
                // interface lists equal features more than once.
                if (!hasThisFeature && !interfaceOnlyFeatures.contains(embeddedFeature)) {
                    interfaceOnlyFeatures.add(embeddedFeature);
                }
            }
            // Empty lists are never stored, so an absent key means no difference for that object,
            // and hasInterfaceDifferences relies on map emptiness for its verdict.
            if (!interfaceOnlyFeatures.isEmpty()) {
                result.put(clu, interfaceOnlyFeatures);
            }

            // Each module gets a fresh list, so its entries are keyed to the module and not to the
            // owning CLU.
            List<ModuleObject> moduleList = clu.getIOList(true);
            for (ModuleObject moduleObject : moduleList) {
                interfaceOnlyFeatures = new LinkedList<EmbeddedFeature>();
                IfObject ifModuleObject = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
                List<IfFeature> moduleObjectFeatureList = ifModuleObject.getFeatures();
                for (IfFeature moduleObjectFeature : moduleObjectFeatureList) {
                    EmbeddedFeature moduleObjectEmbeddedFeature = moduleObjectFeature.toEmbeddedFeature();
                    boolean hasThisFeature = false;
                    for (EmbeddedFeature moduleEmbeddedFeature : moduleObject
                            .getEmbeddedFeatures()) {
                        if (moduleObjectEmbeddedFeature.getIndex() == moduleEmbeddedFeature.getIndex()) {
                            hasThisFeature = true;
                            break;
                        }
                    }
                    if (!hasThisFeature && !interfaceOnlyFeatures
                            .contains(moduleObjectEmbeddedFeature)) {
                        // In the module branch the stored entry is getCopy() of the converted
                        // feature, while the CLU and periphery branches store the converted
                        // feature itself.
                        interfaceOnlyFeatures.add(moduleObjectEmbeddedFeature.getCopy());
                    }
                }
                if (!interfaceOnlyFeatures.isEmpty()) {
                    result.put(moduleObject, interfaceOnlyFeatures);
                }
            }

            List<PeripheryCLU> peripheryCLUList = clu.getPeripheryList(true);
            for (PeripheryCLU peripheryCLU : peripheryCLUList) {
                interfaceOnlyFeatures = new LinkedList<EmbeddedFeature>();
                IfInterface ifPeripheryCLUObject = CLUIOMInterface.getInstance()
                        .findPeripheryInterface(peripheryCLU);
                // Periphery CLUs for which findPeripheryInterface returns null are skipped
                // entirely, so they never appear as keys even when they have features.
                if (ifPeripheryCLUObject != null) {
                    List<IfFeature> peripheryCLUObjectFeatureList = ifPeripheryCLUObject.getFeatures();
                    for (IfFeature peripheryObjectFeature : peripheryCLUObjectFeatureList) {
                        EmbeddedFeature peripheryObjectEmbeddedFeature = peripheryObjectFeature.toEmbeddedFeature();
                        boolean hasThisFeature = false;
                        for (EmbeddedFeature peripheryCLUEmbeddedFeature : peripheryCLU.getEmbeddedFeatures()) {
                            if (peripheryObjectEmbeddedFeature.getIndex() == peripheryCLUEmbeddedFeature
                                    .getIndex()) {
                                hasThisFeature = true;
                                break;
                            }
                        }
                        if (!hasThisFeature && !interfaceOnlyFeatures
                                .contains(peripheryObjectEmbeddedFeature)) {
                            interfaceOnlyFeatures.add(peripheryObjectEmbeddedFeature);
                        }
                    }
                    if (!interfaceOnlyFeatures.isEmpty()) {
                        result.put(peripheryCLU, interfaceOnlyFeatures);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Reverse scan: features present on the project object whose index matches no feature of its
     * interface definition. Entries are the project-side feature objects, not converted interface
     * features. Example: project indices 3 and 4 against an interface defining only index 3 give a
     * list with the index 4 feature.
     */
    @SuppressWarnings("unchecked")
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getProjectOnlyFeatures()
            throws UnsupportedCLUException {
        Map<ISpecificTreeObject, List<EmbeddedFeature>> result = new HashMap<ISpecificTreeObject, List<EmbeddedFeature>>();
        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            CLU clu = (CLU) treeObject.getSpecificObject();
            IfCluType ifClu = CLUIOMInterface.getInstance().getClu(clu);
            List<EmbeddedFeature> projectOnlyFeatures = new LinkedList<EmbeddedFeature>();
            for (EmbeddedFeature cluEmbeddedFeature : clu.getEmbeddedFeatures
                    ()) {
                boolean hasThisFeature = false;
                // The interface feature list is re-read and each entry converted again for every
                // project feature, so toEmbeddedFeature runs for each pair compared until a match
                // is found.
                for (IfFeature cluFeature : ifClu.getCluInterface().getFeatures()) {
                    if (cluFeature.toEmbeddedFeature().getIndex() == cluEmbeddedFeature.getIndex()) {
                        hasThisFeature = true;
                        break;
                    }
                }
                // Duplicate project features, equal under EmbeddedFeature.equals, are listed once.
                if (!hasThisFeature && !projectOnlyFeatures.contains(cluEmbeddedFeature)) {
                    projectOnlyFeatures.add(cluEmbeddedFeature);
                }
            }
            if (!projectOnlyFeatures.isEmpty()) {
                result.put(clu, projectOnlyFeatures);
            }

            List<ModuleObject> moduleList = clu.getIOList(true);
            for (ModuleObject moduleObject : moduleList) {
                // Reset for each module, so the CLU's list already stored in the result stays
                // untouched.
                projectOnlyFeatures = new LinkedList<EmbeddedFeature>();
                IfObject ifModuleObject = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
                for (EmbeddedFeature moduleEmbeddedFeature : moduleObject
                        .getEmbeddedFeatures()) {
                    boolean hasThisFeature = false;
                    for (IfFeature moduleObjectFeature : ifModuleObject.getFeatures()) {
                        if (moduleObjectFeature.toEmbeddedFeature().getIndex() == moduleEmbeddedFeature.getIndex()) {
                            hasThisFeature = true;
                            break;
                        }
                    }
                    if (!hasThisFeature && !projectOnlyFeatures.contains(moduleEmbeddedFeature)) {
                        projectOnlyFeatures.add(moduleEmbeddedFeature);
                    }
                }
                if (!projectOnlyFeatures.isEmpty()) {
                    result.put(moduleObject, projectOnlyFeatures);
                }
            }

            List<PeripheryCLU> peripheryCLUList = clu.getPeripheryList(true);
            for (PeripheryCLU peripheryCLU : peripheryCLUList) {
                projectOnlyFeatures = new LinkedList<EmbeddedFeature>();
                IfInterface ifPeripheryObject = CLUIOMInterface.getInstance().findPeripheryInterface(
                        peripheryCLU);
                // As in the interface-only scan, a periphery CLU without a found interface is
                // skipped and produces no key.
                if (ifPeripheryObject != null) {
                    // For periphery CLUs the project side is read with getFeatures(), while the
                    // CLU and module branches and getInterfaceOnlyFeatures read
                    // getEmbeddedFeatures().
                    for (EmbeddedFeature peripheryCLUEmbeddedFeature : peripheryCLU.getFeatures()) {
                        boolean hasThisFeature = false;
                        for (IfFeature peripheryCLUFeature : ifPeripheryObject.getFeatures()) {
                            if (peripheryCLUFeature.toEmbeddedFeature().getIndex() == peripheryCLUEmbeddedFeature.getIndex()) {
                                hasThisFeature = true;
                                break;
                            }
                        }
                        if (!hasThisFeature && !projectOnlyFeatures
                                .contains(peripheryCLUEmbeddedFeature)) {
                            projectOnlyFeatures.add(peripheryCLUEmbeddedFeature);
                        }
                    }
                    if (!projectOnlyFeatures.isEmpty()) {
                        result.put(peripheryCLU, projectOnlyFeatures);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Lists interface methods that have no equal project signature under MethodSignature.equals.
     * Because whole signatures are compared and not just names, a method that differs in any
     * compared part appears here, and its project form appears in getProjectOnlyMethods.
     * extractCommonMethodNames can then pair the two by name.
     */
    @SuppressWarnings("unchecked")
    public static Map<ISpecificTreeObject, List<MethodSignature>> getInterfaceOnlyMethods(
            CLUIOMInterface newCluiomInterface) throws UnsupportedCLUException {
        Map<ISpecificTreeObject, List<MethodSignature>> result = new HashMap<ISpecificTreeObject, List<MethodSignature>>();
        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            CLU clu = (CLU) treeObject.getSpecificObject();
            // Only the CLU-level interface comes from the newCluiomInterface argument. The project
            // signatures, module interfaces and periphery interfaces below are all read from
            // CLUIOMInterface.getInstance().
            IfCluType ifClu = newCluiomInterface.getClu(clu);
            List<MethodSignature> interfaceOnlyMethods = new LinkedList<MethodSignature>();
            for (IfMethod cluMethod : ifClu.getCluInterface().getMethods()) {
                MethodSignature interfaceMethodSignature = cluMethod.toMethodSignature();
                boolean hasThisMethod = false;
                // The project-side signature list is requested again for every interface method,
                // not once per CLU.
                for (MethodSignature cluMethodSignature : CLUIOMInterface.getInstance().getMethodSignatures(
                        (IDeviceObject) clu)) {
                    if (interfaceMethodSignature.equals(cluMethodSignature)) {
                        hasThisMethod = true;
                        break;
                    }
                }
                // A signature the interface defines twice is kept once, by MethodSignature.equals.
                if (!hasThisMethod && !interfaceOnlyMethods.contains
                        (interfaceMethodSignature)) {
                    interfaceOnlyMethods.add(interfaceMethodSignature);
                }
            }
            if (!interfaceOnlyMethods.isEmpty()) {
                result.put(clu, interfaceOnlyMethods);
            }

            List<ModuleObject> moduleList = clu.getIOList(true);
            for (ModuleObject moduleObject : moduleList) {
                interfaceOnlyMethods = new LinkedList<MethodSignature>();
                // Module interface methods come from the singleton even though the CLU level above
                // used the argument.
                IfObject ifModuleObject = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
                for (IfMethod moduleObjectMethod : ifModuleObject.getMethods()) {
                    MethodSignature interfaceMethodSignature = moduleObjectMethod.toMethodSignature();
                    boolean hasThisMethod = false;
                    for (MethodSignature moduleMethodSignature : CLUIOMInterface.getInstance()
                            .getMethodSignatures(moduleObject)) {
                        if (interfaceMethodSignature.equals(moduleMethodSignature)) {
                            hasThisMethod = true;
                            break;
                        }
                    }
                    if (!hasThisMethod && !interfaceOnlyMethods
                            .contains(interfaceMethodSignature)) {
                        interfaceOnlyMethods.add(interfaceMethodSignature);
                    }
                }
                if (!interfaceOnlyMethods.isEmpty()) {
                    result.put(moduleObject, interfaceOnlyMethods);
                }
            }

            List<PeripheryCLU> peripheryCLUList = clu.getPeripheryList(true);
            for (PeripheryCLU peripheryCLU : peripheryCLUList) {
                interfaceOnlyMethods = new LinkedList<MethodSignature>();
                IfInterface peripheryObjectDefinition = CLUIOMInterface.getInstance()
                        .findPeripheryInterface(peripheryCLU);
                // Periphery CLUs without a found interface get no entry, and their project
                // signatures are never requested.
                if (peripheryObjectDefinition != null) {
                    for (IfMethod peripheryCLUIfMethodSignature : peripheryObjectDefinition.getMethods()) {
                        MethodSignature interfaceMethodSignature = peripheryCLUIfMethodSignature.toMethodSignature();
                        boolean hasThisMethod = false;
                        for (MethodSignature peripheryCLUMethodSignature : CLUIOMInterface.getInstance()
                                .getMethodSignatures(peripheryCLU)) {
                            if (interfaceMethodSignature.equals
                                    (peripheryCLUMethodSignature)) {
                                hasThisMethod = true;
                                break;
                            }
                        }
                        if (!hasThisMethod && !interfaceOnlyMethods.contains(
                                interfaceMethodSignature)) {
                            interfaceOnlyMethods.add(interfaceMethodSignature);
                        }
                    }
                    if (!interfaceOnlyMethods.isEmpty()) {
                        result.put(peripheryCLU, interfaceOnlyMethods);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Mirror of getInterfaceOnlyMethods: project signatures from
     * CLUIOMInterface.getInstance().getMethodSignatures that have no equal signature among the
     * interface methods. Example: project methods a() and b(int) against an interface defining
     * only a() give [b(int)] for that object.
     */
    @SuppressWarnings("unchecked")
    public static Map<ISpecificTreeObject, List<MethodSignature>> getProjectOnlyMethods(
            CLUIOMInterface newCluiomInterface) throws UnsupportedCLUException {
        Map<ISpecificTreeObject, List<MethodSignature>> result = new HashMap<ISpecificTreeObject, List<MethodSignature>>();
        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            CLU clu = (CLU) treeObject.getSpecificObject();
            // The CLU-level interface again comes from the argument, matching
            // getInterfaceOnlyMethods, so the two maps compare the same pair of sides.
            IfCluType ifClu = newCluiomInterface.getClu(clu);
            List<MethodSignature> projectOnlyMethods = new LinkedList<MethodSignature>();
            for (MethodSignature cluMethodSignature : CLUIOMInterface.getInstance().getMethodSignatures(
                    (IDeviceObject) clu)) {
                boolean hasThisMethod = false;
                // The interface method list is re-read and every entry converted for each project
                // signature checked.
                for (IfMethod cluIfMethod : ifClu.getCluInterface().getMethods()) {
                    if (cluIfMethod.toMethodSignature().equals(cluMethodSignature)) {
                        hasThisMethod = true;
                        break;
                    }
                }
                if (!hasThisMethod && !projectOnlyMethods.contains(cluMethodSignature)) {
                    projectOnlyMethods.add(cluMethodSignature);
                }
            }
            if (!projectOnlyMethods.isEmpty()) {
                result.put(clu, projectOnlyMethods);
            }

            List<ModuleObject> moduleList = clu.getIOList(true);
            for (ModuleObject moduleObject : moduleList) {
                projectOnlyMethods = new LinkedList<MethodSignature>();
                IfObject ifModuleObject = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
                // Fetched once per module, before the loop. The interface methods inside are still
                // re-read and converted for every project signature.
                List<MethodSignature> methodUnit = CLUIOMInterface.getInstance().getMethodSignatures(moduleObject);
                for (MethodSignature moduleMethodSignature : methodUnit) {
                    boolean hasThisMethod = false;
                    for (IfMethod moduleIfMethod : ifModuleObject.getMethods()) {
                        if (moduleIfMethod.toMethodSignature().equals(moduleMethodSignature)) {
                            hasThisMethod = true;
                            break;
                        }
                    }
                    if (!hasThisMethod && !projectOnlyMethods.contains(moduleMethodSignature)) {
                        projectOnlyMethods.add(moduleMethodSignature);
                    }
                }
                if (!projectOnlyMethods.isEmpty()) {
                    result.put(moduleObject, projectOnlyMethods);
                }
            }

            List<PeripheryCLU> peripheryCLUList = clu.getPeripheryList(true);
            for (PeripheryCLU peripheryCLU : peripheryCLUList) {
                projectOnlyMethods = new LinkedList<MethodSignature>();
                IfInterface ifPeripheryObject = CLUIOMInterface.getInstance().findPeripheryInterface(
                        peripheryCLU);
                // Signatures for a periphery CLU are requested only when an interface was found
                // for it.
                if (ifPeripheryObject != null) {
                    List<MethodSignature> peripheryMethods = CLUIOMInterface.getInstance()
                            .getMethodSignatures(peripheryCLU);
                    for (MethodSignature peripheryCLUMethodSignature : peripheryMethods) {
                        boolean hasThisMethod = false;
                        for (IfMethod peripheryCLUIfMethod : ifPeripheryObject.getMethods()) {
                            if (peripheryCLUIfMethod.toMethodSignature().equals(
                                    peripheryCLUMethodSignature)) {
                                hasThisMethod = true;
                                break;
                            }
                        }
                        if (!hasThisMethod && !projectOnlyMethods.contains(
                                peripheryCLUMethodSignature)) {
                            projectOnlyMethods.add(peripheryCLUMethodSignature);
                        }
                    }
                    if (!projectOnlyMethods.isEmpty()) {
                        result.put(peripheryCLU, projectOnlyMethods);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Events defined by the interface whose index matches no project event on the same object.
     * Only indices are compared, so an event present on both sides with a different hint is not
     * listed here; getChangedEvents reports hint differences. Example: interface indices 0 and 1
     * against project index 0 give [event 1].
     */
    @SuppressWarnings("unchecked")
    public static Map<ISpecificTreeObject, List<Event>> getInterfaceOnlyEvents()
            throws UnsupportedCLUException {
        Map<ISpecificTreeObject, List<Event>> result = new HashMap<ISpecificTreeObject, List<Event>>();
        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            CLU clu = (CLU) treeObject.getSpecificObject();
            IfCluType ifClu = CLUIOMInterface.getInstance().getClu(clu);
            List<Event> interfaceOnlyEvents = new LinkedList<Event>();
            List<EventEntry> cluEventList = ifClu.getCluInterface().getEvents();
            for (EventEntry cluEventDefinition : cluEventList) {
                // Converted once per definition and reused both for the index comparison and as
                // the stored entry.
                Event event = cluEventDefinition.toEvent();
                boolean hasThisEvent = false;
                for (Event cluEvent : clu.getEvents()) {
                    if (event.getIndex() == cluEvent.getIndex()) {
                        hasThisEvent = true;
                        break;
                    }
                }
                // Duplicate definitions that convert to equal Events are listed once.
                if (!hasThisEvent && !interfaceOnlyEvents.contains(
                        event)) {
                    interfaceOnlyEvents.add(event);
                }
            }
            if (!interfaceOnlyEvents.isEmpty()) {
                result.put(clu, interfaceOnlyEvents);
            }

            List<ModuleObject> moduleList = clu.getIOList(true);
            for (ModuleObject moduleObject : moduleList) {
                interfaceOnlyEvents = new LinkedList<Event>();
                // The module's interface comes from the singleton and supplies the event
                // definitions compared below.
                IfObject ifModuleObject = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
                List<EventEntry> moduleObjectEventList = ifModuleObject.getEvents();
                for (EventEntry moduleObjectEventDefinition : moduleObjectEventList) {
                    Event event = moduleObjectEventDefinition.toEvent();
                    boolean hasThisEvent = false;
                    for (Event moduleObjectEvent : moduleObject.getEvents()) {
                        if (event.getIndex() == moduleObjectEvent.getIndex()) {
                            hasThisEvent = true;
                            break;
                        }
                    }
                    if (!hasThisEvent && !interfaceOnlyEvents.contains(
                            event)) {
                        interfaceOnlyEvents.add(event);
                    }
                }
                if (!interfaceOnlyEvents.isEmpty()) {
                    result.put(moduleObject, interfaceOnlyEvents);
                }
            }

            List<PeripheryCLU> peripheryCLUList = clu.getPeripheryList(true);
            for (PeripheryCLU peripheryCLU : peripheryCLUList) {
                interfaceOnlyEvents = new LinkedList<Event>();
                IfInterface ifPeripheryObject = CLUIOMInterface.getInstance()
                        .findPeripheryInterface(peripheryCLU);
                // No interface for a periphery CLU means it is skipped and yields no key.
                if (ifPeripheryObject != null) {
                    List<EventEntry> peripheryCLUObjectEventList = ifPeripheryObject.getEvents();
                    for (EventEntry peripheryCLUEventDefinition : peripheryCLUObjectEventList) {
                        Event event = peripheryCLUEventDefinition.toEvent();
                        boolean hasThisEvent = false;
                        for (Event peripheryCLUEvent : peripheryCLU.getEvents()) {
                            if (event.getIndex() == peripheryCLUEvent.getIndex()) {
                                hasThisEvent = true;
                                break;
                            }
                        }
                        if (!hasThisEvent && !interfaceOnlyEvents.contains(event)) {
                            interfaceOnlyEvents.add(event);
                        }
                    }
                    if (!interfaceOnlyEvents.isEmpty()) {
                        result.put(peripheryCLU, interfaceOnlyEvents);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Project events for which no interface definition converts to an equal Event. Unlike
     * getInterfaceOnlyEvents, which compares indices, this scan uses Event.equals, so whatever
     * fields equals compares decide membership. As a result, an event listed here need not have a
     * counterpart in the interface-only map, and the reverse also holds.
     */
    @SuppressWarnings("unchecked")
    public static Map<ISpecificTreeObject, List<Event>> getProjectOnlyEvents()
            throws UnsupportedCLUException {
        Map<ISpecificTreeObject, List<Event>> result = new HashMap<ISpecificTreeObject, List<Event>>();
        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            CLU clu = (CLU) treeObject.getSpecificObject();
            IfCluType ifClu = CLUIOMInterface.getInstance().getClu(clu);
            List<Event> projectOnlyEvents = new LinkedList<Event>();
            for (Event cluEvent : clu.getEvents()) {
                boolean hasThisEvent = false;
                // Every interface definition is converted anew for each project event compared.
                for (EventEntry cluEventDefinition : ifClu.getCluInterface().getEvents()) {
                    if (cluEventDefinition.toEvent().equals(cluEvent)) {
                        hasThisEvent = true;
                        break;
                    }
                }
                // A project event equal to one already listed is not added twice.
                if (!hasThisEvent && !projectOnlyEvents.contains(cluEvent)) {
                    projectOnlyEvents.add(cluEvent);
                }
            }
            if (!projectOnlyEvents.isEmpty()) {
                result.put(clu, projectOnlyEvents);
            }

            List<ModuleObject> moduleList = clu.getIOList(true);
            for (ModuleObject moduleObject : moduleList) {
                projectOnlyEvents = new LinkedList<Event>();
                IfObject ifModuleObject = CLUIOMInterface.getInstance()
                        .getModuleObjectInterface(moduleObject);
                for (Event moduleObjectEvent : moduleObject.getEvents()) {
                    boolean hasThisEvent = false;
                    // The module's interface event list is re-read for each module event.
                    List<EventEntry> ifEventList = ifModuleObject.getEvents();
                    for (EventEntry ifModuleEvent : ifEventList) {
                        if (ifModuleEvent.toEvent().equals(moduleObjectEvent)) {
                            hasThisEvent = true;
                            break;
                        }
                    }
                    if (!hasThisEvent && !projectOnlyEvents.contains(moduleObjectEvent)) {
                        projectOnlyEvents.add(moduleObjectEvent);
                    }
                }
                if (!projectOnlyEvents.isEmpty()) {
                    result.put(moduleObject, projectOnlyEvents);
                }
            }

            List<PeripheryCLU> peripheryCLUList = clu.getPeripheryList(true);
            for (PeripheryCLU peripheryCLU : peripheryCLUList) {
                projectOnlyEvents = new LinkedList<Event>();
                IfInterface ifPeripheryObject = CLUIOMInterface.getInstance().findPeripheryInterface(
                        peripheryCLU);
                // Periphery CLUs without a found interface are not compared at all.
                if (ifPeripheryObject != null) {
                    for (Event peripheryCLUEvent : peripheryCLU.getEvents()) {
                        boolean hasThisEvent = false;
                        for (EventEntry peripheryEventDefinition : ifPeripheryObject.getEvents()) {
                            if (peripheryEventDefinition.toEvent().equals(peripheryCLUEvent)) {
                                hasThisEvent = true;
                                break;
                            }
                        }
                        if (!hasThisEvent && !projectOnlyEvents.contains(peripheryCLUEvent)) {
                            projectOnlyEvents.add(peripheryCLUEvent);
                        }
                    }
                    if (!projectOnlyEvents.isEmpty()) {
                        result.put(peripheryCLU, projectOnlyEvents);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Lists, for each object, the interface event definitions for which the project holds no event
     * that both equals the converted definition and has an equal hint. A definition with no equal
     * project event at all also lands here. Example: definitions e1 with hint h and e2 with hint
     * k, against project e1 with hint h and e2 with hint x, give [e2's definition].
     */
    @SuppressWarnings("unchecked")
    public static Map<ISpecificTreeObject, List<EventEntry>> getChangedEvents()
            throws UnsupportedCLUException {
        Map<ISpecificTreeObject, List<EventEntry>> result = new HashMap<ISpecificTreeObject, List<EventEntry>>();
        List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(true, false);
        for (TreeObject treeObject : cluObjectList) {
            CLU clu = (CLU) treeObject.getSpecificObject();
            IfCluType ifClu = CLUIOMInterface.getInstance().getClu(clu);
            List<EventEntry> changedEvents = new LinkedList<EventEntry>();
            for (EventEntry ifEventDefinition : ifClu.getCluInterface().getEvents()) {
                boolean hasThisEvent = false;
                for (Event cluEvents : clu.getEvents()) {
                    // toEvent() runs twice per comparison, once for equals and once for the hint.
                    // The hint test is only reached when equals already holds, because &&
                    // short-circuits.
                    if (ifEventDefinition.toEvent().equals(cluEvents) && ifEventDefinition.toEvent().getHint().equals(
                            cluEvents.getHint())) {
                        hasThisEvent = true;
                        break;
                    }
                }
                // Duplicates are dropped by EventEntry.equals. The lists hold definitions,
                // not the Event objects used by the other event maps.
                if (!hasThisEvent && !changedEvents.contains(ifEventDefinition)) {
                    changedEvents.add(ifEventDefinition);
                }
            }
            if (!changedEvents.isEmpty()) {
                result.put(clu, changedEvents);
            }

            List<ModuleObject> moduleList = clu.getIOList(true);
            for (ModuleObject moduleObject : moduleList) {
                // A fresh list for each module, keyed to that module when non-empty.
                changedEvents = new LinkedList<EventEntry>();
                IfObject ifModuleObject = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
                List<EventEntry> ifObjectEventList = ifModuleObject.getEvents();
                for (EventEntry ifModuleEventDefinition : ifObjectEventList) {
                    boolean hasThisEvent = false;
                    for (Event moduleEvent : moduleObject.getEvents()) {
                        if (ifModuleEventDefinition.toEvent().equals(moduleEvent) && ifModuleEventDefinition.toEvent()
                                .getHint().equals(moduleEvent.getHint())) {
                            hasThisEvent = true;
                            break;
                        }
                    }
                    if (!hasThisEvent && !changedEvents.contains(ifModuleEventDefinition)) {
                        changedEvents.add(ifModuleEventDefinition);
                    }
                }
                if (!changedEvents.isEmpty()) {
                    result.put(moduleObject, changedEvents);
                }
            }

            List<PeripheryCLU> peripheryCLUList = clu.getPeripheryList(true);
            for (PeripheryCLU peripheryCLU : peripheryCLUList) {
                changedEvents = new LinkedList<EventEntry>();
                IfInterface ifPeripheryObject = CLUIOMInterface.getInstance().findPeripheryInterface(
                        peripheryCLU);
                // Only periphery CLUs with a found interface are compared, and the same
                // equals-plus-hint test applies to them.
                if (ifPeripheryObject != null) {
                    for (EventEntry peripheryEventDefinition : ifPeripheryObject.getEvents()) {
                        boolean hasThisEvent = false;
                        for (Event peripheryCLUEvent : peripheryCLU.getEvents()) {
                            if (peripheryEventDefinition.toEvent().equals(peripheryCLUEvent) && peripheryEventDefinition
                                    .toEvent().getHint().equals(peripheryCLUEvent.getHint())) {
                                hasThisEvent = true;
                                break;
                            }
                        }
                        if (!hasThisEvent && !changedEvents.contains(peripheryEventDefinition)) {
                            changedEvents.add(peripheryEventDefinition);
                        }
                    }
                    if (!changedEvents.isEmpty()) {
                        result.put(peripheryCLU, changedEvents);
                    }
                }
            }
        }

        return result;
    }

    /**
     * For each object keyed in both maps, finds feature names that occur in both lists and returns
     * them per object. The matched entries are removed from both input maps in place, and keys
     * whose lists become empty are dropped. Example: first {X: [a, b]} and second {X: [a, c]}
     * return {X: [a]} and leave first {X: [b]} and second {X: [c]}. The lists inside the maps are
     * changed, so they must be mutable, and callers lose the original contents.
     */
    public static Map<ISpecificTreeObject, List<String>> extractCommonFeatureNames(
            Map<ISpecificTreeObject, List<EmbeddedFeature>> firstMap,
            Map<ISpecificTreeObject, List<EmbeddedFeature>> secondMap) {
        Map<ISpecificTreeObject, List<String>> commonFeatureNames = new HashMap<ISpecificTreeObject, List<String>>();
        for (Entry<ISpecificTreeObject, List<EmbeddedFeature>> firstMapEntry : firstMap
                .entrySet()) {
            // Keys missing from the second map are skipped, so an object present on only one side
            // contributes no names and keeps all its entries.
            List<EmbeddedFeature> secondMapList = secondMap.get(firstMapEntry.getKey());
            if (secondMapList != null) {
                for (EmbeddedFeature embeddedFeature : firstMapEntry.getValue()) {
                    for (EmbeddedFeature embeddedFeature1 : secondMapList) {
                        // Every matching pair adds the name once, so a name matched by several
                        // entries is recorded several times. Example: first [a, a] and second [a]
                        // record [a, a].
                        if (embeddedFeature.getName().equals(embeddedFeature1.getName())) {
                            List<String> commonNameList = commonFeatureNames.get(firstMapEntry.getKey());
                            if (commonNameList == null) {
                                commonNameList = new LinkedList<String>();
                                commonFeatureNames.put(firstMapEntry.getKey(), commonNameList);
                            }
                            commonNameList.add(embeddedFeature.getName());
                        }
                    }
                }
            }
        }
        // Phase two iterates commonFeatureNames, so removing entries and keys from the two input
        // maps does not disturb this loop.
        for (Entry<ISpecificTreeObject, List<String>> commonFeatureNameEntry : commonFeatureNames
                .entrySet()) {
            List<EmbeddedFeature> secondMapList = secondMap.get(commonFeatureNameEntry.getKey());
            if (secondMapList != null) {
                for (String commonName : commonFeatureNameEntry.getValue()) {
                    for (EmbeddedFeature embeddedFeature : secondMapList) {
                        if (embeddedFeature.getName().equals(commonName)) {
                            // Each recorded name removes one entry with that name. The break right
                            // after remove leaves the for-each before its iterator is used again,
                            // which avoids ConcurrentModificationException. Continuing the earlier
                            // example, [a, a] removes the single a from the second list, and the
                            // second a finds nothing there.
                            secondMapList.remove(embeddedFeature);
                            break;
                        }
                    }
                }
                // A key is dropped once its list is empty, so the reduced map keeps keys only for
                // objects that still have unmatched features.
                if (secondMapList.isEmpty()) {
                    secondMap.remove(commonFeatureNameEntry.getKey());
                }
            }
            // The first map is reduced the same way. In the [a, a] example both a entries leave
            // the first list, since each recorded name removes one.
            List<EmbeddedFeature> firstMapList = firstMap.get(commonFeatureNameEntry.getKey());
            if (firstMapList != null) {
                for (String commonName : commonFeatureNameEntry.getValue()) {
                    for (EmbeddedFeature embeddedFeature : firstMapList) {
                        if (embeddedFeature.getName().equals(commonName)) {
                            firstMapList.remove(embeddedFeature);
                            break;
                        }
                    }
                }
                if (firstMapList.isEmpty()) {
                    firstMap.remove(commonFeatureNameEntry.getKey());
                }
            }
        }

        return commonFeatureNames;
    }

    /**
     * Same pairing and in-place reduction as extractCommonFeatureNames, applied to method
     * signatures and matched by getName() only, so signatures that differ in anything else still
     * pair up. Given getInterfaceOnlyMethods and getProjectOnlyMethods, it separates methods whose
     * name exists on both sides from those whose name appears on one side only.
     */
    public static Map<ISpecificTreeObject, List<String>> extractCommonMethodNames(
            Map<ISpecificTreeObject, List<MethodSignature>> firstMap,
            Map<ISpecificTreeObject, List<MethodSignature>> secondMap) {
        Map<ISpecificTreeObject, List<String>> commonMethodNames = new HashMap<ISpecificTreeObject, List<String>>();
        for (Entry<ISpecificTreeObject, List<MethodSignature>> firstMapEntry : firstMap
                .entrySet()) {
            List<MethodSignature> secondMapList = secondMap.get(firstMapEntry.getKey());
            if (secondMapList != null) {
                for (MethodSignature firstMethodSignature : firstMapEntry.getValue()) {
                    for (MethodSignature secondMethodSignature : secondMapList) {
                        // Overloads multiply matches. Example: first [f(int), f()] against second
                        // [f(String)] records [f, f]. Phase two then removes f(String) from the
                        // second list and both overloads from the first.
                        if (firstMethodSignature.getName().equals(secondMethodSignature.getName())) {
                            List<String> commonNameList = commonMethodNames.get(firstMapEntry.getKey());
                            if (commonNameList == null) {
                                commonNameList = new LinkedList<String>();
                                commonMethodNames.put(firstMapEntry.getKey(), commonNameList);
                            }
                            commonNameList.add(firstMethodSignature.getName());
                        }
                    }
                }
            }
        }
        // Iterates the collected names, not the input maps, so the removals below do not disturb
        // this loop.
        for (Entry<ISpecificTreeObject, List<String>> commonMethodNameEntry : commonMethodNames
                .entrySet()) {
            List<MethodSignature> secondMapList = secondMap.get(commonMethodNameEntry.getKey());
            if (secondMapList != null) {
                for (String commonName : commonMethodNameEntry.getValue()) {
                    for (MethodSignature methodSignature : secondMapList) {
                        if (methodSignature.getName().equals(commonName)) {
                            // The break directly after remove stops the for-each before its
                            // iterator advances, which avoids ConcurrentModificationException, and
                            // removes at most one signature per recorded name.
                            secondMapList.remove(methodSignature);
                            break;
                        }
                    }
                }
                // Empty lists lose their key, so callers can keep treating a present key as
                // meaning at least one entry.
                if (secondMapList.isEmpty()) {
                    secondMap.remove(commonMethodNameEntry.getKey());
                }
            }
            // The first map is reduced after the second, by the same one-entry-per-name rule.
            List<MethodSignature> firstMapList = firstMap.get(commonMethodNameEntry.getKey());
            if (firstMapList != null) {
                for (String commonName : commonMethodNameEntry.getValue()) {
                    for (MethodSignature methodSignature : firstMapList) {
                        if (methodSignature.getName().equals(commonName)) {
                            firstMapList.remove(methodSignature);
                            break;
                        }
                    }
                }
                if (firstMapList.isEmpty()) {
                    firstMap.remove(commonMethodNameEntry.getKey());
                }
            }
        }

        return commonMethodNames;
    }

    /**
     * Same pairing and in-place reduction for events, matched by getName() only. Given
     * getInterfaceOnlyEvents and getProjectOnlyEvents, an event whose index or other compared
     * fields differ but whose name matches is moved out of both maps and reported by name.
     * Example: first {X: [e1, e2]} and second {X: [e1]} return {X: [e1]} and leave first {X:
     * [e2]}, while X is removed from the second map.
     */
    public static Map<ISpecificTreeObject, List<String>> extractCommonEventNames(
            Map<ISpecificTreeObject, List<Event>> firstMap,
            Map<ISpecificTreeObject, List<Event>> secondMap) {
        Map<ISpecificTreeObject, List<String>> commonEventNames = new HashMap<ISpecificTreeObject, List<String>>();
        for (Entry<ISpecificTreeObject, List<Event>> firstMapEntry : firstMap
                .entrySet()) {
            List<Event> secondMapList = secondMap.get(firstMapEntry.getKey());
            if (secondMapList != null) {
                for (Event firstEvent : firstMapEntry.getValue()) {
                    for (Event secondEvent : secondMapList) {
                        // Each name match adds one record, so repeated names on either side give
                        // repeated entries in the result list.
                        if (firstEvent.getName().equals(secondEvent.getName())) {
                            List<String> commonNameList = commonEventNames.get(firstMapEntry.getKey());
                            if (commonNameList == null) {
                                commonNameList = new LinkedList<String>();
                                commonEventNames.put(firstMapEntry.getKey(), commonNameList);
                            }
                            commonNameList.add(firstEvent.getName());
                        }
                    }
                }
            }
        }
        // Walks the collected names, so keys removed from the input maps below do not affect this
        // iteration.
        for (Entry<ISpecificTreeObject, List<String>> commonEventNameEntry : commonEventNames
                .entrySet()) {
            List<Event> secondMapList = secondMap.get(commonEventNameEntry.getKey());
            if (secondMapList != null) {
                for (String commonName : commonEventNameEntry.getValue()) {
                    for (Event event : secondMapList) {
                        if (event.getName().equals(commonName)) {
                            // Removes one event per recorded name and breaks at once, before the
                            // for-each iterator would notice the change.
                            secondMapList.remove(event);
                            break;
                        }
                    }
                }
                // The second map loses the key when nothing unmatched remains for that object.
                if (secondMapList.isEmpty()) {
                    secondMap.remove(commonEventNameEntry.getKey());
                }
            }
            // The first map is reduced the same way after the second.
            List<Event> firstMapList = firstMap.get(commonEventNameEntry.getKey());
            if (firstMapList != null) {
                for (String commonName : commonEventNameEntry.getValue()) {
                    for (Event event : firstMapList) {
                        if (event.getName().equals(commonName)) {
                            firstMapList.remove(event);
                            break;
                        }
                    }
                }
                if (firstMapList.isEmpty()) {
                    firstMap.remove(commonEventNameEntry.getKey());
                }
            }
        }

        // The returned map keeps every recorded occurrence, including repeats, while the input
        // maps now hold only unmatched events.
        return commonEventNames;
    }

}
