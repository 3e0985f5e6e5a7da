/*
 * Shows the current network interface and its IPv4 text in a status-line item of the navigation
 * view. The update walks from the active workbench window to that view's action bars, then to the
 * contribution item registered under NETWORK_STATUS_ITEM_ID, and returns without change when the
 * view, its site, the status line manager or the item is missing.
 */
package com.velretec.om;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;

import java.net.NetworkInterface;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NetworkStatusUpdater {

	public static String NETWORK_STATUS_ITEM_ID = "NETWORK_INTERFACE_STATUS";
	
	public static void updateNetworkStatus() {
		// Expects the UI thread: getActiveWorkbenchWindow returns null when called from any other
		// thread.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IStatusLineManager statusLineManager = findStatusLineManager(window);
		
		if (statusLineManager == null) {
			return;
		}
		
		StatusLineContributionItem statusItem = findStatusItem(statusLineManager);
		
		if (statusItem == null) {
			return;
		}
		
		// Shown when NetworkUtils reports no current interface; otherwise an interface named eth0
		// gives eth0 followed by its IPv4 text in parentheses.
		String interfaceAddress = "N/A";
		NetworkInterface networkInterface = NetworkUtils.getCurrentInterface();
		
		if (networkInterface != null) {
			interfaceAddress = networkInterface.getName() + " (" + NetworkUtils.getIpv4Text(networkInterface) + ")";
		}
		
		statusItem.setText(Messages.networkInterface + " " + interfaceAddress);
	}

	private static IStatusLineManager findStatusLineManager(
			IWorkbenchWindow window) {
		IViewPart navigationView = window.getActivePage().findView(AppConstants.NAVIGATION_VIEW_ID);
		if (navigationView == null)
			return null;
		IViewSite site = navigationView.getViewSite();
		if (site == null)
			return null;
		IActionBars actionBars = site.getActionBars();
		return actionBars.getStatusLineManager();
	}

	private static StatusLineContributionItem findStatusItem(
			IStatusLineManager statusLineManager) {
		
		IContributionItem item = statusLineManager.find(NETWORK_STATUS_ITEM_ID);
		
		// An item of a different kind registered under the same id is treated the same as a
		// missing one.
		if (item == null || !(item instanceof StatusLineContributionItem)) {
			return null;
		}
		
		return (StatusLineContributionItem) item;
	}
	
}
