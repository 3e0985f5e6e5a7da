/*
 * Translates OML command text, where "->" marks a call, getter or setter on a CLU or on one of its
 * objects, into Lua calls. translateCommand handles each piece: text without "->" comes back
 * unchanged, text before and after the command is translated recursively, and then control passes
 * to the CLU path or the object path. Both paths look up a feature index or a method template
 * through CLUIOMInterface and translate, scale or default the arguments. A call aimed at a CLU
 * other than the context one is wrapped in that CLU's execute method.
 */
package com.velretec.om.scripts.lua.preprocessing;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.MethodCallType;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.OMLCommandType;
import com.velretec.om.model.types.ParamTypes;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class OMLtoLUA {
	private static final Logger logger = Logger.getLogger(OMLtoLUA.class);

	/**
	 * Takes the context CLU from the parsed command itself rather than from a caller.
	 */
	public static String translateString(String oryginal) throws IncorrectCluCommandException {
		OMLCommand command = new OMLCommand(oryginal);
		CLU clu = command.getCLU();
		return translateCommand(command, clu);
	}

	/**
	 * True when the name matches the context CLU's name or is the keyword this; any other name
	 * makes callers switch to the CLU the command resolves.
	 */
	private static boolean isCluReference(String name, CLU clu){
		if (name.equals(clu.getName()) || "this".equals(name)){
			return true;
		}

		return false;
	}

	public static String translateExpression(OMLCommand command) throws IncorrectCluCommandException {
		CLU clu = command.getCLU();
		// A command that resolves to no CLU has no context, so it is rejected up front with its
		// original text.
		if (clu == null) throw new IncorrectCluCommandException(clu, command.getOryginal());

		return translateCommand(command, clu);
	}

	public static String translateCommand(OMLCommand command, CLU clu) throws IncorrectCluCommandException {
		try {
			String result = null;
			// The check runs on the text with string literals set aside, so a "->" inside a quoted
			// string does not count as a call.
			if (!command.getOryginalWithoutStrings().contains("->")) return command.getOryginal();

			// Surrounding text may hold further "->" calls; each side is translated first and
			// stored back on the command, because the final assembly concatenates getTextBefore
			// and getTextAfter.
			if (!command.getTextBefore().isEmpty()) {
				OMLCommand before = new OMLCommand(command.getTextBefore());
				command.setTextBefore(translateCommand(before, clu));
			}

			if (!command.getTextAfter().isEmpty()) {
				OMLCommand after = new OMLCommand(command.getTextAfter());
				command.setTextAfter(translateCommand(after, clu));
			}

			if (command.getCluObjectName() == null) {
				result = translateCluCall(command, clu);
			} else {
				result = translateCluObjectCall(command, clu);
			}

			return result;
		} catch (Exception e) {
			logger.error("Error on CLU Command translate", e);
			String oryginalWithStrings = command.restoreStrings(command.getOryginal());
			throw new IncorrectCluCommandException(clu, oryginalWithStrings);
		}
	}

	/**
	 * Getters and setters become get(index) or set(index, value) on the CLU's Lua name, or getVar
	 * and setVar with the feature name for user features, and a setter's value is translated
	 * recursively first. Script invokes become a plain function call, and other methods fill the
	 * interface's script template.
	 */
	private static String translateCluCall(OMLCommand command, CLU clu)
			throws UnsupportedCLUException, IncorrectCluCommandException, UnsupportedNameInInterfacesBase {
		String result = "";
		String methodName = null;
		// Starts from the context CLU; only a name that is neither the context name nor this
		// switches to the CLU the command refers to, and that choice decides the execute wrapping
		// at the end.
		CLU cluReferedClu = clu;
		if (!isCluReference(command.getCluName(), clu)) {
			cluReferedClu = command.getCLU();
		}
		IfInterface ii = CLUIOMInterface.getInstance().getInterfaceForClu(cluReferedClu);
		String nameOnCLU = cluReferedClu.getNameOnCLU();

		if (command.getType() == OMLCommandType.GETTER || command.getType() == OMLCommandType.SETTER) {
			if (command.isUserFeatureRefer()) {
				if (command.getType() == OMLCommandType.SETTER) {
					String value = command.getFeatureSetValue();
					value = translateCommand(new OMLCommand(value), cluReferedClu);
					methodName = "setVar(\"" + command.getFeatureName() + "\", " + value + ")";
				} else {
					methodName = "getVar(\"" + command.getFeatureName() + "\")";
				}
			} else {
				int id = ii.getFeatureByName(command.getFeatureName()).getIndex();
				if (command.getType() == OMLCommandType.SETTER) {
					String value = command.getFeatureSetValue();
					value = translateCommand(new OMLCommand(value), cluReferedClu);
					methodName = nameOnCLU + ":" + "set" + "(" + id + ", " + value + ")";
				} else {
					methodName = nameOnCLU + ":" + "get" + "(" + id + ")";
				}
			}
		} else {
			if (command.isScriptInvoke()) {
				StringBuilder callCall = new StringBuilder();
				callCall.append(command.getCallFunctionName());
				callCall.append('(');
				// Each argument is translated on its own, and an empty one becomes nil so
				// positions stay aligned; the trailing ", " is cut after the loop.
				for (String param : command.getCallParams()) {
					OMLCommand paramCommand = new OMLCommand(param);
					String translated = OMLtoLUA.translateCommand(paramCommand, cluReferedClu);
					if (translated.isEmpty())
						translated = "nil";
					callCall.append(translated).append(", ");
				}
				callCall.delete(callCall.length() - 2, callCall.length());
				callCall.append(')');
				methodName = callCall.toString();
			} else {
				IfMethod method = ii.getMethodByName(command.getCallFunctionName());
				String call = method.toScriptCall();

				// One slot per declared parameter; a slot left null makes fillPlaceholders drop
				// its ", %valueN%" part.
				String[] values = new String[method.getParameters().size()];
				for (int i = 0; i < values.length; i++) {
					if (command.getCallParams() != null && command.getCallParams().size() > i) {
						String value = command.getCallParams().get(i);
						// An empty optional argument stops filling, so it and every later slot
						// stay null and drop out of the call.
						if (value.isEmpty() && method.getParameters().get(i).isOptional()) {
							// Parametr opcjonalny
							break;
						}

						String translated = OMLtoLUA.translateCommand(new OMLCommand(value), cluReferedClu);
						// A changed result means the argument held a call and is used as is;
						// unchanged text is a literal, and only numeric literals get scaled.
						if (!value.equals(translated)) {
							value = translated;
							values[i] = value;
						} else {
							if (method.getParameters().get(i).getType().getParamType() == ParamTypes.NUMBER) {
								try {
									// SET-type methods scale by the feature's divisor, others by
									// the parameter's own divisor; text that does not parse as a
									// number passes through unscaled.
									if (method.getCallType() == MethodCallType.SET) {
										values[i] = scaleNumber(value, method.getFeature().getDivisor());
									} else {
										values[i] = scaleNumber(value, method.getParameters().get(i).getDivisor());
									}
								}
								catch (NumberFormatException e) {
									values[i] = value;
								}
							} else {
								values[i] = value;
							}
						}
					} else {
						ScriptParameter scriptParameter = method.getParameters().get(i);
						// A missing optional argument ends filling only when the method has no
						// feature; otherwise its default is used.
						if (method.getFeature() == null && scriptParameter.isOptional()) {
							break;
						}
						// Defaults are scaled only when the parameter is numeric.
						if (scriptParameter.getType().getParamType() == ParamTypes.NUMBER) {
							try {
								values[i] = scaleNumber(scriptParameter.getDefaultValue(), scriptParameter.getDivisor());
							} 
							catch (NumberFormatException e) {
								values[i] = scriptParameter.getDefaultValue();
							}
						} else {
							values[i] = scriptParameter.getDefaultValue();
						}
						// Defaults of STRING or OTHER type are wrapped in double quotes after any
						// scaling.
						if (scriptParameter.getType().getParamType() == ParamTypes.STRING ||
							scriptParameter.getType().getParamType() == ParamTypes.OTHER) {
							values[i] = "\"" + values[i] + "\"";
						}
					}
				}
				methodName = nameOnCLU + ":" + fillPlaceholders(call, values);
			}
		}

		// Reference comparison: only the very same context instance keeps the call local.
		if (cluReferedClu == clu) {
			result = (command.getTextBefore() + "" + command.restoreStrings(methodName) + "" + command.getTextAfter());
		} else {
			// A call on another CLU is sent as a string to that CLU's execute method, found by
			// index in its interface, giving name:execute(id, "...").
			int id = CLUIOMInterface.getInstance().getInterfaceForClu(cluReferedClu).getMethodByName("execute").getIndex();
			String translated = command.restoreStrings(methodName);
			// Quotes are escaped first, then each pair of backslashes becomes three, so an escaped
			// quote \" inside a literal ends up as \\\" and still reads as \" once the outer
			// string is decoded.
			String argument = translated.replaceAll("\"", "\\\\\"");
			argument = argument.replaceAll("\\\\\\\\", "\\\\\\\\\\\\");
			methodName = nameOnCLU + ":" + "execute" + "(" + id + ", \"" + argument + "\")";

			result = (command.getTextBefore() + "" + methodName + "" + command.getTextAfter());

		}
		return result;
	}

	/**
	 * Works like the CLU path, but the interface comes from the module object or, for any other
	 * object, from a periphery lookup, and getters, setters and method templates are addressed to
	 * the object's own Lua name.
	 */
	private static String translateCluObjectCall(OMLCommand command, CLU clu)
			throws UnsupportedCLUException, IncorrectCluCommandException, UnsupportedNameInInterfacesBase {
		CLU cluReferedClu = clu;
		if (!isCluReference(command.getCluName(), clu)) {
			cluReferedClu = command.getCLU();
		}
		String result = "";
		// A CLU resolved by the command always overrides the choice above, so the context CLU is
		// kept only when the command resolves none.
		if (command.getCLU() != null) {
			cluReferedClu = command.getCLU();
		}
		String methodName = null;
		IfObject cluObject = null;
		ISpecificTreeObject object = command.getCLUObject();

		if (object instanceof ModuleObject) {
			cluObject = CLUIOMInterface.getInstance().getModuleObjectInterface((ModuleObject) object);
		} else {
			cluObject = CLUIOMInterface.getInstance().findPeripheryInterface((PeripheryCLU) object);
		}

		if (command.getType() == OMLCommandType.GETTER || command.getType() == OMLCommandType.SETTER) {
			int id = cluObject.getFeatureByName(command.getFeatureName()).getIndex();
			String nameOnCLU = command.getCLUObjectNameOnCLU();

			if (command.getType() == OMLCommandType.SETTER) {
				String value = command.getFeatureSetValue();
				value = translateCommand(new OMLCommand(value), cluReferedClu);
				methodName = nameOnCLU + ":" + "set" + "(" + id + ", " + value + ")";
			} else {
				methodName = nameOnCLU + ":" + "get" + "(" + id + ")";
			}
		} else {
			// Script invokes on an object pass their arguments untranslated, are addressed to the
			// command CLU's Lua name and return at once, skipping the execute wrapping below.
			if (command.isScriptInvoke()) {
				StringBuilder callCall = new StringBuilder();
				callCall.append(command.getCallFunctionName());
				callCall.append('(');
				for (String param : command.getCallParams()) {
					callCall.append(param).append(", ");
				}
				callCall.delete(callCall.length() - 2, callCall.length());
				callCall.append(')');
				String call = command.getCLU().getNameOnCLU() + ":" + callCall.toString();
				result = (command.getTextBefore() + "" + command.restoreStrings(call) + "" + command.getTextAfter());
				return result;
			}

			IfMethod method = cluObject.getMethodByName(command.getCallFunctionName());
			String call = method.toScriptCall();

			// Sized by the method's declared parameter count; the filling rules are the same as on
			// the CLU path.
			String[] values = new String[method.getParamsCount()];
			for (int i = 0; i < values.length; i++) {
				if (command.getCallParams() != null && command.getCallParams().size() > i) {

					String value = command.getCallParams().get(i);
					if (value.isEmpty() && method.getParameters().get(i).isOptional()) {
						// Parametr opcjonalny
						break;
					}

					String translated = OMLtoLUA.translateCommand(new OMLCommand(value), cluReferedClu);
					if (!value.equals(translated)) {
						value = translated;
						values[i] = value;
					} else {
						if (method.getParameters().get(i).getType().getParamType() == ParamTypes.NUMBER) {
							try {
								if (method.getCallType() == MethodCallType.SET) {
									values[i] = scaleNumber(value, method.getFeature().getDivisor());
								} else {
									values[i] = scaleNumber(value, method.getParameters().get(i).getDivisor());
								}
							}
							catch (NumberFormatException e) {
								values[i] = value;
							}
						} else {
							values[i] = value;
						}
					}
				} else {
					ScriptParameter scriptParameter = method.getParameters().get(i);
					if (method.getFeature() == null && scriptParameter.isOptional()) {
						break;
					}
					if (scriptParameter.getType().getParamType() == ParamTypes.NUMBER) {
						try {
							values[i] = scaleNumber(scriptParameter.getDefaultValue(), scriptParameter.getDivisor());
						} 
						catch (NumberFormatException e) {
							values[i] = scriptParameter.getDefaultValue();
						}
					} else {
						values[i] = scriptParameter.getDefaultValue();
					}
					if (scriptParameter.getType().getParamType() == ParamTypes.STRING ||
						scriptParameter.getType().getParamType() == ParamTypes.OTHER) {
						values[i] = "\"" + values[i] + "\"";
					}
				}
			}
			methodName = command.getCLUObjectNameOnCLU() + ":" + fillPlaceholders(call, values);
		}

		if (cluReferedClu == clu) {
			result = command.getTextBefore() + "" + methodName + "" + command.getTextAfter();
		} else {
			int id = CLUIOMInterface.getInstance().getInterfaceForClu(cluReferedClu).getMethodByName("execute").getIndex();
			String argument = command.restoreStrings(methodName);
			argument = argument.replaceAll("\"", "\\\\\"");
			argument = argument.replaceAll("\\\\\\\\", "\\\\\\\\\\\\");
			methodName = command.getCLU().getNameOnCLU() + ":" + "execute" + "(" + id + ", \"" + argument
					+ "\")";

			result = (command.getTextBefore() + "" + methodName + "" + command.getTextAfter());
		}
		// Remaining string literals are restored here; an execute argument had its own restored before escaping.
		return command.restoreStrings(result);
	}

	/**
	 * Divides by the divisor, rounds half up to three decimals and drops an all-zero fraction:
	 * "25" with divisor 1 gives "25", with divisor 10 gives "2.500", and "1" with divisor 3 gives
	 * "0.333". A zero divisor yields infinity or NaN, which BigDecimal rejects with
	 * NumberFormatException, so callers fall back to the unscaled text.
	 */
	public static String scaleNumber(String value, float divisor) {
		double doubleValue = Double.parseDouble(value);
		BigDecimal p = new BigDecimal(doubleValue / divisor).setScale(3, BigDecimal.ROUND_HALF_UP);
		return stripTrailingZeros("" + p);
	}

	// Replaces %valueN% placeholders; a missing value removes its ", %valueN%" part
	private static String fillPlaceholders(String call, String[] values) {
		if (values == null) {
			return call;
		}
		String result = call;
		int index = 1;
		// Placeholders are numbered from 1 in array order, e.g. "set(%value1%, %value2%)" with
		// {"5", null} becomes "set(5)".
		for (String value : values) {
			if (value == null) {
				result = result.replace(", %value" + index + "%", "");
			} else {
				result = result.replace("%value" + index + "%", value);
			}
			index++;
		}
		return result;
	}

	/**
	 * Removes the fraction only when it is all zeros: "25.000" becomes "25", while "2.500" and
	 * text without a dot stay as they are.
	 */
	public static String stripTrailingZeros(String value) {
		if (value.matches(".*\\.(0+)$")) {
			value = value.substring(0, value.lastIndexOf('.'));
		}
		return value;
	}
}
