/*
 * Wizard for editing a function-call block of a visual script. addPages splits the block's
 * expression, such as print("hi"), into a function name and an argument, strips one pair of
 * surrounding quotes and opens a FunctionCallPage with both. performFinish rejects invalid values.
 * Otherwise it rebuilds "name(value)" and applies it as a SetPropertyCommand through the executor.
 */
package com.velretec.om.scripts.wizards;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.CommandExecutor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.scriptbuilder.command.SetPropertyCommand;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptFunction;
import com.velretec.visual.base.model.VisualBaseComponent;

public class FunctionBlockWizard extends StyledWizard {
   private final VisualBaseComponent component;
   private FunctionCallPage page;
   /**
    * The executor runs the property command; addPages also casts it to VisualScriptEditor.
    */
   private final CommandExecutor editor;

   public FunctionBlockWizard(VisualBaseComponent component, CommandExecutor executor) {
      this.component = component;
      this.editor = executor;
   }

   @Override
   public void addPages() {
      String expressionText = ((ScriptFunction) component).getExpression();
      String functionName = "";
      String defaultValue = "";
      // Examples: "delay(500)" gives name "delay" and value "500"; print("hi") gives value hi;
      // text without '(' leaves both empty.
      int index = expressionText.indexOf('(');
      if (index != -1) {
         functionName = expressionText.substring(0, index);
         // A ')' must follow the '(' for this substring to be valid.
         defaultValue = expressionText.substring(index + 1, expressionText.lastIndexOf(')'));
         if (!defaultValue.isEmpty()) {
            if (defaultValue.startsWith("\"") && defaultValue.endsWith("\"")) {
               defaultValue = defaultValue.substring(1, defaultValue.length() - 1);
            }
         }
      }

      // The executor must be a VisualScriptEditor with a TreeObjectEditorInput. Its tree object is the target
      // passed to the parameter editor.
      TreeObjectEditorInput input = (TreeObjectEditorInput) ((VisualScriptEditor) editor).getEditorInput();
      // The edited script's tree object becomes the page's target for its value editor.
      TreeObject target = input.getTreeObject();

      page = new FunctionCallPage(Messages.window_functionblock_hdrSelectFunction, functionName,
         defaultValue, target);
      page.setTitle(Messages.window_functionblock_hdrSelectFunction);
      page.setWizard(this);
      addPage(page);

   }

   @Override
   public boolean performFinish() {
      // refuse to finish without a valid value
      if (!page.isValueValid()) {
         // Returning false after the error keeps the wizard open for correction.
         MessageBox2.showError(AppContext.getActiveWindow().getShell(), Messages.message_novalueinscript_lblTitle,
            Messages.message_novalueinscript_lblMessage);
         return false;
      }

      String value = page.getExpressionValue();
      // The value is inserted exactly as the editor returns it, e.g. "delay" and "500" give
      // "delay(500)".
      String expression = page.getFunctionName() + "(" + value + ")";

      SetPropertyCommand command = new SetPropertyCommand(component, "Script.Expression", expression);
      editor.executeCommand(command);

      return true;
   }
}
