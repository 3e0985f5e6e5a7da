/*
 * Shows a flat preference page with four field editors (projects path, check-alive interval and
 * two flags) bound to a configuration-scope preference store. The workbench calls init before
 * createFieldEditors, so the store and its defaults are in place when the editors load their
 * values. init sets defaults for three of the keys; restoreTreeAfterReload gets none, so its
 * editor reads the store's built-in boolean default of false.
 */
package com.velretec.om.preferences;

import com.velretec.Messages;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Preference page for the object manager. Its values live in configuration scope under the
 * "com.velretec.om.settings" node that init sets up.
 */
public class ObjectManagerPreferences extends FieldEditorPreferencePage
      implements IWorkbenchPreferencePage {


   public ObjectManagerPreferences() {
      // FLAT lets each field editor lay itself out instead of aligning all editors in one shared
      // grid.
      super(FLAT);
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
    */
   @Override
   public void createFieldEditors() {
      // Each key must match a key used in init, or the editor shows no default.
      addField(new ProjectsPathFieldEditor("projectsPath", //$NON-NLS-1$
            Messages.preferences_projects_dir, getFieldEditorParent()));
      addField(new IntegerFieldEditor("checkAliveInterval", //$NON-NLS-1$
            Messages.preferences_check_alive_interval, getFieldEditorParent()));
      addField(new BooleanFieldEditor("autoUpdateIntefaces", //$NON-NLS-1$
            Messages.preferences_auto_update_interfaces, getFieldEditorParent()));
      addField(new BooleanFieldEditor("restoreTreeAfterReload", //$NON-NLS-1$
            Messages.preferences_restore_tree_after_reload, getFieldEditorParent()));

      // getShell can return null while the page is not yet inside a dialog, so the title is only
      // set when a shell exists.
      Shell shell = getShell();
      if (shell != null) {
         shell.setText(Messages.preferences);
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
    */
   @Override
   public void init(IWorkbench workbench) {
      // Configuration scope stores values per installation configuration rather than per
      // workspace.
      final String pluginName = "com.velretec.om.settings";
      ScopedPreferenceStore preferenceStore = new ScopedPreferenceStore(
            ConfigurationScope.INSTANCE, pluginName);
      // The default projects folder is a sibling of the workspace: for a workspace root at
      // /data/ws, removing one segment gives /data, and appending gives /data/projects.
      IPath defaultMicompPath = ResourcesPlugin.getWorkspace().getRoot().getLocation()
            .removeLastSegments(1).append("projects");
      preferenceStore.setDefault("projectsPath", defaultMicompPath.toOSString()); //$NON-NLS-1$

      preferenceStore.setDefault("checkAliveInterval", 10); //$NON-NLS-1$

      preferenceStore.setDefault("autoUpdateIntefaces", true); //$NON-NLS-1$
      // The store must be set before the field editors load, or they would bind to the page's
      // default store.
      setPreferenceStore(preferenceStore);
   }
}
