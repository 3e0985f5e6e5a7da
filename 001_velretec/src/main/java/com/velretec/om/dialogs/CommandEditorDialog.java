/*
 * A dialog for composing a command or, in condition mode, a script condition, by picking an
 * object, then one of its features or methods, then filling in parameters and, for conditions, an
 * operator and a value. Selecting an object in the visible type viewer calls selectObject, which
 * rebuilds the input of the feature tree. Selecting in the feature tree calls selectFeature, which
 * rebuilds the parameter editors and the operator list. applyCommand runs this path in reverse: it
 * parses an existing command, drives the same selections, and then writes the parsed values into
 * the editors. buildCommandText joins the selection and editor values back into text, and
 * okPressed validates and stores that text. The last command text and the dialog size are static,
 * so they carry over between dialogs.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.editors.parameter.MethodParameterEditor;
import com.velretec.om.editors.parameter.ParameterEditor;
import com.velretec.om.mobile.gui.ExpressionAdapter;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodParametrizedParameter;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.ParametrizedMethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IFeature;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.OMLCommandType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.sendinterface.ValidationResult;
import com.velretec.om.tree.ScriptTreeContentProvider;
import com.velretec.om.tree.SelectableTreeContentProvider;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.SignatureHelper;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.clu.CluUsageChecker;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.NavigationView;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * A single selectionChanged method serves both the per-type object viewers and the feature tree,
 * and it tells them apart by the event source.
 */
public class CommandEditorDialog extends BaseDialog implements ISelectionChangedListener {

    /**
     * Matches a quoted reference such as "args[3]" or "args[12]", quotes included. A
     * parameter written this way is handed to its editor as an argument rather than a literal.
     */
    private final static String ARG_PATTERN = "\"args\\[\\d+\\]\""; //$NON-NLS-1$

    /**
     * Delay in milliseconds before Display.timerExec first runs the DialogRefreshTask scheduled at
     * the end of createDialogContent.
     */
    private static final int TIMER_DELAY = 200;

    /**
     * Bounds of the region redrawn from the shell origin after updateMessage changes the message:
     * 800 by 80 pixels.
     */
    private static Point DEFAULT_SIZE = new Point(800, 80);

    /**
     * Starts as the text given to the string constructors and stays null when the dialog is built
     * from a ScriptComponent. okPressed replaces it with the built command, and getCommandText
     * returns it.
     */
    private String commandText;
    /**
     * When true, the CLU viewer is not limited to selectable nodes, feature trees are built in
     * their alternate mode, defined features get no value editor, and buildCommandText appends no
     * operator or value.
     */
    private final boolean fixed;

    /**
     * Row that holds the type-viewer container, the feature tree, the parameter panel and, in
     * condition mode, the operator list and the value panel. It has 5 columns in condition mode
     * and 3 equal columns otherwise.
     */
    Composite mainComposite;

    // content viewers for specific object types
    private final Map<ObjectType, TreeViewer> viewersByType = new HashMap<ObjectType, TreeViewer>();

    /**
     * Feature tree listing the members of the selected object. selectObject replaces its input
     * each time a different object is picked.
     */
    TreeViewer treeViewer;

    /**
     * Created only in condition mode. It is null otherwise, which is why every use checks it
     * first.
     */
    private List operatorList;

    /**
     * Recreated for each method or defined-feature selection, and disposed and set to null on the
     * next feature selection or when applyCommand cannot select its object. Null means no
     * parameter panel is shown.
     */
    private ScrolledComposite parametersScroll;

    private Composite parametersComposite;

    /**
     * Created only in condition mode, by createValuePanel. It holds the single value editor.
     */
    private Composite valueComposite;

    /**
     * Editors in signature order. applyCommand assigns the command's call parameters to them by
     * position, and getSelectedFunctionName builds the argument list from them.
     */
    private final java.util.List<ParameterEditor> parameterEditors = new ArrayList<ParameterEditor>();

    /**
     * Handed to every editor when it is created. updateTitle passes the field's own value back in,
     * which is still null during construction.
     */
    private java.util.List<ParamTypes> paramTypes;

    /**
     * CLU unless setType changes it before the content is created. showType changes it whenever a
     * different viewer is shown.
     */
    private ObjectType currentType = ObjectType.CLU;

    private ParameterEditor valueEditor;

    /**
     * Each editor rebuild resets this to false and sets it to true only for an IFeature, and
     * condition mode forces it to true. It decides whether getValue reads the value editor and
     * whether buildCommandText appends an operator and a value.
     */
    private boolean hasFeature = true;

    /**
     * True only when the dialog was built from a ScriptCondition. It adds the operator list and
     * the value panel, and it makes getOperator read the list instead of returning "=".
     */
    private final boolean conditionMode;

    private final boolean simple;

    /**
     * The object being edited. If it is a Script with parameters and the dialog is in condition
     * mode, each type viewer gets a synthetic root that includes a script parameters container.
     */
    private final TreeObject rootObject;

    /**
     * Parsed once at construction and never replaced. Its call parameters decide which editors are
     * flagged as arguments through ARG_PATTERN.
     */
    private final OMLCommand command;

    OMLCommand currentCommand;

    /**
     * Last object picked in a type viewer. selectObject compares by identity to skip rebuilding
     * when the same object is picked again.
     */
    private TreeObject selectedClu;

    /**
     * Last node picked in the feature tree. selectFeature compares by identity to ignore a
     * repeated selection.
     */
    TreeObject selectedObject;

    TreeObject selectedFeature;

    /**
     * Set only by the constructor that takes an Event. Method parameter editors receive it, and it
     * stays null for the other constructors.
     */
    private Event event;

    private Composite typeButtonsComposite;

    /**
     * Static, so it is shared by all dialogs. okPressed stores the accepted text here only when it
     * ends with ")". A later dialog given an empty command or an empty script expression starts
     * from it.
     */
    private static String lastCommand = ""; //$NON-NLS-1$

    /** last dialog width, static so it's shared by all dialogs */
    private static int savedWidth = 0;

    /** last dialog height, static so it's shared by all dialogs */
    private static int savedHeight = 0;

    /**
     * Invoked with this dialog after validation and text building succeed, before the text is
     * stored and the dialog closes.
     */
    private ExpressionAdapter callback;

    /**
     * Restores the size that close saved from a previous dialog. With no saved height, the height
     * defaults to 550.
     */
    public CommandEditorDialog(Shell parentShell, String command, boolean fixed, boolean simple, TreeObject rootObject) {
        super(parentShell, WindowId.COMMAND_CREATE);
        if (savedWidth > 0) {
            setDialogWidth(savedWidth);
        }

        if (savedHeight > 0) {
            this.dialogHeight = savedHeight;
        } else {
            this.dialogHeight = 550;
        }
        commandText = command;
        this.fixed = fixed;
        this.rootObject = rootObject;
        this.simple = simple;
        conditionMode = false;
        this.command = new OMLCommand(command);
        currentCommand = this.command;
        updateTitle();
    }

    /**
     * An empty expression falls back to lastCommand. Script conditions turn on condition mode, and
     * every other component uses the plain editing mode.
     */
    public CommandEditorDialog(Shell parentShell, ScriptComponent scriptContent, TreeObject rootObject) {
        super(parentShell, WindowId.COMMAND_CREATE);
        this.rootObject = rootObject;
        conditionMode = scriptContent instanceof ScriptCondition;
        fixed = false;
        simple = false;
        command = new OMLCommand(StringUtils.isEmpty(scriptContent.getExpression()) ? lastCommand
                : scriptContent.getExpression());
        currentCommand = command;
        updateTitle();
    }

    public CommandEditorDialog(Shell parentShell, String command, boolean fixed, boolean simple, TreeObject rootObject,
            Event event) {
        // An empty command is replaced by lastCommand before delegating, so the previous accepted
        // call is offered again.
        this(parentShell, command.isEmpty() ? lastCommand : command, fixed, simple, rootObject);
        this.event = event;

    }

    /**
     * The order of steps matters here: the type viewers must exist before showType, the feature
     * tree and the condition panels must exist before applyCommand selects into them, and the type
     * buttons must exist before findButtonForType searches them.
     */
    @Override
    protected void createDialogContent(final Composite parent) {

        super.createDialogContent(parent);

        parent.setLayout(WidgetFactory.createZeroMarginLayout());
        parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        typeButtonsComposite = new Composite(parent, SWT.NONE);

        mainComposite = new Composite(parent, SWT.NONE);
        GridLayout layout = WidgetFactory.createZeroMarginLayout();
        layout.horizontalSpacing = 1;
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        if (conditionMode) {
            layout.numColumns = 5;
        } else {
            layout.numColumns = 3;
            layout.makeColumnsEqualWidth = true;
        }
        mainComposite.setLayout(layout);
        mainComposite.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true));

        Composite container = new Composite(mainComposite, SWT.NONE);
        container.setLayout(WidgetFactory.createZeroMarginLayout());
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // One viewer per object type. The map key keeps each type to a single viewer, so
        // registering a type twice would replace the earlier viewer.
        createTypeViewer(container, typeButtonsComposite, ObjectType.CLU);
        createTypeViewer(container, typeButtonsComposite, ObjectType.IO_MODULE);
        createTypeViewer(container, typeButtonsComposite, ObjectType.IO_SRCVS_TYPE);

        createTypeViewer(container, typeButtonsComposite, ObjectType.CONTAINER);
        createTypeViewer(container, typeButtonsComposite, ObjectType.INPUTS_CONTAINER);
        createTypeViewer(container, typeButtonsComposite, ObjectType.OUTPUTS_CONTAINER);

        // One column per registered viewer, which is 6 here, so the type buttons sit on a single
        // row.
        typeButtonsComposite.setLayout(WidgetFactory.createZeroSpacingLayout(this.viewersByType.size(),
                false));
        typeButtonsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        // Shows the viewer for the initial type and hides the others before the feature tree is
        // added to the same grid.
        showType(currentType);
        createTypeTree();

        mainComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        GridData layoutData = (GridData) mainComposite.getParent().getLayoutData();
        mainComposite.getParent().setLayoutData(layoutData);
        if (conditionMode) {
            createOperatorList();
            createValuePanel();
        }

        // Runs after all panels exist, because selecting nodes here fires selectionChanged, which
        // rebuilds editors and operators in those panels.
        applyCommand(command);
        DialogRefreshTask task = new DialogRefreshTask(this);
        this.getShell().getDisplay().timerExec(TIMER_DELAY, task);

        mainComposite.layout();
        mainComposite.redraw();
        parent.pack();
        parent.layout();

        parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd"); //$NON-NLS-1$ //$NON-NLS-2$
        parent.setBackgroundMode(SWT.INHERIT_FORCE);

        // Fires a Selection event on the button for the current type so its listeners run as they
        // would on a real click, then gives it focus.
        final Button button = findButtonForType();
        if (button != null) {
            org.eclipse.swt.widgets.Event evt = new org.eclipse.swt.widgets.Event();
            button.notifyListeners(SWT.Selection, evt);
            button.setFocus();
        }

    }

    /**
     * Returns the first Button child whose "type" data equals currentType. Controls that are not
     * buttons are skipped, and null means no matching button was found.
     */
    private Button findButtonForType() {
        for (Control ctrl : typeButtonsComposite.getChildren()) {
            if (!(ctrl instanceof Button)) {
                continue;
            }

            Button btn = (Button) ctrl;
            if (((ObjectType) btn.getData("type")).equals(currentType)) { //$NON-NLS-1$
                return btn;
            }
        }
        return null;
    }

    private void updateTitle() {
        setTitle(Messages.window_interfaceobject_events_hdrParameters);

        setParamTypes(paramTypes);
    }

    /**
     * Disposes any previous panel first, so at most one parameter panel exists. moveBelow places
     * the new panel right after the feature tree in the grid order. The panel has a header row
     * with an icon and a title, and parametersComposite below it receives the editors.
     */
    private void createParametersPanel() {
        if (parametersScroll != null) {
            parametersScroll.dispose();
        }
        parametersScroll = new ScrolledComposite(mainComposite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        parametersScroll.setBackground(ColorConstants.white);
        parametersScroll.setForeground(ColorConstants.red);
        parametersScroll.moveBelow(treeViewer.getControl());
        final Composite container = new Composite(parametersScroll, SWT.NONE);
        parametersScroll.setContent(container);
        Composite header = new Composite(container, SWT.NONE);
        final GridLayout layoutHeader = WidgetFactory.createZeroSpacingLayout(2, false);
        layoutHeader.horizontalSpacing = 5;
        layoutHeader.marginLeft = 5;
        layoutHeader.marginTop = 1;
        header.setLayout(layoutHeader);
        new Label(header, SWT.NONE).setImage(ImageLoader.load("icons/om/parameters16.png")); //$NON-NLS-1$
        new Label(header, SWT.NONE).setText(Messages.window_interfaceobject_events_hdrParameters);
        parametersScroll.setLayout(new GridLayout());
        parametersScroll.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = WidgetFactory.createZeroMarginLayout();
        layout.verticalSpacing = 3;
        container.setLayout(layout);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        parametersComposite = new Composite(container, SWT.NONE);
        final GridLayout layoutC = new GridLayout();
        layoutC.verticalSpacing = 20;
        layoutC.marginHeight = 0;
        layoutC.marginWidth = 0;
        layoutC.marginLeft = 20;
        parametersComposite.setLayout(layoutC);
        parametersComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

    }

    /**
     * Builds the scrolled panel that holds the single value editor in condition mode. The panel
     * keeps a minimum width of 75 pixels.
     */
    private void createValuePanel() {
        final ScrolledComposite scroll = new ScrolledComposite(mainComposite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        scroll.setBackground(ColorConstants.white);
        valueComposite = new Composite(scroll, SWT.NONE);
        scroll.setContent(valueComposite);
        scroll.setMinWidth(75);
        scroll.setLayout(new GridLayout());
        scroll.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout();
        layout.verticalSpacing = 20;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.marginLeft = 5;
        valueComposite.setLayout(layout);
        valueComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
    }

    /**
     * Shrinks the panels to fit their current editors after editors are added or removed.
     */
    private void packPanels() {
        if (parametersScroll != null) {
            parametersComposite.pack();
        }
        if (valueComposite != null) {
            valueComposite.pack();
        }
    }

    /**
     * Narrow list of 20 pixels that takes all the vertical space but no extra width. Its selection
     * listener reacts when the user picks an operator.
     */
    private void createOperatorList() {
        operatorList = new List(mainComposite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        final GridData gridData = new GridData();
        gridData.verticalAlignment = SWT.FILL;
        gridData.widthHint = 20;
        gridData.grabExcessHorizontalSpace = false;
        gridData.grabExcessVerticalSpace = true;
        gridData.horizontalAlignment = SWT.FILL;
        operatorList.setLayoutData(gridData);
        operatorList.addSelectionListener(new SelectionChangeListener(this));
    }

    /**
     * Feature tree placed after the type viewers. Registering this dialog as its listener lets
     * selectionChanged route its events to selectFeature.
     */
    private void createTypeTree() {
        treeViewer = new TreeViewer(mainComposite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        treeViewer.setContentProvider(new ScriptTreeContentProvider());
        treeViewer.setLabelProvider(new WorkbenchLabelProvider());
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        treeViewer.getControl().setLayoutData(gridData);
        treeViewer.addSelectionChangedListener(this);
    }

    /**
     * Fills the operator list for the selected node. A feature's operators come from its parameter
     * type and restriction type, and a method's come from its return type with no restriction. A
     * method without a return type leaves the list as it was, and any other node clears it. The
     * previous value editor is always disposed.
     */
    private void showOperators(TreeObject object) {
        disposeValueEditor();
        hasFeature = false;
        if (object.getSpecificObject() instanceof IFeature) {
            hasFeature = true;
            IFeature feature = (IFeature) object.getSpecificObject();
            if (operatorList != null) {
                if (feature.getType() != null) {
                    ParamTypeDescriptor paramType = feature.getType();
                    java.util.List<String> operators = ParamTypes.getAvailableOperators(paramType.getParamType(),
                            paramType.getRestrictionType());
                    fillOperators(operators);
                } else {
                    operatorList.removeAll();
                }
            }
        } else if (object.getSpecificObject() instanceof MethodSignature) {
            MethodSignature method = SignatureHelper.getMethodSignature(object);
            if (operatorList != null && method.getReturnType() != null) {
                java.util.List<String> operators = ParamTypes
                        .getAvailableOperators(method.getReturnType().getParamType(), null);
                fillOperators(operators);
            }
        } else if (operatorList != null) {
            operatorList.removeAll();
        }
        if (conditionMode) {
            hasFeature = true;
        }

    }

    /**
     * Builds the editors for the selected method, script or defined feature. The CLU passed to
     * them is selectedObject itself when it is a CLU, and otherwise its nearest CLU ancestor.
     */
    private void createParameterEditors(TreeObject object, TreeObject selectedObject) {
        clearParameterEditors();
        hasFeature = false;
        java.util.List<String> params = command.getCallParams();
        boolean skip = params != null ? params.get(0).matches(ARG_PATTERN) : false;
        Composite container = null;
        TreeObject currentCLU = null;
        if (selectedObject != null && ObjectType.CLU.equals(selectedObject.getType())) {
            currentCLU = selectedObject;
        } else if (selectedObject != null) {
            currentCLU = selectedObject.getParentWithObjectType(ObjectType.CLU);
        }

        // Method-parameter entries get a MethodParameterEditor and do not use up a call-parameter
        // index. For example, with parameters (m, b, c) and call parameters ["\"args[0]\"", "5"],
        // b takes index 0 and becomes an argument, while c takes "5" as a plain value.
        if (object.getSpecificObject() instanceof ParametrizedMethodSignature) {
            container = this.parametersComposite.getParent();
            ParametrizedMethodSignature signature = (ParametrizedMethodSignature) object.getSpecificObject();
            int paramIndex = 0;
            for (ScriptParameter param : signature.getParameters()) {
                boolean isArg = false;
                ParameterEditor editor;
                if (param instanceof MethodParametrizedParameter) {
                    editor = new MethodParameterEditor(this.parametersComposite, container, rootObject,
                            (MethodParametrizedParameter) param, simple);
                    parameterEditors.add(editor);
                } else {
                    // A parameter is flagged as an argument only if the command has a call
                    // parameter at the same position and that parameter matches ARG_PATTERN.
                    if (params != null && params.size() > paramIndex) {
                        isArg = params.get(paramIndex).matches(ARG_PATTERN);
                    }

                    editor = new ParameterEditor(this.parametersComposite, rootObject, signature, event, currentCLU);

                    editor.setParameterName(param.getName());

                    editor.setType(param.getType());
                    editor.setParamTypes(paramTypes);
                    editor.setParentComposite(container);
                    // Here a parameter counts as optional if it is either default or optional. The
                    // plain MethodSignature branch below checks only isDefault.
                    editor.setOptional(param.isDefault() || param.isOptional());
                    editor.setUnit(param.getUnit());
                    editor.setArgument(isArg);
                    editor.setSimple(simple);
                    editor.create();
                    parameterEditors.add(editor);
                    paramIndex++;
                }
            }
        } else if (object.getSpecificObject() instanceof MethodSignature) {
            container = this.parametersComposite.getParent();
            MethodSignature signature = SignatureHelper.getMethodSignature(object);
            int paramIndex = 0;
            for (ScriptParameter param : signature.getParameters()) {
                boolean isArg = false;
                ParameterEditor editor;
                if (params != null && params.size() > paramIndex) {
                    isArg = params.get(paramIndex).matches(ARG_PATTERN);
                }
                editor = new ParameterEditor(this.parametersComposite, rootObject, signature, event, currentCLU);

                editor.setParameterName(param.getName());

                editor.setType(param.getType());
                editor.setParamTypes(paramTypes);
                editor.setParentComposite(container);
                editor.setOptional(param.isDefault());
                editor.setUnit(param.getUnit());
                editor.setArgument(isArg);
                editor.setSimple(simple);
                editor.create();
                parameterEditors.add(editor);
                paramIndex++;
            }
        } else if (object.getSpecificObject() instanceof DefinedFeature) {
            // A defined feature gets one editor named after the feature, and only in plain
            // non-fixed editing, which matches the check in selectFeature.
            if (!fixed && !conditionMode) {
                container = this.parametersComposite.getParent();
                DefinedFeature feature = (DefinedFeature) object.getSpecificObject();
                ParameterEditor editor = new ParameterEditor(this.parametersComposite, rootObject);
                editor.setType(feature.getType());
                editor.setParamTypes(paramTypes);
                editor.setParameterName(feature.getName());
                editor.setParentComposite(container);
                editor.setSimple(simple);
                editor.create();
                parameterEditors.add(editor);
            }
        }
        // When nothing needed an editor, the empty panel is hidden rather than left as a blank
        // bordered area.
        if (parametersScroll != null && parameterEditors.isEmpty()) {
            parametersScroll.setVisible(false);
        }
        packPanels();
        if (conditionMode) {
            hasFeature = true;
        }

    }

    /**
     * Builds the single value editor that applyCommand uses for a parsed condition. A feature gets
     * an editor when the dialog is not fixed and the feature has a type, and an EmbeddedFeature
     * also supplies its unit. A method gets one only in condition mode and only if it has a return
     * type, which then becomes the editor's type.
     */
    private void createValueEditor(ITreeSelection selection) {
        TreeObject treeObject = (TreeObject) selection.getFirstElement();
        TreeObject currentCLU = null;
        if (treeObject != null && ObjectType.CLU.equals(treeObject.getType())) {
            currentCLU = treeObject;
        } else {
            currentCLU = treeObject.getParentWithObjectType(ObjectType.CLU);
        }
        disposeValueEditor();
        hasFeature = false;

        java.util.List<String> params = command.getCallParams();
        // The argument flag depends only on the first call parameter, because the value editor
        // corresponds to a single value.
        boolean isArg = params != null ? params.get(0).matches(ARG_PATTERN) : false;

        if (treeObject.getSpecificObject() instanceof IFeature) {
            hasFeature = true;
            IFeature feature = (IFeature) treeObject.getSpecificObject();
            String unit = ""; //$NON-NLS-1$
            if (feature instanceof EmbeddedFeature) {
                unit = ((EmbeddedFeature) feature).getUnit();
            }
            if (!fixed && feature.getType() != null) {
                ParameterEditor editor = new ParameterEditor(valueComposite, rootObject);

                editor.setParameterName(Messages.window_interfaceobject_tab_control_hdrValue);

                editor.setType(feature.getType());
                editor.setParamTypes(paramTypes);
                editor.setParentComposite(valueComposite);
                editor.setUnit(unit);
                editor.setArgument(isArg);
                editor.setSimple(simple);
                editor.create();
                valueEditor = editor;
            }
        } else if (treeObject.getSpecificObject() instanceof MethodSignature) {
            MethodSignature method = SignatureHelper.getMethodSignature(treeObject);
            if (method.getReturnType() != null && conditionMode) {
                ParameterEditor editor = new ParameterEditor(valueComposite, rootObject, method, event, currentCLU);

                editor.setParameterName(Messages.window_interfaceobject_tab_control_hdrValue);

                editor.setType(method.getReturnType());
                editor.setParamTypes(paramTypes);
                editor.setParentComposite(valueComposite);
                editor.setArgument(isArg);
                editor.setSimple(simple);
                editor.create();
                valueEditor = editor;
            }
        }

        valueComposite.layout(false);
        packPanels();
        if (conditionMode) {
            hasFeature = true;
        }

    }

    /**
     * Does nothing when there is no panel. Otherwise it disposes the editors and then every child
     * of parametersComposite except the first.
     */
    private void clearParameterEditors() {
        if (parametersScroll == null) {
            return;
        }
        for (ParameterEditor editor : parameterEditors) {
            editor.dispose();
        }
        parameterEditors.clear();
        int i = 0;
        for (Control control : parametersComposite.getChildren()) {
            if (i++ != 0) {
                control.dispose();
            }
        }

    }

    /**
     * Clears the feature-tree selection. The resulting empty selection event is ignored by
     * selectionChanged.
     */
    private void clearTreeSelection() {
        if (treeViewer == null) {
            return;
        }
        treeViewer.setSelection(null);
    }

    private void disposeValueEditor() {
        if (valueEditor != null) {
            valueEditor.dispose();
            valueEditor = null;
        }
    }

    /**
     * Builds and registers the viewer for one object type. The CLU type gets a
     * SelectableTreeContentProvider instead of the navigation provider, restricted to selectable
     * nodes unless the dialog is in condition or fixed mode.
     */
    private void createTypeViewer(Composite parent, Composite compositeButtons, ObjectType type) {

        IContentProvider provider = NavigationView.createContentProvider(compositeButtons, type, false,
                new ObjectTypeSelectionListener(this, type));
        if (type == ObjectType.CLU) {
            provider = new SelectableTreeContentProvider();
            if (!(conditionMode || fixed)) {
                ((SelectableTreeContentProvider) provider).setSelectableOnly(true);
            }
        }
        TreeViewer tree = new TreeViewer(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        tree.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        tree.setContentProvider(provider);
        tree.setLabelProvider(new WorkbenchLabelProvider());
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        tree.getControl().setLayoutData(gridData);
        tree.addSelectionChangedListener(this);
        TreeObject root;
        // For conditions on a script with parameters, the root is a synthetic container with id
        // -1. It lists the project root's children without reparenting them, and puts a script
        // parameters container first. applyCommand depends on that first position.
        if (getScriptParameterNames() != null && conditionMode) {

            Script script = (Script) rootObject.getSpecificObject();
            root = new TreeObject(-1, "", ObjectType.CONTAINER); //$NON-NLS-1$
            TreeObject projectStructure = TreeModel.getInstance().getObjectsRootTree();
            for (TreeObject child : projectStructure.getChildren()) {
                root.addChildNoChangeParent(child);
            }
            TreeObject parametersContainer = new TreeObject(-1, Messages.tree_lblScriptParameters,
                    ObjectType.SCRIPT_PARAMETER_CONTAINER);
            root.addChildAtStartNoChangeParent(parametersContainer);
            parametersContainer.addChildren(TreeHelper.toTreeObjects(script.getParameters()));

        } else {

            root = TreeModel.getInstance().getObjectsRootTree();

        }

        tree.setInput(root);
        tree.expandAll();
        viewersByType.put(type, tree);
    }

    /**
     * Replaces the list contents with the given operators in their given order.
     */
    private void fillOperators(java.util.List<String> operators) {
        operatorList.removeAll();
        for (String op : operators) {
            operatorList.add(op);
        }
    }

    /**
     * Restores the dialog from existing command text by replaying the selections a user would
     * make. The selection fields are cleared first, and every early return leaves the dialog
     * partly filled up to the step that failed.
     */
    private void applyCommand(OMLCommand command) {

        selectedClu = null;
        selectedObject = null;
        selectedFeature = null;

        if (command == null || command.getOryginal().isEmpty()) {
            return;
        }

        TreeViewer currentViewer = getCurrentViewer();
        ObjectType currentObjType = currentType;
        TreeObject object = null;
        TreeObject viewerRoot;
        TreeObject parametersContainer;

        boolean found = false;
        String parameterName = null;
        TreeObject currentObject = AppContext.getCurrentObject();
        if (currentObject != null && currentObject.getSpecificObject() instanceof Script) {
            java.util.List<ScriptParameter> parameters = ((Script) currentObject.getSpecificObject()).getParameters();
            if (parameters != null && !parameters.isEmpty()) {
                for (ScriptParameter param : parameters) {
                    // A script parameter matches when the command starts with its name, possibly
                    // after whitespace, followed by optional whitespace and a non-word character.
                    // For example, parameter level matches "level >= 3". The name is inserted into
                    // the regular expression as written.
                    if (command.getOryginal().matches("\\s*" + param.getName() + "\\s*\\W.*")) { //$NON-NLS-1$ //$NON-NLS-2$
                        found = true;
                        parameterName = param.getName();
                        break;
                    }
                }
            }
        }
        if (found) {
            // special case for script parameters
            parametersContainer = TreeModel.getInstance().getObjectByNameStartsWith("", //$NON-NLS-1$
                    ObjectType.SCRIPT_PARAMETER_CONTAINER);
            viewerRoot = (TreeObject) getCurrentViewer().getInput();
            // The first child of the synthetic root is the script parameters container. Selecting
            // it makes selectObject load it as the feature-tree input, and the loop below then
            // finds the parameter by its name prefix.
            TreeObject firstChild = viewerRoot.getChildren().get(0);

            StructuredSelection selectCLU = new StructuredSelection(firstChild);

            getCurrentViewer().setSelection(selectCLU, true);
            for (TreeObject child : viewerRoot.getChildren()) {
                parametersContainer = child.getChildWithStartsName(parameterName);
                if (parametersContainer != null) {
                    break;
                }
            }

            if (parametersContainer == null) {
                return;
            }
            StructuredSelection selectScriptParam = new StructuredSelection(parametersContainer);

            treeViewer.setSelection(selectScriptParam, true);
        } else {
            // The command's CLU name is looked up first as a CLU and then as a container, and
            // nothing is restored if neither exists.
            TreeObject root = ObjectManagerModel.getInstance().getCluObjectByName(command.getCluName());
            if (root == null) {
                root = TreeModel.getInstance().getObjectByName(command.getCluName(), ObjectType.CONTAINER);
            }
            if (root == null) {
                return;
            }

            // When the command names an object inside the CLU, only an IO or periphery child with
            // exactly that name can stand in for the root.
            if (command.getCluObjectName() != null) {
                boolean moduleFound = false;
                for (TreeObject module : root.getChildren()) {

                    boolean isIO = module.getType().equals(ObjectType.INPUT) || module.getType().equals(ObjectType.OUTPUT)
                            || module.getType().equals(ObjectType.UNKNOWN_IO);

                    boolean isPeriphery = module.getType().equals(ObjectType.PROGRAMMABLE_PERIPHERY)
                            || module.getType().equals(ObjectType.HARDWARE_PERIPHERY);

                    if (module.getName().equals(command.getCluObjectName()) && (isIO || isPeriphery)) {

                        root = module;
                        moduleFound = true;

                        break;
                    }
                }
                if (!moduleFound) {
                    return;
                }
            }

            // A plain command always selects its root. A script invocation selects it only in the
            // CLU or IO-module viewer, because other viewers select the script node further down.
            boolean triggerCluSelection = !command.isScriptInvoke()
                    || currentObjType == ObjectType.CLU
                    || currentObjType == ObjectType.IO_MODULE;

            if (triggerCluSelection) {
                currentViewer.setSelection(new StructuredSelection(root), true);
                // An empty selection means the root is not shown in the current viewer, for
                // example because it was filtered out. The feature tree, operators, parameters and
                // value panel are then cleared so that no stale state remains.
                if (currentViewer.getSelection().isEmpty()) {
                    treeViewer.setInput(new TreeObject(-1, "", ObjectType.CONTAINER)); //$NON-NLS-1$
                    if (operatorList != null) {
                        operatorList.removeAll();
                    }
                    if (parametersScroll != null) {
                        clearParameterEditors();
                        parametersScroll.dispose();
                        parametersScroll = null;
                    }
                    if (valueComposite != null) {
                        for (Control ctrl : valueComposite.getChildren()) {
                            ctrl.dispose();
                        }
                    }
                    return;
                }
            }

            String featureName;

            if (command.getType() == OMLCommandType.INVOKE) {
                // Method nodes are named with their parameter list, so the prefix "name(" finds
                // the method itself and not a feature whose name merely starts the same way.
                featureName = command.getCallFunctionName() + "("; //$NON-NLS-1$
                if (command.isScriptInvoke() && currentObjType != ObjectType.CLU) {
                    String methodName = command.getCallFunctionName();
                    TreeObject cluCommands = (TreeObject) currentViewer.getInput();
                    cluCommands = cluCommands.getChildWithSpecificObject(command.getCLU());

                    cluCommands = cluCommands.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
                    TreeObject child = cluCommands.getChildWithName(methodName);
                    currentViewer.setSelection(new StructuredSelection(child), true);
                }
            } else {
                featureName = command.getFeatureName();
            }

            // Only expanded nodes of the feature tree are searched, and the first child whose name
            // starts with featureName wins. Selecting it runs selectFeature, which builds the
            // parameter editors.
            for (Object obj : treeViewer.getExpandedElements()) {
                object = ((TreeObject) obj).getChildWithStartsName(featureName);

                if (object != null) {
                    break;
                }
            }

            if (object == null) {
                return;
            }
            StructuredSelection selectCLU = new StructuredSelection(object);
            treeViewer.setSelection(selectCLU, true);

        }

        String textAfter = command.getTextAfter().trim();

        // With no explicit text after the call, the text is taken from the original command. For a
        // script parameter it is what follows the name, so "level>=3" gives ">=3". Otherwise it
        // starts at the first "=", so "x=5" gives "=5".
        if (textAfter.isEmpty()) {
            textAfter = command.getOryginal();
            if (found) {
                textAfter = textAfter.trim().substring(parameterName.length());
            } else {
                int i = textAfter.indexOf("="); //$NON-NLS-1$
                if (i != -1) {
                    textAfter = textAfter.substring(i);
                }
            }
        }
        boolean operatorSelected = false;
        boolean hasOperators = operatorList != null && operatorList.getItemCount() > 0;
        // Counts as a condition when there is no text after the call or when that text starts with
        // =, <, > or ~, optionally followed by "=".
        boolean isCondition = command.getTextAfter().isEmpty() || command.getTextAfter().matches("\\s*[=<>~]=?.*"); //$NON-NLS-1$

        if (!(command.getType() == OMLCommandType.SETTER) && hasOperators && isCondition) {
            // Takes the two-character operator when its second character is "=", and the first
            // character alone otherwise. For example, ">=3" gives ">=" and ">3" gives ">".
            String operator = textAfter.substring(0, 2);

            if (operator.charAt(1) != '=') {
                operator = operator.substring(0, 1);
            }
            operatorList.setSelection(new String[] { operator });
            ITreeSelection selection = (ITreeSelection) treeViewer.getSelection();
            createValueEditor(selection);
            createParameterEditors((TreeObject) selection.getFirstElement(),
                    ObjectManagerModel.getInstance().getCluObjectByName(command.getCluName()));
            selectedFeature = (TreeObject) selection.getFirstElement();

            operatorSelected = true;
        }

        // Stops here when there is nothing left to fill: no call parameters, no parsed operator,
        // and no script parameter.
        if (command.getCallParams() == null && !operatorSelected && !found) {
            return;
        }

        int paramIndex = 0;
        for (ParameterEditor editor : parameterEditors) {
            if (paramIndex >= command.getCallParams().size()) {
                break;
            }
            // Values are assigned by position. Surrounding double quotes are removed, so "\"on\""
            // sets on, and editors beyond the number of call parameters keep their defaults.
            String paramValue = command.getCallParams().get(paramIndex++);
            if (paramValue.length() > 0 && paramValue.charAt(0) == '"'
                    && paramValue.endsWith("\"")) {
                paramValue = paramValue.substring(1, paramValue.length() - 1);
            }
            editor.setValue(paramValue);
        }
        if (valueEditor != null) {
            if (!operatorSelected && !found) {
                // Without a condition, the value comes from the first call parameter. Otherwise
                // the operator's first character is dropped, and then a following "=" as well, so
                // ">= 3" and "==5" give 3 and 5.
                textAfter = command.getCallParams().get(0);
            } else {
                textAfter = textAfter.substring(1).trim();
                if (textAfter.charAt(0) == '=') {
                    textAfter = textAfter.substring(1).trim();
                }
            }
            if (textAfter.length() > 0 && textAfter.charAt(0) == '"'
                    && textAfter.endsWith("\"")) {
                textAfter = textAfter.substring(1, textAfter.length() - 1);
            }
            valueEditor.setValue(textAfter);
        }

        packPanels();
    }

    /**
     * Path of the node selected in the current type viewer, or "" when nothing with a specific
     * object is selected. A module link is written through its tree parent, as in "Parent->Child",
     * and any other node uses its access path.
     */
    private String getSelectedPath() {
        TreeObject selected = TreeHelper.getFirstSelectedObject(getCurrentViewer().getSelection());
        if (selected == null) {
            return ""; //$NON-NLS-1$
        }
        ISpecificTreeObject specific = selected.getSpecificObject();
        if (specific == null) {
            return ""; //$NON-NLS-1$
        }
        if (isModuleLink(selected)) {
            return selected.getParent().getName() + "->" //$NON-NLS-1$
                    + specific.getName();
        } else {
            return specific.getAccessPath();
        }
    }

    /**
     * True only for link nodes whose object is a ModuleObject or a PeripheryCLU.
     */
    private boolean isModuleLink(TreeObject selected) {
        ISpecificTreeObject specific = selected.getSpecificObject();
        if (!(specific instanceof ModuleObject || specific instanceof PeripheryCLU)) {
            return false;
        }
        if (!selected.isLink()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null, not an empty list, when the root is not a script or the script has no
     * parameters. createTypeViewer uses that null to decide whether to build the synthetic root.
     */
    private java.util.List<String> getScriptParameterNames() {
        java.util.List<String> paramNames = null;
        if (rootObject != null && rootObject.getType() == ObjectType.SCRIPT) {
            Script script = (Script) this.rootObject.getSpecificObject();
            if (!script.getParameters().isEmpty()) {
                paramNames = new LinkedList<String>();
                for (ScriptParameter param : script.getParameters()) {
                    paramNames.add(param.getName());
                }
                return paramNames;
            }
        }
        return paramNames;
    }

    /**
     * Name of the node selected in the feature tree. A feature returns its node name. A method or
     * script returns its signature name cut at "(", so "set(x)" becomes "set", followed by an
     * argument list built from the current editors. Other nodes return null.
     */
    private String getSelectedFunctionName() {
        TreeObject object = TreeHelper.getFirstSelectedObject(treeViewer.getSelection());
        if (object != null) {
            ObjectType childType = object.getType();
            if (object.getSpecificObject() instanceof IFeature) {
                return object.getName();
            }

            if (childType == ObjectType.METHOD || childType == ObjectType.SCRIPT) {
                MethodSignature signature = SignatureHelper.getMethodSignature(object);

                int formalParamsStart = signature.getName().indexOf("("); //$NON-NLS-1$
                if (formalParamsStart != -1) {
                    // This renames the signature object returned by SignatureHelper itself, not a
                    // copy held by this method.
                    signature.setName(signature.getName().substring(0, formalParamsStart));
                }
                return signature.getName() + CluUsageChecker.buildArgumentList(parameterEditors, signature, true);
            }

        }

        return null;
    }

    /**
     * Plain editing always assigns with "=". In condition mode this returns the selected operator,
     * or null when none is selected, which validate reports as NO_CONDITION.
     */
    private String getOperator() {
        if (!conditionMode) {
            return "="; //$NON-NLS-1$
        }
        return operatorList.getSelectionCount() != 0 ? operatorList.getSelection()[0] : null;
    }

    /**
     * Prefers a live value editor when a feature is selected, falls back to the first parameter
     * editor, and returns null when neither exists.
     */
    public String getValue() {
        if (hasFeature && valueEditor != null && !valueEditor.isDisposed()) {
            return valueEditor.getValue();
        } else if (!parameterEditors.isEmpty()) {

            return parameterEditors.get(0).getValue();
        }
        return null;
    }

    /**
     * Checks run in order and stop at the first failure. A missing operator is returned without a
     * message and okPressed shows it, while an invalid editor shows its own error here.
     */
    private ValidationResult validate() {
        if (conditionMode && getOperator() == null) {
            return ValidationResult.NO_CONDITION;
        }

        if (valueEditor != null && !valueEditor.isValid()) {
            CustomMessageDialog.showError(getShell(), Messages.common_lblComponentDefinitionError,
                    valueEditor.getErrorMessage());
            return ValidationResult.INVALID_PARAMETER;
        }

        if (parametersScroll != null) {
            for (ParameterEditor paramEditor : parameterEditors) {
                if (!paramEditor.isValid()) {
                    CustomMessageDialog.showError(getShell(), Messages.common_lblComponentDefinitionError,
                            paramEditor.getErrorMessage());
                    return ValidationResult.INVALID_PARAMETER;
                }
            }
        }
        return ValidationResult.NO_ERROR;
    }

    /**
     * Affects only editors created after the call. Existing editors keep the list they were given.
     */
    public void setParamTypes(java.util.List<ParamTypes> paramTypes) {
        this.paramTypes = paramTypes;
    }

    /**
     * Builds a preview of the command, following buildCommandText but with placeholders. For
     * example, path A, function f(1), operator ">" and an empty value give "A->f(1) > ???".
     * Redrawing is skipped when the text has not changed.
     */
    final void updateMessage() {
        String functionName;
        String value;
        String message;
        String path = getSelectedPath();
        if (path.endsWith("()")) { //$NON-NLS-1$
            message = path;
        } else {
            String prefix = path.isEmpty() ? "" : path + "->"; //$NON-NLS-1$ //$NON-NLS-2$
            functionName = getSelectedFunctionName();
            if (functionName == null) {
                message = prefix + "..."; //$NON-NLS-1$
            } else {
                message = prefix + functionName;
            }
            if (operatorList != null) {
                value = getValue();
                if (value == null || value.isEmpty()) {
                    value = "???"; //$NON-NLS-1$
                }
                if (operatorList.getSelectionCount() > 0) {
                    message += " " + getOperator() + " " + value; //$NON-NLS-1$//$NON-NLS-2$
                } else if (functionName != null) {
                    message += "..."; //$NON-NLS-1$
                }
            } else if (!parameterEditors.isEmpty()) {
                TreeObject obj = TreeHelper.getFirstSelectedObject(treeViewer
                        .getSelection());
                if (obj != null && obj.getSpecificObject() instanceof DefinedFeature) {
                    value = getValue();
                    if (value == null || value.isEmpty()) {
                        value = "..."; //$NON-NLS-1$
                    }
                    message += "=" + value; //$NON-NLS-1$
                }
            }
        }
        if (message.equals(getMessage())) {
            return;
        }
        setMessage(message);
        getShell().redraw(0, 0, DEFAULT_SIZE.x, DEFAULT_SIZE.y, true);
    }

    /**
     * The steps run in order: validate, build the text with error dialogs, run the callback,
     * remember the text, then close. Any failure returns early and keeps the dialog open.
     */
    @Override
    protected void okPressed() {

        ValidationResult validationResult = validate();
        switch (validationResult) {
        case NO_CONDITION:
            CustomMessageDialog.showError(getShell(), Messages.common_lblComponentDefinitionError,
                    Messages.message_errornoselectedcondition_lblMessage);
            return;
        case INVALID_PARAMETER:
            return;
        case NO_ERROR:
            break;
        default:
            break;
        }

        String text = buildCommandText(true);
        if (text == null) {
            return;
        }

        if (callback != null) {

            callback.accept(this);

        }

        // Only texts ending with ")", such as method calls, are remembered as the starting point
        // for the next dialog.
        if (text.endsWith(")")) { //$NON-NLS-1$
            lastCommand = text;
        }
        commandText = text;
        super.okPressed();
    }

    /**
     * Joins the path, the function name and, when the dialog is not fixed and a feature is
     * selected, the operator and value, with no spaces. For example, path A, feature Value and
     * value 5 give "A->Value=5". Returns null when a required part is missing, and shows an error
     * only if showErrors is set.
     */
    public String buildCommandText(boolean showErrors) {
        String path = getSelectedPath();
        String functionName = getSelectedFunctionName();

        if (path.isEmpty()) {
            TreeObject selectedObject = TreeHelper.getFirstSelectedObject(getCurrentViewer().getSelection());
            // An empty path is accepted only in condition mode with the script parameters
            // container selected. The expression then starts directly with the function name.
            if (!(conditionMode && selectedObject != null
                    && selectedObject.getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER)) {
                if (showErrors) {
                    CustomMessageDialog.showError(getShell(), Messages.common_lblComponentDefinitionError,
                            Messages.message_errornoselectedobject_lblMessage);
                }
                return null;
            }
        }
        // A path that already ends with "()" is returned unchanged as a complete call.
        if (path.endsWith("()")) { //$NON-NLS-1$
            return path;
        }
        if (functionName == null) {
            if (showErrors) {
                CustomMessageDialog.showError(getShell(), Messages.common_lblComponentDefinitionError,
                        Messages.message_noselectedfeature_lblMessage);
            }
            return null;
        }
        StringBuilder buff = new StringBuilder();
        if (!StringUtils.isEmpty(path)) {
            buff.append(path).append("->"); //$NON-NLS-1$
        }
        buff.append(functionName);

        if (!fixed && hasFeature) {
            String operator = getOperator();
            String value = getValue();
            if (operator != null) {
                buff.append(operator);
            }
            if (value != null) {
                buff.append(value);
            }
        }

        return buff.toString();
    }

    public String getCommandText() {
        return commandText;
    }

    /**
     * Hides every other viewer and excludes it from the layout, so the visible viewer takes the
     * whole container. The parent is laid out again afterwards.
     */
    private void showType(final ObjectType type) {
        currentType = type;

        Set<Entry<ObjectType, TreeViewer>> set = viewersByType.entrySet();
        for (Entry<ObjectType, TreeViewer> entry : set) {
            boolean show = type == entry.getKey();
            Tree tree = entry.getValue().getTree();
            tree.setVisible(show);
            ((GridData) tree.getLayoutData()).exclude = !show;
        }

        Composite parent = getCurrentViewer().getTree().getParent();
        parent.layout();
    }

    private TreeViewer getCurrentViewer() {
        return viewersByType.get(currentType);
    }

    /**
     * Empty selections are ignored, which makes programmatic clearing harmless. Events from the
     * feature tree go to selectFeature, and events from any type viewer go to selectObject.
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        TreeViewer viewer = (TreeViewer) event.getSource();
        ITreeSelection selection = (ITreeSelection) event.getSelection();
        TreeObject object = null;
        if (!selection.isEmpty()) {
            object = (TreeObject) selection.getFirstElement();
            if (viewer == treeViewer) {
                selectFeature(object);
            } else {
                selectObject(viewer, object);
            }
        }

    }

    /**
     * Replaces all state that depends on the object. The editors, feature selection, value editor
     * and operators are cleared, and the feature-tree input is rebuilt according to the kind of
     * object, with an empty container for kinds that are not supported.
     */
    private void selectObject(TreeViewer viewer, TreeObject object) {
        if (selectedClu == object) {
            return;
        }

        selectedClu = object;
        selectedObject = null;

        switch (object.getType()) {
        case CONTAINER:
            // A container is remembered as selectedClu, but its viewer selection is cleared. The
            // empty event that follows is ignored.
            viewer.setSelection(null);
            break;
        default:
            break;
        }

        clearParameterEditors();
        clearTreeSelection();
        disposeValueEditor();
        if (operatorList != null) {
            operatorList.removeAll();
        }

        TreeObject root = null;
        packPanels();
        if (object.getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER) {
            treeViewer.setInput(object);
        } else if (object.getSpecificObject() instanceof CLU) {
            // The last flag is true unless the edited root object is a Script.
            root = TreeHelper.createCluTree(object, conditionMode || fixed, !(rootObject.getSpecificObject() instanceof Script));
            treeViewer.setInput(root);
        } else if (object.getSpecificObject() instanceof ModuleObject) {
            root = TreeHelper.createModuleTree(object, conditionMode || fixed);
            treeViewer.setInput(root);
        } else if (object.getSpecificObject() instanceof PeripheryCLU) {
            root = TreeHelper.createPeripheryTree(object, conditionMode || fixed);
            treeViewer.setInput(root);
        } else {
            treeViewer.setInput(new TreeObject(-1, "", ObjectType.CONTAINER)); //$NON-NLS-1$
        }
        treeViewer.expandAll();
    }

    /**
     * Rebuilds the parameter panel for the chosen member. A container node is not kept selected,
     * but it is recorded as both selectedObject and selectedFeature. Any previous panel is
     * disposed first.
     */
    private void selectFeature(TreeObject object) {
        if (selectedObject == object || object == null) {
            return;
        }
        if (parametersScroll != null) {
            clearParameterEditors();
            parametersScroll.dispose();
            parametersScroll = null;
        }

        selectedObject = object;
        selectedFeature = null;
        ObjectType objectType = object.getType();
        switch (objectType) {
        case METHOD_CONTAINER:
        case DEFINED_FEATURES_CONTAINER:
        case EMBEDDED_FEATURES_CONTAINER:
            treeViewer.setSelection(null);
            selectedFeature = selectedObject;
            break;
        case DEFINED_FEATURE:
            // Defined features get an editor only in plain non-fixed editing. Methods and scripts
            // always get one.
            if (!fixed && !conditionMode) {
                createParametersPanel();
                createParameterEditors(object, selectedClu);
            }
            break;
        case METHOD:
        case SCRIPT:
            createParametersPanel();
            createParameterEditors(object, selectedClu);
            break;
        default:
            break;
        }

        showOperators(object);

        mainComposite.layout();
    }

    public ObjectType getType() {
        return currentType;
    }

    /**
     * A null type is ignored. The visible viewer does not change here; the type takes effect when
     * showType runs, as it does in createDialogContent.
     */
    public void setType(final ObjectType type) {
        if (type != null) {
            currentType = type;
        }
    }

    public TreeObject getSelectedClu() {
        return selectedClu;
    }

    public TreeObject getSelectedObject() {
        return selectedObject;
    }

    /**
     * Saves the shell size in the static fields so the next dialog opens at the same size.
     */
    @Override
    public boolean close() {
        Shell shell = getShell();

        if (shell != null) {
            savedWidth = shell.getSize().x;
            savedHeight = shell.getSize().y;
        }

        return super.close();
    }

    public void setCallback(ExpressionAdapter callback) {
        this.callback = callback;
    }

    public ExpressionAdapter getCallback() {
        return callback;
    }

    /**
     * First node selected in the feature tree, or whatever TreeHelper returns when nothing is
     * selected.
     */
    public TreeObject getSelectedTreeObject() {
        TreeObject selectedTreeObject = TreeHelper.getFirstSelectedObject(treeViewer.getSelection());

        return selectedTreeObject;
    }

    /**
     * Returns the dialog's own list, so callers see the editors that later selections rebuild.
     */
    public java.util.List<ParameterEditor> getParameterEditors() {
        return parameterEditors;
    }

}
