/*
 * Provides the filter box and tree of the navigation view, built on the Eclipse FilteredTree. Each
 * edit of the filter text schedules a refresh job with no delay. The job sets the pattern,
 * refreshes and expands the tree, expands matches within a time budget, and passes the text to
 * filterTextConsumer, which by default is the navigation view's applyFilter. Keys typed in the
 * filter box move focus and selection into the tree, and setFilterTxt lets callers set the filter
 * from code.
 */
package com.velretec.om.model.tree.edit;

import com.velretec.Messages;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.util.function.Consumer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.progress.WorkbenchJob;

public class FilteredTreeObject extends FilteredTree {
    /**
     * The navigation view is looked up once, when this field is initialised, and the method
     * reference stays bound to that view until setFilterTextConsumer replaces it.
     */
    Consumer<String> filterTextConsumer = WorkbenchHelper.getNavigationView()::applyFilter;

    public FilteredTreeObject(Composite parent, int treeStyle, boolean useNewLayout) {
        this(parent, treeStyle, useNewLayout, Messages.tree_initialFilterText);
    }

    public FilteredTreeObject(Composite parent, int treeStyle, boolean useNewLayout, String initialText) {
        super(parent, treeStyle, new TreePatternFilter(true), useNewLayout, false);
        setInitialText(initialText);
        // The filter field shows the text I-beam cursor.
        filterText.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_IBEAM));

    }

    @Override
    protected long getRefreshJobDelay() {
        // With a zero delay the refresh job is scheduled to run right after each change of the
        // text instead of waiting for typing to pause.
        return 0;
    }


    @Override
    protected WorkbenchJob doCreateRefreshJob() {
        return new WorkbenchJob("Refresh Filter") {//$NON-NLS-1$

            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                // The job can run after the view is closed; returning CANCEL_STATUS then avoids
                // touching disposed widgets.
                if (treeViewer.getControl().isDisposed())
                    return Status.CANCEL_STATUS;

                String text = getFilterString();
                // Text equal to the hint counts as no filter: the pattern is cleared and the field
                // is emptied.
                boolean initial = initialText != null && initialText.equals(text);
                if (initial) {
                    getPatternFilter().setPattern(null);
                    setFilterText(""); //$NON-NLS-1$
                } else if (text != null) {
                    getPatternFilter().setPattern(text);
                }

                // Any non-hint text counts here, including an empty string; for "" the tree is
                // refreshed and expanded, but the timed expansion below is skipped because the
                // length is 0.
                boolean notDone = text != null && !initial;
                if (notDone) {
                    getPatternFilter().setPattern(text);
                    Control redrawFalseControl = treeComposite != null ? treeComposite : treeViewer.getControl();
                    try {
                        redrawFalseControl.setRedraw(true);
                        getViewer().refresh();
                        getViewer().expandAll();
                        WorkbenchHelper.getNavigationView().packColumns();
                        boolean cancel = false;
                        if (text.length() > 0) {
                            TreeItem[] items = treeViewer.getTree().getItems();
                            int treeHeight = getViewer().getTree().getBounds().height;
                            // The visible row count is the tree height divided by the row height,
                            // so a 400 px tree with 20 px rows gives 20; these rows are expanded
                            // even after the 200 ms limit.
                            int numVisibleItems = treeHeight / getViewer().getTree().getItemHeight();
                            // expanding beyond the visible rows stops after 200 ms
                            long cutoff = System.currentTimeMillis() + 200;
                            if (items.length > 0)
                                cancel = recursiveExpand(items, monitor, cutoff, new int[] {numVisibleItems});
                        }
                        // When expansion stops early, the consumer still receives the text, but
                        // the job reports CANCEL_STATUS.
                        if (cancel) {
                            IStatus status = Status.CANCEL_STATUS;
                            filterTextConsumer.accept(text);
                            return status;
                        }

                    } finally {
                        TreeItem[] items = getViewer().getTree().getItems();
                        int selCount = getViewer().getTree().getSelectionCount();
                        // With nothing selected, the tree scrolls to its first top-level item; a
                        // user selection leaves the scroll position alone.
                        if(items.length > 0 && selCount == 0)
                            treeViewer.getTree().setTopItem(items[0]);
                        redrawFalseControl.setRedraw(true);
                    }
                    filterTextConsumer.accept(text);
                    return Status.OK_STATUS;
                } else {
                    filterTextConsumer.accept(text);
                    return Status.OK_STATUS;
                }
            }

            /**
             * Expand all of the nodes of the tree one at a time.
             * @param items
             * @param monitor
             * @param cutoff
             * @return <code>true</code> if the job has been canceled
             * @param n
             *            - number of visible rows
             */
            private boolean recursiveExpand(TreeItem[] items, IProgressMonitor monitor,
                    long cutoff, int[] n) {
                boolean canceled = false;
                for (int i = 0; !canceled && i < items.length; i++) {
                    TreeItem item = items[i];
                    // n is a one-element array, so one countdown is shared by every recursion
                    // level and each visited item uses up one row; with n = [2], the first three
                    // items visited (counter 2, 1, 0) count as visible.
                    boolean visible = n[0]-- >= 0;
                    // Cancelling the monitor stops expansion at once, even for visible rows; past
                    // the visible rows, expansion stops as soon as the cutoff time has passed.
                    if (monitor.isCanceled() || !visible && System.currentTimeMillis() > cutoff) {
                        canceled = true;
                    } else {
                        Object data = item.getData();
                        if (data != null) {
                            // Items without data stay collapsed, and their children are not
                            // visited.
                            treeViewer.setExpandedState(data, true);
                            TreeItem[] children = item.getItems();
                            if (items.length > 0)
                                canceled = recursiveExpand(children, monitor, cutoff, n);
                        }
                    }
                }
                // A true result is passed up, so the loops at every outer level stop too.
                return canceled;
            }
        };
    }

    @Override
    protected void createFilterText(Composite parent) {
        // The field is built through doCreateFilterText, and all its listeners are attached here.
        filterText = doCreateFilterText(parent);
        filterText.getAccessible().addAccessibleListener(
          new AccessibleAdapter() {
              @Override
            public void getName(AccessibleEvent e) {
                  // Screen readers get a fixed English name for the field.
                  e.result = "Type filter text";
              }
          });
        filterText.addKeyListener(new KeyListener() {@Override
        public void keyPressed(KeyEvent e) {
            // on a CR we want to transfer focus to the tree
            boolean hasItems = getViewer().getTree().getItemCount() > 0;
            // Each key acts only when the tree has top-level items, since getItem on an empty tree
            // would throw.
            if (hasItems && e.character == SWT.CR)
                treeViewer.getTree().setFocus();

            else
                if (hasItems && e.keyCode == SWT.ARROW_DOWN) {
                    treeViewer.getTree().setFocus();
                    // Down arrow selects the first top-level item and Up arrow the last; with 5
                    // items, Up selects index 4.
                    treeViewer.getTree().setSelection(treeViewer.getTree().getItem(0));
                } else
                    if (hasItems && e.keyCode == SWT.ARROW_UP) {
                        treeViewer.getTree().setFocus();
                        treeViewer.getTree().setSelection(treeViewer.getTree().getItem(treeViewer.getTree().getItemCount()-1));
                    }

        }
          @Override
          public void keyReleased(KeyEvent e) {}});
        filterText.addTraverseListener(e -> {
            if (e.detail == SWT.TRAVERSE_RETURN) {
                // Setting doit to false cancels the default handling of Return, and the tree
                // selection is updated instead.
                e.doit = false;
                updateTreeSelection(true);
            }
        });
       // Every change of the text, including setText from setFilterTxt, goes through textChanged,
       // which schedules the refresh job.
       filterText.addModifyListener(e -> textChanged());

      GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
      filterText.setLayoutData(layoutData);

    }

    public Text getText() {
        return filterText;
    }

    /**
     * Sets the filterTextConsumer.
     * 
     * @param consumer
     *        the function to execute on the filter text
     */
    public void setFilterTextConsumer(Consumer<String> consumer) {
        this.filterTextConsumer = consumer;
    }

    /**
     * Sets the filter txt.
     * 
     * @param filterTxt
     *        the new filter txt
     */
    public void setFilterTxt(String filterTxt) {
        // Text that matches the current field or the hint is ignored; otherwise setText fires the
        // modify listener, which starts a refresh with the new pattern.
        if (!getText().getText().equals(filterTxt) && !initialText.equals(filterTxt)) {
            getPatternFilter().setPattern(filterTxt);
            getText().setText(filterTxt);
        }
    }
}
