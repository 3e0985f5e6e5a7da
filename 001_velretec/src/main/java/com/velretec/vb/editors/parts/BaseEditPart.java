/*
 * Keeps page components in step with their model: property-change events drive reparenting,
 * reordering of siblings, skin application and figure refresh, while getCommand checks move and
 * resize requests against the page layout before delegating. Both paths read the page model, a
 * VisualPageDiagram, from the parent edit part, so they assume the parent holds one. Skin images
 * come from individual skin controls or from the application skin named by the diagram container
 * that owns the page. getCommand highlights a target container as drop feedback, and that
 * highlight is cleared by the next getCommand or by a later non-highlight property change.
 */
package com.velretec.vb.editors.parts;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.DiagramContainer;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.clu.skin.ButtonControl;
import com.velretec.vb.clu.skin.StandardButtonControl;
import com.velretec.vb.clu.skin.StateButtonControl;
import com.velretec.vb.figures.CustomFigure;
import com.velretec.vb.figures.LabelFigure;
import com.velretec.vb.figures.LinkButtonFigure;
import com.velretec.vb.figures.StateButtonFigure;
import com.velretec.vb.figures.StatisticButtonFigure;
import com.velretec.vb.util.NameValidator;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.ContainerType;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.Selection;
import com.velretec.vb.model.SkinType;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.properties.model.SkinProperties;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Collections;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.swt.graphics.Image;

/**
 * Base edit part of page components: handles reparenting, skins and move/resize checks.
 */
public abstract class BaseEditPart extends ComponentEditPart {

    /**
     * Used to log missing skin image files together with a stack trace.
     */
    private static Logger LOG = Logger.getLogger(BaseEditPart.class);

    /**
     * This is the place to wire up Model, View, and Controller.
     *
     * @param evt PropertyChangeEvent
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events that arrive while the part has no parent are dropped entirely, because the page
        // model is reached through the parent; not even super.propertyChange runs.
        if (getParent()==null) return;
        VisualPageDiagram v=(VisualPageDiagram)getParent().getModel();
        String property = evt.getPropertyName();
        // A location change can move the component into another container and reorder it among its
        // siblings; a container's own event is passed to super first, before reparenting.
        if ("Shape.Location".equals(property))
        {
            //reparent container on page
            if (getModel() instanceof Container) super.propertyChange(evt);
            Point new_point = (Point) evt.getNewValue();
            Container old_cont=null;
            // old_cont stays null for plain components, while a moved container passes itself to
            // the position lookup.
            if (getModel() instanceof Container) old_cont=(Container)getModel();
            Container new_parent = v.getContainerAtPosition(new_point,old_cont);
            // With no container at the drop point, handling ends here, so neither the unhighlight,
            // refreshVisuals nor the final super call runs for this event.
            if (new_parent==null) return;

            // may move component to main container
            if (getModel() instanceof Container) new_parent = v.getMainContainer();

            // A dragged container is always retargeted to the main container, so only plain
            // components land in nested containers. Reparenting needs both a current parent that
            // accepts child changes and the component's own canChangeParent flag.
            ContainerComponent model=(ContainerComponent)getModel();
            boolean canChangeParent=!model.getParent().isIgnoreChangesToChilds()&&model.isCanChangeParent();
            if (model.getParent() != new_parent && canChangeParent) {
                model.setParent(new_parent);
                // Clearing the flag means later location events leave the parent unchanged while
                // the flag stays false.
                model.setCanChangeParent(false);
            }
            // reorder child components in container
            if (!new_parent.isIgnoreChangesToChilds() && !new_parent.isAlreadyRefreshing()) {
                // component is not a container.
                if (!(getModel() instanceof Container)) {
                    ContainerComponent is_behind=null;
                    // Absolute containers skip the lookup, so is_behind stays null and no
                    // reordering happens. translate shifts new_point itself by one pixel each way
                    // before the search.
                    if (new_parent.getContainerType()!=ContainerType.ABSOLUTE) {
                        is_behind = v.getNonContainerComponentAtPosition(new_point.translate(1,1),model);
                    }
                    // Swapping happens only when the component underneath shares the new parent
                    // and both are found in its child list. Example: children [A, B, C] with C
                    // dropped onto A give index 0 and j 2, so the list becomes [C, B, A].
                    if ((is_behind != null) && (is_behind.getParent() == new_parent)) {
                        int index = new_parent.getChilds().indexOf(is_behind);
                        is_behind = model;
                        int j = new_parent.getChilds().indexOf(is_behind);
                        if (index!= -1 && j != -1) {
                            Collections.swap(new_parent.getChilds(), index, j);
                        }

                        // Each Container from new_parent up to the top is refreshed so the new
                        // order is laid out.
                        refreshContainerChain(new_parent);
                    }
                }
            }

        }
        else if ("Shape.zIndex".equals(property))   {
            // A z-order change makes the page reorder its components; the unhighlight and refresh
            // below still follow.
            v.reorderComponents();
        }


        else if ("highlight".equals(property)) {
             ((CustomFigure)getFigure()).setHighlighted((Boolean)evt.getNewValue());
         }

         else if ("SKIN".equals(property)) {
              applySkin();

         }
        else if ("parent".equals(property))
        {
            // A skinnable component placed in a parent takes the size of its skin image when the
            // image loads. The image is only measured, so it is disposed here, and the early
            // return skips the unhighlight, refresh and super call.
            ContainerComponent component=(ContainerComponent) getModel();
            if (component.isSkinAble())
            {
                Image img= getSkinImage(component.getSkin());
                if (img != null)
                {
                    component.setSize(new Dimension(img.getBounds().width,img.getBounds().height));
                    img.dispose();
                    return;
                }
            }


        }  else if ("Shape.Text".equalsIgnoreCase(evt.getPropertyName()))   {
            // For a LabelFigure the refresh also copies the model text into the figure through
            // getText.
            refreshVisuals();
        }


        // Any property other than highlight clears container highlighting, so drop feedback left
        // by getCommand disappears once the model changes.
        if (!property.equals("highlight")) v.unhighlightAllContainer();
        refreshVisuals();

      super.propertyChange(evt);
    }

    /**
     * Walks from the given component up through its parents, calling refresh on each Container it
     * meets; other links are passed over, and the walk stops at a null parent.
     */
    private void refreshContainerChain(ContainerComponent parent) {
        while (parent!=null) {
            if (parent instanceof Container)   ((Container)parent).refresh();
            parent=parent.getParent();

        }

    }

    /**
     * Applies the current skin in two steps: the loaded image first sizes the model and goes to
     * the figure, then an image from the matching skin control, when one fits, replaces it.
     */
    private void applySkin()
    {
        ContainerComponent skinComponent=(ContainerComponent) getModel();
        Image img= getSkinImage(skinComponent.getSkin());

        // Only non-containers take the image's size and receive it, even when it is null; a
        // container keeps its size and the unused image is disposed.
        if (img != null && !(skinComponent instanceof Container)) skinComponent.setSize(new Dimension(img.getBounds().width,
                img.getBounds().height)) ;

            if (!(skinComponent instanceof Container)) {
                ((CustomFigure)getFigure()).setImage(img);
            } else if (img != null) img.dispose();

        // The image is replaced only for matching pairs: a standard control on a Button, a state
        // control on a DiStateButton, or a standard control on a LinkButton; any other pairing
        // keeps the image set above.
        if (skinComponent.getSkin().getSkinType()== SkinType.INDIVIDUAL)
        {
           ButtonControl skinCtrl=NameValidator.findSkinControl(skinComponent.getSkin().getSkinName());
            if (skinCtrl != null)
            {
                if (skinCtrl instanceof StandardButtonControl && getModel() instanceof Button)
                    ((StatisticButtonFigure)getFigure()).setImage(((StandardButtonControl)skinCtrl).getImage());
                else
                if (skinCtrl instanceof StateButtonControl && getModel() instanceof DiStateButton)
                    ((StateButtonFigure)getFigure()).setImage(((StateButtonControl)skinCtrl).getImage());
                else if (skinCtrl instanceof StandardButtonControl && getModel() instanceof LinkButton)
                    ((LinkButtonFigure)getFigure()).setImage(((StandardButtonControl)skinCtrl).getImage());

            }

        }

        else if (skinComponent.getSkin().getSkinType()== SkinType.APPSKIN)
        {
            // The app skin is the one named by the DiagramContainer that owns this page's visual
            // diagram; the same control-to-figure pairing as above applies, and a missing app skin
            // or control keeps the earlier image.
            AppSkin appSkin=NameValidator.findAppSkin(((DiagramContainer)VisualBuilderUtils.getOwnerVisualDiagram((VisualPageDiagram)
                    ((PageDiagramEditPart)getParent()).getModel()).getParent().getSpecificObject()).getAppSkinName());
            if (appSkin!=null)
            {
                ButtonControl skinCtrl=appSkin.getControl(skinComponent.getSkin().getSkinName());
                if (skinCtrl != null)
                {
                    if (skinCtrl instanceof StandardButtonControl  && getModel() instanceof Button)
                        ((StatisticButtonFigure)getFigure()).setImage(((StandardButtonControl)skinCtrl).getImage());
                    else
                    if (skinCtrl instanceof StateButtonControl && getModel() instanceof DiStateButton)
                        ((StateButtonFigure)getFigure()).setImage(((StateButtonControl)skinCtrl).getImage());
                    else if (skinCtrl instanceof StandardButtonControl && getModel() instanceof LinkButton)
                        ((LinkButtonFigure)getFigure()).setImage(((StandardButtonControl)skinCtrl).getImage());
                }

            }
        }

    }

    /**
     * Rejects moves and resizes that are not allowed on the page, otherwise delegates.
     */
    @Override
    public Command getCommand(Request request) {
        // Highlighting from the previous request is cleared before each evaluation, so the
        // highlight follows the latest request.
        VisualPageDiagram v=(VisualPageDiagram)getParent().getModel();
        v.unhighlightAllContainer();

        Object type = request.getType();


        Point new_location=null;



        if (request instanceof ChangeBoundsRequest &&
                REQ_MOVE.equals(type)) {
            ChangeBoundsRequest changeBoundsRequest = (ChangeBoundsRequest)request;
            // The move is judged on the first part in the request, which need not be this part; a
            // VBPanelEditPart there makes the move be refused.
            BaseEditPart part = (BaseEditPart) changeBoundsRequest.getEditParts().get(0);
            if (part instanceof VBPanelEditPart) return null;
            ContainerComponent cont = (ContainerComponent) part.getModel();
            Point c = cont.getLocation();

            Point delta = changeBoundsRequest.getMoveDelta();



            // The candidate location is the model's location plus the drag delta, pushed down one
            // pixel. Example: location (10, 20) and delta (5, -3) give (15, 18).
            new_location = delta.getTranslated(c);
            new_location.y+=1;

            ContainerComponent target=(ContainerComponent)getModel();
            ContainerComponent new_parent=null;
            // On a non-absolute main container a plain component under the point is tried first,
            // then the container at the point.
            if (v.getMainContainer().getContainerType()!=ContainerType.ABSOLUTE) new_parent = v.getNonContainerComponentAtPosition(new_location,target);
            if (new_parent==null) new_parent = v.getContainerAtPosition(new_location,target);


            //may move component to main container
            if (getModel() instanceof Container) new_parent = (v).getMainContainer();


            // Returning null refuses the move when no target was found.
            if (new_parent==null) return null;


            new_parent.setHighlighted(true);
            // Dropping with the pointer inside the page menu is refused; this tests the request's
            // pointer location, not new_location.
            if (v.isMenuExists() && v.getMenuBounds().contains(changeBoundsRequest.getLocation())) return null;
        }

        if (request instanceof ChangeBoundsRequest &&
                REQ_RESIZE.equals(type)) {

            ContainerComponent cont1=((ContainerComponent)getModel());
            ChangeBoundsRequest changeBoundsRequest = (ChangeBoundsRequest)request;
            Point delta = changeBoundsRequest.getMoveDelta();
            // A negative move delta during resize means the top or left edge is dragged, and that
            // edge may not pass the parent's location. Example: x 12, parent x 10 and delta.x -5
            // give 7, which is below 10, so the resize is refused.
            if (delta.x<0||delta.y<0)
            {
                if (cont1.getLocation().x+delta.x<cont1.getParent().getLocation().x) return null;

                if (cont1.getLocation().y+delta.y<cont1.getParent().getLocation().y) return null;
            }
           // A lone SelectionEditPart skips the overlap and skin checks below and gets the
           // inherited command.
           if (changeBoundsRequest.getEditParts().size()==1 && changeBoundsRequest.getEditParts().get(0) instanceof SelectionEditPart) {
                return super.getCommand(request);
           }
            Dimension delta1 = changeBoundsRequest.getSizeDelta();
            // Only growth is checked for overlap with non-container siblings, using bounds one
            // pixel short each way. Example: location (0, 0), size 50 x 20 and a width delta of 10
            // give a 59 x 19 rectangle at (0, 0).
            if (delta1.width>0||delta1.height>0)
            {
                ContainerComponent cont=((ContainerComponent)getModel());
                // Without a parent there are no siblings to test against, and the resize is
                // refused.
                if (cont.getParent()==null) return null;
                Rectangle r=new Rectangle(cont.getLocation().x+delta.x,cont.getLocation().y+delta.y,
                        cont.getSize().width+delta1.width-1,cont.getSize().height+delta1.height-1);
              for (ContainerComponent cc: cont.getParent().getChilds())
              {
                  if (cc==cont) continue;
                  if (cc instanceof Container) continue;
                  Rectangle r1=new Rectangle(cc.getLocation().x, cc.getLocation().y,cc.getSize().width,cc.getSize().height);
                  if (r1.intersects(r)) return null;
              }

            }

            ContainerComponent part = (ContainerComponent) getModel();
            // Skinnable non-containers cannot be resized, since their size follows the skin image;
            // this applies even after the checks above pass.
            if (part.isSkinAble() && !(part instanceof Container)) return null;

        }




        // Requests other than move and resize, and those that pass the checks, use the inherited
        // command.
        return super.getCommand(request);
    }

    /**
     * APPSKIN goes to the application skin; any other type looks up an individual control by name.
     * Null comes back for a missing control or a failed load, and a failed load is also logged and
     * shown to the user. Callers here dispose the image or give it to a figure.
     */
    protected Image getSkinImage(SkinProperties skinProps)
    {
        if (skinProps.getSkinType()==SkinType.APPSKIN)
        {return getAppSkinImage(skinProps);}
        else
        {
            ButtonControl control=NameValidator.findSkinControl(skinProps.getSkinName());
            if (control==null) return null;
            Image ii= NameValidator.loadSkinImage(control.getFileName(),control.getFolder());
            if (ii==null)
            {
                String mess=File.separator+control.getFolder()+File.separator+control.getFileName();
                LOG.error("No proper image in the skin:  "+mess, new Throwable("No file in skin: "+mess));
                MessageBox2.showInfo(Messages.message_notfoundimage_lblTitle,Messages.message_notfoundimage_lblMessage+" "+mess);
            }



            return ii;

        }

    }

    /**
     * Looks up the control by the model's own skin name, not the name in skinProps, which the
     * caller only uses to choose this path; missing app skin, control or file give null, reported
     * as in getSkinImage.
     */
    private Image getAppSkinImage(SkinProperties skinProps)
    {
        AppSkin appSkin=NameValidator.findAppSkin(((DiagramContainer)VisualBuilderUtils.getOwnerVisualDiagram((VisualPageDiagram)
                ((PageDiagramEditPart)getParent()).getModel()).getParent().getSpecificObject()).getAppSkinName());

        if (appSkin==null) return null;

        ButtonControl control=appSkin.getControl(((ContainerComponent)getModel()).getSkin().getSkinName());
        if (control==null) return null;

        Image ii=NameValidator.loadAppSkinImage(appSkin.getBasePath(),control.getFileName(),control.getFolder());
        if (ii==null)
        {
            String mess=File.separator+control.getFolder()+File.separator+control.getFileName();
            LOG.error("No proper image in the skin: "+mess, new Throwable("No file in skin: "+mess));
            MessageBox2.showInfo(Messages.message_notfoundimage_lblTitle, Messages.message_notfoundimage_lblMessage+" "+mess);
        }


        return ii;

    }

    /**
     * Any ResizableEditPolicy is replaced by a ResizeEditPolicy unless the model is a Container,
     * TextLabel, Selection or VideoStreamComponent. A Selection keeps its own resize policy with
     * dragging turned off, so it resizes but is not moved by dragging.
     */
    @Override
    public void installEditPolicy(Object key, EditPolicy editPolicy) {
        boolean flag=false;
        if ((getModel() instanceof Container) ||
                (getModel() instanceof  TextLabel) || (getModel() instanceof Selection)
                || (getModel() instanceof VideoStreamComponent)
                ) flag=true;
        if (!flag && editPolicy instanceof ResizableEditPolicy) editPolicy=new ResizeEditPolicy(this);

        if (getModel() instanceof Selection && editPolicy instanceof ResizableEditPolicy)
        {
            ((ResizableEditPolicy)editPolicy).setDragAllowed(false);;
        }
        super.installEditPolicy(key, editPolicy);

    }

    /**
     * Gives the label figure the control's own image for either skin type, with no type pairing or
     * size change as in applySkin; nothing is set when the skin, app skin or control is not found.
     */
    protected void applyLabelSkin(LabelFigure figure) {
        ContainerComponent skinComponent=(ContainerComponent) getModel();
        if (skinComponent.getSkin().getSkinType()== SkinType.INDIVIDUAL)
        {
            ButtonControl skinCtrl=NameValidator.findSkinControl(skinComponent.getSkin().getSkinName());
            if (skinCtrl != null)
            {

                    figure.setImage(skinCtrl.getImage());

            }


        }

        else if (skinComponent.getSkin().getSkinType()== SkinType.APPSKIN)
        {
            AppSkin appSkin=NameValidator.findAppSkin(((DiagramContainer)VisualBuilderUtils.getOwnerVisualDiagram((VisualPageDiagram)
                    ((PageDiagramEditPart)getParent()).getModel()).getParent().getSpecificObject()).getAppSkinName());
            if (appSkin!=null)
            {
                ButtonControl skinCtrl=appSkin.getControl(skinComponent.getSkin().getSkinName());
                if (skinCtrl != null)
                {

                        figure.setImage(skinCtrl.getImage());

                }

            }
        }
    }

    /**
     * Label text is set before the inherited refresh, so subclasses change the shown text by
     * overriding getText.
     */
    @Override
    protected void refreshVisuals() {
        if (getFigure() instanceof  LabelFigure)
            ((LabelFigure)getFigure()).setText(getText());
        super.refreshVisuals();
    }

    protected String getText()
    {
        return ((ContainerComponent)getModel()).getText();
    }
}
