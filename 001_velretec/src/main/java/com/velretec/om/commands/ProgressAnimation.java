package com.velretec.om.commands;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Moves a progress monitor forward while a request to a CLU waits for its reply. Run on its own
 * thread: every tick it reports {@code step * speed} units of work until {@code limit} units are
 * reported or it is stopped. The monitor's task is measured in milliseconds of the timeout, so by
 * default the bar reaches its end when the timeout passes.
 */
public class ProgressAnimation implements Runnable {
	private static final int TICK_MS = 100;

	private final IProgressMonitor monitor;
	private volatile boolean stopped;
	private volatile boolean paused;
	private int limit;
	private double step = TICK_MS;
	private double speed = 1.0D;

	public ProgressAnimation(IProgressMonitor monitor, int timeoutMs) {
		this.monitor = monitor;
		this.limit = timeoutMs;
	}

	/**
	 * Work per tick for a monitor whose task has 100 units that should fill in timeoutMs.
	 */
	public static double computeStep(int timeoutMs) {
		return timeoutMs <= 0 ? 100.0D : 100.0D * TICK_MS / timeoutMs;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setStep(double step) {
		this.step = step;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		double reported = 0;
		double pending = 0;
		while (!stopped && reported < limit && monitor != null && !monitor.isCanceled()) {
			try {
				Thread.sleep(TICK_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			if (paused || stopped) {
				continue;
			}
			pending += step * speed;
			final int work = (int) pending;
			if (work > 0) {
				pending -= work;
				reported += work;
				worked(work);
			}
		}
	}

	/**
	 * Job monitors and the monitors of forked progress dialogs accept work from any thread.
	 */
	private void worked(final int work) {
		monitor.worked(work);
	}
}
