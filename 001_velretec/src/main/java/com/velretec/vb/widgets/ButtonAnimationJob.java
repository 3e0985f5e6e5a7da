/*
 * Plays a button skin's animation on a background job, redrawing the owner on the display thread
 * once per frame.
 */
package com.velretec.vb.widgets;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class ButtonAnimationJob extends Job {

	final ButtonSkin owner;

	public ButtonAnimationJob(ButtonSkin owner) {
		super("Button animation job");
		this.owner = owner;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {
		try {
			Display.getDefault().syncExec(new ButtonAnimationRedraw(this));
		} catch (Exception ex) {
			ButtonSkin.log.warn("Exception while animating button skin. ", ex);
		}
		// With 3 frames, the runs draw frames 0, 1 and 2. After frame 2 the index goes back to 0
		// and no further run is scheduled. A failed redraw is only logged, and the animation still
		// advances.
		if (owner.frameIndex + 1 < owner.frames.size()) {
			owner.frameIndex += 1;
			schedule(1);
		} else {
			owner.frameIndex = 0;
		}
		return Status.OK_STATUS;
	}
}
