/*
 * Decides whether a feature of one cluster may be removed by scanning the project for text that
 * calls it as clusterName->feature or ipAddress->feature. Five private searches cover script
 * contents, cluster event commands, input and output events, periphery events and visual diagram
 * component events. Each skips anything in the caller's removed set and nodes marked removed, and
 * all match text through containsFeatureCall. buildUsageMessage and canRemoveFeature run the
 * searches in the same order and stop at the first category with hits: one returns a formatted
 * message, the other shows an error dialog.
 */
package com.velretec.om.commands.features;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Checks if featureName is used in scripts or events.
 * 
 */
public class FeatureReferenceChecker
{
	/**
	 * Finds list of all event usages featureName.
	 * 
	 * @param clu
	 *            cluster in which featureName is checking.
	 * @param featureName
	 *            name of the feature.
	 * @param removedSpecificObjects 
	 * 			  specific objects that are removed
	 * @return list of events in which featureName is used.
	 */
	private static List<String> findEventCommandUsages(CLU clu, String featureName,
			Set<ISpecificTreeObject> removedSpecificObjects)
	{
		List<String> usagesList = new LinkedList<String>();
		// A cluster is skipped when it or a parent is marked removed, or when its model object is
		// in the removed set, so calls that live only in clusters being deleted do not block
		// removal.
		for(TreeObject cluObject : ObjectManagerModel.getInstance().getAllCluObjectList(false, false))
		{
			if(cluObject.isObjectOrParentRemoved())
				continue;
			
			if(removedSpecificObjects.contains(cluObject.getSpecificObject()))
				continue;
			
			CLU cluTemp = TreeObjectAccessors.getClu(cluObject);
			List<Event> events = cluTemp.getEvents();
			for(Event event : events)
			{
				if(removedSpecificObjects.contains(event))
					continue;
				
				for(String content : event.getCommands())
				{
					// Each event is listed at most once, as clusterName->eventName, because the
					// break stops checking its remaining commands after the first match; the name
					// comes from the scanned node's own CLU, not from clu.
					if(containsFeatureCall(clu, featureName, content))
					{
						usagesList.add(String.format("%s->%s", ((CLU) cluObject.getSpecificObject()).getName(),
								event.getName()));
						break;
					}
				}
			}
		}
		return usagesList;
	}

	/**
	 * Finds list of all event usages featureName.
	 * 
	 * @param clu
	 *            cluster in which featureName is checking.
	 * @param featureName
	 *            name of the feature.
	 * @param removedSpecificObjects 
	 * 			  specific objects that are removed
	 * @return list of input and output events in which featureName is used.
	 */
	private static List<String> findEventIoUsages(CLU clu, String featureName,
			Set<ISpecificTreeObject> removedSpecificObjects)
	{
		List<String> usagesList = new LinkedList<String>();
		// Unlike the event command search, clusters are skipped here only through the removed set;
		// the removed flag is tested per input and output node instead.
		for(TreeObject cluTree : ObjectManagerModel.getInstance().getAllCluObjectList(false, false))
		{
			if(removedSpecificObjects.contains(cluTree.getSpecificObject()))
				continue;
			
			CLU cluTemp = (CLU) cluTree.getSpecificObject();
			List<TreeObject> inputs = cluTree.getChildsWithType(ObjectType.INPUT);
			List<TreeObject> outputs = cluTree.getChildsWithType(ObjectType.OUTPUT);

			for(TreeObject input : inputs)
			{
				if(input.isObjectOrParentRemoved() || removedSpecificObjects.contains(input.getSpecificObject()))
					continue;
				
				List<Event> events = TreeObjectAccessors.getIoModule(input).getEvents();
				for(Event event : events)
				{
					if(removedSpecificObjects.contains(event))
						continue;
					
					for(String content : event.getCommands())
					{
						if(containsFeatureCall(clu, featureName, content))
						{
							// Entries look like clusterName->ioName:eventName, for example
							// CLU1->IN3:OnClick, one per matching event.
							usagesList.add(new StringBuilder(cluTemp.getName()).append("->")
									.append(input.getName()).append(":").append(event.getName()).toString());
							break;
						}
					}
				}
			}

			for(TreeObject output : outputs)
			{
				if(output.isObjectOrParentRemoved() || removedSpecificObjects.contains(output.getSpecificObject()))
					continue;
				
				List<Event> events = TreeObjectAccessors.getIoModule(output).getEvents();
				for(Event event : events)
				{
					if(removedSpecificObjects.contains(event))
						continue;
					
					for(String content : event.getCommands())
					{
						if(containsFeatureCall(clu, featureName, content))
						{
							usagesList.add(new StringBuilder(cluTemp.getName()).append("->")
									.append(output.getName()).append(":")
									.append(event.getName()).toString());
							break;
						}
					}
				}
			}
		}
		return usagesList;
	}
	
	/**
	 * Finds list of all periphery event usages featureName.
	 * 
	 * @param clu
	 *            cluster in which featureName is checking.
	 * @param featureName
	 *            name of the feature.
	 * @param removedSpecificObjects 
	 * 			  specific objects that are removed
	 * @return list of periphery events in which featureName is used.
	 */
	private static List<String> findPeripheryEventUsages(CLU clu, String featureName,
			Set<ISpecificTreeObject> removedSpecificObjects)
	{
		List<String> usagesList = new LinkedList<String>();
	
		for(TreeObject cluTree : ObjectManagerModel.getInstance().getAllCluObjectList(false, false))
		{
			if(removedSpecificObjects.contains(cluTree.getSpecificObject()))
				continue;
			
			CLU cluTemp = (CLU) cluTree.getSpecificObject();
			List<PeripheryCLU> periphery = cluTemp.getPeripheryList(false);
			for(PeripheryCLU periph : periphery)
			{
				// The periphery node is found by name under the cluster node; its removed flag is
				// tested inside the event loop, so a removed periphery device adds no entries.
				TreeObject peripheryTree = cluTree.getChildWithName(periph.getName());
				
				if(removedSpecificObjects.contains(periph))
					continue;
				
				for(Event event : periph.getEvents())
				{
					if(removedSpecificObjects.contains(event) || peripheryTree.isObjectOrParentRemoved())
						continue;
					
					for(String content : event.getCommands())
					{
						if(containsFeatureCall(clu, featureName, content))
						{
							usagesList.add(new StringBuilder(cluTemp.getName()).append("->")
									.append(periph.getName()).append(":")
									.append(event.getName()).toString());
							break;
						}
					}
				}
			}
		}
		return usagesList;
	}
	
	/**
	 * Finds list of all script usages featureName.
	 * 
	 * @param clu
	 *            cluster in which featureName is checking.
	 * @param featureName
	 *            name of the feature.
	 * @param removedSpecificObjects 
	 * 			  specific objects that are removed
	 * @return list of scripts in which featureName is used.
	 */
	private static List<Script> findScriptUsages(CLU clu, String featureName,
			Set<ISpecificTreeObject> removedSpecificObjects)
	{
		List<Script> usagesScripts = new LinkedList<Script>();
		List<TreeObject> clusters = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		for(TreeObject cluTree : clusters)
		{
			if(removedSpecificObjects.contains(cluTree.getSpecificObject()))
				continue;
			
			//nodes - scripts group
			List<TreeObject> nodes = cluTree.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER).getChildren();
			for(TreeObject node : nodes)
			{
				Script script = (Script) node.getSpecificObject();
				if(removedSpecificObjects.contains(script) || node.isObjectOrParentRemoved())
					continue;
				
				String content = script.getContent();
				if(containsFeatureCall(clu, featureName, content))
				{
					usagesScripts.add(script);
				}
			}
		}
		return usagesScripts;
	}

	/**
	 * Walks the visual diagram tree two levels down, project nodes then diagram nodes, and checks
	 * the OMLCommand stored on each component under every event id it offers. Unlike the other
	 * searches there is no break, so each matching event adds its own entry, formatted as
	 * project\diagram\componentId:eventId with literal backslashes.
	 */
	private static List<String> findDiagramUsages(CLU clu, String featureName,
			Set<ISpecificTreeObject> removedSpecificObjects)
	{
		List<String> usagesList = new LinkedList<String>();

		TreeObject visualDiagramsRootTree = TreeModel.getInstance().getVisualDiagramsRootTree();
		for(TreeObject diagramProjectChild : visualDiagramsRootTree.getChildren())
		{
			for(TreeObject diagram : diagramProjectChild.getChildren())
			{
				VisualPageDiagram visualDiagram = ((Diagram) diagram.getSpecificObject()).getDiagram();
				
				if(removedSpecificObjects.contains(diagram.getSpecificObject()) || diagram.isObjectOrParentRemoved())
					continue;

				for(VisualBaseComponent visualComponent : visualDiagram.getChildren())
				{
					Component component = (Component) visualComponent;
					for(String eventId : component.getAvailableEvents())
					{
						OMLCommand omlCommand = (OMLCommand)visualComponent.getPropertyValue(eventId);
						if(containsFeatureCall(clu, featureName, omlCommand.getOryginal()))
						{
							usagesList
									.add(String.format("%s\\%s\\%s:%s", diagramProjectChild.getName(),
											diagram.getName(), component.getId(), eventId));
						}
					}
				}
			}
		}
		return usagesList;
	}

	/**
	 * Returns true if given content contains call for feature with featureName,
	 * addressed by the cluster name or by its IP address.
	 * 
	 * @param content
	 *            script content.
	 * @param featureName
	 *            name of the feature.
	 * @return true if scriptContent contains call for feature with featureName.
	 */
	private static boolean containsFeatureCall(CLU clu, String featureName, String content)
	{
		// pos is where the next indexOf starts; searchByIp records that the name pattern has been
		// used up and the IP pattern is now in use.
		int pos = 0;
		boolean searchByIp = false;
		
		String cluName = clu.getName();

		String searchPattern = cluName + "->" + featureName;
		
		do
		{
			int index = content.indexOf(searchPattern, pos);
			// pos moves one past each hit before the hit is checked, so a rejected hit lets
			// continue resume after it instead of finding it again; continue in this do-while goes
			// to the always-true condition.
			pos = index + 1;
			if(index == -1)
			{
				// The first miss on the name pattern switches to clu.getIpAddress()->featureName
				// and restarts at 0; a miss on the IP pattern ends the loop with false.
				if(!searchByIp)
				{
					searchByIp = true;
					searchPattern = clu.getIpAddress() + "->" + featureName;
					pos = 0;
					continue;
				}
				break;
			}
			else
			{
				// A hit counts only at a word start: if the preceding character is an ASCII
				// letter, digit or underscore, as in XCLU1->temp for cluster CLU1, it is part of a
				// longer name and is skipped.
				if(index > 0)
				{
					char prefix = content.charAt(index - 1);
					if((prefix >= '0' && prefix <= '9') || (prefix >= 'A' && prefix <= 'Z')
							|| (prefix >= 'a' && prefix <= 'z') || prefix == '_')
					{
						continue;
					}
				}
				// The following character must not be an ASCII letter, digit, parenthesis, bracket
				// or dot. For pattern CLU1->temp, content x=CLU1->temp; has ';' after the match
				// and returns true, while CLU1->temp2 or CLU1->temp.x is skipped and the search
				// goes on.
				if(content.length() > index + searchPattern.length())
				{
					char postfix = content.charAt(index + searchPattern.length());
					if(!((postfix >= '0' && postfix <= '9') || (postfix >= 'A' && postfix <= 'Z')
							|| (postfix >= 'a' && postfix <= 'z') || postfix == '(' || postfix == ')'
							|| postfix == '[' || postfix == ']' || postfix == '.'))
					{
						return true;
					}
				}
				else
				{
					// The match runs to the end of content, so there is no following character to
					// test.
					return true;
				}
			}
		}
		while(true);
		
		return false;
	}

	/**
	 * Runs the searches in a fixed order: scripts, cluster event commands, input and output
	 * events, periphery events, diagrams. Only the first category with a hit is reported, its
	 * entries one per line in the matching message template with featureName, and later searches
	 * are not run. An empty string means no usage was found.
	 */
	public static String buildUsageMessage(CLU clu, String featureName, Set<ISpecificTreeObject> removedSpecificObjects)
	{
		List<Script> scripts = findScriptUsages(clu, featureName, removedSpecificObjects);
		if(!scripts.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(Script script : scripts)
			{
				builder.append(script.getName());
				builder.append('\n');
			}
			return String.format(Messages.message_removingfeaturedefined_lblIsUsedInScripts, featureName, builder);
		}

		List<String> events = findEventCommandUsages(clu, featureName, removedSpecificObjects);
		if(!events.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(String objectEventName : events)
			{
				builder.append(objectEventName);
				builder.append('\n');
			}
			return String.format(Messages.message_removingfeaturedefined_lblIsUsedInEvents, featureName, builder);
		}

		List<String> eventsIO = findEventIoUsages(clu, featureName, removedSpecificObjects);
		if(!eventsIO.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(String objectEventName : eventsIO)
			{
				builder.append(objectEventName);
				builder.append('\n');
			}
			return String.format(Messages.message_removingfeaturedefined_lblIsUsedInEventsIO, featureName, builder);
		}

		List<String> peripheryEvents = findPeripheryEventUsages(clu, featureName, removedSpecificObjects);
		if(!peripheryEvents.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(String objectEventName : peripheryEvents)
			{
				builder.append(objectEventName);
				builder.append('\n');
			}
			return String.format(Messages.message_removingfeaturedefined_lblIsUsedInEventsObject, featureName, builder);
		}

		List<String> diagrams = findDiagramUsages(clu, featureName, removedSpecificObjects);
		if(!diagrams.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(String objectEventName : diagrams)
			{
				builder.append(objectEventName);
				builder.append('\n');
			}
			return String.format(Messages.message_removingfeaturedefined_lblIsUsedInDiagrams, featureName, builder);
		}
		return "";
	}
	
	/**
	 * Uses the same search order as buildUsageMessage, but on the first category with hits it
	 * shows an error dialog listing them on the active window's shell and returns false; true
	 * means no search found a usage. A usage therefore needs an active workbench window for the
	 * dialog.
	 */
	public static boolean canRemoveFeature(CLU clu, String featureName,
			Set<ISpecificTreeObject> removedSpecificObjects)
	{
		List<Script> scripts = findScriptUsages(clu, featureName, removedSpecificObjects);
		if(!scripts.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(Script script : scripts)
			{
				builder.append(script.getName());
				builder.append('\n');
			}
			CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorwhileremoving_lblTitle,
					String.format(Messages.message_errorwhileremoving_lblCanNotRemoveUserFeatures, featureName, builder));
			return false;
		}

		List<String> events = findEventCommandUsages(clu, featureName, removedSpecificObjects);
		if(!events.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(String objectEventName : events)
			{
				builder.append(objectEventName);
				builder.append('\n');
			}
			CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorwhileremoving_lblTitle,
					String.format(Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEvents, featureName, builder));
			return false;
		}
		
		List<String> eventsIO = findEventIoUsages(clu, featureName, removedSpecificObjects);
		if(!eventsIO.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(String objectEventName : eventsIO)
			{
				builder.append(objectEventName);
				builder.append('\n');
			}
			CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorwhileremoving_lblTitle,
					String.format(Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEventsIO, featureName, builder));
			return false;
		}
		
		List<String> peripheryEvents = findPeripheryEventUsages(clu, featureName, removedSpecificObjects);
		if(!peripheryEvents.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(String objectEventName : peripheryEvents)
			{
				builder.append(objectEventName);
				builder.append('\n');
			}
			CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorwhileremoving_lblTitle,
					String.format(Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEventsObject, featureName, builder));
			return false;
		}
		
		List<String> diagrams = findDiagramUsages(clu, featureName, removedSpecificObjects);
		if(!diagrams.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for(String objectEventName : diagrams)
			{
				builder.append(objectEventName);
				builder.append('\n');
			}
			CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorwhileremoving_lblTitle,
					String.format(Messages.message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInDiagrams, featureName, builder));
			return false;
		}
		return true;
	}
}
