package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.smartdiagram.editor.SmartDiagramEditorInput;
import com.velretec.scriptbuilder.generator.LuaGenerator;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Opens the smart diagram editor. If one is already open it is replaced by a fresh one. Before a
 * first open, it warns about scripts with null content or failed Lua generation.
 */
public class SmartDiagramAction extends BaseImageAction {

	// Reference to logger.
	//
	private static Logger logger = Logger.getLogger(SmartDiagramAction.class);

	// Reference to workbench window.
	//
	private final IWorkbenchWindow window;

	// Reference to diagram editor.
	//
	private SmartDiagramEditorInput diagramInput;

	/**
	 * Constructor.
	 */
	public SmartDiagramAction(IWorkbenchWindow window) {

		// Set properties of action.
		//
		setEnabled(true);
		setId("com.velretec.om.smartDiagram");
		setActionDefinitionId("com.velretec.om.smartDiagram");
		setText(Messages.menu_tools_lblSmartDiagram);
		this.window = window;

	}

	/**
	 * Run action.
	 */
	@Override
	public void run() {

		// Any failure, e.g. a null active page, is only logged. The user sees no dialog.
		try {

			// Find editor.
			//
			IWorkbenchPage page = window.getActivePage();
			for (IEditorReference reference : page.getEditorReferences()) {

				// A fresh editor is opened first and then the old one is closed without saving.
				// This path skips the incorrect-scripts check.
				if (reference.getId().equals("com.velretec.om.editors.smartDiagramEditor")) {

					// Diagram view is already created.
					//
					diagramInput = new SmartDiagramEditorInput();
					page.openEditor(diagramInput, "com.velretec.om.editors.smartDiagramEditor");
					page.closeEditor(reference.getEditor(false), false);
					return;

				}

			}

			// Find incorrect scripts.
			//
			String incorrectScripts = buildIncorrectScriptsList();
			// The warning is informational only, and the editor opens regardless.
			if (!incorrectScripts.isEmpty()) {

				// Build message content.
				//
				String messageContent = String.format(Messages.message_incorrectscripts_lblMessage, incorrectScripts);
				MessageBox2.showNotification(window.getShell(), Messages.message_incorrectscripts_lblTitle, messageContent);

			}

			// Create new editor.
			//
			diagramInput = new SmartDiagramEditorInput();
			page.openEditor(diagramInput, "com.velretec.om.editors.smartDiagramEditor");

		} catch (Exception ex) {

			// Log error.
			//
			logger.error("Error while starting connection diagram.", ex);

		}

	}

	/**
	 * Checks if smart diagram is open.
	 * 
	 * @param workbenchWindow
	 *            reference to workbench window
	 * @return true if smart diagram is open
	 */
	public static boolean isSmartDiagramOpen(IWorkbenchWindow workbenchWindow) {

		// Go through all editor references in active page.
		//
		for (IEditorReference reference : workbenchWindow.getActivePage().getEditorReferences()) {

			// Check id.
			//
			if (reference.getId().equals("com.velretec.om.editors.smartDiagramEditor")) {

				// Diagram view is already open.
				//
				return true;

			}

		}

		// Diagram is not open.
		//
		return false;

	}

	/**
	 * Collect list of incorrect scripts.
	 */
	private String buildIncorrectScriptsList() {

		// Builder for the list of scripts.
		//
		String result = "";

		// Get all CLU's.
		//
		List<CLU> cluList = ObjectManagerModel.getInstance().getAllCluList(false);
		// Each bad script adds ", CLU->script". For example, ", C1->init, C1->loop" becomes
		// "C1->init, C1->loop" after the first two characters are cut below.
		for (CLU currentCLU : cluList) {

			// Get all scripts of CLU'.
			//
			List<Script> scriptList = currentCLU.getScripts(false);
			for (Script script : scriptList) {

				// Check script.
				//
				if (script.getContent() == null) {

					// Script has no content.
					//
					result = result + ", " + currentCLU.getName() + "->" + script.getName();

				} else {

					// Generator for script.
					//
					LuaGenerator generator = new LuaGenerator();

					// Generate script.
					//
					String genScript = generator.generateScript(script.getDiagram());
					// A null result from the generator marks the script as incorrect. A new
					// generator is made for each script.
					if (genScript == null) {
						result = result + ", " + currentCLU.getName() + "->" + script.getName();
					}

				}

			}

		}

		// Remove first comma and space.
		//
		if (!result.isEmpty()) {
			result = result.substring(2);
		}

		return result;

	}

}
