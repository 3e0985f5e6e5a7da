/*
 * Translates one LUA expression aimed at a CLU into OML text of the form clu->object->member.
 * convert hides quoted literals behind placeholders and finds the earliest known call:
 * Name:get/set/execute, getVar/setVar or one of the CLU's scripts. It then cuts out that call's
 * arguments and builds the OML form from the interface of the CLU, a module object or a periphery.
 * Text before and after the call, and nested arguments, are translated recursively by fresh
 * instances. translate wraps all this and gives back the input unchanged on any failure.
 */
package com.velretec.om.utils;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.cluInterface.IfModuleObject;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.OMLCommandType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;

import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.MatchResult;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Translate LUA instructions to OML
 */
public class LUAtoOML {

   /**
    * Delimiter of literal placeholders: the n-th quoted literal becomes "$n$", e.g. the first
    * becomes "$0$". Commas and parentheses inside strings then can't disturb the parsing.
    */
   private static final String DOLLAR = "$";

   /**
    * Joins CLU name, object name and member name in the produced OML, e.g. "clu->var" or
    * "clu->object->method(...)".
    */
   private static final String OML_SEPARATOR = "->";

   /**
    * CLU whose names, scripts and interface decide how the text is read; an execute call on
    * another CLU has its inner text translated with that CLU instead.
    */
   private final CLU clu;

   /**
    * Part before ':' of the found command, e.g. "DIN1" for "DIN1:get"; stays null for getVar,
    * setVar and script calls.
    */
   private String targetName;
   private String varName;
   private String indexString;
   private String methodName;

   /**
    * Text before the found command; convert translates it in a fresh instance and puts it in front
    * of the result.
    */
   private String prefix = "";
   /**
    * Text after the closing parenthesis of the found command, translated the same way and
    * appended.
    */
   private String suffix = "";
   private String value;

   /**
    * Top-level arguments of the found command, with literals still as placeholders; the execute
    * paths of buildCall may drop the second one once the chosen method expresses it.
    */
   private List<String> arguments;

   /**
    * Chosen in convert before building; buildArguments returns null unless it is INVOKE.
    */
   private OMLCommandType commandType;

   /**
    * Untouched input, returned whenever translation fails or finds nothing.
    */
   private final String original;
   /**
    * Working copy: quotes are unescaped and literals swapped for placeholders, then it is cut down
    * to the text after the command name.
    */
   private String luaText;
   /**
    * Extracted literals including their quotes; the list position is the number inside the
    * placeholder.
    */
   private final List<String> literals = new LinkedList<String>();

   /**
    * Set at the start of convert from the CLU; the build methods rely on it.
    */
   private IfInterface cluInterface;

   /**
    * Start of the earliest command match; MAX_VALUE lets any match win first. position only ever
    * shrinks and literals only grow, so each nested part gets a new instance.
    */
   private int position = Integer.MAX_VALUE;

   private static Logger logger = Logger.getLogger(LUAtoOML.class);

   public LUAtoOML(final String text, final CLU clu) {
      this.luaText = text;
      this.original = new String(text);
      this.clu = clu;
   }

   /**
    * Returns the OML text. If convert throws, for example on a non-numeric index or a missing
    * closing parenthesis, it logs a warning and returns the original text.
    */
   public String translate() {
      try {
         return convert();
      } catch (final Exception e) {
         logger.warn("Can't translate LUA command to OML. ", e);
      }
      return original;
   }

   /**
    * The steps depend on each other: literals must be hidden before findCommand and argument
    * splitting. They must be restored before text goes to a nested instance, which extracts them
    * again under its own numbering.
    */
   private String convert() throws Exception {

      this.cluInterface = CLUIOMInterface.getInstance().getClu(clu).getCluInterface();

      // in some cases values are escaped
      final int unescapedQuotes = countQuotes(luaText, false);
      final int escapedQuotes = countQuotes(luaText, true);
      // When only escaped quotes occur, e.g. setVar(\"x\", 1) with 0 unescaped and 2 escaped, the
      // backslashes before double quotes are dropped so the literals can be found. Escaped single
      // quotes are counted but not rewritten.
      if ((unescapedQuotes == 0) && (escapedQuotes > 0)) {
         luaText = luaText.replaceAll("\\\\\"", "\"");
      }

      luaText = extractLiterals(luaText);

      String omlCommand = null;

      // null when no pattern matches; the text then passes through unchanged.
      final String omlCommandName = findCommand(luaText);

      if (omlCommandName == null) {
         return original;
      }

      // position points at the command's first character, so the prefix keeps any non-word
      // character the pattern consumed.
      prefix = luaText.substring(0, position);

      // e.g. "DIN1:get" gives method "get" and target "DIN1"; "setVar" gives no target.
      final String[] SplitedCommand = omlCommandName.split(":");
      methodName = SplitedCommand[SplitedCommand.length - 1];

      if (SplitedCommand.length > 1) {
         targetName = SplitedCommand[0];
      }

      // The first fitting case wins: the CLU itself, then another CLU known to the model, then a
      // module object or periphery of this CLU.
      final boolean isThisClu = (targetName != null) && (targetName.equals(clu.getNameOnCLU()));
      boolean isCluObject = false;
      boolean isModuleObject = false;
      boolean isPeriphery = false;
      if (!isThisClu) {
         if ((targetName != null) && ObjectManagerModel.getInstance().getCluByNameOnCLU(targetName) != null) {
            isCluObject = true;
         } else if (findTargetObject() instanceof ModuleObject) {
            isModuleObject = true;
         } else if (findTargetObject() instanceof PeripheryCLU) {
            isPeriphery = true;
         }
      }
      // Drops everything up to the end of the command name so the text starts at its '('; bounds
      // and suffix are relative to this cut.
      luaText = luaText.substring(position + omlCommandName.length());
      final Integer[] argumentsIndex = findArgumentBounds(luaText);
      // The bounds select the text after '(' through the matching ')'. For example "(1, $0$) x"
      // gives "1, $0$)", which splitArguments turns into "1" and "$0$".
      arguments = splitArguments(luaText.substring(argumentsIndex[0], argumentsIndex[1] + 1));
      suffix = luaText.substring(argumentsIndex[1] + 1);

      if ("call".equals(methodName) || "execute".equals(methodName)) {
         commandType = OMLCommandType.INVOKE;
         omlCommand = buildCall(isCluObject, isModuleObject, isPeriphery, isThisClu, omlCommandName);
      } else if ("setVar".equals(methodName)) {
         commandType = OMLCommandType.SETTER;
         // The argument must be a placeholder; resolveLiteral gives the literal with its quotes,
         // which are stripped here.
         varName = resolveLiteral(arguments.get(0));
         if (varName.charAt(0) == '"') {
            varName = varName.substring(1, varName.length() - 1);
         }

         value = arguments.get(1);

         // The right side may itself contain a call, so a fresh instance translates it after its
         // literals are put back.
         value = new LUAtoOML(restoreLiterals(value), clu).convert();

         omlCommand = String.format("%s%s%s = %s", clu.getName(), OML_SEPARATOR, varName, value);

      } else if ("set".equals(methodName)) {
         commandType = OMLCommandType.SETTER;
         indexString = arguments.get(0);

         value = arguments.get(1);

         value = new LUAtoOML(restoreLiterals(value), clu).convert();

         omlCommand = buildSet(isThisClu);
      } else if ("getVar".equals(methodName)) {
         commandType = OMLCommandType.GETTER;
         varName = resolveLiteral(arguments.get(0));
         if (varName.charAt(0) == '"') {
            varName = varName.substring(1, varName.length() - 1);
         }
         omlCommand = String.format("%s%s%s", clu.getName(), OML_SEPARATOR, varName);
      } else if ("get".equals(methodName)) {
         commandType = OMLCommandType.GETTER;
         indexString = arguments.get(0);
         omlCommand = buildGet(isThisClu);
      } else {
         commandType = OMLCommandType.INVOKE;
         // A script call already written after "word->" keeps that object. groupCount() is 1, so
         // group(0) is taken: the whole match such as "obj->". It is cut from the prefix and
         // written before the method name.
         if (prefix.matches(".*\\w+\\->")) {
            Scanner scanner = new Scanner(prefix);
            scanner.findInLine("(\\w+)\\->$");
            MatchResult res = scanner.match();
            final String object = res.group(res.groupCount() - 1);
            scanner.close();

            prefix = prefix.substring(0, prefix.length() - object.length());
            omlCommand = String.format("%s%s(%s)", object, methodName, buildArguments(0, null));
         } else {
            // Otherwise the script counts as one of this CLU, and all arguments are passed on
            // unscaled.
            omlCommand = String.format("%s%s%s(%s)", clu.getName(), OML_SEPARATOR, methodName, buildArguments(0, null));
         }
      }

      // A null command comes from buildCall finding no case, e.g. another CLU addressed with a
      // method id other than the index of execute.
      if (omlCommand == null) {
         logger.debug("Can't translate instructions LUA to OML: " + original);
         return original;
      }

      String prefixOml = prefix;
      String suffixOml = suffix;

      if (!prefixOml.isEmpty()) {
         prefixOml = new LUAtoOML(restoreLiterals(prefixOml), clu).convert();
      }
      if (!suffixOml.isEmpty()) {
         suffixOml = new LUAtoOML(restoreLiterals(suffixOml), clu).convert();
      }
      // Literals hidden in the command are restored only here; prefix and suffix were restored
      // before their nested translation.
      return prefixOml + restoreLiterals(omlCommand) + suffixOml;
   }

   /**
    * Builds the OML for call and execute; the first argument is the method id and must parse as an
    * integer.
    */
   private String buildCall(final boolean isCluObject, final boolean isModuleObject, final boolean isPeriphery,
         final boolean isThisClu, final String omlCommandName) throws Exception {
      // True when another CLU is asked to run its execute method; the second argument is then a
      // LUA text to translate for that CLU.
      final boolean hasCluObject = (isCluObject
            && arguments.get(0).equals("" + cluInterface.getMethodByName("execute").getIndex()));
      String command = null;
      IfMethod method = null;
      int methodId = Integer.parseInt(arguments.get(0));
      if (hasCluObject && !isModuleObject && !isPeriphery) {
         String luaCall = resolveLiteral(arguments.get(1));

         if (luaCall.charAt(0) == '"') {
            luaCall = luaCall.substring(1, luaCall.length() - 1);
         }
         String objectName = null;
         // The CLU comes from the inner text's own "Name:" when that name is a known CLU,
         // otherwise from the part before ':' of the outer command.
         int colonIndex = luaCall.indexOf(":");
         if (colonIndex != -1) {
            objectName = luaCall.substring(0, colonIndex);
            if (ObjectManagerModel.getInstance().getCluByNameOnCLU(objectName) == null) {
               colonIndex = -1;
            }
         }
         if (colonIndex == -1) {
            colonIndex = omlCommandName.indexOf(":");
            objectName = omlCommandName.substring(0, colonIndex);
         }
         String translated = new LUAtoOML(restoreLiterals(luaCall), ObjectManagerModel.getInstance()
               .getCluByNameOnCLU(objectName)).convert();

         command = translated;
         return command;
      }
      if ((!hasCluObject) && isThisClu) {
         if ("execute".equals(methodName)) {
            // For execute, the second argument can pick among methods sharing the id; without a
            // match, the method bound to feature value methodId is used.
            method = cluInterface.getExecuteMethod(methodId, arguments.size() == 2 ? arguments.get(1) : null);
            if (method == null) {
               method = cluInterface.findMethodByFeatureValue(methodId, "");
            }
            // A second argument equal to the method's raw value is already expressed by the method
            // name and is dropped. After that, index 1 on holds only real parameters.
            if ((method != null) && (arguments.size() == 2) && StringUtils.isNotBlank(arguments.get(1))
                  && arguments.get(1).equalsIgnoreCase(method.getRawValue())) {
               arguments.remove(1);
            }
         } else {
            method = cluInterface.findMethodByFeatureValue(methodId, "");
         }
         // Index 0, the method id, is skipped; the method's parameters scale numeric arguments.
         final String args = buildArguments(1, method.getParameters());

         command = String.format("%s%s%s(%s)", clu.getName(), OML_SEPARATOR, method.getName(), args);
      } else if (isModuleObject || isPeriphery) {
         IfObject object = null;
         IfModuleObject moduleObject = null;
         ISpecificTreeObject target = findTargetObject();
         if (target instanceof ModuleObject) {
            moduleObject = CLUIOMInterface.getInstance().getModuleObjectInterface((ModuleObject) target);
            method = moduleObject.getExecuteMethod(methodId, arguments.size() == 2 ? arguments.get(1) : null);
            // Unlike the CLU path, the raw-value check runs before the fallback lookup, so an
            // argument is only dropped when getExecuteMethod found the method.
            if ((method != null) && (arguments.size() == 2) && StringUtils.isNotBlank(arguments.get(1))
                  && arguments.get(1).equalsIgnoreCase(method.getRawValue())) {
               arguments.remove(1);
            }
            if (method == null) {
               method = moduleObject.findMethodByFeatureValue(methodId, "");
            }
         } else {
            PeripheryCLU peripheryClu = null;
            peripheryClu = (PeripheryCLU) target;
            object = CLUIOMInterface.getInstance().getClu(clu).getVirtualObjectByName(peripheryClu.getTypeName());
            method = object.getExecuteMethod(methodId, arguments.size() == 2 ? arguments.get(1) : null);
            if ((method != null) && (arguments.size() == 2) && StringUtils.isNotBlank(arguments.get(1))
                  && arguments.get(1).equalsIgnoreCase(method.getRawValue())) {
               arguments.remove(1);
            }
            if (method == null) {
               method = object.findMethodByFeatureValue(methodId, "");
            }
         }
         final String args = buildArguments(1, method.getParameters());

         command = String.format("%s%s%s%s%s(%s)", clu.getName(), OML_SEPARATOR, target.getName(), OML_SEPARATOR,
               method.getName(), args);
      }
      return command;
   }

   /**
    * Maps a numeric feature index to the feature's name, giving "clu->var" or "clu->target->var";
    * the index must parse as an integer.
    */
   private String buildGet(final boolean isThisClu) throws NumberFormatException, UnsupportedNameInInterfacesBase,
         UnsupportedCLUException {
      String command;
      final int index = Integer.parseInt(indexString);
      if (isThisClu) {
         varName = cluInterface.getFeatureByIndex(Integer.parseInt(indexString)).getName();

         command = String.format("%s%s%s", clu.getName(), OML_SEPARATOR, varName);
      } else {
         final ISpecificTreeObject target = findTargetObject();
         if (target instanceof ModuleObject) {
            final ModuleObject module = (ModuleObject) target;
            varName = CLUIOMInterface.getInstance().getModuleObjectInterface(module).getFeatureByIndex(index).getName();
         } else if (target instanceof PeripheryCLU) {
            final PeripheryCLU periphery = (PeripheryCLU) target;

            varName = CLUIOMInterface.getInstance().getClu(clu).getVirtualObjectByName(periphery.getTypeName())
                  .getFeatureByIndex(index).getName();
         }
         command = String.format("%s%s%s%s%s", clu.getName(), OML_SEPARATOR, target.getName(), OML_SEPARATOR, varName);
      }
      return command;
   }

   /**
    * Turns set(index, value) into a setter call or an assignment, preferring a method bound to the
    * feature index. If that method has a raw value, the value is implied and dropped; otherwise
    * formatFeatureValue scales it.
    */
   private String buildSet(final boolean isThisClu) throws Exception {
      String command;
      final int index = Integer.parseInt(indexString);

      if (isThisClu) {
         final IfMethod setGetter = cluInterface.findMethodByFeatureValue(index, "");
         if (setGetter != null) {
            if (setGetter.getRawValue() == null) {
               value = formatFeatureValue(setGetter.getFeature(), value);
            } else {
               value = "";
            }
            command = String.format("%s%s%s(%s)", clu.getName(), OML_SEPARATOR, setGetter.getName(), value);
         } else {
            varName = cluInterface.getFeatureByIndex(index).getName();
            // Here the value is assigned as translated, without scaling.
            command = String.format("%s%s%s = %s", clu.getName(), OML_SEPARATOR, varName, value);
         }
      } else {
         final ISpecificTreeObject target = findTargetObject();
         if (target instanceof ModuleObject) {
            final ModuleObject module = (ModuleObject) target;
            final IfModuleObject ifModule = CLUIOMInterface.getInstance().getModuleObjectInterface(module);

            // Unlike the other two branches, the module lookup passes the value rather than "" as
            // feature value.
            final IfMethod setGetter = ifModule.findMethodByFeatureValue(index, value);
            if (setGetter != null) {
               if (setGetter.getRawValue() == null) {
                  value = formatFeatureValue(setGetter.getFeature(), value);
               } else {
                  value = "";
               }
               command = String.format("%s%s%s%s%s(%s)", clu.getName(), OML_SEPARATOR, target.getName(),
                     OML_SEPARATOR, setGetter.getName(), value);
            } else {
               // formatFeatureValue also sets varName to the feature's name, which the assignment
               // below uses.
               value = formatFeatureValue(ifModule.getFeatureByIndex(index), value);
               command = String.format("%s%s%s%s%s = %s", clu.getName(), OML_SEPARATOR, target.getName(),
                     OML_SEPARATOR, varName, value);
            }

         } else {
            final PeripheryCLU periphery = (PeripheryCLU) target;
            final IfObject ifObject = CLUIOMInterface.getInstance().getClu(clu).getVirtualObjectByName(
                  periphery.getTypeName());

            final IfMethod setGetter = ifObject.findMethodByFeatureValue(index, "");
            if (setGetter != null) {
               if (setGetter.getRawValue() == null) {
                  value = formatFeatureValue(setGetter.getFeature(), value);
               } else {
                  value = "";
               }

               command = String.format("%s%s%s%s%s(%s)", clu.getName(), OML_SEPARATOR, target.getName(),
                     OML_SEPARATOR, setGetter.getName(), value);
            } else {
               varName = ifObject.getFeatureByIndex(index).getName();
               command = String.format("%s%s%s%s%s = %s", clu.getName(), OML_SEPARATOR, target.getName(),
                     OML_SEPARATOR, varName, value);
            }
         }
      }
      return command;
   }

   /**
    * Splits at commas outside parentheses; the input ends with the call's closing ')', which the
    * last step drops. For "()" the result is one empty argument.
    */
   private List<String> splitArguments(final String allArgs) {
      final List<String> argumentsList = new LinkedList<String>();

      String args = allArgs;
      int opened = 0;
      int i;
      for (i = 0; i < args.length(); i++) {
         final char c = args.charAt(i);
         if (c == '(') {
            opened++;
         } else if (c == ')') {
            opened--;
         } else if ((c == ',') && (opened == 0)) {
            argumentsList.add(args.substring(0, i).trim());
            args = args.substring(i + 1).trim();
            // restart from the first character of the remaining text
            i = -1;
         }
      }

      argumentsList.add(args.substring(0, args.length() - 1).trim());

      return argumentsList;
   }

   /**
    * Returns the index after the first '(' and the index of its matching ')', e.g. {1, 7} for "(1,
    * $0$)". A bound not found stays -1, and convert's substring then throws.
    */
   private Integer[] findArgumentBounds(final String command) {
      int opened = 0;
      final Integer[] output = new Integer[2];
      output[0] = -1;
      output[1] = -1;
      for (int i = 0; i < command.length(); i++) {
         final char c = command.charAt(i);
         if (output[0] == -1) {
            if (c == '(') {
               output[0] = i + 1;
            }
         } else {
            if (c == '(') {
               opened++;
            } else if (c == ')') {
               opened--;
            }
            // opened drops below zero only at the ')' closing the first '('.
            if (opened < 0) {
               output[1] = i;
               break;
            }
         }
      }
      return output;
   }

   /**
    * Searches with each pattern once and keeps the match starting earliest; on equal starts the
    * earlier pattern wins because the comparison is strict. The CLU's script names become patterns
    * too.
    */
   private String findCommand(final String command) {
      String foundedMethodStr = null;
      final List<String> regExpressions = new LinkedList<String>();

      regExpressions.add("(\\w+):(get|set|execute)\\(");
      regExpressions.add("[^\\w]?(getVar|setVar)\\(");
      for (final Script script : clu.getScripts(true)) {
         regExpressions.add("[^\\w]?(" + script.getName() + ")\\(");
      }
      for (final String regex : regExpressions) {
         final Scanner scanner = new Scanner(command);
         scanner.findInLine(regex);

         try {
            final MatchResult res = scanner.match();

            if (res.start() < position) {
               position = res.start();
               foundedMethodStr = res.group();
               // The optional leading non-word character is dropped and position moved past it,
               // and the trailing '(' is cut. So "x=setVar(" gives "setVar" at position 2.
               if (foundedMethodStr.substring(0, 1).matches("\\W")) {
                  foundedMethodStr = foundedMethodStr.substring(1);
                  position++;
               }
               foundedMethodStr = foundedMethodStr.substring(0, foundedMethodStr.length() - 1);
            }
         } catch (final IllegalStateException e) {
            // no match for this expression
         }
         scanner.close();
      }
      return foundedMethodStr;
   }

   /**
    * Looks up targetName first among this CLU's IO module objects, then among its peripheries;
    * convert may call it more than once.
    */
   private ISpecificTreeObject findTargetObject() {
      final ModuleObject module = clu.getIoByNameOnClu(targetName);
      if (module != null) {
         return module;
      }
      return clu.getPeripheryByNameOnCLU(targetName);
   }

   /**
    * Joins arguments from position i on with ", ", each translated by a fresh instance. The
    * parameter lookup uses the argument's position in the full list, so skipped ones still count.
    * For a NUMBER parameter, a plain decimal is multiplied by the divisor: "5" with divisor 10
    * gives "50.0" before stripTrailingZeros.
    */
   private String buildArguments(final int i, final List<ScriptParameter> parameters) throws Exception {
      if (commandType != OMLCommandType.INVOKE) {
         return null;
      }
      final StringBuilder command = new StringBuilder();
      int index = 0;
      if (arguments != null) {
         // A lone "nil" argument means no arguments.
         if ((arguments.size() == 1) && "nil".equals(arguments.get(0))) {
            return "";
         }
         for (String element : arguments) {
            if (index >= i) {
               element = new LUAtoOML(restoreLiterals(element), clu).convert();
               if ((parameters != null) && (parameters.size() > index)) {
                  if ((parameters.get(index).getType().getParamType() == ParamTypes.NUMBER)
                        && element.matches("^[0-9]+([\\.]?[0-9]*)?")) {
                     try {
                        final double numberDouble = Double.parseDouble(element);
                        element = numberDouble * parameters.get(index).getDivisor() + "";
                        element = OMLtoLUA.stripTrailingZeros(element);
                     } catch (final Exception e) {
                        logger.warn("Failure divide value by method parameter's divisor. Parameter: " + element, e);
                     }
                  }
               }
               command.append(element).append(", ");
            }
            index++;
         }
      }
      if (command.length() > 0) {
         // Removes the final ", ".
         command.delete(command.length() - 2, command.length());
      }

      return command.toString();
   }

   /**
    * Reads n from a placeholder "$n$", e.g. "$2$" gives 2, and returns that literal; an unknown n
    * returns the placeholder. Text not of this form throws, and translate then returns the
    * original.
    */
   private String resolveLiteral(final String literal) {
      final Integer index = Integer.parseInt(literal.substring(DOLLAR.length(),
            literal.length() - DOLLAR.length()));
      if (index >= literals.size()) {
         return literal;
      }
      return literals.get(index);
   }

   /**
    * savedIndex holds how much shorter the text has become, so ranges found on the unchanged text
    * still point right. In f("ab") the 4-char literal becomes "$0$", shifting later ranges by 1; a
    * 2-char literal such as '' makes the shift negative.
    */
   private String extractLiterals(final String text) {
      String textWithoutLiterals = text;
      final List<Integer[]> literalRanges = findLiteralRanges(textWithoutLiterals);

      int savedIndex = 0;
      int literalIndex = 0;
      for (final Integer[] put : literalRanges) {
         final String variable = textWithoutLiterals.substring(put[0] - savedIndex, put[1]
               - savedIndex);
         literals.add(variable);
         final String newKey = DOLLAR + literalIndex + DOLLAR;
         textWithoutLiterals = textWithoutLiterals.substring(0, put[0] - savedIndex) + newKey
               + textWithoutLiterals.substring(put[1] - savedIndex);
         savedIndex += variable.length() - newKey.length();
         literalIndex++;
      }
      return textWithoutLiterals;
   }

   /**
    * Replaces each "$n$" with literal n, in list order.
    */
   private String restoreLiterals(String text) {
      int index = 0;
      for (final String literal : literals) {
         final String placeholder = DOLLAR + index + DOLLAR;
         text = text.replace(placeholder, literal);
         index++;
      }
      return text;
   }

   /**
    * Each range runs from the opening quote to one past the closing quote. Only the same quote
    * char closes, so ' inside "..." stays content, and an unclosed literal gives no range.
    */
   private List<Integer[]> findLiteralRanges(final String text) {
      final List<Integer[]> putIndexes = new LinkedList<Integer[]>();

      char stringOpenQuotes = '\0';
      int literalStart = -1;
      for (int index = 0; index < text.length(); index++) {
         if (isUnescapedQuote(text, index)) {
            if (literalStart == -1) {
               stringOpenQuotes = text.charAt(index);
               literalStart = index;
            } else if (stringOpenQuotes == text.charAt(index)) {
               putIndexes.add(new Integer[] { literalStart, index + 1 });
               literalStart = -1;
               stringOpenQuotes = '\0';
            }
         }
      }
      return putIndexes;
   }

   /**
    * A quote at index 0 is always unescaped; with two backslashes before it the quote is
    * unescaped, with one it is escaped.
    */
   private boolean isUnescapedQuote(final String text, final int index) {
      if (isQuote(text.charAt(index))) {
         // The run of backslashes directly before the quote is counted; an even count leaves it
         // unescaped.
         if (index > 0) {
            int escapeChars = 0;
            while ((index - 1 - escapeChars >= 0) && (text.charAt(index - 1 - escapeChars) == '\\')) {
               escapeChars++;
            }
            if (escapeChars % 2 == 0) {
               return true;
            }
         } else {
            return true;
         }
      }
      return false;
   }

   /**
    * LUA strings may use either quote char.
    */
   private boolean isQuote(final char c) {
      if ((c == '\"') || (c == '\'')) {
         return true;
      }
      return false;
   }

   /**
    * True only for a quote preceded by an odd run of backslashes.
    */
   private boolean isEscapedQuote(final String command, final int i) {
      if (isQuote(command.charAt(i))) {
         return !isUnescapedQuote(command, i);
      }
      return false;
   }

   /**
    * Counts unescaped quotes, or escaped ones when escaped is true; convert compares both counts.
    */
   private int countQuotes(final String command, final boolean escaped) {
      int ammount = 0;

      for (int i = 0; i < command.length(); i++) {
         if ((!escaped) && (isUnescapedQuote(command, i))) {
            ammount++;
         } else {
            if (escaped && isEscapedQuote(command, i)) {
               ammount++;
            }
         }
      }

      return ammount;
   }

   /**
    * Sets varName to the feature's name, which buildSet's assignment relies on. NUMBER features
    * scale a plain decimal by 1/divisor via OMLtoLUA.scaleNumber, e.g. factor 0.1 for divisor 10,
    * the inverse of buildArguments. Other values, or a NumberFormatException, give the value back
    * unchanged.
    */
   private String formatFeatureValue(final IfFeature setGetter, final String luaValue) {
      varName = setGetter.getName();
      if ((setGetter.getType() == ParamTypes.NUMBER) && luaValue.matches("^[0-9]+([\\.]?[0-9]*)?")) {
         try {
            String newValue = OMLtoLUA.scaleNumber(luaValue, 1F / setGetter.getDivisor());
            newValue = OMLtoLUA.stripTrailingZeros(newValue + "");
            return newValue;
         } catch (final NumberFormatException e) {
            final String message = String.format(
                  "Failure divide value by feature divisor. Value: %s. Divisor: %f Error: %s", luaValue,
                  setGetter.getDivisor(), e.getMessage());
            logger.warn(message);
         }
         return luaValue;
      }
      return luaValue;
   }

   /**
    * Shows the untranslated input.
    */
   @Override
   public String toString() {
      return original != null ? original : "";
   }

}
