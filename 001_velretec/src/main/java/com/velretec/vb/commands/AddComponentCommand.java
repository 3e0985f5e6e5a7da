/*
 * Adds one visual component to a page diagram as an undoable editor command. execute first
 * enforces placement rules; when a rule fails it shows a warning and returns without adding
 * anything. It then fills in defaults that depend on the component type: container settings, a
 * thermostat source, a button icon sized to the page, an imported image file, the parent container
 * and the application skin. Finally it sets the location from the bounds and calls redo, which
 * adds the component, and undo removes it again. Placement checks look at the container found at
 * the bounds location.
 */
package com.velretec.vb.commands;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.model.ScriptComponent;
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
import com.velretec.vb.skins.AppSkin;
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

public class AddComponentCommand extends Command {
    private final VisualBaseComponent component;
    private final VisualPageDiagram diagram;
    private final Rectangle          bounds;
    private final static Logger                                                  LOGGER = Logger.getLogger(AddComponentCommand.class);
         
    public AddComponentCommand(VisualBaseComponent component, VisualPageDiagram diagram, Rectangle bounds) {
        this.component = component;
        this.diagram = diagram;
        this.bounds = bounds;
    }

    @Override
    public boolean canExecute() {
        // All three values must be set, though execute itself rechecks only the component.
        if (component == null || diagram == null || bounds == null) {
            return false;
        }
        return true;
    }
    
    @Override
    public void execute() {
        // The container settings below are applied before any check, so they remain on the
        // component even if the add is then refused. Script components skip the placement check
        // entirely.
        if (this.component != null) {
            //if its container: child of interface set all values to default (blank) - not main interface container!
            if (this.component instanceof Container) { 
                ((Container)this.component).setMain(false);
                ((Container)this.component).setAppSkinName(diagram.getMainContainer().getAppSkinName());
            }
            //check whether the component can be placed on the page
            if (!(this.component instanceof ScriptComponent) && !canPlaceComponent(this.component)) {
                String message = Messages.message_errorAddControllsToPage_messageError;
                MessageBox2.showWarning(WorkbenchHelper.getWindow().getShell(),
                        Messages.common_lblWarning, message);
                return;
            }
            //check rule: statistics component is controlled only if any CLU has energymeter
            if ((this.component instanceof StatisticPanel) && TreeObjectRules.getStatisticAccessPaths().isEmpty()) {
                MessageBox2.showWarning(WorkbenchHelper.getWindow().getShell(),
                        Messages.common_lblWarning, Messages.message_errorAnyModuls_Has_enabledEnergyMeter_messageError);
                return;
            }
            //panel or video stream can be added only to a page holding nothing but menus
            if ((this.component instanceof VBPanel) && (!isMenuFree(this.component))) {
                String message = Messages.message_errorCantAddPanelToEmptyPage_errorMessage;
                MessageBox2.showWarning(WorkbenchHelper.getWindow().getShell(), Messages.common_lblWarning, message);
                return;
            }
            // Like a panel, a video stream needs a container that holds only menus; an empty
            // container passes.
            if ((this.component instanceof VideoStreamComponent) && (!isMenuFree(this.component))) {
                String message = Messages.message_errorCantAddIntercomToEmptyPage_errorMessage;
                MessageBox2.showWarning(WorkbenchHelper.getWindow().getShell(), Messages.common_lblWarning, message);
                return;
            }
            //check that any CLU has a thermostat
            if((this.component instanceof ThermostatButton) || (this.component instanceof ThermostatPanel)){
                // The thermostat default below reads element 0 of the same periphery list, so this
                // check has to run first for that get(0) to find an element.
                if(!thermostatAvailable()){
                    String message = Messages.message_errorCantAddThermostatNoneOfCLUHasothermostat_errorMessage;
                    MessageBox2.showWarning(WorkbenchHelper.getWindow().getShell(), Messages.common_lblWarning, message);
                    return;
                }
            } 
            //if one thermostat or one thermostat panel set default value of thermostat access path
            if((this.component instanceof ThermostatButton) || (this.component instanceof ThermostatPanel)){
                ((ContainerComponent)this.component).setPropertyValue("Source", new OMLCommand(((PeripheryCLU) ObjectManagerModel.getInstance().getAllPeripheryByType(PeripheryObjects.THERMOSTAT).get(0)).getAccessPath()));
            }
            //set default button image
            if(this.component instanceof OneButton){
                OneButton one = (OneButton)this.component;
                //depend on width of page choice image
                String imagePath = "icons/OneButton/640_active.png";
                // The icon is chosen by page width: up to 480 uses 160, up to 640 uses 240, up to
                // 800 uses 320, and wider pages keep 640. For example, a 600-wide page gets
                // 240_active.png.
                int width = this.diagram.getSize().width;
                if(width <= 480){
                    imagePath = "icons/OneButton/160_active.png";
                }else if(width <= 640){
                    imagePath = "icons/OneButton/240_active.png";
                } else if(width <= 800){
                    imagePath = "icons/OneButton/320_active.png";
                }
                one.setIconPath(imagePath);
            }
            //set default for image label
            if(this.component instanceof ImageLabel){
                ImageLabel imageLabel = (ImageLabel)this.component;
               //show the dialog to choose image to import
                if(imageLabel.getFileName() == null){
                    // Only a label without a file name prompts for an image, and cancelling the
                    // chooser ends the command without adding anything.
                    File file = WorkbenchHelper.chooseImageFile(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), null);
                    if(file == null)
                        return;
                    TreeObject obj = WorkbenchHelper.getActiveEditorObject();
                    BufferedImage bufferedImage = null;
                    try{
                        // The file is copied under the project's interfaces/<name of the active
                        // editor object's parent>/ui/images folder. The returned copy is the file
                        // that gets read and whose name is stored.
                        file = ProjectFiles.importFileToProject(file.toString(), WorkbenchHelper.joinPath(TreeModel.getInstance().getProject(),"interfaces", obj.getParent().getName(),"ui/images"));
                        // Note : path changed !!!
                        bufferedImage = ImageIO.read(file);
                    }catch(FileNotFoundException ex){
                        LOGGER.error("Not found image file", ex);
                        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError, Messages.message_notfoundpicturefile_lblMessage);
                        return;
                    }
                    catch(Exception e){
                        LOGGER.error("Error while copying an image to the project", e);
                        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError, Messages.message_errorcopyingpicture_lblMessage);
                        return;
                    }
                    //file name is stored in lower case
                    imageLabel.setFileName(file.getName().toLowerCase());
                    // ImageIO.read returns null for formats it cannot decode, and in that case the
                    // label keeps its current dimensions.
                    if (bufferedImage != null) {
                        imageLabel.setDimensions(new Dimension(bufferedImage.getWidth(), bufferedImage.getHeight()));
                    }
                } 
            }
            if(this.component instanceof  ContainerComponent) {
                // The container at the drop location is needed for parenting; without one the
                // command logs an error and adds nothing.
                Container cont = diagram.getContainerAtPosition((this.bounds.getLocation()), null);
                if(cont == null){
                    LOGGER.error("Not found container on the position");
                    return;
                }
                ContainerComponent controller = (ContainerComponent)this.component;
                //if more than one interface then add as child of main interface (if exist)
                if(this.component instanceof Container){
                    // A container is parented to the page's main container, while other components
                    // go to the container at the drop point.
                    controller.setParent(diagram.getMainContainer());
                }else {
                    controller.setParent(cont);
                }
                //apply the application skin of the main interface
                String appSkinName = TreeObjectAccessors.getDiagramContainer(VisualBuilderUtils.getOwnerVisualDiagram(diagram).getParent()).getAppSkinName();
                // The skin name comes from the main container of the diagram that owns this page,
                // not from the drop container, and an empty name skips skinning. A skinnable
                // control gets the app skin entry for its default skin name and type, while a
                // non-skinnable TextLabel takes the app skin font.
                if(!appSkinName.isEmpty()){               
                    if(controller.isSkinAble()){
                        SkinProperties skin = controller.getSkin();
                        SkinControl controlSkinData = SkinManager.getAppSkin(appSkinName).getSkinForType(controller.getDefaultSkinName(), controller.getSkinTypeName());
                        skin.setSkinType(SkinType.APPSKIN);
                        skin.setSkinName(controlSkinData.getSkinName());
                        controller.setSkin(skin);
                    }else{
                        if(this.component instanceof TextLabel){
                          //set default AppSkin font
                            AppSkin appSkin = SkinManager.getAppSkin(appSkinName);
                            ((TextLabel)this.component).setFont(appSkin.getFontProperties());
                        }
                    }
                }
            }
            //set location
            //note: video component has its location set already
            if (!(this.component instanceof VideoStreamComponent)) {
            	// A video component already got its location and size in canPlaceComponent, and
            	// the bounds would overwrite that layout.
            	this.component.setLocation(this.bounds.getLocation());
            }
            // redo performs the actual add, so execute and redo share one path.
            redo();
        } 
    }
    //rule: the page may contain only menu components
    private boolean isMenuFree(VisualBaseComponent component){ 
       // Walks the direct children of the container at the drop point, and any non-menu child
       // fails the rule.
       Container container = this.diagram.getContainerAtPosition(this.bounds.getLocation(), null);
       for(ContainerComponent cont : container.getChilds()){
           if(!(cont instanceof Menu)){
               return false;
           }
       }
       return true;
   }
   private boolean canPlaceComponent(VisualBaseComponent component){
        // Besides answering the check, this method sizes and places a video component.
        Container container = this.diagram.getContainerAtPosition(this.bounds.getLocation(), null); 
        if(container == null){
            return false;
        }
        if(this.component instanceof VideoStreamComponent){
            // A video stream gets half the page width and a third of its height, placed a quarter
            // across and a third down. An 800x480 page gives 400x160 at (200,160), centred
            // horizontally.
            org.eclipse.draw2d.geometry.Dimension dim = new org.eclipse.draw2d.geometry.Dimension(this.diagram.getSize().width/2, this.diagram.getSize().height/3);
            int x = this.diagram.getSize().width / 4;
            int y = this.diagram.getSize().height / 3;
            component.setLocation(new Point(x, y));
            component.setSize(dim);
        }
        // appSkin may be null, and only the grid check below uses it, which requires it to be
        // non-null. Menus and beacon zones are then accepted whatever the container holds.
        AppSkin appSkin = SkinManager.getAppSkin(container.getAppSkinName());
        //fixed component for auto navigation 
        if (this.component instanceof Menu || this.component instanceof BeaconZone)
            return true;
        //beacon point component place like menu component
        if(this.component instanceof BeaconComponent)
        {
            //check that only one screen component can be added to page
            for(ContainerComponent cont : container.getChilds()){
                // Beacon components, containers, image labels and text labels are refused whenever
                // the container already holds a panel.
                if(cont instanceof VBPanel)
                {
                    return false;
                }
            }
            return true;
            
        }
        //other containers can be placed in any free space
        //containers
         if(this.component instanceof Container || this.component instanceof  ImageLabel || this.component instanceof  TextLabel)
         {
             //check that only one screen component can be added to page
             for(ContainerComponent cont : container.getChilds()){
                 //check if is component is a panel if yes not alow to set anny controler on page
                 if(cont instanceof VBPanel){
                     return false;
                 }
             }
             return true;
         }
         //signle component - check by skine
        if((this.component instanceof  ContainerComponent) && appSkin != null && container.getContainerType().equals(ContainerType.GRID)){
          // For a grid, the new control is appended to the list from getChilds, the page layout is
          // computed from the app skin and the container size, and the control is removed again. A
          // result with more than one group rejects the control.
          ContainerComponent controller = (ContainerComponent)this.component;  
          int height = container.getHeight();
          int width = container.getWidth();
          List<ContainerComponent> list = container.getChilds();
          list.add(controller);
          List<List<ContainerComponent>> childrenList = VisualBuilderUtils.calculateControlsCountOnPage(list, appSkin, width, height);
          list.remove(controller);
          if(childrenList.size() > 1)
            return false;
          return true;    
        }
        //component can be add only on main interface page without panel 
        for(ContainerComponent cont : container.getChilds()){
            //check if is component is a panel if yes not alow to set anny controler on page
            if(cont instanceof VBPanel){
                // Any other component, such as one in a non-grid container or without an app skin,
                // is refused only when a panel is present.
                return false;
            }
        }
        //default return true
        return true;
    }
    
    @Override
    public void redo() {
        // When the diagram is a VisualScriptDiagram, its addChild override runs here.
        this.diagram.addChild(this.component);
    }

    @Override
    public void undo() {
        // Undo removes the component but keeps the defaults execute set on it, so redo adds it
        // back in the same state.
        this.diagram.removeChild(this.component);
    }
    private boolean thermostatAvailable(){
        List<PeripheryCLU> peripheryCLU = ObjectManagerModel.getInstance().getAllPeripheryByType(PeripheryObjects.THERMOSTAT);
        // Null and empty lists both count as no thermostat being available.
        if (peripheryCLU == null || peripheryCLU.isEmpty()){
            return false;
        }
        return true;
    }
    
    public boolean isSelection() {
        return this.component instanceof Selection;
    }


}
