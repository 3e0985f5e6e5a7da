/*
 * A progress task that labels the monitor with the new page's name. It then opens that page's
 * editor through OpenViewRunnable, run with syncExec so the editor opens on the display thread
 * while this task waits.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

class OpenEditorsTask implements IRunnableWithProgress {

    private final IProject project;
    final NewVisualDiagramCommand owner;

    OpenEditorsTask(NewVisualDiagramCommand owner, IProject project) {
        this.owner = owner;
        this.project = project;
    }

    @Override
    public void run(IProgressMonitor progressMonitor) {
        progressMonitor.setTaskName(Messages.common_lblOpening + " " + owner.createdPage.getName() + "...");
        Display.getDefault().syncExec(new OpenViewRunnable(this, project));
    }
}
