/*
 * Reads the downloaded "om.lua" and updates the init values of the CLU's existing embedded
 * features from the declarations found for that CLU. It only changes values and never adds or
 * removes features.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectAccessors;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class EmbeddedFeaturesTransfer extends ConfigTransfer
{

    private static final Logger LOGGER = Logger.getLogger(EmbeddedFeaturesTransfer.class);

    protected EmbeddedFeaturesTransfer(TreeObject treeObject, CLU clu, boolean silentMode)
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
        // The CLU is looked up from the tree object only when none was given at construction.
        if ( clu == null)
        {
            clu = TreeObjectAccessors.getClu(treeObject);
        }

        // If no CLU can be found, the method returns without reading the file or changing
        // anything.
        if (clu == null)
        {
            return;
        }

        final ObjectsDeclatarionExtractor extractor = new ObjectsDeclatarionExtractor();
        extractor.extractObjects(getFile("om.lua"));

        // The extractor is asked only for the features declared under this CLU's name on the CLU.
        applyEmbeddedFeatures(extractor.getEmbeddedFeatures(clu.getNameOnCLU()));
    }
    
    /**
     * Matches features by index and copies only the init value. For example, a loaded feature with
     * index 3 updates the CLU's index-3 feature, while one whose index has no match is dropped. A
     * null list or a null entry is ignored.
     */
    private void applyEmbeddedFeatures(List<EmbeddedFeature> extractedEmbbedfeatures)
    {
        if (extractedEmbbedfeatures == null) {
            return;
        }

        for (EmbeddedFeature extrEmbFeat : extractedEmbbedfeatures) {
            if (extrEmbFeat == null) {
                continue;
            }

            // For each loaded feature, take the embedded feature of the CLU with the same index.
            EmbeddedFeature locEmbFeat = clu.getEmbeddedFeatureByIndex(extrEmbFeat.getIndex());

            // If there is such feature, set again the init value.
            if (locEmbFeat != null) {
                locEmbFeat.setInitValue(extrEmbFeat.getInitValue());
            }
        }
    }

}
