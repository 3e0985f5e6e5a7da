/*
 * Draws one bar per group of cellSpan columns of the current row. Each bar's height is the group's
 * average raw value scaled to the plot height. Shades alternate every four columns, and a
 * horizontal gradient brightens each bar toward its middle.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.om.dialogs.scheduler.ScheduleChartBase;
import com.velretec.om.dialogs.scheduler.ScheduleCodec;
import com.velretec.om.utils.ColorCache;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class BarPainter extends SchedulerPart {

	protected static final int BAR_GAP = 2;

	private final static Map<Color, Color[]> colorCache = new HashMap<Color, Color[]>();


	public BarPainter(ScheduleChartBase model) {
		
		super(model);
	}


	@Override
	public void paint(GC gc) {

		for (int i = 0; i < model.getColumnCount(); i += model.getCellSpan()) {

			Color color = SchedulerColors.alertColor;
			// i steps by cellSpan, so with span 4 the groups alternate dark, light, dark.
			if ((i / 4) % 2 == 0)
				color = SchedulerColors.alertDarkColor;

			paintBar(gc, i, color);
		}
	}

	
	protected void paintBar(GC gc, int bar, Color color) {
		
		float factor = 3;
		
		// The clip is narrowed to the plot area and restored at the end so later painters keep the
		// original clip.
		Rectangle clip = gc.getClipping();
		gc.setClipping(model.bounds);

		int barWidth = model.bounds.width / model.getColumnCount();

		int average = averageValue(bar);
		int height = (int) (model.bounds.height * ((float) average / ScheduleCodec.getMaxRawValue()));

		int x = model.bounds.x + bar * barWidth;
		int y = model.bounds.y + (model.bounds.height - height);

		// E.g. 576 / 96 columns gives 6-pixel columns and 6 * 4 - 2 = 22 pixels per bar, leaving a
		// 2-pixel gap.
		int insetWidth = barWidth * model.getCellSpan() - BAR_GAP;

		gc.setBackground(color);

		// Gradients are cached per base color for the life of the class, and are rebuilt when the
		// insetWidth for that color changes, so the array length always matches it.
		Color[] gradient = colorCache.get(color);
		
		if (gradient == null || gradient.length != insetWidth) {

			gradient = new Color[insetWidth];

			// Each step right adds 3 to every channel, clamped to 0..255; the second loop mirrors
			// the left half, e.g. width 22 peaks at index 11 and index 21 copies index 1.
			for (int i = 0; i < insetWidth / 2 + 1; i++) {

				int r = color.getRed() + (int) (i * factor);
				int g = color.getGreen() + (int) (i * factor);
				int b = color.getBlue() + (int) (i * factor);

				if (r > 255)
					r = 255;
				if (g > 255)
					g = 255;
				if (b > 255)
					b = 255;

				if (r < 0)
					r = 0;
				if (g < 0)
					g = 0;
				if (b < 0)
					b = 0;

				gradient[i] = ColorCache.getColor(r, g, b);
			}
			
			for (int i = 0; i < insetWidth / 2; i++)
				gradient[i + insetWidth / 2] = gradient[insetWidth / 2 - i];
			
			colorCache.put(color, gradient);
		}

		for (int i = 0; i < insetWidth; i++) {
			
			gc.setBackground(gradient[i]);
			gc.fillRectangle(x + i + 1, y, 1, height);
		}

		gc.setClipping(clip);
	}


	private int averageValue(int bar) {
	
		int total = 0;
		
		for (int i = 0; i < model.getCellSpan(); i++)
			total += model.getCurrentRow()[bar + i];
		
		// Integer mean that truncates, e.g. 10, 11, 11, 12 gives 11.
		return total / model.getCellSpan();
	}
}
