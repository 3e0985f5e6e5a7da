/*
 * Wizard page for editing one variable operation given as an expression such as "x+=5" or
 * "obj->x++". It parses the starting expression into target, operator and value. It fills a tree
 * with the defined features of the CLU two levels above the active script, followed by that
 * script's parameters, then preselects the target. It builds an operator list and a value editor
 * that match the selected item's type. Operator changes reach back through the package-visible
 * fields to OperatorSelectionListener. getExpression reassembles the text from the current tree
 * selection, operator and value.
 */
package com.velretec.om.scripts.wizards;

import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.workbench.TreeObjectFactory;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import com.velretec.om.eventparam.EventParamEditor;

import java.util.LinkedList;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class AssignValuePage extends WizardPage {

   private static final String INCREMENT_OPERATOR = "++"; //$NON-NLS-1$
   private static final String DECREMENT_OPERATOR = "--"; //$NON-NLS-1$
   private static final int TREE_WIDTH_HINT = 200;
   private static final int OPTIONS_WIDTH_HINT = 250;
   /**
    * The starting expression; getTargetName, getAssignedValue and getOperator each re-parse it and
    * never change it.
    */
   private final String expression;

   private TreeViewer treeViewer;
   /**
    * Package-visible so OperatorSelectionListener can read the chosen operator.
    */
   List operatorList;
   private EventParamEditor parameterEditor;
   /**
    * Hidden while "++" or "--" is chosen, because those operators take no value.
    */
   Composite parameterArea;

   protected AssignValuePage(String pageName, String expression) {
      super(pageName);
      this.expression = expression;

   }

   /*
    * (non-Javadoc)
    *
    * @see
    * org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
    * .Composite)
    */
   @Override
   public void createControl(Composite parent) {

      // Three columns, filled in creation order: tree, operator list, scrolled value area.
      GridLayout layout = new GridLayout(3, false);
      parent.setLayout(layout);
      parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

      treeViewer = new TreeViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
      treeViewer.setContentProvider(new BaseWorkbenchContentProvider());
      treeViewer.setLabelProvider(new WorkbenchLabelProvider());

      // Created right after the tree so it lands in the middle column.
      createOperatorList(parent);

      layout = new GridLayout(2, false);
      layout.horizontalSpacing = 10;
      GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
      data.widthHint = TREE_WIDTH_HINT;
      treeViewer.getControl().setLayoutData(data);
      // Selects the target in the tree before any editor is built, so updateForSelection below can
      // use that selection.
      populateTree();

      ScrolledComposite optionsScrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL
         | SWT.V_SCROLL);
      parameterArea = new Composite(optionsScrolledComposite, SWT.NONE);
      optionsScrolledComposite.setContent(parameterArea);
      data = new GridData(GridData.FILL_BOTH);
      data.widthHint = OPTIONS_WIDTH_HINT;
      optionsScrolledComposite.setLayout(WidgetFactory.createZeroMarginGridLayout());
      optionsScrolledComposite.setLayoutData(data);
      parameterArea.setLayout(WidgetFactory.createZeroMarginGridLayout());
      parameterArea.setLayoutData(new GridData(GridData.FILL_BOTH));

      // A placeholder editor with an empty type makes sure parameterEditor exists even when no
      // tree item matches, because updateForSelection then returns early.
      rebuildParameterEditor(new ParamTypeDescriptor(), getAssignedValue());
      // Fills the operators and rebuilds the editor for the selected item's type. The operator
      // list has no prior selection here, so "=" is selected first.
      updateForSelection(parent, getAssignedValue());

      String operator = getOperator();
      // Replaces that choice with the parsed operator, e.g. "*=" for "x*=2"; items other than "="
      // exist only for NUMBER types.
      operatorList.setSelection(new String[] { operator });

      // Added after the initial selection, so the preselection made in populateTree does not reach
      // the handler.
      treeViewer.addSelectionChangedListener(new TreeSelectionHandler(this, parent));

      if (INCREMENT_OPERATOR.equals(operator) || DECREMENT_OPERATOR.equals(operator)) {
         parameterArea.setVisible(false);
      }

      operatorList.addSelectionListener(new OperatorSelectionListener(this));

      parameterArea.pack();
      Composite tmpComposite = parent;
      // Packs the composite four levels above parent so the enclosing containers pick up the sizes
      // of the new contents.
      for (int i = 0; i < 4; i++) {
         tmpComposite = tmpComposite.getParent();
      }
      tmpComposite.pack();
      setControl(parent);
      setPageComplete(true);

   }

   /**
    * Rebuilds for the current tree item with an empty value instead of the parsed one.
    */
   void resetParameterEditor(Composite parent) {
      updateForSelection(parent, "");
   }

   /**
    * Does nothing without a selection. Anything that is not a DefinedFeature is cast to
    * ScriptParameter, matching the two lists populateTree adds.
    */
   private void updateForSelection(Composite parent, String value) {
      StructuredSelection selection = (StructuredSelection) treeViewer.getSelection();
      TreeObject element = (TreeObject) selection.getFirstElement();
      if (element == null) {
         return;
      }

      ParamTypeDescriptor type = null;
      if (element.getSpecificObject() instanceof DefinedFeature) {
         DefinedFeature feature = (DefinedFeature) element.getSpecificObject();
         type = feature.getType();
      }
      else {
         ScriptParameter parameter = (ScriptParameter) element.getSpecificObject();
         type = parameter.getType();
      }

      // Operators are refreshed before the editor is rebuilt for the same type.
      populateOperators(type);
      rebuildParameterEditor(type, value);

   }

   /**
    * Updates items in the tree.
    */
   private void populateTree() {
      // The active script's grandparent tree object must wrap a CLU.
      TreeObject element = AppContext.getActiveScript();

      CLU clu = (CLU) element.getParent().getParent().getSpecificObject();

      // Serves only as the viewer input; its children form the visible top level.
      TreeObject mainElement = new TreeObject(-1, "root", ObjectType.CONTAINER); //$NON-NLS-1$
      mainElement.addChildren(TreeObjectFactory.createTreeObjects(clu.getDefinedFeaturesList()));

      Script script = (Script) element.getSpecificObject();
      mainElement.addChildren(TreeObjectFactory.createTreeObjects(script.getParameters()));

      treeViewer.setInput(mainElement);

      String targetName = this.getTargetName();
      // Strips an object prefix, e.g. "obj->temp" becomes "temp" (the index of "->" plus 2).
      int index = targetName.indexOf("->");
      if (index != -1) {
         targetName = targetName.substring(index + 2, targetName.length());
      }

      // Only top-level children are compared. The first name match is selected and revealed; with
      // no match the tree stays unselected.
      for (TreeObject child : mainElement.getChildren()) {
         if (child.getName().equals(targetName)) {
            StructuredSelection selection = new StructuredSelection(child);
            treeViewer.setSelection(selection, true);
            break;
         }
      }

   }

   /**
    * List with operators to choose.
    *
    * @param parent
    */
   private void createOperatorList(Composite parent) {
      operatorList = new List(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

      GridData data = new GridData();
      data.verticalAlignment = GridData.FILL;
      data.widthHint = 20;
      data.heightHint = 100;
      data.grabExcessHorizontalSpace = false;
      data.grabExcessVerticalSpace = true;
      data.horizontalAlignment = GridData.FILL;

      operatorList.setLayoutData(data);
   }

   /**
    * Rebuilds the parameter editor for the given type and value.
    *
    * @param type
    * @param value
    */
   private void rebuildParameterEditor(ParamTypeDescriptor type, String value) {
      // remove old controls
      for (Control control : parameterArea.getChildren()) {
         // Old controls are disposed so repeated rebuilds do not stack editors in the area.
         control.dispose();
      }

      // create new editor
      TreeObject script = ((ScriptVariableOperationWizard) this.getWizard()).getTarget();
      // The page's wizard must be a ScriptVariableOperationWizard; its target is handed to the new
      // editor.
      parameterEditor = new EventParamEditor(parameterArea, parameterArea, script);
      // Offers the script's parameter names, or null when the script has none.
      parameterEditor.setOptions(getParameterNames());
      parameterEditor.setParamType(type);

      // build UI
      parameterEditor.createContents();
      // The value is set only after createContents, once the editor's controls exist.
      parameterEditor.setValue(value);
      ((GridLayout) parameterEditor.getLayout()).marginHeight = 0;
      parameterArea.pack();
   }

   private void populateOperators(ParamTypeDescriptor type) {
      // Keeps the same row across items when it still exists. For example, index 5 ("++") survives
      // a switch to another NUMBER item but falls back to 0 ("=") for a type that offers only "=".
      int previousSelectionIndex = operatorList.getSelectionIndex();
      operatorList.removeAll();
      // "=" is always offered; the arithmetic operators and "++"/"--" are offered only for NUMBER.
      operatorList.add("="); //$NON-NLS-1$

      if ((type != null) && (type.getParamType() == ParamTypes.NUMBER)) {
         operatorList.add("+="); //$NON-NLS-1$
         operatorList.add("-="); //$NON-NLS-1$
         operatorList.add("*="); //$NON-NLS-1$
         operatorList.add("/="); //$NON-NLS-1$
         operatorList.add(INCREMENT_OPERATOR);
         operatorList.add(DECREMENT_OPERATOR);
      }

      if ((previousSelectionIndex == -1) || (previousSelectionIndex >= operatorList.getItemCount())) {
         previousSelectionIndex = 0;
      }
      operatorList.setSelection(previousSelectionIndex);

   }

   /**
    * Examples: "x += 3" has '=' at 4 preceded by '+', giving "x"; "x=3" gives "x"; "x++" gives
    * "x"; text with neither '=' nor a "++"/"--" suffix gives "".
    */
   private String getTargetName() {
      int index = expression.indexOf('=');
      if (index == -1) {
         if (expression.endsWith(INCREMENT_OPERATOR) || expression.endsWith(DECREMENT_OPERATOR)) {
            return expression.substring(0, expression.length() - 2);
         }
         else {
            return "";
         }
      }

      // A '+', '-', '*' or '/' just before '=' belongs to the operator, not to the name.
      char c = expression.charAt(index - 1);
      if ((c == '+') || (c == '-') || (c == '*') || (c == '/')) {
         return expression.substring(0, index - 1).trim();
      }
      return expression.substring(0, index).trim();
   }

   /**
    * Trims everything after the first '=' and strips a leading and a trailing quote independently,
    * e.g. x = "hi" gives hi.
    */
   private String getAssignedValue() {
      int index = expression.indexOf('=');
      if (index == -1) {
         return "";
      }
      String value = expression.substring(index + 1).trim();
      if (value.charAt(0) == '\"') {
         value = value.substring(1);
      }
      if (value.charAt(value.length() - 1) == '\"') {
         value = value.substring(0, value.length() - 1);
      }
      return value;
   }

   /**
    * Examples: "x+=3" gives "+=", "x=3" gives "=", "x--" gives "--", and anything without '=' or
    * those suffixes gives "=".
    */
   private String getOperator() {
      int index = expression.indexOf('=');
      if (index == -1) {
         if (expression.endsWith(INCREMENT_OPERATOR)) {
            return INCREMENT_OPERATOR;
         }
         else if (expression.endsWith(DECREMENT_OPERATOR)) {
            return DECREMENT_OPERATOR;
         }
         else {
            return "=";
         }
      }

      char c = expression.charAt(index - 1);
      if ((c == '+') || (c == '-') || (c == '*') || (c == '/')) {
         return expression.substring(index - 1, index + 1);
      }
      return expression.substring(index, index + 1);
   }

   /**
    * Requires the active editor's input to be a TreeObjectEditorInput over a Script; returns null
    * rather than an empty list when there are no parameters.
    */
   private java.util.List<String> getParameterNames() {
      java.util.List<String> result = null;

      TreeObjectEditorInput editorInput = (TreeObjectEditorInput) AppContext.getActiveEditor().getEditorInput();

      Script script = (Script) editorInput.getTreeObject().getSpecificObject();

      if (!script.getParameters().isEmpty()) {
         result = new LinkedList<String>();
         for (ScriptParameter p : script.getParameters()) {
            result.add(p.getName());
         }
      }

      return result;
   }

   /**
    * Example: feature "temp", operator "+=" and value "2" under object "obj" give "obj->temp+=2".
    * Quotes stripped by getAssignedValue are not added back.
    */
   public String getExpression() {
      StructuredSelection selection = (StructuredSelection) treeViewer.getSelection();
      TreeObject element = (TreeObject) selection.getFirstElement();
      if (element == null) {
         return "";
      }
      String value = "";
      // No value is appended while the editor is not visible, as with "++" and "--", giving e.g.
      // "x++".
      if (parameterEditor.isVisible()) {
         value = parameterEditor.getValue();
      }

      String result = element.getName() + operatorList.getSelection()[0] + value;
      // Defined features get the name of the object two levels above the script as a prefix, the
      // reverse of the stripping done in populateTree.
      if (element.getSpecificObject() instanceof DefinedFeature) {
         TreeObject script = AppContext.getActiveScript();
         TreeObject object = script.getParent().getParent();
         result = object.getName() + "->" + result;
      }

      return result;
   }

   /**
    * A hidden editor counts as valid, so "++" and "--" always pass.
    */
   public boolean isValueValid() {
      if (parameterEditor.isVisible()) {
         return parameterEditor.isValueValid();
      }
      else {
         return true;
      }

   }
}
