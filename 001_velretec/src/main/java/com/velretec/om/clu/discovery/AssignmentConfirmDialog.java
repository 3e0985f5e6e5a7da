/*
 * Asks the user to confirm a new assignment for a CLU connection and returns the answer as an
 * AssignmentResult. showAssignmentDialog works out three things: whether a CLU is assigned,
 * whether any module change has a replacement, and whether the IP would change. It opens the
 * dialog only when moduleAssigned or ipChanged is set. When both are set, a checkbox decides
 * whether the IP changes too; ConfirmCheckListener writes its state into checkboxSelected.
 */
package com.velretec.om.clu.discovery;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.model.CLU;

import java.util.Objects;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AssignmentConfirmDialog extends MessageDialog {

  /**
   * Value of MessageDialog.QUESTION; button 0 is Yes.
   */
  public static final int QUESTION_IMAGE = 3;
  public static final int DEFAULT_BUTTON = 0;
  private final String checkboxLabel;
  boolean checkboxSelected = true;
  private final AssignmentInfo changeInfo;

  public AssignmentConfirmDialog(Shell parentShell, AssignmentInfo changeInfo) {
    super(parentShell, Messages.change_assignment, null, getConfirmMessage(changeInfo),
        QUESTION_IMAGE, new String[] {Messages.yes, Messages.no}, DEFAULT_BUTTON);
    checkboxLabel = getSelectMessage(changeInfo);
    this.changeInfo = changeInfo;
  }

  public static AssignmentResult showAssignmentDialog(Shell parentShell, CluConnection clu,
      Object newAssignment) {
    // No change yields reassign only; a change that needs no confirmation yields both flags false.
    if (isAssignmentChange(clu, newAssignment)) {
      AssignmentInfo changeInfo = new AssignmentInfo(newAssignment instanceof CLU,
          hasModuleReplacement(clu), isIpChanging(clu, newAssignment));
      if (changeInfo.moduleAssigned || changeInfo.ipChanged) {
        AssignmentConfirmDialog dialog = new AssignmentConfirmDialog(parentShell, changeInfo);
        dialog.open();
        return dialog.buildResult();
      } else {
        return new AssignmentResult();
      }
    } else {
      AssignmentResult assignment = new AssignmentResult();
      assignment.setReassignOnly(true);
      return assignment;
    }
  }

  private static boolean isAssignmentChange(CluConnection clu, Object newAssignment) {
    // Example: with no replacement set, choosing a String gives false, while choosing a CLU gives
    // true.
    return !Objects.equals(clu.getReplacementClu(), newAssignment)
        && (clu.getReplacementClu() != null || !(newAssignment instanceof String));
  }

  /**
   * @param changeInfo the outcome of the assignment.
   * @return the displayed message for the assignment outcome.
   */
  private static String getConfirmMessage(AssignmentInfo changeInfo) {
    // Module assignment gets the same message with or without an IP change; the checkbox then
    // carries the IP choice.
    if (changeInfo.moduleAssigned && changeInfo.ipChanged) {
      return Messages.confirm_assignment;
    } else if (changeInfo.moduleAssigned) {
      return Messages.confirm_assignment;
    } else if (changeInfo.ipChanged) {
      if (changeInfo.cluAssigned) {
        return Messages.confirm_change_ip;
      } else {
        return Messages.confirm_change_ip_to_original;
      }
    }
    return null;
  }

  private static String getSelectMessage(AssignmentInfo changeInfo) {
    if (changeInfo.moduleAssigned && changeInfo.ipChanged) {
      if (changeInfo.cluAssigned) {
        return Messages.select_change_ip;
      } else {
        return Messages.select_change_ip_to_original;
      }
    } else {
      return null;
    }
  }

  private static boolean hasModuleReplacement(CluConnection clu) {
    return clu.getModuleGroups().stream().anyMatch(change -> change.getReplacement() != null);
  }

  private static boolean isIpChanging(CluConnection clu, Object endAssignment) {
    boolean ipChanged = false;
    // A String target compares against the description. This matches IpAssignmentTask, which uses
    // the description as the target IP when no replacement is set. Other types give false.
    if (endAssignment instanceof CLU) {
      ipChanged = !Objects.equals(clu.getClu().getIpAddress(), ((CLU) endAssignment).getIpAddress());
    } else if (endAssignment instanceof String) {
      ipChanged = !Objects.equals(clu.getClu().getIpAddress(), clu.getDescription());
    }
    return ipChanged;
  }

  public AssignmentResult buildResult() {
    AssignmentResult result = new AssignmentResult();
    // Yes: the IP changes when it differs and either no modules were assigned or the box is
    // ticked. So assigned modules, a differing IP and an unticked box give changeIp false. No:
    // reassignOnly equals moduleAssigned.
    if (getReturnCode() == 0) { // YES
      result.setChangeIp(changeInfo.ipChanged && (!changeInfo.moduleAssigned || checkboxSelected));
    } else { // NO
      result.setReassignOnly(changeInfo.moduleAssigned && changeInfo.ipChanged || changeInfo.moduleAssigned);
    }
    return result;
  }

  @Override
  protected Control createCustomArea(Composite parent) {
    // The label is null in every case except both flags set, and then no checkbox is added.
    if (checkboxLabel != null) {
      RowLayout layout = new RowLayout();
      layout.marginLeft = 55;
      parent.setLayout(layout);
      final Button checkbox = new Button(parent, SWT.CHECK);
      checkbox.setSelection(checkboxSelected);
      checkbox.addSelectionListener(new ConfirmCheckListener(this, checkbox));
      checkbox.setText(checkboxLabel + "\t");

    }
    return null;
  }

}
