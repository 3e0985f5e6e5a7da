/*
 * Animates a skinned toggle button as an Eclipse job. Each run paints the current frame on the
 * display thread. It then moves frameIndex by step and reschedules itself 1 ms later, and it stops
 * when the next index would fall outside the frame list. ToggleButton sets step to +1 to play
 * toward the last frame and -1 to play toward frame 0.
 */
package com.velretec.vb.skin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class ToggleAnimationJob extends Job {
    private int step = 1;
    final ToggleButton toggle;


    public ToggleAnimationJob(ToggleButton toggleButton) {
        super("Toggle button animation job");
        this.toggle = toggleButton;

    }

    @Override
    public IStatus run(IProgressMonitor monitor) {
        try {
            // A failure while painting is logged, and the frame still advances so the animation
            // goes on.
            Display.getDefault().syncExec(new ToggleFrameTask(this));
        } catch (Exception e) {
            ToggleButton.LOG.warn("Exception while animating toggle button skin. ", e); //$NON-NLS-1$
        }

        // A step past either end is not taken, so frameIndex rests on the first or last frame.
        if (toggle.frameIndex + step < toggle.images.size() && toggle.frameIndex + step >= 0) {
            toggle.frameIndex += step;
            schedule(1);
        }

        return Status.OK_STATUS;
    }

    /**
     * Callers cancel the job before changing the step and scheduling it again, so the direction
     * reverses from the current frame.
     */
    public void setStep(int i) {
        step = i;
    }
}
