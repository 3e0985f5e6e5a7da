/*
 * Turns a script diagram into Lua source text. validateDiagram rejects a diagram if any script
 * block other than a start or comment block has no incoming connection, or if not every block can
 * be marked in dependency order, which is what happens when connections form a cycle.
 * generateScript then walks the graph depth-first from the first start block using an explicit
 * stack. It appends one line per action, and if, else and end lines around condition branches,
 * into the shared output builder. Per-run state lives on the components themselves (input
 * counters, visited flags and each condition's branch progress), and it is reset at the start of
 * every validation, which generateScript runs first.
 */
package com.velretec.scriptbuilder.generator;

import com.velretec.om.scripts.BuiltinScriptMethods;
import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComment;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptFunction;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.scriptbuilder.model.ScriptVariableOperation;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.Connection;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LuaGenerator {
    /**
     * Holds the text being built; each generateScript call replaces it and the append helpers
     * write into it, so they only make sense during such a call.
     */
    private StringBuilder output;
    
    public boolean validateDiagram(VisualPageDiagram diagram) {
        boolean result = true;
        
        // Pass count for the marking loop: the number of all children, non-script ones included,
        // which is at least the number of script components. In an acyclic diagram each pass marks
        // at least one remaining component, so this many passes are enough.
        int visitedNodesNum = diagram.getChildren().size();
        int validatedNodesNum = 0;
        
        int nodesNum = 0;
        
        // Must run before both passes, since they consume the counters and flags it sets and a
        // previous run may have left them changed.
        resetComponents(diagram);
        
        for (VisualBaseComponent component : diagram.getChildren()) {
            if (!(component instanceof ScriptComponent)) {
                continue;
            }
            
            nodesNum++;
            
            ScriptComponent scriptComp = (ScriptComponent) component;
            
            // Start and comment blocks may lack inputs; any other script block with no incoming
            // connection makes the diagram invalid at once.
            if (scriptComp instanceof ScriptStart) {
            } else if (scriptComp instanceof ScriptComment) { // do nothing
            } else if (scriptComp.getTargetCount() == 0) {
                result = false;
                break;
            }
        }
        
        if (result) {
            boolean redo = true;
            
            // Repeatedly mark components whose inputs have all been processed;
            // the diagram is valid only if every component gets marked
            while (visitedNodesNum > 0) {
                for (Object component : diagram.getChildren()) {
                    if (!(component instanceof ScriptComponent)) {
                        continue;
                    }
                    
                    ScriptComponent scriptComp = (ScriptComponent) component;
                    
                    // A block is ready once every predecessor has been marked; marking it
                    // decrements the counter of each successor. Example: a block fed by two other
                    // blocks starts at 2 and becomes ready only after both are marked. Blocks on a
                    // cycle never reach 0 and stay unmarked.
                    if (!scriptComp.isTraversedInValidation() && scriptComp.getValidatedInputsNo() == 0) {
                        scriptComp.setTraversedInValidation(true);
                        
                        for (Connection conn : scriptComp.getSourceConnections()) {
                            ScriptComponent targetComp = conn.getTargetComponent();
                            
                            targetComp.setValidatedInputsNo(targetComp.getValidatedInputsNo() - 1);
                        }
                        
                        validatedNodesNum++;
                    }
                }
                
                visitedNodesNum--;
            }
            
            // With no script components both counts are 0, so the diagram passes and generation
            // yields an empty string.
            if (validatedNodesNum == nodesNum) {
                redo = false;
            }
            
            result = !redo;
        }
        
        return result;
    }
    
    public String generateScript(VisualPageDiagram diagram) {
        if (!validateDiagram(diagram)) {
            return null;
        }
        
        output = new StringBuilder();
        
        // True when the next popped item was reached by following a connection forward, false when
        // control returns to a condition whose branch has just ended; conditions use it to tell a
        // fresh entry from a return.
        boolean lastActionFlag = false;
        ScriptStart startComponent = findStart(diagram);

        if (startComponent != null) {
            Stack<ScriptComponent> stack = new Stack<ScriptComponent>();
            stack.push(startComponent);
            
            // Example: start, then condition "x>1" whose connection 0 is true and leads to A, with
            // connection 1 leading to B. The pops are start, condition (header), A, condition
            // (else), B, condition (end), giving "if(x>1) then", A, "else", B and "end" on
            // separate lines.
            while (!stack.isEmpty()) {
                ScriptComponent pop = stack.pop();
                // Checked before ScriptAction because ScriptComment extends ScriptAction; a
                // comment emits nothing and pushes no successor.
                if (pop instanceof ScriptComment) {
                } else if (pop instanceof ScriptStart) {
                    if (pop.getSourceConnections().size() > 0) {
                        stack.push(pop.getSourceConnections().get(0).getTargetComponent());
                        lastActionFlag = true;
                    }
                } else if (pop instanceof ScriptAction) {
                    appendAction((ScriptAction)pop);
                    lastActionFlag = false;
                    if (pop.getSourceConnections().size() > 0) {
                        stack.push(pop.getSourceConnections().get(0).getTargetComponent());
                        lastActionFlag = true;
                    }
                } else if (pop instanceof ScriptCondition) {
                    // lastTraversed: -1 not entered, 0 first branch emitted, 1 else branch emitted, 2 closed
                    ScriptCondition condition = (ScriptCondition) pop;
                    // A forward arrival restarts the condition at -1, so a condition reached again
                    // along another path emits a whole new if block.
                    if (lastActionFlag) {
                        condition.setLastTraversed(-1);
                    }
                    
                    if (condition.getLastTraversed() == -1) {
                        if (pop.getSourceConnections().size() >= 0) {
                            lastActionFlag = true;
                            condition.setLastTraversed(0);
                            // The condition sits under its branch target, so it is popped again
                            // once that branch's chain has been emitted, and then emits else or
                            // end.
                            stack.push(condition);
                            
                            if (pop.getSourceConnections().isEmpty()) {
                                return null;
                            }
                            
                            Connection connection = pop.getSourceConnections().get(condition.getLastTraversed());
                            // Only a non-null false value negates the header; a null logic value
                            // counts as true. The else branch added later needs no check of its
                            // own, since it covers whatever the header excluded.
                            if (new Boolean(false).equals(connection.getLogicValue())) {
                                appendIfHeader(condition, false);
                            } else {
                                appendIfHeader(condition, true);
                            }
                            stack.push(connection.getTargetComponent());
                        } else {
                            appendIfHeader(condition, true);

                            appendEnd();
                            lastActionFlag = false;
                        }
                    } else if (condition.getLastTraversed() == 0 && 
                            pop.getSourceConnections().size() > 1) {
                        // Second visit: connection 1 becomes the else branch. A condition with a
                        // single connection skips this and goes straight to end.
                        lastActionFlag = true;
                        condition.setLastTraversed(1);
                        stack.push(condition);
                        
                        ScriptComponent targetComponent = pop.getSourceConnections().get(
                                condition.getLastTraversed()).getTargetComponent();
                        appendElse();
                        stack.push(targetComponent);
                    } else {
                        // Closing visit. Nothing is pushed after end, so blocks reachable from
                        // both branches are emitted once inside each branch.
                        appendEnd();
                        condition.setLastTraversed(2);
                        lastActionFlag = false;
                    }
                }
            }
        }

        return output.toString();
    }

    /**
     * Returns the first start block in child order; any further start blocks are never used as
     * roots.
     */
    private ScriptStart findStart(VisualPageDiagram diagram) {
        for (VisualBaseComponent comp : diagram.getChildren()) {
            if (comp instanceof ScriptStart) {
                return (ScriptStart) comp;
            }
        }
        
        return null;
    }

    private void appendAction(ScriptAction action) {
        if (action instanceof ScriptFunction) {
            String expr = action.getExpression();
            // An empty function expression emits nothing, not even the newline.
            if (expr.isEmpty()) {
                return;
            }

            // The function name is the text before the first '('. Without a '(' the whole
            // expression is taken as the name.
            int parenIndex = expr.indexOf('(');
            String externalName = parenIndex < 0 ? expr : expr.substring(0, parenIndex);
            String internalName = BuiltinScriptMethods.getInstance().getInternalName(externalName);
            if (internalName == null) {
                // An unknown name becomes a Lua print of an error message, with the original
                // expression kept after a Lua line comment marker.
                internalName = "print(\"BAD BLOCK FUNCTION NAME: "+externalName+"\") --"+expr;
            }
            // The name and the internal name are quoted so replaceFirst treats both literally.
            output.append(expr.replaceFirst(Pattern.quote(externalName), Matcher.quoteReplacement(internalName)));
        } else if (action instanceof ScriptVariableOperation) {
            output.append(((ScriptVariableOperation) action).toAssignment());
        } else {
            // Plain ScriptAction blocks are emitted verbatim.
            output.append(action.getExpression());
        }
        output.append('\n');
    }
    
    /**
     * Example: expression "x>1" with logicValue false gives "if(not (x>1)) then".
     */
    private void appendIfHeader(ScriptCondition condition, boolean logicValue) {
        output.append("if(");
        if (!logicValue) {
            output.append("not (");
        }
        output.append(condition.getExpression());
        if (!logicValue) {
            output.append(')');
        }
        output.append(") then\n");
    }
    
    private void appendEnd() {
        output.append("end\n");
    }

    private void appendElse() {
        output.append("else\n");
    }

    /**
     * Sets each condition back to -1, clears the visited flag, and sets the ready counter to the
     * block's number of incoming connections.
     */
    private void resetComponents(VisualPageDiagram diagram) {
        for (VisualBaseComponent comp : diagram.getChildren()) {            
            if (comp instanceof ScriptCondition) {
                ((ScriptCondition)comp).setLastTraversed(-1);
            }
            if (comp instanceof ScriptComponent) {
                ScriptComponent scriptComp = (ScriptComponent) comp;
                scriptComp.setTraversedInValidation(false);
                scriptComp.setValidatedInputsNo(scriptComp.getTargetCount());
            }
        }
    }
}
