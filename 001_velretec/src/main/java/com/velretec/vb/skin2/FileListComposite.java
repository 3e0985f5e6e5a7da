/*
 * Shows an editable list of file path strings under a header label, with set, add and delete
 * buttons below it. The path list is one shared LinkedList that serves as the viewer's input and
 * that the package's listeners change directly. Each listener refreshes the viewer and calls the
 * change listener after its edit. setFiles replaces the contents from outside and only refreshes,
 * without notifying.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.ChangeListener;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Contains a list with files position.
 */
public class FileListComposite extends Composite {

  /**
   * Never reassigned, only cleared and refilled, so the viewer's input reference stays valid.
   */
  final List<String> files = new LinkedList<String>();

  ListViewer fileViewer;
  Button deleteButton;
  /**
   * Notified by the set, add and delete listeners after each user edit of the list.
   */
  final ChangeListener changeListener;

  /**
   * Main constructor
   * 
   * @param parent the parent composite.
   */
  public FileListComposite(final Composite parent, final ChangeListener changeListener) {
    super(parent, SWT.NONE);
    this.changeListener = changeListener;
    createControls();
  }

  /**
   * Creates the widgets.
   */
  private void createControls() {
    setLayout(new RowLayout(SWT.VERTICAL));
    WidgetFactory.createLabel(this, Messages.window_appskinmanager_hdrFileList);
    createViewer(this);

    Composite btns = new Composite(this, SWT.NONE);
    btns.setLayout(new RowLayout(SWT.HORIZONTAL));
    WidgetFactory.createFlatButton(btns, Messages.window_appskinmanager_btnLblSetFiles,
            new SetFilesListener(this));
    WidgetFactory.createFlatButton(btns, Messages.window_appskinmanager_btnLblAddFiles,
            new AddFilesListener(this));
    deleteButton = WidgetFactory.createFlatButton(btns, Messages.window_appskinmanager_btnLblDelete,
            new DeleteFilesListener(this));
    // Starts disabled because nothing is selected yet, and DeleteButtonEnabler toggles it after
    // that.
    deleteButton.setEnabled(false);
    fileViewer.setInput(files);
  }

  /**
   * Converts the files from a dialog into their path strings in the same order. An empty list
   * gives an empty result.
   */
  final List<String> toPaths(final List<File> files) {
    final List<String> result = new LinkedList<String>();
    for (final File file : files) {
      result.add(file.getPath());
    }

    return result;
  }

  /**
   * Creates the list viewer component.
   * 
   * @param parent the parent composite.
   */
  private void createViewer(final Composite parent) {
    fileViewer = new ListViewer(parent);
    // Fixed 450 by 80 size hint for the vertical row layout.
    fileViewer.getControl().setLayoutData(new RowData(450, 80));
    fileViewer.setLabelProvider(new FileLabelProvider(this));
    fileViewer.setContentProvider(new FileContentProvider(this));
    fileViewer.addSelectionChangedListener(new DeleteButtonEnabler(this));

    fileViewer.setInput(files);
  }

  /**
   * Gets the files paths.
   * 
   * @return the files paths.
   */
  public List<String> getFiles() {
    return files;
  }

  /**
   * Sets the files paths.
   * 
   * @param paths collection of file paths that have to be set.
   */
  public void setFiles(final List<String> paths) {
    files.clear();
    files.addAll(paths);
    fileViewer.refresh();
  }
}
