/*
 * Builds a wizard page for a skin made of a sequence of images: a name field, a file list, text
 * style controls, a preview canvas and a checkable table of device types. The list of image files
 * is the shared state. setImageFiles and stateChanged replace it, reloadImageFiles shows its names
 * in the list control, and refreshPreview turns it into images, resizes the canvas and redraws.
 * The preview shows one image, picked by position, with a sample text laid over it. isInputValid
 * and getValidationMessage run the same checks, one as a flag and one as a message. createControl
 * must run first, because the setters and getters use widgets it creates.
 */
package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.DeviceTypeGroup;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.skin2.FileListComposite;
import com.velretec.vb.skin2.TextParametersComposite;
import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.properties.model.TextAlign;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin.SliderSkinControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Both the file list control and the text style controls receive this page as their change
 * listener, so either one triggers stateChanged.
 */
public class ImageSkinPage extends WizardPage implements ChangeListener {
	
	private Composite contentComposite;
	private ScrolledComposite scrollComposite;
	/**
	 * Replaced by setImageFiles and cleared in place by stateChanged, so a list handed to
	 * setImageFiles is emptied on the next change.
	 */
	private List<File> imageFiles = new LinkedList<File>();
	/**
	 * Holds native SWT images, so loadPreviewImages disposes the old ones before it loads new
	 * ones.
	 */
	private final List<Image> previewImages = new LinkedList<Image>();
	private FileListComposite fileListControl;
	/**
	 * Package-visible so the preview listeners, which receive this page, can reach the canvas and
	 * the position field.
	 */
	Canvas previewCanvas;
	/**
	 * Fraction of the image list used to choose the preview frame; see paintPreview.
	 */
	float position;
	private Text nameText;
	private static final String sampleText = "Text";
	private final SliderSkinControl skinModel;
	private Table typeTable;
	private final SkinTextProperties textProperties;

	protected ImageSkinPage(String pageName, SliderSkinControl skinModel) {
		super(pageName);
		this.skinModel = skinModel;
		textProperties = skinModel.getTextProperties();
	}

	@Override
	public void createControl(Composite parent) {
		// Fixed shell size for this page; the scrolled composite handles content that does not
		// fit.
		parent.getShell().setSize(650, 610);
		
		scrollComposite = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		contentComposite = new Composite(scrollComposite, SWT.NONE);
		scrollComposite.setContent(contentComposite);
				
		GridLayout gridLayout = new GridLayout(1, false);
		contentComposite.setLayout(new FillLayout(SWT.VERTICAL));
		contentComposite.setLayout(gridLayout);
		
		Composite nameComposite = new Composite(contentComposite, SWT.NONE);
		nameComposite.setLayout(new GridLayout(2, false));
		WidgetFactory.createLabel(nameComposite, Messages.common_lblName + ":");
		nameText = WidgetFactory.createText(nameComposite, "", true);
		GridData data = new GridData();
		data.widthHint = 200;
		nameText.setLayoutData(data);
		
		fileListControl = new FileListComposite(contentComposite, this);
		// The preview canvas does not exist yet here, so reloadImageFiles skips its resize step;
		// refreshPreview at the end of this method sizes it.
		reloadImageFiles();
		
		Composite styleComposite = new Composite(contentComposite, SWT.NONE);
		styleComposite.setLayout(new GridLayout(2, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		styleComposite.setLayoutData(gridData);
		new TextParametersComposite(styleComposite, textProperties).setChangeListener(this);
		
		createPreview(styleComposite);
		createTypeTable();
 
		List<File> files = new LinkedList<File>();
		for (String stateFilePath : skinModel.getImages()) {
			files.add(new File(stateFilePath));
		}
		
		// The name field is editable only when the model has no name yet, so the name of an
		// existing skin stays fixed and the name checks in validation are skipped.
		setNameText(skinModel.getName());
		nameText.setEnabled(skinModel.getName().isEmpty());
		
		setImageFiles(files);

		contentComposite.layout();
		// Gives the content its preferred size, so the scrolled composite has an extent to scroll
		// over.
		contentComposite.setSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrollComposite.setLayout(gridLayout);
		scrollComposite.layout();
		parent.layout();
		setControl(scrollComposite);	
		setPageComplete(true);
		// Loads and paints the images only now that the canvas, the name field and the file list
		// exist; the name is needed to resolve relative paths.
		refreshPreview();
	}
		
	private void createPreview(Composite parent) {
		final Composite previewComposite = new Composite(parent, SWT.NONE);
		final GridLayout previewCompositeLayout = new GridLayout(1, false);
		previewCompositeLayout.marginWidth = 0;
		previewCompositeLayout.marginHeight = 0;
		previewCompositeLayout.horizontalSpacing = 0;
		previewComposite.setLayout(previewCompositeLayout);
		
		WidgetFactory.createLabel(previewComposite, Messages.window_skincreator_hdrPreview);
		previewCanvas = new Canvas(previewComposite, SWT.BORDER);
		previewCanvas.addPaintListener(new ImageSkinPreviewPaintListener(this));
		previewCanvas.addMouseMoveListener(new ImageSkinPreviewMouseMoveListener(this));
		
		updatePreviewSize();
	}
	
	/**
	 * Each row shows a type name and stores its Integer key as item data, which getSelectedTypeIds
	 * reads back; rows whose key the model already lists start checked.
	 */
	private void createTypeTable() {
		WidgetFactory.createLabel(contentComposite, Messages.window_skincreator_hdrSelectType);
		typeTable = new Table(contentComposite, SWT.BORDER | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL);
		
		for (DeviceTypeGroup typeGroup : CLUIOMInterface.getInstance().getSourceReceiverTypes()) {
			for (Map.Entry<Integer, String> type : typeGroup.getTypes().entrySet()) {
				TableItem item = new TableItem(typeTable, SWT.NONE);
				
				item.setText(type.getValue());
				item.setData(type.getKey());
				
				if (skinModel.getSourceReceivers().contains(type.getKey())) {
					item.setChecked(true);
				}
			}
		}
	}
	
	/**
	 * The canvas gets the largest width and the largest height over all preview images, with 48x48
	 * as the minimum. For example, images of 32x64 and 60x20 give 60x64, and no images give 48x48.
	 */
	private void updatePreviewSize() {
		int defaultWidth = 48;
		int defaultHeight = 48;
		int width = defaultWidth;
		int height = defaultHeight;
		
		for (Image image : previewImages) {
			Rectangle imageBounds = image.getBounds();
			int tmpWidth = imageBounds.width;
			int tmpHeight = imageBounds.height; 
			if (width < tmpWidth) {
				width = tmpWidth;
			}
			
			if (height < tmpHeight) {
				height = tmpHeight;			
			}
		}
		
		previewCanvas.setLayoutData(new GridData(width, height));
		
		// Packs the canvas's parent and the two composites above it (the preview, style and
		// content composites), so the new size reaches the page layout.
		int parentsToLayout = 3;
		Composite parentComposite = previewCanvas.getParent();
		for (int i = 0; i < parentsToLayout; i++) {
			parentComposite.pack();
			parentComposite = parentComposite.getParent();
		}
	}
	
	/**
	 * Rebuilds the images from imageFiles before resizing, because the size is taken from the
	 * loaded images.
	 */
	private void refreshPreview() {
		loadPreviewImages();
		updatePreviewSize();
		previewCanvas.redraw();
	}
	
	private void reloadImageFiles() {
		List<String> fileNames = new LinkedList<String>();
		
		for (File file : imageFiles) {
			fileNames.add(file.getName());
		}
		fileListControl.setFiles(fileNames);
		if(previewCanvas  != null)
		updatePreviewSize();
	}
	
	/**
	 * Each file is opened as given; a missing file is looked up under the project's skins folder
	 * for the current name. Files that cannot be found are gathered and reported together in one
	 * message instead of stopping the loop.
	 */
	private void loadPreviewImages() {
		for (Image oldImage : previewImages) {
			oldImage.dispose();
		}
		previewImages.clear();
		StringBuilder notFoundImagePaths = new StringBuilder();
		
		for (File file : imageFiles) {
			
			String completePath = file.getPath();
			try {
				// a path that does not exist is taken as relative to the skin folder
				if (!file.exists()) {
					completePath = AppPaths.getProjectPath().append("skins").append(getNameText()).append(completePath).toOSString();
				}
				
				// The stream is closed in the finally block, so it is released even when the image
				// data cannot be decoded.
				FileInputStream stream = new FileInputStream(completePath);
				try {
					previewImages.add(new Image(PlatformUI.getWorkbench().getDisplay(), stream));
				} finally {
					try {
						stream.close();
					} catch (IOException e) {
						// the image is already read, so a failed close is ignored
					}
				}
			} catch (FileNotFoundException e) {
				notFoundImagePaths.append(completePath).append('\n');
			}
		}
		
		if (notFoundImagePaths.length() != 0) {
			MessageBox2.showMessage(Messages.message_notfoundimages_lblTitle,
				Messages.message_notfoundimages_lblMessages + notFoundImagePaths.toString());
		}
		
		if (previewImages.size() > 0) {
			// Uses the first image less 4 pixels, the same margin that paintPreview leaves for the
			// canvas border.
			int width = previewImages.get(0).getBounds().width - 4;
			int height = previewImages.get(0).getBounds().height - 4;
			previewCanvas.setSize(width, height);
			previewCanvas.getParent().layout();
		}
	}
	
	void paintPreview(GC g) {
		if (previewImages.isEmpty()) {
			return;
		}
		// position selects the image from the list, as a fraction of its size
		Image image = previewImages.get((int)(previewImages.size() * position));
		Rectangle imageBounds = image.getBounds();
		
		// The whole image is scaled into the canvas area less 4 pixels in each direction.
		g.drawImage(image, 
				0, 0, imageBounds.width, imageBounds.height, 
				0, 0, previewCanvas.getBounds().width - 4, previewCanvas.getBounds().height - 4);
		
		g.setFont(textProperties.getFontProperties().getFont());
		g.setForeground(ColorCache.getColorFromRgb(textProperties.getFontProperties().getColor()));
		
		Point textSize = g.stringExtent(sampleText);
		int textX = textProperties.getPosition().x;
		// The sample text is centred vertically on the configured point.
		int textY = textProperties.getPosition().y - textSize.y / 2;
		
		// Horizontal alignment is measured from the configured x. For example, with x = 50 and a
		// text width of 30, LEFT draws at 50, CENTER at 35 and RIGHT at 20.
		if (textProperties.getAlign() == TextAlign.LEFT) {
			textX += 0;
		} else if (textProperties.getAlign() == TextAlign.CENTER) {
			textX -= textSize.x / 2;
		} else if (textProperties.getAlign() == TextAlign.RIGHT) {
			textX -= textSize.x;
		}
		
		g.drawText(sampleText, textX, textY, true);
	}
	
	public List<File> getImageFiles() {
		return imageFiles;
	}
	
	public void setImageFiles(List<File> imageFiles) {
		this.imageFiles = imageFiles;
		reloadImageFiles();
	}
	
	public String getNameText() {
		return nameText.getText();
	}
	
	public void setNameText(String value) {
		nameText.setText(value);
	}
	
	public List<Integer> getSelectedTypeIds() {
		List<Integer> result = new LinkedList<Integer>();
		
		for (TableItem item : typeTable.getItems()) {
			if (item.getChecked()) {
				result.add((Integer) item.getData());
			}
		}
		return result;
	}
	
	/**
	 * Returns false on the first failed check. The empty check runs before trimming, and the
	 * trimmed name is written back to the field, so later reads of getNameText see it without
	 * spaces.
	 */
	protected boolean isInputValid() {
		if (nameText.isEnabled()) {
			if (getNameText().isEmpty()) {
				return false;
			}
			String text = nameText.getText().trim();
			nameText.setText(text);
			
			if (!SkinManager.isNameAvailable(text)) {
				return false;
			}
			
			if (text != null) {
				// The name must start with a letter or an underscore and go on with letters,
				// digits or underscores, and it cannot be made only of underscores. For example,
				// "_a1" passes, while "1a", "__" and "a-b" fail.
				if (text.matches("^[0-9].*") || text.matches("^[_]+$") || !text.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
					return false;
				}
			}
		}
		
		if (getImageFiles().isEmpty()) {
			return false;
		}
		
		return true;
	}

	/**
	 * Runs the checks in a fixed order and returns the message for the first one that fails, or
	 * null when the input is valid. It reads the name as typed, without trimming.
	 */
	public String getValidationMessage() {
		if (nameText.isEnabled()) {
			if (getNameText().isEmpty()) {
				return Messages.common_lblNameNotEntered;
			} else if (getNameText().matches("^[0-9].*")) {
				return Messages.common_lblNameCantStartsWithNumber;
			} else if (getNameText().matches("^[_]+$")) {
				return Messages.common_lblOnlyUnderscoreCharInName;
			} else if (!getNameText().matches("^[A-Za-z_][A-Za-z0-9_]*")) {
				return Messages.common_lblDisallowedCharInName;
			} else if (!SkinManager.isNameAvailable(getNameText())) {
				return Messages.common_lblErrorExistingNameObject;
			}
		}
		
		if (getImageFiles().isEmpty()) {
			return Messages.message_common_lblNoGraphicsFile;
		}
		
		return null;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Rebuilds the file list from the list control's current entries, so the preview follows
		// additions, removals and reordering; it is also rebuilt when only the text style changed.
		imageFiles.clear();
		
		for (String imagePath : fileListControl.getFiles()) {
			imageFiles.add(new File(imagePath));
		}
		refreshPreview();
	}

}
