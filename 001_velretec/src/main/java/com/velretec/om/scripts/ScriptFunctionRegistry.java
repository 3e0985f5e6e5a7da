/*
 * Eagerly built singleton that describes the built-in script functions. Each addFunction call
 * appends, in step, a name-to-target pair and a one-parameter MethodSignature named after the
 * script function. Lookups scan these lists in order and return the first match, or null if there
 * is none.
 */
package com.velretec.om.scripts;

import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.types.ParamTypes;

import java.util.LinkedList;
import java.util.List;

public class ScriptFunctionRegistry {

    private static ScriptFunctionRegistry instance = new ScriptFunctionRegistry();

    /**
     * Each row is {script name, target method}, e.g. {delay, SYSTEM.Wait}.
     */
    private final List<String[]> functionTargets = new LinkedList<String[]>();
    private final List<MethodSignature> signatures = new LinkedList<MethodSignature>();

    private ScriptFunctionRegistry() {
        // delay takes one numeric Time parameter measured in ms and maps to SYSTEM.Wait.
        addFunction("delay", "SYSTEM.Wait", "Time", ParamTypes.NUMBER, "ms");

        addFunction("print", "print", "Text", ParamTypes.STRING, "");
    }

    public static ScriptFunctionRegistry getInstance() {
        return instance;
    }

    private void addFunction(final String name, final String method, final String paramName, final ParamTypes paramType,
            final String paramUnit) {
        functionTargets.add(new String[] { name, method });

        final List<ScriptParameter> parameters = new LinkedList<ScriptParameter>();
        ScriptParameter scriptParameter = new ScriptParameter(paramName,
                new ParamTypeDescriptor(paramType));
        scriptParameter.setUnit(paramUnit);
        parameters.add(scriptParameter);

        // The signature carries the script-facing name, not the target method.
        MethodSignature signature = new MethodSignature(name, null);
        signature.setParameters(parameters);
        signatures.add(signature);
    }

    /**
     * Returns the live list, so any changes callers make affect every later lookup.
     */
    public List<MethodSignature> getSignatures() {
        return signatures;
    }

    public List<String> getSignatureNames() {
        List<String> names = new LinkedList<String>();
        for (MethodSignature methodSignature : getSignatures()) {
            names.add(methodSignature.getName());
        }
        return names;
    }

    public MethodSignature findSignature(final String methodName) {
        for (MethodSignature methodSignature : getSignatures()) {
            if (methodSignature.getName().equals(methodName)) {
                return methodSignature;
            }
        }
        return null;
    }

    /**
     * Example: delay gives SYSTEM.Wait, print gives print, and any other name gives null.
     */
    public String getFunctionTarget(final String function) {
        for (String[] row : functionTargets) {
            if (row[0].equals(function)) {
                return row[1];
            }
        }
        return null;
    }

}
