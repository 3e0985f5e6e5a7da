/*
 * Progress-dialog task that opens each child of a generated diagram container. For every child it
 * names the child in the monitor's task. It then runs an OpenEditorRunnable on the UI thread with
 * syncExec, so children open one at a time in list order. The runnable uses the generator
 * command's window.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.model.TreeObject;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

class OpenChildEditorsTask implements IRunnableWithProgress {
    final GenerateGuiCommand generator;
    private final TreeObject container;
    private final IProject project;

    /**
     * @param generator
     * @param container
     * @param project
     */
    OpenChildEditorsTask(final GenerateGuiCommand generator, final TreeObject container, final IProject project) {
        this.generator = generator;
        this.container = container;
        this.project = project;
    }

    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException,
                                                   InterruptedException {
        for (TreeObject child : container.getChildren()) {
            monitor.setTaskName(Messages.common_lblOpening + " " + child.getName() + "...");
            // syncExec blocks this worker until the editor has opened, because opening editors has
            // to happen on the display thread.
            Display.getDefault().syncExec(new OpenEditorRunnable(this, child, project));
        }
    }
}
