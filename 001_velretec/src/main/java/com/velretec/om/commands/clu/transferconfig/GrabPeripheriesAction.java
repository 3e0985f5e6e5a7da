/*
 * Builds peripheries from the downloaded om.lua. The CLU is looked up from the tree object when
 * none is given. The file is parsed, and the peripheries are then extracted either onto the CLU or
 * into the given tree object.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectAccessors;

import java.io.IOException;

/**
 * Grab peripheries action.
 * 
 *
 */
public class GrabPeripheriesAction extends TransferAction {
	protected GrabPeripheriesAction(TreeObject object, CLU clu, boolean noErrorDialogs) {
		super(object, clu, noErrorDialogs);
	}

	@Override
	public String[] getRequiredFileNames() {
		return new String[]{"om.lua"};
	}

	@Override
	public void load()
			throws IOException, CLUConfigurationException,
			UnsupportedCLUException, UnsupportedNameInInterfacesBase {
		if (clu == null) {
			clu = TreeObjectAccessors.getClu(object);
		}

		ObjectsDeclatarionExtractor ode = new ObjectsDeclatarionExtractor();
		ode.extractObjects(getFile("om.lua"));

		// With no tree object the extracted peripheries go to the CLU. With one, they go into that
		// object instead.
		if (object == null)
			ode.extractPeripheries(clu);
		else
			ode.extractPeripheriesInto(object);
	}
}
