/*
 * A Canvas-based button that draws one of three images and runs an optional SelectionAdapter on
 * mouse-down. Painting, clicks and cleanup go to ImageButtonPainter, ImageButtonMouseHandler and
 * ImageButtonDisposer, which read its package-visible fields. The selected flag picks the selected
 * image when one is set, and a disabled button draws a grayscale copy of the normal image.
 */
package com.velretec.om.utils.widgets;

import com.velretec.om.utils.ImageLoader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Improved button. Change image on disabled state. change image on selected state, optional action on click.
 * 
 */
public class ImageButton extends Canvas {
	Image normalImage;
	Image grayImage;
	Image selectedImage;
	SelectionAdapter selectionAdapter;

	boolean selected = false;

	/**
	 * @param selectionAdapter
	 *            action on click
	 */
	public ImageButton(Composite parent, String imagePath, SelectionAdapter selectionAdapter) {
		super(parent, SWT.NONE);

		normalImage = ImageLoader.getImage(imagePath);
		this.selectionAdapter = selectionAdapter;
		if (selectionAdapter != null) {
			// The grayscale copy is created only when an adapter is given; it is a new image that
			// belongs to this button and is released by disposeGrayImage.
			grayImage = new Image(getDisplay(), normalImage, SWT.IMAGE_GRAY);
		}

		GridLayout gridLayout = WidgetFactory.createZeroMarginLayout();
		// Half-size margins on each side make the layout's preferred size match the image, e.g. a
		// 16x16 image gives 8-pixel margins and a 16x16 button.
		gridLayout.marginHeight = normalImage.getBounds().height / 2;
		gridLayout.marginWidth = normalImage.getBounds().width / 2;
		setLayout(gridLayout);

		addPaintListener(new ImageButtonPainter(this));
		MouseListener mouseListener = new ImageButtonMouseHandler(this);
		addMouseListener(mouseListener);
		addDisposeListener(new ImageButtonDisposer(this));
	}

	final void disposeGrayImage() {
		if (grayImage != null) {
			grayImage.dispose();
		}
	}

	/**
	 * @param selectionAdapter
	 *            action on click
	 */
	public void setSelectionAdapter(SelectionAdapter selectionAdapter) {
		this.selectionAdapter = selectionAdapter;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		// The redraw lets the painter switch between the normal and the selected image.
		redraw();
	}

	public void setSelectedImage(String imagePath) {
		selectedImage = ImageLoader.getImage(imagePath);
	}

}
