/*
 * Background job that plays a ButtonSkin2 animation: each run redraws the owner on the UI thread,
 * then moves frameIndex on and reschedules itself until the last frame is reached.
 */
package com.velretec.vb.widgets;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class ButtonAnimationJob2 extends Job {
    final ButtonSkin2 owner;

    public ButtonAnimationJob2(ButtonSkin2 owner) {
        super("Camera button animation job");
        this.owner = owner;
    }

    @Override
    public IStatus run(IProgressMonitor monitor) {
        try {
            Display.getDefault().syncExec(new ButtonAnimationTask(this));
        } catch (Exception e) {
            ButtonSkin2.logger.warn("Exception while animating link skin. ", e);
        }
        // advance to the next frame; after the last one rewind and stop
        if (owner.frameIndex + 1 < owner.frames.size()) {
            owner.frameIndex++;
            // With three frames, the runs draw frames 0, 1 and 2. The third run finds 2 + 1 not
            // below 3, so it resets to 0 without rescheduling, and frame 2 stays visible until the
            // next paint.
            schedule(1);
        } else {
            owner.frameIndex = 0;
        }
        return Status.OK_STATUS;
    }
}
