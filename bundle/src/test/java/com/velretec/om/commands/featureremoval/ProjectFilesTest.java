/*
 * ProjectFiles.deleteRecursively must remove a folder holding a nested folder with a file
 * (page/ui/images/icon.png), return true and leave no page folder behind.
 */
package com.velretec.om.commands.featureremoval;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectFilesTest {

    @TempDir
    Path tmp;

    @Test
    void deletingAFolderWithASubfolderReportsSuccess() throws Exception {
        Path dir = Files.createDirectories(tmp.resolve("page/ui/images"));
        Files.writeString(dir.resolve("icon.png"), "x");
        assertTrue(ProjectFiles.deleteRecursively(tmp.resolve("page").toString()));
        assertFalse(Files.exists(tmp.resolve("page")));
    }
}
