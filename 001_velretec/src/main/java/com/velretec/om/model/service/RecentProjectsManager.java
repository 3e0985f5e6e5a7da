/*
 * Keeps an in-memory list of project archives, most recent first, and mirrors it to
 * recent_projects.properties in the application data folder. The list is loaded lazily on the
 * first getRecentProjects or addProject call. Lines from the file are read first, then each
 * archive in the projects folder is appended, skipping backup files, missing files and entries
 * that repeat both name and path. Every change made through addProject or
 * removeProjectFromListByName rewrites the whole file.
 */
package com.velretec.om.model.service;

import com.velretec.om.AppPaths;
import com.velretec.om.commands.project.BackupAction;
import com.velretec.om.model.RecentProject;
import com.velretec.om.utils.files.ProjectFiles;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * Holds the list of recently opened projects and stores it in a file.
 * 
 */
public class RecentProjectsManager {

    /**
     * A line is accepted only if it has exactly one '=', a non-empty name before it, and, after
     * optional blanks, a value of at least two characters starting with a non-blank;
     * "Home=C:\\a.omp" passes, while "Home=", "Home= x" and "a=b=c" are skipped.
     */
    private static final String REGEX_PROJECT_LINE = "^[^=]+=[ \t]*[^=\\s][^=]+$";

    /** The last projects. */
    private LinkedList<RecentProject> recentProjects;

    /** The singleton instance manager. */
    private static RecentProjectsManager lastProjectsManager;

    /** The log. */
    private static Logger log = Logger.getLogger(RecentProjectsManager.class);

    /**
     *  private constructor
     */
    private RecentProjectsManager() {
    }

    /**
     * Gets the single instance of RecentProjectsManager.
     * 
     * @return single instance of RecentProjectsManager
     */
    public static synchronized RecentProjectsManager getInstance() {
        // The instance is created on first use; the method is synchronized so concurrent first
        // callers share one instance.
        if (lastProjectsManager == null) {
            lastProjectsManager = new RecentProjectsManager();
        }
        return lastProjectsManager;
    }

    /*
     * loads last opened projects from file to recentProjects
     */
    private void readRecentProjects() {
        // A fresh list is created before any reading, so a missing or unreadable file still leaves
        // an empty list for the projects-folder scan below.
        recentProjects = new LinkedList<>();
        BufferedReader reader = null;
        try {
            File recentProjFile = AppPaths.getDataPath().append("recent_projects.properties").toFile();
            // When the file does not exist yet, only the projects-folder scan below fills the
            // list.
            if (recentProjFile.exists()) {
                reader = new BufferedReader(new FileReader(recentProjFile.toString()));
                for (String line; (line = reader.readLine()) != null;) {
                    Pattern patter = Pattern.compile(REGEX_PROJECT_LINE);
                    java.util.regex.Matcher matcher = patter.matcher(line);
                    // Lines that fail the pattern, such as blank lines, are skipped; a passing
                    // line has exactly one '=', so the split in addRecentProject always finds a
                    // name and a path.
                    if (!matcher.find()) {
                        continue;
                    }
                    addRecentProject(line);
                }
            }
        } catch (IOException e) {
            log.error("Error while loading file with last opened projects: ", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                log.warn("Error while closing BufferedReader after reading recent projects from file", e);
            }
        }

        // add other from projects folder
        List<File> existingProjectArchives = ProjectFiles.listProjectArchives();
        // Folder archives are added after the stored entries, so the stored order stays in front;
        // an archive at C:\p\Home.omp gets the name "Home" and is skipped if that name and path
        // are already listed.
        for (File file : existingProjectArchives) {
            String name = FilenameUtils.getBaseName(file.getName());
            String path = file.getPath();
            addRecentProject(String.format("%s=%s", name, path));
        }

    }

    /*
     * add new recent project line from recent_projects.properties or from the
     * projects folder. Line contains name of last opened project, and path to
     * project archive
     */
    private void addRecentProject(String line) {
        String name = line.split("=")[0].trim();
        String path = line.split("=")[1].trim();
        // saveRecentProjects doubles every backslash, and this undoes it, so a stored C:\\p\\a.omp
        // becomes C:\p\a.omp before the existence and duplicate checks.
        path = path.replace("\\\\", "\\");
        if (BackupAction.isBackupFileName(path))
            return;
        File file = new File(path);
        // Entries whose archive no longer exists are dropped here, so they also disappear from the
        // file on the next save.
        if (!file.exists()) {
            return;
        }
        // Duplicates are judged on the trimmed name and the unescaped path together; the same name
        // with another path is kept.
        for (RecentProject project : recentProjects) {
            if (project.getName().equals(name) && project.getPath().equals(path)) {
                return;
            }
        }
        recentProjects.add(new RecentProject(line));
    }

    /**
     * Save last opened projects to file. The name of last opened project is stored with the path to project archive
     */
    private void saveRecentProjects() {
        BufferedOutputStream bos = null;
        try {
            File recentProjFile = AppPaths.getDataPath().append("recent_projects.properties").toFile();
            // The file is deleted and recreated so it holds exactly the current list, with nothing
            // left from its earlier content.
            if (recentProjFile.exists()) {
                recentProjFile.delete();
            }
            recentProjFile.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(recentProjFile));
            for (RecentProject recentProject : recentProjects) {
                String lineSeparator = System.getProperty("line.separator");
                String toWrite = recentProject + lineSeparator;
                // Backslashes are doubled so that the unescape step in addRecentProject turns them
                // back into single ones on the next load.
                String replace = toWrite.replace("\\", "\\\\");
                // getBytes encodes with the platform default charset, and FileReader reads the
                // file back with that same default.
                bos.write(new String(replace).getBytes());
            }
            bos.flush();
        } catch (IOException e) {
            log.error("Error while saving file with last opened projects: ", e);
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                log.warn("Error while closing BufferedOutputStream after saveing recent projects list to file",
                        e);
            }
        }

    }

    /**
     * Marks a project as the most recently opened: an equal entry (by RecentProject.equals) is
     * removed, the new one goes first, and the file is rewritten. Backup paths return before
     * anything is loaded.
     */
    protected void addProject(String name, String path) {
        if (BackupAction.isBackupFileName(path))
            return;
        if (recentProjects == null) {
            readRecentProjects();
        }
        RecentProject project = new RecentProject(name, path);
        if (recentProjects.contains(project)) {
            recentProjects.remove(project);
        }
        recentProjects.addFirst(project);
        saveRecentProjects();
    }

    /**
     * Removes project from recent projects
     * 
     * @param projectName
     *            project name
     */
    public void removeProjectFromListByName(String projectName) {
        // The loop stops right after a removal, because continuing a for-each over the LinkedList
        // after removing would throw ConcurrentModificationException. Only the first entry with
        // that name is removed, and the file is rewritten even when nothing matched.
        for (RecentProject project : recentProjects) {
            if (project.getName().equals(projectName)) {
                recentProjects.remove(project);
                break;
            }
        }
        saveRecentProjects();
    }

    /**
     * Gets the recent projects list.
     * 
     * @return the recent projects
     */
    public List<RecentProject> getRecentProjects() {
        // The field itself is returned, so changes a caller makes to it are written by the next
        // save.
        if(recentProjects == null){
            readRecentProjects();
        }
        return recentProjects;
    }
}
