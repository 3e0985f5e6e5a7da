/*
 * Run on the UI thread by PageStrip.setWidth: it stores the width that paint and clampScrollOffset
 * read, and replaces the GridData with that width and the current height.
 */
package com.velretec.vb.simulator;

import org.eclipse.swt.layout.GridData;

class SetWidthTask implements Runnable {
    final PageStrip strip;
    private final int width;

    SetWidthTask(PageStrip strip, int width) {
        this.strip = strip;
        this.width = width;
    }

    @Override
    public void run() {
        strip.width = width;
        strip.setLayoutData(new GridData(width, strip.height));
        // Without this relayout of the parent, the new layout data would not change the strip's
        // size.
        strip.getParent().layout();
    }
}
