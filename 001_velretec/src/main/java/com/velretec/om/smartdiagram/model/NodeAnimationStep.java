package com.velretec.om.smartdiagram.model;

import org.eclipse.draw2d.geometry.Point;

class NodeAnimationStep implements Runnable {
	final NodeAnimationJob job;

	NodeAnimationStep(NodeAnimationJob job) {
		this.job = job;
	}

	@Override
	public void run() {
		Point target = job.node.getTargetPoint().getCopy();

		// frames left until the node reaches its target point (20 frames in total)
		int animationStep = 19 - job.frame;
		// Position is target minus remaining steps times offset/20. Offset x 60 at frame 0 gives
		// target.x - 57, and frame 19 lands exactly on the target. The compound assignment
		// truncates to int.
		target.x -= animationStep * (job.offset.x / 20.0F);
		target.y -= animationStep * (job.offset.y / 20.0F);
		
		job.node.setLocation(target);
	}
}
