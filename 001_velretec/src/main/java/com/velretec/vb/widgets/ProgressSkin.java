/*
 * Gauge skin for a progress value. With no model it wraps a plain SWT ProgressBar with range 0 to
 * 100. With a model it loads the model's images into frames and paints them through
 * AbstractGaugeSkin, with orientation choosing the painter. Values arrive as strings through
 * setValue(String) and are parsed and stored, then ProgressUpdateTask updates the bar and redraws
 * on the UI thread.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.resources.ControlFactory;
import com.velretec.vb.skin.GaugeControl;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;

public class ProgressSkin extends AbstractGaugeSkin {

    /**
     * Package-private for ProgressUpdateTask, and null whenever a model was given.
     */
    ProgressBar progressBar;
    private final GaugeControl model;
    private final String basePath;
    private static Logger logger = Logger.getLogger(ProgressSkin.class);

    public ProgressSkin(Composite composite, GaugeControl model, String basePath) {
        super(composite);
        this.model = model;
        this.basePath = basePath;
        if (model == null) {
            createProgressBar();
        } else {
            initialize();
        }
    }

    private void createProgressBar() {
        progressBar = new ProgressBar(composite, SWT.SMOOTH);
        progressBar.setData(this);
        progressBar.setMaximum(100);
        progressBar.setMinimum(0);
    }

    private void initialize() {
        foreground = ColorCache.getColor(model.getTextProperties().getFontStyle().getColor());

        loadFrames();
        if (!frames.isEmpty()) {
            Rectangle b = frames.get(0).getBounds();
            setSize(b.width, b.height);
        }
    }

    @Override
    public void paint(GC gc) {
        // A null or empty orientation selects frame-by-frame painting, horizontal selects the
        // slider, and any other value selects the rotating dial.
        if (orientation == null || orientation.isEmpty()) {
            paintFrames(gc);
        } else if ("horizontal".equals(orientation)) {
            paintHorizontal(gc);
        } else {
            paintCircular(gc);
        }
    }

    private void loadFrames() {
        if (model == null) {
            return;
        }
        frames.clear();
        for (String image : model.getImages()) {
            frames.add(ControlFactory.loadImage(basePath, model.getName(), image));
        }
    }

    public void setValue(double newValue) {
        // The value is stored as given, without clamping; the painters clamp it to minimum and
        // maximum when drawing.
        value = newValue;
        Display.getDefault().syncExec(new ProgressUpdateTask(this, newValue));
    }

    @Override
    public String getState() {
        // The double's string form, for example 42.0.
        return value + "";
    }

    @Override
    public void setValue(String aStateValue) {
        super.setValue(aStateValue);
        // timeout and error still reach the superclass, but they leave the gauge value unchanged.
        if (aStateValue.equals("timeout")
                || "error".equals(aStateValue)) {
            return;
        }

        double validatedValue = 0.0;
        try {
            validatedValue = Double.parseDouble(aStateValue);
        } catch (NumberFormatException e) {
            logger.warn("Received a bad value for the gauge: " + aStateValue, e);
        }
        this.setValue(validatedValue);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        if (progressBar != null) {
            progressBar.setBounds(x, y, width, height);
        }
    }

    @Override
    public com.velretec.vb.skin.model.SkinControl getModel() {
        return model;
    }

    @Override
    public void dispose() {
    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

}
