/*
 * Edits an image path as a text field with a refresh button beside it and an image tooltip on the
 * field. The system name is stored in the field's widget data. When no-image is not allowed, the
 * tooltip uses this editor to rotate its preview by the owning page's background angle.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.om.model.interfaces.IImageDataTransformer;
import com.velretec.om.tooltip.ImageTooltip;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

class ImageFileEditor extends Composite implements IImageDataTransformer {
    private final Text pathText;
	final PageProperties owner;

    public ImageFileEditor(PageProperties owner, Composite parent, String imagePath, String systemName, boolean allowNoImage, boolean background) {
        super(parent, SWT.NONE);
        this.owner = owner;
        setLayout(WidgetFactory.createCompactGridLayout(2, false));
        pathText = WidgetFactory.createTextField(this, imagePath, true);
        
        new ImageButton(this, "icons/om/refresh16.png", new ImageRefreshListener(this, allowNoImage, background)); //$NON-NLS-1$
        
        GridData layoutData2Indent = WidgetFactory.createGridDataWithWidth(140);
        pathText.setLayoutData(layoutData2Indent);
        // Attaches the system name to the text widget through SWT's per-widget data slot.
        pathText.setData(systemName);
        
        ImageTooltip tooltip = new ImageTooltip(pathText);
        if (!allowNoImage) {
        	tooltip.setTransformer(this);
        }
    }

    public void setPath(String path) {
        pathText.setText(path);
    }
    
    public String getPath() {
        return pathText.getText();
    }

	@Override
	public ImageData transformImageData(ImageData data) {
		// The sign of the page angle picks the turn: 90 (left button pushed) rotates with
		// SWT.LEFT, -90 rotates with SWT.RIGHT, and 0 returns the data unchanged.
		return owner.getRotateBackgroundAngle() > 0 ? ImageLoader.rotateImageData(data, SWT.LEFT) : (owner.getRotateBackgroundAngle() < 0 ? ImageLoader.rotateImageData(data, SWT.RIGHT) : data);
	}
}
