/*
 * Supplies icon and background images from a directory on disk. The constructor indexes the
 * page/widget and interface subdirectories into one name-to-path map and the scene subdirectory
 * into another. Lookups by base name go through loadImage, which caches decoded images per path
 * and size. Tinting recolors an icon with the theme color of the mobile interface taken from the
 * data facade; scene images instead get a translucent color overlay rendered by snapshot. Names
 * with no file fall back to a transparent image of the requested size.
 */
package com.velretec.om.mobile.gui.icon;

import com.google.common.io.Files;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.service.IDataFacade;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;
import javafx.scene.effect.Blend;
import javafx.scene.effect.BlendMode;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.effect.ColorInput;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class MyVelretecImages {
	
	private static final int IMAGE_WIDTH = 64;
	private static final int IMAGE_HEIGHT = 64;
	private static final int SCENE_IMAGE_WIDTH = 256;
	
	public static String PATH_IMAGES_INTERFACE = "/interfaces/";
	public static String PATH_IMAGES_PAGES_WIDGETS = "/pages_widgets/";
	public static String PATH_IMAGES_SCENE = "/scenes/";
	
	public static String DEFAULT_ICON_INTERFACE = "home_1";
	public static String DEFAULT_ICON_PAGE = "default";

	private static Logger logger = Logger.getLogger(MyVelretecImages.class);

	private Map<String, String> allImages;
	private Map<String, String> sceneImages;
	private String imagesDir;

	/**
	 * Keyed by path plus size, so one file requested at two sizes is cached twice; a concurrent
	 * map because the parallel streams below load images from several threads.
	 */
	private Map<String, Image> imageCache = new ConcurrentHashMap<String, Image>();

	private IDataFacade dataFacade;

	public MyVelretecImages(String p_imagesDir, IDataFacade dataFacade) {
		imagesDir = p_imagesDir;

		// Pages/widgets are scanned before interfaces, so when both hold a file with the same base
		// name, the interface path is kept.
		allImages = listSubDirs(imagesDir, PATH_IMAGES_PAGES_WIDGETS, PATH_IMAGES_INTERFACE);
		sceneImages = listSubDirs(imagesDir, PATH_IMAGES_SCENE);
		this.dataFacade = dataFacade;
	}

	/**
	 * Maps each regular file's name without extension to its path, e.g. home_1.png becomes key
	 * home_1. A missing directory makes listFiles return null and is skipped.
	 */
	private Map<String, String> listSubDirs(String imagesDir, String... subDirs) {
		Map<String, String> files = new HashMap<String, String>();
		for (String subDir : subDirs) {
			File directory = new File(imagesDir + "/" + subDir);
			File[] images = directory.listFiles();
			if (images != null) {
				for (File image : images) {
					if (image.isFile()) {
						files.put(Files.getNameWithoutExtension(image.getName()), image.getPath());
					}
				}
			}
		}
		return files;
	}

	public ImageView getImage(String p_name, int p_width, int p_height) {
		String iconUrl = null;
		// The name value-double is looked up under key value_double; every other name is used as
		// given. An unknown name gives a null path, so loadImage returns null and the transparent
		// placeholder is used.
		if("value-double".equals(p_name)){
			iconUrl = allImages.get("value_double"); 
		} else {
			iconUrl = allImages.get(p_name); 
		}
		Image image = loadImage(iconUrl, p_width, p_height);

		if (image != null) {
			return new ImageView(image);
		} else {
			return createEmptyImage(p_width, p_height);
		}
	}

	/**
	 * Requires a data facade whose mobile interface has a theme; the tint color is read anew on
	 * each call.
	 */
	public ImageView getTintImage(String p_name, int p_width, int p_height) {
		MobileInterfaceEntity mobileInterface = dataFacade.getMobileInterfaceEntity();
		ImageView imageView = getImage(p_name, p_width, p_height);
		applyTint(imageView, mobileInterface.getTheme().getColor());

		return imageView;
	}

	public void applyTint(ImageView imageView, Color p_color) {

		ColorAdjust colorAdjust = new ColorAdjust();
		colorAdjust.setContrast(0.1);
		colorAdjust.setHue(-0.05);
		colorAdjust.setBrightness(0.1);
		colorAdjust.setSaturation(0.2);

		ColorAdjust monochrome = new ColorAdjust();
		monochrome.setSaturation(-1.0d);

		if (imageView != null) {
			// SRC_ATOP paints the image-sized color rectangle only where the desaturated icon is
			// opaque. The icon keeps its shape and transparency but takes the single theme color.
			Blend blush = new Blend(BlendMode.SRC_ATOP, monochrome, new ColorInput(0, 0, imageView.getImage().getWidth(),
					imageView.getImage().getHeight(), p_color));

			imageView.setPreserveRatio(true);
			imageView.setEffect(blush);
		}
	}

	/**
	 * Lists the names under p_path but resolves each through allImages, so the file indexed at
	 * construction for that name is loaded. Work runs on a parallel stream into a synchronized
	 * list, and the final sort by name gives a fixed order.
	 */
	public List<CustomImage> getTintImages(String p_path,int p_width, int p_height) {
		Map<String, String> files = listSubDirs(imagesDir, p_path);

		List<CustomImage> images = Collections.synchronizedList(new ArrayList<CustomImage>());
		files.keySet().stream().parallel().forEach((String fileName) -> 
			{
				if(isImageNameAllowed(fileName)){
					ImageView imageView = getTintImage(fileName, p_width, p_height);
					images.add(new CustomImage(fileName, imageView));
				}
			});

		Collections.sort(images, new CustomImageComparator());
		return images;
	}


	/**
	 * Hides state variants whose names end in _OFF, _OPEN or _CLOSED; the match is case-sensitive.
	 */
	private boolean isImageNameAllowed(String imageName){
		return !imageName.endsWith("_OFF") && !imageName.endsWith("_OPEN") && !imageName.endsWith("_CLOSED");
	}

	/**
	 * Looks only in the scene map; an unknown name or a failed load returns a transparent image of
	 * the requested size.
	 */
	public ImageView getSceneImage(String p_name, int p_width, int p_height, Theme p_theme) {
		Color color = null;
		if (p_theme != null) {
			color = p_theme.getColor();
		}

		Image image = null;
		String url = sceneImages.get(p_name);
		if (url != null) {
			image = loadImage(url, p_width, p_height);
		}
		if (image != null) {
			return new ImageView(blendWithColor(image, color));
		}
		return createEmptyImage(p_width, p_height);
	}

	public ImageView createEmptyImage(int p_width, int p_height) {
		// Zero alpha makes the placeholder fully transparent while it still fills the requested
		// size.
		return createColorImage(Color.valueOf("#00000000"), p_width, p_height);
	}

	/**
	 * Lays the color over the whole image at 70 percent opacity, renders it with snapshot, and
	 * copies the result into a plain Image. Node.snapshot must run on the JavaFX application
	 * thread.
	 */
	public static Image blendWithColor(Image sourceImage, Color p_color) {
		ColorInput colorInput = new ColorInput();
		colorInput.setPaint(p_color);
		colorInput.setX(0);
		colorInput.setY(0);
		colorInput.setWidth(sourceImage.getWidth());
		colorInput.setHeight(sourceImage.getHeight());

		Blend blend = new Blend();
		blend.setOpacity(0.7d);
		blend.setTopInput(colorInput);

		Node img = new ImageView(sourceImage);
		img.setEffect(blend);
		WritableImage writableImage = img.snapshot(null, null);

		return convertWritableImageToImage(writableImage);
	}

	public List<CustomImage> getImages(String p_path, int p_width, int p_height, Theme p_theme) {
		Map<String, String> files = listSubDirs(imagesDir, p_path);
		List<CustomImage> images = Collections.synchronizedList(new ArrayList<CustomImage>());

		(p_theme != null ? files.keySet().stream() : files.keySet().stream().parallel()).forEach((String fileName) -> 
				{
					if(isImageNameAllowed(fileName)){
						String url = files.get(fileName);
						Image image = loadImage(url, p_width, p_height);
						if (p_theme != null && image != null) {
							image = blendWithColor(image, p_theme.getColor());
						}
						ImageView imageView = new ImageView(image);
						images.add(new CustomImage(fileName, imageView));
					}
					
				}
		);

		Collections.sort(images, new CustomImageComparator());

		return images;
	}

	/**
	 * Page and widget editors share one icon set. Backgrounds are unblended at 256 by 64, and
	 * other editors get an empty list.
	 */
	public List<CustomImage> getImages(Editor editor) {
		switch (editor) {
		case IMAGE_PAGE:
		case IMAGE_WIDGET:
			return getTintImages(PATH_IMAGES_PAGES_WIDGETS, IMAGE_WIDTH, IMAGE_HEIGHT);
		case IMAGE_INTERFACE:
			return getTintImages(PATH_IMAGES_INTERFACE, IMAGE_WIDTH, IMAGE_HEIGHT);
		case IMAGE_BACKGROUND:
			return getImages(PATH_IMAGES_SCENE, SCENE_IMAGE_WIDTH, IMAGE_HEIGHT, null);
		default:
			return new ArrayList<>();
		}

	}

	private ImageView createColorImage(Color p_color, int p_width, int p_height) {
		BufferedImage img = new BufferedImage(p_width, p_height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();
		// JavaFX channels are doubles from 0 to 1, which fits the float AWT constructor, so
		// opacity carries over as alpha.
		java.awt.Color awtColor = new java.awt.Color((float) p_color.getRed(), (float) p_color.getGreen(), (float) p_color.getBlue(), (float) p_color.getOpacity());
		g2d.setColor(awtColor);
		g2d.fillRect(0, 0, p_width, p_height);
		Image image = SwingFXUtils.toFXImage(img, null);

		return new ImageView(image);
	}

	/**
	 * Returns null for a null path or any failure, which is logged. Example: path /img/a.png at 64
	 * by 64 is cached as /img/a.png_64_x_64. Passing -1 for either size loads the natural size;
	 * otherwise the image is scaled to fit with its ratio kept and smoothing on.
	 */
	private Image loadImage(String p_imageUrl, int p_width, int p_height) {
		try{
			if (p_imageUrl == null) 
				return null;
			String imageKey = getImageKey(p_imageUrl, p_width, p_height);
			Image cachedImage = imageCache.get(getImageKey(p_imageUrl, p_width, p_height));
			if (cachedImage == null) {
				InputStream resource = new FileInputStream(new File(p_imageUrl));
				if (resource != null) {
					if (p_width != -1 && p_height != -1) {
						cachedImage = new Image(resource, p_width, p_height, true, true);
					} else {
						cachedImage = new Image(resource);
					}
					resource.close();

					if (cachedImage != null) {
						imageCache.put(imageKey, cachedImage);
					}
				}
			}
			return cachedImage;
	 	}catch(Throwable ex){
	 		logger.error("Loading image", ex);
	 		return null;
	 	}
	}

	private String getImageKey(String p_imageUrl, int p_width, int p_height) {
		return p_imageUrl + "_" + p_width + "_x_" + p_height;
	}

	/**
	 * Encodes the snapshot as PNG in memory and decodes it again as a regular Image.
	 */
	private static Image convertWritableImageToImage(WritableImage writableImage) {
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		try {
			ImageIO.write(SwingFXUtils.fromFXImage(writableImage, null), "png", byteOutput);
		} catch (IOException e) {
			logger.error("Error during converting WritableImage", e);
		}
		InputStream writableImageInputStream = new ByteArrayInputStream(byteOutput.toByteArray());
		return new Image(writableImageInputStream);
	}
	
	private static class CustomImageComparator implements Comparator<CustomImage> {

		/**
		 * Null images or names sort last, and the same reference or two nulls compare equal.
		 * Otherwise String.compareTo applies, which is case-sensitive, so Zebra sorts before
		 * apple.
		 */
		public int compare(CustomImage p_image1, CustomImage p_image2) {
			String name1 = getName(p_image1);
			String name2 = getName(p_image2);
			if (name1 == name2) {
				return 0;
			}
			if (name1 == null) {
				return 1;
			}
			if (name2 == null) {
				return -1;
			}
			return name1.compareTo(name2);
		}

		private String getName(CustomImage p_customImage) {
			String name = null;
			if (p_customImage != null) {
				name = p_customImage.getName();
			}
			return name;
		}

	}
}
