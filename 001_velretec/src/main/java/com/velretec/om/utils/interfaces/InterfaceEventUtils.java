/*
 * Compares the events of every device in the project model (each CLU, its IO modules and its
 * peripheries) against the event entries a new interface declares for that device, and returns
 * per-device lists keyed by the device object. collectEvents walks the model and asks the new
 * interface for each device's description. It prepares a working list of the device's events using
 * index, hint and visibility from the old interface, then hands both lists to a comparison
 * function. getMissingEvents and getExtraEvents choose which comparison runs. intersectEvents
 * pairs the results of those two comparisons and strips the paired events from both inputs.
 */
package com.velretec.om.utils.interfaces;

import com.velretec.om.cluInterface.EventEntry;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.InterfaceProvider;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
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

public class InterfaceEventUtils {

    private static final Logger logger = Logger.getLogger( InterfaceEventUtils.class );

    /**
     * Always throws, so the class holds only static helpers and cannot be instantiated, not even
     * reflectively.
     */
    private InterfaceEventUtils() {
        throw new AssertionError( "Instantiating utility class." );
    }

    /**
     * Returns entries declared by the new interface that no prepared device event matches under
     * isSameEvent; delegates to collectEvents with the private comparator of the same name.
     */
    public static Map<ISpecificTreeObject, List<Event>> getMissingEvents(
            InterfaceProvider newInterface, InterfaceProvider oldInterface, IObjectManagerModel model, UnaryOperator<String> hintHandler,
            UnaryOperator<String> hintHandlerSecond ) {

        return collectEvents( newInterface, oldInterface, model, hintHandler, hintHandlerSecond, InterfaceEventUtils::getMissingEvents );
    }

    /**
     * Returns prepared device events that no new-interface entry accepts under isEventCompatible;
     * delegates to collectEvents with the private comparator of the same name.
     */
    public static Map<ISpecificTreeObject, List<Event>> getExtraEvents(
            InterfaceProvider newInterface, InterfaceProvider oldInterface, IObjectManagerModel model, UnaryOperator<String> hintHandler,
            UnaryOperator<String> hintHandlerSecond ) {

        return collectEvents( newInterface, oldInterface, model, hintHandler, hintHandlerSecond, InterfaceEventUtils::getExtraEvents );
    }

    /**
     * Returns an empty map when newInterface or model is null. oldInterface is dereferenced for
     * each device event, so it must be set whenever the model holds events. The function receives
     * the prepared device events first, the new interface's entries second, then both hint
     * handlers. A device gets a key only when the function returns a non-empty list.
     */
    public static Map<ISpecificTreeObject, List<Event>> collectEvents(
            InterfaceProvider newInterface, InterfaceProvider oldInterface, IObjectManagerModel model, UnaryOperator<String> hintHandler,
            UnaryOperator<String> hintHandlerSecond, Function4<List<Event>, List<EventEntry>, UnaryOperator<String>, UnaryOperator<String>> function ) {

        if( newInterface == null || model == null ) {
            return Collections.emptyMap();
        }

        Map<ISpecificTreeObject, List<Event>> result = new HashMap<>();

        for( TreeObject tree : model.getAllCluObjectList( true, false ) ) {
            // Each tree object in the model's CLU list is expected to wrap a CLU; anything else
            // fails this cast.
            CLU clu = (CLU) tree.getSpecificObject();

            // A CLU or periphery that has no type in the new interface is compared against
            // TreeObjectRules' default type. A module without one is skipped.
            Optional.ofNullable( newInterface.findCluType( clu ) ).or( TreeObjectRules::emptyCluTypeOptional )
                    .map( interf -> {
                        List<Event> events = copyEventsFromInterface( oldInterface, clu );
                        return function.apply( events, interf.getCluInterface().getEvents(), hintHandler, hintHandlerSecond );
                    } )
                    .filter( e -> !e.isEmpty() )
                    .ifPresent( events -> result.put( clu, events ) );

            // Module results are keyed by the module object, separately from its CLU, so one CLU
            // can contribute several entries to the result.
            for( ModuleObject module : clu.getIOList( true ) ) {
                Optional.ofNullable( newInterface.getModuleObjectInterface( module ) )
                        .map( interf -> {
                            List<Event> events = copyEventsFromInterface( oldInterface, module );
                            return function.apply( events, interf.getEvents(), hintHandler, hintHandlerSecond );
                        } )
                        .filter( e -> !e.isEmpty() )
                        .ifPresent( events -> result.put( module, events ) );
            }

            for( PeripheryCLU periphery : clu.getPeripheryList( true ) ) {
                // Unlike the CLU branch, which falls back to a CLU type and reads its nested CLU
                // interface, the periphery fallback is TreeObjectRules.newCluInterfaceOptional and
                // its events are read directly.
                Optional.ofNullable( newInterface.findPeripheryInterface( periphery ) ).or( TreeObjectRules::newCluInterfaceOptional )
                        .map( interf -> {
                            List<Event> events = copyEventsFromInterface( oldInterface, periphery );
                            return function.apply( events, interf.getEvents(), hintHandler, hintHandlerSecond );
                        } )
                        .filter( e -> !e.isEmpty() )
                        .ifPresent( events -> result.put( periphery, events ) );
            }
        }

        return result;
    }

    /**
     * Builds the working list for one device. The device's events are mapped through Event::clone,
     * and each result takes index, hint and visibility from the old interface's entry of the same
     * name, so comparisons see the old interface's view. When the old interface has no description
     * for the device, the results keep the device's own values. When it lacks an event name,
     * UnsupportedNameInInterfacesBase is logged and that event keeps its values too.
     */
    private static List<Event> copyEventsFromInterface( InterfaceProvider oldInterface, IDeviceObject deviceObject ) {
        List<Event> events = deviceObject.getEvents().stream().map( Event::clone ).collect( Collectors.toList() );

        events.forEach( event -> {
            try {
                IfInterface inter = oldInterface.getInterface( deviceObject );
                if( inter != null ) {
                    Event oldEvent = inter.getEventByName( event.getName() ).toEvent();
                    event.setIndex( oldEvent.getIndex() );
                    event.setHint( oldEvent.getHint() );
                    event.setVisible( oldEvent.isVisible() );
                }
            } catch( UnsupportedNameInInterfacesBase e ) {
                logger.error( "No event found", e );
            }

        } );

        return events;
    }

    /**
     * Pairs missing-event and extra-event results for the same device. A first-map event is added
     * once for every second-map event with equal index, name and visibility. Afterwards both input
     * maps are mutated: matched names are removed from their lists, and keys left with empty lists
     * are dropped. Example: first {clu: [OnA idx1 visible]} and second {clu: [OnA idx1 visible,
     * OnB idx2 visible]} give {clu: [OnA]}, leave second as {clu: [OnB]} and remove clu from
     * first.
     */
    public static Map<ISpecificTreeObject, List<Event>> intersectEvents( Map<ISpecificTreeObject, List<Event>> first, Map<ISpecificTreeObject, List<Event>> second ) {
        Map<ISpecificTreeObject, List<Event>> resultMap = new HashMap<>();

        first.entrySet().stream()
                .filter( e -> second.containsKey( e.getKey() ) )
                .forEach( e -> {
                    List<Event> secondEvents = second.get( e.getKey() );
                    for( Event fEvent : e.getValue() ) {
                        for( Event sEvent : secondEvents ) {
                            if( isSameEventBasic( fEvent, sEvent ) ) {
                                resultMap.computeIfAbsent( e.getKey(), k -> new LinkedList<>() ).add( fEvent );
                            }
                        }
                    }
                } );

        // Cleanup runs only after every pair is collected, so removing events from the inputs
        // cannot hide a later match.
        resultMap.entrySet().forEach( entry -> {
            List<Event> secondEvents = second.getOrDefault( entry.getKey(), Collections.emptyList() );
            removeMatchedEvents( second, entry, secondEvents );

            List<Event> firstEvents = first.getOrDefault( entry.getKey(), Collections.emptyList() );
            removeMatchedEvents( first, entry, firstEvents );
        } );

        return resultMap;
    }

    /**
     * Removes the first visible event with the same name for each event of the entry,
     * and drops the entry's key from the map when no events are left
     */
    private static void removeMatchedEvents( Map<ISpecificTreeObject, List<Event>> second, Map.Entry<ISpecificTreeObject, List<Event>> entry, List<Event> secondEvents ) {
        Event toRemove;
        for( Event eventEntry : entry.getValue() ) {
            toRemove = null;

            // Matching here is by name and visibility only, ignoring index; hidden events are
            // never removed, so a list still holding one keeps its key in the map.
            for( Event event : secondEvents ) {
                if( event.getName().equals( eventEntry.getName() ) && event.isVisible() ) {
                    toRemove = event;
                    break;
                }
            }

            if( toRemove != null ) {
                secondEvents.remove( toRemove );
            }
        }

        // The first parameter is whichever map is being cleaned, first or second; its key is
        // dropped once that device's list is empty.
        if( secondEvents == null || secondEvents.isEmpty() ) {
            second.remove( entry.getKey() );
        }
    }

    /**
     * newEvents receives the prepared device events and oldEntries the new interface's entries, as
     * collectEvents passes them. Returns each visible entry for which no device event passes
     * isSameEvent. Example: an entry OnClick at index 3 is returned when the device only has
     * OnClick at index 2.
     */
    private static List<Event> getMissingEvents( List<Event> newEvents, List<EventEntry> oldEntries, UnaryOperator<String> hintHandler,
            UnaryOperator<String> hintHandlerSecond ) {

        return oldEntries.stream()
                .map( EventEntry::toEvent )
                .filter( oldEvent -> newEvents.stream()
                        .noneMatch( newEvent -> isSameEvent( newEvent, oldEvent, hintHandler, hintHandlerSecond ) ) )
                .filter( Event::isVisible )
                .collect( Collectors.toList() );
    }

    /**
     * Returns each visible prepared device event that no new-interface entry accepts under
     * isEventCompatible; the entries are converted to events once, before the per-event search.
     */
    private static List<Event> getExtraEvents( List<Event> newEvents, List<EventEntry> oldEntries, UnaryOperator<String> hintHandler,
            UnaryOperator<String> hintHandlerSecond ) {

        List<Event> oldEvents = oldEntries.stream()
                .map( EventEntry::toEvent )
                .collect( Collectors.toList() );

        return newEvents.stream()
                .filter( newEvent -> oldEvents.stream()
                        .noneMatch( oldEvent -> isEventCompatible( newEvent, oldEvent, hintHandler, hintHandlerSecond ) ) )
                .filter( Event::isVisible )
                .collect( Collectors.toList() );
    }

    /**
     * Index and name are checked first and end the test early. Argument lists, both hint checks
     * and visibility must then all agree, where visibility only requires that a visible second
     * event has a visible first one. Example: first hidden and second visible fails; first visible
     * and second hidden passes.
     */
    private static boolean isSameEvent( Event newEvent, Event oldEvent, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {
        boolean isSame = true;

        isSame &= InterfaceUtils.hasSameIndex( newEvent, oldEvent ) & InterfaceUtils.hasSameName( newEvent, oldEvent );
        if( !isSame ) {
            return false;
        }

        isSame &= Objects.equals( newEvent.getArgList(), oldEvent.getArgList() );
        isSame &= InterfaceUtils.hasMatchingHints( newEvent, oldEvent, hintHandler, hintHandlerSecond );
        isSame &= InterfaceUtils.visibilityImplies( newEvent, oldEvent );

        return isSame;
    }

    /**
     * Same checks as isSameEvent except that the visibility rule is reversed: a visible first
     * event needs a visible second one. With first visible and second hidden this returns false,
     * so getExtraEvents reports a device event that the new interface hides.
     */
    private static boolean isEventCompatible( Event newEvent, Event oldEvent, UnaryOperator<String> hintHandler, UnaryOperator<String> hintHandlerSecond ) {
        boolean isSame = true;

        isSame &= InterfaceUtils.hasSameIndex( newEvent, oldEvent ) & InterfaceUtils.hasSameName( newEvent, oldEvent );
        if( !isSame ) {
            return false;
        }

        isSame &= Objects.equals( newEvent.getArgList(), oldEvent.getArgList() );
        isSame &= InterfaceUtils.hasMatchingHints( newEvent, oldEvent, hintHandler, hintHandlerSecond );
        isSame &= InterfaceUtils.reverseVisibilityImplies( newEvent, oldEvent );

        return isSame;
    }

    /**
     * Compares only index, name and exact visibility; argument lists and hints are ignored. The
     * non-short-circuit & evaluates all three checks.
     */
    private static boolean isSameEventBasic( Event newEvent, Event oldEvent ) {
        boolean isSame = true;

        isSame &= InterfaceUtils.hasSameIndex( newEvent, oldEvent ) &
                InterfaceUtils.hasSameName( newEvent, oldEvent ) & InterfaceUtils.hasSameVisibility( newEvent, oldEvent );

        return isSame;
    }
}
