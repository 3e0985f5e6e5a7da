/*
 * Renames a peripheral object inside its parent CLU. The hook overrides below supply the
 * replacement: each turns a prefix of the form parent->old-> into parent->new->, and the inherited
 * updateAll pass uses them. For thermostat peripherals, updateAll then scans the visual diagrams.
 * There it rewrites the Source command of thermostat buttons and panels, moves panel custom-name
 * entries to the new name and marks the changed diagrams dirty. isNameFree is a separate static
 * check for choosing a new name.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.validation.ReservedWords;
import com.velretec.Messages;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Shell;

/**
 * Renames a peripheral object and rewrites references of the form parentName + "->" + name + "->" to
 * use the new name.
 */
public class PeripheralRenameCommand extends ReferenceUpdateCommand {

	private final String newName;
	/**
	 * This prefix starts every search and replacement pattern built below, so only references
	 * reached through this parent CLU change.
	 */
	private final String parentName;
	private final PeripheryCLU periphery;

	public PeripheralRenameCommand(String oldName, String newName, String parentName, Shell shell, PeripheryCLU periphery) {
		super(oldName, shell);
		this.newName = newName;
		this.parentName = parentName;
		this.periphery = periphery;
	}

	@Override
	public String getDescription() {
		return Messages.common_lblPeripheralObject;
	}

	@Override
	public void updateAll() {
		super.updateAll();
		// Only thermostat peripherals get the extra diagram scan; other types rely on the
		// inherited pass alone.
		if ("Thermostat".equals(periphery.getTypeName())) {
			updateCommands();
		}
	}

	private void updateCommands() {
		// Walks two tree levels: each child of the visual diagrams root, then each of its
		// children, which is resolved to a Diagram.
		for (Iterator<TreeObject> projectTree = TreeModel.getInstance().getVisualDiagramsRootTree().getChildren().iterator(); projectTree.hasNext();) {
			TreeObject baseDiagramTree = projectTree.next();
			for (TreeObject diagramTree : baseDiagramTree.getChildren()) {
				Diagram diagram = TreeObjectAccessors.getDiagram(diagramTree);
				for (VisualBaseComponent component : diagram.getDiagram().getChildren()) {
					if (component instanceof ThermostatButton || component instanceof ThermostatPanel) {
						// The cast assumes the Source property of these components always holds an
						// OMLCommand; its original text is what gets matched.
						String source = ((OMLCommand) component.getPropertyValue("Source")).getOryginal(); 
						// There is no trailing "->" here, so a source that ends with the
						// peripheral name also matches. With parentName "CLU1", old "T1" and new
						// "T2", "CLU1->T1" becomes "CLU1->T2".
						String periphOldname = parentName + "->" + oldName;
						String periphNewname = parentName + "->" + newName;
						// The lookahead rejects a following letter, digit or underscore. So
						// "CLU1->T1" matches in "CLU1->T1" but not in "CLU1->T10", and "T10" is
						// left alone when "T1" is renamed.
						String periphPattern = Pattern.quote(periphOldname) + "(?![A-Za-z0-9_])";
						if (Pattern.compile(periphPattern).matcher(source).find()) {
							// Every matching occurrence in the source is replaced, not just the
							// first.
							String newSource = source.replaceAll(periphPattern, periphNewname);
							component.setPropertyValue("Source", new OMLCommand(newSource));
							if (component instanceof ThermostatPanel) {
								Map<String, String> customNames = ((ThermostatPanel) component).getCustomNames();
								String customName = null;
								// A panel without an entry for the old name is left as is. An
								// existing entry keeps its value under the new key and overwrites
								// any entry already stored there.
								if (customNames.containsKey(oldName)) {
									customName = customNames.get(oldName);
									customNames.put(newName, customName);
									customNames.remove(oldName);
								}
							}
							// The inherited diagram pass runs over the whole diagram as well, and
							// its boolean result is ignored.
							diagramHasReference(diagram.getDiagram());
							// Marks the diagram tree dirty so the rewritten source is saved.
							TreeHelper.updateDirtyFlags(diagramTree, true);
						}
					}
				}
			}
		}
	}

	@Override
	protected boolean componentHasReference(VisualBaseComponent component, String contextName) {
		// The trailing "->" means only member access is rewritten: "CLU1->T1->Value" becomes
		// "CLU1->T2->Value", while a bare "CLU1->T1" is left to the thermostat scan.
		return replaceInComponent(component, parentName + "->" + contextName + "->", parentName + "->" + newName + "->");
	}

	@Override
	protected String replaceInText(String object, String contextName) {
		return replaceReference(object, parentName + "->" + contextName + "->", parentName + "->" + newName + "->");
	}

	@Override
	protected String replaceInCommand(String oml, String contextName) {
		return replaceReference(oml, parentName + "->" + contextName + "->", parentName + "->" + newName + "->");
	}

	@Override
	protected String replaceInFeature(String definition, String contextName, AbstractFeature feature) {
		String text = definition;
		// Only TABLE-typed features are rewritten; any other definition is returned unchanged.
		if (feature.getType().getParamType().equals(ParamTypes.TABLE)) {
			text = replaceReference(text, parentName + "->" + contextName + "->", parentName + "->" + newName + "->");
		}
		return text;
	}

	/**
	 * Returns false when the name is taken by an embedded or defined feature, an I/O or a script,
	 * or is a reserved word. A periphery with that name blocks it only if it is a different one,
	 * so keeping the current name passes.
	 */
	public static boolean isNameFree(CLU clu, PeripheryCLU periphery, String newName) {
		if (clu.getEmbeddedFeatureByName(newName) != null) {
			return false;
		}
		if (clu.getDefinedFeatureByName(newName) != null) {
			return false;
		}
		if (ReservedWords.isReservedWord(newName)) {
			return false;
		}
		PeripheryCLU newPeriphery = clu.getPeripheryByName(newName);
		if (clu.getIoByName(newName) != null || clu.getScriptByName(newName) != null) {
			return false;
		} else if (newPeriphery != null && newPeriphery != periphery) {
			return false;
		}
		return true;
	}

}
