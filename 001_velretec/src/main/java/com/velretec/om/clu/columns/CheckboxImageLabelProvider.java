package com.velretec.om.clu.columns;

import com.velretec.om.Activator;
import com.velretec.om.commands.clu.CluItem;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 *
 * A label provider to display checkbox images in table/tree cells.
 *
 */
public class CheckboxImageLabelProvider extends ColumnLabelProvider {
    /**
     * Static, so the images are created once when the class loads and all instances share them.
     */
    public static Image checkedImage = Activator.getImageDescriptor("icons/checkbox-checked.png").createImage();
    public static Image uncheckedImage = Activator.getImageDescriptor("icons/checkbox-unchecked.png").createImage();

    @Override
    public Image getImage(Object element) {
        return isChecked(element) ? checkedImage : uncheckedImage;
    }

    @Override
    public String getText(Object element) {
        // Null text leaves only the checkbox image in the cell.
        return null;
    }

    /**
     * @return true for CluItem elements that are marked as checked in the CLU list
     *         (connected with the editing support column).
     */
    public boolean isChecked(Object element) {
        if (element instanceof CluItem) {
            CluItem item = (CluItem) element;
            return item.isSelected();
        }
        // Non-CluItem rows always show the unchecked image.
        return false;
    }
}
