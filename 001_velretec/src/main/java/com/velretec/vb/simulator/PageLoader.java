/*
 * Runnable that loads one page into a DiagramView through its loadPage method, passing the given
 * progress monitor. Any exception is logged through the view's shared LOG and not rethrown, so a
 * failed load just ends the run.
 */
package com.velretec.vb.simulator;

import com.velretec.vb.clu.DiagramView;

import org.eclipse.core.runtime.IProgressMonitor;

public class PageLoader implements Runnable {

    final DiagramView owner;
    private final String pagePath;
    private final IProgressMonitor monitor;

    public PageLoader(DiagramView owner, String pagePath, IProgressMonitor monitor) {
        this.owner = owner;
        this.pagePath = pagePath;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        try {
            owner.loadPage(pagePath, monitor);
        } catch (Exception e) {
            DiagramView.LOG.error("Can't read XML file with page for UI simulator", e);
        }
    }
}
