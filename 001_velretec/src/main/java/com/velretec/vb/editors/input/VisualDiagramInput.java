/*
 * Editor input for a visual diagram tree object that derives two workspace locations from the
 * object's name and its parent's name: an XML file in the parent's UI directory and the diagram
 * file in the parent's diagrams directory. Two inputs are equal when their diagram paths have the
 * same absolute form, so inputs that wrap different tree objects but resolve to the same file
 * count as the same editor input.
 */
package com.velretec.vb.editors.input;

import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.files.ProjectFiles;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class VisualDiagramInput extends TreeObjectEditorInput {
  public VisualDiagramInput(TreeObject object) {
    super(object);
  }

  /**
   * Return path to xml file in workspace
   */
  public java.io.File getXmlFile() {
    // Drops any directory and extension from the object's name and appends .xml, so "main.vdg"
    // becomes "main.xml".
    String fileName = FilenameUtils.getBaseName(getTreeObject().getName()).concat(".xml");
    IFile file =
        TreeModel.getInstance().getProject().getFile(ProjectFiles.getRelativeFilePath(DirType.UI, treeObject.getParent().getName(), fileName));
    return file.getRawLocation().toFile();
  }

  @Override
  public String getToolTipText() {
    return "Visual diagram";
  }

  public IPath getDiagramPath() {

    IProject project = TreeModel.getInstance().getProject();

    // Without a parent no diagrams folder can be chosen, so an empty path is returned; in equals
    // its absolute form is the process working directory, so any two parentless inputs compare
    // equal.
    if (getTreeObject().getParent() == null) {
      return new Path("");
    }

    IFolder diagramsFolder = project.getFolder(ProjectFiles.getRelativeDirPath(DirType.DIAGRAMS, getTreeObject().getParent().getName()));

    IPath filePath = diagramsFolder.getRawLocation();
    return filePath.append(getTreeObject().getName());

  }

  public String getFileName() {
    return getTreeObject().getName();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    VisualDiagramInput other = (VisualDiagramInput) obj;
    if (!getDiagramPath().toFile().getAbsolutePath().equals(other.getDiagramPath().toFile().getAbsolutePath())) {
      return false;
    }
    return true;
  }

}
