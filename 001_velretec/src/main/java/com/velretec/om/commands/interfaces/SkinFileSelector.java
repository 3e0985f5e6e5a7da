/*
 * An Ant file selector that picks files under skins/<interfaceName>/. manifestOnly splits the
 * selection into two passes: files whose name ends in MANIFEST.xml, or every other file.
 */
package com.velretec.om.commands.interfaces;

import java.io.File;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.selectors.FileSelector;

class SkinFileSelector implements FileSelector {
    private final String interfaceName;
    private final Set<String> folderNames;
    private final boolean manifestOnly;
    final CreateZipInterfaceCommand owner;

    public SkinFileSelector(CreateZipInterfaceCommand owner,
        String interfaceName, Set folderNames, boolean manifestOnly) {
        this.owner = owner;
        this.interfaceName = interfaceName;
        this.folderNames = folderNames;
        this.manifestOnly = manifestOnly;
    }

    @Override
    public boolean isSelected(File base, String filename, File file) throws BuildException {
        String skinPart = "skins" + File.separatorChar + interfaceName + File.separatorChar;
        if (!filename.startsWith(skinPart)) {
            return false;
        }
        // Counts separators in the relative path. With / as the separator, skins/Home/a.png has
        // two, so a regular file there sits directly in the skin folder and is accepted whatever
        // folderNames holds.
        long fileAfterSkinParts = 0;
        for(byte b : filename.getBytes()) {
            if (b == File.separatorChar) {
                fileAfterSkinParts++;
            }
        }
        boolean isManifest = file.getName().endsWith("MANIFEST.xml");
        if (fileAfterSkinParts == 2 && file.isFile()) {
            if (manifestOnly && isManifest) {
                return true;
            } else if (!manifestOnly && !isManifest) {
                return true;
            }
        }
        // Deeper files are accepted only inside one of the listed folders, for example
        // skins/Home/images/x.png when folderNames contains images, again filtered by the manifest
        // rule.
        for (String folderName : folderNames) {
            String acceptedPath = skinPart + folderName + File.separatorChar;
            if (filename.startsWith(acceptedPath)) {
                if (manifestOnly && isManifest) {
                    return true;
                } else if (!manifestOnly && !isManifest) {
                    return true;
                }
            }
        }
        return false;
    }
}
