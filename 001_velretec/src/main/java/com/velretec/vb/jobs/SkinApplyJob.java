/*
 * A background job that applies a named skin to every child page of a tree node and then reloads
 * their open editors. Each step is handed to the UI thread with syncExec, one child at a time.
 */
package com.velretec.vb.jobs;

import com.velretec.om.model.TreeObject;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.ui.ControlFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class SkinApplyJob extends Job {
	private final TreeObject node;
	private final String skinName;

	public SkinApplyJob(final String name, final TreeObject node, final String skin) {
		super(name);
		this.node = node;
		this.skinName = skin;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		applySkinAndRefresh(monitor);
		return Status.OK_STATUS;
	}

	private void applySkinAndRefresh(final IProgressMonitor monitor) {
		// An empty skin name yields a null skin, which is passed on to every page unchanged.
		AppSkin skin = !skinName.isEmpty() ? ControlFactory.loadSkin(skinName) : null;
		int progress = 0;
		// Two passes: every page gets its skin before any editor reloads. Progress rises by one
		// per child in each pass, so three children give six units.
		for (final TreeObject child : node.getChildren()) {
			Display.getDefault().syncExec(new SkinApplyRunnable(this, child, skin));
			monitor.worked(++progress);
		}
		for (final TreeObject child : node.getChildren()) {
			Display.getDefault().syncExec(new PageRefreshRunnable(this, child));
			monitor.worked(++progress);
		}
	}

	public IStatus runJob(IProgressMonitor monitor) {
		// Calls run directly on the caller's thread instead of scheduling the job.
		return run(monitor);
	}
}
