/*
 * Hosts a JavaFX pane of user-defined CLU features inside this SWT tab through an FXCanvas.
 * FeaturePaneDataSupplier gives the pane access to the tab's CLU, busy popup, canvas and fetch
 * flags. Selecting the tab calls the pane's onClickRef. fetchFeatureValues rebuilds the list from
 * the CLU model and, when the CLU is active, reads each feature's current value over a CluClient
 * encrypted with the project cipher key. refresh writes the pane's data back into the CLU, and
 * getItemNames reports the pane's errors plus persistent features of unsupported type.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.network.CluClient;
import com.velretec.om.utils.BlockadePopup;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.SessionListener;
import com.velretec.om.utils.values.ValueFetcher;
import com.velretec.om.view.feature.DefinedFeatureFx;
import com.velretec.om.view.feature.DefinedFeaturesPane;
import com.velretec.om.view.feature.ParamTypeFx;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;

/**
 * This represents tab in properties window that allow to define custom features of a CLU device.
 *
 */
public class UserFeaturesTab extends AbstractCluEditorTab implements SessionListener
{

	final static Logger log = Logger.getLogger(UserFeaturesTab.class);

	/**
	 * The tab's tree object must be a CLU, because the field initializer casts it when the tab is
	 * constructed.
	 */
	final CLU clu = (CLU)getContext().getTreeObject().getSpecificObject();
	private final DefinedFeaturesPane featuresPane;
	/**
	 * Serves both to read feature values from the device and to report storage usage.
	 */
	final ValueFetcher memoryEstimator = new ValueFetcher();
	
	BlockadePopup busyDialog;
	/**
	 * Set by cancellation, deselection and onShown; it is checked after each feature read, so the
	 * read in progress finishes first.
	 */
	boolean stopFetch;
	/**
	 * Consumed and cleared by the next fetchFeatureValues call.
	 */
	private boolean tabJustActivated;
	FXCanvas canvas;

	public UserFeaturesTab(TreeObjectPropertiesDialog dialog)
	{
		super(dialog);
		featuresPane = new DefinedFeaturesPane(new FeaturePaneDataSupplier(this));
	}

	@Override
	protected void createTab()
	{
		super.createTab();
		getTabItem().setText(Messages.window_interfaceobject_tab_userfeatures_tabName);
		setTabImage(ImageLoader.getImageByPath("icons/om/defined_features24.png"));
	}

	/**
	 * Refresh button has been pressed, contact relevant CLU through a series of requests and refresh saved parameters
	 * values.
	 *
	 * @return refreshed list of parameters with their saved values
	 */
	final List<DefinedFeatureFx> fetchFeatureValues()
	{
		List<DefinedFeatureFx> features = createFeatureFxList();
		// Values start empty, so features that are not read keep no current value.
		features.forEach(feature -> feature.setCurrentValue(null));
		stopFetch = false;
		if(clu.isActive())
		{
			CluClient client = null;
			try
			{
				// If the address cannot be resolved, the error is only logged and the features are
				// returned without values and without an error box.
				client = openConnection(clu.getIpAddress(), 1234, 10000);
			}
			catch(UnknownHostException e)
			{
				log.error("An error occurred during UDP socket creation", e);
			}
			if(client != null)
			{
				for(DefinedFeatureFx feature : features)
				{
					final String fetchedValue = memoryEstimator.fetchValue(feature.getName(), clu, client);
					// A cancellation seen here discards the value just read.
					if(stopFetch)
						break;
					// A failed read shows a single error and leaves this feature and all later
					// ones without values.
					if(fetchedValue == null)
					{
						showRefreshError();
						break;
					}
					else
					{
						// For example, a reply of 12 in surrounding quotes becomes 12, while a
						// reply of nil leaves the current value null.
						Optional.of(fetchedValue)
								// strip surrounding quotes and skip nil values
								.map(value -> StringUtils.strip(value, "\"")).filter(value -> !StringUtils.equals(value, "nil"))
								.ifPresent(feature::setCurrentValue);

					}
				}
				// The client is closed whether the loop finished, failed or was cancelled.
				client.close();
			}
		}
		else if(!tabJustActivated)
		{// CLU not active and if tab just activated don't trigger info about error
			showRefreshError();
		}
		tabJustActivated = false;
		return features;
	}

	private void showRefreshError()
	{
		MessageBox2.showError(AppContext.getInstance().getShell(), Messages.message_errorrefresh_lblTitle,
				Messages.message_errorrefresh_lblMessage);
	}

	private CluClient openConnection(String ipAddress, int port, int timeout) throws UnknownHostException
	{
		// The client encrypts with the project's cipher key, and the port and timeout come from
		// the caller.
		final CipherKey projectKey      = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
		final CluClient cluClient       = new CluClient(new Cipher2(projectKey));

		cluClient.setAddress(InetAddress.getByName(ipAddress));
		cluClient.setPort(port);
		cluClient.setSoTimeout(timeout);

		return cluClient;
	}

	final List<DefinedFeatureFx> createFeatureFxList()
	{
		// Builds view items from the CLU model without contacting the device, giving each a fresh
		// creation time. The type is matched by enum name, so a model type with no ParamTypeFx
		// constant of that name makes valueOf throw.
		return clu.getDefinedFeaturesList().stream().map(feature ->
			{
				DefinedFeatureFx fx = new DefinedFeatureFx();
				fx.setName(feature.getName());
				fx.setStartValue(feature.getDefaultValue());
				fx.setCreationTime(DefinedFeatureFx.generateTime());
				fx.setPersist(feature.isPersist());
				fx.setType(ParamTypeFx.valueOf(feature.getType().getParamType().name()));
				return fx;
			}).collect(Collectors.toList());
	}

	@Override
	protected void onShown()
	{
		log.debug("Windows closing. Stop fetch value process");
		// Sets the same stop flag that cancellation sets.
		stopFetch = true;
	}

	@Override
	protected void onSelectionChanged(boolean isSelected)
	{
		if(isSelected)
		{
			log.debug("Tab changed. Start fetch value process");
			// Marks the next fetch so that an inactive CLU raises no error merely because the tab
			// was opened.
			tabJustActivated = true;
			featuresPane.onClickRef(null);
		}
		else
		{
			log.debug("Tab changed. Stop fetch value process");
			stopFetch = true;
		}
	}

	@Override
	public List<String> getItemNames()
	{
		List<String> errorsList = featuresPane.getErrors();
		// Collects the persistent features of the OTHER type from the pane's current data, after
		// conversion to model features.
		List<DefinedFeature> featureWithNotSupportedTypeList = toModelFeatures().stream()
				.filter(f -> f.getType().equals(ParamTypeDescriptor.getTypeForName(ParamTypes.OTHER.toString())) && f.isPersist())
				.collect(Collectors.toList());
		if(!featureWithNotSupportedTypeList.isEmpty())
		{
			StringBuilder errorString = new StringBuilder(String.format(Messages.persistence_not_supported_for_type, ParamTypes.OTHER.toString().toUpperCase()));
			featureWithNotSupportedTypeList.forEach(f -> errorString.append("- ").append(f.getName()).append("\n"));
			// Drops the newline after the last name, so names a and b leave the text ending in "-
			// b".
			errorString.setLength(errorString.length() - 1);
			// The message is appended to the list returned by the pane's getErrors.
			errorsList.add(errorString.toString());
		}
		return errorsList;
	}

	private List<DefinedFeature> toModelFeatures()
	{
		return featuresPane.getData().stream().map(featureFx ->
		{
			final DefinedFeature feature = new DefinedFeature();
			feature.setName(featureFx.getName());
			feature.setCurrentValue(featureFx.getCurrentValue());
			feature.setDefaultValue(featureFx.getStartValue());
			// Types map back by enum name, the reverse of createFeatureFxList.
			final ParamTypes paramType = ParamTypes.valueOf(featureFx.getType().getValue().name());
			feature.setType(new ParamTypeDescriptor(paramType));
			feature.setPersist(featureFx.isPersist());
			return feature;
		}).collect(Collectors.toList());
	}

	@Override
	public boolean isValid()
	{
		// valid once the list has been modified
		return featuresPane.hasChanged();
	}

	@Override
	public void refresh()
	{
		// Uses the same conversion as toModelFeatures, and the CLU's feature list is replaced as a
		// whole by the pane's data.
		final List<DefinedFeature> updatedFeatures = featuresPane.getData().stream().map(featureFx ->
		{
			final DefinedFeature feature = new DefinedFeature();
			feature.setName(featureFx.getName());
			feature.setCurrentValue(featureFx.getCurrentValue());
			feature.setDefaultValue(featureFx.getStartValue());
			final ParamTypes paramType = ParamTypes.valueOf(featureFx.getType().getValue().name());
			feature.setType(new ParamTypeDescriptor(paramType));
			feature.setPersist(featureFx.isPersist());
			return feature;
		}).collect(Collectors.toList());
		clu.setDefinedFeaturesList(updatedFeatures);
	}

	@Override
	public void sessionChanged(int currentId, int currentToken, String[] availableTokens)
	{
		// not used here
	}

	@Override
	public void sessionStarted(int currentId)
	{
	}

	@Override
	public void sessionFailed(IOException ex, boolean onAutenticate)
	{
		// not used here
	}

	@Override
	public void createContents(Composite parent)
	{
		// busyDialog and canvas must exist before the pane can call blockUI or requestFocus
		// through the supplier.
		busyDialog = new BlockadePopup(getShell());
		canvas = new FXCanvas(parent, SWT.NONE);
		featuresPane.init();
		// The canvas spans three columns of the parent's grid layout and takes all free space.
		GridDataFactory.fillDefaults().grab(true, true).span(3, 1).applyTo(canvas);

		// The scene background copies the shell's background colour so the pane matches the
		// surrounding dialog.
		final Scene scene = new Scene(featuresPane, Color.rgb(parent.getShell().getBackground().getRed(),
				parent.getShell().getBackground().getGreen(), parent.getShell().getBackground().getBlue()));
		canvas.setScene(scene);

		// This filter is display-wide, so focus loss anywhere in the application notifies the
		// pane. It is removed when the canvas is disposed.
		final Display display = parent.getDisplay();
		final Listener focusOutFilter = event -> featuresPane.focusChangeAction(false);
		display.addFilter(SWT.FocusOut, focusOutFilter);
		canvas.addDisposeListener(e -> display.removeFilter(SWT.FocusOut, focusOutFilter));

		parent.pack();
	}
}
