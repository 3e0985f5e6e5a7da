/*
 * Menu action that replaces the project's AES key and IV on all CLUs. After checking that CLUs
 * exist and asking for confirmation, it generates a new key and runs a SetKeyAndAddRunnable for
 * each CLU inside its own progress dialog. The key is committed to ProjectProperties and the tree
 * marked unsaved only if every CLU ended up in the collected list; otherwise the collected CLUs
 * are sent back to the old key and the project keeps it.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.AesCipherUtils;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class ResetProjectKeyAction2 extends BaseImageAction {

    final Shell shell;

    public ResetProjectKeyAction2(IWorkbenchWindow window) {
        this(window.getShell());
    }

    private ResetProjectKeyAction2(Shell shell) {
        this.shell = shell;

        this.setEnabled(true);
        this.setId("com.velretec.om.resetProjectKey");
        this.setActionDefinitionId("com.velretec.om.resetProjectKey");
        this.setText(Messages.menu_tools_lblResetProjectKey);
    }

    @Override
    public void run() {
        // Filled by the SetKeyAndAddRunnable instances; its size is compared with the CLU count to
        // choose between commit and rollback.
        List<CLU> cluList = new LinkedList<>();
        List<CLU> allClus = ObjectManagerModel.getInstance().getAllCluList(true);

        if (allClus.isEmpty()) {
            MessageBox2.showNotification(
                    shell,
                    Messages.common_lblError,
                    Messages.message_lackclutosetprojectkey_lblMessage
            );
            return;
        }

        boolean decision = MessageBox2.askYesNo(
                shell,
                Messages.common_lblConfirmation,
                Messages.message_confirmationresetkey_lblMessage
        );

        if (!decision) {
            return;
        }

        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        CipherKey oldKey = projectProperties.getProjectCipherKey();
        byte[] tmpKey = AesCipherUtils.generateKey();
        byte[] tmpIv = AesCipherUtils.generateIv();
        CipherKey newKey = new CipherKey(tmpKey, tmpIv);
        // initSpecs is called before the key is handed to any runnable.
        newKey.initSpecs();
        // CLUs are handled one after another, each in its own dialog, with the keys passed as old
        // then new; the rollback below passes them swapped.
        for (CLU clu : allClus) {
            new ProgressDialog(this.shell, Messages.window_settingnewprojectkey_lblTitle)
                    .runInBackground(
                            false,
                            new SetKeyAndAddRunnable(this, oldKey, newKey, clu, cluList)
                    );
        }
        // Example: with 3 CLUs and only 2 collected, 2 ≠ 3, so the project keeps its old key and
        // those 2 CLUs are rolled back.
        if (cluList.size() == allClus.size()) {
            this.active = true;
            // This is where the newly generated project cipher key is assigned to ProjectProperties
            projectProperties.setProjectCipherKey(newKey);

            MessageBox2.showWarning(
                    shell,
                    Messages.common_lblInformation,
                    Messages.message_newprojectkeywassetcorrectly_lblMessage);
            // Marks the tree unsaved so the key change counts as an unsaved modification of the
            // project.
            TreeModel.getInstance().setTreeSaved(false);
            return;
        }
        // CLUs that already took the new key are set back to the project's current key.
        List<CLU> restoredList = new LinkedList<>();
        for (CLU clu : cluList) {
            new ProgressDialog(this.shell, Messages.window_settingnewprojectkey_lblTitle)
                    .runInBackground(
                            false,
                            new SetKeyAndAddRunnable(this, newKey, oldKey, clu, restoredList)
                    );
        }
    }
}
