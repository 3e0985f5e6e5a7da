package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.imaging.ImagePreviewTooltip;
import com.velretec.om.utils.ColorFactory;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.AppPaths;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Allows the user to choose a skin from the installed skins.
 */
public class SkinChooserDialog extends BaseDialog implements MouseListener, PaintListener {

	/**
	 * The cap is enforced in addSkinImage: once 1000 names are held, no further put happens at
	 * all.
	 */
	private final static int MAX_IMAGES = 1000;
	private static final Color PANEL_COLOR = ColorFactory.createColor(225, 235, 245);
	private static final Color UNSELECTED_COLOR = ColorFactory.createColor(210, 225, 240);
	private static final Color SELECTED_COLOR = ColorConstants.lightGray;

	/**
	 * Each item takes a slot of ITEM_WIDTH + 5 = 115 px, so item n starts at x = n * 115; item 3
	 * starts at 345. Drawing and hit-testing both rely on this.
	 */
	private static final int THUMB_SIZE = 100;
	private static final int ITEM_HEIGHT = 130;
	private static final int ITEM_WIDTH = THUMB_SIZE + 10;
	private static final int CORNER_RADIUS = 5;

	private final ContainerComponent container;

	private final String skinSetName;
	private String filterSetName;
	private AppSkin skinSetModel;
	private String currentSkin;

	final String templateName;
	Text skinNameText;
	private String pendingSkinName = null;
	private final boolean multiSet;

	// thumbnails by skin name
	final LinkedHashMap<String, Image> skinImages = new LinkedHashMap<String, Image>();
	final Map<String, Image> backgroundImages = new LinkedHashMap<String, Image>();
	// cache with images
	private Image cacheImage;
	// current page
	int pageIndex = 0;
	// canvas with skin images
	Composite skinsCanvas;
	// canvas giving correct horizontal width of shell
	Composite spacerCanvas;
	// thread that load the control skins
	private Thread loadingThread;
	private boolean loaded = false;
	private boolean backgroundMode;

	private Composite individualSkinCanvas;

	private final Image loadingImage = ImageLoader.getImage("icons/om/add16.png");
	static Logger LOG = Logger.getLogger(SkinChooserDialog.class);

	private String previousSkin;

	/**
	 * Initializes the dialog.
	 *
	 * @param shell
	 *            the shell to initialize the dialog with
	 * @param container
	 *            This is the control that this dialog was opened for. Can be null.
	 * @param templateName
	 *            The name of the template; used to locate the image directory when loading an individual skin.
	 * @param skinSetName
	 *            The name of the skin set the control is expected to be in. If the set is found, only its skins are
	 *            listed.
	 * @param currentSkin
	 *            The skin currently set on the control.
	 * @param multiSet
	 *            show "multi set" of skins i.e. when set is unknown.
	 */
	public SkinChooserDialog(Shell shell, ContainerComponent container, String templateName, String skinSetName, String currentSkin,
	                         boolean multiSet) {
		super(shell, WindowId.SKIN_CHOOSER);
		this.container = container;
		this.skinSetName = skinSetName;
		this.templateName = templateName;
		this.currentSkin = currentSkin;
		this.multiSet = multiSet;
	}

	/**
	 * Creates the dialog without a control; the skins can be filtered by the given set name.
	 */
	public SkinChooserDialog(Shell shell, String templateName, String filterSetName, String currentSkinName, boolean multiSet) {
		// An empty set name keeps the isEmpty() checks in createDialogContent and buildSkinGrid from
		// looking up a set. The other fields can only be set after this(), which must come first.
		this(shell, null, templateName, "", null, multiSet);
		this.pendingSkinName=currentSkinName;
		this.filterSetName=filterSetName;
	}

	// build all components of the dialog window and initialize its values
	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		setTitle(Messages.window_skinchooser_lblTitle);
		return control;
	}

	@Override
	protected void createDialogContent(Composite shell) {
		Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		buildSkinGrid(composite);
		// This must run before setCurrentSkin below, which may write to skinNameText.
		buildIndividualSkinRow(composite);

		String name = currentSkin;
		// This gives "set/skin", the same form as the grid keys built in buildSkinGrid, so the
		// current skin can match a thumbnail.
		if (!skinSetName.isEmpty()) { // prepend the name of the set
			name = skinSetName + '/' + name;
		}
		setCurrentSkin(name);
	}

	private void buildSkinGrid(Composite composite) {
		// construct canvas to hold images
		WidgetFactory.createHeader(composite, Messages.window_skinchooser_hdrChooseSkinFromSet);

		// create and initialize canvas that will give the correct size of the shell according to dimensions of the
		// window
		spacerCanvas = new Composite(composite, SWT.NONE);
		// This 1 px high strip gets the first paint. paintControl then moves the listener to
		// skinsCanvas.
		spacerCanvas.setLayout(new GridLayout());
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 1;
		spacerCanvas.setLayoutData(gridData);
		spacerCanvas.addPaintListener(this);

		skinsCanvas = new Composite(composite, SWT.H_SCROLL);
		skinsCanvas.setLayout(new GridLayout());

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = ITEM_HEIGHT + 1;
		skinsCanvas.setLayoutData(gd);
		skinsCanvas.addMouseListener(this);
		// INHERIT_FORCE lets the loading label show the parent background. paintControl treats any
		// mode other than INHERIT_NONE as "first paint not done yet".
		skinsCanvas.getParent().setBackgroundMode(SWT.INHERIT_FORCE);
		skinsCanvas.setBackgroundMode(SWT.INHERIT_FORCE);
		Label loadingNotifier = new Label(skinsCanvas, SWT.NONE);
		loadingNotifier.setText(Messages.common_lblLoading);

		SkinScrollListener scrollListener = new SkinScrollListener(this);
		// One arrow or page step scrolls by one thumbnail width of 100 px.
		skinsCanvas.getHorizontalBar().setIncrement(THUMB_SIZE);
		skinsCanvas.getHorizontalBar().setPageIncrement(THUMB_SIZE);
		skinsCanvas.getHorizontalBar().addSelectionListener(scrollListener);
		// paintControl shows the bar only when the content is wider than the canvas.
		skinsCanvas.getHorizontalBar().setVisible(false);

		// add the skin images
		List<SkinControl> controlsOfType = null; // list of controls of given type
		if (!skinSetName.isEmpty()) { // get the skin set
			skinSetModel = SkinManager.getAppSkin(skinSetName);
		}
		if (skinSetModel == null) { // if model for the set is still null - get all models
			if (container != null) {
				controlsOfType = SkinManager.getControlsOfType(composite, container.getSkinTypeName());
			} else {
				controlsOfType = SkinManager.getAllControls();
			}
		} else if (container != null) {
			// This is reached only when skinSetName named a known set, and it uses the container's
			// skin type.
			controlsOfType = SkinManager.getControlsOfType(composite, container.getSkinTypeName(), skinSetName);
		} else {
			controlsOfType = SkinManager.getControlsForSkin(skinSetName);
		}

		// to bundle control skin set and set name
		List<Object[]> controlAndSet = new LinkedList<Object[]>();
		// Without multiSet, every control is paired with skinSetName. An empty set name leaves the
		// key as the plain control name.
		if (this.multiSet == false) {
			for (SkinControl controlSkin : controlsOfType) {
				controlAndSet.add(new Object[] { controlSkin, skinSetName });
			}
		} else if (backgroundMode) {
			// load background images
			IPath path = AppPaths.getDataPath().append("backgrounds");
			if (path.toFile().exists()) {
				String[] bgList = path.toFile().list();
				for (String string : bgList) {
					// Names containing ".xml" or ".db" are skipped. Every other entry becomes a
					// background thumbnail keyed by its file name.
					if (string.toLowerCase().contains(".xml")) {
						continue;
					} else if (string.toLowerCase().contains(".db")) {
						continue;
					}
					backgroundImages.put(string, SkinManager.loadRelativeImage("backgrounds", string));
				}

			}
			for (AppSkin appSkin : SkinManager.getAppSkins()) {
				if (appSkin.getSkinName().equals(filterSetName)) {
					for (Map.Entry<String, List<String>> entry : appSkin.getControlSkins().entrySet()) {
						for (String controlName : entry.getValue()) {
							SkinControl controlSkin = SkinManager.findControl(controlName, appSkin.getSkinName());
							// In background mode only MainContainer skins of the set named
							// filterSetName are listed.
							if (!"MainContainer".equals(controlSkin.getType())) {
								continue;
							}
							controlAndSet.add(new Object[] { controlSkin, appSkin.getSkinName() });
						}
					}
				}
			}

		} else {
			// Set-less controls come first with an empty set name, then every control of every set
			// with its set name.
			for (SkinControl controlSkin : SkinManager.getAllControls()) {
				controlAndSet.add(new Object[] { controlSkin, "" });
			}
			for (AppSkin appSkin : SkinManager.getAppSkins()) {
				for (Map.Entry<String, List<String>> entry : appSkin.getControlSkins().entrySet()) {
					for (String controlName : entry.getValue()) {
						SkinControl controlSkin = SkinManager.findControl(controlName, appSkin.getSkinName());
						controlAndSet.add(new Object[] { controlSkin, appSkin.getSkinName() });
					}
				}
			}
		}

		// This is shown only when all three sources are empty. loaded stays false, so paintControl
		// keeps drawing the gradient and no loader threads start.
		if (controlsOfType.isEmpty() && SkinManager.getAllControls().isEmpty() && SkinManager.getAppSkins().isEmpty()) {
			WidgetFactory.createHeader(skinsCanvas, Messages.window_skinchooser_hdrNoSkins);
			GridData gridData1 = (GridData) skinsCanvas.getLayoutData();
			gridData1.heightHint = THUMB_SIZE;
			gridData1.horizontalAlignment = SWT.CENTER;
			return;
		}
		// Initialize all loaded control images as a loading image, later replace them with thumbnails
		for (Object[] sa : controlAndSet) {
			SkinControl controlSkin = (SkinControl) sa[0];
			String relativeSet = (String) sa[1];
			String controlName = controlSkin.getName();
			if (!"".equals(relativeSet)) {
				controlName = relativeSet + '/' + controlSkin.getName();
			}
			addSkinImage(skinImages, controlName, loadingImage);
		}
		// Background files are appended after all controls.
		for (Map.Entry<String, Image> entry : backgroundImages.entrySet()) {
			addSkinImage(skinImages, entry.getKey(), loadingImage);
		}
		// Load and paint thumbnails in other threads
		loaded = true;
		cacheImage = null;
		Thread invalidatingThread = new Thread(new CanvasInvalidator(this));
		invalidatingThread.start();
		loadingThread = new Thread(new SkinThumbnailLoader(this, controlAndSet, invalidatingThread), "Loading skins image");
		loadingThread.start();

	}

	final void addSkinImage(LinkedHashMap<String, Image> images, String controlName, Image image) {
		if (images.size() < MAX_IMAGES) {
			images.put(controlName, image);
		}
	}

	private void buildIndividualSkinRow(Composite composite) {
		// build individual skin row
		individualSkinCanvas = new Composite(composite, SWT.NONE);
		GridLayout layout = WidgetFactory.createGridLayout(4,false);
		layout.horizontalSpacing = 5;
		individualSkinCanvas.setLayout(layout);
		individualSkinCanvas.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		WidgetFactory.createHeader(individualSkinCanvas, Messages.window_skinchooser_hdrLoadIndividualSkin);
		boolean enabled = true;

		// The text is prefilled from the container's background or image file, otherwise from the
		// pending name. With none, the text and button are disabled and the row is hidden.
		String fileName = getBackgroundFileName();
		if (fileName == null) {
			fileName = "";
			enabled = false;
		}
		skinNameText = WidgetFactory.createText(individualSkinCanvas, fileName, enabled);
		new ImageButton(individualSkinCanvas, "icons/om/refresh16.png",new BrowseTemplateListener(SkinChooserDialog.this)).setEnabled(enabled);
		skinNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		skinNameText.setData(templateName);
		new ImagePreviewTooltip(skinNameText);
		individualSkinCanvas.setVisible(enabled);
	}


	/**
	 * Without a container, picking a non-empty skin clears the individual file name, so close()
	 * then stores "" as the pending name.
	 */
	private void setCurrentSkin(String name) {
		currentSkin = name;
		if (container == null && (currentSkin != null && !currentSkin.isEmpty())) {
			skinNameText.setText("");
		}
	}

	/**
	 * @return The "actual" current skin - never null. However it can be an empty string in case no name was available,
	 *         or no skin was selected yet.
	 */
	public String getCurrentSkinName() {
		return currentSkin != null ? currentSkin : "";
	}

	/** @return the individual skin file name entered when the dialog was closed, or the initial one. */
	public String getPendingSkinName() {
		return pendingSkinName;
	}

	/**
	 * The order of precedence is Container background, then ImageLabel file, then pending name.
	 */
	public String getBackgroundFileName() {
		if (container instanceof Container) {
			return ((Container) container).getBackgroundFile();
		} else if (container instanceof ImageLabel) {
			return ((ImageLabel) container).getFileName();
		} else if (pendingSkinName!=null) {
			return pendingSkinName;
		}
		return null;
	}

	@Override
	public boolean close() {
		// save name for background mode
		pendingSkinName = skinNameText.getText();
		boolean ret = super.close();
		// The loader is interrupted only when the dialog really closed.
		if (ret && loadingThread != null) {
			loadingThread.interrupt();
		}
		if (ret) {
			synchronized (this) {
				if (cacheImage != null) {
					cacheImage.dispose();
				}
			}
		}
		return ret;
	}

	/**
	 * Paint skin item to cache image (<code>this.cacheImage</code>)
	 *
	 * @param controlName
	 *            name of corresponding loaded skin
	 * @param image
	 *            image that will be scaled
	 * @param controlIndex
	 *            index of skin
	 * @param loading
	 *            indicate if image is a loading image
	 */
	final synchronized void paintSkinItem(String controlName, Image image, int controlIndex, boolean loading) {
		// This draws into cacheImage, which must already exist. It is synchronized against
		// concurrent painting of other items.
		if (cacheImage != null && cacheImage.isDisposed()) {
			return;
		}
		GC gc = new GC(cacheImage);
		gc.setAntialias(SWT.ON);
		int width, height, skinImagePosition;
		if (loading) {
			Dimension dim = ImagePreviewTooltip.fitDimension(THUMB_SIZE, image.getBounds().width, image.getBounds().height);
			width = dim.width;
			height = dim.height;
			// draw an item border with a bg
			gc.setBackground(UNSELECTED_COLOR);
			// A placeholder box shows "Loading" text at slot x + 15, y 55, e.g. x 360 for item 3.
			gc.fillRoundRectangle(controlIndex * (ITEM_WIDTH + 5), 0, ITEM_WIDTH, ITEM_HEIGHT, CORNER_RADIUS, CORNER_RADIUS);
			gc.setForeground(ColorConstants.lightGray);
			gc.drawRoundRectangle(controlIndex * (ITEM_WIDTH + 5), 0, ITEM_WIDTH, ITEM_HEIGHT, CORNER_RADIUS, CORNER_RADIUS);
			// draw name
			gc.drawText(Messages.common_lblLoading, controlIndex * (ITEM_WIDTH + 5) + 15, 55);
			// The canvas is redrawn only every 50th placeholder, and every 20th thumbnail below,
			// to limit repaints.
			if (0 == controlIndex % 50 && !skinsCanvas.isDisposed()) {
				skinsCanvas.redraw();
			}
		} else {
			Dimension dim = ImagePreviewTooltip.fitDimension(THUMB_SIZE, image.getBounds().width, image.getBounds().height);
			width = dim.width;
			height = dim.height;
			// adjust image position
			if (height < THUMB_SIZE) {
				// This centers the image vertically: a height of 60 gives an offset of 20, so the
				// image starts at y 25.
				skinImagePosition = (THUMB_SIZE - height) / 2;
			} else {
				skinImagePosition = 0;
			}
			if (width < THUMB_SIZE) {
				// The target width grows by half the slack: a width of 60 becomes 60 + (110 - 60)
				// / 2 = 85.
				width += (ITEM_WIDTH - width) / 2;
			}

			// paint selection boundary
			if (controlName.equals(currentSkin)) {
				gc.setBackground(SELECTED_COLOR);
			} else {
				gc.setBackground(UNSELECTED_COLOR);
			}
			// draw an item border with a bg
			gc.fillRoundRectangle(controlIndex * (ITEM_WIDTH + 5), 0, ITEM_WIDTH, ITEM_HEIGHT, CORNER_RADIUS, CORNER_RADIUS);
			gc.setForeground(ColorConstants.lightGray);
			gc.drawRoundRectangle(controlIndex * (ITEM_WIDTH + 5), 0, ITEM_WIDTH, ITEM_HEIGHT, CORNER_RADIUS, CORNER_RADIUS);
			// draw image
			gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height, controlIndex * (ITEM_WIDTH + 5)
			                + 5, 5 + skinImagePosition, width, height);
			// draw control name
			gc.setForeground(ColorConstants.black);
			// Only the part after the last "/" is shown, so "set/Button" becomes "Button".
			if (controlName.contains("/")) {
				String[] strSplit = controlName.split("/");
				controlName = strSplit[strSplit.length - 1];
			}
			int size = gc.textExtent(controlName).x;

			// check if image name-size is bigger then ITEM_WIDTH
			if (size > ITEM_WIDTH) {
				String prefix = "";
				for (int i = 0; i < controlName.length(); i++) {
					prefix += controlName.charAt(i);
					if (gc.textExtent(prefix).x > ITEM_WIDTH) {
						controlName = controlName.substring(0, i);
						break;
					}
				}
				size = gc.textExtent(controlName).x;
			}
			// The name is centered over the 100 px thumbnail area and drawn at y 110.
			gc.drawText(controlName, controlIndex * (ITEM_WIDTH + 5) + (THUMB_SIZE - size) / 2, 5 + THUMB_SIZE + 5, true);
			if (0 == controlIndex % 20 && !skinsCanvas.isDisposed()) {
				skinsCanvas.redraw();
			}
		}
		gc.dispose();
	}

	@Override
	public void paintControl(PaintEvent pe) {
		if (loaded == false) {
			pe.gc.setForeground(PANEL_COLOR);
			pe.gc.setBackground(UNSELECTED_COLOR);
			pe.gc.fillGradientRectangle(0, 0, pe.width, pe.height, true);
			return;
		}
		// draw cache image to gc, if it exists and the repaint starts at the left edge
		boolean full = pe.x == 0;
		if (cacheImage != null && full) {
			int selection = skinsCanvas.getHorizontalBar().getSelection();
			pe.gc.drawImage(cacheImage, -selection, 0);
			return;
		}

		// initialize full canvas image
		int cacheSize = skinImages.size() * (ITEM_WIDTH + 5);
		if (full && cacheImage == null) {
			cacheImage = new Image(pe.gc.getDevice(), Math.max(cacheSize, skinsCanvas.getSize().x), ITEM_HEIGHT + 1);
		}
		if (cacheImage == null) {
			return;
		}

		// draw all loaded skin images
		if (!full) {
			// initialize gc for cache image
			GC gc = new GC(cacheImage);
			gc.setAntialias(SWT.ON);
			gc.setForeground(ColorConstants.black);
			int i = 0;
			for (Map.Entry<String, Image> entry : skinImages.entrySet()) {
				int width, height, controlImgPos;
				Image image = entry.getValue(); // pick image to draw
				// new image size
				Dimension dim = ImagePreviewTooltip.fitDimension(THUMB_SIZE, image.getBounds().width, image.getBounds().height);
				width = dim.width;
				height = dim.height;
				// only paint current or previous skin
				if (!(entry.getKey().equals(currentSkin)) && !(entry.getKey().equals(previousSkin))) {
					i++;
					continue;
				}
				// adjust image position
				if (height < THUMB_SIZE) {
					controlImgPos = (THUMB_SIZE - height) / 2;
				} else {
					controlImgPos = 0;
				}
				if (width < THUMB_SIZE) {
					width = width + ((ITEM_WIDTH - width) / 2);
				}

				// paint selection boundary
				if (entry.getKey().equals(currentSkin)) {
					gc.setBackground(SELECTED_COLOR);
				} else {
					gc.setBackground(UNSELECTED_COLOR);
				}
				// draw an item border with a bg
				gc.fillRoundRectangle(i * (ITEM_WIDTH + 5), 0, ITEM_WIDTH, ITEM_HEIGHT, CORNER_RADIUS, CORNER_RADIUS);
				gc.setForeground(ColorConstants.lightGray);
				gc.drawRoundRectangle(i * (ITEM_WIDTH + 5), 0, ITEM_WIDTH, ITEM_HEIGHT, CORNER_RADIUS, CORNER_RADIUS);
				// draw image or text (when loaded)
				if (image == loadingImage) {
					gc.drawText(Messages.common_lblLoading, i * (ITEM_WIDTH + 5) + 15, 55);
				} else {
					gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height, i * (ITEM_WIDTH + 5) + 5,
					                5 + controlImgPos, width, height);
				}
				// draw control name
				gc.setForeground(ColorConstants.black);
				String controlName = entry.getKey();
				if (controlName.contains("/")) {
					String[] strSplit = controlName.split("/");
					controlName = strSplit[strSplit.length - 1];
				}

				int size = gc.textExtent(controlName).x;
				// check if image name-size is bigger then ITEM_WIDTH
				if (size > ITEM_WIDTH) {
					String prefix = "";
					for (int j = 0; j < controlName.length(); j++) {
						prefix += controlName.charAt(j);
						if (gc.textExtent(prefix).x > ITEM_WIDTH) {
							controlName = controlName.substring(0, j);
							break;
						}
					}
					size = gc.textExtent(controlName).x;
				}
				int stringPos = i * (ITEM_WIDTH + 5) + (THUMB_SIZE - size) / 2;
				if (image != loadingImage) {
					gc.drawText(controlName, stringPos, 5 + THUMB_SIZE + 5, true);
				}
				i++;
			}
			gc.dispose();
		}

		// redraw selection bar
		final ScrollBar scrollBar = skinsCanvas.getHorizontalBar();
		// The scroll range is the full content width and the thumb is the visible width.
		scrollBar.setMaximum(cacheSize);
		scrollBar.setThumb(skinsCanvas.getSize().x);
		scrollBar.setVisible(cacheSize > skinsCanvas.getSize().x);

		// after the first paint, move the paint listener to the skins canvas and
		// reset the background mode of the dialog canvas
		if (skinsCanvas.getParent().getBackgroundMode() != SWT.INHERIT_NONE) {
			spacerCanvas.removePaintListener(this);
			skinsCanvas.addPaintListener(this);
			// Hide the loading label when showing the skins
			for (Control c : skinsCanvas.getChildren()) {
				c.setVisible(false);
			}
			skinsCanvas.getParent().setBackgroundMode(SWT.INHERIT_NONE);
			skinsCanvas.setBackgroundMode(SWT.INHERIT_NONE);
		}
		// redraw canvas
		skinsCanvas.redraw();
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		close();
	}

	@Override
	public void mouseDown(MouseEvent e) {
		int startPosition = skinsCanvas.getHorizontalBar().getSelection();
		// For example, a click at x 50 with scroll 300 gives 350 / 115 = 3. The 5 px gap after an
		// item counts as that item.
		int selectionIndex = (e.x + startPosition) / (ITEM_WIDTH + 5);
		if (selectionIndex >= skinImages.size()) {
			return;
		}
		// The key set is in insertion order, the same order used for drawing.
		String controlName = (String) skinImages.keySet().toArray()[selectionIndex];
		if (controlName.equals(currentSkin)) {
			return;
		}
		// previousSkin is kept so the partial repaint can unhighlight it.
		previousSkin = currentSkin;
		setCurrentSkin(controlName);
		// Starting at x 1, not 0, makes paintControl take the partial path.
		skinsCanvas.redraw(1, 0, THUMB_SIZE, THUMB_SIZE, true);
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// do nothing
	}

	/**
	 * @return Whether the current mode is background, or not, i.e. for controls/containers.
	 */
	public boolean isBackgroundMode() {
		return backgroundMode;
	}

	/**
	 * This must be set before the dialog contents are built, and it only has an effect together
	 * with multiSet.
	 */
	public void setBackgroundMode(boolean backgroundMode) {
		this.backgroundMode = backgroundMode;
	}
}
