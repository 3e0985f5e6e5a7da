/*
 * Shows a tooltip previewing the UI image whose relative name is typed in a text field, scaled so
 * its longer side is at most 320 pixels. createToolTipContentArea resolves the field's text and
 * folder data to a file in the current project, loads and optionally transforms the pixels, and
 * hands the resulting image to an ImagePreviewPainter on a canvas. The image is kept in a field
 * between creating the content and afterHideToolTip, which disposes it when the tooltip hides.
 */
package com.velretec.om.imaging;

import com.velretec.Messages;
import com.velretec.om.model.interfaces.IImageDataTransformer;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class ImagePreviewTooltip extends ToolTip {

    private static final int MAX_SIZE = 320;
    /**
     * Optional hook applied to the raw pixels before the image is built; when null the file is
     * shown unchanged.
     */
    private IImageDataTransformer transformer;
    Image image;

    public ImagePreviewTooltip(Control c) {
        super(c);
    }

    @Override
    protected Composite createToolTipContentArea(Event event, Composite parent) {
    	// The tooltip must be attached to a Text widget, otherwise this cast fails.
    	Text txtPath = (Text) event.widget;

        if(txtPath.getText().isEmpty()) return null;

        IProject project = TreeModel.getInstance().getProject();
        // The folder name comes from the widget's data, which must therefore be a String.
        String folderName = (String) txtPath.getData();
        String path = ProjectFiles.getRelativeFilePath(DirType.UI_IMAGES, folderName, txtPath.getText());

        File imageFile = WorkbenchHelper.getFileLocation(project, path);
        // A missing file yields a text label naming the resolved path instead of a preview.
        if(!imageFile.exists())
        {
            WidgetFactory.createLabel(parent, String.format(Messages.window_visualbuilder_tooltipNotFoundGraphicFile, imageFile));
            return parent;
        }

        ImageData imgData = new ImageData(imageFile.getPath());
        if (transformer != null) {
            imgData = transformer.transformImageData(imgData);
        }
        // Kept in the field so afterHideToolTip can dispose it; the painter is given this tooltip
        // together with the fitted size.
        image = new Image(null, imgData);
        Dimension dimension = fitDimension(MAX_SIZE, image.getBounds().width, image.getBounds().height);

        parent.setLayout(WidgetFactory.createZeroMarginLayout());
        Composite tooltipContent = new Composite(parent, SWT.BORDER);
        FillLayout layout = new FillLayout();
        tooltipContent.setLayout(layout);
        // Sizes the bordered box to the fitted dimensions, e.g. a 640x480 file gets a 320x240 box.
        tooltipContent.setLayoutData(new GridData(dimension.width, dimension.height));

        Canvas canvas = new Canvas(tooltipContent, SWT.NONE);
        canvas.setBackground(ColorConstants.lightGray);
        canvas.addPaintListener(new ImagePreviewPainter(this, dimension));

        return parent;
    }

    /*
     * Scales the size down, keeping the aspect ratio, so that its longer side does not exceed maxSize.
     */
    public static Dimension fitDimension(int maxSize, int width, int height) {
        // Example: 640x480 takes the first branch, scale 0.5, giving 320x240; a 400x400 square
        // falls to the second branch and gives 320x320; 200x100 matches neither and is returned
        // unchanged.
        if (width > height && width > maxSize) {
            float scale = (float) maxSize / (float) width;
            width = maxSize;
            height = (int) (scale * (float) height);
        } else if (height >= width && height > maxSize) {
            float scale = (float) maxSize / (float) height;
            height = maxSize;
            width = (int) (scale * (float) width);
        }
        return new Dimension(width, height);
    }

    public void setTransformer(IImageDataTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    protected void afterHideToolTip(Event event) {
        // Null when no preview was built, for example for an empty path or a missing file.
        if (image != null) {
            image.dispose();
        }
        super.afterHideToolTip(event);
    }
}
