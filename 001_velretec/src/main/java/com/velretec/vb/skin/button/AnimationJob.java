package com.velretec.vb.skin.button;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class AnimationJob extends Job {

  private int frameStep = 1;

  final ButtonSkinPage owner;

  public AnimationJob(final ButtonSkinPage owner) {
    super("Button animation job");
    this.owner = owner;
  }

  @Override
  public IStatus run(final IProgressMonitor monitor) {

    try {
      // The redraw has to run on the UI thread; syncExec waits until it has been queued there.
      Display.getDefault().syncExec(new RedrawTask(this));
    } catch (Exception e) {
      ButtonSkinPage.LOG.warn("Exception while animating button skin while creating skin. ", e);
    }

    // Steps and reschedules after 1 ms while the next index stays within the frames.
    if (owner.frameIndex + frameStep < owner.images.size() && owner.frameIndex + frameStep >= 0) {
      owner.frameIndex += frameStep;
      schedule(1L);
    } else {
      // A toggle stays on the last frame reached, so 5 frames forward end at index 4 and
      // backward ends at 0. A button goes back to frame 0.
      if (!owner.stateful) {
        owner.frameIndex = 0;
      }
    }
    return Status.OK_STATUS;
  }

  public void setFrameStep(final int step) {
    frameStep = step;
  }

}
