/*
 * Turns lines of OML commands into Lua for one CLU, one line at a time. translate and
 * translateBlock tab-indent each trimmed line and pass it to translateStatement.
 * translateStatement uses the model's module objects to decide whether a line is converted as it
 * is or prefixed with the Lua comment marker "--INACTIVE ". convertToLua then gives any line
 * containing "->" to OMLtoLUA together with the CLU set in the constructor. translateLines works
 * the same way, except that a line that fails to translate is kept as a "--" comment instead of
 * stopping the whole text.
 */
package com.velretec.om.configurations;

import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.exceptions.InactiveModuleException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.OMLCommandType;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Translates OML commands to LUA scripts. If command cannot be translated, it
 * will be commented. If command is an invocation to inactive module, it will be
 * commented.
 *
 */
public class CluCommandTranslator {
	private static final Logger log = Logger.getLogger(CluCommandTranslator.class);

	private final static String LOCAL_PREFIX = "local";
	/**
	 * CLU passed to OMLtoLUA on every conversion; it is set once in the constructor.
	 */
	private final CLU clu;

	public CluCommandTranslator(final CLU clu) {
		this.clu = clu;
	}

	/**
	 * Passes withReturn as false, so an inactive module in an if condition is converted instead of
	 * raising InactiveModuleException.
	 */
	public String translate(final String commandsOrs,
			final List<ScriptParameter> parameterList)
			throws IncorrectCluCommandException, InactiveModuleException {

		return translateBlock(commandsOrs, false, parameterList);
	}

	/**
	 * Each input line gives exactly one output line: a tab, the translation and a newline. The
	 * first line that throws stops the whole block.
	 */
	protected String translateBlock(final String commandsOrs,
			final boolean withReturn, final List<ScriptParameter> parameterList)
			throws IncorrectCluCommandException, InactiveModuleException {
		final StringBuilder sb = new StringBuilder();
		for (final String orsLine : commandsOrs.split("\n")) {
			final String trimmedLine = orsLine.trim();
			sb.append('\t');
			final String translatedLine = translateStatement(trimmedLine, withReturn, parameterList);
			sb.append(translatedLine).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Catches the error for each line separately, so one bad line becomes a "--" comment and the
	 * remaining lines are still translated.
	 */
	protected String translateLines(final String orsLines, final List<ScriptParameter> parameterList)
			throws InactiveModuleException {
		final StringBuilder sb = new StringBuilder();
		for (final String orsLine : orsLines.split("\n")) {
			final String trimmedLine = orsLine.trim();
			sb.append('\t');

			try {
				final String translatedLine = translateLine(trimmedLine, parameterList);
				sb.append(translatedLine);
			} catch (final IncorrectCluCommandException e) {
				log.info("Detected incorrect expression while translating script. Line will be commented. Line: "
						+ trimmedLine, e);
				sb.append("--");
				sb.append(trimmedLine);
			}
			sb.append('\n');
		}

		return sb.toString();
	}

	private String translateLine(final String line, final List<ScriptParameter> parameterList)
			throws IncorrectCluCommandException, InactiveModuleException {
		return translateStatement(line, false, parameterList);
	}

	private String translateStatement(final String line, final boolean withReturn,
			final List<ScriptParameter> parameterList) throws IncorrectCluCommandException, InactiveModuleException {
		// A line a->b->c splits into three parts, and data[1] = b is the name checked against the
		// modules. Fewer than two parts means there is no arrow, or only trailing empty segments,
		// which split drops.
		final String[] data = line.split("->");

		if (data.length < 2) {
			return convertToLua(line);
		}

		if (line.startsWith("if")) {
			// condition line: look up the modules named in the second and fourth part

			ModuleObject rightModule = null;
			ModuleObject leftModule = null;

			// Scans every module object instead of looking one up by name, so when several modules
			// share a name the last match wins.
			for (final ModuleObject objectToTest : ObjectManagerModel.getInstance().getAllModuleObjects()) {
				if (objectToTest.getName().equals(data[1])) {
					leftModule = objectToTest;
				}

				if (data.length >= 4 && objectToTest.getName().equals(data[3])) {
					rightModule = objectToTest;
				}
			}

			// A side with no matching module counts as active. If either side is inactive,
			// withReturn decides between throwing and converting anyway.
			if ((rightModule == null || (rightModule != null && rightModule.isActive()))
					&& (leftModule == null || (leftModule != null && leftModule.isActive()))) {
				// condition met - return script
				return convertToLua(line);
			} else {
				if (withReturn) {
					// Reports the left module when it is inactive, otherwise the right one.
					throw new InactiveModuleException(leftModule == null || leftModule.isActive() ? rightModule : leftModule, line);
				} else {
					// inactive module, but no exception requested
					return convertToLua(line);
				}
			}
		}

		// A name that belongs to an active module is converted directly; inactive or unknown names
		// fall through.
		if (data.length >= 2) {
			final ModuleObject objectToTest = ObjectManagerModel.getInstance().getIoByName(data[1]);
			if (objectToTest != null && objectToTest.isActive()) {
				return convertToLua(line);
			}
		}

		if ((data.length > 0)) {
			final String nameToTest = data[1];

			// a name that is no module: there is no inactive module to check below
			if ((nameToTest != null) && (!nameToTest.isEmpty())
					&& ObjectManagerModel.getInstance().getIoByName(nameToTest) == null) {
				return convertToLua(line);
			}
		}

		final OMLCommand omlCommand = new OMLCommand(line);
		final OMLCommandType type = omlCommand.getType();

		if (type == OMLCommandType.SETTER) {
			final ISpecificTreeObject object1 = omlCommand.getCLUObject();
			final String object2String = omlCommand.getFeatureSetValue();
			final OMLCommand setterCommand = new OMLCommand(object2String);
			final ISpecificTreeObject object2 = setterCommand.getCLUObject();

			// A setter is marked inactive if either its target or the object parsed from the
			// assigned value is an inactive module; other object kinds are not marked here.
			if (object1 instanceof ModuleObject && !((ModuleObject) object1).isActive()) {
				return "--INACTIVE " + convertToLua(line);
			} else if (object2 instanceof ModuleObject && !((ModuleObject) object2).isActive()) {
				return "--INACTIVE " + convertToLua(line);
			} else {
				return convertToLua(line);
			}
		} else if (type == OMLCommandType.INVOKE) {
			// This is the command's own CLU, which shadows the field; only its removed flag is
			// used.
			final CLU clu = omlCommand.getCLU();

			if (clu.isRemoved()) {
				return "--INACTIVE " + convertToLua(line);
			} else {
				return convertToLua(line);
			}
		} else {
			// Any other command type is emitted as a comment.
			return "--INACTIVE " + convertToLua(line);
		}
	}

	private String convertToLua(final String orsCommand) throws IncorrectCluCommandException {
		// A line without an arrow is returned unchanged.
		if (!orsCommand.contains("->")) {
			return orsCommand;
		}

		final OMLCommand omlCommand = new OMLCommand(orsCommand);
		final String luaCommand = OMLtoLUA.translateCommand(omlCommand, clu);

		return luaCommand;
	}

}
