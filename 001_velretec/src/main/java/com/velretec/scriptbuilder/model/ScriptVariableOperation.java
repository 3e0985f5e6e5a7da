/*
 * A variable-operation action whose expression toAssignment rewrites into a plain Lua assignment
 * for the generator to emit. clone copies location, size, expression and validation state into a
 * new instance.
 */
package com.velretec.scriptbuilder.model;

public class ScriptVariableOperation extends ScriptAction {
    private static final long serialVersionUID = 5331862888550850251L;

    public ScriptVariableOperation() {
        maxConnections = 1;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ScriptAction node = (ScriptAction) super.clone();
        ScriptVariableOperation newNode = new ScriptVariableOperation();
        newNode.setLocation(node.getLocation());
        newNode.setSize(node.getSize());
        newNode.setExpression(node.getExpression());
        newNode.setTraversedInValidation(node.isTraversedInValidation());
        newNode.setValidatedInputsNo(node.getValidatedInputsNo());
        return newNode;
    }
    
    
    /**
     * Without '=', a "++" or "--" becomes an explicit add or subtract: "i++" gives "i=i+1" and
     * "i--" gives "i=i-1". Any other text is returned unchanged.
     */
    public String toAssignment() {
    	String expression = super.getExpression();
    	int indexOfEqualSign = expression.indexOf('=');
    	if(indexOfEqualSign == -1) {
    		String indc = "+1";
    		//for incremental and decremental OPS
    		int opIdx = expression.indexOf("++");
    		if(opIdx == -1) {
    			opIdx = expression.indexOf("--");
    			// Set here, but only used when "--" is found.
    			indc = "-1";
    		}
    		if(opIdx != -1) {
    			String varName = expression.substring(0, opIdx);
    			return varName+"="+varName+indc;
    		}
    		return expression;
    	}
    	String lvalue = "";
    	String operator = "";
    	String rvalue = "";
    	
    	//handle aggregating assignments
    	char op = expression.charAt(indexOfEqualSign -1);
    	if(op == '+' || op == '-' || op == '*' || op == '/') {
    		operator = op+"";
    		lvalue = expression.substring(0, indexOfEqualSign-1).trim();
    	} else {
    		lvalue = expression.substring(0, indexOfEqualSign).trim();
    	}
    
    	rvalue = expression.substring(indexOfEqualSign+1).trim();
    	
    	if(operator.isEmpty()) {
    		return lvalue+"="+rvalue;
    	} else {
    		return lvalue+"="+lvalue+operator+rvalue;
    	}
    }
}
