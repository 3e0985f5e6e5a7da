/*
 * Decides whether a named object of a CLU can be removed by scanning the model for text references
 * of the form name->object->, where name is the CLU's name or its IP address. Private finders each
 * walk the CLU list from ObjectManagerModel, skip removal-set members and nodes marked removed,
 * and return readable locations of matches. getObjectRemovalError runs them in order (scripts, CLU
 * events, input and output events, periphery events) and formats the first non-empty result. The
 * file also loads a periphery window image from the application's periphery directory.
 */
package com.velretec.om.commands.featureremoval;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.ImageSuffixes;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.ImageData;

public class ObjectRemovalChecker {

	private static final Logger log = Logger.getLogger(ObjectRemovalChecker.class);

	/**
	 * Returns true when command contains CLUname->objectName->, or failing that IP->objectName->,
	 * at index 0 or after a character that is not an ASCII letter, digit or underscore. The name
	 * form is searched to the end of the command before the IP form is tried.
	 */
	private static boolean isReferenceInCommand(CLU clu, String objectName, String command) {

		int matchFrom = 0;
		boolean secondSearch = false;
		String cluName = clu.getName();
		String reference = cluName + "->" + objectName + "->";
		while (true) {
			// check if command contains references
			int location = command.indexOf(reference, matchFrom);
			// if no match for the CLU name, search again using its IP address
			matchFrom = location + 1;
			if (location == -1) {
				if (!secondSearch) {
					secondSearch = true;
					reference = clu.getIpAddress() + "->" + objectName + "->";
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
			if ((nextChar >= '0' && nextChar <= '9') || (nextChar >= 'A' && nextChar <= 'Z')
					|| (nextChar >= 'a' && nextChar <= 'z') || nextChar == '_') {
				continue;
			} else {
				return true;
			}
		}
	}

	/**
	 * Lists cluName->eventName for each CLU event outside the removal set whose commands reference
	 * the object. CLUs that are marked removed or are in the removal set are skipped. The break
	 * records an event once, however many of its commands match.
	 */
	private static List<String> findEventsUsingObject(CLU cluToRemove, String objectName,
			Set<ISpecificTreeObject> removalSet) {
		List<String> resultList = new LinkedList<>();

		for (TreeObject clu : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (clu.isObjectOrParentRemoved()) {
				continue;
			}
			if (removalSet.contains(clu.getSpecificObject())) {
				continue;
			}
			for (Event event : TreeObjectAccessors.getClu(clu).getEvents()) {
				if (removalSet.contains(event)) {
					continue;
				}
				else {
					for (String command : event.getCommands()) {
						if (isReferenceInCommand(cluToRemove, objectName, command)) {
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
	 * Scans the events of every input and output child not marked removed or in the removal set,
	 * reported as cluName->ioName:eventName. No child is skipped by identity here.
	 */
	private static List<String> findChildEventUsages(CLU cluToRemove, String objectName, Set<ISpecificTreeObject> removalSet) {

		List<String> resultList = new LinkedList<>();

		for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (removalSet.contains(cluTo.getSpecificObject())) {
				continue;
			}

			for (TreeObject inputTo : cluTo.getChildsWithType(ObjectType.INPUT)) {
				if (inputTo.isObjectOrParentRemoved() || removalSet.contains(inputTo.getSpecificObject())) {
					continue;
				}
				for (Event child : TreeObjectAccessors.getIoModule(inputTo).getEvents()) {
					if (removalSet.contains(child) || inputTo.isObjectOrParentRemoved()) {
						continue;
					}
					for (String command : child.getCommands()) {
						if (isReferenceInCommand(cluToRemove, objectName, command)) {
							String cluName = ((CLU) cluTo.getSpecificObject()).getName();
							resultList.add(String.format("%s->%s:%s", cluName, inputTo.getName(), child.getName()));
							break;
						}
					}
				}
			}
			for (TreeObject outputTo : cluTo.getChildsWithType(ObjectType.OUTPUT)) {
				if (outputTo.isObjectOrParentRemoved() || removalSet.contains(outputTo.getSpecificObject())) {
					continue;
				}
				for (Event child : TreeObjectAccessors.getIoModule(outputTo).getEvents()) {
					if (removalSet.contains(child) || outputTo.isObjectOrParentRemoved()) {
						continue;
					}
					for (String command : child.getCommands()) {
						if (isReferenceInCommand(cluToRemove, objectName, command)) {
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
	 * Scans periphery events for references. It skips the periphery being removed, found by name
	 * on deviceToRemove, so its own events do not count. It also skips any periphery without a
	 * same-named child tree node.
	 */
	private static List<String> findPeripheryEventUsages(CLU deviceToRemove, String objectName,
			Set<ISpecificTreeObject> removalSet) {

		List<String> resultList = new LinkedList<>();
		PeripheryCLU peripheryToRemove = deviceToRemove.getPeripheryByName(objectName);
		for (TreeObject cluTo : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (removalSet.contains(cluTo.getSpecificObject())) {
				continue;
			}
			CLU clu = (CLU) cluTo.getSpecificObject();
			for (PeripheryCLU periphery : clu.getPeripheryList(false)) {
				if (periphery == peripheryToRemove || removalSet.contains(periphery)) {
					continue;
				}
				TreeObject peripheryTo = cluTo.getChildWithName(periphery.getName());
				if (peripheryTo == null) {
					continue;
				}
				for (Event event : periphery.getEvents()) {
					if (removalSet.contains(event) || peripheryTo.isObjectOrParentRemoved()) {
						continue;
					}
					for (String command : event.getCommands()) {
						if (isReferenceInCommand(deviceToRemove, objectName, command)) {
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
	 * Searches each script's full content as one command; a child of the script container that is
	 * not a Script makes the cast throw ClassCastException.
	 */
	private static List<Script> findScriptsUsingObject(CLU deviceToRemove, String objectName,
			Set<ISpecificTreeObject> removalSet) {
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
				if (isReferenceInCommand(deviceToRemove, objectName, scriptObj.getContent())) {
					scriptList.add(scriptObj);
				}
			}
		}
		return scriptList;
	}

	/**
	 * Runs the four finders in order and stops at the first one with results, formatting its
	 * entries one per line into the matching message. An empty string means no reference was
	 * found; there is no thermostat step here.
	 */
	public static String getObjectRemovalError(CLU deviceToRemove, String name, Set<ISpecificTreeObject> removalSet,
			TreeObject deviceToRemoveTO) {
		List<Script> scriptList = findScriptsUsingObject(deviceToRemove, name, removalSet);
		if (!scriptList.isEmpty()) {
			StringBuilder scripts = new StringBuilder();
			for (Script script : scriptList) {
				scripts.append(script.getPath());
				scripts.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInScripts, name,
					scripts);
		}
		List<String> eventList = findEventsUsingObject(deviceToRemove, name, removalSet);
		if (!eventList.isEmpty()) {
			StringBuilder events = new StringBuilder();
			for (String event : eventList) {
				events.append(event);
				events.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEvents, name,
					events);
		}
		List<String> childEventList = findChildEventUsages(deviceToRemove, name, removalSet);
		if (!childEventList.isEmpty()) {
			StringBuilder events = new StringBuilder();
			for (String event : childEventList) {
				events.append(event);
				events.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEventsIO, name,
					events);
		}
		List<String> peripheryEventList = findPeripheryEventUsages(deviceToRemove, name, removalSet);
		if (!peripheryEventList.isEmpty()) {
			StringBuilder events = new StringBuilder();
			for (String event : peripheryEventList) {
				events.append(event);
				events.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInObjectEvents,
					name, events);
		}
		return "";
	}

	/**
	 * Resolves to the periphery subfolder of the application base directory.
	 */
	private static IPath getPeripheryDirectory() {
		return AppPaths.getBaseDirectory().append("periphery");
	}

	/**
	 * Tries each suffix from ImageSuffixes.suffixes in order, building pName_window plus that
	 * suffix, and loads the first file that exists. Returns null when no candidate exists or
	 * opening fails.
	 */
	public static ImageData loadWindowImage(String pName) {
		IPath imagePath = null;
		for (String suffix : ImageSuffixes.suffixes) {
			String fileName = pName + "_window" + suffix;
			imagePath = getPeripheryDirectory().append(fileName);
			if (imagePath.toFile().exists()) {
				break;
			}
		}
		// After the loop, imagePath holds the last candidate tried, so the existence test is
		// repeated to tell a found file from an exhausted list.
		if (imagePath.toFile().exists()) {
			FileInputStream pInputStream = null;
			try {
				pInputStream = new FileInputStream(imagePath.toOSString());
				// The return inside try still runs the finally block, so the stream is closed
				// after ImageData has read it.
				return new ImageData(pInputStream);
			} catch (FileNotFoundException e) {
				// Opening can still fail if the file disappears after the existence check; the
				// warning is logged and null is returned below.
				log.warn("Can't find window image for periphery for name: " + pName, e);
			} finally {
				try {
					if (pInputStream != null) {
						pInputStream.close();
					}
				} catch (IOException e) {
					log.warn("Error while closing FileInputStream after reading periphery image for window", e);
				}
			}
		}
		return null;
	}

}
