/*
 * Builds a wizard page for a two-state radio button skin: a name field, two image choosers (index
 * 0 is the off state, index 1 the on state), text style controls, a preview canvas and a checkable
 * table of device types. The preview paints the chooser image for stateIndex with a sample text
 * over it, and the canvas's mouse listener receives this page. previewImages is filled from the
 * chosen paths and used only to size the canvas. getStatePaths also resizes the preview, so
 * validation has that side effect. createControl must run before any other method, since they all
 * use its widgets.
 */
package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.DeviceTypeGroup;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.skin2.TextParametersComposite;
import com.velretec.vb.skin2.SkinImageChooser;
import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.properties.model.TextAlign;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin.RadioControl;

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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class RadioButtonSkinPage extends WizardPage implements ChangeListener {
	
	/**
	 * Index of the state shown in the preview: 0 for off, 1 for on. It is package-visible so the
	 * preview listeners, which receive this page, can change it.
	 */
	int stateIndex = 0;
	private Composite contentComposite;
	private SkinImageChooser[] stateControls;
	private ScrolledComposite scrollComposite;
	Canvas previewCanvas;
	private Text nameText;
	private static final String sampleText = "Text";
	private final RadioControl skinModel;
	private final List<Image> previewImages = new LinkedList<Image>();
	private Table typeTable;

	private final SkinTextProperties textProperties;
	
	protected RadioButtonSkinPage(String pageName, RadioControl skinModel) {
		super(pageName);
		this.skinModel = skinModel;
		textProperties = skinModel.getTextProperties(); 
	}

	@Override
	public void createControl(Composite parent) {
		// Fixed shell size; the scrolled composite shows the parts that do not fit.
		parent.getShell().setSize(580, 510);
		
		scrollComposite = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		contentComposite = new Composite(scrollComposite, SWT.NONE);
		scrollComposite.setContent(contentComposite);

		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 7;
		gridLayout.numColumns = 1;
		contentComposite.setLayout(gridLayout);
		
		Composite nameComposite = new Composite(contentComposite, SWT.NONE);
		nameComposite.setLayout(new GridLayout(2, false));
		WidgetFactory.createLabel(nameComposite, Messages.common_lblName + ":");
		nameText = WidgetFactory.createText(nameComposite, "", true);
		
		GridData nameTextLayoutData = new GridData();
		nameTextLayoutData.widthHint = 200;
		nameText.setLayoutData(nameTextLayoutData);
		setNameText(skinModel.getName());
		// Only a new skin (empty model name) gets an editable name; validation skips the name
		// checks when the field is disabled.
		nameText.setEnabled(skinModel.getName().isEmpty());
		
		createStateControls();
		
		Composite styleComposite = new Composite(contentComposite, SWT.NONE);
		styleComposite.setLayout(new GridLayout(2, false));
		GridData data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		styleComposite.setLayoutData(data);
		// Style edits call stateChanged, which only repaints, because the text properties are read
		// again on each paint.
		new TextParametersComposite(styleComposite, textProperties).setChangeListener(this);
		
		createPreview(styleComposite);
		createTypeTable();
 
		contentComposite.layout();
		// Packing sizes the content to its preferred extent, so the scrolled composite can scroll
		// over it.
		contentComposite.pack();
		scrollComposite.setLayout(gridLayout);
		scrollComposite.layout();
		parent.layout();
		setControl(scrollComposite);	
		setPageComplete(true);		
		// Loads the preview images last, after the choosers and the name field exist, because the
		// paths and the skin folder come from them.
		loadPreviewImages();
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
		previewCanvas.addPaintListener(new RadioSkinPreviewPaintListener(this));
		previewCanvas.addMouseListener(new RadioSkinPreviewMouseListener(this));
		previewCanvas.layout();
		
		updatePreviewSize();
	}

	/**
	 * Each row stores its type's Integer key as item data for getSelectedTypeIds, and rows whose
	 * key the model already lists start checked.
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

	private void createStateControls() {
		// The array order fixes the meaning of each index: off at 0 and on at 1. getStatePaths,
		// getStatePath and the wizard's manifest rely on that order.
		stateControls = new SkinImageChooser[] {
				new SkinImageChooser(contentComposite, skinModel.getName(), "StateOff", skinModel.getImage(0)),
				new SkinImageChooser(contentComposite, skinModel.getName(), "StateOn", skinModel.getImage(1)) };
		stateIndex = 0;
	}

	/**
	 * The canvas takes the largest width and the largest height among the loaded images, with a
	 * minimum of 48x48. For example, 40x40 and 50x30 give 50x48.
	 */
	final void updatePreviewSize() {
		int defaultWidth = 48;
		int defaultHeight = 48;
		int width = defaultWidth;
		int height = defaultHeight;
		
		for (Image image : previewImages) {
			int tmpWidth = image.getBounds().width;
			int tmpHeight = image.getBounds().height; 
			if (width < tmpWidth) {
				width = tmpWidth;
			}
			
			if (height < tmpHeight) {
				height = tmpHeight;			
			}
		}
		
		previewCanvas.setLayoutData(new GridData(width, height));
		
		// Packs the preview composite, the style composite and the content composite in turn, so
		// the new canvas size moves up the layout.
		int parentsToLayout = 3;
		Composite parentComposite = previewCanvas.getParent();
		for (int i = 0; i < parentsToLayout; i++) {
			parentComposite.pack();
			parentComposite = parentComposite.getParent();
		}
	}

	void paintPreview(GC g) {
		// Paints the chooser's current image rather than previewImages, so a change in a chooser
		// shows up on the next redraw; nothing is painted when no image is set for that state.
		Image image = getStateImage(stateIndex);
		if (image == null) {
			return;
		}
		
		// image is stretched to the canvas area without its border
		g.drawImage(image, 
				0, 0, image.getBounds().width, image.getBounds().height, 
				0, 0, previewCanvas.getBounds().width - 4, previewCanvas.getBounds().height - 4);
		
		g.setFont(textProperties.getFontProperties().getFont());
		g.setForeground(ColorCache.getColorFromRgb(textProperties.getFontProperties().getColor()));
		
		Point textSize = g.stringExtent(sampleText);
		// The sample text is placed at the configured point, centred vertically. Horizontally,
		// CENTER shifts it left by half its width and RIGHT by its full width; for example, x = 40
		// and width 20 give 30 and 20.
		int textX = textProperties.getPosition().x;
		int textY = textProperties.getPosition().y - textSize.y / 2;
		if (textProperties.getAlign() == TextAlign.LEFT) {
			textX += 0;
		} else if (textProperties.getAlign() == TextAlign.CENTER) {
			textX -= textSize.x / 2;
		} else if (textProperties.getAlign() == TextAlign.RIGHT) {
			textX -= textSize.x;
		}
		
		g.drawText(sampleText, textX, textY, true);
	}

	private Image getStateImage(int stateIndex) {
		return stateControls[stateIndex].getImage();
	}

	/**
	 * Returns the off path and then the on path; either one may be null or empty when nothing was
	 * chosen. It also resizes the preview each time it is called.
	 */
	public List<String> getStatePaths() {
		List<String> result = new LinkedList<String>();
		result.add(stateControls[0].getFile());
		result.add(stateControls[1].getFile());
		
		updatePreviewSize();
		
		return result;
	}
	
	protected String getStatePath(int stateIndex) {
		return stateControls[stateIndex].getFile();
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
	 * A blank name is rejected before trimming, and the trimmed name is written back to the field.
	 * The name must start with a letter or an underscore, contain only letters, digits and
	 * underscores, and not be only underscores; both states also need a non-empty path.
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
				if (text.matches("^[0-9].*") || text.matches("^[_]+$") || !text.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
					return false;
				}
			}
		}
		
		for (String path : getStatePaths()) {
			if (path == null || path.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same checks as isInputValid but phrased as messages, returned for the first failure in
	 * order, or null when all pass.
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
		
		for (String path : getStatePaths()) {
			if (path == null || path.isEmpty()) {
				return Messages.message_nopathtographicfile_lblForAllState;
			}
		}
		return null;
	}

	public String getNameText() {
		return nameText.getText();
	}
	
	public void setNameText(String value) {
		nameText.setText(value);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Only repaints; the text properties are read again on each paint.
		previewCanvas.redraw();
	}

	/**
	 * Blank paths are skipped. A path that does not exist as given is resolved under the project's
	 * skins folder for the current name. Files that are not found are gathered and reported
	 * together in one message.
	 */
	private void loadPreviewImages() {
		previewImages.clear();
		
		StringBuilder notFoundImagePaths = new StringBuilder();
		
		for (String path : getStatePaths()) {
			if (path == null || path.trim().isEmpty()) {
				continue;
			}
			
			File imageFile = new File(path);
			
			String completePath = path;
			try {
				// a path that does not exist is taken as relative to the skin folder
				if (!imageFile.exists()) {
					completePath = AppPaths.getProjectPath().append("skins").append(getNameText()).append(completePath).toOSString();
				}
				
				// The stream is closed in the finally block, so it is released even when decoding
				// the image fails.
				FileInputStream imageStream = new FileInputStream(completePath);
				try {
					previewImages.add(new Image(PlatformUI.getWorkbench().getDisplay(), imageStream));
				} finally {
					try {
						imageStream.close();
					} catch (IOException closeException) {
						// the image is already read, so a failed close changes nothing here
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
			// Starts from the first image less 4 pixels, the margin that paintPreview leaves for
			// the border, before updatePreviewSize sets the layout size.
			previewCanvas.setSize(
					previewImages.get(0).getBounds().width - 4, previewImages.get(0).getBounds().height - 4);
		}
		
		updatePreviewSize();
	}

}
