/*
 * Produces the text and icon for each tree object, both as a JFace label provider and as a
 * workbench adapter, so the same rules apply in either role. A label starts from the object's name
 * and may gain a bracketed CLU name and a leading asterisk for dirty objects. An icon comes from a
 * module's source-receiver image, a per-type path, the CLU state or a periphery type name.
 */
package com.velretec.om.adapters;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.StateCLU;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.SourceReceiverImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class TreeObjectLabelProvider implements ILabelProvider, IWorkbenchAdapter {
	private final boolean showDirty;
	private final boolean showCluName;

	/**
	 * Appended after a name, so "Relay" on CLU "Main" becomes "Relay (Main)".
	 */
	private final static String cluNameFormat = " (%s)";

	/**
	 * Static, so every provider instance reuses one descriptor per image data object; entries are
	 * never removed.
	 */
	private static Map<ImageData, ImageDescriptor> descriptorCache = new HashMap<ImageData, ImageDescriptor>();

	public TreeObjectLabelProvider(boolean showDirty, boolean showCluName) {
		this.showDirty = showDirty;
		this.showCluName = showCluName;
	}

	/**
	 * @see IWorkbenchAdapter#getParent(Object)
	 */
	@Override
	public Object getParent(Object o) {
		// Do nothing
		return null;
	}

	/**
	 * @see IWorkbenchAdapter#getLabel(Object)
	 */
	@Override
	public String getLabel(Object o) {
		// Callers must pass TreeObject instances; anything else throws ClassCastException here.
		TreeObject treeObject = (TreeObject) o;
		String label = treeObject.getName();

		// Any link that is not a periphery is assumed to wrap a ModuleObject in the else branch,
		// and the cast fails otherwise.
		if (treeObject.isLink() && (treeObject.getType() == ObjectType.HARDWARE_PERIPHERY
				|| treeObject.getType() == ObjectType.PROGRAMMABLE_PERIPHERY)) {
			PeripheryCLU peripheryCLU = (PeripheryCLU) treeObject.getSpecificObject();
			label += String.format(cluNameFormat, peripheryCLU.getClu().getName());

		} else if (treeObject.isLink()) {
			ModuleObject ioModule = (ModuleObject) treeObject.getSpecificObject();
			label += String.format(cluNameFormat, ioModule.getClu().getName());
		}

		// Only an unnamed script container gets the default caption; a named one keeps its own
		// name.
		if (treeObject.getType() == ObjectType.SCRIPT_CONTAINER && label.isEmpty()) {
			label = Messages.tree_lblScripts;
		}

		// Applications containers always show the fixed caption, replacing any name or suffix
		// built above.
		if (treeObject.getType() == ObjectType.APPLICATIONS_CONTAINER) {
			label = Messages.tree_lblApplications;
		}

		if (treeObject.getType() == ObjectType.SCRIPT && showCluName) {
			Script script = (Script) treeObject.getSpecificObject();
			CLU clu = ObjectManagerModel.getInstance().getParentCLU(script);
			label += String.format(cluNameFormat, clu.getName());
		}

		// The isLink test stops a linked periphery from getting the CLU suffix twice, since the
		// link branch above already added it.
		if ((treeObject.getType() == ObjectType.HARDWARE_PERIPHERY
				|| treeObject.getType() == ObjectType.PROGRAMMABLE_PERIPHERY) && showCluName
				&& !treeObject.isLink()) {

			PeripheryCLU peripheryCLU = (PeripheryCLU) treeObject.getSpecificObject();
			label += String.format(cluNameFormat, peripheryCLU.getClu().getName());
		}

		// Example: a dirty linked periphery "Relay" on CLU "Main" with showDirty set returns
		// "*Relay (Main)".
		if (showDirty && treeObject.isDirty()) {
			return "*" + label;
		} else {
			return label;
		}
	}

	/**
	 * @see IWorkbenchAdapter#getImageDescriptor(Object)
	 */
	@Override
	public ImageDescriptor getImageDescriptor(Object o) {
		String imageDescriptor = "";
		TreeObject treeObject = (TreeObject) o;
		// A module whose source receiver has a tree image uses it directly; otherwise the
		// type-based path below applies.
		if (treeObject.getSpecificObject() instanceof ModuleObject) {
			ModuleObject ioModule = (ModuleObject) treeObject.getSpecificObject();
			ImageData ioModuleImageData = SourceReceiverImageLoader.loadTreeImage(ioModule.getSourceReceiverTypeID());
			if (ioModuleImageData != null) {
				return descriptorFor(ioModuleImageData);
			}
		}

		imageDescriptor = ImageLoader.getIconPath(treeObject.getType());

		// For a CLU, the unencrypted icon replaces the type icon, then an inactive, emergency or
		// invalid state overrides either one; an encrypted CLU in any other state keeps the type
		// icon.
		if (treeObject.getType() == ObjectType.CLU) {
			CLU clu = (CLU) ((TreeObject) o).getSpecificObject();
			if (!clu.isEncrypted()) {
				imageDescriptor = "icons/om/clu16.png"; //$NON-NLS-1$
			}
			switch (StateCLU.getState(clu)) {
			case INACTIVE:
				imageDescriptor = "icons/om/clu16_inactive.png"; //$NON-NLS-1$
				break;
			case EMERGENCY_MODE:
				imageDescriptor = "icons/om/clu16_emergency.png"; //$NON-NLS-1$
				break;
			case INVALID_CONFIGURATION:
				imageDescriptor = "icons/om/clu16_invalid.png"; //$NON-NLS-1$
				break;
			default:
				break;
			}
		}
		// Peripheries return their type-name icon, discarding the path chosen above.
		if (treeObject.getType() == ObjectType.PROGRAMMABLE_PERIPHERY
				|| treeObject.getType() == ObjectType.HARDWARE_PERIPHERY) {

			PeripheryCLU cluPeriphery = (PeripheryCLU) ((TreeObject) o).getSpecificObject();
			return ImageLoader.getTypeImageDescriptor(cluPeriphery.getTypeName());
		}
		return ImageLoader.getImageDescriptor(imageDescriptor);
	}

	/**
	 * Creates a descriptor only on the first request for this image data, so later calls return
	 * the same instance.
	 */
	private ImageDescriptor descriptorFor(final ImageData imageData) {
		if (descriptorCache.get(imageData) == null) {
			ImageDataDescriptor descriptor = new ImageDataDescriptor(this, imageData);
			descriptorCache.put(imageData, descriptor);
		}

		return descriptorCache.get(imageData);
	}

	/**
	 * @see IWorkbenchAdapter#getChildren(Object)
	 */
	@Override
	public Object[] getChildren(Object o) {
		TreeObject parentTreeObject = (TreeObject) o;
		return parentTreeObject.getChildren()
				.toArray(new TreeObject[parentTreeObject.getChildren().size()]);
	}

	/**
	 * @see ILabelProvider#getImage(Object)
	 */
	@Override
	public Image getImage(Object o) {
		// Builds the image from the same descriptor rules used in the workbench adapter role.
		return ImageLoader.getImageFromDescriptor(this.getImageDescriptor(o));
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		// Returning false means no property change triggers a label update.
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

	/**
	 * @see ILabelProvider#getText(Object)
	 */
	@Override
	public String getText(Object o) {
		return getLabel(o);
	}
}
