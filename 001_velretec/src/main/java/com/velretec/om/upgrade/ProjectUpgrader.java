/*
 * Upgrades a project file in place. It first copies the file to a numbered backup in the same
 * directory, then runs each registered upgrade step, in the order added, whose build number is
 * above the project's version. It logs the decision for every step. The version comes from the
 * tree model's project properties when the upgrader is constructed.
 */
package com.velretec.om.upgrade;

import com.google.common.io.Files;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProjectUpgrader {

    private List<UpgradeStep> upgrades = new ArrayList<UpgradeStep>();

    private static Logger logger = Logger.getLogger(ProjectUpgrader.class);

    int projectVersion;

    public ProjectUpgrader() {
        initUpgrades();
    }

    private void initUpgrades() {
        upgrades.add(new Upgrade180200());
        upgrades.add(new Upgrade184100());
        // Read once here, and nothing in this class updates it after a step runs, so every step is
        // checked against the starting version.
        projectVersion = TreeModel.getInstance().getProjectProperties().getVersion();
    }

    public void upgrade(File file) throws Exception {
        // The backup is made before any step runs, so if the copy throws, the file is left
        // untouched.
        backupFile(file);
        for (UpgradeStep upgrade : upgrades) {
            boolean canUpgrade = canUpgrade(upgrade);
            logger.info(String.format("Before execute upgrade %s, file=%s, canExecute=%s, projectBuildNumber=%s, targetBuildNumber=%s",
                    upgrade.getClass().getSimpleName(), file.getName(), canUpgrade, projectVersion, upgrade.getBuildNumber()));
            if (canUpgrade) {
                upgrade.upgrade(file);
                logger.info(String.format("Upgrade %s finished", upgrade.getClass().getSimpleName()));
            }
        }
    }

    private boolean canUpgrade(UpgradeStep upgrade) {
        int targetVersion = upgrade.getBuildNumber();
        // A version of zero or below never upgrades; otherwise a step runs only if its target is
        // higher, e.g. version 5 runs a step targeting 7 but not one targeting 5.
        if (projectVersion > 0 && projectVersion < targetVersion) {
            return true;
        }
        return false;
    }

    private void backupFile(File file) throws IOException {
        String backupFileName = backupFileName(file);
        com.google.common.io.Files.copy(file, new File(backupFileName));
    }

    /**
     * For /p/model.xml and backup number 3 this builds /p/model_backup3.xml.
     */
    private String backupFileName(File file) {
        StringBuilder sb = new StringBuilder();
        sb.append(file.getParentFile().getPath());
        sb.append(File.separator);

        String fullName = file.getName();
        String filenameWithoutExtension = Files.getNameWithoutExtension(fullName);
        int backupNumber = AppContext.getBackupNumber();
        sb.append(filenameWithoutExtension + "_backup" + backupNumber);

        String extension = Files.getFileExtension(fullName);
        sb.append("." + extension);
        return sb.toString();
    }
}
