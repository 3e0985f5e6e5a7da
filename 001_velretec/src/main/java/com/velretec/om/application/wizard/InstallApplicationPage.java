/*
 * Wizard page for picking an application from two tabs, the local store first and the server
 * second. Each tab has a category combo and a grid of application tiles in a scrolled area, and
 * one shared set of detail labels sits below. The package's listeners drive the page by reading
 * and writing its package-private fields, and category changes, searches, removes, moves and tab
 * switches all end in refreshList or selectApplication. Each tab remembers its own selection;
 * selectedApp mirrors the active tab's selection, and the page is complete only while it is
 * non-null.
 */
package com.velretec.om.application.wizard;

import com.velretec.Messages;
import com.velretec.om.apps.ApplicationChecker;
import com.velretec.om.apps.ApplicationService;
import com.velretec.om.application.AppInterface;
import com.velretec.om.application.ApplicationDescriptor;
import com.velretec.om.application.ApplicationDescriptorImpl;
import com.velretec.om.editors.parameter.ApplicationEditor;
import com.velretec.om.utils.widgets.WidgetFactory;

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

public class InstallApplicationPage extends WizardPage {

  private static final String SERVER_LABEL = "Acme Serwer";
  private static final int DIALOG_HEIGHT = 700;
  private static final int DIALOG_WIDTH = 720;
  /**
   * Index 0 is the local tab and index 1 the server tab, following the order in which buildTabs
   * creates them; selectApplication and TabSelectionListener rely on this.
   */
  CTabFolder tabFolder;
  private Label nameLabel;
  private Label authorLabel;
  private Label versionLabel;
  private Label descriptionLabel;
  Composite localComposite;
  Composite serverComposite;
  /**
   * Holds the active tab's choice, while localSelection and serverSelection keep each tab's choice
   * across tab switches.
   */
  ApplicationDescriptorImpl selectedApp;
  ApplicationDescriptorImpl localSelection;
  ApplicationDescriptorImpl serverSelection;
  final List<ApplicationDescriptorImpl> localApps = new LinkedList<ApplicationDescriptorImpl>();
  final List<ApplicationDescriptorImpl> serverApps = new LinkedList<ApplicationDescriptorImpl>();
  Combo localCombo;
  Combo serverCombo;
  /**
   * Maps category text to server applications; DownloadTask fills it and this page never clears
   * it.
   */
  final Map<String, List<ApplicationDescriptorImpl>> categoryCache =
          new HashMap<String, List<ApplicationDescriptorImpl>>();
  private Button removeButton;
  private Button moveButton;
  /**
   * Set by the first showApplicationDetails call and never reset on this page.
   */
  private boolean detailsShown = false;

  static Logger log = Logger.getLogger(InstallApplicationPage.class);

  public InstallApplicationPage() {
    super(Messages.window_installapplication_lblSelectApplication);
  }

  @Override
  public void createControl(Composite parent) {
    Composite composite = new Composite(parent, SWT.MULTI);

    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    layout.horizontalSpacing = 8;
    layout.marginWidth = 0;
    composite.setLayout(layout);

    buildTabs(composite);
    createDetailFields(composite);

    setControl(composite);
    // Sized after setControl, so the whole shell, not just this page, gets the fixed 720 by 700
    // pixels.
    composite.getShell().setSize(DIALOG_WIDTH, DIALOG_HEIGHT);

    setPageComplete(true);
  }

  private void buildTabs(Composite parent) {
    tabFolder = new CTabFolder(parent, SWT.BORDER);
    tabFolder.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));

    // Must exist before buildTab runs, because buildTab compares its argument against this field
    // to decide which combo to create.
    localComposite = new Composite(parent, SWT.NONE);
    List<ApplicationDescriptorImpl> locals = ApplicationService.getLocalApplications();

    CTabItem localTab = new CTabItem(tabFolder, SWT.NONE);
    List<String> categories = ApplicationChecker.getCategories(locals);
    Composite localPanel = buildTab(localTab, Messages.window_installapplication_lblLocally,
                                    categories, localComposite);
    // Replaces the items buildTab put in the local combo, so the local tab starts with All
    // categories selected instead of an empty entry.
    fillCategoryCombo(locals);
    removeButton = WidgetFactory.createFlatButton(localPanel,
                                                  Messages.window_installapplication_lblRemoveApplication,
                                                  new RemoveApplicationListener(this));
    removeButton.setEnabled(false);

    serverComposite = new Composite(parent, SWT.NONE);
    Composite serverPanel = buildTab(new CTabItem(tabFolder, SWT.NONE), SERVER_LABEL,
                                     ApplicationService.getServerApplications(), serverComposite);
    moveButton = WidgetFactory.createFlatButton(serverPanel,
                                                Messages.window_installapplication_btnLblMoveToLocal,
                                                new MoveApplicationListener(this));
    GridData data = new GridData(SWT.RIGHT, -1, true, true, 2, 1);
    data.grabExcessVerticalSpace = false;
    moveButton.setLayoutData(data);
    moveButton.setEnabled(false);

    tabFolder.addSelectionListener(new TabSelectionListener(this));
  }

  /**
   * Builds one tab: a filter row with a category combo, a search panel that is hidden on the local
   * tab, and a scrolled area that receives the tile composite passed in. The composite argument
   * decides which combo field is set, so it must be localComposite or serverComposite.
   */
  private Composite buildTab(CTabItem tabItem, String label, List<String> categories,
      Composite composite) {
    tabItem.setText(label);
    Composite cto = new Composite(tabFolder, SWT.NONE);
    cto.setLayout(new GridLayout());
    cto.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

    Composite filters = new Composite(cto, SWT.NONE);
    filters.setLayout(new GridLayout(3, false));
    WidgetFactory.createLabel(filters, Messages.window_installapplication_hdrCategory);
    Composite c = buildSearchPanel(cto);
    List<ApplicationDescriptorImpl> localApps = ApplicationService.getLocalApplications();
    CategoryComboListener listener = new CategoryComboListener(this, composite, localApps);

    // Records whether a list was passed before null is swapped for an empty one. The server tab is
    // only filled here when no list was passed.
    boolean originalCategories = categories != null;
    if (categories == null) {
      categories = new LinkedList<String>();
    }
    // Inserts an empty first entry into the caller's list itself. That same list is then stored as
    // the combo's data, so its positions match the combo items.
    categories.add(0, "");
    if (composite == localComposite) {
      localCombo = WidgetFactory.createCombo(filters, categories.toArray(), 0, listener);
      localCombo.setData(categories);
      // The search panel is only used on the server tab
      c.setLayoutData(new GridData(0, 0));
      c.setVisible(false);
    } else {
      serverCombo = WidgetFactory.createCombo(filters, categories.toArray(), 0, listener);
      serverCombo.setData(categories);
    }

    ScrolledComposite sc = new ScrolledComposite(cto, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    sc.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
    // The tile composite was created on the page composite and is moved into the scrolled area
    // here, where its four equal columns hold the tiles.
    composite.setParent(sc);
    composite.setLayout(new GridLayout(4, true));

    if (composite == localComposite) {
      refreshList(composite, localApps);
    } else if (composite == serverComposite && !originalCategories) {
      refreshList(composite, null);
    }

    tabItem.setControl(cto);
    return cto;
  }

  private Composite buildSearchPanel(Composite parent) {
    Composite composite = new Composite(parent, SWT.BORDER);
    GridLayout layout = new GridLayout(4, false);
    layout.horizontalSpacing = 10;
    composite.setLayout(layout);

    WidgetFactory.createLabel(composite, Messages.window_installapplication_hdrName);
    Text nameText = WidgetFactory.createText(composite, "", true);
    nameText.setLayoutData(WidgetFactory.createWidthHintGridData(120));
    WidgetFactory.createLabel(composite, Messages.window_installapplication_hdrAuthor);
    Text authorText = WidgetFactory.createText(composite, "", true);
    authorText.setLayoutData(WidgetFactory.createWidthHintGridData(120));
    WidgetFactory.createLabel(composite, Messages.window_installapplication_hdrMinVersionCLU);
    Text versionText = WidgetFactory.createText(composite, "", true);
    versionText.setLayoutData(WidgetFactory.createWidthHintGridData(120));
    WidgetFactory.createLabel(composite, Messages.window_installapplication_hdrTypesCLU);
    Text typesText = WidgetFactory.createText(composite, "", true);
    typesText.setLayoutData(WidgetFactory.createWidthHintGridData(120));
    WidgetFactory.createFlatButton(composite, Messages.window_installapplication_btnLblSearch,
                                   new SearchListener(this, nameText, authorText, versionText,
                                                      typesText));
    return composite;
  }

  /**
   * Rebuilds the local combo from the categories of the given applications, with All categories
   * prepended and selected. For example, the categories Heating and Lighting give the items All
   * categories, Heating, Lighting.
   */
  void fillCategoryCombo(List<ApplicationDescriptorImpl> list) {
    List<String> categories = ApplicationChecker.getCategories(list);
    categories.add(0, "All categories");
    String[] items = new String[categories.size()];
    int i = 0;
    for (String category : categories) {
      items[i++] = category;
    }

    localCombo.setItems(items);
    localCombo.select(0);
  }

  /**
   * Goes through syncExec so DownloadTask can call it from a worker thread; on the display thread
   * it runs directly.
   */
  void refreshList(Composite tab, List<ApplicationDescriptorImpl> list) {
    Display.getDefault().syncExec(new RefreshListRunnable(this, list, tab));
  }

  private void createDetailFields(Composite parent) {
    WidgetFactory.createLabel(parent, Messages.window_installapplication_hdrName);
    nameLabel = WidgetFactory.createLabel(parent, "");
    WidgetFactory.createLabel(parent, Messages.window_installapplication_hdrAuthor);
    authorLabel = WidgetFactory.createLabel(parent, "");
    WidgetFactory.createLabel(parent, Messages.window_installapplication_hdrVersion);
    versionLabel = WidgetFactory.createLabel(parent, "");
    WidgetFactory.createLabel(parent, Messages.window_installapplication_hdrDescription);
    descriptionLabel = new Label(parent, SWT.WRAP);
    descriptionLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
  }

  /**
   * A null app blanks all four labels. The original flag picks the colour: the system colour
   * looked up here when true, red when false.
   */
  public void showApplicationDetails(ApplicationDescriptorImpl app, boolean original) {
    String name = "";
    String author = "";
    String version = "";
    String description = "";

    if (app != null) {
      name = app.getName();
      author = app.getAuthor();
      version = app.getVersion();
      description = app.getDescription();
    }

    nameLabel.setText(name);
    authorLabel.setText(author);
    versionLabel.setText(version);
    descriptionLabel.setText(description);
    // Lays out the parent again so the wrapping description label gets a height that fits its new
    // text.
    descriptionLabel.getParent().layout();

    Color color;
    if (original) color = Display.getCurrent().getSystemColor(-1);
    else {
      color = ColorConstants.red;
    }
    nameLabel.setForeground(color);
    authorLabel.setForeground(color);
    versionLabel.setForeground(color);
    descriptionLabel.setForeground(color);
    detailsShown = true;
  }

  /**
   * Records app as the active tab's selection. It then clears the highlight of every other tile,
   * on the local tab when localApps holds the app and on the server tab otherwise. Finally it
   * enables the remove and move buttons from both tabs' stored selections.
   */
  public void selectApplication(ApplicationDescriptorImpl app) {
    showApplicationDetails(app, true);
    selectedApp = app;
    if (tabFolder.getSelectionIndex() == 0) localSelection = selectedApp;
    else serverSelection = selectedApp;

    // Deselect every other tile on the tab the selection belongs to
    if (localApps.contains(selectedApp)) {
      for (Control item : localComposite.getChildren()) {
        // Casts without a check, so every child of localComposite must be an ApplicationEditor;
        // the server branch below skips other controls instead.
        ApplicationEditor box = (ApplicationEditor) item;
        if (box.getApplication() != localSelection) box.setSelected(false);
      }
    } else {
      for (Control item : serverComposite.getChildren()) {
        if (item instanceof ApplicationEditor) {
          ApplicationEditor box = (ApplicationEditor) item;
          if (box.getApplication() != serverSelection) box.setSelected(false);
        }
      }
    }
    removeButton.setEnabled(localSelection != null);
    moveButton.setEnabled(serverSelection != null);
  }

  public ApplicationDescriptor getSelectedApplication() {
    return selectedApp;
  }

  /**
   * Loads the full interface of the selected application. Local ones use the one-argument call;
   * server ones pass false as the second argument, whereas MoveApplicationListener passes true. An
   * IOException from the server path is logged and becomes null, so callers must handle a null
   * result.
   */
  public AppInterface getApplicationInfo() {
    if (localApps.contains(selectedApp)) {
      return ApplicationService.loadApplication(selectedApp);
    } else {
      try {
        return ApplicationService.loadApplication(selectedApp, false);
      } catch (IOException e) {
        log.warn("IO exception while getting information about appliaction from server. ", e);
        return null;
      }
    }
  }

  public boolean isDetailsShown() {
    return detailsShown;
  }

  /**
   * Overrides the default, which also requires a complete page and a next page, so the Next button
   * can be enabled without a selection.
   */
  @Override
  public boolean canFlipToNextPage() {
    return true;
  }

  /**
   * Complete only while an application is selected, so finishing depends on the active tab's
   * selection.
   */
  @Override
  public boolean isPageComplete() {
    if (selectedApp != null) {
      return true;
    }
    return false;
  }
}
