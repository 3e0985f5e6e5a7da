package com.velretec.om.upgrade;

import com.google.common.io.Files;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class is responsible for running registered upgrades
 * that should be applied for current version of project
 */
public class UpgradeRunner {
    /**
     * All registered upgrades that should be
     * executed if needed
     */
    private List<UpgradeStep> upgrades = new ArrayList<UpgradeStep>();
    private static Logger logger = Logger.getLogger(UpgradeRunner.class);
    int projectVersion;
    
    public UpgradeRunner(){
        registerUpgrades();
    }

    /**
     * Register all upgrades that exists
     * in system. Should be changed for each new
     * upgrade created
     */
    private void registerUpgrades(){
        // Steps run in this order, each on the file as the previous step left it.
        UpgradeStep step180200 = new Upgrade180200();
        upgrades.add(step180200);
        UpgradeStep step184100 = new Upgrade184100();
        upgrades.add(step184100);
        // The project version is read once, here. Later changes to it are not seen by this runner.
        projectVersion = TreeModel.getInstance().getProjectProperties().getVersion();
    }

    /**
     * Method runs all registered upgrades that
     * should be applied for current project version 
     * and given imported file
     * 
     * @param file imported file that may
     * be changed with rules defined by each
     * upgrade
     */
    public void runUpgrades(File file) throws Exception {
        // The backup is made before any step runs, even when no step applies. Guava's copy
        // overwrites an existing backup with the same name.
        backupFile(file);
        for (UpgradeStep upgradeStep : upgrades) {
            boolean canExecuteFurther = isUpgradeNeeded(upgradeStep);
            logger.info(String.format("Before execute upgrade %s, file=%s, canExecute=%s, projectBuildNumber=%s, targetBuildNumber=%s",upgradeStep.getClass().getSimpleName(),file.getName(),canExecuteFurther,projectVersion,upgradeStep.getBuildNumber()));
            if(canExecuteFurther){
                // An exception here stops the remaining steps, leaving the file possibly
                // part-upgraded next to its backup.
                upgradeStep.upgrade(file);
                logger.info(String.format("Upgrade %s finished", upgradeStep.getClass().getSimpleName()));
            }
        }
    }

    /**
     * Checks if upgrade should be executed 
     * basing on project current version and
     * build number of upgrade
     */
    private boolean isUpgradeNeeded(UpgradeStep upgrade) {
        int upgradeBuildNumber = upgrade.getBuildNumber();
        // A version of zero or below never upgrades. For example, project 184000 runs step 184100,
        // while project 184100 does not.
        if(projectVersion>0 && projectVersion<upgradeBuildNumber){
            return true;
        }
        return false;
    }

    /**
     * Backup file before starting upgrade
     * 
     * @param file file to backup
     */
    private void backupFile(File file) throws IOException {
        String backupPath = backupPath(file);
        File backupFile = new File(backupPath);
        Files.copy(file, backupFile);
    }

    /**
     * Create path for backup file
     */
    private String backupPath(File file) {
        StringBuilder sb = new StringBuilder();
        // The file must have a parent directory.
        sb.append(file.getParentFile().getPath());
        sb.append(File.separator);
        String name = file.getName();
        String fileNameWithoutExtension = Files.getNameWithoutExtension(name);
        int buildNumber = WorkbenchHelper.getBundleQualifierNumber();
        // For example, system.xml with qualifier 1234 becomes system_backup1234.xml in the same
        // directory.
        sb.append(fileNameWithoutExtension + "_backup" +buildNumber);
        String fileExtension = Files.getFileExtension(name);
        // A name without an extension still gets a trailing dot.
        sb.append("."+fileExtension);
        return sb.toString();
    }

}
