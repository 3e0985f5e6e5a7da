package com.velretec.vb.simulator;

import org.eclipse.core.runtime.IProgressMonitor;

class PageLoader implements Runnable {

    final MapUtils owner;
    private final String pagePath;
    private final IProgressMonitor monitor;

    PageLoader(MapUtils owner, String pagePath, IProgressMonitor monitor) {
        this.owner = owner;
        this.pagePath = pagePath;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // Any exception from loadPage is logged and swallowed, so this task always ends normally.
        try {
            owner.loadPage(pagePath, monitor);
        } catch (Exception e) {
            MapUtils.LOG.error("Can't read XML file with page for UI simulator", e);
        }
    }
}
