/*
 * Class loader that serves resources directly from files under a fixed directory.
 */
package com.velretec.om.mobile.gui.template;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Classloader that reads resources as files from a given directory.
 */
public final class FilesystemClassLoader extends ClassLoader {
    
    private static Logger logger = Logger.getLogger(FilesystemClassLoader.class);

    private String directory;
    
    public FilesystemClassLoader(String p_directory) {
        this.directory = p_directory;
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        try {
            // The name is joined to the directory with "/", so "a/b.txt" opens directory/a/b.txt.
            // A file that cannot be opened yields null.
            File file = new File(directory + "/" + name);
            return new FileInputStream(file);
        } catch(IOException e) { 
           return null;
        }
    }
}
