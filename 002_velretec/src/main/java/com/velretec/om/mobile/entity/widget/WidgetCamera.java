/*
 * Holds one camera stream component for a widget, tagged through the property annotation with
 * index 1 and the label camera_stream; the accessors store and return it as given.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentCameraStream;

public class WidgetCamera extends AbstractWidget {

    @WidgetProperty(index = 1, label = "camera_stream")
    private ComponentCameraStream cameraStream;

    public void setCameraStream(ComponentCameraStream cameraStream) {
        this.cameraStream = cameraStream;
    }

    public ComponentCameraStream getCameraStream() {
        return cameraStream;
    }
}
