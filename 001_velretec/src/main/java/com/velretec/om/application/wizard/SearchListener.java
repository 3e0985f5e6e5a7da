/*
 * Runs the server tab's search. Each non-empty field becomes an entry of a filter map keyed by
 * name, author, minCluVersion or cluTypes, and the service's result replaces the server tile grid.
 */
package com.velretec.om.application.wizard;

import com.velretec.om.apps.ApplicationService;
import com.velretec.om.application.ApplicationDescriptorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Text;

class SearchListener extends SelectionAdapter {
  final InstallApplicationPage page;
  private final Text nameText;
  private final Text authorText;
  private final Text versionText;
  private final Text typesText;

  SearchListener(InstallApplicationPage page, Text nameText,
      Text authorText, Text versionText, Text typesText) {
    this.page = page;
    this.nameText = nameText;
    this.authorText = authorText;
    this.versionText = versionText;
    this.typesText = typesText;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // Resets the server combo to its first, empty entry so that no category appears to apply to
    // the search results.
    page.serverCombo.setText("");
    page.serverCombo.select(0);
    Map<String, String> filters = new HashMap<String, String>();
    // Blank fields are left out. For example, a name of pump with all other fields empty gives the
    // map name to pump, and all fields empty give an empty map.
    if (!nameText.getText().isEmpty()) {
      filters.put("name", nameText.getText());
    }
    if (!authorText.getText().isEmpty()) {
      filters.put("author", authorText.getText());
    }
    if (!versionText.getText().isEmpty()) {
      filters.put("minCluVersion", versionText.getText());
    }
    if (!typesText.getText().isEmpty()) {
      filters.put("cluTypes", typesText.getText());
    }
    List<ApplicationDescriptorImpl> apps = ApplicationService.searchApplications(filters);
    // A null result leaves the grid as it was.
    if (apps != null) {
      page.refreshList(page.serverComposite, apps);
    }
    super.widgetSelected(e);
  }
}
