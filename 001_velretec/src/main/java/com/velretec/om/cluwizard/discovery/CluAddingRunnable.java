/*
 * Runs under a progress dialog to register discovered CLUs one at a time, putting each one that
 * was added into a list shared with the caller. Only items keyed with the project key are passed
 * to CluHelper.addDiscoveredClu. Whether each may overwrite depends on the wizard's
 * newConfiguration and confirmed flags. For an unconfirmed new configuration it also depends on
 * downloading the CLU's om.lua to see whether the CLU holds one.
 */
package com.velretec.om.cluwizard.discovery;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.velretec.Messages;
import com.velretec.om.cipher.KeyType;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.network.CluFileTransfer;
import com.velretec.om.model.IClu;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.save.FileLocator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class CluAddingRunnable implements IRunnableWithProgress {
	final CluDiscoveryWizard wizard;
	private final List clus;
	private final List addedClus;

	CluAddingRunnable(CluDiscoveryWizard wizard, List clus, List addedClus) {
		this.wizard = wizard;
		this.clus = clus;
		this.addedClus = addedClus;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		for (CluItem cluItem : (List<CluItem>) this.clus) {
			monitor.beginTask(Messages.window_discovery_hdrAddingCLU, -1);
			// An item counts as added only when addDiscoveredClu returns non-null. Because of the
			// short-circuit, shouldAddClu and its download run only for project-key items.
			if (cluItem.getKeyType() == KeyType.PROJECT_KEY && CluHelper.addDiscoveredClu(cluItem, shouldAddClu(cluItem), this.wizard.getShell(), monitor) != null) {
				this.addedClus.add(cluItem);
			}
		}
	}

	private boolean shouldAddClu(IClu item) {
		boolean confirmedOverwrite = this.wizard.confirmed;

		// Overwrite is allowed outright when the project already had a configuration or the user
		// confirmed. Otherwise it is allowed only when the CLU holds no configuration.
		if (!this.wizard.newConfiguration || confirmedOverwrite) {
			return true;
		} else {
			return !configurationExists(item);
		}
	}

	/**
	 * Downloads om.lua from the CLU; a non-blank file means the CLU already holds a configuration.
	 */
	private boolean configurationExists(IClu item) {
		try {
			File configFile = FileLocator.getFile("om.lua");
			CluFileTransfer.getInstance().downloadFile(this.wizard.cipherKey, configFile, item);
			String configContent = Files.toString(configFile, Charsets.UTF_8);
			return configContent != null && !configContent.trim().isEmpty();
		} catch (IOException ioe) {
			// A failed download or read counts as an existing configuration, so shouldAddClu
			// returns false for that CLU.
			return true;
		} catch (TimeoutException te) {
			CluDiscoveryWizard.log.warn("Checking existence of configuration", te);
			// A timeout is logged and counts as an existing configuration.
			return true;
		}
	}
}
