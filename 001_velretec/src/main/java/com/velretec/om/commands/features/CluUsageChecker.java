/*
 * Decides whether a named feature of a CLU may be removed by searching the project for text of the
 * form "<CLU name or IP address>-><feature>->", and loads a periphery window image from the
 * configuration folder. getRemovalBlockReason runs the searches in a fixed order: scripts, CLU
 * events, input/output events, periphery events, then visual diagram components. It returns a
 * formatted message for the first category that has hits, so later categories are not reported.
 * Each search walks the CLU list from ObjectManagerModel, skipping objects in the caller's
 * exclusion set and tree objects marked as removed, though which of these checks is made varies
 * per search.
 */
package com.velretec.om.commands.features;

import com.velretec.Messages;
import com.velretec.om.AppConstants;
import com.velretec.om.AppSettings;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.Event;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.ImageData;

public class CluUsageChecker {
	private static final Logger logger = Logger.getLogger(CluUsageChecker.class);

	/**
	 * Checks for a string "clu.getName()->featureName->" and, if not found, for
	 * "clu.getIpAddress()->featureName->". An occurrence counts only if it is not preceded by a digit, a letter or
	 * an underscore, i.e. it is not a part of a bigger word. Returns true if such an occurrence exists.
	 */
	private static boolean containsCluReference(CLU clu, String featureName, String command) {
		// cindex is where the next indexOf starts, and isId switches the search from the name pass
		// to the IP address pass.
		int cindex = 0;
		boolean isId = false;

		while (true) {
			// With name "CLU1" and feature "Lamp", the first pass looks for "CLU1->Lamp->" and the
			// second for the IP address followed by "->Lamp->".
			String pattern = isId ? clu.getIpAddress() : clu.getName();
			pattern += "->" + featureName + "->";
			int index = command.indexOf(pattern, cindex);
			// Moving one past a rejected match lets the next round find a later occurrence in the
			// same command instead of matching the same spot again.
			cindex = index + 1;

			// When no occurrence is left, the name pass hands over to an IP pass from position 0,
			// and the end of the IP pass ends the search with false.
			if (index == -1) {
				if (isId) {
					break;
				}
				isId = true;
				cindex = 0;
			}
			else if (index > 0) {
				char prevChar = command.charAt(index - 1);

				// A word character before the match means it is the tail of a longer name, e.g.
				// "XCLU1->Lamp->" for CLU "CLU1", so it is ignored and the loop keeps searching;
				// "x=CLU1->Lamp->" is accepted because '=' is not a word character.
				if ((prevChar >= '0' && prevChar <= '9') || (prevChar >= 'A' && prevChar <= 'Z')
								|| (prevChar >= 'a' && prevChar <= 'z') || (prevChar == '_')) {
				}
				else {
					return true;
				}
			}
			else {
				// A match at position 0 has no preceding character, so it always counts.
				return true;
			}
		}
		return false;
	}

	/**
	 * Lists "cluName->eventName" for each event of each non-removed, non-excluded CLU whose
	 * commands reference the feature.
	 */
	private static List<String> findEventUsages(CLU clu, String featureName, Set<ISpecificTreeObject> exclObjectList) {
		List<String> affectedObjects = new LinkedList<String>();
		List<TreeObject> clus = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);

		for (TreeObject cluObject : clus) {
			if (cluObject.isObjectOrParentRemoved() || exclObjectList.contains(cluObject.getSpecificObject())) {
				continue;
			}
			for (Event event : TreeObjectAccessors.getClu(cluObject).getEvents()) {
				if (exclObjectList.contains(event)) {
					continue;
				}
				for (String command : event.getCommands()) {
					if (containsCluReference(clu, featureName, command)) {
						// The cast relies on every object from getAllCluObjectList having a CLU as
						// its specific object.
						affectedObjects.add(String.format("%s->%s", ((CLU) cluObject.getSpecificObject()).getName(),
										event.getName()));
						// One matching command is enough, so each event appears at most once in
						// the list.
						break;
					}
				}
			}
		}
		return affectedObjects;
	}

	/**
	 * Same search as findEventUsages, but over events of the INPUT and OUTPUT children of each
	 * CLU, producing entries such as "CLU1->Switch:OnClick".
	 */
	private static List<String> findIoEventUsages(CLU clu, String featureName,
					Set<ISpecificTreeObject> exclObjectList) {
		List<String> affectedObjects = new LinkedList<String>();
		List<TreeObject> clus = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);

		for (TreeObject cluObject : clus) {
			if (exclObjectList.contains(cluObject.getSpecificObject())) {
				continue;
			}
			for (TreeObject ioObject : cluObject.getChildsWithType(ObjectType.INPUT)) {
				// Removal is checked on the IO object and its parents here, not on the CLU loop
				// itself.
				if (ioObject.isObjectOrParentRemoved() || exclObjectList.contains(ioObject.getSpecificObject())) {
					continue;
				}
				for (Event event : TreeObjectAccessors.getIoModule(ioObject).getEvents()) {
					if (exclObjectList.contains(event) || ioObject.isObjectOrParentRemoved()) {
						continue;
					}
					for (String command : event.getCommands()) {
						if (containsCluReference(clu, featureName, command)) {
							affectedObjects.add(String.format("%s->%s:%s",
											((CLU) cluObject.getSpecificObject()).getName(), ioObject.getName(),
											event.getName()));
							break;
						}
					}
				}
			}
			// Outputs are searched after inputs with identical rules, so input hits come first in
			// the list.
			for (TreeObject ioObject : cluObject.getChildsWithType(ObjectType.OUTPUT)) {
				if (ioObject.isObjectOrParentRemoved() || exclObjectList.contains(ioObject.getSpecificObject())) {
					continue;
				}
				for (Event event : TreeObjectAccessors.getIoModule(ioObject).getEvents()) {
					if (exclObjectList.contains(event) || ioObject.isObjectOrParentRemoved()) {
						continue;
					}
					for (String command : event.getCommands()) {
						if (containsCluReference(clu, featureName, command)) {
							affectedObjects.add(String.format("%s->%s:%s",
											((CLU) cluObject.getSpecificObject()).getName(), ioObject.getName(),
											event.getName()));
							break;
						}
					}
				}
			}
		}
		return affectedObjects;
	}

	/**
	 * Searches the events of every periphery of every CLU, giving
	 * "cluName->peripheryName:eventName" entries.
	 */
	private static List<String> findPeripheryEventUsages(CLU clu, String featureName,
					Set<ISpecificTreeObject> exclObjectList) {
		List<String> affectedObjects = new LinkedList<String>();
		PeripheryCLU periphery = clu.getPeripheryByName(featureName);
		List<TreeObject> clus = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);

		for (TreeObject cluObject : clus) {
			if (exclObjectList.contains(cluObject.getSpecificObject())) {
				continue;
			}
			for (PeripheryCLU cluObjectsPeriphery : ((CLU) cluObject.getSpecificObject())
							.getPeripheryList(false)) {
				// The periphery being removed is matched by identity and skipped, so references
				// inside its own events never block its removal.
				if (cluObjectsPeriphery == periphery || exclObjectList.contains(cluObjectsPeriphery)) {
					continue;
				}
				// Removal state is read from the tree node of the periphery, so a periphery with
				// no child of the same name under its CLU is not searched.
				TreeObject peripheryObject = cluObject.getChildWithName(cluObjectsPeriphery.getName());
				if (peripheryObject == null) {
					continue;
				}
				for (Event event : cluObjectsPeriphery.getEvents()) {
					if (exclObjectList.contains(event) || peripheryObject.isObjectOrParentRemoved()) {
						continue;
					}
					for (String command : event.getCommands()) {
						if (containsCluReference(clu, featureName, command)) {
							affectedObjects.add(String.format("%s->%s:%s",
											((CLU) cluObject.getSpecificObject()).getName(),
											cluObjectsPeriphery.getName(), event.getName()));
							break;
						}
					}
				}
			}
		}
		return affectedObjects;
	}

	/**
	 * Returns the scripts themselves rather than names, so the caller can print their paths.
	 */
	private static List<Script> findScriptUsages(CLU clu, String featureName,
					Set<ISpecificTreeObject> exclObjectList) {
		List<Script> referenceList = new LinkedList<Script>();
		List<TreeObject> clus = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);

		for (TreeObject cluObject : clus) {
			if (exclObjectList.contains(cluObject.getSpecificObject())) {
				continue;
			}
			// The container is used without a null check, so each CLU tree object must have a
			// SCRIPT_CONTAINER child.
			TreeObject scriptContainer = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			for (TreeObject script : scriptContainer.getChildren()) {

				Script target = (Script) script.getSpecificObject();
				if (exclObjectList.contains(target) || script.isObjectOrParentRemoved()) {
					continue;
				}
				// The whole script text is searched at once, so a reference anywhere in it counts.
				if (containsCluReference(clu, featureName, target.getContent())) {
					referenceList.add(target);
				}
			}
		}
		return referenceList;
	}

	/**
	 * Walks two levels below the visual diagrams root, folders and then diagrams, and checks the
	 * command of every available event of every component, producing
	 * "folder\diagram\componentId:eventName" entries.
	 */
	private static List<String> findDiagramUsages(CLU clu, String featureName, Set<ISpecificTreeObject> exclObjectList,
					TreeObject treeObject) {
		List<String> affectedObjects = new LinkedList<String>();
		TreeObject folderContainer = TreeModel.getInstance().getVisualDiagramsRootTree();

		for (TreeObject folder : folderContainer.getChildren()) {

			for (TreeObject diagramObj : folder.getChildren()) {

				VisualPageDiagram diagram = ((Diagram) diagramObj.getSpecificObject()).getDiagram();

				if (exclObjectList.contains(diagramObj.getSpecificObject()) || diagramObj.isObjectOrParentRemoved()) {
					continue;
				}

				for (VisualBaseComponent component : diagram.getChildren()) {
					// Every child of a diagram is cast to Component, and every event property
					// value is cast to OMLCommand below.
					Component cc = (Component) component;

					for (String eventName : cc.getAvailableEvents()) {

						String oryginal = ((OMLCommand) component.getPropertyValue(eventName)).getOryginal();
						if (containsCluReference(clu, featureName, oryginal)) {
							affectedObjects.add(String.format("%s\\%s\\%s:%s", folder.getName(), diagramObj.getName(),
											cc.getId(), eventName));
						}
						// Only for a Thermostat hardware periphery: a ThermostatButton command
						// that is exactly "cluName->feature" after trimming also counts.
						if (treeObject.getType() == ObjectType.HARDWARE_PERIPHERY) {
							if ("Thermostat".equals(((HardwarePeripheryCLU) treeObject.getSpecificObject())
											.getTypeName()) && component instanceof ThermostatButton) {
								// containsCluReference needs a trailing "->", so a bare
								// "CLU1->Therm" is caught only by this check and is never added
								// twice for the same event; this form is compared by CLU name
								// only, not by IP address.
								if (oryginal.trim()
												.equals(clu.getName() + "->" + featureName)) {
									affectedObjects.add(String.format("%s\\%s\\%s:%s", folder.getName(),
													diagramObj.getName(), cc.getId(), eventName));
								}
							}
						}
					}
				}
			}
		}
		return affectedObjects;
	}

	/**
	 * Returns an empty string if the feature is not used anywhere, or the message telling where it is used if it is.
	 */
	public static String getRemovalBlockReason(CLU clu, String featureName, Set<ISpecificTreeObject> exclObjectList,
					TreeObject treeObject) {
		// Scripts are checked first; any script hit returns right away and the event and diagram
		// searches are not run.
		List<Script> scriptRefs = findScriptUsages(clu, featureName, exclObjectList);
		if (!scriptRefs.isEmpty()) {
			StringBuilder objRef = new StringBuilder();
			for (Script script : scriptRefs) {
				objRef.append(script.getPath()).append('\n');
			}

			// Each message format receives the feature name and a newline-separated list of
			// places.
			return String.format(
							Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInScripts,
							featureName, objRef);
		}

		List<String> objectNames = findEventUsages(clu, featureName, exclObjectList);
		if (!objectNames.isEmpty()) {
			StringBuilder objRef = new StringBuilder();

			for (String name : objectNames) {
				objRef.append(name).append('\n');
			}

			return String.format(
							Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEvents,
							featureName, objRef);
		}
		objectNames = findIoEventUsages(clu, featureName, exclObjectList);
		if (!objectNames.isEmpty()) {
			StringBuilder objRef = new StringBuilder();

			for (String name : objectNames) {
				objRef.append(name).append('\n');
			}

			return String.format(
							Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEventsIO,
							featureName, objRef);
		}
		objectNames = findPeripheryEventUsages(clu, featureName, exclObjectList);
		if (!objectNames.isEmpty()) {
			StringBuilder objRef = new StringBuilder();

			for (String name : objectNames) {
				objRef.append(name).append('\n');
			}

			return String
							.format(Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInObjectEvents,
											featureName, objRef);
		}
		objectNames = findDiagramUsages(clu, featureName, exclObjectList, treeObject);
		if (!objectNames.isEmpty()) {
			StringBuilder objRef = new StringBuilder();

			for (String name : objectNames) {
				objRef.append(name).append('\n');
			}

			return String.format(
							Messages.message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInDiagrams,
							featureName, objRef);
		}
		// An empty string tells the caller that nothing references the feature and removal may go
		// on.
		return "";
	}

	private static IPath getPeripheryDirectory() {
		// Resolves to a "periphery" folder under the application configuration location.
		return AppSettings.getConfigLocation().append("periphery");
	}

	public static ImageData loadWindowImage(String peripheryName) {
		IPath p = null;
		// Tries "<peripheryName>_window<ext>" for each extension in order and stops at the first
		// file that exists.
		for (String ext : AppConstants.IMAGE_EXTENSIONS_ALT) {
			String f = peripheryName + "_window" + ext;
			p = getPeripheryDirectory().append(f);

			if (p.toFile().exists()) {
				break;
			}
		}
		// If no candidate exists, p still holds the last one tried, so this check returns null.
		if (!p.toFile().exists()) {
			return null;
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(p.toOSString());
			return new ImageData(fis);
		}
		catch (FileNotFoundException e) {
			logger.warn("Can't find window image for periphery for name: " + peripheryName, e);
			return null;
		}
		finally {
			// The stream is closed after ImageData has read it, whether reading succeeded or not;
			// a failure while closing is only logged.
			try {
				if (fis != null) {
					fis.close();
				}
			}
			catch (IOException e) {
				logger.warn("Error while closing FileInputStream after reading periphery image for window", e);
			}
		}
	}

}
