/*
 * Builds a bordered 150x100 tile that shows an item's image as a canvas background above its name,
 * and reports selection to the owning page. One mouse listener is attached to the tile, the canvas
 * and the name text. Tiles created non-highlightable are painted gray. When selected, such a tile
 * clears the page's application selection and only shows the item's info. A highlightable tile
 * passes its item to the page and turns light green.
 */
package com.velretec.om.editors.parameter;

import com.velretec.om.param.descriptor.ImageItem;
import com.velretec.om.ui.params.SelectApplicationPage;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Class for handling application representation.<br>
 * It displays image and application name and reacts on mouse clicks.
 * 
 */
public class ImageSelectionItem extends Composite {

	private final ImageItem item;
	private Text nameText;
	private final SelectApplicationPage selectionListener;
	private final boolean highlightable;
	private Canvas imageCanvas;

	public ImageSelectionItem(Composite parent,
			SelectApplicationPage selectionListener, ImageItem item,
			boolean highlightable) {
		super(parent, SWT.BORDER);
		this.item = item;
		this.selectionListener = selectionListener;
		this.highlightable = highlightable;
		setLayout(new GridLayout(1, false));
		setLayoutData(new GridData(150, 100));
		createWidgets();
	}

	private void createWidgets() {
		ImageMouseListener mouseListener = new ImageMouseListener(this);
		imageCanvas = new Canvas(this, SWT.NONE);
		// A null image leaves the canvas with its default background.
		if (item.getImage() != null) {
			imageCanvas.setBackgroundImage(item.getImage());
		}
		nameText = WidgetFactory.createTextField(this, item.getName(), false);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// SWT delivers mouse events to the widget under the pointer, not to its parent, so the
		// same listener must also be added to each child for clicks on the image or name to count.
		this.addMouseListener(mouseListener);
		imageCanvas.addMouseListener(mouseListener);
		nameText.addMouseListener(mouseListener);
		if (!highlightable) {
			setBackground(ColorConstants.gray);
		}
	}

	/**
	 * Deselecting a non-highlightable tile does nothing. Deselecting a highlightable one passes
	 * null, which restores the default background.
	 */
	public void setSelected(boolean isSelected) {
		if (!highlightable) {
			if (isSelected) {
				// A non-highlightable item is never stored as the selected application: the page's
				// selection is cleared before its info is shown.
				selectionListener.selectApplication(null);
				selectionListener.showApplicationInfo(item, false);
			}
			return;
		}
		if (isSelected) {
			selectionListener.selectApplication(item);
			setBackground(ColorConstants.lightGreen);
		} else {
			setBackground(null);
		}
	}

	public ImageItem getItem() {
		return item;
	}

}
