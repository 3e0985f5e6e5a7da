package com.velretec.vb.skin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Steps through the skin's frames, one per run, rescheduling itself with a 1 ms delay.
 */
class ButtonAnimationJob extends Job {

  final ButtonSkin skin;

  public ButtonAnimationJob(final ButtonSkin skin) {
    super("Button animation job");
    this.skin = skin;
  }

  @Override
  public IStatus run(final IProgressMonitor monitor) {
    try {
      Display.getDefault().syncExec(new ButtonAnimationStep(this));
    } catch (final Exception ex) {
      ButtonSkin.logger.warn("Exception while animating button skin. ", ex);
    }
    // advance to the next frame and reschedule until the last one is shown
    // With three frames the step runs at indices 0, 1 and 2; at 2 the next index fails the check
    // and it is reset to 0 without rescheduling.
    if (skin.frameIndex + 1 < skin.frames.size()) {
      skin.frameIndex++;
      schedule(1);
    } else {
      skin.frameIndex = 0;
    }
    return Status.OK_STATUS;
  }
}
