/*
 * Opens one tree object through OpenViewCommand with the given project and window;
 * OpenEditorsRunnable builds one of these per object and runs it on the display thread.
 */
package com.velretec.om.dialogs;

import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.model.TreeObject;

import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IWorkbenchWindow;

class OpenEditorRunnable implements Runnable {
  final OpenEditorsRunnable owner;

  private final TreeObject treeObject;
  private final IProject project;
  private final IWorkbenchWindow window;

  OpenEditorRunnable(OpenEditorsRunnable owner, TreeObject treeObject, IProject project,
      IWorkbenchWindow window) {
    this.owner = owner;
    this.treeObject = treeObject;
    this.project = project;
    this.window = window;
  }

  @Override
  public void run() {
    OpenViewCommand.openObject(treeObject, project, window);
  }
}
