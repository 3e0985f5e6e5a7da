package com.velretec.om.utils;

import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.save.AppContext;
import com.sun.javafx.PlatformUtil;

import java.util.Optional;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

/**
 * Klasa narzędziowa zawierająca metody umożliwiające przeładowanie struktury i widoków na systemie MacOs
 *
 */
public class MacOsReloadUtils
{
	private static final Logger LOGGER = Logger.getLogger(MacOsReloadUtils.class);

	/**
	 * Throws so that even reflective instantiation fails.
	 */
	private MacOsReloadUtils()
	{
		throw new IllegalArgumentException("Utility class");
	}

	/**
	 * Metoda zwracająca informację, czy system operacyjny to OS X
	 *
	 * @return true, jeżeli system operacyjny to OS X
	 */
	public static boolean isMacOs()
	{
		return PlatformUtil.isMac();
	}

	/**
	 * Metoda przeładowująca strukturę na systemie macOS
	 */
	public static void reloadTreeOnMacOs()
	{
		if (isMacOs())
		{
			LOGGER.debug("MacOs additional reload");

			// Skipped silently when there is no TreeModel instance or it has no root tree.
			Optional.ofNullable(TreeModel.getInstance()).map(TreeModel::getObjectsRootTree).ifPresent(object -> TreeRefresher.refresh(object, false, true));
		}
	}

	/**
	 * Metoda odświeżająca widoki projektów na systemie macOS
	 */
	public static void reloadViewsOnMacOs()
	{
		if (isMacOs())
		{
			LOGGER.debug("MacOs additional reload");
			// syncExec blocks the caller until both calls finish on the UI thread. When called
			// from the UI thread, it runs them directly.
			Display.getDefault().syncExec(() -> {
				AppContext.getInstance().reloadViews();
				AppContext.getInstance().refreshViews(true);
			});
		}
	}
}
