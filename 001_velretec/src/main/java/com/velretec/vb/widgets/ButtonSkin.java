/*
 * A simulator button that either paints itself from images or wraps a real SWT flat button,
 * depending on whether a model is given. In painted mode, mouse down sets state "onClick",
 * redraws, restarts the animation job and runs the ONCLICK action; mouse up returns to "normal".
 * frames and frameIndex are shared with ButtonAnimationJob: the job advances the index on its own
 * thread, and drawFrame reads it during paint. setValue pushes new text to the real button on the
 * display thread.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontCache;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.resources.ControlFactory;
import com.velretec.vb.simulator.CluCommandRunner;
import com.velretec.vb.skin.ButtonControl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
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

public class ButtonSkin extends SkinControl {

	Button button;
	/**
	 * Used two ways: as the key into images, and uppercased as the action key, so "onClick" looks
	 * up "ONCLICK".
	 */
	protected String state = "normal";
	protected ButtonControl model;
	private final String accessPath;
	private final Map<String, Image> images = new HashMap<String, Image>();
	/**
	 * Keyed by uppercase event names. The "Source" entry becomes the tag in setActions.
	 */
	Map<String, String> actions;
	final List<Image> frames = new LinkedList<Image>();
	/**
	 * Index into frames. ButtonAnimationJob writes it from its job thread, and drawFrame reads it
	 * on the display thread.
	 */
	int frameIndex;
	/**
	 * One job is reused for every press, so cancel followed by schedule restarts its timing.
	 */
	private final ButtonAnimationJob animator = new ButtonAnimationJob(this);

	private Color background;
	private Font font;
	static final Logger log = Logger.getLogger(ButtonSkin.class);

	public ButtonSkin(Composite parent, String text, ButtonControl model,
			String accessPath) {
		super(parent);
		this.model = model;
		this.text = text;
		this.accessPath = accessPath;

		// With a model, the control paints itself and button stays null. In that case getState
		// returns "" and the button branches in setValue, setBounds and setFont are skipped.
		if (model != null) {
			initStyle();
		} else {
			createButton(text);
		}
	}

	private void createButton(String text) {
		button = WidgetFactory.createFlatButton(composite, text,
				new ButtonClickListener(this));
		button.setData(this);
		button.setBackground(ColorPalette.WIDGET_BACKGROUND);

	}

	private void initStyle() {
		this.foreground = ColorCache.getColor(model.getTextProperties()
				.getFontProperties().getColor());
		loadFrames();
	}

	@Override
	public void mouseUp(MouseEvent e) {
		state = "normal";
		redrawControl();
	}

	@Override
	public void mouseDown(MouseEvent e) {
		state = "onClick";
		redrawControl();
		if (model.isAnimated()) {
			// frameIndex is not reset here, so a press during a running animation continues from
			// the current frame.
			animator.cancel();
			animator.schedule();
		}
		if (actions != null && !actions.isEmpty()) {
			// $value$ in the ONCLICK command is replaced by getState(), which is "" for a painted
			// skin.
			CluCommandRunner.runCommand(substituteValue(actions.get(state.toUpperCase())));
		}
	}

	/**
	 * The control is sized to one image. For state images, HashMap order decides which image that
	 * is, which matters only if the images differ in size.
	 */
	private void loadFrames() {
		if (model.isAnimated()) {
			for (String imgName : model.getImages()) {
				frames.add(ControlFactory.getImage(accessPath, model
						.getName(), imgName));
			}
			if (!frames.isEmpty()) {
				Rectangle bounds = frames.get(0).getBounds();
				setSize(bounds.width, bounds.height);
			}
		} else {
			for (Map.Entry<String, String> e : model.getStateImages().entrySet()) {
				Image img = ControlFactory.getImage(accessPath,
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
			// A state with no image draws nothing, not even the text.
			image = images.get(state);
		} else {
			image = frames.isEmpty() ? null : frames.get(frameIndex);
		}
		if (image == null)
			return;
		Rectangle bounds = image.getBounds();
		gc.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, 0,
				0, bounds.width, bounds.height);
		drawAlignedText(gc, model.getTextProperties(), text);
	}

	@Override
	public void paint(GC gc) {
		drawFrame(gc);
	}

	public void setActions(Map<String, String> actions) {
		this.actions = actions;
		// actions must be non-null here.
		setTag(actions.get("Source"));
	}

	@Override
	public String getState() {
		return button != null ? button.getText() : "";
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		// valueText is stored before these checks, so "timeout" and "error" still become the
		// value; they only leave the button text unchanged.
		if (value.equals("timeout")) {
			return;
		}
		if (value.equals("error")) {
			return;
		}
		if (button != null) {
			// syncExec blocks the caller until the display thread has set the text.
			Display.getDefault().syncExec(new ButtonTextUpdater(this, value));
		}
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if (button != null) {
			button.setBounds(x, y, width, height);
		}
	}

	@Override
	public com.velretec.vb.simulator.skin.SkinControl getModel() {
		return model;
	}

	public void setForeground(RGB rgb) {
		// The color is applied as the real button's foreground, and has no effect on painted
		// skins.
		this.background = ColorCache.getColor(rgb);
		if (button != null) {
			button.setForeground(background);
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
