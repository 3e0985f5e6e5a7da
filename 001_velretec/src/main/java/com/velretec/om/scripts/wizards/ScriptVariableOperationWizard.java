/*
 * Wizard that edits a variable-operation block's expression on a single AssignValuePage. addPages
 * passes the block's current expression to the page. performFinish refuses invalid values;
 * otherwise it writes the page's rebuilt expression into "Script.Expression" through the executor.
 * The page calls getTarget while building its value editor, so the target must be supplied here.
 */
package com.velretec.om.scripts.wizards;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.CommandExecutor;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.scriptbuilder.command.SetPropertyCommand;
import com.velretec.scriptbuilder.model.ScriptVariableOperation;
import com.velretec.visual.base.model.VisualBaseComponent;

public class ScriptVariableOperationWizard extends StyledWizard {

   private final VisualBaseComponent component;
   private AssignValuePage operationPage;
   private final CommandExecutor editor;

   /**
    * Tree object that AssignValuePage passes to each value editor it builds.
    */
   private final TreeObject target;

   public ScriptVariableOperationWizard(VisualBaseComponent component, CommandExecutor editor,
      TreeObject target) {
      this.component = component;
      this.editor = editor;
      this.target = target;
   }

   @Override
   public void addPages() {
      String expressionText = ((ScriptVariableOperation) component).getExpression();

      operationPage = new AssignValuePage(Messages.window_operationsonvariables_hdrAssignValue,
         expressionText);
      operationPage.setTitle(Messages.window_operationsonvariables_hdrSelectFunction);
      operationPage.setWizard(this);
      addPage(operationPage);

   }

   @Override
   public boolean performFinish() {
      // refuse to finish without a valid value
      if (!operationPage.isValueValid()) {
         // Returning false after the error keeps the wizard open.
         MessageBox2.showError(AppContext.getActiveWindow().getShell(), Messages.message_novalue_lblTitle,
            Messages.message_novalue_lblMessage);
         return false;
      }

      // The rebuilt expression, e.g. "obj->temp+=2", replaces the block's old expression.
      String expression = this.operationPage.getExpression();
      SetPropertyCommand command = new SetPropertyCommand(component, "Script.Expression", expression);
      editor.executeCommand(command);

      return true;
   }

   /**
    * @return the target
    */
   public TreeObject getTarget() {
      return target;
   }

}
