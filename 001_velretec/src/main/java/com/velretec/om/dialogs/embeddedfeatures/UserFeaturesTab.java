/*
 * Edits the user-defined features of the CLU behind the dialog's tree object, showing one ParamRow
 * per feature in a five-column scrollable grid. Values can be read from the device:
 * requestFeatureValues registers a group of read commands with SystemEventsService. Replies come
 * back through the ClientReportListener callbacks, which store them on the model and then refresh
 * the rows on the UI thread. The session id kept in asyncRequestId is removed when the tab is
 * deactivated. New rows live only in featureRows until apply replaces the CLU's feature list with
 * the rows' features.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.commands.features.FeatureReferenceChecker;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.featureeditor.ParamRow;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.ClientReportListener;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.SystemEventsService;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class UserFeaturesTab extends EditorTab implements ClientReportListener {

	/**
	 * Taken from the dialog's tree object; the constructor cast requires its specific object to be
	 * a CLU.
	 */
	final CLU clu;
	/**
	 * Holds the rows in grid order; the name validator and value updater read it too, and it is
	 * the only place unapplied new features exist.
	 */
	final List<ParamRow> featureRows = new LinkedList<ParamRow>();

	private Composite featureContainer;
	private Button addButton;
	/**
	 * Package-visible so FeatureValueUpdater can test it for disposal and enable it again.
	 */
	Button refreshButton;

	/**
	 * Id of the value session registered last, or -1 after a failed registration; onDeactivated
	 * removes the session with it.
	 */
	private int asyncRequestId;
	private static Logger logger = Logger.getLogger(EmbeddedFeaturesTab.class);

	public UserFeaturesTab(DialogContext context) {
		super(context);
		TreeObject p = getContext().getTreeObject();
		clu = (CLU) p.getSpecificObject();
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_interfaceobject_tab_userfeatures_tabName);
		setTabImage(ImageLoader.getImage("icons/om/defined_features24.png"));
	}

	@Override
	public void createContents(Composite parent) {
		ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		GridData g = new GridData(SWT.FILL, SWT.FILL, true, true);
		scrolledComposite.setLayoutData(g);
		scrolledComposite.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");

		featureContainer = new Composite(scrolledComposite, SWT.NONE);
		// Five columns match the five header labels below, and each row's error label spans all of
		// them.
		GridLayout containerGridLayout = new GridLayout(5, false);
		containerGridLayout.marginWidth = 0;
		featureContainer.setLayout(containerGridLayout);

		// common header
		WidgetFactory.createLabel(featureContainer, Messages.window_interfaceobject_tab_embeddedfeatures_hdrFeatureName)
			.setLayoutData(WidgetFactory.createHeaderGridData());
		WidgetFactory.createLabel(featureContainer, Messages.window_interfaceobject_tab_embeddedfeatures_hdrCurrentValue)
			.setLayoutData(WidgetFactory.createHeaderGridData());
		WidgetFactory.createLabel(featureContainer, Messages.window_interfaceobject_tab_embeddedfeatures_hdrInitialValue)
			.setLayoutData(WidgetFactory.createHeaderGridData());
		WidgetFactory.createLabel(featureContainer, Messages.common_lblType).setLayoutData(WidgetFactory.createHeaderGridData());
		WidgetFactory.createLabel(featureContainer, "").setLayoutData(WidgetFactory.createHeaderGridData()); //$NON-NLS-1$

		// Rows follow the order of the CLU's list, which onValues relies on when it maps reply
		// indexes to features.
		for (DefinedFeature feature : clu.getDefinedFeaturesList()) {
			addFeatureRow(feature);
		}
		// Asked only after the rows exist, so the update that follows a reply has rows to refresh.
		requestFeatureValues();
		scrolledComposite.setContent(featureContainer);
		scrolledComposite.setBackgroundMode(SWT.INHERIT_FORCE);
		scrolledComposite.setExpandHorizontal(true);
		// Packed first to learn the natural height before comparing it with the dialog maximum.
		featureContainer.pack();

		// For example 800 pixels of rows with a maximum of 500 gives a 500-pixel viewport with
		// scroll bars; the cast holds because this GridData was set above.
		if (featureContainer.getSize().y > getContext().getMaxHeight()) {
			GridData layout = (GridData) scrolledComposite.getLayoutData();
			layout.heightHint = getContext().getMaxHeight();
		}

		Composite rightComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		rightComposite.setLayout(gridLayout);
		GridData griglayout = new GridData(SWT.END, SWT.CENTER, false, false);
		rightComposite.setLayoutData(griglayout);

		addButton = WidgetFactory.createButton(rightComposite, Messages.common_btnLblAdd, new AddFeatureListener(this));
		addButton.setImage(ImageLoader.getImage("icons/om/add16.png"));

		refreshButton = WidgetFactory.createButton(rightComposite, Messages.window_interfaceobject_tab_common_btnLblRefresh, new RefreshFeaturesListener(this));
		refreshButton.setImage(ImageLoader.getImage("icons/om/refresh16.png"));

		// In read-only mode rows can be neither added nor refreshed from the device.
		if (isReadOnly()) {
			addButton.setEnabled(false);
			refreshButton.setEnabled(false);
		}
	}

	private void addFeatureRow(DefinedFeature feature) {
		// The spanning error label is created first, so it takes a full grid line ahead of
		// whatever the ParamRow adds to the same container.
		Label errorLabel = WidgetFactory.createSpanningLabel(featureContainer, 5);
		featureRows.add(new ParamRow(this, featureContainer, feature, isReadOnly(), errorLabel));
		// Repacked so the scrolled content grows to include the new row.
		featureContainer.pack();
		featureContainer.getShell().redraw();
	}

	/**
	 * Remove row from feature parameters list.
	 *
	 * @param  featurerow row to be removed from the list and control
	 */
	public void removeFeatureRow(ParamRow featurerow) {
		// Only the list entry is removed here; the row's widgets are not disposed by this method.
		featureRows.remove(featurerow);
	}

	/**
	 * Asks for a name and adds a row for a new string feature.
	 */
	final void addNewFeature() {
		ParameterNameValidator validator = new ParameterNameValidator(this);

		String newFeatureName = AppContext.showInputDialog(Messages.common_lblParameter,
				Messages.window_newfeature_hdrGiveFeatureName, validator);
		// A null or empty answer means no name was given, so nothing is added.
		if (newFeatureName == null || newFeatureName.isEmpty()) {
			return;
		}

		// The new feature starts as an empty string; it reaches the CLU only when apply runs.
		DefinedFeature feature = new DefinedFeature();
		feature.setName(newFeatureName);
		feature.setCurrentValue(""); //$NON-NLS-1$
		feature.setDefaultValue(""); //$NON-NLS-1$
		feature.setType(new ParamTypeDescriptor(ParamTypes.STRING));

		addFeatureRow(feature);
	}

	/**
	 * Returns {@code true} when the feature can be removed, i.e. it is not in use.
	 *
	 * @param  feature a feature to be checked
	 * @return         {@code true} when not used
	 */
	public boolean canRemoveFeature(DefinedFeature feature) {
		HashSet<String> deletedFeaturesSet = new HashSet<String>();
		return FeatureReferenceChecker.canRemoveFeature(clu, feature.getName(), deletedFeaturesSet);
	}

	/**
	 * Does nothing when read-only or when the CLU has no features. Otherwise it sends one read
	 * command per feature, formed as CLU name, "->", feature name; a CLU "clu1" with feature
	 * "temp" gives "clu1->temp". Replies arrive at onValues with indexes in this list order.
	 */
	final void requestFeatureValues() {
		if (isReadOnly()) {
			return;
		}
		if (clu.getDefinedFeaturesList().isEmpty()) {
			return;
		}
		List<OMLCommand> commands = new LinkedList<OMLCommand>();
		for (AbstractFeature feature : clu.getDefinedFeaturesList()) {
			commands.add(new OMLCommand(clu.getName() + "->" + feature.getName())); //$NON-NLS-1$
		}

		List<?> result = SystemEventsService.getInstance().registerGroup(clu.getIpAddress(), commands,
				TreeModel.getInstance().getProjectProperties().isEncyptedClu(clu.getIpAddress()), -1, this, true);
		// Assumes the first result is a Pair whose left side is the Integer session id; each call
		// overwrites the stored id.
		asyncRequestId = (Integer) ((Pair<?, ?>) result.get(0)).getLeft();
	}

	@Override
	public List<String> validate() {
		List<String> errors = new LinkedList<String>();
		for (ParamRow feature : featureRows) {
			// Each invalid row adds its own message, the common error text followed by a space and
			// the feature name.
			if (!feature.isValid()) {
				errors.add(new StringBuilder(String.valueOf(Messages.message_common_lblErrorInDefinitionOfUserFeatures)).append(" ").append(feature.getFeature().getName()) //$NON-NLS-1$
					.toString());
			}
		}
		return errors;
	}

	@Override
	public boolean hasChanges() {
		// A different count means a feature was added or removed, so rows need not be checked.
		if (featureRows.size() != clu.getDefinedFeaturesList().size()) {
			return true;
		}

		// check every row
		for (ParamRow featureRow : featureRows) {
			if (featureRow.isModified()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void apply() {
		List<DefinedFeature> newFeatures = new LinkedList<DefinedFeature>();
		for (ParamRow featureRow : featureRows) {
			// Changes are applied before the feature is read, so the new list holds edited
			// features in row order.
			featureRow.applyChanges();
			newFeatures.add(featureRow.getFeature());
		}

		clu.setDefinedFeaturesList(newFeatures);
	}

	@Override
	public void onValues(int requestId, int startIndex, String[] value) {
		List<DefinedFeature> featureList = clu.getDefinedFeaturesList();
		for (int i = 0; i < value.length; i++) {
			int index = startIndex + i;
			if (featureList.size() > index) {
				featureList.get(index).setValue(OMLCommand.deleteFirstAndLastQuotation(value[i]));
			} else {
				logger.warn(new StringBuilder().append("Feature with index '").append(index).append("' does not exist.").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		Display.getDefault().syncExec(new FeatureValueUpdater(this));
	}

	@Override
	public void onSessionClosed(int requestId) {
	}

	@Override
	protected void onDeactivated() {
		super.onDeactivated();
		// Closes the value session opened by the last request, so no more replies reach this tab.
		SystemEventsService.getInstance().removeSession(asyncRequestId);
	}

	@Override
	public void onError(IOException exception, boolean registering) {
		// A failed registration clears the session id and tells the user that the refresh failed;
		// a failure while unregistering is only logged.
		if (registering) {
			logger.warn("An error has occured while register to get async values for embedded feature", exception); //$NON-NLS-1$
			asyncRequestId = -1;
			CustomMessageDialog.showInfo(getShell(), Messages.message_errorrefresh_lblTitle, Messages.message_errorrefresh_lblMessage);
		} else {
			logger.warn("An error has occured while un-registering for receive features value", exception); //$NON-NLS-1$
		}
	}
}
