/*
 * Builds a label and an editing control for one property descriptor, then reports whether the edit
 * changed the value, whether it can be reset, and what the new value is. Skin, font and background
 * properties get a button and page properties a combo. Those rows keep the chosen value in
 * originalValue, which starts as the incoming value and is replaced by the listeners. Other
 * properties use a combo, a check box or a validated parameter field and are read from that
 * control. A new kind must be handled alike in createEditor, isChanged, canReset and getValue.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.sendinterface.ValueControl;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.properties.descriptors.CheckboxPropertyDescriptor;
import com.velretec.vb.properties.descriptors.ComboPropertyDescriptor;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.vb.properties.descriptors.ValidatorProvider;
import com.velretec.vb.properties.model.BackgroundProperty;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.properties.model.SkinProperties;
import com.velretec.vb.validators.FloatValidator;
import com.velretec.vb.validators.IntegerValidator;
import com.velretec.vb.validators.PositiveFloatValidator;
import com.velretec.vb.validators.PositiveIntegerValidator;
import com.velretec.vb.validators.StringValidator;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class PropertyRow {

  /**
   * Set only in the final branch of createEditor; stays null for skin, font, background and page
   * rows.
   */
  private Widget editor;
  final IPropertyDescriptor descriptor;
  /**
   * Value at construction, never reassigned; compared against originalValue or the control's
   * current state to detect changes.
   */
  final Object value;
  /**
   * Starts equal to value for button and page rows; the button listeners replace it with a new
   * object when the user picks something.
   */
  Object originalValue;
  private final Diagram diagram;

  /**
   * Tworzy edytor właściwości z opisu deskryptorowego
   * @param parent kompozyt, w którym ma być utworzony edytor
   * @param descriptor deskryptor wyljściowy
   * @param value wartość właściwości
   */
  public PropertyRow(Composite parent, IPropertyDescriptor descriptor, Object value, Diagram diag) {
    this.descriptor = descriptor;
    this.value = value;
    this.diagram = diag;
    createEditor(parent);
  }

  private void createEditor(Composite parent){
    // These two ids get a label with an extra tooltip; both label forms use the same 150-pixel
    // width hint.
    if ("Shape.Text".equals(descriptor.getId().toString()) || "Shape.secondTextProp".equals(descriptor.getId().toString())){
      WidgetFactory.createLabel(parent, descriptor.getDisplayName(),
            WidgetFactory.createWidthHintGridData(150), Messages.window_visualbuilder_tooltipText);
    } else {
      WidgetFactory.createLabel(parent, descriptor.getDisplayName(),
            WidgetFactory.createWidthHintGridData(150));
    }
    // The kind is chosen first by the runtime type of value, then by the id "Page", then by the
    // descriptor's type.
    if (value instanceof SkinProperties){
      createSkinButton(parent);
    } else if (value instanceof FontProperties){
      createFontButton(parent);
    } else if (value instanceof BackgroundProperty){
      createColorButton(parent);
    } else if (descriptor.getId().toString().equals("Page")){
      createPageCombo(parent);
    } else {
      // A ValidatorProvider whose validator is null still gets a string-typed descriptor, but with
      // validation turned off.
      ParamTypeDescriptor d = null;
      boolean disableValidation = false;
      if (descriptor instanceof ValidatorProvider) {
        ValidatorProvider provider = ((ValidatorProvider) descriptor);
        ICellEditorValidator validator = provider.provideValidator();
        d = createDescriptor(validator);
        if (validator == null) {
          disableValidation = true;
        }
      } else if ("Shape.Text".equals(descriptor.getId())){
        ICellEditorValidator validator = null;
        d = createDescriptor(validator);
        disableValidation = true;
      }
      if (descriptor instanceof ComboPropertyDescriptor) {
        // The combo starts at the index held in value, so value must be an Integer here.
        editor = WidgetFactory.createCombo(parent, ((ComboPropertyDescriptor) descriptor).getItems(),
                ((Integer)value).intValue(), null);
      } else if (descriptor instanceof CheckboxPropertyDescriptor){
        // value must be a Boolean for a check-box descriptor.
        editor = WidgetFactory.createCheckButton(parent, "", null);
        ((Button)editor).setSelection(((Boolean)value).booleanValue());
      } else {
        // Any other value is shown through toString in a 200-pixel parameter field.
        editor = WidgetFactory.createParamField(parent, value.toString(), true, d);
        ((ValueControl) editor).setLayoutData(WidgetFactory.createWidthHintGridData(200));
        ((ValueControl) editor).setValidationDisabled(disableValidation);
      }
    }
  }
  
  /**
   * Each button creator sets originalValue to value before wiring its listener, so an untouched
   * row compares as unchanged.
   */
  private Control createSkinButton(Composite parent) {
    Button button = WidgetFactory.createFlatButton(parent,
            Messages.window_visualbuilder_tab_parameters_btnLblSetSkin, null);
    originalValue = value;
    button.addSelectionListener(new SkinButtonListener(this));
    return button;
  }

  private Control createFontButton(Composite parent){
    Button button = WidgetFactory.createFlatButton(parent, Messages.window_visualbuilder_tab_parameters_btnLblSetFont, null);
    originalValue = value;
    button.addSelectionListener(new FontButtonListener(this));
    return button;
  }

  private Control createColorButton(Composite parent){
    Button button = WidgetFactory.createFlatButton(parent, Messages.window_visualbuilder_tab_parameters_btnLblSetColor, null);
    originalValue = value;
    button.addSelectionListener(new BackgroundColorListener(this));
    return button;
  }

  private Control createPageCombo(Composite parent){
    originalValue = value;
    List<String> items = new LinkedList<>();
    // Items are the names of the children of the parent of the visual diagram that owns this
    // diagram; indexOf preselects value's position, or -1 if value is not among them.
    for (TreeObject p : VisualBuilderUtils.getOwnerVisualDiagram(diagram.getDiagram()).getParent().getChildren()) {
      items.add(p.getName());
    }
    Combo combo = WidgetFactory.createCombo(parent, items.toArray(), items.indexOf(value), null);
    combo.addSelectionListener(new ComboSelectionListener(this, combo));
    return combo;
  }

  public boolean isChanged(){
    if (value instanceof SkinProperties){
      return !value.equals(originalValue);
    } else if (value instanceof FontProperties){
      if (value != originalValue){
        return true;
      } else {
        return false;
      }
    } else if (value instanceof BackgroundProperty){
      if (value != originalValue){
        return true;
      } else {
        return false;
      }
    } else if (descriptor instanceof ComboPropertyDescriptor){
      // A change means the selected index differs from the Integer in value; for example value 2
      // with selection 0 gives true.
      if (((Combo)editor).getSelectionIndex() != (int)value)
        return true;
      else
        return false;
    } else if (descriptor instanceof CheckboxPropertyDescriptor){
      // XOR is true exactly when the box state differs from value: true with false or false with
      // true.
      return ((Button)editor).getSelection() ^ (boolean)value;
    } else if (value instanceof Double){
      // Doubles compare by string form; value 1.0 against the text "1" counts as changed.
      return !("" + value).equals(((ValueControl) editor).getText());
    } else if (descriptor.getId().toString().equals("Page")){
      if (value != originalValue){
        return true;
      } else {
        return false;
      }
    } else {
      // Plain equals on the raw text with no trimming; value "abc" against text "abc " counts as
      // changed.
      String newValue = ((ValueControl) editor).getText();
      return !value.equals(newValue);
    }
  }
  
  public boolean canReset(){
    if (value instanceof SkinProperties){
      // A skin row can be reset only when originalValue, the starting or last chosen skin, reports
      // itself valid.
      return ((SkinProperties)originalValue).isValid();
    } else if (value instanceof FontProperties){
      return true;
    } else if (value instanceof BackgroundProperty){
      return true;
    } else if (descriptor instanceof ComboPropertyDescriptor){
      // A combo with no selection (index -1) cannot be reset.
      if (((Combo)editor).getSelectionIndex() >= 0)
        return true;
      else
        return false;
    } else if (descriptor instanceof CheckboxPropertyDescriptor){
      return true;
    } else if (descriptor.getId().toString().equals("Page")){
      return true;
    } else {
      // Parameter fields decide resettability themselves.
      return ((ValueControl) editor).canReset();
    }
  }
  
  /**
   * Zwraca identyfikator właściwości
   */
  public String getId() {
    // The cast assumes the descriptor id is a String; any other id type throws ClassCastException.
    return (String) descriptor.getId();
  }

  /**
   * Zwraca nazwę wyświetlaną
   */
  public String getDisplayName() {
    return descriptor.getDisplayName();
  }

  /**
   * Zwraca wartość edycyjną
   */
  public Object getValue() {
     // Button and page rows return originalValue, either the starting value or the listener's new
     // object; combos return an Integer index, check boxes a Boolean and fields their text.
     if (value instanceof SkinProperties){
      return originalValue;
    } else if (value instanceof FontProperties){
      return originalValue;
    } else if (value instanceof BackgroundProperty){
      return originalValue;
    } else if (descriptor instanceof ComboPropertyDescriptor){
      return ((Combo)editor).getSelectionIndex();
    } else if (descriptor instanceof CheckboxPropertyDescriptor){
      return ((Button)editor).getSelection();
    } else if (descriptor.getId().toString().equals("Page")){
      return originalValue;
    } else {
      return ((ValueControl) editor).getText();
    }
  }

  /**
   * Wstawia tekst w pole edycyjne
   *
   * @param text tekst
   *
   */
  public void setValue(String text) {
    // Only parameter fields take text; on combo, check-box, button or page rows this does nothing,
    // since editor is not a ValueControl there.
    if (editor instanceof ValueControl) {
      ((ValueControl) editor).setText(text);
    }
  }

  private ParamTypeDescriptor createDescriptor(ICellEditorValidator validator){
    // Starting as STRING means a null or unmatched validator yields a plain string field.
    ParamTypeDescriptor d = new ParamTypeDescriptor(ParamTypes.STRING);
    if (validator instanceof StringValidator){
      d = new ParamTypeDescriptor(ParamTypes.STRING);
    }
    if (validator instanceof TextPropertyDescriptor2){
      d = new ParamTypeDescriptor(ParamTypes.STRING);
    } else if (validator instanceof FloatValidator){
      d = new ParamTypeDescriptor(ParamTypes.NUMBER);
    } else if (validator instanceof IntegerValidator){
      d = new ParamTypeDescriptor(ParamTypes.NUMBER);
    } else if (validator instanceof PositiveFloatValidator){
      d = new ParamTypeDescriptor(ParamTypes.NUMBER);
      // Positive validators add a RANGE from "0" to the type's maximum written as text;
      // Integer.MAX_VALUE becomes "2147483647".
      d.setRestriction(RestrictionTypes.RANGE, new String[]{"0", "" + Float.MAX_VALUE});
    } else if (validator instanceof PositiveIntegerValidator){
      d = new ParamTypeDescriptor(ParamTypes.NUMBER);
      d.setRestriction(RestrictionTypes.RANGE, new String[]{"0", "" + Integer.MAX_VALUE});
    }
    return d;
  }
    
}
