/*
 * Runnable that TextSkin.setValue runs through syncExec to redraw the text on the UI thread.
 */
package com.velretec.vb.widgets;

class TextRedrawTask implements Runnable {
    final com.velretec.vb.widgets.TextSkin owner;

    TextRedrawTask(TextSkin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.redrawControl();
    }
}
