/*
 * Reads the feature list declared in the downloaded om.lua and stores it on the CLU. The task
 * hands over the file through setFile before calling load, and load replaces the CLU's defined
 * features list with what the extractor parsed.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectAccessors;

import java.io.IOException;

/**
 * Grab defined features action.
 * 
 *
 */
public class GrabDefinedFeaturesAction extends TransferAction {
	protected GrabDefinedFeaturesAction(TreeObject object, CLU clu,
			boolean noErrorDialogs) {
		super(object, clu, noErrorDialogs);
	}

	@Override
	public String[] getRequiredFileNames() {
		return new String[] { "om.lua" };
	}

	@Override
	public void load() throws IOException,
			CLUConfigurationException {
		// With no CLU given, it is looked up from the tree object, so at least one of the two must
		// be set.
		if (clu == null) {
			clu = TreeObjectAccessors.getClu(object);
		}

		ObjectsDeclatarionExtractor ode = new ObjectsDeclatarionExtractor();
		ode.extractObjects(getFile("om.lua"));

		clu.setDefinedFeaturesList(ode.getFeatures());
	}
}
