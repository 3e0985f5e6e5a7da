/*
 * Paints a container in layers: a filled background, an optional image, a translucent pattern
 * chosen by container type, and an outline whose style shows the highlight state. The pattern
 * comes from containerType first. The chess board flag only applies when the type is neither
 * horizontal nor vertical. The setters for type, chess board and selection store the value and
 * request a repaint.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorPalette;
import com.velretec.vb.model.ContainerType;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Color;

/** Figure of regular container on OM */
public class ContainerFigure extends BaseImageFigure {

    /**
     * ABSOLUTE draws no pattern unless the chess board is switched on.
     */
    private ContainerType containerType = ContainerType.ABSOLUTE;
    private boolean selected;
    /** The container grid ("chess board") toggled from the page context menu. */
    private boolean showChessBoard;

    private static final Color backgroundColor = ColorPalette.BACKGROUND;
    private static final Color patternColor = ColorPalette.PATTERN;

    public ContainerFigure() {
        setBackgroundColor(backgroundColor);
        setForegroundColor(ColorConstants.black);
        // New containers start selected. The painting shown here does not read this flag.
        selected = true;
    } // /ContainerFigure()

    @Override
    protected void paintFigure(Graphics graphics) {
        paintContainer(graphics);
    } // /paintFigure()

    private void paintContainer(Graphics graphics) {
        super.paintFigure(graphics); // This handles small image background
        graphics.fillRectangle(getBounds());

        // The alpha set here stays in force for the pattern until it is reset below: 80 over an
        // image, 15 over the plain background.
        if (getImage() != null) {
            graphics.drawImage(getImage(), getLocation());
            graphics.setAlpha(80);
        } else {
            graphics.setAlpha(15);
        }

        // From here on, coordinates are relative to the figure's top-left corner.
        graphics.translate(getLocation());
        graphics.setBackgroundColor(patternColor);
        // A highlighted container gets a 3 px dashed light gray outline instead of a 1 px solid
        // gray one.
        graphics.setForegroundColor(highlighted ? ColorConstants.lightGray : ColorConstants.gray);
        graphics.setLineWidth(highlighted ? 3 : 1);
        graphics.setLineStyle(highlighted ? Graphics.LINE_DASH : Graphics.LINE_SOLID);

        if (containerType == ContainerType.HORIZONTAL) {
            // For a width of 200 the quarter is 50, so the bands cover 50 to 100 and 150 to 200,
            // alternating with the background.
            int quarter = getBounds().width / 4;
            graphics.fillRectangle(quarter * 1, 0, quarter, getBounds().height);
            graphics.fillRectangle(quarter * 3, 0, quarter, getBounds().height);
        } else if (containerType == ContainerType.VERTICAL) {
            int quarter = getBounds().height / 4;
            graphics.fillRectangle(0, quarter * 1, getBounds().width, quarter);
            graphics.fillRectangle(0, quarter * 3, getBounds().width, quarter);
        } else if (containerType == ContainerType.GRID || showChessBoard) {
            // Squares are 48 px. The row and column counts add one so partial squares at the edges
            // are drawn, and each row starts at column row % 2 to stagger the board. For example,
            // a 100 px tall figure gets 100 / 48 + 1 = 3 rows.
            for (int row = 0; row < (getBounds().height / 48 + 1); ++row) {
                for (int column = row % 2; column < (getBounds().width / 48 + 1); column += 2) {
                    graphics.fillRectangle(column * 48, row * 48, 48, 48);
                }
            }
        }

        // Restores full opacity so the outline is drawn solid.
        graphics.setAlpha(255);
        graphics.drawRectangle(0, 0, getSize().width - 1, getSize().height - 1);
    } // /paintContainer()

    public void setContainerType(ContainerType containerType) {
        this.containerType = containerType;
        repaint();
    } // /setContainerType()

    public void setShowChessBoard(boolean showChessBoard) {
        this.showChessBoard = showChessBoard;
        repaint();
    }

    public boolean isSelected() {
        return selected;
    } // /isSelected()

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    } // /setSelected()

} // /ContainerFigure()
