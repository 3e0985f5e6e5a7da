/*
 * Editor input for a tree object that maps it to locations in the current workspace project: an
 * XML file under the UI resources of its parent's folder, and a diagram path under the parent's
 * diagrams folder. Equality compares resolved diagram paths, so two inputs naming the same diagram
 * count as one.
 */
package com.velretec.vb.editors.input;

import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.PathResolver;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class ObjectEditorInput extends TreeObjectEditorInput {



    public ObjectEditorInput(TreeObject visualDiagram) {
        super(visualDiagram);
    }
    public File getXmlFile(){
       // getBaseName drops the directory and the extension, so an object named "page.diagram"
       // resolves to "page.xml".
       String str_filename=FilenameUtils.getBaseName(getObject().getName())+".xml";
        IProject p1=TreeModel.getInstance().getProject();
        return  p1.getFile(PathResolver.getPath_to_res(DirType.UI,treeObject.getParent().getName(),str_filename)).
                getRawLocation().toFile();

    }

    @Override
    public String getToolTipText() {
       return "Visual diagram";
    }

    public IPath getDiagramPath()
    {
        IProject p1=TreeModel.getInstance().getProject();
       // A parentless object gets an empty relative path, whose absolute form is the process
       // working directory, so equals treats all parentless inputs as equal.
       if (getObject().getParent()==null) return new Path("");
        return  p1.getFolder(PathResolver.getPath(DirType.DIAGRAMS,getObject().getParent().getName())).
                getRawLocation().append(getObject().getName());

    }
    public String getFileName(){
        return getObject().getName();
    }


    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ObjectEditorInput other = (ObjectEditorInput) obj;
        if(!getDiagramPath().toFile().getAbsolutePath().equals(
                other.getDiagramPath().toFile().getAbsolutePath())) {
            return false;
        }


        return true;
    }
}
