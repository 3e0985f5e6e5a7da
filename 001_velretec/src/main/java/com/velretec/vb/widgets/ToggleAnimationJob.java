package com.velretec.vb.widgets;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class ToggleAnimationJob extends Job {

	private int step = 1;
	final ToggleSkin owner;

	public ToggleAnimationJob(ToggleSkin owner) {
		super("Toggle button animation job");
		this.owner = owner;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {
		try {
			Display.getDefault().syncExec(new ToggleAnimationRedraw(this));
		} catch (Exception ex) {
			ToggleSkin.log.warn("Exception while animating toggle button skin. ", ex);
		}
		// Redraws first, then moves one step and reschedules after 1 ms while the index stays
		// inside the list. With 5 frames and step +1, index 4 becomes 5, which is out of range, so
		// it goes back to 4.
		owner.frameIndex += step;
		if (owner.frameIndex < owner.frames.size() && owner.frameIndex >= 0) {
			schedule(1);
		} else {
			// past the last frame: stay on the previous one
			owner.frameIndex -= step;
		}
		return Status.OK_STATUS;
	}

	public void setStep(int step) {
		this.step = step;
	}
}
