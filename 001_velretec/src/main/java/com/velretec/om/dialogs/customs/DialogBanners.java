/*
 * Builds a fixed table of banner settings, one per window kind, which other dialogs look up with
 * getBanner. Each registration helper fills in defaults and ends in putBanner. addBanner uses the
 * default image, both Verdana fonts, the dark background and a height of 0. addBannerWithSize adds
 * a height, and addCustomBanner lets the image, fonts and color vary. putBanner swaps a null image
 * or null fonts for the defaults. Kinds that were never registered still get a BannerInfo with the
 * defaults and zero sizes.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.FontCache;

import java.util.HashMap;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Static registry of banner settings per WindowId, filled once when the class loads. The class
 * must be initialized on the UI thread because the VB_COMPONENT entry calls Display.getCurrent(),
 * which is null on other threads.
 */
public class DialogBanners {
	/**
	 * Field initializers run in textual order before the static block below, so the colors, fonts
	 * and map must stay declared above it. If they were moved below, the helpers would see null,
	 * and putBanner's null fallback would hand out null fonts.
	 */
	private static final Color darkColor = ColorCache.getColor(20, 20, 20);
	private static final Color lightColor = ColorCache
			.getColor(240, 240, 240);

	/**
	 * Verdana at the height and style of JFace's banner font. dialogFont below takes the height
	 * and style of the dialog font but the device of the banner font.
	 */
	public final static Font bannerFont = new Font(JFaceResources.getBannerFont().getDevice(), "Verdana",JFaceResources.getBannerFont().getFontData()[0].getHeight(), 
			JFaceResources.getBannerFont().getFontData()[0].getStyle());
	
	public final static Font dialogFont = new Font(JFaceResources.getBannerFont().getDevice(), "Verdana",JFaceResources.getDialogFont().getFontData()[0].getHeight(), 
			JFaceResources.getDialogFont().getFontData()[0].getStyle());

	
	/**
	 * Keyed by WindowId. putBanner replaces any earlier entry, so for a type registered twice
	 * the last registration is used.
	 */
	private final static HashMap<WindowId, BannerInfo> banners = new HashMap<WindowId, BannerInfo>();

	static {
		addBanner(WindowId.ADD_CONTAINER, 320);
		
		addCustomBanner(WindowId.AUTOGENERATOR_GUI,
				"icons/banners/autogenerator_GUI.jpg", null, null, lightColor, 610);
		addBanner(WindowId.ASSIGN_ONE_TO_ONE_IO, 600);
		addBanner(WindowId.ASSIGN_INACTIVE_IO, 800);
		addBanner(WindowId.BACKUPS, 550);
		addBannerWithSize(WindowId.CLU_PROPERTY, 850, 650);
		addBanner(WindowId.COMMAND_CREATE, 850);

		putBanner(WindowId.DISCOVERY_INIT_RESULTS,
				"icons/banners/Instalacja_6.jpg", null,
				FontCache.getFont("Calibri", 14, SWT.BOLD), lightColor, 900, 660);
		
		putBanner(WindowId.DISCOVERY_RESULTS,	"icons/banners/default.png", null,
				FontCache.getFont("Calibri", 14, SWT.BOLD), darkColor, 800,	600);	

		addBanner(WindowId.EDIT_CONTAINER, 320);
		addBanner(WindowId.EMPTY_DISCOVERY, 500);
		addBanner(WindowId.GLOBAL_INIT_SETTINGS, 700);
		addBanner(WindowId.GLOBAL_SETTINGS, 500);
		addBannerWithSize(WindowId.IO_PROPERTY, 850, 650);

		addBanner(WindowId.NEW_PERIPHERY, 300);
		addBanner(WindowId.NEW_SCRIPT, 450);
		addBanner(WindowId.NEW_BACKUP, 400);
		
		putBanner(WindowId.NEW_PROJECT, "icons/banners/default.png",
				JFaceResources.getBannerFont(), JFaceResources.getDialogFont(), lightColor,
				600, 600);

		addBannerWithSize(WindowId.PERIPHERY_PROPERTY, 850, 650);
		
		addBanner(WindowId.PROJECT_SAVE_AS, 500);
		addCustomBanner(WindowId.RECENT_PROJECTS,
				"icons/banners/wybor_projektu.jpg", FontCache.getFont("Verdana", 14, SWT.BOLD),
				FontCache.getFont("Verdana", 10, SWT.NONE), lightColor, 739);
		
		addBanner(WindowId.SCHEMA_TARGET_CHOOSER,
				400);

		addCustomBanner(WindowId.SCRIPT_PARAMETERS,
				"icons/banners/bannery_skrypt.jpg", null, null, darkColor, 570);
		addCustomBanner(WindowId.SIMPLE_AUTOGENERATOR_GUI,
				"icons/banners/autogenerator_GUI.jpg", null, null, lightColor, 400);
		addBanner(WindowId.SKIN_CHOOSER, 1000);
		addBanner(WindowId.SYSYTEM_MONITOR, 1000);
		addBanner(WindowId.TIME_PICKER, 350);
		
		putBanner(WindowId.VB_INTERFACES, "icons/banners/interfejs.jpg",
				null, null, lightColor, 710, 520);
		
		// The width scales with the horizontal DPI against a 96-DPI base and is truncated by the
		// cast. At 96 DPI it stays 750; at 144 DPI it becomes 750 * 144 / 96.0 = 1125.
		addBannerWithSize(WindowId.VB_COMPONENT, (int) (750 * Display
				.getCurrent().getDPI().x / 96.0), 515);
		
		addBanner(WindowId.SEND_CUSTOM_COMMAND, 400);
		
		addBanner(WindowId.VB_PAGE_CHOOSER, 250);
		
		addBanner(WindowId.PROMPT_FOR_CLU_SECRETKEY_WINDOW, 440);
		
		addBanner(WindowId.SCHEDULER_HOUR_VALUES_SETTER, 250);
		
		addBannerWithSize(WindowId.INTERFACE_EXPORT_PASSWORD_WINDOW, 400, 300);
		
		addBanner(WindowId.UPGRADE_CLU_FIRMWARE, 530);
		
		addBanner(WindowId.DIAGNOSTIC_CLU, 300);
		
		addBanner(WindowId.CLOSE_OM, 500);
		
		addBanner(WindowId.NETWORK_SETTINGS, 600);
		
		addBanner(WindowId.NAME_PROMPT, 250);
		
		addBanner(WindowId.DIRECTORY_CHOOSER, 320);
		
		// NEW_PERIPHERY is also registered above with 300. This later entry replaces it, so 330 is
		// the width in effect.
		addBanner(WindowId.NEW_PERIPHERY, 330);
		
		addBanner(WindowId.ADD_PERIPHERY, 450);
		
		addBanner(WindowId.SCRIPT_COMMENT, 350);
		
		addBanner(WindowId.SCRIPT_FUNCTION_CHOOSER, 420);
		
		addBanner(WindowId.SCRIPT_VARIABLE_OPERATION, 560);
		
		addBannerWithSize(WindowId.BACKGROUND_COLOR_CHOOSER, 265, 285);
		
		
	}

	private static void addBanner(WindowId dialogType, int bannerMaxWidth) {
		addCustomBanner(dialogType, "icons/banners/default.png", bannerFont, dialogFont, darkColor, bannerMaxWidth);
	}
	
	private static void addBannerWithSize(WindowId dialogType,
			int bannerMaxWidth, int bannerMaxHeight) {
		putBanner(dialogType, "icons/banners/default.png",	bannerFont, dialogFont, darkColor, bannerMaxWidth,	bannerMaxHeight);
	}

	private static void addCustomBanner(WindowId dialogType,
			String imagePath, Font titleFont, Font textFont,
			Color backgroundColor, int bannerMaxWidth) {
		putBanner(dialogType, imagePath, titleFont, textFont, backgroundColor,
				bannerMaxWidth, 0);
	}

	private static void putBanner(WindowId dialogType, String imagePath,
			Font titleFont, Font textFont, Color backgroundColor,
			int bannerMaxWidth, int bannerMaxHeight) {
		// Only the image and fonts get defaults here; a null background color is stored as given.
		if (imagePath == null) {
			imagePath = "icons/banners/default.png";
		}
		if (titleFont == null) {
			titleFont = bannerFont;
		}
		if (textFont == null) {
			textFont = dialogFont;
		}
		BannerInfo bannerInfo = new BannerInfo(dialogType, imagePath, titleFont,
				textFont, backgroundColor, bannerMaxWidth, bannerMaxHeight);
		banners.put(dialogType, bannerInfo);
	}

	public static BannerInfo getBanner(WindowId dialogType) {
		BannerInfo bannerInfo = banners.get(dialogType);
		// The fallback is built anew on each call and not stored in the map. Repeated lookups of
		// an unregistered kind therefore return distinct objects with the same settings.
		if (bannerInfo == null) {
			bannerInfo = new BannerInfo(dialogType, "icons/banners/default.png",
					bannerFont, dialogFont, darkColor, 0, 0);
		}
		return bannerInfo;
	}

}
