/*
 * Keeps the mobile interface's theme and its light and dark logos, and opens the settings dialog
 * that edits them. The theme is read from and written to the interface entity held by the data
 * facade. A logo is found by trying three places in turn: the project file for the current
 * context, then a file under the configuration directory, then a built-in image by name. Setting a
 * logo copies a chosen PNG into the project, and reverting deletes that copy and clears the stored
 * path. The dialog receives this object and calls back into it for every logo and theme action.
 */
package com.velretec.om.mobile.gui.interfacesettings;

import com.velretec.om.core.IAppContext;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.service.IDataFacade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Objects;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.apache.log4j.Logger;

/**
 * Manages the mobile interface settings: theme and logo images.
 */
public class InterfaceSettings
{
	/**
	 * Box that every loaded logo is scaled to fit. Its 3:1 shape matches the ratio that
	 * checkGraphicFile accepts.
	 */
	public static final int LOGO_WIDTH = 150;
	public static final int LOGO_HEIGHT = 50;
	public static final String CONFIG_PATH_LOGO_DARK = "/mygrenton/images/logo/logo_dark.png";
	public static final String CONFIG_PATH_LOGO = "/mygrenton/images/logo/logo.png";
	/**
	 * The {0} is replaced with the facade's context id by getLogoProjectPath, so each context
	 * keeps its own logo files.
	 */
	public static final String PROJECT_PATH_LOGO_DARK = "/nodes/{0}/images/logo_dark.png";
	public static final String PROJECT_PATH_LOGO = "/nodes/{0}/images/logo.png";
	public static final String DEFAULT_LOGO_DARK = "logo_dark";
	public static final String DEFAULT_LOGO = "logo";

	private IDataFacade dataFacade;
	private IAppContext projectContext;

	/** The logger. */
	private static Logger logger = Logger.getLogger(InterfaceSettings.class);

	public enum LogoType
	{
		LOGO_LIGHT, LOGO_DARK
	}

	/**
	 * Instantiates new interface settings.
	 *
	 * @param p_dataFacade data facade
	 * @param p_projectContext project context
	 */
	public InterfaceSettings(IDataFacade p_dataFacade, IAppContext p_projectContext)
	{
		dataFacade = p_dataFacade;
		projectContext = p_projectContext;
	}

	/**
	 * Does nothing when the facade has no interface entity. It does not call dataChanged; callers
	 * that need that do it themselves.
	 */
	void setTheme(Theme theme)
	{
		MobileInterfaceEntity mobileInterfaceEntity = dataFacade.getMobileInterfaceEntity();
		if (mobileInterfaceEntity != null)
			mobileInterfaceEntity.setTheme(theme);
	}

	/**
	 * Returns null both when there is no interface entity and when the entity has no theme set.
	 */
	Theme getTheme()
	{
		MobileInterfaceEntity mobileInterfaceEntity = dataFacade.getMobileInterfaceEntity();
		if (mobileInterfaceEntity != null)
		{
			Theme theme = mobileInterfaceEntity.getTheme();
			if (theme != null)
				return theme;
		}
		return null;
	}

	String getLabel(LogoType p_logoType)
	{
		if (p_logoType == LogoType.LOGO_DARK)
			return Messages.getString("logo_dark_mode");
		else
			return Messages.getString("logo_light_mode");
	}

	/**
	 * Gets logo label image.
	 *
	 * @return logo label image
	 */
	public Image getLogoImage(LogoType p_logoType)
	{
		// Same as the two-argument form with the built-in fallback turned on.
		return getLogoImage(p_logoType, true);
	}

	/**
	 * Gets logo label image.
	 *
	 * @return logo label image
	 */
	public Image getLogoImage(LogoType p_logoType, boolean returnPredefinied)
	{
		// Each source is tried only while logoImage is still null, so the project file wins over
		// the configuration file, and both win over the built-in image.
		Image logoImage = null;

		try
		{
			String relativePath = getLogoProjectPath(p_logoType);
			InputStream logoFileStream = dataFacade.getFileAccess().readFileFromProject(relativePath);

			if (logoFileStream != null)
			{
				// Scaled into the 150x50 box with its ratio kept (see loadLogoImage).
				logoImage = loadLogoImage(logoFileStream, LOGO_WIDTH, LOGO_HEIGHT);

				logoFileStream.close();
			}
		} catch (Exception ex)
		{
			// Any failure reading the project file is only logged, and the lookup then moves on to
			// the configuration directory.
			String template = "Getting logo %s from project";
			logger.error(String.format(template, p_logoType), ex);
		}

		if (logoImage == null)
		{
			try
			{
				String relativePath = getLogoConfigurationPath(p_logoType);

				// The configuration path is plain string concatenation, so the leading slash of
				// the constant acts as the separator after getConfigPath().
				String filePath = dataFacade.getConfigPath() + relativePath;
				FileInputStream logoFileStream = new FileInputStream(new File(filePath));

				if (logoFileStream != null)
				{
					logoImage = loadLogoImage(logoFileStream, LOGO_WIDTH, LOGO_HEIGHT);

					logoFileStream.close();
				}
			} catch (Exception ex)
			{
				// A missing configuration file makes the FileInputStream constructor throw
				// FileNotFoundException. It is caught and logged here, leaving logoImage null.
				String template = "Getting logo %s from configuration";
				logger.error(String.format(template, p_logoType), ex);
			}
		}

		// With returnPredefinied false, this method returns null when neither file gives an image.
		if (returnPredefinied && logoImage == null)
		{
			String defaultLogoName = getDefaultLogoName(p_logoType);
			ImageView logoImageViewLocal = dataFacade.getMyVelretecImages().getImage(defaultLogoName, LOGO_WIDTH, LOGO_HEIGHT);
			logoImage = logoImageViewLocal.getImage();
		}

		return logoImage;
	}

	/**
	 * For a context id of abc, a dark logo resolves to /nodes/abc/images/logo_dark.png.
	 */
	String getLogoProjectPath(LogoType p_logoType)
	{
		if (p_logoType == LogoType.LOGO_DARK)
			return MessageFormat.format(PROJECT_PATH_LOGO_DARK, dataFacade.getContextId());
		else
			return MessageFormat.format(PROJECT_PATH_LOGO, dataFacade.getContextId());
	}

	String getLogoConfigurationPath(LogoType p_logoType)
	{
		if (p_logoType == LogoType.LOGO_DARK)
			return CONFIG_PATH_LOGO_DARK;
		else
			return CONFIG_PATH_LOGO;
	}

	String getDefaultLogoName(LogoType p_logoType)
	{
		if (p_logoType == LogoType.LOGO_DARK)
			return DEFAULT_LOGO_DARK;
		else
			return DEFAULT_LOGO;
	}

	Image loadLogoImage(InputStream p_inputStream, double p_width, double p_height)
	{
		// preserveRatio and smooth are both true, so the image fits inside the box without
		// distortion. A 300x100 file loads as 150x50, and a 600x100 file loads as 150x25. Passing
		// 0 for both sizes keeps the image's natural size.
		return new Image(p_inputStream, p_width, p_height, true, true);
	}

	/**
	 * Deletes the project copy so the next getLogoImage falls back to the configuration or
	 * built-in logo. If the delete throws, the stored path is left as it was and the error is only
	 * logged.
	 */
	void revertLogoToDefault(LogoType p_logoType)
	{
		try
		{
			String relativePath = getLogoProjectPath(p_logoType);
			dataFacade.getFileAccess().deleteFileFromProject(relativePath);
			if (p_logoType == LogoType.LOGO_LIGHT)
				dataFacade.getMobileInterfaceEntity().setLightLogoPath(null);
			if (p_logoType == LogoType.LOGO_DARK)
				dataFacade.getMobileInterfaceEntity().setDarkLogoPath(null);
		} catch (Exception ex)
		{
			logger.error("Reverting logo to default " + p_logoType, ex);
		}
	}

	/**
	 * Accepts only images whose width is exactly three times their height. For example, 150x50 and
	 * 300x100 pass, while 151x50 fails. A missing file throws FileNotFoundException to the caller.
	 */
	boolean checkGraphicFile(File sourceFile) throws FileNotFoundException
	{
		InputStream fileInputStream = new FileInputStream(sourceFile);
		Image newLogoImage;
		try
		{
			// The size 0,0 loads the image at its natural size, so the ratio test sees the file's
			// real dimensions.
			newLogoImage = loadLogoImage(fileInputStream,0,0);
		} finally
		{
			try
			{
				fileInputStream.close();
			} catch (IOException ex)
			{
				logger.error("Closing logo file " + sourceFile, ex);
			}
		}

		double newWidth = newLogoImage.getWidth();
		double newHeight = newLogoImage.getHeight();

		// Objects.equals boxes both sides as Double and compares them exactly, with no tolerance.
		if (Objects.equals(newWidth / newHeight, 3.0))
			return true;

		return false;
	}

	/**
	 * The project path is worked out from the logo type and the current context id. The chosen
	 * file's bytes are then streamed into the project through the facade's file access.
	 */
	void setLogoFromFile(LogoType p_logoType, File p_file) throws Exception
	{
		boolean valid = checkGraphicFile(p_file);
		if (!valid)
		{
			Alert alert = new Alert(Alert.AlertType.WARNING, Messages.getString("incorrect_file"), ButtonType.OK);
			alert.setHeaderText(null);
			alert.setTitle(Messages.getString("logo_loading"));
			dataFacade.getGui().showModal(alert);
		}

		String projectRelativePath = getLogoProjectPath(p_logoType);
		InputStream srcInputStream = new FileInputStream(p_file);
		dataFacade.getFileAccess().writeFileToProject(projectRelativePath, srcInputStream);
	}
	
	// writes the logo without validating it, used when copying a widget
	public void setLogoFromFileForCopiedWidget(LogoType p_logoType, File p_file) throws Exception
	{
		String projectRelativePath = getLogoProjectPath(p_logoType);
		InputStream srcInputStream = new FileInputStream(p_file);
		dataFacade.getFileAccess().writeFileToProject(projectRelativePath, srcInputStream);
	}

	IDataFacade getDataFacade()
	{
		return dataFacade;
	}

	/**
	 * The dialog is shown modally through the facade's GUI, and it shares this object, the facade
	 * and the project context.
	 */
	public void showDialog()
	{
		InterfaceSettingsDialog dialog = new InterfaceSettingsDialog(this, dataFacade, projectContext);
		dataFacade.getGui().showModal(dialog);
	}
}
