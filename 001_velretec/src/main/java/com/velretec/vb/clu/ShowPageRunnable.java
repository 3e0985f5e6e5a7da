package com.velretec.vb.clu;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.PathResolver;

import org.apache.commons.io.FilenameUtils;

/**
 * Loads a page of the interface into the simulator: the page's XML file in the interface's ui
 * folder, e.g. "main.vd" is read from interfaces/&lt;interface&gt;/ui/main.xml.
 */
class ShowPageRunnable implements Runnable {

    final SimulateEditor editor;
    private final boolean readMenu;
    private final TreeObject parentObject;
    private final String pageName;

    ShowPageRunnable(SimulateEditor editor, boolean readMenu, TreeObject parentObject, String pageName) {
        this.editor = editor;
        this.readMenu = readMenu;
        this.parentObject = parentObject;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        String folder = PathResolver.getFolder(DirType.UI, parentObject.getName());
        String file = PathResolver.resolve(folder, FilenameUtils.getBaseName(pageName) + ".xml");
        editor.loadDiagram(file, readMenu, null);
    }
}
