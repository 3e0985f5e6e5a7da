/*
 * Repaints the page's preview canvas; AnimationJob runs it on the display thread through syncExec.
 */
package com.velretec.vb.buttonskin;

class RedrawTask implements Runnable {
    final AnimationJob job;

    RedrawTask(AnimationJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        job.page.preview.redraw();

    }
}
