/*
 * On each edit of the name field, shows in the page's read-only location box the .omp path that
 * getProjectFile builds from the current name.
 */
package com.velretec.om.wizard.discovery;

import java.io.File;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ProjectNameModifyListener implements ModifyListener {
    final ProjectNamePage page;

    ProjectNameModifyListener(ProjectNamePage page) {
        this.page = page;
    }

    @Override
    public void modifyText(ModifyEvent modifyEvent) {
        File projectFile = page.getProjectFile();
        page.locationText.setText(projectFile.getPath());
    }
}
