package com.velretec.vb.figure;

import org.eclipse.draw2d.ColorConstants;

/**
 * Figure keeping a title and a subtitle;
 * the subtitle is the text shown
 */
public class DualTextFigure extends GradientTextFigure {
    private String title = "";
    private String subtitle = "";

    public DualTextFigure() {
        // Runs after the GradientTextFigure constructor and replaces the colors it set.
        setBackgroundColor(ColorConstants.green);
        setForegroundColor(ColorConstants.black);
    } // /DualTextFigure()

    @Override
    public void setText(String text) {
        // The title is stored, but textFlow always ends up holding the subtitle. text must not be
        // null, because updateText calls isEmpty on it.
        title = text;
        updateText();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        updateText();
    }

    private void updateText() {
        if (title.isEmpty() && subtitle.isEmpty()) {
            textFlow.setText("");
        } else {
            textFlow.setText(subtitle);
        }
    } // /updateText()
} // /class DualTextFigure
