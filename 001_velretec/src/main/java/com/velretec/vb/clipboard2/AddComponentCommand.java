/*
 * Adds a new visual component to a page diagram after a chain of placement checks, type-specific
 * defaults and skin setup. execute first makes a Container non-main and gives it the main
 * container's app skin name. The component must then be a script component or pass canPlaceOnPage
 * for the container under the drop point. Further checks run in order: statistic access paths, a
 * page holding only menus for panels and video streams, and an existing thermostat periphery. Any
 * failed check shows a warning and returns without adding. Only after defaults, the image file,
 * the parent and the skin are set does redo add the child; undo removes it.
 */
package com.velretec.vb.clipboard2;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.ContainerType;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.OneButton;
import com.velretec.vb.model.Selection;
import com.velretec.vb.model.SkinType;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.model.panel.StatisticPanel;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.vb.model.panel.VBPanel;
import com.velretec.vb.properties.model.SkinProperties;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin.SkinControl;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.PlatformUI;

/**
 * Command that adds new Component to a parent.
 *
 */
public class AddComponentCommand extends Command {

  private final VisualBaseComponent component;
  private final VisualPageDiagram diagram;
  /**
   * Only the location of bounds is read: it selects the target container and becomes the
   * component's location, while its size is never used.
   */
  private final Rectangle bounds;

  private final static Logger logger = Logger.getLogger(AddComponentCommand.class);

  /**
   * Create a command that can add a component to a VisualPageDiagram.
   *
   * @param child The child to be added to the vd.
   * @param vd The little visual diagram to which the child is to be added.
   * @param bounds A Rectangle the position of which specifies the child's location within its
   * parent, usually a VisualPageDiagram.
   */
  public AddComponentCommand(VisualBaseComponent child, VisualPageDiagram vd,
      Rectangle bounds) {
    component = child;
    diagram = vd;
    this.bounds = bounds;
  }

  /**
   * @see org.eclipse.gef.commands.Command#canExecute()
   */
  @Override
  public boolean canExecute() {
    if (component == null || diagram == null || bounds == null) {
      return false;
    }
    return true;
  }

  /**
   * Add the new component to the model when the command is executed. Setting the Component's
   * location based on the "bounds" passed in to the constructor is also made part of the command.
   */
  @Override
  public void execute() {
    if (component != null) {
      // This runs before the placement check, so a container is made non-main and takes the page's
      // skin name even when placement is then refused.
      if (component instanceof Container) {
        ((Container) component).setMain(false);
        ((Container) component).setAppSkinName(diagram.getMainContainer().getAppSkinName());
      }

      // Script components bypass the page-placement rules; everything else must pass
      // canPlaceOnPage, which also repositions and resizes a video stream.
      if ((component instanceof ScriptComponent) || canPlaceOnPage(component)) {

        if (component instanceof StatisticPanel) {
          // A statistic panel needs at least one statistic access path in the tree rules;
          // otherwise nothing is added.
          if (TreeObjectRules.getStatisticAccessPaths().isEmpty()) {
            MessageBox2.showWarning(AppContext.getWindow().getShell(),
                Messages.common_lblWarning,
                Messages.message_errorAnyModuls_Has_enabledEnergyMeter_messageError);
            return;
          }
        }

        // Panels and video streams require every child of the target container to be a Menu, so
        // they can go only onto a page that holds nothing but menus.
        if (component instanceof VBPanel && !hasOnlyMenuChildren(component)) {
          MessageBox2.showWarning(AppContext.getWindow().getShell(),
              Messages.common_lblWarning,
              Messages.message_errorCantAddPanelToEmptyPage_errorMessage);
          return;
        }

        if (component instanceof VideoStreamComponent && !hasOnlyMenuChildren(component)) {
          MessageBox2.showWarning(AppContext.getWindow().getShell(),
              Messages.common_lblWarning,
              Messages.message_errorCantAddIntercomToEmptyPage_errorMessage);
          return;
        }

        // This check must stay before the default-source assignment, because that step reads
        // get(0) and needs at least one thermostat periphery.
        if (component instanceof ThermostatButton || component instanceof ThermostatPanel) {
          if (!hasThermostatPeriphery()) {
            MessageBox2.showWarning(AppContext.getWindow().getShell(),
                Messages.common_lblWarning,
                Messages.message_errorCantAddThermostatNoneOfCLUHasothermostat_errorMessage);
            return;
          }
        }

        if (component instanceof ThermostatButton || component instanceof ThermostatPanel) {
          // the first thermostat found becomes the default source
          final ContainerComponent containerComponent = (ContainerComponent) component;
          containerComponent.setPropertyValue("Source", new OMLCommand(
              ObjectManagerModel.getInstance()
                  .getAllPeripheryByType(PeripheryObjects.THERMOSTAT).get(0)
                  .getAccessPath()));
        }

        if (component instanceof OneButton) {
          final OneButton onButtonComponent = (OneButton) component;
          String imgPath;
          // The icon is chosen by page width. For example, a page 600 wide is over 480 but within
          // 640 and gets the 240 icon, while any width over 800 gets the 640 icon.
          int dimensionWidth = diagram.getSize().width;

          if (dimensionWidth <= 480) {
            imgPath = "icons/OneButton/160_active.png";
          } else if (dimensionWidth <= 640) {
            imgPath = "icons/OneButton/240_active.png";
          } else if (dimensionWidth <= 800) {
            imgPath = "icons/OneButton/320_active.png";
          } else {
            imgPath = "icons/OneButton/640_active.png";
          }

          onButtonComponent.setIconPath(imgPath);
        }

        if (component instanceof ImageLabel) {

          ImageLabel label = (ImageLabel) component;
          // jesli nazwa pliku jest nullem wyswietlam dialogiem
          if (label.getFileName() == null) {

            // A label with no file name yet asks the user for an image, and cancelling returns
            // before anything is added.
            File fileName = AppContext.chooseFile(PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getShell(), null);

            if (fileName == null) {
              // Dialog anulowany
              return;
            }

            TreeObject activeInterface = AppContext.getActiveInterface();
            BufferedImage image = null;

            try {
              // The chosen file is copied into the images folder for the active interface's
              // parent, and the returned copy is the file that is read and named, so the label
              // refers to the project copy.
              fileName = PathResolver.copyToFolder(fileName.toString(),
                  AppContext.getProjectPath(TreeModel.getInstance().getProject(), "interfaces",
                      activeInterface.getParent().getName(), "ui/images"));

              image = ImageIO.read(fileName);
            } catch (FileNotFoundException e) {
              // FileNotFoundException is caught before the general Exception so a missing file
              // gets its own message; in either case nothing is added.
              logger.error("Not found image file", e);
              MessageBox2.showError(AppContext.getWindow().getShell(),
                  Messages.common_lblError,
                  Messages.message_notfoundpicturefile_lblMessage);
              return;
            } catch (Exception e) {
              logger.error("Error while copying an image to the project", e);
              MessageBox2.showError(AppContext.getWindow().getShell(),
                  Messages.common_lblError,
                  Messages.message_errorcopyingpicture_lblMessage);
              return;
            }

            // Only the lower-cased base name of the copied file is stored, not its path.
            label.setFileName(fileName.getName().toLowerCase());

            // ImageIO.read returns null when no installed reader understands the file; in that
            // case the label keeps its existing dimensions.
            if (image != null) {
              label.setDimensions(new Dimension(image.getWidth(),
                  image.getHeight()));
            }
          }
        }

        if (component instanceof ContainerComponent) {
          // The container under the drop point is looked up again here; if none is found, only an
          // error is logged and the component is not added.
          Container container = diagram.getContainerAtPosition(bounds.getLocation(), null);

          if (container == null) {
            logger.error("Not found container on the position");
            return;
          }

          final ContainerComponent cc = (ContainerComponent) component;

          // containers are placed in the main container
          if (component instanceof Container) {
            cc.setParent(diagram.getMainContainer());
          } else {
            cc.setParent(container);
          }

          // The skin name comes from the diagram container of the owning visual diagram's parent,
          // not from the target container, and an empty name skips skin setup entirely.
          final String appSkinName = TreeObjectAccessors
              .getDiagramContainer(VisualBuilderUtils.getOwnerVisualDiagram(diagram).getParent())
              .getAppSkinName();
          // ustawiam aktualny skin dla dodanego komponentu
          if (!appSkinName.isEmpty()) {
            // A skinnable component switches to APPSKIN mode and takes the name of the app skin's
            // control that matches its default skin name and skin type; a TextLabel that is not
            // skinnable takes the app skin's font instead.
            if (cc.isSkinAble()) {
              SkinProperties skinProperties = cc.getSkin();
              AppSkin appSkin = SkinManager.getAppSkin(appSkinName);
              SkinControl button = appSkin.getSkinForType(
                  cc.getDefaultSkinName(), cc.getSkinTypeName());
              skinProperties.setSkinType(SkinType.APPSKIN);
              skinProperties.setSkinName(button.getName());
              cc.setSkin(skinProperties);
            } else if (component instanceof TextLabel) {
              AppSkin appSkin = SkinManager.getAppSkin(appSkinName);
              ((TextLabel) component).setFont(appSkin.getFontProperties());
            }
          }
        }

        // Video streams keep the centred position that canPlaceOnPage already gave them, and every
        // other component moves to the drop point.
        if (!(component instanceof VideoStreamComponent)) {
          component.setLocation(bounds.getLocation());
        }
        // Adding goes through redo, so execute and redo share the same single model change.
        redo();
      } else {
        // Reached when canPlaceOnPage refuses, for example when there is no container at the drop
        // point or the page already holds a VBPanel.
        MessageBox2.showWarning(AppContext.getWindow().getShell(),
            Messages.common_lblWarning,
            Messages.message_errorAddControllsToPage_messageError);
      }
    }
  }

  /**
   * Returns true when every child of the container at the drop point is a Menu, including when the
   * container has no children; the parameter is not read.
   */
  private boolean hasOnlyMenuChildren(VisualBaseComponent component) {

    final Container container = diagram.getContainerAtPosition(bounds.getLocation(), null);

    for (ContainerComponent child : container.getChilds()) {
      if (!(child instanceof Menu)) {
        return false;
      }
    }

    return true;

  }

  /**
   * Decides whether the component may go into the container at the drop point and returns false
   * when there is none. Menus and beacon zones are always allowed, while beacons, labels, images
   * and containers are refused only if the container holds a VBPanel. Other container components
   * on a GRID container with a known skin are checked for fit. Every remaining case, including a
   * GRID check skipped because no skin is found, falls through to the same VBPanel test.
   */
  private boolean canPlaceOnPage(VisualBaseComponent newComponent) {

    final Container container = diagram.getContainerAtPosition(bounds.getLocation(), null);

    if (container == null) {
      return false;
    }

    if (component instanceof VideoStreamComponent) {
      // As a side effect, a video stream is sized to half the page width and a third of its height
      // and placed a quarter in and a third down. For example, on an 800x480 page it becomes
      // 400x160 at (200, 160).
      int height = diagram.getSize().height;
      org.eclipse.draw2d.geometry.Dimension dim =
          new org.eclipse.draw2d.geometry.Dimension(diagram.getSize().width / 2, height / 3);
      int x = diagram.getSize().width / 4;
      int y = diagram.getSize().height / 3;
      newComponent.setLocation(new Point(x, y));
      newComponent.setSize(dim);
    }

    AppSkin appSkin = SkinManager.getAppSkin(container.getAppSkinName());

    if (component instanceof Menu || component instanceof BeaconZone) {
      return true;
    }

    if (component instanceof BeaconComponent || component instanceof ImageLabel
        || component instanceof TextLabel || component instanceof Container) {
      boolean containerContainVBPanel = false;

      for (ContainerComponent child : container.getChilds()) {
        if (child instanceof VBPanel) {
          containerContainVBPanel = true;
          break;
        }
      }
      return !(containerContainVBPanel);

    } else if (component instanceof ContainerComponent) {
      // on a grid the component must fit on the page together with the existing ones
      if (appSkin != null) {
        if (container.getContainerType().equals(ContainerType.GRID)) {
          ContainerComponent cc = (ContainerComponent) component;
          int containerH = container.getHeight();
          List<ContainerComponent> childs = container.getChilds();
          // The candidate is appended to the container's own child list so the page can be
          // simulated with it included; because this list is the live one, the remove must follow
          // right after the calculation.
          childs.add(cc);
          List calculateControlsCountOnPage = VisualBuilderUtils.calculateControlsCountOnPage(
              childs, appSkin, container.getWidth(),
              containerH);
          childs.remove(cc);

          // A result with more than one entry refuses the add, and one or zero entries allow it.
          if (calculateControlsCountOnPage.size() > 1) {
            return false;
          } else {
            return true;
          }
        }
      }
    }

    boolean vbPanelExist = false;

    for (ContainerComponent child : container.getChilds()) {
      if (child instanceof VBPanel) {
        vbPanelExist = true;
        break;
      }
    }
    return !(vbPanelExist);
  }

  /**
   * Add the new Component to the little Visual Diagram.
   *
   * @see org.eclipse.gef.commands.Command#redo()
   */
  @Override
  public void redo() {
    diagram.addChild(component);
  }

  /**
   * Remove the new Component from the little Visual Diagram.
   *
   * @see org.eclipse.gef.commands.Command#undo()
   */
  @Override
  public void undo() {
    diagram.removeChild(component);
  }

  private boolean hasThermostatPeriphery() {

    // A null periphery list and an empty one both count as having no thermostat.
    List thermostatPerypheryCLU = ObjectManagerModel.getInstance()
        .getAllPeripheryByType(PeripheryObjects.THERMOSTAT);

    if (thermostatPerypheryCLU == null || thermostatPerypheryCLU.isEmpty()) {
      return false;
    }
    return true;
  }

  /**
   * Determines if this command's child is actually a Selection.
   *
   * @return <code>true</code> if the child is a Selection
   */
  public boolean isSelection() {
    return component instanceof Selection;
  }
}
