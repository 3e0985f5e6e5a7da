/*
 * Background Eclipse job that steps the page's preview through its animation frames. Each run
 * repaints the canvas on the display thread, moves the shared imageIndex by step, and reschedules
 * itself after 1 ms for as long as the index stays inside the frame list.
 */
package com.velretec.vb.buttonskin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class AnimationJob extends Job {
    @Override
    public IStatus run(IProgressMonitor monitor) {
        try {
            Display.getDefault().syncExec(new RedrawTask(this));
        } catch (Exception e) {
            ButtonSkinPage.LOG.warn("Exception while animating button skin while creating skin. ", e);
        }
        // Example with 3 frames and step +1: index 2 becomes 3, which is out of range. A state
        // control steps back to 2 and a standard button resets to 0. Neither case reschedules, so
        // the animation stops.
        page.imageIndex += step;
        if (page.imageIndex >= page.images.size() || page.imageIndex < 0) {
            if (page.isStateControl) {
                page.imageIndex -= step;
            } else {
                page.imageIndex = 0;
            }
        } else {
            // runs itself
            this.schedule(1);
        }
        return Status.OK_STATUS;
    }

    public AnimationJob(ButtonSkinPage buttonSkinPage) {
        super("Button animation job");
        this.page = buttonSkinPage;
    }

    private int step = +1;
    final ButtonSkinPage page;

    public void setStep(int step) {
        this.step = step;
    }

}
