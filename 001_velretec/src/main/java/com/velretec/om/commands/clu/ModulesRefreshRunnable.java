/*
 * Adapts a modules refresh to the IRunnableWithProgress form that ProgressDialog runs. run formats
 * the same title used by CluModulesRefresher and runs a ModulesRefreshJob synchronously on the
 * dialog's monitor, handing it the shared BooleanResult that the refresher reads afterwards.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.BooleanResult;
import com.velretec.om.model.CLU;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ModulesRefreshRunnable implements IRunnableWithProgress {

    final CluModulesRefresher outer;
    private final CLU clu;
    private final BooleanResult result;

    ModulesRefreshRunnable(CluModulesRefresher outer, CLU clu, BooleanResult result) {
        this.outer = outer;
        this.clu = clu;
        this.result = result;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        new ModulesRefreshJob(
                this,
                String.format(Messages.window_reloadclumodulelist_hdrRefreshingModules, clu.getName(), clu.getIpAddress()),
                clu, result
        ).run(monitor);
    }
}
