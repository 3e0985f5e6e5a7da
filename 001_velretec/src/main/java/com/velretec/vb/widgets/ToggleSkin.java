/*
 * A two-state switch for the simulator. With a model, it paints StateOn/StateOff images or
 * animation frames, plus text with $value$ filled from the last value. Without one, it wraps an
 * SWT toggle button handled by ToggleMouseListener. A click runs ONCLICK, then flips the state and
 * runs the matching switch action. setValue applies an external value: 0 means off, and any other
 * number means on. on drives getState, "1" or "0", which is substituted into commands.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontCache;
import com.velretec.vb.resources.ControlFactory;
import com.velretec.vb.simulator.CluCommandRunner;
import com.velretec.vb.skin.ToggleButtonSkinControl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ToggleSkin extends SkinControl {

	Button button;
	/**
	 * Key into images: "StateOn" or "StateOff".
	 */
	String state = "StateOff";
	boolean on = false;
	private final ToggleButtonSkinControl model;
	private final String imagePath;
	private final Map<String, Image> images = new HashMap<String, Image>();
	final String onText;
	final String offText;
	Map<String, String> actions;

	final List<Image> frames = new LinkedList<Image>();
	/**
	 * Starts at 0. Switching on steps it down toward 0, and switching off steps it up toward the
	 * last frame.
	 */
	int frameIndex;
	private final ToggleAnimationJob animator = new ToggleAnimationJob(this);

	private static final Color defaultBackground = ColorPalette.WIDGET_BACKGROUND;
	private Color foreground2;
	private Font font;
	static final Logger log = Logger.getLogger(ToggleSkin.class);

	public ToggleSkin(
			Composite parent,
			String onText,
			String offText,
			ToggleButtonSkinControl model,
			String imagePath) {
		super(parent);
		this.onText = onText;
		this.offText = offText;
		this.model = model;
		this.imagePath = imagePath;
		this.text = offText;
		if (model != null) {
			loadImages();
		} else {
			createButton();
		}
	}

	private void createButton() {
		// Starts unselected with offText, matching on == false.
		button = new Button(composite, SWT.TOGGLE);
		button.setText(text);
		button.setSelection(false);
		button.setBackground(defaultBackground);
		button.addMouseListener(new ToggleMouseListener(this));
	}

	private void loadImages() {
		foreground = ColorCache.getColor(model.getTextProperties()
				.getFontProperties().getColor());
		loadFrames();
	}

	private void loadFrames() {
		if (model.isAnimated()) {
			for (String imgName : model.getImages()) {
				frames.add(ControlFactory.getImage(imagePath, model
						.getName(), imgName));
			}
			if (!frames.isEmpty()) {
				Rectangle bounds = frames.get(0).getBounds();
				setSize(bounds.width, bounds.height);
			}
		} else {
			for (Map.Entry<String, String> e : model.getStateImages().entrySet()) {
				Image img = ControlFactory.getImage(imagePath,
						model.getName(), e.getValue());
				images.put(e.getKey(), img);
			}
			if (!images.isEmpty()) {
				Rectangle bounds = images.values().iterator().next().getBounds();
				setSize(bounds.width, bounds.height);
			}
		}
	}

	private void drawFrame(GC gc) {
		Image image;
		if (!model.isAnimated()) {
			image = images.get(state);
		} else {
			image = frames.isEmpty() ? null : frames.get(frameIndex);
		}
		if (image == null)
			return;
		Rectangle bounds = image.getBounds();
		gc.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, 0,
				0, bounds.width, bounds.height);
		// The value is put into the text truncated to two decimals: "Temp $value$" with "21.456"
		// shows "Temp 21.45".
		String value = trimDecimals(valueText);
		drawAlignedText(gc, model.getTextProperties(),
				fillValue(text, value));
	}

	@Override
	public void paint(GC gc) {
		drawFrame(gc);
	}

	@Override
	public void mouseDown(MouseEvent e) {
		int x = 1;
		// ONCLICK sees the old state in $value$, while the switch command below sees the new one.
		CluCommandRunner.runCommand(substituteValue(actions.get("ONCLICK")));
		if (on) {
			state = "StateOff";
			text = offText;
			on = false;
			CluCommandRunner.runCommand(substituteValue(actions.get("ONSWITCHOFF")));
		} else {
			x = -1;
			state = "StateOn";
			text = onText;
			on = true;
			CluCommandRunner.runCommand(substituteValue(actions.get("ONSWITCHON")));
		}
		if (model.isAnimated()) {
			// The job keeps the current frameIndex, so reversing mid-animation plays back from the
			// frame already shown.
			animator.cancel();
			animator.setStep(x);
			animator.schedule();
		}

		// Redraws at once so the new static image shows without waiting for the job.
		redrawControl();
	}

	public void setActions(Map<String, String> actions) {
		this.actions = actions;
		setTag(actions.get("Source"));
	}

	@Override
	public String getState() {
		return on ? "1" : "0";
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		// valueText is stored even for "timeout" and "error", which are then ignored.
		if (value.equals("timeout")) {
			return;
		}
		if (value.equals("error")) {
			return;
		}
		try {
			// "0.00" switches off and "1.5" switches on. Non-numeric text keeps the previous
			// state, but the redraw below still runs.
			double val = Double.valueOf(value);
			if (Double.compare(val, 0.0D) == 0) {
				on = false;
			} else {
				on = true;
			}
		} catch (NumberFormatException ignored) {
			// not a number: the previous state is kept
		}

		if (on) {
			state = "StateOn";
		} else {
			state = "StateOff";
		}
		if (button != null) {
			Display.getDefault().syncExec(new ToggleTextUpdater(this));
		} else {
			// The button is null only when a model was given, so model is non-null here.
			if (model.isAnimated()) {
				int x = on ? -1 : 1;
				animator.cancel();
				animator.setStep(x);
				animator.schedule();
			}
			Display.getDefault().syncExec(new ToggleRefresher(this));
		}
	}

	@Override
	public com.velretec.vb.simulator.skin.SkinControl getModel() {
		return model;
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if (button != null) {
			button.setBounds(x, y, width, height);
		}
	}

	public void setForeground(RGB rgb) {
		// Applied to the real button's text only; painted skins ignore it.
		this.foreground2 = ColorCache.getColor(rgb);
		if (button != null) {
			button.setForeground(foreground2);
		}
	}

	public void setFont(FontData data) {
		if (button != null) {
			font = FontCache.getFont(data);
			button.setFont(font);
		}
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
