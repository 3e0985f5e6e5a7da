/*
 * Property dialog for a module tree object. It adds a module header as the extra checker, then
 * settings, events and embedded-features tabs. It also starts a refresh task and shows a title
 * image chosen by the module's source-receiver type. On close, the window size is stored in static
 * fields and reapplied by the next instance. The header turns red while the module's CLU is
 * inactive.
 */
package com.velretec.om.dialogs;

import com.velretec.om.dialogs.appearance.EmbeddedFeaturesTab;
import com.velretec.om.dialogs.appearance.EventsPage;
import com.velretec.om.dialogs.appearance.SettingsTab;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.header.ModuleHeader;
import com.velretec.om.model.Event;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.SourceReceiverImageLoader;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class IoPropertiesDialog extends TabbedPropertiesDialog {

	private static final Color INACTIVE_COLOR = ColorConstants.red;

	final ModuleObject module;

	private EventsPage configTab;

	private EmbeddedFeaturesTab overviewTab;

	private Image titleImage;

	private static int savedWidth = 0;

	private static int savedHeight = 0;

	public IoPropertiesDialog(final Shell parentShell, TreeObject treeObject) {
		super(parentShell, treeObject, WindowId.IO_PROPERTY);

		// The tree object's specific object must be a ModuleObject; otherwise this cast throws
		// ClassCastException.
		this.module = (ModuleObject) treeObject.getSpecificObject();

		// Sizes kept from an earlier close. A value of zero means none has been saved yet, so the
		// base defaults stay.
		if (savedWidth > 0) {
			setDialogWidth(savedWidth);
		}

		if (savedHeight > 0) {
			dialogHeight = savedHeight;

		}

	}

	@Override
	public boolean close() {
		Shell shell = getShell();
		if (shell != null) {
			savedWidth = shell.getSize().x;
			savedHeight = shell.getSize().y;
		}

		// The title image is disposed only once the close has really happened, while the window no
		// longer shows it.
		boolean closed = super.close();
		if (closed) {
			if (titleImage != null) {
				titleImage.dispose();
			}
			return true;

		}
		return false;

	}

	@Override
	protected void createDialogContent(final Composite parent) {
		// The header is created on parent before the base class adds the tab folder composite, so
		// the header comes first in the layout.
		setExtraChecker(new ModuleHeader(parent, this));
		super.createDialogContent(parent);

		// The overview tab is only constructed here. createFeaturesTab adds it last, so the tab
		// order is settings, events, features.
		createOverviewTab();
		createSettingsTab();
		createConfigTab();
		createFeaturesTab();
		// RefreshTask is scheduled on the current display after 500 ms. Display.getCurrent returns
		// a display only on the UI thread.
		startRefreshTimer();
		ImageData imageData = SourceReceiverImageLoader.loadWindowImage(
				module.getSourceReceiverTypeID());
		if (imageData != null) {
			titleImage = new Image(PlatformUI.getWorkbench()
					.getDisplay(),
					imageData);
			setTitleImage(titleImage);
		}
	}

	private void createOverviewTab() {
		overviewTab = new EmbeddedFeaturesTab(this);
	}

	private void createSettingsTab() {
		addTab(new SettingsTab(this, module));
	}

	private void createConfigTab() {
		configTab = new EventsPage(this);
		addTab(configTab);
	}

	private void createFeaturesTab() {
		if (overviewTab == null) {
			createOverviewTab();
		}
		addTab(overviewTab);
	}

	/**
	 * configTab is assigned in createDialogContent, so this must not be called before the content
	 * exists.
	 */
	public void showEvents(List<Event> events, String message) {
		configTab.showEvents(events, message);
	}

	private void startRefreshTimer() {
		RefreshTask timer =
				new RefreshTask(this);
		Display.getCurrent()
				.timerExec(500, timer);
	}

	@Override
	protected Color getHeaderColor() {
		if (module.getClu().isActive()) {
			return super.getHeaderColor();
		} else {
			return INACTIVE_COLOR;
		}
	}

}
