/*
 * Supplies the foreground color and the font for each tree object in the Eclipse workbench tree,
 * through IWorkbenchAdapter2. getForeground tests a fixed sequence of trash, link, CLU-state and
 * module-state rules, and the first rule that matches wins. getFont checks removal and type first,
 * then reads the navigation view's current selection for the one case that depends on it. A null
 * result leaves the viewer's default in place, background is never supplied, and property changes
 * are ignored.
 */
package com.velretec.om.labels;

import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.files.WorkbenchHelper;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.model.IWorkbenchAdapter2;

public class TreeObjectFontColorProvider implements IWorkbenchAdapter2 {

	private static Logger logger = Logger.getLogger(TreeObjectFontColorProvider.class);

	/**
	 * Static font descriptions at 8 points, shared by every instance and returned directly rather
	 * than rebuilt on each call.
	 */
	private static final FontData normalFont = new FontData("Verdana", 8, SWT.NORMAL);
	private static final FontData italicFont = new FontData("Verdana", 8, SWT.ITALIC);
	private static final FontData boldFont = new FontData("Verdana", 8, SWT.BOLD);

	/**
	 * Returns the foreground color of an item in the OM tree.
	 */
	public RGB getForeground(Object element) {
		TreeObject treeObject = (TreeObject) element;
		// Objects shown in the trash keep the default color (null) before any other rule is
		// tested.
		if (treeObject.shouldObjectShowInTrash())
			return null;
		// The else pairs with the inner if: a link to an inactive ModuleObject gets the inactive
		// color, and any other link gets the link color. Because this test comes first, a link
		// inside an inactive CLU still shows the link color.
		if (TreeObjectRules.isLinkObject(treeObject))
			if (treeObject.getSpecificObject() instanceof ModuleObject && !((ModuleObject)treeObject.getSpecificObject()).isActive())
				return ColorPalette.inactiveColor;
			else
				return ColorPalette.linkColor;
		// Order sets precedence: an object in an inactive CLU that also sits in an inactive module
		// gets inactiveCluColor, not inactiveColor.
		if (TreeObjectRules.isInInactiveClu(treeObject))
			return ColorPalette.inactiveCluColor;
		if (TreeObjectRules.isInEmergencyClu(treeObject))
			return ColorPalette.emergencyColor;
		if (TreeObjectRules.isInInactiveModule(treeObject))
			return ColorPalette.inactiveColor;
		if (TreeObjectRules.isInactiveModuleDevice(treeObject))
			return ColorPalette.inactiveColor;
		// The accent color applies only to objects whose foreground is not the default and that
		// matched no earlier rule.
		if (!TreeObjectRules.hasDefaultForeground(treeObject))
			return ColorPalette.accentColor;
		return null;
	}

	/**
	 * Returns the font of an item in the OM tree.
	 */
	public FontData getFont(Object element) {
		TreeObject treeObject = (TreeObject) element;
		
		// Removed objects are bold whatever their type.
		if (treeObject.isRemoved())
			return boldFont;
		
		if (treeObject.getType() == ObjectType.ADD_APPLICATION
				|| treeObject.getType() == ObjectType.ADD_PAGE
				|| treeObject.getType() == ObjectType.ADD_SCRIPT)
			return italicFont;
		
		// IO modules get the default font without any selection lookup.
		if(treeObject.getType() == ObjectType.IO_MODULE)
			return null;
		
		ISelectionProvider selectionProvider = WorkbenchHelper.getNavigationView().getSite().getSelectionProvider();
		// With no selection provider the normal font is returned, whereas the later fallbacks
		// return null.
		if (selectionProvider == null)
			return normalFont;
		
		ISelection selection;
		try {
			selection = selectionProvider.getSelection();
		} catch (Exception e) {
			logger.error("Error on getting selection for element " + treeObject.getType());
			return null;
		}
		
		// Italic is returned only when this exact instance (compared by ==) is the first selected
		// element and lies in an inactive CLU; every other case falls through to null.
		if (selection != null && selection instanceof IStructuredSelection)
			if (((IStructuredSelection) selection).getFirstElement() == treeObject)
			if (TreeObjectRules.isInInactiveClu(treeObject))
				return italicFont;
		
		return null;
	}

	public RGB getBackground(Object element) {
		return null;
	}

	public void projectPropertiesChanged(ProjectProperties projectProperties) {
		return;
	}

}
