/*
 * Builds a tooltip for a text field that holds an image file name, and shows a scaled preview of
 * that image. The file path is resolved from the project, the images directory stored as the
 * widget's data, and the text. A missing file gives a "not found" label instead of a preview.
 * Otherwise the image data is run through an optional transformer, turned into an Image, and drawn
 * by ImagePaintListener on a gray canvas sized by scaleDimension. afterHideToolTip disposes that
 * image when the tooltip closes.
 */
package com.velretec.om.tooltip;

import com.velretec.Messages;
import com.velretec.om.model.interfaces.IImageDataTransformer;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.ui.WidgetFactory;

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

public class ImageTooltip extends ToolTip {

    private static final int MAX_IMAGE_SIZE = 320;
    private IImageDataTransformer transformer;
    /**
     * Package-visible so ImagePaintListener can read it while painting. A new Image is created
     * each time the tooltip content is built.
     */
    Image image;

    public ImageTooltip(Control control) {
        super(control);
    }

    @Override
    protected Composite createToolTipContentArea(Event event, Composite parent) {
        Text text = (Text) event.widget;
        if (text.getText().isEmpty()) {
            // An empty text produces no tooltip content.
            return null;
        }

        IProject project = TreeModel.getInstance().getProject();
        String imagesDir = (String) text.getData();
        File file = AppContext.resolveProjectFile(project,
            PathResolver.resolve(DirType.UI_IMAGES, imagesDir, text.getText()));
        if (file.exists() == false) {
            String message = String.format(Messages.window_visualbuilder_tooltipNotFoundGraphicFile, file);
            WidgetFactory.createLabel(parent, message);
            return parent;
        }

        ImageData imageData = new ImageData(file.getPath());
        if (transformer != null) {
            imageData = transformer.transformImageData(imageData);
        }

        image = new Image(null, imageData);
        // The preview box is capped at MAX_IMAGE_SIZE on its longer side. The canvas then
        // stretches the original image into that box.
        Dimension size = scaleDimension(MAX_IMAGE_SIZE, image.getBounds().width, image.getBounds().height);
        parent.setLayout(WidgetFactory.createZeroMarginGridLayout());
        Composite bgComposite = new Composite(parent, SWT.BORDER);
        bgComposite.setLayout(new FillLayout());
        bgComposite.setLayoutData(new GridData(size.width, size.height));
        Canvas canvas = new Canvas(bgComposite, SWT.NONE);
        canvas.setBackground(ColorConstants.lightGray);
        canvas.addPaintListener(new ImagePaintListener(this, size));
        return parent;
    }

    /**
     * Shrinks the longer side to boundSize and scales the other side by the same factor,
     * truncating it. Example: 640x480 with bound 320 gives factor 0.5, so 320x240. For 200x800,
     * height is the longer side: factor 0.4, so 80x320. Square sizes take the height branch. Sizes
     * already within the bound come back unchanged.
     */
    public static Dimension scaleDimension(int boundSize, int width, int height) {
        if (width > height && width > boundSize) {
            float factor = (float) boundSize / (float) width;
            int scaledHeight = (int) (height * factor);
            height = scaledHeight;
            width = boundSize;
        } else if (height >= width && height > boundSize) {
            float factor = (float) boundSize / (float) height;
            int scaledWidth = (int) (width * factor);
            height = boundSize;
            width = scaledWidth;
        }

        return new Dimension(width, height);
    }

    public void setTransformer(IImageDataTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    protected void afterHideToolTip(Event event) {
        if (image != null) {
            image.dispose();
        }
        super.afterHideToolTip(event);
    }

}
