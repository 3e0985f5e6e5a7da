/*
 * Builds Lua source lines that declare a storage object on a CLU, define one global per feature
 * with a type tag, and register each feature with the storage object. It also recognises and
 * parses those registration lines again. Storage lines are produced only for CLUs passing
 * supportsStorage, while feature and template lines are produced for any CLU. The generators and
 * parsers share the same format constants, so isPersistCall and extractStorageFeature match
 * exactly what PERSIST_CALL_FORMAT emits.
 */
package com.velretec.om.configurations;

import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class LuaStorageHelper {
	private static final Logger traceLogger = Logger.getLogger(LuaStorageHelper.class);
	private static final Integer MIN_FW_VERSION = 0x1FF;
    private static final String STORAGE_OBJECT_NAME = "STO99999";
    private static final String STORAGE_OBJECT_TYPE = "44";
    public static final String STORAGE_MARKER = "--STORAGE";
    public static final String STORAGE_FETCH_CALL = STORAGE_OBJECT_NAME + ":execute(3,1)";
    /**
     * Renders as STO99999 = OBJECT:new(44, "STO99999"). The type is passed as a String, so
     * MessageFormat applies no number formatting to it.
     */
    public static final String STORAGE_OBJECT_DECLARATION = MessageFormat.format("{0} = OBJECT:new({1}, \"{2}\")", STORAGE_OBJECT_NAME, STORAGE_OBJECT_TYPE, STORAGE_OBJECT_NAME);
    public static final String FEATURE_LINE_FORMAT = "{0} = {1} -- {2}";
    public static final String TYPE_ASSIGN_FORMAT = "_type[\"{0}\"] = \"{1}\"";
    private static final int EXECUTE_NON_PERSIST = 2;
    private static final int EXECUTE_PERSIST = 4;
    private static final int EXECUTE_INIT = 1;
    /**
     * Prefix of every persist call and the text isPersistCall matches on. Changing EXECUTE_PERSIST
     * or the object name changes both what is emitted and what is recognised.
     */
    public static final String STORAGE_PERSIST_PREFIX = STORAGE_OBJECT_NAME + ":execute(" + EXECUTE_PERSIST;
    public static final String PERSIST_CALL_FORMAT = STORAGE_OBJECT_NAME + ":execute(" + EXECUTE_PERSIST + ", \"{0}\")";
    public static final String NON_PERSIST_CALL_FORMAT = STORAGE_OBJECT_NAME + ":execute(" + EXECUTE_NON_PERSIST + ", \"{0}\")";
    public static final String TYPE_TABLE_NAME = "_type";
	private static final Logger debugLogger = Logger.getLogger(LuaStorageHelper.class);
	private LuaStorageHelper() {
		throw new AssertionError("Instantiating utility class.");
	}

	public static CLUCommand createFetchCommand() {
		// The quoted brace pairs are MessageFormat literals, so the command text comes out as
		// SYSTEM:fetchValues({{STO99999,1}}).
		return new CLUCommand(MessageFormat.format("SYSTEM:fetchValues('{{'{0},{1}'}}')", STORAGE_OBJECT_NAME, EXECUTE_INIT));
	}

	/**
	 * Returns an empty list for a null CLU or one without storage support. Otherwise it returns
	 * the marker, the object declaration and a blank line, so callers can append the result
	 * unconditionally.
	 */
	public static List<String> buildStorageHeader(CLU clu) {
		List<String> lines = new ArrayList<>();

		Optional.ofNullable(clu)
				.filter(LuaStorageHelper::supportsStorage)
				.ifPresent(ignored -> {
					lines.add(STORAGE_MARKER);
					lines.add(STORAGE_OBJECT_DECLARATION);
					lines.add(StringUtils.EMPTY);
				});

		return lines;
	}

	public static List<String> loadTypeArrayLines() {
		List<String> result = new ArrayList<>();
		result.add(StringUtils.EMPTY);
		WorkbenchHelper.readResourceLines("resources/lua/type_array_template.lua")
				.forEach(l -> addLine(result, l));
		return result;
	}

	/**
	 * For each feature it emits a declaration such as speed = 5 -- NUMBER and a matching
	 * _type["speed"] = "NUMBER" line. The toboolean, setVar and getVar helpers are appended once,
	 * after the loop.
	 */
	public static List<String> generateFeatureLines(Collection<DefinedFeature> features) {
		List<String> result = new ArrayList<>();
		for (DefinedFeature definedFeature : features) {
			String value = definedFeature.getDefaultValue();
			// STRING and OTHER defaults are quoted, and every other type's default is inserted
			// as-is.
			if (definedFeature.getType().getParamType() == ParamTypes.STRING) {
				value = FilesGeneratorFacade.quoteLuaString(value);
			} else if (definedFeature.getType().getParamType() == ParamTypes.OTHER) {
				value = FilesGeneratorFacade.quoteLuaString(value);
			}
			String featureName = definedFeature.getName();

			String featureDeclaration = MessageFormat.format(FEATURE_LINE_FORMAT, featureName, value, definedFeature.getType().getParamType());
			addLine(result, featureDeclaration);
			// Register the declared type for this global variable
			String typeAssignLine = MessageFormat.format(TYPE_ASSIGN_FORMAT, featureName, definedFeature.getType().getParamType());
			addLine(result, typeAssignLine);
		}
		addToBooleanTemplate(result);
		addSetVarTemplate(result);
		addGetVarFunction(result);
		return result;
	}

	private static void addLine(List<String> result, String line) {
		traceLogger.trace("Add lua line: " + line);
		result.add(line);
	}

	private static void addToBooleanTemplate(List<String> result) {
		result.add(StringUtils.EMPTY);
		WorkbenchHelper.readResourceLines("resources/lua/toboolean_template.lua")
				.forEach(l -> addLine(result, l));
	}

	private static void addSetVarTemplate(List<String> result) {
		result.add(StringUtils.EMPTY);
		WorkbenchHelper.readResourceLines("resources/lua/setVar_template.lua")
				.forEach(l -> addLine(result, l));
	}

	private static void addGetVarFunction(List<String> result) {
		result.add(StringUtils.EMPTY);
		// getVar looks globals up by name in _G, which is where the feature declarations above put
		// them.
		result.add("function getVar(name)");
		result.add("\treturn _G[name]");
		result.add("end");
		result.add(StringUtils.EMPTY);
	}

	/**
	 * Emits one execute call per defined feature, in list order: persistent features use 4 and the
	 * rest use 2. For example, a persistent feature temp gives STO99999:execute(4, "temp"). The
	 * list is empty for a null CLU or one without storage support.
	 */
	public static List<String> buildPersistCommands(CLU clu) {
		List<String> lines = new ArrayList<>();

		Optional.ofNullable(clu)
				.filter(LuaStorageHelper::supportsStorage)
				.map(CLU::getDefinedFeaturesList)
				.ifPresent(features -> features.stream()
						.map(feature -> {
							String pattern;
							if (feature.isPersist()) {
								pattern = PERSIST_CALL_FORMAT;
							} else {
								pattern = NON_PERSIST_CALL_FORMAT;
							}
							return MessageFormat.format(pattern, feature.getName());
						})
						.forEach(lines::add));

		return lines;
	}

	public static boolean isPersistCall(String line) {
		// A non-persist call such as STO99999:execute(2, "x") gives false, and null input gives
		// false through StringUtils.
		if (StringUtils.startsWith(line, STORAGE_PERSIST_PREFIX) && StringUtils.endsWith(line, "\")")) {
			return true;
		}
		return false;
	}

	public static String extractStorageFeature(String call) {
		if (isPersistCall(call)) {
			// Takes the text between the first and last double quote, so STO99999:execute(4,
			// "temp") gives temp. Non-persist lines are returned unchanged.
			String extracted = call.substring(call.indexOf("\"") + 1, call.lastIndexOf("\""));
			debugLogger.debug("Extracted storage feature: " + extracted);
			return extracted;
		}
		return call;
	}

	public static boolean supportsStorage(CLU clu) {
		// Parses the firmware API version as hex and also requires hardware type 19. For example,
		// "200" is 512, which reaches 0x1FF (511) and passes, while "1FE" is 510 and fails. A
		// non-hex version throws NumberFormatException.
		if (Integer.valueOf(clu.getFwApiVersionHex(), 16) >= MIN_FW_VERSION && clu.getHwType() == 19L) {
			return true;
		}
		return false;
	}

	public static boolean isTypeLine(String line) {
		// Matches any line starting with _type, including the type assignments generated by
		// generateFeatureLines.
		return StringUtils.startsWith(line, TYPE_TABLE_NAME);
	}
}
