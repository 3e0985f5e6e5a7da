/*
 * Builds the text and icons for tree objects, serving both JFace viewers and workbench adapters.
 * Text starts from the object's name and may add a " (CLU name)" suffix for links, scripts and
 * peripheries, a localized container label, and a leading "*" for dirty objects, controlled by the
 * two constructor flags. Icons come first from module image data, which is cached in a static map
 * by ImageData key. Otherwise they come from the object type, the CLU state or the periphery's
 * validity. getText and getImage delegate to getLabel and getImageDescriptor.
 */
package com.velretec.om.labels;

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

	/**
	 * Both flags are fixed at construction: one prefixes dirty objects with "*", and the other
	 * appends the owning CLU name to scripts and peripheries.
	 */
	private final boolean showDirtyMarker;
	private final boolean showParentCluName;

	/**
	 * For example, the name "Lamp" with CLU "CLU1" becomes "Lamp (CLU1)".
	 */
	private static final String cluSuffixFormat = " (%s)";

	public TreeObjectLabelProvider(boolean showDirtyMarker, boolean showParentCluName) {
		this.showDirtyMarker = showDirtyMarker;
		this.showParentCluName = showParentCluName;
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	/*
	 * The order of handled cases of this method is important. Please do not reorder.
	 */
	public String getLabel(Object element) {
		TreeObject treeObject = (TreeObject) element;
		String name = treeObject.getName();

		// Linked peripheries hold a PeripheryCLU. Any other link is expected to hold a
		// ModuleObject, as the cast in the next branch requires.
		if (treeObject.isLink() && (treeObject.getType() == ObjectType.HARDWARE_PERIPHERY || treeObject.getType() == ObjectType.PROGRAMMABLE_PERIPHERY)) {
			PeripheryCLU peripheryCLU = (PeripheryCLU) treeObject.getSpecificObject();
			name = name + String.format(cluSuffixFormat, peripheryCLU.getClu().getName());

		} else if (treeObject.isLink()) {
			ModuleObject moduleObject = (ModuleObject) treeObject.getSpecificObject();
			name = name + String.format(cluSuffixFormat, moduleObject.getClu().getName());
		}
		// The script container falls back to the localized label only when its name is empty,
		// while the applications container label always replaces the name.
		if (treeObject.getType() == ObjectType.SCRIPT_CONTAINER && name.isEmpty())
			name = Messages.tree_lblScripts;

		if (treeObject.getType() == ObjectType.APPLICATIONS_CONTAINER)
			name = Messages.tree_lblApplications;

		// based on "showParentCluName" property
		if (treeObject.getType() == ObjectType.SCRIPT && showParentCluName) {
			Script script = (Script) treeObject.getSpecificObject();
			// The owning CLU of a script is found through the model singleton rather than from the
			// tree object itself.
			CLU clu = ObjectManagerModel.getInstance().getParentCLU(script);
			name = name + String.format(cluSuffixFormat, clu.getName());
		}

		if ((treeObject.getType() == ObjectType.HARDWARE_PERIPHERY || treeObject.getType() == ObjectType.PROGRAMMABLE_PERIPHERY) && showParentCluName) {
			PeripheryCLU peripheryCLU = (PeripheryCLU) treeObject.getSpecificObject();
			name = name + String.format(cluSuffixFormat, peripheryCLU.getClu().getName());
		}

		// based on "showDirtyMarker" property
		if (showDirtyMarker && treeObject.isDirty())
			name = "*" + name;

		return name;
	}

	/**
	 * The cache is static and shared by all instances, and the shown code never removes entries.
	 */
	private static final Map<ImageData, ImageDescriptor> imageDescriptorCache = new HashMap<ImageData, ImageDescriptor>();

	public ImageDescriptor getImageDescriptor(Object element) {
		TreeObject treeObject = (TreeObject) element;
		
		// Check if IO-Module exist first ...
		if (treeObject.getSpecificObject() instanceof ModuleObject) {
			final ImageData imageData = SourceReceiverImageLoader.loadTreeImage(((ModuleObject)treeObject.getSpecificObject()).getSourceReceiverTypeID());
			if (imageData != null)
				return getCachedImageDescriptor(imageData);
		}

		String iconPath = ImageLoader.getIconPath(treeObject.getType());

		// An unencrypted CLU gets the plain CLU icon, while an encrypted one keeps the type icon.
		// Any state other than the default then overrides either, so an encrypted CLU in emergency
		// mode shows the emergency icon.
		if (treeObject.getType() == ObjectType.CLU) {
			CLU clu = (CLU) ((TreeObject) element).getSpecificObject();
			
			if (!clu.isEncrypted())
				iconPath = "icons/om/clu16.png";
			
			switch (StateCLU.getState(clu)) {
			case INACTIVE:
				iconPath = "icons/om/clu16_inactive.png";
				break;
			case EMERGENCY_MODE:
				iconPath = "icons/om/clu16_emergency.png";
				break;
			case INVALID_CONFIGURATION:
				iconPath = "icons/om/clu16_invalid.png";
				break;
			case WARNING:
				iconPath = "icons/om/clu16_warn.png";
				break;
			default:
				break;
			}
		}

		if (treeObject.getType() == ObjectType.PROGRAMMABLE_PERIPHERY || treeObject.getType() == ObjectType.HARDWARE_PERIPHERY) {
			PeripheryCLU peripheryCLU = (PeripheryCLU) ((TreeObject) element).getSpecificObject();
			// Removed or valid peripheries use the image for their type name, and the rest use the
			// "_INVALID" variant, for example "X" becomes "X_INVALID". Both return before the
			// iconPath computed above is used.
			if (peripheryCLU.isRemoved() || peripheryCLU.isConfigurationValid())
				return ImageLoader.getPeripheryImageDescriptor(peripheryCLU.getTypeName());
			else
				return ImageLoader.getPeripheryImageDescriptor(peripheryCLU.getTypeName() + "_INVALID");
		}

		return ImageLoader.getImageDescriptor(iconPath);
	}
	
	private ImageDescriptor getCachedImageDescriptor(final ImageData imageData) {
		// computeIfAbsent builds the descriptor only on the first request for a key, and later
		// calls reuse it.
		return imageDescriptorCache.computeIfAbsent(imageData, k -> new ImageDataDescriptor(this, imageData));
	}

	@Override
	public Object[] getChildren(Object o) {
		TreeObject treeObject = (TreeObject) o;
		// Copies the children into a new array sized to the current child count.
		return treeObject.getChildren().toArray(new TreeObject[treeObject.getChildren().size()]);
	}

	@Override
	public Image getImage(Object element) {
		// Goes through getImageDescriptor so that the module cache and the icon rules apply here
		// too.
		return ImageLoader.getImageFromDescriptor(getImageDescriptor(element));
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		// No property change is reported as affecting the label.
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

	@Override
	public String getText(Object o) {
		return getLabel(o);
	}
}
