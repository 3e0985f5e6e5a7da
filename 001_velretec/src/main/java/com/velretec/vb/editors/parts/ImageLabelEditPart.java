/*
 * Edit part for image labels that builds an ImageFigure from the label's file, resolved in the
 * owning page's interfaces/<page>/ui/images folder, and takes the model's size from the image only
 * on first creation.
 */
package com.velretec.vb.editors.parts;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.figures.ImageFigure;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;

import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;

public class ImageLabelEditPart extends BaseComponentEditPart {

  @Override
  protected IFigure createComponentFigure() {

    IProject project = TreeModel.getInstance().getProject();

    VisualPageDiagram visualPageDiagram = (VisualPageDiagram) getParent().getModel();

    TreeObject page = VisualBuilderUtils.getOwnerVisualDiagram(visualPageDiagram).getParent();

    ImageLabel imageLabel = (ImageLabel) getModel();

    String uiPath = ProjectFiles.resolveProjectFilePath(WorkbenchHelper.joinPath(project, "interfaces", page.getName(),
        "ui/images"), imageLabel.getFileName());

    ImageFigure fig = new ImageFigure(uiPath);

    // The initialized flag means the image's natural size applies only once; later rebuilds of the
    // figure keep whatever size the model holds by then.
    if (!imageLabel.isInitialized()) {
      imageLabel.setSize(fig.getImageSize());
      imageLabel.setInitialized(true);
    }

    return fig;
  }


  // image labels ignore all requests
  @Override
  public void performRequest(Request request) {}


}
