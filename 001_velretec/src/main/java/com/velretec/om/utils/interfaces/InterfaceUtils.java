/*
 * Entry points for checking a project against device interfaces. They locate the interfaces folder
 * on disk, detect unknown modules the current interface can resolve, and delegate feature, method
 * and event comparisons to FeatureDiffs, MethodDiffs and InterfaceEventUtils with the project
 * model singleton. Each comparison has a two-argument overload that fills in the CLUIOMInterface
 * singleton as new interface and its getResourceText as first hint handler, and a four-argument
 * form that does the work. hasInterfaceChanges combines these checks into one answer, and small
 * predicates shared by the diff code compare indices, names, hints and visibility.
 */
package com.velretec.om.utils.interfaces;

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
import com.velretec.om.utils.diff.FeatureDiffs;
import com.velretec.om.utils.diff.MethodDiffs;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.UnaryOperator;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class InterfaceUtils {

    private static final Logger logger = Logger.getLogger( InterfaceUtils.class );

    /**
     * Always throws, keeping the class static-only.
     */
    private InterfaceUtils() {
        throw new AssertionError( "Instantiating utility class." );
    }

    /**
     * Return interfaces folder path or create directory if it is missing
     *
     * @return path to interfaces folder
     */
    public static String getInterfacesFolder() {
        // The folder is device-interfaces under the application base path; mkdir creates only that
        // last level, so a missing base path leaves it absent. Any exception is only logged, and
        // the path string is returned either way.
        String interfaces = AppPaths.getBasePath().append( "device-interfaces" ).toOSString();
        File files = new File( interfaces );

        if( !files.isDirectory() ) {
            try {
                files.mkdir();
            } catch( Exception e ) {
                logger.error( "Error while trying to create interfaces/ folder", e );
            }
        }

        return interfaces;
    }

    /**
     * Verifies if the interfaces folder exists
     *
     * @return boolean flag to indicate if the folder exists
     */
    public static boolean interfacesFolderExists() {
        // Because getInterfacesFolder first tries to create the folder, this is false only when
        // that attempt failed.
        return new File( getInterfacesFolder() ).exists();
    }

    /**
     * Returns a boolean flag that indicates if the current project has unknown
     * modules inside or any feature, method or event differences or conflicts
     * against the given interface
     *
     * @return boolean flag that indicates if the project has interface changes
     */
    public static boolean hasInterfaceChanges(CLUIOMInterface cluiomi) {
        // Without the folder nothing is compared and the project reports no changes.
        if( !interfacesFolderExists() ) {
            return false;
        }

        // cluiomi is the old interface in every check, and its getResourceText is the second hint
        // handler. || stops at the first check that finds something, so later comparisons are not
        // computed.
        if( hasUnknownModules() || !getFeatureDifferences( cluiomi, cluiomi::getResourceText ).isEmpty() ||
                !getFeatureConflicts( cluiomi, cluiomi::getResourceText ).isEmpty() || !getMethodDifferences( cluiomi, cluiomi::getResourceText ).isEmpty() ||
                !getMethodConflicts( cluiomi, cluiomi::getResourceText ).isEmpty() || !getEventDifferences( cluiomi, cluiomi::getResourceText ).isEmpty() ||
                !getEventConflicts( cluiomi, cluiomi::getResourceText ).isEmpty() ) {
            return true;
        }

        return false;
    }

    /**
     * A module counts only when it is marked unknown, by type id "-1" or type name
     * "UNKNOW_MODULE", and the CLUIOMInterface singleton still finds a module interface for its
     * device. The first such module ends the search with true.
     */
    private static boolean hasUnknownModules() {
        List<TreeObject> result = ObjectManagerModel.getInstance().getAllCluObjectList( true, false );

        for( TreeObject tree : result ) {
            CLU clu = (CLU) tree.getSpecificObject();
            List<ModuleObject> modules = clu.getIOList( true );
            for( ModuleObject module : modules ) {
                if( ("-1".equals( module.getTypeId() ) || module.getTypeName().equals( "UNKNOW_MODULE" )) &&
                        CLUIOMInterface.getInstance().findModuleInterfaceForDevice( module.getModule() ) != null ) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a snapshot of every device's embedded feature initial values, keyed by the CLU,
     * module or periphery object. Each inner TreeMap orders features by name, and a repeated
     * feature name keeps the last value read.
     */
    public static Map<IDeviceObject, Map<String, String>> getInitialFeatureValues() {
        Map<IDeviceObject, Map<String, String>> result = new HashMap<>();

        for( TreeObject tree : ObjectManagerModel.getInstance().getAllCluObjectList( true, false ) ) {
            CLU clu = (CLU) tree.getSpecificObject();
            Map<String, String> featureMap = new TreeMap<>();
            for( EmbeddedFeature feature : clu.getEmbeddedFeatures() ) {
                featureMap.put( feature.getName(), feature.getInitValue() );
            }

            result.put( clu, featureMap );
            for( ModuleObject module : clu.getIOList( true ) ) {
                Map<String, String> modFeatureMap = new TreeMap<>();

                for( EmbeddedFeature feature : module.getEmbeddedFeatures() ) {
                    modFeatureMap.put( feature.getName(), feature.getInitValue() );
                }

                result.put( module, modFeatureMap );
            }

            for( PeripheryCLU periphery : clu.getPeripheryList( true ) ) {
                Map<String, String> perFeatureMap = new TreeMap<>();

                for( EmbeddedFeature feature : periphery.getEmbeddedFeatures() ) {
                    perFeatureMap.put( feature.getName(), feature.getInitValue() );
                }

                result.put( periphery, perFeatureMap );
            }
        }

        return result;
    }

    /**
     * Uses the CLUIOMInterface singleton as new interface. Its getResourceText becomes the first
     * hint handler and the caller's handler the second; the other two-argument overloads below
     * follow the same pattern.
     */
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getFeatureDifferences(
            CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler ) {

        return getFeatureDifferences( CLUIOMInterface.getInstance(), oldInterface, CLUIOMInterface.getInstance()::getResourceText, hintHandler );
    }

    /**
     * Non-strict feature comparison over the project model singleton.
     */
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getFeatureDifferences(
            InterfaceProvider newInterface, CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {

        return FeatureDiffs.diffFeatures( newInterface, oldInterface, ObjectManagerModel.getInstance(), hintHandler, hintHandlerSecond );
    }

    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getFeatureConflicts(
            CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler ) {

        return getFeatureConflicts( CLUIOMInterface.getInstance(), oldInterface, CLUIOMInterface.getInstance()::getResourceText, hintHandler );
    }

    /**
     * Strict feature comparison, which hasInterfaceChanges checks alongside the non-strict one.
     */
    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> getFeatureConflicts(
            InterfaceProvider newInterface, CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {

        return FeatureDiffs.diffFeaturesStrict( newInterface, oldInterface, ObjectManagerModel.getInstance(), hintHandler, hintHandlerSecond );
    }

    public static Map<ISpecificTreeObject, List<MethodSignature>> getMethodDifferences(
            CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler ) {

        return getMethodDifferences( CLUIOMInterface.getInstance(), oldInterface, CLUIOMInterface.getInstance()::getResourceText, hintHandler );
    }

    public static Map<ISpecificTreeObject, List<MethodSignature>> getMethodDifferences(
            InterfaceProvider newInterface, CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {

        return MethodDiffs.diffMethods( newInterface, oldInterface, ObjectManagerModel.getInstance(), hintHandler, hintHandlerSecond );
    }

    public static Map<ISpecificTreeObject, List<MethodSignature>> getMethodConflicts(
            CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler ) {

        return getMethodConflicts( CLUIOMInterface.getInstance(), oldInterface, CLUIOMInterface.getInstance()::getResourceText, hintHandler );
    }

    public static Map<ISpecificTreeObject, List<MethodSignature>> getMethodConflicts(
            InterfaceProvider newInterface, CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {

        return MethodDiffs.diffMethodsStrict( newInterface, oldInterface, ObjectManagerModel.getInstance(), hintHandler, hintHandlerSecond );
    }

    public static Map<ISpecificTreeObject, List<Event>> getEventDifferences(
            CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler ) {

        return getEventDifferences( CLUIOMInterface.getInstance(), oldInterface, CLUIOMInterface.getInstance()::getResourceText, hintHandler );
    }

    /**
     * Event differences are the new interface's visible entries that no prepared device event
     * matches.
     */
    public static Map<ISpecificTreeObject, List<Event>> getEventDifferences(
            InterfaceProvider newInterface, CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {

        return InterfaceEventUtils.getMissingEvents( newInterface, oldInterface, ObjectManagerModel.getInstance(), hintHandler, hintHandlerSecond );
    }

    public static Map<ISpecificTreeObject, List<Event>> getEventConflicts(
            CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler ) {

        return getEventConflicts( CLUIOMInterface.getInstance(), oldInterface, CLUIOMInterface.getInstance()::getResourceText, hintHandler );
    }

    /**
     * Event conflicts are visible device events that the new interface does not accept.
     */
    public static Map<ISpecificTreeObject, List<Event>> getEventConflicts(
            InterfaceProvider newInterface, CLUIOMInterface oldInterface, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {

        return InterfaceEventUtils.getExtraEvents( newInterface, oldInterface, ObjectManagerModel.getInstance(), hintHandler, hintHandlerSecond );
    }

    public static Map<ISpecificTreeObject, List<EmbeddedFeature>> mergeFeatureMaps(
            Map<ISpecificTreeObject, List<EmbeddedFeature>> differences, Map<ISpecificTreeObject, List<EmbeddedFeature>> conflicts ) {

        return FeatureDiffs.matchFeatures( differences, conflicts );
    }

    public static Map<ISpecificTreeObject, List<MethodSignature>> mergeMethodMaps(
            Map<ISpecificTreeObject, List<MethodSignature>> differences, Map<ISpecificTreeObject, List<MethodSignature>> conflicts ) {

        return MethodDiffs.matchMethods( differences, conflicts );
    }

    /**
     * Pairs differences with conflicts by index, name and visibility and removes the pairs from
     * both argument maps, so afterwards those maps hold only the unpaired leftovers.
     */
    public static Map<ISpecificTreeObject, List<Event>> mergeEventMaps(
            Map<ISpecificTreeObject, List<Event>> differences, Map<ISpecificTreeObject, List<Event>> conflicts ) {

        return InterfaceEventUtils.intersectEvents( differences, conflicts );
    }

    public static boolean isSameIndex( int firstIndex, int secondIndex ) {
        if( firstIndex == secondIndex ) {
            return true;
        }

        return false;
    }

    public static boolean hasSameIndex( IIndexed firstObj, IIndexed secondObj ) {
        if( firstObj.getIndex() == secondObj.getIndex() ) {
            return true;
        }

        return false;
    }

    /**
     * StringUtils.equals treats two null names as equal and a single null as different.
     */
    public static boolean hasSameName( ISpecificTreeObject firstObj, ISpecificTreeObject secondObj ) {
        return StringUtils.equals( firstObj.getName(), secondObj.getName() );
    }

    /**
     * Hints must be equal both as stored and after mapping through the handlers.
     */
    public static boolean hasMatchingHints( IIndexed firstObj, IIndexed secondObj, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {
        if( hasSameHint( firstObj, secondObj ) && hasSameMappedHint( firstObj, secondObj, hintHandler, hintHandlerSecond ) ) {
            return true;
        }

        return false;
    }

    public static boolean hasSameHint( IIndexed firstObj, IIndexed secondObj ) {
        return StringUtils.equals( firstObj.getHint(), secondObj.getHint() );
    }

    public static boolean hasSameMappedHint( IIndexed firstObj, IIndexed secondObj, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {
        // hintHandler maps secondObj's hint and hintHandlerSecond maps firstObj's, so argument
        // order matters. In the event checks firstObj is the device event and secondObj the
        // interface entry.
        return StringUtils.equals( hintHandler.apply( secondObj.getHint() ), hintHandlerSecond.apply( firstObj.getHint() ) );
    }

    /**
     * Implication from arg2 to arg1: false only for arg1 false and arg2 true.
     */
    public static boolean isReverseImplied( boolean arg1, boolean arg2 ) {
        return arg1 || !arg2;
    }

    /**
     * Implication from second visible to first visible: false only when first is hidden and second
     * visible.
     */
    public static boolean visibilityImplies( ISpecificTreeObject firstObj, ISpecificTreeObject secondObj ) {
        return firstObj.isVisible() || !secondObj.isVisible();
    }

    /**
     * Unlike visibilityImplies, the implication here runs from first visible to second visible.
     */
    public static boolean featureVisibilityImplies( EmbeddedFeature first, EmbeddedFeature second ) {
        return isImplied( first.isVisible(), second.isVisible() );
    }

    /**
     * Implication from arg1 to arg2: false only for arg1 true and arg2 false.
     */
    public static boolean isImplied( boolean arg1, boolean arg2 ) {
        return !arg1 || arg2;
    }

    /**
     * First visible implies second visible, the reverse direction of visibilityImplies.
     */
    public static boolean reverseVisibilityImplies( ISpecificTreeObject firstObj, ISpecificTreeObject secondObj ) {
        return !firstObj.isVisible() || secondObj.isVisible();
    }

    public static boolean hasInterface( CLU clu ) {
        // A channel count of -1 or less on the singleton's CLU type is read as the CLU having no
        // interface.
        if( CLUIOMInterface.getInstance().findCluType( clu ).getChannelCount() > -1 ) {
            return true;
        }

        return false;
    }

    public static boolean hasSameVisibility( ISpecificTreeObject firstObj, ISpecificTreeObject secondObj ) {
        if( firstObj.isVisible() == secondObj.isVisible() ) {
            return true;
        }

        return false;
    }
}
