/*
 * Builds a label and an editor for one visual-builder property and later reports whether that
 * editor holds a valid, modified value and what it is. The original value never changes; edits
 * live either in pendingValue, for skin, font, background and page, or in a widget, for combo,
 * checkbox and text properties. Dialog listeners in this package write pendingValue directly.
 * isModified, isValid and getValue choose the value type or descriptor type with checks ordered
 * like buildControl, so the value and descriptor kinds must match the widget that was built.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.validators.FloatValidator;
import com.velretec.vb.validators.IntegerValidator;
import com.velretec.vb.validators.TextValidator;
import com.velretec.vb.validators.PositiveIntegerValidator;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.properties.descriptors.CheckboxPropertyDescriptor;
import com.velretec.vb.properties.descriptors.ComboPropertyDescriptor;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.vb.properties.descriptors.ValidatorProvider;
import com.velretec.vb.properties.model.BackgroundProperty;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.properties.model.SkinProperties;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class PropertyEditorCell {
	/**
	 * Both descriptor and value are read directly by the selection listeners in this package.
	 */
	final IPropertyDescriptor descriptor;
	final Object value;
	/**
	 * Holds edits made through dialogs and the page combo; it starts as the same object as value,
	 * so nothing counts as modified until a listener replaces it.
	 */
	Object pendingValue;
	/**
	 * Stays null for skin, font, background and page cells, which use pendingValue instead.
	 */
	private Widget editor;
	private final Diagram diagram;
	public PropertyEditorCell(Composite parent,IPropertyDescriptor descriptor, Object value, Diagram diagram){
		this.descriptor=descriptor;
		this.value=value;
		this.diagram=diagram;
		buildControl(parent);
	}
	private void buildControl(Composite parent) {
		
               
		
        // The two text properties get an extra tooltip on their label.
        if ("Shape.Text".equals(descriptor.getId().toString()) || "Shape.secondTextProp".equals(descriptor.getId().toString()))
        WidgetFactory.createWrappedLabel(parent, descriptor.getDisplayName(), WidgetFactory.createGridDataWithWidth(150),Messages.window_visualbuilder_tooltipText);  
        else
        WidgetFactory.createWrappedLabel(parent, descriptor.getDisplayName(), WidgetFactory.createGridDataWithWidth(150));
		  

		       
		// Value type is checked before descriptor id, so a skin, font or background value gets its
		// button even on a "Page" descriptor.
		if (value instanceof SkinProperties){
			createSkinButton(parent);
		}
		else if (value instanceof FontProperties ){
			createFontButton(parent);
		}
		else if (value instanceof BackgroundProperty){
			createBackgroundButton(parent);
		}
		else if (descriptor.getId().toString().equals("Page")){
		    createPageCombo(parent);
		}
		else{
		  
		  // Stays null for descriptors that are neither validator providers nor the text shape
		  // property.
		  ParamTypeDescriptor paramType = null;
		  boolean mandatory = false;

		  
		  // A ValidatorProvider without a validator makes the field mandatory, and
		  // createDescriptor(null) types it as STRING.
		  if (descriptor instanceof ValidatorProvider){
		      ICellEditorValidator validator=((ValidatorProvider)descriptor).provideValidator(); 
		      paramType = createDescriptor(validator);
		      if(validator == null)
		          mandatory = true;
		  }
		  else if ("Shape.Text".equals(descriptor.getId())){
		      paramType = createDescriptor(null);
		      mandatory = true;
		  }
		  
		  if (descriptor instanceof ComboPropertyDescriptor){
	            ComboPropertyDescriptor choiceProperty=(ComboPropertyDescriptor)descriptor;
		        // The value must be an Integer index into the combo's items.
		        editor=WidgetFactory.createCombo(parent, choiceProperty.getItems(),((Integer)value).intValue(),null);
		  }
		  else if (descriptor instanceof CheckboxPropertyDescriptor){
		        // The value must be a Boolean.
		        editor=WidgetFactory.createCheckBox(parent,"",(SelectionAdapter)null);
		        ((Button) editor).setSelection((Boolean) value);
		  }
		  else{
		        // The field starts with value.toString() and accepts an empty entry unless the
		        // property is mandatory.
		        editor = WidgetFactory.createParamField(parent, value.toString(), true, paramType);
		        ((ParamTypeTextField) editor).setLayoutData(WidgetFactory.createGridDataWithWidth(200));
		        ((ParamTypeTextField) editor ).setNullable(!mandatory);
		  }
		}
	}
	
private Control createSkinButton(Composite parent){
		
		Button button = WidgetFactory.createPlainButton(parent, Messages.window_visualbuilder_tab_parameters_btnLblSetSkin, null);
		pendingValue = value;
		
		button.addSelectionListener(new SkinSelectionListener(this));
		
		return button;
	}

	private Control createFontButton(Composite parent){
		
		Button button = WidgetFactory.createPlainButton(parent, Messages.window_visualbuilder_tab_parameters_btnLblSetFont, null);
		pendingValue = value;
		
		button.addSelectionListener(new FontSelectionListener(this));
	
		return button;
	}
	
	private Control createBackgroundButton(Composite parent){
		
		Button button = WidgetFactory.createPlainButton(parent, Messages.window_visualbuilder_tab_parameters_btnLblSetColor, null);
		pendingValue = value;
		
		button.addSelectionListener(new BackgroundSelectionListener(this));
	
		return button;
	}
	
	private Control createPageCombo(Composite parent){
	    pendingValue = value;
		List<String> names = new LinkedList<String>();
		// Page choices are the names of all children of the parent of the owning visual diagram;
		// indexOf gives -1 when the current value is not one of them.
		for (TreeObject o : VisualBuilderUtils.getOwnerVisualDiagram(diagram.getDiagram()).getParent().getChildren()){
		    names.add(o.getName());
		}
		
		Combo combo = WidgetFactory.createCombo(parent,names.toArray(), names. indexOf(value), null);
		
		combo.addSelectionListener(new PageComboListener(this, combo));
		
		
		return combo;
	}
	
	

	/**
	 * Skin uses equals, because its listener builds a new object when the dialog is confirmed.
	 * Font, background and page compare references, so any replacement object counts as a change,
	 * even if equal.
	 */
	public boolean isModified(){
		if (value instanceof SkinProperties){
			if (!value.equals(pendingValue))
				return true;
			else
				return false;
		} else
		if (value instanceof FontProperties){
			if (value != pendingValue)
				return true;
			else
				return false;
		} else
		    if (value instanceof BackgroundProperty){
	            if (value != pendingValue)
	                return true;
	            else
	                return false;
	        }
		else
            if (descriptor instanceof ComboPropertyDescriptor){
                // A combo counts as modified when the selected index differs from the stored
                // Integer.
                if (((Combo) editor).getSelectionIndex() != ((Integer)value).intValue())
                    return true;
                else
                    return false;
            }      
		else
            if (descriptor instanceof CheckboxPropertyDescriptor){
                // XOR is true exactly when the checkbox state differs from the stored Boolean.
                return ((Button) editor).getSelection() ^ ((Boolean) value).booleanValue();
            }      
		else
	    if (value instanceof Double){
	    	// Doubles are compared as text, so a stored 2.0 against a typed "2" counts as modified
	    	// because "2.0" differs from "2".
	    	return !(value.toString().equals(((ParamTypeTextField) editor).getValue()));
	    }
		    
		    else
		    if (descriptor.getId().toString().equals("Page")){
		        
	            // Compares references, like font and background.
	            if (value != pendingValue)
	                return true;
	            else
	                return false;
	        }

			else
			{
			    // Any other value is compared with equals against the field's text.
			    String fromGUI =((ParamTypeTextField) editor).getValue();
		        return !(value.equals(fromGUI));
			}

	
	}
	
	/**
	 * Skin validity comes from the pending skin; a combo needs a selection at index 0 or above;
	 * text fields use their own validation; the other kinds are always valid.
	 */
	public boolean isValid(){
        if (value instanceof SkinProperties){
            return ((SkinProperties)pendingValue).isValid();
        } else
            if (value instanceof FontProperties){
                return true;
            } else
                if (value instanceof BackgroundProperty){
                    return true;
                }
                else
                    if (descriptor instanceof ComboPropertyDescriptor){
                        if (((Combo) editor).getSelectionIndex() < 0)
                            return false;
                        else
                            return true;
                    }      
             else
                if (descriptor instanceof CheckboxPropertyDescriptor){
                        return true;
                    }      
             else
                if (descriptor.getId().toString().equals("Page"))
                  return true;
        else
            return ((ParamTypeTextField) editor).isValid();
}
	
	
	/**
	 * The descriptor id must be a String, or the cast throws.
	 */
	public String getId(){
		return (String) descriptor.getId();
	}
	
	public String getDisplayName(){
	    return descriptor.getDisplayName();
	}
	
	/**
	 * Returns pendingValue for dialog-edited and page cells, the Integer index for combos, the
	 * Boolean state for checkboxes and the text for text fields.
	 */
	public Object getValue(){
		if (value instanceof SkinProperties){
			return pendingValue;
		} else
		if (value instanceof FontProperties)
		  	return  pendingValue;
		else
		if (value instanceof BackgroundProperty)
            return  pendingValue;
		else
		if (descriptor instanceof ComboPropertyDescriptor)
		  		return ((Combo) editor).getSelectionIndex();
		else
		if (descriptor instanceof CheckboxPropertyDescriptor)
	  		return ((Button) editor).getSelection();
		else
		if (descriptor.getId().toString().equals("Page"))
		  return pendingValue;
		else
		return  ((ParamTypeTextField) editor).getValue();
		
	}
	
	public void setText(String text){
	    // Cells without a text field ignore the call.
	    if (editor instanceof ParamTypeTextField)
	        ((ParamTypeTextField) editor).setValue(text);
	}

	/**
	 * Maps a validator to a parameter type: no validator or an unknown kind gives STRING, and the
	 * numeric validators give NUMBER, with a range of 0 to Float.MAX_VALUE for floats and 0 to
	 * 2147483647 for positive integers.
	 */
	private ParamTypeDescriptor createDescriptor(ICellEditorValidator validator){
	    ParamTypeDescriptor paramType = new ParamTypeDescriptor(ParamTypes.STRING);
	    
	    if (validator instanceof TextValidator){
	          paramType = new ParamTypeDescriptor(ParamTypes.STRING);
	        }
	    if (validator instanceof TextPropertyDescriptor2){
          paramType = new ParamTypeDescriptor(ParamTypes.STRING);
        }
        else if (validator instanceof IntegerValidator){
          paramType = new ParamTypeDescriptor(ParamTypes.NUMBER);
        }
        else if (validator instanceof IntegerValidator){
            paramType = new ParamTypeDescriptor(ParamTypes.NUMBER);
        }
        else if (validator instanceof FloatValidator){
            paramType = new ParamTypeDescriptor(ParamTypes.NUMBER);
            paramType.setRestriction(RestrictionTypes.RANGE, new String[]{"0", "" + Float.MAX_VALUE});
        }
        else if(validator instanceof PositiveIntegerValidator){
            paramType = new ParamTypeDescriptor(ParamTypes.NUMBER);
            paramType.setRestriction(RestrictionTypes.RANGE, new String[]{"0", "" + Integer.MAX_VALUE});
        }
         
      return paramType;
    }
	
}
