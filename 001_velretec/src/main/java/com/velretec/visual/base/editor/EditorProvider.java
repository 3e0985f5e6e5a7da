/*
 * Gives access to an AbstractVisualEditor. Edit parts cast the active editor to this type to reach
 * the diagram editor.
 */
package com.velretec.visual.base.editor;

public abstract interface EditorProvider
{
  public abstract AbstractVisualEditor getVisualEditor();
}
