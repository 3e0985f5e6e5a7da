/*
 * Background job that slides a node toward its target point over 20 frames spaced 25 ms apart,
 * each applied on the SWT display thread. The node model sets the offset, resets the frame counter
 * and schedules the job. Each run performs one frame and reschedules itself until all 20 are done.
 */
package com.velretec.om.smartdiagram.model;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.widgets.Display;

class NodeAnimationJob extends Job {

	private static final int FRAME_COUNT = 20;
	private long lastRunMillis = 0;
	int frame = 0;
	final Point offset = new Point();
	final SmartDiagramNodeModel node;
	final SmartDiagramNodeModel owner;

	public NodeAnimationJob(SmartDiagramNodeModel owner,
			SmartDiagramNodeModel node) {
		super("SmartDiagram Animation");
		this.owner = owner;
		this.node = node;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {

		// A move that starts more than 1.5 s after the previous start waits 500 ms before its
		// first frame; a restart within that window skips the wait.
		if (frame == 0
				&& System.currentTimeMillis() - lastRunMillis > 1500)
		{
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				SmartDiagramNodeModel.log.warn("Sleep method in animation " +
						"for smartdiagram throw exception. ",e);
			}
		}

		if (frame == 0)
		{
			lastRunMillis = System.currentTimeMillis();
		}

		Display.getDefault().syncExec(new NodeAnimationStep(this));
		frame++;

		if (frame < FRAME_COUNT)
		{
			schedule(25);
		}

		return Status.OK_STATUS;
	}

	public void setOffset(Point offset) {
		this.offset.setLocation(offset);
	}

	public void reset() {
		frame = 0;
	}
}
