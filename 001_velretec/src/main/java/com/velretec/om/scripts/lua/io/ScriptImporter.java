/*
 * Turns a Lua text export into Script objects and merges them into the CLU of a selected tree
 * node. readScripts reads the file's lines, and parseScripts splits them into scripts at each line
 * that begins with "function". It takes parameters from "--ARG" lines, the removed flag from
 * REMOVED markers and the body from the remaining lines, with call lines rewritten by convertLine.
 * importScripts then replaces same-named scripts or creates new tree nodes, and afterwards runs a
 * tree refresh and a script sync on the SWT display thread, blocking until each finishes.
 * translateScript is a separate per-line translation through LUAtoOML.
 */
package com.velretec.om.scripts.lua.io;

import com.velretec.om.exceptions.GeneralException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.LUAtoOML;
import com.velretec.om.utils.save.TreeHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

public class ScriptImporter
{

    /**
     * END_KEYWORD is also what stripTrailingEnd searches for, so changing it changes which text is
     * cut off each script body.
     */
    private static final String ELSE_KEYWORD = "else";

    private static final String END_KEYWORD = "end";

    /**
     * The trailing space matters: parseScripts starts a script on any line beginning with
     * "function", but parseFunctionName throws unless "function " with the space is present.
     */
    private static final String FUNCTION_PREFIX = "function ";

    private static Logger LOG = Logger
                    .getLogger(ScriptImporter.class);

    /**
     * Requires the selected node to hold a CLU and to have a SCRIPT_CONTAINER child. Returns one
     * tree node per parsed script, in file order, whether that node was matched or newly created.
     */
    public static List<TreeObject> importScripts(final File file,
                    final TreeObject selectionTreeObject) throws IOException,
                    GeneralException
    {
        List<TreeObject> treeObjects = new ArrayList<TreeObject>();
        List<Script> scripts = null;
        scripts = readScripts(file);
        CLU clu = (CLU) selectionTreeObject.getSpecificObject();
        TreeObject treeObject = selectionTreeObject
                        .getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
        for (int i = 0; i < scripts.size(); i++)
        {
            Script script = scripts.get(i);
            TreeObject existingTreeObject = treeObject.getChildWithName(script
                            .getName());
            if (existingTreeObject != null)
            {
                // Replacing keeps the CLU and the tree in step: the CLU's old same-named script is
                // swapped for the parsed one and the existing node is pointed at it, so the
                // returned list can contain nodes that already existed.
                clu.removeScript(clu.getScriptByName(script.getName()));
                clu.addScript(script);
                existingTreeObject.setSpecificObject(script);
                TreeHelper.updateDirtyFlags(existingTreeObject, false);
                treeObjects.add(existingTreeObject);
                LOG.debug(String.format("Replace script: %s to %s",
                                script.getName(), clu.getName()));
            }
            else
            {
                // createScript supplies a new node inside the container; whatever Script it
                // attached is removed from the CLU, and the parsed script is put both on the node
                // and in the CLU.
                TreeObject scriptTreeObject = ObjectManagerModel.getInstance()
                                .createScript(script.getName(), clu,
                                                treeObject);
                clu.removeScript((Script) scriptTreeObject.getSpecificObject());
                scriptTreeObject.setSpecificObject(script);
                clu.addScript(script);
                treeObjects.add(scriptTreeObject);
                LOG.debug(String.format("Add new script: %s to %s",
                                script.getName(), clu.getName()));
            }
        }
        // Refresh and sync run once, after every script has been merged, and only if no exception
        // was thrown while parsing or merging.
        refreshTree(treeObject);
        syncScripts(scripts);
        return treeObjects;
    }

    /**
     * FileUtils.readLines without a charset decodes with the platform default encoding; a
     * GeneralException comes from a malformed function header or --ARG line.
     */
    public static List<Script> readScripts(final File file) throws IOException,
                    GeneralException
    {
        List<String> scriptFileContent = null;
        scriptFileContent = new ArrayList<String>();
        scriptFileContent = FileUtils.readLines(file);

        List<Script> scripts = parseScripts(scriptFileContent);
        return scripts;
    }

    /**
     * Works as a line-driven state machine. Bodies are collected in scriptsContent in step with
     * scripts and are only assigned at the end. Example: the lines "function foo()", "--ARG
     * speed=5", "\tx = 1", "end" give script foo with one parameter; the body builder holds "\tx =
     * 1\nend\n", stripTrailingEnd cuts from "end", and trimming leaves "x = 1".
     */
    private static List<Script> parseScripts(List<String> scriptFileContent)
                    throws IOException, GeneralException
    {
        List<Script> scripts = new ArrayList<Script>();
        List<String> scriptsContent = new ArrayList<String>();
        Script script = null;
        String scriptName = null;
        StringBuilder scriptContent = new StringBuilder();
        boolean isRemoved = false;
        int initLine = 0;

        for (String line : scriptFileContent)
        {
            // Marker lines are not consumed here: they still go through the checks below and,
            // outside an init block, are appended to the body of the script being built. The flag
            // is only read when the next function header starts a script.
            if (line.trim().equals("--[[ REMOVED"))
            {
                isRemoved = true;
            }
            else if (line.trim().equals("--]] -- REMOVED"))
            {
                isRemoved = false;
            }
            // Only a header at column 0 starts a new script; an indented "function" line stays in
            // the body.
            if (line.startsWith("function"))
            {
                // A script is completed only when the next header appears, or after the loop for
                // the last one.
                if (script != null)
                {
                    scripts.add(script);
                    scriptsContent.add(stripTrailingEnd(scriptContent));
                }
                script = new Script();
                script.setRemoved(isRemoved);
                script.setManualEdit(true);
                scriptName = parseFunctionName(line);
                script.setName(scriptName);
                scriptContent = new StringBuilder();
            }
            else
            {
                if (line.startsWith("--ARG"))
                {
                    ScriptParameter parsedParameter = parseArgument(line
                                    .substring("--ARG".length()));
                    if (parsedParameter != null)
                    {
                        script.getParameters().add(parsedParameter);
                    }
                }
                else if (line.startsWith("--BEGIN_INIT"))
                {
                    // initLine is a 0/1 flag, so init blocks do not nest. Inside a block only
                    // plain body lines are dropped; function headers and --ARG lines are still
                    // handled, and the marker lines themselves never reach the body.
                    initLine = 1;
                }
                else if (line.startsWith("--END_INIT"))
                {
                    initLine = 0;
                }
                else
                {
                    // lines inside an init block are not part of the script content
                    if (initLine == 0)
                    {
                        scriptContent.append(convertLine(line)).append('\n');
                    }
                }
            }
        }
        // If the input has no header, nothing is flushed and an empty list is returned.
        if (script != null)
        {
            scripts.add(script);
            scriptsContent.add(stripTrailingEnd(scriptContent));
        }

        for (int i = 0; i < scripts.size(); i++)
        {
            scripts.get(i).setContent(scriptsContent.get(i));
        }
        return scripts;
    }

    private static void syncScripts(final List<Script> scripts)
    {
        Display.getDefault().syncExec(new ScriptListSyncTask(scripts));
    }

    private static void refreshTree(final TreeObject treeObject)
    {
        Display.getDefault().syncExec(new TreeRefreshTask(treeObject));
    }

    // Rewrites a call addressed by CLU IP into the "CLU->script" notation.
    private static String convertLine(String line)
    {
        StringBuilder outputLine = new StringBuilder();
        boolean appendClosingBrace = false;
        if (line.startsWith("if"))
        {
            appendClosingBrace = true;
        }
        int callPos = line.indexOf("call");
        // A call is recognised only with the opening quote two characters after "call", as in
        // call("; leftQuotePos then points just past that quote, and the next quote closes the CLU
        // address.
        int rightQuotePos = callPos >= 0 ? line.indexOf("\"", callPos + "call".length() + 2) : -1;
        if (rightQuotePos >= 0)
        {
            int leftQuotePos = callPos + "call".length() + 2;

            String cluName = line.substring(leftQuotePos, rightQuotePos);
            // An address that matches no known CLU is kept as written.
            CLU clu = ObjectManagerModel.getInstance().getCluByIp(cluName);

            if (clu != null)
            {
                cluName = clu.getName();
            }
            // Example: "\tcall("<ip>", "lamp")" becomes "\tMyClu->lamp". The text before "call" is
            // kept, the script name is taken between the quote after the address and the last
            // quote on the line, and anything after that is dropped.
            outputLine.append(line.substring(0, callPos)).append(cluName);
            String scriptName = line.substring(
                            line.indexOf("\"", rightQuotePos + 1) + 1,
                            line.lastIndexOf("\""));
            outputLine.append("->").append(scriptName);

            // Only lines starting with "if" keep what follows the last ')', so "if call("<ip>",
            // "check") then" becomes "if MyClu->check then".
            if (appendClosingBrace)
            {
                int pos = line.lastIndexOf(')');
                if (pos > 0)
                {
                    outputLine.append(line.substring(pos + 1));
                }
            }
        }
        else
        {
            // Example: "\t--INACTIVE x = 1" becomes "x = 1", because the tab is part of the
            // removed text.
            if (line.startsWith("\t--INACTIVE"))
            {
                return line.replace("\t--INACTIVE ", "");
            }
            return line;
        }
        return outputLine.toString();
    }

    private static String stripTrailingEnd(StringBuilder scriptContent)
    {
        // Cuts the builder in place from the last "end" to its end and then trims; the search
        // matches "end" anywhere in the text, not only as a whole line, and an "end" at position 0
        // is not cut.
        int pos = scriptContent.lastIndexOf(END_KEYWORD);
        if (pos > 0)
        {
            scriptContent.delete(pos, scriptContent.length());
            String script = scriptContent.toString().trim();
            return script;
        }
        return scriptContent.toString().trim();
    }

    private static String parseFunctionName(String in) throws GeneralException
    {
        // Returns the text between "function " and the first '(' on the line, so "function foo(a)"
        // gives "foo". An empty name, as in "function (", or a missing '(' throws
        // GeneralException.
        int indexOfFunction = in.indexOf(FUNCTION_PREFIX);

        if (indexOfFunction != -1)
        {
            int funcNameStart = indexOfFunction + FUNCTION_PREFIX.length();

            int funcNameEnd = in.indexOf('(');

            if (funcNameEnd > funcNameStart)
            {
                return in.substring(funcNameStart, funcNameEnd);
            }
            else
            {
                throw new GeneralException();
            }
        }
        else
        {
            throw new GeneralException();
        }
    }

    /**
     * Input is the text after "--ARG". For example, speed=5 {percent} gives name "speed", value
     * "5" and custom type "percent". The custom type is used only for NUMBER values. Name and
     * value are trimmed, and a missing or leading '=' throws.
     */
    private static ScriptParameter parseArgument(final String argumentDefinition)
                    throws GeneralException
    {
        final String definition = argumentDefinition.trim();
        final int equalsIndex = definition.indexOf('=');

        if (equalsIndex > 0)
        {
            final ScriptParameter scriptParameter = new ScriptParameter();

            final String paramName = definition.substring(0, equalsIndex).trim();
            String paramValue = definition.substring(equalsIndex + 1).trim();
            String customParameterString = "";
            if (paramValue.endsWith("}"))
            {
                // Example: for "5 {percent}" the " {" is at index 1, the custom text becomes
                // "percent}" and the value "5", and then the closing '}' is cut off. A value that
                // ends with '}' must contain " {".
                int index = paramValue.lastIndexOf(" {");
                customParameterString = paramValue.substring(index + 2);
                paramValue = paramValue.substring(0, index);
                customParameterString = customParameterString.substring(0,
                                customParameterString.length() - 1);
            }
            final ParamTypes paramType = ParamTypes
                            .getTypeForContent(paramValue);

            scriptParameter.setName(paramName);
            if (paramType == ParamTypes.NUMBER
                            && !customParameterString.isEmpty())
            {
                scriptParameter.setExtendParamType(ParamTypeDescriptor
                                .getTypeForCleanName(customParameterString,
                                                paramType.toString()));
            }
            else
            {
                scriptParameter.setExtendParamType(new ParamTypeDescriptor(
                                paramType));
            }
            // String values lose their first and last character, so a quoted "on" is stored as on.
            if (paramType == ParamTypes.STRING)
            {
                paramValue = paramValue.substring(1,
                                paramValue.length() - 1);
            }
            scriptParameter.setDefaultValue(paramValue);
            return scriptParameter;
        }
        else
        {
            throw new GeneralException();
        }
    }

    /**
     * Each line is trimmed, so indentation is lost. Bare end and else lines are copied unchanged,
     * and every other line is translated by LUAtoOML against the given CLU. Each output line ends
     * in a newline.
     */
    public static String translateScript(CLU clu, StringBuilder builder)
    {
        StringBuilder outBuilder = new StringBuilder();
        for (String line : builder.toString().split("\n"))
        {
            line = line.trim();
            if (!END_KEYWORD.equals(line) && !ELSE_KEYWORD.equals(line))
            {
                line = new LUAtoOML(line, clu).translate();
            }
            outBuilder.append(line).append('\n');
        }
        return outBuilder.toString();
    }
}
