/*
 * Reads the peripheral declarations from the downloaded "om.lua" and applies them to the tree
 * object when one is given, or otherwise directly to the CLU.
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

public class PeripheralsTransfer extends ConfigTransfer
{

    protected PeripheralsTransfer(TreeObject treeObject, CLU clu, boolean silentMode)
    {
        super(treeObject, clu, silentMode);
    }

    @Override
    public String[] getFileNames()
    {
        return new String[] { "om.lua" };
    }

    @Override
	public void process() throws IOException, CLUConfigurationException,
        UnsupportedCLUException, UnsupportedNameInInterfacesBase
    {
        // The CLU is resolved from the tree object only when none was given at construction.
        if (clu == null)
        {
            clu = TreeObjectAccessors.getClu(treeObject);
        }

        final ObjectsDeclatarionExtractor extractor = new ObjectsDeclatarionExtractor();
        extractor.extractObjects(getFile("om.lua"));

        // With no tree object, the declarations go straight onto the CLU, so the CLU must then
        // have come from the constructor. With a tree object, they are applied to the tree and the
        // CLU is not passed to the extractor.
        if (treeObject == null)
        {
            extractor.applyPeripheries(clu);
        }
        else
        {
            extractor.applyPeripheriesToTree(treeObject);
        }

    }

}
