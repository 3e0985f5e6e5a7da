/*
 * Groups components that share one parent and, when the group is resized, moves them to follow the
 * dragged corner. components and rects are parallel lists: rects holds each member's rectangle as
 * captured when it was added or at the last setSize. originRect holds the group's rectangle as of
 * the last setSize or setParent. layoutComponents therefore moves members from that snapshot by
 * the total change in size. setSize runs a layout that moves nothing, clamps the size to the
 * parent minus menuHeight, then retakes both snapshots. The group writes and reads no XML.
 */
package com.velretec.vb.model;

import com.velretec.om.utils.ImageLoader;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Selection extends ContainerComponent implements Cloneable {

    private static final long serialVersionUID = -6658418475865643569L;

    /** Counter for generating unique id */
    private static int _count = 0;

    private transient IPropertyDescriptor[] newDescriptors;
    /**
     * components and rects must stay paired by index; adding puts an entry in both, and setSize
     * refills rects in components' order.
     */
    private transient List<ContainerComponent> components;
    private transient List<Rectangle> rects;
    private transient Rectangle originRect;
    /**
     * Height of a strip at the bottom of the parent that sizes and positions are kept out of.
     */
    private transient int menuHeight;

    public Selection() {
        components = new LinkedList<ContainerComponent>();
        rects = new LinkedList<Rectangle>();

        _count = generateId("Selection", ++_count);
        newDescriptors = new IPropertyDescriptor[] {};

        descriptorsList.addAll(Arrays.asList(newDescriptors));
        // originRect is captured before the width is set to 74. With no members yet,
        // layoutComponents returns at once inside that setSize.
        originRect = getRect();
        Dimension dim = getSize();
        dim.width = 74;
        setSize(dim);
    }

    @Override
    public Image getIcon() {
        return ImageLoader.getImage("icons/vb/txt16.png");
    }

    @Override
    public void setSize(Dimension dim) {    
        // Every expand flag is false, so none of the branches that move members runs; with no
        // members it returns false.
        layoutComponents( dim, false, false, false, false);
        if(getParent() != null) {
            // Keeps the group inside the parent by changing the caller's Dimension in place: with
            // parent width 800 and x at 750, a width of 100 becomes 50. The height limit is the
            // parent height minus menuHeight.
            if(getLocation().x + dim.width > getParent().width ) {
                dim.width = getParent().width - getLocation().x;
            }
            if(getLocation().y + dim.height > getParent().height - menuHeight) {
                dim.height = getParent().height - menuHeight - getLocation().y;
            }
        }
        
        super.setSize(dim);
        

        // Both snapshots are retaken after resizing, so the next layoutComponents measures from
        // this size and these member positions.
        originRect = getRect();

        rects.clear();

        for (ContainerComponent comp : components) {
            rects.add(comp.getRect());
        }
    }

    /**
     * Moves members for a resize to dim, driven by whichever expand flag comes first in the order
     * right-down, left-up, left-down, right-up. Positions come from the rects snapshot plus the
     * whole change since originRect, so repeated calls during a drag do not add up. Returns false
     * only when the group is empty.
     */
    public boolean layoutComponents(final Dimension dim, boolean expandLeftUp, boolean expandRightUp,
            boolean expandRightDown, boolean expandLeftDown) {
        // Deltas are measured against the snapshot size: an originRect width of 100 and a dim
        // width of 130 give delta_width 30.
        final int delta_width = dim.width - originRect.width;
        final int delta_height = dim.height - originRect.height;
        if (components.isEmpty()) {
            return false;
        }
        // Finds four anchor members, each with the snapshot corner nearest by squared distance to
        // one corner of the group. Strict less-than keeps the first member on ties. For the group
        // at (0,0), a member at (10,10) scores 10*10+10*10 = 200 for top-left.
        ContainerComponent topLeftComponent = components.get(0);
        ContainerComponent bottomRightComponent = components.get(0);
        ContainerComponent rightTopComponent = components.get(0);
        ContainerComponent leftDownComponent = components.get(0);
        int nearestTopLeftDelta = Integer.MAX_VALUE;
        int nearestBottomRightDelta = Integer.MAX_VALUE;
        int nearestRightTopDelta = Integer.MAX_VALUE;
        int nearestLeftDownDelta = Integer.MAX_VALUE;
        for (int i = 0; i < components.size(); i++) {
            ContainerComponent cmp = components.get(i);
            int cur_delta_x = rects.get(i).x - getRect().x;
            int cur_delta_y = rects.get(i).y - getRect().y;
            int cur_delta = cur_delta_x * cur_delta_x + cur_delta_y * cur_delta_y;
            if (cur_delta < nearestTopLeftDelta) {
                topLeftComponent = cmp;
                nearestTopLeftDelta = cur_delta;
            }
            cur_delta_x = rects.get(i).right() - getRect().right();
            cur_delta_y = rects.get(i).bottom() - getRect().bottom();
            cur_delta = cur_delta_x * cur_delta_x + cur_delta_y * cur_delta_y;
            if (cur_delta < nearestBottomRightDelta) {
                bottomRightComponent = cmp;
                nearestBottomRightDelta = cur_delta;
            }
            cur_delta_x = rects.get(i).right() - getRect().right();
            cur_delta_y = rects.get(i).y - getRect().y;
            cur_delta = cur_delta_x * cur_delta_x + cur_delta_y * cur_delta_y;
            if (cur_delta < nearestRightTopDelta) {
                rightTopComponent = cmp;
                nearestRightTopDelta = cur_delta;
            }
            cur_delta_x = rects.get(i).x - getRect().x;
            cur_delta_y = rects.get(i).bottom() - getRect().bottom();
            cur_delta = cur_delta_x * cur_delta_x + cur_delta_y * cur_delta_y;
            if (cur_delta < nearestLeftDownDelta) {
                leftDownComponent = cmp;
                nearestLeftDownDelta = cur_delta;
            }
        }
        Point maxPos = new Point();
        // A member starting at or right of the top-left anchor's right edge is right-expanded. One
        // ending at or left of the bottom-right anchor's x is left-expanded, and the same holds
        // vertically. A member may fall in several lists or none, and the bounds use the anchors'
        // current rects, not the snapshots.
        final int orig_x2 = topLeftComponent.getRect().right();
        final int orig_y2 = topLeftComponent.getRect().bottom();
        final int orig_x1 = bottomRightComponent.getRect().x;
        final int orig_y1 = bottomRightComponent.getRect().y;
        List<ContainerComponent> rightExpandedComponents = new LinkedList<ContainerComponent>();
        List<ContainerComponent> bottomExpandedComponents = new LinkedList<ContainerComponent>();
        List<ContainerComponent> leftExpandedComponents = new LinkedList<ContainerComponent>();
        List<ContainerComponent> topExpandedComponents = new LinkedList<ContainerComponent>();

        for (int i = 0; i < components.size(); i++) {
            ContainerComponent cmp = components.get(i);
            if (rects.get(i).x >= orig_x2)
                rightExpandedComponents.add(cmp);
            if (rects.get(i).y >= orig_y2)
                bottomExpandedComponents.add(cmp);
            if (rects.get(i).right() <= orig_x1)
                leftExpandedComponents.add(cmp);
            if (rects.get(i).bottom() <= orig_y1)
                topExpandedComponents.add(cmp);
        }
        // In each mode the anchor opposite the dragged corner is skipped, so it stays put while
        // the others move.
        if (expandRightDown) {
            for (int i = 0; i < components.size(); i++) {
                ContainerComponent comp = components.get(i);
                if (comp != topLeftComponent) {
                    // getCopy keeps these translations from altering the stored snapshot.
                    Rectangle rect = rects.get(i).getCopy();
                    if (rightExpandedComponents.contains(comp)) {
                        // The member shifts right by delta_width unless it would reach the
                        // parent's right edge, where it is pinned instead. With delta_width 20, x
                        // 60 and width 10, x becomes 80 in a parent 200 wide, but 75 in one 85
                        // wide. It is never placed left of the top-left anchor's right edge.
                        if (rect.x + comp.width + delta_width >= comp.getParent().width) {
                            rect.x = comp.getParent().width - comp.width;
                        } else
                            rect.translate(delta_width, 0);
                        if (rect.x < orig_x2)
                            rect.x = orig_x2;
                    }
                    if (bottomExpandedComponents.contains(comp)) {
                        // Vertical counterpart: bounded by the parent height minus menuHeight and
                        // never above the top-left anchor's bottom.
                        if (rect.y + comp.height + delta_height > comp.getParent().height
                                - menuHeight) {
                            rect.y = comp.getParent().height - menuHeight - comp.height;
                        } else
                            rect.translate(0, delta_height);
                        if (rect.y < orig_y2)
                            rect.y = orig_y2;
                    }
                    comp.setLocation(rect.getLocation());
                    Rectangle rectAfter = rects.get(i);
                    // Only this branch records maxPos, the furthest right and bottom edges of the
                    // moved members, which can grow dim below.
                    if (comp.getLocation().x + comp.getWidth() > maxPos.x) {
                        maxPos.x = comp.getLocation().x + comp.getWidth();
                    }
                    if (comp.getLocation().y + comp.getHeight() > maxPos.y) {
                        maxPos.y = comp.getLocation().y + comp.getHeight();
                    }
                }
            }
        } else if (expandLeftUp) {
            for (int i = 0; i < components.size(); i++) {
                ContainerComponent comp = components.get(i);
                if (comp != bottomRightComponent) {
                    Rectangle rect = rects.get(i).getCopy();
                    if (leftExpandedComponents.contains(comp)) {
                        // The member moves left by delta_width, stops at the parent's x location,
                        // and is pulled back so its right edge does not pass the bottom-right
                        // anchor's x.
                        if (rect.x - delta_width <= comp.getParent().getLocation().x) {
                            rect.x = comp.getParent().getLocation().x;
                        } else
                            rect.translate(-delta_width, 0);
                        if (rect.right() > orig_x1)
                            rect.x = orig_x1 - rect.width;
                    }
                    if (topExpandedComponents.contains(comp)) {
                        if (rect.y - delta_height <= comp.getParent().getLocation().y) {
                            rect.y = comp.getParent().getLocation().y;
                        } else
                            rect.translate(0, -delta_height);
                        if (rect.bottom() > orig_y1)
                            rect.y = orig_y1 - rect.height;
                    }
                    comp.setLocation(rect.getLocation());
                }
            }
        } else if (expandLeftDown) {
            for (int i = 0; i < components.size(); i++) {
                ContainerComponent comp = components.get(i);
                if (comp != rightTopComponent) {
                    Rectangle rect = rects.get(i).getCopy();
                    if (leftExpandedComponents.contains(comp)) {
                        if (rect.x - delta_width <= comp.getParent().getLocation().x) {
                            rect.x = comp.getParent().getLocation().x;
                        } else
                            rect.translate(-delta_width, 0);
                        if (rect.right() > orig_x1)
                            rect.x = orig_x1 - rect.width;
                    }
                    // Left-down combines the left-move rule of left-up with the bottom rule of
                    // right-down.
                    if (bottomExpandedComponents.contains(comp)) {
                        if (rect.y + comp.height + delta_height > comp.getParent().height
                                - menuHeight) {
                            rect.y = comp.getParent().height - menuHeight - comp.height;
                        } else
                            rect.translate(0, delta_height);
                        if (rect.y < orig_y2)
                            rect.y = orig_y2;
                    }
                    comp.setLocation(rect.getLocation());
                }
            }
        } else if (expandRightUp) {
            for (int i = 0; i < components.size(); i++) {
                ContainerComponent comp = components.get(i);
                if (comp != leftDownComponent) {
                    Rectangle rect = rects.get(i).getCopy();
                    if (rightExpandedComponents.contains(comp)) {
                        if (rect.x + comp.width + delta_width >= comp.getParent().width) {
                            rect.x = comp.getParent().width - comp.width;
                        } else
                            rect.translate(delta_width, 0);
                        if (rect.x < orig_x2)
                            rect.x = orig_x2;
                    }
                    // Right-up combines the right-move rule of right-down with the top rule of
                    // left-up.
                    if (topExpandedComponents.contains(comp)) {
                        if (rect.y - delta_height <= comp.getParent().getLocation().y) {
                            rect.y = comp.getParent().getLocation().y;
                        } else
                            rect.translate(0, -delta_height);
                        if (rect.bottom() > orig_y1)
                            rect.y = orig_y1 - rect.height;
                    }
                    comp.setLocation(rect.getLocation());
                }
            }
        }
        boolean addedWidth = false;
        boolean addedHeight = false;
        // If members extend past the group, dim grows to cover them plus 10: location x 0,
        // maxPos.x 150 and width 120 give a width of 160. The other modes leave maxPos at the
        // origin.
        if(getLocation().x + dim.width < maxPos.x) {
            dim.width = maxPos.x - getLocation().x + 10;
            addedWidth = true;
        }
        if(getLocation().y + dim.height < maxPos.y) {
            dim.height = maxPos.y - getLocation().y + 10;
            addedHeight = true;
        }
        return true;

    };

    @Override
    public Element getXMLCode(Document doc, Element parent) {
        return null;
    }

    @Override
    protected void generateDimensionAttributes(Element general) {
        // Width and height are read as properties and cast to String, so those values must be
        // strings.
        general.setAttribute("width", (String) getPropertyValue("Shape.Width"));
        general.setAttribute("height", (String) getPropertyValue("Shape.Height"));
    }

    @Override
    public void readFromXML(Widget data, Node node) {
    }

    @Override
    public String getSkinTypeName() {
        return "";
    }

    @Override
    public boolean isSkinAble() {
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return null;
    }

    public void addComponentToSelect(ContainerComponent component) {
        // Members must share the group's parent, compared by reference; any other component is
        // ignored without notice.
        if (component.getParent() != getParent())
            return;
        components.add(component);
        rects.add(component.getRect());
        // Only the origin snapshot's location moves to the group's current location; its size is
        // kept.
        originRect.setLocation(getLocation());
    }

    @Override
    public void setParent(Container parent) {
        super.setParent(parent);
        // Retakes the origin snapshot once the parent has changed.
        originRect = getRect();
    }

    public void setMenuHeight(int mainWindowHeight) {
        // Stored as the bottom strip that setSize and layoutComponents keep members and the group
        // out of.
        this.menuHeight = mainWindowHeight; 
    }
}
