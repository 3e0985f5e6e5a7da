/*
 * Builds Lua source lines and command strings for a storage object on a CLU, and parses such lines
 * back. The generated parts are a header that declares the storage object, one variable line and
 * one `_type` entry per feature, then helper functions read from template resources, and one
 * execute command per feature choosing persistent or non-persistent storage. Header and command
 * output appear only for CLUs that pass supportsStorage. isPersistCommand, extractStorageFeature
 * and isTypeLine recognise the lines this class emits.
 */
package com.velretec.om.configurations;

import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.save.AppContext;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class LuaStorageGenerator {

	private static final Logger logger = Logger.getLogger(LuaStorageGenerator.class);

	/**
	 * 0x01FF is 511, the lowest firmware API version that supportsStorage accepts.
	 */
	private static final Integer minFwApiVersion = 0x01FF;
	private static final String storageObjectId = "STO99999";
	private static final String storageTypeId = "44";

	public final static String storageMarker = "--STORAGE";
	public final static String executeFetch = storageObjectId + ":execute(3,1)";
	/**
	 * Expands to STO99999 = OBJECT:new(44, "STO99999"); double quotes pass through MessageFormat,
	 * which treats only single quotes specially.
	 */
	public final static String storageDeclaration = MessageFormat.format("{0} = OBJECT:new({1}, \"{2}\")", storageObjectId, storageTypeId, storageObjectId);
	public final static String featureLineFormat = "{0} = {1} -- {2}";
	public final static String typeLineFormat = "_type[\"{0}\"] = \"{1}\"";

	// executeCommand values for various storage operations
	private static final int nonPersistCode = 2;
	private static final int persistCode = 4;
	private static final int readValueCode = 1;

	/**
	 * Must stay equal to the start of what persistFeatureFormat produces, or isPersistCommand
	 * stops matching generated lines.
	 */
	public final static String persistPrefix = "STO99999:execute(4";
	public final static String persistFeatureFormat = "STO99999:execute(4, \"{0}\")";
	public final static String nonPersistFeatureFormat = "STO99999:execute(2, \"{0}\")";

	public final static String typeMarker = "_type";

	private static final Logger debugLogger = Logger.getLogger(LuaStorageGenerator.class);

	/**
	 * Throws so the class is used only through its static members.
	 */
	private LuaStorageGenerator() {
		throw new AssertionError("Instantiating utility class.");
	}

	public static CLUCommand fetchValuesCommand() {
		// The single-quoted sections make MessageFormat emit literal braces, giving
		// SYSTEM:fetchValues({{STO99999,1}}).
		String command = MessageFormat.format("SYSTEM:fetchValues('{{'{0},{1}'}}')", storageObjectId, readValueCode);
		return new CLUCommand(command);
	}

	public static List<String> storageHeaderLines(final CLU clu) {
		List<String> lines = new ArrayList<String>();
		// A null or unsupported CLU yields an empty list; otherwise the list holds the marker, the
		// declaration and a blank line.
		Optional.ofNullable(clu).filter(LuaStorageGenerator::supportsStorage).ifPresent(c -> {
			lines.add(storageMarker);
			lines.add(storageDeclaration);
			lines.add(StringUtils.EMPTY);
		});
		return lines;
	}

	public static List<String> typeArrayLines() {
		List<String> lines = new ArrayList<String>();
		lines.add(StringUtils.EMPTY);
		final String resourcePath = "resources/lua/type_array_template.lua";
		AppContext.readResourceLines(resourcePath).forEach(line -> addLuaLine(lines, line));
		return lines;
	}

	public static List<String> featureLuaLines(final Collection<DefinedFeature> features) {
		List<String> lines = new ArrayList<String>();
		for (DefinedFeature feature : features) {
			String featureDefValue = feature.getDefaultValue();
			// STRING and OTHER defaults are quoted for Lua, while every other type is inserted
			// raw, so a numeric default 5 gives name = 5 followed by the type after "--".
			if (feature.getType().getParamType() == ParamTypes.STRING) {
				featureDefValue = FilesGeneratorFacade.quoteLuaString(featureDefValue);
			} else if (feature.getType().getParamType() == ParamTypes.OTHER) {
				featureDefValue = FilesGeneratorFacade.quoteLuaString(featureDefValue);
			}
			String line = MessageFormat.format(featureLineFormat, feature.getName(), featureDefValue, feature.getType().getParamType());
			addLuaLine(lines, line);
			// The second line per feature starts with _type, which isTypeLine later detects.
			line = MessageFormat.format(typeLineFormat, feature.getName(), feature.getType().getParamType());
			addLuaLine(lines, line);
		}
		// The templates follow all feature lines, in a fixed order.
		addBooleanTemplate(lines);
		addSetVarTemplate(lines);
		addGetVarFunction(lines);
		return lines;
	}

	private static void addLuaLine(final List<String> lines, final String line) {
		logger.trace("Add lua line: " + line);
		lines.add(line);
	}

	private static void addBooleanTemplate(final List<String> lines) {
		lines.add(StringUtils.EMPTY);
		AppContext.readResourceLines("resources/lua/toboolean_template.lua").forEach(line -> addLuaLine(lines, line));
	}

	private static void addSetVarTemplate(final List<String> lines) {
		lines.add(StringUtils.EMPTY);
		AppContext.readResourceLines("resources/lua/setVar_template.lua").forEach(line -> addLuaLine(lines, line));
	}

	private static void addGetVarFunction(final List<String> lines) {
		lines.add(StringUtils.EMPTY);
		lines.add("function getVar(name)");
		// Looks up a global variable by its name through the _G table.
		lines.add("\treturn _G[name]");
		lines.add("end");
		lines.add(StringUtils.EMPTY);
	}

	public static List<String> featureStorageCommands(final CLU clu) {
		List<String> lines = new ArrayList<String>();
		// Emits one line per feature, using code 4 when it persists and 2 otherwise; for example,
		// a persistent feature temp gives STO99999:execute(4, "temp").
		Optional.ofNullable(clu).filter(LuaStorageGenerator::supportsStorage).map(CLU::getDefinedFeaturesList).ifPresent(features -> features.stream().map(feature -> {
			return MessageFormat.format((feature.isPersist()) ? persistFeatureFormat : nonPersistFeatureFormat, feature.getName());
		}).forEach(lines::add));
		return lines;
	}

	public static boolean isPersistCommand(final String command) {
		// Both the persist prefix and a closing quote with parenthesis are required, so
		// non-persistent (code 2) lines return false.
		if (StringUtils.startsWith(command, persistPrefix) && StringUtils.endsWith(command, "\")")) {
			return true;
		}
		return false;
	}

	/**
	 * @param command
	 *            command line to inspect
	 * @return the quoted feature name of a persist command, otherwise the command unchanged
	 */
	public static String extractStorageFeature(final String command) {
		if (isPersistCommand(command)) {
			// Takes the text between the first and last double quote, so STO99999:execute(4,
			// "temp") yields temp.
			String storageFeature = command.substring(command.indexOf("\"") + 1, command.lastIndexOf("\""));
			debugLogger.debug("Extracted storage feature: " + storageFeature);
			return storageFeature;
		}
		return command;
	}

	public static boolean supportsStorage(final CLU clu) {
		// The firmware API version is parsed as hex, so "0200" gives 512, which passes the 511
		// minimum; the hardware type must also equal 0x13. A non-hex string throws
		// NumberFormatException.
		if (Integer.valueOf(clu.getFwApiVersionHex(), 16) >= minFwApiVersion && clu.getHwType() == 0x13) {
			return true;
		}
		return false;
	}

	public static boolean isTypeLine(final String line) {
		return StringUtils.startsWith(line, typeMarker);
	}

}
