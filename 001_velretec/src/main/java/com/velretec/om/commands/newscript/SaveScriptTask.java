package com.velretec.om.commands.newscript;

import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.TreeHelper;

/**
 * UI-thread task from buildCommand: when the editor's tree object is not dirty, it calls
 * TreeHelper.updateDirtyFlags on it with false; a dirty object is left unchanged.
 */
class SaveScriptTask
  implements Runnable
{
  final InvokeScriptOnCluAction outer;
  private final TreeObjectEditorInput editorInput;
  
  SaveScriptTask(InvokeScriptOnCluAction outer, TreeObjectEditorInput editorInput)
  {
    this.outer = outer;this.editorInput = editorInput;
  }
  
  public void run() {
    TreeObject object = this.editorInput.getTreeObject();
    if (!object.isDirty())
      TreeHelper.updateDirtyFlags(object, false);
  }
}
