/*
 * Shows and edits an interface menu whose background image is shared by every page of that
 * interface. getBackgroundImagePath resolves the image from the owning diagram container, and both
 * figure creation and a Refresh event load from that path. Opening the menu lets the user pick a
 * file, which is copied into the interface's image folder and recorded on the container and as the
 * BackgroundImage property. After that, every page is marked dirty and each existing page menu is
 * refreshed.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.scriptbuilder.commands.SetPropertyCommand;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.figure.MenuFigure;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.skins.AppSkin;
import com.velretec.visual.base.editor.EditorProvider;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

public class MenuEditPart extends ComponentEditPart {
	private static Logger logger = Logger.getLogger(MenuEditPart.class);

	@Override
	protected IFigure createComponentFigure() {
		final MenuFigure fig = new MenuFigure();
		String backgroundImage = getBackgroundImagePath();
		// An empty path means neither a menu image nor an app skin applies, so the figure keeps no
		// background.
		if (!"".equals(backgroundImage)) {
			// Try-with-resources closes the stream after decoding; a missing or unreadable file
			// only logs a warning and leaves the figure without an image.
			try (FileInputStream imageStream = new FileInputStream(backgroundImage)) {
				Image menuImage = new Image(PlatformUI.getWorkbench().getDisplay(), imageStream);
				fig.setImage(menuImage);
				registerResource(menuImage);
			} catch (FileNotFoundException e) {
				logger.warn("Not found image for the background of menu. ", e);
			} catch (IOException e) {
				logger.warn("Error while reading image for the background of menu. ", e);
			}
		}
		return fig;
	}

	@Override
	public void performRequest(Request req) {
		// Only open requests are handled; any other type is ignored.
		if (req.getType().equals("open")) {

			final File imageFile = AppContext.chooseFile(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					null);

			if (imageFile != null) {
				VisualPageDiagram visDv = (VisualPageDiagram) ((PageEditPart) getParent()).getModel();
				TreeObject interfaceTO = VisualBuilderUtils.getOwnerVisualDiagram(visDv);
				String destPath;
				// Starts as the chosen file, so if copying fails, the name recorded below is still
				// the chosen file's name, after the error dialog.
				File targetFile = imageFile;
				try {
					destPath =
							AppContext.resolvePath(TreeModel.getInstance().getProject(), "interfaces",
									interfaceTO.getParent().getName(), "ui/images");

					targetFile = FileLocator.copyFile(imageFile.toString(), destPath);
				} catch (FileNotFoundException e1) {
					logger.error("Not found image file", e1);
					CustomMessageDialog.showMessageOnActiveShell(Messages.common_lblError,
							Messages.message_notfoundpicturefile_lblMessage);
				} catch (Exception e1) {
					logger.error("Error while copying an image to the project", e1);
					CustomMessageDialog.showMessageOnActiveShell(Messages.common_lblError,
							Messages.message_errorcopyingpicture_lblMessage);
				}

				// The image name is stored on the interface's container, not the page, so all of
				// its pages share it.
				DiagramContainer diContainer = ((DiagramContainer) interfaceTO.getParent().getSpecificObject());
				diContainer.setMenuImageName(targetFile.getName());

				((EditorProvider) AppContext.getActiveEditor()).getVisualEditor()
						.executeCommand(new SetPropertyCommand((VisualBaseComponent) getModel(), "BackgroundImage",
								ObjectType.DIAGRAM, targetFile.getName(), "0"));

				// Marks every page of the interface dirty and refreshes each page menu, so the new
				// background is not limited to the page being edited.
				for (TreeObject page : interfaceTO.getParent().getChildren()) {
					TreeHelper.updateDirtyFlags(page, true);
					VisualPageDiagram pageDiagram = ((Diagram) page.getSpecificObject()).getDiagram();
					if (pageDiagram.isMenuExists()) {
						pageDiagram.getMenu().refresh();
					}
				}
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// A Refresh event reloads the background first and is then still passed to the base class.
		if ("Refresh".equals(evt.getPropertyName())) {
			refreshBackground();
		}
		super.propertyChange(evt);
	}

	/**
	 * Ustawienie nowego tła dla menu
	 */
	private void refreshBackground() {

		String backgroundImage = getBackgroundImagePath();
		if (!"".equals(backgroundImage)) {
			try (FileInputStream imageStream = new FileInputStream(backgroundImage)) {
				Image menuImage = new Image(PlatformUI.getWorkbench().getDisplay(), imageStream);
				// The old image is read before the new one is set and disposed after, so the
				// figure never holds a disposed image.
				Image oldImage = ((MenuFigure) getFigure()).getImage();
				((MenuFigure) getFigure()).setImage(menuImage);
				if (oldImage != null) {
					oldImage.dispose();
				}
				getFigure().repaint();
				registerResource(menuImage);
			} catch (FileNotFoundException e) {
				logger.warn("Not found image for the background of menu. ", e);
			} catch (IOException e) {
				logger.warn("Error while reading image for the background of menu. ", e);
			}
		} else {
			((MenuFigure) getFigure()).setImage(null);
			getFigure().repaint();
		}
	}

	/**
	 * Returns the container's own menu image path when its name is non-empty. Otherwise, when the
	 * app skin name resolves to a skin, it returns skins/<skin name>/menu.png under the home
	 * manager path, and in every other case an empty string.
	 */
	private String getBackgroundImagePath() {
		VisualPageDiagram visDv = (VisualPageDiagram) ((PageEditPart) getParent()).getModel();
		TreeObject interfaceTO = VisualBuilderUtils.getOwnerVisualDiagram(visDv);
		DiagramContainer diContainer = ((DiagramContainer) interfaceTO.getParent().getSpecificObject());
		if (!diContainer.getMenuImageName().isEmpty()) {
			String baseImagePath =
					FileLocator.getDirPath(DirType.UI_IMAGES, interfaceTO.getParent().getName());
			return FileLocator.joinPath(baseImagePath, diContainer.getMenuImageName());
		}
		// If there are no specific background image check if app skin is used
		else if (!diContainer.getAppSkinName().isEmpty()) {
			AppSkin appSkin = SkinManager.getAppSkin(diContainer.getAppSkinName());
			if (appSkin != null) {
				return AppSettings.getHomeManagerPath().append("skins").append(appSkin.getSkinName())
						.append("menu.png").toOSString();
			}
		}
		return "";
	}

	@Override
	public int getSelected() {
		return SELECTED_NONE;
	}

}
