package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfModuleEntry;
import com.velretec.om.cluInterface.IfModuleGroup;
import com.velretec.om.commands.ProgressAnimation;
import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.exceptions.WrappedException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.network.CluFileTransfer;
import com.velretec.om.utils.CluUtils;
import com.velretec.om.utils.clu.CluConfig;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Part of a configuration download: the CLU's input/output modules and their inputs/outputs, as
 * declared in om.lua, replace the ones in the model (and under the CLU's node in the tree).
 */
public class GrabCLUInputsOutputsAction extends ConfigTransfer {

	/** Inputs/outputs read by process; the same list instance is handed out by getModules. */
	private final List<ModuleObject> modules = new LinkedList<ModuleObject>();

	private IProgressMonitor monitor;

	private Shell shell;

	private ProgressAnimation progressAnimation;

	public GrabCLUInputsOutputsAction(TreeObject treeObject, CLU clu, boolean silent) {
		super(treeObject, clu, silent);
	}

	@Override
	public String[] getFileNames() {
		return new String[] { "om.lua" };
	}

	@Override
	public void process() throws IOException, CLUConfigurationException, UnsupportedNameInInterfacesBase {
		if (clu == null) {
			clu = CluUtils.findClu(treeObject);
		}
		if (progressAnimation != null) {
			progressAnimation.setPaused(true);
		}
		if (monitor != null) {
			monitor.subTask(clu.getName());
		}
		ObjectsDeclatarionExtractor extractor = new ObjectsDeclatarionExtractor();
		extractor.extractObjects(getFile("om.lua"));

		// Modules first: createModuleObjects looks each IO's module up on the CLU.
		clu.removeInputOutputs();
		clu.removeInputOutputDefinitions();
		for (ModuleDevice module : extractor.getInputOutputDefinitionList()) {
			clu.addInputOutputDefinition(module);
		}
		modules.clear();
		modules.addAll(extractor.createModuleObjects(clu));
		for (ModuleObject io : modules) {
			clu.addInputOutput(io);
		}
		// The IOs are shown under the CLU's node, whichever object the transfer was started for.
		List<TreeObject> cluNodes = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu);
		TreeObject cluNode = cluNodes.isEmpty() ? null : cluNodes.get(0);
		if (cluNode != null) {
			ObjectManagerModel.getInstance().setIOsToCLU(modules, cluNode);
		}
	}

	public List<ModuleObject> getModules() {
		return modules;
	}

	public void setProgressMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	public void setShell(Shell shell) {
		this.shell = shell;
	}

	public Shell getShell() {
		return shell;
	}

	public void setProgressAnimation(ProgressAnimation progressAnimation) {
		this.progressAnimation = progressAnimation;
	}

	/**
	 * Adds the given modules to the CLU (those it does not hold yet) and, for each module, one
	 * input/output per instance its interface declares. The new IOs get generated names; a module
	 * the interfaces do not know gets one unknown IO.
	 */
	public static void addModulesAndInputsOutputsListToClu(CLU clu, List<ModuleDevice> modules) {
		for (ModuleDevice module : modules) {
			if (clu.getModuleById(module.getSerialNumber()) == null) {
				clu.addInputOutputDefinition(module);
			}
			IfModuleGroup firmware = CLUIOMInterface.getInstance().findFirmwareForDevice(module);
			if (firmware == null) {
				ModuleObject io = ModuleObject.createEmptyIO(module.getHwTypeHex(), module.getFwTypeHex(),
						module.getFwApiVersionHex(), "-1", 0);
				io.setName(DeviceObjects.generateUnknownObjectLabel(clu, module, io.getTypeName()));
				addIo(clu, module, io);
				continue;
			}
			for (IfModuleEntry entry : firmware.expandEntries()) {
				ModuleObject io = ModuleObject.createEmptyIO(module.getHwTypeHex(), module.getFwTypeHex(),
						module.getFwApiVersionHex(), entry.getObjectId(), entry.getIndex());
				io.setName(DeviceObjects.generateObjectLabel(clu, module, entry.getObject().getName(), entry.getIndex()));
				io.setNameOnCLU(DeviceObjects.generateObjectName(clu, entry.getObject().getName()));
				DeviceObjects.updateFeaturesAndEvents(io, entry.getObject());
				addIo(clu, module, io);
			}
		}
	}

	/**
	 * Reads the CLU's config.txt and rebuilds the CLU's modules and inputs/outputs from the modules
	 * it lists, in the model and under the CLU's node in the tree. Failures are thrown to the caller,
	 * which reports them (silent only tells whether the caller shows dialogs).
	 */
	public static void grab(CipherKey key, CLU clu, boolean silent) throws WrappedException, IOException, TimeoutException {
		CluConfig config = CluFileTransfer.readConfiguration(key, clu);
		clu.removeInputOutputs();
		clu.removeInputOutputDefinitions();
		addModulesAndInputsOutputsListToClu(clu, config.getDevices());
		List<TreeObject> cluNodes = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu);
		if (!cluNodes.isEmpty()) {
			ObjectManagerModel.getInstance().setIOsToCLU(clu.getIOList(true), cluNodes.get(0));
		}
	}

	private static void addIo(CLU clu, ModuleDevice module, ModuleObject io) {
		io.setClu(clu);
		io.setModule(module);
		io.setActive(module.isActive());
		clu.addInputOutput(io);
	}
}
