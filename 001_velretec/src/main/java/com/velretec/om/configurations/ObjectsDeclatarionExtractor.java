/*
 * Reads a Lua configuration, from a file or downloaded from a CLU, and turns it into entry objects
 * that are later applied to the object model. extractObjects walks the lines with a small state
 * machine (parseState, currentFunction, depth). Comment directives go to parseDirective, OnInit
 * body lines become interface methods or feature values, EventsFor_ bodies become event commands,
 * and top-level lines become object declarations or defined features. Everything collects in
 * instance lists that applyPeripheries, createModuleObjects and setEventsCommandsToCLU read
 * afterwards, so parsing must come first; nothing clears these lists, so a second parse appends to
 * the first.
 */
package com.velretec.om.configurations;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.cluInterface.IfModuleObject;
import com.velretec.om.cluInterface.MethodCallType;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class ObjectsDeclatarionExtractor {

	/**
	 * The trailing space keeps names that merely begin with "function" from being read as function
	 * headers.
	 */
	private static final String FUNCTION_PREFIX = "function ";
	/**
	 * Matched as a prefix of the trimmed line, and it closes whichever function is open.
	 */
	private static final String END_TOKEN = "end";

	/**
	 * cluName is set only by a NAME_CLU directive whose right side equals cluNameOnCLU, so the CLU
	 * object line must be parsed before that directive.
	 */
	private String cluName;
	private String cluNameOnCLU;

	/**
	 * These four stay "0" unless FwType, FwVersion, HwType or HwVersion directives appear;
	 * getDifferences compares them with the existing CLU.
	 */
	private String fwApiVersion = "0";
	private String fwType = "0";
	private String hwVersion = "0";
	private String hwType = "0";
	/**
	 * Replaced only when a six-parameter GATE declaration carries hex values that parse.
	 */
	private String netmask = "0.0.0.0";
	private String gateway = "0.0.0.0";
	private String dnsServer1 = "";
	private String dnsServer2 = "";

	/**
	 * Filled in file order; later NAME_ directives rename entries in place, and the apply and
	 * create methods read them in that order.
	 */
	private final List<PeripheryEntry> peripheryEntries = new LinkedList<PeripheryEntry>();
	private final List<ModuleEntry> moduleEntries = new LinkedList<ModuleEntry>();
	private final List<IoEntry> ioEntries = new LinkedList<IoEntry>();
	private final List<EventEntry> eventEntries = new LinkedList<EventEntry>();
	private final List<IfMethod> interfaceMethods = new LinkedList<IfMethod>();
	/**
	 * The last entry may be overwritten with PREVIOUS_VALUE by a print line that follows it.
	 */
	private final List<FeatureValueEntry> ioFeatureValues = new LinkedList<>();
	
	private final List<DefinedFeature> features = new LinkedList<DefinedFeature>();
	/**
	 * Keyed by the object name on the CLU, holding the init values from that object's set calls in
	 * OnInit.
	 */
	private final Map<String, List<EmbeddedFeature>> embeddedFeatures = new HashMap<String, List<EmbeddedFeature>>();

	private String currentFunction = "";
	/**
	 * NONE outside the two tracked functions, INIT inside OnInit, and EVENTS inside an EventsFor_
	 * handler.
	 */
	private ParseState parseState = ParseState.NONE;

	/**
	 * Group 1 is the type name read in parseObjectLine, and an optional trailing " --" comment is
	 * allowed. Backslashes are allowed for the escapes in quoted texts such as the Wi-Fi password.
	 */
	private static final String NEW_OBJECT_PATTERN_TEXT = "^\\w+\\s*=\\s*(\\w+):new\\([\\d+|\\-1|\\\"][\\w\\\\\\\"?,\\s]*\\)($|\\s\\-\\-.+)";
	/**
	 * Only a single-digit event number fits before the comma.
	 */
	private static final String ADD_EVENT_PATTERN = "^\\w+:add_event\\(\\d,.*\\)$";
	/**
	 * Object lines also match this, which is why extractObjects tests NEW_OBJECT_PATTERN_TEXT
	 * first.
	 */
	private static final String ASSIGNMENT_PATTERN = "^\\w+\\s*=\\s*.*";
	private static final String VAR_ACCESS_PATTERN = "^(getVar|setVar)\\(.*";
	/**
	 * A bare or colon-qualified call with an optional trailing comment, for example obj:set(1, 5)
	 * -- REMOTE_COMMAND foo.
	 */
	private static final String METHOD_CALL_PATTERN = "^\\w+(:\\w+)?\\(.*\\)($|\\s\\-\\-.+)";
	/**
	 * Matches set calls with a numeric (possibly empty) first argument anywhere in the line.
	 */
	private static final String SET_CALL_PATTERN = ".*:set\\(\\d*,.*\\)";
	private static final Pattern NEW_OBJECT_PATTERN = Pattern
			.compile(NEW_OBJECT_PATTERN_TEXT);

	private static Logger LOG = Logger.getLogger(ObjectsDeclatarionExtractor.class);
	
	public ObjectsDeclatarionExtractor() {
		super();
	}

	/**
	 * Wraps any read or parse failure, including runtime exceptions, in CLUConfigurationException.
	 */
	public void extractObjects(File fileWithObjects)
			throws CLUConfigurationException {
		List<String> linesWithObjects;
		try {
			linesWithObjects = FileUtils.readLines(fileWithObjects);
			this.extractObjects(linesWithObjects);
		} catch (Exception e) {
			throw new CLUConfigurationException(e);
		}
	}

	private void extractObjects(List<String> linesWithObjects)
			throws CLUConfigurationException {
		try {
			// Set to 1 by any function header other than OnInit and EventsFor_, so that function's
			// body is skipped until the next end line.
			int depth = 0;
			for (String line : linesWithObjects) {
				String trimmed = line.trim();
				if (trimmed.isEmpty()) {
					continue;
				}
				boolean active = true;
				// An --INACTIVE prefix is stripped and the rest is parsed normally with active set
				// to false; any other comment line is a directive.
				if (trimmed.startsWith("--INACTIVE")) {
					active = false;
					trimmed = trimmed.replace("--INACTIVE", "").trim();
				} else if (trimmed.startsWith("--")) {
					parseDirective(trimmed);
					continue;
				}

				if (trimmed.startsWith(FUNCTION_PREFIX + "OnInit")) {
					parseState = ParseState.INIT;
					// Drops "function " and the last two characters, so the header must end in
					// "()"; "function EventsFor_lamp_2()" gives EventsFor_lamp_2.
					currentFunction = trimmed.substring(FUNCTION_PREFIX.length(),
							trimmed.length() - 2);
					continue;
				} else if (trimmed.startsWith(FUNCTION_PREFIX + "EventsFor_")) {
					parseState = ParseState.EVENTS;
					currentFunction = trimmed.substring(FUNCTION_PREFIX.length(),
							trimmed.length() - 2);
					continue;
				} else if (trimmed.startsWith(FUNCTION_PREFIX)) {
					depth = 1;
					continue;
				} else if (trimmed.startsWith(END_TOKEN)) {
					// Resets depth, state and function name, so any later line is parsed as top
					// level.
					depth = 0;
					parseState = ParseState.NONE;
					currentFunction = "";
					continue;
				} else if (depth != 0) {
					continue;
				}

				// This is not part of the chain below, so an OnInit set call is recorded both as
				// an embedded feature and, through the next test, as an interface method.
				if (parseState == ParseState.INIT && trimmed.matches(SET_CALL_PATTERN)) {
					parseEmbeddedFeature(trimmed);
				} 
					
				if (parseState == ParseState.INIT && (trimmed.matches(METHOD_CALL_PATTERN) || trimmed.matches(VAR_ACCESS_PATTERN))) {
					parseInterfaceMethod(trimmed);
				}
				else if (parseState == ParseState.NONE && trimmed.matches("^print\\(\"Prevoius Value for .+")) {
					int index = ioFeatureValues.size() - 1;
					ioFeatureValues.get(index).value = "PREVIOUS_VALUE";
				}
				else if (parseState == ParseState.EVENTS && trimmed.matches(METHOD_CALL_PATTERN)) {
					parseEventLine(trimmed);
				} else if (trimmed.matches(NEW_OBJECT_PATTERN_TEXT)) {
					parseObjectLine(trimmed, active);
				} else if (trimmed.matches(ADD_EVENT_PATTERN)) {
					// add_event lines carry nothing to extract
				} else if (LuaStorageHelper.isTypeLine(trimmed)) {
					LOG.trace("Found type support init line: " + trimmed);
					continue; // ignore feature types settings
				} else if (trimmed.matches(ASSIGNMENT_PATTERN)) {
					parseDefinedFeature(trimmed);
				} else if (LuaStorageHelper.isPersistCall(trimmed)) {
					LOG.debug("Found feature storage declaration");
					// Marks only the first defined feature of that name, and only if it was
					// declared earlier in the file.
					final String storageName = LuaStorageHelper.extractStorageFeature(trimmed);
					features.stream()
							.filter(feature -> StringUtils.equals(storageName, feature.getName())).findFirst()
							.ifPresent(feature -> feature.setPersist(true));
				}
			}
		} catch (Exception e) {
			throw new CLUConfigurationException(e);
		}
	}

	/**
	 * Directives are split on single spaces, with token 0 the comment marker and token 1 the
	 * keyword; "-- NAME_IO lamp=io12" gives name lamp for the IO entry io12.
	 */
	private void parseDirective(String trimmed) {
		String[] spilited = trimmed.split(" ");
		if (spilited.length < 2) {
			return;
		}
		if (spilited[1].equals("REMOVED")) {
			// Takes the text after the keyword and one separator character.
			String value = trimmed.substring(trimmed.indexOf("REMOVED")
					+ "REMOVED".length() + 1).trim();

			// A REMOVED directive wraps a disabled line; it is parsed as though live, and object
			// lines get removed set to true.
			if (parseState == ParseState.INIT && value.matches(METHOD_CALL_PATTERN)) {
				parseInterfaceMethod(value);
			} else if (parseState == ParseState.INIT && value.matches("^print\\(\"Prevoius Value for .+")) {
				int index = ioFeatureValues.size() - 1;
				ioFeatureValues.get(index).value = "PREVIOUS_VALUE";
			}
			else if (value.matches(NEW_OBJECT_PATTERN_TEXT)) {
				parseObjectLine(value, true, true);
			} else if (value.matches(ADD_EVENT_PATTERN)) {
				// add_event lines carry nothing to extract
			}

		} else if (spilited[1].equals("NAME_CLU")) {
			String value = trimmed.substring(trimmed.indexOf("NAME_CLU")
					+ "NAME_CLU".length() + 1).trim();
			// Both parts are needed; with cluNameOnCLU CLU_1, "-- NAME_CLU Home=CLU_1" sets
			// cluName to Home, and any other right side is ignored.
			String nameOnCLU = value.split("=")[0];
			String name = value.split("=")[1];
			if (name.equals(this.cluNameOnCLU)) {
				this.cluName = nameOnCLU;
			}
		} else if (spilited[1].equals("NAME_IO")) {
			String value = trimmed.substring(trimmed.indexOf("NAME_IO")
					+ "NAME_IO".length() + 1).trim();
			String name = "";
			String nameOnCLU = "";
			// A missing part leaves an empty string, and only the first IO entry whose nameOnCLU
			// matches is renamed.
			String[] splited_inner = value.split("=");
			if (splited_inner.length >= 1) {
				name = value.split("=")[0];
			}
			if (splited_inner.length >= 2) {
				nameOnCLU = value.split("=")[1];
			}
			for (IoEntry entry : ioEntries) {
				if (entry.nameOnCLU.equals(nameOnCLU)) {
					entry.name = name;
					break;
				}
			}

		} else if (spilited[1].equals("NAME_PERIPHERY")) {
			String value = trimmed.substring(trimmed.indexOf("NAME_PERIPHERY")
					+ "NAME_PERIPHERY".length() + 1).trim();
			String name = value.split("=")[0];
			String nameOnCLU = value.split("=")[1];
			for (PeripheryEntry entry : peripheryEntries) {
				if (entry.nameOnCLU.equals(nameOnCLU)) {
					entry.name = name;
					break;
				}
			}
		}

		// Version directives must have exactly three tokens; "-- FwType 0x1F" stores 0x1F as the
		// text.
		if (spilited.length == 3) {
			if (spilited[1].equals("FwType")) {
				this.fwType = spilited[2];
			} else if (spilited[1].equals("FwVersion")) {
				this.fwApiVersion = spilited[2];
			} else if (spilited[1].equals("HwType")) {
				this.hwType = spilited[2];
			} else if (spilited[1].equals("HwVersion")) {
				this.hwVersion = spilited[2];
			}
		}
	}

	private void parseObjectLine(String line, boolean active) {
		parseObjectLine(line, active, false);
	}

	/**
	 * Callers pass only lines that match NEW_OBJECT_PATTERN_TEXT, so find() succeeds and group 1
	 * holds the type name.
	 */
	private void parseObjectLine(String line, boolean active, boolean removed) {
		String nameOnCLU = line.split("=")[0].trim();
		String newObject = line.split(":new\\(")[1];
		String typeName = "";
		String comment = "";
		Matcher matcher = NEW_OBJECT_PATTERN.matcher(line);
		matcher.find();
		typeName = matcher.group(1);

		// The comment is the text after the last "--"; the parameters are what comes before it,
		// minus the closing bracket.
		int idxCmtStart = newObject.lastIndexOf("--");
		if (idxCmtStart != -1) {
			comment = newObject.substring(idxCmtStart + 2).trim();
		} else {
			idxCmtStart = newObject.length();
		}
		newObject = newObject.substring(0, idxCmtStart).trim();
		newObject = newObject.substring(0, newObject.length() - 1); // drop the closing bracket
		// For lamp = DOUT:new(7, mod1, 2) this gives params 7, mod1 and 2; an empty comment still
		// splits into one empty word.
		String params[] = newObject.split(",");
		String comments[] = comment.split(" ");

		for (int i = 0; i < params.length; i++) {
			params[i] = params[i].trim();
		}
		for (int i = 0; i < comments.length; i++) {
			comments[i] = comments[i].trim();
		}
		// The first parameter decides the kind of object, and the tests below run in order, so the
		// specific ids win over the parameter-count cases.
		long ioObjectId = Long.valueOf(params[0]);
		if (ioObjectId == 0) {
			// object 0 is CLU
			cluNameOnCLU = nameOnCLU;
		} else if (ioObjectId == 5000 && "GATE".equals(typeName)) {
			if (params.length == 6) {
				if (params[2].startsWith("0x")) {
					try {
						// Parsed as a long, then cast to int, so hex values with the top bit set
						// still fit; a failed parse keeps the previous value.
						netmask = NetworkUtils.intToIp((int) Long.parseLong(params[2].substring(2), 16));
					}
					catch (Exception e) {
						LOG.info("Invalid netmask in CLU configuration: " + params[2]);
					}
				}
				if (params[3].startsWith("0x")) {
					try {
						gateway = NetworkUtils.intToIp((int) Long.parseLong(params[3].substring(2), 16));
					}
					catch (Exception e) {
						LOG.info("Invalid gateway in CLU configuration: " + params[3]);
					}
				}
				dnsServer1 = unquote(params[4]);
				dnsServer2 = unquote(params[5]);
			}
			// the GATE object 5000 also names the CLU
			cluNameOnCLU = nameOnCLU;
		} else if (ioObjectId == 1 || ioObjectId == 44) {
			// objects 1 and 44 are skipped
		} else if (ioObjectId == 2 && params.length >= 3
				&& comments.length == 3) {
			// The 0x prefix is removed so getInputOutputDefinitionList can read the serial as
			// plain hex.
			if (params[1].startsWith("0x")) {
				params[1] = params[1]
						.substring(2);
			}
			if (params[2].startsWith("0x")) {
				params[2] = params[2]
						.substring(2);
			}
			// The inner name is the unquoted fourth parameter when there is one, else the serial
			// hex.
			String moduleInner = params[1];
			if (params.length >= 4) {
				moduleInner = params[3];
			}
			String inner = unquote(moduleInner);
			ModuleEntry entry = new ModuleEntry(this, nameOnCLU,
					params[1],
					params[2], comments[0], comments[1],
					comments[2], active, inner);
			moduleEntries.add(entry);
		} else if (params.length == 1 || params.length == 2) {
			// one or two parameters: a periphery object
			removed = removed || (comments.length == 1 && comments[0].equals("REMOVED"));
			peripheryEntries.add(new PeripheryEntry(this, null,
					nameOnCLU, params[0], removed));
		} else if (params.length == 3 || params.length == 4) {
			// three or four parameters: an IO object of a known module
			if (hasInputDevice(params[1])) {
				removed = removed || (comments.length == 1 && comments[0].equals("REMOVED"));
				ioEntries.add(new IoEntry(this, null, nameOnCLU,
						params[0], params[1], removed, active));
			}

		}
	}

	/**
	 * Returns the position of the first module whose nameOnCLU matches, or -1.
	 */
	private int indexOfInputDevice(String deviceNameInnerOnCLU) {
		int i = 0;
		for (ModuleEntry entry : this.moduleEntries) {
			if (entry.nameOnCLU.equals(deviceNameInnerOnCLU)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	private boolean hasInputDevice(String input) {
		int idx = indexOfInputDevice(input);
		return idx != -1;

	}

	/**
	 * The name is the text before the first "=", the type comes after the last "--" in the value,
	 * and STRING is used when no type is given or valueOf rejects it.
	 */
	private void parseDefinedFeature(String trimmed) {
		int idxNameEnd = trimmed.indexOf("=");
		String name = trimmed.substring(0, idxNameEnd).trim();
		ParamTypes paramType = ParamTypes.STRING;
		String value = trimmed.substring(idxNameEnd + 1).trim();
		String strType = "";

		int idxValEnd = value.lastIndexOf("--");
		if (idxValEnd != -1) {
			strType = value.substring(idxValEnd + 2).trim();
			try {
				paramType = ParamTypes.valueOf(strType.toUpperCase());
			}
			catch (Exception e) {
				LOG.warn("Can't get defined feature type declared in configuration file on CLU. Line: " + trimmed, e);
			}
		} else {
			idxValEnd = value.length();
		}

		value = value.substring(0, idxValEnd).trim();
		// Drops the first and last characters as quotes without checking them, so string or
		// untyped values need at least two characters, and undoes the escapes that
		// FilesGeneratorFacade.quoteLuaString writes. For example, x = "a\"bc" -- string gives x
		// with default a"bc.
		if (paramType == ParamTypes.STRING || paramType == ParamTypes.OTHER) {
			value = Pattern.compile("\\\\([\\\\\"nr])").matcher(value.substring(1, value.length() - 1)).replaceAll(
					m -> Matcher.quoteReplacement("n".equals(m.group(1)) ? "\n" : "r".equals(m.group(1)) ? "\r" : m.group(1)));
		}

		DefinedFeature feature = new DefinedFeature();
		feature.setName(name);
		feature.setDefaultValue(value);
		feature.setCurrentValue("");
		feature.setType(new ParamTypeDescriptor(paramType));
		features.add(feature);
	}

	private void parseInterfaceMethod(String trimmed) {
		// A CluOnInit comment turns the call into an event command for the CLU under an unassigned
		// id and stops there.
		int idx = trimmed.lastIndexOf("--");
		String comment = "";
		boolean setRemote = false;
		String functionName = "";
		if (idx != -1) {
			comment = trimmed.substring(idx + 2).trim();
			if (comment.equals("CluOnInit")) {
				trimmed = trimmed.substring(0, idx).trim();
				EventEntry entry = new EventEntry(this, cluNameOnCLU, FilesGeneratorFacade.getUnassignedEventId(), trimmed);
				eventEntries.add(entry); 
				return;
			}
			else if (comment.startsWith("REMOTE_COMMAND")) {
				String copyComment = comment;
				// "REMOTE_COMMANDCONTROL foo" sets setRemote and leaves functionName " foo", which
				// is trimmed when stored.
				if (comment.contains("CONTROL")) {
					setRemote = true;
					comment = comment.replace("CONTROL", "");
				}
				functionName = comment.trim().substring(
						"REMOTE_COMMAND".length());
				trimmed = trimmed
						.replace(
								"-- " + copyComment,
								"").trim();
			}
		}

		// ioInner:method(args)
		trimmed = trimmed.trim();
		// The target is the text before the first colon, and the method name is the text up to the
		// first bracket after it.
		int idxColon = trimmed.indexOf(":");
		String ioInnerId = trimmed.substring(0, idxColon);
		String method = trimmed.substring(idxColon + 1).trim();
		int idxOpenBracket = method.indexOf("(");
		String methodName = method.substring(0, idxOpenBracket);
		MethodCallType callType = MethodCallType.EXECUTE;
		if ("set".equals(methodName)) {
			callType = MethodCallType.SET;
		}
		// The arguments are taken as everything between the first bracket and the last character.
		String args = method.substring(idxOpenBracket + 1, method.length() - 1);
		int idxComma = args.indexOf(",");

		// check whether the target is a known IO object
		boolean isIoId = false;
		for (IoEntry entry : ioEntries) {
			if (entry.nameOnCLU.equals(ioInnerId)) {
				isIoId = true;
				break;
			}
		}

		// A call on a known IO object becomes a feature value with its index and unquoted value,
		// so it needs a comma.
		if (isIoId) {
			String index = args.substring(0, idxComma).trim();
			String value = unquote(args.substring(idxComma + 1).trim());
			FeatureValueEntry fve = new FeatureValueEntry(this, ioInnerId, index, value);
			this.ioFeatureValues.add(fve);
		}
		else {
			IfMethod addedMethods = new IfMethod();
			addedMethods.setName(ioInnerId);
			addedMethods.setCallType(callType);

			// With no comma the whole argument text is the index.
			if (idxComma == -1) {
				addedMethods.setIndex(Integer.parseInt(args));
			}
			else {
				String value = unquote(args.substring(idxComma + 1).trim());
				addedMethods.setIndex(Integer.parseInt(args.substring(0, idxComma)
						.trim()));
				if (setRemote) {
					// With CONTROL, "x:set(1,%v)" becomes "x:get(1)".
					value = value.replace(":set(", ":get(").replace(",%v)", ")");
				}
				// A remote command's function name takes the place of the value.
				if (functionName != null && !"".equals(functionName)) {
					addedMethods.setRawValue(functionName.trim());
				}
				else {
					if (!value.startsWith("{")) {
						// A value naming a feature defined earlier becomes a path: with cluName
						// Home and feature temp it is Home->temp->Value.
						for (DefinedFeature feature : features) {
							if (feature.getName().equals(value)) {
								value = cluName + "->" + feature.getName()
										+ "->" + "Value";
							}
						}
						addedMethods.setRawValue(value);
					}
					else {
						// Values in braces are rebuilt through OMLCommand; on a parse error the
						// raw value is kept and logged, and a null command gives null.
						try {
							OMLCommand omlCommand = OMLCommand.getOMLCommand(value, cluName);
							value = omlCommand != null ? omlCommand.toString() : null;
						}
						catch (NumberFormatException e) {
							LOG.error("value = " + value);
							LOG.error(e);
						} catch (UnsupportedNameInInterfacesBase e) {
							LOG.error("value = " + value);
							LOG.error(e);
						}
						addedMethods.setRawValue(value);
					}
				}
			}
			interfaceMethods.add(addedMethods);
		}
	}

	private void parseEmbeddedFeature(String trimmed) {
		// Group 1 is the object, group 2 is the index of one or two characters, and group 3 is the
		// value after a comma and one space; led:set(3, "on") stores index 3 with value on under
		// led.
		Pattern pattern = Pattern.compile("(.*?):set\\((.\\d?), (.*?)\\)");
		Matcher matcher = pattern.matcher(trimmed);
		if (matcher.find()) {
			String ioName = matcher.group(1);
			String feauterIndex = matcher.group(2);
			String initValue = matcher.group(3);
			EmbeddedFeature embeddedFeature = new EmbeddedFeature();
			embeddedFeature.setIndex(Integer.parseInt(feauterIndex));
			embeddedFeature.setInitValue(unquote(initValue));
			addEmbeddedFeature(ioName, embeddedFeature);
		}
	}

	private void addEmbeddedFeature(String ioName,
			EmbeddedFeature embeddedFeature) {
		if (!embeddedFeatures.containsKey(ioName)) {
			embeddedFeatures.put(ioName, new LinkedList<EmbeddedFeature>());
		}
		embeddedFeatures.get(ioName).add(embeddedFeature);
	}

	/**
	 * Removes one pair of double quotes only when both ends have one; null and empty are returned
	 * as they are.
	 */
	private String unquote(String initValue) {
		if (initValue != null && initValue.length() > 0) {
			if (initValue.startsWith("\"") && initValue.endsWith("\"")) {
				return initValue.substring(1, initValue.length() - 1);
			}
		}
		return initValue;
	}

	private void parseEventLine(String trimmed) {
		trimmed = trimmed.trim();
		// The object name lies between EventsFor_ and the last underscore, so EventsFor_my_io_12
		// gives object my_io and event 12.
		String ioId = currentFunction.substring("EventsFor_".length(),
				currentFunction.lastIndexOf("_"));
		int eventId = Integer.parseInt(currentFunction
				.substring(currentFunction.lastIndexOf("_") + "_".length()));
		EventEntry entry = new EventEntry(this, ioId, eventId, trimmed);
		eventEntries.add(entry);
	}

	public String getCluName() {
		return cluName;
	}

	public String getCluNameOnCLU() {
		return cluNameOnCLU;
	}

	/**
	 * Skips entries whose name is already a periphery of the CLU. For each new one it replaces
	 * every event's commands with those parsed for its nameOnCLU, so events with none end up
	 * empty.
	 */
	public List<PeripheryCLU> applyPeripheries(CLU clu)
			throws UnsupportedCLUException, UnsupportedNameInInterfacesBase {
		List<PeripheryCLU> result = new LinkedList<PeripheryCLU>();
		for (PeripheryEntry entry : this.peripheryEntries) {
			if (clu.getPeripheryByName(entry.name) != null) {
				continue;
			}
			PeripheryCLU periphery = ObjectManagerModel
					.getInstance().addPeripheryToCLU(entry.typeId, entry.name, clu);
			periphery.setNameOnCLU(entry.nameOnCLU);
			periphery.setExistsOnCLU(true);
			periphery.setRemoved(entry.removed);
			Map<Integer, List<String>> events = this.groupEventCommands(periphery.getNameOnCLU());
			for (Event event : periphery.getEvents()) {
				event.clearCommands();
				List<String> list = events.get(event.getIndex());
				if (list != null) {
					for (String command : list) {
						event.addCommand(command);
					}
				}
			}
			result.add(periphery);
		}
		// Runs after the peripheries are added, because overrides look them up on the CLU.
		this.applyFeatureOverrides(clu);
		return result;
	}

	public List<TreeObject> applyPeripheriesToTree(TreeObject parent)
			throws UnsupportedCLUException, UnsupportedNameInInterfacesBase {
		// The parent's specific object must be a CLU; otherwise this does the same work as
		// applyPeripheries, through tree nodes.
		CLU clu = (CLU) parent.getSpecificObject();
		List<TreeObject> result = new LinkedList<TreeObject>();
		for (PeripheryEntry entry : this.peripheryEntries) {
			if (parent.getChildWithName(entry.name) != null) {
				continue;
			}
			TreeObject periphery = ObjectManagerModel.getInstance()
					.addPeripheryToCLUObject(entry.typeId, entry.name,
							parent);
			periphery.setRemoved(entry.removed);
			PeripheryCLU peripheryObj = (PeripheryCLU) periphery
					.getSpecificObject();
			peripheryObj.setNameOnCLU(entry.nameOnCLU);
			peripheryObj.setExistsOnCLU(true);
			Map<Integer, List<String>> events = this.groupEventCommands(peripheryObj.getNameOnCLU());
			for (Event event : peripheryObj.getEvents()) {
				event.clearCommands();
				List<String> list = events.get(event.getIndex());
				if (list != null) {
					for (String command : list) {
						event.addCommand(command);
					}
				}
			}
			result.add(periphery);
		}
		this.applyFeatureOverrides(clu);
		return result;
	}

	private void applyFeatureOverrides(CLU clu)
			throws UnsupportedNameInInterfacesBase {
		// Only set calls from OnInit count. Each is resolved to a periphery by its name on the
		// CLU, then to a feature through the periphery type's interface and the call's index, and
		// the embedded feature's init value becomes the raw value.
		for (IfMethod method : this.interfaceMethods) {
			if (method.getCallType() != MethodCallType.SET) {
				continue;
			}
			PeripheryCLU periphery = clu.getPeripheryByNameOnCLU(method
					.getName());
			if (periphery == null) {
				LOG.error("Not found peripherial object about name: "
						+ method.getName());
				continue;
			}
			IfObject caps;
			try {
				caps = CLUIOMInterface.getInstance()
						.getClu(clu)
						.getVirtualObjectByName(periphery.getTypeName());
			} catch (UnsupportedCLUException e) {
				LOG.error("Unsupported CLU: " + clu.getName() + " "
						+ clu.getIpAddress(), e);
				// An unsupported CLU ends the loop, so no later overrides are applied.
				return;
			}
			IfMethod featureIdx;
			try {
				featureIdx = caps.findMethodByFeatureValue(method.getIndex(), null);
			} catch (UnsupportedNameInInterfacesBase e) {
				featureIdx = null;
			}
			if (featureIdx == null) {
				LOG.error("Not found features about index " + method.getIndex()
						+ " for peripherial object " + periphery.getTypeName());
				continue;
			}
			EmbeddedFeature ef = periphery.getEmbeddedFeatureByName(featureIdx
					.getFeature().getName());
			if (ef == null) {
				LOG.error("Not found features about name "
						+ featureIdx.getFeature().getName()
						+ " for peripherial object " + periphery.getTypeName());
				continue;
			}
			ef.setInitValue(method.getRawValue());
		}
	}

	/**
	 * Uses the commands parsed for cluNameOnCLU, including CluOnInit calls, and clears events with
	 * none.
	 */
	public void setEventsCommandsToCLU(CLU clu) {
		Map<Integer, List<String>> events = this.groupEventCommands(cluNameOnCLU);
		for (Event event : clu.getEvents()) {
			event.clearCommands();
			List<String> list = events.get(event.getIndex());
			if (list != null) {
				for (String command : list) {
					event.addCommand(command);
				}
			}
		}
	}

	public List<ModuleObject> createModuleObjects(CLU clu) throws UnsupportedNameInInterfacesBase {
		List<ModuleObject> result = new ArrayList<ModuleObject>();
		for (IoEntry entry : this.ioEntries) {
			String hwTypeHex = findModuleHwType(entry.moduleNameOnCLU);
			String fwTypeHex = findModuleFwType(entry.moduleNameOnCLU);
			String fwApiVersionHex = findModuleFwApiVersion(entry.moduleNameOnCLU);
			// The inner index is the number of objects already built with this type on the same
			// module, so a third output of one type on one module gets 2.
			int moduleInnerIndex = countSameModules(result, clu.getModuleById(findModuleNumericId(entry.moduleNameOnCLU)), entry.typeId);
			ModuleObject obj = ModuleObject.createEmptyIO(hwTypeHex,
					fwTypeHex, fwApiVersionHex, entry.typeId, moduleInnerIndex);
			obj.setClu(clu);
			obj.setActive(entry.active);
			obj.setName(entry.name);
			// The module must already be on the CLU, for example from
			// getInputOutputDefinitionList, and IO entries exist only for parsed modules, so the
			// find helpers match.
			ModuleDevice md = clu
					.getModuleById(findModuleNumericId(entry.moduleNameOnCLU));
			obj.setModule(md);
			DeviceObjects
					.updateFeaturesAndEvents(obj, CLUIOMInterface
							.getInstance().getModuleObject(md.getHwTypeHex(),
									md.getFwTypeHex(),
									md.getFwApiVersionHex(),
									entry.typeId));
			obj.setRemoved(entry.removed);
			obj.setNameOnCLU(entry.nameOnCLU);

			IfModuleObject ifObject = CLUIOMInterface
					.getInstance().getModuleObjectInterface(obj);
			for (EmbeddedFeature ef : obj.getEmbeddedFeatures()) {
				for (FeatureValueEntry fve : this.ioFeatureValues) {
					// The feature's interface index is compared as text with the parsed index, and
					// the first match supplies the init value.
					if (fve.objectNameOnCLU.equals(obj.getNameOnCLU()) && String.valueOf(ifObject.getFeatureByName(ef.getName()).getIndex()).equals(fve.featureIndex)) {
						ef.setInitValue(fve.value);
						break;
					}
				}
			}
			Map<Integer, List<String>> events = this.groupEventCommands(obj
					.getNameOnCLU());
			// Only events that have parsed commands are touched here, unlike the periphery and CLU
			// methods.
			for (Map.Entry<Integer, List<String>> entryEvent : events
					.entrySet()) {
				Event event = obj
						.getEventByName(ifObject.getEventName(entryEvent.getKey()));
				event.clearCommands();
				List<String> list = events.get(event.getIndex());
				if (list != null) {
					for (String command : list) {
						event.addCommand(command);
					}
				}
			}
			result.add(obj);
		}
		return result;
	}

	/**
	 * Counts built objects whose module has the same serial number and whose type id is equal.
	 */
	private int countSameModules(List<ModuleObject> list, ModuleDevice module, String typeId) {
		int result = 0;
		for (ModuleObject obj : list) {
			if (obj.getModule().getSerialNumber() == module.getSerialNumber() && obj.getTypeId().equals(typeId)) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Maps each event index to its commands in file order for one object.
	 */
	private Map<Integer, List<String>> groupEventCommands(String ioName) {
		Map<Integer, List<String>> result = new HashMap<Integer, List<String>>();
		for (EventEntry entry : this.eventEntries) {
			if (!entry.objectNameOnCLU.equals(ioName)) {
				continue;
			}
			List<String> list = result.get(entry.eventIndex);
			if (list == null) {
				list = new LinkedList<String>();
			}
			list.add(entry.command);
			result.put(entry.eventIndex, list);
		}
		return result;
	}

	public List<ModuleDevice> getInputOutputDefinitionList() {
		List<ModuleDevice> list = new LinkedList<ModuleDevice>();
		for (ModuleEntry entry : moduleEntries) {
			ModuleDevice moduleDevice = new ModuleDevice();
			// The serial is read as hex without a prefix; 1A2B gives 6699.
			moduleDevice.setSerialNumber(Long.valueOf(entry.serialNumberHex, 16));
			moduleDevice.setInnerName(entry.innerName);
			moduleDevice.setHwTypeHex(entry.hwTypeHex);
			moduleDevice.setFwTypeHex(entry.fwTypeHex);
			moduleDevice.setFwApiVersionHex(entry.fwApiVersionHex);
			moduleDevice.setActive(entry.active);
			list.add(moduleDevice);
		}
		return list;
	}

	/**
	 * Modules and IO objects are not counted, so a file that declares only those is still empty.
	 */
	public boolean isEmptyConfiguration() {
		if (features.isEmpty() && eventEntries.isEmpty()
				&& peripheryEntries.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * These lookups return "-1" when no module has that name.
	 */
	private String findModuleFwApiVersion(String innerId) {
		for (ModuleEntry m : moduleEntries) {
			if (m.nameOnCLU.equals(innerId)) {
				return m.fwApiVersionHex;
			}
		}
		return "-1";
	}

	private String findModuleHwType(String innerId) {
		for (ModuleEntry m : moduleEntries) {
			if (m.nameOnCLU.equals(innerId)) {
				return m.hwTypeHex;
			}
		}
		return "-1";
	}

	private String findModuleFwType(String innerId) {
		for (ModuleEntry m : moduleEntries) {
			if (m.nameOnCLU.equals(innerId)) {
				return m.fwTypeHex;
			}
		}
		return "-1";
	}

	public String getNetmask() {
		return netmask;
	}

	public String getGateway() {
		return gateway;
	}

	public String getDnsServer1() {
		return dnsServer1;
	}

	public String getDnsServer2() {
		return dnsServer2;
	}

	private long findModuleNumericId(String innerId) {
		for (ModuleEntry m : moduleEntries) {
			if (m.nameOnCLU.equals(innerId)) {
				// The module id is the first comment word, read as a decimal number.
				return Long.parseLong(m.moduleId);
			}
		}
		return -1;
	}

	public List<DefinedFeature> getFeatures() {
		return features;
	}

	/**
	 * Returns null for objects that had no set call in OnInit.
	 */
	public List<EmbeddedFeature> getEmbeddedFeatures(String name) {
		return embeddedFeatures.get(name);
	}

	/**
	 * Returns an empty string when all four values match; otherwise the message is followed by one
	 * line per differing field, existing value first.
	 */
	public String getDifferences(CLU existingCLU) {
		if (existingCLU.getFwTypeHex().equals(this.fwType)
				&& existingCLU.getFwApiVersionHex().equals(this.fwApiVersion)
				&& existingCLU.getHwTypeHex().equals(this.hwType)
				&& existingCLU.getHwVersionHex().equals(this.hwVersion)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(
				Messages.message_otherclu_lblMessage);
		if (!existingCLU.getFwTypeHex().equals(this.fwType)) {
			sb.append("FirmwareType: ").append(existingCLU.getFwTypeHex())
					.append(" - ").append(this.fwType).append('\n');
		}
		if (!existingCLU.getFwApiVersionHex().equals(this.fwApiVersion)) {
			sb.append("FirmwareVersion: ")
					.append(existingCLU.getFwApiVersionHex()).append(" - ")
					.append(this.fwApiVersion).append('\n');
		}
		if (!existingCLU.getHwTypeHex().equals(this.hwType)) {
			sb.append("HardwareType: ").append(existingCLU.getHwTypeHex())
					.append(" - ").append(this.hwType).append('\n');
		}
		if (!existingCLU.getHwVersionHex().equals(this.hwVersion)) {
			sb.append("HardwareVersion: ")
					.append(existingCLU.getHwVersionHex()).append(" - ")
					.append(this.hwVersion).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Downloads om.lua over TFTP and reads only directives and object lines, ignoring function
	 * structure. It returns cluName, which stays unset unless a NAME_CLU directive matched the CLU
	 * object; a read error is logged and the current value is returned.
	 */
	public String readConfigurationFromClu(CLU clu) {
		BufferedReader reader = null;
		try {
			final String configuration = CluAppContext.getInstance()
					.getTftpClient(clu.getIpAddress(), clu.getSerialNumber()).downloadFile("a:\\om.lua").toString();
			reader = new BufferedReader(new StringReader(configuration));
			String line = null;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				if (line.startsWith("--")) {
					parseDirective(line);
				} else if (line
						.matches(ObjectsDeclatarionExtractor.NEW_OBJECT_PATTERN_TEXT)) {
					parseObjectLine(line, true);
				}
			}
		} catch (IOException e) {
			LOG.error("Error reading file from CLU", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LOG.warn("Error closing reader. ", e);
				}
			}
		}
		return cluName;
	}

	/** Which section of om.lua the parser is in: none, the init function, or an event handler. */
	private enum ParseState {
		NONE, INIT, EVENTS
	}

	/**
	 * A module declared in om.lua: "obj = OBJECT:new(2, 0x<serial>, 0x<hw type>, inner) --
	 * <module id> <fw type> <fw API version>".
	 */
	static class ModuleEntry {
		final String nameOnCLU;
		/**
		 * Stored without the 0x prefix.
		 */
		final String serialNumberHex;
		final String hwTypeHex;
		/**
		 * The first comment word, read as decimal by findModuleNumericId.
		 */
		final String moduleId;
		final String fwTypeHex;
		final String fwApiVersionHex;
		final boolean active;
		/**
		 * The unquoted fourth parameter, or the serial hex.
		 */
		final String innerName;

		ModuleEntry(ObjectsDeclatarionExtractor owner, String nameOnCLU, String serialNumberHex, String hwTypeHex,
				String moduleId, String fwTypeHex, String fwApiVersionHex, boolean active, String innerName) {
			this.nameOnCLU = nameOnCLU;
			this.serialNumberHex = serialNumberHex;
			this.hwTypeHex = hwTypeHex;
			this.moduleId = moduleId;
			this.fwTypeHex = fwTypeHex;
			this.fwApiVersionHex = fwApiVersionHex;
			this.active = active;
			this.innerName = innerName;
		}
	}

	/**
	 * A periphery (virtual) object declared in om.lua; its project name comes from a later
	 * NAME_PERIPHERY directive.
	 */
	static class PeripheryEntry {
		/**
		 * Written in place by a NAME_PERIPHERY directive, and null until then.
		 */
		String name;
		final String nameOnCLU;
		final String typeId;
		final boolean removed;

		PeripheryEntry(ObjectsDeclatarionExtractor owner, String name, String nameOnCLU, String typeId, boolean removed) {
			this.name = name;
			this.nameOnCLU = nameOnCLU;
			this.typeId = typeId;
			this.removed = removed;
		}
	}

	/**
	 * An IO object of a declared module; its project name comes from a later NAME_IO directive.
	 */
	static class IoEntry {
		/**
		 * Written in place by a NAME_IO directive.
		 */
		String name;
		final String nameOnCLU;
		/**
		 * The object's first parameter; createModuleObjects uses it to pick the interface object
		 * and the inner index.
		 */
		final String typeId;
		final String moduleNameOnCLU;
		final boolean removed;
		final boolean active;

		IoEntry(ObjectsDeclatarionExtractor owner, String name, String nameOnCLU, String typeId, String moduleNameOnCLU,
				boolean removed, boolean active) {
			this.name = name;
			this.nameOnCLU = nameOnCLU;
			this.typeId = typeId;
			this.moduleNameOnCLU = moduleNameOnCLU;
			this.removed = removed;
			this.active = active;
		}
	}

	/**
	 * One command of an object's event handler (EventsFor_<object>_<event>).
	 */
	static class EventEntry {
		final String objectNameOnCLU;
		/**
		 * Taken from the handler name, or an unassigned id for CluOnInit calls.
		 */
		final int eventIndex;
		final String command;

		EventEntry(ObjectsDeclatarionExtractor owner, String objectNameOnCLU, int eventIndex, String command) {
			this.objectNameOnCLU = objectNameOnCLU;
			this.eventIndex = eventIndex;
			this.command = command;
		}
	}

	/**
	 * A feature value set on an IO object in the configuration: "<io>:set(<index>, <value>)".
	 */
	static class FeatureValueEntry {
		final String objectNameOnCLU;
		final String featureIndex;
		/**
		 * Not final, so a following print line can replace it with PREVIOUS_VALUE.
		 */
		String value;

		FeatureValueEntry(ObjectsDeclatarionExtractor owner, String objectNameOnCLU, String featureIndex, String value) {
			this.objectNameOnCLU = objectNameOnCLU;
			this.featureIndex = featureIndex;
			this.value = value;
		}
	}
}
