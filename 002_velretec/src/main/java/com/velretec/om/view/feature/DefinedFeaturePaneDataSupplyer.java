package com.velretec.om.view.feature;

import com.velretec.om.core.validate.VerificationResult;

import java.util.List;

/**
 * This class is in interface between Defined Features Pane and rest of logic. It contains methods which are
 * indirectly accessing model data.
 */
public interface DefinedFeaturePaneDataSupplyer {

    /**
     * Returns initial deep copy list of defined features.
     */
    List<DefinedFeatureFx> getInitialDefinedFeatures();

    /**
     * Returns internal deep copy list of defined features.
     */
    List<DefinedFeatureFx> getDefinedFeatures();

    /**
     * Returns list of feature names.
     */
    List<String> getEmbendedFeatures();

    /**
     * Return list of script parameter names.
     */
    List<String> getScriptParamsNames();

    /**
     * Return list of restricted defined feature names.
     */
    List<String> getRestrictedNamesAndWords();

    /**
     * All data should be send to device before checking possible removal of value to have correct memory
     * usage info. Sending data to device does not save data to memory, so saving must be called explicitly.
     */
    VerificationResult checkRemoval(String definedFeatureToBeChecked);

    /**
     * Gets memory usage readen from connected device.
     */
    Integer getMemoryUsage();

    void eraseStorage();

    /**
     * One call both blocks and releases the UI, depending on the flag.
     */
    void blockUI(boolean block);

    void requestFocus();

    void cancelDownload();

    /**
     * Returns a boxed Boolean, so a caller unboxing it must allow for null.
     */
    Boolean getPersistancy();
}
