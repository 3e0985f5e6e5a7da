/*
 * Presents a read-only report of the differences passed in and asks whether to apply them.
 * buildSummary turns nine maps into one text: updated, added and removed features, methods and
 * events, each keyed by tree object. createDialogArea then puts that text into a scrolling box.
 * The inherited OK and Cancel buttons are relabelled Yes and No, and isConfirmed reports whether
 * the last button pressed had id 0.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class InterfaceDifferencesDialog extends TitleAreaDialog {

	private static final String NEWLINE = "\n";
	
	private static final int TEXT_HEIGHT_HINT = 350;
	/**
	 * Matches IDialogConstants.OK_ID, the id of the OK button that the inherited button bar
	 * creates; every other id, such as Cancel, counts as No.
	 */
	private static final int YES_ID = 0;
	
	/**
	 * Read only once, when the dialog area is created, so buildSummary must run before the dialog
	 * opens; otherwise the text box stays empty.
	 */
	private String summary = "";
	private boolean confirmed;
	SpecificTreeObjectComparator typeComparator;	
	
	public InterfaceDifferencesDialog(Shell parentShell) {
		super(parentShell);
		typeComparator = new SpecificTreeObjectComparator();
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		super.createDialogArea(parent);
		
		// The composite returned by super.createDialogArea is ignored; controls go straight into
		// parent, whose layout is replaced here.
		Composite dialogComposite = parent;
		final GridLayout gridLayout = GridLayoutFactory.fillDefaults().extendedMargins(5, 5, 5, 5).create();
		dialogComposite.setLayout(gridLayout);
		
		setTitle(Messages.window_differencesininterfacesbase_lblTitle);
		
		final Label diffLabel = new Label(dialogComposite, SWT.NONE);
		diffLabel.setText(Messages.window_differencesininterfacesbase_hdrInterfacesBaseWasModified);
		
		final GridData summaryTextLayoutData = new GridData(GridData.FILL_BOTH);
		summaryTextLayoutData.heightHint = TEXT_HEIGHT_HINT;
		final Text summaryText = new Text(dialogComposite, SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.READ_ONLY | SWT.BORDER);
		summaryText.setLayoutData(summaryTextLayoutData);
		summaryText.setText(summary);
		
		return dialogComposite;
	}
	
	@Override
	protected Control createButtonBar(Composite parent){
		// Added to parent just before the button bar is created, so it precedes the buttons.
		WidgetFactory.createLabel(parent, Messages.window_differencesinteracesbase_hdrDoYouWantToApplyChanges);
		return super.createButtonBar(parent);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		// Set on each press: true only for id 0, false for any other button.
		confirmed = (buttonId == YES_ID);
		super.buttonPressed(buttonId);
	}
	
	@Override
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
		// Only the label changes; ids and the default flag pass through unchanged, so id 0 shows
		// Yes and every other id shows No.
		return super.createButton(parent, id, 
				id == YES_ID ? Messages.common_lblYes : Messages.common_lblNo, 
				defaultButton);
	}
	
	public boolean isConfirmed() {
		return confirmed;
	}

	public void buildSummary(
			Map<ISpecificTreeObject, List<EmbeddedFeature>> updatedFeatures,
			Map<ISpecificTreeObject, List<EmbeddedFeature>> addedFeatures,
			Map<ISpecificTreeObject, List<EmbeddedFeature>> removedFeatures,
			Map<ISpecificTreeObject, List<MethodSignature>> updatedMethods,
			Map<ISpecificTreeObject, List<MethodSignature>> addedMethods,
			Map<ISpecificTreeObject, List<MethodSignature>> removedMethods,
			Map<ISpecificTreeObject, List<Event>> updatedEvents,
			Map<ISpecificTreeObject, List<Event>> addedEvents,
			Map<ISpecificTreeObject, List<Event>> removedEvents) 
	{
		final List<String> updatedFeaturesStrings =  formatSection(updatedFeatures, Messages.window_reloadinterfaces_lblDescUpdatedFollowingFeatures);
		final List<String> addedFeaturesStrings = 	 formatSection(addedFeatures,   Messages.window_reloadinterfaces_lblDescAddedFollowingFeatures);
		final List<String> removedFeaturesStrings =  formatSection(removedFeatures, Messages.window_reloadinterfaces_hdrRemovedFollowingFeatures);
		final List<String> updatedMethodsStrings =   formatSection(updatedMethods,  Messages.window_reloadinterfaces_lblDescUpdatedFollowingMethods);
		final List<String> addedMethodsStrings =     formatSection(addedMethods,    Messages.window_reloadinterfaces_lblDescAddedFollowingMethods);
		final List<String> removedMethodsStrings =   formatSection(removedMethods,  Messages.window_reloadinterfaces_hdrRemovedFollowingMethods);
		final List<String> updatedEventsStrings =    formatSection(updatedEvents,   Messages.window_reloadinterfaces_lblDescUpdatedFollowingEvents);
		final List<String> addedEventsStrings =      formatSection(addedEvents,     Messages.window_reloadinterfaces_lblDescAddedFollowingEvents);
		final List<String> removedEventsStrings =    formatSection(removedEvents,   Messages.window_reloadinterfaces_hdrRemovedFollowingEvents);
		
		// Fixed section order: features, then methods, then events, each in the order updated,
		// added, removed.
		final List<List<String>> groups = Arrays.asList(
				updatedFeaturesStrings,
				addedFeaturesStrings,
				removedFeaturesStrings,
				updatedMethodsStrings,
				addedMethodsStrings,
				removedMethodsStrings,
				updatedEventsStrings,
				addedEventsStrings,
				removedEventsStrings);
		
		// Flattens the sections in that order, drops empty strings and joins the rest with
		// newlines. Example: for a node X with updated features a and b, the entry is the header
		// formatted for X followed by lines a() and b(), each ending in a newline. The join adds
		// one more newline, so a blank line separates this entry from the next.
		summary = groups.stream()
				.flatMap(group -> group.stream())
				.filter(StringUtils::isNotEmpty)
				.collect(Collectors.joining(NEWLINE));
	}

	/**
	 * Builds one string per map entry, ordered by typeComparator over the keys. Each string is
	 * mainPattern formatted with the key's access path, then each listed item's name followed by
	 * () on its own line. An empty map gives an empty list.
	 */
	private <T extends ISpecificTreeObject> List<String> formatSection(
			Map<ISpecificTreeObject, List<T>> features, String mainPattern) 
	{
		final List<String> formatedFeatures =  new ArrayList<>();
		// Keys with equal type rank and name compare equal here. The stable sort keeps every
		// entry and leaves such keys in the map's iteration order.
		List<Entry<ISpecificTreeObject, List<T>>> sortedFeatures = new ArrayList<>(features.entrySet());
		sortedFeatures.sort((a, b) -> typeComparator.compare(a.getKey(), b.getKey()));
		
		for(Entry<ISpecificTreeObject, List<T>> entry : sortedFeatures) 
		{
			final StringBuilder sb = new StringBuilder();
			final String node = entry.getKey().getAccessPath();
			// mainPattern receives exactly one argument, the access path; a pattern that needs a
			// second argument throws MissingFormatArgumentException.
			sb.append(String.format(mainPattern, node));
			
			for (ISpecificTreeObject def : entry.getValue()) 
			{
				// An entry with an empty list yields only the formatted header, with no newline
				// added.
				sb.append(def.getName()).append("()").append(NEWLINE);
			}
			formatedFeatures.add(sb.toString());
		}
		return formatedFeatures;
	}

}
