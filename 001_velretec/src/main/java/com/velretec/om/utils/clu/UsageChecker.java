/*
 * Checks whether a CLU script or periphery object is still called from code elsewhere in the
 * project, and builds the error text shown when it is. buildUsageMessage runs four searches in
 * turn: scripts, CLU events, input/output events and periphery events. All of them walk the CLU
 * list from ObjectManagerModel and leave out objects that are already removed or that are in the
 * set being removed. Each search tests the code text with containsCall. The class also holds small
 * formatting helpers for method signatures and parameter lists.
 */
package com.velretec.om.utils.clu;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.editors.parameter.ParameterValueEditor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Contains the method to control uses of CLU script
 * 
 */
public class UsageChecker {
	
	
	/**
	 * Joins the non-null editor values with commas. Example: the values "1", null and "x" give
	 * "1,x", or "(1,x)" when showClosing is true. Joining itself never adds a trailing comma. The
	 * check below removes one only when the last value itself ends with a comma.
	 */
	public static String formatSignature(List<ParameterValueEditor> objectList,
			MethodSignature selectedMethodSignature, 			
			boolean showClosing) {
		String value = objectList.stream()
				.map(ParameterValueEditor::getValue)
				.filter(Objects::nonNull)
				.collect(Collectors.joining(","));
		if ((value.length()!=0)&&Objects.equals(value.charAt(value.length()-1), ','))
			value=value.substring(0, value.length()-1);
		if (showClosing) 
			value=new StringBuilder("(").append(value).append(")").toString();
		return value;
	}
	
	
	/**
	 * Lists the parameter names in brackets. For example, names a and b give "(a,b)", while a null
	 * or empty list gives "()". The trailing comma is removed only when at least one name was
	 * added.
	 */
	public static String formatParameters(List<ScriptParameter> parameters) {
		StringBuilder result = new StringBuilder("(");
		if (parameters != null) {
			for (ScriptParameter parameter : parameters) {
				result.append(parameter.getName());
				result.append(',');
			}
			if (parameters.size() > 0) {
				result.deleteCharAt(result.length() - 1);
			}
		}
		result.append(')');
		return result.toString();
	}

	/**
	 * Keeps, in order, the METHOD entries whose signature has a return type. A null list gives an
	 * empty list.
	 */
	public static List<TreeObject> getMethodsWithReturnType(List<TreeObject> methodList) {
		List<TreeObject> filteredList = new ArrayList<TreeObject>();
		if (methodList != null) {
			
			for (TreeObject methodTreeObject : methodList) {
				if (methodTreeObject.getType() == ObjectType.METHOD 
						&& TreeObjectAccessors.getMethodSignature(methodTreeObject).getReturnType() != null) {
					filteredList.add(methodTreeObject);
				}
			}			
		}
		return filteredList;
	}

	/**
	 * Determines if the code calls the given script of the CLU, addressed by the CLU name or IP address.
	 */

	private static boolean containsCall(CLU clu, String scriptName, String linkScriptCode) {
		// loc is not reset for the second name. The inner loop stops only when indexOf returns -1,
		// and indexOf treats a negative start as 0, so the IP address search starts from the
		// beginning.
		int loc = 0;
		List<String> objectNames = new LinkedList<>();
		objectNames.add(clu.getName());
		objectNames.add(clu.getIpAddress());

		for (String objectName : objectNames) {
			// Looks for the text "name->script(" and tries the CLU name first, then its IP
			// address.
			while ((loc = linkScriptCode.indexOf(objectName + "->" + scriptName + "(", loc)) != -1) {
				// A match counts only at the start of the code or after a character that is not a
				// letter, digit or underscore. For CLU1 calling script Run, " CLU1->Run(" matches
				// but "xCLU1->Run(" does not, so a longer name ending in CLU1 is not taken for it.
				if (loc > 0) {
					char previousChar = linkScriptCode.charAt(loc - 1);
					if ((previousChar < '0' || previousChar > '9')
							&& (previousChar < 'A' || previousChar > 'Z')
							&& (previousChar < 'a' || previousChar > 'z') && (previousChar != '_'))
					 {
						return true;
					}
				} else {
					return true;
				}
				// Moves one character past a rejected match so the next indexOf finds a later
				// occurrence.
				loc++;
			}
		}
		return false;
	}
	/**
	 * Contains the method to search script usage in event
	 */
	private static List<String> findEventUsages(CLU clu, String scriptName, Set<ISpecificTreeObject> removingObjects) {
		// Each entry has the form "cluName->eventName". The cast below assumes that every object
		// from getAllCluObjectList wraps a CLU.
		List<String> usages = new LinkedList<>();
		List<TreeObject> projectObjects = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		for (TreeObject object : projectObjects) {
			if (object.isObjectOrParentRemoved()) {
				continue;
			}
			if (removingObjects.contains(object.getSpecificObject())) {
				continue;
			}
			
			List<Event> events = TreeObjectAccessors.getClu(object).getEvents();
			for (Event event : events) {
				if (removingObjects.contains(event)) {
					continue;
				}
				for (String item : event.getCommands()) {
					if (containsCall(clu, scriptName, item)) {
						usages.add(String.format("%s->%s", ((CLU) object.getSpecificObject()).getName(), event.getName()));	
						// Lists an event once, even when several of its commands call the script.
						break;
					}
				}
			}
		}
		
		return usages;
	}
	/**
	 * Contains the method to search script usage in events IO events(input,output)
	 */
	private static List<String> findIoEventUsages(CLU clu, String scriptName, Set<ISpecificTreeObject> removingObjects) {
		// Checks the events of every INPUT child and then of every OUTPUT child of each CLU.
		// Entries take the form "cluName->moduleName:eventName".
		List<String> usages = new LinkedList<>();
		List<TreeObject> projectObjects = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		for (TreeObject object : projectObjects) {
			if (removingObjects.contains(object.getSpecificObject())) {
				continue;
			}
			List<TreeObject> inputList = object.getChildsWithType(ObjectType.INPUT);
			for (TreeObject input : inputList) {
				if (input.isObjectOrParentRemoved() || removingObjects.contains(input.getSpecificObject())) {
					continue;
				}
				
				List<Event> events = TreeObjectAccessors.getIoModule(input).getEvents();
				for (Event event : events) {
					if (removingObjects.contains(event)) {
						continue;
					}
					
					if (input.isObjectOrParentRemoved()) {
						continue;
					}
					
					for (String item : event.getCommands()) {
						if (containsCall(clu, scriptName, item)) {
							String cluName = ((CLU) object.getSpecificObject()).getName();
							usages.add(String.format("%s->%s:%s", cluName, input.getName(), event.getName()));	
							break;
						}
					}
				}
			}
			
			List<TreeObject> outputList = object.getChildsWithType(ObjectType.OUTPUT);
			for (TreeObject output : outputList) {
				if (output.isObjectOrParentRemoved() || removingObjects.contains(output.getSpecificObject())) {
					continue;
				}
				
				List<Event> events = TreeObjectAccessors.getIoModule(output).getEvents();
				for (Event event : events) {
					if (removingObjects.contains(event)) {
						continue;
					}
					
					if (output.isObjectOrParentRemoved()) {
						continue;
					}
					
					for (String item : event.getCommands()) {
						if (containsCall(clu, scriptName, item)) {
							String cluName = ((CLU) object.getSpecificObject()).getName();
							usages.add(String.format("%s->%s:%s", cluName, output.getName(), event.getName()));	
							break;
						}
					}
				}
			}			
		}
		return usages;
	}
	/**
	 * Search script usage in periphery events
	 */
	private static List<String> findPeripheryEventUsages(CLU clu, String scriptName,
			Set<ISpecificTreeObject> removingObjects) {
		List<String> usages = new LinkedList<>();
		List<TreeObject> projectObjects = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		
		// The periphery of the given CLU that has the checked name is skipped below by identity,
		// so a periphery object is not reported as using itself.
		PeripheryCLU removingPeriphery = clu.getPeripheryByName(scriptName);
		for (TreeObject object : projectObjects) {
			if (removingObjects.contains(object.getSpecificObject())) {
				continue;
			}
			
			List<PeripheryCLU> peripheryList = ((CLU) object.getSpecificObject()).getPeripheryList(false);
			for (PeripheryCLU peripheryCLU : peripheryList) {
				if (peripheryCLU == removingPeriphery) {
					continue;
				}
				if (removingObjects.contains(peripheryCLU)) {
					continue;
				}
				
				// The periphery's tree node, used only to check whether it or a parent was already
				// removed.
				TreeObject childWithName = object.getChildWithName(peripheryCLU.getName());
				
				List<Event> events = peripheryCLU.getEvents();
				for (Event event : events) {
					if (removingObjects.contains(event)) {
						continue;
					}
					
					if (childWithName.isObjectOrParentRemoved()) {
						continue;
					}
					
					for (String item : event.getCommands()) {
						if (containsCall(clu, scriptName, item)) {
							String cluName = ((CLU) object.getSpecificObject()).getName();
							usages.add(String.format("%s->%s:%s", cluName, peripheryCLU.getName(), event.getName()));
							break;
						}
					}
				}
			}
		}
		return usages;
	}
	/**
	 * Search script usage in scripts in different CLU
	 */
	private static List<Script> findScriptUsages(CLU clu, String scriptName, Set<ISpecificTreeObject> removingObjects) {
		// Returns Script objects rather than labels, because the message uses their paths. Scripts
		// are read from the first SCRIPT_CONTAINER child of each CLU.
		List<Script> usages = new LinkedList<>();
		List<TreeObject> projectObjects = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		for (TreeObject object : projectObjects) {
			if (removingObjects.contains(object.getSpecificObject())) {
				continue;
			}
			
			TreeObject scriptsPropertyObject = object.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			List<TreeObject> scriptsObjectList = scriptsPropertyObject.getChildren();
			for (TreeObject treeObject : scriptsObjectList ) {
				Script script = (Script) treeObject.getSpecificObject();
				if (removingObjects.contains(script)) {
					continue;
				}
				
				if (treeObject.isObjectOrParentRemoved()) {
					continue;
				}
				
				if (containsCall(clu, scriptName, script.getContent())) {
					usages.add(script);	
				}
			}
			
		}
		return usages;
	}
	/**
	 * Make format for message which will be outputed to user in case non removed objects if they use deleted
	 */
	public static String buildUsageMessage(CLU clu, String scriptName, Set<ISpecificTreeObject> removingObjects) {
		List<Script> scriptUsages = findScriptUsages(clu, scriptName, removingObjects);
		if (!scriptUsages.isEmpty()) {
			StringBuilder scriptList = new StringBuilder();
			for (Script treeObject : scriptUsages) {
				scriptList.append(treeObject.getPath());
				scriptList.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInScripts, scriptName
					, scriptList);
		}
		
		List<String> eventUsages = findEventUsages(clu, scriptName, removingObjects);
		if (!eventUsages.isEmpty()) {
			StringBuilder eventList = new StringBuilder();
			for (String object : eventUsages) {
				eventList.append(object);
				eventList.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEvents, scriptName
					, eventList);
		}
	
		List<String> ioUsages = findIoEventUsages(clu, scriptName, removingObjects);
		if (!ioUsages.isEmpty()) {
			StringBuilder ioList = new StringBuilder();
			for (String object : ioUsages) {
				ioList.append(object);
				ioList.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEventsIO, scriptName
					, ioList);
		}
		
		List<String> objectsUsages = findPeripheryEventUsages(clu, scriptName, removingObjects);
		if (!objectsUsages.isEmpty()) {
			StringBuilder objectList = new StringBuilder();
			for (String object : objectsUsages) {
				objectList.append(object);
				objectList.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInObjectEvents, scriptName, objectList);
		}
		// No usages were found, so an empty string is returned.
		return "";
	}
}
