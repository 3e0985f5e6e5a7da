package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.KeyType;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.AppConstants;
import com.velretec.om.dialogs.CluSecretKeyDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.AesCipherUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;

/**
 * Gives every CLU whose key type is NONE the project key. It first moves each CLU to a generated
 * IP, then sends it the key.
 */
public class ResetProjectKeyAction extends BaseImageAction {

    final Shell shell;
    private final List<CluConnection> clus;
    private boolean aborted;
    DownloadTracker keyGenerator;

    public ResetProjectKeyAction (final Shell shell, final List<CluConnection> clus) {
        this.shell = shell;
        this.clus = clus;
        keyGenerator = new DownloadTracker();

        setEnabled(true);
        setId("com.velretec.om.resetProjectKey");
        setActionDefinitionId("com.velretec.om.resetProjectKey");
        setText(Messages.menu_tools_lblResetProjectKey);
    }

    @Override
    public void run() {
        // filter all "new" CLUs
        List<CluConnection> newClus = filterCluWithoutKey();
        // With no CLUs lacking a key, the action counts as aborted and nothing changes.
        if (newClus.isEmpty()) {
            setAborted(true);
            return;
        }

        // ask for old secret key
        CluSecretKeyDialog sdiag = new CluSecretKeyDialog(shell, newClus);
        int opt = sdiag.open();
        // Only Cancel aborts. Any other way of closing the dialog continues.
        setAborted(opt == IDialogConstants.CANCEL_ID);
        if (aborted) {
            return; // cancel
        }

        // reset project key
        // 1. check if project key is already defined
        ProjectProperties pp = TreeModel.getInstance().getProjectProperties();
        CipherKey projectCipherKey = null;

        // An existing project key is reused. Otherwise one key and IV pair is generated here,
        // once, and sent to every CLU in the loop.
        if (pp.getProjectCipherKey() != null) {
            projectCipherKey = pp.getProjectCipherKey();
        } else {
            byte[] key = AesCipherUtils.generateKey();
            byte[] iv = AesCipherUtils.generateIv();
            projectCipherKey = new CipherKey(key, iv);
            projectCipherKey.initSpecs();
        }

        // 2. set/reset the project key for all "new" CLUs
        for (CluConnection cluConn : newClus) {
            // XOR with private key to determine current project cipher key
            byte[] currentKeyBytes = AesCipherUtils.xorBlocks(AppConstants.IV_BYTES, cluConn.getClu().getPrivateKey());
            CipherKey currentCipherKey = new CipherKey(currentKeyBytes, cluConn.getClu().getIv());
            currentCipherKey.initSpecs();

            ProgressDialog dialog = new ProgressDialog(shell, Messages.window_settingnewprojectkey_lblTitle);
            ResetProjectKeyRunnable runnable = new ResetProjectKeyRunnable(this, cluConn, currentCipherKey,projectCipherKey);
            // CLUs are handled one at a time, each in its own progress dialog.
            dialog.runInBackground(false, runnable);
        }

        // 3. set project properties key
        pp.setProjectCipherKey(projectCipherKey);

        // mark the action as done once every CLU has the project key
        if (allHaveProjectKey()) {
            // This checks all CLUs, not only the ones handled in this run.
            active = true;
        }
    }

    private List<CluConnection> filterCluWithoutKey() {
        List<CluConnection> filteredList = new ArrayList<>();
        for (CluConnection cluConn : clus) {
            if (cluConn.getClu().getCipherKeyType() == KeyType.NONE) {
                filteredList. add(cluConn);
            }
        }
        return filteredList;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void setAborted(final boolean aborted) {
        this.aborted = aborted;
    }

    /**
     * Return true if all of the CLUs have the project key
     * @return true if every CLU uses the project key
     */
    private boolean allHaveProjectKey() {
        // An empty list counts as all having the project key.
        for (CluConnection conn : clus) {
            if (conn.getClu().getCipherKeyType() != KeyType.PROJECT_KEY) {
                return false;
            }
        }
        return true;
    }

}
