/*
 * Shows a text label as a text figure with the model's font, text colour and background, and
 * allows direct editing of its text. Background handling is the same at creation and on a
 * BackColor event: the TRANSPARENT marker makes the figure transparent, and an RGB value fills it
 * with that colour. Any other value, or a null background, leaves the figure unchanged. Text
 * events refresh the label from the model text.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.editors.policies.TextLabelDirectEditPolicy;
import com.velretec.vb.figure.TextFigure;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.properties.model.BackgroundProperty;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Rejestruje wygląd etykiety tekstowej.
 */
public class TextLabelEditPart extends ComponentEditPart {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// The base class's node policy is cleared before the direct-edit policy is added.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new TextLabelDirectEditPolicy());
	}

	@Override
	protected IFigure createComponentFigure() {
		TextFigure figure = new TextFigure();
		FontProperties font = ((TextLabel) getModel()).getFont();
		figure.setFont(font.getFont());
		Color color = ColorCache.getColorFromRgb(font.getColor());
		figure.setTextColor(color);
		registerResource(color);
		BackgroundProperty properties = ((TextLabel) getModel()).getBackgroundProperties();
		// TRANSPARENT is compared by reference and checked before the RGB case.
		if (properties != null && properties.getValue() == BackgroundProperty.Value.TRANSPARENT) {
			figure.setTransparent(true);
		} else if (properties != null && properties.getValue() instanceof RGB) {
			figure.setTransparent(false);
			Color colorBack = ColorCache.getColorFromRgb((RGB) properties.getValue());
			figure.setFillColor(colorBack);
			registerResource(colorBack);
		}
		return figure;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The name is compared ignoring case, so "Text" and "text" both refresh, and
		// refreshVisuals then copies the model text through getLabel.
		if ("text".equalsIgnoreCase(evt.getPropertyName())) {
			refreshVisuals();
		} else if ("Font".equals(evt.getPropertyName())) {
			FontProperties properties = (FontProperties) evt.getNewValue();
			((TextFigure) getFigure()).setFont(properties.getFont());
			Color color = ColorCache.getColorFromRgb(properties.getColor());
			((TextFigure) getFigure()).setTextColor(color);
		} else if ("BackColor".equals(evt.getPropertyName())) {
			// The event's value is not used; the background is read again from the model.
			BackgroundProperty properties = ((TextLabel) getModel()).getBackgroundProperties();
			if (properties != null && properties.getValue() == BackgroundProperty.Value.TRANSPARENT) {
				((TextFigure) getFigure()).setTransparent(true);
			} else if (properties != null && properties.getValue() instanceof RGB) {
				Color colorBack = ColorCache.getColorFromRgb((RGB) properties.getValue());
				((TextFigure) getFigure()).setFillColor(colorBack);
				((TextFigure) getFigure()).setTransparent(false);
			}
		} else {
			super.propertyChange(evt);
		}
	}

	@Override
	protected void refreshVisuals() {
		((TextFigure) getFigure()).setText(getLabel());
		super.refreshVisuals();
	}

	@Override
	protected String getLabel() {
		return ((TextLabel) getModel()).getText();
	}
}
