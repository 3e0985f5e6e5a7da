/*
 * Parses the declarations in the downloaded om.lua and writes the peripheries they describe into
 * the model. With no tree object, the CLU as a whole is updated; otherwise only the given object
 * is. A CLU that was not supplied is first looked up from the tree object.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.CluUtils;

import java.io.IOException;

public class PeripheriesTransfer extends ConfigTransfer {

	protected PeripheriesTransfer(TreeObject treeObject, CLU clu, boolean silent) {
		super(treeObject, clu, silent);
	}

	@Override
	public String[] getFileNames() {
		return new String[] { "om.lua" };
	}

	@Override
	public void process() throws IOException, CLUConfigurationException, UnsupportedCLUException, UnsupportedNameInInterfacesBase {
		if (clu == null) {
			clu = CluUtils.findClu(treeObject);
		}
		ObjectsDeclatarionExtractor objectsDeclatarions = new ObjectsDeclatarionExtractor();
		objectsDeclatarions.extractObjects(getFile("om.lua"));
		// A null tree object sends the parsed declarations to the CLU-level update instead of an
		// object-level one.
		if (treeObject == null) {
			objectsDeclatarions.updateCluPeripheries(clu);
		} else {
			objectsDeclatarions.updateObjectPeripheries(treeObject);
		}
	}

}
