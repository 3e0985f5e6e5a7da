/*
 * Loads the applications of the category chosen on the server tab, checking the page's category
 * cache before calling the service. It then pushes the result into the tile grid while the
 * progress monitor shows indeterminate work.
 */
package com.velretec.om.application.wizard;

import com.velretec.Messages;
import com.velretec.om.apps.ApplicationService;
import com.velretec.om.application.ApplicationDescriptorImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

class DownloadTask implements IRunnableWithProgress {
  final CategoryComboListener owner;
  private final Composite parent;
  private final Combo combo;

  DownloadTask(CategoryComboListener owner, Composite parent, Combo combo) {
    this.owner = owner;
    this.parent = parent;
    this.combo = combo;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    StringBuilder builder = new StringBuilder();
    // The combo may only be touched on the display thread, so its text is copied out through
    // syncExec before the monitor starts.
    Display.getDefault().syncExec(new ComboTextReader(this, builder, combo));
    // The value -1 equals IProgressMonitor.UNKNOWN, so no total amount of work is given.
    monitor.beginTask(Messages.window_installapplication_hdrDownloadingApplication, -1);
    // Applications of a category are downloaded once and then served from the cache
    List<ApplicationDescriptorImpl> available =
            owner.page.categoryCache.get(builder.toString());
    if (available == null) {
      available = ApplicationService.loadApplicationsByCategory(builder.toString());
    }
    // A null load result is not cached, so choosing the same category again retries the service.
    if (available != null) {
      owner.page.categoryCache.put(builder.toString(), available);
    }
    owner.page.refreshList(parent, available);
    monitor.done();
  }
}
