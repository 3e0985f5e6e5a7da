/*
 * Marks the discovery page complete when at least one of its connections has its check enabled; an
 * empty list leaves the page incomplete.
 */
package com.velretec.om.cluwizard;

import com.velretec.om.commands.clu.CluConnection;

class PageCompleteUpdater implements Runnable {
    final CluDiscoveryPage page;

    PageCompleteUpdater(CluDiscoveryPage page) {
        this.page = page;
    }


    @Override
    public void run() {
        boolean enable = false;
        for (CluConnection c : page.commands) {
            if (c.isCheckEnabled()) {
                enable = true;
                break;
            }
        }
        page.setPageComplete(enable);
    }
}
