/*
 * Rebuilds one application grid on SelectApplicationPage; the page hands it to syncExec so it runs
 * on the UI thread. A non-null list replaces the local or the server list, chosen by which
 * composite the grid is. It then disposes the old children and shows either a no-application label
 * or one ImageSelectionItem per entry. A null list means nothing could be loaded: the server grid
 * is cleared and shows a no-connection label, while the local grid keeps its content. Every run
 * ends by relaying out the grid and resetting the scroll size, so the container's parent must be a
 * ScrolledComposite.
 */
package com.velretec.om.ui.params;

import com.velretec.Messages;
import com.velretec.om.editors.parameter.ImageSelectionItem;
import com.velretec.om.param.IoModuleLookup;
import com.velretec.om.param.descriptor.ImageItem;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class ApplicationListRefresher implements Runnable {
	final SelectApplicationPage owner;
	private final List apps;
	private final Composite container;

	ApplicationListRefresher(SelectApplicationPage selectApplicationPage,
			List list, Composite parent) {
		this.owner = selectApplicationPage;
		this.apps = list;
		this.container = parent;
	}

	@Override
	public void run() {
		if (apps != null) {
			// Compared by identity; any container other than the local one is treated as the
			// server grid.
			if (container == owner.localComposite) {
				owner.localApplications.clear();
				owner.localApplications.addAll(apps);
			} else {
				owner.serverApplications.clear();
				owner.serverApplications.addAll(apps);
			}

			for (Control control : container.getChildren()) {
				control.dispose();
			}

			if (apps.isEmpty()) {
				WidgetFactory
						.createLabel(container,
								Messages.window_installapplication_hdrNoApplication);
			}
			// The raw list is cast, so every element must be an ImageItem.
			for (ImageItem app : (List<ImageItem>) apps) {
				// The flag passed on is true only when at least one compatible CLU exists for the
				// item.
				boolean iormodule = IoModuleLookup.getCompatibleClus(app)
						.isEmpty();
				new ImageSelectionItem(container, owner, app, !iormodule);
			}
		} else {
			if (container == owner.serverComposite) {
				owner.serverApplications.clear();

				for (Control control : container.getChildren()) {
					control.dispose();
				}

				WidgetFactory
						.createLabel(container,
								Messages.window_installapplication_hdrNoConnection);
			}
		}
		container.layout();
		// The min size is recomputed after children change, so the scroll bars match the new grid.
		ScrolledComposite sc = (ScrolledComposite) container.getParent();
		sc.setContent(container);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
}
