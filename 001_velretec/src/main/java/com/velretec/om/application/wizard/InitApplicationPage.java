/*
 * Builds the initialization form for one application instance: a name field, then one EntryPanel
 * per interface variable and one ClusterPanel per IO group, laid out in a vertically scrolling
 * area. The page keeps the panels in two lists. It answers validity, change and apply requests by
 * delegating to each panel in turn, and InitApplicationWizard calls these from performFinish.
 */
package com.velretec.om.application.wizard;

import com.velretec.Messages;
import com.velretec.om.application.ApplicationInterface;
import com.velretec.om.application.VariableDescriptor;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class InitApplicationPage extends WizardPage {

  /**
   * These lists are filled in createControl. Before the control exists, isValid reports valid and
   * hasChanges reports unchanged, because the lists are still empty.
   */
  private final List<EntryPanel> entryPanels = new LinkedList<EntryPanel>();
  private final List<ClusterPanel> clusterPanels = new LinkedList<ClusterPanel>();
  private Text nameText;
  private final TreeObject application;
  private final boolean isNew;

  protected InitApplicationPage(TreeObject application, boolean isNew) {
    super(Messages.window_initapplication_hdrInitialization + " " + application.getName());
    this.application = application;
    this.isNew = isNew;
  }

  @Override
  public void createControl(Composite parent) {
    // Two columns give a caption and its field on each row; the separator and the scroll area
    // below span both columns.
    parent.setLayout(new GridLayout(2, false));

    ApplicationInstance instance = (ApplicationInstance) application.getSpecificObject();

    WidgetFactory.createLabel(parent, Messages.window_initapplication_hdrApplicationName);
    nameText = WidgetFactory.createText(parent, instance.getName(), !isNew);
    nameText.setLayoutData(WidgetFactory.createWidthHintGridData(250));

    Label separator = WidgetFactory.createLabel(parent, "");
    separator.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));

    // Create a scrolled composite.
    ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL);
    sc.setLayout(new GridLayout());
    sc.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));

    // Create the slave composite. This should scroll.
    Composite composite = new Composite(sc, SWT.NONE);
    composite.setLayout(new GridLayout(3, false));
    composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

    for (VariableDescriptor variable : instance.getAppInterface().getVariables()) {
      entryPanels.add(new EntryPanel(composite, variable, isNew));
    }

    for (ApplicationInterface ai : instance.getAppInterface().getIoGroups()) {
      clusterPanels.add(new ClusterPanel(composite, ai, instance.getClu(), isNew));
    }

    // Set the child as the scrolled content of the ScrolledComposite
    sc.setContent(composite);

    // Expand both horizontally and vertically
    sc.setExpandHorizontal(true);
    sc.setExpandVertical(true);
    // With expand switched on, the scrolled composite stretches the content to its viewport but
    // never below this preferred size. A vertical scrollbar therefore appears once the panels are
    // taller than the page.
    sc.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    setControl(composite);
    setPageComplete(true);
  }


  /**
   * Returns false on the first entry panel that reports invalid or the first cluster panel with
   * any errors. With no panels it returns true.
   */
  public boolean isValid() {

    for (EntryPanel panel : entryPanels) {
      if (!panel.isValid()) return false;
    }

    for (ClusterPanel panel : clusterPanels) {
      if (!panel.getErrors().isEmpty()) return false;
    }
    return true;
  }

  public String getIncompleteMessage() {
    return Messages.window_initapplication_hdrNotAllFieldCorrectlySupplemented;
  }

  protected void applyChanges() {
    for (EntryPanel panel : entryPanels) {
      panel.applyChanges();
    }
    for (ClusterPanel panel : clusterPanels) {
      panel.applyChanges();
    }
  }

  /**
   * Returns true as soon as any panel reports a change. The name field is not checked here; the
   * wizard compares it separately.
   */
  protected boolean hasChanges() {
    for (EntryPanel panel : entryPanels) {
      if (panel.hasChanges()) return true;
    }

    for (ClusterPanel panel : clusterPanels) {
      if (panel.hasChanges()) return true;
    }
    return false;
  }

  /**
   * Reads the text widget, so it only works after createControl has run.
   */
  public String getName() {
    return nameText.getText();
  }
}
