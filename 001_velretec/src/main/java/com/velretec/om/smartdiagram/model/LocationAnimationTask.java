package com.velretec.om.smartdiagram.model;

import org.eclipse.draw2d.geometry.Point;

/**
 * The Class LocationAnimationTask.
 *
 */
class LocationAnimationTask implements Runnable {

    /** The state. */
    final DragAnimationState state;

    /**
     * Instantiates a new location animation task.
     *
     * @param state the state
     */
    LocationAnimationTask(DragAnimationState state) {
        this.state = state;
    }

    /** (non-Javadoc)
     * @see java.lang.Runnable#run() */
    @Override
    public void run() {
        Point p = state.component.getLocation().getCopy();
        // The shift gets smaller as the step grows and is zero at step 19. For example, with
        // offset.x 40 and step 9, 10 * 2 = 20 is subtracted. The int cast truncates toward zero.
        p.x = (int) (p.x - (19 - state.step) * (state.offset.x / 20f));
        p.y = (int) (p.y - (19 - state.step) * (state.offset.y / 20f));
        state.component.setLocation(p);

    }

}
