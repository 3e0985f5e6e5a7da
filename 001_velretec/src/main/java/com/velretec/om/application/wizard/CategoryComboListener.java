/*
 * Reacts to a category chosen in either tab's combo. The local tab is filtered in memory from the
 * list handed in. The server tab's list is fetched by a DownloadTask run inside a progress dialog.
 * In both cases the current selection is then cleared.
 */
package com.velretec.om.application.wizard;

import com.velretec.Messages;
import com.velretec.om.apps.ApplicationChecker;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.utils.save.AppContext;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

class CategoryComboListener extends SelectionAdapter {
  final InstallApplicationPage page;
  private final Composite parent;
  private final List apps;

  CategoryComboListener(InstallApplicationPage page, Composite parent,
      List apps) {
    this.page = page;
    this.parent = parent;
    this.apps = apps;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    super.widgetSelected(e);
    Combo combo = (Combo) e.getSource();
    // This is an identity check: only the page's local composite gets in-memory filtering, and any
    // other parent is treated as the server tab.
    if (parent == page.localComposite)
      page.refreshList(parent, ApplicationChecker.filterByCategory(apps, combo.getText()));
    else {
      Shell shell = AppContext.getWindow().getShell();
      ProgressDialog pd =
              new ProgressDialog(shell,
                                 Messages.window_installapplication_hdrDownloadingApplication);
      pd.run(false, new DownloadTask(this, parent, combo));
    }
    page.selectApplication(null);
  }
}
