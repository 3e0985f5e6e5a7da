/*
 * Shows an image label as an icon figure loaded from the images folder of the interface that owns
 * the page. The model is sized to the icon only the first time, and all requests are ignored.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.vb.figure.IconFigure;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;

public class ImageLabelEditPart extends ComponentEditPart {

	@Override
	protected IFigure createComponentFigure() {
		// Walks from the parent page's model to its owning visual diagram and then to that
		// diagram's parent, whose name selects the interface folder.
		TreeObject interfaceTree = VisualBuilderUtils.getOwnerVisualDiagram(
				(VisualPageDiagram) getParent().getModel()).getParent();
		ImageLabel imageLabel = ((ImageLabel) getModel());
		String pathToFile = FileLocator.joinPath(AppContext.resolvePath(TreeModel.getInstance()
				.getProject(), "interfaces", interfaceTree.getName(), "ui/images"),
				imageLabel.getFileName());
		IconFigure iconFigure = new IconFigure(pathToFile);
		// The initialized flag keeps a label from being reset to the icon size each time its
		// figure is created again.
		if (!imageLabel.isInitialized()) {
			imageLabel.setSize(iconFigure.getIconSize());
			imageLabel.setInitialized(true);
		}
		return iconFigure;
	}

	/**
	 * Empty body, so no request of any type reaches the base handling.
	 */
	@Override
	public void performRequest(Request req) {
	}
}
