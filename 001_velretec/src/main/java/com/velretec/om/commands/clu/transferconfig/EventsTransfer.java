package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.CluUtils;

import java.io.IOException;

/**
 * Part of a configuration download: the commands of the CLU's own events, as om.lua adds them,
 * replace those in the model.
 */
public class EventsTransfer extends ConfigTransfer {

	protected EventsTransfer(TreeObject treeObject, CLU clu, boolean silent) {
		super(treeObject, clu, silent);
	}

	@Override
	public String[] getFileNames() {
		return new String[] { "om.lua" };
	}

	@Override
	public void process() throws IOException, CLUConfigurationException {
		if (clu == null) {
			clu = CluUtils.findClu(treeObject);
		}
		ObjectsDeclatarionExtractor extractor = new ObjectsDeclatarionExtractor();
		extractor.extractObjects(getFile("om.lua"));
		extractor.setEventsCommandsToCLU(clu);
	}
}
