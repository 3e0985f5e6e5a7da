/*
 * Opens the skin chooser wizard for the descriptor's skin name, starting from the row's current
 * originalValue, so reopening starts from the last pick. On OK a new SkinProperties holding the
 * chosen type and name becomes originalValue; any other result leaves the row untouched. The row's
 * descriptor must be a SkinPropertyDescriptor and originalValue a SkinProperties, or the casts
 * throw.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.vb.properties.descriptors.SkinPropertyDescriptor;
import com.velretec.vb.properties.model.SkinProperties;
import com.velretec.vb.properties.skinwizard.SkinChooserWizard;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

class SkinButtonListener extends SelectionAdapter {

  final PropertyRow row;

  SkinButtonListener(PropertyRow row) {
    this.row = row;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    SkinPropertyDescriptor skinPropertyDescriptor = (SkinPropertyDescriptor) row.descriptor;
    SkinChooserWizard skinChooserWizard =
            new SkinChooserWizard(skinPropertyDescriptor
                    .getSkinName(), (SkinProperties) row.originalValue);
    // The dialog is parented to the active workbench window's shell, so a workbench window must be
    // active when the button is pressed.
    Shell active = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    CustomWizardDialog dialog = new CustomWizardDialog(active, skinChooserWizard, WindowId.SKIN_CHOOSER);
    dialog.create();
    if (dialog.open() != Window.OK) {
      return;
    }
    // originalValue becomes a new object copying the wizard's skin type and name, which is why
    // isChanged compares skins with equals.
    row.originalValue = new SkinProperties();
    ((SkinProperties) row.originalValue).setSkinType(skinChooserWizard.getSkinProperties().getSkinType());
    ((SkinProperties) row.originalValue).setSkinName(skinChooserWizard.getSkinProperties().getSkinName());
  }
}
