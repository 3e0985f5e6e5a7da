/*
 * Applies a new location and size to one component for GEF move and resize requests, and restores
 * the previous bounds on undo. canExecute rejects script navigation components, request types
 * other than move, resize and their children variants, and selections whose layout cannot fit the
 * resized bounds. execute records the old bounds before the first redo, so undo needs a prior
 * execute. While the bounds change, a container component's can-change-parent flag is toggled
 * around the size or location step.
 */
package com.velretec.vb.clipboard2;

import com.velretec.scriptbuilder.model.ScriptNavigationComponent;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Selection;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class MoveResizeCommand extends Command {

    private final VisualBaseComponent component;
    private final Rectangle newBounds;
    private Rectangle oldBounds;
    private final ChangeBoundsRequest request;

    public MoveResizeCommand(final VisualBaseComponent component, final ChangeBoundsRequest req, final Rectangle newBounds) {
        if (component == null || req == null || newBounds == null) {
            throw new IllegalArgumentException();
        }
        this.component = component;
        this.request = req;
        // A copy is kept so later changes to the caller's rectangle do not alter this command's
        // target.
        this.newBounds = newBounds.getCopy();
        setLabel("move / resize");
    }

    @Override
    public boolean canExecute() {
        Object type = request.getType();

        // check sizeof selection
        if (component instanceof Selection && request instanceof ChangeBoundsRequest) {
            Selection selection = (Selection) component;

            // The size is copied so the check leaves the selection unchanged. For example, 100x50
            // expanded by a delta of 20x10 gives 120x60 to lay out.
            Dimension size = selection.getSize().getCopy();
            Dimension sizeDelta = request.getSizeDelta();
            size.expand(sizeDelta);

            // direction of the move delta
            boolean ctrl = request.getMoveDelta().x != 0 && request.getMoveDelta().y != 0;
            boolean shift = request.getMoveDelta().x == 0 && request.getMoveDelta().y != 0;
            boolean alt = request.getMoveDelta().x == 0 && request.getMoveDelta().y == 0;
            boolean needRealignment = request.getMoveDelta().x != 0 && request.getMoveDelta().y == 0;

            if (!selection.layoutComponents(size, ctrl, shift, alt, needRealignment)) {
                return false;
            }
        }

        // check script components
        if (((component instanceof ScriptNavigationComponent))
                && request instanceof ChangeBoundsRequest) {
            return false;
        }

        if (!("move".equals(type) || "move children".equals(type)
                || "resize".equals(type) || "resize children".equals(type))) {
            return false;
        }

        return true;
    }

    @Override
    public void execute() {
        // The old bounds are captured here and not in redo, so a redo after undo reapplies the new
        // bounds without overwriting the saved ones.
        oldBounds = new Rectangle(component.getLocation(), component.getSize());
        redo();
    }

    @Override
    public void redo() {
        component.setLocation(newBounds.getLocation());

        if (component instanceof ContainerComponent) {
            ((ContainerComponent) component).setCanChangeParent(false);
        }

        component.setSize(newBounds.getSize());

        if (component instanceof ContainerComponent) {
            ((ContainerComponent) component).setCanChangeParent(true);
        }
    }

    @Override
    public void undo() {
        component.setSize(oldBounds.getSize());

        if (component instanceof ContainerComponent) {
            ((ContainerComponent) component).setCanChangeParent(true);
        }

        component.setLocation(oldBounds.getLocation());

        if (component instanceof ContainerComponent) {
            ((ContainerComponent) component).setCanChangeParent(false);
        }
    }
}
