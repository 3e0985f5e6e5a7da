/*
 * Runs on the UI thread through syncExec and writes a prepared statistics string into the dialog's
 * stats label.
 */
package com.velretec.om.dialogs;

class StatsLabelUpdater implements Runnable {
    final StatsUpdater updater;
    private final String statsText;

    StatsLabelUpdater(StatsUpdater updater, String statsText) {
        this.updater = updater;
        this.statsText = statsText;
    }

    @Override
    public void run() {
        updater.dialog.statsLabel.setText(statsText);
    }
}
