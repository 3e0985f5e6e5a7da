/*
 * Holds the visual script graph and keeps it consistent as it changes. Adding a script component
 * links it from the previous non-navigation, non-comment child, unless that child is a condition.
 * Adding any non-navigation child rebuilds the open visual script page. updateFromParameters walks
 * every action and condition and rewrites its expression text so the quoting fits the type of the
 * feature or script parameter it targets: non-string targets lose surrounding quotes and string
 * targets gain missing ones. copyDiagram clones the components and rebinds connections between the
 * copies through an original-to-copy map.
 */
package com.velretec.scriptbuilder.model;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.types.OMLCommandType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.smartdiagram.model.Connection;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.commands.CreateConnectionCommand;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.ui.IEditorPart;

public class VisualScriptDiagram extends VisualPageDiagram {

    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = 8256655315804341587L;
    /**
     * Matches the whole string against a word->word reference, for example a->b; because it is
     * used with matches(), any text around the reference makes it fail.
     */
    private static final String ASSIGN_FEATURE_TO_FEATURE_REGEX = "^\\w+\\->\\w+";
    private static final String ASSIGN_FEATURE_TO_SCRIPT_PARAMETER_REGEX = "^\\w+\\->\\w+";
    /**
     * Matches the whole string against name = value, with optional spaces around the '=', for
     * example x = 5 or x="on".
     */
    private static final String ASSIGN_ANY_VALUE_TO_SCRIPT_PARAMETER_REGEX = "^\\w+\\s*=\\s*.+";

    @Override
    protected void firePropertyChange(String prop, Object old, Object value) {
        // The parent fires first, so listeners see the addition before any auto-connection below
        // is created.
        super.firePropertyChange(prop, old, value);
        if ("ShapesDiagram.ChildAdded".equals(prop)) {
            if (value instanceof ScriptComponent) {
                if (getChildren().isEmpty()) {
                    return;
                }
                // Navigation components and comments are skipped so that they never become link
                // sources.
                List<VisualBaseComponent> l = new LinkedList<>();
                for (Object object : getChildren()) {
                    if (!(object instanceof ScriptNavigationComponent) &&
                            !(object instanceof ScriptComment)) {
                        l.add((VisualBaseComponent) object);
                    }
                }
                // The new component is last in the filtered list, so the entry at size-2 is its
                // predecessor. For example, children start, action, comment, new action filter to
                // start, action, new action, and the first action is linked to the new one. A
                // predecessor that is a condition gets no automatic link.
                if (l.size() > 1) {
                    ScriptComponent s = (ScriptComponent) l.get(l.size() - 2);
                    if (!(s instanceof ScriptCondition)) {
                        CreateConnectionCommand c = new CreateConnectionCommand(s, Connection.SOLID_CONNECTION);
                        c.setTarget((ScriptComponent) value);
                        c.execute();
                    }
                }
            }
        }
    }

    /**
     * Update script components using new parameters
     *
     * @param parameters the list of updated parameters.
     */
    public void updateFromParameters(List<ScriptParameter> parameters) {
        // Start and navigation components carry no expression to fix, and components that are
        // neither actions nor conditions are left alone.
        for (VisualBaseComponent component : componentsList) {
            if (component instanceof ScriptStart || component instanceof ScriptNavigationComponent) {
                continue;
            }
            if (component instanceof ScriptAction) {
                updateActionFromParameters((ScriptComponent) component, parameters);
            } else if (component instanceof ScriptCondition) {
                updateConditionFromParameters((ScriptComponent) component, parameters);
            }
        }
    }

    private void updateActionFromParameters(ScriptComponent component, List<ScriptParameter> parameters) {

        // Two shapes are handled: a valid setter command (clu->feature=value), and otherwise plain
        // text of the form name = value that assigns a script parameter.
        OMLCommand omlCommand = new OMLCommand(component.getExpression());
        if (omlCommand.isLogicalValid()) {
            if (omlCommand.getType() != OMLCommandType.SETTER) {
                return;
            }
            CLU clu = omlCommand.getCLU();
            DefinedFeature definedFeature = clu.getDefinedFeatureByName(omlCommand.getFeatureName());
            String value = omlCommand.getFeatureSetValue();
            // A value that itself parses as a valid command, such as a read of another feature, is
            // left unchanged.
            OMLCommand argumentCommand = new OMLCommand(value);
            if (argumentCommand.isLogicalValid()) {
                return;
            }
            /* check if we want to assign feature to feature */
            if (value.matches(ASSIGN_FEATURE_TO_FEATURE_REGEX)) {
                //numeric argument with quoted value -> unquote it
                if (definedFeature.getType().getParamType() != ParamTypes.STRING
                        && value.charAt(0) == '\"' && value.charAt(value.length() - 1) == '\"') {
                    String newValue = value.substring(1);
                    newValue = newValue.substring(0, newValue.length() - 1);
                    String command = clu.getName() + "->" + definedFeature.getName() + "=" + newValue;
                    component.setExpression(command);
                }
                return;
            }
            /* check if it isn't script parameter */
            boolean isScriptParameter = false;
            // A value equal to a script parameter name is a reference rather than a literal, so
            // its quoting is not touched.
            for (ScriptParameter parameter : parameters) {
                if (parameter.getName().equals(value)) { //if value is script parameter
                    isScriptParameter = true;
                    break;
                }
            }
            if (isScriptParameter) { //script parameter is left unchanged
                return;
            }
            //not parameter (value may be just absolute)
            if (definedFeature.getType().getParamType() != ParamTypes.STRING) { //numeric argument
                //if value is quoted string -> unquote it
                if (value.charAt(0) == '\"' && value.charAt(value.length() - 1) == '\"') {
                    // Stripping the first and last characters turns "20" into 20, giving
                    // clu->feature=20 with both names taken from the model.
                    String newValue = value.substring(1);
                    newValue = newValue.substring(0, newValue.length() - 1);
                    String command = clu.getName() + "->" + definedFeature.getName() + "=" + newValue;
                    component.setExpression(command);
                }
                return;
            }
            //string argument
            //if value is quoted string
            if (value.charAt(0) == '\"' && value.charAt(value.length() - 1) == '\"') {
                return;
            }
            //string is not quoted -> quote it
            if (value.charAt(0) != '\"') {
                // Each end is fixed on its own: abc becomes "abc", and "abc also becomes "abc"
                // because only the missing closing quote is added.
                value = "\"" + value;
            }
            if (value.charAt(value.length() - 1) != '\"') {
                value = value + "\"";
            }

            // The expression is rebuilt from model names and the adjusted value, so any spacing in
            // the original text is dropped.
            String command = clu.getName() + "->" + definedFeature.getName() + "=" + value;
            component.setExpression(command);
            return;
        }

        //get oryginal string and check what is
        if (omlCommand.getOryginal().matches(ASSIGN_ANY_VALUE_TO_SCRIPT_PARAMETER_REGEX)) { //constant or script param to script param
            // The split is at the first '=', so for x = a=b the target is x and the assigned text
            // is a=b.
            int charIndex      = omlCommand.getOryginal().indexOf('=');
            String parameter4Modify   = omlCommand.getOryginal().substring(0, charIndex).trim();
            String parameter4Assign = omlCommand.getOryginal().substring(charIndex + 1).trim();
            ScriptParameter paramFound = null;
            for (ScriptParameter param : parameters) {
                if (param.getName().equals(parameter4Modify)) {
                    paramFound = param;
                    break;
                }
            }

            // Only assignments to a known script parameter are rewritten, and an empty right side
            // is also left unchanged.
            if (paramFound == null) { //param not found
                return;
            }
            if (parameter4Assign.isEmpty()) {
                return;
            }

            //value is changed to feature (boolean or numeric)
            if (parameter4Assign.matches(ASSIGN_FEATURE_TO_FEATURE_REGEX)) {
                // For a feature reference such as a->b the expression stays as written; the
                // full-string regex means the text starts with a word character, not a quote.
                if (paramFound.getType().getParamType() != ParamTypes.STRING) {
                    //string can be applied to numeric/boolean
                    if (parameter4Assign.charAt(0) == '\"' && 
                        parameter4Assign.charAt(parameter4Assign.length() - 1) == '\"') {
                        //parameter can be modified by string
                        String secondValue = parameter4Assign.substring(1);
                        secondValue = secondValue.substring(0, secondValue.length() - 1);
                        
                        String command = parameter4Modify + "=" + secondValue;
                        component.setExpression(command);
                        return;
                    } else {
                        //cant string to the numeric parameter
                        return;
                    }
                }
                return;
            } else {
                //not feature to feature
                if (paramFound.getType().getParamType() != ParamTypes.STRING) { //numeric/boolean
                    // For a non-string parameter, a quoted literal is unquoted, so x = "5" becomes
                    // x=5; an unquoted value stays as it is.
                    if (parameter4Assign.charAt(0) == '\"' && parameter4Assign.charAt(parameter4Assign.length() - 1) == '\"') { //bool/numeric with string value
                        //value can be revrit and apllied to out parameter
                        String secondValue = parameter4Assign.substring(1);
                        secondValue = secondValue.substring(0, secondValue.length() - 1);
                        
                        String command = parameter4Modify + "=" + secondValue;
                        component.setExpression(command);
                        return;
                    } else {
                        //cannot be change to string
                        return;
                    }
                } else { //string
                    //check if parameter is out
                    boolean isOutParameter = false;
                    // A match here means the right side names a script parameter, for example s =
                    // other, and that name is kept unquoted.
                    for (ScriptParameter param : parameters) { //check if is out parameter
                        if (param.getName().equals(parameter4Assign)) {
                            isOutParameter = true;
                            break;
                        }
                    }
                    if (isOutParameter) {
                        //cannot assign param to param if param is string
                        return;
                    } else {
                        //already quoted
                        if (parameter4Assign.charAt(0) == '\"' && parameter4Assign.charAt(parameter4Assign.length() - 1) == '\"') {
                            return;
                        }
                        //place it into quotess
                        if (parameter4Assign.charAt(0) != '\"') {
                            // s = hello becomes s="hello"; a value already quoted at both ends
                            // returned unchanged just above.
                            parameter4Assign = "\"" + parameter4Assign;
                        }
                        if (parameter4Assign.charAt(parameter4Assign.length() - 1) != '\"') {
                            parameter4Assign = parameter4Assign + "\"";
                        }
                        
                        String command = parameter4Modify + "=" + parameter4Assign;
                        component.setExpression(command);
                        return;
                    }
                }
            }
        }
    }

    private void updateConditionFromParameters(ScriptComponent condition, List<ScriptParameter> parameters) {
        // Conditions are handled as text of the form left operator right, and only the quoting of
        // the right side is adjusted.
        OMLCommand omlCommand = new OMLCommand(condition.getExpression());
        //get oryginal string and check what is
        final String oper[] = {"==", "~=", "<=", ">=", "<", ">"};
        int operIndex = -1;
        // Two-character operators are tried before < and >, so a<=5 splits at <= rather than
        // leaving =5 as the right side. The first operator in this order that occurs anywhere in
        // the text wins.
        for (int i = 0; i < oper.length; i++) {
            if (omlCommand.getOryginal().contains(oper[i])) {
                operIndex = i;
                break;
            }
        }
        if (operIndex == -1) {
            return;
        }

        // indexOf finds the first occurrence of the chosen operator; for temp>="20" the left part
        // is temp and the right part is "20".
        final int operIndexPosition = omlCommand.getOryginal().indexOf(oper[operIndex]);
        String firstConditionPart = omlCommand.getOryginal().substring(0, operIndexPosition).trim();
        String secondConditionPart = omlCommand.getOryginal().substring(operIndexPosition + oper[operIndex].length()).trim();
        if (secondConditionPart.isEmpty()) {
            return;
        }

        ParamTypes typ = null;
        OMLCommand secondParam = new OMLCommand(secondConditionPart);
        // A right side that parses as a valid command compares against another feature and is left
        // alone.
        if (secondParam.isLogicalValid()) {
            return;
        }

        boolean isParameter = false;
        // The type of the left side comes first from a matching script parameter and otherwise
        // from the feature named in the parsed command. If neither resolves, the condition is
        // unchanged.
        for (ScriptParameter p : parameters) {
            if (p.getName().equals(firstConditionPart)) {
                isParameter = true;
                typ = p.getType().getParamType();
                break;
            }
        }
        
        if (!isParameter) {
            CLU clu = omlCommand.getCLU();
            if (clu == null) {
                return;
            }
            DefinedFeature feature = clu.getDefinedFeatureByName(omlCommand.getFeatureName());
            if (feature == null) {
                return;
            }
            typ = feature.getType().getParamType();
        }

        
        // For a non-string type, temp>="20" becomes temp>=20 and unquoted values stay. For a
        // string type, name==abc becomes name=="abc", with a quote added on whichever end lacks
        // one. Rebuilt text has no spaces around the operator.
        if (typ != ParamTypes.STRING) { //non-string param
            if (secondConditionPart.charAt(0) == '\"' && secondConditionPart.charAt(secondConditionPart.length() - 1) == '\"') { //unquote
                String newValue = secondConditionPart.substring(1);
                newValue = newValue.substring(0, newValue.length() - 1);
                secondConditionPart = newValue;
                String command = firstConditionPart + oper[operIndex] + secondConditionPart;
                ((ScriptCondition)condition).setExpression(command);
                return;
            } else {
                return;
            }
        } else {
            //is with quotes
            if (secondConditionPart.charAt(0) == '"' && secondConditionPart.charAt(secondConditionPart.length() - 1) == '\"') {
                return;
            } else {
                if (secondConditionPart.charAt(0) != '"') {
                    secondConditionPart = "\"" + secondConditionPart;
                }
                if (secondConditionPart.charAt(secondConditionPart.length() - 1) != '\"') {
                    secondConditionPart = secondConditionPart + "\"";
                }
                
                String command = firstConditionPart + oper[operIndex] + secondConditionPart;
                ((ScriptCondition)condition).setExpression(command);
                return;
            }
        }
    }
    
    @Override
    public boolean addChild(VisualBaseComponent childComponent) {
        // Navigation children never trigger a rebuild. Other children do, but only when the active
        // editor is a LuaScriptEditor whose selected page is the visual script editor.
        boolean result = super.addChild(childComponent);
        if (!(childComponent instanceof ScriptNavigationComponent)) {
            IEditorPart editor =  WorkbenchHelper.getActiveEditor();
            if(editor instanceof LuaScriptEditor){
                if (((LuaScriptEditor)editor).getSelectedPage() instanceof VisualScriptEditor) {
                    ((VisualScriptEditor) ((LuaScriptEditor) editor).getSelectedPage()).rebuildDiagram();
                    // Refresh passes through the override above, which only reacts to
                    // ShapesDiagram.ChildAdded.
                    firePropertyChange("Refresh", null, null);
                }
            }
        }
        return result;
    }

    public VisualScriptDiagram copyDiagram() {
        // Builds a detached clone: components are copied one by one, and connections are then
        // rebound so they link copies instead of originals.
        VisualScriptDiagram visualScriptDiagram = new VisualScriptDiagram();
        visualScriptDiagram.setSize(getSize().getCopy());

        HashMap<ScriptComponent, ScriptComponent> componentsMap = new HashMap<>();
        
        List<VisualBaseComponent> list = componentsList.stream().map(com -> {
            if (com instanceof ScriptComponent) {
                ScriptComponent component = (ScriptComponent)com;
                ScriptComponent copy = component.copy();
                // Only script components enter the map, so a connection touching a navigation
                // component keeps pointing at the originals.
                componentsMap.put(component, copy);   // for later use in connections
                return copy;
            }
            if (com instanceof ScriptNavigationComponent) {
                return ((ScriptNavigationComponent) com).copy();
            }
            // Any other component type becomes a null entry in the copied list.
            return null;
        }).collect(Collectors.toList());

        remapConnections(componentsMap, list);

        // Adding to componentsList directly bypasses this class's addChild, so no editor rebuild
        // runs for the copy.
        visualScriptDiagram.componentsList.addAll(list);
        return visualScriptDiagram;
    }

    private void remapConnections(Map<ScriptComponent, ScriptComponent> components, List<VisualBaseComponent> list) {
        // Condition branch connections are remapped as well as the ordinary source and target
        // lists. A connection found in several lists is remapped again to the same copies.
        for (VisualBaseComponent com : list) {
            if (!(com instanceof ScriptComponent)) {
                continue;
            }
            if (com instanceof ScriptCondition) {
                ScriptCondition condition = (ScriptCondition)com;
                remapConnection(condition.getTrueConnection(), components);
                remapConnection(condition.getFalseConnection(), components);
            }
            ScriptComponent scriptComponent = (ScriptComponent)com;
            scriptComponent.getSourceConnections().forEach(con -> remapConnection(con, components));
            scriptComponent.getTargetConnections().forEach(con -> remapConnection(con, components));
        }
    }

    private void remapConnection(com.velretec.visual.base.model.Connection connection, Map<ScriptComponent, ScriptComponent> components) {
        if (connection == null) {
            return;
        }
        
        ScriptComponent sourceCopy = components.get(connection.getSourceComponent());
        ScriptComponent targetCopy = components.get(connection.getTargetComponent());
        // If either endpoint has no copy in the map, the connection is left as it was.
        if (sourceCopy != null && targetCopy != null) {
            connection.reconnect(sourceCopy, targetCopy);
        }
    }
}
