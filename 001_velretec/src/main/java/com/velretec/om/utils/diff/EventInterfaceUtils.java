/*
 * Finds, for each CLU, its I/O modules and its periphery devices in the model, the events that
 * differ from the event entries the bus-side provider reports, and groups them by tree object.
 * getNewEvents and getDeletedEvents both walk the model through collectEvents and differ only in
 * the filter they pass. Before filtering, copyEventsFromInterface replaces index, hint and
 * visibility on clones of the object's events with values from the second provider.
 * getMatchingEvents then pairs two such result maps and removes the paired events from both of
 * them.
 */
package com.velretec.om.utils.diff;

import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.EventEntry;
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

public class EventInterfaceUtils {
	private static final Logger logger = Logger.getLogger(EventInterfaceUtils.class);

	private EventInterfaceUtils() {
		throw new AssertionError("Instantiating utility class.");
	}

	public static Map<ISpecificTreeObject, List<Event>> getNewEvents(InterfaceProvider inBus,
			InterfaceProvider onDisk, IObjectManagerModel model, UnaryOperator<String> twinStatus,
			UnaryOperator<String> defaultCountOnDisk) {
		// The result holds, per object, the visible bus interface events that no event of the
		// object matches under isSameEvent.
		return collectEvents(inBus, onDisk, model, twinStatus, defaultCountOnDisk, EventInterfaceUtils::filterNewEvents);
	}

	public static Map<ISpecificTreeObject, List<Event>> getDeletedEvents(InterfaceProvider inBus,
			InterfaceProvider onDisk, IObjectManagerModel model, UnaryOperator<String> twinStatus,
			UnaryOperator<String> defaultCountOnDisk) {
		// The result holds, per object, its visible events that no bus interface event matches
		// under isSameEventWithVisibilityRule.
		return collectEvents(inBus, onDisk, model, twinStatus, defaultCountOnDisk, EventInterfaceUtils::filterDeletedEvents);
	}

	public static Map<ISpecificTreeObject, List<Event>> collectEvents(InterfaceProvider inBus,
			InterfaceProvider onDisk, IObjectManagerModel model, UnaryOperator<String> twinStatus,
			UnaryOperator<String> defaultCountOnDisk,
			Function4<List<Event>, List<EventEntry>, UnaryOperator<String>, UnaryOperator<String>> filter
		) {
		// Without a bus provider or a model there is nothing to compare, so an empty map comes
		// back, and it is immutable, unlike the filled HashMap.
		if (inBus == null || model == null) {
			return Collections.emptyMap();
		}
		Map<ISpecificTreeObject, List<Event>> result = new HashMap<>();

		for (TreeObject treeO : model.getAllCluObjectList(true, false)) {
			CLU clu = (CLU) treeO.getSpecificObject();

			// A missing bus type defers to TreeObjectRules.emptyCluTypeOptional, and the CLU is
			// skipped only if that Optional is empty.
			Optional<IfCluType> interf = Optional.ofNullable(inBus.findCluType(clu)).or(
				TreeObjectRules::emptyCluTypeOptional);

			// The filter gets the object's events first and the bus interface entries second. Only
			// non-empty results are stored, so objects without differences get no key.
			interf
				.map(in -> filter.apply(
					copyEventsFromInterface(onDisk, clu), in.getCluInterface().getEvents(),
					twinStatus, defaultCountOnDisk
				))
				.filter(list -> !list.isEmpty())
				.ifPresent(list -> result.put(clu, list));

			for (ModuleObject module : clu.getIOList(true)) {

				// Modules with no bus interface are skipped, because there is no fallback here,
				// unlike for CLUs and periphery.
				Optional.ofNullable(inBus.getModuleObjectInterface(module))
					.map(in -> filter.apply(
						copyEventsFromInterface(onDisk, module), in.getEvents(),
						twinStatus, defaultCountOnDisk
					))
					.filter(list -> !list.isEmpty())
					.ifPresent(list -> result.put(module, list));
			}

			for (PeripheryCLU module : clu.getPeripheryList(true)) {

				Optional.ofNullable(inBus.findPeripheryInterface(module))
					.or(TreeObjectRules::newCluInterfaceOptional)
					.map(in -> filter.apply(
						copyEventsFromInterface(onDisk, module), in.getEvents(),
						twinStatus, defaultCountOnDisk
					))
					.filter(list -> !list.isEmpty())
					.ifPresent(list -> result.put(module, list));
			}
		}
		return result;
	}

	/**
	 * Works on clones so the model's own Event objects stay untouched. Each clone takes index,
	 * hint and visibility from the source's event of the same name. With no source interface the
	 * clones keep the model's values. An unknown event name is logged, and only that clone keeps
	 * its values.
	 */
	private static List<Event> copyEventsFromInterface(InterfaceProvider source, IDeviceObject deviceObject) {
		List<Event> events = deviceObject
			.getEvents()
			.stream()
			.map(Event::clone)
			.collect(Collectors.toList());
		events.forEach(
			event -> {
				try {
					IfInterface defaultObject = source.getInterface(deviceObject);
					if (defaultObject != null) {
						Event ev = defaultObject.getEventByName(event.getName()).toEvent();
						event.setIndex(ev.getIndex());
						event.setHint(ev.getHint());
						event.setVisible(ev.isVisible());
					}
				} catch (UnsupportedNameInInterfacesBase e) {
					logger.error("No event found", e);
				}
			}
		);
		return events;
	}

	/**
	 * Collects tmpEvent entries that match an updated event of the same object by index, name and
	 * visibility, once per matching updated event. Both argument maps are then changed in place.
	 * Example: tmp {A: [x, y]} and updated {A: [x]}, with x visible in both, give the result {A:
	 * [x]}. Updated then loses key A, and tmp keeps A: [y].
	 */
	public static Map<ISpecificTreeObject, List<Event>> getMatchingEvents(Map<ISpecificTreeObject, List<Event>> tmpEvent, Map<ISpecificTreeObject, List<Event>> updatedEvent) {
		Map<ISpecificTreeObject, List<Event>> result = new HashMap<>();

		tmpEvent
			.entrySet()
			.stream()
			.filter(e -> updatedEvent.containsKey(e.getKey()))
			.forEach
			(
				elem -> {
						List<Event> updatedEventList = updatedEvent.get(elem.getKey());
						for (Event tmpE : elem.getValue()) {
							for (Event onDiskE : updatedEventList) {
								if (isSameEventBase(tmpE, onDiskE)) {
									result
										.computeIfAbsent(
											elem.getKey(),
											k -> new LinkedList<>()
										)
										.add(tmpE);
								}
							}
						}
				});

		result.entrySet().forEach(
			elem -> {
				List<Event> updatedEventList = updatedEvent.getOrDefault(elem.getKey(), Collections.emptyList());
				removeMatchedEvents(updatedEvent, elem, updatedEventList);
				updatedEventList = tmpEvent.getOrDefault(elem.getKey(), Collections.emptyList());
				removeMatchedEvents(tmpEvent, elem, updatedEventList);
			}
		);
		return result;
	}

	/**
	 * For each event in elem, removes the first visible event of the same name from the list, then
	 * drops the key once the list is empty. Breaking right after remove stops iteration over the
	 * changed list, which would otherwise throw ConcurrentModificationException.
	 */
	private static void removeMatchedEvents(Map<ISpecificTreeObject, List<Event>> updatedEvent,
			Map.Entry<ISpecificTreeObject, List<Event>> elem, List<Event> updatedEventList) {
		for (Event evToRemove : elem.getValue()) {
			for (Event updatedEv : updatedEventList) {
				if (updatedEv.getName().equals(evToRemove.getName()) && updatedEv.isVisible()) {
					updatedEventList.remove(updatedEv);
					break;
				}
			}
		}

		if (updatedEventList == null || updatedEventList.isEmpty()) {
			updatedEvent.remove(elem.getKey());
		}
	}

	/**
	 * Despite the parameter name, collectEvents passes the bus provider's entries here. Each entry
	 * becomes an Event, and it is kept only if it is visible and matches none of the object's
	 * events.
	 */
	private static List<Event> filterNewEvents(List<Event> tmpObjList, List<EventEntry> onDiskInterfaceList, UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		return onDiskInterfaceList
			.stream()
			.map(EventEntry::toEvent)
			.filter
			(
				onDiskEv ->
				// keep only interface events that have no matching event on the object
					tmpObjList
						.stream()
						.noneMatch(tmpE -> isSameEvent(tmpE, onDiskEv, statuses, defaultCountOnDisk))
			)
			.filter(Event::isVisible)
			.collect(Collectors.toList());
	}

	/**
	 * The entries are converted once up front, so the inner search does not rebuild them for every
	 * object event.
	 */
	private static List<Event> filterDeletedEvents(List<Event> tmpObjList, List<EventEntry> onDiskInterfaceList, UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		List<Event> onDiskEventList = onDiskInterfaceList
			.stream()
			.map(EventEntry::toEvent)
			.collect(Collectors.toList());

		return tmpObjList
			.stream()
			.filter(
				event -> onDiskEventList
					.stream()
					.noneMatch(onDiskE -> isSameEventWithVisibilityRule(event, onDiskE, statuses, defaultCountOnDisk))
			)
			.filter(Event::isVisible)
			.collect(Collectors.toList());
	}

	/**
	 * Index and name are checked first and return early, so the other comparisons run only for the
	 * same slot. The visibility rule fails only when the object event is hidden and the interface
	 * event is visible, as implies(false, true) is false.
	 */
	private static boolean isSameEvent(Event tmpE, Event onDiskE, UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		boolean result = true;
		result &= InterfaceHelper.hasSameIndex(tmpE, onDiskE);
		result &= InterfaceHelper.hasSameName(tmpE, onDiskE);

		if (!result) {
			return false;
		}

		result &= Objects.equals(tmpE.getArgList(), onDiskE.getArgList());
		result &= InterfaceHelper.hasSameIndexAndHint(tmpE, onDiskE, statuses, defaultCountOnDisk);
		result &= InterfaceHelper.isVisibilityImplied(tmpE, onDiskE);
		return result;
	}

	/**
	 * Same as isSameEvent except that the visibility rule is reversed: it fails only when the
	 * object event is visible and the interface event is hidden.
	 */
	private static boolean isSameEventWithVisibilityRule(Event tmpE, Event onDiskE, UnaryOperator<String> statuses, UnaryOperator<String> defaultCountOnDisk) {
		boolean result = true;
		result &= InterfaceHelper.hasSameIndex(tmpE, onDiskE);
		result &= InterfaceHelper.hasSameName(tmpE, onDiskE);

		if (!result) {
			return false;
		}

		result &= Objects.equals(tmpE.getArgList(), onDiskE.getArgList());
		result &= InterfaceHelper.hasSameIndexAndHint(tmpE, onDiskE, statuses, defaultCountOnDisk);
		result &= InterfaceHelper.isImpliedByVisibility(tmpE, onDiskE);
		return result;
	}

	/**
	 * Looser than the two checks above, since it ignores arguments and hints, but it needs
	 * visibility to be exactly equal.
	 */
	private static boolean isSameEventBase(Event tmpE, Event onDiskE) {
		boolean result = true;
		result &= InterfaceHelper.hasSameIndex(tmpE, onDiskE);
		result &= InterfaceHelper.hasSameName(tmpE, onDiskE);
		result &= InterfaceHelper.hasSameVisibility(tmpE, onDiskE);
		return result;
	}
}
