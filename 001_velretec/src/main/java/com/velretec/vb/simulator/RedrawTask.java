/*
 * Runnable that repaints the whole DiagramView area, from the origin to its size field, with the
 * all flag set so that child controls repaint too.
 */
package com.velretec.vb.simulator;

import com.velretec.vb.clu.DiagramView;

public class RedrawTask implements Runnable {

    final DiagramView owner;

    public RedrawTask(DiagramView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.redraw(0, 0, owner.size.x, owner.size.y, true);
    }
}
