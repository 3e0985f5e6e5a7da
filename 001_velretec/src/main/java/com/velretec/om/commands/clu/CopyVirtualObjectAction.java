/*
 * Copies the selected virtual object, a PeripheryCLU, onto a CLU the user picks. run gathers the
 * compatible CLUs with the owner first, asks for a target and a name in CopyObjectDialog, checks
 * the target's instance limit and then calls createCopy. createCopy adds a new periphery of the
 * same type to the target, going through AddPeripheryDialog for thermostats. copyPeripheryData
 * then fills it with cloned events and with features whose values are cleared. The new object is
 * revealed and the tree is marked unsaved.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.rename.FeatureNameValidator;
import com.velretec.om.dialogs.CopyObjectDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.periphery2.AddPeripheryDialog;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.views.NavigationView;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;

public class CopyVirtualObjectAction extends BaseImageAction {

	private static final Logger logger = Logger.getLogger(CopyVirtualObjectAction.class);

	private final IWorkbenchWindow window;

	public CopyVirtualObjectAction(IWorkbenchWindow window) {
		setId("com.velretec.om.commands.clu.CopyVirtualObjectAction");
		setText(Messages.copy_virtual_object);
		setToolTipText(Messages.copy_virtual_object);

		this.window = window;
	}

	@Override
	public void run() {
		NavigationView navigationView = AppContext.getNavigationView();
		IProject project = AppContext.getSelectedProject(this.window.getShell());
		PeripheryCLU periphery = getSelectedPeriphery(navigationView);

		// Either one missing ends the action with only a log entry and no message to the user.
		if (project == null || periphery == null) {
			logger.error("Project or source periphery is null");
			return;
		}

		List<CLU> allClus = getCompatibleClus(periphery);
		String hintName = periphery.getName();
		CopyObjectDialog dialog = new CopyObjectDialog(window.getShell(), allClus, Messages.copy_virtual_object_enter_name, Messages.copy_virtual_object_title,
				hintName, WindowId.NEW_PERIPHERY, new FeatureNameValidator());

		int result = dialog.open();

		if (result == Window.OK) {

			CLU selectedClu = dialog.getSelectedClu();

			// The limit is checked on the CLU chosen in the dialog, not on the source's owner.
			if (canAddPeriphery(selectedClu, periphery.getTypeId())) {
				try {
					createCopy(selectedClu, dialog.getName(), navigationView, periphery);
				} catch (UnsupportedCLUException e) {
					logger.error("Error while creating object copy", e);
					MessageBox2.showError(this.window.getShell(), Messages.common_lblCreateFileError, Messages.common_lblCreateFileErrorMsg);
				}
				// Views refresh after a successful copy and also after a reported failure.
				AppContext.refreshViews();
			} else {
				MessageBox2.showError(this.window.getShell(), Messages.common_lblError, Messages.max_virtual_objects_error);
			}
		}
	}

	/**
	 * Counts the peripheries of the same type id already on the CLU and refuses when a limited
	 * type has reached its maximum. Example: with a maximum of 4, four present gives false and
	 * three present gives true; unlimited types always pass.
	 */
	private boolean canAddPeriphery(CLU clu, String typeId) {
		IfObject vo = CLUIOMInterface.getInstance().findCluType(clu).getVirtualObjectByClass(typeId);
		long numberOfObjectsOfType = clu.getPeripheryList(true).stream().filter(p -> typeId.equals(p.getTypeId())).count();
		if (!vo.isUnlimited() && vo.getMaxInstances() <= numberOfObjectsOfType) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isEnabled() {

		// Enabled whenever the workspace holds at least one project, whatever is selected.
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		if (projects != null && projects.length > 0) {
			return true;
		}
		return false;
	}

	private PeripheryCLU getSelectedPeriphery(NavigationView navigationView) {
		TreeObject obj = navigationView.getSelectedObject();

		// Any other selection is logged and yields null, which run treats as nothing to copy.
		if (obj.getSpecificObject() instanceof PeripheryCLU) {
			return (PeripheryCLU) obj.getSpecificObject();
		}

		logger.error("Improper object selected, specific object is not a periphery clu");
		return null;
	}

	private void copyPeripheryData(PeripheryCLU destinationPeriphery, PeripheryCLU sourcePeriphery) {

		// Copy events and commands:
		List<Event> copiedEvents = sourcePeriphery.getEvents().stream().map(Event::clone).collect(Collectors.toList());
		destinationPeriphery.setEvents(copiedEvents);

		// Copy features:
		List<EmbeddedFeature> features = new LinkedList<>();

		// For thermostats, the Source, Control, FanLowControl, FanMediumControl and FanHighControl
		// features are not taken from the source. Instead the destination's own feature of that
		// name is kept, with ->Value appended to its init value, and it is dropped if the
		// destination lacks it. Every other feature is copied with getCopy.
		if (sourcePeriphery.isThermostat()) {

			sourcePeriphery.getFeatures().forEach(f -> {
				if ("Source".equals(f.getName())) {
					EmbeddedFeature uf = destinationPeriphery.getEmbeddedFeatureByName("Source");
					if (uf != null) {
						appendValueSuffix(uf);
						features.add(uf);
					}
				} else if ("Control".equals(f.getName())) {
					EmbeddedFeature uf = destinationPeriphery.getEmbeddedFeatureByName("Control");
					if (uf != null) {
						appendValueSuffix(uf);
						features.add(uf);
					}
				} else if ("FanLowControl".equals(f.getName())) {
					EmbeddedFeature uf = destinationPeriphery.getEmbeddedFeatureByName("FanLowControl");
					if (uf != null) {
						appendValueSuffix(uf);
						features.add(uf);
					}
				} else if ("FanMediumControl".equals(f.getName())) {
					EmbeddedFeature uf = destinationPeriphery.getEmbeddedFeatureByName("FanMediumControl");
					if (uf != null) {
						appendValueSuffix(uf);
						features.add(uf);
					}
				} else if ("FanHighControl".equals(f.getName())) {
					EmbeddedFeature uf = destinationPeriphery.getEmbeddedFeatureByName("FanHighControl");
					if (uf != null) {
						appendValueSuffix(uf);
						features.add(uf);
					}
				} else {
					features.add(f.getCopy());
				}
			});
		} else {
			features.addAll(sourcePeriphery.getFeatures().stream().map(EmbeddedFeature::getCopy).collect(Collectors.toList()));
		}

		destinationPeriphery.setFeatures(features);

		// Clean up the copied values:
		List<? extends EmbeddedFeature> newlyCreatedFeatures = destinationPeriphery.getFeatures();
		newlyCreatedFeatures.forEach(f -> {
			f.setValue(null);
		});
	}

	/**
	 * Appends ->Value to a non-null init value once: X becomes X->Value, while X->Value is left as
	 * it is, so repeated calls do not stack the suffix.
	 */
	private void appendValueSuffix(EmbeddedFeature feature) {
		if (feature != null && feature.getInitValue() != null) {
			if (!feature.getInitValue().endsWith("->Value")) {
				feature.setInitValue(feature.getInitValue() + "->Value");
			}
		}
	}

	/**
	 * targetClu is the CLU that receives the copy. Thermostats go through AddPeripheryDialog.
	 * Cancelling it returns with nothing added and the tree not marked modified.
	 */
	public void createCopy(CLU targetClu, String peripheryName, NavigationView navigationView, PeripheryCLU sourcePeriphery) throws UnsupportedCLUException {
		TreeObject targetCluObject = TreeModel.getInstance().getObjectByName(targetClu.getName(), ObjectType.CLU);
		TreeObject createdObject;
		// A thermostat is created unattached and goes through AddPeripheryDialog. It is added to
		// the tree and to the CLU's own list only after that. Other types are created and attached
		// in one model call.
		if (sourcePeriphery.isThermostat()) {
			PeripheryCLU peripheryCLU = ObjectManagerModel.getInstance().createPeriphery(sourcePeriphery.getTypeId(), targetClu);
			AddPeripheryDialog addPeripheryDialog = new AddPeripheryDialog(this.window.getShell(), peripheryCLU, peripheryName);
			if (addPeripheryDialog.open() == Window.CANCEL) {
				return;
			}
			createdObject = ObjectManagerModel.getInstance().addPeriphery(peripheryCLU, targetCluObject);
			targetClu.addPeriphery(peripheryCLU);
		} else {
			createdObject = ObjectManagerModel.getInstance().addPeripheryToCLUObject(sourcePeriphery.getTypeId(), peripheryName, targetCluObject);
		}
		navigationView.refreshObject(targetCluObject);

		// Events and features are written onto the object the model just created, which is the
		// periphery now in the tree.
		PeripheryCLU destinationPeriphery = (PeripheryCLU) createdObject.getSpecificObject();
		copyPeripheryData(destinationPeriphery, sourcePeriphery);

		TreeRefresher.revealObject(createdObject, true);

		// Mark the project tree as modified:
		TreeModel.getInstance().setTreeSaved(false);
	}

	/**
	 * Compatible CLUs other than the owner are sorted in CLU order, then the owner is inserted at
	 * the front. The owner is therefore always offered and always first, without a compatibility
	 * check.
	 */
	private List<CLU> getCompatibleClus(PeripheryCLU periphery) {
		CLU ownerClu = periphery.getClu();
		List<CLU> allClus = ObjectManagerModel.getInstance().getAllCluList(false);
		List<CLU> clu = allClus.stream().filter(c -> this.isCompatibleWith(periphery, c) && !Objects.equals(c, ownerClu)).collect(Collectors.toList());
		clu.sort(CLU::compareTo);
		clu.add(0, ownerClu);

		return clu;
	}

	/**
	 * Both CLU types must define a virtual object with the periphery's type name, and the two must
	 * match on version and class id. An unknown CLU type or a missing definition on either side
	 * means not compatible. Through Objects.equals, two null versions or class ids count as a
	 * match.
	 */
	private boolean isCompatibleWith(PeripheryCLU periphery, CLU clu) {
		CLUIOMInterface ifCluHandler = CLUIOMInterface.getInstance();
		IfCluType ifCluObj = ifCluHandler.findCluType(periphery.getClu());
		IfObject virtualObject = null;
		if (ifCluObj != null) {
			virtualObject = ifCluObj.getVirtualObjectByName(periphery.getTypeName());
		}
		IfCluType ifCluObjTarget = ifCluHandler.findCluType(clu);
		IfObject virtualObjectTarget = null;
		if (ifCluObjTarget != null) {
			virtualObjectTarget = ifCluObjTarget.getVirtualObjectByName(periphery.getTypeName());
		}
		if (virtualObject != null && virtualObjectTarget != null && Objects.equals(virtualObject.getVersion(), virtualObjectTarget.getVersion())
				&& Objects.equals(virtualObject.getClassId(), virtualObjectTarget.getClassId())) {
			return true;
		}
		return false;
	}

}
