/*
 * Reads the object declarations in the downloaded "om.lua" and replaces the CLU's defined-features
 * list with the features extracted from that file.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectAccessors;

import java.io.IOException;

public class DefinedFeaturesTransfer extends ConfigTransfer
{

    protected DefinedFeaturesTransfer(TreeObject treeObject, CLU clu, boolean silentMode)
    {
        super(treeObject, clu, silentMode);
    }

    @Override
    public String[] getFileNames()
    {
        return new String[] { "om.lua" };
    }

    @Override
	public void process() throws IOException, CLUConfigurationException
    {
        // The CLU is resolved from the tree object only when none was given at construction. It is
        // also the target of setDefinedFeaturesList below.
        if (clu == null)
        {
            clu = TreeObjectAccessors.getClu(treeObject);
        }

        final ObjectsDeclatarionExtractor extractor = new ObjectsDeclatarionExtractor();
        extractor.extractObjects(getFile("om.lua"));

        clu.setDefinedFeaturesList(extractor.getFeatures());
    }

}
