/*
 * Runs on the UI thread after an accepted interface update. It reloads the interface definitions
 * through ReloadInterfacesAction and then sends the configuration of each CLU object in the model
 * with prompts turned off, one after another.
 */
package com.velretec.om.commands.general;

import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;

class PostUpdateRunnable implements Runnable {

    final InterfaceBaseUpdater owner;

    PostUpdateRunnable(InterfaceBaseUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new ReloadInterfacesAction(owner.window).run();
        for (TreeObject program : ObjectManagerModel.getInstance()
                .getAllCluObjectList(false, false)) {
            ConfigurationSender cmd = new ConfigurationSender(program,
                    false);
            cmd.setInteractive(false);
            cmd.run();
        }
    }

}
