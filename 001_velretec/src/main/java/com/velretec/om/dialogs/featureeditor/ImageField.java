/*
 * A text field holding an image file name, followed by a button that opens the owner's chooser
 * through ChooseImageListener. The text carries the model id as widget data and has an
 * ImageTooltip. For a background field, the tooltip image passes through transformImageData, which
 * rotates it to match the owner's rotate buttons.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.model.interfaces.IImageDataTransformer;
import com.velretec.om.tooltip.ImageTooltip;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

class ImageField extends Composite implements IImageDataTransformer {

	private final Text textField;

	final DiagramSettingsPanel owner;

	public ImageField(DiagramSettingsPanel owner, Composite parent, String iconName, String modelId, boolean isIcon,
			boolean isBackground) {
		super(parent, SWT.NONE);

		this.owner = owner;
		setLayout(WidgetFactory.createZeroSpacingLayout(2, false));

		textField = WidgetFactory.createText(this, iconName, true);
		
		new ImageButton(this, "icons/om/refresh16.png",  new ChooseImageListener(this, isIcon,
				isBackground));

		GridData gridData = WidgetFactory.createWidthHintGridData(140);
		textField.setLayoutData(gridData);
		textField.setData(modelId);
		ImageTooltip tooltip = new ImageTooltip(textField);
		// Icon fields get no transformer, so their tooltip image is never rotated.
		if (!isIcon) {
			tooltip.setTransformer(this);
		}
	}

	public void setText(String text) {
		textField.setText(text);
	}
	
	public String getText() {
		return textField.getText();
	}

	@Override
	public ImageData transformImageData(ImageData imageData) {
		// Rotation is read on each call, so the preview follows the current button state: 90 turns
		// it with SWT.LEFT, and -90 with SWT.RIGHT.
		if (owner.getRotation() > 0) {
			return ImageLoader.rotate(imageData, SWT.LEFT);
		} else if (owner.getRotation() < 0) {
			return ImageLoader.rotate(imageData, SWT.RIGHT);
		} else {
			return imageData;
		}
	}
}
