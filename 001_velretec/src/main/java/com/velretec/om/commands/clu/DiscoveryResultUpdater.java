package com.velretec.om.commands.clu;

import java.util.List;

/**
 * CluDiscoveryJob runs this with syncExec once CLUs were found: it records on the job that discovery
 * produced its result, so DiscoveryCommand hands over to the discovery wizard and skips the
 * configuration reload.
 */
class DiscoveryResultUpdater implements Runnable {
    final CluDiscoveryJob owner;
    private final List<CluItem> clus;

    DiscoveryResultUpdater(final CluDiscoveryJob owner, final List<CluItem> clus) {
        this.owner = owner;
        this.clus = clus;
    }

    @Override
    public void run() {
        owner.discoveryFinished = !clus.isEmpty();
    }
}
