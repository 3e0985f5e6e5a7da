/*
 * Lets the user build or edit a command text in three steps: pick an object in one of six type
 * trees, pick one of its members in a second tree, then fill in argument or value editors built
 * for that member. showTypeTree decides which type tree is visible. A selection there rebuilds the
 * member tree, and a selection in the member tree builds parameter editors and, in condition mode,
 * the operator list and value editor. selectFromCommand runs the same path backwards, parsing the
 * initial command to preselect objects and fill the editors. On OK, buildCommandText joins path,
 * member, operator and value, and static fields carry the last text and the shell size over to the
 * next dialog.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.tree.VisibleChildrenProvider;
import com.velretec.om.core.DarkMode;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.parameter.MethodParametrizedParameterEditor;
import com.velretec.om.editors.parameter.ParameterValueEditor;
import com.velretec.om.mobile.gui.CallTargetResolver;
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
import com.velretec.om.model.tree.edit.FilteredTreeObject;
import com.velretec.om.model.types.OMLCommandType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.eventparam.ValidationResult;
import com.velretec.om.tree.SortedChildrenProvider;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.clu.CluUsageChecker;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.views.NavigationView;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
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

public class CommandPickerDialog extends BaseDialog implements ISelectionChangedListener {

    private static final Logger LOG = Logger.getLogger(CommandPickerDialog.class);
    /**
     * Matches a quoted script argument reference. "\"args[3]\"" and "\"args[12]\"" match, while an
     * unquoted args[3] does not.
     */
    private static final String ARGS_PATTERN = "\"args\\[\\d+\\]\"";
    /**
     * Delay in milliseconds before createDialogContent schedules a RefreshTimerTask on the
     * display, so the task runs only after the dialog's widgets are built and laid out.
     */
    static final int TIMER_DELAY_MS = 200;

    /**
     * Size of the top-left strip of the shell that updateMessage redraws after the message text
     * changes, so the whole dialog is not repainted.
     */
    private static final Point REDRAW_SIZE = new Point(800, 80);

    /**
     * Holds, in grid order, the six type trees, the member tree, the parameter area and, in
     * condition mode, the operator list and value area. It is package-private, so other classes in
     * this package can reach it.
     */
    Composite contentComposite;
    /**
     * Member tree: shows the features, methods or parameters of the object picked in the visible
     * type tree. selectionChanged tells its events apart from type-tree events by comparing the
     * source with this field.
     */
    TreeViewer treeViewer;
    /**
     * Passed to NavigationView.createContentProvider in createTypeTree. The six-argument
     * constructor sets it after delegating, so it only takes effect because createTypeTree reads
     * it later, when the content is built.
     */
    private boolean expandTrees = true;
    /**
     * The result. okPressed sets it to the built text, cancelPressed sets it to null, and
     * saveLastText copies a non-empty value into savedText on close.
     */
    private String commandText;
    private final boolean readOnly;
    /**
     * One viewer for each type passed to createTypeTree. getCurrentViewer looks up currentType
     * here, and showTypeTree walks it to hide every tree but one.
     */
    private final Map<ObjectType, TreeViewer> viewersByType = new HashMap<>();

    /**
     * Exists only in condition mode. It stays null otherwise, which is why callers outside
     * condition-only paths check it before use.
     */
    private List operatorList;

    /**
     * Recreated by createParamsArea for each member that takes parameters, and disposed and set
     * back to null when another member is picked. Null means no parameter area is shown.
     */
    private ScrolledComposite paramsScroll;
    private Composite paramsComposite;
    /**
     * Holds the single value editor. It is created only in condition mode, by createValueArea.
     */
    private Composite valueComposite;

    /**
     * One editor for each parameter of the picked method or script, or a single editor for a
     * defined feature. getValue, getObjectText and selectFromCommand read or fill these in list
     * order, which follows the signature's parameter order.
     */
    private final java.util.List<ParameterValueEditor> paramEditors = new ArrayList<>();

    /**
     * Handed to every editor through setTypes. initialize passes this field's own value to
     * setParamTypes, so it holds only what a caller sets through setParamTypes.
     */
    private java.util.List<ParamTypes> paramTypes;

    /**
     * Type tree shown when the dialog opens (CLU unless setType chose another). After that it
     * tracks the tree made visible by showTypeTree.
     */
    private ObjectType currentType = ObjectType.CLU;
    private ParameterValueEditor valueEditor;
    /**
     * Decides whether buildCommandText appends an operator and a value after the member text. The
     * editor builders reset it for each member; condition mode always forces it back to true.
     */
    private boolean useValue = true;

    /**
     * True only when the ScriptComponent constructor receives a ScriptCondition. It adds the
     * operator list and value area, and it switches getOperator from a fixed "=" to the list's
     * selection.
     */
    private final boolean conditionMode;
    private final boolean allowEdit;
    private final TreeObject contextObject;
    /**
     * The command parsed from the initial text. Its call parameters decide which editors start in
     * argument mode, and selectFromCommand walks it to preselect the trees.
     */
    private final OMLCommand command;
    OMLCommand currentCommand;

    /**
     * Object picked in the visible type tree, set by onTypeSelection. It is the context from which
     * a member's parameter editors find their CLU.
     */
    private TreeObject selectedObject;
    /**
     * Member picked in the member tree, set by onTreeSelection and cleared whenever a new
     * type-tree object is picked.
     */
    TreeObject selectedChild;
    /**
     * Set to a member container picked in the member tree, or to the member that selectFromCommand
     * found when it parsed an operator.
     */
    TreeObject selectedElement;
    /**
     * Passed to method and script parameter editors. Only the constructor that takes an Event sets
     * it; the others leave it null.
     */
    private Event event;

    private Composite navComposite;
    /**
     * Filter wrapper around treeViewer. Its filter text goes to clearSelectionIfNotMatching, and
     * it is hidden together with the member tree when a script is picked.
     */
    private FilteredTreeObject filteredTree;

    /**
     * Last text accepted with OK that ends with ")". It is shared by all instances and becomes the
     * starting text when a constructor gets an empty text or expression.
     */
    private static String lastCommandText = "";

    /**
     * Shell width saved by close, shared with later dialogs. A value of zero means no dialog has
     * closed yet, so the default width stays.
     */
    private static int savedWidth = 0;

    /**
     * Shell height saved by close. While it is zero the first constructor uses 550.
     */
    private static int savedHeight = 0;
    /**
     * Optional. okPressed lets it read the dialog through fillFromDialog, and saveLastText prefers
     * its display text over commandText.
     */
    private CallTargetResolver callback;
    /**
     * Last non-empty text saved on close. The first constructor uses it only when it receives an
     * empty text.
     */
    private static String savedText;

    /**
     * Filter wrapper of each type tree, keyed like viewersByType. showTypeTree hides the wrappers,
     * and setFilterText pushes filter text into them.
     */
    private final Map<ObjectType, FilteredTreeObject> filteredTreesByType = new HashMap<>();
    private static Logger classLogger = Logger.getLogger(CommandPickerDialog.class);

    /**
     * Restores the size left by the previous dialog, else a height of 550, and falls back to
     * savedText when the given text is empty. For example, a first open with "" keeps 550 and,
     * while savedText is null, parses "".
     */
    public CommandPickerDialog(Shell parentShell, String commandText, boolean readOnly, boolean allowEdit, TreeObject context) {

        super(parentShell, WindowId.COMMAND_CREATE);

        if (savedWidth > 0) {
            setDialogWidth(savedWidth);
        }
        if (savedHeight > 0) {
            dialogHeight = savedHeight;
        } else {
            dialogHeight = 550;
        }

        if (commandText.isEmpty() && savedText != null) {
            this.commandText = savedText;
        } else {
            this.commandText = commandText;
        }
        this.readOnly = readOnly;
        this.contextObject = context;
        this.allowEdit = allowEdit;
        this.conditionMode = false;
        this.command = new OMLCommand(this.commandText);
        currentCommand = command;
        initialize();
    }

    /**
     * Same as the five-argument constructor, but it also sets whether the type trees are expanded.
     * That value is read later, when createTypeTree builds the trees.
     */
    public CommandPickerDialog(Shell parentShell, String commandText, boolean readOnly, boolean allowEdit, boolean expandTrees, TreeObject context) {
        this(parentShell, commandText, readOnly, allowEdit, context);
        this.expandTrees = expandTrees;
    }

    /**
     * Builds the dialog for a script component. Condition mode is on only for a ScriptCondition,
     * and editing and read-only mode are both off. An empty expression is replaced by
     * lastCommandText. Unlike the first constructor, this one applies neither the saved size nor
     * savedText.
     */
    public CommandPickerDialog(Shell parentShell, ScriptComponent component, TreeObject context) {
        super(parentShell, WindowId.COMMAND_CREATE);
        this.contextObject = context;
        this.conditionMode = component instanceof ScriptCondition;
        this.readOnly = false;
        this.allowEdit = false;
        String textCommand = StringUtils.isEmpty(component.getExpression()) ? lastCommandText : component.getExpression();
        this.command = new OMLCommand(textCommand);
        currentCommand = command;
        initialize();
    }

    /**
     * An empty text is swapped for lastCommandText before delegating, so the delegate falls back
     * to savedText only when lastCommandText is empty too.
     */
    public CommandPickerDialog(Shell parentShell, String commandText, boolean readOnly, boolean allowEdit, TreeObject context, Event event) {
        this(parentShell, commandText.isEmpty() ? lastCommandText : commandText, readOnly, allowEdit, context);
        this.event = event;
    }

    /**
     * OK is always enabled; okPressed does the checks and keeps the dialog open when they fail.
     */
    @Override
    protected boolean isOkEnabled() {
        return true;
    }

    @Override
    protected void createDialogContent(Composite parent) {
        super.createDialogContent(parent);

        parent.setLayout(WidgetFactory.createGridLayout());
        parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        navComposite = new Composite(parent, SWT.NONE);
        contentComposite = new Composite(parent, SWT.NONE);

        GridLayout layout = WidgetFactory.createGridLayout();
        layout.horizontalSpacing = 1;
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        // Condition mode needs five visible columns: type tree, member tree, parameter area,
        // operator list and value area. Otherwise three equal columns hold type tree, member tree
        // and parameters. Hidden type trees are excluded, so they take no cell.
        if (conditionMode) {
            layout.numColumns = 5;
        } else {
            layout.numColumns = 3;
            layout.makeColumnsEqualWidth = true;
        }
        contentComposite.setLayout(layout);
        contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true));

        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        contentComposite.setLayoutData(data);

        // All six type trees are built up front, and showTypeTree then hides all but
        // currentType's. Building them in this order also fixes their grid order.
        createTypeTree(contentComposite, navComposite, ObjectType.CLU);
        createTypeTree(contentComposite, navComposite, ObjectType.IO_MODULE);
        createTypeTree(contentComposite, navComposite, ObjectType.IO_SRCVS_TYPE);
        createTypeTree(contentComposite, navComposite, ObjectType.CONTAINER);
        createTypeTree(contentComposite, navComposite, ObjectType.INPUTS_CONTAINER);
        createTypeTree(contentComposite, navComposite, ObjectType.OUTPUTS_CONTAINER);

        // One nav column for each registered type tree, so the nav row grows if a type is added
        // above.
        navComposite.setLayout(WidgetFactory.createGridLayout(viewersByType.size(), false));
        navComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        showTypeTree(currentType);

        // The member tree is created after the type trees so that it fills the next grid cell. The
        // operator list and value area are created after it so that they fall to its right.
        createTreeViewer();
        contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridData layoutData = (GridData) contentComposite.getParent().getLayoutData();
        contentComposite.getParent().setLayoutData(layoutData);

        if (conditionMode) {
            createOperatorList();
            createValueArea();
        }

        // Runs only after every widget exists, because it sets selections on the trees. Those
        // selections fire selectionChanged, which builds editors in the areas created above.
        selectFromCommand(command);
        RefreshTimerTask initTimer = new RefreshTimerTask(this);

        // Runs RefreshTimerTask 200 ms later, after the dialog has been built.
        getShell().getDisplay().timerExec(TIMER_DELAY_MS, initTimer);

        contentComposite.layout();
        contentComposite.redraw();
        parent.pack();
        parent.layout();
        // The name of the e4 CSS class that the styling engine uses for this dialog's content.
        parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
        parent.setBackgroundMode(SWT.INHERIT_FORCE);

        // Sends a synthetic Selection event to the nav button of the current type, so its
        // listeners run as if the user had clicked it, then gives that button focus.
        Button button = findSelectedTypeButton();
        if (button != null) {
            button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
            button.setFocus();
        }
    }

    /**
     * Each Button in navComposite is expected to carry its ObjectType under the key "type"; the
     * cast and the equals call rely on it. Returns null when no button matches currentType.
     */
    private Button findSelectedTypeButton() {
        for (Control control : navComposite.getChildren()) {
            if (control instanceof Button) {
                Button button = (Button) control;
                if (((ObjectType) button.getData("type")).equals(currentType)) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Sets the title and re-assigns paramTypes from its own field, so paramTypes still holds what
     * a caller sets through setParamTypes.
     */
    private void initialize() {
        setTitle(Messages.window_interfaceobject_events_hdrParameters);
        setParamTypes(paramTypes);
    }

    /**
     * Replaces any previous parameter area with a new scrolled box: a header row with icon and
     * label, then paramsComposite, which the parameter editors fill.
     */
    private void createParamsArea() {

        if (paramsScroll != null) {
            paramsScroll.dispose();
        }

        paramsScroll = new ScrolledComposite(contentComposite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

        if (!DarkMode.isEnabled()) {
            paramsScroll.setBackground(ColorConstants.white);
        }

        paramsScroll.setForeground(ColorConstants.red);
        // The new area is created last among contentComposite's children. Moving it directly below
        // the member tree puts it in the grid cell next to that tree, ahead of the operator list
        // and value area.
        paramsScroll.moveBelow(treeViewer.getControl());

        Composite content = new Composite(paramsScroll, SWT.NONE);
        paramsScroll.setContent(content);

        Composite headerComposite = new Composite(content, SWT.NONE);
        GridLayout hCompositeLayout = WidgetFactory.createGridLayout(2, false);
        hCompositeLayout.horizontalSpacing = 5;
        hCompositeLayout.marginLeft = 5;
        hCompositeLayout.marginTop = 1;
        headerComposite.setLayout(hCompositeLayout);

        Label imageLabel = new Label(headerComposite, SWT.NONE);
        imageLabel.setImage(ImageLoader.getImage("icons/om/parameters16.png"));

        Label headerLabel = new Label(headerComposite, SWT.NONE);
        headerLabel.setText(Messages.window_interfaceobject_events_hdrParameters);

        paramsScroll.setLayout(new GridLayout());
        paramsScroll.setLayoutData(new GridData(GridData.FILL_BOTH));

        GridLayout layout = WidgetFactory.createGridLayout();
        layout.verticalSpacing = 3;
        content.setLayout(layout);
        content.setLayoutData(new GridData(GridData.FILL_BOTH));

        paramsComposite = new Composite(content, SWT.NONE);
        GridLayout paramsLayout = new GridLayout();
        paramsLayout.verticalSpacing = 20;
        paramsLayout.marginHeight = 0;
        paramsLayout.marginWidth = 0;
        paramsLayout.marginLeft = 20;
        paramsComposite.setLayout(paramsLayout);
        paramsComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
    }

    /**
     * Builds the scrolled box that holds the condition value editor. Its minimum width of 75 keeps
     * the editor readable when the columns shrink.
     */
    private void createValueArea() {

        ScrolledComposite scroll = new ScrolledComposite(contentComposite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

        if (!DarkMode.isEnabled()) {
            scroll.setBackground(ColorConstants.white);
        }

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
     * Packs the scrolled contents to their preferred size after editors are added or removed.
     * ScrolledComposite does not resize its content by itself.
     */
    private void repackAreas() {

        if (paramsScroll != null) {
            paramsComposite.pack();
        }
        if (valueComposite != null) {
            valueComposite.pack();
        }
    }

    /**
     * Condition operators, filled by fillOperators for the picked member. Its width hint of 20
     * keeps the column narrow, while grabExcessVerticalSpace lets it fill the full height.
     */
    private void createOperatorList() {

        operatorList = new List(contentComposite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

        GridData data = new GridData();
        data.verticalAlignment = SWT.FILL;
        data.widthHint = 20;
        data.grabExcessHorizontalSpace = false;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = SWT.FILL;

        operatorList.setLayoutData(data);
        operatorList.addSelectionListener(new SelectionChangeListener(this));
    }

    /**
     * Builds the member tree with its filter box. Filter text that no longer matches the picked
     * member clears that member through clearSelectionIfNotMatching. The dialog registers itself
     * as the selection listener, just as it does for the type trees.
     */
    private void createTreeViewer() {

        filteredTree = new FilteredTreeObject(contentComposite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL, true, Messages.tree_filter);
        filteredTree.setFilterTextConsumer(this::clearSelectionIfNotMatching);
        treeViewer = filteredTree.getViewer();
        treeViewer.setContentProvider(new VisibleChildrenProvider());
        treeViewer.setLabelProvider(new WorkbenchLabelProvider());

        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);

        treeViewer.getControl().setLayoutData(data);
        treeViewer.addSelectionChangedListener(this);
    }

    /**
     * Refreshes the operators for the picked member. A feature gets operators for its parameter
     * and restriction types, or an empty list when it has no type. A method with a return type
     * gets operators for that type; a method with none leaves the list unchanged. Any other object
     * empties the list. useValue ends true for features and false otherwise, except in condition
     * mode.
     */
    private void updateOperatorList(TreeObject element) {

        disposeValueEditor();
        useValue = false;

        if (element.getSpecificObject() instanceof IFeature) {
            useValue = true;
            IFeature feature = (IFeature) element.getSpecificObject();
            if (operatorList != null) {
                if (feature.getType() != null) {
                    ParamTypeDescriptor paramType = feature.getType();
                    fillOperators(ParamTypes.getAvailableOperators(paramType.getParamType(), paramType.getRestrictionType()));
                } else {
                    operatorList.removeAll();
                }
            }
        } else if (element.getSpecificObject() instanceof MethodSignature) {
            MethodSignature method = TreeObjectAccessors.getMethodSignature(element);
            if (operatorList != null && method.getReturnType() != null) {
                fillOperators(ParamTypes.getAvailableOperators(method.getReturnType().getParamType(), null));
            }
        } else {
            if (operatorList != null) {
                operatorList.removeAll();
            }
        }
        if (conditionMode) {
            useValue = true;
        }
    }

    /**
     * Rebuilds the parameter editors for element. The CLU passed to editors is the context itself
     * when it is a CLU, otherwise its nearest CLU ancestor, or null without a context.
     * paramsComposite must already exist, because each branch takes its parent as the editors'
     * container.
     */
    private void createParamEditors(TreeObject element, TreeObject context) {

        clearParamEditors();
        useValue = false;

        java.util.List callParams = command.getCallParams();

        TreeObject clu = null;
        if (context != null) {
            if (ObjectType.CLU.equals(context.getType())) {
                clu = context;
            } else {
                clu = context.getParentWithObjectType(ObjectType.CLU, context.isInContainer());
            }
        }

        // Branch order decides which path an object that passes several instanceof tests takes: a
        // parametrized signature is handled here before the general MethodSignature test below.
        if (element.getSpecificObject() instanceof ParametrizedMethodSignature) {
            Composite parent = paramsComposite.getParent();
            ParametrizedMethodSignature method = (ParametrizedMethodSignature) element.getSpecificObject();

            // Parametrized parameters get a MethodParametrizedParameterEditor. Other parameters get a plain editor
            // that is optional when the parameter is default or optional.
            for (ScriptParameter parameter : method.getParameters()) {
                if (parameter instanceof MethodParametrizedParameter) {
                    MethodParametrizedParameterEditor newEditor = new MethodParametrizedParameterEditor(paramsComposite, parent, contextObject, (MethodParametrizedParameter) parameter, allowEdit);
                    paramEditors.add(newEditor);
                } else {
                    ParameterValueEditor newEditor = new ParameterValueEditor(paramsComposite, contextObject, method, event, clu);
                    newEditor.setLabelText(parameter.getName());
                    newEditor.setDescriptor(parameter.getType());
                    newEditor.setTypes(paramTypes);
                    newEditor.setContainer(parent);
                    newEditor.setOptional(parameter.isDefault() || parameter.isOptional());
                    newEditor.setInitialValue(parameter.getUnit());
                    newEditor.setArgSelected(false);
                    newEditor.setValueReferenceAllowed(allowEdit);
                    newEditor.buildUi();
                    paramEditors.add(newEditor);
                }
            }

        } else if (element.getSpecificObject() instanceof MethodSignature || element.getSpecificObject() instanceof Script) {

            Composite parent = paramsComposite.getParent();

            MethodSignature method = TreeObjectAccessors.getMethodSignature(element);
            int nparam = 0;

            // Editors follow the signature's parameter order, and nparam pairs each one with the
            // call parameter at the same index. With call params ["\"args[0]\"", "5"], the first
            // editor starts in argument mode and the second does not. Missing call params count as
            // not argument.
            for (ScriptParameter parameter : method.getParameters()) {

                boolean arg = callParams != null && callParams.size() > nparam && ((String) callParams.get(nparam)).matches(ARGS_PATTERN);
                nparam++;

                ParameterValueEditor newEditor = new ParameterValueEditor(paramsComposite, contextObject, method, event, clu);
                newEditor.setLabelText(parameter.getName());
                newEditor.setDescriptor(parameter.getType());
                newEditor.setTypes(paramTypes);
                newEditor.setContainer(parent);
                // Here only a default parameter is optional, unlike the parametrized branch, which
                // also accepts isOptional.
                newEditor.setOptional(parameter.isDefault());
                newEditor.setInitialValue(parameter.getUnit());
                newEditor.setArgSelected(arg);
                newEditor.setValueReferenceAllowed(allowEdit);
                newEditor.buildUi();
                paramEditors.add(newEditor);
            }

        } else if (element.getSpecificObject() instanceof DefinedFeature && !readOnly && !conditionMode) {

            Composite parent = paramsComposite.getParent();

            DefinedFeature feature = (DefinedFeature) element.getSpecificObject();
            ParameterValueEditor newEditor = new ParameterValueEditor(paramsComposite, contextObject);
            newEditor.setDescriptor(feature.getType());
            newEditor.setTypes(paramTypes);
            newEditor.setLabelText(feature.getName());
            newEditor.setContainer(parent);
            newEditor.setValueReferenceAllowed(allowEdit);
            newEditor.buildUi();
            paramEditors.add(newEditor);
        }

        // Hides an area that ended up with no editors, so the column shows no empty box.
        if (paramsScroll != null && paramEditors.isEmpty()) {
            paramsScroll.setVisible(false);
        }
        repackAreas();
        if (conditionMode) {
            useValue = true;
        }
    }

    /**
     * Builds the condition value editor for the first selected element. valueComposite must exist,
     * which holds in condition mode. Argument mode follows only the first call param, e.g.
     * "\"args[2]\"" turns it on. A feature gets an editor unless read-only or untyped, starting
     * with its unit when it is an EmbeddedFeature. A method gets one only in condition mode and
     * with a return type, compared against that type.
     */
    void createValueEditor(ITreeSelection selectedElement) {

        final TreeObject foundObject = (TreeObject) selectedElement.getFirstElement();

        TreeObject clu = null;
        if (foundObject != null && ObjectType.CLU.equals(foundObject.getType())) {
            clu = foundObject;
        } else {
            clu = foundObject.getParentWithObjectType(ObjectType.CLU);
        }

        disposeValueEditor();
        useValue = false;

        java.util.List callParams = command.getCallParams();
        boolean arg = callParams != null && !callParams.isEmpty() && ((String) callParams.get(0)).matches(ARGS_PATTERN);

        if (foundObject.getSpecificObject() instanceof IFeature) {
            useValue = true;
            IFeature feature = (IFeature) foundObject.getSpecificObject();

            String unit = "";
            if (feature instanceof EmbeddedFeature) {
                unit = ((EmbeddedFeature) feature).getUnit();
            }

            if (!readOnly && feature.getType() != null) {
                ParameterValueEditor newEditor = new ParameterValueEditor(valueComposite, contextObject);
                newEditor.setLabelText(Messages.window_interfaceobject_tab_control_hdrValue);
                newEditor.setDescriptor(feature.getType());
                newEditor.setTypes(paramTypes);
                newEditor.setContainer(valueComposite);
                newEditor.setInitialValue(unit);
                newEditor.setArgSelected(arg);
                newEditor.setValueReferenceAllowed(allowEdit);
                newEditor.buildUi();
                valueEditor = newEditor;
            }
        } else if (foundObject.getSpecificObject() instanceof MethodSignature) {

            MethodSignature method = TreeObjectAccessors.getMethodSignature(foundObject);

            if (method.getReturnType() != null && conditionMode) {
                ParameterValueEditor newEditor = new ParameterValueEditor(valueComposite, contextObject, method, event, clu);
                newEditor.setLabelText(Messages.window_interfaceobject_tab_control_hdrValue);
                newEditor.setDescriptor(method.getReturnType());
                newEditor.setTypes(paramTypes);
                newEditor.setContainer(valueComposite);
                newEditor.setArgSelected(arg);
                newEditor.setValueReferenceAllowed(allowEdit);
                newEditor.buildUi();
                valueEditor = newEditor;
            }
        }

        valueComposite.layout(false);
        repackAreas();
        if (conditionMode) {
            useValue = true;
        }
    }

    /**
     * Disposes every parameter editor and empties the list, then disposes every child of
     * paramsComposite except its first. It does nothing when no parameter area exists.
     */
    private void clearParamEditors() {

        if (paramsScroll == null) {
            return;
        }

        for (ParameterValueEditor editor : paramEditors) {
            editor.dispose();
        }
        paramEditors.clear();

        // keep the header row, dispose everything after it
        int i = 0;
        for (Control control : paramsComposite.getChildren()) {
            if (i != 0) {
                control.dispose();
            }
            i++;
        }
    }

    /**
     * treeViewer is null until createTreeViewer runs, which happens after the type trees are built
     * and shown.
     */
    private void clearTreeSelection() {
        if (null == treeViewer) {
            return;
        }
        treeViewer.setSelection(null);
    }

    /**
     * Disposes the value editor and sets the field to null, so getValue and validateInput treat it
     * as absent.
     */
    private void disposeValueEditor() {
        if (valueEditor == null) {
            return;
        }
        valueEditor.dispose();
        valueEditor = null;
    }

    /**
     * Builds one type tree and registers it with its filter under type. For CLU the provider
     * returned by NavigationView is replaced by a SortedChildrenProvider, whose filter is on only
     * when editable and not in condition mode; the NavigationView call still runs for CLU. Filter
     * text typed here goes to setFilterText.
     */
    private void createTypeTree(Composite mainComposite, Composite nav, ObjectType type) {

        IContentProvider content = NavigationView.createContentProvider(nav, type, false, expandTrees, new NavigationListener(this, type));

        if (type == ObjectType.CLU) {

            content = new SortedChildrenProvider();

            if (!conditionMode) {
                if (!readOnly) {
                    ((SortedChildrenProvider) content).setFilterEnabled(true);
                }
            }
        }

        final FilteredTreeObject filteredTreeObject = new FilteredTreeObject(mainComposite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER, true);
        filteredTreeObject.setFilterTextConsumer(this::setFilterText);
        TreeViewer treeViewer = filteredTreeObject.getViewer();

        treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        treeViewer.setContentProvider(content);
        treeViewer.setLabelProvider(new WorkbenchLabelProvider());

        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        treeViewer.getControl().setLayoutData(data);
        treeViewer.addSelectionChangedListener(this);

        final TreeObject root;
        // getScriptParameterNames is non-null only for a script context with at least one
        // parameter. In condition mode the tree then gets a synthetic root: the model root's
        // children, added without reparenting, and a script-parameter container at the start.
        if (getScriptParameterNames() != null && conditionMode) {
            Script script = (Script) contextObject.getSpecificObject();
            root = new TreeObject(-1, "", ObjectType.CONTAINER);

            final TreeModel treeModel = TreeModel.getInstance();

            for (TreeObject child : treeModel.getObjectsRootTree().getChildren()) {
                root.addChildNoChangeParent(child);
            }
            final TreeObject params = new TreeObject(-1, Messages.tree_lblScriptParameters, ObjectType.SCRIPT_PARAMETER_CONTAINER);
            root.addChildAtStartNoChangeParent(params);
            params.addChildren(TreeHelper.wrapObjects(script.getParameters()));
        } else {
            root = TreeModel.getInstance().getObjectsRootTree();
        }
        // Trees start fully expanded. The viewer and its filter are registered under the same type
        // so that showTypeTree and setFilterText can pair them.
        treeViewer.setInput(root);
        treeViewer.expandAll();
        this.viewersByType.put(type, treeViewer);
        filteredTreesByType.put(type, filteredTreeObject);
    }

    /**
     * Replaces the whole list with operators, in the given order.
     */
    private void fillOperators(java.util.List<String> operators) {

        operatorList.removeAll();
        for (String operator : operators) {
            operatorList.add(operator);
        }
    }

    /**
     * Preselects trees and fills editors from a parsed command. It returns early, leaving some
     * steps undone, whenever a lookup fails. First, a command that starts with a parameter name of
     * the active script is treated as a parameter condition. Otherwise the CLU or container named
     * in the command, and any IO or periphery child it names, is selected in the visible type
     * tree, then the member is searched in the member tree. The operator and values are parsed
     * last.
     */
    private void selectFromCommand(OMLCommand command) {

        selectedObject = null;
        selectedChild = null;
        selectedElement = null;

        if (command == null || command.getOryginal().isEmpty()) {
            return;
        }

        TreeViewer rootViewer = getCurrentViewer();
        ObjectType type = currentType;

        boolean paramCommand = false;

        String paramName = null;
        final TreeObject script = WorkbenchHelper.getActiveEditorObject();
        if (script != null && script.getSpecificObject() instanceof Script) {
            final Script actScript = (Script) script.getSpecificObject();
            final java.util.List<ScriptParameter> parameters = actScript.getParameters();
            if (parameters != null && !parameters.isEmpty()) {
                for (ScriptParameter parameter : parameters) {
                    // The parameter name must be followed, after optional spaces, by a non-word
                    // character: with parameter "speed", the text "speed > 10" matches, but
                    // "speedLimit > 10" does not.
                    if (command.getOryginal().matches("\\s*" + parameter.getName() + "\\s*\\W.*")) {
                        paramCommand = true;
                        paramName = parameter.getName();
                        break;
                    }
                }
            }
        }

        if (paramCommand) {
            TreeObject selectedElementFromViewer = null;
            final TreeModel treeModel = TreeModel.getInstance();
            final TreeObject container = treeModel
                    .getObjectByNameStartsWith("", ObjectType.SCRIPT_PARAMETER_CONTAINER);
            final TreeViewer viewer = getCurrentViewer();
            final TreeObject input = (TreeObject) viewer.getInput();
            final TreeObject firstChild = input.getChildren().get(0);
            // Selecting the input's first child, the parameter container that createTypeTree put
            // at the start, fills the member tree. The parameter is then searched below each
            // top-level child.
            StructuredSelection sel = new StructuredSelection(firstChild);
            viewer.setSelection(sel, true);
            for (TreeObject child : input.getChildren()) {
                selectedElementFromViewer = child.getChildWithStartsName(paramName);
                if (selectedElementFromViewer != null) {
                    break;
                }
            }
            if (selectedElementFromViewer == null) {
                return;
            } else {
                sel = new StructuredSelection(selectedElementFromViewer);
                treeViewer.setSelection(sel, true);
            }
        } else {
            // The CLU is looked up by name among CLUs first, then among containers of the tree
            // model.
            TreeObject clu = ObjectManagerModel.getInstance().getCluObjectByName(command.getCluName());

            if (clu == null) {
                clu = TreeModel.getInstance().getObjectByName(command.getCluName(), ObjectType.CONTAINER);
            }

            if (clu == null) {
                return;
            }

            if (command.getCluObjectName() != null) {

                boolean found = false;

                for (TreeObject object : clu.getChildren()) {
                    // Only IO and periphery children can stand for the named object; a child of
                    // any other type with the same name is ignored.
                    boolean io = object.getType() == ObjectType.INPUT || object.getType() == ObjectType.OUTPUT
                            || object.getType() == ObjectType.UNKNOWN_IO;
                    boolean periphery = object.getType() == ObjectType.PROGRAMMABLE_PERIPHERY
                            || object.getType() == ObjectType.HARDWARE_PERIPHERY;
                    if (object.getName().equals(command.getCluObjectName()) && (io || periphery)) {
                        clu = object;
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    return;
                }
            }

            // A script call shown in a tree other than CLU or IO module skips the object
            // selection; the script is selected through the script container further down instead.
            boolean onlyCLUSelected = command.isScriptInvoke() && type != ObjectType.CLU && type != ObjectType.IO_MODULE;

            if (!onlyCLUSelected) {
                rootViewer.setSelection(new StructuredSelection(clu), true);

                // When the object is not in the visible tree, the selection does not take. The
                // member tree, operators, parameter area and value area are then all cleared,
                // leaving no partial state.
                if (rootViewer.getSelection().isEmpty()) {
                    treeViewer.setInput(new TreeObject(-1, "", ObjectType.CONTAINER));
                    if (operatorList != null) {
                        operatorList.removeAll();
                    }
                    if (paramsScroll != null) {
                        clearParamEditors();
                        paramsScroll.dispose();
                        paramsScroll = null;
                    }
                    if (valueComposite != null) {
                        for (Control control : valueComposite.getChildren()) {
                            control.dispose();
                        }
                    }
                    return;
                }
            }

            String featureName;
            TreeObject featureObject = null;
            if (command.getType() == OMLCommandType.INVOKE) {
                // A call is searched by its function name plus "(", so a method whose label begins
                // with that name and an opening parenthesis is matched.
                featureName = command.getCallFunctionName() + "(";
                if (command.isScriptInvoke() && type != ObjectType.CLU) {
                    String functionName = command.getCallFunctionName();
                    TreeObject cluObject = ((TreeObject) rootViewer.getInput()).getChildWithSpecificObject(command.getCLU());
                    TreeObject blocks = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
                    TreeObject function = blocks.getChildWithName(functionName);
                    rootViewer.setSelection(new StructuredSelection(function), true);
                }
            } else {
                featureName = command.getFeatureName();
            }

            // Only members under expanded nodes are searched; when none matches, the tree model is
            // asked for an object named after the call function.
            for (Object object : treeViewer.getExpandedElements()) {
                featureObject = ((TreeObject) object).getChildWithStartsName(featureName);
                if (featureObject != null) {
                    break;
                }
            }

            if (featureObject == null) {
                featureObject = TreeModel.getInstance().getObjectByName(command.getCallFunctionName());
            }

            if (featureObject == null) {
                return;
            }

            StructuredSelection featureSelection = new StructuredSelection(featureObject);
            treeViewer.setSelection(featureSelection, true);
        }

        // When the parser gave no trailing text, it is rebuilt from the original. A parameter
        // command drops the parameter name, e.g. "speed>=5" gives ">=5". Otherwise the text is cut
        // at the first "=", e.g. "A->B=1" gives "=1".
        String textAfter = command.getTextAfter().trim();

        if (textAfter.isEmpty()) {
            textAfter = command.getOryginal();
            if (paramCommand) {
                textAfter = textAfter.trim().substring(paramName.length());
            } else {
                int idx = textAfter.indexOf("=");
                if (idx != -1) {
                    textAfter = textAfter.substring(idx);
                }
            }
        }

        boolean opSelected = false;

        boolean opExists = operatorList != null && operatorList.getItemCount() > 0;
        // Trailing text counts as an operator when it is empty, or when optional spaces are
        // followed by one of = < > ~ and an optional "=".
        boolean goodTextAfter = command.getTextAfter().isEmpty() || command.getTextAfter().matches("\\s*[=<>~]=?.*");

        if (command.getType() != OMLCommandType.SETTER && opExists && goodTextAfter) {

            // Takes a two-character operator when the second character is "=", otherwise one:
            // ">=5" gives ">=", "<3" gives "<".
            String operator = textAfter.substring(0, 2);
            if (operator.charAt(1) != '=') {
                operator = operator.substring(0, 1);
            }

            operatorList.setSelection(new String[]{operator});

            ITreeSelection selection = (ITreeSelection) treeViewer.getSelection();

            createValueEditor(selection);
            createParamEditors((TreeObject) selection.getFirstElement(),
                    ObjectManagerModel.getInstance().getCluObjectByName(command.getCluName()));

            selectedElement = (TreeObject) selection.getFirstElement();

            opSelected = true;
        }

        // Without call params, a parsed operator or a parameter command, there are no values to
        // fill in.
        if (command.getCallParams() == null && !opSelected && !paramCommand) {
            return;
        }

        int paramCount = 0;

        // Call params fill the editors in order until either runs out. A param wrapped in double
        // quotes is unwrapped, so "\"abc\"" becomes abc.
        for (ParameterValueEditor paramEditor : paramEditors) {
            if (paramCount >= command.getCallParams().size()) {
                break;
            }
            String paramValue = command.getCallParams().get(paramCount++);
            if (paramValue.length() > 0 && paramValue.charAt(0) == '\"' && paramValue.endsWith("\"")) {
                paramValue = paramValue.substring(1, paramValue.length() - 1);
            }
            paramEditor.setValue(paramValue);
        }

        if (valueEditor != null) {

            String paramValue;

            // A value without an operator comes from the first call param. After an operator, the
            // first character and a second "=" are stripped: ">= 10" becomes "= 10" and then "10",
            // and "==5" becomes "5".
            if (!opSelected && !paramCommand) {
                paramValue = command.getCallParams().get(0);
            } else {
                paramValue = textAfter.substring(1).trim();
                if (paramValue.charAt(0) == '=') {
                    paramValue = paramValue.substring(1).trim();
                }
            }
            if (paramValue.length() > 0 && paramValue.charAt(0) == '\"' && paramValue.endsWith("\"")) {
                paramValue = paramValue.substring(1, paramValue.length() - 1);
            }
            valueEditor.setValue(paramValue);
        }

        repackAreas();
    }

    /**
     * Access path of the object picked in the visible type tree. Returns "" when nothing is picked
     * or the object has no specific object.
     */
    private String getSelectedPath() {

        TreeObject selectedObj = TreeHelper.getFirstSelectedObject(getCurrentViewer().getSelection());

        if (selectedObj == null) {
            return "";
        }

        ISpecificTreeObject specificTreeObject = selectedObj.getSpecificObject();

        if (specificTreeObject == null) {
            return "";
        }

        return specificTreeObject.getAccessPath();
    }

    /**
     * First selection of the visible type tree, or whatever TreeHelper returns for an empty
     * selection.
     */
    public TreeObject getSelectedObject() {

        return TreeHelper.getFirstSelectedObject(getCurrentViewer().getSelection());
    }

    /**
     * Returns null, not an empty list, unless the context is a script with at least one parameter.
     * createTypeTree tests only for null.
     */
    private java.util.List<String> getScriptParameterNames() {

        java.util.List<String> params = null;

        if (contextObject == null || contextObject.getType() != ObjectType.SCRIPT) {
            return params;
        }

        Script script = (Script) contextObject.getSpecificObject();

        if (!script.getParameters().isEmpty()) {

            params = new LinkedList<>();

            for (ScriptParameter parameter : script.getParameters()) {
                params.add(parameter.getName());
            }

            return params;
        }

        return params;
    }

    /**
     * Uses the member tree's selection first and falls back to the type tree's, so a script picked
     * directly in the type tree still yields text.
     */
    private String getSelectedFeatureText() {

        TreeObject selectedObj = TreeHelper.getFirstSelectedObject(treeViewer.getSelection());

        if (selectedObj == null) {
            selectedObj = getSelectedObject();
        }

        return getObjectText(selectedObj);
    }

    /**
     * A feature yields its name. A method or script yields its name, cut before any "(", followed
     * by the argument list CluUsageChecker builds from the current parameter editors. Any other
     * object, or null, yields null.
     */
    private String getObjectText(TreeObject selectedObj) {

        if (selectedObj != null) {

            ObjectType type = selectedObj.getType();

            if (selectedObj.getSpecificObject() instanceof IFeature) {
                return selectedObj.getName();
            } else if (type == ObjectType.METHOD || type == ObjectType.SCRIPT) {

                MethodSignature method = TreeObjectAccessors.getMethodSignature(selectedObj);

                int openParenIndex = method.getName().indexOf("(");
                if (openParenIndex != -1) {
                    method.setName(method.getName().substring(0, openParenIndex));
                }

                String postfix = CluUsageChecker.buildArgumentList(new ArrayList<>(paramEditors), method, true);

                return method.getName() + postfix;
            }
        }

        return null;
    }

    /**
     * Outside condition mode the operator is always "=". In condition mode it is the selected
     * operator, or null, which validateInput reports as NO_CONDITION.
     */
    private String getOperator() {

        if (!conditionMode) {
            return "=";
        }

        if (operatorList.getSelectionCount() != 0) {
            return operatorList.getSelection()[0];
        } else {
            return null;
        }
    }

    /**
     * The value editor wins when useValue is set and the editor is still alive. Otherwise the
     * first parameter editor's value is used, and null when there are none.
     */
    public String getValue() {

        if (useValue && valueEditor != null && !valueEditor.isDisposed()) {
            return valueEditor.getValue();
        } else if (!paramEditors.isEmpty()) {
            return paramEditors.get(0).getValue();
        } else {
            return null;
        }
    }

    /**
     * Checks run in order and stop at the first failure: operator, value editor, then each
     * parameter editor. Invalid editors show their own error box here, while okPressed shows the
     * missing-condition box.
     */
    private ValidationResult validateInput() {

        if (conditionMode && getOperator() == null) {
            return ValidationResult.NO_CONDITION;
        }

        if (valueEditor != null && !valueEditor.isValid()) {
            MessageBox2.showError(getShell(), Messages.common_lblComponentDefinitionError,
                    valueEditor.getDisplayText());
            return ValidationResult.INVALID_PARAMETER;
        }

        if (paramsScroll != null) {

            for (ParameterValueEditor editor : paramEditors) {
                if (!editor.isValid()) {
                    MessageBox2.showError(getShell(), Messages.common_lblComponentDefinitionError,
                            editor.getDisplayText());
                    return ValidationResult.INVALID_PARAMETER;
                }
            }
        }

        return ValidationResult.NO_ERROR;
    }

    public void setParamTypes(java.util.List<ParamTypes> paramTypes) {

        this.paramTypes = paramTypes;
    }

    /**
     * Builds the full script path together with its parameters.
     *
     * @param selectedObj the selected tree object
     * @return the full script path
     */
    private String getFullPath(TreeObject selectedObj) {

        // The path is returned alone when the object has no text or already ends with it.
        // Otherwise the text is joined to the parent CLU's name with "->", and the bare path is
        // the fallback when no parent CLU is found.
        ISpecificTreeObject specificObj = selectedObj.getSpecificObject();
        String path = specificObj != null ? specificObj.getAccessPath() : "";

        String selectedFeatureText = getObjectText(selectedObj);
        if (selectedFeatureText == null || path.endsWith(selectedFeatureText)) {
            return path;
        }

        if (specificObj == null || ObjectManagerModel.getInstance().getParentCLU(specificObj) == null) {
            LOG.error("Failed to properly determine full script path with params");
            return path;
        }

        return ObjectManagerModel.getInstance().getParentCLU(specificObj).getName() + "->" + selectedFeatureText;

    }

    /**
     * Shows a preview of the command being built in the dialog's message line, using placeholders:
     * "..." for a missing member or value and "???" for a missing condition value. With path "A",
     * feature "B", operator ">" and no value, it shows "A->B > ???". Scripts show getFullPath
     * instead.
     */
    final void updateMessage() {

        String message;
        final TreeObject selectedObj = getSelectedObject();

        if (selectedObj != null && selectedObj.getType() == ObjectType.SCRIPT) {
            message = getFullPath(selectedObj);
        } else {

            String path = getSelectedPath();
            String featureText = getSelectedFeatureText();

            if (path.isEmpty()) {
                message = "";
            } else {
                message = path + "->";
            }

            if (featureText == null) {
                message += "...";
            } else {
                message += featureText;
            }

            // In condition mode the operator and value are shown with spaces around them, unlike
            // buildCommandText. Before an operator is picked, "..." is added after the feature.
            if (operatorList != null) {

                String value = getValue();
                if (value == null || value.isEmpty()) {
                    value = "???";
                }

                if (operatorList.getSelectionCount() > 0) {
                    message += " " + getOperator() + " " + value;
                } else if (featureText != null) {
                    message += "...";
                }
            } else if (!paramEditors.isEmpty()) {

                TreeObject selectedObject = TreeHelper.getFirstSelectedObject(treeViewer.getSelection());
                if (selectedObject != null && selectedObject.getSpecificObject() instanceof DefinedFeature) {

                    String value = getValue();
                    if (value == null || value.isEmpty()) {
                        value = "...";
                    }

                    message += "=" + value;
                }
            }
        }

        // Setting and redrawing only on change avoids repainting the message strip for an
        // identical message.
        if (!message.equals(getMessage())) {
            setMessage(message);
            getShell().redraw(0, 0, REDRAW_SIZE.x, REDRAW_SIZE.y, true);
        }
    }

    /**
     * Validation failures keep the dialog open. default falls through to NO_ERROR, so any other
     * result is accepted too. The callback reads the dialog before commandText is replaced, and
     * only texts ending with ")" become lastCommandText for the next dialog.
     */
    @Override
    protected void okPressed() {

        switch (validateInput()) {
            case NO_CONDITION:
                MessageBox2.showError(getShell(),
                        Messages.common_lblComponentDefinitionError, Messages.message_errornoselectedcondition_lblMessage);
                return;
            case INVALID_PARAMETER:
                return;
            default:
            case NO_ERROR: {

                final String inputText = buildCommandText(true);
                if (inputText == null) {
                    return;
                }

                if (callback != null) {
                    callback.fillFromDialog(this);
                }

                if (inputText.endsWith(")")) {
                    lastCommandText = inputText;
                }

                commandText = inputText;

                super.okPressed();
                break;
            }
        }

    }

    /**
     * Joins path, "->" and member text, then, when editable and useValue is set, the operator and
     * value with no spaces. For example, "CLU1", "Value", ">=" and "5" give "CLU1->Value>=5", and
     * a defined feature outside condition mode gives "CLU1->Light=1". An empty path is allowed
     * only when a script-parameter container is picked in condition mode. It returns null on any
     * missing part, showing a message only when showMessages is set.
     */
    public String buildCommandText(boolean showMessages) {

        String path = getSelectedPath();

        if (path.isEmpty()) {
            final TreeObject treeObject = TreeHelper.getFirstSelectedObject(getCurrentViewer().getSelection());
            if (!(conditionMode && treeObject != null && treeObject.getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER)) {
                if (showMessages) {
                    MessageBox2.showError(getShell(), Messages.common_lblComponentDefinitionError, Messages.message_errornoselectedobject_lblMessage);
                }
                return null;
            }
        }

        final TreeObject selectedObject = getSelectedObject();
        // A script's text comes entirely from getFullPath; no operator or value is added.
        if (selectedObject != null && selectedObject.getType() == ObjectType.SCRIPT) {
            return getFullPath(selectedObject);
        }

        String featureText = getSelectedFeatureText();

        if (featureText == null) {
            if (showMessages) {
                MessageBox2.showError(getShell(), Messages.common_lblComponentDefinitionError, Messages.message_noselectedfeature_lblMessage);
            }
            return null;
        }

        StringBuilder inputTextBuilder = new StringBuilder();

        if (!StringUtils.isEmpty(path)) {
            inputTextBuilder.append(path)
                    .append("->");
        }
        inputTextBuilder.append(featureText);

        if (!readOnly && useValue) {
            String operator = getOperator();
            String value = getValue();
            if (operator != null) {
                inputTextBuilder.append(operator);
            }
            if (value != null) {
                inputTextBuilder.append(value);
            }
        }

        return inputTextBuilder.toString();
    }

    /**
     * Pushes filter text typed in the visible type tree into the hidden ones, so switching types
     * keeps the same filter. It then drops the picked object if it no longer matches.
     */
    public void setFilterText(final String filterText) {

        LOG.info("SET FILTER TEXT: " + filterText);

        for (FilteredTreeObject filteredTree : filteredTreesByType.values()) {
            if (!filteredTree.getViewer().equals(getCurrentViewer())) {
                filteredTree.setFilterTxt(filterText);
            }
        }

        clearInputIfNotMatching(filterText);
    }

    /**
     * When the picked object's name no longer contains the filter text, ignoring case, the member
     * tree, selections, editors and operators are reset. With "Kitchen" picked, the filter "bath"
     * clears it but "KIT" keeps it.
     */
    private void clearInputIfNotMatching(final String txt) {

        Optional.ofNullable(selectedObject)
                .map(TreeObject::getName)
                .filter(name -> !org.apache.commons.lang3.StringUtils.containsIgnoreCase(name, txt))
                .ifPresent(matched -> {
                    treeViewer.setInput(null);
                    selectedObject = null;
                    selectedChild = null;
                    selectedElement = null;
                    clearParamEditors();
                    disposeValueEditor();
                    if (operatorList != null) {
                        operatorList.removeAll();
                    }
                });

    }

    /**
     * The same check for the picked member: a member whose name lacks the member-tree filter text
     * is dropped, along with its editors and operators.
     */
    public void clearSelectionIfNotMatching(final String txt) {

        Optional.ofNullable(selectedChild)
                .map(TreeObject::getName)
                .filter(name -> !org.apache.commons.lang3.StringUtils.containsIgnoreCase(name, txt))
                .ifPresent(matched -> {
                    selectedChild = null;
                    clearParamEditors();
                    selectedElement = null;
                    disposeValueEditor();
                    if (operatorList != null) {
                        operatorList.removeAll();
                    }
                });
    }

    /**
     * Null after Cancel, the accepted text after OK, otherwise the starting text.
     */
    public String getText() {

        return commandText;
    }

    /**
     * Makes only type's tree and filter visible. exclude takes hidden ones out of the grid so they
     * leave no empty cell, and the parent is laid out again to apply it.
     */
    void showTypeTree(ObjectType type) {

        this.currentType = type;

        for (Map.Entry<ObjectType, TreeViewer> entry : viewersByType.entrySet()) {
            boolean visible = type == entry.getKey();
            Tree tree = entry.getValue().getTree();
            tree.setVisible(visible);
            final FilteredTreeObject filteredTreeObject = filteredTreesByType.get(entry.getKey());
            if (filteredTreeObject != null) {
                ((GridData) filteredTreeObject.getLayoutData()).exclude = !visible;
                filteredTreeObject.setVisible(visible);
            }
            ((GridData) tree.getLayoutData()).exclude = !visible;
        }
        getCurrentViewer().getTree().getParent().layout();

    }

    private TreeViewer getCurrentViewer() {

        return viewersByType.get(currentType);
    }

    /**
     * Dispatches by source viewer. Empty selections, including those caused by setSelection(null)
     * inside the handlers, are ignored, so clearing a selection never resets state.
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {

        final TreeViewer viewer = (TreeViewer) event.getSource();

        ITreeSelection selectedElement = (ITreeSelection) event.getSelection();
        TreeObject foundObject = null;

        if (!selectedElement.isEmpty()) {

            foundObject = (TreeObject) selectedElement.getFirstElement();

            if (viewer == treeViewer) {
                onTreeSelection(foundObject);
            } else {
                onTypeSelection(viewer, foundObject);
            }
        }
    }

    /**
     * Picking an object in a type tree resets member, editors and operators, then fills the member
     * tree with a tree built for the object's kind: script parameters, CLU, IO module or
     * periphery. Any other kind gets an empty container. Reselecting the same object does nothing.
     */
    private void onTypeSelection(TreeViewer viewer, TreeObject foundObject) {

        if (selectedObject == foundObject) {
            return;
        }

        selectedObject = foundObject;
        selectedChild = null;

        switch (foundObject.getType()) {
            case CONTAINER:
                // A container cannot be picked as a target, so its selection is cleared.
                // selectedObject still keeps it, and the member tree gets an empty container
                // below.
                viewer.setSelection(null);
                break;
            default:
                break;
        }

        clearParamEditors();
        clearTreeSelection();
        disposeValueEditor();

        if (operatorList != null) {
            operatorList.removeAll();
        }
        repackAreas();

        if (foundObject.getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER) {
            treeViewer.setInput(foundObject);
        } else if (foundObject.getSpecificObject() instanceof CLU) {

            // The reduced tree is used in condition or read-only mode. The third flag is true
            // unless the context is a script, so contextObject must not be null here.
            TreeObject cluTree = TreeHelper.buildCluTree(foundObject, conditionMode || readOnly,
                    !(contextObject.getSpecificObject() instanceof Script));
            treeViewer.setInput(cluTree);

        } else if (foundObject.getSpecificObject() instanceof ModuleObject) {
            TreeObject ioTree = TreeHelper.buildModuleTree(foundObject, conditionMode || readOnly);
            treeViewer.setInput(ioTree);
        } else if (foundObject.getSpecificObject() instanceof PeripheryCLU) {
            TreeObject peripheryTree = TreeHelper.buildPeripheryTree(foundObject, conditionMode || readOnly);
            treeViewer.setInput(peripheryTree);
        } else {
            treeViewer.setInput(new TreeObject(-1, "", ObjectType.CONTAINER));
        }

        // A script has no members to show, so the member tree is hidden and the script's own
        // parameters are edited in a new parameter area.
        if (foundObject.getType() == ObjectType.SCRIPT) {
            createParamsArea();
            createParamEditors(foundObject, foundObject);
            contentComposite.layout();
            treeViewer.getTree().setVisible(false);
            filteredTree.setVisible(false);
        } else {
            treeViewer.getTree().setVisible(true);
            filteredTree.setVisible(true);
            createParamEditors(foundObject, foundObject);
        }

        treeViewer.expandAll();
    }

    /**
     * Picking a member always drops the previous parameter area. Methods and scripts get new
     * parameter editors, and so do defined features when editable and not in condition mode. A
     * member container is not a target: its selection is cleared and it is kept as
     * selectedElement. Reselecting the same member, or a null one, does nothing.
     */
    private void onTreeSelection(TreeObject foundObject) {

        if (selectedChild == foundObject || foundObject == null) {
            return;
        }

        if (paramsScroll != null) {
            clearParamEditors();
            paramsScroll.dispose();
            paramsScroll = null;
        }
        selectedChild = foundObject;
        selectedElement = null;

        switch (foundObject.getType()) {
            case SCRIPT:
            case METHOD:
                createParamsArea();
                createParamEditors(foundObject, selectedObject);
                break;
            case METHOD_CONTAINER:
            case DEFINED_FEATURES_CONTAINER:
            case EMBEDDED_FEATURES_CONTAINER:
                treeViewer.setSelection(null);
                selectedElement = selectedChild;
                break;
            case DEFINED_FEATURE:
                if (!readOnly && !conditionMode) {
                    createParamsArea();
                    createParamEditors(foundObject, selectedObject);
                }
                break;
            default:
                break;
        }

        updateOperatorList(foundObject);

        contentComposite.layout();
    }

    /**
     * The type tree currently shown, or the one chosen through setType.
     */
    public ObjectType getType() {

        return currentType;
    }

    /**
     * A null type is ignored. createDialogContent shows currentType's tree, so a call made before
     * the content is built picks the tree shown first.
     */
    public void setType(ObjectType type) {
        if (type != null) {
            this.currentType = type;
        }
    }

    /**
     * The object picked in the type tree, or null after a filter mismatch cleared it.
     */
    public TreeObject getRootSelection() {

        return selectedObject;
    }

    public TreeObject getChildSelection() {

        return selectedChild;
    }

    /**
     * Saves the text and shell size into the static fields before closing, so the next dialog
     * starts from them.
     */
    @Override
    public boolean close() {

        saveLastText();
        Shell shell = getShell();
        if (shell != null) {
            savedWidth = shell.getSize().x;
            savedHeight = shell.getSize().y;
        }
        return super.close();
    }

    /**
     * A null commandText marks the dialog as cancelled: getSelection then returns "" and getText
     * returns null.
     */
    @Override
    public void cancelPressed() {

        commandText = null;
        super.cancelPressed();
    }

    /**
     * Set before OK. The callback is read by okPressed through fillFromDialog and by saveLastText
     * through getDisplayText.
     */
    public void setCallback(CallTargetResolver dialogCallback) {

        this.callback = dialogCallback;
    }

    /**
     * First selection of the member tree, as opposed to getSelectedObject, which reads the type
     * tree.
     */
    public TreeObject getTreeSelection() {

        return TreeHelper.getFirstSelectedObject(treeViewer.getSelection());
    }

    /**
     * Returns the dialog's own list, so its contents change whenever the member selection rebuilds
     * the editors.
     */
    public java.util.List<ParameterValueEditor> getParamEditors() {

        return paramEditors;
    }

    /**
     * Keeps the callback's display text, or else the command text, as savedText. When both are
     * empty, the previous savedText stays.
     */
    private void saveLastText() {

        String text = null;
        if (callback != null && callback.getDisplayText() != null && !callback.getDisplayText().isEmpty()) {
            text = callback.getDisplayText();
        } else if (getText() != null && !getText().isEmpty()) {
            text = getText();
        }

        if (text != null && !text.isEmpty()) {
            savedText = text;
        }
    }

    /**
     * The command picked with OK, or an empty text when the dialog was cancelled.
     */
    public String getSelection() {
        return commandText == null ? "" : commandText;
    }

    /**
     * The feature, method or script picked in the member tree; null when none was picked.
     */
    public TreeObject getSelectedCommand() {
        // Set by onTreeSelection and cleared by a new type-tree pick or a filter mismatch.
        return selectedChild;
    }

    /**
     * The element picked below the member (e.g. a parameter); null when none was picked.
     */
    public TreeObject getSelectedItem() {
        // Set for a member container by onTreeSelection, or by selectFromCommand when it parsed an
        // operator; reset whenever a new member is picked.
        return selectedElement;
    }

}
