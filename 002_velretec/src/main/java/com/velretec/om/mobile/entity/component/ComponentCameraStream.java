package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Camera stream row: label, preview image and the URL of the stream (FillValidator requires the
 * URL). Read only, with no state and no action.
 */
public class ComponentCameraStream extends Component {

    @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
    private String label;

    @WidgetProperty(index = 1, label = "image", editor = Editor.IMAGE_WIDGET, required = false)
    private String image;

    @WidgetProperty(index = 2, label = "url", editor = Editor.TEXT, maxLength = 255)
    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
