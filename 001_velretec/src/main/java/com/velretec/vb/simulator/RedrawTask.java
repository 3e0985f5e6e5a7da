package com.velretec.vb.simulator;

class RedrawTask implements Runnable {

    final MapUtils owner;

    RedrawTask(MapUtils owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Redraws the owner's whole area. The final true also redraws its children.
        owner.redraw(0, 0, owner.size.x, owner.size.y, true);
    }
}
