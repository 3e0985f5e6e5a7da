/*
 * Parses one OML expression, such as a path of two or three names joined by "->" and optionally
 * followed by an assignment or a call in brackets, into the CLU name, object name, feature or
 * function name, arguments and surrounding text, and classifies it as GETTER, SETTER or INVOKE.
 * Quoted literals are first replaced by #i# tokens so that quotes, commas and brackets inside them
 * cannot disturb parsing, and the getters put the literals back. Names are resolved against the
 * ObjectManagerModel and TreeModel singletons and the CLUIOMInterface definitions. Static helpers
 * list header strings for everything callable on each CLU, read numeric ranges from interface
 * definitions, and pack getter commands into SYSTEM:clientRegister or SYSTEM:fetchValues strings
 * split near a 1300-character limit.
 */
package com.velretec.om.model;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.cluInterface.MethodCallType;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.Output;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.OMLCommandType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.utils.AccessPathComparators;
import com.velretec.om.utils.TreeObjectRules;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/**
 * Equality and hashing use only the tokenized text, so two commands that differ only inside their
 * quoted literals compare equal.
 */
public class OMLCommand implements Serializable {
	private static final long serialVersionUID = -5175275433220940906L;
	/**
	 * Placeholders have the form #i#, where i is the literal's index in stringsOccures.
	 */
	private static final String TOKEN_SIGN = "#";
	private String cluName;
	private String featureName;
	private String cluObjectName;
	private String callFunctionName;
	/**
	 * textBefore and textAfter hold the tokenized text around the first command path and stay
	 * empty when parsing stops early.
	 */
	private String textBefore = "";
	private String textAfter = "";
	/**
	 * For a plain "=" this is just the value text; for a compound operator the path and operator
	 * are prepended, e.g. "CLU->Lamp->Value += 5" gives "CLU->Lamp->Value+5".
	 */
	private String featureSetValue;
	private List<String> callParams;
	private OMLCommandType type;
	/**
	 * Unmodified input, or null when the constructor got null.
	 */
	private final String oryginal;
	private final String oryginalWithoutStrings;

	/**
	 * Quoted literals, quotes included, in order of appearance; element i is what token #i# stands
	 * for.
	 */
	private final List<String> stringsOccures = new LinkedList<>();

	private static Logger log = Logger.getLogger(OMLCommand.class);

	/**
	 * A null input leaves every parsed field null, including type.
	 */
	public OMLCommand(String oryginal) {
		if (oryginal != null) {
			this.oryginal = new String(oryginal);
			// Tokenizing must come first because it fills stringsOccures, and parse works only on
			// the tokenized text.
			String oryginalWithoutStrings = createStringOccureTokens(oryginal);
			this.oryginalWithoutStrings = new String(oryginalWithoutStrings);
			this.parse(oryginalWithoutStrings);
		} else {
			this.oryginal = null;
			this.oryginalWithoutStrings = null;
		}
	}

	/**
	 * Splits the first command path into tokens, then looks at what follows it: "(" makes an
	 * INVOKE, an assignment operator makes a SETTER, anything else a GETTER.
	 */
	private void parse(String oryginal) {
        String command = cutDefinedFeatureValueSuffix(oryginal);

		// Nil input or text without "->" leaves type null and all parts unset.
		if (!isValid(command)) {
			return;
		}
		String firstCommandOccure = findFirstCommandOccure(command);
		int firstCommandOccurePosition = command.indexOf(firstCommandOccure);
		textBefore = command.substring(0, firstCommandOccurePosition);
		String[] tokens = firstCommandOccure.split("->");
		// Three tokens mean CLU->Object->Name; two mean CLU->Name, and cluObjectName then stays
		// null.
		boolean isObjPlatformLevel = tokens.length > 2 ? true : false;
		command = command.substring(firstCommandOccurePosition + firstCommandOccure.length()).trim();
		cluName = tokens[0];
		if (isObjPlatformLevel) {
			cluObjectName = tokens[1];
		}
		if (!command.isEmpty() && command.charAt(0) == '(') { // method
			type = OMLCommandType.INVOKE;
			callFunctionName = tokens[tokens.length - 1];
			// Element 1 is the index of the ")" matching the first "(", used below to split off
			// textAfter; if none is found it stays -1 and textAfter becomes the whole remaining
			// text.
			Integer[] brackets = this.getTextPositionsBeetwenBrackets(command);
			callParams = getParametersSeparateComma(command.substring(1));
			// Named script arguments are moved to the slot of the declared parameter with that
			// name and lose their "name=" prefix. Example: parameters (a,b) and call "(b=2, a=1)"
			// give ["b=2","a=1"]; for a, j=1 matches, the swap gives ["a=1","b=2"] and slot 0
			// becomes "1"; for b, j=1 matches, giving ["1","2"].
			if (isScriptInvoke()) { // adjust params names to script parameters if it is proper script
				Script script = this.getCLU().getScriptByName(callFunctionName);
				// Pad with empty strings so every declared parameter has a slot to swap into.
				while (script.getParameters().size() > callParams.size()) {
					callParams.add("");
				}
				for (int i = 0; i < script.getParameters().size(); i++) {
					String paramName = script.getParameters().get(i).getName();
					for (int j = 0; j < callParams.size(); j++) {
						if (callParams.get(j).startsWith(paramName + "=")) {
							Collections.swap(callParams, j, i);
							String newValue = callParams.get(i).substring(paramName.length() + 1);
							callParams.set(i, newValue);
							break;
						}
					}
				}
			}
			textAfter = command.substring(brackets[1] + 1);
		} else if (command.matches("\\s*[\\+\\-\\*/]?=\\s*.+") && !command.matches("\\s*[=<>~]=\\s*.+")) { // setter
			
			type = OMLCommandType.SETTER;
			featureName = tokens[tokens.length - 1];
			// featureNameWithSign is the operator before "=", which is empty for a plain
			// assignment.
			int posEq = command.indexOf("=");
			String featureNameWithSign = command.substring(0, posEq).trim();

			command = command.substring(posEq + 1).trim();
			// The value ends at the first ")" that closes a bracket opened before it; e.g. "5) and
			// x" gives value "5" and textAfter ") and x".
			int openBrackets = 0;
			int i = 0;
			for (; i < command.length(); i++) {
				char c = command.charAt(i);
				if (c == '(') {
					openBrackets++;
				} else if (c == ')') {
					openBrackets--;
				}
				if (openBrackets < 0) {
					break;
				}
			}
			featureSetValue = command.substring(0, i);
			callParams = new LinkedList<>();
			callParams.add(featureSetValue);
			if (!featureNameWithSign.isEmpty()) {
				featureSetValue = firstCommandOccure + featureNameWithSign + featureSetValue;
			}
			textAfter = command.substring(i);

		} else { // getter
			// Everything after the path, operators included, is kept as textAfter.
			type = OMLCommandType.GETTER;
			featureName = tokens[tokens.length - 1];
			textAfter = command;
		}
	}

    /**
     * Allows the value field of defined features to be referenced, for example
     * LightGroup_1->LightsAll->Value.
     *
     * If the feature is a defined feature of the CLU, the part "->Value" is cut from the command.
     *
     * @param command
     * @return cutted command
     */
    private String cutDefinedFeatureValueSuffix(String command) {
        // parts[0] is everything before the first arrow, so the suffix is only cut when the
        // command starts with a name that is a CLU and the next name is one of its defined
        // features.
        String result = command;
        if (command.endsWith("->Value")) {
            String[] parts = command.split("->");
            if (parts.length >= 2) {
                String cluName = parts[0];
                String featureName = parts[1];
                CLU clu = ObjectManagerModel.getInstance().getCluByName(cluName);
                if (clu != null && clu.getDefinedFeatureByName(featureName) != null) {
                    result = command.substring(0, command.lastIndexOf("->Value"));
                }
            }
        }
        return result;
    }

	/**
	 * Returns list of parameters separated by "," except for "," nested inside
	 * brackets or braces. This method supports nested parameters.
	 * 
	 * @param command string containing one or more parameters without started '('
	 *                sign
	 * @return list of string parameters
	 */
	private List<String> getParametersSeparateComma(String command) {
		// Braces only toggle a flag and are not counted, so nested braces end the protected region
		// at the first "}".
		List<String> result = new LinkedList<>();
		int bracketLevel = 0;
		int i = 0;
		boolean isLexicalLuaContext = false;
		for (; i < command.length(); i++) {
			char c = command.charAt(i);
			if (c == '(') {
				bracketLevel++;
			} else if (c == ')') {
				bracketLevel--;
			} else if (c == '{') {
				isLexicalLuaContext = true;
			} else if (c == '}') {
				isLexicalLuaContext = false;
			} else if (c == ',' && bracketLevel == 0 && !isLexicalLuaContext) {
				// The found parameter is cut off the front and i is reset to -1, so scanning
				// restarts at index 0 of the shortened text.
				result.add(command.substring(0, i).trim());
				command = command.substring(i + 1).trim();
				i = -1;
				// A trailing comma before ")" ends the scan with i = 0, which adds one empty last
				// parameter: "a, )" gives ["a", ""].
				if (")".equals(command)) {
					i = 0;
					break;
				}
			}
			// An unmatched ")" ends the last parameter: "1, f(2,3)) x" gives ["1", "f(2,3)"], and
			// "()" gives a single empty parameter.
			if (bracketLevel < 0) {
				break;
			}
		}
		// The last parameter is not trimmed; without a closing ")" it runs to the end of the text.
		result.add(command.substring(0, i));
		return result;
	}

	/**
	 * @param command
	 * @return positions of characters beetwen command first '(' and matching ')'
	 */
	private Integer[] getTextPositionsBeetwenBrackets(String command) {
		// result[0] is the index just after the first "(", and result[1] is the index of its
		// matching ")"; either stays -1 when absent.
		int bracketLevel = 0;
		Integer[] result = { -1, -1 };
		for (int i = 0; i < command.length(); i++) {
			char c = command.charAt(i);
			if (result[0] == -1) {
				if (c == '(') {
					result[0] = i + 1;
				}
			} else {
				if (c == '(') {
					bracketLevel++;
				} else if (c == ')') {
					bracketLevel--;
				}
				if (bracketLevel < 0) {
					result[1] = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Valid means non-null, not nil and containing at least one "->".
	 */
	private boolean isValid(String command) {
		if (command != null && !isNilValue(command)) {
			if (command.contains("->")) {
				return true;
			}
		}
		return false;
	}

	private boolean isValid() {
		return isValid(oryginal);
	}

	private String findFirstCommandOccure(String command) {
		if (command.indexOf("->") == -1) {
			return null;
		}
		Scanner scanner = new Scanner(command);
		// The three-part alternative is tried first, so "A->B->C" matches as a whole and "A->B" as
		// two parts; the last name may end in "%".
		String pattern = "(\\w+)->((\\w+)->(\\w+\\%?)|(\\w+))";
		// findInLine only searches up to the next line separator.
		scanner.findInLine(pattern);
		String result = null;
		try {
			result = scanner.match().group(0);
		} catch (IllegalStateException e) {
			// With no match, match() throws IllegalStateException and the whole text is treated as
			// the command.
			return command;
		} finally {
			scanner.close();
		}
		return result;
	}

	/**
	 * Looks up cluName as a CLU first; otherwise treats it as a container in the tree and returns
	 * the CLU that owns the named module or periphery child.
	 */
	public CLU getCLU() {
		CLU result = null;
		if (cluName != null) {
			result = ObjectManagerModel.getInstance().getCluByName(cluName);
		}
		if (result != null) {
			return result;
		} else {
			TreeModel model = TreeModel.getInstance();
			TreeObject to = model.getObjectByName(cluName, ObjectType.CONTAINER);
			if (to == null) {
				return null;
			}
			TreeObject obj = to.getChildWithName(cluObjectName);
			if (obj != null && obj.getSpecificObject() instanceof ModuleObject) {
				return ((ModuleObject) obj.getSpecificObject()).getClu();
			} else if(obj != null && obj.getSpecificObject() instanceof PeripheryCLU) {
				return ((PeripheryCLU) obj.getSpecificObject()).getClu();
			} else {
				return null;
			}
		}
	}

	public ISpecificTreeObject getCLUObject() {
		if (cluObjectName == null) {
			return null;
		}
		CLU clu = this.getCLU();
		if (clu == null) {
			return null;
		}
		// Inputs and outputs take precedence over peripheries with the same name.
		ModuleObject moduleObj = clu.getIoByName(cluObjectName);
		if (moduleObj != null) {
			return moduleObj;
		}
		return clu.getPeripheryByName(cluObjectName);

	}
	
	public String getCLUObjectNameOnCLU() {
		ISpecificTreeObject obj = this.getCLUObject();
		if(obj == null) {
			return null;
		}
		if(obj instanceof ModuleObject) {
			return ((ModuleObject) obj).getNameOnCLU();
		} else if(obj instanceof PeripheryCLU) {
			return ((PeripheryCLU) obj).getNameOnCLU();
		} else {
			return null;
		}
	}

	/**
	 * True only when the CLU has a script with this function name and the path does not resolve to
	 * an object, so an object's method with a script's name is not a script call.
	 */
	public boolean isScriptInvoke() {
		if (type != OMLCommandType.INVOKE) {
			return false;
		}
		CLU clu = this.getCLU();
		if (clu == null) {
			return false;
		}
		if (clu.getScriptByName(callFunctionName) != null) {
			if (getCLUObject() == null) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isUserFeatureRefer() {
		if(type == OMLCommandType.INVOKE || featureName == null) {
			return false;
		}
		CLU clu = this.getCLU();
		if (clu == null) {
			return false;
		}
		if(clu.getDefinedFeatureByName(featureName) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Parses a fresh copy of the original text and test-translates it to Lua; any exception counts
	 * as invalid.
	 */
	public boolean isLogicalValid() {
		if (!isValid()) {
			return false;
		}
		try {
			OMLCommand copy = new OMLCommand(oryginal);
			OMLtoLUA.translateExpression(copy);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Positions come from the original text, while the text shrinks or grows with each
	 * replacement; goodLength is the accumulated difference, subtracted to shift later positions.
	 * Example: 'a = "word" + "x"' has literals at [4,10] and [13,16]; "#0#" replaces six
	 * characters, so goodLength becomes 3 and the second literal is cut at [10,13]. An empty
	 * literal "" is shorter than its token, which makes goodLength negative, and the subtraction
	 * still gives the right offsets.
	 */
	private String createStringOccureTokens(String command) {
		// replace strings in command if occure. e.g textBefore = 'devicename.lamp =
		// "word"' => "devicename.lamp = #0#"
		List<Integer[]> stringsOccursePositions = getStringsOccursList(command);
		int goodLength = 0;
		int i = 0;
		for (Integer[] sosp : stringsOccursePositions) {
			String stringValue = command.substring(sosp[0] - goodLength, sosp[1] - goodLength);
			stringsOccures.add(stringValue);
			String token = TOKEN_SIGN + i + TOKEN_SIGN;
			String beforeToken = command.substring(0, sosp[0] - goodLength);
			String afterToken = command.substring(sosp[1] - goodLength);
			command = beforeToken + token + afterToken;
			goodLength += (stringValue.length() - token.length());
			i++;
		}
		return command;
	}

	/**
	 * The trailing "#" in each token keeps "#1#" from matching inside "#10#".
	 */
	public String restoreStrings(String command) {
		int i = 0;
		for (String s : stringsOccures) {
			command = command.replace(TOKEN_SIGN + i + TOKEN_SIGN, s);
			i++;
		}
		return command;
	}

	/**
	 * Method handle quotation marks inside strings.
	 * 
	 * @param command
	 * @return list containing pair of position [first, last]
	 */
	private List<Integer[]> getStringsOccursList(String command) {
		// Pairs are [start, end) with end exclusive. A quote of the other kind inside an open
		// literal is ignored, and an unterminated literal produces no pair.
		List<Integer[]> result = new LinkedList<>();
		int startQuote = -1;
		char quoteChar = 0;
		for (int i = 0; i < command.length(); i++) {
			if (isQuoteOccure(command, i)) {
				if (startQuote == -1) {
					quoteChar = command.charAt(i);
					startQuote = i;
				} else if (quoteChar == command.charAt(i)) {
					result.add(new Integer[] { startQuote, i + 1 });
					startQuote = -1;
					quoteChar = 0;
				}
			}
		}
		return result;
	}

	/**
	 * The run of backslashes directly before the quote is counted; an even count leaves it
	 * unescaped.
	 */
	private boolean isQuoteOccure(String command, int i) {
		if (!isQuoteChar(command.charAt(i))) {
			return false;
		}
		// A quote at index 0 has nothing before it to escape it.
		if (i <= 0) { // first char
			return true;
		}
		// Example: in \" one backslash precedes the quote, so it is escaped; in \\" two
		// backslashes precede it, so the quote is live.
		int quoteCount = 0;
		i--;
		while (i >= 0 && command.charAt(i) == '\\') {
			quoteCount++;
			i--;
		}

		if (quoteCount % 2 == 0) { // quote is not escaped
			return true;
		}
		return false;
	}

	private boolean isQuoteChar(char ch) {
		if (ch == '"' || ch == '\'') { // the character is quoted character
			return true;
		}
		return false;
	}

	public String getCluName() {
		return cluName;
	}

	public String getFeatureName() {
		return featureName;
	}

	public String getCluObjectName() {
		return cluObjectName;
	}

	public String getCallFunctionName() {
		return callFunctionName;
	}

	/**
	 * These return restored text, so text given to the setters below also has any #i# tokens
	 * expanded.
	 */
	public String getTextBefore() {
		return restoreStrings(textBefore);
	}

	public String getTextAfter() {
		return restoreStrings(textAfter);
	}

	public void setTextBefore(String textBefore) {
		this.textBefore = textBefore;
	}

	public void setTextAfter(String textAfter) {
		this.textAfter = textAfter;
	}

	public String getFeatureSetValue() {
		if (featureSetValue == null) {
			return null;
		}
		return restoreStrings(featureSetValue);
	}

	/**
	 * Returns a new list with literals restored; null for a getter, which never sets callParams.
	 */
	public List<String> getCallParams() {
		if (callParams == null) {
			return null;
		}
		List<String> result = new LinkedList<>();
		for (String s : callParams) {
			result.add(restoreStrings(s));
		}
		return result;
	}

	public OMLCommandType getType() {
		return type;
	}

	public String getOryginal() {
		return oryginal;
	}

	public String getOryginalWithoutStrings() {
		return oryginalWithoutStrings;
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	public List<String> getStringsOccures() {
		return stringsOccures;
	}

	/**
	 * Keeps entries that start with the prefix but are not equal to it.
	 */
	public static List<String> getAllOMLHeaderCommands(boolean returnValueMethodsOnly, boolean includeHidden,
			String filterStartsWith) {

		List<String> result = new LinkedList<>();
		for (String command : getAllOMLHeaderCommands(returnValueMethodsOnly, includeHidden)) {
			if (command.startsWith(filterStartsWith) && !command.equals(filterStartsWith)) {
				result.add(command);
			}
		}
		return result;
	}

	/**
	 * Per CLU the order is: visible embedded features, defined features sorted, interface methods
	 * with "()", scripts sorted (all skipped when returnValueMethodsOnly is set), then each module
	 * and periphery with its features and methods. Inputs and outputs placed in containers follow
	 * last. Methods without a return type are left out when returnValueMethodsOnly is set.
	 */
	public static List<String> getAllOMLHeaderCommands(boolean returnValueMethodsOnly, boolean includeHidden) {
		List<String> result = new LinkedList<>();
		List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false, true);
		for (TreeObject cluTo : cluObjectList) {
			CLU clu = (CLU) cluTo.getSpecificObject();
			for (AbstractFeature a : clu.getEmbeddedFeatures()) {
				// HIDE command if this feature is banned in TreeObjectRules
				if (TreeObjectRules.isHidden(a)) {
					continue;
				}
				result.add(clu.getName() + "->" + a.getName());
			}
			List<String> definedFeatureCommands = new LinkedList<>();
			for (AbstractFeature a : clu.getDefinedFeaturesList()) {
				definedFeatureCommands.add(clu.getName() + "->" + a.getName());
			}
			// Defined features and scripts are sorted within their own groups only; the other
			// groups keep the order their sources give.
			Collections.sort(definedFeatureCommands, AccessPathComparators.STRING_COMPARATOR);
			result.addAll(definedFeatureCommands);
			for (MethodSignature m : CLUIOMInterface.getInstance().getMethodSignatures(clu)) {
				if (returnValueMethodsOnly && m.getReturnType() == null) {
					continue;
				}
				// HIDE command if this method is banned in TreeObjectRules
				if (TreeObjectRules.isHidden(m)) {
					continue;
				}
				result.add(clu.getName() + "->" + m.getName() + "()");
			}
			List<String> scriptCommands = new LinkedList<>();
			for (Script script : clu.getScripts(false)) {
				if (returnValueMethodsOnly) {
					continue;
				}
				scriptCommands.add(script.getAccessPath());
			}
			Collections.sort(scriptCommands, AccessPathComparators.STRING_COMPARATOR);
			result.addAll(scriptCommands);
			List<String> cluObjCommands = new LinkedList<>();
			for (ISpecificTreeObject child : clu.getSortedModulesAndPeripheries(false)) {
				if (child instanceof ModuleObject) {
					ModuleObject to = (ModuleObject) child;
					for (AbstractFeature a : to.getEmbeddedFeatures()) {
						// HIDE command if this feature is banned in TreeObjectRules
						if (TreeObjectRules.isHidden(a)) {
							continue;
						}
						cluObjCommands.add(to.getAccessPath() + "->" + a.getName());
					}
					for (MethodSignature m : CLUIOMInterface.getInstance().getMethodSignatures(to)) {
						if (returnValueMethodsOnly && m.getReturnType() == null) {
							continue;
						}
						// HIDE command if this method is banned in TreeObjectRules
						if (TreeObjectRules.isHidden(m)) {
							continue;
						}
						String mComStart = to.getAccessPath() + "->" + m.getName() + "(";
						// Module methods get default argument values filled in, while periphery
						// and container methods get empty brackets.
						String defaultParams = getDefaultValuesForCommand(m.getParameters());
						cluObjCommands.add(mComStart + defaultParams + ")");
					}
				} else if (child instanceof PeripheryCLU) {
					PeripheryCLU to = (PeripheryCLU) child;
					for (AbstractFeature a : to.getEmbeddedFeatures()) {
						// HIDE command if this feature is banned in TreeObjectRules
						if (TreeObjectRules.isHidden(a)) {
							continue;
						}
						cluObjCommands.add(to.getAccessPath() + "->" + a.getName());
					}
					for (MethodSignature m : CLUIOMInterface.getInstance().getMethodSignatures(to)) {
						if (returnValueMethodsOnly && m.getReturnType() == null) {
							continue;
						}
						// HIDE command if this method is banned in TreeObjectRules
						if (TreeObjectRules.isHidden(m)) {
							continue;
						}
						cluObjCommands.add(to.getAccessPath() + "->" + m.getName() + "()");
					}
				}
			}
			result.addAll(cluObjCommands);
		}

		// inputs and outputs placed in containers
		List<TreeObject> cList = TreeModel.getInstance().getRootTree().getChildsWithType(ObjectType.CONTAINER);
		Collections.sort(cList, AccessPathComparators.TREE_OBJECT_COMPARATOR);
		for (TreeObject cObj : cList) {
			List<TreeObject> childs = cObj.getChildren();
			// Sorts, in place, the list that getChildren returns.
			Collections.sort(childs, AccessPathComparators.TREE_OBJECT_COMPARATOR);
			for (TreeObject to : childs) {
				ISpecificTreeObject obj = to.getSpecificObject();
				if (!(obj instanceof Input || obj instanceof Output)) {
					continue;
				}
				ModuleObject o = (ModuleObject) obj;
				for (AbstractFeature a : o.getEmbeddedFeatures()) {
					// HIDE command if this feature is banned in TreeObjectRules
					if (TreeObjectRules.isHidden(a)) {
						continue;
					}
					result.add(o.getAccessPath() + "->" + a.getName());
				}
				for (MethodSignature m : CLUIOMInterface.getInstance().getMethodSignatures(o)) {
					if (returnValueMethodsOnly && m.getReturnType() == null) {
						continue;
					}
					// HIDE command if this method is banned in TreeObjectRules
					if (TreeObjectRules.isHidden(m)) {
						continue;
					}
					result.add(o.getAccessPath() + "->" + m.getName() + "()");
				}
			}
		}
		return result;
	}

	/**
	 * Joins one default per parameter with commas, e.g. an unrestricted NUMBER followed by a
	 * parameter restricted to ["a","b"] gives "0,a".
	 */
	private static String getDefaultValuesForCommand(List<ScriptParameter> list) {
		String result = "";
		if (list == null || list.isEmpty()) {
			return result;
		}
		for (int i = 0; i < list.size(); i++) {
			result += (i > 0 ? "," : "");
			// Overloads are chosen at compile time from the static type ScriptParameter, so the
			// cast is needed to reach the parametrized overload.
			if (list.get(i) instanceof MethodParametrizedParameter) {
				MethodParametrizedParameter par = (MethodParametrizedParameter) list.get(i);
				result += getDefaultValuesForCommand(par);
			} else {
				result += getDefaultValuesForCommand(list.get(i));
			}
		}
		return result;
	}

	/**
	 * The first restriction value wins over NUMBER's zero; a parameter of another type without
	 * restrictions contributes an empty string.
	 */
	private static String getDefaultValuesForCommand(ScriptParameter par) {
		String result = "";
		ParamTypeDescriptor type = par.getType();
		if (type != null && type.getRestrictionValues() != null) {
			result += type.getRestrictionValues()[0];
		} else if (type != null && type.getParamType().equals(ParamTypes.NUMBER)) {
			result += 0;
		}
		return result;
	}

	private static String getDefaultValuesForCommand(MethodParametrizedParameter par) {
		String result = "";
		List<MethodParametrizedParameter.Parametrization> param = par.getParametrizations();
		// The first parametrization's value is the default; none gives an empty string.
		if (param == null || param.isEmpty()) {
			return result;
		}
		result = param.get(0).getValue();
		return result;
	}

	/**
	 * Gets the min and max of the numeric range restricting the feature or the
	 * first method parameter of the command. Values are raw clu min and max.
	 * 
	 * @param requestCom OMLcommand to get range from
	 * @return array [min, max] or null if the command has no such range
	 */
	public static String[] getFeatureRangeInCommandIfExists(OMLCommand requestCom) {
		// A two-part command reads the range from the CLU's own interface, a three-part one from
		// the object's interface.
		if (requestCom.getCLU() == null) {
			return null;
		}
		if (requestCom.getCluObjectName() == null) {
			return getOMFeatureRangeInCommandIfExists(requestCom);
		} else {
			return getOMObjectFeatureRangeInCommandIfExists(requestCom);
		}
	}

	private static String[] getOMFeatureRangeInCommandIfExists(OMLCommand requestCom) {
		CLU clu = requestCom.getCLU();
		IfInterface ifce = CLUIOMInterface.getInstance().getInterfaceForClu(clu);
		if (ifce == null) {
			log.warn("Trying get min and max restriction range for unsupported CLU command");
			return null;
		}
		// Interface ranges come first; a defined NUMBER feature's restriction array is only
		// consulted when the interface gives none, and is returned whole when it holds at least
		// two values.
		String[] paramsStart = getMinMaxFromFeatureOrMethod(requestCom, ifce);

		if (paramsStart == null) {
			DefinedFeature feature = clu.getDefinedFeatureByName(requestCom.getFeatureName());
			if (feature != null && feature.getType().getParamType() == ParamTypes.NUMBER) {
				String[] featureRestrictionValues = feature.getType().getRestrictionValues();
				if (featureRestrictionValues != null && featureRestrictionValues.length > 1) {
					paramsStart = featureRestrictionValues;
				}
			}
		}

		return paramsStart;
	}

	private static String[] getOMObjectFeatureRangeInCommandIfExists(OMLCommand requestCom) {
		CLU clu = requestCom.getCLU();
		// An input or output is looked up first; a periphery is resolved through the virtual
		// object named by its type name; neither gives null.
		ModuleObject io = clu.getIoByName(requestCom.getCluObjectName());
		PeripheryCLU periphery = clu.getPeripheryByName(requestCom.getCluObjectName());

		IfInterface ifceIo = null;
		if (io != null) {
			ifceIo = CLUIOMInterface.getInstance().getModuleObjectInterface(io);
		} else if (periphery != null) {
			try {
				IfCluType ifceClu = CLUIOMInterface.getInstance().getClu(clu);
				ifceIo = ifceClu.getVirtualObjectByName(periphery.getTypeName());
				if (ifceIo == null) {
					log.warn("Trying get min and max restriction range for unknown periphery");
					return null;
				}
			} catch (UnsupportedCLUException e) {
				log.warn("Trying get min and max restriction range for unsupported CLU command", e);
				return null;
			}
		}
		if (ifceIo == null) {
			return null;
		}
		return getMinMaxFromFeatureOrMethod(requestCom, ifceIo);
	}

	/**
	 * A method with SET call type is replaced by its feature. Without a feature, the lookup falls
	 * back to the command's feature name, and the last match wins. A non-SET method takes
	 * precedence over that fallback. Method ranges are the first parameter's restriction strings,
	 * unscaled. Feature ranges come from floats, so they read like "0.0", and pass through
	 * scaleNumber unless the scale is exactly 1.0.
	 */
	private static String[] getMinMaxFromFeatureOrMethod(OMLCommand requestCom, IfInterface ifce) {
		IfMethod method = null;
		IfFeature feature = null;
		// Only the first method with the command's function name is taken. A getter has no
		// function name, so it goes straight to the feature lookup.
		for (IfMethod m : ifce.getMethods()) {
			if (m.getName().equals(requestCom.getCallFunctionName())) {
				method = m;
				if (method.getCallType() == MethodCallType.SET) {
					feature = method.getFeature();
					method = null;
					if (feature == null) {
						log.warn("Method which settings value to feature does no have a feature. Command: "
								+ requestCom);
					}
				}
				break;
			}
		}
		// fall back to a feature with the command's feature name
		if (feature == null) {
			for (IfFeature f : ifce.getFeatures()) {
				if (f.getName().equals(requestCom.getFeatureName())) {
					feature = f;
				}
			}
		}
		String[] paramsStart = null;
		if (method != null) {
			// A matched method without parameters ends the lookup with null, without trying any
			// feature.
			if (method.getParameters().isEmpty()) {
				return null;
			}
			ParamTypeDescriptor type = method.getParameters().get(0).getType();
			if (type.getParamType() == ParamTypes.NUMBER) {
				String[] minMax = type.getRestrictionValues();
				if (minMax != null && minMax.length > 1) {
					paramsStart = minMax;
				}
			}
		} else if (feature != null && feature.getType() == ParamTypes.NUMBER
				&& feature.getRestrictionType() == RestrictionTypes.RANGE) {
			List<Integer> minMax = feature.getIndexes();
			if (minMax != null && minMax.size() > 1) {
				// Min and max are built from the integer indexes, so they are whole-number strings
				// before any scaling.
				String min = minMax.get(0) + "";
				String max = minMax.get(1) + "";
				if (Float.compare(feature.getDivisor(), 1.0f) != 0) {
					min = OMLtoLUA.scaleNumber(min, feature.getDivisor());
					max = OMLtoLUA.scaleNumber(max, feature.getDivisor());
				}
				paramsStart = new String[] { min, max };
			}
		}
		return paramsStart;
	}

	/**
	 * Only GETTER commands contribute; others are logged and skipped, as are commands
	 * getTableFromOMLCommand cannot convert.
	 */
	public static List<Pair<Integer, CLUCommand>> buildGroupPoolCLUCommandFromOMLRequests(List<OMLCommand> requests,
			String cli, int streamId, int reqId, boolean returnOryginal) {
		if (requests.isEmpty()) {
			log.warn("Can't build command from empty list");
			return new LinkedList<Pair<Integer, CLUCommand>>();
		}

		List<String> commandList = new LinkedList<>();
		for (OMLCommand req : requests) {
			if (req.getType() != OMLCommandType.GETTER) {
				log.warn("Can't grab object or feature name to build pool request from command " + req);
			} else {
				String arg = getTableFromOMLCommand(req);
				if (arg != null) {
					commandList.add(arg);
				}
			}
		}
		return buildRegisterCommandFromValues(commandList, cli, streamId, reqId, returnOryginal);
	}

	/**
	 * Produces "nil" for a nil command, the quoted name for a user-defined feature, and otherwise
	 * "{nameOnCLU,featureIndex}" for a CLU or object feature, e.g. "{CLU1,3}". Any exception while
	 * resolving the interface gives null.
	 */
	public static String getTableFromOMLCommand(OMLCommand comm) {
		if (OMLCommand.isNilValue(comm.getOryginal())) {
			return "nil";
		}
		String item = null;
		String featureName = comm.getFeatureName();
		ISpecificTreeObject child = comm.getCLUObject();
		try {
			if (comm.isUserFeatureRefer()) {
				return "\"" + featureName + "\"";
			} else if (child == null) { // CLU Feature
				CLU clu = comm.getCLU();
				IfInterface ifce = CLUIOMInterface.getInstance().getInterfaceForClu(clu);
				try {
					int id = ifce.getFeatureByName(featureName).getIndex();
					item = clu.getNameOnCLU() + "," + id;
				} catch (UnsupportedNameInInterfacesBase e) {
					item = comm.getCluObjectName(); // can't get additional id for clu method
				}
			} else { // IO Feature
				if (child != null) {
					IfInterface ifce;
					if (child instanceof ModuleObject) {
						ifce = CLUIOMInterface.getInstance().getModuleObjectInterface((ModuleObject) child);
					} else {
						CLU clu = comm.getCLU();
						if (clu == null) {
							return null;
						}
						ifce = CLUIOMInterface.getInstance().getClu(clu)
								.getVirtualObjectByName(((PeripheryCLU) child).getTypeName());
					}
					int id = ifce.getFeatureByName(featureName).getIndex();
					item = comm.getCLUObjectNameOnCLU() + "," + id;
				}
			}
		} catch (Exception e) {
			log.warn("Can't grab io or object feature name from interface to build pool request from command "
					+ comm, e);
			return null;
		}
		return "{" + item + "}";
	}

	public static boolean isNilValue(String validOML) {
		if(validOML != null && validOML.endsWith("->Value")) {
			validOML = validOML.substring(0, validOML.lastIndexOf("->Value"));
		}
		return "nil".equals(validOML);
	}

	public boolean isNil() {
		return isNilValue(oryginal);
	}

	/**
	 * Accepts "{name}" or "\"name\"", whose first and last characters are dropped to build
	 * CLU->name->Value, and "{nameOnClu,index}", which is resolved only against the CLU's inputs
	 * and outputs; anything else returns null.
	 */
	public static OMLCommand getOMLCommand(String keyString, String cli) throws NumberFormatException, UnsupportedNameInInterfacesBase {
		String[] t = keyString.split(","); // one or two
		CLU clu = ObjectManagerModel.getInstance().getCluByName(cli);
		
		if(t.length == 1) {
			String cluObjName = t[0].substring(1, t[0].length() - 1); 
			return new OMLCommand(clu.getAccessPath() + "->" + cluObjName + "->" + "Value");
		}
		
		String nameOnClu = t[0].substring(1);
		// Integer.valueOf below throws NumberFormatException if the index text is not a number.
		String featureIdStr = t[1].substring(0, t[1].length() - 1);
		
		ModuleObject io = clu.getIoByNameOnClu(nameOnClu);
		if (io != null) {
			IfFeature f = CLUIOMInterface.getInstance().getModuleObjectInterface(io)
					.getFeatureByIndex(Integer.valueOf(featureIdStr));
			String command = io.getAccessPath() + "->" + f.getName();
			return new OMLCommand(command);
		}
		return null;
	}

	/**
	 * The length check runs before each append, so the first item always goes in and a chunk may
	 * pass 1300 by its last item. Each chunk takes the next request id, and the pair's left value
	 * is that chunk's item count. Example: reqId 7, streamId 1 and two items that fit give one
	 * pair (2, SYSTEM:clientRegister("cli",1,7,{{CLU1,3},{IO1,5}})).
	 */
	public static List<Pair<Integer, CLUCommand>> buildRegisterCommandFromValues(List<String> commandList, String cli,
			int streamId, int reqId, boolean returnOryginal) {
		int cLength = 1300; // clu command char limit
		if (commandList.isEmpty()) {
			log.warn("Can't build command from empty list");
			return new LinkedList<Pair<Integer, CLUCommand>>();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("SYSTEM:clientRegister(\"").
			append(cli).
			append("\",").
			append(String.valueOf(streamId)).
			append(",").
			append(String.valueOf(reqId++)).
			append(",");
		sb.append("{");
		List<Pair<Integer,CLUCommand>> result = new LinkedList<>();
		int requestCount = 0;
		for (int i = 0; i < commandList.size(); i++) {
			if(sb.length() > cLength) {
				// Drops the trailing comma before closing the table and the call.
				StringBuilder cutSB = sb.deleteCharAt(sb.length() - 1);
				cutSB.append("})");
				result.add(new ImmutablePair<Integer,CLUCommand>(requestCount, new CLUCommand(cutSB.toString())));
				sb = new StringBuilder();
				sb.append("SYSTEM:clientRegister(\"").
					append(cli).
					append("\",").
					append(String.valueOf(streamId)).
					append(",").
					append(String.valueOf(reqId++)).
					append(",");
				sb.append("{");
				requestCount = 0;
			}
			sb.append(commandList.get(i)).append(",");
			requestCount++;
		}
		// Closes the last, partly filled chunk; requestCount is at least 1 here because the list
		// is not empty.
		if (requestCount > 0) {
			StringBuilder cutSB = sb.deleteCharAt(sb.length() - 1);
			cutSB.append("})");
			result.add(new ImmutablePair<Integer,CLUCommand>(requestCount, new CLUCommand(cutSB.toString())));
		}
		return result;
	}
	
	/**
	 * Gives SYSTEM:clientDestroy("cli",streamId,reqId) with no length check.
	 */
	public static CLUCommand buildDestroyCommand(String cli,
			int streamId, int reqId) {
		StringBuilder sb = new StringBuilder();
		sb.append("SYSTEM:clientDestroy(\"" + cli + "\",");
		sb.append(streamId + "," + reqId + ")");
		return new CLUCommand(sb.toString());
	}

	/**
	 * Filters like buildGroupPoolCLUCommandFromOMLRequests but packs the tables into fetchValues
	 * calls, which carry no client or request id.
	 */
	public static List<Pair<Integer, CLUCommand>> buildFetchValuesCommandFromOmlCommands(List<OMLCommand> requests) {
		if (requests.isEmpty()) {
			log.warn("Can't build command from empty list");
			return new LinkedList<Pair<Integer, CLUCommand>>();
		}
		List<String> commandList = new LinkedList<>();
		for (OMLCommand req : requests) {
			if (req.getType() != OMLCommandType.GETTER) {
				log.warn("Can't grab object or feature name to build pool request from command " + req);
			} else {
				String arg = getTableFromOMLCommand(req);
				if (arg != null) {
					commandList.add(arg);
				}
			}
		}
		return buildFetchValuesCommandFromValues(commandList);
	}
	
	/**
	 * Uses the same chunking as buildRegisterCommandFromValues, without the client, stream and
	 * request arguments.
	 */
	public static List<Pair<Integer, CLUCommand>> buildFetchValuesCommandFromValues(List<String> values) {
		int cLength = 1300; // clu command char limit
		if (values.isEmpty()) {
			log.warn("Can't build command from empty list");
			return new LinkedList<Pair<Integer, CLUCommand>>();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("SYSTEM:fetchValues(");
		sb.append("{");
		List<Pair<Integer,CLUCommand>> result = new LinkedList<>();
		int requestCount = 0;
		for (int i = 0; i < values.size(); i++) {
			if(sb.length() > cLength) {
				StringBuilder cutSB = sb.deleteCharAt(sb.length() - 1);
				cutSB.append("})");
				result.add(new ImmutablePair<Integer,CLUCommand>(requestCount, new CLUCommand(cutSB.toString())));
				sb = new StringBuilder();
				sb.append("SYSTEM:fetchValues(");
				sb.append("{");
				requestCount = 0;
			}
			sb.append(values.get(i)).append(",");
			requestCount++;
		}
		if (requestCount > 0) {
			StringBuilder cutSB = sb.deleteCharAt(sb.length() - 1);
			cutSB.append("})");
			result.add(new ImmutablePair<Integer,CLUCommand>(requestCount, new CLUCommand(cutSB.toString())));
		}
		return result;
	}


	@Override
	public String toString() {
		return oryginal != null ? oryginal : "";
	}

	/**
	 * Only double quotes are removed, and only when both ends have one, so a lone "\"" is returned
	 * unchanged.
	 */
	public static String deleteFirstAndLastQuotation(String val) {
		if (val == null || val.isEmpty()) {
			return val;
		}
		char firstC = val.charAt(0);
		char lastC = val.charAt(val.length() - 1);
		if ('"' == firstC && '"' == lastC && val.length() > 1) {
			return val.substring(1, val.length() - 1);
		}
		return val;
	}
	
	@Override
	public boolean equals(Object o) {
        if (o == this) {
        	return true;
        }
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }
        OMLCommand g = (OMLCommand) o;
        // Compares the tokenized text so that hashCode, which hashes the same field, stays
        // consistent with equals.
        return Objects.equals(oryginalWithoutStrings, g.getOryginalWithoutStrings());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(oryginalWithoutStrings);
	}
}
