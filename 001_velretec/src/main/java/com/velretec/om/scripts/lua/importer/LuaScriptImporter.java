/*
 * Reads a Lua file written for a CLU and turns each top-level function into a Script, then merges
 * those scripts into the CLU's script container in the model tree. Parsing walks the lines once. A
 * line starting with "function" opens a new script, --ARG lines add parameters, init blocks are
 * skipped, REMOVED markers flag scripts, and other lines are translated and collected as the body.
 * importScripts replaces scripts whose names already exist and creates the rest, then refreshes
 * the container and the scripts on the SWT display thread.
 */
package com.velretec.om.scripts.lua.importer;

import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.exceptions.ScriptFormatException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.LUAtoOML;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

public class LuaScriptImporter {

	private static final String ELSE_KEYWORD = "else";
	private static final String END_KEYWORD = "end";
	private static final String FUNCTION_KEYWORD = "function ";
	private static Logger LOG = Logger.getLogger(LuaScriptImporter.class);

	/**
	 * Returns the tree node of every imported script, replaced or new, in file order. clu must
	 * hold a CLU as its specific object and have a script container child.
	 */
	public static List<TreeObject> importScripts(File luaFile,
			TreeObject clu) throws IOException, ScriptFormatException {

		List<TreeObject> importedScripts = new ArrayList<TreeObject>();
		final List<Script> scripts = readScripts(luaFile);
		final CLU cluObject = (CLU)clu.getSpecificObject();
		final TreeObject scriptContainer = clu
				.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);

		for (int i = 0; i < scripts.size(); i++) {
			Script script = scripts.get(i);
			TreeObject treeScript = scriptContainer.getChildWithName(script
					.getName());
			// An existing node keeps its place in the tree and only its Script object is swapped.
			// The CLU's old script of that name is removed first so it does not remain beside the
			// new one.
			if (treeScript != null) {
				cluObject.removeScript(cluObject.getScriptByName(script
						.getName()));
				cluObject.addScript(script);
				treeScript.setSpecificObject(script);
				TreeRefresher.refresh(treeScript, false);
				importedScripts.add(treeScript);
				LOG.debug(String.format("Replace script: %s to %s",
						script.getName(), cluObject.getName()));
			} else {
				// add new
				treeScript = ObjectManagerModel.getInstance().createScript(
						script.getName(), cluObject, scriptContainer);
				// remove old one
				cluObject.removeScript((Script) treeScript.getSpecificObject());
				// add new one
				treeScript.setSpecificObject(script);
				// createScript gave the node its own Script, which was taken out of the CLU just
				// above; the parsed script replaces it in both places.
				cluObject.addScript(script);
				importedScripts.add(treeScript);
				LOG.debug(String.format("Add new script: %s to %s",
						script.getName(), cluObject.getName()));
			}
		}

		// Both refreshes run through syncExec, so the caller blocks until the display thread has
		// run them.
		refreshObject(scriptContainer);
		refreshScripts(scripts);

		return importedScripts;
	}

	public static List<Script> readScripts(File luaFile) throws IOException,
			ScriptFormatException {
		// Lines are read with the platform's default charset.
		return parseScripts(FileUtils.readLines(luaFile));
	}

	private static List<Script> parseScripts(List<String> lines)
			throws IOException, ScriptFormatException {
		List<Script> scripts = new ArrayList<Script>();
		// Bodies are collected in a parallel list and set only at the end; index i of contents
		// belongs to scripts.get(i).
		List<String> contents = new ArrayList<String>();

		Script script = null;
		StringBuilder sb = new StringBuilder();
		// removed stays true from a "--[[ REMOVED" line until a "--]] -- REMOVED" line, and each
		// function started in between is marked removed.
		boolean removed = false;
		boolean insideInitBlock = false;
		for (String line : lines) {
			// check if this code should be marked as removed
			if (line.trim().equals("--[[ REMOVED")) {
				removed = true;
			} else if (line.trim().equals("--]] -- REMOVED")) {
				removed = false;
			}

			// Matching is on the raw line, so an indented function line is treated as body text.
			if (line.startsWith("function")) {
				if (script != null) {
					scripts.add(script);
					contents.add(stripTrailingEnd(sb));
				}

				script = new Script();
				script.setRemoved(removed);
				script.setManualEdit(true);

				// Throws ScriptFormatException when the line lacks "function " or a '(' after the
				// name.
				final String name = extractFunctionName(line);
				script.setName(name);

				sb = new StringBuilder();
			} else if (line.startsWith("--ARG")) {
				ScriptParameter parameter = parseArgument(line.substring("--ARG"
						.length()));
				if (parameter != null) {
					script.getParameters().add(parameter);
				}
			} else if (line.startsWith("--BEGIN_INIT")) {
				// The lines between the init markers, and the markers themselves, never reach the
				// body.
				insideInitBlock = true;
			} else if (line.startsWith("--END_INIT")) {
				insideInitBlock = false;
			} else if (!insideInitBlock) {
				// Lines before the first function line are also appended, but to a builder that is
				// dropped when that function starts.
				line = translateLine(line);
				sb.append(line).append('\n');
			}
		}

		// The last function has no later function line to close it, so it is closed here.
		if (script != null) {
			scripts.add(script);
			contents.add(stripTrailingEnd(sb));
		}

		for (int i = 0; i < scripts.size(); i++) {
			scripts.get(i).setContent(contents.get(i));
		}

		return scripts;
	}

	private static void refreshScripts(List<Script> scripts) {
		Display.getDefault().syncExec(new ScriptRefreshTask(scripts));
	}

	private static void refreshObject(TreeObject object) {
		Display.getDefault().syncExec(new TreeRefreshTask(object));
	}

	/**
	 * Rewrites a call line into CLU->script form and copies every other line, apart from dropping
	 * an inactive marker.
	 */
	private static String translateLine(String line) {
		StringBuilder sb = new StringBuilder();
		boolean ifStatement = false;

		if (line.startsWith("if")) {
			ifStatement = true;
		}

		// translate location part
		int pos = line.indexOf("call");
		// The +2 skips "(" and the opening quote, which assumes the text is written exactly as
		// call("...". stop is -1 when there is no call or no closing quote, and the line is then
		// copied unchanged.
		int stop = pos >= 0 ? line.indexOf("\"", pos + "call".length() + 2) : -1;
		if (stop >= 0) {
			int start = pos + "call".length() + 2;
			final String luaLocation = line.substring(start, stop);

			String cluName = luaLocation;
			// The location text is looked up as a CLU's IP; if no CLU matches, the raw text is
			// kept as the name.
			CLU clu = ObjectManagerModel.getInstance().getCluByIp(luaLocation);
			if (clu != null) {
				cluName = clu.getName();
			}

			sb.append(line.substring(0, pos)).append(cluName);
			sb.append("->");
			// write script name
			start = stop + 1;
			stop = line.indexOf("\"", start);
			// Everything between the second argument's opening quote and the last quote on the
			// line is kept, so the closing ')' is dropped.
			sb.append(line.substring(stop + 1, line.lastIndexOf("\"")));

			// For an if line, the text after the last ')' is appended. With no CLU matching L1, if
			// call("L1", "Lamp") then becomes if L1->Lamp then.
			if (ifStatement) {
				final int endPos = line.lastIndexOf(')');
				if (endPos > 0) {
					sb.append(line.substring(endPos + 1));
				}
			}
		} else if (line.startsWith("\t--INACTIVE")) {
			// Only the marker led by a tab and followed by a space is removed, which turns a line
			// written as tab --INACTIVE code back into code.
			line = line.replace("\t--INACTIVE ", "");
			sb.append(line);
		} else {
			sb.append(line);
		}

		return sb.toString();
	}

	/**
	 * Removes last line "end"
	 */
	private static String stripTrailingEnd(StringBuilder sb) {
		// lastIndexOf finds the last "end" anywhere in the text, not only on a line of its own,
		// and cuts from there. A result of 0 or -1 leaves the text whole apart from trimming.
		final int p = sb.lastIndexOf(END_KEYWORD);
		if (p > 0) {
			sb.delete(p, sb.length());
			return sb.toString().trim();
		} else {
			return sb.toString().trim();
		}
	}

	private static String extractFunctionName(String line)
			throws ScriptFormatException {
		int pos = line.indexOf(FUNCTION_KEYWORD);
		if (pos != -1) {
			pos += FUNCTION_KEYWORD.length();

			// posEnd must lie past the name start: "function f(a)" gives "f", while "function ()"
			// throws.
			int posEnd = line.indexOf('(');
			if (posEnd > pos) {
				return line.substring(pos, posEnd);
			} else {
				throw new ScriptFormatException();
			}
		} else {
			throw new ScriptFormatException();
		}
	}

	/**
	 * Parses ARG tag and returns scriptParameter Tag should be in the form key = value. Here we try to detect its
	 * parameter type. For example 45 -- ok, '45' -- ok "45" -- ok 45 {optional} -- ok, but previous type should be
	 * detected (in our case number) 'aaa' {/lights/Light1} - ok file
	 */
	public static ScriptParameter parseArgument(String tag)
			throws ScriptFormatException {
		// Name and value are split at the first '=' and trimmed: "a = 1" gives "a" and "1".
		// "45 {N}" gives value "45" and file "N". The file is used only for NUMBER types.
		String arg = tag.trim();
		int pos = arg.indexOf('=');
		// pos > 0 requires text before '='. A tag with no '=' or starting with '=' throws.
		if (pos > 0) {
			ScriptParameter parameter = new ScriptParameter();
			String name = arg.substring(0, pos).trim();
			String value = arg.substring(pos + 1).trim();

			String file = "";

			if (value.endsWith("}")) {
				pos = value.lastIndexOf(" {");
				String rights = value.substring(pos + 2);
				value = value.substring(0, pos);

				file = rights.substring(0, rights.length() - 1);
			}

			// The type is guessed from the value text after the braced suffix has been cut off.
			ParamTypes t = ParamTypes.getTypeForContent(value);

			parameter.setName(name);

			// Only a NUMBER with a braced suffix uses the named extended type; every other case
			// gets the plain type.
			if (t == ParamTypes.NUMBER && !file.isEmpty()) {
				String cleanTypeName = file;
				parameter.setExtendParamType(ParamTypeDescriptor
						.getTypeForCleanName(cleanTypeName, t.toString()));
			} else {
				parameter.setExtendParamType(new ParamTypeDescriptor(t));
			}

			// strip quotes if any
			if (t == ParamTypes.STRING) {
				// The first and last characters are taken to be the quotes: 'aaa' becomes aaa.
				value = value.substring(1, value.length() - 1);
			}

			parameter.setDefaultValue(value);

			return parameter;
		}

		throw new ScriptFormatException();
	}

	/**
	 * Trims every line and converts it with LUAtoOML for the given CLU, except bare end and else
	 * lines, which are kept as they are. Each output line ends in a newline.
	 */
	public static String translateContent(CLU clu, StringBuilder script) {
		StringBuilder sb = new StringBuilder();
		for (String line : script.toString().split("\n")) {
			line = line.trim();
			if (!END_KEYWORD.equals(line) && !ELSE_KEYWORD.equals(line)) {
				// A new converter is made for each line.
				LUAtoOML conv = new LUAtoOML(line, clu);
				line = conv.translate();
			}
			sb.append(line).append('\n');
		}
		return sb.toString();
	}

}
