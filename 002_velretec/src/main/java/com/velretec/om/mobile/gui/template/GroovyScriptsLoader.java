/*
 * Finds Groovy template scripts in the templates folder below a given base directory, lists their
 * file names and compiles a script by name into a class.
 */
package com.velretec.om.mobile.gui.template;

import groovy.util.GroovyScriptEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class GroovyScriptsLoader {
    private final static String TEMPLATES = "/mygrenton/templates";

    private static Logger logger = Logger.getLogger(GroovyScriptsLoader.class);

    private final String DIRECTORY_MYGRENTON_TEMPLATES;

    public GroovyScriptsLoader(String dirPath) {

        // A base directory D gives the folder D/mygrenton/templates.
        this.DIRECTORY_MYGRENTON_TEMPLATES = dirPath + TEMPLATES;

    }

    public Class getClassForScriptName(String scriptName) {
        if (scriptName != null) {
            GroovyScriptEngine engine = null;
            try {
                // A new engine is created on each call, with this class's loader as parent. Any
                // load or compile failure is logged and null is returned, which callers must
                // handle.
                engine = new GroovyScriptEngine(DIRECTORY_MYGRENTON_TEMPLATES + "/", getClass().getClassLoader());
                return engine.loadScriptByName(scriptName);
            } catch (Exception e) {
                logger.error("Error during loading scripts", e);
            }
        }
        return null;
    }

    public List<String> getAllTemplateNamesAsStringList() {
        List<String> templateNames = new ArrayList<>();

        File directory = new File(DIRECTORY_MYGRENTON_TEMPLATES);
        // listFiles returns null when the folder is missing or unreadable, so that case yields an
        // empty list. Every entry, including subfolders, is listed by name.
        File[] contents = directory.listFiles();

        if (contents != null) {
            Arrays.stream(contents).forEach(content -> templateNames.add(content.getName()));
        }
        return templateNames;
    }

}
