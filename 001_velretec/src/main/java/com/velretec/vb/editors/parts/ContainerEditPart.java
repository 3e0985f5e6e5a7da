/*
 * Edit part for container shapes that loads an optional background image from the owning page's
 * ui/images folder, rotates it by the sign of the model's angle and hands it to the container
 * figure, disposing the image it replaces. createComponentFigure does this when the figure is
 * built. propertyChange does it again when the background changes, then nudges the model and runs
 * a refresh command on the active editor. A container with no parent is the page's root: it is
 * never shown as selected, a left-button selection on it only records the selection origin, and
 * two presses close together send an open request.
 */
package com.velretec.vb.editors.parts;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.commands.RefreshCommand;
import com.velretec.vb.editors.editparts.ComponentEditPart;
import com.velretec.vb.figure.ContainerFigure;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerType;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.EditorProvider;

import java.beans.PropertyChangeEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class ContainerEditPart extends ComponentEditPart {
  private static Logger logger = Logger.getLogger(ContainerEditPart.class);

  /**
   * Time in milliseconds of the previous press on the root container; starting at 0 means the
   * first press can never count as a double click.
   */
  private long lastClickTime = 0;

  @Override
  public void propertyChange(PropertyChangeEvent event) {
    Container modelShape = (Container) getModel();
    if (event.getPropertyName().equals("Shape.ContainerType")) {
      ((ContainerFigure) getFigure()).setContainerType((ContainerType) event.getNewValue());
    } else if (event.getPropertyName().equals("Shape.BackgroundImage")) {
      // Stays null when the model names no background file or the file is missing, which clears
      // the figure's image below.
      Image image = null;
      if ((modelShape.getBackgroundFile() != null) && (!modelShape.getBackgroundFile().isEmpty())) {

        // The parent is the page part, whose model is the page diagram.
        VisualPageDiagram pageDiagram = (VisualPageDiagram) getParent().getModel();

        // The folder comes from the parent name of the visual diagram that owns the page, and the
        // background file name is resolved against interfaces/<that name>/ui/images in the
        // project.
        String uiPath = VisualBuilderUtils.getOwnerVisualDiagram(pageDiagram).getParent().getName();
        IProject project = TreeModel.getInstance().getProject();

        String filePath = ProjectFiles.resolveProjectFilePath(WorkbenchHelper.joinPath(project, "interfaces", uiPath,
            "ui/images"), modelShape.getBackgroundFile());
        try {
          ImageData data;
          data = loadImageData(filePath);
          // Only the sign of the angle matters: positive rotates with SWT.LEFT, negative with
          // SWT.RIGHT, and zero keeps the image as loaded.
          if (modelShape.getBackgroundRotateAngle() > 0) {
            data = ImageLoader.rotate(data, SWT.LEFT);
          } else if (modelShape.getBackgroundRotateAngle() < 0) {
            data = ImageLoader.rotate(data, SWT.RIGHT);
          }
          image = new Image(PlatformUI.getWorkbench().getDisplay(), data);
          registerResource(image);

          // A nested container takes the image's size, while a root container keeps its own. In
          // both branches the +1 and -1 calls cancel out and leave the location or size as it was,
          // so only the effect of calling the setters remains.
          if (modelShape.getParent() != null) {
            modelShape.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
            modelShape.setLocation(new Point(modelShape.getLocation().x + 1, modelShape.getLocation().y + 1));
            modelShape.setLocation(new Point(modelShape.getLocation().x - 1, modelShape.getLocation().y - 1));
          } else {
            modelShape.setSize(new Dimension(modelShape.getSize().width + 1, modelShape.getSize().height + 1));
            modelShape.setSize(new Dimension(modelShape.getSize().width - 1, modelShape.getSize().height - 1));
          }

          // Only an active editor that is an EditorProvider gets the refresh command; otherwise
          // the figure changes without one.
          IEditorPart activeEditor = WorkbenchHelper.getActiveEditor();
          if (activeEditor != null && activeEditor instanceof EditorProvider) {
            ((EditorProvider) activeEditor).getVisualEditor().executeCommand(new RefreshCommand());
          }


        } catch (FileNotFoundException ex) {
          logger.error("No image in project: " + filePath, ex);
          MessageBox2.showError(Messages.message_notfoundimage_lblTitle,
              Messages.message_notfoundimage_lblNoImageInProject + " " + filePath);
        }
      }
      // The new image, or null, is set on the figure before the old one is disposed, so the figure
      // never holds a disposed image.
      Image oldImage = ((ContainerFigure) getFigure()).getImage();
      ((ContainerFigure) getFigure()).setImage(image);
      if (oldImage != null) {
        oldImage.dispose();
      }

      // With no background image, the model's current skin is passed back to setSkin.
      if (image == null) {
        ((Container) getModel()).setSkin(((Container) getModel()).getSkin());
      }

    } else if (event.getPropertyName().equals("Show.Chess.Board")) {
      ContainerFigure figure = (ContainerFigure) getFigure();
      if (figure != null) {
        figure.setShowChessBoard(((Boolean) event.getNewValue()).booleanValue());
      }
    } else if (event.getPropertyName().equals("SKIN")) {
      // skin changes are not passed on to the base class
    } else {
      super.propertyChange(event);
    }
  }

  @Override
  protected IFigure createComponentFigure() {
    ContainerFigure figure = new ContainerFigure();
    Container container = (Container) getModel();
    figure.setContainerType(container.getContainerType());

    // Uses the same path resolution and rotation as the background-image change, plus optional
    // scaling below.
    if ((container.getBackgroundFile() != null) && (!container.getBackgroundFile().isEmpty())) {
      VisualPageDiagram pageDiagram = (VisualPageDiagram) getParent().getModel();

      TreeObject page = VisualBuilderUtils.getOwnerVisualDiagram(pageDiagram).getParent();
      IProject project = TreeModel.getInstance().getProject();
      String uiPath = ProjectFiles.resolveProjectFilePath(WorkbenchHelper.joinPath(project, "interfaces", page.getName(),
          "ui/images"), container.getBackgroundFile());
      try {
        ImageData data = loadImageData(uiPath);
        if (container.getBackgroundRotateAngle() > 0) {
          data = ImageLoader.rotate(data, SWT.LEFT);
        } else if (container.getBackgroundRotateAngle() < 0) {
          data = ImageLoader.rotate(data, SWT.RIGHT);
        }

        // Scaling happens only when it is requested and the sizes differ: a 100x50 container with
        // a 200x100 image gets the data scaled to 100x50, while matching sizes skip it.
        if (container.isScaleBackground()) {
          if ((container.getWidth() != data.width) || (container.getHeight() != data.height)) {
            data = data.scaledTo(container.getWidth(), container.getHeight());
          }
        }

        Image image = new Image(PlatformUI.getWorkbench().getDisplay(), data);
        registerResource(image);
        Image oldImage = figure.getImage();
        figure.setImage(image);
        if (oldImage != null) {
          oldImage.dispose();
        }
      } catch (FileNotFoundException e) {
        logger.error("No image in project: " + uiPath, e);
        MessageBox2.showError(Messages.message_notfoundimage_lblTitle, Messages.message_notfoundimage_lblNoImageInProject + " " + uiPath);
        // A missing file leaves a placeholder icon in the new figure, whereas the property-change
        // path clears the image instead.
        figure.setImage(ImageLoader.getImage("icons/vb/noimage.png"));
      }

    }
    return figure;
  }

  /**
   * Opens the file, decodes it into SWT image data and closes the stream whether or not decoding
   * succeeds; a missing file throws FileNotFoundException from the constructor before the try, and
   * a failed close is only logged.
   */
  private static ImageData loadImageData(String path) throws FileNotFoundException {
    FileInputStream in = new FileInputStream(path);
    try {
      return new ImageData(in);
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        logger.warn("Could not close image file: " + path, e);
      }
    }
  }

  @Override
  public EditPart getTargetEditPart(Request request) {

    if (request instanceof SelectionRequest && ((Container) getModel()).getParent() == null) {

      Container container = (Container) getModel();

      SelectionRequest selRequest = (SelectionRequest) request;

      Point location = selRequest.getLocation();


      int lastButton = selRequest.getLastButtonPressed();

      // Button 1 is the left button. For the root container the press location is stored as the
      // selection start, and null is returned so no edit part takes the request; other buttons and
      // nested containers fall through to the default lookup.
      if (lastButton == 1) {
        container.setStartSelectionOrigin(location);
        return null;
      }
    }
    return super.getTargetEditPart(request);
  }

  @Override
  public void showTargetFeedback(Request request) {

    if (request instanceof SelectionRequest && ((Container) getModel()).getParent() == null) {
      boolean pressed = ((SelectionRequest) request).isAnyMouseButtonPressed();
      if (pressed) {

        // For example, presses at t and t+200 ms send "open", while presses at t and t+300 ms do
        // not.
        long clickTime = System.currentTimeMillis();

        // two presses within 250 ms count as a double click
        if (clickTime - lastClickTime < 250) {
          Request load = new Request("open");
          performRequest(load);
        }

        // Recorded on every press, so a third quick press pairs with the second as another double
        // click.
        lastClickTime = clickTime;
      }
    }
    super.showTargetFeedback(request);
  }


  @Override
  public int getSelected() {
    // The page's root container is therefore never shown as selected.
    if (((Container) getModel()).getParent() == null) {
      return SELECTED_NONE;
    }
    return super.getSelected();
  }
}
