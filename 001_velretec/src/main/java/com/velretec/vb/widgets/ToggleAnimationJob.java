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
		// Redraws first, then moves one step and reschedules after 1 ms while the next index stays
		// inside the list. With 5 frames and step +1, index 4 would become 5, which is out of
		// range, so it stays on 4.
		if (owner.frameIndex + step < owner.frames.size() && owner.frameIndex + step >= 0) {
			owner.frameIndex += step;
			schedule(1);
		}
		return Status.OK_STATUS;
	}

	public void setStep(int step) {
		this.step = step;
	}
}
