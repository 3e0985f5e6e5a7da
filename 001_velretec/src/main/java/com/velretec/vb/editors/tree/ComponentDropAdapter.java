/*
 * Drop target for the component tree that moves dragged components to a new parent or position.
 * drop records the drop location and target item and, when a target exists, hands over to
 * ViewerDropAdapter, which calls performDrop with the comma-separated id string. Each id is looked
 * up in the diagram; a drop onto a Container reparents the component, any other drop reorders it
 * beside the target, and then the target's Container ancestors and the tree are refreshed.
 * validateDrop refuses transfers containing a Container.
 */
package com.velretec.vb.editors.tree;

import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.VisualPageDiagram;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.TransferData;

public class ComponentDropAdapter extends ViewerDropAdapter {

    private final ComponentTree componentTree;
    private final TextTransfer textTransfer = TextTransfer.getInstance();
    private final VisualPageDiagram diagram;
    /**
     * Set by drop before super.drop so performDrop sees the item under the cursor and where on it
     * the drop landed.
     */
    private ContainerComponent target;
    private int dropLocation;

	protected ComponentDropAdapter(final ComponentTree tree, final Viewer viewer, VisualPageDiagram diagram) {
		super(viewer);
        componentTree = tree;
        this.diagram = diagram;
	}

	@Override
    public void drop(final DropTargetEvent event) {
        dropLocation = determineLocation(event);
		target = (ContainerComponent) determineTarget(event);
        // A drop on empty space has no target and is ignored.
        if (target == null) {
			return;
        }
		super.drop(event);
	}

	@Override
    public boolean performDrop(final Object data) {
        for (String str : data.toString().split(",")) {
            ContainerComponent component = diagram.getComponentById(str);
            if (component == null) {
                continue;
            }
			
            if (target instanceof Container && dropLocation == LOCATION_ON) {
                moveComponent(component, (Container) target);
            } else {
                // A parentless Container has no siblings to reorder among, so its first child
                // stands in as the target.
                if (target instanceof Container && target.getParent() == null) {
                    target = ((Container) target).getChilds().get(0);
                }
                if (target.getParent() != null && target.getParent() != component.getParent()) {
                    moveComponent(component, target.getParent());
                }
                // The index is read before removal, so before and after drops behave alike: in [A,
                // B, C], moving C onto A gives [C, A, B] and moving A onto C gives [B, C, A].
                LinkedList<ContainerComponent> parentChilds = component.getParent().getChilds();
                int index = parentChilds.indexOf(target);
                target.getParent().getChilds().remove(component);
                parentChilds.add(index, component);
            }

			ContainerComponent current = target;
			while (current != null) {
				if (current instanceof Container) {
					((Container) current).refresh();
				}
				current = current.getParent();
			}

            componentTree.refreshTree();
        }
		return true;
	}

	private void moveComponent(final ContainerComponent component, final Container targetContainer) {
		if (component.getParent() == targetContainer) {
			return;
		}
        // The component is placed 5 pixels right of and below the new container's location.
        component.setLocation(targetContainer.getLocation().getTranslated(5, 5));
		component.setParent(targetContainer);
	}

	@Override
    public boolean validateDrop(final Object target, final int operation, final TransferData transferType) {
        for (ContainerComponent component : getComponentsFromTransfer(transferType)) {
			if (component instanceof Container) {
				return false;
			}
		}
		return true;
	}

    private List<ContainerComponent> getComponentsFromTransfer(final TransferData transferData) {
        List<ContainerComponent> result = new LinkedList<>();
		// When no text can be read, the list stays empty and validateDrop accepts the drop.
		String transferString = (String) textTransfer.nativeToJava(transferData);
		if (transferString == null) {
			return result;
        }

        for (String str : transferString.split(",")) {
            ContainerComponent component = diagram.getComponentById(str);
			result.add(component);
		}

		return result;
	}

}
