/*
 * Opens a list of tree objects one after another as a progress operation, putting each object's
 * name in the monitor's task name before opening it.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.model.TreeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

class OpenEditorsRunnable implements IRunnableWithProgress {
    private final List objects;
    private final IProject project;
    private final IWorkbenchWindow window;

    OpenEditorsRunnable(List objects, IProject project, IWorkbenchWindow window) {
        this.objects = objects;
        this.project = project;
        this.window = window;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        for (TreeObject object : (List<TreeObject>) objects) {
            monitor.setTaskName(Messages.common_lblOpening + " " + object.getName() + "...");

            // syncExec blocks until each opening finishes on the display thread, so editors open
            // in list order and the task name matches the object being opened.
            Display.getDefault().syncExec(new OpenEditorRunnable(this, object, project, window));
        }
    }

}
