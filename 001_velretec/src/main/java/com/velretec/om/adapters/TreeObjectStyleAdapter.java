package com.velretec.om.adapters;

import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.save.AppContext;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.model.IWorkbenchAdapter2;

public class TreeObjectStyleAdapter implements IWorkbenchAdapter2 {

	private static Logger logger = Logger.getLogger(TreeObjectStyleAdapter.class);

	private static final FontData plainFont = new FontData("Verdana", 8, SWT.NORMAL);

	private static final FontData boldFont = new FontData("Verdana", 8, SWT.BOLD);

	private static final FontData italicFont = new FontData("Verdana", 8, SWT.ITALIC);

	/**
	 * @param element
	 *            the element to get a foreground color for
	 * @return color for this element or <code>null</code> to indicate that the default foreground color should be used
	 */
	@Override
	public RGB getForeground(Object element) {
		// Any element that is not a TreeObject throws ClassCastException here.
		TreeObject treeObject = (TreeObject) element;

		// Objects shown in the trash keep the default color, whatever the checks below would say.
		if (treeObject.shouldObjectShowInTrash()) {
			return null;
		}

		// The checks run in order and the first match wins, so reordering them changes colors
		// wherever several checks apply.
		if (TreeObjectRules.isLinkObject(treeObject)) {
			// A module that qualifies for the primary color but is inactive shows the inactive
			// color instead.
			if (treeObject.getSpecificObject() instanceof ModuleObject
					&& !((ModuleObject) treeObject.getSpecificObject()).isActive()) {

				return ColorPalette.INACTIVE.getRGB();
			}

			return ColorPalette.PRIMARY.getRGB();
		} else if (TreeObjectRules.isInInactiveClu(treeObject)) {
			return ColorPalette.SECONDARY.getRGB();
		} else if (TreeObjectRules.isInEmergencyClu(treeObject)) {
			return ColorPalette.TERTIARY.getRGB();
		} else if (TreeObjectRules.isInInactiveModule(treeObject)) {
			return ColorPalette.INACTIVE.getRGB();
		} else if (TreeObjectRules.isInactiveModuleDevice(treeObject)) {
			return ColorPalette.INACTIVE.getRGB();
		} else if (TreeObjectRules.hasDefaultForeground(treeObject)) {
			return null;
		} else {
			return ColorPalette.OTHER.getRGB();
		}
	}

	/**
	 * @param element
	 *            the element to get a font for
	 * @return font for this element or <code>null</code> to indicate that the default font should be used
	 */
	@Override
	public FontData getFont(Object element) {
		TreeObject treeObject = (TreeObject) element;

		// This is checked before the type tests, so removed objects are always bold.
		if (treeObject.isRemoved()) {
			return boldFont;
		}

		if (treeObject.getType() == ObjectType.ADD_APPLICATION || treeObject.getType() == ObjectType.ADD_PAGE
				|| treeObject.getType() == ObjectType.ADD_SCRIPT) {
			return italicFont;
		}

		// IO modules keep the default font and never reach the selection lookup.
		if (treeObject.getType() == ObjectType.IO_MODULE) {
			return null;
		}

		ISelectionProvider selectionProvider = AppContext.getTreeView().getSite().getSelectionProvider();

		// Without a selection provider the plain font is returned rather than null.
		if (selectionProvider == null) {
			return plainFont;
		}

		ISelection selection;
		// A failure while reading the selection is logged and the default font is used.
		try {
			selection = selectionProvider.getSelection();
		} catch (Exception e) {
			logger.error("Error on getting selection for element " + treeObject.getType());
			return null;
		}

		// The first selected element is compared by identity, and it is italic only if it also
		// uses the secondary color.
		if (selection != null && selection instanceof IStructuredSelection
				&& ((IStructuredSelection) selection).getFirstElement() == treeObject
				&& TreeObjectRules.isInInactiveClu(treeObject)) {
			return italicFont;
		} else {
			return null;
		}
	}

	public void updateProperties(ProjectProperties properties) {
	}

	/**
	 * @param element
	 *            the element to get a background color for
	 * @return color for this element or <code>null</code> to indicate that the default background color should be used
	 */
	@Override
	public RGB getBackground(Object element) {
		return null;
	}
}
