package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.AppConstants;
import com.velretec.om.configurations.FilesGeneratorFacade;
import com.velretec.om.exceptions.ScriptFormatException;
import com.velretec.om.exceptions.ScriptProcessingException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.scripts.lua.importer.LuaScriptImporter;
import com.velretec.om.utils.CluUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Part of a configuration download: the user scripts in user.lua replace the CLU's scripts. The
 * file is read back in the form FilesGeneratorFacade writes it: one "function name(params)" ...
 * "end" block per script, removed scripts inside a REMOVED block comment, and at the start of the
 * body the parameters' defaults as ScriptParameterInitializer writes them, up to its --END_INIT
 * line (skipped here; its --ARG lines give the parameters' defaults and types). The scripts keep
 * their Lua text (manual edit); the command translates it back to OML after the download.
 */
public class ScriptsTransfer extends ConfigTransfer {

	private static final Pattern FUNCTION_LINE = Pattern.compile("^function\\s+(\\w+)\\s*\\(([^)]*)\\)\\s*$");

	protected ScriptsTransfer(TreeObject treeObject, CLU clu, boolean silent) {
		super(treeObject, clu, silent);
	}

	@Override
	public String[] getFileNames() {
		return new String[] { FilesGeneratorFacade.USER_SCRIPT_FILE };
	}

	@Override
	public void process() throws IOException, ScriptProcessingException {
		if (clu == null) {
			clu = CluUtils.findClu(treeObject);
		}
		List<Script> scripts = readScripts(FileUtils.readLines(getFile(FilesGeneratorFacade.USER_SCRIPT_FILE), "UTF-8"));
		TreeObject scriptContainer = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0)
				.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
		clu.removeAllScripts();
		scriptContainer.removeAllChildrenWithType(ObjectType.SCRIPT);
		for (Script script : scripts) {
			// A script of the project is a node under the CLU's scripts container; the node's own
			// empty script gives way to the downloaded one (as LuaScriptImporter does).
			TreeObject scriptObject = ObjectManagerModel.getInstance().createScript(script.getName(), clu, scriptContainer);
			clu.removeScript((Script) scriptObject.getSpecificObject());
			scriptObject.setSpecificObject(script);
			clu.addScript(script);
		}
	}

	static List<Script> readScripts(List<String> lines) throws ScriptProcessingException {
		List<Script> scripts = new LinkedList<Script>();
		boolean removed = false;
		Script script = null;
		StringBuilder body = null;
		boolean inDefaults = false;
		for (String line : lines) {
			if (script == null) {
				if (line.trim().equals(FilesGeneratorFacade.BLOCK_COMMENT_REMOVED_START)) {
					removed = true;
				} else if (line.trim().equals(FilesGeneratorFacade.BLOCK_COMMENT_REMOVED_END)) {
					removed = false;
				} else {
					Matcher m = FUNCTION_LINE.matcher(line);
					if (m.matches()) {
						script = new Script();
						script.setName(m.group(1));
						for (String name : m.group(2).split(",")) {
							if (!name.trim().isEmpty()) {
								ScriptParameter parameter = new ScriptParameter();
								parameter.setName(name.trim());
								script.getParameters().add(parameter);
							}
						}
						body = new StringBuilder();
						inDefaults = true;
					}
				}
				continue;
			}
			if (line.equals("end")) {
				script.setContent(body.toString().trim());
				script.setManualEdit(true);
				script.setRemoved(removed);
				scripts.add(script);
				script = null;
				continue;
			}
			// The defaults come first in the body: --ARG lines, then "if p == nil then" blocks
			// between --BEGIN_INIT and --END_INIT.
			if (inDefaults) {
				if (line.startsWith("--ARG")) {
					// The parameter of that name takes the default and type the --ARG line gives.
					ScriptParameter argument = parseArgument(script, line);
					script.getParameters().replaceAll(p -> p.getName().equals(argument.getName()) ? argument : p);
				}
				inDefaults = !line.equals(AppConstants.END_INIT_MARKER);
				continue;
			}
			body.append(line).append('\n');
		}
		if (script != null) {
			throw new ScriptProcessingException("Function " + script.getName() + " is not closed with end", null);
		}
		return scripts;
	}

	private static ScriptParameter parseArgument(Script script, String line) throws ScriptProcessingException {
		try {
			return LuaScriptImporter.parseArgument(line.substring("--ARG".length()));
		} catch (ScriptFormatException e) {
			throw new ScriptProcessingException("Function " + script.getName() + " has an invalid argument " + line, e);
		}
	}
}
