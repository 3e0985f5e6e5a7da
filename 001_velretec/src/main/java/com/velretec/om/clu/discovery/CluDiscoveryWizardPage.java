/*
 * Wizard page that shows the discovered CLU connections in a DiscoveryTreeViewer. One
 * InactiveDeviceRegistry, built from the same list, is shared with the tree's columns. Moving to
 * the next page hands each connection whose check is disabled to the registry, logs the registry
 * and redraws the tree.
 */
package com.velretec.om.clu.discovery;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.inactivepool.InactiveDeviceRegistry;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * This page lets the user assign active clus to inactive ones of the project model.
 */
public class CluDiscoveryWizardPage extends WizardPage {

  private TreeViewer tv;

  private final List<CluConnection> clus;

  private final InactiveDeviceRegistry changes;

  public CluDiscoveryWizardPage(String pageName, List<CluConnection> cluForInput) {
    super(pageName);
    this.clus = cluForInput;
    changes = new InactiveDeviceRegistry(clus);
  }

  @Override
  public IWizardPage getNextPage() {
    // Registration runs before the refresh so the tree shows the registry's new state. tv is set
    // by createControl, so this must run after it.
    registerUnassigned();
    changes.logContents();
    tv.refresh();
    tv.expandAll();
    return super.getNextPage();
  }

  private void registerUnassigned() {
    clus.forEach(clu -> {
      if (!clu.isCheckEnabled()) {
        changes.handleCommand(clu);
      }
    });
  }

  @Override
  public void createControl(Composite parent) {
    setTitle(Messages.clu_discovery);
    setMessage(Messages.assign_active_to_inactive);

    tv = new DiscoveryTreeViewer(parent, changes, getContainer());
    tv.setInput(clus);

    setControl(tv.getTree());

    tv.expandAll();
  }

  /**
   * @return true if any clu or one of its modules is known to the registry.
   */
  public boolean hasChanges() {
    // A connection counts when the registry knows it or any of its module changes; the list is
    // built only to test whether it is empty.
    @SuppressWarnings("unchecked")
    List<CluConnection> clu = (List<CluConnection>) clus.stream()
        .filter(cluInput -> {
          boolean knownRemoved = changes.isKnown(cluInput);
          boolean knownAdded = cluInput.getModuleGroups().stream()
              .anyMatch(changes::isKnownModule);
          return knownRemoved || knownAdded;
        }).collect(Collectors.toList());
    return clu.size() > 0;
  }

}
