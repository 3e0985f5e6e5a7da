/*
 * Runs one CLU discovery round from a toolbar action. It resets the UDP error counter, configures
 * a CluDiscoveryJob from the current project properties, and checks the project IP range before
 * anything is sent. With a valid range, the job runs under a CluDiscoveryDialog; afterwards any
 * wizard opener left by the job runs. Unless the job reports discovery finished, active CLUs are
 * reset in a second progress dialog, and a new CluDiscoveryAction runs if reconfiguration was
 * requested.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.BaseAction;
import com.velretec.om.commands.project.CluDiscoveryAction;
import com.velretec.om.dialogs.CluDiscoveryDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.udp.UdpStatistics;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.NetworkUtils;

import org.apache.log4j.Logger;
import org.eclipse.ui.IWorkbenchWindow;

public class DiscoveryCommand extends BaseAction {

    private static Logger logger = Logger.getLogger(DiscoveryCommand.class);
    private final IWorkbenchWindow window;
    /**
     * Passed to both the dialog and the job; in the job it turns off key-type detection.
     */
    private final boolean allowDefaultKey;
    private boolean projectKeyOnly;

    public DiscoveryCommand(final IWorkbenchWindow window, boolean allowDefaultKey) {
        setEnabled(true);
        setId("com.velretec.om.discoverCLU");
        setText(Messages.common_lblCLUDiscovery);
        setToolTipText(Messages.common_lblCLUDiscovery);
        setImageDescriptor(ImageLoader.getImageDescriptor("icons/toolbar/discovery.png"));
        this.window = window;
        this.allowDefaultKey = allowDefaultKey;
    }

    @Override
    public void run() {
        // Reset so the count logged at the end covers only this run.
        UdpStatistics.reset();

        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        CluDiscoveryJob job = new CluDiscoveryJob(window, projectProperties);
        job.setUser(true);
        job.setKeyDetectionDisabled(allowDefaultKey);
        job.setProjectKeyOnly(projectKeyOnly);
        if (NetworkUtils.isValidRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd())) {

            ProgressDialog progressDialog = new CluDiscoveryDialog(window.getShell(), allowDefaultKey);
            progressDialog.runInBackground(true, new DiscoveryRunnable(this, job));
            // wizardOpener stays null unless the job reached configureProjectKeys, so nothing
            // opens after a cancelled or empty discovery.
            if (job.wizardOpener != null) {
                job.wizardOpener.run();
            }

            if (job.isDiscoveryFinished()) {
                return;
            }

            ProgressDialog loadingScreenDialog = new ProgressDialog(window.getShell(), "Discovery");
            loadingScreenDialog.runInBackground(false, new ReloadConfigurationTask(this));
            if (job.isReconfigureRequested()) {
                CluDiscoveryAction discoveryAction = new CluDiscoveryAction(window);
                discoveryAction.run();
                discoveryAction.dispose();
            }
        } else {
            MessageBox2.showError(window.getShell(), Messages.message_wrongconfiguration_lblTitle,
                Messages.message_wrongconfiguration_lblIncorrectIpRange);

        }
        // Reached in both branches, including after an invalid range where nothing was sent.
        logger.info("Errors number while UDP communications: " + UdpStatistics.errorCount);
    }

    public void setProjectKeyOnly(boolean projectKeyOnly) {
        this.projectKeyOnly = projectKeyOnly;
    }
}
