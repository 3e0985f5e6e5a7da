/*
 * Paints a panel background in three layers: the image stretched over the figure's bounds, four
 * thick lines from the corners toward the middle, and the panel name on a light-gray rounded box
 * at the centre. The TextFlow serves here only to hold the name. The figure measures and draws
 * that string itself with a bold title font.
 */
package com.velretec.vb.editors.parts;

import com.velretec.om.utils.FontCache;
import com.velretec.om.utils.ImageLoader;
import org.eclipse.draw2d.Figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class PanelBackgroundFigure extends Figure {

  private final TextFlow textFlow;
  private final Color textColor;
  /**
   * Static final, so the font is fetched once and shared by all instances.
   */
  private static final Font TITLE_FONT = FontCache.getFont("Verdana", 24, SWT.BOLD);

  public PanelBackgroundFigure(String panelName) {
    this.textColor = ColorConstants.black;
    setBackgroundColor(ColorConstants.tooltipBackground);
    setForegroundColor(ColorConstants.tooltipForeground);
    this.textFlow = new TextFlow(panelName);

    StackLayout layout = new StackLayout();
    setLayoutManager(layout);
  }

  @Override
  protected void paintFigure(Graphics graphics) {
    Rectangle r = getBounds();

    // The image is looked up on every paint. Its full source area is scaled into the figure's
    // absolute bounds, so the picture stretches with the panel.
    Image img = ImageLoader.getImageByPath("icons/vb/panel_bg.jpg");
    graphics.drawImage(img, new Rectangle(0, 0, img.getBounds().width, img.getBounds().height), getBounds());

    graphics.setFont(TITLE_FONT);

    Dimension textDimensions = FigureUtilities.getTextExtents(textFlow.getText(), TITLE_FONT);
    int padding = 30;
    // Centres the text within the figure. With a 400-wide figure and 120-wide text, startTextX is
    // (400-120)/2 = 140. The result is relative to the figure's origin, not absolute.
    int startTextX = (r.width - textDimensions.width) / 2;
    int startTextY = (r.height - textDimensions.height) / 2;

    // Moves the origin to the figure's top-left, so the corner lines and the centred box below use
    // figure-relative coordinates. The image above was drawn before this shift, with absolute
    // bounds.
    graphics.translate(getLocation());
    graphics.setLineWidth(5);
    graphics.setBackgroundColor(ColorConstants.white);
    // lines from the corners towards the centre
    graphics.drawLine(0, 0, r.width / 2 - 100, r.height / 2 - 65);
    graphics.drawLine(r.width, 0, r.width / 2 + 100, r.height / 2 - 65);
    graphics.drawLine(0, r.height, r.width / 2 - 100, r.height / 2 + 65);
    graphics.drawLine(r.width, r.height, r.width / 2 + 100, r.height / 2 + 65);

    graphics.setBackgroundColor(ColorConstants.lightGray);
    graphics.setForegroundColor(textColor);
    // The box reaches padding (30) past the text on every side. For 120x30 text at (140,45), it
    // starts at (110,15) with size 180x90 and corner arcs of 40.
    graphics.fillRoundRectangle(
        new Rectangle(
            startTextX - padding,
            startTextY - padding,
            textDimensions.width + 2 * padding,
            textDimensions.height + 2 * padding),
        40,
        40);
    graphics.drawText(textFlow.getText(), new Point(startTextX, startTextY));
  }
}
