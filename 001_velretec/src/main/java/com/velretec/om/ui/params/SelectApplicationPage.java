/*
 * First page of the install wizard: a tab folder with local and server applications, above a
 * details area. buildTabs makes each tab through createTab, which moves the tab's grid composite
 * into a ScrolledComposite. The local grid is filled at once through refreshList; the server grid
 * gets only a no-connection message when no server categories are returned. Selection is kept per
 * tab and as the current selectedApplication, and these fields are package-visible so the
 * listeners in this package can read and set them. Whether the page is complete depends only on
 * selectedApplication, and getApplicationInfo picks the local or server repository by membership
 * in localApplications.
 */
package com.velretec.om.ui.params;

import com.velretec.Messages;
import com.velretec.om.editors.parameter.ImageSelectionItem;
import com.velretec.om.param.ApplicationRepository;
import com.velretec.om.param.IoModuleLookup;
import com.velretec.om.param.descriptor.ApplicationDescriptor;
import com.velretec.om.param.descriptor.ApplicationItem;
import com.velretec.om.param.descriptor.ImageItem;
import com.velretec.om.utils.ui.WidgetFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SelectApplicationPage extends WizardPage {

	private static final String SERVER_LABEL = "Acme Serwer";

	/**
	 * The dialog shell is resized to 720 by 700 in createControl.
	 */
	private static final int DIALOG_HEIGHT = 700;

	private static final int DIALOG_WIDTH = 720;
	/**
	 * Tab 0 is local and tab 1 is the server, following the creation order in buildTabs.
	 */
	CTabFolder tabFolder;
	private Label nameLabel;
	private Label authorLabel;
	private Label versionLabel;
	private Label descriptionLabel;

	/**
	 * These two are compared by identity here and in ApplicationListRefresher to tell which tab a
	 * grid belongs to.
	 */
	Composite localComposite;
	Composite serverComposite;

	/**
	 * Currently selected application
	 */
	ImageItem selectedApplication;

	/**
	 * Selection on the local tab
	 */
	ImageItem localSelection;

	/**
	 * Selection on the server tab
	 */
	ImageItem serverSelection;

	/**
	 * Replaced whenever a local grid is refreshed; membership here decides local versus server in
	 * selectApplication and getApplicationInfo.
	 */
	final List<ImageItem> localApplications = new LinkedList<ImageItem>();

	final List<ImageItem> serverApplications = new LinkedList<ImageItem>();

	Combo localCategoryCombo;

	Combo serverCategoryCombo;

	final Map<String, List<ImageItem>> applicationsByCategory = new HashMap<String, List<ImageItem>>();

	private Button removeButton;

	private Button moveToLocalButton;

	private boolean infoShown = false;

	static Logger log = Logger.getLogger(SelectApplicationPage.class);

	public SelectApplicationPage() {
		super(Messages.window_installapplication_lblSelectApplication);
	}

	@Override
	public void createControl(Composite parent) {
		Composite control = new Composite(parent, 2);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 8;
		layout.marginWidth = 0;
		control.setLayout(layout);

		buildTabs(control);
		createDetailsFields(control);

		setControl(control);
		// Resizes the whole dialog shell, not just this page.
		control.getShell().setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		// isPageComplete is overridden below and does not read this flag.
		setPageComplete(true);
	}

	private void buildTabs(Composite parent) {
		tabFolder = new CTabFolder(parent, SWT.BORDER);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2,
				1));

		// create local tab
		localComposite = new Composite(parent, SWT.NONE);
		List<ImageItem> localItems = ApplicationRepository.getLocalApplications();
		CTabItem localTab = new CTabItem(tabFolder, SWT.NONE);
		List<String> categories = IoModuleLookup
				.getCategories(localItems);
		Composite composite = createTab(localTab,
				Messages.window_installapplication_lblLocally, categories,
				localComposite);

		// Must run after createTab has made the combo; it replaces the items created there with a
		// list headed by "All categories".
		populateCategories(localItems);

		removeButton = WidgetFactory.createPlainButton(composite,
				Messages.window_installapplication_lblRemoveApplication,
				new RemoveApplicationListener(this));
		// Stays off until selectApplication sees a local selection.
		removeButton.setEnabled(false);

		// create server tab
		serverComposite = new Composite(parent, SWT.NONE);
		CTabItem serverTab = new CTabItem(tabFolder, SWT.NONE);
		// A null result means the server could not be reached; createTab then shows the
		// no-connection message.
		List<String> serverCategories = ApplicationRepository.getServerCategories();
		composite = createTab(serverTab, SERVER_LABEL, serverCategories, serverComposite);

		moveToLocalButton = WidgetFactory
				.createPlainButton(
						composite,
						Messages.window_installapplication_btnLblMoveToLocal,
						new MoveToLocalListener(this));
		// Right-aligned across both columns, without taking spare vertical space.
		GridData data = new GridData(SWT.RIGHT, SWT.DEFAULT, true, true, 2, 1);
		data.grabExcessVerticalSpace = false;
		moveToLocalButton.setLayoutData(data);
		moveToLocalButton.setEnabled(false);

		tabFolder.addSelectionListener(new ApplicationTabSelectionListener(this));
	}

	/**
	 * Builds one tab body: a header with the category label and combo, a search bar, then the
	 * scrolled grid. The CategorySelectionListener gets the local application list on both tabs.
	 */
	private Composite createTab(CTabItem tab, String name,
			List<String> categories, Composite parent) {
		tab.setText(name);
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Composite header = new Composite(composite, SWT.NONE);
		header.setLayout(new GridLayout(3, false));
		WidgetFactory.createLabel(header,
				Messages.window_installapplication_hdrCategory);

		Composite searchBar = createSearchBar(composite);
		final List<ImageItem> localItems = ApplicationRepository.getLocalApplications();
		final CategorySelectionListener listener = new CategorySelectionListener(this, parent, localItems);

		// no category list means the server could not be reached
		boolean hasCategories = true;
		// A null list becomes an empty one so the combo still gets its blank first entry.
		if (categories == null) {
			hasCategories = false;
			categories = new LinkedList<String>();
		}
		// Changes the caller's list: [A, B] becomes ["", A, B], and index 0 starts selected.
		categories.add(0, ""); //$NON-NLS-1$
		if (parent == localComposite) {
			localCategoryCombo = WidgetFactory.createCombo(header, categories
					.toArray(), 0, listener);
			localCategoryCombo.setData(categories);
			// Zero-size layout data plus hiding keeps the search bar out of the local tab; only
			// the server tab shows it.
			searchBar.setLayoutData(new GridData(0, 0));
			searchBar.setVisible(false);
		} else {
			serverCategoryCombo = WidgetFactory.createCombo(header, categories
					.toArray(), 0, listener);
			serverCategoryCombo.setData(categories);
		}

		ScrolledComposite sc = new ScrolledComposite(composite, SWT.BORDER
				| SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Must happen before refreshList, because ApplicationListRefresher casts the grid's parent
		// to ScrolledComposite.
		parent.setParent(sc);
		parent.setLayout(new GridLayout(4, true));

		// A server grid with categories gets no content here.
		if (parent == localComposite) {
			refreshList(parent, localItems);
		} else if (parent == serverComposite && !hasCategories) {
			refreshList(parent, null);
		}
		tab.setControl(composite);
		return composite;
	}

	/**
	 * Four label-and-field pairs in a four-column grid, two pairs per row; the search button's
	 * listener gets all four fields.
	 */
	private Composite createSearchBar(Composite parent) {
		Composite searchBar = new Composite(parent, SWT.BORDER);
		GridLayout layout = new GridLayout(4, false);
		layout.horizontalSpacing = 10;
		searchBar.setLayout(layout);

		WidgetFactory.createLabel(searchBar,
				Messages.window_installapplication_hdrName);
		Text nameText = WidgetFactory.createTextField(searchBar, "", true); //$NON-NLS-1$
		GridData layoutData = WidgetFactory.createGridDataWithWidth(120);
		nameText.setLayoutData(layoutData);

		WidgetFactory.createLabel(searchBar,
				Messages.window_installapplication_hdrAuthor);
		Text authorText = WidgetFactory.createTextField(searchBar, "", true); //$NON-NLS-1$
		layoutData = WidgetFactory.createGridDataWithWidth(120);
		authorText.setLayoutData(layoutData);

		WidgetFactory.createLabel(searchBar,
				Messages.window_installapplication_hdrMinVersionCLU);
		Text versionText = WidgetFactory.createTextField(searchBar, "", true); //$NON-NLS-1$
		layoutData = WidgetFactory.createGridDataWithWidth(120);
		versionText.setLayoutData(layoutData);

		WidgetFactory.createLabel(searchBar,
				Messages.window_installapplication_hdrTypesCLU);
		Text cluTypeText = WidgetFactory.createTextField(searchBar, "", true); //$NON-NLS-1$
		layoutData = WidgetFactory.createGridDataWithWidth(120);
		cluTypeText.setLayoutData(layoutData);

		WidgetFactory
				.createPlainButton(searchBar,
						Messages.window_installapplication_btnLblSearch,
						new SearchListener(this, nameText, authorText,
								versionText, cluTypeText));

		return searchBar;
	}

	/**
	 * For categories [A, B] the combo shows "All categories", "A", "B", with the first selected.
	 */
	private void populateCategories(List<ImageItem> localItems) {
		List<String> categories = IoModuleLookup.getCategories(localItems);
		categories.add(0, "All categories");
		String[] categoriesArray = new String[categories.size()];
		int i = 0;
		for (String category : categories) {
			categoriesArray[i++] = category;
		}
		localCategoryCombo.setItems(categoriesArray);
		localCategoryCombo.select(0);
	}

	/**
	 * Refresh the content of applications list.
	 * 
	 * @param parent
	 *            composite holding the application items
	 * @param list
	 *            new list of applications or null when none could be loaded
	 */
	private void refreshList(final Composite parent, final List<ImageItem> list) {
		// syncExec runs the refresher on the UI thread and blocks until it finishes, so it can be
		// called from a background thread.
		Display.getDefault().syncExec(new ApplicationListRefresher(this, list, parent));
	}

	/**
	 * Label and value pairs in the page's two columns; the description wraps and fills the row
	 * width.
	 */
	private void createDetailsFields(Composite parent) {
		WidgetFactory.createLabel(parent,
				Messages.window_installapplication_hdrName);
		nameLabel = WidgetFactory.createLabel(parent, ""); //$NON-NLS-1$

		WidgetFactory.createLabel(parent,
				Messages.window_installapplication_hdrAuthor);
		authorLabel = WidgetFactory.createLabel(parent, ""); //$NON-NLS-1$

		WidgetFactory.createLabel(parent,
				Messages.window_installapplication_hdrVersion);
		versionLabel = WidgetFactory.createLabel(parent, ""); //$NON-NLS-1$

		WidgetFactory.createLabel(parent,
				Messages.window_installapplication_hdrDescription);
		descriptionLabel = new Label(parent, SWT.WRAP);
		descriptionLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * A null application clears all four fields. With check false the details turn red; otherwise
	 * they use the widget foreground system color.
	 */
	public void showApplicationInfo(ImageItem application, boolean check) {
		String name = ""; //$NON-NLS-1$
		String author = ""; //$NON-NLS-1$
		String version = ""; //$NON-NLS-1$
		String description = ""; //$NON-NLS-1$
		if (application != null) {
			name = application.getName();
			author = application.getAuthor();
			version = application.getVersion();
			description = application.getDescription();
		}
		nameLabel.setText(name);
		authorLabel.setText(author);
		versionLabel.setText(version);
		descriptionLabel.setText(description);
		// Lays out again so a longer wrapped description reflows.
		descriptionLabel.getParent().layout();

		Color color;
		if (check) {
			// Display.getCurrent is null off the UI thread, so this must be called from there.
			color = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
		} else {
			color = ColorConstants.red;
		}

		nameLabel.setForeground(color);
		authorLabel.setForeground(color);
		versionLabel.setForeground(color);
		descriptionLabel.setForeground(color);

		infoShown = true;
	}

	/**
	 * Records the item as the current and per-tab selection, clears the highlight on the other
	 * items in its grid, then updates both buttons.
	 */
	public void selectApplication(ImageItem item) {
		showApplicationInfo(item, true);
		selectedApplication = item;

		if (tabFolder.getSelectionIndex() == 0) {
			localSelection = selectedApplication;
		} else {
			serverSelection = selectedApplication;
		}

		// Any item not in the local list is treated as a server item.
		if (localApplications.contains(selectedApplication)) {
			for (Control control : localComposite.getChildren()) {
				ImageSelectionItem img = (ImageSelectionItem) control;
				if (img.getItem() != localSelection) {
					img.setSelected(false);
				}
			}
		} else {
			for (Control control : serverComposite.getChildren()) {
				// The server grid can also hold a message label, which is skipped.
				if (control instanceof ImageSelectionItem) {
					ImageSelectionItem img = (ImageSelectionItem) control;
					if (img.getItem() != serverSelection) {
						img.setSelected(false);
					}
				}
			}
		}

		// Each button follows its own tab's selection, so both can be enabled at once.
		removeButton.setEnabled(localSelection != null);
		moveToLocalButton.setEnabled(serverSelection != null);
	}

	public ApplicationItem getSelectedApplication() {
		return selectedApplication;
	}

	public ApplicationDescriptor getApplicationInfo() {
		// Local items are read from the local repository. Anything else goes to the server, where
		// an IOException is logged and null is returned.
		if (localApplications.contains(selectedApplication)) {
			return ApplicationRepository.getLocalApplicationInfo(selectedApplication);
		}
		try {
			return ApplicationRepository.getServerApplicationInfo(selectedApplication, false);
		} catch (IOException e) {
			log.warn(
					"IO exception while getting information about appliaction from server. ",
					e);
		}

		return null;
	}

	/**
	 * @return true once application details have been shown in the wizard
	 */
	public boolean isInfoShown() {
		return infoShown;
	}

	/**
	 * Next is always enabled; InstallApplicationWizard.getNextPage handles a missing selection.
	 */
	public boolean canFlipToNextPage() {
		return true;
	}

	public boolean isPageComplete() {
		if (selectedApplication != null) {
			return true;
		} else {
			return false;
		}
	}
}
