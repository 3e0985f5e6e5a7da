/*
 * Adapts UserFeaturesTab to the features pane's data-supply interface. Each call reads or acts on
 * the tab's CLU, fetch flag, busy popup or canvas, or delegates to the feature-removal and
 * reserved-word helpers. It keeps no state of its own beyond the tab reference.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.om.commands.featureremoval.FeatureRemovalValidator;
import com.velretec.om.configurations.LuaStorageGenerator;
import com.velretec.om.core.validate.VerificationResult;
import com.velretec.om.validation.ReservedWords;
import com.velretec.om.view.feature.DefinedFeatureFx;
import com.velretec.om.view.feature.DefinedFeaturePaneDataSupplyer;

import java.util.List;

class FeaturePaneDataSupplier implements DefinedFeaturePaneDataSupplyer
{

	final UserFeaturesTab tab;

	FeaturePaneDataSupplier(final UserFeaturesTab tab)
	{
		this.tab = tab;
	}

	/**
	 * Builds the list from the CLU model only, while getDefinedFeatures also reads current values
	 * from the device.
	 */
	@Override
	public List<DefinedFeatureFx> getInitialDefinedFeatures()
	{
		return tab.createFeatureFxList();
	}

	@Override
	public List<DefinedFeatureFx> getDefinedFeatures()
	{
		return tab.fetchFeatureValues();
	}

	@Override
	public List<String> getEmbendedFeatures()
	{
		return FeatureRemovalValidator.getEmbeddedFeatureNames(tab.clu);
	}

	@Override
	public List<String> getScriptParamsNames()
	{
		return FeatureRemovalValidator.getScriptParameterNames(tab.clu);
	}

	@Override
	public List<String> getRestrictedNamesAndWords()
	{
		return ReservedWords.getAllReservedWords();
	}

	@Override
	public VerificationResult checkRemoval(String name)
	{
		return FeatureRemovalValidator.validateRemoval(tab.clu, name);
	}

	@Override
	public Integer getMemoryUsage()
	{
		// Uses the same ValueFetcher that the tab uses for reading feature values.
		return tab.memoryEstimator.getStorageUsage(tab.clu);
	}

	@Override
	public void eraseStorage()
	{
		FeatureRemovalValidator.runStoCommand(tab.clu);
	}

	@Override
	public Boolean getPersistancy()
	{
		return LuaStorageGenerator.supportsStorage(tab.clu);
	}

	/**
	 * Opens or closes the popup created in the tab's createContents, so this must not be called
	 * before that.
	 */
	@Override
	public void blockUI(boolean block)
	{
		UserFeaturesTab.log.debug("Block UI: " + block);
		if(block)
			tab.busyDialog.open();
		else
			tab.busyDialog.close();
	}

	@Override
	public void requestFocus()
	{
		tab.canvas.forceFocus();
	}

	/**
	 * Takes effect once the feature read in progress completes, because the flag is checked after
	 * each read.
	 */
	@Override
	public void cancelDownload()
	{
		UserFeaturesTab.log.debug("Cancel download triggered. Stop fetch value process");
		tab.stopFetch = true;
	}

}
