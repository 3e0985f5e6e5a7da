/*
 * Loads one page of the simulator editor as a progress-dialog task. It looks up the page among the
 * children of the editor input's parent tree object and decides from that page's diagram whether a
 * menu is read. It then asks the editor to show the page and selects the page's position in the
 * editor's sorted diagram list on the display thread.
 */
package com.velretec.vb.clu;

import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.vb.editors.input.VisualDiagramInput;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

class PageLoader implements IRunnableWithProgress {
    final SimulateEditor editor;
    private final String pageName;

    PageLoader(SimulateEditor editor, String pageFile) {
        this.editor = editor;
        this.pageName = pageFile;

    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        final TreeObject parentObject = ((VisualDiagramInput) editor.getEditorInput()).getTreeObject().getParent();

        String file = "";

        String relativePageName = FilenameUtils.removeExtension(pageName);
        if ((relativePageName + ".xml").equals(((VisualDiagramInput) editor.getEditorInput()).getXmlFile().getName())) {
            file = "~";
        }

        boolean readMenu = false;
        Diagram menuDiagram = null;
        TreeObject to = ((VisualDiagramInput) editor.getEditorInput()).getTreeObject().getParent();
        List<TreeObject> children = to.getChildren();

        // Children are matched on the exact page name as passed in, so the name must include
        // whatever extension the tree object names carry; the first match wins.
        for (TreeObject child : children) {
            if (child.getName().equals(pageName)) {
                menuDiagram = TreeObjectAccessors.getDiagram(child);
                // A page counts as having a menu only when its diagram carries a menu object; this
                // flag is passed on to showPage.
                readMenu = menuDiagram.getDiagram().getMenu() != null;
                break;
            }
        }

        // With no matching child, nothing is shown and the page selection is left as it was.
        if (menuDiagram == null) {
            return;
        }

        editor.showPage(((VisualDiagramInput) editor.getEditorInput()).getTreeObject().getParent(), menuDiagram.getName(), readMenu);


        // List.indexOf gives -1 when no element of the freshly sorted list equals this diagram,
        // and that value is still passed to the selection task.
        int indexOf = editor.getDiagrams().indexOf(menuDiagram);
        final int index = indexOf;

        // Selecting the page touches widgets, so it is handed to the display thread, and syncExec
        // waits until it has finished.
        Display.getDefault().syncExec(new SelectPageRunnable(this, index));
    }
}
