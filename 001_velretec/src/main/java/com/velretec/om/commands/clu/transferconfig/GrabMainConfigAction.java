/*
 * Fills in the CLU's identity from files downloaded from it. Hardware and firmware type and
 * version, serial number and MAC address come from config.txt, and the name on the CLU comes from
 * om.lua. The task must set every required file before load runs. Load uses the CLU passed in
 * without looking it up from the tree object, so that CLU must be given. Once these fields are
 * set, the CLU's features and events are updated.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.WrappedException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.utils.clu.CluConfig;
import com.velretec.om.commands.clu.CluDiscoveryJob;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * GrabMainConfigAction implementation. Grabbing main configuration settings
 * from CLU to client
 * 
 *
 */
public class GrabMainConfigAction extends TransferAction {

	private static final Logger log = Logger.getLogger(GrabMainConfigAction.class);

	protected GrabMainConfigAction(TreeObject object, CLU clu,
			boolean noErrorDialogs) {
		super(object, clu, noErrorDialogs);
	}

	@Override
	public String[] getRequiredFileNames() {
		return new String[] { "config.txt", "CONFIG.JSON", "om.lua" };
	}

	@Override
	public void load() throws IOException, WrappedException,
			UnsupportedCLUException, CLUConfigurationException {
		CluConfig cluConfig = new CluConfig();
		cluConfig.load(getFile("config.txt"));

		clu.setHwTypeHex(cluConfig.getHwTypeHex());
		clu.setHwVersionHex(cluConfig.getHwVersionHex());
		clu.setFwTypeHex(cluConfig.getFwTypeHex());
		clu.setFwApiVersionHex(cluConfig.getFwApiVersionHex());
		clu.setSerialNumberHex(cluConfig.getSerialNumberHex());
		clu.setMacAddress(cluConfig.getMacAddress());

		// parse om.lua to read CLU name
		ObjectsDeclatarionExtractor ode = new ObjectsDeclatarionExtractor();
		// A failure while parsing om.lua or reading the name is only logged. A null name from
		// either path falls through to a generated one, so load never leaves the name unset.
		String nameOnCLU = null;
		try {
			ode.extractObjects(getFile("om.lua"));
			nameOnCLU = ode.getCluNameOnCLU();
		} catch (Exception e) {
			log.warn("Can't grab name variable on CLU for CLU.", e);
		}
		
		if (nameOnCLU == null) {
			nameOnCLU = generateUniqueCluName();
		}
		
		clu.setNameOnCLU(nameOnCLU);
		
		DeviceObjects.updateFeaturesAndEvents(clu);
	}
	
	/**
	 * Draws random CLU numbers until the resulting name matches no CLU already in the model, so a
	 * CLU without a readable name does not take another CLU's name. The loop has no bound and
	 * depends on a free number existing.
	 */
	private String generateUniqueCluName() {
		String newCluName;
		do {
			newCluName = DeviceObjects.generateCluName(CluDiscoveryJob
					.randomCluNumber());
		} while (ObjectManagerModel.getInstance()
				.getCluByNameOnCLU(newCluName) != null);
		return newCluName;
	}
}
