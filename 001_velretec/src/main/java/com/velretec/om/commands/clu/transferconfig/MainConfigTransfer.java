/*
 * Loads the CLU's basic settings from the downloaded config.txt and then sets the name the CLU
 * uses for itself. That name comes from the declarations parsed out of om.lua, or is freshly
 * generated when parsing fails or yields nothing. Once the name is set, the CLU's features and
 * events are refreshed. The transfer command downloads each file listed by getFileNames and hands
 * them over before process is called.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.commands.clu.CluDiscoveryJob;
import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.ConfigException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.utils.clu.CluConfigReader;

import java.io.IOException;

import org.apache.log4j.Logger;

public class MainConfigTransfer extends ConfigTransfer {

	private static final Logger logger = Logger.getLogger(MainConfigTransfer.class);

	protected MainConfigTransfer(TreeObject treeObject, CLU clu, boolean silent) {
		super(treeObject, clu, silent);
	}

	@Override
	public String[] getFileNames() {
		return new String[] { "config.txt", "CONFIG.JSON", "om.lua" };
	}

	@Override
	public void process() throws IOException, ConfigException, UnsupportedCLUException, CLUConfigurationException {
		new CluConfigReader(clu).loadFromFile(getFile("config.txt"), true);
		ObjectsDeclatarionExtractor objectsDeclatarions = new ObjectsDeclatarionExtractor();
		String nameOnCLU = null;
		// Any failure while parsing om.lua is logged and swallowed, so a broken script file still
		// lets the transfer finish with a generated name.
		try {
			objectsDeclatarions.extractObjects(getFile("om.lua"));
			nameOnCLU = objectsDeclatarions.getCluNameOnCLU();
		} catch (Exception e) {
			// just generate name
			logger.warn("Can't grab name variable on CLU for CLU.", e);
		}
		if (nameOnCLU == null) {
			nameOnCLU = generateUniqueCluName();
		}
		clu.setNameOnCLU(nameOnCLU);
		DeviceObjects.updateFeaturesAndEvents(clu);
	}

	private String generateUniqueCluName() {
		String nameOnCLU;
		// Each try draws six random digits and builds a name from them. The loop repeats until no
		// CLU in the model carries that name, with no cap on the number of tries.
		do {
			nameOnCLU = DeviceObjects.generateCluName(CluDiscoveryJob.generateRandomSixDigits());
		} while (ObjectManagerModel.getInstance().getCluByNameOnCLU(nameOnCLU) != null);
		return nameOnCLU;
	}

}
