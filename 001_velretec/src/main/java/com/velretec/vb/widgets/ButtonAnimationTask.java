/*
 * Runnable that ButtonAnimationJob2 passes to Display.syncExec, so the owning button is redrawn on
 * the UI thread.
 */
package com.velretec.vb.widgets;

class ButtonAnimationTask implements Runnable {
    final com.velretec.vb.widgets.ButtonAnimationJob2 job;

    ButtonAnimationTask(ButtonAnimationJob2 job) {
        this.job = job;
    }

    @Override
    public void run() {
        job.owner.redrawControl();
    }
}
