/*
 * Generates Lua text from a script's parameter list: an init block that declares defaults and
 * assigns them to parameters left nil, a call signature filled with current values, and a bare
 * list of parameter names.
 */
package com.velretec.om.scripts.lua.preprocessing;

import com.velretec.om.model.ScriptParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ScriptParameterInitializer {

	/**
	 * Only parameters with a non-empty default appear, each as an --ARG name=value header line
	 * with its type restriction in braces when there is one, plus an if-nil assignment between the
	 * --BEGIN_INIT and --END_INIT markers; a null list yields just the markers. E.g. x with
	 * default 5 gives "--ARG x=5" and "if x == nil then x = 5 end".
	 */
	public static String buildInitBlock(List<ScriptParameter> parameters) {
		StringBuilder header = new StringBuilder();
		StringBuilder body = new StringBuilder();

		header.append('\n');
		if (parameters != null) {
			for (ScriptParameter parameter : parameters) {
				String defaultValue = parameter.getDefaultValue();

				if (defaultValue != null && defaultValue.length() > 0) {
					String value = formatParameterValue(parameter, true);
					
					body.append('\t').append("if ").append(parameter.getName()).append(" == nil then \n");
					body.append("\t\t").append(parameter.getName()).append(" = ").append(value).append('\n');
					body.append("\tend\n");
					
					header.append("--ARG").append(' ').append(parameter.getName()).append('=').append(value);
					if(!parameter.getType().getCleanRestrictionValue().isEmpty()){
						header.append(" {").append(parameter.getType().getCleanRestrictionValue()).append('}');
					}
					header.append('\n');
				}
			}
		}
		header.append("--BEGIN_INIT").append('\n');
		header.append(body.toString());
		header.append("--END_INIT").append('\n');

		return header.toString();
	}

	/**
	 * Takes the default or the current value; only STRING values are wrapped in double quotes.
	 */
	private static String formatParameterValue(ScriptParameter parameter, boolean defaultValue) {
		String result = "";

		if (defaultValue) {
			result = parameter.getDefaultValue();
		} else {
			result = parameter.getValue();
		}

		switch (parameter.getType().getParamType()) {
		case STRING:
			result = "\"" + result + "\"";
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Walks from the last parameter back: trailing parameters without a value are left out, and
	 * once one with a value is met, every earlier one is kept, using its default when its own
	 * value is empty. E.g. a (empty, default 7), b = 3 and c empty give "s(7,3)". The list must
	 * not be null.
	 */
	public static String buildCallSignature(String scriptName, List<ScriptParameter> parameters) {
		StringBuilder signature = new StringBuilder(scriptName);
		signature.append('(');
		List<String> params = new ArrayList<String>();

		boolean groundLevel = false;
		for (int i = parameters.size() - 1; i >= 0; i--) {
			if (groundLevel) {
				if (StringUtils.isEmpty(parameters.get(i).getValue())) {
					params.add(formatParameterValue(parameters.get(i), true));
				} else {
					params.add(formatParameterValue(parameters.get(i), false));
				}
			} else {
				if (!StringUtils.isEmpty(parameters.get(i).getValue())) {
					params.add(formatParameterValue(parameters.get(i), false));
					groundLevel = true;
				}
			}
		}

		Collections.reverse(params);
		for (String string : params) {
			signature.append(string + ",");
		}

		if (params.size() > 0) {
			signature.deleteCharAt(signature.length() - 1);
		}

		signature.append(')');
		return signature.toString();
	}

	/**
	 * Joins names with commas and no spaces, e.g. "(a,b)"; a null or empty list gives "()".
	 */
	public static String buildParameterNames(List<ScriptParameter> parameters) {
		StringBuilder result = new StringBuilder("(");
		if (parameters != null) {
			for (ScriptParameter scriptParameter : parameters) {
				result.append(scriptParameter.getName() + ",");
			}

			if (parameters.size() > 0) {
				result.deleteCharAt(result.length() - 1);
			}
		}
		result.append(')');
		return result.toString();
	}

}
