/*
 * Provides the shared traversal for renaming. updateAll walks every CLU's scripts, periphery
 * features and device-object event commands, then every visual diagram. It calls the subclass
 * hooks to rewrite old references, collects each changed object in an ordered set, sets dirty
 * flags on its tree nodes and finally reloads open editors. run either wraps updateAll in a
 * progress dialog or calls it directly, then refreshes views and actions; runWithCursor shows a
 * busy cursor instead. replaceReference is the common text substitution that the subclass hooks
 * build on.
 */
package com.velretec.om.commands.rename;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;

/**
 * <p>
 * Aktualizacja odwołań w skryptach, komendach zdarzeń, cechach peryferiów
 * i diagramach po zmianie nazwy obiektu w <code>TreeModel</code>
 * </p>
 * <p>
 * Właściwa logika wykrywania i zmiany powiązań w obiektach
 * implementowana jest w metodzie <code>updateAll()</code>
 * </p>
 */
public abstract class ReferenceUpdateCommand extends ImageAction
{

	protected final String oldName;

	protected Shell shell;

	/**
	 * Objects marked as changed, kept in first-marked order. Marking one again adds no entry.
	 */
	private final LinkedHashSet<ISpecificTreeObject> changedObjects = new LinkedHashSet<>();

	protected ReferenceUpdateCommand(String oldName, Shell shell)
	{
		super();
		this.oldName = oldName;
		this.shell = shell;
	}

	@Override
	public final void run()
	{

		// With a shell, the update runs through a progress dialog, which drives
		// UpdateProgressRunnable and thereby updateAll on the display thread. Without one, it runs
		// on the calling thread.
		if (shell != null)
		{
			new ProgressDialog(shell, Messages.window_changedobject_hdrUpdatingName).runInBackground(false, new UpdateProgressRunnable(this));
		}
		else
		{
			updateAll();
		}

		AppContext.getInstance().refreshViews();

		AppContext.updateActions(true, false);
	}

	public final void runWithCursor()
	{
		if (shell != null)
		{

			// syncExec blocks until the work is done on the display thread, so the cursor is set,
			// the update runs and the cursor is reset, in that order, before this returns.
			Display.getDefault().syncExec(() -> {

				Cursor busyCursor = Display.getDefault().getSystemCursor(SWT.CURSOR_WAIT);
				shell.setCursor(busyCursor);
				updateAll();
				shell.setCursor(null);
			});
		}
		else
		{
			updateAll();
		}

		AppContext.updateActions(true, false);
	}

	public void updateAll()
	{
		// The batch start and end bracket all passes. Editors are reloaded last so they show the
		// model after every rewrite.
		AppContext.startBatch();

		updateScripts();

		updatePeripheryFeatures();

		updateCommands();

		updateVisualDiagrams();

		refreshOpenEditors();

		AppContext.endBatch();
	}

	protected List<CLU> getAllClus()
	{

		// Every pass iterates this list, obtained afresh on each call.
		List<CLU> list = ObjectManagerModel.getInstance().getAllCluList(true);

		return list;
	}

	public abstract String getDescription();

	/**
	 * In the shown subclasses, the replace hooks return the input unchanged when nothing matches,
	 * and componentHasReference rewrites the component as well as reporting whether it changed.
	 */
	protected abstract boolean componentHasReference(VisualBaseComponent component, String text);

	protected abstract String replaceInText(String plainText, String oldName);

	protected abstract String replaceInCommand(String plainText, String oldName);

	protected abstract String replaceInFeature(String plainText, String oldName, AbstractFeature feature);

	/**
	 * wykrycie i zmiana odwołań w treści <code>Script</code>
	 */
	protected void updateScripts()
	{

		for (CLU currentClu : getAllClus())
		{

			for (Script script : currentClu.getScripts(true))
			{

				// lista node drzewa powiązanych
				// przy zmianie oznaczane flagą "dirty"
				List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject(script);

				// Manual scripts are rewritten in their text and saved only if it differs. Visual
				// scripts have their diagram components rewritten and their content regenerated
				// from the diagram.
				if (script.isManualEdit())
				{
					// manulane wpisywanie
					// wystarczy replace w content
					String originalContent = script.getContent();
					String newContent = replaceInText(originalContent, oldName);

					if (!originalContent.equals(newContent))
					{
						script.setContent(newContent);
						markChanged(script);

						TreeHelper.updateDirtyFlagsForAll(treeObjects, true);
					}
				}
				else
				{
					// wizualne programowanie
					// wykrycie wystąpienia componentu w diagramie
					// i ponowne wygenerowanie zawartości
					if (diagramHasReference(script.getDiagram()))
					{
						script.generateContentFromDiagram();
						markChanged(script);

						TreeHelper.updateDirtyFlagsForAll(treeObjects, true);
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
	 */
	private void updateCommands()
	{

		for (CLU currentClu : getAllClus())
		{

			List<IDeviceObject> candidates = new LinkedList<IDeviceObject>();
			// The CLU itself and each of its CLU objects are checked as device objects with
			// events.
			candidates.add(currentClu);

			for (ISpecificTreeObject cluObject : currentClu.getCluObjects(true))
			{
				candidates.add((IDeviceObject) cluObject);
			}

			currentClu.getEvents();

			for (IDeviceObject candidate : candidates)
			{

				boolean changed = false;

				for (Event event : candidate.getEvents())
				{

					// Every event gets its command list replaced, changed or not. The changed flag
					// decides only the marking and dirty flags for the candidate.
					List<String> newCommands = new LinkedList<>();

					for (String command : event.getCommands())
					{

						String changedCommand = replaceInCommand(command, oldName);

						if (!command.equals(changedCommand))
						{
							changed = true;
						}

						newCommands.add(changedCommand);
					}

					event.setCommands(newCommands);
				}

				if (changed)
				{
					markChanged((ISpecificTreeObject) candidate);

					// propagacja
					List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject((ISpecificTreeObject) candidate);
					TreeHelper.updateDirtyFlagsForAll(treeObjects, true);
				}
			}
		}

	}

	private void updatePeripheryFeatures()
	{

		for (CLU currentClu : getAllClus())
		{

			for (PeripheryCLU periphery : currentClu.getPeripheryList(true))
			{

				boolean changed = false;

				for (EmbeddedFeature feat : periphery.getEmbeddedFeatures())
				{

					String initValue = feat.getInitValue();

					// Null and empty init values are skipped. The subclass decides by feature type
					// whether the value is rewritten.
					if (initValue == null || "".equals(initValue))
					{
						continue;
					}

					String changedInitValue = replaceInFeature(initValue, oldName, feat);

					if (!initValue.equals(changedInitValue))
					{
						changed = true;
					}

					feat.setInitValue(changedInitValue);
				}

				if (changed)
				{
					markChanged(periphery);

					List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject(periphery);
					TreeHelper.updateDirtyFlagsForAll(treeObjects, true);
				}
			}
		}

	}

	/**
	 * aktualizacja powiązań w <code>Diagram</code>
	 * 
	 */
	private final void updateVisualDiagrams()
	{

		// lista elementów w korzeniu diagramów wizualnych
		Iterator<? extends TreeObject> iterator = TreeModel.getInstance().getVisualDiagramsRootTree().getChildren().iterator();

		while (iterator.hasNext())
		{

			for (TreeObject treeObject : iterator.next().getChildren())
			{

				Diagram diagram = TreeObjectAccessors.getDiagram(treeObject);

				// Tree nodes without a diagram, or without a page, are passed over.
				if (diagram != null && diagram.getDiagram() != null)
				{

					if (diagramHasReference(diagram.getDiagram()))
					{
						markChanged(diagram);
						TreeHelper.updateDirtyFlags(treeObject, true);
					}
				}
			}
		}
	}

	protected boolean diagramHasReference(VisualPageDiagram diagram)
	{

		boolean changed = false;

		// Every component is visited, without stopping at the first hit, because the check also
		// rewrites each component.
		for (VisualBaseComponent visualComponent : diagram.getChildren())
		{

			if (componentHasReference(visualComponent, oldName))
			{
				changed = true;
			}
		}

		return changed;
	}

	/**
	 * 
	 * przeładowanie aktualnie otwartych edytorów
	 * 
	 */
	private void refreshOpenEditors()
	{

		IWorkbenchPage activePage = AppContext.getWorkbenchWindow().getActivePage();

		for (IEditorReference editorRef : activePage.getEditorReferences())
		{

			// bez przywracania nieaktywnych edytorów
			IEditorPart editor = editorRef.getEditor(false);

			EditorRefreshRunnable editorRefreshRunnable = new EditorRefreshRunnable(this, editor);

			// Each refresh runs synchronously on the display thread.
			Display.getDefault().syncExec(editorRefreshRunnable);
		}
	}

	/**
	 * Replaces each occurrence of originalName that is not preceded by an ASCII letter or digit.
	 * Example with A-> to C-> on "A->x AA->z": the match at 0 is replaced, giving "C->x AA->z",
	 * and the search resumes at 3. The next match, at 6, follows the letter A, so it is skipped.
	 * No further match exists, and "C->x AA->z" is returned.
	 */
	protected String replaceReference(String value, String originalName, String newName)
	{

		int lastmatch = 0, match = -1;

		do
		{

			match = value.indexOf(originalName, lastmatch);
			// One past the match is where the search resumes when this occurrence is skipped. A
			// replacement instead moves it past the inserted text, so a new name containing the
			// old one is not matched again.
			lastmatch = match + 1;

			if (match != -1)
			{

				if (match > 0)
				{
					char previousChar = value.charAt(match - 1);

					// The continue below jumps to the loop condition, which still holds because
					// match is not -1.
					if ((previousChar >= '0' && previousChar <= '9') //
							|| (previousChar >= 'A' && previousChar <= 'Z') //
							|| (previousChar >= 'a' && previousChar <= 'z'))
					{

						// poprzedzający znak należy do innej nazwy
						continue;
					}
				}

				String head = value.substring(0, match);
				String tail = value.substring(match + originalName.length());

				value = head + newName + tail;

				// dalsze szukanie za wstawioną nazwą
				lastmatch = match + newName.length();
			}

		}
		while (match != -1);

		return value;
	}

	protected boolean replaceInComponent(VisualBaseComponent component, String originalName, String newName)
	{

		// Script components have their expression rewritten. Other Components have every event
		// command replaced with a new OMLCommand, even when unchanged. The result tells whether
		// any text differed; any other component type reports false.
		if (component instanceof ScriptComponent)
		{

			String expression = ((ScriptComponent) component).getExpression();
			String newexpr = replaceReference(expression, originalName, newName);

			((ScriptComponent) component).setExpression(newexpr);

			return !expression.equals(newexpr);
		}
		else if (component instanceof Component)
		{

			Component visualComponent = (Component) component;

			boolean changed = false;

			for (String eventName : visualComponent.getAvailableEvents())
			{

				String command = ((OMLCommand) visualComponent.getPropertyValue(eventName)).getOryginal();

				String newcommand = replaceReference(command, originalName, newName);

				visualComponent.setPropertyValue(eventName, new OMLCommand(newcommand));

				if (!command.equals(newcommand))
				{
					changed = true;
				}
			}

			return changed;
		}

		return false;
	}

	protected void markChanged(ISpecificTreeObject object)
	{
		changedObjects.add(object);
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public LinkedHashSet<ISpecificTreeObject> getChangedObjects()
	{
		return changedObjects;
	}

}
