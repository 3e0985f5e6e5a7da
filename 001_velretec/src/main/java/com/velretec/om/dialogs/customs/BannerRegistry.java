/*
 * Builds, once at class loading, a table that maps each WindowId to its BannerInfo. Parts a
 * registration leaves out get defaults: default.png, Verdana copies of the JFace banner and dialog
 * fonts, the dark background and a height of zero. The three shorter private helpers all end in
 * registerBannerFull, which replaces null arguments with defaults and stores the entry. getBanner
 * is the only reader; an id without an entry gets a fresh default banner whose zero width and
 * height leave the sizing to the dialog.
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

public class BannerRegistry
{
	//colors
	private static final Color darkColor = ColorCache.getColor(20, 20, 20);
	/**
	 * Both colours come from ColorCache. The background is never defaulted, so each registration
	 * below passes one of these two.
	 */
	private static final Color lightColor = ColorCache.getColor(240, 240, 240);
	
	//fonts
	public static final Font bannerFont = new Font(JFaceResources.getBannerFont().getDevice(),
			"Verdana", JFaceResources.getBannerFont().getFontData()[0].getHeight(),
			JFaceResources.getBannerFont().getFontData()[0].getStyle());
	/**
	 * Takes its device from the banner font but its height and style from the JFace dialog font,
	 * and uses the Verdana face.
	 */
	public static final Font dialogFont = new Font(JFaceResources.getBannerFont().getDevice(),
			"Verdana", JFaceResources.getDialogFont().getFontData()[0].getHeight(),
			JFaceResources.getDialogFont().getFontData()[0].getStyle());

	
	/**
	 * Keyed by window id, so registering the same id again replaces the earlier entry.
	 */
	private static final HashMap<WindowId, BannerInfo> banners = new HashMap<WindowId, BannerInfo>();
	
	/**
	 * Static initializers run in text order, so the colours and fonts above are already set here.
	 * If this block came before them, the defaults that registerBannerFull applies would be null.
	 */
	static
	{
		BannerRegistry.registerBanner(WindowId.ADD_CONTAINER, 320);
		BannerRegistry.registerBannerWithFonts(WindowId.AUTOGENERATOR_GUI, "icons/banners/autogenerator_GUI.jpg",
				null, null, lightColor, 610);
		BannerRegistry.registerBanner(WindowId.ASSIGN_ONE_TO_ONE_IO, 600);
		BannerRegistry.registerBanner(WindowId.ASSIGN_INACTIVE_IO, 800);
		BannerRegistry.registerBanner(WindowId.BACKUPS, 550);
		BannerRegistry.registerBannerWithSize(WindowId.CLU_PROPERTY, 850, 650);
		BannerRegistry.registerBanner(WindowId.COMMAND_CREATE, 850);
		BannerRegistry.registerBannerFull(WindowId.DISCOVERY_INIT_RESULTS, "icons/banners/Instalacja_6.jpg",
				null, FontCache.getFont("Calibri", 14, SWT.BOLD), lightColor, 900, 660);
		BannerRegistry.registerBannerFull(WindowId.DISCOVERY_RESULTS, "icons/banners/default.png",
				null, FontCache.getFont("Calibri", 14, SWT.BOLD), darkColor, 800, 600);
		BannerRegistry.registerBanner(WindowId.EDIT_CONTAINER, 320);
		BannerRegistry.registerBanner(WindowId.EMPTY_DISCOVERY, 500);
		BannerRegistry.registerBanner(WindowId.GLOBAL_INIT_SETTINGS, 700);
		BannerRegistry.registerBanner(WindowId.GLOBAL_SETTINGS, 500);
		BannerRegistry.registerBannerWithSize(WindowId.IO_PROPERTY, 850, 650);
		BannerRegistry.registerBanner(WindowId.NEW_SCRIPT, 450);
		BannerRegistry.registerBanner(WindowId.NEW_BACKUP, 400);
		// Uses the JFace fonts themselves rather than the Verdana copies.
		BannerRegistry.registerBannerFull(WindowId.NEW_PROJECT, "icons/banners/default.png",
				JFaceResources.getBannerFont(), JFaceResources.getDialogFont(), lightColor, 600, 600);
		BannerRegistry.registerBannerWithSize(WindowId.PERIPHERY_PROPERTY, 850, 650);
		BannerRegistry.registerBanner(WindowId.PROJECT_SAVE_AS, 500);
		BannerRegistry.registerBannerWithFonts(WindowId.RECENT_PROJECTS,
				"icons/banners/wybor_projektu.jpg", FontCache.getFont("Verdana", 14, SWT.BOLD),
				FontCache.getFont("Verdana", 10, SWT.NONE), lightColor, 739);
		BannerRegistry.registerBanner(WindowId.SCHEMA_TARGET_CHOOSER, 400);
		BannerRegistry.registerBannerWithFonts(WindowId.SCRIPT_PARAMETERS, "icons/banners/bannery_skrypt.jpg",
				null, null, darkColor, 570);
		BannerRegistry.registerBannerWithFonts(WindowId.SIMPLE_AUTOGENERATOR_GUI, "icons/banners/autogenerator_GUI.jpg",
				null, null, lightColor, 400);
		BannerRegistry.registerBanner(WindowId.SKIN_CHOOSER, 1000);
		BannerRegistry.registerBanner(WindowId.SYSYTEM_MONITOR, 1000);
		BannerRegistry.registerBanner(WindowId.TIME_PICKER, 350);
		BannerRegistry.registerBannerFull(WindowId.VB_INTERFACES, "icons/banners/interfejs.jpg",
				null, null, lightColor, 710, 520);
		// Scales 750 pixels from 96 DPI to the screen DPI; for example, 144 DPI gives 750 * 144 /
		// 96 = 1125. Display.getCurrent() returns null off the UI thread, so this class must first
		// be loaded on that thread.
		BannerRegistry.registerBannerWithSize(WindowId.VB_COMPONENT, (int) (750 * Display.getCurrent().getDPI().x / 96.0), 515);
		BannerRegistry.registerBanner(WindowId.SEND_CUSTOM_COMMAND, 400);
		BannerRegistry.registerBanner(WindowId.VB_PAGE_CHOOSER, 250);
		BannerRegistry.registerBanner(WindowId.PROMPT_FOR_CLU_SECRETKEY_WINDOW, 440);
		BannerRegistry.registerBanner(WindowId.SCHEDULER_HOUR_VALUES_SETTER, 250);
		BannerRegistry.registerBannerWithSize(WindowId.INTERFACE_EXPORT_PASSWORD_WINDOW, 400, 300);
		BannerRegistry.registerBanner(WindowId.UPGRADE_CLU_FIRMWARE, 530);
		BannerRegistry.registerBanner(WindowId.DIAGNOSTIC_CLU, 300);
		BannerRegistry.registerBanner(WindowId.CLOSE_OM, 500);
		BannerRegistry.registerBanner(WindowId.NETWORK_SETTINGS, 600);
		BannerRegistry.registerBanner(WindowId.NAME_PROMPT, 250);
		BannerRegistry.registerBanner(WindowId.DIRECTORY_CHOOSER, 320);
		BannerRegistry.registerBanner(WindowId.NEW_PERIPHERY, 350);
		BannerRegistry.registerBanner(WindowId.ADD_PERIPHERY, 500);
		BannerRegistry.registerBanner(WindowId.SCRIPT_COMMENT, 350);
		BannerRegistry.registerBanner(WindowId.SCRIPT_FUNCTION_CHOOSER, 420);
		BannerRegistry.registerBanner(WindowId.SCRIPT_VARIABLE_OPERATION, 560);
		BannerRegistry.registerBannerWithSize(WindowId.BACKGROUND_COLOR_CHOOSER, 265, 285);
	}
	
	/**
	 * Uses the default image, fonts and dark background with a height of zero, which
	 * CustomTitleDialog replaces with the shell's own height.
	 */
	private static void registerBanner(WindowId id, int width)
	{
		registerBannerWithFonts(id, "icons/banners/default.png", bannerFont, dialogFont, darkColor, width);
	}
	
	private static void registerBannerWithSize(WindowId id, int width, int height)
	{
		registerBannerFull(id, "icons/banners/default.png", bannerFont, dialogFont, darkColor, width, height);
	}
	
	private static void registerBannerWithFonts(WindowId id, String imagePath, Font titleFont, Font messageFont,
			Color background, int width)
	{
		// Passes a height of zero, as registerBanner does.
		registerBannerFull(id, imagePath, titleFont, messageFont, background, width, 0);
	}
	
	private static void registerBannerFull(WindowId id, String imagePath, Font titleFont,
			Font messageFont, Color background, int width, int height)
	{
		// A null image or font falls back to the default; for example, AUTOGENERATOR_GUI passes
		// null fonts and gets bannerFont and dialogFont. A null background is kept as it is.
		if (imagePath == null) imagePath = "icons/banners/default.png";
		if (titleFont == null) titleFont = bannerFont;
		if (messageFont == null) messageFont = dialogFont;
		BannerInfo bannerInfo =
				new BannerInfo(id, imagePath, titleFont, messageFont, background, width, height);
		banners.put(id, bannerInfo);
	}
	
	/**
	 * Returns the registered entry. An unknown id gets a new default object on each call, which is
	 * not stored and has width and height zero.
	 */
	public static BannerInfo getBanner(WindowId windowId)
	{
		BannerInfo bannerInfo = banners.get(windowId);
		if (bannerInfo == null)
		{
			bannerInfo = new BannerInfo(windowId, "icons/banners/default.png", bannerFont,
				dialogFont, darkColor, 0, 0);
		}
		
		return bannerInfo;
	}
	
}
