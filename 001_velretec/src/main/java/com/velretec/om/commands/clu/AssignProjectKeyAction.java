/*
 * Assigns a shared project key to each CLU in the given list whose key type is NONE. run collects
 * those CLUs and asks for confirmation. It then takes the project's existing key or generates a
 * fresh AES key and IV, and runs one AssignProjectKeyTask per CLU inside a progress dialog; each
 * task reads this action's shell and ipResolver fields. Afterwards the key is stored in the
 * project properties.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.AppConstants;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.KeyType;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.AssignKeyConfirmDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.AesCipherUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class AssignProjectKeyAction extends ImageAction {

    final Shell shell;
    private final List<CluItem> clus;
    /**
     * True when the last run had no CLU without a key or the user cancelled the confirmation
     * dialog; callers read it through isCancelled.
     */
    private boolean cancelled;
    IpAddressAllocator ipResolver;

    public AssignProjectKeyAction(Shell shell, List<CluItem> clus) {

	this.shell = shell;
	this.clus = clus;
	this.ipResolver = new IpAddressAllocator();

	setEnabled(true);
	setId("com.velretec.om.resetProjectKey");
	setActionDefinitionId("com.velretec.om.resetProjectKey");
	setText(Messages.menu_tools_lblResetProjectKey);
    }

    @Override
    public void run() {

	List<CluItem> clusWithoutKey = getClusWithoutCipher();

	if (clusWithoutKey.isEmpty()) {

	    cancelled = true;
	    return;
	}

	AssignKeyConfirmDialog dialog = new AssignKeyConfirmDialog(shell, clusWithoutKey);
	cancelled = dialog.open() == AssignKeyConfirmDialog.CANCEL;

	if (cancelled) {
	    return;
	}

	TreeModel treeModel = TreeModel.getInstance();
	ProjectProperties projectProperties = treeModel.getProjectProperties();

	CipherKey cipherKey = null;

	// Reusing an existing project key keeps every CLU on the same key; a project without one gets
	// a newly generated key and IV.
	if (projectProperties.getProjectCipherKey() != null) {

	    cipherKey = projectProperties.getProjectCipherKey();
	}
	else {

	    byte[] newKey = AesCipherUtils.generateKey();
	    byte[] newIv = AesCipherUtils.generateIv();

	    cipherKey = new CipherKey(newKey, newIv);
	    cipherKey.initSpecs();
	}

	final CipherKey projectkey = cipherKey;

	for (final CluItem clu : clusWithoutKey) {

	    // The CLU's current key is derived by XOR-ing the constant IV_BYTES block with the CLU's
	    // own key bytes and is paired with the CLU's IV; the task uses it to reach the CLU before
	    // the switch.
	    CipherKey key = new CipherKey(AesCipherUtils.xorBlocks(AppConstants.IV_BYTES, clu.getKeyBytes()),
		    clu.getClu().getIv());

	    key.initSpecs();

	    ProgressDialog progressDialog = new ProgressDialog(this.shell,
		    Messages.window_settingnewprojectkey_lblTitle);

	    progressDialog.runInBackground(false, new AssignProjectKeyTask(this, clu, key, projectkey));
	}

	// The key is saved after the loop no matter how many tasks succeeded.
	projectProperties.setProjectCipherKey(projectkey);
	
	// The check covers the whole list, not only the CLUs just processed, so any listed CLU with
	// another key type leaves the action unchecked.
	boolean hasKey = hasProjectKeyOnAll();
	
	if(hasKey) {
		checked = Boolean.TRUE;
	}
    }

    private List<CluItem> getClusWithoutCipher() {

	List<CluItem> clusWithoutKey = new ArrayList<CluItem>();

	for (CluItem clu : clus) {

	    if (clu.getKeyType() == KeyType.NONE) {

		clusWithoutKey.add(clu);
	    }
	}

	return clusWithoutKey;
    }

    public boolean isCancelled() {
	return cancelled;
    }

    public void setCancelled(boolean cancelled) {
	this.cancelled = cancelled;
    }

    private boolean hasProjectKeyOnAll() {

	for (CluItem clu : clus) {

	    if (clu.getKeyType() != KeyType.PROJECT_KEY) {
		return false;
	    }
	}
	
	return true;
    }
}
