package com.velretec.vb.editors.editparts;

import com.velretec.vb.figure.TextFigure;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.SkinType;
import com.velretec.vb.properties.model.SkinProperties;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin.SkinControl;
import com.velretec.vb.skins.AppSkin;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Base of the page designer's component parts: each part builds its figure in
 * createComponentFigure, takes its picture from the component's skin (app skin of the page's
 * container or an individual skin) and shows its label text on the figure.
 */
public abstract class ComponentEditPart extends ComponentEditPartBase {

	private IFigure textFigure;

	protected abstract IFigure createComponentFigure();

	@Override
	protected IFigure createContentFigure() {
		return createComponentFigure();
	}

	/**
	 * The text shown on the figure: the component's text. Parts whose label comes from elsewhere
	 * (a target page name, for example) override this.
	 */
	protected String getLabel() {
		if (getModel() instanceof ContainerComponent) {
			String text = ((ContainerComponent) getModel()).getText();
			return text != null ? text : "";
		}
		return "";
	}

	/**
	 * Keeps the figure that shows the label and puts the current label on it.
	 */
	protected void registerFigure(IFigure figure) {
		textFigure = figure;
		if (figure instanceof TextFigure) {
			((TextFigure) figure).setText(getLabel());
		}
	}

	/**
	 * Text colour chosen for the label: registered so it is released with the part.
	 */
	protected void applyTextColor(Color color) {
		registerResource(color);
	}

	/**
	 * Returns the skin picture of the component, or null for a native skin or a skin (or control)
	 * that cannot be found.
	 */
	protected Image getSkinImage(SkinProperties skinProps) {
		if (skinProps == null || skinProps.getSkinType() == SkinType.NATIVE) {
			return null;
		}
		SkinControl control;
		String skinDir;
		if (skinProps.getSkinType() == SkinType.APPSKIN) {
			AppSkin appSkin = findAppSkin();
			if (appSkin == null) {
				return null;
			}
			control = appSkin.getSkinForType(skinProps.getSkinName(), ((ContainerComponent) getModel()).getSkinTypeName());
			skinDir = appSkin.getSkinName();
		} else {
			control = SkinManager.getControlByName(skinProps.getSkinName());
			skinDir = "";
		}
		if (control == null) {
			return null;
		}
		return SkinManager.loadSkinImage(skinDir, control.getName(), control.getImagePath());
	}

	private AppSkin findAppSkin() {
		if (!(getModel() instanceof ContainerComponent)) {
			return null;
		}
		Container parent = ((ContainerComponent) getModel()).getParent();
		if (parent == null) {
			return null;
		}
		return SkinManager.getAppSkin(parent.getRootContainer().getAppSkinName());
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// A new text is shown on the figure kept by registerFigure.
		if (ContainerComponent.TEXT_PROP.equals(event.getPropertyName()) && textFigure instanceof TextFigure) {
			((TextFigure) textFigure).setText(getLabel());
		}
		super.propertyChange(event);
	}
}
