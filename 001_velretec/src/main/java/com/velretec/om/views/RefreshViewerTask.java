/*
 * Refreshes the given tree viewer through NavigationView.refreshViewer inside
 * TimeUtils.odpalZaloguj. The label passed with the call is refreshViewer ASYNC followed by the
 * map entry's key; the entry's value is not read.
 */
package com.velretec.om.views;

import com.velretec.om.model.util.TimeUtils;

import java.util.Map;

import org.eclipse.jface.viewers.TreeViewer;

class RefreshViewerTask implements Runnable {
    final NavigationView view;
    private final TreeViewer viewer;
    private final Map.Entry entry;

    RefreshViewerTask(final NavigationView view, final TreeViewer viewer, final Map.Entry entry) {
        this.view = view;
        this.viewer = viewer;
        this.entry = entry;
    }

    @Override
    public void run() {
        TimeUtils.odpalZaloguj(() -> NavigationView.refreshViewer(viewer), "refreshViewer ASYNC " + entry.getKey());
    }
}
