/*
 * Draws the hour labels 0 to 23 under the graph and edits the four quarter-hour samples of an hour
 * when its label is clicked. paint records label rectangles, which mouseMove uses to report a
 * hover and mouseDown uses to find the hour. Values edited in the dialog are turned back into
 * samples and written one at a time while notification is suspended.
 */
package com.velretec.om.dialogs.tabs.methodcall.graph.layers;

import com.velretec.om.dialogs.SchedulerHourValuesDialog;
import com.velretec.om.dialogs.tabs.methodcall.graph.BaseGraphEditor;
import com.velretec.om.dialogs.tabs.methodcall.graph.DataValueProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class HourLayer extends GraphLayer {

	private final List<Rectangle> hourBounds = new ArrayList<Rectangle>();

	public HourLayer(BaseGraphEditor editor) {
		super(editor);
	}

	@Override
	public void paint(GC gc) {
		gc.setForeground(LayerColors.textColor);
		int yokeDiv = 2;
		int hourY = editor.bounds.y + editor.bounds.height + yokeDiv;
		gc.setLineWidth(2);
		// With the default 576 px width, each hour is 24 px wide and its marker is 22 px. The
		// label is centred within the marker.
		int hourWidth = editor.bounds.width / 24;
		int markerWidth = hourWidth * 1 - yokeDiv;
		for (int i = 0; i < 24; i++) {
			String hour = i + "";
			Point hourSize = gc.stringExtent(hour);
			int hourX = editor.bounds.x + i * hourWidth + (markerWidth - hourSize.x) / 2;
			gc.drawString(hour, hourX, hourY, true);
			// Rectangles are added only until 24 exist, so later paints keep the positions found
			// on the first paint.
			if (hourBounds.size() < 24) {
				hourBounds.add(i, new Rectangle(hourX, hourY, markerWidth, hourSize.y));
			}
		}
	}

	@Override
	public boolean mouseMove(MouseEvent e) {
		if (super.mouseMove(e)) {
			return true;
		}
		for (Rectangle bounds : hourBounds) {
			if (bounds.contains(e.x, e.y)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void mouseDown(MouseEvent e) {
		super.mouseDown(e);
		// Only button 1 opens the editor, although every layer has already received the event
		// through super.
		if (e.button != 1) {
			return;
		}
		for (int i = 0; i < hourBounds.size(); i++) {
			if (hourBounds.get(i).contains(e.x, e.y)) {
				if (editHour(i)) {
					editor.refresh();
				}
				return;
			}
		}
	}

	private boolean editHour(int hour) {
		float[] values = new float[4];
		String[] quaterTitles = new String[4];
		quaterTitles[0] = hour + ":00 - " + hour + ":14";
		quaterTitles[1] = hour + ":15 - " + hour + ":29";
		quaterTitles[2] = hour + ":30 - " + hour + ":44";
		quaterTitles[3] = hour + ":45 - " + hour + ":59";
		for (int i = 0; i < values.length; i++) {
			// Each hour owns four consecutive samples, so hour 2 reads samples 8 to 11.
			values[i] = editor.toDisplayValue(hour * 4 + i);
		}
		SchedulerHourValuesDialog dialog = new SchedulerHourValuesDialog(editor.createControl().getShell(), quaterTitles, values);
		dialog.setPrecision(editor.getPrecisionLevel());
		dialog.create();
		if (dialog.open() == Window.OK) {
			float[] v = dialog.getValues();
			// Notification is suspended so the four single-sample writes reach the listener as one
			// change from resumeNotify.
			editor.suspendNotify();
			for (int i = 0; i < v.length; i++) {
				// The value is rounded: with scale 30, an entered 15 becomes half of the max value,
				// rounded to the nearest integer.
				int value = (int) Math.round((v[i] / editor.getScale() * DataValueProvider.getMaxValue())); 
				editor.setValueRange(hour * 4 + i, value, 1);
			}
			editor.resumeNotify();
			return true;
		}

		return false;
	}

}
