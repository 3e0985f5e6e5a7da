/*
 * Lets the user give one event parameter, through one radio button each, as a literal value, the
 * default nil, a picked feature getter, a script parameter from a list, a scheduler path or the
 * $value$ placeholder. The has, option and hint setters must run before createContents, which
 * builds only the sections those settings and DataValueProvider allow and then selects an initial
 * mode. Each select method unchecks the other radios, creates or disposes that mode's widget,
 * records selectedRadio and relayouts. The listener classes call these methods on clicks, and
 * setValue calls them when loading. getValue turns the checked mode back into a string that
 * setValue can read.
 */
package com.velretec.om.eventparam;

import com.velretec.Messages;
import com.velretec.om.dialogs.tabs.methodcall.graph.DataValueProvider;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.OMLCommandType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class EventParamEditor extends Composite {
	
	/**
	 * Package-visible so FeatureRadioListener can pass it to the command picker; its parent must
	 * be non-null wherever the scheduler path is built.
	 */
	final TreeObject treeObject;
	private ParamTypeTextField valueEditor;
	private ParamTypeDescriptor paramTypeDescriptor;
	private String editorHint = "";
	private boolean hasDefaultValue; 
	private boolean hasValueButton;
	
	Button valueRadio;
	Button featureRadio;
	Button scriptParamRadio;
	private Button schedulerRadio;
	private Button valueButton;
	private Button defaultValueRadio;
	
	/**
	 * Null means no script-parameter section or combo is created; otherwise its entries fill the
	 * combo, and setValue matches incoming values against it.
	 */
	private List<String> options = null;
	Combo valueCombo;
	/**
	 * Empty until a feature is picked or loaded; getValue returns it in feature mode and the
	 * feature radio shows it as its label.
	 */
	String featureName = "";
	/**
	 * Keeps the literal text while the value editor is disposed and rebuilt, so switching to
	 * another mode and back restores what was typed.
	 */
	private String editorText = "";
	
	private Composite valueEditorContainer;
	
	private Composite schedulerContainer;

	/**
	 * Last mode chosen through a select method; FeatureRadioListener goes back to it when the
	 * picker returns nothing.
	 */
	Button selectedRadio;
	private Composite schedulerSection;
	private Composite valueSection;
	private Composite featureSection;
	private Composite scriptParamSection;
	/**
	 * Packed by relayout, which then redraws its grandparent, so both of those ancestors must
	 * exist.
	 */
	private final Composite rootComposite;
	private Composite defaultValueSection;
	private Label schedulerLabel;
	
	private boolean hasScheduler;
    private MethodSignature signature;
    private Event event;
	
	/**
	 * Create the composite.
	 * @param parent
	 * @param treeObject 
	 */
	public EventParamEditor(Composite parent,Composite rootComposite, TreeObject treeObject) {
		super(parent, SWT.NONE);
		this.rootComposite = rootComposite;
		this.treeObject = treeObject;
		
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		
		setLayout(layout);
		GridData data = WidgetFactory.createFillGridData();
		data.grabExcessVerticalSpace = true;
		data.grabExcessHorizontalSpace = true;
		setLayoutData(data);
		
	}
	public EventParamEditor(Composite parent, Composite rootComposite,TreeObject treeObject, MethodSignature methodSignature, Event event) {
		this(parent,rootComposite, treeObject);
		this.signature = methodSignature;
		this.event = event;
	}
	
	/**
	 * Builds the selection controls according to the options set beforehand.
	 */
    public void createContents()
    {
    	// Decided once here; setValue also requires it before choosing the scheduler branch.
    	hasScheduler = DataValueProvider.supportsScheduler(treeObject, event, signature);
    	
    	if(hasScheduler)
    	{
    		
    		schedulerSection = new Composite(this, SWT.NONE);
    		schedulerSection.setLayout(WidgetFactory.createCompactGridLayout(2,false));
    		schedulerSection.setLayoutData(new GridData(GridData.FILL_BOTH));
    		schedulerRadio = WidgetFactory.createRadioButton(schedulerSection, Messages.window_addevent_radioLblScheduler+":",
    				new SchedulerRadioListener(this));
    		schedulerRadio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    		
    	}
    	
    	valueSection = new Composite(this, SWT.NONE);
    	valueSection.setLayout(WidgetFactory.createCompactGridLayout(2,false));
    	valueSection.setLayoutData(new GridData(GridData.FILL_BOTH));
    	valueRadio = WidgetFactory.createRadioButton(valueSection, Messages.window_addevent_radioLblValue,
		new ValueRadioListener(this));
    	valueRadio.setLayoutData(new GridData(SWT.DEFAULT, 22));
    	
    	if(hasDefaultValue)
    	{
    		defaultValueSection = new Composite(this, SWT.NONE);
        	defaultValueSection.setLayout(WidgetFactory.createCompactGridLayout(2,false));
        	defaultValueSection.setLayoutData(new GridData(GridData.FILL_BOTH));
    		defaultValueRadio = WidgetFactory.createRadioButton(defaultValueSection, Messages.window_scriptsparameters_hdrDefaultValue,
    				new DefaultValueRadioListener(this));
    		defaultValueRadio.setLayoutData(new GridData(SWT.DEFAULT, 22));
    		hasDefaultValue = false;
    	}
    	
    	featureSection = new Composite(this, SWT.NONE);
    	featureSection.setLayout(WidgetFactory.createCompactGridLayout(1,false));
    	featureSection.setLayoutData(new GridData(GridData.FILL_BOTH));
    	featureRadio = WidgetFactory.createRadioButton(featureSection, Messages.window_addevent_radioLblFeature,
    				new FeatureRadioListener(this)); 
		featureRadio.setLayoutData(new GridData(SWT.DEFAULT, 22));
		
		if(options != null)
		{
			scriptParamSection = new Composite(this, SWT.NONE);
	    	scriptParamSection.setLayout(WidgetFactory.createCompactGridLayout(2,false));
	    	scriptParamSection.setLayoutData(new GridData(GridData.FILL_BOTH));
			scriptParamRadio = WidgetFactory.createRadioButton(scriptParamSection, Messages.window_addevent_radioLblScriptParameter,
					new ScriptParamRadioListener(this));
			scriptParamRadio.setLayoutData(new GridData(SWT.DEFAULT, 22));
			// This combo is disposed at once by toggleOptionCombo(false); a new one is created in
			// scriptParamSection whenever the script-parameter radio is selected and none is live.
			valueCombo = WidgetFactory.createCombo(this, options.toArray(), SWT.NONE, null);
			toggleOptionCombo(false);
		}
		
		if(hasValueButton)
		{
			valueButton = WidgetFactory.createRadioButton(this, Messages.value_button_lbl,
					new ValueButtonListener(this));
			valueButton.setLayoutData(new GridData(SWT.DEFAULT, 22));
		}
		
		// The initial mode is picked in the order scheduler, default value, literal value. A value
		// button then overrides that choice: with both a scheduler and a value button, the editor
		// ends in value-button mode.
		if(hasScheduler)
		{
    		schedulerRadio.setSelection(true);
    		selectSchedulerRadio();
    	} else if(defaultValueRadio != null)
    	{
    		defaultValueRadio.setSelection(true);
    		selectDefaultValueRadio();
    	} else {
    		valueRadio.setSelection(true);
    		selectValueRadio();
    	}
		
		if(hasValueButton)
		{
			valueButton.setSelection(true);
			selectValueButton();
		}
		
		
    }
    
	/**
	 * The radios sit in separate composites, so SWT does not group them, and each select method
	 * unchecks the others itself. This is the only mode that builds the value editor; if one is
	 * already live, createValueEditor keeps it along with its text.
	 */
	final void selectValueRadio()
	{
		selectedRadio = valueRadio;
		featureRadio.setSelection(false);
		if(schedulerRadio != null)
		{
			schedulerRadio.setSelection(false);
		}
		if(scriptParamRadio != null)
		{
			scriptParamRadio.setSelection(false);
		}
		if(valueButton != null)
		{
			valueButton.setSelection(false);
		}
		if(defaultValueRadio != null)
		{
			defaultValueRadio.setSelection(false);
		}
		toggleOptionCombo(false);
		
		createValueEditor();
		
		relayout();
	}
	/**
	 * Saves and disposes the literal editor, then builds the scheduler label. The label is created
	 * once and left in place when other modes are chosen later.
	 */
	final void selectSchedulerRadio()
	{
		toggleValueEditor(false);
		toggleOptionCombo(false);
		
		selectedRadio = schedulerRadio;
		featureRadio.setSelection(false);
		valueRadio.setSelection(false);
		if(scriptParamRadio != null) 
		{
			scriptParamRadio.setSelection(false);
		}
		if(valueButton != null)
		{
			valueButton.setSelection(false);
		}
		if(defaultValueRadio != null)
		{
			defaultValueRadio.setSelection(false);
		}
		
		createSchedulerLabel();
		
		relayout();
	}

	
	/**
	 * Only feature mode relabels its radio, and only once a feature name is known; the picker
	 * itself runs in FeatureRadioListener.
	 */
	final void selectFeatureRadio()
	{
		toggleValueEditor(false);
		toggleOptionCombo(false);
		
		selectedRadio = featureRadio;
		valueRadio.setSelection(false);
		if(schedulerRadio != null)
		{
			schedulerRadio.setSelection(false);
		}
		if(scriptParamRadio != null)
		{
			scriptParamRadio.setSelection(false);
		}
		if(valueButton != null)
		{
			valueButton.setSelection(false);
		}
		if(!featureName.isEmpty())
		{
			featureRadio.setText(featureName);
		}
		if(defaultValueRadio != null)
		{
			defaultValueRadio.setSelection(false);
		}
		
		relayout();	
	}
	
	/**
	 * Drops both the editor and the combo; getValue reports nil in this mode.
	 */
	final void selectDefaultValueRadio()
	{
		toggleValueEditor(false);
		toggleOptionCombo(false);
		
		valueRadio.setSelection(false);
		featureRadio.setSelection(false);
		if(schedulerRadio != null)
		{
			schedulerRadio.setSelection(false);
		}
		if(valueButton != null)
		{
			valueButton.setSelection(false);
		}
		if(scriptParamRadio != null)
		{
			scriptParamRadio.setSelection(false);
		}
		
		selectedRadio = defaultValueRadio;
		
		relayout();
	}
	
	/**
	 * Builds a combo in scriptParamSection if none is live, so options must be non-null here,
	 * since the combo is filled from it.
	 */
	final void selectScriptParamRadio()
	{
		toggleValueEditor(false);
		toggleOptionCombo(true);
		
		valueRadio.setSelection(false);
		featureRadio.setSelection(false);
		if(schedulerRadio != null)
		{
			schedulerRadio.setSelection(false);
		}
		if(valueButton != null)
		{
			valueButton.setSelection(false);
		}
		if(defaultValueRadio != null)
		{
			defaultValueRadio.setSelection(false);
		}
		
		selectedRadio = scriptParamRadio;
		
		relayout();
	}
	
	final void selectValueButton()
	{
		toggleValueEditor(false);
		toggleOptionCombo(false);
		
		selectedRadio = valueButton;
		valueRadio.setSelection(false);
		featureRadio.setSelection(false);
		if(schedulerRadio != null)
		{
			schedulerRadio.setSelection(false);
		}
		if(scriptParamRadio != null)
		{
			scriptParamRadio.setSelection(false);
		}
		if(defaultValueRadio != null)
		{
			defaultValueRadio.setSelection(false);
		}
		relayout();
	}
	
	/**
	 * Turning the editor off copies its current text into editorText and then disposes the
	 * container, which disposes the editor inside it. If the editor is already gone, the last
	 * saved text stays.
	 */
	private void toggleValueEditor(boolean value)
	{
		
		if(value)
		{
			createValueEditor();
		}else
		{
			if(valueEditorContainer == null)
				return;
			
			if(!valueEditor.isDisposed())
			{
				editorText = valueEditor.getValue();
			}
			valueEditorContainer.dispose();
		}
	}

	/**
	 * Placed in valueSection next to the value radio and started with editorText; the descriptor
	 * and hint set earlier shape the field.
	 */
	private void createValueEditor() {
		
			if(valueEditorContainer != null && !valueEditorContainer.isDisposed())
				return;
			
			valueEditorContainer = new Composite(valueSection, SWT.NONE);
			GridLayout layout =  WidgetFactory.createZeroMarginGridLayout();
			layout.marginHeight = 0;
			valueEditorContainer.setLayout(layout);
			
			valueEditor = WidgetFactory.createParamField(valueEditorContainer, editorText, true,paramTypeDescriptor, 
					true, editorHint);
			valueEditor.setNullable(hasDefaultValue);
			valueEditor.setLayoutData(WidgetFactory.createGridDataWithWidth(100));
			
	}
	
	/**
	 * The label text is parent->tile->Value, built from getActualName. isSchedulerValue compares
	 * against the same string, so a scheduler value returned by getValue is recognised again by
	 * setValue.
	 */
	private void createSchedulerLabel()
	{
		if(schedulerContainer != null && !schedulerContainer.isDisposed())
			return;
		
		schedulerContainer = new Composite(schedulerSection, SWT.NONE);
		GridLayout layout = WidgetFactory.createZeroMarginGridLayout();
		layout.marginHeight = 0;
		schedulerContainer.setLayout(layout);
		schedulerLabel = new Label(schedulerContainer, SWT.NONE);
		String tileName = treeObject.getActualName();
		String parentName = treeObject.getParent().getActualName();
		schedulerLabel.setText(parentName+"->"+tileName+"->Value");
		schedulerLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		schedulerLabel.setEnabled(true);
	}
	
	/**
	 * With true, a new combo is made from options only when none is live. With false, any existing
	 * combo is disposed, but the field still refers to it.
	 */
	private void toggleOptionCombo(boolean value)
	{
		
		if(value)
		{
			 
			if(valueCombo != null && !valueCombo.isDisposed())
				return;
			valueCombo = WidgetFactory.createCombo(scriptParamSection, options.toArray(), SWT.NONE, null);
		}else if(valueCombo != null)
		{
			valueCombo.dispose();
		}
	}
	
	/**
	 * Packs every child of rootComposite and each of their children, then the value section, then
	 * rootComposite, redrawing two levels up each time. Every direct child of rootComposite is
	 * cast to Composite, so only composites may sit there.
	 */
	final void relayout() {
		
		for (Control control : rootComposite.getChildren()) {
			control.pack();
			for (Control c : ((Composite) control).getChildren()) {
				c.pack();
			}
			control.redraw();
		}
		
		valueSection.pack();
		valueSection.getParent().getParent().redraw();
		rootComposite.pack();
		rootComposite.getParent().getParent().redraw();
	}

	/**
	 * Only literal mode is checked against the editor; every other mode counts as valid.
	 */
	public boolean isValueValid()
	{
		if(valueRadio.getSelection())
		{
			return valueEditor.isValid();
		}
		return true;
		
	}
	
	/**
	 * Checks the modes in a fixed order and falls back to the combo text when none of the others
	 * is checked. A STRING literal gets double quotes, so hello is returned wrapped in quote
	 * marks, while empty text stays empty.
	 */
	public String getValue() 
	{
		if(valueRadio.getSelection())
		{
			String value = valueEditor.getValue();
			if(paramTypeDescriptor.getParamType() == ParamTypes.STRING && !value.isEmpty())
			{
				value="\""+value+"\"";
			}
			return value;
		}else if(defaultValueRadio != null && defaultValueRadio.getSelection())
		{
			return "nil";
		}else if(featureRadio.getSelection())
		{
			return featureName;
		}else if(valueButton != null && valueButton.getSelection())
		{
			return "$value$";
		}else if(schedulerRadio != null && schedulerRadio.getSelection())
		{
			return schedulerLabel.getText();
		}else if(valueCombo != null)
		{
			return valueCombo.getText();
		}
		
		return null;
	}
	
	/**
	 * Dispatches in this order: nil goes to default mode, $value$ to the value button, a listed
	 * option to the combo, a getter matching this scheduler path to scheduler mode, any other
	 * getter to feature mode, and everything else to the literal editor.
	 */
	public void setValue(String value)
	{
		valueRadio.setSelection(false);
		OMLCommand omlCommand = new OMLCommand(value);
		if(defaultValueRadio != null && "nil".equals(value)) 
		{
			selectDefaultValueRadio();
			defaultValueRadio.setSelection(true);
		}
		else if(valueButton != null && "$value$".equals(value))
		{
			selectValueButton();
			valueButton.setSelection(true);
		}
		else if(options != null && options.contains(value))
		{
			// selectScriptParamRadio may create a fresh combo, so setText must follow it.
			selectScriptParamRadio();
			valueCombo.setText(value);
			scriptParamRadio.setSelection(true);
		}else if(omlCommand.getType() == OMLCommandType.GETTER && omlCommand.getFeatureName() != null && isSchedulerValue(value) && hasScheduler)
		{
			selectSchedulerRadio();
			schedulerRadio.setSelection(true);
		}else if(omlCommand.getType() == OMLCommandType.GETTER && omlCommand.getFeatureName() != null)
		{
			featureName = value;
			selectFeatureRadio();
			featureRadio.setSelection(true);
		}
		else{
			// Stored before selectValueRadio so a newly built editor starts with it; the explicit
			// setValue below covers an editor that was already live with older text.
			editorText = value;
			selectValueRadio();
			valueEditor.setValue(editorText);
			valueRadio.setSelection(true);
		}
		
	}
	
	/**
	 * True only for a Scheduler CLU object whose parent->tile->Value path, built from getActualName,
	 * equals value.
	 */
	private boolean isSchedulerValue(String value)
	{
		boolean ret = false;
		if(treeObject != null && treeObject.getSpecificObject() instanceof PeripheryCLU)
		{
			PeripheryCLU clu = (PeripheryCLU)treeObject.getSpecificObject();
			if("Scheduler".equals(clu.getTypeName()))
			{
				String tileName = treeObject.getActualName();
				String parentName = treeObject.getParent().getActualName();
				String scheduler = parentName+"->"+tileName+"->Value";
				if(scheduler.equals(value))
				{
					ret = true;
				}
			}
		}
		
		return ret;
	}

	/**
	 * Returns the editor's error message, not its value. valueEditor exists only after literal
	 * mode has been selected at least once.
	 */
	public String getEditorValue()
	{
		return valueEditor.getErrorMessage();
	}

	/**
	 * Unlike setParamType, this also pushes the descriptor into a live editor and relayouts, so it
	 * takes effect after createContents.
	 */
	public void applyParamType(ParamTypeDescriptor descriptor) 
	{
		paramTypeDescriptor = descriptor;
		if(valueEditor != null)
		{
			valueEditor.setDescriptor(descriptor);
		}
		pack();
		relayout();
	}
	
	public ParamTypeDescriptor getParamType()
	{
		return paramTypeDescriptor;
	}

	/**
	 * Read by createContents to decide whether the default-value section exists, so it must be set
	 * before that call.
	 */
	public void setHasDefaultValue(boolean hasDefaultValue) 
	{
		this.hasDefaultValue = hasDefaultValue;
		
	}
	public void setHasValueButton(boolean hasValueButton)
	{
		this.hasValueButton = hasValueButton;
	}
	
	/**
	 * Only stores the descriptor, which createValueEditor reads when it builds the editor; an
	 * editor that is already live is not updated.
	 */
	public void setParamType(ParamTypeDescriptor paramTypeDescriptor)
	{
		this.paramTypeDescriptor = paramTypeDescriptor;
	}
	
	public void setHint(String hint) 
	{
		editorHint = hint;
	}
	
	public void setOptions(List<String> options)
	{
		this.options = options;
	}
}
