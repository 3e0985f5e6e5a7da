/*
 * Interrupting the thread that runs an AnimationProgressRunnable must end it within the
 * three-second join.
 */
package com.velretec.om.commands;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class AnimationProgressRunnableTest {

	@Test
	void interruptEndsTheAnimation() throws Exception {
		AnimationProgressRunnable animation = new AnimationProgressRunnable(null, 100000);
		Thread thread = new Thread(animation);
		thread.start();
		Thread.sleep(100);
		thread.interrupt();
		thread.join(3000);
		// Read before cancel, so that cancel is not what stopped the thread.
		boolean alive = thread.isAlive();
		animation.cancel();
		assertFalse(alive);
	}
}
