/*
 * Keeps the fixed set of built-in script functions as a singleton. Each function has an external
 * name shown to users, an internal name it maps to, and a signature with exactly one parameter.
 * The constructor registers all six functions once. After that, callers read the signature list or
 * the name list, or look up a signature or an internal name by external name.
 */
package com.velretec.om.scripts;

import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.types.ParamTypes;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public enum BuiltinScriptMethods {

   INSTANCE;

   /**
    * Maps external to internal names; only "delay" differs, mapping to "SYSTEM.Wait".
    */
   private final Map<String, String> internalNames = new HashMap<String, String>();
   /**
    * Kept in registration order, which getMethodNames and findSignature follow.
    */
   private final List<MethodSignature> signatures = new LinkedList<MethodSignature>();

   private BuiltinScriptMethods() {

      register("delay", "SYSTEM.Wait", "Time", ParamTypes.NUMBER, "ms");

      register("print", "print", "Text", ParamTypes.STRING, "");
      register("logError", "logError", "Text", ParamTypes.STRING, "");
      register("logWarning", "logWarning", "Text", ParamTypes.STRING, "");
      register("logInfo", "logInfo", "Text", ParamTypes.STRING, "");
      register("logDebug", "logDebug", "Text", ParamTypes.STRING, "");
   }

   public static BuiltinScriptMethods getInstance() {
      return INSTANCE;
   }

   /**
    * A repeated external name would overwrite its map entry but append a second signature, and
    * findSignature would then return the first one.
    */
   private void register(String externalName, String internalName, String parameterName,
      ParamTypes parameterType, String unit) {
      internalNames.put(externalName, internalName);

      List<ScriptParameter> parameters = new LinkedList<ScriptParameter>();
      ScriptParameter param = new ScriptParameter(parameterName,
         new ParamTypeDescriptor(parameterType));
      param.setUnit(unit);
      parameters.add(param);

      MethodSignature signature = new MethodSignature(externalName, null);
      signature.setParameters(parameters);
      signatures.add(signature);
   }

   public List<MethodSignature> getSignatures() {
      return signatures;
   }

   public List<String> getMethodNames() {
      List<String> names = new LinkedList<String>();
      for (MethodSignature method : getSignatures()) {
         names.add(method.getName());
      }
      return names;
   }

   /**
    * Linear search by exact, case-sensitive name; returns null when nothing matches.
    */
   public MethodSignature findSignature(String name) {
      for (MethodSignature method : getSignatures()) {
         if (method.getName().equals(name)) {
            return method;
         }
      }
      return null;
   }

   /**
    * Returns null for names that were never registered.
    */
   public String getInternalName(String externalName) {
      return internalNames.get(externalName);
   }

}
