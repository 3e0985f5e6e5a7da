/*
 * Renames a script under a CLU. It first validates the name and renames the tree node and script
 * on the UI thread. Only if that succeeds does it rewrite clu->script( calls and update mobile
 * interfaces. The renamed flag set by the first step gates the later hooks, so renameInScripts
 * must run before them. validateScriptName holds the naming rules that the script validator and
 * isValidNewName share.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.mobile.gui.ActionValueFormatter;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.validation.NameValidator;
import com.velretec.om.validation.ReservedWords;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ScriptRenameCommand extends ObjectRenameAction {

   private final CLU clu;
   private final TreeObject treeObject;
   private final Script script;
   private final CLU parentClu;
   /**
    * Package-private and false until renameInPeripheries succeeds.
    */
   boolean renamed;

   private static final Logger logger = Logger.getLogger(ScriptRenameCommand.class);

   public ScriptRenameCommand(String oldName, String newName, CLU clu, TreeObject treeObject, Shell shell) {
      super(oldName, newName, shell);
      this.clu = clu;
      this.treeObject = treeObject;
      // The tree object is expected to sit two levels below its CLU, under the script container,
      // so the grandparent's object is the CLU used for validation. clu supplies the name used in
      // the reference patterns.
      this.parentClu = (CLU) this.treeObject.getParent().getParent().getSpecificObject();
      this.script = (Script) this.treeObject.getSpecificObject();
   }

   @Override
   protected String getTypeLabel() {
      return Messages.window_script_name_change_label;
   }

   @Override
   protected void renameInScripts() {
      // syncExec waits until the UI thread has run this step, which can show an error dialog and
      // refresh the navigation view. The flag it sets is read right after.
      Display.getDefault().syncExec(() -> this.renamed = renameInPeripheries());
      if (this.renamed) {
         super.renameInScripts();
      }
   }

   @Override
   protected boolean hasReference(VisualBaseComponent component, String oldScriptName) {
      if (!this.renamed) {
         return false;
      }
      // Example: CLU name CLU1, old name s1 and new name s2 rewrite CLU1->s1( as CLU1->s2(. The
      // opening parenthesis limits matches to calls.
      return renameInComponent(component, clu.getName() + "->" + oldScriptName + "(", clu.getName() + "->" + newName + "(");
   }

   @Override
   protected String renameInText(String text, String oldScriptName) {
      return replaceReference(text, clu.getName() + "->" + oldScriptName + "(", clu.getName() + "->" + newName + "(");
   }

   @Override
   protected String renameInCommand(String text, String oldScriptName) {
      if (this.renamed) {
         text = replaceReference(text, clu.getName() + "->" + oldScriptName + "(", clu.getName() + "->" + newName + "(");
      }
      return text;
   }

   @Override
   protected String renameInFeature(String text, String oldScriptName, AbstractFeature feature) {
      // A script rename leaves feature text untouched, whatever the feature type.
      return text;
   }

   /**
    * Validates against the parent CLU and passes this script, so the script's own current entry is
    * not a conflict. On any error it shows one generic dialog and returns false without changing
    * anything. Otherwise it renames the tree node and script, refreshes the project to full depth
    * and then the navigation view, and returns true. A failed project refresh is only logged, and
    * the rename still counts.
    */
   boolean renameInPeripheries() {
      Set<String> errors = new HashSet<>();
      validateScriptName(parentClu, script, newName, errors);
      if (!errors.isEmpty()) {
         com.velretec.om.dialogs.customs.MessageBox2.showError(AppContext.getMainWindow().getShell(), Messages.common_lblNewScriptName, Messages.common_lblErrorExistingNameObject);
         return false;
      }
      this.treeObject.setName(newName);
      this.script.setName(newName);
      final IProject project = TreeModel.getInstance().getProject();
      try {
         project.refreshLocal(IResource.DEPTH_INFINITE, null);
      } catch (CoreException coreException) {
         logger.error("Error with refresh project in rename action", coreException);
      }
      AppContext.getNavigationView().refreshObjectExpanded(treeObject, false);
      return true;
   }

	public static boolean isRestrictedWord(String scriptAlias) {
		return ReservedWords.isRestrictedName(scriptAlias);
	}

   /**
    * Returns whether the rename went through, not event text.
    */
   public boolean renameInEvents() {
      return renamed;
   }

   /**
    * True when validateScriptName finds nothing wrong with the name; script may be null for a new script.
    */
   public static boolean isValidNewName(CLU clu, Script script, String name) {
      Set<String> errors = new java.util.HashSet<>();
      validateScriptName(clu, script, name, errors);
      return errors.isEmpty();
   }

   /**
    * Every rule runs and adds the same generic message, which the set keeps once. A name is
    * refused if it is reserved, a feature of the CLU, a CLU method name in any case, a periphery
    * or IO on the CLU, or the CLU's own name.
    */
   public static void validateScriptName(CLU clu, Script script, String name, Set<String> errorsHolder) {
      NameValidator.validateName(name, errorsHolder);
      if (ReservedWords.isRestrictedName(name)) {
         logger.trace(String.format("Script name:[%s] is restricted word", name));
         errorsHolder.add(Messages.common_lblErrorExistingNameObject);
      }
      if (NameValidator.featureExists(clu, name)) {
         logger.trace(String.format("Script name:[%s] is a feature name on CLU:[%s]", name, clu.getName()));
         errorsHolder.add(Messages.common_lblErrorExistingNameObject);
      }
      for (MethodSignature method : CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) clu)) {
         if (method.getName().equalsIgnoreCase(name)) {
            logger.trace(String.format("Script name:[%s] is a method name on CLU:[%s]", name, clu.getName()));
            errorsHolder.add(Messages.common_lblErrorExistingNameObject);
         }
      }
      if (clu.getPeripheryByName(name) != null || clu.getIoByName(name) != null) {
         logger.trace(String.format("Script name:[%s] is a periphery object on CLU:[%s]", name, clu.getName()));
         errorsHolder.add(Messages.common_lblErrorExistingNameObject);
      }
      TreeObject cluObject = TreeModel.getInstance().getObjectByName(clu.getName(), ObjectType.CLU);
      final TreeObject scriptContainer = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
      TreeObject nameObject = scriptContainer.getChildWithIName(name);
      // Only the CLU's script container is searched. A child found there is accepted only if it is
      // this script; with a null script, any script that getScriptByIName finds is a clash.
      if ((nameObject != null && nameObject.getSpecificObject() != script) || (script == null && clu.getScriptByIName(name) != null) || clu.getName().equals(name)) {
         logger.trace(String.format("Script name:[%s] exists on CLU:[%s]", name, clu.getName()));
         errorsHolder.add(Messages.common_lblErrorExistingNameObject);
      }
   }

	@Override
	protected void updateMobileInterfaces(String oldScriptName, String newScriptName) {
		// If either name is missing, or validation refused the new name, no interface is touched.
		if (!this.renamed || oldScriptName == null || newScriptName == null) {
			return;
		}
		super.updateMobileInterfaces(oldScriptName, newScriptName);
		// After the inherited update, each mobile-interface tree object has its action values
		// rewritten, and only those where replaceObjectName reports a change are refreshed.
		TreeModel.getInstance().getObjectsWithType(ObjectType.MYGRENTON_INTERFACE).forEach(interfaceObject -> {
			if (interfaceObject.getSpecificObject() instanceof MobileInterfaceTreeObject) {
				MobileInterfaceTreeObject mobileInterfaceObject = (MobileInterfaceTreeObject) interfaceObject.getSpecificObject();
				ActionValueFormatter actionValueFormatter = new ActionValueFormatter(mobileInterfaceObject.getMobileInterfaceEntity());
				if(actionValueFormatter.replaceObjectName(oldScriptName, newScriptName)) {
					TreeRefresher.refresh(interfaceObject, true);
				}
			}
		});
	}
}
