/*
 * Runnable that ProgressSkin.setValue runs on the UI thread. It converts the value to a percentage
 * of the minimum-to-maximum range for the SWT bar, so 20 between 0 and 50 gives 40, then redraws
 * the skin.
 */
package com.velretec.vb.widgets;

class ProgressUpdateTask implements Runnable {
    final ProgressSkin owner;
    private final double value;

    ProgressUpdateTask(ProgressSkin owner, double newValue) {
        this.owner = owner;
        value = newValue;
    }

    @Override
    public void run() {
        // A model-based skin has no bar, so it only gets the redraw.
        if (owner.progressBar != null && !owner.progressBar.isDisposed()) {
            owner.progressBar.setSelection(
                    (int) ((value - (float) owner.getMinimum()) / (float) (owner.getMaximum() - owner.getMinimum()) * 100));
        }
        owner.redrawControl();
    }
}
