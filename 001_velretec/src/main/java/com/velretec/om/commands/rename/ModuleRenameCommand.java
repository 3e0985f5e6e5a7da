/*
 * Handles a CLU being renamed as seen from one of its IO modules. The inherited pass rewrites
 * oldClu->module-> into newClu->module->. updateAll then looks up every tree node linked to the
 * module and marks, without rewriting, the scripts, device objects and diagrams that contain
 * parentName->nodeName->. Marked objects go into the shared changed set, and their tree nodes get
 * dirty flags. The three private searches repeat the traversal of the base class but only test for
 * the reference string.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.vb.model.Component;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;

/**
 * Implementacja na potrzeby obsługi zmiany nazwy <code>CLU</code>
 * w odwołaniach do <code>ModuleObject</code>
 */
public class ModuleRenameCommand extends ReferenceUpdateCommand
{

	/**
	 * Old and new CLU names used by the replacement overrides. The oldName argument that the base
	 * class passes in is ignored.
	 */
	private final String oldCluName;

	private final String newCluName;

	private final ModuleObject module;

	public ModuleRenameCommand(String oldCLUName, String newCluName, ModuleObject module, final Shell shell)
	{
		super(oldCLUName, shell);
		this.oldCluName = oldCLUName;
		this.newCluName = newCluName;
		this.module = module;
	}

	@Override
	public void updateAll()
	{
		// The inherited rewrite and editor refresh run first. The searches below only mark objects
		// and change no text.
		super.updateAll();

		/*
		 * aktualizacja odwołań z poziomu zmienianej nazwy
		 * poniżej obsługa zmiany nazwy ze strony referowanych obiektów
		 * tzn. zmiana nazwy CLU używanego w <code>ModuleObject</code>
		 */

		// lista obiektów w drzewie powiązanych ze zmienianym modułem
		Set<TreeObject> referencing = new HashSet<>();

		for (Map.Entry<?, Set<TreeObject>> entry : TreeModel.getInstance().getTreeObjectLinkMap().entrySet())
		{
			for (TreeObject treeObject : entry.getValue())
			{
				// Identity comparison: only nodes wrapping this exact module object are collected.
				if (treeObject.getSpecificObject() == module)
				{
					referencing.add(treeObject);
				}
			}
		}

		// dla wszystkich odwołujących się obiektów
		for (TreeObject object : referencing)
		{
			// This local hides the field and takes the name of the node's current parent in the
			// tree, which is the prefix the searches look for.
			String oldCluName = object.getParent().getName();
			String clearObjectName = object.getName();

			updateEventsReferencing(oldCluName, clearObjectName);
			updateScriptsReferencing(oldCluName, clearObjectName);
			updateDiagramsReferencing(oldCluName, clearObjectName);
		}

	}

	@Override
	public String getDescription()
	{
		return "CLU/input/output";
	}

	@Override
	protected boolean componentHasReference(VisualBaseComponent component, String text)
	{
		return replaceInComponent(component, oldCluName + "->" + module.getName() + "->", newCluName + "->" + module.getName() + "->");
	}

	@Override
	protected String replaceInText(String plainText, String oldName)
	{
		return replaceReference(plainText, oldCluName + "->" + module.getName() + "->", newCluName + "->" + module.getName() + "->");
	}

	@Override
	protected String replaceInCommand(String plainText, String oldName)
	{
		return replaceReference(plainText, oldCluName + "->" + module.getName() + "->", newCluName + "->" + module.getName() + "->");
	}

	@Override
	protected String replaceInFeature(String plainText, String oldName, AbstractFeature feature)
	{
		// Only table-type features are rewritten; any other feature keeps its init value.
		if (feature.getType().getParamType().equals(ParamTypes.TABLE))
		{
			plainText = replaceReference(plainText, oldCluName + "->" + module.getName() + "->", newCluName + "->" + module.getName() + "->");
		}
		return plainText;
	}

	/**
	 * 
	 * Iterując wszystkie <code>CLU</code> w <code>ObjectManagerModel</code>
	 * oznacza skrypty zawierające odwołanie
	 * 
	 * @param oldCluName
	 * @param clearObjectName
	 */
	private void updateScriptsReferencing(String oldCluName, String clearObjectName)
	{

		// Reference pattern, for example CLU1->in1-> for parent CLU1 and node in1. It is found by
		// a plain substring test, with no check of the preceding character.
		final String originalReference = oldCluName + "->" + clearObjectName + "->";

		for (CLU currentClu : getAllClus())
		{

			for (Script script : currentClu.getScripts(true))
			{

				// lista node drzewa powiązanych
				// przy zmianie oznaczane flagą "dirty"
				List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject(script);

				// Manual scripts are searched in their text, and visual scripts in the expressions
				// of their ScriptComponent children. The search stops at the first hit, since one
				// match is enough to mark the script.
				if (script.isManualEdit())
				{
					// manualne wpisywanie
					// wystarczy sprawdzić obecność w content
					String originalContent = script.getContent();
					if (originalContent.contains(originalReference))
					{
						markChanged(script);

						TreeHelper.updateDirtyFlagsForAll(treeObjects, true);
					}
				}
				else
				{
					// wizualne programowanie
					// wykrycie odwołania w komponentach skryptowych diagramu
					search: for (VisualBaseComponent visualComponent : script.getDiagram().getChildren())
					{
						if (visualComponent instanceof ScriptComponent)
						{
							String expr = ((ScriptComponent) visualComponent).getExpression();
							if (expr.contains(originalReference))
							{
								markChanged(script);

								TreeHelper.updateDirtyFlagsForAll(treeObjects, true);

								break search;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * Iteruje przez wszystkie <code>CLU</code> i <code>CluObject</code>
	 * poczym przez wszystkie eventy ich komend
	 * 
	 * @param oldCluName
	 * @param clearObjectName
	 */
	private void updateEventsReferencing(String oldCluName, String clearObjectName)
	{
		final String originalReference = oldCluName + "->" + clearObjectName + "->";

		for (CLU currentClu : getAllClus())
		{

			// Candidates are the CLU itself plus each of its CLU objects, all treated as device
			// objects with events.
			List<IDeviceObject> candidates = new LinkedList<IDeviceObject>();
			candidates.add(currentClu);

			for (ISpecificTreeObject cluObject : currentClu.getCluObjects(true))
			{
				candidates.add((IDeviceObject) cluObject);
			}

			for (IDeviceObject candidate : candidates)
			{

				search: for (Event event : candidate.getEvents())
				{

					for (String cmd : event.getCommands())
					{

						if (cmd.contains(originalReference))
						{
							markChanged((ISpecificTreeObject) candidate);
							// propagacja
							List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject((ISpecificTreeObject) candidate);
							TreeHelper.updateDirtyFlagsForAll(treeObjects, true);
							// After a hit, the remaining commands of this event are skipped, but
							// later events are still checked. Repeated marks collapse in the
							// changed set.
							continue search;
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * Iterowanie przez wszystkie <code>Diagram</code>
	 * 
	 * @param oldCluName
	 * @param clearObjectName
	 */
	private void updateDiagramsReferencing(String oldCluName, String clearObjectName)
	{

		final String originalReference = oldCluName + "->" + clearObjectName + "->";

		// lista elementów w DIAGRAMS
		Iterator<? extends TreeObject> rootIterator = TreeModel.getInstance().getVisualDiagramsRootTree().getChildren().iterator();

		while (rootIterator.hasNext())
		{

			for (TreeObject element : rootIterator.next().getChildren())
			{

				// konwersja z aktualnego obiektu TreeModelu do DiagramModel
				// (TreeObject to SpecificTreeObject)
				Diagram diagramModel = TreeObjectAccessors.getDiagram(element);

				// przeszukiwanie wszystkich komponentów
				search: for (VisualBaseComponent visualComponent : diagramModel.getDiagram().getChildren())
				{

					Component component = (Component) visualComponent;

					// przeszukiwanie wszystkich zdarzeń w komponencie
					for (String componentEvent : component.getAvailableEvents())
					{

						// Each event property of the component holds an OMLCommand, whose original
						// text is searched.
						String command = ((OMLCommand) component.getPropertyValue(componentEvent)).getOryginal();

						// jeżeli komenda zawiera odwołanie
						// oznaczenie diagramu i node w drzewie
						if (command.contains(originalReference))
						{
							markChanged(diagramModel);
							TreeHelper.updateDirtyFlags(element, true);
							// One matching event is enough to mark the diagram, so the search
							// moves on to the next component.
							continue search;
						}
					}
				}
			}
		}
	}

}
