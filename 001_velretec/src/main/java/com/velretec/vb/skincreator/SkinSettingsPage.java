/*
 * Builds the wizard page for a gauge skin: a name field, an image list editor, a text parameters
 * editor, a preview canvas with a scale that steps through frames, and a checkable table of
 * source/receiver types. Both editors report changes through stateChanged, which rebuilds
 * imageFiles from the editor's paths and reloads the preview. The preview holds SWT images loaded
 * from disk, and each reload disposes the previous ones. The name can only be edited when the
 * gauge passed in has an empty name, and only then do validate and getValidationMessage check it.
 * GaugeSkinWizard calls validate and then reads the name, image files and checked types.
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
import com.velretec.vb.skin.GaugeControl;
import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.properties.model.TextAlign;
import com.velretec.vb.repository.SkinManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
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
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class SkinSettingsPage extends WizardPage implements ChangeListener {

	private static final String SAMPLE_TEXT = "Text";

	private Composite container;

	private ScrolledComposite scrollArea;

	/**
	 * Holds absolute paths for newly picked files or bare names relative to the skin folder for
	 * existing ones. setImageFiles replaces the list, while stateChanged clears and refills it in
	 * place.
	 */
	private List<File> imageFiles = new LinkedList<File>();
	/**
	 * One image per file in imageFiles that could be loaded, in the same order; the scale's
	 * selection indexes into it.
	 */
	private final List<Image> previewImages = new LinkedList<Image>();

	private FileListComposite imageListEditor;
	Canvas previewCanvas;
	private Scale previewScale;
	private Text nameText;
	private final GaugeControl skinDefinition;
	private Table typeTable;
	/**
	 * Taken once from the gauge; the text editor is given this object, and paintPreview reads it
	 * on every paint.
	 */
	private final SkinTextProperties textProperties;

	protected SkinSettingsPage(String pageName, GaugeControl skinDefinition) {
		super(pageName);
		this.skinDefinition = skinDefinition;
		this.textProperties = skinDefinition.getTextProperties();
	}

	/**
	 * The steps run in a set order: nameText exists before setSkinName, imageListEditor before
	 * updateImageList, and the preview widgets before the final refreshPreview that loads and
	 * draws the frames.
	 */
	@Override
	public void createControl(Composite parent) {
		parent.getShell().setSize(650, 610);

		scrollArea = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);

		container = new Composite(scrollArea, SWT.NONE);
		scrollArea.setContent(container);

		GridLayout gridLayout = new GridLayout(1, false);

		container.setLayout(new FillLayout(SWT.VERTICAL));
		container.setLayout(gridLayout);

		Composite nameComposite = new Composite(container, SWT.NONE);
		nameComposite.setLayout(new GridLayout(2, false));
		WidgetFactory.createLabel(nameComposite,
				Messages.common_lblName + ":"); //$NON-NLS-1$

		nameText = WidgetFactory
				.createText(nameComposite, "", true); //$NON-NLS-1$ 

		GridData data = new GridData();
		data.widthHint = 200;
		nameText.setLayoutData(data);

		imageListEditor = new FileListComposite(container, this);
		// imageFiles is still empty here; setImageFiles further down fills the editor with the
		// gauge's images.
		updateImageList();

		Composite bottomComposite = new Composite(container, SWT.NONE);
		bottomComposite.setLayout(new GridLayout(2, false));
		bottomComposite.setLayoutData(new GridData(GridData.FILL,
				GridData.FILL, true, true));
	
		TextParametersComposite skinTextEditor = new TextParametersComposite(bottomComposite, textProperties);
		skinTextEditor.setChangeListener(this);
		
		createPreviewArea(bottomComposite);

		fillTypeTable();

		List<File> images = new LinkedList<File>();
		for (String image : skinDefinition.getImages()) {
			images.add(new File(image));
		}
		setSkinName(skinDefinition.getName());
		// The name is editable only for a new skin, i.e. when the gauge's name is empty.
		nameText.setEnabled(skinDefinition.getName().isEmpty());
		setImageFiles(images);

		container.layout();
		// Gives the content its preferred size, since ScrolledComposite scrolls over the size of
		// its content.
		container.setSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		scrollArea.setLayout(gridLayout);
		scrollArea.layout();

		parent.layout();

		setControl(scrollArea);
		setPageComplete(true);

		refreshPreview();
	}

	/**
	 * Built with no images loaded, so the scale stays disabled and updatePreviewSize falls back to
	 * the 48x48 minimum.
	 */
	private void createPreviewArea(Composite composite) {

		Composite previewComposite = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;

		previewComposite.setLayout(gridLayout);

		WidgetFactory.createLabel(previewComposite,
				Messages.window_skincreator_hdrPreview);

		previewCanvas = new Canvas(previewComposite, SWT.BORDER);
		previewCanvas.addPaintListener(new PreviewPaintListener(this));

		previewScale = new Scale(previewComposite, SWT.NONE);
		previewScale.setEnabled(false);
		previewScale.addSelectionListener(new PreviewScaleListener(this));
		updatePreviewSize();
	}

	/**
	 * Each row shows a type name and keeps its integer id as item data, which getCheckedTypes
	 * reads back. Rows whose id is already among the gauge's source receivers start checked. Rows
	 * are added to container after the text and preview area, so the table sits below them.
	 */
	private void fillTypeTable() {
		WidgetFactory.createLabel(container,
				Messages.window_skincreator_hdrSelectType);

		typeTable = new Table(container, SWT.CHECK | SWT.BORDER | SWT.H_SCROLL
				| SWT.V_SCROLL);

		Collection<DeviceTypeGroup> objecTypes = CLUIOMInterface.getInstance()
				.getSourceReceiverTypes();
		for (DeviceTypeGroup typeGroup : objecTypes) {
			for (Map.Entry<Integer, String> entry : typeGroup.getTypes().entrySet()) {
				TableItem item = new TableItem(typeTable, 0);
				item.setText(entry.getValue());
				item.setData(entry.getKey());

				if (skinDefinition.getSourceReceivers().contains(entry.getKey()))
					item.setChecked(true);

			}
		}
	}

	/**
	 * The canvas size hint is the largest width and height over all frames, at least 48 each;
	 * frames of 40x60 and 80x30 give 80x60.
	 */
	private void updatePreviewSize() {
		int width = 48;
		int height = 48;
		for (Image img : previewImages) {
			Rectangle bounds = img.getBounds();

			int newWidth = bounds.width;
			int newHeight = bounds.height;

			if (width < newWidth) {
				width = newWidth;
			}
			if (height < newHeight) {
				height = newHeight;
			}
		}

		previewCanvas.setLayoutData(new GridData(width, height));

		int level = 3;
		Composite comp = previewCanvas.getParent();
		// Packs the canvas's parent and then the next two ancestors, so each enclosing composite
		// grows to the new size.
		for (int i = 0; i < level; i++) {
			comp.pack();
			comp = comp.getParent();
		}
	}

	/**
	 * The scale is enabled only with two or more frames and its maximum is the last index; three
	 * frames give positions 0 to 2.
	 */
	private void refreshPreview() {
		loadImages();
		updatePreviewSize();

		if (previewImages.size() > 1) {
			previewScale.setEnabled(true);
		} else {
			previewScale.setEnabled(false);
		}
		previewScale.setMaximum(previewImages.size() - 1);
		previewCanvas.redraw();
	}

	/**
	 * Disposes the previous images first and then loads one image per file. A path that does not
	 * exist as given is looked up in the skin folder; e.g. "needle.png" for skin Gauge1 is read
	 * from <project>/skins/Gauge1/needle.png.
	 */
	private void loadImages() {
		for (Image oldImage : previewImages) {
			oldImage.dispose();
		}
		previewImages.clear();
		StringBuilder notLoadedImages = new StringBuilder();
		for (File file : imageFiles) {
			String imageFile = file.getPath();
			try {
				if (!file.exists()) {
					imageFile = AppPaths.getProjectPath().append("skins")
							.append(getSkinName()).append(imageFile)
							.toOSString();
				}
				FileInputStream stream = new FileInputStream(imageFile);
				try {
					previewImages.add(new Image(PlatformUI.getWorkbench()
							.getDisplay(), stream));
				} finally {
					closeQuietly(stream);
				}
			} catch (FileNotFoundException e) {
				// Missing files are collected, one per line, and reported together in a single
				// message after the loop.
				notLoadedImages.append(imageFile).append('\n');
			}
		}

		if (notLoadedImages.length() != 0) {
			MessageBox2.showError(Messages.message_notfoundimages_lblTitle,
					Messages.message_notfoundimages_lblMessages
							+ notLoadedImages.toString());
		}
		if (previewImages.size() > 0) {
			previewCanvas.setSize(
					previewImages.get(0).getBounds().width - 4, previewImages
							.get(0).getBounds().height - 4);
		}
	}

	/**
	 * A failed close is ignored so that an image which was already decoded is kept.
	 */
	private static void closeQuietly(FileInputStream stream) {
		try {
			stream.close();
		} catch (IOException e) {
			// Nothing to do; the image has already been read or failed.
		}
	}

	/**
	 * Draws the frame chosen by the scale, stretched to the canvas bounds less 4 pixels, and then
	 * the sample text in the configured font and colour. The text is centred vertically on the
	 * position's y, and its x is anchored by the alignment: with position (50,20) and a 30x14
	 * text, CENTER draws at (35,13) and RIGHT at (20,13).
	 */
	void paintPreview(GC gc) {
		if (previewImages.isEmpty())
			return;
		Image image = previewImages.get(previewScale.getSelection());
		Rectangle bounds = image.getBounds();

		gc.drawImage(image, 0, 0, bounds.width, bounds.height, 0, 0,
				previewCanvas.getBounds().width - 4,
				previewCanvas.getBounds().height - 4);

		gc.setFont(textProperties.getFontProperties().getFont());
		gc.setForeground(ColorCache.getColorFromRgb(textProperties.getFontProperties()
				.getColor()));

		Point strSize = gc.stringExtent(SAMPLE_TEXT);
		int posX = textProperties.getPosition().x;
		int posY = textProperties.getPosition().y - strSize.y / 2;

		if (textProperties.getAlign() == TextAlign.LEFT) {
			posX = posX + 0;
		} else if (textProperties.getAlign() == TextAlign.CENTER) {
			posX = posX - strSize.x / 2;
		} else if (textProperties.getAlign() == TextAlign.RIGHT) {
			posX = posX - strSize.x;
		}

		gc.drawText(SAMPLE_TEXT, posX, posY, true);
	}

	/**
	 * Returns the ids of the checked rows in table order; the result is empty when no row is
	 * checked.
	 */
	public List<Integer> getCheckedTypes() {
		List<Integer> types = new LinkedList<Integer>();
		for (TableItem item : typeTable.getItems()) {
			if (item.getChecked()) {
				types.add((Integer) item.getData());
			}
		}
		return types;
	}

	/**
	 * Returns the field itself, so the caller sees later in-place refills from stateChanged.
	 */
	public List<File> getImageFiles() {
		return imageFiles;
	}

	/**
	 * Keeps the given list as the field and shows only the file names in the editor.
	 */
	public void setImageFiles(List<File> imageFiles) {
		this.imageFiles = imageFiles;
		updateImageList();
	}

	private void updateImageList() {
		List<String> images = new LinkedList<String>();
		for (File file : imageFiles) {
			images.add(file.getName());
		}
		imageListEditor.setFiles(images);
	}

	public String getSkinName() {
		return nameText.getText();
	}
	
	public void setSkinName(String name) {
		nameText.setText(name);
	}

	/**
	 * Name checks run only while the name is editable. The name is trimmed and written back, then
	 * it must be free and fully match a letter or underscore followed by letters, digits or
	 * underscores, without being all underscores; "gauge_1" passes, while "1gauge", "__" and
	 * "my-gauge" fail. A name of spaces only passes the empty check but fails once trimmed. At
	 * least one image is required in every case.
	 */
	protected boolean validate() {
		if (nameText.isEnabled()) {
			if (getSkinName().isEmpty()) {
				return false;
			}

			String skinName = nameText.getText().trim();
			nameText.setText(skinName);

			if (!SkinManager.isNameAvailable(skinName)) {
				return false;
			}
			if (skinName != null
					&& (skinName.matches("^[0-9].*") || skinName //$NON-NLS-1$
							.matches("^[_]+$") || !skinName.matches( //$NON-NLS-1$
							"^[A-Za-z_][A-Za-z0-9_]*"))) { //$NON-NLS-1$
				return false;
			}
		}

		if (getImageFiles().isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the message for the first check that fails, or null when all pass. The
	 * name-availability check comes last here, so a name that is both taken and badly formed gets
	 * the format message.
	 */
	public String getValidationMessage() {

		if (nameText.isEnabled()) {

			if (getSkinName().isEmpty()) {
				return Messages.common_lblNameNotEntered;
			}
			if (getSkinName().matches("^[0-9].*")) { //$NON-NLS-1$
				return Messages.common_lblNameCantStartsWithNumber;
			}
			if (getSkinName().matches("^[_]+$")) { //$NON-NLS-1$
				return Messages.common_lblOnlyUnderscoreCharInName;
			}
			if (!getSkinName().matches("^[A-Za-z_][A-Za-z0-9_]*")) { //$NON-NLS-1$
				return Messages.common_lblDisallowedCharInName;
			}
			// Sprawdzanie czy istnieje obiekt o tej samej nazwie w projekcie.
			if (!SkinManager.isNameAvailable(this
					.getSkinName())) {
				return Messages.common_lblErrorExistingNameObject;
			}

		}
		if (getImageFiles().isEmpty()) {
			return Messages.message_common_lblNoGraphicsFile;
		}
		return null;
	}

	/**
	 * Both the image list editor and the text editor call this. The list is refilled in place, so
	 * the wizard's reference to it sees the new paths, and the images are reloaded even when only
	 * the text changed.
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		imageFiles.clear();
		List<String> imagePaths = imageListEditor.getFiles();
		for (String path : imagePaths) {
			imageFiles.add(new File(path));
		}
		refreshPreview();
	}
}
