/*
 * Wizard page for choosing a built-in function and entering its single argument. A combo lists the
 * names from BuiltinScriptMethods and preselects the given function. The value editor is rebuilt
 * whenever updateSignature runs, taking the parameter's type and unit hint from the signature.
 * FunctionComboSelectionListener watches the combo. FunctionBlockWizard reads the chosen name,
 * value and validity back when it finishes.
 */
package com.velretec.om.scripts.wizards;

import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.scripts.BuiltinScriptMethods;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.eventparam.EventParamEditor;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class FunctionCallPage extends WizardPage {

   /**
    * The shell is forced to 420 by 250 after packing.
    */
   private static final int DIALOG_HEIGHT = 250;
   private static final int DIALOG_WIDTH = 420;

   private final String functionName;
   private final String defaultValue;

   /**
    * Package-visible; its text is the chosen function name.
    */
   Combo functionCombo;

   private EventParamEditor parameterEditor;
   private Composite parameterArea;

   /**
    * Tree object handed to every newly built value editor.
    */
   private final TreeObject target;

   protected FunctionCallPage(String pageName, String functionName, String defaultValue,
      TreeObject target) {
      super(pageName);
      this.functionName = functionName;
      this.defaultValue = defaultValue;
      this.target = target;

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

      // Three-column grid holding the combo followed by the scrolled value area.
      GridLayout layout = new GridLayout(3, false);
      parent.setLayout(layout);
      parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

      List<String> functionNames = BuiltinScriptMethods.getInstance().getMethodNames();
      // indexOf gives -1 when the name is not a built-in, e.g. the empty name parsed from an
      // expression without '('.
      int defaultIndex = functionNames.indexOf(functionName);
      functionCombo = WidgetFactory.createCombo(parent, functionNames.toArray(), defaultIndex, null);

      GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, true);
      layoutData.minimumWidth = 100;
      functionCombo.setLayoutData(layoutData);

      ScrolledComposite optionsScrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL
         | SWT.V_SCROLL);
      parameterArea = new Composite(optionsScrolledComposite, SWT.NONE);
      optionsScrolledComposite.setContent(parameterArea);
      optionsScrolledComposite.setLayout(WidgetFactory.createZeroMarginGridLayout());
      optionsScrolledComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
      parameterArea.setLayout(WidgetFactory.createZeroMarginGridLayout());
      parameterArea.setLayoutData(new GridData(GridData.FILL_BOTH));

      // A placeholder editor with an empty type and no hint, so parameterEditor exists before
      // updateSignature calls applyParamType on it.
      rebuildParameterEditor(new ParamTypeDescriptor(), defaultValue, "");

      functionCombo.addSelectionListener(new FunctionComboSelectionListener(this));
      // Rebuilds for whatever the combo shows; a name that is not a built-in leaves the
      // placeholder in place.
      updateSignature(functionCombo.getText(), defaultValue);

      parameterArea.pack();
      parent.pack();
      // Set after both packs, so this size replaces the packed one.
      parent.getShell().setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
      setControl(parent);
      setPageComplete(true);

   }

   /**
    * Rebuilds the parameter editor for the given type, value and unit.
    *
    * @param type
    * @param value
    * @param unit
    */
   private void rebuildParameterEditor(ParamTypeDescriptor type, String value, String unit) {
      // remove old controls
      for (Control control : parameterArea.getChildren()) {
         // Old controls are disposed so each rebuild leaves a single editor in the area.
         control.dispose();
      }

      // create new editor
      parameterEditor = new EventParamEditor(parameterArea, parameterArea, target);
      // The script's parameter names, or null when it has none.
      parameterEditor.setOptions(getParameterNames());
      parameterEditor.setParamType(type);
      // The unit becomes the hint, e.g. "ms" for delay and "" for the text functions.
      parameterEditor.setHint(unit);

      // build UI
      parameterEditor.createContents();
      // The value is set only after createContents, once the editor's controls exist.
      parameterEditor.setValue(value);
      ((GridLayout) parameterEditor.getLayout()).marginHeight = 0;
      parameterArea.pack();
   }

   /**
    * Returns quietly for unknown names. Otherwise it takes the single parameter of the signature
    * (e.g. "delay" gives a NUMBER type with unit "ms") and rebuilds the editor with the given
    * value.
    */
   final void updateSignature(final String functionName, String value) {
      MethodSignature signature = BuiltinScriptMethods.getInstance().findSignature(functionName);
      if (signature == null) {
         return;
      }
      // Every built-in signature is registered with exactly one parameter, so index 0 always
      // exists for a found signature.
      ScriptParameter parameter = signature.getParameters().get(0);
      ParamTypeDescriptor type = parameter.getType();
      String unit = parameter.getUnit();
      parameterEditor.applyParamType(type);
      rebuildParameterEditor(type, value, unit);
   }

   /**
    * Requires the active editor's input to be a TreeObjectEditorInput over a Script.
    */
   private List<String> getParameterNames() {
      List<String> result = null;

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

   public String getFunctionName() {
      return functionCombo.getText();
   }

   public String getExpressionValue() {
      return parameterEditor.getValue();
   }

   public boolean isValueValid() {
      return parameterEditor.isValueValid();
   }
}
