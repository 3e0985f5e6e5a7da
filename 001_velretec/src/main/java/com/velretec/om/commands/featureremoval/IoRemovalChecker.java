/*
 * Decides whether an IO of a CLU can be removed by scanning every CLU in the model for text
 * references of the form name->io->, where name is the owning CLU's name or, failing that, its IP
 * address. Each finder walks the CLU list from ObjectManagerModel, skips anything in the removal
 * set or marked removed, and collects a readable location for each match. getIoRemovalError runs
 * the finders in a fixed order (scripts, CLU events, IO events, periphery events, thermostats) and
 * formats a message for the first kind that finds anything; an empty string means no reference was
 * found. All finders share the removal set, so objects being removed together do not block each
 * other.
 */
package com.velretec.om.commands.featureremoval;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class IoRemovalChecker {

	/**
	 * Returns true when command holds CLUname->ioName->, either at the start or after a character
	 * that is not an ASCII letter, digit or underscore. If no such match exists, the same search
	 * is repeated with the CLU's IP address in place of the name. The trailing -> keeps a longer
	 * IO name such as LED2 from matching LED.
	 */
	private static boolean isReferenceInCommand(CLU clu, String ioName, String command) {

		int matchFrom = 0;
		boolean secondSearch = false;
		String cluName = clu.getName();
		String reference = cluName + "->" + ioName + "->";
		while (true) {
			int location = command.indexOf(reference, matchFrom);
			// if no match for the CLU name, search again using its IP address
			matchFrom = location + 1;
			// Example: for CLU1, LED and command xCLU1->LED->on, the only name match is preceded
			// by x, so the next search returns -1 and the IP form is tried; if that also finds
			// nothing, the result is false.
			if (location == -1) {
				if (!secondSearch) {
					secondSearch = true;
					reference = clu.getIpAddress() + "->" + ioName + "->";
					matchFrom = 0;
				} else {
					return false;
				}
				continue;
			}
			// if match is at index 0 (string beginning) stop searching
			if (location <= 0) {
				return true;
			}
			// a preceding identifier character means the match is part of a longer name; keep searching
			char nextChar = command.charAt(location - 1);
			// Any other preceding character, such as a space, bracket or semicolon, makes the
			// match a real reference.
			if ((nextChar >= '0' && nextChar <= '9') || (nextChar >= 'A' && nextChar <= 'Z')
					|| (nextChar >= 'a' && nextChar <= 'z') || nextChar == '_') {
				continue;
			} else {
				return true;
			}
		}
	}

	/**
	 * Lists cluName->eventName for each event whose commands reference the IO. CLUs in the removal
	 * set or marked removed (themselves or through a parent) are skipped, as are events in the
	 * removal set. The break stops at the first matching command, so each event appears at most
	 * once.
	 */
	public static List<String> findEventsUsingIo(CLU deviceToRemove, String ioName,
			Set<ISpecificTreeObject> removalSet) {
		List<String> resultList = new LinkedList<>();

		for (TreeObject clu : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (removalSet.contains(clu.getSpecificObject()) || clu.isObjectOrParentRemoved()) {
				continue;
			}
			for (Event event : TreeObjectAccessors.getClu(clu).getEvents()) {
				if (removalSet.contains(event)) {
					continue;
				}
				else {
					for (String command : event.getCommands()) {
						if (isReferenceInCommand(deviceToRemove, ioName, command)) {
							resultList.add(String.format("%s->%s", ((CLU) clu.getSpecificObject()).getName(), event.getName()));
							break;
						}
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * Same scan as findEventsUsingIo, but over the events of each CLU's input and output children,
	 * reported as cluName->ioName:eventName. The IO being removed is skipped by identity, so its
	 * own events never count as a use of itself.
	 */
	public static List<String> findIoChildEventUsages(CLU deviceToRemove, String ioName,
			Set<ISpecificTreeObject> removalSet) {
		List<String> resultList = new LinkedList<>();
		ModuleObject removedIo = deviceToRemove.getIoByName(ioName);
		for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (removalSet.contains(cluTo.getSpecificObject())) {
				continue;
			}

			for (TreeObject inputTo : cluTo.getChildsWithType(ObjectType.INPUT)) {
				if (removalSet.contains(inputTo.getSpecificObject()) || inputTo.isObjectOrParentRemoved()) {
					continue;
				}
				if (inputTo.getSpecificObject() == removedIo) {
					continue;
				}
				for (Event child : TreeObjectAccessors.getIoModule(inputTo).getEvents()) {
					if (removalSet.contains(child) || inputTo.isObjectOrParentRemoved()) {
						continue;
					}
					for (String command : child.getCommands()) {
						if (isReferenceInCommand(deviceToRemove, ioName, command)) {
							String cluName = ((CLU) cluTo.getSpecificObject()).getName();
							resultList.add(String.format("%s->%s:%s", cluName, inputTo.getName(), child.getName()));
							break;
						}
					}
				}
			}
			// Outputs are filtered by the same rules as inputs: nodes marked removed, members of
			// the removal set, and the IO being removed.
			for (TreeObject outputTo : cluTo.getChildsWithType(ObjectType.OUTPUT)) {
				if (outputTo.isObjectOrParentRemoved()) {
					continue;
				}
				if (removalSet.contains(outputTo.getSpecificObject())) {
					continue;
				}
				if (outputTo.getSpecificObject() == removedIo) {
					continue;
				}
				for (Event child : TreeObjectAccessors.getIoModule(outputTo).getEvents()) {
					if (removalSet.contains(child) || outputTo.isObjectOrParentRemoved()) {
						continue;
					}
					for (String command : child.getCommands()) {
						if (isReferenceInCommand(deviceToRemove, ioName, command)) {
							String cluName = ((CLU) cluTo.getSpecificObject()).getName();
							resultList.add(String.format("%s->%s:%s", cluName, outputTo.getName(), child.getName()));
							break;
						}
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * Scans the events of each periphery of every CLU outside the removal set, reporting matches
	 * as cluName->peripheryName:eventName.
	 */
	public static List<String> findPeripheryEventUsages(CLU deviceToRemove, String ioName,
			Set<ISpecificTreeObject> removalSet) {
		List<String> resultList = new LinkedList<>();
		for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (removalSet.contains(cluTo.getSpecificObject())) {
				continue;
			}
			CLU clu = (CLU) cluTo.getSpecificObject();
			for (PeripheryCLU periphery : clu.getPeripheryList(false)) {
				TreeObject peripheryTo = cluTo.getChildWithName(periphery.getName());
				for (Event event : periphery.getEvents()) {
					// When no child tree node carries the periphery's name, peripheryTo is null
					// and the events are scanned without the removed-state check.
					if (removalSet.contains(event) || (peripheryTo != null && peripheryTo.isObjectOrParentRemoved())) {
						continue;
					}
					for (String command : event.getCommands()) {
						if (isReferenceInCommand(deviceToRemove, ioName, command)) {
							String cluName = ((CLU) cluTo.getSpecificObject()).getName();
							resultList.add(String.format("%s->%s:%s", cluName, periphery.getName(), event.getName()));
							break;
						}
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * Collects the names of thermostat peripheries whose source, control, or low, medium or high
	 * fan control name equals ioName. Only the IO name is compared, not the CLU it belongs to. The
	 * set keeps one entry per periphery name even when several fields match, and Objects.equals
	 * lets a null ioName match fields that are null.
	 */
	public static Set<String> findThermostatPeripheries(String ioName, Set<ISpecificTreeObject> removalSet) {
		Set<String> setOfThermostatNames = new HashSet<>();
		for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (removalSet.contains(cluTo.getSpecificObject())) {
				continue;
			}
			CLU clu = (CLU) cluTo.getSpecificObject();
			for (PeripheryCLU thermostat : clu.getPeripheryList(false)) {
				if (thermostat.isThermostat()) {
					if (Objects.equals(ioName, thermostat.getThermostatSourceName())) {
						setOfThermostatNames.add(thermostat.getName());
					}
					if (Objects.equals(ioName, thermostat.getThermostatControlName())) {
						setOfThermostatNames.add(thermostat.getName());
					}
					if (Objects.equals(ioName, thermostat.getThermostatLowFanControlName())) {
						setOfThermostatNames.add(thermostat.getName());
					}
					if (Objects.equals(ioName, thermostat.getThermostatMediumFanControlName())) {
						setOfThermostatNames.add(thermostat.getName());
					}
					if (Objects.equals(ioName, thermostat.getThermostatHighFanControlName())) {
						setOfThermostatNames.add(thermostat.getName());
					}
				}
			}
		}
		return setOfThermostatNames;
	}

	/**
	 * Returns the scripts whose whole content, searched as one command, references the IO. A child
	 * of the script container that is not a Script makes the cast throw ClassCastException.
	 */
	public static List<Script> findScriptsUsingIo(CLU deviceToRemove, String ioName, Set<ISpecificTreeObject> removalSet) {
		List<Script> scriptList = new LinkedList<>();
		for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (removalSet.contains(cluTo.getSpecificObject())) {
				continue;
			}
			TreeObject parent = cluTo.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			for (TreeObject scriptTo : parent.getChildren()) {
				Script scriptObj = (Script) scriptTo.getSpecificObject();
				if (removalSet.contains(scriptObj) || scriptTo.isObjectOrParentRemoved()) {
					continue;
				}
				if (isReferenceInCommand(deviceToRemove, ioName, scriptObj.getContent())) {
					scriptList.add(scriptObj);
				}
			}
		}
		return scriptList;
	}

	/**
	 * Returns the formatted message for the first category with any hit, listing each hit on its
	 * own line, or an empty string when every check comes back empty. Later finders are not run
	 * once an earlier one reports, so a message never mixes categories.
	 */
	public static String getIoRemovalError(CLU clu, String ioName, Set<ISpecificTreeObject> removalSet, boolean onlyFirstInList) {
		List<Script> scriptList = findScriptsUsingIo(clu, ioName, removalSet);
		if (!scriptList.isEmpty()) {
			StringBuilder scripts = new StringBuilder();
			for (Script script : scriptList) {
				scripts.append(script.getPath());
				scripts.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInScripts,
					ioName, scripts);
		}
		List<String> eventsList = findEventsUsingIo(clu, ioName, removalSet);
		if (!eventsList.isEmpty()) {
			StringBuilder events = new StringBuilder();
			for (String event : eventsList) {
				events.append(event);
				events.append('\n');
			}
			return String
					.format(Messages.message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInEvents, ioName, events);
		}
		List<String> eventsIOList = findIoChildEventUsages(clu, ioName, removalSet);
		if (!eventsIOList.isEmpty()) {
			StringBuilder events = new StringBuilder();
			for (String event : eventsIOList) {
				events.append(event);
				events.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInEventsIO, ioName,
					events);
		}
		List<String> eventsPeriphery = findPeripheryEventUsages(clu, ioName, removalSet);
		if (!eventsPeriphery.isEmpty()) {
			StringBuilder events = new StringBuilder();
			for (String event : eventsPeriphery) {
				events.append(event);
				events.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInObjectEvents,
					ioName, events);
		}
		// With onlyFirstInList true the thermostat lookup is skipped, and the empty set lets the
		// method fall through to the empty result.
		Set<String> setOfThermostats = new HashSet<>();
		if (!onlyFirstInList) {
			setOfThermostats = findThermostatPeripheries(ioName, removalSet);
		}
		if (!setOfThermostats.isEmpty()) {
			StringBuilder periphery = new StringBuilder();
			setOfThermostats.forEach(line -> periphery.append(line).append("\n"));
			return String.format(Messages.errorwhileremoving_io_used_in_thermostat, ioName, periphery);
		}
		return "";
	}

	/**
	 * True only when every check, including the thermostat check, finds no reference; the
	 * periphery name is passed in as the IO name.
	 */
	public static boolean canRemoveIo(CLU clu, String peripheryName, Set<ISpecificTreeObject> removalSet) {
		return getIoRemovalError(clu, peripheryName, removalSet, false).isEmpty();
	}

}
